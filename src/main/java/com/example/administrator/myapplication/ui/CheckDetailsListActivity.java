/*
 * Shows a pull-to-refresh list of cash reward records. When the base class needs data it calls
 * loadListData, which runs getSearchResult. A reply is parsed into RewardListBean, and the list
 * from getListCashBank goes to setListData, or null when any level of the parsed object is
 * missing. Each row shows an icon, the creation date, the reward amount prefixed with "￥" and an
 * invite-level label.
 */
package com.example.administrator.myapplication.ui;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.bean.RewardListBean;
import com.example.administrator.myapplication.model.UserModel;

import foundation.base.activity.refresh.RefreshRecyclerViewActivity;
import foundation.callback.ICallback1;
import foundation.util.JSONUtils;
import foundation.widget.recyclerView.adapter.BaseRecyclerViewAdapter;
import foundation.widget.recyclerView.viewholder.RecycleviewViewHolder;

// 现金奖励
public class CheckDetailsListActivity extends RefreshRecyclerViewActivity<RewardListBean.BodyBean.ListCzshRewardDetail> {
    @Override
    public void loadListData() {
        getSearchResult();
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(int viewType) {
        return new RecycleviewViewHolder(inflateContentView(R.layout.activity_check_details_item));
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder holder, int position, int itemType, Object entity) {
        // The holder comes from getViewHolder and the entity from the list given to setListData,
        // so both casts match those types.
        RecycleviewViewHolder viewHolder = (RecycleviewViewHolder) holder;

        RewardListBean.BodyBean.ListCzshRewardDetail bean = (RewardListBean.BodyBean.ListCzshRewardDetail) entity;
        ImageView type = (ImageView) viewHolder.findViewById(R.id.type);
        // Every row gets the same icon, whatever the record.
        type.setImageResource(R.mipmap.reward_icon_one);
        viewHolder.setText(R.id.createdate, bean.getCreatedateStr());
        viewHolder.setText(R.id.rewardmoney, "￥" + bean.getRewardmoney());
        // Only the exact string "1" shows "一级"; any other value shows "二级".
        if (bean.getInvitelevel().equals("1")) {
            viewHolder.setText(R.id.inviterelationid, "一级");
        } else {
            viewHolder.setText(R.id.inviterelationid, "二级");
        }
    }


    @Override
    protected void onPostInject() {
        super.onPostInject();
        setTitle("奖励记录");
        showBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Item clicks are received but do nothing.
        _adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View covertView, int position, Object data) {
            }
        });
    }


    public void getSearchResult() {
        new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if (isDestroy) return;
                hideLoading();
                // Nothing is changed in the list unless filterError accepts the reply.
                if (ApiHelper.filterError(baseRestApi)) {
                    RewardListBean bean = JSONUtils.getObject(baseRestApi.responseData, RewardListBean.class);

                    // The checks at each level mean an empty or incomplete reply clears the list
                    // through setListData(null) instead of throwing.
                    if (bean != null && bean.getBody() != null && bean.getBody().getListCashBank() != null) {
                        setListData(bean.getBody().getListCashBank());

                    } else {
                        setListData(null);
                    }

                }
            }
        });
    }

}
