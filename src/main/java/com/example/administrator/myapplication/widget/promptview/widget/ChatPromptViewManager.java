/*
 * The base PromptViewManager receives the activity and a Location. createView builds the strip in
 * code, one TextView per entry of ITEMS, and wires each click to listener.onItemClick with that
 * entry's index.
 */
package com.example.administrator.myapplication.widget.promptview.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Menu for a chat message: a dark rounded strip of the items 撤回, 删除, 复制, 多选 (indexes 0 to 3,
 * the order DirectMessageListActivity handles them in). Received messages get it at the top left,
 * or where the given Location says.
 */
public class ChatPromptViewManager extends PromptViewHelper.PromptViewManager {
    private static final String[] ITEMS = {"撤回", "删除", "复制", "多选"};

    public ChatPromptViewManager(Activity activity) {
        this(activity, Location.TOP_LEFT);
    }

    public ChatPromptViewManager(Activity activity, Location location) {
        super(activity, location);
    }

    @Override
    public View createView(final PromptViewHelper.OnItemClickListener listener) {
        // Sizes below are dp values times density, truncated: at density 3, 12 and 8 give 36 px
        // and 24 px of padding, and 6 gives an 18 px corner.
        float density = activity.getResources().getDisplayMetrics().density;
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xE6333333);
        background.setCornerRadius(6 * density);
        layout.setBackground(background);
        int padH = (int) (12 * density);
        int padV = (int) (8 * density);
        for (int i = 0; i < ITEMS.length; i++) {
            TextView item = new TextView(activity);
            item.setText(ITEMS[i]);
            item.setTextColor(Color.WHITE);
            // The one-argument setTextSize is in sp, so 14 follows the user's font scale.
            item.setTextSize(14);
            item.setGravity(Gravity.CENTER);
            item.setPadding(padH, padV, padH, padV);
            // Copied into a final local, because the anonymous listener cannot capture the loop
            // variable, which keeps changing.
            final int position = i;
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Indexes follow the order of ITEMS, so reordering the array changes what each
                    // index means to the listener.
                    listener.onItemClick(position);
                }
            });
            // Items go left to right in ITEMS order, each as wide as its text.
            layout.addView(item);
        }
        return layout;
    }
}
