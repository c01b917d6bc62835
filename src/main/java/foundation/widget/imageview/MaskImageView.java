/*
 * Darkens the visible pixels of an ImageView's drawable with a translucent overlay, while its
 * transparent areas stay untouched. When the mask is on, onDraw renders the drawable into an
 * off-screen bitmap sized in onSizeChanged. It uses the same padding, crop and image matrix that
 * ImageView applies, then paints the mask colour over the bitmap and copies it to the screen. With
 * the mask off, or in the layout editor, normal ImageView drawing is used.
 */
package foundation.widget.imageview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class MaskImageView extends ImageView {

    /**
     * ARGB overlay colour; its alpha byte of 0x80 makes the overlay about half transparent.
     */
    private static final int MASK_COLOR = 0x80000000;

    private boolean mIsShowMask;

    /**
     * Off-screen canvas and its backing bitmap, replaced whenever the view gets a new positive
     * size and reused for every masked frame in between.
     */
    private Canvas mDrawableCanvas;
    private Bitmap mDrawableBitmap;
    private Paint mDrawablePaint;
    private Paint mMaskPaint;

    public MaskImageView(Context context) {
        super(context);
        initMaskImageView();
    }

    public MaskImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaskImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initMaskImageView();
    }

    private void initMaskImageView() {
        mDrawablePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mMaskPaint.setColor(MASK_COLOR);
        mMaskPaint.setStyle(Paint.Style.FILL);
        // SRC_ATOP paints the overlay only where the destination already has alpha, so the mask
        // follows the drawable's shape instead of filling the whole rectangle.
        mMaskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
    }

    public boolean isShowMask() {
        return mIsShowMask;
    }

    public void setIsShowMask(boolean isShowMask) {
        // Redraws only on an actual change, which avoids needless invalidation.
        if (mIsShowMask != isShowMask) {
            mIsShowMask = isShowMask;
            invalidate();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setupDrawableCanvas(w, h, oldw, oldh);
    }

    private void setupDrawableCanvas(int width, int height, int oldWidth, int oldHeight) {
        boolean sizeChanged = (width != oldWidth || height != oldHeight);
        boolean validLayout = (width > 0 && height > 0);
        // Bitmap.createBitmap rejects a zero width or height, so the previous bitmap is kept until
        // a positive size arrives.
        if (validLayout && sizeChanged) {
            mDrawableCanvas = new Canvas();
            mDrawableBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            mDrawableCanvas.setBitmap(mDrawableBitmap);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (isInEditMode()) {
            super.onDraw(canvas);
        } else if (!mIsShowMask) {
            super.onDraw(canvas);
        } else {
            Drawable drawable = getDrawable();
            if (drawable == null) {
                return;
            }

            int drawableWidth = drawable.getIntrinsicWidth();
            int drawableHeight = drawable.getIntrinsicHeight();
            if (drawableWidth == 0 || drawableHeight == 0) {
                return;
            }

            // The bitmap persists between frames, so it is cleared first; otherwise the previous
            // image and mask would pile up under the new ones.
            mDrawableCanvas.drawColor(0x00000000, PorterDuff.Mode.CLEAR);
            Matrix drawMatrix = getImageMatrix();
            int paddingTop = getPaddingTop();
            int paddingLeft = getPaddingLeft();
            if (drawMatrix == null && paddingTop == 0 && paddingLeft == 0) {
                drawable.draw(mDrawableCanvas);
            } else {
                // Saving a layer lets restoreToCount undo the clip, translation and matrix
                // afterwards, so the shared canvas starts each frame untransformed.
                int drawableSaveCount = mDrawableCanvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && getCropToPadding()) {
                    final int scrollX = getScrollX();
                    final int scrollY = getScrollY();
                    final int paddingRight = getPaddingRight();
                    final int paddingBottom = getPaddingBottom();
                    mDrawableCanvas.clipRect(scrollX + paddingLeft,
                            scrollY + paddingTop,
                            scrollX + getRight() - getLeft() - paddingRight,
                            scrollY + getBottom() - getTop() - paddingBottom);
                }
                // Padding is applied before the image matrix, so the matrix positions the drawable
                // inside the padded area.
                mDrawableCanvas.translate(paddingLeft, paddingTop);

                if (drawMatrix != null) {
                    mDrawableCanvas.concat(drawMatrix);
                }
                drawable.draw(mDrawableCanvas);
                mDrawableCanvas.restoreToCount(drawableSaveCount);
            }
            // Covers the whole bitmap; because of SRC_ATOP, only the drawable's opaque pixels are
            // tinted.
            mDrawableCanvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), mMaskPaint);
            canvas.drawBitmap(mDrawableBitmap, 0, 0, mDrawablePaint);
        }
    }
}
