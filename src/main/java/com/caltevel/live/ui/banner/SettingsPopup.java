/*
 * Builds one hidden settings menu per activity over its right edge. It lets the remote change the
 * current channel's source, the player's decoder and aspect ratio, and the channel's favourite
 * state. attach must run before getInstance returns anything. Each click acts through
 * ChannelManager or LivePlayer and then re-reads their state into the row labels, while onKey
 * keeps D-pad focus inside the menu.
 */
package com.caltevel.live.ui.banner;

import android.app.Activity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.caltevel.live.R;
import com.caltevel.live.channel.ChannelManager;
import com.caltevel.live.player.LivePlayer;
import com.caltevel.live.util.ChannelInfo;

/**
 * The settings menu (layout menu) over the right of MainActivity: change source, decoder, aspect
 * ratio and favourite of the current channel. BACK or MENU closes it.
 */
public final class SettingsPopup implements View.OnClickListener, View.OnKeyListener {
    private static SettingsPopup instance;
    private final Activity activity;
    private final View root;

    /**
     * One listener serves all four rows, so onClick and onKey tell them apart by view id or by
     * position.
     */
    private SettingsPopup(Activity activity) {
        this.activity = activity;
        root = activity.getLayoutInflater().inflate(R.layout.menu, null);
        for (int id : new int[] {R.id.sourcelayout, R.id.decodelayout, R.id.ratiolayout, R.id.favlayout}) {
            root.findViewById(id).setOnClickListener(this);
            root.findViewById(id).setOnKeyListener(this);
        }
        root.setVisibility(View.GONE);
        activity.addContentView(root, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.RIGHT | Gravity.CENTER_VERTICAL));
    }

    public static void attach(Activity activity) {
        // Keeps the menu while the activity is the same; a different activity gets a fresh view
        // added to its own content.
        if (instance == null || instance.activity != activity) {
            instance = new SettingsPopup(activity);
        }
    }

    /**
     * Null until attach has run.
     */
    public static SettingsPopup getInstance() {
        return instance;
    }

    public boolean isShowing() {
        return root.getVisibility() == View.VISIBLE;
    }

    public void show() {
        // Labels are refreshed before the menu becomes visible, and focus lands on the source row
        // so the D-pad starts at the top.
        refresh();
        root.setVisibility(View.VISIBLE);
        root.findViewById(R.id.sourcelayout).requestFocusFromTouch();
    }

    public void requestClose() {
        root.setVisibility(View.GONE);
    }

    /** Shows the current channel's source, aspect ratio and favourite state. */
    private void refresh() {
        ChannelInfo ci = ChannelManager.getInstance().getCurrentChannel();
        // With no current channel the source and favourite labels keep what they last showed.
        // Source reads as position/count, e.g. urlIndex 1 of three urls gives "2/3".
        if (ci != null) {
            ((TextView) root.findViewById(R.id.changesource)).setText((ci.urlIndex + 1) + "/" + ci.urls.size());
            ((TextView) root.findViewById(R.id.setfav)).setText(
                    ChannelManager.getInstance().favDb.isFavorite(ci.id) ? "已收藏" : "未收藏");
        }
        ((TextView) root.findViewById(R.id.changeratio)).setText(
                LivePlayer.getInstance().isAspectRatioOriginal() ? "原始比例" : "全屏");
    }

    @Override
    public void onClick(View v) {
        ChannelManager cm = ChannelManager.getInstance();
        ChannelInfo ci = cm.getCurrentChannel();
        // Decoder and ratio need no channel; the source and favourite rows do, and with none the
        // click returns without refreshing.
        if (v.getId() == R.id.decodelayout) {
            LivePlayer.getInstance().switchDecoder();
        } else if (v.getId() == R.id.ratiolayout) {
            LivePlayer.getInstance().toggleAspectRatio();
        } else if (ci == null) {
            return;
        } else if (v.getId() == R.id.sourcelayout) {
            // nextStream is false with fewer than two sources, so a one-source channel is not
            // switched.
            if (ci.nextStream()) {
                cm.switchChannel(0, 2, 1);
            }
        } else {
            cm.favDb.toggle(ci.id);
            LivePlayer.reportFav(activity);
        }
        refresh();
    }

    /** BACK closes the menu, UP/DOWN move between its rows, LEFT/RIGHT do nothing; MENU goes on to MainActivity. */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean down = event.getAction() == KeyEvent.ACTION_DOWN;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (down) {
                    requestClose();
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
                // Moves focus by position among the row's siblings, e.g. UP from index 0 gives -1
                // and is ignored; down and up events are both consumed.
                ViewGroup rows = (ViewGroup) v.getParent();
                int i = rows.indexOfChild(v) + (keyCode == KeyEvent.KEYCODE_DPAD_UP ? -1 : 1);
                if (down && i >= 0 && i < rows.getChildCount()) {
                    rows.getChildAt(i).requestFocus();
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_LEFT:
            // Consumed so horizontal keys cannot move focus out of the menu.
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                return true;
            // Unhandled keys such as MENU return false so the activity sees them.
            default:
                return false;
        }
    }
}
