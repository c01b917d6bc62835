/*
 * Hosts the theatre home screen. It nests a TheatreFragment in fragment_content, stretches the
 * title_status placeholder to the status bar height and turns the text field into an album search.
 * search() runs from both the keyboard's send/enter action and the search icon, and passes the
 * trimmed query as "title" to SearchTheatreAlbumListActivity. The toolbar icon only posts the
 * "select_count_table" notification, and how the app responds is left to whatever listens for it.
 */
package com.example.administrator.myapplication.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.ui.circle.MineCircleActivity;
import com.example.administrator.myapplication.ui.theatre.SearchTheatreAlbumListActivity;

import foundation.ToastManager;
import foundation.base.fragment.BaseFragment;
import foundation.notification.NotificationCenter;
import foundation.util.UiUtil;
import foundation.widget.editext.ClearableEditText;

import org.droidparts.annotation.inject.InjectView;

public class TheatreHomeFragment extends BaseFragment {


    @InjectView(click = true, id = R.id.img_toolbar)
    private ImageView img_toolbar;
    @InjectView(click = true, id = R.id.title_status)
    private View title_status;
    @InjectView(click = true, id = R.id.img_search)
    private ImageView img_search;

    @InjectView(click = true, id = R.id.iv_add)
    private ImageView ivAdd;

    @InjectView(id = R.id.et_password)
    private ClearableEditText et_password;

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.fragment_home_theatre);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A new TheatreFragment is created on each onActivityCreated call and replaces any
        // fragment already in the container.
        replaceFragment(R.id.fragment_content,new TheatreFragment());
        // The cast requires title_status to sit inside a LinearLayout; any other parent layout
        // would cause a ClassCastException here.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) title_status.getLayoutParams();

        // status bar placeholder takes the status bar height
        linearParams.height = UiUtil.getStatusBarHeight(getContext());

        title_status.setLayoutParams(linearParams);
        title_status.setVisibility(View.VISIBLE);
        et_password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the IME send action or a hardware Enter key. Any other action falls
                // through to return false, so the field keeps its default handling.
                if ((actionId == EditorInfo.IME_ACTION_SEND)
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // soft keyboard actions arrive without a key event
                    if (event == null) {
                        search();
                        return true;
                    }
                    // When a key event is present, only ACTION_DOWN starts a search. ACTION_UP
                    // breaks out and returns false, so one Enter press starts one search, not two.
                    switch (event.getAction()) {
                        case KeyEvent.ACTION_UP:
                            break;
                        case KeyEvent.ACTION_DOWN:
                            search();
                            return true;
                    }
                }
                return false;
            }
        });
    }

    private void search() {
        // An empty or whitespace-only query shows a toast and opens nothing. For example, "  "
        // trims to empty.
        if (TextUtils.isEmpty(et_password.getText().toString().trim())) {
            ToastManager.manager.show("请输入您想找的专辑");
            return;
        }
        Bundle bundle = new Bundle();
        // The text is trimmed again here, so the search screen gets the same value that passed the
        // check.
        bundle.putString("title", et_password.getText().toString().trim());
        readyGo(SearchTheatreAlbumListActivity.class, bundle);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_toolbar:
                // Posts the notification by name only, with no payload.
                NotificationCenter.defaultCenter.postNotification("select_count_table");

                break;
        case R.id.iv_add:
                startActivity(new Intent(getActivity(),MineCircleActivity.class));
                break;
            case R.id.img_search:
                search();
                break;
            default:
                break;
        }
    }
}
