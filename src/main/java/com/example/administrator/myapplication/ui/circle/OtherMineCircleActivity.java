/*
 * Builds one flat list from the server's created and joined groups, tagging each row with its
 * group and whether it opens that group, so BindViewHolder can draw a header above the first row
 * of each. The refresh base class calls loadListData with the current page. Each reply ends both
 * refresh and load-more and hands the whole merged list to setListData. A row click sends a
 * fire-and-forget view count and opens MineClassActivity with the circle id. The user_identity
 * extra only changes the title and hides headers.
 */
package com.example.administrator.myapplication.ui.circle;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.bean.OtherCircleBean;
import com.example.administrator.myapplication.model.UserModel;

import foundation.base.activity.refresh.RefreshRecyclerViewActivity;
import foundation.callback.ICallback1;
import foundation.imageloder.GlideImageLoader;
import foundation.util.JSONUtils;
import foundation.widget.recyclerView.adapter.BaseRecyclerViewAdapter;
import foundation.widget.recyclerView.viewholder.RecycleviewViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.droidparts.annotation.inject.InjectBundleExtra;

/**
 * Another user's circles (user "id"): the ones they created, then the ones they joined, each group
 * under its header, as in MineCircleActivity but read-only. For a "children" user
 * ("user_identity") the screen is their class list and shows no headers. A row opens the circle.
 */
public class OtherMineCircleActivity extends RefreshRecyclerViewActivity<OtherCircleBean.CreateCommunityBean> {

    /**
     * Required; the user whose circles are requested.
     */
    @InjectBundleExtra(key = "id")
    private String id;
    /**
     * Optional; anything other than exactly "children", including absent, gives the circle title
     * and group headers.
     */
    @InjectBundleExtra(key = "user_identity", optional = true)
    private String user_identity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBack();
        setTitle(isChildren() ? "TA的班级" : "TA的圈子", R.color.color_333333);

        _adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View covertView, int position, Object data) {
                // Every row is a CreateCommunityBean, joined ones too, because addGroup casts both
                // groups to this type.
                OtherCircleBean.CreateCommunityBean dataBean = (OtherCircleBean.CreateCommunityBean) data;
                // The view is recorded without waiting for the reply.
                new UserModel(new ICallback1<BaseRestApi>() {
                    @Override
                    public void callback(BaseRestApi baseRestApi) {
                    }
                }).addCircleView(dataBean.getId());
                Bundle bundle = new Bundle();
                bundle.putString("id", dataBean.getId());
                // Created and joined circles open the same screen with the same id key.
                readyGo(MineClassActivity.class, bundle);
            }
        });
    }

    private boolean isChildren() {
        return "children".equals(user_identity);
    }

    @Override
    public void loadListData() {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if (isDestroy) {
                    return;
                }
                // Both are ended because the same reply serves a pull refresh and a load-more.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                hideLoading();
                if (ApiHelper.filterError(baseRestApi)) {
                    // A null bean still reaches setListData, as an empty list that replaces what
                    // was shown.
                    OtherCircleBean bean = JSONUtils.getObject(baseRestApi.responseData, OtherCircleBean.class);
                    ArrayList<OtherCircleBean.CreateCommunityBean> list = new ArrayList<>();
                    if (bean != null) {
                        // Created circles come first, so their header row sits at the top.
                        addGroup(list, bean.getCreate_community(), true);
                        addGroup(list, bean.getJoin_community(), false);
                    }
                    setListData(list);
                }
            }
        });
        // kPage is the base class's page counter, sent as text.
        userModel.getHomePageCircleList(id, kPage + "");
    }

    /** Adds one group; flag marks created (true) or joined, flagtype the group's first row. */
    private void addGroup(ArrayList<OtherCircleBean.CreateCommunityBean> list, List<?> group, boolean created) {
        if (group == null) return;
        for (int i = 0; i < group.size(); i++) {
            // Both groups are read as CreateCommunityBean; an element of another type throws
            // ClassCastException here.
            OtherCircleBean.CreateCommunityBean item = (OtherCircleBean.CreateCommunityBean) group.get(i);
            item.setFlag(created);
            // With two created and three joined rows, flagtype runs true,false,true,false,false,
            // so exactly two headers appear; an empty group contributes no header.
            item.setFlagtype(i == 0);
            list.add(item);
        }
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(int viewType) {
        // Every row uses one layout; its header text view is toggled per row in BindViewHolder.
        return new RecycleviewViewHolder(inflateContentView(R.layout.item_mine_circle));
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder holder, int position, int viewType, Object data) {
        RecycleviewViewHolder viewHolder = (RecycleviewViewHolder) holder;
        OtherCircleBean.CreateCommunityBean dataBean = (OtherCircleBean.CreateCommunityBean) data;

        ImageView iv_head = (ImageView) viewHolder.findViewById(R.id.iv_head);
        ImageView iv_picture = (ImageView) viewHolder.findViewById(R.id.iv_picture);
        GlideImageLoader.create(iv_head).loadCircleImage(dataBean.getCover());
        // Without dynamic_info or with an empty cover the picture is hidden, so a recycled row
        // does not keep an earlier row's image.
        if (dataBean.getDynamic_info() == null || TextUtils.isEmpty(dataBean.getDynamic_info().getCover())) {
            iv_picture.setVisibility(View.GONE);
        } else {
            iv_picture.setVisibility(View.VISIBLE);
            GlideImageLoader.create(iv_picture).loadRoundImage(dataBean.getDynamic_info().getCover(), R.drawable.bg_release_video);
        }
        // The creator label comes from dynamic_info; without it the line is blank.
        viewHolder.setText(R.id.tv_name_time, dataBean.getDynamic_info() != null ? "创建人：" + dataBean.getDynamic_info().getNickname() : "");
        viewHolder.setText(R.id.tv_title, dataBean.getTitle());
        viewHolder.setText(R.id.tv_title_data, dataBean.getIntro() == null ? "" : dataBean.getIntro());
        viewHolder.setText(R.id.add_time, dataBean.getAdd_time());

        // Header only on a group's first row and never for a children user; visibility is set on
        // every bind so a recycled row does not keep an old header.
        boolean header = dataBean.isFlagtype() && !isChildren();
        if (header) {
            viewHolder.setText(R.id.tv_type, dataBean.isFlag() ? "TA创建的圈子" : "TA加入的圈子");
        }
        viewHolder.setVisible(R.id.tv_type, header);
    }
}
