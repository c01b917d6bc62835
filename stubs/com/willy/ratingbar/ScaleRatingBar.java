// Stand-in for the rating bar library's scaling variant, which the registry does not serve: a
// BaseRatingBar whose filled stars pop (scale up and back) when a touch changes the rating.
package com.willy.ratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ScaleRatingBar extends BaseRatingBar {
    public ScaleRatingBar(Context context) {
        super(context);
    }

    public ScaleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onRatingTouched() {
        for (int i = 0; i < getChildCount(); i++) {
            if (!isFilled(i)) continue;
            final View star = getChildAt(i);
            star.animate().scaleX(1.2f).scaleY(1.2f).setDuration(80).withEndAction(new Runnable() {
                @Override
                public void run() {
                    star.animate().scaleX(1f).scaleY(1f).setDuration(80);
                }
            });
        }
    }
}
