/*
 * Lets the user manage interest tags in two flow layouts: tags already in use at the top
 * (tag_layout) and the remaining selectable ones below (select_tag_layout). onCreate builds the
 * in-use adapter first and then requests the full tag list. The response is split on getIs_use()
 * == 1: in-use items go into addList, and initView strips them from the server list that backs the
 * selectable adapter. A tap in either layout sends an add ("1") or remove ("0") request, and each
 * successful change clears both lists and fetches everything again. Leaving the screen posts
 * "home_fragment".
 */
package com.example.administrator.myapplication.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.bean.HomePageUserBean;
import com.example.administrator.myapplication.bean.InterestBean;
import com.example.administrator.myapplication.model.UserModel;

import foundation.base.activity.BaseActivity;
import foundation.callback.ICallback1;
import foundation.notification.NotificationCenter;
import foundation.util.JSONUtils;
import foundation.widget.tag.FlowLayout;
import foundation.widget.tag.TagAdapter;
import foundation.widget.tag.TagFlowLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.droidparts.annotation.inject.InjectView;

/**
 * 兴趣标签
 */
public class InterestLabelActivity extends BaseActivity {
    @InjectView(id = R.id.tag_layout, click = false)
    private TagFlowLayout tag_layout;
    @InjectView(id = R.id.create_topic, click = true)
    private TextView create_topic;
    @InjectView(id = R.id.select_tag_layout, click = false)
    private TagFlowLayout select_tag_layout;
    /**
     * Titles kept in the same order as addList; the remove handler deletes the same index from
     * both lists, so the two must stay aligned.
     */
    private List<String> relustList = new ArrayList<>();
    private TagAdapter<InterestBean.DataBean> tagAdapter;//可选标签的adapter
    private TagAdapter<InterestBean.DataBean> addTagAdapter;//已添加的标签的adapter
    private HomePageUserBean userBean;
    private List<InterestBean.DataBean> addList = new ArrayList<>();//已添加的标签
    /**
     * After initView this is the server's own data list with the in-use entries removed;
     * tagAdapter reads it, and the select handler indexes into it by tap position.
     */
    private List<InterestBean.DataBean> oldData;  //可选标签


    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_interest_label);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBack();
        setTitle("兴趣标签");
        // The fetch callback calls addTagAdapter.notifyDataChanged(), so the adapter is created
        // before setInterest() starts the request.
        setAddListView();//初始化已添加标签列表
        setInterest();//获取兴趣标签

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.create_topic:
                finish();
                break;
        }
    }

    private void setInterest() {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi value) {
                // Returns early when isDestroy is set, so views are not touched after the activity
                // is torn down.
                if (isDestroy) return;
                hideLoading();
                if (ApiHelper.filterError(value)) {
                    InterestBean interestBean = JSONUtils.getObject(value.responseData, InterestBean.class);
                    // An unparsable, data-less or empty response returns here without calling
                    // initView, so the selectable layout is not rebuilt.
                    if (interestBean == null || interestBean.getData() == null || interestBean.getData().size() == 0)
                        return;
                    // For data [A(is_use 1), B(0), C(1)], addList becomes [A, C] and relustList
                    // their titles, while B is left for the selectable list.
                    for (int i = 0; i < interestBean.getData().size(); i++) {
                        if (interestBean.getData().get(i).getIs_use() == 1) {
                            addList.add(interestBean.getData().get(i));
                            relustList.add(interestBean.getData().get(i).getTitle());
                        }
                    }
                    addTagAdapter.notifyDataChanged();
                    // Called after the loop because initView removes the in-use items from this
                    // bean's list in place; run earlier, the loop would find none of them.
                    initView(interestBean);
                }
            }
        });
        userModel.getInterest();
    }

    /**
     * 初始化已添加标签以及点击事件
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
        //已添加标签的点击事件
        tag_layout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The id is read before the removal, while position still points at the tapped
                // item; the list is then trimmed at once, and the success callback refetches from
                // the server.
                setInterest(addList.get(position).getId(), "0");  //移除标签 is_interest="0"
                addList.remove(position);  //移除已添加的标签
                relustList.remove(position);

                addTagAdapter.notifyDataChanged();   //刷新已添加标签的列表
                return false;

            }
        });
        tag_layout.setAdapter(addTagAdapter);
    }

    /**
     * 初始化可选标签
     *
     * @param interestBean
     */
    private void initView(InterestBean interestBean) {
        // oldData is the same list object as interestBean.getData(), so the removals below change
        // the bean's list; Iterator.remove is used because removing inside a for-each loop throws
        // ConcurrentModificationException.
        oldData = interestBean.getData();
        Iterator<InterestBean.DataBean> iterator = oldData.iterator();
        while (iterator.hasNext()) {
            InterestBean.DataBean dataBean = iterator.next();
            if (dataBean.getIs_use() == 1) {
                iterator.remove();
            }
        }

        //初始化可选标签
        tagAdapter = new TagAdapter<InterestBean.DataBean>(oldData) {
            @Override
            public View getView(FlowLayout parent, int position, InterestBean.DataBean dataBean) {
                TextView tv = (TextView) inflateContentView(R.layout.tv_add_yx);
                tv.setText(dataBean.getTitle());
                return tv;

            }
        };
        //可选标签的点击事件
        select_tag_layout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Only sends the add request; nothing moves locally, and the tag appears in the
                // top list after the success callback refetches.
                setInterest(oldData.get(position).getId(), "1");  //增加标签 is_interest="1"
                addTagAdapter.notifyDataChanged();  //刷新已添加标签的列表
                return false;
            }
        });
        select_tag_layout.setAdapter(tagAdapter);
    }


    /**
     * 添加/删除兴趣标签
     * is_interest 之前是否使用:1没使用过，0使用过
     *
     * @param id
     * @param is_interest
     */
    private void setInterest(String id, String is_interest) {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi value) {
                if (isDestroy) return;
                hideLoading();
                if (ApiHelper.filterError(value)) {
                    // Both lists are emptied before the refetch because the fetch callback appends
                    // to addList and would otherwise duplicate entries; oldData is replaced by the
                    // new response's list in initView.
                    oldData.clear();//清空两个列表，再次任获取列表
                    addList.clear();
                    setInterest();
                }
            }
        });
        userModel.setInterest(id, is_interest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        addList.clear();
        // Posted once this screen is destroyed so observers registered under "home_fragment" are
        // notified of the tag changes.
        NotificationCenter.defaultCenter.postNotification("home_fragment");
    }
}
