/*
 * Polls the P2P core's status on a background thread and reports the outcome to a Handler. It
 * sends 101 when the status reaches 5, and 102 on a negative status or a failed poll. If polling
 * ends at status 3 it sends 103 with the status text; any other ending sends 100 with that text
 * after a 300 ms delay.
 */
package com.ixtato.cbox.player;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ixtato.cbox.player.core.CBoxP2PCore;

public class P2PInitThread extends Thread {
	private CBoxP2PCore mCBoxP2PCore;

	private Handler handler;

	private int iDelayTime = 300;

	public P2PInitThread(Context context, Handler handler) {
		this.handler = handler;
		mCBoxP2PCore = CBoxP2PCore.getInstance();
	}

	public void run() {
		int status = 0;
		// Clears pending result messages so a delayed 100 from an earlier run can't arrive after
		// this run starts.
		handler.removeMessages(100);
		handler.removeMessages(101);
		handler.removeMessages(102);
		int count = 0;
		// At most 21 polls, 2 s apart (about 42 s). Stops early on status 5 or any negative
		// status; a failed poll reports 102 and ends the run.
		while (count <= 20 && status != 5 && status >= 0) {
			try {
				status = Integer.parseInt(mCBoxP2PCore.InstanceGetStat());
				count++;
			} catch (Exception e) {
				Message msg = new Message();
				msg.what = 102;
				msg.obj = "fff";
				handler.sendEmptyMessage(102);
				return;
			}

			try {
				// The sleep also follows the poll that reads 5, so every result is reported about
				// 2 s after the last poll.
				sleep(2000);
			} catch (InterruptedException e1) {
			}
		}

		if (status == 5) {
			handler.sendEmptyMessage(101);
		} else {
			Message msg = new Message();
			msg.obj = mCBoxP2PCore.InstanceGetStatStr();

			if (status < 0) {
				msg.what = 102;
				handler.sendMessage(msg);
			} else if (status == 3) {
				msg.what = 103;
				handler.sendMessage(msg);
			} else {
				msg.what = 100;
				handler.sendMessageDelayed(msg, iDelayTime);
			}
		}
	}

}
