/*
 * Lists the user's fund records as one vertical column with dividers, showing each record's title
 * and time. loadListData sets kPageSize to 1000 and asks UserModel for the capital record. Its
 * callback then picks what to pass to setListData based on three things: whether the reply passed
 * ApiHelper.filterError, whether it held data, and whether rows are already shown.
 */
package com.example.administrator.myapplication.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.bean.MoneyRecordListBean;
import com.example.administrator.myapplication.model.UserModel;

import foundation.base.activity.refresh.RefreshRecyclerViewActivity;
import foundation.callback.ICallback1;
import foundation.util.JSONUtils;
import foundation.widget.recyclerView.viewholder.RecycleviewViewHolder;

import java.util.ArrayList;

/**
 * 资金记录
 */

public class MoneyRecordListActivity extends RefreshRecyclerViewActivity<MoneyRecordListBean.DataBean> {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("资金记录");
        showBack();

        // The list area gets a white background.
        mRecyclerView.setBackgroundColor(Color.WHITE);
    }

    @Override
    protected int getSpanCount() {
        // One span with vertical orientation makes the staggered grid a single-column list.
        return 1;
    }

    @Override
    protected int getOrientation() {
        return StaggeredGridLayoutManager.VERTICAL;
    }

    @Override
    protected boolean getSortType() {
        return false;
    }

    @Override
    protected boolean showDivider() {
        return true;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(int viewType) {
        return new RecycleviewViewHolder(inflateContentView(R.layout.activity_money_record_item));
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder holder,  int position,int viewType, Object dataItem) {
        RecycleviewViewHolder viewHolder = (RecycleviewViewHolder) holder;
        MoneyRecordListBean.DataBean helpBean = (MoneyRecordListBean.DataBean) dataItem;
        // Each row shows the record title and its add_time text.
        viewHolder.setText(R.id.tv_name, helpBean.getTitle());
        viewHolder.setText(R.id.add_time, helpBean.getAdd_time());


    }


    @Override
    public void loadListData() {
        // Set before every request, so the base class works with a page size of 1000 from the
        // first load on.
        kPageSize = 1000;
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(final BaseRestApi baseRestApi) {
                // There is no hideLoading in this callback; late replies after destruction are
                // dropped.
                if (isDestroy) {
                    return;
                }
                if (ApiHelper.filterError(baseRestApi)) {
                    MoneyRecordListBean myHelpBean = JSONUtils.getObject(baseRestApi.responseData, MoneyRecordListBean.class);
                    if (myHelpBean != null) {
                        if (myHelpBean.getData() != null) {
                            // When records are present, the parsed list is passed as it is.
                            setListData(myHelpBean.getData());
                        } else {
                            // With no data but rows already shown, an empty list is passed; with
                            // nothing shown yet, null is passed instead.
                            if (_dataSource.size() > 0) {
                                setListData(new ArrayList<MoneyRecordListBean.DataBean>());
                            } else {
                                setListData(null);
                            }
                        }
                    } else {
                        if (_dataSource.size() > 0) {
                            setListData(new ArrayList<MoneyRecordListBean.DataBean>());
                        } else {
                            setListData(null);
                        }
                    }
                } else {
                    // Only a failed reply with rows shown lowers kPage by one before passing an
                    // empty list, for example from 3 to 2; the success branches leave kPage
                    // unchanged.
                    if (_dataSource.size() > 0) {
                        kPage = kPage - 1;
                        setListData(new ArrayList<MoneyRecordListBean.DataBean>());
                    } else {
                        // With no rows shown, a failure passes null, the same as an empty reply.
                        setListData(null);
                    }
                }
            }
        });
        // The request is sent only after the callback has been attached through the constructor.
        userModel.getCapitalRecord();
    }
}
