/*
 * Binds an image exit ad to an ExitAdLayout: it reads the ad info, sets the bitmap, wires the
 * image and both buttons to one click and key listener, and picks the first focus. handleClick
 * maps the image to an ad click that opens its jump URL, cancel to a close and exit to an exit.
 * onKey closes on Back or Escape and leaves other down keys to the views, and release clears the
 * image.
 */
package com.dalsaria.euthenia.ui.style.recommend;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsaria.euthenia.core.ad.target.view.BaseAdTarget;
import com.dalsaria.euthenia.core.ad.data.BaseAdData;
import com.dalsaria.euthenia.core.net.response.ad.AdInfo;
import com.dalsaria.euthenia.ui.style.image.AdViewData;
import com.dalsaria.euthenia.ui.style.h5.H5Manager;
import com.dalsaria.euthenia.util.StringUtil;
import com.dalsaria.euthenia.util.log.LogUtil;

/**
 * 退出广告
 */
public class ExitAdTarget extends BaseAdTarget implements View.OnClickListener {

    private ImageView adImageView;
    private TextView cancelButton;
    private TextView exitButton;
    /**
     * Ad info from the last bindAd; handleClick opens the jump URL only when it is non-null.
     */
    private AdInfo adData;

    private boolean handleClick(View v) {
        boolean handleClick = true;
        if (v == adImageView && adData != null) {
            String url = StringUtil.toUrl(adData.getJumpUrl());
            // The click is reported before the URL is opened; an open mode of 1 passes true to
            // openUrl.
            listener.onAdClicked();
            H5Manager.getInstance().getH5Callback().openUrl(url, adData.getOpenMode() == 1);
        } else if (v == cancelButton) {
            listener.onAdClosed();
        } else if (v == exitButton) {
            listener.onExit("click exit");
        } else {
            handleClick = false;
        }
        return handleClick;
    }

    @Nullable
    @Override
    public View createView(@NonNull Context context) {
        return createAdLayout(context);
    }

    @Override
    public void releaseView(View view) {
        release((ExitAdLayout) view);
    }

    public void release(ExitAdLayout layout) {
        if (layout != null) {
            layout.onRelease();
            layout.setAdImageBitmap(null);
        }
    }

    protected boolean bindAd(ExitAdLayout adLayout, AdViewData data) {
        boolean bind = false;
        // With no ad info nothing is wired and bindAd returns false.
        adData = data.getDataSource().getAdInfo();

        if (adData != null) {
            Bitmap bitmap = data.getBitmap();

            adImageView = adLayout.getAdImageView();
            adImageView.setOnClickListener(this);
            adImageView.setOnKeyListener(this);

            cancelButton = adLayout.getBtCancel();
            cancelButton.setOnClickListener(this);
            cancelButton.setOnKeyListener(this);

            exitButton = adLayout.getBtExit();
            exitButton.setOnClickListener(this);

            cancelButton.setFocusable(true);
            exitButton.setFocusable(true);

            exitButton.setOnKeyListener(this);

            adLayout.setSplashAdTipVisible(false);

            // When jumping is enabled the image becomes focusable, takes focus and shows the OK
            // tip; otherwise the tip is hidden and focus starts on the exit button.
            boolean jumpEnable = adData.isJumpEnable(false);
            adLayout.setOkTipVisible(jumpEnable);

            if (jumpEnable) {
                adImageView.setFocusable(jumpEnable);
                adImageView.requestFocus();
            } else {
                exitButton.requestFocus();
            }
            adLayout.setAdTagHideEnable(adData.getAdTagHide(0) == 1);

            // Binding succeeds only with a live bitmap; a null or recycled one returns false even
            // though the listeners are already wired.
            if (adImageView != null && bitmap != null && !bitmap.isRecycled()) {
                adLayout.setAdImageBitmap(bitmap);
                bind = true;
            }
        }

        return bind;
    }

    @Nullable
    public ExitAdLayout createAdLayout(@NonNull Context context) {
        return new ExitAdLayout(context);
    }

    @Override
    protected boolean bindView(View view, BaseAdData data) {
        return bindAd((ExitAdLayout) view, (AdViewData) data);
    }

    @Override
    public void onClick(View v) {
        handleClick(v);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        LogUtil.debug("ExitAdTarget", "onKey: " + event);
        boolean handle;
        switch (event.getAction()) {
            // The default label falls through into ACTION_DOWN, so any action other than UP or
            // MULTIPLE is treated as a key press.
            default:
            case KeyEvent.ACTION_DOWN: // 仅支持Down事件
                handle = false;

                if (listener != null) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                        case KeyEvent.KEYCODE_ESCAPE:
                            listener.onAdClosed();
                            handle = true;
                            break;
                        // Other keys, Enter among them, return false and are left to the view.
                        default:
                            break;
                    }
                }
                break;
            case KeyEvent.ACTION_MULTIPLE:
            case KeyEvent.ACTION_UP:
                handle = super.onKey(v, keyCode, event);
                break;
        }
        return handle;
    }

}
