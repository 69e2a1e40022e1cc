package com.ixtato.cbox.player;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ixtato.cbox.player.core.CBoxP2PCore;

/**
 * The app's side of the P2P engine: starts it (P2PInitThread reports its state to the handler),
 * begins and ends channels and polls a channel until the engine serves it.
 */
public class CBoxP2P {
	private static final int POLL_DELAY = 500;

	private Context context;

	private Handler handler;

	private CBoxP2PCore mCBoxP2PCore;

	private String channel;

	public CBoxP2P(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
		mCBoxP2PCore = CBoxP2PCore.getInstance();
	}

	public void Start() {
		mCBoxP2PCore.InstanceStart();
		new P2PInitThread(context, handler).start();
	}

	public void P2PBegin(String channel, String arg) {
		this.channel = channel;
		mCBoxP2PCore.ChannelBegin(channel, arg);
	}

	/**
	 * One poll step for channel (null: the channel already asked for): 201 to handler once the
	 * engine serves it, 202 with "-1" when it failed, else 200 again after POLL_DELAY ms.
	 */
	public void Play(String channel, Handler handler) {
		if (channel != null) {
			this.channel = channel;
		}
		int stat = mCBoxP2PCore.ChannelGetStat(this.channel);
		if (stat > 0) {
			handler.sendEmptyMessage(201);
		} else if (stat < 0) {
			handler.sendMessage(Message.obtain(handler, 202, "-1"));
		} else {
			handler.sendEmptyMessageDelayed(200, POLL_DELAY);
		}
	}

	/** The URL the engine serves the current channel at. */
	public String createPlayUrl() {
		return mCBoxP2PCore.ChannelPlayUrl(channel);
	}

	public void StopChannel() {
		mCBoxP2PCore.ChannelEnd(channel);
	}

	public void P2PFinish(String channel) {
		mCBoxP2PCore.ChannelEnd(channel);
		if (channel != null && channel.equals(this.channel)) {
			this.channel = null;
		}
	}

	public void Stop() {
		mCBoxP2PCore.InstanceStop();
	}
}
