// Stand-in for the PictureSelector library's long-image source, which the registry does not serve:
// a bitmap already in memory.
package com.luck.picture.lib.widget.longimage;

import android.graphics.Bitmap;

public final class ImageSource {
    /** The caller's bitmap (e.g. from an image cache); it is never recycled here. */
    final Bitmap bitmap;

    private ImageSource(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public static ImageSource cachedBitmap(Bitmap bitmap) {
        return new ImageSource(bitmap);
    }
}
