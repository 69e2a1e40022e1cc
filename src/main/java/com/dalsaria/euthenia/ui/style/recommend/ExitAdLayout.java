/*
 * Builds a full-screen dimmed overlay for the exit ad: a centred ad image, an OK tip image, the
 * base layout's children, exit and stay buttons, and a repositioned ad tag. initViews creates all
 * children in code, and each later addView draws above the earlier ones. A border frame view is
 * added only while the ad image has focus and is removed when the image loses it. When the layout
 * leaves the window it clears the manager's exit-or-splash showing flag.
 */
package com.dalsaria.euthenia.ui.style.recommend;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.ui.base.BaseAdLayout;
import com.dalsaria.euthenia.ui.base.widget.font.AdFontWidget;
import com.dalsaria.euthenia.util.DrawableHelper;
import com.dalsaria.euthenia.util.LayoutUtil;

import java.io.IOException;
import java.io.InputStream;

public class ExitAdLayout extends BaseAdLayout implements View.OnFocusChangeListener{
    private ImageView adImage;
    private TextView cancelText;
    private TextView exitText;
    private ImageView okTip;
    private View focusFrame;

    /**
     * Background of the ad tag label set in layoutAdFontWidget; opaque white.
     */
    private int adTagBackgroundColor = 0xFFFFFFFF;

    public ExitAdLayout(Context context) {
        this(context, null);
    }

    public ExitAdLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExitAdLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    // 缩放尺寸并配置点击效果
    private TextView createButton(RelativeLayout.LayoutParams lp, String text) {
        TextView button = new TextView(getContext());
        // Text colour follows the selected and focused states from buildTextColors. The background
        // is a selector built from the outlined shape and the flat rounded highlight.
        button.setTextColor(buildTextColors());
        button.setLayoutParams(lp);
        button.setText(text);
        button.setTextSize(LayoutUtil.getInstance().scaleTextSize(32));
        button.setGravity(Gravity.CENTER);

        GradientDrawable shapeDrawable = DrawableHelper.createShapeDrawable(getContext(), 0xFF000000, 8, 0xFFFFFFFF, 4, 0xFFFFFFFF, LayoutUtil.getInstance().scale(40));
        GradientDrawable highlightDrawable = DrawableHelper.createRoundDrawable(0xFF3C4046, LayoutUtil.getInstance().scale(40));

        StateListDrawable backDrawable = DrawableHelper.createSelector(shapeDrawable, highlightDrawable);
        button.setBackgroundDrawable(backDrawable);

        return button;
    }

    private ColorStateList buildTextColors() {
        // A ColorStateList uses the first row that matches, and the empty state set matches every
        // state, so it must stay last. Selected or focused text is opaque black, and text in any
        // other state is white at 0x99 alpha.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_selected},
                new int[]{android.R.attr.state_focused},
                new int[]{}
        };
        int[] colors = new int[]{
                0xFF000000,
                0xFF000000,
                0x99FFFFFF,
        };
        return new ColorStateList(states, colors);
    }

    @Override
    public void layoutAdFontWidget() {
        AdFontWidget adFontWidget = getAdFontWidget();
        // Removing and re-adding applies the new params and moves the tag to the end of the child
        // list, so it draws above the others.
        removeView(adFontWidget);
        adFontWidget.setTextSize(LayoutUtil.getInstance().scaleTextSize(20));
        adFontWidget.setWidgetLayoutParams(LayoutUtil.getInstance().createLayoutParams(1380, 712, 60, 29));
        adFontWidget.getAdTextTv().setTextColor(0xFF4D4D4D);
        GradientDrawable drawable = DrawableHelper.createCornerDrawable(adTagBackgroundColor, 0f, 0f, LayoutUtil.getInstance().scale(6), 0F);
        adFontWidget.getAdTextTv().setBackgroundDrawable(drawable);
        addView(adFontWidget);
    }

    @Override
    public void initViews(Context context) {
        adImage = new ImageView(context);
        setBackgroundColor(0xCC000000);
        adImage.setTag("ad_image");
        RelativeLayout.LayoutParams rlp = LayoutUtil.getInstance().createLayoutParams(480, 200, 960, 540);
        rlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        adImage.setLayoutParams(rlp);
        addView(adImage);

        okTip = new ImageView(context);
        okTip.setLayoutParams(LayoutUtil.getInstance().createLayoutParams(510, 660, 250, 50));
        // If the asset can't be opened, the IOException is ignored and the tip is still added,
        // with no image.
        try (InputStream in = context.getAssets().open("db_icon_exit.png")) {
            okTip.setImageDrawable(Drawable.createFromStream(in, "db_icon_exit.png"));
        } catch (IOException e) {
        }
        addView(okTip);

        // Runs after the image and tip are added and before the buttons, so the base children sit
        // between them in drawing order.
        super.initViews(context);

        exitText = createButton(LayoutUtil.getInstance().createLayoutParams(580, 790, 280, 80), "退出");
        addView(exitText);

        cancelText = createButton(LayoutUtil.getInstance().createLayoutParams(1060, 790, 280, 80), "再逛逛");
        addView(cancelText);

        setLayoutParams(LayoutUtil.getInstance().createLayoutParams(0, 0, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Created here but not added; onFocusChange adds it when the ad image gains focus.
        focusFrame = new View(getContext());
        focusFrame.setLayoutParams(LayoutUtil.getInstance().createLayoutParams(475, 192, 976, 556));
        GradientDrawable drawable = DrawableHelper.createShapeDrawable(getContext(),
                0xFF000000, 8, 0xFFFFFFFF,
                4, 0,
                LayoutUtil.getInstance().scale(6));
        focusFrame.setBackgroundDrawable(drawable);
        adImage.setOnFocusChangeListener(this);
    }

    public ImageView getAdImageView() {
        return adImage;
    }

    public TextView getBtCancel() {
        return cancelText;
    }

    public TextView getBtExit() {
        return exitText;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Runs on every detach, however the overlay was closed, so the flag is reset even when no
        // button was pressed.
        DalsariaAdManager.getInstance().setExitOrSplashShowing(false);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus){
            // The parent checks stop repeated focus events from adding the frame twice, which
            // addView rejects with IllegalStateException, and from removing it when it is absent.
            if (focusFrame.getParent() == null){
                this.addView(focusFrame);
            }
        } else {
            if (focusFrame.getParent() != null){
                this.removeView(focusFrame);
            }
        }
    }

    public void setAdImageBitmap(Bitmap bitmap) {
        // Wraps the bitmap in a RoundedBitmapDrawable with anti-aliased corners whose radius is
        // scaled from 6.
        if (adImage != null) {
            RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(getResources(), bitmap);
            drawable.setCornerRadius(LayoutUtil.getInstance().scale(6));
            drawable.setAntiAlias(true);
            adImage.setImageDrawable(drawable);
        }
    }

    public void setOkTipVisible(boolean visible) {
        if (okTip != null) {
            // INVISIBLE keeps the tip's space in the layout, so the other children don't shift.
            okTip.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

}
