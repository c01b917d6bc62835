/*
 * Adds a top inset of space pixels to every list item after the first.
 */
package foundation.widget.recyclerView.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gap of space pixels between the items of a vertical list (above every item but the first).
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Position 0 and NO_POSITION (-1, for a view being removed) keep a zero inset.
        if (parent.getChildAdapterPosition(view) > 0) outRect.top = space;
    }
}
