/*
 * Shows the comments on one item, fetched with UserModel.dynamicIndexDetail for the id and type
 * given to getCourseDetail. Each row binds one CommentResultBean: avatar, name, text, praise
 * count, time and an optional quoted reply target. Tapping a row opens a reply input that posts a
 * new comment. The praise button sends a praise and reloads the list. The overflow button opens a
 * popup offering delete on the user's own comments, or comment and report on others. The fragment
 * registers for the "audio_details_list" notification, which a successful delete posts, so the
 * list reloads itself through getDetail.
 */
package com.example.administrator.myapplication.ui.myrelease;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.example.administrator.myapplication.bean.ArticleDetailsListBean;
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

/**
 * Typed on CommentResultBean so the inherited list machinery hands each row's bean to
 * BindViewHolder, and implements NotificationListener so a posted key can trigger a reload.
 */
public class ArticleDetailsListFragment extends BaseRefreshFragment<ArticleDetailsListBean.CommentResultBean> implements NotificationListener {


    /**
     * Item id read from the arguments; used as the detail request id and as dynamic_id when
     * replying.
     */
    private String id;
    /**
     * A value of "0" selects the "new" ordering; any other value, including null, selects "hot".
     */
    private String type;
    private ArrayList<NeighborBean> orderList = new ArrayList<>();
    /**
     * Holds the most recently opened overflow popup; each tap on tv_select replaces it, and the
     * popup's click handlers dismiss whatever this field holds when they run.
     */
    private PopupWindow popupWindowTime;

    @Override
    protected View onCreateContentView() {
        // Assigns the inherited refreshLayout, mRecyclerView and statusView from this layout, so
        // the base list code works on these views.
        View view = this.inflateContentView(R.layout.fragment_audio);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refresh_layout);
        mRecyclerView = (RefreshRecyclerView) view.findViewById(R.id.recyclerview);
        statusView = (StatusView) view.findViewById(R.id.multiplestatusview);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mRecyclerView.addItemDecoration(new GridDecoration(2, 1));
        // Registered here and removed in onDestroy; onNotification reloads on this key.
        NotificationCenter.defaultCenter.addListener("audio_details_list", this);
        // Both pull-to-refresh and load-more are off, so the list is only refreshed through
        // getDetail.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        mRecyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, id and type stay null, and getDetail then asks for the "hot" ordering
        // with a null id.
        if (getArguments() != null) {
            id = getArguments().getString("id");
            type = getArguments().getString("type");
        }
    }

    /**
     * Factory that stores id and type under the keys onCreate reads back.
     */
    public static ArticleDetailsListFragment getCourseDetail(String id,String type) {
        ArticleDetailsListFragment teacherCourseOrderDetailFragment = new ArticleDetailsListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("type", type);
        teacherCourseOrderDetailFragment.setArguments(bundle);
        return teacherCourseOrderDetailFragment;
    }

    /**
     * Raises kPageSize to 1000 and passes the whole comment_result list to setListData in one
     * call, since load-more is disabled. The callback stops if the fragment is destroyed. It hides
     * loading first, and leaves the list unchanged when filterError rejects the response or
     * parsing yields null.
     */
    private void getDetail() {
        kPageSize = 1000;
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if (isDestroy) return;
                hideLoading();
                if (ApiHelper.filterError(baseRestApi)) {
                    ArticleDetailsListBean detailsListBean = JSONUtils.getObject(baseRestApi.responseData, ArticleDetailsListBean.class);
                    if (detailsListBean != null) setListData(detailsListBean.getComment_result());
                }
            }
        });
        // For example, type "0" requests (id, "new") and type "1" requests (id, "hot").
        if ("0".equals(type)) {
            userModel.dynamicIndexDetail(id, "new");
        } else {
            userModel.dynamicIndexDetail(id, "hot");
        }


    }

    @Override
    public void loadListData() {
        getDetail();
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

        // Every view type uses the same item layout.
        return new RecycleviewViewHolder(this.inflateContentView(R.layout.fragment_audio_details_item));
    }


    @Override
    public void BindViewHolder(RecyclerView.ViewHolder viewHolder, int viewType, int position, Object data) {
        RecycleviewViewHolder recycleviewViewHolder = (RecycleviewViewHolder) viewHolder;
        final ArticleDetailsListBean.CommentResultBean dataBean = (ArticleDetailsListBean.CommentResultBean) data;

        ImageView image = (ImageView) recycleviewViewHolder.findViewById(R.id.image);
        GlideImageLoader.create(image).loadCircleImage(dataBean.getMember_avatar());

        recycleviewViewHolder.setText(R.id.tv_name, dataBean.getMember_nickname());
        recycleviewViewHolder.setText(R.id.tv_content, dataBean.getContent());
        recycleviewViewHolder.setText(R.id.tv_praises, dataBean.getPraises());
        recycleviewViewHolder.setText(R.id.add_time, dataBean.getAdd_time());

        LinearLayout ll_to_comments = (LinearLayout) recycleviewViewHolder.findViewById(R.id.ll_to_comments);
        // to_comment is untyped; Gson turns a JSON object into a LinkedTreeMap, so only an object
        // shows the quoted name and content. Any other value hides the block. The else branch
        // matters because recycled rows keep earlier visibility.
        if (dataBean.getTo_comment() instanceof LinkedTreeMap) {
            ll_to_comments.setVisibility(View.VISIBLE);
            LinkedTreeMap da = (LinkedTreeMap) dataBean.getTo_comment();
            recycleviewViewHolder.setText(R.id.tv_to_comment_name, "@" + da.get("member_nickname"));
            recycleviewViewHolder.setText(R.id.tv_to_comment, " ：" + da.get("content"));
        } else {
            ll_to_comments.setVisibility(View.GONE);
        }

        recycleviewViewHolder.setOnClickListener(R.id.ll_comments, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow("回复 " + dataBean.getMember_nickname(), new BaseFragment.IPopupWindowCall() {
                    @Override
                    public void click(String content, PopupWindow mPopWindow) {
                        if (mPopWindow != null) {
                            mPopWindow.dismiss();
                        }
                        // Replies use kind "person", this fragment's id as dynamic_id and the
                        // tapped comment's id as comment_id.
                        dynamicIdexCreateComment("person", id, dataBean.getId(), content);
                    }
                });
            }
        });
        recycleviewViewHolder.setOnClickListener(R.id.tv_praises, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // praiseComment reloads the whole list afterwards, which refreshes this count and
                // icon.
                praiseComment(dataBean.getId());
            }
        });

        recycleviewViewHolder.setOnClickListener(R.id.image, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows whose member id is "0" do not open a profile; other ids are passed as "id"
                // to OtherHomePageActivity.
                if (!dataBean.getMember_id().equals("0")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", dataBean.getMember_id());
                    readyGo(OtherHomePageActivity.class, bundle);
                }
            }
        });

        //是不是点赞过
        TextView tv_praises = (TextView) recycleviewViewHolder.findViewById(R.id.tv_praises);
        // Set on every bind because rows are recycled: is_praise 1 shows icon_seats_like_yes_no,
        // and any other value shows icon_seats_like_yes.
        if (dataBean.getIs_praise() == 1) {
            tv_praises.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.icon_seats_like_yes_no), null, null, null);
        } else {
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
     * Builds a focusable popup next to the anchor view. For the signed-in user's own comment it
     * offers only delete; for others it relabels the two entries as comment and report.
     */
    private void setPopupWindow(View test, final ArticleDetailsListBean.CommentResultBean dataBean) {
        View view = inflateContentView(R.layout.popup_window_bj);
        popupWindowTime = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindowTime.setTouchable(true);
        // Returning false lets every touch reach the popup's own views.
        popupWindowTime.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        TextView tv_editor = view.findViewById(R.id.tv_editor);
        TextView tv_delete = view.findViewById(R.id.tv_delete);

        UserInfo userInfo = AppContext.getInstance().getAppPref().getUserInfo();
        // Ownership is decided by comparing the comment's member id with the stored user's id.
        if (dataBean.getMember_id().equals(userInfo.getId())) {
            tv_editor.setVisibility(View.GONE);
            tv_delete.setText("删除");
            view.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindowTime.dismiss();
                    UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                        @Override
                        public void callback(BaseRestApi baseRestApi) {
                            if (isDestroy) return;
                            if (ApiHelper.filterError(baseRestApi)) {
                                ToastManager.manager.show(baseRestApi.msg);
                                // Posting this key reaches onNotification, which reloads the list;
                                // the two RxBus events notify other screens.
                                NotificationCenter.defaultCenter.postNotification("audio_details_list");
                                RxBus.getDefault().post("refresh_homepage");
                                RxBus.getDefault().post("refresh_article");
                            }
                        }
                    });
                    userModel.delComments(dataBean.getId());
                }
            });
        } else {
            tv_editor.setText("评论");
            tv_delete.setText("举报");
            tv_editor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The overflow popup is dismissed 500 ms later, while the reply input opens
                    // immediately.
                    refreshLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            popupWindowTime.dismiss();
                        }
                    }, 500);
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
                public void onClick(View v) {
                    popupWindowTime.dismiss();
                    Intent intent = new Intent(mContext, ReportActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("dynamic_id", dataBean.getId());
                    // The report screen gets the comment's id under "dynamic_id", with type 1.
                    bundle.putInt("type", 1);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
        }
        popupWindowTime.setBackgroundDrawable(getResources().getDrawable(R.color.transparent_00000000));
        // Takes the computed x/y and shifts x 40 px left; for example, a result of [300, 800]
        // shows the popup with its top-start corner at (260, 800).
        int[] windowPos = PopupWindowUtil.calculatePopWindowPos(test, view);
        windowPos[0] -= 40;
        popupWindowTime.showAtLocation(test, Gravity.TOP | Gravity.START, windowPos[0], windowPos[1]);
        // Animation and clipping are set after showing, and update() applies them to the window
        // already on screen.
        popupWindowTime.setAnimationStyle(R.style.PopupAnimation);
        popupWindowTime.setClippingEnabled(false);
        popupWindowTime.update();

    }

    /**
     * Sends a praise for one comment and reloads the list.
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
                // The reload runs even when filterError rejects the response, so the row always
                // shows the server's current state.
                getDetail();
            }
        });
        userModel.praiseComment(comment_id);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so notifications no longer reach a destroyed fragment.
        NotificationCenter.defaultCenter.removeListener(this);
    }

    /**
     * Posts a comment or reply. On success it shows the server message and posts RxBus refresh
     * events, but does not reload this list itself.
     */
    private void dynamicIdexCreateComment(String type, String dynamic_id, String comment_id, String content) {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if (isDestroy) return;
                if (ApiHelper.filterError(baseRestApi)) {
                    String msg = baseRestApi.responseData.optString("msg");
                    ToastManager.manager.show(msg);
                    RxBus.getDefault().post("refresh_article");
                    RxBus.getDefault().post("refresh_homepage");
                }
            }
        });
        userModel.dynamicIdexCreateComment(type, dynamic_id, comment_id, content);
    }

    @Override
    public boolean onNotification(Notification notification) {
        // Only the "audio_details_list" key triggers a reload; the method returns false in every
        // case.
        if (notification.key.equals("audio_details_list")) {
            getDetail();
        }
        return false;
    }
}
