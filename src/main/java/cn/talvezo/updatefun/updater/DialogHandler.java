/*
 * Handles UpdateChecker's result message: arg1 1 opens the update dialog through
 * UpdateChecker.showDialog, but only while a context is stored.
 */
package cn.talvezo.updatefun.updater;

import android.os.Handler;
import android.os.Message;

public final class DialogHandler extends Handler {
	@Override
	public final void handleMessage(Message msg) {
		if(UpdateChecker.activity!=null){
			switch (msg.arg1) {
			case 1:
				UpdateChecker.showDialog(UpdateChecker.activity);
				break;
			default:
				break;
			}
		}
	}
}
