/*
 * Shows a full-screen black pager of pictures, with a "current/total" counter near the top, built
 * entirely in code. onCreate reads the path list and start index from the Intent. The adapter
 * makes one ImageView for each page and loads it with Glide, and a tap on any picture closes the
 * screen. The page-change listener and the initial setup keep the counter text in step.
 */
package foundation.imageloder;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Full-screen preview of pictures (URLs or local paths) that can be swiped through; a tap closes
 * it. Extras: EXTRA_PATHS (ArrayList of String) and EXTRA_POSITION (first picture shown).
 */
public class NewPicturePreviewActivity extends AppCompatActivity {

    /**
     * Key of the ArrayList of String paths; ImagePickerHelper.externalPicturePreview fills it.
     */
    public static final String EXTRA_PATHS = "preview_paths";
    public static final String EXTRA_POSITION = "position";

    /** A picture counts as long when it is more than three times as high as it is wide. */
    public static boolean isLongImg(int width, int height) {
        // Width 100 with height 301 is long and with height 300 is not; a width of 0 or less is
        // never long.
        return width > 0 && height > width * 3;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing path list becomes an empty one, so the adapter can always size itself.
        final ArrayList<String> paths = getIntent().getStringArrayListExtra(EXTRA_PATHS) != null
                ? getIntent().getStringArrayListExtra(EXTRA_PATHS) : new ArrayList<String>();
        int position = getIntent().getIntExtra(EXTRA_POSITION, 0);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        final TextView counter = new TextView(this);
        counter.setTextColor(Color.WHITE);
        counter.setTextSize(16);
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        // 32 dp converted to pixels for the counter's distance from the top.
        lp.topMargin = (int) (32 * getResources().getDisplayMetrics().density);
        root.addView(counter, lp);
        setContentView(root);

        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return paths.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its ImageView itself, as returned by instantiateItem.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // Glide loads the path for this page; pages the pager drops are removed in
                // destroyItem.
                Glide.with(image).load(paths.get(position)).into(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                // Shows a 1-based index, so the first of three pictures reads "1/3".
                counter.setText((i + 1) + "/" + paths.size());
            }
        });
        // With no paths the counter stays blank and the pager stays empty.
        if (!paths.isEmpty()) {
            // Keeps the start index in range: 7 with three paths becomes 2, and -1 becomes 0.
            position = Math.max(0, Math.min(position, paths.size() - 1));
            pager.setCurrentItem(position, false);
            // Set directly because setCurrentItem does not report a page change when the start
            // index is already the current page 0, so onPageSelected would not fill the counter.
            counter.setText((position + 1) + "/" + paths.size());
        }
    }
}
