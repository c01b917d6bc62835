/*
 * Screen titled "我的话题" (my topics) with a back button and a right-side "席位" action that opens
 * MyTopicSeatActivity. Its body is a SquareListFragment built with the argument "3" and placed in
 * fragment_content.
 */
package com.example.administrator.myapplication.ui;

import android.os.Bundle;
import android.view.View;

import com.example.administrator.myapplication.R;

import foundation.base.activity.BaseActivity;

public class MyCreateTopicListActivity extends BaseActivity {


    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_my_create_topic_list);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBack();
        setTitle("我的话题");
        setRightTitle("席位", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                readyGo(MyTopicSeatActivity.class);
            }
        });
        replaceFragment(R.id.fragment_content, SquareListFragment.getInstance("3"));
    }
}
