/*
 * Draws the track and the progress arc in the same oval, inset within the padding. max is kept at
 * least 1 and progress within 0..max, so the sweep stays between 0 and 360 degrees and the
 * division by max never meets zero.
 */
package com.jalvonex.clean.ui.widget.loading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring: a faint full circle, over which an arc from the top, clockwise, shows progress/max.
 */
public class CircleProgressBar extends View {

    private static final int TRACK_COLOR = 0x4DFFFFFF;
    private static final int PROGRESS_COLOR = 0xFFFFFFFF;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int max = 100;
    private int progress;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 4dp converted to pixels, e.g. 12 px at density 3.
        float stroke = 4 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(TRACK_COLOR);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(PROGRESS_COLOR);
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        // progress is clamped again against the new max, e.g. progress 80 with a new max of 50
        // becomes 50.
        this.max = Math.max(max, 1);
        setProgress(progress);
    }

    public int getProgress() {
        return progress;
    }

    /** Kept within 0..max. */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centred on the oval's edge, so insetting by half its width keeps the whole
        // ring inside the padded area.
        float half = trackPaint.getStrokeWidth() / 2;
        oval.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        canvas.drawOval(oval, trackPaint);
        // -90 degrees starts at the top. Multiplying by 360f first avoids integer truncation, e.g.
        // progress 25 of max 100 sweeps 90 degrees, a quarter ring.
        canvas.drawArc(oval, -90, 360f * progress / max, false, progressPaint);
    }
}
