/*
 * Draws a circular progress indicator: a filled disc, a border ring and a progress-coloured arc,
 * plus an optional centre layer that a listener paints into an offscreen bitmap on each frame.
 * setChange sets the sizes, the colours and the shared Paint. onMeasure turns radius and stroke
 * into a fixed size, onSizeChanged builds the arc rectangle from the radius, and onDraw reads all
 * of these. setChange has to run before the view is first measured and drawn, because paint stays
 * null and radius stays zero until it does.
 */
package com.dalsaria.euthenia.ui.style.progress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.dalsaria.euthenia.util.ScaleUtil;

public class CircleProgressBar extends ProgressBar {
    /**
     * Radius in pixels set by setChange; it drives both the measured size and arcRect, whatever
     * size the layout actually grants.
     */
    private float radius;
    private Paint paint;
    private RectF arcRect;
    private int progressColor;
    private int fillColor;
    private int borderColor;
    private int strokeWidth;
    private boolean large;

    /**
     * Offscreen layer for the centre listener, (int) radius << 2 pixels square, that is four times
     * the radius. It is made on the first draw that has a listener and keeps that size until
     * detach, even if setChange later changes the radius.
     */
    private Bitmap cacheBitmap;
    private int gapAngle = 0;
    private Canvas cacheCanvas;
    private CenterDrawer.OnCenterDrawListener centerDrawListener;
    private static final int ZERO_VALUE = 0;
    private static final int TRACK_COLOR = 0x33000000;
    private static final int PROGRESS_COLOR = 0xFFFFEA04;
    private static final int SHADOW_COLOR = 0x88000000;
    private static final String TAG = CircleProgressBar.class.getSimpleName();

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Frees the cached centre bitmap's pixel memory once the view leaves the window; the next
        // draw makes a new one.
        if (cacheBitmap != null) {
            cacheBitmap.recycle();
            cacheBitmap = null;
            cacheCanvas = null;
        }
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        canvas.save();

        // Fraction done, e.g. 30 of a max of 120 gives 0.25; a max of 0 makes it NaN or infinite.
        float progress = getProgress() / (float) getMax();
        // With radius 20 and stroke 4, arcRect.right is 36, so the centre is 18 + 4/2 = 20, the
        // radius; strokeWidth / 2 is integer division.
        float xCenter = arcRect.right/2 + strokeWidth / 2;
        float yCenter = arcRect.right/2 + strokeWidth / 2;
        int gapPos = gapAngle / 2;
        float progressAngle = (360 - gapAngle) * progress;

/*设置背景*/
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(fillColor);
        canvas.drawArc(arcRect, 0, 360, false, paint);


        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(borderColor);
        canvas.drawArc(arcRect, 0, 360, false, paint);
/*设置进度条*/
        paint.setColor(progressColor);
        // With no gap the arc starts at progressAngle - 90 and sweeps the rest of the circle. At
        // 0.25 it starts at 0 degrees (three o'clock) and sweeps 270 degrees, ending at the top,
        // which is -90 in Android's angles.
        canvas.drawArc(arcRect, gapPos + 90 + progressAngle - 180, 360 - gapAngle - progressAngle, false, paint);
        if (centerDrawListener != null) {

            if (cacheCanvas == null) {
                cacheBitmap = Bitmap.createBitmap((int) radius << 2, (int) radius << 2, Bitmap.Config.ARGB_8888);
                cacheCanvas = new Canvas(cacheBitmap);
            }
            // CLEAR mode wipes the layer to transparent whatever colour is passed, so the last
            // frame's centre drawing doesn't show through.
            cacheCanvas.drawColor(SHADOW_COLOR, PorterDuff.Mode.CLEAR);
            centerDrawListener.onCenterDraw(cacheCanvas, arcRect, xCenter, yCenter, strokeWidth, getProgress(),large ? 22 : 12);
            canvas.drawBitmap(cacheBitmap, 0, 0, null);
        }
        canvas.restore();
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMeasureMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMeasureMode = MeasureSpec.getMode(heightMeasureSpec);
        // Any mode but EXACTLY is replaced by the circle's own size, twice the stroke plus the
        // diameter: radius 20 and stroke 4 give 48.
        if (widthMeasureMode != MeasureSpec.EXACTLY) {
            int strokeSize = strokeWidth << 1;

            int w = (int) (strokeSize + radius * 2.0f);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY);

        }

        if (heightMeasureMode != MeasureSpec.EXACTLY) {
            int strokeSize = strokeWidth << 1;
            int h = (int) (strokeSize + radius * 2.0f);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Built from radius alone; w and h are ignored, so the ring spans 0 to 2 * radius inset by
        // the stroke, e.g. 4 to 36 for radius 20 and stroke 4.
        arcRect = new RectF(strokeWidth, strokeWidth, radius * 2.0f - strokeWidth, radius * 2.0f - strokeWidth);
    }

    /**
     * Picks the large style (stroke 4, radius 20 before scaling) or the small one (stroke 2,
     * radius 10), resets the colours and the gap, and makes the stroke Paint that onDraw reuses;
     * it requests no new layout or redraw.
     */
    public void setChange(boolean large) {
        int defaultStrokeSize = ScaleUtil.scale(4);
        int defaultInnerStrokeSize = ScaleUtil.scale(2);
        int defaultRadius = ScaleUtil.scale(20);
        this.large = large;
        if (!this.large) {
            defaultStrokeSize = ScaleUtil.scale(2);
            defaultInnerStrokeSize = ScaleUtil.scale(2);
            defaultRadius = ScaleUtil.scale(10);
        }
        strokeWidth = defaultStrokeSize;
        progressColor = PROGRESS_COLOR;
        borderColor = SHADOW_COLOR;
        fillColor = TRACK_COLOR;
        radius = defaultRadius;
        gapAngle = ZERO_VALUE;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(progressColor);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        Paint innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        innerPaint.setStrokeWidth(defaultInnerStrokeSize);
    }

    public void setOnCenterDraw(CenterDrawer.OnCenterDrawListener centerDrawListener) {
        this.centerDrawListener = centerDrawListener;
    }
}
