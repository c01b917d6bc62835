/*
 * Builds a title bar in code from three children of a RelativeLayout: a left row (icon and text)
 * at the left edge, a title centred in the parent and a right row (text and icon) at the right
 * edge. A click on the left row always forwards to the backListener field, so showBack,
 * registerBack and setLeftImageBar change the action by replacing that field, never the row's own
 * listener. The right row's listener is set directly by setRightTitle and setRightImage. Sizes go
 * through dp(), text sizes are in sp.
 */
package foundation.widget.layout;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.library.R;

/**
 * Title bar of the base screens: a back/left item, a centred title and a right item (text and/or
 * image). Items stay hidden until something is set on them.
 */
public class NavigationBar extends RelativeLayout {

    private final LinearLayout leftLayout;
    private final ImageView leftImage;
    private final TextView leftText;
    private final TextView titleView;
    private final LinearLayout rightLayout;
    private final TextView rightText;
    private final ImageView rightImage;
    /**
     * Target of every tap on the left row; null makes the tap do nothing.
     */
    private OnClickListener backListener;

    public NavigationBar(Context context) {
        this(context, null);
    }

    public NavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        // 12dp horizontal padding for both side rows.
        int pad = dp(12);

        // The back arrow is set by default, but the whole row starts hidden until a show method is
        // called.
        leftLayout = row(context, pad);
        leftImage = new ImageView(context);
        leftImage.setImageResource(R.mipmap.icon_back);
        leftText = text(context, 15, getResources().getColor(R.color.color_333333));
        leftLayout.addView(leftImage, new LinearLayout.LayoutParams(dp(22), dp(22)));
        leftLayout.addView(leftText);
        leftLayout.setVisibility(GONE);
        // Forwarding through the field lets later calls change the action without touching this
        // listener.
        leftLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backListener != null) backListener.onClick(v);
            }
        });
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_LEFT);
        addView(leftLayout, lp);

        titleView = text(context, 17, getResources().getColor(R.color.black));
        // Caps the title at three fifths of the screen width, so a long title ends in an ellipsis:
        // 648px on a 1080px wide screen.
        titleView.setMaxWidth(getResources().getDisplayMetrics().widthPixels * 3 / 5);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(titleView, lp);

        rightLayout = row(context, pad);
        rightText = text(context, 15, getResources().getColor(R.color.color_333333));
        rightImage = new ImageView(context);
        rightText.setVisibility(GONE);
        // Both right children start hidden, so the right row is present but empty until something
        // is set.
        rightImage.setVisibility(GONE);
        rightLayout.addView(rightText);
        rightLayout.addView(rightImage, new LinearLayout.LayoutParams(dp(22), dp(22)));
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_RIGHT);
        addView(rightLayout, lp);
    }

    /**
     * Horizontal row with children centred vertically and side padding only.
     */
    private LinearLayout row(Context context, int pad) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(pad, 0, pad, 0);
        return layout;
    }

    /**
     * Single-line text that ends in an ellipsis when too long.
     */
    private TextView text(Context context, int sp, int color) {
        TextView tv = new TextView(context);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(color);
        tv.setSingleLine(true);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        return tv;
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Height of the system status bar in pixels, 0 when the system does not say. */
    public static int getStatusBarHeight(Context context) {
        // Looks the platform's status_bar_height dimension up by name; getIdentifier returns 0
        // when none exists.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public TextView getTitleView() {
        return titleView;
    }

    /** Shows the back arrow; taps go to the listener given here or through registerBack. */
    public void showBack(OnClickListener listener) {
        // Resets the arrow image and clears the left text, undoing what setLeftImageBar may have
        // set.
        leftImage.setImageResource(R.mipmap.icon_back);
        leftImage.setVisibility(VISIBLE);
        leftText.setText("");
        leftLayout.setVisibility(VISIBLE);
        // A listener already set by registerBack or setLeftImageBar is kept; the one passed here
        // applies only when none is set.
        if (backListener == null) backListener = listener;
    }

    /** Replaces what a tap on the back item does. */
    public void registerBack(OnClickListener listener) {
        // Replaces the listener unconditionally, unlike showBack.
        backListener = listener;
        leftLayout.setVisibility(VISIBLE);
    }

    public void setLeftImageBar(String text, int resId, OnClickListener listener) {
        leftText.setText(text);
        // 0 means no image: the icon is hidden and only the text shows.
        if (resId != 0) {
            leftImage.setImageResource(resId);
            leftImage.setVisibility(VISIBLE);
        } else {
            leftImage.setVisibility(GONE);
        }
        leftLayout.setVisibility(VISIBLE);
        // Replaces any back listener, including one from registerBack.
        backListener = listener;
    }

    public void setRightTitle(String text, OnClickListener listener) {
        rightText.setText(text);
        // Empty or null text hides the text but leaves the image as it is.
        rightText.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        // Replaces any earlier right listener; a null one also makes the row unclickable.
        rightLayout.setOnClickListener(listener);
        rightLayout.setClickable(listener != null);
    }

    public void setRightTitleColor(int color) {
        rightText.setTextColor(color);
    }

    public void setRightImage(int resId, OnClickListener listener) {
        if (resId != 0) {
            rightImage.setImageResource(resId);
            rightImage.setVisibility(VISIBLE);
        } else {
            rightImage.setVisibility(GONE);
        }
        // A null listener keeps the row's current listener, unlike setRightTitle.
        if (listener != null) rightLayout.setOnClickListener(listener);
    }

    public void setRightImageBar(String text, int resId, OnClickListener listener) {
        // Both parts get the same listener; setRightImage sets it again when it is non-null.
        setRightTitle(text, listener);
        setRightImage(resId, listener);
    }

    public ImageView getRightImage() {
        return rightImage;
    }
}
