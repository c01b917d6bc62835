/*
 * Lists the circles a user created and joined, one page (kPage) per request to
 * getHomePageCircleList, for the optional "id" extra. The two groups are flattened into one list,
 * and two flags on each item drive the group headers drawn in BindViewHolder. A "MY_CIRCLE_LIST"
 * notification, registered in onCreate and removed in onDestroy, resets kPage to 1 and reloads.
 * Tapping an item records a view with addCircleView and opens MineClassActivity with the circle
 * id. Both the toolbar back button and the hardware back key go to MainActivity with action
 * "person" instead of simply closing.
 */
package com.example.administrator.myapplication.ui.circle;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.AppContext;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.bean.OtherCircleBean;
import com.example.administrator.myapplication.model.UserModel;
import com.example.administrator.myapplication.ui.MainActivity;

import foundation.base.activity.refresh.RefreshRecyclerViewActivity;
import foundation.callback.ICallback1;
import foundation.imageloder.GlideImageLoader;
import foundation.notification.NotificationCenter;
import foundation.notification.NotificationListener;
import foundation.util.JSONUtils;
import foundation.widget.recyclerView.adapter.BaseRecyclerViewAdapter;
import foundation.widget.recyclerView.viewholder.RecycleviewViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.droidparts.annotation.inject.InjectBundleExtra;

public class MineCircleActivity extends RefreshRecyclerViewActivity<OtherCircleBean.CreateCommunityBean> implements NotificationListener {

    /**
     * May be absent, in which case null is passed straight to getHomePageCircleList.
     */
    @InjectBundleExtra(key = "id", optional = true)
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBack();
        // Replaces the default back behaviour with the same navigation as onBackPressed.
        _navBar.registerBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("action", "person");
                readyGoThenKill(MainActivity.class, bundle);
            }
        });
        // getUserInfo() is dereferenced directly, so stored user info must exist here. Users with
        // the "children" identity get a different title and no "create" button.
        if ("children".equals(AppContext.getInstance().getAppPref().getUserInfo().getUser_identity())) {
            setTitle("我的班级", R.color.color_333333);

        } else {
            setTitle("我的圈子", R.color.color_333333);
            setRightTitle("创建", R.color.color_333333);
        }

        _adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View covertView, int position, Object data) {
                final OtherCircleBean.CreateCommunityBean dataBean = (OtherCircleBean.CreateCommunityBean) data;

                // The response to addCircleView is ignored, and navigation happens at once without
                // waiting for it.
                UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                    @Override
                    public void callback(BaseRestApi baseRestApi) {
                        if (isDestroy) {
                            return;
                        }


                    }
                });

                userModel.addCircleView(dataBean.getId());

                Bundle bundle = new Bundle();
                bundle.putString("id", dataBean.getId());
                readyGo(MineClassActivity.class, bundle);
            }
        });


        NotificationCenter.defaultCenter.addListener("MY_CIRCLE_LIST", this);


    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Loads page kPage and rebuilds the list from the created group followed by the joined group.
     * flag is true for created circles and false for joined ones, and flagtype is true only at
     * index 0 of each group. For example, two created and one joined give (true,true),
     * (true,false), (false,true). A null bean or null groups yield a shorter or empty list that is
     * still passed to setListData.
     */
    public void getSearchResult() {


        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {

                if (isDestroy) {
                    return;
                }
                // Refresh, load-more and loading indicators all stop before the result is checked.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                hideLoading();

                if (ApiHelper.filterError(baseRestApi)) {


                    OtherCircleBean bean = JSONUtils.getObject(baseRestApi.responseData, OtherCircleBean.class);

                    ArrayList<OtherCircleBean.CreateCommunityBean> list = new ArrayList<>();
                    if (bean != null) {

                        if (bean.getCreate_community() != null) {
                            for (int i = 0; i < bean.getCreate_community().size(); i++) {


                                OtherCircleBean.CreateCommunityBean createCommunityBean = (OtherCircleBean.CreateCommunityBean) bean.getCreate_community().get(i);

                                // 第一项显示分组标题
                                if (i == 0) {
                                    createCommunityBean.setFlag(true);
                                    createCommunityBean.setFlagtype(true);
                                } else {
                                    createCommunityBean.setFlag(true);
                                    createCommunityBean.setFlagtype(false);
                                }
                                list.add(createCommunityBean);

                            }
                        }

                        if (bean.getJoin_community() != null) {

                            for (int i = 0; i < bean.getJoin_community().size(); i++) {

                                OtherCircleBean.CreateCommunityBean createCommunityBean =
                                        (OtherCircleBean.CreateCommunityBean) bean.getJoin_community().get(i);
                                if (i == 0) {
                                    createCommunityBean.setFlag(false);
                                    createCommunityBean.setFlagtype(true);
                                } else {
                                    createCommunityBean.setFlag(false);
                                    createCommunityBean.setFlagtype(false);
                                }
                                list.add(createCommunityBean);

                            }
                        }

                    }

                    setListData(list);

                }

            }
        });

        // The page number is sent as a decimal string.
        userModel.getHomePageCircleList(id, kPage + "");
    }


    @Override
    public void loadListData() {
        getSearchResult();

    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(int viewType) {
        return new RecycleviewViewHolder(inflateContentView(R.layout.item_mine_circle));
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder holder, int position, int viewType, Object data) {

        RecycleviewViewHolder viewHolder = (RecycleviewViewHolder) holder;
        OtherCircleBean.CreateCommunityBean dataBean = (OtherCircleBean.CreateCommunityBean) data;

        ImageView iv_head = (ImageView) viewHolder.findViewById(R.id.iv_head);
        ImageView iv_picture = (ImageView) viewHolder.findViewById(R.id.iv_picture);

        // The cover is loaded only when dynamic info exists. The picture view is then hidden
        // unless that cover is non-empty.
        if (dataBean.getDynamic_info() != null) {
            GlideImageLoader.create(iv_picture).loadRoundImage(dataBean.getDynamic_info().getCover(), R.drawable.bg_release_video);
        }

        if (dataBean.getDynamic_info() == null || TextUtils.isEmpty(dataBean.getDynamic_info().getCover())) {
            iv_picture.setVisibility(View.GONE);
        } else {
            iv_picture.setVisibility(View.VISIBLE);
        }
        GlideImageLoader.create(iv_head).loadCircleImage(dataBean.getCover());

        // The creator line is set only when dynamic info exists.
        if (dataBean.getDynamic_info() != null) {

            viewHolder.setText(R.id.tv_name_time, "创建人：" + dataBean.getDynamic_info().getNickname());

        }

        viewHolder.setText(R.id.tv_title, dataBean.getTitle());
        // Line breaks in the intro are replaced with "<br />" before the text is set.
        viewHolder.setText(R.id.tv_title_data, dataBean.getIntro().replace("\n", "<br />"));
        viewHolder.setText(R.id.add_time, dataBean.getAdd_time());


        // flag picks the label, created or joined, and flagtype decides whether the header shows.
        // So the first joined item (false,true) shows the joined header, and a second created item
        // (true,false) shows none.
        if (dataBean.isFlag()) {

            if (dataBean.isFlagtype()) {

                viewHolder.setText(R.id.tv_type, "我创建的圈子");
                viewHolder.setVisible(R.id.tv_type, true);

            } else {
                viewHolder.setVisible(R.id.tv_type, false);
            }

        } else {

            if (dataBean.isFlagtype()) {

                viewHolder.setText(R.id.tv_type, "我加入的圈子");
                viewHolder.setVisible(R.id.tv_type, true);

            } else {
                viewHolder.setVisible(R.id.tv_type, false);

            }

        }

        // For "children" users the group header is always hidden, overriding the choice above.
        if ("children".equals(AppContext.getInstance().getAppPref().getUserInfo().getUser_identity())) {
            viewHolder.setVisible(R.id.tv_type, false);
        }


    }

    @Override
    protected void goNext() {
        super.goNext();
        // Opens CircleSettingActivity after the base goNext behaviour.
        startActivity(new Intent(this, CircleSettingActivity.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NotificationCenter.defaultCenter.removeListener(this);

    }

    /**
     * Only the "MY_CIRCLE_LIST" key triggers a reload, starting again from page 1. Every call
     * returns false.
     */
    @Override
    public boolean onNotification(Notification notification) {


        if (notification.key.equals("MY_CIRCLE_LIST")) {

            kPage = 1;
            getSearchResult();
        }
        return false;

    }


    /**
     * super is not called, so the hardware back key always goes to MainActivity with action
     * "person", the same as the toolbar back button.
     */
    @Override
    public void onBackPressed() {

        Bundle bundle = new Bundle();
        bundle.putString("action", "person");
        readyGoThenKill(MainActivity.class, bundle);
    }
}
