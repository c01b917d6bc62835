/*
 * Works out where a popup window goes relative to the view it belongs to, from the anchor's screen
 * position and the content's measured size.
 */
package foundation.util;

import android.view.View;

/** Placement of popups next to the view they belong to. */
public class PopupWindowUtil {

    /**
     * Screen position for a popup showing contentView by anchorView, for showAtLocation with
     * Gravity.TOP | Gravity.START: right-aligned to the screen, below the anchor, or above it when
     * there is not enough room below.
     */
    public static int[] calculatePopWindowPos(View anchorView, View contentView) {
        int[] anchorLoc = new int[2];
        anchorView.getLocationOnScreen(anchorLoc);
        int anchorHeight = anchorView.getHeight();
        int screenHeight = ScreenUtils.getScreenHeight(anchorView.getContext());
        int screenWidth = ScreenUtils.getScreenWidth(anchorView.getContext());
        // Unspecified specs let the content take its natural size, since it has not been laid out
        // yet.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int windowHeight = contentView.getMeasuredHeight();
        int windowWidth = contentView.getMeasuredWidth();
        // For example, a screen height of 1920 with an anchor at y 1700 that is 100 tall leaves
        // 120 below; a popup 300 tall therefore goes above, at y 1400.
        boolean showUp = screenHeight - anchorLoc[1] - anchorHeight < windowHeight;
        int[] pos = new int[2];
        // This x puts the popup's right edge at the screen's right edge.
        pos[0] = screenWidth - windowWidth;
        pos[1] = showUp ? anchorLoc[1] - windowHeight : anchorLoc[1] + anchorHeight;
        return pos;
    }
}
