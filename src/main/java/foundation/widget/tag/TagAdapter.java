/*
 * Holds the tag data and a single change listener: TagFlowLayout registers itself through
 * setOnDataChangedListener and rebuilds all tag views from getCount, getItem and getView whenever
 * notifyDataChanged fires.
 */
package foundation.widget.tag;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies the tag views of a TagFlowLayout from a list. The list is kept, not copied: change it
 * and call notifyDataChanged to rebuild the tags.
 */
public abstract class TagAdapter<T> {

    interface OnDataChangedListener {
        void onChanged();
    }

    private final List<T> datas;
    private OnDataChangedListener listener;

    public TagAdapter(List<T> datas) {
        // A null list becomes an empty one, so getCount returns 0.
        this.datas = datas == null ? new ArrayList<T>() : datas;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public int getCount() {
        return datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        this.listener = listener;
    }

    public void notifyDataChanged() {
        // Does nothing until the adapter has been set on a layout.
        if (listener != null) listener.onChanged();
    }
}
