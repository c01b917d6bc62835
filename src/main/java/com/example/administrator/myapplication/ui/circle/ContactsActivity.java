/*
 * Shows a "通讯录" list screen built on the activity_member layout, with a search icon as its right
 * image. loadListData builds the rows locally, and every row uses the contacts_item layout.
 * BindViewHolder leaves the views untouched, so each row shows only what contacts_item inflates
 * with.
 */
package com.example.administrator.myapplication.ui.circle;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.bean.MemberBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import foundation.base.activity.refresh.RefreshRecyclerViewActivity;
import foundation.refreshlayout.RefreshRecyclerView;
import foundation.widget.recyclerView.viewholder.RecycleviewViewHolder;
import foundation.widget.staus.StatusView;

import java.util.ArrayList;

public class ContactsActivity extends RefreshRecyclerViewActivity<MemberBean> {
    private View view;

    @Override
    protected View onCreateContentView() {
        // Sets the base class's refreshLayout, mRecyclerView and statusView fields from
        // activity_member, the same layout the class member screen uses.
        view = inflateContentView(R.layout.activity_member);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refresh_layout);
        mRecyclerView = (RefreshRecyclerView) view.findViewById(R.id.recyclerview);
        statusView = (StatusView) view.findViewById(R.id.multiplestatusview);
        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBack();
        setTitle("通讯录");
        setRightImage(R.mipmap.icon_square_seach);
    }

    /**
     * Makes no request: each load sets six freshly built, unfilled MemberBean objects as the list.
     */
    @Override
    public void loadListData() {
        ArrayList<MemberBean> list = new ArrayList<>();
        for (int i =0; i<6;i++){
            MemberBean bean = new MemberBean();
            list.add(bean);
        }
        setListData(list);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(int viewType) {
        // There is one layout for every view type.
        return new RecycleviewViewHolder(inflateContentView(R.layout.contacts_item));
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder holder, int position, int viewType, Object data) {

    }
}
