// Stand-in for the sharing SDK's image, which the registry does not serve: an image given as a
// drawable resource or a URL/path.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    /** A drawable resource (0 if none) or a URL/path. */
    final int resId;
    final String url;

    public UMImage(Context context, int resId) {
        this.resId = resId;
        this.url = null;
    }

    public UMImage(Context context, String url) {
        this.resId = 0;
        this.url = url;
    }
}
