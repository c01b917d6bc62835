/*
 * Lists one user's dynamic posts for the current month in a single column, with
 * BaseRefreshFragment supplying the list machinery. getCourseDetail stores the id and type strings
 * as arguments, and onCreate reads them back. loadListData passes them, together with the month
 * from DateUtils.toYYYYMM, to getHomePageImpress and hands the parsed dynamic_list to setListData.
 * Each row shows the post's fields with the signed-in user's name and avatar. A row tap opens a
 * details screen chosen by the post type, and the img_select icon opens a small popup menu beside
 * it.
 */
package com.example.administrator.myapplication.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.AppContext;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.bean.NeighborBean;
import com.example.administrator.myapplication.bean.OtherHomePageDynamicBean;
import com.example.administrator.myapplication.bean.UserInfo;
import com.example.administrator.myapplication.model.UserModel;
import com.example.administrator.myapplication.ui.myrelease.ArticleDetailsActivity;
import com.example.administrator.myapplication.ui.myrelease.DynamicDetailsActivity;
import com.example.administrator.myapplication.ui.myrelease.PersonalAudioDetailsActivity;

import foundation.base.fragment.BaseRefreshFragment;
import foundation.callback.ICallback1;
import foundation.date.DateUtils;
import foundation.imageloder.GlideImageLoader;
import foundation.util.JSONUtils;
import foundation.util.PopupWindowUtil;
import foundation.widget.recyclerView.adapter.BaseRecyclerViewAdapter;
import foundation.widget.recyclerView.decoration.GridDecoration;
import foundation.widget.recyclerView.viewholder.RecycleviewViewHolder;

import java.util.ArrayList;

public class MyDynamicListFragment extends BaseRefreshFragment<OtherHomePageDynamicBean.DynamicListBean> {

    private ArrayList<NeighborBean> orderList = new ArrayList<>();
    private PopupWindow popupWindowTime;
    /**
     * id and type come from the arguments and are passed unchanged to getHomePageImpress.
     */
    private String id;
    private String type;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mRecyclerView.addItemDecoration(new GridDecoration(30, 1));

        _adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View covertView, int position, Object data) {
                OtherHomePageDynamicBean.DynamicListBean dataBean = (OtherHomePageDynamicBean.DynamicListBean) data;

                Bundle bundle = new Bundle();
                bundle.putString("id", dataBean.getId());
                bundle.putString("type", "0");
                // Picks the details screen from the row's own type: image, video, audio or
                // special. Any other type does nothing, and a null type throws on equals. The
                // bundle always carries type "0".
                if (dataBean.getType().equals("image"))
                    readyGo(DynamicDetailsActivity.class, bundle);
                else if (dataBean.getType().equals("video"))
                    readyGo(VideoPlayViewPagerActvity.class, bundle);
                else if (dataBean.getType().equals("audio"))
                    readyGo(PersonalAudioDetailsActivity.class, bundle);
                else if (dataBean.getType().equals("special"))
                    readyGo(ArticleDetailsActivity.class, bundle);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, id and type stay null and are sent to the request as null.
        if (getArguments() != null) {
            id = getArguments().getString("id");
            type = getArguments().getString("type");
        }
    }

    public static MyDynamicListFragment getCourseDetail(String id, String type) {
        MyDynamicListFragment teacherCourseOrderDetailFragment = new MyDynamicListFragment();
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
                if (isDestroy)
                    return;
                // Only a successful reply that parses reaches setListData. A failure or a null
                // parse never calls it, so the adapter and refresh state stay as they were.
                if (ApiHelper.filterError(baseRestApi)) {
                    OtherHomePageDynamicBean squareBean = JSONUtils.getObject(baseRestApi.responseData, OtherHomePageDynamicBean.class);
                    if (squareBean != null)
                        setListData(squareBean.getDynamic_list());
                }
            }
        });
        // The month is computed from the clock on each load, so a reload after the month changes
        // asks for the new month.
        userModel.getHomePageImpress(id, DateUtils.toYYYYMM(System.currentTimeMillis()), type);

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
    protected int getOrientation() {
        return RecyclerView.VERTICAL;
    }

    @Override
    protected boolean showDivider() {
        return true;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(int viewType) {
        return new RecycleviewViewHolder(inflateContentView(R.layout.fragment_my_dynamic_item));
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder holder, int viewType, int position, Object data) {
        RecycleviewViewHolder viewHolder = (RecycleviewViewHolder) holder;
        OtherHomePageDynamicBean.DynamicListBean dataBean = (OtherHomePageDynamicBean.DynamicListBean) data;
        viewHolder.setText(R.id.add_time,dataBean.getAdd_time());
        viewHolder.setText(R.id.tv_title,dataBean.getTitle());
        viewHolder.setText(R.id.tv_content,dataBean.getContent());
        viewHolder.setText(R.id.tv_praises,dataBean.getPraises());
        viewHolder.setText(R.id.tv_shares,dataBean.getShares());
        // Name and avatar come from the stored signed-in user rather than the row, so every row
        // shows the same author. This assumes getUserInfo returns a user.
        UserInfo userInfo = AppContext.getInstance().getAppPref().getUserInfo();

        viewHolder.setText(R.id.tv_name,userInfo.getNickname());

        ImageView image = (ImageView) viewHolder.findViewById(R.id.image);
        GlideImageLoader.create(image).loadRoundImage(userInfo.getAvatar(), R.mipmap.default_fill);

        final ImageView imageView = (ImageView) viewHolder.findViewById(R.id.img_select);

        // Tapping img_select opens the popup menu next to that icon.
        viewHolder.setOnClickListener(R.id.img_select, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setPopupWindow(imageView);
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Builds a new PopupWindow from popup_window_bj on each call and shows it beside the anchor
     * view test. tv_editor and iv_line are hidden, so only the remaining entries of that layout
     * show.
     */
    private void setPopupWindow(View test) {
        View view = inflateContentView(R.layout.popup_window_bj);
        view.findViewById(R.id.tv_editor).setVisibility(View.GONE);
        view.findViewById(R.id.iv_line).setVisibility(View.GONE);
        // The last argument makes the window focusable, so it receives key events such as Back
        // while open.
        popupWindowTime = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindowTime.setTouchable(true);

        popupWindowTime.setTouchInterceptor(new View.OnTouchListener() {

            @Override

            public boolean onTouch(View v, MotionEvent event) {


                // Returning false leaves every touch to the popup's normal handling.
                return false;

            }
        });

        // 如果不设置PopupWindow的背景，有些版本就会出现一个问题：无论是点击外部区域还是Back键都无法dismiss弹框

        popupWindowTime.setBackgroundDrawable(getResources().getDrawable(R.color.transparent_00000000));
        // calculatePopWindowPos returns an x, y pair worked out from the anchor and the popup
        // view, and x is then moved 40 px left. For example, [500, 300] becomes [460, 300].
        int[] wz = PopupWindowUtil.calculatePopWindowPos(test, view);
        wz[0] = wz[0] - 40;
        popupWindowTime.showAtLocation(test, Gravity.START |
                        Gravity.TOP, wz[0],
                wz[1]);
        // The animation style is set while the popup is already showing. Such a change takes
        // effect only on the next show or an update() call, which is why update() follows.
        popupWindowTime.setAnimationStyle(R.style.PopupAnimation);
        // With clipping off, the popup may extend past the screen edges instead of being pushed
        // inside them.
        popupWindowTime.setClippingEnabled(false);
        popupWindowTime.update();
    }


}
