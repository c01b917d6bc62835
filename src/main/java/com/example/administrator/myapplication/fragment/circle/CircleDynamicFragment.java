/*
 * Shows one circle's dynamic posts as a vertical list with pull-to-refresh and paging switched
 * off. onCreate reads the circle id from the arguments, registers with RxBus and requests the
 * circle info; once that succeeds it stores the result in mineClassBean and then loads the post
 * list for the same id. Each bound row shows the author, the text, an image grid and praise and
 * share counts, and wires taps to the profile, reply, praise, share and delete actions. Praise and
 * delete reload the list from the server, while a "refresh_like" RxBus event flips one post's
 * praise state locally.
 */
package com.example.administrator.myapplication.fragment.circle;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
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
import com.example.administrator.myapplication.bean.CircleDynamicBean;
import com.example.administrator.myapplication.bean.MineClassBean;
import com.example.administrator.myapplication.event.MessageEvent;
import com.example.administrator.myapplication.model.UserModel;
import com.example.administrator.myapplication.ui.OtherHomePageActivity;
import com.example.administrator.myapplication.ui.circle.CircleDynamicDetailsReplyActivity;
import com.example.administrator.myapplication.widget.ShareLikeEngine;
import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import foundation.ToastManager;
import foundation.base.fragment.BaseRefreshFragment;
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
import foundation.widget.recyclerView.adapter.BaseRecyclerViewAdapter;
import foundation.widget.recyclerView.decoration.GridDecoration;
import foundation.widget.recyclerView.viewholder.RecycleviewViewHolder;
import foundation.widget.staus.StatusView;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * 圈子主页动态
 */
public class CircleDynamicFragment extends BaseRefreshFragment<CircleDynamicBean.DynamicListBean> implements NotificationListener {


    /**
     * The framework recreates fragments through this no-argument constructor, so arguments must
     * come through getInstance and the Bundle, not through constructor parameters.
     */
    public CircleDynamicFragment() {
        // Required empty public constructor
    }

    /**
     * Holds the popup most recently opened from a row's more button; the delete callback dismisses
     * it.
     */
    private PopupWindow popupWindowTime;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mRecyclerView.addItemDecoration(new GridDecoration(2, 1));
        _adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View covertView, int position, Object data) {
            }
        });
        // Pull-to-refresh and load-more are both disabled, so new rows arrive only through
        // loadListData calls made from the circle-info, praise and delete callbacks and from
        // notifications.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        mRecyclerView.setNestedScrollingEnabled(false);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are missing when the fragment is built directly rather than through
        // getInstance, which leaves id and type null.
        if (getArguments() != null) {
            id = getArguments().getString("id");
            type = getArguments().getString("type");
        }
        // The check stops a second registration if onCreate runs again; onDestroy undoes it with
        // the same guard.
        if (!RxBus.getDefault().isRegistered(this)) {
            RxBus.getDefault().register(this);
        }
        // Requests circle info before any view exists; the list load started from its callback
        // runs only after mineClassBean is assigned, which the row binding reads to decide who
        // sees the more button.
        setData();
    }

    /**
     * Circle id, used as the key for both the circle-info request and the post-list request.
     */
    private String id;
    private String type;

    /**
     * Packs the circle id and type into the arguments Bundle that onCreate reads back.
     */
    public static CircleDynamicFragment getInstance(String id, String type) {
        CircleDynamicFragment circleDynamicFragment = new CircleDynamicFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("type", type);
        circleDynamicFragment.setArguments(bundle);
        return circleDynamicFragment;
    }

    @Override
    protected View onCreateContentView() {
        // Assigns the base class's refresh layout, recycler view and status view, which
        // onActivityCreated and the load callbacks use later.
        View view = inflateContentView(R.layout.fragment_audio);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refresh_layout);
        mRecyclerView = (RefreshRecyclerView) view.findViewById(R.id.recyclerview);
        statusView = (StatusView) view.findViewById(R.id.multiplestatusview);
        return view;
    }

    /**
     * 获取圈子信息
     */
    private void setData() {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                // Skips the callback once the fragment is destroyed, so a late response never
                // touches released views.
                if (isDestroy) return;
                // Both the stored circle info and the follow-up list load depend on
                // ApiHelper.filterError accepting the response; otherwise mineClassBean stays
                // null.
                if (ApiHelper.filterError(baseRestApi)) {
                    mineClassBean = JSONUtils.getObject(baseRestApi.responseData, MineClassBean.class);
                    loadListData();
                }
            }
        });
        userModel.getCircleInfo(id);
    }

    @Override
    public void requestData() {
        // The fragment only starts hearing the delete notification after requestData has run;
        // onDestroy removes the listener.
        NotificationCenter.defaultCenter.addListener("type_seats_details_reply_list", this);
        loadListData();
    }

    @Override
    protected int getOrientation() {
        return LinearLayout.VERTICAL;
    }

    @Override
    public void loadListData() {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if (isDestroy) return;
                // Both indicators are finished before the response is checked, so a failed request
                // still stops any spinner.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (ApiHelper.filterError(baseRestApi)) {
                    CircleDynamicBean seatsDetailsBean = JSONUtils.getObject(baseRestApi.responseData, CircleDynamicBean.class);
                    // A non-empty list replaces the rows when kPage is 1 and is otherwise appended
                    // through setListData; a null or empty list passes null to the base class and
                    // turns off load-more.
                    if (seatsDetailsBean.getDynamic_list() != null && seatsDetailsBean.getDynamic_list().size() > 0) {
                        if (kPage == 1) {
                            _dataSource.clear();
                        }
                        setListData(seatsDetailsBean.getDynamic_list());
                        _adapter.notifyDataSetChanged();
                    } else {
                        setListData(null);
                        refreshLayout.setEnableLoadMore(false);
                    }
                }
            }
        });
        // The request carries only the circle id and no page number, so kPage decides only whether
        // existing rows are cleared first.
        userModel.getCircleDiscussDynamic(id);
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
        // Every row, whatever its viewType, uses the discussion item layout.
        return new RecycleviewViewHolder(inflateContentView(R.layout.activity_circle_discussion_details_item));
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder viewHolder, int viewType, int position, Object data) {
        RecycleviewViewHolder holder = (RecycleviewViewHolder) viewHolder;
        CircleDynamicBean.DynamicListBean dataBean = (CircleDynamicBean.DynamicListBean) data;
        LinearLayout ll_reply = holder.findViewById(R.id.ll_reply);
        NineGridView gridView = holder.findViewById(R.id.gridView);
        // Each media URL becomes one ImageInfo used as both thumbnail and full image, so a post
        // with 3 URLs shows 3 cells; a post with no media hides the grid.
        if (dataBean.getMedia() != null && dataBean.getMedia().size() > 0) {
            gridView.setVisibility(View.VISIBLE);
            ArrayList<ImageInfo> imageInfos = new ArrayList<>();
            for (int i = 0, size = dataBean.getMedia().size(); i < size; i++) {
                ImageInfo info = new ImageInfo();
                info.setBigImageUrl(dataBean.getMedia().get(i));
                info.setThumbnailUrl(dataBean.getMedia().get(i));
                imageInfos.add(info);
            }
            // A new grid adapter is set on every bind, so a recycled row never keeps the previous
            // post's images; image taps keep the default handling.
            gridView.setAdapter(new NineGridViewAdapter(mContext, imageInfos) {
                @Override
                protected void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImageInfo> imageInfo) {
                    super.onImageItemClick(context, nineGridView, index, imageInfo);

                }
            });
        } else {
            gridView.setVisibility(View.GONE);
        }
        ImageView image = holder.findViewById(R.id.image);
        GlideImageLoader.create(image).loadCircleImage(dataBean.getMember_avatar());

        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A member id of "0" makes the avatar tap do nothing; any other id opens that
                // member's home page.
                if (dataBean.getMember_id().equals("0")) {
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", dataBean.getMember_id());
                    readyGo(OtherHomePageActivity.class, bundle);
                }
            }
        });
        holder.setText(R.id.tv_name, dataBean.getMember_nickname());
        holder.setText(R.id.add_time, dataBean.getAdd_time());
        // A to_member_id of 0 means a plain post shown as-is. Otherwise it is a reply: the
        // nickname and content are escaped and joined into HTML. For example, nickname Tom and
        // content "hi\nyo" produce a blue "@Tom  " followed by "hi<br />yo". String.valueOf turns
        // a null nickname into the text "null".
        if (dataBean.getTo_member_id() == 0) {
            holder.setText(R.id.tv_content, dataBean.getContent());
        } else {
            // 用户文本先转义再拼入 HTML
            String content = "<font color=\"#4A90E2\">@" +
                    TextUtils.htmlEncode(String.valueOf(dataBean.getTo_member_nickname())) + "  </font>" +
                    TextUtils.htmlEncode(dataBean.getContent()).replace("\n", "<br />");
            holder.setText(R.id.tv_content, Html.fromHtml(content));
        }
        holder.setText(R.id.tv_praises, dataBean.getPraises());
        holder.setText(R.id.tv_shares, dataBean.getShares());

        TextView tv_praises = holder.findViewById(R.id.tv_praises);
        // The praise icon is chosen only by is_praise: 1 gets one drawable, and any other value
        // gets the other.
        if (dataBean.getIs_praise() == 1) {
            //  已点赞
            tv_praises.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.icon_seats_like_yes_no), null, null, null);


        } else {
            tv_praises.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.icon_seats_like_yes), null, null, null);

        }
        // Opens the reply screen with this post's id and a fixed type "0".
        ll_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("id", dataBean.getId());
                bundle.putString("type", "0");
                readyGo(CircleDynamicDetailsReplyActivity.class, bundle);
            }
        });

        holder.setOnClickListener(R.id.tv_praises, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the praise request for this post; its callback reloads the whole list
                // instead of changing this row.
                praiseComment(dataBean.getId());
            }
        });
        // Kept as a local so the click listener can anchor the popup to this exact view.
        TextView tv_more = holder.findViewById(R.id.tv_more);
        holder.setOnClickListener(R.id.tv_more, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setPopupWindow(tv_more, dataBean.getId());
            }
        });
        // The post's author always sees the more button. Other users see it only if they match the
        // circle owner id in mineClassBean. If mineClassBean, its community info or the owner id
        // is missing, visibility is left untouched, and a recycled row keeps its earlier state.
        if (dataBean.getMember_id().equals(AppContext.getInstance().getAppPref().getUserId())) {
            tv_more.setVisibility(View.VISIBLE);
        } else {
            if (mineClassBean != null) {
                if (mineClassBean.getCommunity_info() != null) {
                    if (!TextUtils.isEmpty(mineClassBean.getCommunity_info().getMember_id())) {
                        if (!mineClassBean.getCommunity_info().getMember_id().equals(AppContext.getInstance().getAppPref().getUserId())) {
                            tv_more.setVisibility(View.GONE);

                        } else {
                            tv_more.setVisibility(View.VISIBLE);
                            flag = false;
                        }
                    }
                }
            }
        }
        holder.setOnClickListener(R.id.tv_shares, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(dataBean);
            }
        });
    }

    /**
     * A null post is ignored. With share_info the popup uses its cover, url and intro and is
     * filled with the post's time, praise and share counts under the "circle" data type; without
     * it, fixed fallback values are shown.
     */
    private void share(CircleDynamicBean.DynamicListBean dataBean) {
        if (dataBean == null) {
            return;
        }
        ShareLikeEngine shareLikeEngine = new ShareLikeEngine(mContext, dataBean.getId());

        if (dataBean.getShare_info() != null) {
            shareLikeEngine.showSharePopuWindow(getActivity(), dataBean.getShare_info().getCover(), dataBean.getShare_info().getUrl()
                    , dataBean.getShare_info().getIntro());
            shareLikeEngine.setContent(dataBean.getAdd_time(), "0", dataBean.getPraises(), "0", dataBean.getShares());
            shareLikeEngine.setDataType("circle");
        } else {
            shareLikeEngine.showSharePopuWindow(getActivity(), "",
                    "https://github.com/wasabeef/richeditor-android", "A区");

        }
    }

    private boolean flag = true;


    /**
     * 弹出
     */
    private void setPopupWindow(View test, String id) {

        // A new popup is built on every tap. The editor entry and its divider are hidden, so only
        // delete is offered; the fourth constructor argument makes the popup focusable.
        View view = inflateContentView(R.layout.popup_window_bj);
        popupWindowTime = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        view.findViewById(R.id.tv_editor).setVisibility(View.GONE);
        view.findViewById(R.id.iv_line).setVisibility(View.GONE);
        view.findViewById(R.id.tv_editor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindowTime != null)
                    popupWindowTime.dismiss();
            }
        });
        view.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //  删除接口
                showLoading();
                // Delete shows a loading state, and the callback hides it and dismisses the popup
                // whatever the outcome. On success it resets kPage to 1 and sets the refresh
                // state, so loadListData clears the old rows before refilling them. It then posts
                // "type_seats_details_reply_list", which this fragment also receives after
                // requestData, starting another load.
                UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                    @Override
                    public void callback(BaseRestApi baseRestApi) {
                        if (isDestroy) return;
                        popupWindowTime.dismiss();
                        hideLoading();
                        if (ApiHelper.filterError(baseRestApi)) {
                            kPage = 1;
                            _RefreshState = RefreshState.LS_Refresh;
                            loadListData();
                            NotificationCenter.defaultCenter.postNotification("type_seats_details_reply_list");
                        }
                    }
                });
                // Here id is the method parameter, the tapped post's id, which shadows the circle
                // id field.
                userModel.deleteDiscussDynamic(id);
            }
        });
        popupWindowTime.setTouchable(true);
        // Returning false lets every touch go on to the popup's normal handling.
        popupWindowTime.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return false;
            }
        });
        popupWindowTime.setBackgroundDrawable(getResources().getDrawable(R.color.transparent_00000000));
        // The position comes from the anchor and the content view and is then moved 40 pixels
        // left; for example, a computed x of 500 becomes 460.
        int[] windowPos = PopupWindowUtil.calculatePopWindowPos(test, view);
        int xOff = 40;
        windowPos[0] -= xOff;
        popupWindowTime.showAtLocation(test, Gravity.TOP | Gravity.START, windowPos[0], windowPos[1]);

        // 设置动画效果
        popupWindowTime.setAnimationStyle(R.style.PopupAnimation);
        popupWindowTime.setClippingEnabled(false); // 允许超出屏幕范围
        // Animation and clipping are set after the popup is already showing, and update() applies
        // them to the visible window.
        popupWindowTime.update();


    }

    /**
     * Circle info from setData; null until that response succeeds. Row binding uses it to find the
     * circle owner.
     */
    private MineClassBean mineClassBean;

    /**
     * 点赞
     */
    private void praiseComment(String comment_id) {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if (isDestroy) return;
                if (ApiHelper.filterError(baseRestApi)) {
                    // Shows the server's msg text, then reloads the list so the counts and icon
                    // come from the server.
                    String msg = baseRestApi.responseData.optString("msg");
                    ToastManager.manager.show(msg);
                    loadListData();

                }
            }
        });
        userModel.dynamicPraise(comment_id);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes both the notification listener and the RxBus subscription registered earlier, so
        // neither fires into a destroyed fragment.
        NotificationCenter.defaultCenter.removeListener(this);
        if (RxBus.getDefault().isRegistered(this)) {
            RxBus.getDefault().unregister(this);
        }
    }

    /*****
     * 接收通知刷新列表
     *******/
    @Override
    public boolean onNotification(Notification notification) {
        // Any other key is ignored; the matching key reloads the list with the current kPage.
        if (notification.key.equals("type_seats_details_reply_list")) {
            //刷新列表
            loadListData();
        }
        return false;
    }

    /****************
     * 点赞通过Bus 的方式刷新列表
     ********/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(MessageEvent messageEvent) {
        // For the post whose id matches the event's object, praise is toggled locally. With
        // praises "5" and is_praise 1 it becomes "4" and 0, and with is_praise 0 it becomes "6"
        // and 1. Integer.parseInt throws if praises is not an integer string.
        if (messageEvent.getMsg().equals("refresh_like")) {
            String comment_id = (String) messageEvent.getObj();
            for (CircleDynamicBean.DynamicListBean dynamicListBean : _dataSource) {
                if (dynamicListBean.getId().equals(comment_id)) {
                    if (dynamicListBean.getIs_praise() == 1) {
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
