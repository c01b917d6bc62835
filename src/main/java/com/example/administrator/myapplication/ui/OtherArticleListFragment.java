/*
 * Shows another user's published posts as a single vertical list, fetched in one request using the
 * user id and optional date passed in the fragment arguments. loadListData asks UserModel for the
 * list and hands the parsed dynamic_list to the inherited list machinery; BindViewHolder then
 * draws each row in one of two styles, for forwarded or original posts. Tapping a row opens a
 * detail screen chosen by the post's type, and the per-row menu popup can export or delete a post,
 * where a successful delete reloads the list. A "re_my_release" notification swaps in a new date
 * and reloads, and the listener is registered in onActivityCreated and removed in onDestroy.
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
import com.example.administrator.myapplication.bean.NeighborBean;
import com.example.administrator.myapplication.bean.OtherHomePageDynamicBean;
import com.example.administrator.myapplication.model.UserModel;
import com.example.administrator.myapplication.ui.myrelease.ArticleDetailsActivity;
import com.example.administrator.myapplication.ui.myrelease.DynamicDetailsActivity;
import com.example.administrator.myapplication.ui.myrelease.PersonalAudioDetailsActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import foundation.ToastManager;
import foundation.base.fragment.BaseRefreshFragment;
import foundation.callback.ICallback1;
import foundation.imageloder.GlideImageLoader;
import foundation.notification.NotificationCenter;
import foundation.notification.NotificationListener;
import foundation.refreshlayout.RefreshRecyclerView;
import foundation.util.JSONUtils;
import foundation.util.PopupWindowUtil;
import foundation.widget.recyclerView.adapter.BaseRecyclerViewAdapter;
import foundation.widget.recyclerView.viewholder.RecycleviewViewHolder;
import foundation.widget.staus.StatusView;

import java.util.ArrayList;

public class OtherArticleListFragment  extends BaseRefreshFragment<OtherHomePageDynamicBean.DynamicListBean> implements NotificationListener {

    /**
     * Holds the popup most recently opened by setPopupWindow, so its export and delete handlers
     * can dismiss it; each new popup replaces the reference.
     */
    private ArrayList<NeighborBean> orderList = new ArrayList<>();
    private String id ;
    private String date ;
    private PopupWindow popupWindowTime;

    @Override
    protected View onCreateContentView() {
        // Assigns the inherited refreshLayout, mRecyclerView and statusView fields from the
        // inflated layout, so onActivityCreated can configure them afterwards.
        View view = inflateContentView(R.layout.fragment_audio);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refresh_layout);
        mRecyclerView = (RefreshRecyclerView) view.findViewById(R.id.recyclerview);
        statusView = (StatusView) view.findViewById(R.id.multiplestatusview);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        _adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View covertView, int position, Object data) {
                OtherHomePageDynamicBean.DynamicListBean dataBean = (OtherHomePageDynamicBean.DynamicListBean) data;
                if ("1".equals(dataBean.getIs_forward())){
                    if(!"内容已删除".equals(dataBean.getForward().getContent())) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", dataBean.getForward_id());
                        bundle.putString("type", "0");
                        if (dataBean.getType().equals("image")) {
                            readyGo(DynamicDetailsActivity.class, bundle);
                        } else if (dataBean.getType().equals("video")) {
                            readyGo(VideoPlayViewPagerActvity.class, bundle);
                        }else if(dataBean.getType().equals("audio")){
                            readyGo(PersonalAudioDetailsActivity.class, bundle);
                        }else if(dataBean.getType().equals("special")){
                            readyGo(ArticleDetailsActivity.class, bundle);
                        }
                    }
                }else {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", dataBean.getId());
                    bundle.putString("type", "0");
                    if (dataBean.getType().equals("image")) {
                        readyGo(DynamicDetailsActivity.class, bundle);
                    } else if (dataBean.getType().equals("video")) {
                        readyGo(VideoPlayViewPagerActvity.class, bundle);
                    }else if(dataBean.getType().equals("audio")){
                        readyGo(PersonalAudioDetailsActivity.class, bundle);
                    }else if(dataBean.getType().equals("special")){
                        readyGo(ArticleDetailsActivity.class, bundle);
                    }
                }
            }
        });

        //设置列表布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(layoutManager);
        // Load-more is turned off, so the one large page requested in loadListData is the whole
        // list.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        refreshLayout.setEnableLoadMore(false);
        // Registered here and removed in onDestroy, so a notification can arrive only after the
        // adapter and views exist.
        NotificationCenter.defaultCenter.addListener("re_my_release", this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, id and date stay null, and loadListData then sends an empty date.
        if (getArguments() != null) {
            id = getArguments().getString("id");
            date = getArguments().getString("date");
        }
    }

    /**
     * 创建个人动态页面
     */
    public static OtherArticleListFragment getCourseDetail(String id,String date) {
        OtherArticleListFragment teacherCourseOrderDetailFragment = new OtherArticleListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("date", date);
        teacherCourseOrderDetailFragment.setArguments(bundle);
        return teacherCourseOrderDetailFragment;
    }


    @Override
    protected int getOrientation() {
        return RecyclerView.VERTICAL;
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

    /**
     * Every row uses the same item layout whatever the viewType.
     */
    @Override
    public RecyclerView.ViewHolder getViewHolder(int viewType) {
        return new RecycleviewViewHolder(inflateContentView(R.layout.fragment_my_article_item));
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder holder, int viewType, int position, Object data) {
        RecycleviewViewHolder recycleviewViewHolder = (RecycleviewViewHolder) holder;
        OtherHomePageDynamicBean.DynamicListBean  dataBean = (OtherHomePageDynamicBean.DynamicListBean )data;
        LinearLayout    ll_content = (LinearLayout) recycleviewViewHolder.findViewById(R.id.ll_content);
        recycleviewViewHolder.findViewById(R.id.img_select).setVisibility(View.GONE);

        // Forwarded rows get a grey background, show the poster's own text in tv_article_comments,
        // and take the main text, cover and praise/comment/share counts from the forwarded post.
        // The view count is the only count that comes from the row itself.
        if("1".equals(dataBean.getIs_forward())){
            ll_content.setBackgroundColor(getResources().getColor(R.color.color_D7D7D7));
            recycleviewViewHolder.setText(R.id.add_time,dataBean.getAdd_time());
            recycleviewViewHolder.setText(R.id.tv_article_comments, Html.fromHtml(dataBean.getContent()));
            recycleviewViewHolder.setVisible(R.id.tv_article_comments,true);
            // Empty or null forwarded content clears tv_content, so a recycled view does not keep
            // the previous row's text.
            if (!TextUtils.isEmpty(dataBean.getForward().getContent())) {
                recycleviewViewHolder.setText(R.id.tv_content, Html.fromHtml(dataBean.getForward().getContent()));
            } else {
                recycleviewViewHolder.setText(R.id.tv_content, null);
            }
            recycleviewViewHolder.setText(R.id.tv_views, dataBean.getViews() + "次浏览");
            recycleviewViewHolder.setText(R.id.tv_praises,  dataBean.getForward().getPraises());
            recycleviewViewHolder.setText(R.id.tv_comments,  dataBean.getForward().getComments());
            recycleviewViewHolder.setText(R.id.tv_shares, dataBean.getForward().getShares());
            ImageView image = (ImageView) recycleviewViewHolder.findViewById(R.id.image);
            GlideImageLoader.create(image).loadRoundImage(dataBean.getForward().getCover(), R.drawable.bg_release_video);
            // The cover is hidden when the URL is null or empty; a non-empty URL shows it with a
            // rounded placeholder.
            if (TextUtils.isEmpty(dataBean.getForward().getCover())) {
                image.setVisibility(View.GONE);
            } else {
                image.setVisibility(View.VISIBLE);
            }

            ImageView imageView = (ImageView) recycleviewViewHolder.findViewById(R.id.img_select);
            recycleviewViewHolder.setOnClickListener(R.id.img_select, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setPopupWindow(imageView, dataBean);
                }
            });

            LinearLayout ll_show = (LinearLayout) recycleviewViewHolder.findViewById(R.id.ll_show);
            // Inside this branch is_forward is already "1", so ll_show always ends up hidden for
            // forwarded rows.
            if(dataBean.getIs_forward().equals("1")){
                ll_show.setVisibility(View.GONE);
            }else {
                ll_show.setVisibility(View.VISIBLE);
            }
        }else {
            // Original posts reset the background, tv_article_comments and ll_show explicitly,
            // because recycled views may still carry a forwarded row's state.
            ll_content.setBackgroundColor(getResources().getColor(R.color.white));
            recycleviewViewHolder.setVisible(R.id.tv_article_comments,false);
            recycleviewViewHolder.findViewById(R.id.ll_show).setVisibility(View.VISIBLE);
            recycleviewViewHolder.setText(R.id.add_time,dataBean.getAdd_time());
            recycleviewViewHolder.setText(R.id.tv_content, dataBean.getTitle());
            recycleviewViewHolder.setText(R.id.tv_views, dataBean.getViews() + "次浏览");
            recycleviewViewHolder.setText(R.id.tv_praises,  dataBean.getPraises());
            recycleviewViewHolder.setText(R.id.tv_comments,  dataBean.getComments());
            recycleviewViewHolder.setText(R.id.tv_shares, dataBean.getShares());
            ImageView image = (ImageView) recycleviewViewHolder.findViewById(R.id.image);
            if (TextUtils.isEmpty(dataBean.getCover())) {
                image.setVisibility(View.GONE);
            } else {
                image.setVisibility(View.VISIBLE);
            }
            GlideImageLoader.create(image).loadRoundImage(dataBean.getCover(), R.drawable.bg_release_video);

            ImageView imageView = (ImageView) recycleviewViewHolder.findViewById(R.id.img_select);

            recycleviewViewHolder.setOnClickListener(R.id.img_select, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setPopupWindow(imageView, dataBean);
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the listener added in onActivityCreated.
        NotificationCenter.defaultCenter.removeListener(this);
    }

    /**
     * 获取数据
     */
    @Override
    public void loadListData() {
        // Page size is forced to 1000 so a single request brings back the list; load-more is never
        // triggered.
        this.kPageSize = 1000;
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {

                // A response that arrives after the fragment is destroyed is dropped before any
                // view or list is touched.
                if (isDestroy) {
                    return;
                }
                if (ApiHelper.filterError(baseRestApi)) {
                    OtherHomePageDynamicBean   dynamicBean = JSONUtils.getObject(baseRestApi.responseData, OtherHomePageDynamicBean.class);
                    // When the response fails the error filter or does not parse, setListData is
                    // not called and the current list stays as it was.
                    if (dynamicBean != null) {
                        setListData(dynamicBean.getDynamic_list());
                    }
                }
            }
        });

        // Both null and "" count as empty here, so the request always gets a non-null date string.
        // The third argument "3" is sent the same way in both cases.
        if (TextUtils.isEmpty(date)){
            userModel.getHomePageImpress(id,"","3");
        }else {
            userModel.getHomePageImpress(id,date,"3");
        }
    }

    /**
     * Builds the row menu anchored at the view in test. The popup is created focusable, and the
     * touch interceptor returns false, so touches go on to normal handling.
     */
    private void setPopupWindow(View test, OtherHomePageDynamicBean.DynamicListBean dataBean) {
        View view = inflateContentView(R.layout.popup_window_bj);
        popupWindowTime = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popupWindowTime.setTouchable(true);
        popupWindowTime.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        TextView tv_editor = (TextView) view.findViewById(R.id.tv_editor);

        // Only original posts (is_forward "0") get the export entry and its divider. Any other
        // value, forwarded or not, hides both.
        if (dataBean.getIs_forward().equals("0")){
            tv_editor.setVisibility(View.VISIBLE);
            view.findViewById(R.id.iv_line).setVisibility(View.VISIBLE);
            tv_editor.setText("导出");
            tv_editor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindowTime.dismiss();
                    UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                        @Override
                        public void callback(BaseRestApi baseRestApi) {
                            if (isDestroy) {
                                return;
                            }
                            hideLoading();
                            // On success, the server's "msg" field from the response is shown as a
                            // toast.
                            if (ApiHelper.filterError(baseRestApi)) {

                                String msg = baseRestApi.responseData.optString("msg");

                                ToastManager.manager.show(msg);

                            }
                        }
                    });

                    userModel.export(dataBean.getId());
                }
            });
        }else {
            tv_editor.setVisibility(View.GONE);
            view.findViewById(R.id.iv_line).setVisibility(View.GONE);
        }
        view.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is dismissed before the request, and the loading indicator stays up
                // until the callback runs or the fragment is destroyed.
                popupWindowTime.dismiss();
                showLoading();
                UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                    @Override
                    public void callback(BaseRestApi baseRestApi) {
                        if (isDestroy) {
                            return;
                        }
                        hideLoading();


                        if (ApiHelper.filterError(baseRestApi)) {

                          // A successful delete resets the page counter to 1 and refetches the
                          // whole list, so the deleted row disappears.
                          kPage = 1;
                          loadListData();

                        }
                    }
                });

                userModel.delDynamic(dataBean.getId());
            }
        });


        // Sets a transparent background on the popup window.
        popupWindowTime.setBackgroundDrawable(getResources().getDrawable(R.color.transparent_00000000));

        // calculatePopWindowPos returns the [x, y] position for the popup relative to the anchor.
        // x is then moved 40 px left, so a computed x of 500 places the popup at 460.
        int[] windowPos = PopupWindowUtil.calculatePopWindowPos(test, view);
        int xOff = 40;
        windowPos[0] -= xOff;
        popupWindowTime.showAtLocation(test,
                Gravity.TOP | Gravity.START, windowPos[0], windowPos[1]);
        // The animation and clipping settings come after showAtLocation, so update() is called to
        // apply them to the window already on screen.
        popupWindowTime.setAnimationStyle(R.style.PopupAnimation);
        popupWindowTime.setClippingEnabled(false);
        popupWindowTime.update();
    }

    @Override
    public boolean onNotification(Notification notification) {

        if(isDestroy) {
            return false;
        }
         if(notification.key.equals("re_my_release")) {
           kPage = 1;
           date = (String) notification.object;
           loadListData();

        }
        return false;
    }
}
