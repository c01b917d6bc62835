/*
 * Turns a checked flag into the state_checked drawable state: setChecked refreshes the state, and
 * onCreateDrawableState adds the flag when it is set.
 */
package foundation.widget.tag;

import android.content.Context;
import android.widget.Checkable;
import android.widget.FrameLayout;

/**
 * Holder of one tag in a TagFlowLayout. Its checked state reaches the tag view as
 * state_checked, so a selector drawable on the tag shows the selection.
 */
public class TagView extends FrameLayout implements Checkable {

    private static final int[] CHECKED_STATE = {android.R.attr.state_checked};
    private boolean checked;

    public TagView(Context context) {
        super(context);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved, since mergeDrawableStates writes into the array's free
        // space.
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (checked) mergeDrawableStates(state, CHECKED_STATE);
        return state;
    }

    @Override
    public void setChecked(boolean checked) {
        // An unchanged value skips the refresh.
        if (this.checked != checked) {
            this.checked = checked;
            // refreshDrawableState runs onCreateDrawableState again and passes the change to
            // children that duplicate their parent's state.
            refreshDrawableState();
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
