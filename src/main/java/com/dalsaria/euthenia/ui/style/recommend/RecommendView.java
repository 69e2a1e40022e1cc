/*
 * Builds a full-screen recommendation overlay: a translucent dark backdrop, a rounded background
 * image from the assets, a title, a three-column grid of apps and two buttons with fixed ids. The
 * shown list lives in the static recommendApps field. setRecommendAppData fills it and hands it to
 * the adapter, and PackageReceiver reorders it when one of the apps is installed. The receiver is
 * registered on the application context when the views are built and again on re-attach, and it is
 * unregistered on detach, which also resets the manager's exit-or-splash flag. Key handling
 * reaches every item through the adapter.
 */
package com.dalsaria.euthenia.ui.style.recommend;

import android.content.Context;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaria.downloader.DownloadManager2;
import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.ui.base.BaseAdLayout;
import com.dalsaria.euthenia.ui.style.recommend.adapter.RecommendAdapter;
import com.dalsaria.euthenia.util.DrawableHelper;
import com.dalsaria.euthenia.util.LayoutUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class RecommendView extends BaseAdLayout {
    private TextView bt_exit;

    private ImageView imBackground;

    private TextView bt_cancel;

    RecyclerView appList;

    private TextView tvTitle;

    RecommendAdapter adapter;

    //当前展示的推荐应用列表，安装广播中会调整其顺序
    public static List<RecommendApp> recommendApps;

    private Drawable backgroundDrawable;

    /**
     * Horizontal gap on each side of an item, scaled from design width; SpacingDecoration applies
     * it.
     */
    public static final int ITEM_SPACING_H = LayoutUtil.getInstance().scaleWidth(45);

    /**
     * Left and right padding of the grid.
     */
    public static final int LIST_PADDING = LayoutUtil.getInstance().scaleWidth(70);

    /**
     * Gap below each item, also scaled by width.
     */
    public static final int ITEM_SPACING_V = LayoutUtil.getInstance().scaleWidth(24);

    /**
     * Ids given to bt_exit and bt_cancel in initViews, so code holding either button can tell them
     * apart through getId().
     */
    public static final int EXIT_BUTTON_ID = 0x000000;

    public static final int CANCEL_BUTTON_ID = 0x111111;

    @ColorInt
    private int firstColor = Color.WHITE;


    public RecommendView(Context context) {
        this(context, null);
    }

    public RecommendView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecommendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    @Override
    public void initViews(Context context) {
        // The drawable loaded here goes into backgroundDrawable; the image shown in imBackground
        // comes from loadBackground, which opens the same asset again as a rounded bitmap.
        try (InputStream in = context.getAssets().open("app_recom_ad_bg.png")) {
            backgroundDrawable = Drawable.createFromStream(in, "app_recom_ad_bg.png");
        } catch (IOException e) {
            e.printStackTrace();
        }

        DownloadManager2.getInstance(getContext());
        //背景图
        imBackground = new ImageView(context);
        // An alpha of 0xCC darkens everything behind the overlay while leaving it slightly
        // visible.
        setBackgroundColor(0xCC000000);
        RelativeLayout.LayoutParams backgroundParams = LayoutUtil.getInstance().createLayoutParams(480, 200, 960, 540);
        backgroundParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        imBackground.setLayoutParams(backgroundParams);
        // Must run after imBackground is created, because loadBackground does nothing while it is
        // null.
        loadBackground();
        addView(imBackground);

        /*
        标题文字
         */
        tvTitle = new TextView(context);
        RelativeLayout.LayoutParams titleParams = LayoutUtil.getInstance().createLayoutParams(824, 226, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvTitle.setLayoutParams(titleParams);
        tvTitle.setTextSize(LayoutUtil.getInstance().scaleTextSize(34));
        tvTitle.setTextColor(firstColor);
        tvTitle.setText("为您推荐以下应用");
        addView(tvTitle);
        /*
        退出按钮
         */
        bt_exit = createButton(LayoutUtil.getInstance().createLayoutParams(480 + 100, 790, 280, 80), "退出");
        bt_exit.setId(EXIT_BUTTON_ID);
        addView(bt_exit);
        /*
        再逛逛按钮
         */
        bt_cancel = createButton(LayoutUtil.getInstance().createLayoutParams(530 * 2, 790, 280, 80), "再逛逛");
        bt_cancel.setId(CANCEL_BUTTON_ID);
        addView(bt_cancel);

        appList = new RecyclerView(getContext());
        RelativeLayout.LayoutParams params =
                LayoutUtil.getInstance().createLayoutParams(480, 282, 960, 424);
        appList.setPadding(LIST_PADDING, 0, LIST_PADDING, 0);
        appList.setLayoutParams(params);
        addView(appList);
        // Three columns; with the adapter's fixed count of six items this gives two rows, and
        // scrolling is disabled so the grid stays put.
        appList.setLayoutManager(new NoScrollLayoutManager(this, getContext(), 3));
        // Adds ITEM_SPACING_H to the left and right of each item and ITEM_SPACING_V below it.
        appList.addItemDecoration(new SpacingDecoration(this));
        adapter = new RecommendAdapter();
        appList.setAdapter(adapter);
        // Registered here and again on each attach after a detach; onDetachedFromWindow
        // unregisters it.
        packageReceiver = new PackageReceiver(this);
        registerPackageReceiver(packageReceiver);
    }

    private PackageReceiver packageReceiver;

    /**
     * Matches only PACKAGE_ADDED intents carrying a package: data URI; without addDataScheme such
     * intents would not match a filter that has no schemes. Registering on the application context
     * makes the receiver outlive this view, which is why onDetachedFromWindow must unregister it.
     */
    public void registerPackageReceiver(PackageReceiver receiver) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.PACKAGE_ADDED");// 安装
        filter.addDataScheme("package");
        DalsariaAdManager.getInstance().getApplicationContext().registerReceiver(receiver, filter);
    }

    /**
     * The background combines a white-bordered drawable and a dark round drawable through
     * DrawableHelper.createStateDrawable; text colours come from createButtonTextColors, and the
     * text is centred both ways.
     */
    private TextView createButton(RelativeLayout.LayoutParams dp, String text) {
        TextView textView = new TextView(getContext());
        textView.setTextColor(createButtonTextColors());
        textView.setLayoutParams(dp);
        textView.setText(text);
        textView.setTextSize(LayoutUtil.getInstance().scaleTextSize(32));
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundDrawable(
                DrawableHelper.createStateDrawable(
                        DrawableHelper.createBorderDrawable(
                                getContext(),
                                Color.BLACK,
                                8,
                                Color.WHITE,
                                4,
                                Color.WHITE,
                                LayoutUtil.getInstance().scaleWidth(40)
                        ),
                        DrawableHelper.createRoundDrawable(
                                0xFF3C4046,
                                LayoutUtil.getInstance().scaleWidth(40))
                )
        );

        return textView;
    }

    /**
     * A ColorStateList picks the first entry whose states match. Selected or focused buttons get
     * black text, and the empty state set at the end is the fallback: white at 0x99 alpha, about
     * 60 percent.
     */
    private ColorStateList createButtonTextColors() {
        int[][] states = new int[3][];
        states[0] = new int[]{android.R.attr.state_selected};
        states[1] = new int[]{android.R.attr.state_focused};
        states[2] = new int[0];
        int[] colors = new int[3];
        colors[0] = Color.BLACK;
        colors[1] = Color.BLACK;
        colors[2] = 0x99ffffff;
        return new ColorStateList(states, colors);
    }

    /**
     * Corner radius is scaled from 6 design pixels; read errors are only printed, which leaves the
     * image empty.
     */
    public void loadBackground() {
        if (imBackground != null) {
            try (InputStream in = getContext().getAssets().open("app_recom_ad_bg.png")) {
                RoundedBitmapDrawable roundedDrawable =
                        RoundedBitmapDrawableFactory.create(getResources(), in);
                roundedDrawable.setCornerRadius(LayoutUtil.getInstance().scaleWidth(6));
                roundedDrawable.setAntiAlias(true);
                imBackground.setImageDrawable(roundedDrawable);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Empties the shared list in place before dropping the reference, so the adapter, which holds
     * the same list object, sees it empty as well.
     */
    public void clearRecommendApps() {
        if (recommendApps != null) {
            recommendApps.clear();
            recommendApps = null;
        }
    }

    public TextView getBtCancel() {
        return bt_cancel;
    }

    public TextView getBtExit() {
        return bt_exit;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The null check prevents a second registration when the first attach follows the
        // registration made in initViews.
        if (packageReceiver == null) {
            packageReceiver = new PackageReceiver(this);
            registerPackageReceiver(packageReceiver);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Each registration must be paired with exactly one unregister; unregistering a receiver
        // that is not registered throws IllegalArgumentException.
        DalsariaAdManager.getInstance().getApplicationContext().unregisterReceiver(packageReceiver);
        packageReceiver = null;
        // Tells the manager that this overlay is no longer showing.
        DalsariaAdManager.getInstance().setExitOrSplashShowing(false);
    }

    /**
     * Has an effect only once initViews has created the adapter; the listener is attached to each
     * item view as it is bound.
     */
    public void setKeyListener(View.OnKeyListener keyListener) {
        if (adapter != null) {
            adapter.setKeyListener(keyListener);
        }
    }

    /**
     * Stores the list in the static field shared with PackageReceiver and passes the same object
     * to the adapter, so a reorder there shows up after the next notifyDataSetChanged.
     */
    public void setRecommendAppData(List<RecommendApp> apps) {
        recommendApps = apps;
        adapter.setApps(recommendApps);
        adapter.notifyDataSetChanged();
    }
}
