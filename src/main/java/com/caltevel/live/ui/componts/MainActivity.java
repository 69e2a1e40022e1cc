/*
 * Full-screen live player activity that wires up startup and routes remote keys and touch gestures
 * to channel, stream and popup actions. onCreate loads online config, starts WebService and hides
 * the system bars. It reads the market channel from meta-data, opens a splash ad for listed
 * channels and initializes the player and overlays. It then registers a connectivity receiver and
 * posts delayed messages 10, 1 and 12 to MainHandler. onPause posts message 3 after 10 to 20
 * seconds and onResume cancels it; onDestroy releases resources and ends the process.
 */
package com.caltevel.live.ui.componts;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.ui.IAdContainer;
import com.caltevel.live.R;
import com.caltevel.live.channel.ChannelManager;
import com.caltevel.live.player.LivePlayer;
import com.caltevel.live.service.WebService;
import com.caltevel.live.ui.banner.BannerOverlay;
import com.caltevel.live.ui.banner.ChannelPopup;
import com.caltevel.live.ui.banner.ExitAdOverlay;
import com.caltevel.live.ui.banner.SettingsPopup;
import com.caltevel.live.ui.banner.TvnoInputPopup;
import com.caltevel.live.util.AppConfig;
import com.caltevel.live.util.FileUtil;
import com.caltevel.live.util.NetworkChangeReceiver;
import com.tencent.bugly.Bugly;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class MainActivity extends Activity implements GestureDetector.OnDoubleTapListener,
		GestureDetector.OnGestureListener {
	LinearLayout rootLayout;
	/**
	 * onCreate posts codes 10, 1 and 12 here, onPause posts 3, and onDestroy removes codes 1, 2
	 * and 3.
	 */
	Handler handler = new MainHandler(this);
	/**
	 * Time of the last back press that showed the exit hint; 0 means none yet.
	 */
	private long lastBackPressTime = 0;
	/**
	 * Market channel: set to 1 when onCreate starts, then replaced with UMENG_CHANNEL meta-data.
	 * It selects the splash ad and crash reporting and is passed to the Enter-key prompt check.
	 */
	public static String channel = "";
	private GestureDetector gestureDetector;
	private NetworkChangeReceiver networkReceiver;

	/**
	 * Compares the class name of the top activity in the most recent task with the given name; any
	 * exception, such as an empty task list, gives false.
	 */
	public final boolean isTopActivity(String activity) {
		boolean ok = false;
		try {
			final ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
			final ComponentName cn = (am.getRunningTasks(1).get(0)).topActivity;
			final String name = cn.getClassName();
			if (name.equals(activity)) {
				ok = true;
			}
		} catch (Exception e) {
		}
		return ok;
	}

	@Override
	public void onBackPressed() {
		long now = System.currentTimeMillis();
		// Two presses within 2000 ms exit. A press at 0 ms shows the hint and one at 1500 ms
		// finishes, while one at 2500 ms shows the hint again and restarts the window.
		if (now - lastBackPressTime >= 2000) {
			ToastUtil.show("再按一次退出应用");
			lastBackPressTime = now;
		} else {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		channel = "1";
		final AppContext app = AppContext.getInstance();
		// Online config loading starts before super.onCreate and before the layout is set.
		app.loadOnlineConfig(this);
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		startService(new Intent(this, WebService.class));
		int currentapiVersion = Build.VERSION.SDK_INT;
		try {
			// API 12 to 18 get raw flag value 8, and API 19 and later get sticky immersive mode
			// with the status and navigation bars hidden. API 11 and below get neither, and
			// failures are ignored.
			if (currentapiVersion > android.os.Build.VERSION_CODES.HONEYCOMB
					&& currentapiVersion < android.os.Build.VERSION_CODES.KITKAT) {
				// for lower api versions.
				View decorView = getWindow().getDecorView();
				int uiOptions = 8;
				decorView.setSystemUiVisibility(uiOptions);

			} else if (currentapiVersion >= Build.VERSION_CODES.KITKAT) {
				// for new api versions.
				View decorView = getWindow().getDecorView();
				int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
						| View.SYSTEM_UI_FLAG_FULLSCREEN
						| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION; // hide status and nav bars
				decorView.setSystemUiVisibility(uiOptions);
			}
		} catch (Exception e) {

		}

		try {
			// Looked up by reflection, so a platform without FLAG_NEEDS_MENU_KEY just skips it;
			// getInt(null) reads the static field.
			Field menuKeyField = WindowManager.LayoutParams.class
					.getField("FLAG_NEEDS_MENU_KEY");
			int key = menuKeyField.getInt(null);
			getWindow().addFlags(key);
		} catch (IllegalAccessException | IllegalArgumentException
				| NoSuchFieldException e2) {
		}
		try {
			ApplicationInfo info = getPackageManager().getApplicationInfo(
					getPackageName(), PackageManager.GET_META_DATA);
			MainActivity.channel = info.metaData.getString("UMENG_CHANNEL");
			AppConfig.packageName = getPackageName();
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		// The start tasks pick ads by the market channel read just above.
		app.restartTasksIfDue();

		try {
			// The splash container is always created but opened only when the channel is in
			// AppConfig.splashChannels; any failure is logged and startup continues.
			IAdContainer ac = DalsariaAdManager.getInstance()
					.createSplashAdContainer(this);
			ac.setOnAdDisplayListener(new AdDisplayCallback(this));
			if (AppConfig.splashChannels.contains(MainActivity.channel)) {
				ac.open();
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// Crash reporting is not started for channel znds; otherwise the app id is chosen by
		// whether the package is com.caltevel.live.
		if (!MainActivity.channel.equals("znds")) {
			if (AppConfig.packageName.equals("com.caltevel.live")) {
				Bugly.init(this, "BUGLY_APP_ID_DEFAULT", false);
			} else {
				Bugly.init(this, "BUGLY_APP_ID_VARIANT", false);
			}
		}

		ExitAdOverlay.attach(this);
		LivePlayer.init(this);
		handler.sendEmptyMessageDelayed(10, 10);

		LivePlayer.getInstance().showInfo(true, "正在加载...");
		ChannelPopup.init(this);
		BannerOverlay.initialize(this);
		TvnoInputPopup.init(this);

		IntentFilter filter = new IntentFilter();
		filter.addAction(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
		this.networkReceiver = new NetworkChangeReceiver();
		registerReceiver(this.networkReceiver, filter);
		// Checks the network once right away instead of waiting for a broadcast.
		this.networkReceiver.checkNetwork(null);

		gestureDetector = new GestureDetector(getApplicationContext(), this);
		gestureDetector.setIsLongpressEnabled(true);
		rootLayout = findViewById(R.id.mediacontroller_background);
		// Message 1 fires after 30 s and message 12 after 8 s; the latter is posted after the
		// splash is shown.
		handler.sendEmptyMessageDelayed(1, 30000);
		AppContext.showSplash(this);
		handler.sendEmptyMessageDelayed(12, 8000);
	}

	@Override
	protected void onDestroy() {
		// Stopping playback runs on its own thread while the player and channel manager are
		// released here. Pending messages 1 to 3 are removed, and System.exit ends the whole
		// process after super.onDestroy.
		new Thread(new StopPlayTask(this)).start();
		LivePlayer.getInstance().release();
		ChannelManager.getInstance().release();
		ChannelManager.getInstance().favDb.release();
		stopService(new Intent(this, WebService.class));
		AppContext.clearOnlineConfigListener();
		unregisterReceiver(networkReceiver);
		if (handler.hasMessages(1)) {
			handler.removeMessages(1);
		}
		if (handler.hasMessages(2)) {
			handler.removeMessages(2);
		}
		if (handler.hasMessages(3)) {
			handler.removeMessages(3);
		}
		super.onDestroy();
		System.exit(0);
	}

	@Override
	public boolean onDoubleTap(MotionEvent arg0) {
		return false;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent arg0) {
		return false;
	}

	@Override
	public boolean onDown(MotionEvent arg0) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent oldE, MotionEvent newE, float velX,
			float velY) {
		if (ChannelManager.instance == null) {
			return false;
		}
		// A swipe counts when it moves over 100 px and its velocity on that axis exceeds 200 px/s,
		// with horizontal checked first. A leftward swipe (start x 500, end x 350) tries the
		// previous stream and a rightward one the next. switchChannel(0, 2, 1) runs only when the
		// stream changed; a downward swipe switches by −1 and an upward one by +1.
		if (oldE.getX() - newE.getX() > 100.0f && Math.abs(velX) > 200) {
			try {
				if (ChannelManager.getInstance().getCurrentChannel()
						.preStream()) {
					ChannelManager.getInstance().switchChannel(0, 2, 1);
				}
			} catch (Exception e) {
			}
		} else if (newE.getX() - oldE.getX() > 100.0f && Math.abs(velX) > 200) {
			try {
				if (ChannelManager.getInstance().getCurrentChannel()
						.nextStream()) {
					ChannelManager.getInstance().switchChannel(0, 2, 1);
				}
			} catch (Exception e) {
			}
		} else if (newE.getY() - oldE.getY() > 100.0f && Math.abs(velY) > 200) {
			ChannelManager.getInstance().switchChannel(-1, 1, 1);
			MobclickAgent.onEvent(this, "flldown");

		} else if (oldE.getY() - newE.getY() > 100.0f && Math.abs(velY) > 200) {
			ChannelManager.getInstance().switchChannel(1, 1, 1);
			MobclickAgent.onEvent(this, "flldown");

		}
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only key-down events are handled; before the channel manager and player exist, the key
		// is left unhandled.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (ChannelManager.instance == null
					|| LivePlayer.instance == null) {
				return false;
			}
			// While the exit overlay is showing, every key except Back is returned as unhandled.
			if (ExitAdOverlay.getInstance().isShowing() && keyCode != KeyEvent.KEYCODE_BACK) {
				return false;
			}
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// Back closes the banner if it is visible, else shows the exit overlay, and
				// returns false without calling super.
				if (BannerOverlay.getInstance().isBannerVisible()) {
					BannerOverlay.hideBanner();
				} else {
					ExitAdOverlay.getInstance().show();
				}
				return false;
			case KeyEvent.KEYCODE_DPAD_CENTER:
			case KeyEvent.KEYCODE_ENTER: {
				// Enter opens the channel list only when no prompt was shown for the channel,
				// number input is idle and the list is not already open.
				if (BannerOverlay.getInstance().maybeShowPrompt(channel)) {
					break;
				}
				if (!TvnoInputPopup.isInputIdle()) {
					break;
				}
				if (!ChannelPopup.getInstance().isShowing()) {
					try {
						LivePlayer.reportEnter(this);
					} catch (Exception e) {
					}
					ChannelPopup.getInstance().show();
				}
			}
				break;
			case KeyEvent.KEYCODE_MENU:
				SettingsPopup.attach(this);
				if (!SettingsPopup.getInstance().isShowing()) {
					SettingsPopup.getInstance().show();
				} else {
					SettingsPopup.getInstance().requestClose();
				}
				break;
			case KeyEvent.KEYCODE_DPAD_UP:
				// Up and Down step the channel by +1 and −1 with the same argument 10; Page Up and
				// Page Down use switchRelative instead.
				ChannelManager.getInstance().switchChannel(+1, 10, 1);
				break;
			case KeyEvent.KEYCODE_DPAD_DOWN:
				ChannelManager.getInstance().switchChannel(-1, 10, 1);
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT: {
				try {
					if (ChannelManager.getInstance().getCurrentChannel()
							.nextStream()) {
						ChannelManager.getInstance().switchChannel(0, 2, 1);
					}
				} catch (Exception e) {
				}
			}
				break;
			case KeyEvent.KEYCODE_DPAD_LEFT: {
				try {
					if (ChannelManager.getInstance().getCurrentChannel()
							.preStream()) {
						ChannelManager.getInstance().switchChannel(0, 2, 1);
					}
				} catch (Exception e) {
				}
			}
				break;
			case KeyEvent.KEYCODE_PAGE_UP:
				ChannelManager.getInstance().switchRelative(+1);
				break;
			case KeyEvent.KEYCODE_PAGE_DOWN:
				ChannelManager.getInstance().switchRelative(-1);
				break;
			case KeyEvent.KEYCODE_INFO:
				if (BannerOverlay.getInstance().isBannerVisible()) {
					BannerOverlay.hideBanner();
				} else {
					BannerOverlay.getInstance().onTick(0);
				}
				break;
			case KeyEvent.KEYCODE_0:
			case KeyEvent.KEYCODE_1:
			case KeyEvent.KEYCODE_2:
			case KeyEvent.KEYCODE_3:
			case KeyEvent.KEYCODE_4:
			case KeyEvent.KEYCODE_5:
			case KeyEvent.KEYCODE_6:
			case KeyEvent.KEYCODE_7:
			case KeyEvent.KEYCODE_8:
			case KeyEvent.KEYCODE_9: {
				TvnoInputPopup.showNumber(keyCode);
			}
				break;
			default:
				break;

			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onLongPress(MotionEvent arg0) {
		// Attaching happens before the channel manager check, so the popup is bound even when
		// nothing is shown.
		SettingsPopup.attach(this);
		if (ChannelManager.instance == null) {
			return;
		}
		if (!SettingsPopup.getInstance().isShowing()) {
			SettingsPopup.getInstance().show();
		} else {
			SettingsPopup.getInstance().requestClose();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("VideoPlayerActivity");
		MobclickAgent.onPause(this);
		final int min = 10;
		final int max = 20;
		// The delay is randomInt(10, 20) seconds in milliseconds. A value of 15 posts message 3
		// after 15000 ms, and onResume removes it if it has not yet run.
		int waitseconds = FileUtil.randomInt(min, max) * 1000;
		handler.sendEmptyMessageDelayed(3, waitseconds);
	}

	@Override
	protected void onResume() {
		super.onResume();
		cn.talvezo.updatefun.UpdateAgent.setActivity(this);
		if (handler.hasMessages(3)) {
			handler.removeMessages(3);
		}
		MobclickAgent.onPageStart("VideoPlayerActivity");
		MobclickAgent.onResume(this);
		// Resetting displayCount to 0 makes the two-argument startActivity drop launches until the
		// count becomes non-zero.
		BannerOverlay.displayCount = 0;
	}

	@Override
	public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2,
			float arg3) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent arg0) {
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent arg0) {
		if (ChannelManager.instance == null) {
			return false;
		}
		// A tap with the banner hidden shows it; a tap while it is visible opens the channel list
		// unless it is already open.
		if (!BannerOverlay.getInstance().isBannerVisible()) {
			BannerOverlay.getInstance().onTick(0);
			return false;
		}
		if (ChannelPopup.getInstance().isShowing()) {
			return false;
		}
		ChannelPopup.getInstance().show();
		return false;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent arg0) {
		return false;
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		cn.talvezo.updatefun.UpdateAgent.clearActivity();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// All touches go through the gesture detector, which calls the listener methods above.
		return this.gestureDetector.onTouchEvent(event);
	}

	@Override
	public void startActivity(Intent intent) {
		// Package and component names are gathered into a label map; a missing component leaves
		// the later strings empty, and the launch always proceeds.
		String pkg = "";
		String pkg2 = "";
		String cla2 = "";
		try {
			pkg = intent.getPackage();
			pkg2 = intent.getComponent().getPackageName();
			cla2 = intent.getComponent().getClassName();
		} catch (Exception e) {
		}
		Map<String, String> map = new HashMap<String, String>();
		if (BannerOverlay.displayCount == 0) {
			map.put("error", pkg + " " + pkg2 + " " + cla2);
		} else {
			map.put("ok", pkg + " " + pkg2 + " " + cla2);
		}
		super.startActivity(intent);
	}

	@SuppressLint("NewApi")
	@Override
	public void startActivity(Intent intent, Bundle options) {
		String pkg = "";
		String pkg2 = "";
		String cla2 = "";
		try {
			pkg = intent.getPackage();
			pkg2 = intent.getComponent().getPackageName();
			cla2 = intent.getComponent().getClassName();
		} catch (Exception e) {
		}
		Map<String, String> map = new HashMap<String, String>();
		// Unlike the one-argument form, this overload starts the activity only when
		// BannerOverlay.displayCount is non-zero; otherwise the intent is dropped.
		if (BannerOverlay.displayCount == 0) {
			map.put("error", pkg + " " + pkg2 + " " + cla2);
		} else {
			map.put("ok", pkg + " " + pkg2 + " " + cla2);
			super.startActivity(intent, options);
		}
	}
}
