/*
 * Shows the replies to one topic seat as a single-column list, loads them from the server and lets
 * the user act on each reply. The factory methods pack the topic id, a sort type and an
 * interaction flag into arguments, and onCreate copies them into fields. loadListData asks
 * UserModel for the page in kPage and hands the result to the inherited list machinery, which
 * calls getViewHolder and BindViewHolder for each row. Each row can preview two nested replies and
 * offers praise, reply, delete or report and profile links. Every completed action, and any
 * broadcast under the "type_seats_details_reply_list" key, reloads the list.
 */
package com.example.administrator.myapplication.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.AppContext;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.bean.NeighborBean;
import com.example.administrator.myapplication.bean.SeatsDetalisReplyListBean;
import com.example.administrator.myapplication.model.UserModel;
import com.example.administrator.myapplication.widget.CheckPopuEngin;
import com.example.administrator.myapplication.widget.DialogInput;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import foundation.ToastManager;
import foundation.base.fragment.BaseFragment;
import foundation.base.fragment.BaseRefreshFragment;
import foundation.callback.ICallback1;
import foundation.enums.RefreshState;
import foundation.imageloder.GlideImageLoader;
import foundation.notification.NotificationCenter;
import foundation.notification.NotificationListener;
import foundation.refreshlayout.RefreshRecyclerView;
import foundation.util.JSONUtils;
import foundation.util.PopupWindowUtil;
import foundation.widget.recyclerView.adapter.BaseRecyclerViewAdapter;
import foundation.widget.recyclerView.decoration.GridDecoration;
import foundation.widget.recyclerView.viewholder.RecycleviewViewHolder;
import foundation.widget.staus.StatusView;

import java.util.ArrayList;

/**
 * Rows are DynamicCommentBean items held in the inherited _dataSource, and the fragment also
 * listens to NotificationCenter so other screens can trigger a reload.
 */
public class SeatsDetailsReplyListFragment extends BaseRefreshFragment<SeatsDetalisReplyListBean.DynamicCommentBean> implements NotificationListener {

    private ArrayList<NeighborBean> orderList = new ArrayList<>();
    /**
     * Topic id, used both as the list request key and as the parent id when posting a reply.
     */
    private String id;
    /**
     * Sort selector: "0" requests "new" order, "1" requests "hot" order, and any other value makes
     * loadListData send no request.
     */
    private String type;
    /**
     * Holds the popup built by setPopupWindow so its item handlers and the delayed dismiss can
     * close it later.
     */
    private PopupWindow popupWindowTime;
    /**
     * When false, row taps, praise and the more button do nothing, while reply-detail and profile
     * links still work; the value is also forwarded to CommentsDeatilsListActivity.
     */
    private boolean isStatus = true;

    @Override
    protected View onCreateContentView() {
        // Assigns the inherited refreshLayout, mRecyclerView and statusView fields from
        // fragment_audio, so that layout must contain all three ids.
        View view = inflateContentView(R.layout.fragment_audio);
        this.refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refresh_layout);
        this.mRecyclerView = (RefreshRecyclerView) view.findViewById(R.id.recyclerview);
        this.statusView = (StatusView) view.findViewById(R.id.multiplestatusview);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // super runs first because _adapter is used right after it and is not created in this
        // class.
        super.onActivityCreated(savedInstanceState);
        this.mRecyclerView.addItemDecoration(new GridDecoration(2, 1));
        this._adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View covertView, int position, final Object data) {
                // Read-only mode: tapping a row cannot start a reply.
                if (!isStatus) {
                    return;
                }
                final SeatsDetalisReplyListBean.DynamicCommentBean dataBean = (SeatsDetalisReplyListBean.DynamicCommentBean) data;
                // A reply can only be started on rows whose is_reset is 0; other rows ignore the
                // tap.
                if(dataBean.getIs_reset()==0){
                    showPopupWindow("@" + dataBean.getMember_nickname(), new BaseFragment.IPopupWindowCall() {
                        @Override
                        public void click(String content, final PopupWindow mPopWindow) {
                            UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {

                                @Override
                                public void callback(BaseRestApi baseRestApi) {
                                    // The request can finish after the fragment is gone, so the
                                    // callback stops before touching views or the list.
                                    if (isDestroy) {
                                        return;
                                    }
                                    if (ApiHelper.filterError(baseRestApi)) {
                                        // Reloads the whole list so the new nested reply appears,
                                        // then shows the server's "msg" text and closes the input
                                        // popup.
                                        loadListData();
                                        String msg = baseRestApi.responseData.optString("msg");
                                        ToastManager.manager.show(msg);
                                        if (mPopWindow != null) {
                                            mPopWindow.dismiss();
                                        }
                                    }
                                }
                            });
                            // Posts the typed text under topic id and the tapped reply's id as the
                            // parent.
                            userModel.indexTopicCreateComment(content, id, dataBean.getId());
                        }
                    });
                }
            }
        });
        // Paired with removeListener in onDestroy; without that the notification center would keep
        // calling into a destroyed fragment.
        NotificationCenter.defaultCenter.addListener("type_seats_details_reply_list", this);
        this.refreshLayout.setEnableLoadMore(false);
        this.mRecyclerView.setBackgroundColor(Color.WHITE);
        this.refreshLayout.setEnableLoadMore(false);
        // Pull-to-refresh and load-more are both turned off, so the list only changes through
        // loadListData calls made in this class or the base class.
        this.refreshLayout.setEnableRefresh(false);
        // With nested scrolling off, the RecyclerView does not take part in a parent's
        // nested-scroll handling.
        this.mRecyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.id = getArguments().getString("id");
            this.type = getArguments().getString("type");
            // Bundle.getBoolean returns false for a missing key, so arguments from the
            // two-argument factory give isStatus false. The field's default of true only survives
            // when there are no arguments at all.
            this.isStatus = getArguments().getBoolean("isStatus");
        }
    }

    /**
     * Builds an instance without an isStatus entry; because of the getBoolean default in onCreate,
     * the result starts in read-only mode.
     */
    public static SeatsDetailsReplyListFragment getCourseDetail(String id, String type) {

        SeatsDetailsReplyListFragment teacherCourseOrderDetailFragment = new SeatsDetailsReplyListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("type", type);
        teacherCourseOrderDetailFragment.setArguments(bundle);
        return teacherCourseOrderDetailFragment;
    }

    /**
     * Same as the two-argument factory, but also stores isStatus so the caller chooses whether
     * rows are interactive.
     */
    public static SeatsDetailsReplyListFragment getCourseDetail(String id, String type,boolean isStatus) {

        SeatsDetailsReplyListFragment teacherCourseOrderDetailFragment = new SeatsDetailsReplyListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("type", type);
        bundle.putBoolean("isStatus", isStatus);
        teacherCourseOrderDetailFragment.setArguments(bundle);
        return teacherCourseOrderDetailFragment;
    }


    /**
     * Fetches the current page of replies and passes the result to setListData. It is also the
     * reload path after posting, deleting, praising or receiving a notification.
     */
    @Override
    public void loadListData() {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {

                if (isDestroy) {
                    return;
                }

                if (ApiHelper.filterError(baseRestApi)) {
                    SeatsDetalisReplyListBean bean = JSONUtils.getObject(baseRestApi.responseData, SeatsDetalisReplyListBean.class);
                    // A success with no parsable body or no comment array is handled like an empty
                    // page. An empty list is passed when rows already exist and null when there
                    // are none, so a first load and a later empty page can be shown differently.
                    if (bean == null || bean.getDynamic_comment() == null) {
                        if (_dataSource.size() > 0) {
                            setListData(new ArrayList<>());
                        } else {
                            setListData(null);
                        }
                        return;
                    }
                    setListData(bean.getDynamic_comment());
                } else {
                    // Failure is split the same way: existing rows get an empty list, and an empty
                    // screen gets null.
                    if (_dataSource.size() > 0) {
                        if(_RefreshState== RefreshState.LS_LoadMore){
                            // Only for a failed load-more, the page counter goes back one, so the
                            // next attempt asks for the same page number again.
                            kPage--;
                        }
                        setListData(new ArrayList<>());
                    } else {
                        setListData(null);
                    }

                }
            }
        });
        // The page number is sent as a string, for example kPage 2 becomes "2". A type other than
        // "0" or "1" sends nothing, so the callback never runs.
        if ("0".equals(type)) {
            userModel.indexTopicSeatDynamic(id, "" + kPage, "new");
        } else if ("1".equals(type)) {
            userModel.indexTopicSeatDynamic(id, "" + kPage, "hot");
        }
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

    @Override
    public RecyclerView.ViewHolder getViewHolder(int viewType) {
        return new RecycleviewViewHolder(inflateContentView(R.layout.fragment_seats_details_reply_item));
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder viewHolder, int viewType, int position, Object data) {
        // Holders are recycled, so every view whose state depends on the row is set again on each
        // bind.
        final RecycleviewViewHolder recycleviewViewHolder = (RecycleviewViewHolder) viewHolder;
        final SeatsDetalisReplyListBean.DynamicCommentBean dataBean = (SeatsDetalisReplyListBean.DynamicCommentBean) data;
        ImageView imageView = recycleviewViewHolder.findViewById(R.id.image);
        GlideImageLoader.create(imageView).loadCircleImage(dataBean.getMember_avatar());
        recycleviewViewHolder.setText(R.id.tv_name, dataBean.getMember_nickname());
        recycleviewViewHolder.setText(R.id.tv_content, dataBean.getContent());
        recycleviewViewHolder.setText(R.id.add_time, dataBean.getAdd_time());
        recycleviewViewHolder.setText(R.id.tv_praises, dataBean.getPraises());
        recycleviewViewHolder.setText(R.id.tv_comments, dataBean.getReplys());
        TextView tv_all = recycleviewViewHolder.findViewById(R.id.tv_all);

        // The preview shows at most two nested replies. With 3 replies, rows one and two are
        // filled and tv_all is shown; with 1 reply, only the first row shows and tv_all and the
        // second row are hidden; with null or none, the whole block is hidden.
        if (dataBean.getComment_list() != null && !dataBean.getComment_list().isEmpty()) {
            recycleviewViewHolder.setVisible(R.id.ll_all_comments, true);
            if (dataBean.getComment_list().size() >= 2) {
                tv_all.setVisibility(View.VISIBLE);
                // The two names come from the first two elements, each followed by a full-width
                // colon.
                recycleviewViewHolder.setText(R.id.tv_name1, dataBean.getComment_list().get(0).getMember_nickname() + "：");
                recycleviewViewHolder.setText(R.id.tv_name2, dataBean.getComment_list().get(1).getMember_nickname() + "：");
                recycleviewViewHolder.setText(R.id.tv_content1, dataBean.getComment_list().get(0).getContent());
                recycleviewViewHolder.setText(R.id.tv_content2, dataBean.getComment_list().get(1).getContent());
                recycleviewViewHolder.setVisible(R.id.ll_comments1, true);
                recycleviewViewHolder.setVisible(R.id.ll_comments2, true);
            } else {
                tv_all.setVisibility(View.GONE);
                recycleviewViewHolder.setText(R.id.tv_name1, dataBean.getComment_list().get(0).getMember_nickname() + "：");
                recycleviewViewHolder.setText(R.id.tv_content1, dataBean.getComment_list().get(0).getContent());
                recycleviewViewHolder.setVisible(R.id.ll_comments1, true);
                recycleviewViewHolder.setVisible(R.id.ll_comments2, false);
            }

        } else {
            tv_all.setVisibility(View.GONE);
            recycleviewViewHolder.setVisible(R.id.ll_comments1, false);
            recycleviewViewHolder.setVisible(R.id.ll_all_comments, false);
            recycleviewViewHolder.setVisible(R.id.ll_comments2, false);

        }

        // Opens the full reply thread with the topic id, this reply's id and the current isStatus,
        // even in read-only mode.
        tv_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("topic_id", id);
                bundle.putString("id", dataBean.getId());
                bundle.putBoolean("isStatus", isStatus);
                readyGo(CommentsDeatilsListActivity.class, bundle);
            }
        });
        recycleviewViewHolder.setOnClickListener(R.id.tv_praises, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Praise is blocked in read-only mode. Otherwise praiseComment reloads the list,
                // which refreshes the count and icon.
                if (!isStatus) {
                    return;
                }
                praiseComment(dataBean.getId());
            }
        });

        TextView tv_praises = recycleviewViewHolder.findViewById(R.id.tv_praises);
        // is_praise of 1 picks icon_seats_like_yes_no and any other value picks
        // icon_seats_like_yes, set as the left drawable.
        if (dataBean.getIs_praise() == 1) {
            tv_praises.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.icon_seats_like_yes_no),
                    null, null, null);
        } else {
            tv_praises.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.icon_seats_like_yes),
                    null, null, null);
        }
        recycleviewViewHolder.findViewById(R.id.tv_select);
        // The more button works only when the fragment is interactive and the reply's is_reset is
        // 0.
        recycleviewViewHolder.setOnClickListener(R.id.tv_select, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!isStatus) {
                    return;
                }
                if(dataBean.getIs_reset()==0) {
                    // The reply's owner gets a delete dialog; any other user is sent to
                    // ReportActivity instead.
                    if (AppContext.getInstance().getAppPref().getUserId().equals(dataBean.getMember_id())) {
                        DialogInput.showDialog(mContext, "删除该评论", new CheckPopuEngin.OnClickListener() {
                            @Override
                            public void onDataListener(String data, int index) {
                                // The loading indicator shown here is hidden in the callback, but
                                // only after the isDestroy check, so a destroyed fragment skips
                                // hideLoading.
                                showLoading();
                                UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {

                                    @Override
                                    public void callback(BaseRestApi baseRestApi) {
                                        if (isDestroy) {
                                            return;
                                        }
                                        hideLoading();
                                        if (ApiHelper.filterError(baseRestApi)) {
                                            String msg = baseRestApi.responseData.optString("msg");
                                            ToastManager.manager.show(msg);
                                            loadListData();
                                        }
                                    }
                                });
                                // Deletes by the reply's id; on success the server message is
                                // shown and the list reloads.
                                userModel.delTopicComments(dataBean.getId());
                            }
                        });
                    } else {
                        Intent intent = new Intent(mContext, ReportActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("dynamic_id", dataBean.getId());
                        // The report screen gets this reply's id as dynamic_id together with type
                        // 1.
                        bundle.putInt("type", 1);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                }
            }
        });

        // Works like tv_all: opens the thread screen whatever isStatus is.
        recycleviewViewHolder.setOnClickListener(R.id.tv_comments, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("topic_id", id);
                bundle.putString("id", dataBean.getId());
                bundle.putBoolean("isStatus", isStatus);
                readyGo(CommentsDeatilsListActivity.class, bundle);
            }
        });

        recycleviewViewHolder.findViewById(R.id.image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A member_id of "0" opens no profile; any other id opens OtherHomePageActivity
                // for that member. The name label below applies the same rule.
                if(!dataBean.getMember_id().equals("0")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", dataBean.getMember_id());
                    readyGo(OtherHomePageActivity.class, bundle);
                }
            }
        });

        recycleviewViewHolder.findViewById(R.id.tv_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!dataBean.getMember_id().equals("0")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", dataBean.getMember_id());
                    readyGo(OtherHomePageActivity.class, bundle);
                }
            }
        });
    }

    /**
     * 增加更多按钮弹窗
     */
    private void setPopupWindow(View test, SeatsDetalisReplyListBean.DynamicCommentBean dataBean) {
        // Copied into a final local so the anonymous click handlers below can capture it.
        final SeatsDetalisReplyListBean.DynamicCommentBean dataBeans = dataBean;
        View view = inflateContentView(R.layout.popup_window_bj);
        // Built as focusable, sized to its content.
        popupWindowTime = new PopupWindow(view,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindowTime.setTouchable(true);
        // Returning false lets every touch reach the popup's own views as usual.
        popupWindowTime.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // Rows with is_reset above 0 get a popup with only the report item; the reply item, its
        // divider and the delete item are hidden.
        if(dataBean.getIs_reset()>0){
            view.findViewById(R.id.tv_editor).setVisibility(View.GONE);
            view.findViewById(R.id.iv_line).setVisibility(View.GONE);
            view.findViewById(R.id.tv_delete).setVisibility(View.GONE);
        }
        TextView tv_editor = ((TextView) view.findViewById(R.id.tv_editor));
        // The edit and delete items are relabelled so the same popup layout serves as reply and
        // report.
        tv_editor.setText("评论");
        ((TextView) view.findViewById(R.id.tv_delete)).setText("举报");
        if(dataBean.getIs_reset()==0) {
            tv_editor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The more-popup is closed 500 ms later on the refresh layout's handler, while
                    // the input popup opens at once.
                    refreshLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            popupWindowTime.dismiss();
                        }
                    }, 500);

                    showPopupWindow("说说你的看法…", new BaseFragment.IPopupWindowCall() {
                        @Override
                        public void click(String content, final PopupWindow mPopWindow) {
                            UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {

                                @Override
                                public void callback(BaseRestApi baseRestApi) {
                                    if (isDestroy) {
                                        return;
                                    }
                                    if (ApiHelper.filterError(baseRestApi)) {
                                        loadListData();
                                        String msg = baseRestApi.responseData.optString("msg");
                                        ToastManager.manager.show(msg);
                                        if (mPopWindow != null) {
                                            mPopWindow.dismiss();
                                        }
                                    }
                                }
                            });
                            // Posts a reply with the same parent rule as a row tap: topic id, then
                            // this reply's id.
                            userModel.indexTopicCreateComment(content, id, dataBeans.getId());
                        }
                    });

                }
            });
        }
        view.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The popup is closed before ReportActivity starts, with the same dynamic_id and
                // type 1 as the row's report path.
                popupWindowTime.dismiss();
                Intent intent = new Intent(mContext, ReportActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("dynamic_id", dataBeans.getId());
                bundle.putInt("type", 1);
                intent.putExtras(bundle);
                mContext.startActivity(intent);

            }
        });
        popupWindowTime.setBackgroundDrawable(this.getResources().getDrawable(R.color.transparent_00000000));

        // Starts from the anchor-based position given by calculatePopWindowPos, then moves x left
        // by 40 px. For example, a computed x of 300 becomes 260 before showAtLocation.
        int[] windowPos = PopupWindowUtil.calculatePopWindowPos(test, view);
        int xOffset = 40;
        windowPos[0] -= xOffset;
        popupWindowTime.showAtLocation(test, Gravity.TOP | Gravity.START, windowPos[0],
                windowPos[1]);
        // These settings are changed after showAtLocation, and update() then applies them to the
        // popup already on screen.
        popupWindowTime.setAnimationStyle(R.style.PopupAnimation);
        popupWindowTime.setClippingEnabled(false);
        popupWindowTime.update();


    }

    /**
     * Sends a praise request for one reply and shows the server message on success.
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
                }
                // Reloads whether or not the request succeeded, so the praise icon and count
                // always match the server after a tap.
                loadListData();
            }
        });
        userModel.praiseComment(comment_id);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the listener added in onActivityCreated.
        NotificationCenter.defaultCenter.removeListener(this);
    }

    @Override
    public boolean onNotification(Notification notification) {
        // Only the "type_seats_details_reply_list" key triggers a reload; other keys are ignored,
        // and false is returned in both cases.
        if (notification.key.equals("type_seats_details_reply_list")) {
            loadListData();
        }
        return false;
    }

}
