// Stand-in for the CBox P2P engine (native code with its own peers and local server). No peers are
// reached here: the instance reports status 5 (running) once started; a channel it begins is
// fetched from the channel's source, http://p2p.live.test/stream/NAME.m3u8 (through the JVM
// proxy), on a background thread, and is ready (1) when that can be read, failed (-1) when not.
// The play URL of a ready channel is that source.
package com.ixtato.cbox.player.core;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class CBoxP2PCore {
	private static final String SOURCE = "http://p2p.live.test/stream/";
	private static final CBoxP2PCore instance = new CBoxP2PCore();
	private int stat = 0;
	private String channel;
	private int channelStat = 0;

	public static CBoxP2PCore getInstance() {
		return instance;
	}

	public synchronized void InstanceStart() {
		stat = 5;
	}

	public synchronized void InstanceStop() {
		stat = 0;
		channel = null;
	}

	public synchronized String InstanceGetStat() {
		return String.valueOf(stat);
	}

	public synchronized String InstanceGetStatStr() {
		return stat == 5 ? "running" : "stopped";
	}

	public synchronized void ChannelBegin(final String name, String arg) {
		channel = name;
		channelStat = 0;
		new Thread(new Runnable() {
			@Override
			public void run() {
				boolean readable = canRead(SOURCE + name + ".m3u8");
				synchronized (CBoxP2PCore.this) {
					if (name.equals(channel)) {
						channelStat = readable ? 1 : -1;
					}
				}
			}
		}, "p2p-channel").start();
	}

	/** 1 ready, -1 failed, 0 buffering or not begun. */
	public synchronized int ChannelGetStat(String name) {
		return name != null && name.equals(channel) ? channelStat : 0;
	}

	public synchronized String ChannelPlayUrl(String name) {
		if (ChannelGetStat(name) != 1) {
			throw new IllegalStateException("channel not ready: " + name);
		}
		return SOURCE + name + ".m3u8";
	}

	public synchronized void ChannelEnd(String name) {
		if (name != null && name.equals(channel)) {
			channel = null;
		}
	}

	private static boolean canRead(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
			if (conn.getResponseCode() != 200) {
				return false;
			}
			try (InputStream in = conn.getInputStream()) {
				return in.read() >= 0;
			}
		} catch (Exception e) {
			return false;
		}
	}
}
