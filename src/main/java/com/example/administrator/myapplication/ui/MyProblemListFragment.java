/*
 * Shows the current user's submitted questions as a single white list. The whole list is fetched
 * in one request, so load-more is off, and pull-to-refresh or a "type_myproblem_list" notification
 * reloads it. Tapping a row opens the question's detail screen. The fragment registers with
 * NotificationCenter in onActivityCreated and unregisters in onDestroy, so notifications only
 * reach it between those two calls.
 */
package com.example.administrator.myapplication.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.PopupWindow;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.bean.MyProblemListBean;
import com.example.administrator.myapplication.bean.NeighborBean;
import com.example.administrator.myapplication.model.UserModel;
import com.example.administrator.myapplication.ui.homeFragment.HomeTheatreListFragment;

import foundation.base.fragment.BaseRefreshFragment;
import foundation.callback.ICallback1;
import foundation.enums.RefreshState;
import foundation.notification.NotificationCenter;
import foundation.notification.NotificationListener;
import foundation.util.JSONUtils;
import foundation.widget.recyclerView.adapter.BaseRecyclerViewAdapter;
import foundation.widget.recyclerView.viewholder.RecycleviewViewHolder;

import java.util.ArrayList;

/**
 * 我的问题列表
 */

public class MyProblemListFragment extends BaseRefreshFragment<MyProblemListBean.DataBean> implements NotificationListener {
  private PopupWindow popupWindowTime;
  private String id;
  private ArrayList<NeighborBean> orderList = new ArrayList<>();

  @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    mRecyclerView.setBackgroundColor(Color.WHITE);

    _adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(View covertView, int position, Object data) {
        MyProblemListBean.DataBean dataBean = (MyProblemListBean.DataBean) data;
        Bundle bundle = new Bundle();
        bundle.putString("id",  dataBean.getId());
        // The detail screen receives the question id under the key "id".
        readyGo(ProblemDetailsListActivity.class,bundle);
      }
    });

    refreshLayout.setEnableLoadMore(false);
    // Set after load-more is disabled; getFeedbackIndex takes no page argument, so all items come
    // back in one response.
    kPageSize = 100;
    // Any post of this key triggers onNotification and a full reload.
    NotificationCenter.defaultCenter.addListener("type_myproblem_list",this);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      // Arguments are optional; without them id stays null.
      id = getArguments().getString("id");
    }
  }

  /**
   * 创建Fragment实例
   */
  public static HomeTheatreListFragment getCourseDetail(String id) {
    HomeTheatreListFragment teacherCourseOrderDetailFragment = new HomeTheatreListFragment();
    Bundle bundle = new Bundle();
    bundle.putString("id", id);
    teacherCourseOrderDetailFragment.setArguments(bundle);
    return teacherCourseOrderDetailFragment;
  }

  @Override public void onResume() {
    super.onResume();
  }

  /**
   * Fetches the whole question list with no page number. Success replaces the rows with the parsed
   * data.
   */
  @Override public void loadListData() {
    UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
      @Override public void callback(BaseRestApi baseRestApi) {
        if (isDestroy) {
          return;
        }
        hideLoading();
        if (ApiHelper.filterError(baseRestApi)) {
          MyProblemListBean myProblemListBean = JSONUtils.getObject(baseRestApi.responseData, MyProblemListBean.class);
          setListData(myProblemListBean.getData());
        } else {
          // On failure, rows already shown are kept by passing an empty list. During load-more,
          // kPage is moved back one step so the same page is asked for again. With no rows, null
          // is passed instead.
          if (_dataSource.size() > 0) {
            if (_RefreshState == RefreshState.LS_LoadMore) {
              kPage--;
            }
            setListData(new ArrayList<>());
          } else {
            setListData(null);
          }
        }
      }
    });
    userModel.getFeedbackIndex();
  }


  @Override protected int getSpanCount() {
    return 1;
  }

  @Override protected int getOrientation() {
    return StaggeredGridLayoutManager.VERTICAL;
  }

  @Override protected boolean getSortType() {
    return false;
  }

  @Override protected boolean showDivider() {
    return true;
  }

  @Override public RecyclerView.ViewHolder getViewHolder(int viewType) {
    return new RecycleviewViewHolder(inflateContentView(R.layout.fragment_my_problem_item));
  }

  @Override public void BindViewHolder(RecyclerView.ViewHolder holder1, int viewType, int position, Object data) {
    RecycleviewViewHolder holder = (RecycleviewViewHolder) holder1;
    MyProblemListBean.DataBean  dataBean = (MyProblemListBean.DataBean) data;
    // The title is prefixed with the status in brackets, e.g. status "已回复" and title "登录失败" show
    // as "[已回复问题]登录失败".
    holder.setText(R.id.tv_title, "["+dataBean.getStatus()+"问题]" +dataBean.getTitle());
    holder.setText(R.id.tv_data, dataBean.getDate());
  }


  @Override public void onDestroy() {
    // Unregisters before the base teardown so a late notification can't reload a fragment that is
    // being destroyed.
    NotificationCenter.defaultCenter.removeListener("type_myproblem_list",this);
    super.onDestroy();
  }

  @Override
  public boolean onNotification(Notification notification) {
    // Only this key reloads. Other keys are ignored.
    if (notification.key.equals("type_myproblem_list")){
      loadListData();
    }
    return false;
  }
}
