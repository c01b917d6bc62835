/*
 * Binds each top-level theatre category as a title above a nested two-column grid of its albums.
 * Each bind gives the inner RecyclerView a new layout manager and a new ThreatreTwoListAdapter, so
 * the inner grid always reflects the current category's album list. A view tag keeps the grid
 * spacing decoration from being added more than once per recycled view.
 */
package com.example.administrator.myapplication.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.bean.ThreatreListBean;

import foundation.widget.recyclerView.adapter.BaseRecyclerViewAdapter;
import foundation.widget.recyclerView.decoration.GridDecoration;
import foundation.widget.recyclerView.viewholder.RecycleviewViewHolder;

import java.util.ArrayList;

/**
 * 文件描述：一级列表
 */
public class ThreatreListAdapter extends BaseRecyclerViewAdapter {

    public ThreatreListAdapter(Context context) {
        super(context);
    }

    public ThreatreListAdapter(Context context, ArrayList<ThreatreListBean.DataBean> datas) {
        super(context, datas);
    }

    @Override
    public void setUpData(RecyclerView.ViewHolder holder, int position, int viewType, final Object data) {
        RecycleviewViewHolder viewHolder = (RecycleviewViewHolder) holder;
        ThreatreListBean.DataBean dataBean = (ThreatreListBean.DataBean) data;
        viewHolder.setText(R.id.tv_title, dataBean.getCategory_title());
        RecyclerView  list_recyclerView = (RecyclerView) viewHolder.findViewById(R.id.list_recyclerView);
        ArrayList<ThreatreListBean.DataBean.MultimediaAlbumBean> list = new ArrayList<>();
        // A new inner adapter is made per bind. Its two-argument constructor is what installs the
        // album click handling.
        ThreatreTwoListAdapter threatreListAdapter = new ThreatreTwoListAdapter(mContext,dataBean.getMultimedia_album());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL, false);
        // Holders are recycled and addItemDecoration adds to earlier decorations, so the tag marks
        // views that already have spacing. Without it, each rebind would widen the gaps.
        if (list_recyclerView.getTag(R.id.list_recyclerView) == null) {
            list_recyclerView.addItemDecoration(new GridDecoration(20, 1));
            list_recyclerView.setTag(R.id.list_recyclerView, Boolean.TRUE);
        }
        list_recyclerView.setLayoutManager(gridLayoutManager);
        // Tells the inner grid that content changes do not alter its own size.
        list_recyclerView.setHasFixedSize(true);
        list_recyclerView.setAdapter(threatreListAdapter);
        // With nested scrolling off, the inner grid does not scroll on its own, and scroll
        // gestures go to the outer list.
        list_recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecycleviewViewHolder(inflateItemView(R.layout.item_home_theatre_list, parent));
    }

}
