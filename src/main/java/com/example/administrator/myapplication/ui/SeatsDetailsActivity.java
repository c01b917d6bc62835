/*
 * Shows one seat: a header with its cover, title and intro, and under it a paged list of posted
 * dynamics, both filled from UserModel.indexTopicSeatInfo through loadListData. The "flag" extra
 * and the seat status in each response decide which header actions respond and what the bar's
 * right image does; setData reapplies this after every load and updates isStatus. Row actions
 * (praise, step, reply, delete) call UserModel and on success set kPage to 1 and call loadListData
 * again. The activity listens for "SEATS_DETAILS" from onCreate until onDestroy; closing the seat
 * posts two other notifications and finishes.
 */
package com.example.administrator.myapplication.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.AppContext;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.bean.SeatsDetailsBean;
import com.example.administrator.myapplication.bean.UserInfo;
import com.example.administrator.myapplication.model.UserModel;
import com.example.administrator.myapplication.widget.CheckPopuEngin;
import com.example.administrator.myapplication.widget.DialogInput;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import foundation.ToastManager;
import foundation.base.activity.refresh.RefreshRecyclerViewActivity;
import foundation.base.fragment.BaseFragment;
import foundation.callback.ICallback1;
import foundation.enums.RefreshState;
import foundation.imageloder.GlideImageLoader;
import foundation.notification.NotificationCenter;
import foundation.notification.NotificationListener;
import foundation.refreshlayout.RefreshRecyclerView;
import foundation.util.JSONUtils;
import foundation.util.PopupWindowUtil;
import foundation.widget.nigegrid.ImageInfo;
import foundation.widget.nigegrid.NineGridView;
import foundation.widget.nigegrid.NineGridViewAdapter;
import foundation.widget.recyclerView.viewholder.RecycleviewViewHolder;
import foundation.widget.staus.StatusView;

import java.util.ArrayList;
import java.util.List;

import org.droidparts.annotation.inject.InjectBundleExtra;
import org.droidparts.annotation.inject.InjectView;

/**
 * Rows are SeatsDetailsBean.TopicSeatDynamicBean items; the base class owns the adapter,
 * _dataSource, kPage and the refresh layout that this class fills and drives.
 */
public class SeatsDetailsActivity extends RefreshRecyclerViewActivity<SeatsDetailsBean.TopicSeatDynamicBean> implements NotificationListener {


    /**
     * The seat id. It is sent to indexTopicSeatInfo, setTopic_seat_id and the edit screens, and it
     * goes to ReportActivity as "dynamic_id" when the right image is tapped by a non-creator.
     */
    @InjectBundleExtra(key = "id")
    private String id;
    @InjectBundleExtra(key = "topic_id")
    private String topic_id;
    /**
     * Optional, so it stays false when the caller leaves it out; true unlocks invite, close and
     * the edit popup in the paths below.
     */
    @InjectBundleExtra(key = "flag", optional = true)
    private boolean flag;
    /**
     * onCreate replaces this injected reference with the view found in the inflated header, and
     * that header view is the one that gets the cover image and the click listener.
     */
    @InjectView(id = R.id.img_user)
    private ImageView img_user;
    /**
     * Not injected; onCreate looks all three up in the header layout before anything uses them.
     */
    private TextView tv_title, tv_content, create_topic;
    /**
     * setData adds or removes this view's click listener on every load; a click reaches the
     * tv_name case in onClick, which opens ReleaseSeatsDynamicActivity.
     */
    @InjectView(click = true, id = R.id.tv_name)
    private TextView tv_name;
    /**
     * Also reassigned in onCreate from the header layout, so the header's close button is the one
     * that setData styles.
     */
    @InjectView(click = true, id = R.id.exit_seats)
    private TextView exit_seats;
    /**
     * Rows use a local view with the same id from each item layout, so row report taps never go
     * through this field.
     */
    @InjectView(click = true, id = R.id.tv_jb)
    private TextView tv_jb;
    /**
     * Shared by setPopupWindow and showPopupWindow. Each call replaces it with a new window, and
     * the item listeners dismiss whatever window the field holds when they are clicked.
     */
    private PopupWindow popupWindowTime;
    /**
     * Starts true and is set by setData from each response; the row listeners read it, and it is
     * passed on to the reply screen.
     */
    private boolean isStatus = true;//判断是否结束

    /**
     * Besides returning the root, this assigns the base class's refreshLayout, mRecyclerView and
     * statusView, which loadListData and onCreate use later. The identity check uses the user
     * stored in AppContext's preferences.
     */
    @Override
    protected View onCreateContentView() {
        View rootView = inflateContentView(R.layout.activity_seats_details);
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.refresh_layout);
        mRecyclerView = (RefreshRecyclerView) rootView.findViewById(R.id.recyclerview);
        statusView = (StatusView) rootView.findViewById(R.id.multiplestatusview);
        UserInfo userInfo = AppContext.getInstance().getAppPref().getUserInfo();
        if (userInfo.getUser_identity().equals("children")) {//儿童身份不显示添加席位
            rootView.findViewById(R.id.add_seats).setVisibility(View.GONE);
        }
        return rootView;
    }

    /**
     * Runs after onCreateContentView has set mRecyclerView, which is needed because the header is
     * added to it here. The listener registered here is removed again in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("席位详情");
        showBack();
        View view = inflateContentView(R.layout.activity_seats_detalis_head);

        img_user = (ImageView) view.findViewById(R.id.img_user);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        create_topic = (TextView) view.findViewById(R.id.create_topic);
        exit_seats = (TextView) view.findViewById(R.id.exit_seats);
        create_topic.setOnClickListener(this);
        exit_seats.setOnClickListener(this);
        img_user.setOnClickListener(this);
        // Header views are added once; later loads only change their text and listeners through
        // setData.
        mRecyclerView.addHeaderView(view);
        NotificationCenter.defaultCenter.addListener("SEATS_DETAILS", this);
        // setData runs after each load and reapplies the disabled invite style when flag is false.
        // It also reattaches exit_seats' listener but never changes its visibility, so the button
        // stays hidden.
        if (!flag) {//非自己创建时隐藏关闭席位并禁用邀请
            exit_seats.setVisibility(View.GONE);
            create_topic.setOnClickListener(null);
            create_topic.setTextColor(getResources().getColor(R.color.color_999999));
            create_topic.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.invitation), null, null, null);
        }

    }

    /**
     * Called from loadListData whenever a response carries top_seat_info, including pages after
     * the first, so the header and isStatus always follow the latest response. The bean is
     * captured by the right-image listener, which is rebuilt on each call.
     */
    private void setData(final SeatsDetailsBean.TopSeatInfoBean top_seat_info) {
        GlideImageLoader.create(img_user).loadRoundImage(top_seat_info.getCover(), R.drawable.bg_release_video);
        tv_title.setText(top_seat_info.getTitle());
        tv_content.setText(top_seat_info.getIntro());
        // Only the exact string "1" takes this branch. Example: status "1" sets isStatus to false
        // and clears all three header listeners; "0", any other value or null takes the else
        // branch and restores them.
        if ("1".equals(top_seat_info.getStatus())) {//判断会议是否结束，结束不能进行点击事件
            isStatus = false;
            create_topic.setOnClickListener(null);
            exit_seats.setOnClickListener(null);
            tv_name.setOnClickListener(null);
            create_topic.setTextColor(getResources().getColor(R.color.color_999999));
            exit_seats.setTextColor(getResources().getColor(R.color.color_999999));
            create_topic.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.invitation), null, null, null);
            // Only the right title text is cleared; the right image and its listener are still set
            // below for every status.
            if (flag) {//不显示
                setRightTitle("", null);
            }
        } else {
            isStatus = true;
            // A non-creator gets no invite listener and keeps the grey color and invitation icon,
            // matching what onCreate set.
            create_topic.setOnClickListener(flag ? this : null);
            exit_seats.setOnClickListener(this);
            tv_name.setOnClickListener(this);
            create_topic.setTextColor(getResources().getColor(flag ? R.color.color_F25C62 : R.color.color_999999));
            exit_seats.setTextColor(getResources().getColor(R.color.color_333333));
            create_topic.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(flag ? R.mipmap.icon_topic_search_add : R.mipmap.invitation), null, null, null);
        }
        // For a creator the edit popup opens only when the status is exactly "0", so taps on an
        // ended seat do nothing. A non-creator always goes to ReportActivity with type 3 and the
        // seat id.
        setRightImage(R.mipmap.icon_seats_more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flag) {
                    if ("0".equals(top_seat_info.getStatus())) {
                        setPopupWindow(_navBar.getRightImage());
                    }
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("dynamic_id", id);
                    bundle.putInt("type", 3);
                    readyGo(ReportActivity.class, bundle);
                }
            }
        });

    }


    /**
     * Handles header clicks; which views reach it depends on the listeners that onCreate and the
     * latest setData left attached.
     */
    @Override
    public void onClick(View v) {
        Bundle bundle;
        switch (v.getId()) {
            case R.id.create_topic://邀请好友
                bundle = new Bundle();
                bundle.putString("id", id);
                readyGo(SelectFriendActivity.class, bundle);
                break;
            case R.id.img_user://进入议题详情
                bundle = new Bundle();
                bundle.putString("id", topic_id);
                readyGo(TopicDetailsActivity.class, bundle);
                break;
            case R.id.tv_name://发布最新动态
                bundle = new Bundle();
                bundle.putString("topic_id", topic_id);
                bundle.putString("id", id);
                readyGo(ReleaseSeatsDynamicActivity.class, bundle);
                break;
            case R.id.exit_seats://关闭席位
                // The dialog's listener values are not used; reaching onDataListener is enough to
                // send the close request.
                DialogInput.showDialog(mContext, "关闭席位", new CheckPopuEngin.OnClickListener() {
                    @Override
                    public void onDataListener(String texts, int type) {
                        showLoading();
                        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                            @Override
                            public void callback(final BaseRestApi result) {
                                // The response can arrive after the screen is closed, so it
                                // returns before touching views or the loading indicator.
                                if (isDestroy) {
                                    return;
                                }
                                hideLoading();
                                // On error the screen stays open and the loading indicator has
                                // already been hidden.
                                if (!ApiHelper.filterError(result)) {
                                    return;
                                }
                                String msg = result.responseData.optString("msg");
                                // Lets listeners for these two keys refresh their own lists before
                                // this screen finishes.
                                NotificationCenter.defaultCenter.postNotification("TOPIC_DETAILS_LIST");
                                NotificationCenter.defaultCenter.postNotification("DRAFT_BOX_MY_DYNAMIC_LIST");

                                ToastManager.manager.show(msg);
                                finish();
                            }
                        });
                        // The request starts only after the model is built with its callback, so
                        // the response always has a handler.
                        userModel.setTopic_seat_id(id);
                    }
                });
                break;
        }
    }

    /**
     * The creator's seat menu, anchored at the bar's right image: only the edit entry is shown,
     * because the divider and the delete entry are hidden. Edit passes the seat id and topic_id to
     * EditSeatsActivity.
     */
    private void setPopupWindow(View view) {
        final View contentView = inflateContentView(R.layout.popup_window_bj);
        // 创建弹出式窗口对象
        popupWindowTime = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindowTime.setTouchable(true);
        popupWindowTime.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });

        final View iv_line = contentView.findViewById(R.id.iv_line);
        iv_line.setVisibility(View.GONE);
        TextView tv_editor = (TextView) contentView.findViewById(R.id.tv_editor);
        tv_editor.setText("编辑");
        final TextView tv_delete = (TextView) contentView.findViewById(R.id.tv_delete);
        tv_delete.setText("删除");
        tv_delete.setVisibility(View.GONE);
        contentView.findViewById(R.id.tv_editor).setOnClickListener(new View.OnClickListener() {//去编辑
            @Override
            public void onClick(View v) {
                popupWindowTime.dismiss();
                Bundle bundle = new Bundle();
                bundle.putString("topic_seat_id", id);
                bundle.putString("topic_id", topic_id);
                readyGo(EditSeatsActivity.class, bundle);
            }
        });
        // Gives the window a fully transparent background drawable, so no visible background is
        // added behind the content.
        popupWindowTime.setBackgroundDrawable(getResources().getDrawable(R.color.transparent_00000000));
        // PopupWindowUtil computes an x and y from the anchor and the content, and x is then moved
        // 40 pixels left. Example: [500, 300] becomes [460, 300], measured from the top-start
        // corner.
        int popWinPos[] = PopupWindowUtil.calculatePopWindowPos(view, contentView);
        popWinPos[0] = popWinPos[0] - 40;
        popupWindowTime.showAtLocation(view, Gravity.TOP | Gravity.START, popWinPos[0], popWinPos[1]);
        // These settings are applied after showAtLocation, and update() pushes them to the window
        // that is already on screen.
        popupWindowTime.setAnimationStyle(R.style.PopupAnimation);
        popupWindowTime.setClippingEnabled(false);
        popupWindowTime.update();

    }

    /**
     * Loads page kPage. Callers reset kPage to 1 before calling this to rebuild the list from the
     * top.
     */
    @Override
    public void loadListData() {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(final BaseRestApi result) {
                if (isDestroy) {
                    return;
                }
                // Both indicators are stopped before the error check, so a failed request still
                // ends the spinner.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (!ApiHelper.filterError(result)) {
                    return;
                }
                // The response body is parsed into one SeatsDetailsBean that holds both the header
                // info and the page of dynamics.
                final SeatsDetailsBean contentBean = JSONUtils.getObject(result.responseData, SeatsDetailsBean.class);
                if (contentBean.getTop_seat_info() != null) {
                    setData(contentBean.getTop_seat_info());
                }

                // A first-page load always replaces the list, even when it is empty. An empty or
                // missing page turns off load-more.
                if (kPage == 1) {
                    _dataSource.clear();
                    _RefreshState = RefreshState.LS_Refresh;
                }
                if (contentBean.getTopic_seat_dynamic() != null && contentBean.getTopic_seat_dynamic().size() > 0) {
                    // Later pages are appended by setListData.
                    setListData(contentBean.getTopic_seat_dynamic());
                    _adapter.updateItem(0);
                } else {
                    refreshLayout.setEnableLoadMore(false);
                    _adapter.notifyDataSetChanged();
                }
            }
        });
        // The page is sent as a string, for example kPage 2 becomes "2".
        userModel.indexTopicSeatInfo(id, kPage + "");
    }


    /**
     * These overrides configure the base list with dividers, vertical orientation, one span and
     * getSortType false.
     */
    @Override
    protected boolean showDivider() {
        return true;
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

    /**
     * viewType is ignored, so every row is inflated from the same item layout.
     */
    @Override
    public RecyclerView.ViewHolder getViewHolder(int viewType) {
        return new RecycleviewViewHolder(inflateContentView(R.layout.activity_seats_details_item));
    }

    /**
     * All listeners are recreated on each bind, so on a recycled holder they capture this row's
     * dataBean and not the bean of an earlier row.
     */
    @Override
    public void BindViewHolder(RecyclerView.ViewHolder holder, final int viewType, int position, Object data) {
        RecycleviewViewHolder holderCus = (RecycleviewViewHolder) holder;
        final SeatsDetailsBean.TopicSeatDynamicBean dataBean = (SeatsDetailsBean.TopicSeatDynamicBean) data;
        LinearLayout ll_reply = (LinearLayout) holderCus.findViewById(R.id.ll_reply);
        NineGridView gridView = (NineGridView) holderCus.findViewById(R.id.gridView);
        // Null or empty media hides the grid. Otherwise each URL becomes one ImageInfo used as
        // both thumbnail and large image, so 3 URLs give 3 entries and a new adapter on every
        // bind.
        if (dataBean.getMedia() != null && dataBean.getMedia().size() > 0) {
            gridView.setVisibility(View.VISIBLE);
            List<ImageInfo> imageInfos = new ArrayList<>();
            for (int i = 0; i < dataBean.getMedia().size(); i++) {
                ImageInfo info = new ImageInfo();
                info.setBigImageUrl(dataBean.getMedia().get(i));
                info.setThumbnailUrl(dataBean.getMedia().get(i));
                imageInfos.add(info);
            }
            NineGridViewAdapter adapter = new NineGridViewAdapter(mContext, imageInfos) {
                @Override
                protected void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImageInfo> imageInfo) {
                    super.onImageItemClick(context, nineGridView, index, imageInfo);
                }
            };
            gridView.setAdapter(adapter);
        } else {
            gridView.setVisibility(View.GONE);
        }

        ImageView image = (ImageView) holderCus.findViewById(R.id.image);
        GlideImageLoader.create(image).loadCircleImage(dataBean.getMember_avatar());
        holderCus.setText(R.id.tv_name, dataBean.getMember_nickname());
        holderCus.setText(R.id.add_time, dataBean.getAdd_time());
        holderCus.setText(R.id.tv_content, dataBean.getContent());
        holderCus.setText(R.id.tv_praises, dataBean.getPraises());
        holderCus.setText(R.id.tv_steps, dataBean.getSteps());
        holderCus.setText(R.id.tv_comments, dataBean.getComments());
        final TextView tv_praises = (TextView) holderCus.findViewById(R.id.tv_praises);//顶
        final TextView tv_steps = (TextView) holderCus.findViewById(R.id.tv_steps);//踩
        // Only the value 1 counts as praised or stepped; any other value shows the other icon.
        if (dataBean.getIs_praise() == 1) {
            tv_praises.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.icon_seats_like_yes_no), null, null, null);
        } else {
            tv_praises.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.icon_seats_like_yes), null, null, null);
        }
        if (dataBean.getIs_steps() == 1) {
            tv_steps.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.steped), null, null, null);
        } else {
            tv_steps.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.icon_seats_like_no), null, null, null);
        }
        final TextView tv_jb = (TextView) holderCus.findViewById(R.id.tv_jb);//举报

        // The reply list stays open even after the seat has ended; it receives the current
        // isStatus together with the dynamic id.
        ll_reply.setOnClickListener(new View.OnClickListener() {//回复列表
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", dataBean.getId());
                bundle.putBoolean("isStatus", isStatus);
                readyGo(SeatsDetailsReplyActivity.class, bundle);
            }
        });
        // Praise, step, report and reply all do nothing once isStatus is false, which happens
        // after a response reports status "1".
        holderCus.setOnClickListener(R.id.tv_praises, new View.OnClickListener() {//顶
            @Override
            public void onClick(View v) {
                if (!isStatus) {
                    return;
                }
                praiseComment(dataBean.getId());
            }
        });
        holderCus.setOnClickListener(R.id.tv_steps, new View.OnClickListener() {//踩
            @Override
            public void onClick(View v) {
                if (!isStatus) {
                    return;
                }
                setDynamic_dispraise(dataBean.getId());
            }
        });
        holderCus.setOnClickListener(R.id.tv_jb, new View.OnClickListener() {//举报
            @Override
            public void onClick(View v) {
                if (!isStatus) {
                    return;
                }
                showPopupWindow(tv_jb, dataBean);
            }
        });
        holderCus.setOnClickListener(R.id.tv_comments, new View.OnClickListener() {//回复
            @Override
            public void onClick(View v) {
                if (!isStatus) {
                    return;
                }
                // Replying is offered only when is_reset is 0; for any other value the tap does
                // nothing.
                if (dataBean.getIs_reset() == 0) {
                    showPopupWindow("说说你的看法…", new BaseFragment.IPopupWindowCall() {
                        @Override
                        public void click(String content, final PopupWindow mPopWindow) {
                            UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                                @Override
                                public void callback(final BaseRestApi result) {
                                    if (isDestroy) {
                                        return;
                                    }
                                    if (!ApiHelper.filterError(result)) {
                                        return;
                                    }
                                    String msg = result.responseData.optString("msg");
                                    ToastManager.manager.show(msg);
                                    // On error the input popup stays open with its text; on
                                    // success it is closed.
                                    if (mPopWindow != null) {
                                        mPopWindow.dismiss();
                                    }
                                    // After a successful reply the popup is closed and the list
                                    // is reloaded from page 1 so the new count shows.
                                    kPage = 1;
                                    loadListData();
                                }
                            });
                            // The comment is sent with the entered text and the dynamic id, and
                            // null for the third argument.
                            userModel.indexTopicCreateComment(content, dataBean.getId(), null);
                        }
                    });
                }

            }
        });
        // A member id of "0" leaves the avatar and name inert; any other id opens that member's
        // home page.
        holderCus.findViewById(R.id.image).setOnClickListener(new View.OnClickListener() { //跳转到个人主页
            @Override
            public void onClick(View view) {
                if (!dataBean.getMember_id().equals("0")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", dataBean.getMember_id());
                    readyGo(OtherHomePageActivity.class, bundle);

                }
            }
        });
        holderCus.findViewById(R.id.tv_name).setOnClickListener(new View.OnClickListener() { //跳转到个人主页
            @Override
            public void onClick(View view) {
                if (!dataBean.getMember_id().equals("0")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", dataBean.getMember_id());
                    readyGo(OtherHomePageActivity.class, bundle);

                }
            }
        });

    }

    /**
     * Row menu anchored at the row's report view. The first entry edits the user's own post and
     * reports anyone else's. Delete appears only when flag is false and the post is the user's
     * own; when flag is true this code leaves the delete entry and divider as the layout sets
     * them. An is_reset above 0 hides every entry.
     */
    private void showPopupWindow(View test, final SeatsDetailsBean.TopicSeatDynamicBean date) {
        final View contentView = inflateContentView(R.layout.popup_window_bj);
        // 创建弹出式窗口对象
        popupWindowTime = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindowTime.setTouchable(true);
        popupWindowTime.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });
        TextView tv_editor = (TextView) contentView.findViewById(R.id.tv_editor);
        UserInfo userInfo = AppContext.getInstance().getAppPref().getUserInfo();
        // With no stored user the post is treated as someone else's, so the first entry reads as
        // report.
        if (userInfo != null && userInfo.getId().equals(date.getMember_id())) {
            tv_editor.setText("编辑");
        } else {
            tv_editor.setText("举报");

        }
        final TextView tv_delete = (TextView) contentView.findViewById(R.id.tv_delete);
        final View iv_line = contentView.findViewById(R.id.iv_line);
        tv_delete.setText("删除");
        // Example: flag false and own post with is_reset 0 shows edit, divider and delete; flag
        // false and another member's post shows report only.
        if (!flag) {//判断是否自己会议
            if (userInfo != null && userInfo.getId().equals(date.getMember_id())) {
                iv_line.setVisibility(View.VISIBLE);
                tv_delete.setVisibility(View.VISIBLE);
            } else {
                iv_line.setVisibility(View.GONE);
                tv_delete.setVisibility(View.GONE);
            }
        }
        if (date.getIs_reset() > 0) {
            tv_editor.setVisibility(View.GONE);
            iv_line.setVisibility(View.GONE);
            tv_delete.setVisibility(View.GONE);
        }

        // Delete asks for confirmation first, then calls delDynamicSeatInfo and on success reloads
        // from page 1 so the removed row disappears.
        contentView.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {//去删除
            @Override
            public void onClick(View v) {
                popupWindowTime.dismiss();
                DialogInput.showDialog(mContext, "删除该发言", new CheckPopuEngin.OnClickListener() {
                    @Override
                    public void onDataListener(String texts, int type) {
                        showLoading();
                        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                            @Override
                            public void callback(final BaseRestApi result) {
                                if (isDestroy) {
                                    return;
                                }
                                // Loading is hidden before the error check, so a failed delete
                                // still clears the indicator.
                                hideLoading();
                                if (!ApiHelper.filterError(result)) {
                                    return;
                                }
                                String msg = result.responseData.optString("msg");

                                ToastManager.manager.show(msg);
                                kPage = 1;
                                loadListData();

                            }
                        });
                        userModel.delDynamicSeatInfo(date.getId());
                    }
                });
            }
        });
        // The user is read again at click time, so the choice follows the stored user at that
        // moment. Own posts open ReleaseSeatsDynamicActivity with topic_id, the seat id and the
        // dynamic id; other posts go to ReportActivity with type 0, while the seat-level report
        // uses type 3.
        contentView.findViewById(R.id.tv_editor).setOnClickListener(new View.OnClickListener() {//去编辑或举报
            @Override
            public void onClick(View v) {
                popupWindowTime.dismiss();
                UserInfo userInfo = AppContext.getInstance().getAppPref().getUserInfo();
                if (userInfo != null && userInfo.getId().equals(date.getMember_id())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("topic_id", topic_id);
                    bundle.putString("id", id);
                    bundle.putString("dynamic_id", date.getId());
                    readyGo(ReleaseSeatsDynamicActivity.class, bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("dynamic_id", date.getId());
                    bundle.putInt("type", 0);
                    readyGo(ReportActivity.class, bundle);
                }
            }
        });
        popupWindowTime.setBackgroundDrawable(getResources().getDrawable(R.color.transparent_00000000));
        // Same placement rule as setPopupWindow: the computed x is moved 40 pixels left of the
        // position returned for this row's anchor.
        int popWinPos[] = PopupWindowUtil.calculatePopWindowPos(test, contentView);
        popWinPos[0] = popWinPos[0] - 40;
        popupWindowTime.showAtLocation(test, Gravity.TOP | Gravity.START, popWinPos[0], popWinPos[1]);
        popupWindowTime.setAnimationStyle(R.style.PopupAnimation);
        popupWindowTime.setClippingEnabled(false);
        popupWindowTime.update();
    }

    /**
     * 顶
     */
    private void praiseComment(String comment_id) {
        // Sends a praise for one dynamic id. On success it shows the server's message and reloads
        // page 1, so the counts and icons come from the server rather than being changed here; on
        // error nothing changes.
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(final BaseRestApi result) {
                if (isDestroy) {
                    return;
                }
                if (!ApiHelper.filterError(result)) {
                    return;
                }
                String msg = result.responseData.optString("msg");

                ToastManager.manager.show(msg);
                // Resetting kPage before loading makes loadListData clear _dataSource and rebuild
                // from the first page.
                kPage = 1;
                loadListData();

            }
        });
        userModel.setDynamic_praise(comment_id);
    }

    /**
     * 踩
     */
    private void setDynamic_dispraise(String comment_id) {
        // Same flow as praiseComment but calls setDynamic_dispraise; the row is only updated by
        // the reload that follows success.
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(final BaseRestApi result) {
                if (isDestroy) {
                    return;
                }
                if (!ApiHelper.filterError(result)) {
                    return;
                }
                String msg = result.responseData.optString("msg");

                ToastManager.manager.show(msg);
                kPage = 1;
                loadListData();

            }
        });
        userModel.setDynamic_dispraise(comment_id);
    }

    @Override
    protected void onDestroy() {
        // Removing the listener pairs with addListener in onCreate, so notifications stop reaching
        // this screen once it is destroyed.
        super.onDestroy();
        NotificationCenter.defaultCenter.removeListener(this);
    }

    @Override
    public boolean onNotification(Notification notification) {
        if (notification.key.equals("SEATS_DETAILS")) {//刷新列表
            if (isDestroy) {
                return false;
            }
            kPage = 1;
            loadListData();
            return false;
        }
        return false;
    }
}
