/*
 * Shows the comment list for one post, fetched by its id in either "new" or "hot" order depending
 * on the type argument, in a single-column list with no paging. loadListData calls setData, which
 * sends the request through a UserModel whose callback hands the parsed comments to the inherited
 * setListData. Each row shows the commenter, the text, a praise count and an optional quoted reply
 * target, and has handlers to reply, praise, open the commenter's home page or open a small action
 * menu. A successful praise, reply or delete reloads the list. Praise and reply call setData
 * directly, while delete goes through the "audio_details_list" notification this fragment
 * registers for in onCreate and removes in onDestroy; RxBus events are also posted so other
 * screens refresh.
 */
package com.example.administrator.myapplication.ui.myrelease;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

public class PersonalAudioDetailsListFragment extends BaseRefreshFragment<AudioDetailsBean.CommentResultBean> implements NotificationListener {

    /**
     * Row action menu currently on screen. setPopupWindow replaces it each time it runs, and the
     * menu's click handlers dismiss it through this field.
     */
    private PopupWindow popupWindowTime;
    /**
     * Post id from the arguments, used both to load the comments and as the post id when replying.
     */
    private String id;
    /**
     * "0" requests the comments in "new" order; any other value, null included, requests "hot".
     */
    private String type;
    /**
     * Last parsed response, overwritten on every successful load.
     */
    private AudioDetailsBean bean;
    private ArrayList<NeighborBean> orderList = new ArrayList<>();

    @Override
    protected View onCreateContentView() {
        // Assigns the inherited refreshLayout, mRecyclerView and statusView fields from this
        // layout, so the base class can drive them.
        View view = inflateContentView(R.layout.fragment_audio);
        refreshLayout= (SmartRefreshLayout) view.findViewById(R.id.refresh_layout);
        mRecyclerView= (RefreshRecyclerView) view.findViewById(R.id.recyclerview);
        statusView= (StatusView) view.findViewById(R.id.multiplestatusview);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Pull-to-refresh and load-more are both disabled and no-more-data is set, so the list
        // only changes when setData runs again.
        mRecyclerView.addItemDecoration(new GridDecoration(2, 1));
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setNoMoreData(true);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        // The list does not take part in nested scrolling with its parent.
        mRecyclerView.setNestedScrollingEnabled(false);
        refreshLayout.setEnableLoadMore(false);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, for example when the fragment is not built through getCourseDetail,
        // id and type stay null, and setData then asks for "hot" order.
        if (getArguments() != null) {
            id = getArguments().getString("id");
            type = getArguments().getString("type");
        }
        // Paired with removeListener in onDestroy; the delete handler in setPopupWindow posts this
        // key to trigger a reload.
        NotificationCenter.defaultCenter.addListener("audio_details_list",this);
    }

    /**
     * Factory that packs the post id and order type into the arguments that onCreate reads back.
     */
    public static PersonalAudioDetailsListFragment getCourseDetail(String id ,String type){
        PersonalAudioDetailsListFragment teacherCourseOrderDetailFragment = new PersonalAudioDetailsListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("type",type);
        teacherCourseOrderDetailFragment.setArguments(bundle);
        return teacherCourseOrderDetailFragment;
    }

    @Override
    public void loadListData() {
        setData();
    }

    /**
     * One request returns the whole comment list. The isDestroy check stops the callback from
     * touching views once the fragment is gone.
     */
    private void setData(){
        UserModel userModel=new UserModel( new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if(isDestroy) return;
                hideLoading();
                if(ApiHelper.filterError(baseRestApi)) {
                    bean = JSONUtils.getObject(baseRestApi.responseData, AudioDetailsBean.class);
                    // A response with no comment_result is handled like an empty page. If rows are
                    // already shown, an empty list is passed; if none are, null is passed.
                    if (bean == null || bean.getComment_result() == null) {
                        if (_dataSource.size() > 0) {
                            setListData(new ArrayList());
                        } else {
                            setListData(null);
                        }
                        return;
                    }
                    setListData(bean.getComment_result());
                }else{
                    if(_dataSource.size()>0){
                        // On a failed request with rows already shown, the inherited page counter
                        // is stepped back by one before an empty list is handed over.
                        kPage=kPage-1;
                        setListData(new ArrayList());
                    }else{
                        setListData(null);
                    }
                }
            }
        });
        // For example, type "0" gives dynamicIndexDetail(id, "new"), and type "1" gives
        // dynamicIndexDetail(id, "hot").
        if("0".equals(type)) {
            userModel.dynamicIndexDetail(id, "new");
        }else{
            userModel.dynamicIndexDetail(id, "hot");
        }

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
    protected boolean showDivider() {
        return true;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(int viewType) {
        return new RecycleviewViewHolder(inflateContentView(R.layout.fragment_audio_details_item));
    }

    @Override
    protected boolean getSortType() {
        return false;
    }

    /**
     * Binds one comment row. Views are looked up by id on each bind, and every listener captures
     * this row's dataBean.
     */
    @Override
    public void BindViewHolder(RecyclerView.ViewHolder viewHolder, int viewType, final int position, final Object data) {
        final RecycleviewViewHolder recycleviewViewHolder = (RecycleviewViewHolder) viewHolder;
        final AudioDetailsBean.CommentResultBean dataBean = (AudioDetailsBean.CommentResultBean) data;

        ImageView image = (ImageView) recycleviewViewHolder.findViewById(R.id.image);
        GlideImageLoader gl = GlideImageLoader.create(image);
        gl.loadCircleImage(dataBean.getMember_avatar());

        recycleviewViewHolder.setText(R.id.tv_name,dataBean.getMember_nickname());
        recycleviewViewHolder.setText(R.id.tv_content,dataBean.getContent());
        recycleviewViewHolder.setText(R.id.tv_praises,dataBean.getPraises());
        recycleviewViewHolder.setText(R.id.add_time,dataBean.getAdd_time());

        LinearLayout ll_to_comments = (LinearLayout) recycleviewViewHolder.findViewById(R.id.ll_to_comments);

        // The quoted block is shown only when to_comment arrived as a JSON object, which Gson maps
        // to a LinkedTreeMap. Any other value hides the block, so a recycled row does not keep an
        // old quote.
        if(dataBean.getTo_comment() instanceof LinkedTreeMap){
            ll_to_comments.setVisibility(View.VISIBLE);
            LinkedTreeMap da = (LinkedTreeMap) dataBean.getTo_comment();
            recycleviewViewHolder.setText(R.id.tv_to_comment_name, "@" + da.get("member_nickname"));
            recycleviewViewHolder.setText(R.id.tv_to_comment, " ：" + da.get("content"));
        }else{
            ll_to_comments.setVisibility(View.GONE);
        }
        // Tapping the comment opens the base fragment's input popup. On submit it dismisses that
        // popup and posts a reply of type "person" to this post, targeting this comment's id.
        recycleviewViewHolder.setOnClickListener(R.id.ll_comments, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopupWindow("回复 " + dataBean.getMember_nickname(), new BaseFragment.IPopupWindowCall() {
                    @Override
                    public void click(String content, PopupWindow mPopWindow) {
                        if (mPopWindow != null) {
                            mPopWindow.dismiss();
                        }
                        dynamicIdexCreateComment("person", id, dataBean.getId(), content);
                    }
                });
            }
        });

        recycleviewViewHolder.setOnClickListener(R.id.tv_praises, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                praiseComment(dataBean.getId());
            }
        });

        // The avatar opens the commenter's home page unless the member id is "0".
        recycleviewViewHolder.setOnClickListener(R.id.image, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!dataBean.getMember_id().equals("0")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", dataBean.getMember_id());
                    readyGo(OtherHomePageActivity.class, bundle);
                }
            }
        });
        TextView tv_praises = (TextView) recycleviewViewHolder.findViewById(R.id.tv_praises);
        // An is_praise of 1 selects icon_seats_like_yes_no; every other value selects
        // icon_seats_like_yes. The drawable is set on each bind so recycled rows stay correct.
        if(dataBean.getIs_praise()==1){
            tv_praises.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.icon_seats_like_yes_no), null, null, null);
        }else{
            tv_praises.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.icon_seats_like_yes), null, null, null);
        }
        final TextView tv_select = (TextView) recycleviewViewHolder.findViewById(R.id.tv_select);
        recycleviewViewHolder.setOnClickListener(R.id.tv_select, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPopupWindow(tv_select, dataBean);
            }
        });

    }

    /**
     * Builds the row menu and anchors it to the tapped view. The logged-in user's id is compared
     * with the commenter's id. On their own comment, the edit entry is hidden and the other entry
     * becomes delete; otherwise the two entries are reply and report.
     */
    private void setPopupWindow(View test, final AudioDetailsBean.CommentResultBean dataBean) {
        View view = this.inflateContentView(R.layout.popup_window_bj);
        // -2 is wrap-content for both width and height, and true makes the window focusable.
        popupWindowTime = new PopupWindow(view, -2, -2, true);
        popupWindowTime.setTouchable(true);
        // Returning false leaves every touch to the window's normal handling.
        popupWindowTime.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        TextView tv_editor = (TextView) view.findViewById(R.id.tv_editor);
        TextView tv_delete = (TextView) view.findViewById(R.id.tv_delete);
       UserInfo userInfo=  AppContext.getInstance().getAppPref().getUserInfo();
        if(dataBean.getMember_id().equals(userInfo.getId())){
            tv_editor.setVisibility(View.GONE);
            tv_delete.setText("删除");
            view.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindowTime.dismiss();
                    UserModel userModel=new UserModel(new ICallback1<BaseRestApi>() {
                        @Override
                        public void callback(BaseRestApi baseRestApi) {
                            // After a successful delete, the toast shows the server message and
                            // the notification reloads this list. The host activity is then cast
                            // to PersonalAudioDetailsActivity, so this path requires that activity
                            // as host.
                            if(isDestroy) return;
                            if(ApiHelper.filterError(baseRestApi)) {
                                ToastManager.manager.show(baseRestApi.msg);
                                NotificationCenter.defaultCenter.postNotification("audio_details_list");
                                RxBus.getDefault().post("refresh_homepage");
                                RxBus.getDefault().post("refresh_audio");
                                PersonalAudioDetailsActivity activity = (PersonalAudioDetailsActivity) getActivity();
                                activity.delCommentSuccess();
                            }
                        }
                    });
                    userModel.delComments(dataBean.getId());
                }
            });

        }else {
            tv_editor.setText("评论");
            tv_delete.setText("举报");
            tv_editor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The reply input opens right away, while the menu closes 500 ms later through
                    // the refresh layout's handler.
                    refreshLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            popupWindowTime.dismiss();
                        }
                    },500);
                    showPopupWindow("回复 " + dataBean.getMember_nickname(), new BaseFragment.IPopupWindowCall() {
                            @Override
                            public void click(String content, PopupWindow mPopWindow) {
                                if (mPopWindow != null) {
                                    mPopWindow.dismiss();
                                }
                            dynamicIdexCreateComment("person", id, dataBean.getId(), content);
                            }
                        });
                }
            });
            view.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindowTime.dismiss();
                    // Reporting starts ReportActivity with the comment id under "dynamic_id" and
                    // type 1.
                    Intent intent=new Intent(mContext,ReportActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putString("dynamic_id",dataBean.getId());
                    bundle.putInt("type",1);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
        }
        popupWindowTime.setBackgroundDrawable(getResources().getDrawable(R.color.transparent_00000000));
        // The position comes from PopupWindowUtil for this anchor and content, then x is shifted
        // 40 px left. For example, a computed x of 600 is shown at 560.
        int xOff = 40;
        int[] windowPos = PopupWindowUtil.calculatePopWindowPos(test, view);
        windowPos[0] = windowPos[0] - xOff;
        popupWindowTime.showAtLocation(test, Gravity.START | Gravity.TOP, windowPos[0], windowPos[1]);
        // Animation style and clipping are set after showAtLocation, and update() applies them to
        // the window already on screen.
        popupWindowTime.setAnimationStyle(R.style.PopupAnimation);
        popupWindowTime.setClippingEnabled(false);
        popupWindowTime.update();

    }

    /**
     * Sends a praise for one comment. On success it shows the server's msg, posts "refresh_audio"
     * and reloads the list so the count and icon reflect the server state.
     */
    private void praiseComment(String comment_id){
        UserModel userModel=new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if(isDestroy) return;
                if(ApiHelper.filterError(baseRestApi)) {
                    String msg=baseRestApi.responseData.optString("msg");
                    ToastManager.manager.show(msg);
                    RxBus.getDefault().post("refresh_audio");
                    setData();

                }
            }
        });
        userModel.praiseComment(comment_id);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the notification center so "audio_details_list" posts no longer reach
        // this fragment after it is destroyed.
        NotificationCenter.defaultCenter.removeListener(this);
    }

    /**
     * Posts a reply to a comment. The type argument here is the reply kind sent to the server, not
     * the order field. On success it shows the server message, posts both refresh events and
     * reloads the list.
     */
    private void dynamicIdexCreateComment(String type, String dynamic_id, String comment_id, String content){
        UserModel userModel=new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if(isDestroy) return;
                if(ApiHelper.filterError(baseRestApi)) {
                    String msg=baseRestApi.responseData.optString("msg");
                    ToastManager.manager.show(msg);
                    RxBus.getDefault().post("refresh_audio");
                    RxBus.getDefault().post("refresh_homepage");
                    setData();
                }
            }
        });
        userModel.dynamicIdexCreateComment(type, dynamic_id, comment_id, content);
    }

    @Override
    public boolean onNotification(NotificationListener.Notification notification) {
        // Only the "audio_details_list" key triggers a reload; other keys are ignored.
        if (notification.key.equals("audio_details_list")) {
            setData();
        }
        return false;
    }
}
