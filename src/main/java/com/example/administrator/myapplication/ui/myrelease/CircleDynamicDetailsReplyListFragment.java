/*
 * Shows the comments of one circle discussion or dynamic in a single-column list, ordered newest
 * or hottest, and lets the user reply to, praise or report a comment. The arguments id, type and
 * typeClass are set by the getCourseDetail factory and read back in onCreate; loadListData uses
 * type and typeClass to pick one of four list requests and hands the result to the base class
 * through setListData. Pull-to-refresh and load-more are switched off, so the list reloads only
 * after a successful reply or praise, or when the 'type_seats_details_reply_list' notification
 * arrives. Item clicks and the per-row menu both open the base class's text input popup and post a
 * reply under the chosen comment's id.
 */
package com.example.administrator.myapplication.ui.myrelease;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.bean.NeighborBean;
import com.example.administrator.myapplication.bean.SeatsDetalisReplyListBean;
import com.example.administrator.myapplication.model.UserModel;
import com.example.administrator.myapplication.ui.ReportActivity;
import com.google.gson.internal.LinkedTreeMap;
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

public class CircleDynamicDetailsReplyListFragment extends BaseRefreshFragment<SeatsDetalisReplyListBean.DynamicCommentBean> implements NotificationListener {
    /**
     * Id of the discussion or dynamic whose comments are listed; it is sent with every list and
     * reply request.
     */
    private String id;
    /**
     * '0' selects the discussion list request and setCircleCreateComment for replies; any other
     * value selects the dynamic list request and setCircleDiscussCreateComment.
     */
    private String typeClass;
    /**
     * '0' requests newest-first and '1' hottest-first; any other value makes loadListData send no
     * request at all.
     */
    private String type;
    /**
     * Holds the most recently opened row menu; each setPopupWindow call replaces it.
     */
    private PopupWindow popupWindowTime;

    @Override
    protected View onCreateContentView() {
        View view = inflateContentView(R.layout.fragment_audio);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refresh_layout);
        mRecyclerView = (RefreshRecyclerView) view.findViewById(R.id.recyclerview);
        statusView = (StatusView) view.findViewById(R.id.multiplestatusview);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mRecyclerView.addItemDecoration(new GridDecoration(2,1));
        // Tapping a row opens the reply input; on a successful post the list reloads, the server
        // message is toasted and the input popup is closed. The callback returns early if the
        // fragment is already destroyed.
        _adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View covertView, int position, Object data) {
                SeatsDetalisReplyListBean.DynamicCommentBean dataBean = (SeatsDetalisReplyListBean.DynamicCommentBean) data;
                showPopupWindow("", new BaseFragment.IPopupWindowCall() {
                    @Override
                    public void click(String content, PopupWindow mPopWindow) {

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
                                    if (mPopWindow!=null){
                                        mPopWindow.dismiss();
                                    }
                                }
                            }
                        });
                        if ("0".equals(typeClass)) {
                            userModel.setCircleCreateComment(id, dataBean.getId(), content);
                        } else {
                            userModel.setCircleDiscussCreateComment(id, dataBean.getId(), content);
                        }
                    }
                });
            }
        });
        // Registered here and removed in onDestroy, so posting this key from elsewhere reloads the
        // comments while the fragment is alive.
        NotificationCenter.defaultCenter.addListener("type_seats_details_reply_list",this);
        refreshLayout.setEnableLoadMore(false);
        mRecyclerView.setBackgroundColor(Color.WHITE);
        refreshLayout.setEnableLoadMore(false);
        // With both load-more and refresh disabled, reloads come only from the reply, praise and
        // notification paths in this class.
        refreshLayout.setEnableRefresh(false);
        // Nested scrolling is turned off so that an enclosing scrolling container handles the
        // scroll.
        mRecyclerView.setNestedScrollingEnabled(false);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments all three fields stay null, and loadListData then sends no request
        // because type matches neither '0' nor '1'.
        if (getArguments() != null) {
            id = getArguments().getString("id");
            type = getArguments().getString("type");
            typeClass = getArguments().getString("typeClass");
        }
    }

    /**
     * Builds the fragment with its three string arguments; onCreate reads them back, so a fragment
     * created any other way has a null id, type and typeClass.
     */
    public static CircleDynamicDetailsReplyListFragment getCourseDetail(String id, String type , String typeClass) {
        CircleDynamicDetailsReplyListFragment teacherCourseOrderDetailFragment = new CircleDynamicDetailsReplyListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("type", type);
        bundle.putString("typeClass", typeClass);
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
                if (ApiHelper.filterError(baseRestApi)) {
                    SeatsDetalisReplyListBean bean = JSONUtils.getObject(baseRestApi.responseData, SeatsDetalisReplyListBean.class);
                    if (bean == null||bean.getDynamic_comment()==null) {
                        if (_dataSource.size() > 0) {
                            setListData(new ArrayList<>());
                        } else
                            setListData(null);
                        return;
                    }
                    setListData(bean.getDynamic_comment());
                } else {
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
        // type: "0" = newest, "1" = hottest; typeClass "0" = discussion, otherwise dynamic
        if ("0".equals(type)){
            // Example: type '1' with typeClass '0' calls getCircleDiscussionInfo(id, page, 'hot');
            // the page number is sent as a string.
            if ("0".equals(typeClass)){
                userModel.getCircleDiscussionInfo(id,""+kPage,"new");
            }else {
                userModel.getCircleDynamicInfo(id,""+kPage,"new");
            }

        }else if ("1".equals(type)){
            if ("0".equals(typeClass)){
                userModel.getCircleDiscussionInfo(id,""+kPage,"hot");
            }else {
                userModel.getCircleDynamicInfo(id,""+kPage,"hot");
            }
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

    private ArrayList<NeighborBean> orderList = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder getViewHolder(int viewType) {
        return new RecycleviewViewHolder(inflateContentView(R.layout.fragment_dynamic_details_comments_item));
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder viewHolder, int viewType, int position, Object data) {
        RecycleviewViewHolder recycleviewViewHolder = (RecycleviewViewHolder) viewHolder;
        SeatsDetalisReplyListBean.DynamicCommentBean dataBean = (SeatsDetalisReplyListBean.DynamicCommentBean) data;

        ImageView imageView = recycleviewViewHolder.findViewById(R.id.image);
        GlideImageLoader.create(imageView).loadCircleImage(dataBean.getMember_avatar());
        recycleviewViewHolder.setText(R.id.tv_name,dataBean.getMember_nickname());
        recycleviewViewHolder.setText(R.id.tv_content, dataBean.getContent());
        recycleviewViewHolder.setText(R.id.add_time, dataBean.getAdd_time());
        recycleviewViewHolder.setText(R.id.tv_praises, dataBean.getPraises());
        recycleviewViewHolder.setText(R.id.tv_comments, dataBean.getReplys());
        LinearLayout ll_to_comments = recycleviewViewHolder.findViewById(R.id.ll_to_comments);
        // Gson turns an untyped JSON object into a LinkedTreeMap, so this branch handles a comment
        // that replies to another one: the plain content view is hidden, and the text is shown as
        // '@nickname' followed by ' ：content'.
        if (dataBean.getTo_comment() instanceof LinkedTreeMap){
            ll_to_comments.setVisibility(View.VISIBLE);
            recycleviewViewHolder.setVisible(R.id.tv_content,false);
            LinkedTreeMap da = (LinkedTreeMap) dataBean.getTo_comment();
            recycleviewViewHolder.setText(R.id.tv_to_comment_name,"@"+da.get("nickname"));
            recycleviewViewHolder.setText(R.id.tv_to_comment," ："+dataBean.getContent());
        }else {
            ll_to_comments.setVisibility(View.GONE);
            recycleviewViewHolder.setVisible(R.id.tv_content,true);
        }
        // Praising calls the server and then reloads the whole list, which refreshes the count and
        // the icon.
        recycleviewViewHolder.setOnClickListener(R.id.tv_praises, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                praiseComment(dataBean.getId());
            }
        });
        TextView tv_praises = recycleviewViewHolder.findViewById(R.id.tv_praises);
        // is_praise 1 selects icon_seats_like_yes_no; any other value selects icon_seats_like_yes.
        if (dataBean.getIs_praise()==1){
            tv_praises.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.icon_seats_like_yes_no), null, null, null);
        }else {
            tv_praises.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.icon_seats_like_yes), null, null, null);
        }
        TextView tv_select = recycleviewViewHolder.findViewById(R.id.tv_select);
        // The menu is anchored to this row's tv_select view.
        recycleviewViewHolder.setOnClickListener(R.id.tv_select, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setPopupWindow(tv_select,dataBean);
            }
        });
    }

    /**
     * Builds a focusable, wrap-content popup from popup_window_bj, relabels its two entries to
     * reply ('评论') and report ('举报'), and shows it next to the anchor view.
     */
    private void setPopupWindow(View test, SeatsDetalisReplyListBean.DynamicCommentBean dataBean) {
        View view = inflateContentView(R.layout.popup_window_bj);
        popupWindowTime = new PopupWindow(view, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindowTime.setTouchable(true);
        // Returning false passes every touch on to the popup's normal handling.
        popupWindowTime.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        TextView tv_editor = view.findViewById(R.id.tv_editor);
        tv_editor.setText("评论");
        TextView tv_delete = view.findViewById(R.id.tv_delete);
        tv_delete.setText("举报");
        tv_editor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The menu is dismissed 500 ms later, while the reply input opens at once; the
                // reply callback behaves like the item-click one.
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        popupWindowTime.dismiss();
                    }
                },500);
                showPopupWindow("", new BaseFragment.IPopupWindowCall() {
                    @Override
                    public void click(String content, PopupWindow mPopWindow) {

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
                                    if (mPopWindow!=null){
                                        mPopWindow.dismiss();
                                    }
                                }
                            }
                        });
                        // Same routing as the item click: typeClass '0' posts through
                        // setCircleCreateComment and other values through
                        // setCircleDiscussCreateComment, with the listed id and this comment's id.
                        if ("0".equals(CircleDynamicDetailsReplyListFragment.this.typeClass)) {
                            userModel.setCircleCreateComment(CircleDynamicDetailsReplyListFragment.this.id, dataBean.getId(), content);
                        } else {
                            userModel.setCircleDiscussCreateComment(CircleDynamicDetailsReplyListFragment.this.id, dataBean.getId(), content);
                        }
                    }
                });
            }
        });
        view.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Report closes the menu at once and opens ReportActivity with the comment id
                // under 'dynamic_id' and type 1.
                popupWindowTime.dismiss();
                Intent intent = new Intent(mContext, ReportActivity.class);
                Bundle bundle = new Bundle();

                bundle.putString("dynamic_id", dataBean.getId());
                bundle.putInt("type", 1);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });

        popupWindowTime.setBackgroundDrawable(getResources().getDrawable(R.color.transparent_00000000));
        // calculatePopWindowPos returns the x and y for the popup's top-left corner; x is moved 40
        // px left before showing.
        int[] location = PopupWindowUtil.calculatePopWindowPos(test, view);
        location[0] = location[0] - 40;
        popupWindowTime.showAtLocation(test, Gravity.TOP | Gravity.START, location[0], location[1]);
        popupWindowTime.setAnimationStyle(R.style.PopupAnimation);
        popupWindowTime.setClippingEnabled(false);
        // update() is called after these setters so that their changes reach the popup already on
        // screen.
        popupWindowTime.update();
    }

    /**
     * Sends a praise for one comment; on success it toasts the server message and reloads the
     * list, and the callback does nothing once the fragment is destroyed.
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
                    loadListData();
                }
            }
        });
        userModel.praiseComment(comment_id);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the listener added in onActivityCreated so that notifications stop reaching a
        // destroyed fragment.
        NotificationCenter.defaultCenter.removeListener(this);
    }

    @Override
    public boolean onNotification(Notification notification) {
        // Only this key triggers a reload; all other keys are ignored.
        if (notification.key.equals("type_seats_details_reply_list")){
            loadListData();
        }
        return false;
    }
}
