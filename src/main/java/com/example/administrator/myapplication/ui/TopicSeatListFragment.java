/*
 * Shows the seats posted under one topic as a paged, single-column list, loading each page with
 * myTopicSeat(kPage, id). The id comes from the fragment arguments set by getCourseDetail. Tapping
 * a row opens the seat details and flags the screen as owned when the signed-in user posted that
 * seat; tapping an avatar or name opens that member's home page. The fragment registers for the
 * DRAFT_BOX_MY_DYNAMIC_LIST notification in onActivityCreated, reloads on it while visible, and
 * unregisters in onDestroy. setPopupWindow offers delete and edit actions for a dynamic item:
 * delete reloads from page 1, and edit picks a release screen from the id argument.
 */
package com.example.administrator.myapplication.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.AppContext;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.bean.HoldDynamicBean;
import com.example.administrator.myapplication.bean.NeighborBean;
import com.example.administrator.myapplication.bean.TopicSeatListBean;
import com.example.administrator.myapplication.bean.UserInfo;
import com.example.administrator.myapplication.model.UserModel;
import com.example.administrator.myapplication.ui.myrelease.ReleaseArticleActivity;
import com.example.administrator.myapplication.ui.myrelease.ReleaseAudioActivity;
import com.example.administrator.myapplication.ui.myrelease.ReleaseDynamicActivity;
import com.example.administrator.myapplication.ui.myrelease.ReleaseVideoActivity;

import foundation.base.fragment.BaseRefreshFragment;
import foundation.callback.ICallback1;
import foundation.enums.RefreshState;
import foundation.imageloder.GlideImageLoader;
import foundation.notification.NotificationCenter;
import foundation.notification.NotificationListener;
import foundation.util.JSONUtils;
import foundation.util.PopupWindowUtil;
import foundation.widget.recyclerView.adapter.BaseRecyclerViewAdapter;
import foundation.widget.recyclerView.decoration.GridDecoration;
import foundation.widget.recyclerView.viewholder.RecycleviewViewHolder;

import java.util.ArrayList;

public class TopicSeatListFragment extends BaseRefreshFragment<TopicSeatListBean.DataBean> implements NotificationListener {
    private ArrayList<NeighborBean> orderList = new ArrayList<NeighborBean>();
    private PopupWindow popupWindowTime;
    private String id;
    /**
     * Last response parsed by loadListData; replaced on every successful call.
     */
    private TopicSeatListBean topicDetailsBean;
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mRecyclerView.addItemDecoration(new GridDecoration(10, 1));

        _adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View covertView, int position, final Object data) {
                TopicSeatListBean.DataBean dataBean = (TopicSeatListBean.DataBean) data;
                Bundle bundle = new Bundle();
                bundle.putString("id", dataBean.getId());
                bundle.putString("topic_id", dataBean.getTopicId());
                UserInfo userInfo = AppContext.getInstance().getAppPref().getUserInfo();
                // flag is put only when the logged-in user's id equals the seat's member id; with
                // no stored user it is left out.
                if (userInfo != null && userInfo.getId().equals(dataBean.getMember_id())) {
                    bundle.putBoolean("flag", true);
                }
                readyGo(SeatsDetailsActivity.class, bundle);
            }
        });
        // Paired with removeListener in onDestroy, so the fragment receives notifications from the
        // time its view is ready until it is destroyed.
        NotificationCenter.defaultCenter.addListener("DRAFT_BOX_MY_DYNAMIC_LIST", this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments survive the system re-creating the fragment, so reading id here keeps it
        // across that; with no arguments id stays null.
        if (getArguments() != null) {
            id = getArguments().getString("id");
        }
    }


    /**
     * Factory that stores id in the arguments rather than a field, so that onCreate can read it
     * back.
     */
    public static TopicSeatListFragment getCourseDetail(String id) {
        TopicSeatListFragment teacherCourseOrderDetailFragment = new TopicSeatListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        teacherCourseOrderDetailFragment.setArguments(bundle);
        return teacherCourseOrderDetailFragment;
    }

    @Override
    public void loadListData() {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if (isDestroy) {
                    return;
                }
                // Both indicators are stopped before the result is checked, so the spinner ends on
                // success, on failure and on an unparsable body alike.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (ApiHelper.filterError(baseRestApi)) {
                    topicDetailsBean = JSONUtils.getObject(baseRestApi.responseData, TopicSeatListBean.class);
                    // An unparsable body leaves the current list as it was.
                    if (topicDetailsBean == null) {
                        return;
                    }
                    setListData(topicDetailsBean.getData());
                } else {
                    // On failure, a non-empty list gets an empty page and kPage is decremented
                    // after a load-more, e.g. a failed request for page 3 leaves kPage at 2; an
                    // empty list is given null instead.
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
        // kPage is sent as a string; id is the topic id taken from the arguments.
        userModel.myTopicSeat(kPage + "", id);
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
        return new RecycleviewViewHolder(inflateContentView(R.layout.activity_topic_details_item));
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder viewHolder, int viewType, int position, Object data) {
        RecycleviewViewHolder holder = (RecycleviewViewHolder) viewHolder;
        final TopicSeatListBean.DataBean dataBean = (TopicSeatListBean.DataBean) data;
        ImageView image = holder.findViewById(R.id.image);
        GlideImageLoader.create(image).loadCircleImage(dataBean.getMember_avatar(), R.drawable.bg_release_video);
        holder.setText(R.id.tv_name, "" + dataBean.getMember_nickname());
        holder.setText(R.id.tv_count,"参与人数:"+dataBean.getFollows());
        // Status "0" means in discussion (讨论中), and the seat number is prefixed when present, e.g.
        // seat_no "12" and title "Parking" give "[12]Parking"; status "1" means closed (已关闭) and
        // shows the bare title.
        if ("0".equals(dataBean.getStatus())) {
            holder.setText(R.id.tv_status, "讨论中");
            if (TextUtils.isEmpty(dataBean.getSeat_no())) {
                holder.setText(R.id.tv_title, dataBean.getTitle());
            }else{
                holder.setText(R.id.tv_title, "["+dataBean.getSeat_no()+"]"+dataBean.getTitle());
            }
        }else if ("1".equals(dataBean.getStatus())) {
            holder.setText(R.id.tv_status, "已关闭");
            holder.setText(R.id.tv_title, dataBean.getTitle());
        }

        // Avatar and name both open the member's home page, except for member id "0", which gets
        // no navigation.
        holder.findViewById(R.id.image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!dataBean.getMember_id().equals("0")) {
                    Bundle bundle=new Bundle();
                    bundle.putString("id",dataBean.getMember_id());
                    readyGo(OtherHomePageActivity.class,bundle);
                }
            }
        });
        holder.findViewById(R.id.tv_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!dataBean.getMember_id().equals("0")) {
                    Bundle bundle=new Bundle();
                    bundle.putString("id",dataBean.getMember_id());
                    readyGo(OtherHomePageActivity.class,bundle);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the listener added in onActivityCreated so that a destroyed fragment is not
        // called back.
        NotificationCenter.defaultCenter.removeListener(this);
    }

    private void setPopupWindow(View test, final int position, final HoldDynamicBean.DynamicListBean dataBean) {
        View view = inflateContentView(R.layout.popup_window_bj);
        // The fourth argument makes the popup focusable, so it takes input focus while shown.
        popupWindowTime = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindowTime.setTouchable(true);
        view.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before the request starts. hideLoading runs before the
                // result check, so the loading view clears on failure too. A successful delete
                // resets kPage to 1 and reloads from the first page.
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
                            kPage = 1;
                            loadListData();
                        }
                    }
                });
                userModel.delDynamic(dataBean.getId());
            }
        });
        view.findViewById(R.id.tv_editor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowTime.dismiss();
                Bundle bundle = new Bundle();
                bundle.putString("id", dataBean.getId());
                // Chooses the editing screen from the fragment's id argument: "0" dynamic, "1"
                // video, "2" audio and "3" article; any other value does nothing.
                if (id.equals("0")) {
                    readyGo(ReleaseDynamicActivity.class, bundle);
                } else if (id.equals("1")) {
                    readyGo(ReleaseVideoActivity.class, bundle);
                } else if (id.equals("2")) {
                    readyGo(ReleaseAudioActivity.class, bundle);
                } else if (id.equals("3")) {
                    readyGo(ReleaseArticleActivity.class, bundle);
                }
            }
        });
        // Returning false leaves every touch to the popup's own handling.
        popupWindowTime.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        popupWindowTime.setBackgroundDrawable(getResources().getDrawable(
                R.color.transparent_00000000));
        // Computes the popup position from the anchor and then moves it 40 pixels left; TOP |
        // START makes the coordinates count from the window's top-left corner.
        int[] windowPos = PopupWindowUtil.calculatePopWindowPos(test, view);
        int screenWidth = 40;
        windowPos[0] -= screenWidth;
        popupWindowTime.showAtLocation(test, Gravity.TOP | Gravity.START,
                windowPos[0], windowPos[1]);
        // Animation style and clipping are set after the popup is shown, and update() applies the
        // changed settings to the popup already on screen.
        popupWindowTime.setAnimationStyle(R.style.PopupAnimation);
        popupWindowTime.setClippingEnabled(false);
        popupWindowTime.update();
    }

    @Override
    public boolean onNotification(Notification notification) {
        // Reloads only while the fragment is visible.
        if ((notification.key.equals("DRAFT_BOX_MY_DYNAMIC_LIST")) && isVisible) {
            loadListData();
        }
        return false;
    }

}
