/*
 * Shows a full-screen popup anchored to the bottom of the screen, holding a wheel picker of
 * strings with cancel and confirm buttons. It reports the confirmed string and its position to a
 * registered listener. showPopuW inflates a fresh layout and resets the selection on every call.
 * The wheel updates index through onItemSelected, and onClick reads it when confirm is tapped. The
 * constructor casts the context to Activity, so callers must pass one.
 */
package com.example.administrator.myapplication.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.example.administrator.myapplication.R;
import com.weigan.loopview.LoopView;
import com.weigan.loopview.OnItemSelectedListener;

import java.util.List;

/**
 * 选择弹出框
 */

public class CheckPopuEngin implements View.OnClickListener, OnItemSelectedListener {

    /**
     * Null until the first successful showPopuW. Later calls reuse this window.
     */
    public PopupWindow pw;
    private List<String> mList;
    private final Activity mContext;
    /**
     * Last wheel position. It is reset to 0 on each show so it matches the wheel's initial
     * position.
     */
    private int index = 0;
    private OnClickListener listener;

    public CheckPopuEngin(Context context) {
        this.mContext = (Activity) context;
    }

    public void setOnListener(OnClickListener listener) {
        this.listener = listener;
    }

    public PopupWindow showPopuW(List<String> list) {
        // A null or empty list shows nothing and leaves the previous list and selection in place.
        if (list == null || list.size() == 0) {
            return null;
        }
        this.mList = list;
        this.index = 0;

        View mHomeView = View.inflate(mContext, R.layout.pop_question, null);
        AppCompatTextView tv_cancel = (AppCompatTextView) mHomeView.findViewById(R.id.tv_cancel);
        AppCompatTextView tv_confirm = (AppCompatTextView) mHomeView.findViewById(R.id.tv_confirm);
        LoopView lp_view = (LoopView) mHomeView.findViewById(R.id.lp_view);
        lp_view.setDividerColor(Color.parseColor("#ffffff"));
//设置原始数据
        lp_view.setListener(this);
        lp_view.setItems(mList);
//设置初始位置
        lp_view.setInitPosition(0);


        //设置监听
        tv_cancel.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);

        // The window is created on the first call only. Later calls reuse it with the new view.
        if (pw == null) {
            pw = new PopupWindow(mHomeView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, true);
            pw.setClippingEnabled(false);
            // A non-null background lets the focusable popup be dismissed by outside touches and
            // the back key on older platform versions.
            pw.setBackgroundDrawable(new BitmapDrawable());
            pw.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            pw.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } else {
            pw.setContentView(mHomeView);
        }

        Rect r = new Rect();
        mContext.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
//获取当前window的高度
        int winHeight = mContext.getWindow().getDecorView().getHeight();
        if (!pw.isShowing()) {
            // The y offset lifts the popup above anything covering the bottom of the window. For
            // example, a decor height of 1920 and a visible bottom of 1800 give an offset of 120.
            // If the popup is already showing, only its content was swapped above.
            pw.showAtLocation((View) mContext.getWindow().getDecorView().findViewById(android.R.id.content), Gravity.BOTTOM, 0, winHeight - r.bottom);
        }
        return pw;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                // Cancel closes the popup without calling the listener.
                pw.dismiss();
                break;
            case R.id.tv_confirm:
                if (listener != null) {
                    // index holds the wheel's last reported position, or 0 if the wheel was never
                    // moved.
                    listener.onDataListener(mList.get(index), index);
                }
                pw.dismiss();
                break;
        }
    }

    @Override
    public void onItemSelected(int index) {
        // Called by the LoopView each time the wheel settles on an item.
        this.index = index;
    }

    /**
     * Receives the confirmed item text and its position in the list passed to showPopuW.
     */
    public interface OnClickListener {
        void onDataListener(String data, int index);
    }
}
