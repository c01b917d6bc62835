/*
 * Keeps at most one empty-state view as an extra child and switches between it and the other
 * children by visibility; statusView marks which child is the empty view so setContentVisibility
 * can skip it.
 */
package foundation.widget.staus;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Frame that shows either its content (the children it was inflated with) or an empty-state view
 * in their place.
 */
public class StatusView extends FrameLayout {

    private View statusView;

    public StatusView(Context context) {
        super(context);
    }

    public StatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Hides the content and shows emptyView over the whole frame, replacing any empty view shown
     * before.
     */
    public void showEmpty(View emptyView) {
        if (emptyView != statusView) {
            removeStatusView();
            // A view still attached elsewhere must be detached first, since addView throws
            // IllegalStateException for a child that already has a parent.
            if (emptyView.getParent() instanceof ViewGroup) ((ViewGroup) emptyView.getParent()).removeView(emptyView);
            addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            statusView = emptyView;
        }
        // Runs after statusView is set, so the loop hides every child except the empty view.
        setContentVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Removes the empty view, if any, and shows the content again.
     */
    public void showContent() {
        removeStatusView();
        // Every remaining child becomes VISIBLE, including any that were GONE before showEmpty was
        // called.
        setContentVisibility(View.VISIBLE);
    }

    private void removeStatusView() {
        if (statusView != null) {
            removeView(statusView);
            statusView = null;
        }
    }

    private void setContentVisibility(int visibility) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != statusView) child.setVisibility(visibility);
        }
    }
}
