/*
 * Attaches a long-press listener to views; each accepted long press asks the current
 * PromptViewManager for a fresh menu view and shows it in a focusable PopupWindow next to the
 * pressed view. Manager and flag are read at press time, and the item listener at tap time, so the
 * setters work before or after addPrompt. Each show overwrites popupWindow, and the item callback
 * dismisses whichever popup is stored when the tap arrives.
 */
package com.example.administrator.myapplication.widget.promptview.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Long-press menu for a view (e.g. a chat bubble): addPrompt makes a long press show the menu
 * built by the PromptViewManager above the view, placed by the manager's Location (below it when
 * there is no room above). A tap on item i closes the menu and calls onItemClick(i). While
 * setFlag(false) is in force, long presses show nothing.
 */
public class PromptViewHelper {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /** Builds the menu view; its item i must call the given listener with i when tapped. */
    public abstract static class PromptViewManager {
        protected final Activity activity;
        protected final Location location;

        protected PromptViewManager(Activity activity, Location location) {
            this.activity = activity;
            this.location = location;
        }

        public abstract View createView(OnItemClickListener listener);
    }

    private final Activity activity;
    private PromptViewManager manager;
    private OnItemClickListener onItemClickListener;
    private boolean flag = true;
    /**
     * Holds only the most recently shown menu; the callback given to createView dismisses this
     * one.
     */
    private PopupWindow popupWindow;

    public PromptViewHelper(Activity activity) {
        this.activity = activity;
    }

    public void setPromptViewManager(PromptViewManager manager) {
        this.manager = manager;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void addPrompt(View view) {
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves the long press unconsumed, so the view's own handling
                // still runs; the finishing check keeps a window from opening over a closing
                // activity.
                if (!flag || manager == null || activity.isFinishing()) return false;
                show(v);
                return true;
            }
        });
    }

    private void show(View anchor) {
        View content = manager.createView(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (popupWindow != null) popupWindow.dismiss();
                if (onItemClickListener != null) onItemClickListener.onItemClick(position);
            }
        });
        // The menu is not laid out yet, so it is measured with UNSPECIFIED to get its natural size
        // for the placement maths below.
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // The last argument makes the popup focusable, so the back key reaches it and closes it.
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        int[] at = new int[2];
        anchor.getLocationOnScreen(at);
        // The Location works out x from anchor left, anchor width and menu width, and the result
        // is clamped at 0 so the menu never starts left of the screen.
        int x = Math.max(0, manager.location.menuX(at[0], anchor.getWidth(), content.getMeasuredWidth()));
        // The menu's bottom meets the anchor's top: anchor top 300 and menu height 120 give y 180,
        // while anchor top 50 gives -70, so the menu goes below the anchor at 50 plus its height.
        int y = at[1] - content.getMeasuredHeight();
        if (y < 0) y = at[1] + anchor.getHeight();
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
    }
}
