// Stand-in for the wheel picker library, which the registry does not serve: a vertical wheel of
// text items (7 rows visible, the middle one selected between two divider lines). Dragging,
// flinging or tapping a row moves the wheel; it settles on a row and reports its index to the
// OnItemSelectedListener.
package com.weigan.loopview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

public class LoopView extends View {
    private static final int VISIBLE_ROWS = 7;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private final GestureDetector gestures;
    private final List<String> items = new ArrayList<>();
    private OnItemSelectedListener listener;
    private final float itemHeight;
    private int offset; // scroll offset in px: row i is centred at offset == i * itemHeight
    private int selected;
    private static final int CENTER_TEXT_COLOR = 0xff313131;
    private static final int OUTER_TEXT_COLOR = 0xffafafaf;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        dividerPaint.setColor(0xffd5d5d5);
        dividerPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        itemHeight = textPaint.getTextSize() * 2.4f;
        scroller = new OverScroller(context);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                offset = clamp(offset + Math.round(dy));
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                scroller.fling(0, offset, 0, Math.round(-vy), 0, 0, 0, maxOffset());
                invalidate();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                int rows = Math.round((e.getY() - getHeight() / 2f) / itemHeight);
                scrollToRow(Math.round(offset / itemHeight) + rows);
                return true;
            }
        });
    }

    public void setItems(List<String> list) {
        items.clear();
        if (list != null) items.addAll(list);
        requestLayout();
        setInitPosition(Math.min(selected, Math.max(0, items.size() - 1)));
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setInitPosition(int position) {
        scroller.forceFinished(true);
        selected = Math.max(0, Math.min(position, items.size() - 1));
        offset = Math.round(selected * itemHeight);
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerPaint.setColor(color);
        invalidate();
    }

    private int maxOffset() {
        return Math.round(Math.max(0, items.size() - 1) * itemHeight);
    }

    /**
     * Offsets stay between the first and last row, so this wheel stops at both ends, whereas the
     * library's LoopView wraps around unless setNotLoop() is called.
     */
    private int clamp(int value) {
        return Math.max(0, Math.min(maxOffset(), value));
    }

    private boolean aligned() {
        return Math.abs(offset - Math.round(offset / itemHeight) * itemHeight) < 1;
    }

    private void scrollToRow(int row) {
        int target = clamp(Math.round(row * itemHeight));
        scroller.startScroll(0, offset, 0, target - offset, 250);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestures.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            scrollToRow(Math.round(offset / itemHeight));
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            offset = clamp(scroller.getCurrY());
            if (scroller.isFinished() && !aligned()) scrollToRow(Math.round(offset / itemHeight)); // a fling ended between rows
            invalidate();
        } else if (!items.isEmpty()) {
            int row = Math.round(offset / itemHeight);
            if (aligned() && row != selected) {
                selected = row;
                if (listener != null) listener.onItemSelected(row);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = resolveSize(Math.round(itemHeight * VISIBLE_ROWS), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f, cx = getWidth() / 2f;
        float top = cy - itemHeight / 2, bottom = cy + itemHeight / 2;
        canvas.drawLine(0, top, getWidth(), top, dividerPaint);
        canvas.drawLine(0, bottom, getWidth(), bottom, dividerPaint);
        float baseline = -(textPaint.ascent() + textPaint.descent()) / 2;
        int first = (int) Math.floor((offset - cy) / itemHeight), last = (int) Math.ceil((offset + cy) / itemHeight);
        for (int i = Math.max(0, first); i <= Math.min(items.size() - 1, last); i++) {
            float y = cy + i * itemHeight - offset;
            float distance = Math.min(1f, Math.abs(y - cy) / cy);
            textPaint.setColor(Math.abs(y - cy) < itemHeight / 2 ? CENTER_TEXT_COLOR : OUTER_TEXT_COLOR);
            textPaint.setAlpha(Math.round(255 * (1 - 0.7f * distance)));
            canvas.save();
            canvas.scale(1, 1 - 0.4f * distance, cx, y);
            canvas.drawText(items.get(i), cx, y + baseline, textPaint);
            canvas.restore();
        }
    }
}
