/*
 * Shows the exit recommendation: it creates a RecommendView, binds the exit and cancel buttons and
 * the recommended apps, and turns clicks, keys and the Home key into listener callbacks. bindView
 * also registers a HomeKeyReceiver that releaseView unregisters, so each bind needs a matching
 * release. A Home press reports an exit and clears the manager's exit-or-splash flag.
 */
package com.dalsaria.euthenia.ui.style.recommend;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dalsaria.euthenia.core.ad.target.view.BaseAdTarget;
import com.dalsaria.euthenia.core.ad.data.BaseAdData;
import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.receiver.HomeKeyReceiver;
import com.dalsaria.euthenia.util.log.LogUtil;

/**
 * 退出推荐
 */
public class ExitAdRecommendTarget extends BaseAdTarget implements View.OnClickListener {

    private TextView cancelButton;
    private TextView exitButton;
    /**
     * Receiver from the latest bindAd; a second bind replaces it, so release unregisters only the
     * newest one.
     */
    private HomeKeyReceiver homeReceiver;


    @Nullable
    @Override
    public View createView(@NonNull Context context) {
        return createRecommendView(context);
    }

    @Override
    public void releaseView(View view) {
        release((RecommendView) view);
    }

    public void release(RecommendView layout) {
        // The two steps are checked separately, so a null layout still unregisters the receiver.
        if (layout!=null){
            layout.clearRecommendApps();
        }
        if (homeReceiver!=null){
            homeReceiver.unregister();
        }
    }

    protected boolean bindAd(RecommendView adLayout, ExitAdData data) {
        exitButton = adLayout.getBtExit();
        cancelButton = adLayout.getBtCancel();
        exitButton.setFocusable(true);
        cancelButton.setFocusable(true);
        // Key events reach onKey from the view itself and from both buttons, so Back is handled
        // wherever focus is.
        adLayout.setOnKeyListener(this);
        cancelButton.setOnKeyListener(this);
        exitButton.setOnKeyListener(this);
        adLayout.setKeyListener(this);
        cancelButton.setOnClickListener(this);
        exitButton.setOnClickListener(this);
        // Focus starts on the exit button, so a first Enter press exits.
        exitButton.requestFocus();
        adLayout.setRecommendAppData(data.getItems());

        homeReceiver = new HomeKeyReceiver(DalsariaAdManager.getInstance().getApplicationContext());
        homeReceiver.setHomeKeyListener(new HomeKeyReceiver.HomeKeyListener() {
            @Override
            public void onHomePressed() {
                if (listener != null) {
                    listener.onExit("click home");
                }
                DalsariaAdManager.getInstance().setExitOrSplashShowing(false);
            }

            @Override
            public void onRecentAppsPressed() {
            }
        });
        homeReceiver.register();
        return true;
    }

    @Nullable
    public RecommendView createRecommendView(@NonNull Context context) {
        return new RecommendView(context);
    }

    @Override
    protected boolean bindView(View view, BaseAdData data) {
        return bindAd((RecommendView) view, (ExitAdData) data);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // Identity checks against the bound buttons; a click on any other view does nothing.
            if (v == cancelButton) {
                listener.onAdClosed();
            } else if (v == exitButton) {
                listener.onExit("click exit");
            }
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        LogUtil.debug("ExitAdTarget", "onKey: " + event);
        boolean handle;
        // Only ACTION_DOWN is handled here; up and multiple events go to the base class.
        if (event.getAction() != KeyEvent.ACTION_DOWN){
            handle = super.onKey(v,keyCode,event);
        }else {
            handle = false;
            if (listener != null && event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                    case KeyEvent.KEYCODE_ESCAPE:
                        // Back or Escape from any wired view closes the ad rather than exiting.
                        listener.onAdClosed();
                        handle = true;
                        break;
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                    case KeyEvent.KEYCODE_ENTER:
                        // Enter or centre on a view other than the two buttons is left unhandled
                        // and returns false.
                        if (v == cancelButton) {
                            listener.onAdClosed();
                            handle = true;
                        } else if (v == exitButton) {
                            listener.onExit("click exit");
                            handle = true;
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        return handle;
    }
}
