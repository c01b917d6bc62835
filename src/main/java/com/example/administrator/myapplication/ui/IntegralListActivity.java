/*
 * Shows the user's account score in a header and, below it, a one-column list of member levels,
 * each row with a title and a score. The header and the rows both come from the single
 * getAccountScore call made in loadListData. Refresh and load-more are disabled, so the list is
 * filled from that one response.
 */
package com.example.administrator.myapplication.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.bean.CapacityListBean;
import com.example.administrator.myapplication.bean.IntegralListBean;
import com.example.administrator.myapplication.model.UserModel;

import foundation.base.activity.refresh.RefreshRecyclerViewActivity;
import foundation.callback.ICallback1;
import foundation.util.JSONUtils;
import foundation.widget.recyclerView.viewholder.RecycleviewViewHolder;

public class IntegralListActivity extends RefreshRecyclerViewActivity<IntegralListBean.MemberLevelBean> {
    /**
     * Header view showing the total score; it is separate from the same-named local in
     * BindViewHolder, which belongs to a row.
     */
    private TextView tv_type;
    private CapacityListBean.DataBean capactityData;
    private String product_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("我的积分");
        showBack();

        mRecyclerView.setBackgroundColor(Color.WHITE);

        View head = inflateContentView(R.layout.activity_integral_list_head);
        tv_type = (TextView) head.findViewById(R.id.tv_type);
        mRecyclerView.addHeaderView(head);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        // Overrides the base-class page size; with load-more disabled, no further page is
        // requested by swiping.
        kPageSize = 1000;
    }

    @Override
    public void loadListData() {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi api) {
                if (isDestroy)
                    return;
                // Re-disabled, and both indicators finished, before the response is checked, so
                // the spinners stop even when the request failed.
                refreshLayout.setEnableRefresh(false);
                refreshLayout.setEnableLoadMore(false);
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                if (ApiHelper.filterError(api)) {
                    IntegralListBean topUpBean = JSONUtils.getObject(api.responseData, IntegralListBean.class);
                    // A null body or level list leaves both the list and the header unchanged.
                    if (topUpBean != null && topUpBean.getMember_level() != null) {
                        setListData(topUpBean.getMember_level());
                        // The score goes in the header while the levels feed setListData for the
                        // rows.
                        tv_type.setText(topUpBean.getScore());
                    }
                }
            }
        });
        userModel.getAccountScore();
    }

    @Override
    protected int getOrientation() {
        return LinearLayoutManager.VERTICAL;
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
        // One layout serves every row, so viewType is unused.
        return new RecycleviewViewHolder(inflateContentView(R.layout.activity_integral_item));

    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder holder, int position, int viewType, final Object data) {
        final RecycleviewViewHolder holder1 = (RecycleviewViewHolder) holder;
        // data is cast to MemberLevelBean, the row type declared in the class signature.
        IntegralListBean.MemberLevelBean dataBean = (IntegralListBean.MemberLevelBean) data;
        TextView textView = (TextView) holder1.findViewById(R.id.tv_title);
        // Looked up inside this row's view, so it hides the header field of the same name.
        TextView tv_type = (TextView) holder1.findViewById(R.id.tv_type);
        textView.setText(dataBean.getTitle());
        tv_type.setText(dataBean.getScore());

    }
}
