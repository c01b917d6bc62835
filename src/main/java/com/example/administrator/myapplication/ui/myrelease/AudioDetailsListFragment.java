/*
 * Shows the comment list for one post or media item and lets the user reply to, praise, delete or
 * report each comment. onCreate reads the factory method's arguments, which pick both the request
 * and its sort key. setData sends that request through UserModel, and its callback passes the
 * parsed comment list to the base refresh fragment, which then calls getViewHolder and
 * BindViewHolder for each row. Replies, praises and deletions each run setData again on success; a
 * deletion does so through the "audio_details_list" notification, which this fragment registers
 * for in onCreate and removes in onDestroy.
 */
package com.example.administrator.myapplication.ui.myrelease;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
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
import com.example.administrator.myapplication.bean.AudioDetailsBean;
import com.example.administrator.myapplication.bean.NeighborBean;
import com.example.administrator.myapplication.bean.UserInfo;
import com.example.administrator.myapplication.model.UserModel;
import com.example.administrator.myapplication.ui.OtherHomePageActivity;
import com.example.administrator.myapplication.ui.ReportActivity;
import com.google.gson.internal.LinkedTreeMap;
import com.luck.picture.lib.rxbus2.RxBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import foundation.ToastManager;
import foundation.base.fragment.BaseFragment;
import foundation.base.fragment.BaseRefreshFragment;
import foundation.callback.ICallback1;
import foundation.imageloder.GlideImageLoader;
import foundation.notification.NotificationCenter;
import foundation.notification.NotificationListener;
import foundation.refreshlayout.RefreshRecyclerView;
import foundation.util.JSONUtils;
import foundation.util.PopupWindowUtil;
import foundation.widget.recyclerView.decoration.GridDecoration;
import foundation.widget.recyclerView.viewholder.RecycleviewViewHolder;
import foundation.widget.staus.StatusView;

import java.util.ArrayList;

public class AudioDetailsListFragment extends BaseRefreshFragment<AudioDetailsBean.CommentResultBean> implements NotificationListener {
    private ArrayList<NeighborBean> orderList = new ArrayList<>();
    /**
     * Last parsed response, replaced on every successful load; its comment list is what the rows
     * show.
     */
    private AudioDetailsBean bean;
    /**
     * Post or media id, used both to load the comments and as the dynamic_id when a reply is
     * posted.
     */
    private String id;
    /**
     * "0" sorts comments by "new"; any other value, null included, sorts by "hot".
     */
    private String type;
    /**
     * "0" loads through dynamicIndexDetail and any other value, null included, through indexMedio.
     * When posting replies only "1" selects "multimedia" and everything else, null included, posts
     * as "person", so a null s loads through indexMedio yet replies as "person".
     */
    private String s;

    @Override
    protected View onCreateContentView() {
        // These three views are assigned to base-class fields, and onActivityCreated configures
        // them, so they must be found here first.
        View view = inflateContentView(R.layout.fragment_audio);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refresh_layout);
        mRecyclerView = (RefreshRecyclerView) view.findViewById(R.id.recyclerview);
        statusView = (StatusView) view.findViewById(R.id.multiplestatusview);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Pull-to-refresh and load-more are both switched off below and no-more-data is set, so
        // the list only changes when setData runs again after an action or a notification.
        mRecyclerView.addItemDecoration(new GridDecoration(2, 1));
        refreshLayout.setNoMoreData(true);
        refreshLayout.setEnableRefresh(false);
        // A one-column grid, matching getSpanCount, gives a plain vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, id, type and s stay null, and setData then calls indexMedio(null,
        // "hot").
        if (getArguments() != null) {
            id = getArguments().getString("id");
            type = getArguments().getString("type");
            s = getArguments().getString("s");
        }
        // A posted "audio_details_list" key reaches onNotification, which reloads the list.
        NotificationCenter.defaultCenter.addListener("audio_details_list",
                this);
    }

    /**
     * Packs the three strings into the fragment's arguments, so they survive re-creation of the
     * fragment and are read back in onCreate.
     */
    public static AudioDetailsListFragment getCourseDetail(String id, String type, String s) {
        AudioDetailsListFragment teacherCourseOrderDetailFragment = new AudioDetailsListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("type", type);
        bundle.putString("s", s);
        teacherCourseOrderDetailFragment.setArguments(bundle);
        return teacherCourseOrderDetailFragment;
    }
    @Override
    public void loadListData() {
        setData();
    }

    private void setData() {
        // Set on every load; with load-more disabled, only one page is ever shown.
        kPageSize = 1000;
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                // The response can arrive after the fragment is destroyed, when its views may be
                // gone, so nothing is touched then.
                if (isDestroy) {
                    return;
                }
                hideLoading();
                refreshLayout.finishRefresh();
                if (ApiHelper.filterError(baseRestApi)) {
                    // A response that fails to parse, or that lacks comment_result, is passed to
                    // the base class as null.
                    bean = JSONUtils.getObject(baseRestApi.responseData, AudioDetailsBean.class);
                    if (bean == null || bean.getComment_result() == null) {
                        setListData(null);
                        return;
                    }
                    setListData(bean.getComment_result());

                } else {
                    // On failure with rows already shown, the base class's page counter is stepped
                    // back by one and an empty list is passed instead of null. With nothing shown,
                    // null is passed.
                    if (_dataSource.size() > 0) {
                        kPage--;
                        setListData(new ArrayList());
                    } else {
                        setListData(null);
                    }
                }
            }
        });

        // type picks the sort key and s picks the endpoint. For example, type "1" with s "0" calls
        // dynamicIndexDetail(id, "hot"), and type "0" with s "1" calls indexMedio(id, "new").
        if ("0".equals(type)) {
            if ("0".equals(s)) {
                userModel.dynamicIndexDetail(id, "new");
            } else {
                userModel.indexMedio(id, "new");

            }
        } else {
            if ("0".equals(s)) {
                userModel.dynamicIndexDetail(id, "hot");
            } else {
                userModel.indexMedio(id, "hot");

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

    @Override
    public RecyclerView.ViewHolder getViewHolder(int viewType) {
        // Every row uses the same item layout; viewType is ignored.
        return new RecycleviewViewHolder(inflateContentView(R.layout.fragment_audio_details_item));
    }

    private PopupWindow popupWindowTime;

    /**
     * The listeners set here capture this row's dataBean, and they are replaced each time a
     * recycled holder is bound again.
     */
    @Override
    public void BindViewHolder(final RecyclerView.ViewHolder viewHolder, int viewType, int position, Object data) {
        RecycleviewViewHolder recycleviewViewHolder = (RecycleviewViewHolder) viewHolder;
        final AudioDetailsBean.CommentResultBean dataBean = (AudioDetailsBean.CommentResultBean) data;
        ImageView image = (ImageView) recycleviewViewHolder.findViewById(R.id.image);
        GlideImageLoader.create(image).loadCircleImage(dataBean.getMember_avatar());
        recycleviewViewHolder.setText(R.id.tv_name, dataBean.getMember_nickname());
        recycleviewViewHolder.setText(R.id.tv_content, dataBean.getContent());
        recycleviewViewHolder.setText(R.id.tv_praises, dataBean.getPraises());
        recycleviewViewHolder.setText(R.id.add_time, dataBean.getAdd_time());
        LinearLayout ll_to_comments = (LinearLayout) recycleviewViewHolder.findViewById(R.id.ll_to_comments);
        // Gson gives an untyped to_comment as a LinkedTreeMap when it holds a JSON object, and
        // then the quoted reply target is shown. Any other value hides the block. Visibility is
        // set in both branches because a recycled holder keeps the previous row's state.
        if(dataBean.getTo_comment() instanceof LinkedTreeMap){
            ll_to_comments.setVisibility(View.VISIBLE);
            LinkedTreeMap da= (LinkedTreeMap) dataBean.getTo_comment();
            recycleviewViewHolder.setText(R.id.tv_to_comment_name, "@"+da.get("member_nickname"));
            recycleviewViewHolder.setText(R.id.tv_to_comment, " ："+da.get("content"));
        }else {
            ll_to_comments.setVisibility(View.GONE);
        }

        recycleviewViewHolder.setOnClickListener(R.id.image, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A member id of "0" opens no profile page.
                if (!dataBean.getMember_id().equals("0")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", dataBean.getMember_id());
                    readyGo(OtherHomePageActivity.class, bundle);
                }
            }
        });

        recycleviewViewHolder.setOnClickListener(R.id.ll_comments, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String editor_tips = "";
                // The reply prompt is "@" plus the commenter's nickname; when the comment id is
                // empty the prompt is just "@".
                if (!dataBean.getId().equals("")) {
                    editor_tips = dataBean.getMember_nickname();
                }
                showPopupWindow("@" + editor_tips, new BaseFragment.IPopupWindowCall() {
                    @Override
                    public void click(String content, PopupWindow mPopWindow) {
                        if (mPopWindow != null) {
                            mPopWindow.dismiss();
                        }
                        if("1".equals(AudioDetailsListFragment.this.s)){
                            // The reply goes to this fragment's id with the tapped comment as its
                            // parent; the type follows the rule given at the field s.
                            dynamicIdexCreateComment("multimedia", id, dataBean.getId(), content);

                        }else {
                            dynamicIdexCreateComment("person", id, dataBean.getId(), content);
                        }
                    }
                });
            }
        });
        recycleviewViewHolder.setOnClickListener(R.id.tv_praises, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the praise for this comment; on success the whole list reloads, which
                // brings in the new count and icon.
                praiseComment(dataBean.getId());
            }
        });

        TextView tv_praises = (TextView) recycleviewViewHolder.findViewById(R.id.tv_praises);
        // An is_praise of 1 selects the icon_seats_like_yes_no drawable and any other value
        // selects icon_seats_like_yes. Both branches set it, so a recycled row never keeps the old
        // icon.
        if(dataBean.getIs_praise()==1){
            tv_praises.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.icon_seats_like_yes_no), null, null, null);

        }else {
            tv_praises.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.icon_seats_like_yes), null, null, null);

        }
        // Anchor for the action menu; it is final so the listener below can use it.
        final TextView tv_select = (TextView) recycleviewViewHolder.findViewById(R.id.tv_select);
        recycleviewViewHolder.setOnClickListener(R.id.tv_select, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setPopupWindow(tv_select, dataBean);
            }
        });
    }

    /**
     * Builds a new popup on every call and stores it in popupWindowTime, which the menu's own
     * click handlers dismiss.
     */
    private void setPopupWindow(final View test, final AudioDetailsBean.CommentResultBean dataBean) {
        final View view = inflateContentView(R.layout.popup_window_bj);
        // The last argument makes the popup focusable, so it takes input and, with the background
        // drawable set below, can close on an outside tap.
        popupWindowTime = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindowTime.setTouchable(true);
        popupWindowTime.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false passes every touch on to the popup's normal handling.
                return false;
            }
        });
        TextView tv_editor = (TextView) view.findViewById(R.id.tv_editor);
        TextView tv_delete = (TextView) view.findViewById(R.id.tv_delete);
        // The comment's member_id is compared with the logged-in user's id to choose which menu to
        // build.
        UserInfo userInfo = AppContext.getInstance().getAppPref().getUserInfo();
        // Own comment: delete only; someone else's: reply or report
        if (dataBean.getMember_id().equals(userInfo.getId())) {
            tv_editor.setVisibility(View.GONE);
            tv_delete.setText("删除");
            view.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The menu closes before the request is sent.
                    popupWindowTime.dismiss();
                    UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                        @Override
                        public void callback(BaseRestApi baseRestApi) {
                            if (isDestroy) {
                                return;
                            }
                            if (ApiHelper.filterError(baseRestApi)) {
                                ToastManager.manager.show(baseRestApi.msg);
                                // This fragment listens for that key itself, so onNotification
                                // reloads the list. The RxBus string lets other subscribers know
                                // the count changed.
                                NotificationCenter.defaultCenter.postNotification("audio_details_list");
                                RxBus.getDefault().post("update_media_count");
                            }
                        }
                    });
                    userModel.delComments(dataBean.getId());
                }
            });
        } else {
            if("1".equals(s)){
                tv_editor.setText("评论");
            }else {
                tv_editor.setText("评论");
            }

            tv_editor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The menu closes half a second later, after the reply popup below is already
                    // shown; refreshLayout only serves to post the delayed action.
                    refreshLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            popupWindowTime.dismiss();
                        }
                    }, 500);
                    String editor_tips = "";
                    if (!dataBean.getId().equals("")) {
                        editor_tips = dataBean.getMember_nickname();
                    }
                    showPopupWindow("@" + editor_tips, new BaseFragment.IPopupWindowCall() {
                        @Override
                        public void click(String content, PopupWindow mPopWindow) {
                            if (mPopWindow != null) {
                                mPopWindow.dismiss();
                            }
                            if("1".equals(AudioDetailsListFragment.this.s)){
                                dynamicIdexCreateComment("multimedia", id, dataBean.getId(), content);

                            }else {
                                dynamicIdexCreateComment("person", id, dataBean.getId(), content);
                            }
                        }
                    });
                }
            });

            tv_delete.setText("举报");
            view.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindowTime.dismiss();
                    // The report screen receives the comment id under dynamic_id, with type 1.
                    Intent intent = new Intent(mContext, ReportActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("dynamic_id", dataBean.getId());
                    bundle.putInt("type", 1);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
        }
        popupWindowTime.setBackgroundDrawable(getResources().getDrawable(R.color.transparent_00000000));

        // The position is worked out from the anchor and the content view, then moved 40 pixels
        // left; for example, a computed x of 300 shows the menu at x 260.
        int[] windowPos = PopupWindowUtil.calculatePopWindowPos(test, view);
        windowPos[0] -= 40;
        // TOP | START gravity makes the two offsets count from the window's top-left corner.
        popupWindowTime.showAtLocation(test, Gravity.TOP | Gravity.START,
                windowPos[0], windowPos[1]);
        // Animation and clipping change after the popup is shown, so update() applies them to the
        // popup on screen.
        popupWindowTime.setAnimationStyle(R.style.PopupAnimation);
        popupWindowTime.setClippingEnabled(false);
        popupWindowTime.update();
    }


    private void praiseComment(String comment_id) {
        // On success, shows a toast with the response's msg field and reloads the whole list;
        // otherwise this callback does nothing more.
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if (isDestroy) {
                    return;
                }
                if (ApiHelper.filterError(baseRestApi)) {
                    String msg = baseRestApi.responseData.optString("msg");
                    ToastManager.manager.show(msg);
                    setData();
                }
            }
        });
        userModel.praiseComment(comment_id);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with addListener in onCreate, so the notification center stops calling this
        // fragment once it is destroyed.
        NotificationCenter.defaultCenter.removeListener(this);
    }

    /**
     * type is "multimedia" or "person", dynamic_id is the post or media id, and comment_id is the
     * comment being replied to.
     */
    private void dynamicIdexCreateComment(String type, String dynamic_id, String comment_id, String content) {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if (isDestroy) {
                    return;
                }
                if (ApiHelper.filterError(baseRestApi)) {
                    String msg = baseRestApi.responseData.optString("msg");
                    ToastManager.manager.show(msg);
                    // After a successful reply the list reloads, RxBus announces that the media
                    // count changed, and "THEATRE_DETAIL_LIST" is posted for its listeners.
                    setData();
                    RxBus.getDefault().post("update_media_count");
                    NotificationCenter.defaultCenter.postNotification("THEATRE_DETAIL_LIST");
                }

            }
        });
        userModel.dynamicIdexCreateComment(type, dynamic_id, comment_id, content);
    }

    @Override
    public boolean onNotification(Notification notification) {
        // Only the key this fragment registered for triggers a reload; false is returned in either
        // case.
        if (notification.key.equals("audio_details_list")) {
            setData();
        }
        return false;
    }
}
