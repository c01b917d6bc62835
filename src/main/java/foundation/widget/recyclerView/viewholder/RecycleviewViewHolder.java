/*
 * Caches one item's child views by id so binding code can set text, images, visibility and click
 * listeners through chained calls without searching the view tree again.
 */
package foundation.widget.recyclerView.viewholder;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * ViewHolder that looks child views up once and keeps them by id.
 */
public class RecycleviewViewHolder extends RecyclerView.ViewHolder {

    /**
     * Keyed by view id, filled lazily by findViewById and kept for the holder's lifetime, across
     * every rebind of the item.
     */
    private final SparseArray<View> views = new SparseArray<>();

    public RecycleviewViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Finds a child of the item view by id, or null when the item has no such view.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            // Only views that were found are cached, so an id missing from the item is searched
            // again on each call.
            if (view != null) views.put(id, view);
        }
        // The cast is unchecked, so a wrong T at the call site fails with ClassCastException where
        // the result is assigned.
        return (T) view;
    }

    public RecycleviewViewHolder setText(int id, CharSequence text) {
        // An id that is not in the item gives null here and setText then throws
        // NullPointerException; the other setters behave the same way.
        TextView textView = findViewById(id);
        textView.setText(text);
        return this;
    }

    public RecycleviewViewHolder setImageResource(int id, int resId) {
        ImageView imageView = findViewById(id);
        imageView.setImageResource(resId);
        return this;
    }

    /**
     * true shows the view, false hides it with GONE.
     */
    public RecycleviewViewHolder setVisible(int id, boolean visible) {
        findViewById(id).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public RecycleviewViewHolder setOnClickListener(int id, View.OnClickListener listener) {
        findViewById(id).setOnClickListener(listener);
        return this;
    }

    /**
     * Binds one item. Subclasses that hold their own views override it; the base holder shows
     * nothing by itself.
     */
    public void setData(Object data) {
    }
}
