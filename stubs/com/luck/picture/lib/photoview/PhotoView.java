// Stand-in for the PictureSelector library's zoomable image view, which the registry does not
// serve: an ImageView that zooms with pinch or double tap (1x..3x), pans while zoomed, and still
// reports single taps to its click listener.
package com.luck.picture.lib.photoview;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

public class PhotoView extends AppCompatImageView {
    private static final float MAX_SCALE = 3f;
    private final GestureDetector gestures;
    private final ScaleGestureDetector scaleGestures;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Double tap toggles between 1x and 2x here. The library's PhotoView steps through
                // its minimum, medium and maximum scales, 1, 1.75 and 3 by default.
                zoomTo(getScaleX() > 1f ? 1f : 2f, e.getX(), e.getY());
                return true;
            }

            // Panning follows the finger only. No onFling is handled, so the image stops on
            // release, whereas the library's PhotoView flings on.
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (getScaleX() <= 1f) return false;
                pan(-dx * getScaleX(), -dy * getScaleY());
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            }
        });
        scaleGestures = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                zoomTo(getScaleX() * d.getScaleFactor(), d.getFocusX(), d.getFocusY());
                return true;
            }
        });
    }

    /** Current zoom factor, 1 when not zoomed. */
    public float getScale() {
        return getScaleX();
    }

    private void zoomTo(float scale, float x, float y) {
        scale = Math.max(1f, Math.min(MAX_SCALE, scale));
        // move the pivot to the focus without moving what is shown: t += (oldPivot - newPivot)(1 - s)
        float s = getScaleX();
        setTranslationX(getTranslationX() + (getPivotX() - x) * (1 - s));
        setTranslationY(getTranslationY() + (getPivotY() - y) * (1 - s));
        setPivotX(x);
        setPivotY(y);
        setScaleX(scale);
        setScaleY(scale);
        pan(0, 0);
    }

    private void pan(float dx, float dy) {
        // keep the zoomed content covering the view
        float s = getScaleX(), px = getPivotX(), py = getPivotY();
        setTranslationX(Math.max(-(getWidth() - px) * (s - 1), Math.min(px * (s - 1), getTranslationX() + dx)));
        setTranslationY(Math.max(-(getHeight() - py) * (s - 1), Math.min(py * (s - 1), getTranslationY() + dy)));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = scaleGestures.onTouchEvent(event);
        handled |= gestures.onTouchEvent(event);
        return handled || super.onTouchEvent(event);
    }
}
