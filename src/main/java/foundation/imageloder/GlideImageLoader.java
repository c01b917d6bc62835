/*
 * Builds a Glide request for one ImageView from a URL or local path. Each public method picks a
 * transform (centre crop, circle or rounded centre crop), adds the optional placeholder and passes
 * the result to load().
 */
package foundation.imageloder;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/** Loads images (URLs or local paths) into one ImageView with Glide. */
public class GlideImageLoader {

    private static final int ROUND_RADIUS_DP = 4;
    private final ImageView imageView;

    private GlideImageLoader(ImageView imageView) {
        this.imageView = imageView;
    }

    /**
     * Each call wraps a new loader around the view; nothing is cached.
     */
    public static GlideImageLoader create(ImageView imageView) {
        return new GlideImageLoader(imageView);
    }

    private void load(String url, RequestOptions options) {
        // A null view makes every loading method do nothing.
        if (imageView == null) return;
        // Glide.with(imageView) ties the request to the view's lifecycle, and into() replaces any
        // earlier request on the same view.
        Glide.with(imageView).load(url).apply(options).into(imageView);
    }

    private static RequestOptions placeholder(RequestOptions options, int placeholder) {
        // A placeholder id of 0 means none; any other id is used both while loading and when
        // loading fails.
        return placeholder != 0 ? options.placeholder(placeholder).error(placeholder) : options;
    }

    public void loadImage(String url, int placeholder) {
        load(url, placeholder(new RequestOptions().centerCrop(), placeholder));
    }

    public void loadCircleImage(String url) {
        loadCircleImage(url, 0);
    }

    public void loadCircleImage(String url, int placeholder) {
        load(url, placeholder(RequestOptions.circleCropTransform(), placeholder));
    }

    /** Centre-cropped with rounded corners. */
    public void loadRoundImage(String url, int placeholder) {
        // Converts 4 dp to pixels and rounds to the nearest pixel: density 2.625 gives 10.5 + 0.5
        // = 11 px.
        int radius = (int) (ROUND_RADIUS_DP * imageView.getResources().getDisplayMetrics().density + 0.5f);
        load(url, placeholder(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(radius)), placeholder));
    }
}
