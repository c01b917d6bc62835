// Stand-in for the expandable text view library, which the registry does not serve: a TextView
// that shows at most a few lines (ellipsized) and expands to the full text on tap, collapsing on
// the next tap. android:maxLines in a layout sets the collapsed line count (default 3).
package cn.carbs.android.expandabletextview.library;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

public class ExpandableTextView extends AppCompatTextView {
    private int collapsedLines = 3;
    private boolean expanded;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int max = getMaxLines();
        if (max > 0 && max < Integer.MAX_VALUE) collapsedLines = max;
        setEllipsize(TextUtils.TruncateAt.END);
        setMaxLines(collapsedLines);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    public void toggle() {
        expanded = !expanded;
        setMaxLines(expanded ? Integer.MAX_VALUE : collapsedLines);
    }
}
