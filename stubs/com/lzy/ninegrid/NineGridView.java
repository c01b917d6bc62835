// Stand-in for the lzy nine-grid image library, which the registry does not serve: only the
// app-wide image loader that the app's own grid (foundation.widget.nigegrid) displays through.
package com.lzy.ninegrid;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

public final class NineGridView {
    private static ImageLoader sImageLoader;

    private NineGridView() {
    }

    public static void setImageLoader(ImageLoader loader) {
        sImageLoader = loader;
    }

    public static ImageLoader getImageLoader() {
        return sImageLoader;
    }

    /** Loads grid images; set once by the application. */
    public interface ImageLoader {
        void onDisplayImage(Context context, ImageView imageView, String url);

        Bitmap getCacheImage(String url);
    }
}
