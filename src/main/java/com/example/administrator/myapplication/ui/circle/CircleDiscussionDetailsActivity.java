/*
 * Shows one discussion inside a circle as a pull-to-refresh list of posts, with actions to post,
 * reply, praise, share, edit and delete. Loading is chained: setData first fetches the circle info
 * into mineClassBean, and only when that succeeds does loadListData fetch the posts, so row
 * binding can compare the circle manager's member id with the current user. Praise, delete and a
 * "SEATS_DETAILS" notification each set kPage to 1 and reload the list. A "refresh_like" RxBus
 * event instead changes a row's like state in memory. The RxBus and NotificationCenter
 * registrations made in onCreate are removed in onDestroy.
 */
package com.example.administrator.myapplication.ui.circle;

import android.content.Context;
import android.os.Bundle;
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
import com.example.administrator.myapplication.AppContext;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.bean.CircleDynamicBean;
import com.example.administrator.myapplication.bean.MineClassBean;
import com.example.administrator.myapplication.event.MessageEvent;
import com.example.administrator.myapplication.model.UserModel;
import com.example.administrator.myapplication.ui.AddSeatsActivity;
import com.example.administrator.myapplication.ui.OtherHomePageActivity;
import com.example.administrator.myapplication.ui.ReleaseSeatsDynamicActivity;
import com.example.administrator.myapplication.widget.ShareLikeEngine;
import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import foundation.ToastManager;
import foundation.base.activity.refresh.RefreshRecyclerViewActivity;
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

public class CircleDiscussionDetailsActivity extends RefreshRecyclerViewActivity<CircleDynamicBean.DynamicListBean> implements NotificationListener {
    /**
     * Discussion id from the launching intent; it is sent with circle_id to fetch the posts and
     * passed as "id" to the posting screen.
     */
    @InjectBundleExtra(key = "circle_discuss_id")
    private String circle_discuss_id;
    /**
     * Circle id from the launching intent; it is used to fetch the circle info and the posts, and
     * is passed as "topic_id" to the posting screen.
     */
    @InjectBundleExtra(key = "circle_id")
    private String circle_id;
    @InjectView(id = R.id.img_user)
    private ImageView img_user;
    /**
     * click = true routes taps on this header field to onClick, which opens the posting screen;
     * its hint is set in onCreate.
     */
    @InjectView(id = R.id.tv_name, click = true)
    private TextView tv_name;
    private TextView tv_title, tv_content;
    @InjectView(id = R.id.add_seats, click = true)
    private LinearLayout add_seats;
    /**
     * Holds the most recently opened row menu so that its edit and delete handlers can dismiss it;
     * each tap on a row's more button replaces it.
     */
    private PopupWindow popupWindowTime;
    /**
     * Circle info, null until the first request in setData succeeds; BindViewHolder reads the
     * circle manager's member id from it to decide who sees the row menu.
     */
    private MineClassBean mineClassBean;

    /**
     * Fills the base class's refreshLayout, mRecyclerView and statusView fields from this layout;
     * loadListData calls finishRefresh and finishLoadMore on refreshLayout, so it must be set
     * here.
     */
    @Override
    protected View onCreateContentView() {
        View view = inflateContentView(R.layout.activity_seats_details);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refresh_layout);
        mRecyclerView = (RefreshRecyclerView) view.findViewById(R.id.recyclerview);
        statusView = (StatusView) view.findViewById(R.id.multiplestatusview);
        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check prevents the same subscriber from being registered twice.
        if (!RxBus.getDefault().isRegistered(this)) {
            RxBus.getDefault().register(this);
        }
        setTitle("讨论详情");
        showBack();
        // Starts the chained load: circle info first, then the list of posts.
        setData();
        // Other screens post "SEATS_DETAILS" to make this list reload from page 1; onDestroy
        // removes this listener.
        NotificationCenter.defaultCenter.addListener("SEATS_DETAILS", this);

        tv_name.setHint("参与讨论");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_seats://添加转的期数    add_periods
                readyGo(AddSeatsActivity.class);
                break;
            case R.id.tv_name://弹出输入框    popup_input_box
                // Type "1" with topic_id and id opens the posting screen for a new post in this
                // discussion; the avatar long-press sends the same bundle plus the target member's
                // fields, and the edit action uses type "2".
                Bundle bundle = new Bundle();
                bundle.putString("type", "1");
                bundle.putString("topic_id", circle_id);
                bundle.putString("id", circle_discuss_id);
                readyGo(ReleaseSeatsDynamicActivity.class, bundle);
                break;
        }
    }

    /**
     * If the circle-info request fails, filterError returns false and loadListData is not called
     * from here, so the list stays empty until a later reload.
     */
    private void setData() {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                // The response can arrive after the activity is destroyed; this check stops the
                // callback from touching views that are gone.
                if (isDestroy) {
                    return;
                }
                if (ApiHelper.filterError(baseRestApi)) {
                    mineClassBean = JSONUtils.getObject(baseRestApi.responseData, MineClassBean.class);

                    loadListData();
                }
            }
        });
        userModel.getCircleInfo(circle_id);
    }

    /**
     * Fetches the discussion's posts. kPage is read only to decide whether the existing rows are
     * cleared first; setListData then adds the returned rows.
     */
    @Override
    public void loadListData() {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if (isDestroy) {
                    return;
                }
                // Both indicators are stopped before the error check, so the spinner ends even
                // when the request fails.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (ApiHelper.filterError(baseRestApi)) {
                    CircleDynamicBean seatsDetailsBean = JSONUtils.getObject(baseRestApi.responseData, CircleDynamicBean.class);
                    if (seatsDetailsBean.getDynamic_list() != null && seatsDetailsBean.getDynamic_list().size() > 0) {
                        // On page 1 the new rows replace the old ones; on later pages they are
                        // appended.
                        if (kPage == 1) {
                            _dataSource.clear();
                        }
                        setListData(seatsDetailsBean.getDynamic_list());
                        _adapter.updateItem(0);
                    } else {
                        // An empty or missing list on page 1 clears the rows. On any page it
                        // turns off load-more until something turns it back on.
                        if (kPage == 1) {
                            _dataSource.clear();
                        }
                        setListData(seatsDetailsBean.getDynamic_list());
                        refreshLayout.setEnableLoadMore(false);
                    }
                }
            }
        });
        userModel.getDiscussIndex(circle_id, circle_discuss_id);
    }

    /**
     * These settings make the base class lay out a single-column vertical list with dividers.
     */
    @Override
    protected boolean showDivider() {
        return true;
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

    /**
     * viewType is ignored, so every row uses the same item layout.
     */
    @Override
    public RecyclerView.ViewHolder getViewHolder(int viewType) {
        return new RecycleviewViewHolder(inflateContentView(R.layout.activity_circle_discussion_details_item));
    }

    /**
     * Binds one recycled row, so each listener here captures the row's own dataBean. The author
     * check near the end also sets dataBean's flag, which setPopupWindow later reads to decide
     * whether to offer editing.
     */
    @Override
    public void BindViewHolder(RecyclerView.ViewHolder holder, int type, int position, Object obj) {
        RecycleviewViewHolder viewHolder = (RecycleviewViewHolder) holder;
        CircleDynamicBean.DynamicListBean dataBean = (CircleDynamicBean.DynamicListBean) obj;
        LinearLayout ll_reply = (LinearLayout) viewHolder.findViewById(R.id.ll_reply);
        NineGridView gridView = (NineGridView) viewHolder.findViewById(R.id.gridView);
        // Each media URL is used as both the thumbnail and the full image. The grid is hidden when
        // the list is null or empty.
        if (dataBean.getMedia() != null && dataBean.getMedia().size() > 0) {
            gridView.setVisibility(View.VISIBLE);
            ArrayList<ImageInfo> imageInfo = new ArrayList<>();
            for (int i = 0; i < dataBean.getMedia().size(); i++) {
                ImageInfo info = new ImageInfo();
                info.setBigImageUrl(dataBean.getMedia().get(i));
                info.setThumbnailUrl(dataBean.getMedia().get(i));
                imageInfo.add(info);
            }
            gridView.setAdapter(new NineGridViewAdapter(mContext, imageInfo) {
                @Override
                protected void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImageInfo> imageInfo) {
                    super.onImageItemClick(context, nineGridView, index, imageInfo);
                }
            });
        } else {
            gridView.setVisibility(View.GONE);
        }
        ImageView image = (ImageView) viewHolder.findViewById(R.id.image);
        GlideImageLoader.create(image).loadCircleImage(dataBean.getMember_avatar());
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A member id of "0" opens no profile page.
                if (!dataBean.getMember_id().equals("0")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", dataBean.getMember_id());
                    readyGo(OtherHomePageActivity.class, bundle);
                }
            }
        });
        // Long-pressing the avatar opens the posting screen already aimed at this row's author, by
        // adding user_id, name and member_unique_id to the new-post bundle.
        image.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("type", "1");
                bundle.putString("topic_id", circle_id);
                bundle.putString("id", circle_discuss_id);
                bundle.putString("user_id", dataBean.getMember_id());
                bundle.putString("name", dataBean.getMember_nickname());
                bundle.putString("member_unique_id", dataBean.getMember_unique_id());
                readyGo(ReleaseSeatsDynamicActivity.class, bundle);
                return false;
            }
        });
        viewHolder.setText(R.id.tv_name, dataBean.getMember_nickname());
        viewHolder.setText(R.id.add_time, dataBean.getAdd_time());
        // A to_member_id of 0 shows the plain text. Otherwise the text is built as HTML with a
        // colored "@nickname" prefix, and newlines become <br /> because Html.fromHtml ignores raw
        // line breaks. For example, nickname Ann and content "hi\nyou" give "<font …>@Ann
        // </font>hi<br />you".
        if (dataBean.getTo_member_id() == 0) {
            viewHolder.setText(R.id.tv_content, dataBean.getContent());
        } else {
            String content = "<font color=\"#4A90E2\">@" + dataBean.getTo_member_nickname() + "  </font>" + dataBean.getContent().replace("\n", "<br />");
            viewHolder.setText(R.id.tv_content, Html.fromHtml(content));
        }
        viewHolder.setText(R.id.tv_praises, dataBean.getPraises());
        viewHolder.setText(R.id.tv_shares, dataBean.getShares());

        // Opens the reply screen for this post with type "0" and request code 200.
        ll_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("id", dataBean.getId());
                bundle.putString("type", "0");
                readyGo(CircleDynamicDetailsReplyActivity.class, bundle, 200);
            }
        });
        // The server toggles the praise, and praiseComment then reloads from page 1 to show the
        // new count and icon.
        viewHolder.setOnClickListener(R.id.tv_praises, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                praiseComment(dataBean.getId());
            }
        });
        // tv_more is kept so that the popup can be anchored to it.
        TextView tv_more = (TextView) viewHolder.findViewById(R.id.tv_more);
        viewHolder.setOnClickListener(R.id.tv_more, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setPopupWindow(tv_more, dataBean.getId(), dataBean);
            }
        });
        TextView tv_praises = (TextView) viewHolder.findViewById(R.id.tv_praises);
        // The icon depends on is_praise, where 1 means the current user has praised this post.
        if (dataBean.getIs_praise() == 1) {
            tv_praises.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.icon_seats_like_yes_no)
                    , null, null, null);
        } else {
            tv_praises.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.icon_seats_like_yes)
                    , null, null, null);
        }
        // The author sees the menu with edit enabled (flag true). The circle manager, if not the
        // author, sees the menu with only delete (flag false). Other users have the menu hidden.
        // When mineClassBean or its manager id is missing, the non-author branch changes neither
        // the menu's visibility nor the flag.
        if (dataBean.getMember_id().equals(AppContext.getInstance().getAppPref().getUserId())) {//作者
            tv_more.setVisibility(View.VISIBLE);
            dataBean.setFlag(true);
        } else {
            if (mineClassBean != null && mineClassBean.getCommunity_info() != null && !TextUtils.isEmpty(mineClassBean.getCommunity_info().getMember_id())) {//管理员
                if (!mineClassBean.getCommunity_info().getMember_id().equals(AppContext.getInstance().getAppPref().getUserId())) {
                    tv_more.setVisibility(View.GONE);
                    dataBean.setFlag(false);
                } else {
                    tv_more.setVisibility(View.VISIBLE);
                    dataBean.setFlag(false);
                }

            }
        }
        viewHolder.setOnClickListener(R.id.tv_shares, new View.OnClickListener() {//分享
            @Override
            public void onClick(View v) {
                share(dataBean);
            }
        });
    }

    /**
     * With share_info, the share popup uses its cover, URL and intro and gets the row's time,
     * praise and share counts under the data type "circle". Without it, the popup gets fixed
     * fallback values.
     */
    private void share(CircleDynamicBean.DynamicListBean dataBean) {
        if (dataBean == null) {
            return;
        }
        ShareLikeEngine shareLikeEngine = new ShareLikeEngine(mContext, dataBean.getId());
        if (dataBean.getShare_info() != null) {
            shareLikeEngine.showSharePopuWindow(mActivity, dataBean.getShare_info().getCover(), dataBean.getShare_info().getUrl(), dataBean.getShare_info().getIntro());
            shareLikeEngine.setContent(dataBean.getAdd_time(), "0", dataBean.getPraises(), "0", dataBean.getShares());
            shareLikeEngine.setDataType("circle");
        } else {
            shareLikeEngine.showSharePopuWindow(mActivity, "", "https://github.com/wasabeef/richeditor-android", "A区");
        }
    }

    /**
     * Builds the row's more menu at the anchor view "test". Edit and its divider are hidden unless
     * the row's flag was set in BindViewHolder, that is, unless the current user wrote the post.
     */
    private void setPopupWindow(View test, String id, CircleDynamicBean.DynamicListBean dataBean) {
        View view = inflateContentView(R.layout.popup_window_bj);
        popupWindowTime = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        if (!dataBean.isFlag()) {
            view.findViewById(R.id.tv_editor).setVisibility(View.GONE);
            view.findViewById(R.id.iv_line).setVisibility(View.GONE);
        }
        view.findViewById(R.id.tv_editor).setOnClickListener(new View.OnClickListener() {//编辑
            @Override
            public void onClick(View v) {
                if (popupWindowTime != null) {
                    popupWindowTime.dismiss();
                }
                Bundle bundle = new Bundle();
                // Type "2" opens the posting screen in edit mode, with the post's full content and
                // its id passed as "dynamic_id".
                bundle.putString("type", "2");
                bundle.putString("topic_id", circle_id);
                bundle.putString("id", circle_discuss_id);
                bundle.putString("content", dataBean.getFullContent());
                bundle.putString("dynamic_id", id);
                readyGo(ReleaseSeatsDynamicActivity.class, bundle);
            }
        });
        view.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {//删除
            @Override
            public void onClick(View view) {
                // The loading indicator stays up until the delete callback runs. On success the
                // list reloads from page 1 and "refresh_discuss" is posted on RxBus. The two
                // notifications below are posted whether or not the delete succeeded.
                showLoading();
                UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                    @Override
                    public void callback(BaseRestApi baseRestApi) {
                        if (isDestroy) {
                            return;
                        }
                        popupWindowTime.dismiss();
                        hideLoading();
                        if (ApiHelper.filterError(baseRestApi)) {
                            kPage = 1;
                            _RefreshState = RefreshState.LS_Refresh;
                            loadListData();
                            RxBus.getDefault().post(new MessageEvent("refresh_discuss"));
                        }
                        NotificationCenter.defaultCenter.postNotification("type_seats_details_reply_list");
                        NotificationCenter.defaultCenter.postNotification("MY_CIRCLE_DISCUSSION");
                    }
                });
                userModel.deleteDiscussDynamic(id);
            }
        });
        popupWindowTime.setTouchable(true);
        popupWindowTime.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves every touch to the popup's normal handling.
                return false;
            }
        });
        popupWindowTime.setBackgroundDrawable(getResources().getDrawable(R.color.transparent_00000000));
        // calculatePopWindowPos returns an x, y pair for the anchor and the popup content. The x
        // is then moved 40 px left, so a computed x of 500 becomes 460.
        int[] windowPos = PopupWindowUtil.calculatePopWindowPos(test, view);
        int xOff = 40;
        windowPos[0] -= xOff;
        popupWindowTime.showAtLocation(test, Gravity.START | Gravity.TOP, windowPos[0], windowPos[1]);
        // These settings are made after showAtLocation; the update() call below applies them to
        // the window already on screen.
        popupWindowTime.setAnimationStyle(R.style.PopupAnimation);
        popupWindowTime.setClippingEnabled(false);
        popupWindowTime.update();
    }

    /**
     * On success, shows the server's "msg" text and reloads from page 1, so the praise count and
     * icon come from the server rather than being changed locally.
     */
    private void praiseComment(String comment_id) {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if (isDestroy) {
                    return;
                }
                if (ApiHelper.filterError(baseRestApi)) {
                    String msg = baseRestApi.responseData.optString("msg");
                    ToastManager.manager.show(msg);
                    kPage = 1;
                    _RefreshState = RefreshState.LS_Refresh;
                    loadListData();
                }
            }
        });
        userModel.dynamicPraise(comment_id);
    }

    /**
     * Removes both registrations made in onCreate so that no more events reach this destroyed
     * activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        NotificationCenter.defaultCenter.removeListener(this);
        if (RxBus.getDefault().isRegistered(this)) {
            RxBus.getDefault().unregister(this);
        }
    }

    /**
     * Reloads from page 1 on "SEATS_DETAILS", unless the activity is already destroyed. Every path
     * returns false.
     */
    @Override
    public boolean onNotification(Notification notification) {
        if (notification.key.equals("SEATS_DETAILS")) {
            if (isDestroy) {
                return false;
            }
            kPage = 1;
            _RefreshState = RefreshState.LS_Refresh;
            loadListData();
        }
        return false;
    }

    /**
     * Runs on the main thread because it changes rows and notifies the adapter. For the row whose
     * id matches the event's object, it toggles the like state in memory without calling the
     * server: praises "5" with is_praise 1 becomes "4" with 0, and praises "5" with is_praise 0
     * becomes "6" with 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(MessageEvent messageEvent) {
        if (messageEvent.getMsg().equals("refresh_like")) {
            String comment_id = (String) messageEvent.getObj();

            for (CircleDynamicBean.DynamicListBean dynamicListBean : this._dataSource) {
                if (dynamicListBean.getId().equals(comment_id)) {
                    if (dynamicListBean.getIs_praise() == 1) {//取消
                        dynamicListBean.setPraises(String.valueOf(Integer.parseInt(dynamicListBean.getPraises()) - 1));
                        dynamicListBean.setIs_praise(0);
                    } else {
                        dynamicListBean.setPraises(String.valueOf(Integer.parseInt(dynamicListBean.getPraises()) + 1));
                        dynamicListBean.setIs_praise(1);
                    }
                }
                _adapter.notifyDataSetChanged();
            }
        }
    }
}
