/*
 * Shows a single-column list of feedback comments for one file and lets the user reply to a
 * comment, delete it through a small popup menu, or open the commenter's home page. The Bundle
 * built by getCourseDetail supplies id, family_id and file_id, and onCreate reads them back.
 * setData fetches the list by file_id and hands it to the inherited setListData. It runs from
 * loadListData, from an "audio_details_list" notification, and after a successful reply, delete or
 * praise. The fragment registers with NotificationCenter in onCreate and unregisters in onDestroy,
 * and every request callback returns early once isDestroy is set.
 */
package com.example.administrator.myapplication.ui.myrelease;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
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
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.bean.NeighborBean;
import com.example.administrator.myapplication.bean.SeePersonalAudioDeatils;
import com.example.administrator.myapplication.model.UserModel;
import com.example.administrator.myapplication.ui.OtherHomePageActivity;
import com.google.gson.internal.LinkedTreeMap;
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
 * Items are SeePersonalAudioDeatils.DataBean objects; implementing NotificationListener lets other
 * screens trigger a reload by posting the "audio_details_list" key.
 */
public class SeePersonalAudioDetailsListFragment extends BaseRefreshFragment<SeePersonalAudioDeatils.DataBean> implements NotificationListener {
    private ArrayList<NeighborBean> orderList = new ArrayList<>();
    private String id;
    /**
     * Holds only the most recently opened delete popup; each setPopupWindow call replaces it, and
     * the delete handler dismisses through this field.
     */
    private PopupWindow popupWindowTime;
    /**
     * Last successfully parsed list response, overwritten on every setData callback that gets past
     * the error filter.
     */
    private SeePersonalAudioDeatils bean;
    /**
     * Read only by dynamicIdexCreateComment, as the first key of the create-feedback request.
     */
    private String family_id;
    /**
     * Key for both the list request in setData and the create request in dynamicIdexCreateComment;
     * null if the fragment was built without arguments.
     */
    private String file_id;

    @Override
    protected View onCreateContentView() {
        // Fills the inherited refreshLayout, mRecyclerView and statusView fields so that
        // onActivityCreated can configure them.
        View view = inflateContentView(R.layout.fragment_audio);
        refreshLayout = ((SmartRefreshLayout) view.findViewById(R.id.refresh_layout));
        mRecyclerView = ((RefreshRecyclerView) view.findViewById(R.id.recyclerview));
        statusView = ((StatusView) view.findViewById(R.id.multiplestatusview));
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Pull-to-refresh and load-more are both switched off below, so the list changes only
        // through loadListData, notifications or the reload after an action; a GridLayoutManager
        // with span 1 lays items out as one column.
        mRecyclerView.addItemDecoration(new GridDecoration(2, 1));
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setNoMoreData(true);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        refreshLayout.setEnableLoadMore(false);
    }


    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments id, family_id and file_id stay null and the list request is sent with
        // a null file_id.
        if (getArguments()!= null){
            id=  getArguments().getString("id");
            family_id=getArguments().getString("family_id");
            file_id=getArguments().getString("file_id");
        }
        // Paired with removeListener in onDestroy so the center does not keep calling a destroyed
        // fragment.
        NotificationCenter.defaultCenter.addListener("audio_details_list", this);
    }
    /**
     * Factory that packs the three ids into the arguments Bundle under the same keys onCreate
     * reads.
     */
    public static SeePersonalAudioDetailsListFragment getCourseDetail(String id, String family_id, String file_id) {
        SeePersonalAudioDetailsListFragment teacherCourseOrderDetailFragment = new SeePersonalAudioDetailsListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("family_id", family_id);
        bundle.putString("file_id", file_id);
        teacherCourseOrderDetailFragment.setArguments(bundle);
        return teacherCourseOrderDetailFragment;
    }

    @Override
    public void loadListData() {
        setData();
    }

    private void setData() {
        UserModel userModel=new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                // The response may arrive after the fragment is gone; returning here avoids
                // touching released views.
                if (isDestroy) return;
                hideLoading();
                if (ApiHelper.filterError(baseRestApi)) {
                    bean = JSONUtils.getObject(baseRestApi.responseData, SeePersonalAudioDeatils.class);
                    // A null bean or null data returns without calling setListData, so the list
                    // keeps whatever it showed before.
                    if ((bean == null)
                            || (bean.getData() == null)
                    ) {
                        return;
                    }

                    setListData(bean.getData());

                } else {
                    // On failure with items already shown, kPage is stepped back one (e.g. 3
                    // becomes 2) and an empty list is passed, keeping the existing rows; with
                    // nothing shown, null is passed instead.
                    if (_dataSource.size() > 0) {
                        kPage = kPage - 1;
                        setListData(new ArrayList<SeePersonalAudioDeatils.DataBean>());
                    } else {
                        setListData(null);
                    }
                }
            }
        });
        // The result of this request is handled by the callback built above.
        userModel.getFamilyIndexFeedBack(0, file_id);
    }




    /**
     * Layout hooks for the base fragment: vertical orientation, one span, false sort flag and a
     * divider.
     */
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
        return new RecycleviewViewHolder(inflateContentView(R.layout.fragment_audio_details_item));
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder viewHolder, int viewType, int position, Object data) {
        // data is an element the base class took from the list given to setListData, so it is
        // always a DataBean here.
        RecycleviewViewHolder recycleviewViewHolder = (RecycleviewViewHolder) viewHolder;
        SeePersonalAudioDeatils.DataBean dataBean = (SeePersonalAudioDeatils.DataBean) data;
        ImageView mImageView = (ImageView) recycleviewViewHolder.findViewById(R.id.image);
        GlideImageLoader.create(mImageView).loadCircleImage(dataBean.getMember_avatar());
        recycleviewViewHolder.setText(R.id.tv_name, dataBean.getMember_nickname()
        );
        recycleviewViewHolder.setText(R.id.tv_content, dataBean.getContent()
        );
        recycleviewViewHolder.setText(R.id.tv_praises, dataBean.getPraises()
        );
        LinearLayout ll_to_comments = (LinearLayout) recycleviewViewHolder.findViewById(R.id.ll_to_comments);

        // The reply target row is reset on every bind because holders are recycled; it shows only
        // when Gson parsed to_comment as a JSON object, which arrives as a LinkedTreeMap, and is
        // hidden for any other value, including null.
        if (dataBean.getTo_comment() instanceof LinkedTreeMap) {
            ll_to_comments.setVisibility(View.VISIBLE);
            LinkedTreeMap courseWarePdf = (LinkedTreeMap) dataBean.getTo_comment();
            // LinkedTreeMap.get returns null for a missing key, which string concatenation renders
            // as "@null".
            recycleviewViewHolder.setText(R.id.tv_to_comment_name, "@" + courseWarePdf.get("member_nickname")
            );
            recycleviewViewHolder.setText(R.id.tv_to_comment, " ："+courseWarePdf.get("content")
            );

        } else {
            ll_to_comments.setVisibility(View.GONE);
        }
        recycleviewViewHolder.setOnClickListener(R.id.image, new View.OnClickListener() {
            public void onClick(View v) {
                // A member id of "0" leaves the avatar click with no effect; any other id opens
                // that member's home page.
                if (!dataBean.getMember_id().equals("0")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", dataBean.getMember_id());
                    readyGo(OtherHomePageActivity.class, bundle);
                }
            }
        });
        // The praise count is hidden on every bind, although its click handler and icon are still
        // set below.
        recycleviewViewHolder.findViewById(R.id.tv_praises).setVisibility(View.GONE);

        recycleviewViewHolder.setOnClickListener(R.id.ll_comments, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback receives the text typed into the popup together with the popup
                // itself, so it can dismiss it.
                showPopupWindow("说点儿你的意见...", new BaseFragment.IPopupWindowCall() {
                    @Override
                    public void click(String content, PopupWindow mPopWindow) {
                        if (mPopWindow != null) {
                            mPopWindow.dismiss();
                        }
                        UserModel userModel=new UserModel(new ICallback1<BaseRestApi>() {
                            @Override
                            public void callback(BaseRestApi baseRestApi) {
                                if (isDestroy) return;
                                hideLoading();
                                if (ApiHelper.filterError(baseRestApi)) {
                                    ToastManager.manager.show("回复成功");
                                    // After a successful reply the whole list is fetched again so
                                    // the new reply appears.
                                    loadListData();
                                }
                            }
                        });
                        // The reply is attached to the tapped comment's id, not to the file.
                        userModel.getFamilyIndexReplyFeedBack(dataBean.getId(), content);
                    }
                });
            }
        });

        recycleviewViewHolder.setOnClickListener(R.id.tv_praises, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 praiseComment(dataBean.getId());
            }
        });
        TextView tv_praises = (TextView) recycleviewViewHolder.findViewById(R.id.tv_praises);
        // An is_praise value of exactly 1 selects the first icon; every other value selects the
        // second.
        if (dataBean.getIs_praise() == 1) {
            tv_praises.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.icon_seats_like_yes_no), null, null, null);
        } else {
            tv_praises.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.icon_seats_like_yes), null, null, null);
        }

        TextView tv_select = (TextView) recycleviewViewHolder.findViewById(R.id.tv_select);
        recycleviewViewHolder.setOnClickListener(R.id.tv_select, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the delete menu anchored to this row's select button, bound to this row's
                // bean.
                setPopupWindow(tv_select, dataBean);
            }
        });

    }

    /**
     * Builds a focusable wrap-content popup from popup_window_bj with the edit entry and divider
     * hidden, leaving only delete, and shows it next to the anchor view v.
     */
    private void setPopupWindow(View v, final SeePersonalAudioDeatils.DataBean dataBean) {
        View view = inflateContentView(R.layout.popup_window_bj);
        popupWindowTime = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindowTime.setTouchable(true);
        popupWindowTime.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets every touch pass on to the popup's normal handling.
                return false;
            }
        });
        ((TextView) view.findViewById(R.id.tv_editor)).setVisibility(View.GONE);
        view.findViewById(R.id.iv_line).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.tv_delete)).setText("删除");
        view.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindowTime != null) {
                    popupWindowTime.dismiss();
                }
                // The loading indicator is hidden again in the callback, even when the fragment
                // has been destroyed in the meantime.
                showLoading();
                UserModel userModel=new UserModel(new ICallback1<BaseRestApi>() {
                    @Override
                    public void callback(BaseRestApi baseRestApi) {
                        if (isDestroy) return;
                        hideLoading();
                        if (ApiHelper.filterError(baseRestApi)) {
                            // On success the server's message is shown and the list reloads so the
                            // deleted comment disappears.
                            ToastManager.manager.show(baseRestApi.msg);
                            loadListData();
                        }
                    }
                });
                userModel.getFamilyIndexDelFeedBack(dataBean.getId());

            }
        });
        // Gives the popup a transparent background instead of none.
        popupWindowTime.setBackgroundDrawable(getResources().getDrawable(
                R.color.transparent_00000000));
        int[] pos = PopupWindowUtil.calculatePopWindowPos(v, view);
        int width = 40;
        // The computed x is shifted 40 pixels to the left, e.g. an x of 500 becomes 460, before
        // the popup is shown at that screen position.
        pos[0] = pos[0] - width;
        popupWindowTime.showAtLocation(v, Gravity.TOP | Gravity.START, pos[0], pos[1]);
        popupWindowTime.setAnimationStyle(R.style.PopupAnimation);
        popupWindowTime.setClippingEnabled(false);
        // The animation style and clipping are set after showAtLocation, and update() applies them
        // to the popup already showing.
        popupWindowTime.update();
    }

    /**
     * Sends a praise for one comment id and, on success, toasts the server message and reloads the
     * list; unlike setData it never calls hideLoading.
     */
    private void praiseComment(String comment_id) {
        UserModel userModel=new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {

                if (isDestroy) return;
                if (ApiHelper.filterError(baseRestApi)) {
                    // optString returns an empty string when the response has no "msg" key, so the
                    // toast may be blank.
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
        NotificationCenter.defaultCenter.removeListener(this);
    }

    /**
     * Posts new feedback on the file identified by family_id and file_id with the given content;
     * type, dynamic_id and comment_id are never read. On success it toasts the server message and
     * reloads the list.
     */
    private void dynamicIdexCreateComment(String type, String dynamic_id, String comment_id, String content) {
        UserModel userModel=new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if (isDestroy) return;
                if (ApiHelper.filterError(baseRestApi)) {
                    String msg = baseRestApi.responseData.optString("msg");
                    ToastManager.manager.show(msg);
                    setData();
                }
            }
        });
        userModel.getFamilyIndexCreateFeedBack(family_id,file_id, content);

    }

    @Override
    public boolean onNotification(Notification notification) {
        // Only the "audio_details_list" key triggers a reload; any other key is ignored, and every
        // call returns false.
        if (notification.key.equals("audio_details_list")) {
            setData();
        }
        return false;
    }
}
