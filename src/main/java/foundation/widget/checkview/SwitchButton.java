/*
 * Draws a two-state switch as a rounded track and a round knob, both placed by one value,
 * fraction, that runs from 0 to 1. A click goes to toggle, which flips checked at once, animates
 * fraction toward the new end over 200 ms and calls the listener. setOncheck jumps fraction
 * straight to the end. onDraw reads only fraction and the padding, so each redraw during the
 * animation shows the track color and knob position between the two states.
 */
package foundation.widget.checkview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * iOS-style on/off switch. A tap toggles it (while it is enabled and clickable) and tells the
 * listener; setOncheck sets the state from code without telling the listener.
 */
public class SwitchButton extends View {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton buttonView, boolean isChecked);
    }

    /**
     * Track colors for fraction 1 and 0; colorEvaluator gets them as its two ends.
     */
    private static final int COLOR_ON = 0xFF4CD964;
    private static final int COLOR_OFF = 0xFFDDDDDD;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final ColorEvaluator colorEvaluator = new ColorEvaluator();
    private boolean checked;
    /** 0 draws the off state, 1 the on state; values between are animation frames. */
    private float fraction;
    /**
     * Kept so a later toggle or setOncheck can cancel an animation still running.
     */
    private ValueAnimator animator;
    private OnCheckedChangeListener listener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Clicks go through the view's own click listener to toggle.
        setClickable(true);
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Sets the state at once, without animation and without calling the listener.
     */
    public void setOncheck(boolean checked) {
        // Cancelling first keeps a running animation from overwriting fraction after it is set.
        if (animator != null) animator.cancel();
        this.checked = checked;
        fraction = checked ? 1f : 0f;
        invalidate();
    }

    private void toggle() {
        // Flipped before animating, so the animation target and the listener both see the new
        // state.
        checked = !checked;
        if (animator != null) animator.cancel();
        // Starting from the current fraction means a tap during an animation turns the knob back
        // from where it is.
        animator = ValueAnimator.ofFloat(fraction, checked ? 1f : 0f).setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                fraction = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
        // The listener is told at once, not when the animation ends.
        if (listener != null) listener.onCheckedChanged(this, checked);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The default size is 50 by 30 dp; resolveSize keeps an exact size from the parent and
        // caps the default at an AT_MOST limit.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (w <= 0 || h <= 0) return;
        // A radius of half the height makes the track's ends full semicircles.
        float left = getPaddingLeft(), top = getPaddingTop(), r = h / 2;
        paint.setColor((Integer) colorEvaluator.evaluate(fraction, COLOR_OFF, COLOR_ON));
        rect.set(left, top, left + w, top + h);
        canvas.drawRoundRect(rect, r, r, paint);
        // A margin of h/15, at least 1px, leaves a ring of track color around the knob.
        float border = Math.max(1f, h / 15);
        paint.setColor(0xFFFFFFFF);
        // The knob centre moves from left + r at fraction 0 to left + w - r at 1. At 150 by 90 px,
        // r is 45, so the centre goes from left + 45 to left + 105, and the knob radius is 45 - 6
        // = 39.
        float cx = left + r + (w - h) * fraction;
        canvas.drawCircle(cx, top + r, r - border, paint);
    }
}
