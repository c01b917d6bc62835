/*
 * Splits one spacing-wide gap between neighbouring grid cells and leaves the outer edges bare,
 * working from each child's adapter position alone.
 */
package foundation.widget.recyclerView.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even gaps of spacing pixels between the cells of a grid with spanCount columns (a span count of
 * 1 gives gaps between the rows of a list). No gap is added at the outer edges.
 */
public class GridDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;
    private final int spanCount;

    public GridDecoration(int spacing, int spanCount) {
        this.spacing = spacing;
        this.spanCount = Math.max(1, spanCount);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position < 0) return;
        int column = position % spanCount;
        // With spacing 10 and 3 columns, columns 0, 1, 2 get left 0, 3, 6 and right 7, 4, 0, so
        // each inner gap adds up to 10.
        outRect.left = column * spacing / spanCount;
        outRect.right = spacing - (column + 1) * spacing / spanCount;
        outRect.top = position >= spanCount ? spacing : 0;
    }
}
