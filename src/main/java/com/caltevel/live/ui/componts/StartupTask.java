/*
 * Calls ChannelManager.updateJar on the shared AppContext instance when run.
 */
package com.caltevel.live.ui.componts;

import com.caltevel.live.channel.ChannelManager;

final class StartupTask implements Runnable {
	StartupTask(AppContext context) {
	}

	@Override
	public final void run() {
		ChannelManager.updateJar(AppContext.instance);
	}
}
