/*
 * Shows the signed-in user's orders as a single-column list that is refreshed and paged by the
 * base activity. loadListData asks UserModel for the page in kPage, and its callback either hands
 * the rows to setListData or turns off load-more. BindViewHolder fills each row, and a tap on a
 * row opens the theatre detail screen for that order's album.
 */
package com.example.administrator.myapplication.ui;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.bean.MyOrderBean;
import com.example.administrator.myapplication.model.UserModel;
import com.example.administrator.myapplication.ui.theatre.TheatreDetailsActivity;

import foundation.base.activity.refresh.RefreshRecyclerViewActivity;
import foundation.callback.ICallback1;
import foundation.imageloder.GlideImageLoader;
import foundation.util.JSONUtils;
import foundation.widget.recyclerView.adapter.BaseRecyclerViewAdapter;
import foundation.widget.recyclerView.decoration.GridDecoration;
import foundation.widget.recyclerView.viewholder.RecycleviewViewHolder;

/**
 * 我的订单
 */

public class MyOrderListActivity extends RefreshRecyclerViewActivity<MyOrderBean.DataBean> {

  private View view;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setTitle("我的订单");
    showBack();
    // Sets the list spacing once, after super.onCreate has created mRecyclerView and _adapter.
    mRecyclerView.addItemDecoration(new GridDecoration(30, 1));
    _adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
      @Override public void onItemClick(View covertView, int position, Object data) {
        MyOrderBean.DataBean dataBean = (MyOrderBean.DataBean) data;
        Bundle bundle = new Bundle();
        // The detail screen gets the order's album id, not the order's own id, under the key "id".
        bundle.putString("id", dataBean.getAlbum_id() );
        readyGo(TheatreDetailsActivity.class, bundle);
      }
    });
  }

  /**
   * Requests the page held in kPage. The callback below is the only place the refresh and
   * load-more indicators are stopped.
   */
  @Override public void loadListData() {
    UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
      @Override public void callback(BaseRestApi baseRestApi) {
        // The reply can arrive after the screen has closed, so it is dropped then to avoid
        // touching views that are gone.
        if (isDestroy) {
          return;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (ApiHelper.filterError(baseRestApi)) {
          MyOrderBean seatsDetailsBean = JSONUtils.getObject(baseRestApi.responseData, MyOrderBean.class);
          // An empty or missing page is read as the end of the data: load-more is switched off and
          // setListData is not called, so rows already shown stay as they are.
          if (seatsDetailsBean.getData() !=null && seatsDetailsBean.getData().size()>0){
            setListData(seatsDetailsBean.getData());
          }
          else {
            refreshLayout.setEnableLoadMore(false);
          }
        }
      }
    });
    userModel.userTheatreIndex(kPage);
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
    return new RecycleviewViewHolder(inflateContentView(R.layout.activity_my_order_item));
  }

  @Override public void BindViewHolder(RecyclerView.ViewHolder holder1, int viewType, int position, Object data) {
    RecycleviewViewHolder holder = (RecycleviewViewHolder) holder1;
    MyOrderBean.DataBean  dataBean = (MyOrderBean.DataBean) data;
    // Price and payment time are shown with fixed prefixes, e.g. price 30 shows as "¥30".
    holder.setText(R.id.tv_money , "¥" +dataBean.getPrice());
    holder.setText(R.id.add_time, "支付时间:"+dataBean.getAdd_time());
    holder.setText(R.id.tv_title,dataBean.getTitle());
    holder.setText(R.id.tv_intro,dataBean.getIntro());
    ImageView image = (ImageView) holder.findViewById(R.id.image);
    // Loads the cover with rounded corners and uses bg_release_video as the placeholder image.
    GlideImageLoader.create(image).loadRoundImage(dataBean.getCover(),R.drawable.bg_release_video);
  }
}
