/*
 * Shows a single-column list of one user's published items for a given user id and month, loaded
 * in one request and reloaded when a "re_my_release" notification carries a new month. The base
 * refresh fragment drives the list. onCreateContentView hands it the refresh layout, recycler and
 * status view, loadListData fetches rows and passes them to setListData, and BindViewHolder fills
 * each row. Rows that are forwards show the forwarded item's content, cover and counts. Tapping a
 * row opens a details screen chosen by its type, and each row's menu button opens a popup with
 * export and delete, where delete reloads the list.
 */
package com.example.administrator.myapplication.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.bean.OtherHomePageDynamicBean;
import com.example.administrator.myapplication.model.UserModel;
import com.example.administrator.myapplication.ui.myrelease.ArticleDetailsActivity;
import com.example.administrator.myapplication.ui.myrelease.DynamicDetailsActivity;
import com.example.administrator.myapplication.ui.myrelease.PersonalAudioDetailsActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import foundation.ToastManager;
import foundation.base.fragment.BaseRefreshFragment;
import foundation.callback.ICallback1;
import foundation.date.DateUtils;
import foundation.imageloder.GlideImageLoader;
import foundation.notification.NotificationCenter;
import foundation.notification.NotificationListener;
import foundation.refreshlayout.RefreshRecyclerView;
import foundation.util.JSONUtils;
import foundation.util.PopupWindowUtil;
import foundation.widget.recyclerView.adapter.BaseRecyclerViewAdapter;
import foundation.widget.recyclerView.viewholder.RecycleviewViewHolder;
import foundation.widget.staus.StatusView;

import org.droidparts.annotation.inject.InjectView;

public class MyArticleListFragment extends BaseRefreshFragment<OtherHomePageDynamicBean.DynamicListBean> implements NotificationListener {

  /**
   * Assigns the base class's refreshLayout, mRecyclerView and statusView fields from the inflated
   * layout; onActivityCreated configures mRecyclerView and refreshLayout, so these must be set
   * first.
   */
  @Override protected View onCreateContentView() {
    View view = inflateContentView(R.layout.fragment_audio);

    refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refresh_layout);
    mRecyclerView = (RefreshRecyclerView) view.findViewById(R.id.recyclerview);
    statusView = (StatusView) view.findViewById(R.id.multiplestatusview);

    return view;
  }

  /**
   * User id and month passed to getHomePageImpress; date may later be replaced by onNotification.
   */
  private String id;
  private String date;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Arguments exist only when the fragment was built through getCourseDetail; otherwise id and
    // date stay null and loadListData falls back to the current month.
    if (getArguments() != null) {
      id = getArguments().getString("id");
      date = getArguments().getString("date");
    }
  }

  /**
   * Factory that stores id and date as fragment arguments so they survive re-creation and are read
   * back in onCreate.
   */
  public static MyArticleListFragment getCourseDetail(String id, String date) {

    MyArticleListFragment teacherCourseOrderDetailFragment = new MyArticleListFragment();
    Bundle bundle = new Bundle();
    bundle.putString("id", id);
    bundle.putString("date", date);
    teacherCourseOrderDetailFragment.setArguments(bundle);
    return teacherCourseOrderDetailFragment;
  }

  @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // Forwarded rows open the original item by forward_id, while own rows use their own id; both
    // send type "0" and pick the activity from the row type, and a type other than image, video,
    // audio or special opens nothing.
    _adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
      @Override public void onItemClick(View covertView, int position, Object data) {
        OtherHomePageDynamicBean.DynamicListBean dataBean = (OtherHomePageDynamicBean.DynamicListBean) data;
        //转发
        if ("1".equals(dataBean.getIs_forward())) {
          // A forward whose original content equals the deleted-content marker text is treated as
          // removed and opens nothing.
          if (!"内容已删除".equals(dataBean.getForward().getContent())) {
            Bundle bundle = new Bundle();
            bundle.putString("id", dataBean.getForward_id());
            bundle.putString("type", "0");
            if (dataBean.getType().equals("image")) {
              readyGo(DynamicDetailsActivity.class, bundle);
            } else if (dataBean.getType().equals("video")) {
              readyGo(VideoPlayViewPagerActvity.class, bundle);
            } else if (dataBean.getType().equals("audio")) {
              readyGo(PersonalAudioDetailsActivity.class, bundle);
            } else if (dataBean.getType().equals("special")) {
              readyGo(ArticleDetailsActivity.class, bundle);
            }
          }
        } else {
          Bundle bundle = new Bundle();
          bundle.putString("id", dataBean.getId());
          bundle.putString("type", "0");
          if (dataBean.getType().equals("image")) {
            readyGo(DynamicDetailsActivity.class, bundle);
          } else if (dataBean.getType().equals("video")) {
            readyGo(VideoPlayViewPagerActvity.class, bundle);
          } else if (dataBean.getType().equals("audio")) {
            readyGo(PersonalAudioDetailsActivity.class, bundle);
          } else if (dataBean.getType().equals("special")) {
            readyGo(ArticleDetailsActivity.class, bundle);
          }
        }
      }
    });

    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
    layoutManager.setSmoothScrollbarEnabled(true);
    layoutManager.setAutoMeasureEnabled(true);
    //设置layoutManager
    mRecyclerView.setLayoutManager(layoutManager);
    mRecyclerView.setHasFixedSize(true);
    mRecyclerView.setNestedScrollingEnabled(false);
    // Load-more is off because loadListData asks for up to 1000 rows in a single call.
    refreshLayout.setEnableLoadMore(false);

    // Registered here and removed in onDestroy; onNotification reloads the list for the month it
    // receives.
    NotificationCenter.defaultCenter.addListener("re_my_release", this);
  }

  @Override public void loadListData() {
    // Requests up to 1000 rows at once, which pairs with load-more being disabled.
    kPageSize = 1000;
    final UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
      @Override public void callback(BaseRestApi baseRestApi) {
        // Responses that arrive after the fragment is destroyed are dropped so no view is touched.
        if (MyArticleListFragment.this.isDestroy) {return;}

        if (ApiHelper.filterError(baseRestApi)) {
          OtherHomePageDynamicBean dynamicBean = JSONUtils.getObject(baseRestApi.responseData, OtherHomePageDynamicBean.class);
          // If parsing yields null, the list data already shown is left unchanged.
          if (dynamicBean != null) {
            setListData(dynamicBean.getDynamic_list());
          }
        }
      }
    });

    // With no date from the arguments or a notification, the current month from DateUtils.toYYYYMM
    // is used; the third argument is the same in both calls.
    if (TextUtils.isEmpty(date)) {
      userModel.getHomePageImpress(id, DateUtils.toYYYYMM(System.currentTimeMillis()), "3");
    } else {
      userModel.getHomePageImpress(id, date, "3");
    }
  }


  /**
   * These four overrides feed the base fragment's list setup: vertical orientation, one column,
   * sort type false and dividers between rows.
   */
  @Override protected int getOrientation() {
    return LinearLayoutManager.VERTICAL;
  }

  @Override protected int getSpanCount() {
    return 1;
  }

  @Override protected boolean getSortType() {
    return false;
  }

  @Override protected boolean showDivider() {
    return true;
  }

  @Override public RecyclerView.ViewHolder getViewHolder(int viewType) {
    return new RecycleviewViewHolder(inflateContentView(R.layout.fragment_my_article_item));
  }

  /**
   * Only the toolbar image acts here, broadcasting "select_count_table" to other listeners; clicks
   * on ll_show set in BindViewHolder are also routed to this method.
   */
  @Override public void onClick(View v) {
    if (v.getId() == R.id.img_toolbar) {
      NotificationCenter.defaultCenter.postNotification("select_count_table");
    }
  }

  @InjectView(id = R.id.img_toolbar, click = true) private ImageView img_toolbar;

  @Override public void BindViewHolder(RecyclerView.ViewHolder holder, int viewType, int position, Object data) {
    RecycleviewViewHolder viewHolder = (RecycleviewViewHolder) holder;
    final OtherHomePageDynamicBean.DynamicListBean dataBean = (OtherHomePageDynamicBean.DynamicListBean) data;

    // Row views are recycled, so each branch sets the background, visibility and text of every
    // shared view to clear what a previous item left behind.
    LinearLayout ll_content = (LinearLayout) viewHolder.findViewById(R.id.ll_content);
    // Forwards show the poster's own comment as HTML above the forwarded content on a grey
    // background; the view count comes from the row itself, but praises, comments, shares and
    // cover come from the forwarded item.
    if ("1".equals(dataBean.getIs_forward())) { //转发
      ll_content.setBackgroundColor(getResources().getColor(R.color.color_D7D7D7));
      viewHolder.setText(R.id.add_time, dataBean.getAdd_time());
      viewHolder.setText(R.id.tv_article_comments, Html.fromHtml(dataBean.getContent()));
      viewHolder.setVisible(R.id.tv_article_comments, true);
      if (!TextUtils.isEmpty(dataBean.getForward().getContent())) {
        viewHolder.setText(R.id.tv_content, Html.fromHtml(dataBean.getForward().getContent()));
      } else {
        // Empty forwarded content clears the text instead of keeping a recycled row's value.
        viewHolder.setText(R.id.tv_content, null);
      }
      viewHolder.findViewById(R.id.ll_show).setVisibility(View.GONE);
      viewHolder.setText(R.id.tv_views, dataBean.getViews() + "次浏览");
      viewHolder.setText(R.id.tv_praises, dataBean.getForward().getPraises());
      viewHolder.setText(R.id.tv_comments, dataBean.getForward().getComments());
      viewHolder.setText(R.id.tv_shares, dataBean.getForward().getShares());
      ImageView image = (ImageView) viewHolder.findViewById(R.id.image);
      GlideImageLoader.create(image).loadRoundImage(dataBean.getForward().getCover(), R.drawable.bg_release_video);
      // The cover view is hidden when the forwarded item has no cover.
      if (TextUtils.isEmpty(dataBean.getForward().getCover())) {
        image.setVisibility(View.GONE);
      } else {
        image.setVisibility(View.VISIBLE);
      }

      final ImageView imageView = (ImageView) viewHolder.findViewById(R.id.img_select);
      // The popup is anchored to this row's menu button and acts on this row's data.
      viewHolder.setOnClickListener(R.id.img_select, new View.OnClickListener() {
        @Override public void onClick(View view) {
          setPopupWindow(imageView, dataBean);
        }
      });

    } else {
      // Own items show their title on white, with their own counts and the ll_show area visible.
      ll_content.setBackgroundColor(getResources().getColor(R.color.white));
      viewHolder.setVisible(R.id.tv_article_comments, false);
      viewHolder.findViewById(R.id.ll_show).setVisibility(View.VISIBLE);
      viewHolder.setText(R.id.add_time, dataBean.getAdd_time());
      viewHolder.setText(R.id.tv_content, dataBean.getTitle());
      viewHolder.setText(R.id.tv_views, dataBean.getViews() + "次浏览");
      viewHolder.setText(R.id.tv_praises, dataBean.getPraises());
      viewHolder.setText(R.id.tv_comments, dataBean.getComments());
      viewHolder.setText(R.id.tv_shares, dataBean.getShares());

      ImageView image = (ImageView) viewHolder.findViewById(R.id.image);
      if (TextUtils.isEmpty(dataBean.getCover())) {
        image.setVisibility(View.GONE);
      } else {
        image.setVisibility(View.VISIBLE);
      }
      GlideImageLoader.create(image).loadRoundImage(dataBean.getCover(), R.drawable.bg_release_video);

      final ImageView imageView = (ImageView) viewHolder.findViewById(R.id.img_select);
      viewHolder.setOnClickListener(R.id.img_select, new View.OnClickListener() {
        @Override public void onClick(View view) {
          setPopupWindow(imageView, dataBean);
        }
      });
    }

    LinearLayout layout = (LinearLayout) viewHolder.findViewById(R.id.ll_show);
    layout.setOnClickListener(this);
  }

  @Override public void onDestroy() {
    super.onDestroy();
    NotificationCenter.defaultCenter.removeListener(this);
  }

  private PopupWindow popupWindowTime;

  /**
   * Builds a new popup on each call, anchored at test, with export for own items and delete for
   * every item; popupWindowTime holds the latest popup so the item listeners can dismiss it.
   */
  private void setPopupWindow(View test, final OtherHomePageDynamicBean.DynamicListBean dataBean) {
    View view = inflateContentView(R.layout.popup_window_bj);
    // The fourth argument makes the popup focusable, so it takes focus while shown.
    popupWindowTime = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
    popupWindowTime.setTouchable(true);

    popupWindowTime.setTouchInterceptor(new View.OnTouchListener() {
      @Override public boolean onTouch(View v, MotionEvent event) {
        // Returning false lets every touch reach the popup's own views.
        return false;
      }
    });
    TextView tv_editor = (TextView) view.findViewById(R.id.tv_editor);
    // Export is offered only for own items (is_forward "0"); for forwards both the button and its
    // divider line are hidden.
    if (dataBean.getIs_forward().equals("0")) {
      tv_editor.setVisibility(View.VISIBLE);
      view.findViewById(R.id.iv_line).setVisibility(View.VISIBLE);
      tv_editor.setText("导出");
      tv_editor.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) { //导出
          popupWindowTime.dismiss();
          UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override public void callback(BaseRestApi baseRestApi) {
              if (MyArticleListFragment.this.isDestroy) {return;}
              MyArticleListFragment.this.hideLoading();

              if (ApiHelper.filterError(baseRestApi)) {
                // On success the server's msg text is shown as a toast.
                String msg = baseRestApi.responseData.optString("msg");
                ToastManager.manager.show(msg);
              }
            }
          });
          userModel.export(dataBean.getId());
        }
      });
    } else {
      tv_editor.setVisibility(View.GONE);
      view.findViewById(R.id.iv_line).setVisibility(View.GONE);
    }
    view.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) { //删除
        popupWindowTime.dismiss();
        // Loading stays visible until the delete response arrives; on success the page is reset to
        // 1 and the whole list is reloaded so the removed row disappears.
        showLoading();
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
          @Override public void callback(BaseRestApi baseRestApi) {
            if (MyArticleListFragment.this.isDestroy) {return;}
            MyArticleListFragment.this.hideLoading();

            if (ApiHelper.filterError(baseRestApi)) {
              kPage = 1;
              loadListData();
            }
          }
        });
        userModel.delDynamic(dataBean.getId());
      }
    });
    // A background drawable is set so the popup can be dismissed by touching outside it.
    popupWindowTime.setBackgroundDrawable(getResources().getDrawable(R.color.transparent_00000000));
    // calculatePopWindowPos gives the screen position for the content relative to the anchor; x is
    // then shifted left by 40 px, so a computed x of 600 becomes 560.
    int[] windowPos = PopupWindowUtil.calculatePopWindowPos(test, view);
    int xOff = 40;// 可以自己调整偏移
    windowPos[0] -= xOff;
    popupWindowTime.showAtLocation(test, Gravity.START | Gravity.TOP, windowPos[0], windowPos[1]);
    popupWindowTime.setAnimationStyle(R.style.PopupAnimation);
    popupWindowTime.setClippingEnabled(false); // 允许超出屏幕范围

    // update() applies the animation style and clipping settings that were changed after
    // showAtLocation.
    popupWindowTime.update();
  }


  /**
   * 通知.
   */

  @Override public boolean onNotification(Notification notification) {
    if (isDestroy) {return false;}

    // The notification object is the new month; it replaces date and the list reloads from page 1,
    // and a null or empty object makes loadListData use the current month.
    if (notification.key.equals("re_my_release")) {
      kPage = 1;
      date = (String) notification.object;
      loadListData();
    }
    return false;
  }
}
