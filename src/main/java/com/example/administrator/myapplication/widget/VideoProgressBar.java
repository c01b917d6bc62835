/*
 * The caller drives the ring through setProgress, which clears cancel, clamps to max, redraws and
 * fires the end listener only on the step that first reaches max. onDraw paints a faint full ring
 * and, over it, the coloured arc.
 */
package com.example.administrator.myapplication.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring drawn around the record button: the arc grows with setProgress up to the maximum (one step
 * per 100 ms tick, so the default 100 steps are 10 s). Reaching the maximum calls the
 * OnProgressEndListener once; setCancel(true) empties and hides the ring.
 */
public class VideoProgressBar extends View {

    public interface OnProgressEndListener {
        void onProgressEndListener();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private OnProgressEndListener onProgressEndListener;
    private int max = 100;
    private int progress;
    /**
     * Starts true, so nothing is drawn until the first setProgress.
     */
    private boolean cancel = true;

    public VideoProgressBar(Context context) {
        this(context, null);
    }

    public VideoProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void setOnProgressEndListener(OnProgressEndListener listener) {
        onProgressEndListener = listener;
    }

    /** Number of steps for a full ring (at least 1). */
    public void setMax(int max) {
        // Keeping max at 1 or more keeps onDraw's 360 * progress / max finite.
        this.max = Math.max(1, max);
    }

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
        // Resetting progress to 0 also readies the end listener for the next run.
        if (cancel) progress = 0;
        invalidate();
    }

    public void setProgress(int progress) {
        cancel = false;
        // wasEnd limits the callback to once per run: setProgress(100) twice with max 100 calls it
        // only the first time.
        boolean wasEnd = this.progress >= max;
        // Values above max are held at max.
        this.progress = Math.min(progress, max);
        invalidate();
        if (!wasEnd && this.progress >= max && onProgressEndListener != null) {
            onProgressEndListener.onProgressEndListener();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cancel) return;
        // The stroke is centred on the oval's edge, so an inset of half its width keeps the ring
        // inside the view: a 12 px stroke gives a 6 px inset.
        float inset = paint.getStrokeWidth() / 2;
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        paint.setColor(0x66FFFFFF);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(Color.parseColor("#F25C62"));
        // Starts at -90, the top, and sweeps clockwise: progress 25 of 100 gives 90 degrees, a
        // quarter ring.
        canvas.drawArc(oval, -90, 360f * progress / max, false, paint);
    }
}
