/*
 * Shows the comments of one dynamic as a single list with pull-to-refresh and load-more turned
 * off. loadListData asks UserModel.dynamicIndexDetail for the dynamic's details, sorted "new" or
 * "hot" according to the type argument, and hands the comment_result list to the inherited
 * setListData. Each row shows the avatar, name, text, praise count and an optional replied-to
 * comment, and it wires taps for replying, praising, opening a profile and opening an options
 * popup. A successful reply or praise reloads the list directly. A successful delete posts the
 * "audio_details_list" notification, and this fragment listens for that key from onActivityCreated
 * until onDestroy, so it reloads through onNotification.
 */
package com.example.administrator.myapplication.ui.myrelease;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.example.administrator.myapplication.bean.DynamicDetailsBean;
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

public class DynamicDetailsCommentsListFragment extends BaseRefreshFragment<DynamicDetailsBean.CommentResultBean> implements NotificationListener {

    private ArrayList<NeighborBean> orderList = new ArrayList<NeighborBean>();
    /**
     * Holds only the most recently built options popup; the dismiss calls inside setPopupWindow go
     * through this field, so they act on whichever popup was shown last.
     */
    private PopupWindow popupWindowTime;
    /**
     * id is the dynamic id, used both for fetching and as dynamic_id when replying; type "0"
     * selects "new" ordering, and any other value, null included, selects "hot".
     */
    private String id, type;

    @Override
    protected View onCreateContentView() {
        View view = inflateContentView(R.layout.fragment_audio);
        // Fills the inherited view fields that the rest of this class relies on; refreshLayout is
        // also used later to post the delayed popup dismiss.
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refresh_layout);
        mRecyclerView = (RefreshRecyclerView) view.findViewById(R.id.recyclerview);
        statusView = (StatusView) view.findViewById(R.id.multiplestatusview);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mRecyclerView.addItemDecoration(new GridDecoration(2, 1));
        refreshLayout.setEnableLoadMore(false);
        // Paired with removeListener in onDestroy; a successful delete in setPopupWindow posts
        // this key, which reaches onNotification and reloads the list.
        NotificationCenter.defaultCenter.addListener("audio_details_list", this);
        mRecyclerView.setBackgroundColor(0xFFFFFFFF);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        // With nested scrolling off, the list does not take part in nested scroll handling, so it
        // moves with its scrolling parent instead of scrolling on its own.
        mRecyclerView.setNestedScrollingEnabled(false);
        kPageSize = 1000;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments exist only when the fragment was built through getCourseDetail; otherwise id
        // and type stay null, and loadListData then requests a null id with "hot".
        if (getArguments() != null) {
            id = getArguments().getString("id");
            type = getArguments().getString("type");
        }
    }

    /**
     * Factory that stores id and type in the arguments bundle so onCreate can read them back,
     * including after the system recreates the fragment.
     */
    public static DynamicDetailsCommentsListFragment getCourseDetail(String id, String type) {
        DynamicDetailsCommentsListFragment teacherCourseOrderDetailFragment = new DynamicDetailsCommentsListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("type", type);
        teacherCourseOrderDetailFragment.setArguments(bundle);
        return teacherCourseOrderDetailFragment;
    }

    @Override
    public void loadListData() {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                // The response can arrive after the fragment is destroyed; returning early keeps
                // the callback from touching views that are gone.
                if (isDestroy) return;
                hideLoading();
                if (ApiHelper.filterError(baseRestApi)) {
                    final DynamicDetailsBean detailsBean = JSONUtils.getObject(baseRestApi.responseData, DynamicDetailsBean.class);
                    // Comments are applied only when dynamic_info is present as well; if it is
                    // missing, the list keeps whatever it showed before.
                    if (detailsBean != null && detailsBean.getDynamic_info() != null) {
                        setListData(detailsBean.getComment_result());
                    }
                }
            }
        });
        // Putting the constant first means a null type gives false and falls through to "hot"
        // instead of throwing.
        if ("0".equals(type)) {
            userModel.dynamicIndexDetail(id, "new");
        } else {
            userModel.dynamicIndexDetail(id, "hot");
        }
    }

    @Override
    protected int getOrientation() {
        return 1;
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
    protected boolean getSortType() {
        return false;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(int viewType) {
        return new RecycleviewViewHolder(inflateContentView(R.layout.fragment_audio_details_item));
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder viewHolder, int viewtype, int position, Object data) {
        RecycleviewViewHolder recycleviewViewHolder = (RecycleviewViewHolder) viewHolder;
        final DynamicDetailsBean.CommentResultBean dataBean = (DynamicDetailsBean.CommentResultBean) data;
        ImageView image = (ImageView) recycleviewViewHolder.findViewById(R.id.image);
        GlideImageLoader.create(image).loadCircleImage(dataBean.getMember_avatar());
        recycleviewViewHolder.setText(R.id.tv_name, dataBean.getMember_nickname());
        recycleviewViewHolder.setText(R.id.tv_content, dataBean.getContent());
        recycleviewViewHolder.setText(R.id.tv_praises, dataBean.getPraises());
        recycleviewViewHolder.setText(R.id.add_time, dataBean.getAdd_time());
        LinearLayout ll_to_comments = (LinearLayout) recycleviewViewHolder.findViewById(R.id.ll_to_comments);
        //存在被回复的评论时才显示
        if (dataBean.getTo_comment() instanceof LinkedTreeMap){
            ll_to_comments.setVisibility(View.VISIBLE);
            LinkedTreeMap da = (LinkedTreeMap) dataBean.getTo_comment();
            // If the map lacks a key, string concatenation shows the literal text "null" after the
            // prefix.
            recycleviewViewHolder.setText(R.id.tv_to_comment_name, "@" + da.get("member_nickname"));
            recycleviewViewHolder.setText(R.id.tv_to_comment, " ：" + da.get("content"));
        }else {
            ll_to_comments.setVisibility(View.GONE);
        }
        recycleviewViewHolder.setOnClickListener(R.id.ll_comments, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the inherited reply box; on submit it dismisses the box and sends a reply
                // of type "person" that carries the dynamic id and this comment's id.
                showPopupWindow("回复 " + dataBean.getMember_nickname(), new BaseFragment.IPopupWindowCall() {
                    @Override
                    public void click(String editValue, PopupWindow mPopWindow) {
                        if (mPopWindow != null)
                            mPopWindow.dismiss();
                        dynamicIdexCreateComment("person", id, dataBean.getId(), editValue);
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

        recycleviewViewHolder.setOnClickListener(R.id.image, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A member id of "0" means the avatar tap does nothing; for any other id the tap
                // opens that member's home page with the id in the bundle.
                if (!dataBean.getMember_id().equals("0")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", dataBean.getMember_id());
                    readyGo(OtherHomePageActivity.class, bundle);
                }
            }
        });

        TextView tv_praises = (TextView) recycleviewViewHolder.findViewById(R.id.tv_praises);
        Drawable drawable_praises;
        // An is_praise of 1 picks icon_seats_like_yes_no, and every other value picks
        // icon_seats_like_yes; the icon is set in both cases so a recycled row never keeps the
        // previous state.
        if (dataBean.getIs_praise() == 1) {
            drawable_praises = mContext.getResources().getDrawable(R.mipmap.icon_seats_like_yes_no);
            tv_praises.setCompoundDrawablesWithIntrinsicBounds(drawable_praises, null, null, null);
        } else {
            drawable_praises = mContext.getResources().getDrawable(R.mipmap.icon_seats_like_yes);
            tv_praises.setCompoundDrawablesWithIntrinsicBounds(drawable_praises, null, null, null);
        }
        TextView tv_select = (TextView) recycleviewViewHolder.findViewById(R.id.tv_select);
        recycleviewViewHolder.setOnClickListener(R.id.tv_select, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // tv_select is the anchor, so the popup is positioned next to the tapped row's
                // control.
                setPopupWindow(tv_select, dataBean);
            }
        });
    }

    /**
     * Builds an options popup for one comment: the commenter sees only delete, while anyone else
     * sees reply and report.
     */
    private void setPopupWindow(View test, final DynamicDetailsBean.CommentResultBean dataBean) {//PopupWindow菜单
        View view = inflateContentView(R.layout.popup_window_bj);
        // The last argument makes the popup focusable, which, together with the background
        // drawable set further down, lets an outside touch dismiss it.
        popupWindowTime = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindowTime.setTouchable(true);
        popupWindowTime.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });
        TextView tv_editor = (TextView) view.findViewById(R.id.tv_editor);
        final TextView tv_delete = (TextView) view.findViewById(R.id.tv_delete);
        UserInfo userInfo = AppContext.getInstance().getAppPref().getUserInfo();
        // Compares against the logged-in user's id to decide whether the comment is the user's
        // own.
        if (dataBean.getMember_id().equals(userInfo.getId())) {
            tv_editor.setVisibility(View.GONE);
            tv_delete.setText("删除");
            view.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindowTime.dismiss();
                    UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                        @Override
                        public void callback(BaseRestApi baseRestApi) {
                            if (isDestroy) return;
                            if (ApiHelper.filterError(baseRestApi)) {
                                String msg = baseRestApi.msg;
                                ToastManager.manager.show(msg);
                                // The notification makes this fragment reload itself, and the two
                                // RxBus strings ask other screens to refresh their dynamic and
                                // home-page data.
                                NotificationCenter.defaultCenter.postNotification("audio_details_list");
                                RxBus.getDefault().post("refresh_homepage");
                                RxBus.getDefault().post("refresh_dynamic");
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
                public void onClick(View view) {
                    // The options popup closes half a second later, while the reply box opens
                    // immediately.
                    refreshLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            popupWindowTime.dismiss();
                        }
                    }, 500);
                    showPopupWindow("回复 " + dataBean.getMember_nickname(), new BaseFragment.IPopupWindowCall() {
                        @Override
                        public void click(String editValue, PopupWindow mPopWindow) {
                            if (mPopWindow != null)
                                mPopWindow.dismiss();
                            dynamicIdexCreateComment("person", id, dataBean.getId(), editValue);
                        }
                    });
                }
            });
            view.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindowTime.dismiss();
                    Intent intent = new Intent(mContext, ReportActivity.class);
                    Bundle bundle = new Bundle();
                    // The report screen receives the comment id under the "dynamic_id" key, with
                    // type 1.
                    bundle.putString("dynamic_id", dataBean.getId());
                    bundle.putInt("type", 1);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
        }
        popupWindowTime.setBackgroundDrawable(getResources().getDrawable(R.color.transparent_00000000));
        // The helper returns x and y for the popup relative to the anchor; x is then moved 40 px
        // left, so a computed x of 600 places the popup at 560.
        int[] windowPos = PopupWindowUtil.calculatePopWindowPos(test, view);
        windowPos[0] = windowPos[0] - 40;

        popupWindowTime.showAtLocation(test, Gravity.START | Gravity.TOP,
                windowPos[0], windowPos[1]);
        // These settings come after showAtLocation, and the update() call that follows applies
        // them to the popup already on screen.
        popupWindowTime.setAnimationStyle(R.style.PopupAnimation);
        popupWindowTime.setClippingEnabled(false);
        popupWindowTime.update();
    }

    private void praiseComment(String comment_id) {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if (isDestroy) return;
                if (ApiHelper.filterError(baseRestApi)) {
                    String msg = baseRestApi.responseData.optString("msg");
                    ToastManager.manager.show(msg);
                    // Resets the inherited page counter to 1 before reloading, so the reload
                    // starts again from the first page.
                    kPage = 1;
                    RxBus.getDefault().post("refresh_dynamic");
                    RxBus.getDefault().post("refresh_homepage");
                    loadListData();
                }
            }
        });
        userModel.praiseComment(comment_id);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so the shared notification center no longer calls back into a destroyed
        // fragment.
        NotificationCenter.defaultCenter.removeListener(this);
    }

    /**
     * The type parameter shadows the field of the same name; callers pass "person", not the
     * sorting type.
     */
    private void dynamicIdexCreateComment(String type, String dynamic_id, String comment_id, String content) {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if (isDestroy) return;
                if (ApiHelper.filterError(baseRestApi)) {
                    String msg = baseRestApi.responseData.optString("msg");
                    ToastManager.manager.show(msg);
                    RxBus.getDefault().post("refresh_dynamic");
                    RxBus.getDefault().post("refresh_homepage");
                    // Reloads the whole comment list so the new reply appears without a manual
                    // refresh.
                    loadListData();
                }
            }
        });
        userModel.dynamicIdexCreateComment(type, dynamic_id, comment_id, content);
    }

    @Override
    public boolean onNotification(Notification notification) {
        if (notification.key.equals("audio_details_list")) {
            loadListData();
        }
        return false;
    }

}
