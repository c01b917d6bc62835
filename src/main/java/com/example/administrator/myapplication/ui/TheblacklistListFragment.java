/*
 * Shows the user's blacklisted fans in a single-column vertical list that supports pull-to-refresh
 * but not load-more. loadListData fetches the list with setFansBlackGroup and passes the rows to
 * setListData. Each row's create_topic button removes that fan with delFansBlackGroup, then
 * reloads the list and posts "FANS_LIST". The fragment listens for "FANS_BLACK_LIST" between
 * onActivityCreated and onDestroy and reloads when that notification arrives.
 */
package com.example.administrator.myapplication.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.bean.NeighborBean;
import com.example.administrator.myapplication.bean.TheblackListBean;
import com.example.administrator.myapplication.model.UserModel;
import com.example.administrator.myapplication.ui.homeFragment.HomeTheatreListFragment;

import foundation.base.fragment.BaseRefreshFragment;
import foundation.callback.ICallback1;
import foundation.imageloder.GlideImageLoader;
import foundation.notification.NotificationCenter;
import foundation.notification.NotificationListener;
import foundation.util.JSONUtils;
import foundation.widget.recyclerView.viewholder.RecycleviewViewHolder;

import java.util.ArrayList;

public class TheblacklistListFragment extends BaseRefreshFragment<TheblackListBean.DataBean> implements NotificationListener {

    /**
     * Read from the "id" argument in onCreate. The list request does not use it.
     */
    private String id;
    private PopupWindow popupWindowTime;
    private ArrayList<NeighborBean> orderList = new ArrayList<>();


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mRecyclerView.setBackgroundColor(Color.WHITE);
        // The request has no paging parameter, so the whole list arrives in one response and
        // load-more stays off.
        refreshLayout.setEnableLoadMore(false);

        // Registered here and removed in onDestroy, so notifications only reach a live fragment.
        NotificationCenter.defaultCenter.addListener("FANS_BLACK_LIST", this);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            id = getArguments().getString("id");

        }
    }


    /**
     * Builds a HomeTheatreListFragment, not this class, with the given value stored under the "id"
     * argument.
     */
    public static HomeTheatreListFragment getCourseDetail(String args) {
        HomeTheatreListFragment teacherCourseOrderDetailFragment = new HomeTheatreListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", args);
        teacherCourseOrderDetailFragment.setArguments(bundle);
        return teacherCourseOrderDetailFragment;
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
    public void loadListData() {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi responseData) {
                if (isDestroy) {
                    return;
                }
                // The refresh spinner and loading state are cleared before the error filter, so
                // both stop even when the response fails.
                refreshLayout.finishRefresh();
                hideLoading();
                if (ApiHelper.filterError(responseData)) {
                    TheblackListBean listBean = JSONUtils.getObject(responseData.responseData, TheblackListBean.class);
                    if (listBean != null) {
                        // A null parse leaves the current rows unchanged instead of clearing them.
                        setListData(listBean.getData());
                    }

                }
            }
        });
        userModel.setFansBlackGroup();
    }


    @Override
    public RecyclerView.ViewHolder getViewHolder(int viewType) {
        return new RecycleviewViewHolder(inflateContentView(R.layout.fragment_the_black_item));
    }

    /**
     * Binds the circular avatar and nickname. The button listener captures this row's dataBean, so
     * each button removes its own fan.
     */
    @Override
    public void BindViewHolder(RecyclerView.ViewHolder viewHolder, int viewType, int position, Object data) {
        RecycleviewViewHolder holder = (RecycleviewViewHolder) viewHolder;
        TheblackListBean.DataBean dataBean = (TheblackListBean.DataBean) data;
        ImageView avatar = (ImageView) holder.findViewById(R.id.avatar);
        GlideImageLoader.create(avatar).loadCircleImage(dataBean.getAvatar());

        holder.setText(R.id.name, dataBean.getNickname());

        holder.setOnClickListener(R.id.create_topic, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoading();
                UserModel  userModel = new UserModel(new ICallback1<BaseRestApi>() {
                    @Override
                    public void callback(BaseRestApi responseData) {
                        if (isDestroy) {
                            return;
                        }
                        hideLoading();
                        if (ApiHelper.filterError(responseData)) {
                            // On success the list is reloaded so the removed fan disappears, and
                            // FANS_LIST is posted so listeners of that key can refresh.
                            loadListData();
                            NotificationCenter.defaultCenter.postNotification("FANS_LIST");
                        }

                    }
                });
                userModel.delFansBlackGroup(dataBean.getFans_id());
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        NotificationCenter.defaultCenter.removeListener(this);
    }



    /**
     * Reloads only for "FANS_BLACK_LIST" and returns false for every notification.
     */
    @Override
    public boolean onNotification(NotificationListener.Notification notification) {
        if (notification.key.equals("FANS_BLACK_LIST")) {
            loadListData();
        }
        return false;
    }


}
