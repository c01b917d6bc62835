/*
 * Lets a user pick interest tags after login from a single flow layout that shows every tag. The
 * list is fetched once at start; items with getIs_use() == 1 are copied into addList, which backs
 * addTagAdapter. Each tap reads the tapped tag's checked state and sends "1" when it is checked or
 * "0" when it is not, with no refetch afterwards. Both buttons close the screen, and onDestroy
 * opens MainActivity and posts "home_fragment".
 */
package com.example.administrator.myapplication.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.bean.InterestBean;
import com.example.administrator.myapplication.model.UserModel;

import foundation.base.activity.BaseActivity;
import foundation.callback.ICallback1;
import foundation.notification.NotificationCenter;
import foundation.util.JSONUtils;
import foundation.widget.tag.FlowLayout;
import foundation.widget.tag.TagAdapter;
import foundation.widget.tag.TagFlowLayout;
import foundation.widget.tag.TagView;

import java.util.ArrayList;
import java.util.List;

import org.droidparts.annotation.inject.InjectView;

/**
 * 兴趣标签
 */
public class LoginInterestLabelActivity extends BaseActivity {
    @InjectView(id = R.id.create_topic, click = true)
    private TextView create_topic;
    @InjectView(id = R.id.select_tag_layout)
    private TagFlowLayout select_tag_layout;
    @InjectView(click = true, id = R.id.tv_tg)
    private TextView tv_tg;
    private List<String> relustList = new ArrayList<>();
    private TagAdapter<InterestBean.DataBean> addTagAdapter;
    private List<InterestBean.DataBean> addList = new ArrayList<>();
    /**
     * Holds the last fetched response; initView and the tap handler both read its data list by
     * position, so it must be set before initView runs.
     */
    private InterestBean interestBean;


    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_login_interest_label);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAddListView();//初始化列表

        setInterest();//获取兴趣标签
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Skip (tv_tg) and create_topic both only finish(); the move to MainActivity happens
            // in onDestroy.
            case R.id.tv_tg:
            case R.id.create_topic:
                finish();
                break;
        }
    }

    private void setInterest() {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi value) {
                // Returns early when isDestroy is set, so no views are updated after the activity
                // is torn down.
                if (isDestroy) return;
                hideLoading();
                if (ApiHelper.filterError(value)) {
                    // Kept in a field rather than a local because initView and the tap listener
                    // read it later.
                    interestBean = JSONUtils.getObject(value.responseData, InterestBean.class);
                    if (interestBean == null || interestBean.getData() == null || interestBean.getData().size() == 0)
                        return;
                    // Runs before the loop and removes nothing, so the layout gets the full list,
                    // in-use tags included.
                    initView();
                    for (int i = 0; i < interestBean.getData().size(); i++) {
                        if (interestBean.getData().get(i).getIs_use() == 1) {
                            addList.add(interestBean.getData().get(i));
                            relustList.add(interestBean.getData().get(i).getTitle());
                            addTagAdapter.notifyDataChanged();
                        }
                    }
                }
            }
        });
        userModel.getInterest();
    }

    /**
     * 初始化列表
     */
    private void setAddListView() {
        //已添加的标签
        addTagAdapter = new TagAdapter<InterestBean.DataBean>(addList) {
            @Override
            public View getView(FlowLayout parent, int position, InterestBean.DataBean s) {
                TextView tv = (TextView) inflateContentView(R.layout.tv_interest_lable);
                tv.setText(s.getTitle());
                return tv;
            }
        };
    }


    private void initView() {
        //初始化所有可选的数据
        TagAdapter<InterestBean.DataBean> tagAdapter = new TagAdapter<InterestBean.DataBean>(interestBean.getData()) {
            @Override
            public View getView(FlowLayout parent, int position, InterestBean.DataBean dataBean) {
                TextView tv = (TextView) inflateContentView(R.layout.tv_login_add_yx);
                tv.setText(dataBean.getTitle());
                return tv;
            }
        };
        select_tag_layout.setAdapter(tagAdapter);
        select_tag_layout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                //利用这个来获取选中的状态
                TagView tagView = (TagView) view;
                addTagAdapter.notifyDataChanged();
                // A checked TagView sends "1" (add) and an unchecked one sends "0" (remove) for
                // the tag at the same position in interestBean's data.
                if (tagView.isChecked()) {//当前选中
                    setInterest(interestBean.getData().get(position).getId(), "1");
                } else {//当前未选中
                    setInterest(interestBean.getData().get(position).getId(), "0");
                }
                return false;
            }
        });
    }


    /**
     * 添加/删除 兴趣标签
     *
     * @param interest
     * @param select
     */
    private void setInterest(String interest, String select) {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi value) {
                if (isDestroy) return;
                hideLoading();
                // The result is not used; local lists and views stay as they were after a save.
                ApiHelper.filterError(value);
            }
        });
        userModel.setInterest(interest, select);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Placed in onDestroy, so any exit that destroys this activity, including back, opens
        // MainActivity and notifies "home_fragment" observers.
        readyGoThenKill(MainActivity.class);
        NotificationCenter.defaultCenter.postNotification("home_fragment");
    }
}
