/*
 * Shows one user's list of dynamic posts in a vertical, single-column, refreshable list. The id
 * and type come from the fragment arguments and are sent through UserModel.getHomePageImpress, and
 * the parsed dynamic_list is handed to setListData. BindViewHolder draws forwarded posts (grey
 * background, the forwarded item's text, stats and cover) differently from the user's own posts.
 * Item taps open a details screen chosen by the post's type string. A "re_my_release" notification
 * resets the page to 1 and reloads; the listener is added in onActivityCreated and removed in
 * onDestroy.
 */
package com.example.administrator.myapplication.ui;

import android.app.ActionBar;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextPaint;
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
import com.example.administrator.myapplication.ui.circle.CircleDynamicDetailsReplyActivity;
import com.example.administrator.myapplication.ui.myrelease.ArticleDetailsActivity;
import com.example.administrator.myapplication.ui.myrelease.DynamicDetailsActivity;
import com.example.administrator.myapplication.ui.myrelease.PersonalAudioDetailsActivity;
import com.example.administrator.myapplication.ui.theatre.TheatreDetailsActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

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

import org.droidparts.annotation.inject.InjectView;

/**
 * The generic argument DynamicListBean is the row type held in _dataSource and cast back from
 * Object in BindViewHolder and in the item click listener.
 */
public class OtherHomePageDynamicFragment extends BaseRefreshFragment<OtherHomePageDynamicBean.DynamicListBean> implements NotificationListener{
    /**
     * click = true routes taps on this image to onClick, which posts the "select_count_table"
     * notification.
     */
    @InjectView(id = R.id.img_toolbar, click = true)
    private ImageView img_toolbar;
    /**
     * id and type are read from the arguments in onCreate and passed to the list request; date
     * only receives the payload of a "re_my_release" notification.
     */
    private String date,id,type;
    /**
     * Kept as a field so the delete listener created inside setPopupWindow can dismiss the same
     * window that was shown.
     */
    private PopupWindow popupWindowTime;

    @Override
    protected View onCreateContentView() {
        View view = inflateContentView(R.layout.fragment_audio);
        // These assignments fill base-class fields that onActivityCreated and getSearchResult use
        // later, so the view ids must exist in fragment_audio.
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refresh_layout);
        mRecyclerView = (RefreshRecyclerView) view.findViewById(R.id.recyclerview);
        statusView = (StatusView)view.findViewById(R.id.multiplestatusview);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // One span gives a single-column list.
        spanCount = 1;

        // Without arguments, id and type stay null; ItemViewType then takes its cover branch,
        // because "0".equals(null) is false.
        if(getArguments() != null){
            id = getArguments().getString("id");
            type = getArguments().getString("type");
        }
    }

    /**
     * Builds the fragment with id and type in its arguments bundle, which onCreate reads back
     * under the same keys.
     */
    public static OtherHomePageDynamicFragment getInstance(String id, String type, String date){
        OtherHomePageDynamicFragment fragment = new OtherHomePageDynamicFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id",id);
        bundle.putString("type",type);
        fragment.setArguments(bundle);
        return fragment;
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
    public void loadListData() {
        // Every load, whether first or a refresh, goes through the single request in
        // getSearchResult.
        getSearchResult();
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(int ViewType) {
        // ViewType is ignored, so both values from ItemViewType inflate the same row layout.
        return new RecycleviewViewHolder(inflateContentView(R.layout.activity_my_item_one));
    }

    @Override
    protected boolean getSortType() {
        return false;
    }

    @Override
    public int ItemViewType(int Position) {
        // Type "0" decides by media and any other type by cover. For example, with type "0" and an
        // empty media value the result is 0; with type "1" and a non-empty cover it is 1.
        if("0".equals(type)){
            if(TextUtils.isEmpty(_dataSource.get(Position).getMedia())){
                return 0;
            }
            return 1;
        }else{
            if(TextUtils.isEmpty(_dataSource.get(Position).getCover())){
                return 0;
            }
            return 1;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the toolbar image id is handled. Any other view passed here, such as the ll_show
        // rows that get this listener in BindViewHolder, does nothing.
        switch (v.getId()){
            case R.id.img_toolbar://更多
                NotificationCenter.defaultCenter.postNotification("select_count_table");
                break;
        }
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder holder, int position, int ViewType, Object Data) {
        RecycleviewViewHolder viewHolder = (RecycleviewViewHolder) holder;
        OtherHomePageDynamicBean.DynamicListBean dataBean = (OtherHomePageDynamicBean.DynamicListBean) Data;
        LinearLayout ll_content = ((LinearLayout) viewHolder.findViewById(R.id.ll_content));
        // The selection icon is hidden on every row.
        viewHolder.findViewById(R.id.img_select).setVisibility(View.GONE);
        // For a forwarded row, the forwarder's own text goes into tv_title, and the forwarded
        // item's text and counters fill the body. getForward() must be non-null here, or the calls
        // below throw a NullPointerException.
        if("1".equals(dataBean.getIs_forward())){
            ll_content.setBackgroundColor(getResources().getColor(R.color.color_D7D7D7));
            viewHolder.setVisible(R.id.tv_title,true);
            viewHolder.setText(R.id.add_time,dataBean.getAdd_time());
            if(!TextUtils.isEmpty(dataBean.getContent())){
                // Content is rendered as HTML. Setting null in the else branch clears text left
                // over from a recycled row.
                viewHolder.setText(R.id.tv_title, Html.fromHtml(dataBean.getContent()));
            }else{
                viewHolder.setText(R.id.tv_title, null);
            }
            if(!TextUtils.isEmpty(dataBean.getForward().getContent())){
                viewHolder.setText(R.id.tv_content, Html.fromHtml(dataBean.getForward().getContent()));
            }else{
                viewHolder.setText(R.id.tv_content, null);
            }

            // The view count is shown with the "次浏览" suffix appended to the number.
            viewHolder.setText(R.id.tv_views, dataBean.getForward().getViews() + "次浏览");
            viewHolder.setText(R.id.tv_praises, dataBean.getForward().getPraises());
            viewHolder.setText(R.id.tv_comments, dataBean.getForward().getComments());
            viewHolder.setText(R.id.tv_shares, dataBean.getForward().getShares());
            ImageView image = (ImageView) viewHolder.findViewById(R.id.image);
            GlideImageLoader.create(image).loadRoundImage(dataBean.getForward().getCover(), R.drawable.bg_release_video);
            // The image is hidden when the forwarded cover is empty, so rows without a picture
            // take no image space.
            if(TextUtils.isEmpty(dataBean.getForward().getCover())){
                image.setVisibility(View.GONE);
            }else{
                image.setVisibility(View.VISIBLE);
            }
            GlideImageLoader.create(image).loadRoundImage(dataBean.getForward().getCover(), R.drawable.bg_release_video);

        }else{
            // Own posts reset the background and hide tv_title. This undoes what a forwarded row
            // may have set on a recycled holder.
            ll_content.setBackgroundColor(getResources().getColor(R.color.white));
            viewHolder.setVisible(R.id.tv_title,false);
            viewHolder.setText(R.id.add_time,dataBean.getAdd_time());
            if(!TextUtils.isEmpty(dataBean.getContent())){
                viewHolder.setText(R.id.tv_content, Html.fromHtml(dataBean.getContent()));
            }else{
                viewHolder.setText(R.id.tv_content, null);
            }

            TextView textView= (TextView) viewHolder.findViewById(R.id.tv_content);
            // getType() must be non-null here. Bold is set explicitly in both branches because a
            // recycled TextView keeps the paint state of its previous row.
            if(dataBean.getType().equals("special")){
                //若需要将某个view设置为粗体字，可以使用如下方法：
                TextPaint tp = textView.getPaint();
                tp.setFakeBoldText(true);
            }else{
                TextPaint tp = textView.getPaint();
                tp.setFakeBoldText(false);
            }

            viewHolder.setText(R.id.tv_views, dataBean.getViews() + "次浏览");
            viewHolder.setText(R.id.tv_praises, dataBean.getPraises());
            viewHolder.setText(R.id.tv_comments, dataBean.getComments());
            viewHolder.setText(R.id.tv_shares, dataBean.getShares());

            ImageView image = (ImageView) viewHolder.findViewById(R.id.image);
            // Like ItemViewType, type "0" uses the media field for the picture and other types use
            // the cover.
            if("0".equals(type)){
                if(TextUtils.isEmpty(dataBean.getMedia())){
                    image.setVisibility(View.GONE);
                }else{
                    image.setVisibility(View.VISIBLE);
                }
                GlideImageLoader.create(image).loadRoundImage(dataBean.getMedia(), R.drawable.bg_release_video);
            }else{
                if(TextUtils.isEmpty(dataBean.getCover())){
                    image.setVisibility(View.GONE);
                }else{
                    image.setVisibility(View.VISIBLE);
                }
                GlideImageLoader.create(image).loadRoundImage(dataBean.getCover(), R.drawable.bg_release_video);
            }

        }

        LinearLayout layout = (LinearLayout) viewHolder.findViewById(R.id.ll_show);
        layout.setOnClickListener(this);
        // ll_show is hidden for multimedia posts and forwarded rows. getIs_forward() must be
        // non-null on this line, unlike the null-tolerant "1".equals check used above.
        if (dataBean.getType().equals("multimedia") || dataBean.getIs_forward().equals("1")) {
            layout.setVisibility(View.GONE);
        }else {
            layout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // _adapter is available by this callback, so the click listener is attached here rather
        // than in onCreate.
        _adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View covertView, int position, Object data) {
                OtherHomePageDynamicBean.DynamicListBean dataBean = (OtherHomePageDynamicBean.DynamicListBean) data;
                // A forwarded row opens the forwarded item by forward_id, unless its content
                // equals the "内容已删除" text, in which case the tap does nothing. Only this branch
                // maps "circle" to CircleDynamicDetailsReplyActivity.
                if("1".equals(dataBean.getIs_forward())){
                    if(!"内容已删除".equals(dataBean.getForward().getContent())){
                        Bundle bundle = new Bundle();
                        bundle.putString("id",dataBean.getForward_id());
                        bundle.putString("type", "0");
                        if (dataBean.getType().equals("image")) {
                            readyGo(DynamicDetailsActivity.class,bundle);
                        } else if (dataBean.getType().equals("video")) {
                            readyGo(VideoPlayViewPagerActvity.class,bundle);
                        } else if (dataBean.getType().equals("audio")) {
                            readyGo(PersonalAudioDetailsActivity.class,bundle);
                        } else if (dataBean.getType().equals("special")) {
                            readyGo(ArticleDetailsActivity.class,bundle);
                        } else if (dataBean.getType().equals("multimedia")) {
                            readyGo(TheatreDetailsActivity.class,bundle);
                        } else if (dataBean.getType().equals("circle")){
                            readyGo(CircleDynamicDetailsReplyActivity.class,bundle);
                        }
                    }
                }else{
                    // An own post opens by its own id. Every target receives type "0", and a type
                    // string that matches no branch starts nothing.
                    Bundle bundle = new Bundle();
                    bundle.putString("id",dataBean.getId());
                    bundle.putString("type", "0");
                    if (dataBean.getType().equals("image")) {
                        readyGo(DynamicDetailsActivity.class,bundle);
                    } else if (dataBean.getType().equals("video")) {
                        readyGo(VideoPlayViewPagerActvity.class,bundle);
                    } else if (dataBean.getType().equals("audio")) {
                        readyGo(PersonalAudioDetailsActivity.class,bundle);
                    } else if (dataBean.getType().equals("special")) {
                        readyGo(ArticleDetailsActivity.class,bundle);
                    } else if (dataBean.getType().equals("multimedia")) {
                        readyGo(TheatreDetailsActivity.class,bundle);
                    }
                }

            }
        });

        // Nested scrolling is turned off so the list scrolls with its enclosing container.
        // Load-more is disabled because each load replaces the whole list from one request.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);

        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        refreshLayout.setEnableLoadMore(false);

        // Paired with removeListener in onDestroy, so the notification center stops calling this
        // fragment after it is destroyed.
        NotificationCenter.defaultCenter.addListener("re_my_release", this);
    }

    public void getSearchResult() {
        // kPageSize is set on the base class, but the request below passes only id, an empty
        // string and type.
        kPageSize = 1000;
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi obj) {
                // A response that arrives after the fragment is destroyed is dropped before it can
                // touch refreshLayout.
                if (isDestroy) {
                    return;
                }
                // Both refresh indicators stop whether or not the request succeeded. On success,
                // unparseable data (null) leaves the current list unchanged.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (ApiHelper.filterError(obj)) {
                    OtherHomePageDynamicBean data = JSONUtils.getObject(obj.responseData, OtherHomePageDynamicBean.class);
                    if (data != null) {
                        setListData(data.getDynamic_list());
                    }
                }
            }
        });
        userModel.getHomePageImpress(id,"",type);
    }

    /**
     * 显示PopupWindow的方法
     */
    private void setPopupWindow(View test, final OtherHomePageDynamicBean.DynamicListBean dataBean) {
        // The fourth constructor argument makes the popup focusable, so it receives touches and
        // key events while shown.
        View view = inflateContentView(R.layout.popup_window_bj);
        popupWindowTime = new PopupWindow(view, ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT, true);
        popupWindowTime.setTouchable(true);
        // Returning false never consumes a touch, so events reach the popup's own views as usual.
        popupWindowTime.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // Hiding the editor entry and its divider leaves delete as the only action.
        view.findViewById(R.id.tv_editor).setVisibility(View.GONE);
        view.findViewById(R.id.iv_line).setVisibility(View.GONE);

        view.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The popup closes before the loading indicator appears. After a successful
                // delete, kPage goes back to 1 and the list reloads; after a failure, only the
                // loading indicator is hidden.
                popupWindowTime.dismiss();
                showLoading();
                UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                    @Override
                    public void callback(BaseRestApi obj) {
                        if (isDestroy) {
                            return;
                        }
                        hideLoading();
                        if(ApiHelper.filterError(obj)){
                            kPage = 1;
                            loadListData();
                        }
                    }
                });
                userModel.delDynamic(dataBean.getId());
            }
        });
        // A background drawable is set because PopupWindow uses it to detect taps outside the
        // window on older Android versions.
        popupWindowTime.setBackgroundDrawable(this.getResources().getDrawable(R.color.transparent_00000000));
        // The position is computed against the anchor view and then moved 40 pixels left. For
        // example, a computed x of 500 becomes 460.
        int[] pos = PopupWindowUtil.calculatePopWindowPos(test, view);
        pos[0] -= 40;
        popupWindowTime.showAtLocation(test, Gravity.START | Gravity.TOP, pos[0], pos[1]);
        // The animation style and clipping are changed after showAtLocation, and update() applies
        // them to the window already showing.
        popupWindowTime.setAnimationStyle(R.style.PopupAnimation);
        popupWindowTime.setClippingEnabled(false);
        popupWindowTime.update();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops notification delivery. onNotification also checks isDestroy for any call that
        // arrives during teardown.
        NotificationCenter.defaultCenter.removeListener(this);
    }

    @Override
    public boolean onNotification(Notification notification) {
        if (isDestroy) {
            return false;
        }
        // Only "re_my_release" acts. Its object is cast to String, so a payload of another type
        // throws ClassCastException. The method returns false in every case.
        if (notification.key.equals("re_my_release")) {
            kPage = 1;
            date = (String) notification.object;
            loadListData();
        }
        return false;
    }
}
