/*
 * Shows another user's home page: the base activity inflates the layout, then onCreate places a
 * new OtherHomePageDynamicFragment into the fragment_content container.
 */
package com.example.administrator.myapplication.ui;

import android.os.Bundle;
import android.view.View;

import com.example.administrator.myapplication.R;

import foundation.base.activity.BaseActivity;

/**
 * 其他用户首页
 */
public class HomePageActivity extends BaseActivity {

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_home_page);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        replaceFragment(R.id.fragment_content,new OtherHomePageDynamicFragment());
    }
}
