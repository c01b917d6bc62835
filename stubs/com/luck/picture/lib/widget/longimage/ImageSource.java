// Stand-in for the PictureSelector library's long-image source, which the registry does not serve:
// a bitmap already in memory, or a file/content URI decoded by SubsamplingScaleImageView.
package com.luck.picture.lib.widget.longimage;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;

public final class ImageSource {
    final Bitmap bitmap;
    final Uri uri;
    /** A cached bitmap belongs to the caller (e.g. an image cache) and is never recycled here. */
    final boolean cached;

    private ImageSource(Bitmap bitmap, Uri uri, boolean cached) {
        this.bitmap = bitmap;
        this.uri = uri;
        this.cached = cached;
    }

    public static ImageSource bitmap(Bitmap bitmap) {
        return new ImageSource(bitmap, null, false);
    }

    public static ImageSource cachedBitmap(Bitmap bitmap) {
        return new ImageSource(bitmap, null, true);
    }

    public static ImageSource uri(Uri uri) {
        return new ImageSource(null, uri, false);
    }

    /** A path or a URI string (file://, content://). */
    public static ImageSource uri(String uri) {
        return uri(uri.contains("://") ? Uri.parse(uri) : Uri.fromFile(new File(uri)));
    }
}
