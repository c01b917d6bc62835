/*
 * The setters store a colour, a full-scale count and a clamped progress, and each calls
 * invalidate. onDraw draws the grey track as a pill over the whole view; when progress is above 0
 * it draws a second pill in the progress colour, its right edge at width * progress / count. The
 * String overload parses text and hands the number to the float one.
 */
package com.example.administrator.myapplication.widget.promptview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

/**
 * Flat rounded bar: a light track filled from the left by progress/count in the progress colour
 * (e.g. count 100 and progress 35 fill 35% of the width).
 */
public class CustomProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int progressColor = 0xFFF25C62;
    /**
     * Float, so onDraw's fraction is float division; 100 by default.
     */
    private float count = 100;
    private float progress;

    public CustomProgressBar(Context context) {
        this(context, null);
    }

    public CustomProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgressColor(int color) {
        progressColor = color;
        invalidate();
    }

    /** The value that fills the whole bar. */
    public void setCount(int count) {
        // At least 1, so onDraw never divides by zero.
        this.count = Math.max(1, count);
        invalidate();
    }

    public void updateProgress(float progress) {
        // Clamped to 0..count: with count 100, 150 is stored as 100 and -5 as 0.
        this.progress = Math.max(0, Math.min(progress, count));
        invalidate();
    }

    /** Same, for values that arrive as text; text that is no number counts as 0. */
    public void updateProgress(String progress) {
        float value = 0;
        if (!TextUtils.isEmpty(progress)) {
            try {
                // trim lets text with spaces around it parse, so ' 42 ' gives 42.
                value = Float.parseFloat(progress.trim());
            } catch (NumberFormatException ignored) {
            }
        }
        updateProgress(value);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half the height as corner radius rounds the ends fully.
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        paint.setColor(0xFFEEEEEE);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // At 0 only the track is drawn.
        if (progress <= 0) return;
        // Reuses rect with only its right edge moved: width 300 with progress 35 of 100 gives
        // right = 105.
        rect.right = getWidth() * progress / count;
        paint.setColor(progressColor);
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
