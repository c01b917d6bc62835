/*
 * Keeps a clear icon in the right compound-drawable slot in step with focus and text: every focus
 * or text change calls updateClearIcon, which puts the icon in or takes it out. Touch handling
 * treats an ACTION_UP inside the icon's horizontal span as a clear instead of a normal touch. init
 * picks the icon once, from the XML right drawable or a platform close icon.
 */
package foundation.widget.editext;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * EditText with a clear button at its right end, shown while it has focus and holds text. Tapping
 * the button empties the field. A drawableRight given in XML is used as the button.
 */
public class ClearableEditText extends AppCompatEditText {

    /**
     * Held here because the right slot itself is emptied while the icon is hidden.
     */
    private Drawable clearDrawable;

    public ClearableEditText(Context context) {
        super(context);
        init();
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Index 2 of the compound drawables is the right one (left, top, right, bottom).
        Drawable right = getCompoundDrawables()[2];
        clearDrawable = right != null ? right
                : ContextCompat.getDrawable(getContext(), android.R.drawable.ic_menu_close_clear_cancel);
        if (right == null) {
            // The fallback icon has no bounds, and setCompoundDrawables uses bounds as given, so
            // it becomes a square 1.2 times the text size: 40px text gives 48px.
            int size = (int) (getTextSize() * 1.2f);
            clearDrawable.setBounds(0, 0, size, size);
        }
        updateClearIcon();
    }

    private void updateClearIcon() {
        if (clearDrawable == null) return;
        boolean show = hasFocus() && getText() != null && getText().length() > 0;
        Drawable[] d = getCompoundDrawables();
        // setCompoundDrawables runs only when visibility actually changes, and the other three
        // slots are kept.
        if ((d[2] != null) != show) setCompoundDrawables(d[0], d[1], show ? clearDrawable : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A tap counts as a clear when it lands within the icon's width of the right padding edge:
        // width 600, padding 20 and icon 48 give x >= 532.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - clearDrawable.getBounds().width()) {
            // Emptying the text triggers onTextChanged, which hides the icon again.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // Focus state is updated by super first, so updateClearIcon reads the new value.
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClearIcon();
    }
}
