/*
 * The constructor builds both buttons in code and hides the view. startAnim shows it and animates
 * each button's translationX from the midpoint to zero; stopAnim puts the translation back to zero
 * and hides it again. The public fields are the only handles on the buttons.
 */
package com.example.administrator.myapplication.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The two round buttons shown after a recording: backLayout (left, discard) and selectLayout
 * (right, use it). startAnim shows them sliding apart from the middle; stopAnim hides them.
 */
public class SendView extends RelativeLayout {
    public RelativeLayout backLayout;
    public RelativeLayout selectLayout;

    public SendView(Context context) {
        this(context, null);
    }

    public SendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        backLayout = button(context, "重拍", Color.WHITE, Color.parseColor("#333333"), ALIGN_PARENT_LEFT);
        selectLayout = button(context, "确定", Color.parseColor("#F25C62"), Color.WHITE, ALIGN_PARENT_RIGHT);
        // Hidden until startAnim.
        setVisibility(GONE);
    }

    private RelativeLayout button(Context context, String text, int background, int textColor, int align) {
        // 70 dp and 40 dp, converted with the view's density and truncated: at density 3 that is
        // 210 px and 120 px.
        int size = (int) (70 * getResources().getDisplayMetrics().density);
        int margin = (int) (40 * getResources().getDisplayMetrics().density);
        RelativeLayout layout = new RelativeLayout(context);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(background);
        layout.setBackground(circle);
        TextView label = new TextView(context);
        label.setText(text);
        label.setTextColor(textColor);
        label.setGravity(Gravity.CENTER);
        // The label fills the circle, so its centred text sits in the middle of it.
        layout.addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LayoutParams params = new LayoutParams(size, size);
        // align is ALIGN_PARENT_LEFT or ALIGN_PARENT_RIGHT, putting the buttons at opposite ends;
        // with both margins set, each keeps 40 dp from its edge.
        params.addRule(align);
        params.addRule(CENTER_VERTICAL);
        params.leftMargin = margin;
        params.rightMargin = margin;
        addView(layout, params);
        return layout;
    }

    public void startAnim() {
        setVisibility(VISIBLE);
        // Both start at the middle between them and move out to their places.
        float shift = (selectLayout.getLeft() - backLayout.getLeft()) / 2f;
        // Example: lefts of 120 and 600 give a shift of 240, so back starts at 120 + 240 = 360 and
        // select at 600 - 240 = 360, the same spot.
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(backLayout, "translationX", shift, 0),
                ObjectAnimator.ofFloat(selectLayout, "translationX", -shift, 0));
        // Both animations run together for 250 ms.
        set.setDuration(250).start();
    }

    public void stopAnim() {
        // Zero translation is the buttons' laid-out place, the same place startAnim ends at.
        backLayout.setTranslationX(0);
        selectLayout.setTranslationX(0);
        setVisibility(GONE);
    }
}
