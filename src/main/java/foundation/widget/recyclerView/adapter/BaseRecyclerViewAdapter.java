/*
 * Keeps a list of items and binds them: onBindViewHolder attaches click and long-click handlers to
 * each row's root view, then hands the holder, position, view type and item to the subclass's
 * setUpData. Subclasses create holders in onCreateViewHolder, which this class leaves abstract,
 * with inflateItemView as a helper. setDatas replaces the list and redraws every row; addItems
 * appends and reports only the inserted range.
 */
package foundation.widget.recyclerView.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of items. Subclasses create the holders and fill them in
 * setUpData; item clicks and long clicks go to the listeners with the item's position and data.
 */
public abstract class BaseRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives the row view, its position when bound and its item.
     */
    public interface OnItemClickListener {
        void onItemClick(View covertView, int position, Object data);
    }

    /**
     * Returning true consumes the long click.
     */
    public interface OnItemLongClickListener {
        boolean onItemLongClick(View covertView, int position, Object data);
    }

    protected Context mContext;
    /**
     * The list behind counts and binding; it can be the caller's own ArrayList.
     */
    protected List<Object> mDatas;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public BaseRecyclerViewAdapter(Context context) {
        this(context, null);
    }

    public BaseRecyclerViewAdapter(Context context, List<?> datas) {
        mContext = context;
        setList(datas);
    }

    /**
     * Keeps the given list itself (a non-ArrayList is copied), so later changes to it show after a
     * notify. Null gives an empty list.
     */
    @SuppressWarnings("unchecked")
    private void setList(List<?> datas) {
        // Because the same ArrayList object is kept, addItems also adds to the caller's list.
        if (datas instanceof ArrayList) {
            mDatas = (List<Object>) datas;
        } else {
            mDatas = datas == null ? new ArrayList<Object>() : new ArrayList<Object>(datas);
        }
    }

    public abstract void setUpData(RecyclerView.ViewHolder holder, int position, int viewType, Object data);

    public void setDatas(List<?> datas) {
        setList(datas);
        notifyDataSetChanged();
    }

    public void addItems(List<?> items) {
        // Null or empty input adds nothing and sends no notification.
        if (items == null || items.isEmpty()) return;
        // With 10 items and 3 new ones, the inserted range starts at 10 with count 3.
        int start = mDatas.size();
        mDatas.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    public List<Object> getData() {
        return mDatas;
    }

    public Object getItem(int position) {
        // Throws for a position outside 0 to size - 1, as List.get does.
        return mDatas.get(position);
    }

    /**
     * Redraws the item at position.
     */
    public void updateItem(int position) {
        notifyItemChanged(position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    protected View inflateItemView(int layoutId, ViewGroup parent) {
        return LayoutInflater.from(mContext).inflate(layoutId, parent, false);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Position and item are captured at bind time, and the listeners report these values.
        final int pos = position;
        final Object data = getItem(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at tap time, so a listener set after binding still
                // gets taps.
                if (onItemClickListener != null) onItemClickListener.onItemClick(v, pos, data);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // With no listener the long click is not consumed.
                return onItemLongClickListener != null && onItemLongClickListener.onItemLongClick(v, pos, data);
            }
        });
        // The view type comes from getItemViewType, which subclasses may override to use several
        // row layouts.
        setUpData(holder, position, getItemViewType(position), data);
    }
}
