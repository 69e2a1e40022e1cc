/*
 * Draws a translucent dark pie wedge that shrinks as the stored progress grows, and notifies a
 * ProgressCompleteListener once progress reaches 100. setProgress stores the value and redraws
 * unless freezeProgress has frozen the view; unfreezeProgress allows updates again. The measured
 * size is fixed at 80×80 scaled, and the arc bounds follow the size actually assigned.
 */
package com.dalsaria.euthenia.ui.style.recommend.progress;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.dalsaria.euthenia.util.LayoutUtil;
import com.dalsaria.euthenia.util.log.LogUtil;

public class DownloadProgressView extends View {
    private Paint basePaint;
    private RectF bounds;

    private Paint arcPaint;

    private float sweepAngle;

    private float startAngle;

    /**
     * Degrees per progress unit: 270 / 75 = 3.6, so progress 100 maps to a full 360.
     */
    private final float PERCENT_TO_DEGREES = 270F / 75;

    /**
     * drawArc counts 0 degrees at three o'clock and goes clockwise, so -90 starts the arc at the
     * top.
     */
    private final float START_ANGLE_OFFSET = -90F;

    private ProgressCompleteListener completeListener;

    private boolean frozen;

    private ValueAnimator animator;

    private float pendingAngle;

    private float progress;

    public DownloadProgressView(Context context) {
        this(context, null);
    }

    public DownloadProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownloadProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        basePaint = new Paint();
        basePaint.setAntiAlias(true);
        basePaint.setStyle(Paint.Style.FILL);
        basePaint.setColor(Color.parseColor("#00000000"));
        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
        arcPaint.setStyle(Paint.Style.FILL);
        arcPaint.setColor(Color.parseColor("#99000000"));
        bounds = new RectF();
    }

    public void freezeProgress() {
        // Any running animator is cancelled as well.
        frozen = true;
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    public void unfreezeProgress() {
        frozen = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // At progress 0 the wedge starts at -90 and sweeps 360, covering the whole circle. At 50
        // it starts at 90 and sweeps 180 back to the top. At 100 it sweeps 0, so the dark cover
        // falls back clockwise from the top as the download grows.
        sweepAngle = PERCENT_TO_DEGREES * progress;
        startAngle = START_ANGLE_OFFSET + sweepAngle;
        // Passing true for useCenter closes the arc through the centre, giving a pie slice instead
        // of a ring.
        canvas.drawArc(bounds, startAngle, 270 - startAngle, true, arcPaint);
        LogUtil.log("APP_DOWNLOAD", "3.6已下载的划过角度" + sweepAngle + "未下载起始角度" + startAngle + "未下载划过角度" + (360 - startAngle));

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Replaces whatever size the parent asks for with a fixed 80×80 scaled size; onSizeChanged
        // then copies the actual size into bounds.
        setMeasuredDimension(LayoutUtil.getInstance().scaleWidth(80), LayoutUtil.getInstance().scaleHeight(80));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        bounds.set(0F, 0F, w, h);
    }

    public void setOnDownloadProgressCompleteListener(ProgressCompleteListener completeListener) {
        this.completeListener = completeListener;
    }

    public void setProgress(float progress) {
        // While frozen the value is dropped, not queued; the next call after unfreezeProgress sets
        // a new one.
        if (frozen)
            return;
        this.progress = progress;
        invalidate();
        // Completion fires on every call at or above 100, not only the first.
        if (progress >= 100 && completeListener != null) {
            completeListener.onDownloadComplete();
        }
    }
}
