/*
 * Dragging is left to HorizontalScrollView; this class steps in at release to snap to 0 or to the
 * full menu width. It reports every down or move and each open or shut change to the listener.
 * open remembers the last snap so that onVisibile and onGone fire only on a change.
 */
package com.example.administrator.myapplication.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * Row that slides left to show its action buttons (delete, edit...). Its one child is a horizontal
 * layout holding the row content (lay_container, which the adapters make as wide as the screen)
 * followed by the buttons. On release the row snaps open when dragged past half the buttons' width,
 * otherwise shut. setEnable(false) turns sliding off; mo() shuts the row at once, moTo() with an
 * animation.
 */
public class SlidingDeleteView extends HorizontalScrollView {

    public interface OnDeleteViewStateChangedListener {
        void onVisibile();

        void onGone();

        void onDownOrMove();
    }

    private OnDeleteViewStateChangedListener listener;
    private boolean enable = true;
    /**
     * Starts false, so a first shut reports nothing.
     */
    private boolean open;

    public SlidingDeleteView(Context context) {
        this(context, null);
    }

    public SlidingDeleteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    public void setOnDeleteViewStateChangedListener(OnDeleteViewStateChangedListener listener) {
        this.listener = listener;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /** Shuts the row at once. */
    public void mo() {
        scrollTo(0, 0);
        // setOpen reports onGone only when the row was open.
        setOpen(false);
    }

    /** Shuts the row with a smooth scroll. */
    public void moTo() {
        smoothScrollTo(0, 0);
        setOpen(false);
    }

    /** Width of the buttons behind the content: how far the row can slide. */
    private int menuWidth() {
        if (getChildCount() == 0) return 0;
        // Example: a child 1320 wide inside a 1080 row gives 240; a child no wider than the row
        // gives 0, and the row then never snaps open.
        return Math.max(0, getChildAt(0).getWidth() - getWidth());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With sliding off, drags are left to the children.
        return enable && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With sliding off the row does not take the gesture at all.
        if (!enable) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Called on every move event, not once per gesture.
                if (listener != null) listener.onDownOrMove();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int menu = menuWidth();
                // Half-way rule: with a 240 px menu, release at scrollX 120 opens the row and 119
                // shuts it.
                if (menu > 0 && getScrollX() >= menu / 2) {
                    smoothScrollTo(menu, 0);
                    setOpen(true);
                } else {
                    smoothScrollTo(0, 0);
                    setOpen(false);
                }
                // The release is consumed here, so HorizontalScrollView's own release handling,
                // fling included, is skipped in favour of the snap.
                return true;
            default:
                break;
        }
        // Down and move go on to HorizontalScrollView, which does the dragging.
        return super.onTouchEvent(ev);
    }

    private void setOpen(boolean open) {
        // Repeating the current state gives no callback.
        if (this.open == open) return;
        this.open = open;
        if (listener != null) {
            if (open) listener.onVisibile();
            else listener.onGone();
        }
    }
}
