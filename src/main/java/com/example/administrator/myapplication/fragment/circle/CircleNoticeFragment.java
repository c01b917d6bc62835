/*
 * Shows the announcements of one circle as a single-column list, fetched with the circle id
 * through UserModel.setCircleNoticeList. Tapping a row, either through the adapter listener or the
 * ll_view click, opens NoticeDetailsActivity with the notice id and the circle id. Each row sits
 * inside a SlidingDeleteView whose content is forced to screen width, and its delete button calls
 * delNotice. delNotice reloads the list from page 1 after a successful delete. A
 * "MY_CIRCLE_NOTICE" notification, registered in requestData and removed in onDestroy, triggers
 * the same reload.
 */
package com.example.administrator.myapplication.fragment.circle;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.bean.CircleNoticeListBean;
import com.example.administrator.myapplication.model.UserModel;
import com.example.administrator.myapplication.ui.circle.NoticeDetailsActivity;
import com.example.administrator.myapplication.widget.SlidingDeleteView;

import foundation.base.fragment.BaseRefreshFragment;
import foundation.callback.ICallback1;
import foundation.enums.RefreshState;
import foundation.notification.NotificationCenter;
import foundation.notification.NotificationListener;
import foundation.util.JSONUtils;
import foundation.util.ScreenUtils;
import foundation.widget.recyclerView.adapter.BaseRecyclerViewAdapter;
import foundation.widget.recyclerView.viewholder.RecycleviewViewHolder;

import org.droidparts.annotation.inject.InjectBundleExtra;

/**
 * @description 圈子公告模块
 */

public class CircleNoticeFragment extends BaseRefreshFragment<CircleNoticeListBean.DataBean> implements NotificationListener {

    /**
     * Circle id used for the list request and passed as "circle_id" whenever a notice is opened.
     */
    @InjectBundleExtra(key = "id")
    private String id;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Reads the "id" key that getInstance stores, so the value survives the fragment being
            // re-created.
            id = getArguments().getString("id");
        }
    }

    public static CircleNoticeFragment getInstance(String id) {
        CircleNoticeFragment circleNoticeFragment = new CircleNoticeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        circleNoticeFragment.setArguments(bundle);
        return circleNoticeFragment;
    }
    @Override
    public void onActivityCreated (@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both gestures are off, so only requestData, a delete or a notification reloads the list.
        refreshLayout.setEnableLoadMore(false);//上拉加载
        refreshLayout.setEnableRefresh(false);//下拉刷新

        _adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View covertView, int position, Object data) {
                CircleNoticeListBean.DataBean dataBean = (CircleNoticeListBean.DataBean) data;
                Bundle bundle = new Bundle();
                // "id" carries the tapped notice's id and "circle_id" this fragment's circle id.
                bundle.putString("id", dataBean.getId());
                bundle.putString("circle_id", id);
                readyGo(NoticeDetailsActivity.class, bundle);
            }
        });
    }

    @Override
    public void requestData() {
        // The listener stays registered until onDestroy removes it.
        NotificationCenter.defaultCenter.addListener("MY_CIRCLE_NOTICE", this);
        loadListData();
    }

    @Override
    protected int getOrientation() {
        return LinearLayoutManager.VERTICAL;
    }

    @Override
    public void loadListData() {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi restApi) {
                // Skips all view work when the response arrives after the fragment is destroyed.
                if (isDestroy) {
                    return;
                }
                // Both spinners are stopped before the error check, so they also stop on failure.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                if (ApiHelper.filterError(restApi)) {
                    CircleNoticeListBean circleNoticeListBean = JSONUtils.getObject(restApi.responseData, CircleNoticeListBean.class);
                    // A null bean, a null list or an empty list all pass null to setListData.
                    if (circleNoticeListBean != null && circleNoticeListBean.getData() != null && circleNoticeListBean.getData().size() > 0) {
                        setListData(circleNoticeListBean.getData());
                    } else {
                        setListData(null);
                        refreshLayout.setEnableLoadMore(false);
                    }
                }
            }
        });
        // Sends the request. The result is handled only in the callback above.
        userModel.setCircleNoticeList(id);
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
        return new RecycleviewViewHolder(inflateContentView(R.layout.item_announcement));
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder viewHolder, int viewType, int position, Object data) {
        RecycleviewViewHolder recycleviewViewHolder = (RecycleviewViewHolder) viewHolder;
        final CircleNoticeListBean.DataBean dataBean = (CircleNoticeListBean.DataBean) data;
        recycleviewViewHolder.setText(R.id.tv_title, dataBean.getTitle());
        TextView textView = (TextView) recycleviewViewHolder.findViewById(R.id.tv_title);
        // Makes the title look bold through its paint, without changing the typeface set in the
        // layout.
        textView.getPaint().setFakeBoldText(true);
        recycleviewViewHolder.setText(R.id.add_time, dataBean.getAdd_time());
        // Shows views over total members, for example "12/40".
        recycleviewViewHolder.setText(R.id.tv_views, dataBean.getViews() + "/" + dataBean.getTotal_member());

        final SlidingDeleteView slidingDeleteView = (SlidingDeleteView) recycleviewViewHolder.findViewById(R.id.slidingview);
        recycleviewViewHolder.setOnClickListener(R.id.tv_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mo() is called on this row before the delete request goes out.
                slidingDeleteView.mo();
                delNotice(dataBean.getId());
            }
        });
        // 菜单项的宽度一定要大于等于屏幕的宽度
        final LinearLayout containerView = (LinearLayout) slidingDeleteView.findViewById(R.id.lay_container);
        // The content is set to screen width so it fills the row and the delete menu stays
        // off-screen until the row is slid.
        containerView.getLayoutParams().width = ScreenUtils.getScreenWidth(mContext);//设置内容布局的宽为屏幕宽度
        slidingDeleteView.setEnable(true);
        slidingDeleteView.mo();
        // The two state callbacks only write log lines, and onDownOrMove does nothing.
        slidingDeleteView.setOnDeleteViewStateChangedListener(new SlidingDeleteView.OnDeleteViewStateChangedListener() {
            @Override
            public void onVisibile() {
                Log.i(TAG, "显示抽屉视图");
            }

            @Override
            public void onGone() {
                Log.i(TAG, "隐藏抽屉视图");
            }

            @Override
            public void onDownOrMove() {
            }
        });

        // Does the same as the adapter's item listener, so a tap on ll_view also opens the detail
        // screen.
        recycleviewViewHolder.setOnClickListener(R.id.ll_view, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", dataBean.getId());
                bundle.putString("circle_id", id);
                readyGo(NoticeDetailsActivity.class, bundle);
            }
        });
    }

    /**
     * Here id is the notice id and shadows the circle-id field.
     */
    private void delNotice(String id) {
        showLoading();
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi restApi) {
                if (isDestroy) {
                    return;
                }
                // On success, paging is reset to page 1 and a refresh is marked before reloading.
                // On failure the current list stays.
                hideLoading();
                if (ApiHelper.filterError(restApi)) {
                    kPage = 1;
                    _RefreshState = RefreshState.LS_Refresh;
                    loadListData();
                }
            }
        });
        userModel.delCircleNoticeList(id);
    }

    /**
     * 移除通知
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        NotificationCenter.defaultCenter.removeListener(this);
    }

    @Override
    public boolean onNotification(Notification notification) {
        /*
            接收广播 MY_CIRCLE_NOTICE
         */
        if (notification.key.equals("MY_CIRCLE_NOTICE")) {
            // A notification that arrives after destroy is ignored so no request starts for a dead
            // fragment.
            if (isDestroy) {
                return false;
            }
            kPage = 1;
            _RefreshState = RefreshState.LS_Refresh;
            loadListData();
        }
        // Returns false for every key, both handled and ignored ones.
        return false;
    }
}
