/*
 * Shows header and footer views around another adapter's items in one RecyclerView by placing a
 * WrapAdapter between that adapter and the list. Wrapper positions run headers first, then the
 * inner items, then footers. View types, ids, binding, span sizes and change notices all subtract
 * headers.size() to reach an inner position. Each header or footer view gets its own view type
 * from typeOf, and onCreateViewHolder maps that type back to the view and wraps it in a new frame.
 * The header and footer lists are shared by the wrapper, the inner observer and FullSpanLookup, so
 * each change to them is followed by the matching notify call.
 */
package foundation.refreshlayout;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * RecyclerView that can show header views above and footer views below its adapter's items.
 * setAdapter wraps the given adapter; the wrapped adapter sees its own positions only, and a
 * header or footer spans the full width of a grid.
 */
public class RefreshRecyclerView extends RecyclerView {

    /** View types of headers and footers start here, far above any type an item adapter uses. */
    private static final int FIXED_TYPE = 0x7f000000;

    /**
     * Order here is display order: header i sits at wrapper position i.
     */
    private final List<View> headers = new ArrayList<>();
    /**
     * Inverse of fixedViews; both are filled only by typeOf and never emptied, so a removed and
     * re-added view keeps its first type.
     */
    private final Map<View, Integer> fixedTypes = new HashMap<>();
    private final SparseArray<View> fixedViews = new SparseArray<>();
    /**
     * Footer i sits at wrapper position headers.size() + innerCount() + i.
     */
    private final List<View> footers = new ArrayList<>();
    /**
     * One wrapper serves for the view's whole life; setAdapter only swaps what it wraps.
     */
    private final WrapAdapter wrapAdapter = new WrapAdapter();

    public RefreshRecyclerView(Context context) {
        super(context);
    }

    public RefreshRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The observer moves to the new adapter before RecyclerView sees the wrapper; a null
        // adapter clears both, so the list shows nothing.
        wrapAdapter.setInner(adapter);
        super.setAdapter(adapter == null ? null : wrapAdapter);
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        // The instanceof test keeps a grid that is set twice from wrapping its own full-span
        // lookup a second time.
        if (layout instanceof GridLayoutManager
                && !(((GridLayoutManager) layout).getSpanSizeLookup() instanceof FullSpanLookup)) {
            GridLayoutManager grid = (GridLayoutManager) layout;
            grid.setSpanSizeLookup(new FullSpanLookup(grid, grid.getSpanSizeLookup()));
        }
    }

    /** Gives headers and footers the whole row and asks the former lookup for the items. */
    private class FullSpanLookup extends GridLayoutManager.SpanSizeLookup {
        private final GridLayoutManager grid;
        private final GridLayoutManager.SpanSizeLookup items;

        FullSpanLookup(GridLayoutManager grid, GridLayoutManager.SpanSizeLookup items) {
            this.grid = grid;
            this.items = items;
        }

        @Override
        public int getSpanSize(int position) {
            // With 2 headers, 5 items and 3 spans, positions 0 and 1 give p -2 and -1 and take 3
            // spans. Position 2 asks the former lookup for item 0. Position 7 gives p 5, a footer,
            // so it takes 3 spans again.
            int p = position - headers.size();
            if (p < 0 || p >= wrapAdapter.innerCount()) return grid.getSpanCount();
            return items.getSpanSize(p);
        }
    }

    private int typeOf(View view) {
        Integer type = fixedTypes.get(view);
        if (type == null) {
            // Types count up from FIXED_TYPE in order of first use: the first view gets
            // FIXED_TYPE, the next FIXED_TYPE + 1. Since entries never leave, no two views share a
            // type.
            type = FIXED_TYPE + fixedTypes.size();
            fixedTypes.put(view, type);
            fixedViews.put(type, view);
        }
        return type;
    }

    /**
     * Adds a header below the headers already shown. A view already added is left where it is.
     */
    public void addHeaderView(View view) {
        if (view == null || headers.contains(view)) return;
        headers.add(view);
        // The new header is last of the headers, so it is inserted at headers.size() - 1 and
        // everything after it shifts down one.
        wrapAdapter.notifyItemInserted(headers.size() - 1);
    }

    public void removeHeaderView(View view) {
        int index = headers.indexOf(view);
        if (index < 0) return;
        headers.remove(index);
        // Takes the view out of its holder's frame so a later addHeaderView can wrap it again; a
        // view can have only one parent.
        detach(view);
        wrapAdapter.notifyItemRemoved(index);
    }

    public void addFooterView(View view) {
        if (view == null || footers.contains(view)) return;
        footers.add(view);
        // With 2 headers and 5 items, the first footer lands at 2 + 5 + 1 - 1 = 7, the last
        // wrapper position.
        wrapAdapter.notifyItemInserted(headers.size() + wrapAdapter.innerCount() + footers.size() - 1);
    }

    private static void detach(View view) {
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
    }

    /**
     * Marks holders made for headers and footers, so binding and recycling can skip the inner
     * adapter for them.
     */
    private static class FixedHolder extends ViewHolder {
        FixedHolder(View itemView) {
            super(itemView);
        }
    }

    private class WrapAdapter extends Adapter<ViewHolder> {
        private Adapter inner;
        /**
         * Turns the inner adapter's notices into wrapper notices by adding the header count: with
         * 2 headers, an insert at inner position 0 is reported at position 2.
         */
        private final AdapterDataObserver observer = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                notifyItemRangeChanged(start + headers.size(), count);
            }

            @Override
            public void onItemRangeChanged(int start, int count, Object payload) {
                notifyItemRangeChanged(start + headers.size(), count, payload);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                notifyItemRangeInserted(start + headers.size(), count);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                notifyItemRangeRemoved(start + headers.size(), count);
            }

            @Override
            public void onItemRangeMoved(int from, int to, int count) {
                // A move is reported as a full refresh rather than as a shifted move.
                notifyDataSetChanged();
            }
        };

        void setInner(Adapter adapter) {
            // Unregistering first stops the old adapter's changes from reaching this wrapper.
            if (inner != null) inner.unregisterAdapterDataObserver(observer);
            inner = adapter;
            if (inner != null) inner.registerAdapterDataObserver(observer);
        }

        int innerCount() {
            return inner == null ? 0 : inner.getItemCount();
        }

        @Override
        public int getItemCount() {
            return headers.size() + innerCount() + footers.size();
        }

        @Override
        public int getItemViewType(int position) {
            // With 2 headers and 5 items, positions 0-1 are headers, 2-6 ask inner for items 0-4,
            // and 7 onward are footers.
            if (position < headers.size()) return typeOf(headers.get(position));
            int p = position - headers.size();
            if (p < innerCount()) return inner.getItemViewType(p);
            return typeOf(footers.get(p - innerCount()));
        }

        @Override
        public long getItemId(int position) {
            int p = position - headers.size();
            // Headers and footers have no stable id; items keep the inner adapter's ids.
            return p >= 0 && p < innerCount() ? inner.getItemId(p) : NO_ID;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View fixed = fixedViews.get(viewType);
            // Types missing from fixedViews go to the inner adapter, whose types must stay below
            // FIXED_TYPE to keep them apart.
            if (fixed == null) return inner.onCreateViewHolder(parent, viewType);
            // The header itself is wrapped, so it can move between holders as headers come and go.
            detach(fixed);
            FrameLayout frame = new FrameLayout(parent.getContext());
            // Full width so a header spans the list; LayoutParams here is RecyclerView's.
            frame.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            // The view's own width and height carry over into the frame; a view that has none gets
            // full width and its content height.
            frame.addView(fixed, fixed.getLayoutParams() != null
                    ? new FrameLayout.LayoutParams(fixed.getLayoutParams())
                    : new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            FixedHolder holder = new FixedHolder(frame);
            // The holder is dropped instead of pooled; the next holder for that type detaches the
            // view from this frame and wraps it anew.
            holder.setIsRecyclable(false);
            return holder;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (holder instanceof FixedHolder) {
                ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
                // Staggered grids have no span lookup, so full width is set on each holder's
                // layout params, which are converted first when they are not already the staggered
                // kind.
                if (getLayoutManager() instanceof StaggeredGridLayoutManager && lp != null) {
                    StaggeredGridLayoutManager.LayoutParams slp = lp instanceof StaggeredGridLayoutManager.LayoutParams
                            ? (StaggeredGridLayoutManager.LayoutParams) lp
                            : new StaggeredGridLayoutManager.LayoutParams(lp);
                    slp.setFullSpan(true);
                    holder.itemView.setLayoutParams(slp);
                }
                return;
            }
            // Items are bound with their inner position: wrapper position 3 with 2 headers binds
            // inner item 1.
            inner.onBindViewHolder(holder, position - headers.size());
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            // The inner adapter's attach and detach callbacks are forwarded, since RecyclerView
            // calls them only on the wrapper.
            if (inner != null) inner.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            if (inner != null) inner.onDetachedFromRecyclerView(recyclerView);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewRecycled(ViewHolder holder) {
            // Header and footer holders are kept from the inner adapter, which did not create
            // them.
            if (!(holder instanceof FixedHolder)) inner.onViewRecycled(holder);
        }
    }
}
