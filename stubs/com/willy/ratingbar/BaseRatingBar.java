// Stand-in for the rating bar library, which the registry does not serve: a row of 5 star
// images; touching or dragging across it sets a whole-star rating (unless it is an indicator),
// and changes are reported to an OnRatingChangeListener.
package com.willy.ratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class BaseRatingBar extends LinearLayout {
    public interface OnRatingChangeListener {
        void onRatingChange(BaseRatingBar ratingBar, float rating);
    }

    /**
     * Always five stars here, and touch sets whole stars only, whereas the library's bar takes its
     * star count and step size from setNumStars, setStepSize or its XML attributes.
     */
    private static final int NUM_STARS = 5;
    private float rating;
    private boolean indicator;
    private OnRatingChangeListener listener;

    public BaseRatingBar(Context context) {
        this(context, null);
    }

    public BaseRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        for (int i = 0; i < NUM_STARS; i++) {
            addView(new ImageView(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        showRating();
    }

    /** Sets the rating (clamped to 0..5) and reports it to the listener if it changed. */
    public void setRating(float value) {
        value = Math.max(0, Math.min(NUM_STARS, value));
        if (value == rating) return;
        rating = value;
        showRating();
        if (listener != null) listener.onRatingChange(this, rating);
    }

    public void setIsIndicator(boolean isIndicator) {
        indicator = isIndicator;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    /** A star counts as filled from half a star on. */
    protected boolean isFilled(int index) {
        return index + 0.5f <= rating;
    }

    private void showRating() {
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(isFilled(i)
                    ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
        }
    }

    /** Called after a touch changed the rating. */
    protected void onRatingTouched() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (indicator || !isEnabled() || getWidth() == 0) return super.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP);
            float before = rating;
            setRating((float) Math.ceil(event.getX() / (getWidth() / (float) NUM_STARS)));
            if (rating != before) onRatingTouched();
            return true;
        }
        return super.onTouchEvent(event);
    }
}
