// Stand-in for the PictureSelector library's long-image view, which the registry does not serve:
// a View that shows one (possibly very tall) image with a minimum-scale rule, pinch/quick-scale
// zoom, panning and double-tap zoom.
package com.luck.picture.lib.widget.longimage;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

public class SubsamplingScaleImageView extends View {
    public static final int ORIENTATION_0 = 0;
    public static final int ORIENTATION_90 = 90;
    public static final int ORIENTATION_180 = 180;
    public static final int ORIENTATION_270 = 270;
    public static final int SCALE_TYPE_CENTER_INSIDE = 1;
    public static final int SCALE_TYPE_CENTER_CROP = 2;
    public static final int SCALE_TYPE_CUSTOM = 3;
    public static final int ZOOM_FOCUS_FIXED = 1;
    public static final int ZOOM_FOCUS_CENTER = 2;
    public static final int ZOOM_FOCUS_CENTER_IMMEDIATE = 3;

    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final PointF translate = new PointF();
    /**
     * The whole bitmap is held and drawn in one piece here. The library decodes large images as
     * subsampled tiles.
     */
    private Bitmap bitmap;
    private ImageViewState pendingState;
    private float scale;
    private boolean zoomEnabled = true;
    private boolean panEnabled = true;
    private int minimumScaleType = SCALE_TYPE_CENTER_INSIDE;
    /**
     * Fixed at 2 here, which is the library's default. The library also lets setMaxScale change
     * it.
     */
    private final float maxScale = 2f;
    private float doubleTapZoomScale = 1f;
    private int doubleTapZoomDuration = 500;
    private ValueAnimator animator;
    private final GestureDetector gestures;
    private final ScaleGestureDetector scaleGestures;

    public SubsamplingScaleImageView(Context context) {
        this(context, null);
    }

    public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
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

            // No fling follows a drag here, unlike the library, which animates a fling when
            // panning is enabled.
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (!panEnabled || bitmap == null) return false;
                float oldX = translate.x, oldY = translate.y;
                translate.offset(-dx, -dy);
                clamp();
                boolean moved = oldX != translate.x || oldY != translate.y;
                if (moved && getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                invalidate();
                return moved;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (!zoomEnabled || bitmap == null) return false;
                float target = scale < doubleTapZoomScale * 0.9f ? Math.max(doubleTapZoomScale, minScale()) : minScale();
                animateScale(target, e.getX(), e.getY());
                return true;
            }
        });
        scaleGestures = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                if (!zoomEnabled || bitmap == null) return false;
                scaleAround(scale * d.getScaleFactor(), d.getFocusX(), d.getFocusY());
                return true;
            }
        });
    }

    public void setImage(ImageSource source, ImageViewState state) {
        Bitmap b = source.bitmap;
        int orientation = state == null ? 0 : state.getOrientation();
        if (b != null && orientation % 360 != 0) {
            Matrix m = new Matrix();
            m.postRotate(orientation);
            b = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true);
        }
        bitmap = b;
        pendingState = state;
        applyPendingState();
        invalidate();
    }

    public void setZoomEnabled(boolean zoomEnabled) {
        this.zoomEnabled = zoomEnabled;
    }

    public void setPanEnabled(boolean panEnabled) {
        this.panEnabled = panEnabled;
    }

    public void setQuickScaleEnabled(boolean quickScaleEnabled) {
        scaleGestures.setQuickScaleEnabled(quickScaleEnabled);
    }

    public void setMinimumScaleType(int scaleType) {
        minimumScaleType = scaleType;
        clamp();
        invalidate();
    }

    public void setDoubleTapZoomScale(float doubleTapZoomScale) {
        this.doubleTapZoomScale = doubleTapZoomScale;
    }

    /** Double tap zooms to where the image shows at this density (dots per inch). */
    public void setDoubleTapZoomDpi(int dpi) {
        float screenDpi = (getResources().getDisplayMetrics().xdpi + getResources().getDisplayMetrics().ydpi) / 2;
        setDoubleTapZoomScale(screenDpi / Math.max(1, dpi));
    }

    public void setDoubleTapZoomDuration(int durationMs) {
        doubleTapZoomDuration = Math.max(0, durationMs);
    }

    public float getScale() {
        return scale;
    }

    /**
     * Raised to the minimum scale when that is larger, which the library's plain getter does not
     * do. Example: a 100x4000 image in a 1080x1920 view under center crop gives sx 10.8 and sy
     * 0.48, so minScale is 10.8. This method then returns 10.8, and zoom is locked.
     */
    public float getMaxScale() {
        return Math.max(maxScale, minScale());
    }

    private float minScale() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) return 1f;
        float sx = getWidth() / (float) bitmap.getWidth();
        float sy = getHeight() / (float) bitmap.getHeight();
        // SCALE_TYPE_CUSTOM falls back to the center-inside fit here, because this class has no
        // setMinScale. The library uses the value given to setMinScale for that type.
        return minimumScaleType == SCALE_TYPE_CENTER_CROP ? Math.max(sx, sy) : Math.min(sx, sy);
    }

    private void applyPendingState() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) return;
        ImageViewState state = pendingState;
        pendingState = null;
        scale = state == null || state.getScale() <= 0 ? minScale() : state.getScale();
        PointF c = state == null ? new PointF(bitmap.getWidth() / 2f, bitmap.getHeight() / 2f) : state.getCenter();
        translate.set(getWidth() / 2f - c.x * scale, getHeight() / 2f - c.y * scale);
        clamp();
    }

    private void clamp() {
        if (bitmap == null) return;
        scale = Math.max(minScale(), Math.min(getMaxScale(), scale));
        translate.x = clampAxis(translate.x, bitmap.getWidth() * scale, getWidth());
        translate.y = clampAxis(translate.y, bitmap.getHeight() * scale, getHeight());
    }

    private static float clampAxis(float t, float content, float view) {
        if (content <= view) return (view - content) / 2;
        return Math.max(view - content, Math.min(0, t));
    }

    private void scaleAround(float newScale, float fx, float fy) {
        float old = scale;
        scale = Math.max(minScale(), Math.min(getMaxScale(), newScale));
        translate.set(fx - (fx - translate.x) * scale / old, fy - (fy - translate.y) * scale / old);
        clamp();
        invalidate();
    }

    private void animateScale(final float target, final float fx, final float fy) {
        if (animator != null) animator.cancel();
        final float from = scale;
        animator = ValueAnimator.ofFloat(0f, 1f).setDuration(doubleTapZoomDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                scaleAround(from + (target - from) * (float) a.getAnimatedValue(), fx, fy);
            }
        });
        animator.start();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (pendingState != null || scale == 0) applyPendingState();
        else clamp();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = scaleGestures.onTouchEvent(event);
        handled |= gestures.onTouchEvent(event);
        return handled || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || scale == 0) return;
        canvas.save();
        canvas.translate(translate.x, translate.y);
        canvas.scale(scale, scale);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        canvas.restore();
    }
}
