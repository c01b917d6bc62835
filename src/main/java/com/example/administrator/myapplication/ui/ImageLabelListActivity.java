/*
 * Lists the user's impressions in a single column. loadListData requests them through UserModel,
 * parses the reply into OtherImpressionListBean and hands its data to setListData, and
 * BindViewHolder draws each entry as a title, a colored progress bar and a percentage.
 * Pull-to-refresh and load-more are switched off, a header view sits above the rows, and the
 * add_impression button opens AddImpressionActivity.
 */
package com.example.administrator.myapplication.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.bean.OtherImpressionListBean;
import com.example.administrator.myapplication.model.UserModel;
import com.example.administrator.myapplication.widget.promptview.CustomProgressBar;

import foundation.base.activity.refresh.RefreshRecyclerViewActivity;
import foundation.callback.ICallback1;
import foundation.util.JSONUtils;
import foundation.widget.recyclerView.adapter.BaseRecyclerViewAdapter;
import foundation.widget.recyclerView.viewholder.RecycleviewViewHolder;

import org.droidparts.annotation.inject.InjectView;

/**
 * 我的印象墙
 */
public class ImageLabelListActivity extends RefreshRecyclerViewActivity<OtherImpressionListBean.DataBean> {
    @InjectView(click = true, id = R.id.add_impression)
    private TextView add_impression;
    /**
     * Holds the inflated list layout that is returned to the base class.
     */
    private View view;

    @Override
    protected View onCreateContentView() {
        // As ImpressionListActivity: this layout shows 添加印象 above the refresh list.
        return view = inflateListLayout(R.layout.fragment_impression_list);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("我的印象墙");
        showBack();
        // Both refresh gestures are off, so pulling or paging does not reload the list.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setBackgroundColor(Color.WHITE);
        // Row taps are received and ignored.
        _adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View covertView, int position, Object data) {//item点击事件

            }
        });
        // The header is added to the RecyclerView, so it scrolls with the rows and sits above the
        // first impression.
        final View headView = inflateContentView(R.layout.fragment_image_label_list_head);
        mRecyclerView.addHeaderView(headView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_impression:
                readyGo(AddImpressionActivity.class);
                break;
        }
    }

    @Override
    public void loadListData() {

        UserModel model = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {

                // Ignore replies that arrive after the activity is destroyed.
                if (isDestroy)
                    return;
                if (ApiHelper.filterError(baseRestApi)) {
                    OtherImpressionListBean bean = JSONUtils.getObject(baseRestApi.responseData, OtherImpressionListBean.class);
                    // A missing bean or data list leaves the current rows unchanged.
                    if (bean == null || bean.getData() == null)
                        return;
                    setListData(bean.getData());
                }
            }
        });
        // Sends the request with null, and the callback above receives the result.
        model.getHomePageImpress(null);
    }

    @Override
    protected int getOrientation() {
        return 1;
    }

    @Override
    protected int getSpanCount() {
        return 1;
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
        return new RecycleviewViewHolder(inflateContentView(R.layout.activity_my_impression_item));
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder viewHolder, int viewType, int position, Object data) {
        // These casts rely on getViewHolder returning a RecycleviewViewHolder and on the list
        // holding DataBean items, as the class's generic type sets.
        RecycleviewViewHolder holder = (RecycleviewViewHolder) viewHolder;
        OtherImpressionListBean.DataBean bean = (OtherImpressionListBean.DataBean) data;
        CustomProgressBar mCustomProgressBar = (CustomProgressBar) holder.findViewById(R.id.progress_bar_custom);
        // The color field gets a "#" prefix, so "F25C62" becomes #F25C62. Color.parseColor throws
        // IllegalArgumentException for a value it can't parse.
        mCustomProgressBar.setProgressColor(Color.parseColor("#"+bean.getColor()));
        // With a count of 100 the scale reads as a percent: a scale of 35 fills 35 of 100, and the
        // label shows 35%.
        mCustomProgressBar.setCount(100);
        mCustomProgressBar.updateProgress(bean.getImpress_scale());
        holder.setText(R.id.tv_name,bean.getImpress_title());
        holder.setText(R.id.tv_impress_num,bean.getImpress_scale()+"%");
    }
}
