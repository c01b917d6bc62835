/*
 * Lays out image cells in a square grid. setAdapter creates one ImageView per item, at most nine,
 * picks the column count and starts loading thumbnails. onMeasure derives the cell size from the
 * width, and onLayout places the cells row by row. columns and cellSize are shared between these
 * steps, so layout relies on the measure pass coming first, as the view system does. A tap goes
 * back to the adapter with the cell index and the full list.
 */
package foundation.widget.nigegrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * Grid of up to nine images: one image is shown large, four in two columns, any other count in
 * three columns. Thumbnails are loaded through the image loader the app gives
 * com.lzy.ninegrid.NineGridView.setImageLoader.
 */
public class NineGridView extends ViewGroup {

    /**
     * Items past the ninth get no cell but stay in the list passed on a tap.
     */
    private static final int MAX_COUNT = 9;

    private NineGridViewAdapter adapter;
    /**
     * Gap between cells: 3dp, truncated to whole pixels.
     */
    private final int spacing;
    /**
     * Set by setAdapter; read by onMeasure and onLayout.
     */
    private int columns = 3;
    /**
     * Computed in onMeasure and used by onLayout.
     */
    private int cellSize;

    public NineGridView(Context context) {
        this(context, null);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NineGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        spacing = (int) (3 * getResources().getDisplayMetrics().density);
    }

    public NineGridViewAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(NineGridViewAdapter adapter) {
        this.adapter = adapter;
        // Old cells are dropped on every call, even for the same adapter.
        removeAllViews();
        final List<ImageInfo> infos = adapter == null ? null : adapter.getImageInfo();
        // A null adapter or no images leaves no children, so onMeasure reports zero height.
        if (infos == null || infos.isEmpty()) {
            requestLayout();
            return;
        }
        int count = Math.min(MAX_COUNT, infos.size());
        // 1 item gives 1 column, 4 give 2 columns, and 2, 3 or 5 to 9 give 3 columns.
        columns = count == 1 ? 1 : count == 4 ? 2 : 3;
        // The loader is read from the library's static setting on each call; with none set the
        // cells stay empty.
        com.lzy.ninegrid.NineGridView.ImageLoader loader = com.lzy.ninegrid.NineGridView.getImageLoader();
        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            final int index = i;
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // index is the cell's position, and infos is the whole list, including items
                    // past the ninth.
                    NineGridView.this.adapter.onImageItemClick(getContext(), NineGridView.this, index, infos);
                }
            });
            addView(imageView);
            if (loader != null) loader.onDisplayImage(getContext(), imageView, infos.get(i).getThumbnailUrl());
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        int height = 0;
        if (count > 0 && width > 0) {
            int inner = width - getPaddingLeft() - getPaddingRight();
            // A single image takes two thirds of the width; otherwise each cell is a third of it
            // (four images make a 2x2 block of such cells).
            cellSize = columns == 1 ? inner * 2 / 3 : (inner - 2 * spacing) / 3;
            // Rounds up: 5 items in 3 columns give (5 + 2) / 3 = 2 rows.
            int rows = (count + columns - 1) / columns;
            // Every cell is measured as an exact square.
            int spec = MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY);
            for (int i = 0; i < count; i++) getChildAt(i).measure(spec, spec);
            // With inner width 300 and spacing 6 the cell is (300 - 12) / 3 = 96, and two rows
            // give 2 * 96 + 6 = 198 plus vertical padding.
            height = rows * cellSize + (rows - 1) * spacing + getPaddingTop() + getPaddingBottom();
        }
        // No cells gives height 0; otherwise resolveSize fits the height to the parent's spec.
        setMeasuredDimension(width, count == 0 ? 0 : resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            // Column comes from i % columns and row from i / columns: with 3 columns, cell 4 sits
            // at column 1, row 1.
            int left = getPaddingLeft() + (i % columns) * (cellSize + spacing);
            int top = getPaddingTop() + (i / columns) * (cellSize + spacing);
            getChildAt(i).layout(left, top, left + cellSize, top + cellSize);
        }
    }
}
