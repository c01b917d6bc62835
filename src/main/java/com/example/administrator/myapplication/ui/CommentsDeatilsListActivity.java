/*
 * Shows one comment with its replies and lets the user reply, praise, delete or report.
 * loadListData fetches the comment and the current page of replies and splits the response:
 * comment_info fills the views injected above the list, and comment_list fills the RecyclerView
 * and the reply count in the header. Each reply, delete or praise request reloads the same data
 * when its callback finishes, so the screen redraws from the server. The isStatus extra turns off
 * every reply, praise and menu action, but avatar taps still open the profile. Both per-reply
 * popup menus share the popupWindowTime field.
 */
package com.example.administrator.myapplication.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.example.administrator.myapplication.AppContext;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.bean.CommentsDeatilsListBean;
import com.example.administrator.myapplication.bean.UserInfo;
import com.example.administrator.myapplication.model.UserModel;
import com.example.administrator.myapplication.widget.CheckPopuEngin;
import com.example.administrator.myapplication.widget.DialogInput;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import foundation.ToastManager;
import foundation.base.activity.refresh.RefreshRecyclerViewActivity;
import foundation.base.fragment.BaseFragment;
import foundation.callback.ICallback1;
import foundation.imageloder.GlideImageLoader;
import foundation.notification.NotificationCenter;
import foundation.refreshlayout.RefreshRecyclerView;
import foundation.util.JSONUtils;
import foundation.util.PopupWindowUtil;
import foundation.widget.recyclerView.adapter.BaseRecyclerViewAdapter;
import foundation.widget.recyclerView.decoration.GridDecoration;
import foundation.widget.recyclerView.viewholder.RecycleviewViewHolder;
import foundation.widget.staus.StatusView;

import org.droidparts.annotation.inject.InjectBundleExtra;
import org.droidparts.annotation.inject.InjectView;

/**
 * A single-column vertical list of CommentListBean replies. The base class supplies paging
 * (kPage), the adapter (_adapter), its data (_dataSource) and the refresh widgets.
 */
public class CommentsDeatilsListActivity extends RefreshRecyclerViewActivity<CommentsDeatilsListBean.CommentListBean> {
    /**
     * Holds the popup menu most recently opened from a reply's tv_select button; each new menu
     * overwrites it.
     */
    private PopupWindow popupWindowTime;
    @InjectView(click = true, id = R.id.image)
    private ImageView image;
    @InjectView(id = R.id.tv_name)
    private TextView tv_name;
    @InjectView(id = R.id.add_time)
    private TextView add_time;
    @InjectView(id = R.id.tv_content)
    private TextView tv_content;
    /**
     * With click = true, taps on the praise counter go to onClick, which praises the comment given
     * by id.
     */
    @InjectView(click = true, id = R.id.tv_praises)
    private TextView tv_praises;
    @InjectView(id = R.id.tv_comments)
    private TextView tv_comments;
    /**
     * Taps on this confirm view go to onClick, which opens the input popup for a reply to the main
     * comment.
     */
    @InjectView(click = true, id = R.id.tv_confirm)

    private TextView tv_confirm;
    @InjectView(id = R.id.tv_steps)
    private TextView tv_steps;
    /**
     * Id of the comment shown. It is the key for loading, the target of header praises, and the
     * parent id for replies sent from the confirm view.
     */
    @InjectBundleExtra(key = "id")
    private String id;
    /**
     * Defaults to true when the extra is absent. When false, every reply, praise and popup-menu
     * handler returns at once.
     */
    @InjectBundleExtra(key = "isStatus")
    private boolean isStatus = true;
    /**
     * Topic the comment belongs to. It is sent with every new reply, whichever comment is the
     * parent.
     */
    @InjectBundleExtra(key = "topic_id")
    private String topic_id;
    /**
     * Reply-count label in the list header view inflated in onCreate, not in the activity layout.
     */
    private TextView tv_count;

    @Override
    protected View onCreateContentView() {
        // Fills the inherited refreshLayout, mRecyclerView and statusView from this layout.
        // onCreate and the popup code use them later, so the ids must exist in
        // activity_comments_details_list.
        View view = inflateContentView(R.layout.activity_comments_details_list);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refresh_layout);
        mRecyclerView = (RefreshRecyclerView) view.findViewById(R.id.recyclerview);
        statusView = (StatusView) view.findViewById(R.id.multiplestatusview);
        return view;
    }

    /**
     * One span and vertical orientation give a plain single-column list.
     */
    @Override
    protected int getSpanCount() {
        return 1;
    }

    @Override
    protected boolean getSortType() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                // When the screen is read-only, no reply popup opens.
                if (!isStatus) {
                    return;
                }
                // Opens the shared input popup with empty preset text. The callback gets the typed
                // content and the popup so it can close it after a successful post.
                showPopupWindow("", new BaseFragment.IPopupWindowCall() {
                    @Override
                    public void click(String content, final PopupWindow mPopWindow) {
                        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                            @Override
                            public void callback(BaseRestApi baseRestApi) {

                                // The request answers asynchronously. Without this check, a
                                // response that arrives after the activity is gone would touch its
                                // views.
                                if (isDestroy) return;
                                if (ApiHelper.filterError(baseRestApi)) {
                                    // Tells other screens that a reply was added. Then it toasts
                                    // the server's msg field, closes the input popup and reloads.
                                    // On error the popup stays open, so the text is not lost.
                                    NotificationCenter.defaultCenter.postNotification("type_seats_details_reply_list");
                                    String msg = baseRestApi.responseData.optString("msg");
                                    ToastManager.manager.show(msg);
                                    if (null != mPopWindow) {
                                        mPopWindow.dismiss();
                                    }
                                    loadListData();
                                }
                            }
                        });
                        // The main comment's id is the parent, so this reply hangs directly under
                        // the comment shown in the header.
                        userModel.indexTopicCreateComment(content, topic_id, id);
                    }
                });
                break;
            case R.id.tv_praises:
                if (!isStatus) {
                    return;
                }
                // Praises the main comment, not a reply. praiseComment reloads afterwards, so the
                // header count and icon come from the server.
                praiseComment(id);
                break;
            default:
                break;
        }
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
    protected void onCreate(Bundle savedInstanceState) {
        // Must run first: the base class creates _adapter and the views that are used below.
        super.onCreate(savedInstanceState);
        showBack();
        setTitle("评论详情");

        mRecyclerView.addItemDecoration(new GridDecoration(0, 1));
        // Tapping a reply row opens the same input popup as the confirm view. The parent id is the
        // tapped reply's id instead of the main comment's.
        _adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View covertView, int position, Object data) {
                if (!isStatus) {
                    return;
                }
                final CommentsDeatilsListBean.CommentListBean dataBean = (CommentsDeatilsListBean.CommentListBean) data;
                // dataBean is captured as final so the nested callback can read the tapped reply's
                // id after the user finishes typing.
                showPopupWindow("", new BaseFragment.IPopupWindowCall() {
                    @Override
                    public void click(String content, final PopupWindow mPopWindow) {

                        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                            @Override
                            public void callback(BaseRestApi baseRestApi) {

                                if (isDestroy) return;
                                if (ApiHelper.filterError(baseRestApi)) {
                                    NotificationCenter.defaultCenter.postNotification("type_seats_details_reply_list");
                                    // Here the list reloads before the toast and dismiss. In the
                                    // confirm path the order is reversed, but the end state is the
                                    // same.
                                    loadListData();
                                    String msg = baseRestApi.responseData.optString("msg");
                                    ToastManager.manager.show(msg);
                                    if (null != mPopWindow) {
                                        mPopWindow.dismiss();
                                    }
                                }
                            }
                        });
                        userModel.indexTopicCreateComment(content, topic_id, dataBean.getId());
                    }
                });
            }
        });

        // The count label lives in this separate header view attached to the RecyclerView, so
        // tv_count is found here and not through injection.
        View view = inflateContentView(R.layout.commend_head);
        tv_count = (TextView) view.findViewById(R.id.tv_count);
        mRecyclerView.addHeaderView(view);
    }

    @Override
    public void loadListData() {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {

                if (isDestroy) return;
                if (ApiHelper.filterError(baseRestApi)) {
                    // Parses the whole response. A null bean leaves the header untouched and sets
                    // the count to 0.
                    CommentsDeatilsListBean bean = JSONUtils.getObject(baseRestApi.responseData, CommentsDeatilsListBean.class);
                    if (bean != null && bean.getComment_info() != null) {
                        setData(bean.getComment_info());
                    }
                    // setListData gets comment_list even when it is null. The count label changes
                    // only when the list exists: 12 items give "12条回复". A non-null bean with a
                    // null list keeps the previous count.
                    if (bean != null) {
                        setListData(bean.getComment_list());
                        if (bean.getComment_list() != null) {
                            tv_count.setText(bean.getComment_list().size() + "条回复");
                        }
                    } else {
                        tv_count.setText("0条回复");
                    }
                }
            }
        });

        // kPage is sent as text, for example page 1 becomes "1".
        userModel.indexTopicDynamicCommentInfo(id, kPage + "");
    }

    /**
     * Copies the main comment into the injected header views. The avatar listener set here
     * replaces the one that click = true attached.
     */
    private void setData(final CommentsDeatilsListBean.CommentInfoBean dynamic_info) {
        GlideImageLoader.create(image).loadCircleImage(dynamic_info.getMember_avatar());
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A member id of "0" means no profile opens. Any other id starts
                // OtherHomePageActivity with that id under the key "id".
                if (!dynamic_info.getMember_id().equals("0")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", dynamic_info.getMember_id());
                    readyGo(OtherHomePageActivity.class, bundle);
                }
            }
        });
        tv_name.setText(dynamic_info.getMember_nickname());
        add_time.setText(dynamic_info.getAdd_time());
        tv_content.setText(dynamic_info.getContent());
        tv_praises.setText(dynamic_info.getPraises());
        tv_steps.setText(dynamic_info.getReplys());
        // An is_praise of 1 selects icon_seats_like_yes_no, and any other value selects
        // icon_seats_like_yes. The icon goes on the left of the count with its intrinsic size.
        if (dynamic_info.getIs_praise() == 1) {
            tv_praises.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.icon_seats_like_yes_no), null, null, null);
        } else {
            tv_praises.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.icon_seats_like_yes), null, null, null);
        }

    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(int viewType) {
        return new RecycleviewViewHolder(inflateContentView(R.layout.fragment_comments_list_item));
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder viewHolder, int position, int viewType, Object data) {
        RecycleviewViewHolder recycleviewViewHolder = (RecycleviewViewHolder) viewHolder;
        final CommentsDeatilsListBean.CommentListBean dataBean = (CommentsDeatilsListBean.CommentListBean) data;
        ImageView imageView = (ImageView) recycleviewViewHolder.findViewById(R.id.image);
        GlideImageLoader.create(imageView).loadCircleImage(dataBean.getMember_avatar());

        // The name becomes "author > target" when the reply is addressed to someone; for example
        // "Ann" and "Bob" give "Ann > Bob". An empty or null target shows just the author.
        recycleviewViewHolder.setText(R.id.tv_name,
                dataBean.getMember_nickname() + (TextUtils.isEmpty(dataBean.getTo_member_nickname()) ? "" : (" > " + dataBean.getTo_member_nickname())));
        recycleviewViewHolder.setText(R.id.tv_content, dataBean.getContent());
        recycleviewViewHolder.setText(R.id.add_time, dataBean.getAdd_time());
        recycleviewViewHolder.setText(R.id.tv_praises, dataBean.getPraises());
        recycleviewViewHolder.setText(R.id.tv_comments, dataBean.getReplys());

        LinearLayout layout = (LinearLayout) recycleviewViewHolder.findViewById(R.id.ll_comments);
        // Only the row whose position equals the last index of _dataSource gets the rounded white
        // background. Every other row gets plain white, which clears a rounded background left on
        // a recycled view.
        if (position == _dataSource.size() - 1) {
            layout.setBackgroundResource(R.drawable.bg_round_comments_white);
        } else {
            layout.setBackgroundResource(R.color.white);
        }

        // Praising a reply uses the reply's own id. As with the header, the fresh count shows
        // after praiseComment reloads.
        recycleviewViewHolder.setOnClickListener(R.id.tv_praises, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isStatus) {
                    return;
                }
                praiseComment(dataBean.getId());
            }
        });
        // The praise icon uses the same is_praise rule as the header in setData.
        TextView tv_praises = (TextView) recycleviewViewHolder.findViewById(R.id.tv_praises);
        if (dataBean.getIs_praise() == 1) {
            tv_praises.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.icon_seats_like_yes_no), null, null, null);
        } else {
            tv_praises.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.icon_seats_like_yes), null, null, null);
        }


        final TextView tv_select = (TextView) recycleviewViewHolder.findViewById(R.id.tv_select);

        // The row's menu button. Nothing happens when no user info is stored, since ownership
        // can't be decided.
        recycleviewViewHolder.setOnClickListener(R.id.tv_select, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isStatus) {
                    return;
                }
                UserInfo userInfo = AppContext.getInstance().getAppPref().getUserInfo();
                if (userInfo == null) {
                    return;
                }
                // Own replies get a delete-only menu. Anyone else's reply gets a reply-and-report
                // menu. The check compares the stored user id with the reply's member id.
                if (userInfo.getId().equals(dataBean.getMember_id())) {
                    setDeletePopupWindow(tv_select, dataBean);
                } else {
                    setPopupWindow(tv_select, dataBean);
                }
            }
        });

        // Avatar taps are not gated by isStatus. A member id of "0" opens nothing.
        recycleviewViewHolder.setOnClickListener(R.id.image, new View.OnClickListener() {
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
     * Builds the delete menu next to the anchor view test. It reuses popup_window_bj, relabels
     * tv_editor as the delete action and hides the second action and its divider.
     */
    private void setDeletePopupWindow(final View test, final CommentsDeatilsListBean.CommentListBean dataBean) {
        //加载布局
        View view = inflateContentView(R.layout.popup_window_bj);

        // The last argument makes the popup focusable, so it takes key input and closes on outside
        // touches.
        popupWindowTime = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //设置PopupWindow可以触摸
        popupWindowTime.setTouchable(true);
        //设置PopuWindow外布局不要影响点到其上的点击事件
        popupWindowTime.setTouchInterceptor(new View.OnTouchListener() {
            // Returning false means this interceptor consumes no touch, so the popup's normal
            // touch handling goes on.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;  //false 不影响外面触摸
            }
        });


        TextView tv_editor = (TextView) view.findViewById(R.id.tv_editor);
        tv_editor.setText("删除");

        final TextView tv_delete = (TextView) view.findViewById(R.id.tv_delete);
        View iv_line = (View) view.findViewById(R.id.iv_line);
        // GONE rather than INVISIBLE, so the hidden action and divider take no space and the
        // wrap-content popup shrinks to one item.
        tv_delete.setVisibility(View.GONE);
        iv_line.setVisibility(View.GONE);
        tv_editor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The menu closes 500 ms later, not at once. The runnable reads popupWindowTime
                // when it runs, so it dismisses whichever menu the field holds at that moment.
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        popupWindowTime.dismiss();
                    }
                }, 500);
                // The delete goes ahead only after the confirmation dialog reports back. Its
                // string and position arguments are ignored.
                DialogInput.showDialog(mContext, "删除该评论", new CheckPopuEngin.OnClickListener() {
                    @Override
                    public void onDataListener(String s, int pos) {
                        // The loading indicator is hidden only after the destroy check, once the
                        // response arrives.
                        showLoading();
                        UserModel userModel = new UserModel(
                                new ICallback1<BaseRestApi>() {
                                    @Override
                                    public void callback(BaseRestApi baseRestApi) {
                                        if (isDestroy) return;
                                        hideLoading();
                                        if (ApiHelper.filterError(baseRestApi)) {
                                            // This notification name differs from the one posted
                                            // after a reply, so observers of the reply event are
                                            // not told about deletes.
                                            NotificationCenter.defaultCenter.postNotification("SEATS_DETAILS_REPLY");
                                            String msg = baseRestApi.responseData.optString("msg");
                                            ToastManager.manager.show(msg);
                                            loadListData();

                                        }
                                    }
                                });
                        // Deletes by the reply's id. Success toasts the server's msg and reloads
                        // the list.
                        userModel.delTopicComments(dataBean.getId());
                    }
                });
            }
        });
        // A transparent background drawable is set, which on older Android versions outside
        // touches need to dismiss the popup.
        popupWindowTime.setBackgroundDrawable(getResources().getDrawable(R.color.transparent_00000000));
        int[] location = PopupWindowUtil.calculatePopWindowPos(test, view);
        // Shifts the position from PopupWindowUtil 40 pixels toward the start edge. For example, x
        // = 300 becomes 260 before showAtLocation.
        location[0] = location[0] - 40;
        popupWindowTime.showAtLocation(test, Gravity.START | Gravity.TOP, location[0], location[1]);
        // The animation style and clipping are set after showAtLocation. The update() call below
        // applies them to the popup already on screen.
        popupWindowTime.setAnimationStyle(R.style.PopupAnimation);
        popupWindowTime.setClippingEnabled(false);
        popupWindowTime.update();

    }

    /**
     * Same popup layout and placement as the delete menu, but with two actions: reply, and report
     * through tv_delete, which here stays visible.
     */
    private void setPopupWindow(final View test, final CommentsDeatilsListBean.CommentListBean dataBean) {
        //加载布局
        View view = inflateContentView(R.layout.popup_window_bj);

        popupWindowTime = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //设置PopupWindow可以触摸
        popupWindowTime.setTouchable(true);
        //设置PopuWindow外布局不要影响点到其上的点击事件
        popupWindowTime.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;  //false 不影响外面触摸
            }
        });

        //监听控件
        TextView tv_editor = (TextView) view.findViewById(R.id.tv_editor);
        tv_editor.setText("回复");

        final TextView tv_delete = (TextView) view.findViewById(R.id.tv_delete);
        // The view named tv_delete is relabelled and used as the report action in this menu.
        tv_delete.setText("举报");
        tv_editor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Like the delete menu, this one closes after a 500 ms delay while the input popup
                // opens.
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        popupWindowTime.dismiss();
                    }
                }, 500);
                // Replies to this reply. The parent id is dataBean's id, and the topic is the same
                // as for top-level replies.
                showPopupWindow("", new BaseFragment.IPopupWindowCall() {
                    @Override
                    public void click(String content, final PopupWindow mPopWindow) {
                        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                            @Override
                            public void callback(BaseRestApi baseRestApi) {

                                if (isDestroy) return;
                                if (ApiHelper.filterError(baseRestApi)) {
                                    NotificationCenter.defaultCenter.postNotification("type_seats_details_reply_list");
                                    loadListData();
                                    String msg = baseRestApi.responseData.optString("msg");
                                    ToastManager.manager.show(msg);
                                    if (null != mPopWindow) {
                                        mPopWindow.dismiss();
                                    }
                                }
                            }
                        });
                        userModel.indexTopicCreateComment(content, topic_id, dataBean.getId());
                    }
                });
            }
        });
        // Unlike reply, report closes the menu at once and then starts ReportActivity.
        view.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindowTime.dismiss();
                Intent intent = new Intent(mContext, ReportActivity.class);
                Bundle bundle = new Bundle();
                // The reply's id goes under the key "dynamic_id", with type 1, as the extras
                // ReportActivity receives.
                bundle.putString("dynamic_id", dataBean.getId());
                bundle.putInt("type", 1);
                intent.putExtras(bundle);
                mContext.startActivity(intent);

            }
        });
        popupWindowTime.setBackgroundDrawable(getResources().getDrawable(R.color.transparent_00000000));
        int[] location = PopupWindowUtil.calculatePopWindowPos(test, view);
        location[0] = location[0] - 40;
        popupWindowTime.showAtLocation(test, Gravity.START | Gravity.TOP, location[0], location[1]);
        popupWindowTime.setAnimationStyle(R.style.PopupAnimation);
        popupWindowTime.setClippingEnabled(false);
        popupWindowTime.update();

    }

    /**
     * Toggles or records a praise for any comment id, both the main comment and replies.
     */
    private void praiseComment(String comment_id) {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {

                if (isDestroy) return;
                if (ApiHelper.filterError(baseRestApi)) {
                    String msg = baseRestApi.responseData.optString("msg");
                    ToastManager.manager.show(msg);
                }
                // Runs outside the success check, so the list reloads even when the praise request
                // fails. The counts and icons then show the server's state either way.
                loadListData();
            }
        });
        userModel.praiseComment(comment_id);
    }
}
