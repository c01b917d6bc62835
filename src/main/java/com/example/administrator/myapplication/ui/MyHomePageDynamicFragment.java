/*
 * Shows one user's posts for a month in a refreshable list, loading them all in one request and
 * opening a detail screen for a tapped post based on the post's type. getInstance stores id, type
 * and date as arguments, and onCreate reads them back. getSearchResult sends them to
 * UserModel.getHomePageImpress, using the current month when date is empty, and its callback
 * passes dynamic_list to setListData. BindViewHolder fills forwarded and original posts
 * differently, and each row's menu can delete the post and then reload from page 1. A
 * "re_my_release" notification replaces date and reloads; the listener is added in
 * onActivityCreated and removed in onDestroy.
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
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.bean.OtherHomePageDynamicBean;
import com.example.administrator.myapplication.model.UserModel;
import com.example.administrator.myapplication.ui.circle.CircleDynamicDetailsReplyActivity;
import com.example.administrator.myapplication.ui.myrelease.ArticleDetailsActivity;
import com.example.administrator.myapplication.ui.myrelease.DynamicDetailsActivity;
import com.example.administrator.myapplication.ui.myrelease.PersonalAudioDetailsActivity;
import com.example.administrator.myapplication.ui.theatre.TheatreDetailsActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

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

public class MyHomePageDynamicFragment extends BaseRefreshFragment<OtherHomePageDynamicBean.DynamicListBean> implements NotificationListener {

    /**
     * Set from the arguments. type "0" makes rows use the media field as their image; any other
     * value, including null, uses cover. date is also overwritten by each "re_my_release"
     * notification.
     */
    private String id;
    private String type;
    private String date;
    @InjectView(click = true, id = R.id.img_toolbar)
    private ImageView img_toolbar;
    /**
     * Holds the last popup shown so that the delete handler can dismiss it.
     */
    private PopupWindow popupWindowTime;

    @Override
    protected View onCreateContentView() {
        // Fills the base class's refreshLayout, mRecyclerView and statusView fields from
        // fragment_audio; getSearchResult's finishRefresh and onActivityCreated's list setup rely
        // on them.
        View view = inflateContentView(R.layout.fragment_audio);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        mRecyclerView = view.findViewById(R.id.recyclerview);
        statusView = view.findViewById(R.id.multiplestatusview);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One column per row.
        spanCount = 1;
        // Without arguments all three fields stay null: getSearchResult then falls back to the
        // current month, and rows take their image from cover.
        if (getArguments() != null) {
            id = getArguments().getString("id");
            type = getArguments().getString("type");
            date = getArguments().getString("date");
        }
    }

    /**
     * The values go into the arguments Bundle rather than fields, so Android restores them when it
     * recreates the fragment.
     */
    public static MyHomePageDynamicFragment getInstance(String id, String type, String date) {
        MyHomePageDynamicFragment dynamicFragment = new MyHomePageDynamicFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("type", type);
        bundle.putString("date", date);
        dynamicFragment.setArguments(bundle);
        return dynamicFragment;
    }

    @Override
    public void loadListData() {
        getSearchResult();
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(int ItemViewType) {
        // Both view types use the same row layout; BindViewHolder decides what each row shows.
        return new RecycleviewViewHolder(inflateContentView(R.layout.activity_my_item_one));
    }

    @Override
    public int ItemViewType(int position) {
        // Returns 1 when the row has an image source, else 0, using the same field BindViewHolder
        // loads. For example, with type "0" and an empty media value the result is 0.
        if ("0".equals(type)) {
            if (TextUtils.isEmpty(_dataSource.get(position).getMedia())) {
                return 0;
            } else {
                return 1;
            }
        } else {
            if (TextUtils.isEmpty(_dataSource.get(position).getCover())) {
                return 0;
            } else {
                return 1;
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_toolbar://筛选
                // Only posts the key; this fragment registers no listener for it.
                NotificationCenter.defaultCenter.postNotification("select_count_table");
                break;
        }
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder holder, final int position, int ItemViewType, final Object t) {
        final RecycleviewViewHolder viewHolder = (RecycleviewViewHolder) holder;
        final OtherHomePageDynamicBean.DynamicListBean dataBean = (OtherHomePageDynamicBean.DynamicListBean) t;
        LinearLayout ll_content = viewHolder.findViewById(R.id.ll_content);
        // A forwarded post gets a grey background. Its own text goes into tv_title, the forwarded
        // post's text into tv_content, and the counts come from the forwarded post. Empty content
        // sets null text so a recycled row does not keep an earlier post's text.
        if ("1".equals(dataBean.getIs_forward())) { //是否转发  0:否  1：是
            ll_content.setBackgroundColor(getResources().getColor(R.color.color_D7D7D7));
            viewHolder.setVisible(R.id.tv_title, true);
            viewHolder.setText(R.id.add_time, dataBean.getAdd_time());
            if (!TextUtils.isEmpty(dataBean.getContent())) {
                viewHolder.setText(R.id.tv_title, Html.fromHtml(dataBean.getContent()));
            } else {
                viewHolder.setText(R.id.tv_title, null);
            }
            if (!TextUtils.isEmpty(dataBean.getForward().getContent())) {
                viewHolder.setText(R.id.tv_content, Html.fromHtml(dataBean.getForward().getContent()));
            } else {
                viewHolder.setText(R.id.tv_content, null);
            }
            viewHolder.findViewById(R.id.ll_show).setVisibility(View.GONE);
            viewHolder.setText(R.id.tv_views, dataBean.getForward().getViews() + "次浏览");
            viewHolder.setText(R.id.tv_praises, dataBean.getForward().getPraises());
            viewHolder.setText(R.id.tv_comments, dataBean.getForward().getComments());
            viewHolder.setText(R.id.tv_shares, dataBean.getForward().getShares());
            ImageView image = viewHolder.findViewById(R.id.image);
            GlideImageLoader.create(image).loadRoundImage(dataBean.getForward().getCover(), R.drawable.bg_release_video);
            //图片绑定
            if (TextUtils.isEmpty(dataBean.getForward().getCover())) {
                // The image is hidden when the forwarded post has no cover, so a recycled row
                // shows no old picture.
                image.setVisibility(View.GONE);
            } else {
                image.setVisibility(View.VISIBLE);
            }
            GlideImageLoader.create(image).loadRoundImage(dataBean.getForward().getCover(), R.drawable.bg_release_video);  //转发图片绑定
        } else {
            // An original post resets the background, title and ll_show that a forwarded post may
            // have changed in this recycled row.
            ll_content.setBackgroundColor(getResources().getColor(R.color.white));
            viewHolder.setVisible(R.id.tv_title, false);
            viewHolder.findViewById(R.id.ll_show).setVisibility(View.VISIBLE);
            viewHolder.setText(R.id.add_time, dataBean.getAdd_time());
            if (!TextUtils.isEmpty(dataBean.getContent())) {
                viewHolder.setText(R.id.tv_content, Html.fromHtml(dataBean.getContent()));
            } else {
                viewHolder.setText(R.id.tv_content, null);
            }
            TextView textView = (TextView) viewHolder.findViewById(R.id.tv_content);
            // Posts of type "special" get bold text. The else branch clears the bold flag again
            // for recycled rows.
            if (dataBean.getType().equals("special")) {
                textView.getPaint().setFakeBoldText(true);   //加粗
            } else {
                textView.getPaint().setFakeBoldText(false);
            }
            viewHolder.setText(R.id.tv_views, dataBean.getViews() + "次浏览");
            viewHolder.setText(R.id.tv_praises, dataBean.getPraises());
            viewHolder.setText(R.id.tv_comments, dataBean.getComments());
            viewHolder.setText(R.id.tv_shares, dataBean.getShares());
            ImageView image = viewHolder.findViewById(R.id.image);
            //图片绑定

            if ("0".equals(type)) {
                if (TextUtils.isEmpty(dataBean.getMedia())) {
                    image.setVisibility(View.GONE);
                } else {
                    image.setVisibility(View.VISIBLE);
                }
                GlideImageLoader.create(image).loadRoundImage(dataBean.getMedia(), R.drawable.bg_release_video);
            } else {
                if (TextUtils.isEmpty(dataBean.getCover())) {
                    image.setVisibility(View.GONE);
                } else {
                    image.setVisibility(View.VISIBLE);
                }
                GlideImageLoader.create(image).loadRoundImage(dataBean.getCover(), R.drawable.bg_release_video);
            }
        }

        LinearLayout layout = (LinearLayout) viewHolder.findViewById(R.id.ll_show);
        layout.setOnClickListener(this);
        // The menu closure keeps this row's dataBean, so delete targets the post that was tapped
        // even after later rebinds.
        final ImageView imageView = viewHolder.findViewById(R.id.img_select);
        viewHolder.setOnClickListener(R.id.img_select, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setPopupWindow(imageView, dataBean);
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A forwarded post opens the forwarded post's id, unless its content is the "内容已删除"
        // marker, in which case nothing happens. The post's type string picks the detail activity,
        // and unknown types do nothing. "circle" is only handled for forwarded posts.
        _adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View covertView, int position, Object t) {
                OtherHomePageDynamicBean.DynamicListBean dataBean = (OtherHomePageDynamicBean.DynamicListBean) t;
                //0:否 1：是
                if ("1".equals(dataBean.getIs_forward())) {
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
                        } else if (dataBean.getType().equals("multimedia")) {
                            readyGo(TheatreDetailsActivity.class, bundle);
                        } else if (dataBean.getType().equals("circle")) {
                            readyGo(CircleDynamicDetailsReplyActivity.class, bundle);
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
                    } else if (dataBean.getType().equals("multimedia")) {
                        readyGo(TheatreDetailsActivity.class, bundle);
                    }
                }
            }
        });
        // Auto-measure and disabled nested scrolling let the list size itself and scroll with an
        // enclosing scrolling parent. Load-more is off because one request returns the whole
        // month.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
// 自动测量
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        refreshLayout.setEnableLoadMore(false);
        // Registered here and removed in onDestroy, so notifications reach this fragment only
        // while it exists.
        NotificationCenter.defaultCenter.addListener("re_my_release", this);
    }

    @Override
    protected int getOrientation() {
        return LinearLayoutManager.VERTICAL;
    }

    @Override
    protected boolean showDivider() {
        return true;
    }

    @Override
    protected boolean getSortType() {
        return false;
    }

    public void getSearchResult() {
        // A page size of 1000 makes one request cover the month; with load-more disabled the page
        // never advances.
        kPageSize = 1000;
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi result) {
                // Responses that arrive after the fragment is destroyed are dropped before they
                // touch views. Both refresh indicators stop even when the request failed.
                if (isDestroy) return;
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (ApiHelper.filterError(result)) {
                    OtherHomePageDynamicBean dynamicBean = JSONUtils.getObject(result.responseData, OtherHomePageDynamicBean.class);
                    // When parsing yields null, the current list stays as it is.
                    if (dynamicBean != null) {
                        setListData(dynamicBean.getDynamic_list());
                    }
                }
            }
        });
        if (TextUtils.isEmpty(date)) {
            // An empty date means the current month, as formatted by DateUtils.toYYYYMM from the
            // clock.
            userModel.getHomePageImpress(id, DateUtils.toYYYYMM(System.currentTimeMillis()), type);
        } else {
            userModel.getHomePageImpress(id, date, type);
        }
    }

    /**
     * Builds a focusable popup anchored at the row's img_select view. The edit entry and its
     * divider are hidden, so delete is the only action.
     */
    private void setPopupWindow(View test, final OtherHomePageDynamicBean.DynamicListBean dataBean) {
        View view = inflateContentView(R.layout.popup_window_bj);
        popupWindowTime = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //设置PopupWindow可触摸点击外面
        popupWindowTime.setTouchable(true);
        popupWindowTime.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopooWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });
        TextView tv_editor = view.findViewById(R.id.tv_editor);
        tv_editor.setVisibility(View.GONE);
        ImageView tv_line = view.findViewById(R.id.iv_line);
        tv_line.setVisibility(View.GONE);
        TextView tv_delete = view.findViewById(R.id.tv_delete);
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Delete first dismisses the popup and shows loading, then calls delDynamic with
                // the post id. On success the list reloads from page 1; on failure only the
                // loading view is hidden.
                popupWindowTime.dismiss();
                showLoading();
                UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                    @Override
                    public void callback(BaseRestApi result) {
                        if (isDestroy) return;
                        hideLoading();
                        if (ApiHelper.filterError(result)) {
                            kPage = 1;
                            loadListData();
                        }
                    }
                });
                userModel.delDynamic(dataBean.getId());
            }
        });
        //设置PopupWindow的背景
        popupWindowTime.setBackgroundDrawable(getResources().getDrawable(R.color.transparent_00000000));
        // The position comes from PopupWindowUtil relative to the anchor and is shifted 40 px
        // left. Animation and clipping are set after showAtLocation, and update() applies them to
        // the visible window.
        int[] windowPos = PopupWindowUtil.calculatePopWindowPos(test, view);
        int x = windowPos[0];
        int y = windowPos[1];
        popupWindowTime.showAtLocation(test, Gravity.TOP | Gravity.START, x - 40, y);
        popupWindowTime.setAnimationStyle(R.style.PopupAnimation);
        popupWindowTime.setClippingEnabled(false);
        popupWindowTime.update();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NotificationCenter.defaultCenter.removeListener(this);
    }

    @Override
    public boolean onNotification(Notification n) {
        if (isDestroy) {
            return false;
        }
        if (n.key.equals("re_my_release")) {
            kPage = 1;
            date = (String) n.object;
            loadListData();
        }
        return false;
    }

}
