/*
 * Rebuilds its children from the adapter on setAdapter and on each data change, wrapping every tag
 * view in a TagView and re-applying the checked state held in checkedPositions.
 */
package foundation.widget.tag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * FlowLayout whose tags come from a TagAdapter. Each tag is wrapped in a TagView; a tap toggles
 * that TagView's checked state and then calls the OnTagClickListener with it. Checked positions
 * survive notifyDataChanged while they are still in the list.
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter adapter;
    private OnTagClickListener onTagClickListener;
    /**
     * Checked state is kept by index, not by item, so after a change the same positions stay
     * checked even if different items now sit there.
     */
    private final Set<Integer> checkedPositions = new HashSet<>();

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    public void setAdapter(TagAdapter adapter) {
        // Detaching the old adapter stops its notifyDataChanged from rebuilding this layout.
        if (this.adapter != null) this.adapter.setOnDataChangedListener(null);
        this.adapter = adapter;
        checkedPositions.clear();
        if (adapter != null) adapter.setOnDataChangedListener(this);
        rebuild();
    }

    @Override
    public void onChanged() {
        rebuild();
    }

    @SuppressWarnings("unchecked")
    private void rebuild() {
        removeAllViews();
        if (adapter == null) return;
        int count = adapter.getCount();
        // Drops positions past the new end: with {1, 4} checked and 3 items left, only 1 stays.
        for (Iterator<Integer> it = checkedPositions.iterator(); it.hasNext(); ) {
            if (it.next() >= count) it.remove();
        }
        for (int i = 0; i < count; i++) {
            View tag = adapter.getView(this, i, adapter.getItem(i));
            if (tag == null) continue; // an adapter may return no view for a position
            // An adapter that hands back a view still attached would make addView throw, so the
            // view is detached first.
            if (tag.getParent() instanceof ViewGroup) ((ViewGroup) tag.getParent()).removeView(tag);
            final TagView tagView = new TagView(getContext());
            // Lets the tag's drawables follow the TagView's state, including state_checked.
            tag.setDuplicateParentStateEnabled(true);
            // The tag's margins move to the wrapper, because FlowLayout reads margins from its
            // direct children; the tag itself sits inside at wrap_content.
            MarginLayoutParams lp = tag.getLayoutParams() instanceof MarginLayoutParams
                    ? new MarginLayoutParams((MarginLayoutParams) tag.getLayoutParams())
                    : new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            tagView.setLayoutParams(lp);
            tagView.addView(tag, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            tagView.setChecked(checkedPositions.contains(i));
            final int position = i;
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggled before the callback, so the listener sees the new checked state; the
                    // listener's boolean result is not used.
                    tagView.toggle();
                    if (tagView.isChecked()) checkedPositions.add(position);
                    else checkedPositions.remove(position);
                    if (onTagClickListener != null) onTagClickListener.onTagClick(tagView, position, TagFlowLayout.this);
                }
            });
            addView(tagView);
        }
    }
}
