/*
 * Shows the members of one circle in a refreshable list. The circle id comes from the launching
 * bundle and is sent with every request. loadListData fetches the member list, and BindViewHolder
 * fills each row with avatar, nickname, gender and sort text. Each row sits inside a
 * SlidingDeleteView whose delete tap leads through a confirm dialog to delCircleUser. Every bind
 * also requests the circle info, and shows the row's sliding area only when the signed-in user's
 * id equals the circle owner's member id. Each network callback returns early once isDestroy is
 * set.
 */
package com.example.administrator.myapplication.ui.circle;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.AppContext;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.bean.CircleMemberBean;
import com.example.administrator.myapplication.bean.MineClassBean;
import com.example.administrator.myapplication.bean.UserInfo;
import com.example.administrator.myapplication.model.UserModel;
import com.example.administrator.myapplication.ui.OtherHomePageActivity;
import com.example.administrator.myapplication.widget.CheckPopuEngin;
import com.example.administrator.myapplication.widget.DialogInput;
import com.example.administrator.myapplication.widget.SlidingDeleteView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import foundation.ToastManager;
import foundation.base.activity.refresh.RefreshRecyclerViewActivity;
import foundation.callback.ICallback1;
import foundation.imageloder.GlideImageLoader;
import foundation.refreshlayout.RefreshRecyclerView;
import foundation.util.JSONUtils;
import foundation.util.ScreenUtils;
import foundation.widget.recyclerView.viewholder.RecycleviewViewHolder;
import foundation.widget.staus.StatusView;

import org.droidparts.annotation.inject.InjectBundleExtra;

public class MemberActivity extends RefreshRecyclerViewActivity<CircleMemberBean.MemberListBean> {

    /**
     * Root content view, kept from onCreateContentView.
     */
    private View view;
    /**
     * Sent with every member-list, circle-info and delete request, and forwarded under the same
     * key to the search screen.
     */
    @InjectBundleExtra(key = "circle_id")
    private String circle_id;
    @InjectBundleExtra(key = "isMenber")
    private boolean isMenber;
    /**
     * Holds the circle info parsed most recently. Every row's bind callback overwrites it, so all
     * rows share it.
     */
    private MineClassBean     mineClassBean;

    /**
     * Inflates the layout and assigns the inherited refreshLayout, mRecyclerView and statusView
     * fields. The callbacks in loadListData and the white background set in onCreate read these
     * fields.
     */
    @Override
    protected View onCreateContentView() {
        view = inflateContentView(R.layout.activity_member);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refresh_layout);
        mRecyclerView = (RefreshRecyclerView) view.findViewById(R.id.recyclerview);
        statusView = (StatusView) view.findViewById(R.id.multiplestatusview);
        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBack();
        setTitle("成员");

        // The search icon opens SearchCircleUserActivity, limited to this circle by passing
        // circle_id under the same key.
        setRightImage(R.mipmap.icon_square_seach, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Bundle bundle = new Bundle();
                bundle.putString("circle_id", circle_id);
                readyGo(SearchCircleUserActivity.class, bundle);
            }
        });


        mRecyclerView.setBackgroundColor(Color.WHITE);

    }


    /**
     * 删除圈子成员
     */
    private void delCircleUser(String type, String userid, final String name) {


        // The type argument goes unchanged to delCircleMember, and BindViewHolder always passes
        // "all". On success the activity calls finish(), shows a toast naming the member and then
        // calls loadListData. On an error the loading indicator is hidden and nothing else
        // happens. After destroy, even hideLoading is skipped.
        showLoading();
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {

                if (isDestroy) {
                    return;
                }
                hideLoading();
                if (ApiHelper.filterError(baseRestApi)) {

                    finish();
                    ToastManager.manager.show("删除" + name + "成员成功");

                    loadListData();

                }

            }
        });


        userModel.delCircleMember(circle_id, userid, type);


    }

    /**
     * Requests the whole member list for circle_id. No page number is sent, so a refresh and a
     * load-more ask for the same data.
     */
    @Override
    public void loadListData() {

        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {

            @Override
            public void callback(BaseRestApi baseRestApi) {

                if (isDestroy) {
                    return;
                }
                // Both indicators are stopped before the result is checked, so they end even when
                // the request fails.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (ApiHelper.filterError(baseRestApi)) {

                    // Null when the response cannot be parsed into CircleMemberBean. Further
                    // load-more is then turned off and the current list stays as it is.
                    CircleMemberBean circleMemberBean = JSONUtils.getObject(baseRestApi.responseData, CircleMemberBean.class);
                    if (circleMemberBean != null) {

                        setListData(circleMemberBean.getMember_list());

                    } else {
                        refreshLayout.setEnableLoadMore(false);
                    }

                }

            }
        });

        userModel.getMemberIndex(circle_id);

    }


    @Override
    public RecyclerView.ViewHolder getViewHolder(int viewType) {
        // Every view type uses the same member_item layout.
        return new RecycleviewViewHolder(inflateContentView(R.layout.member_item));
    }


    @Override
    public void BindViewHolder(RecyclerView.ViewHolder viewHolder, int position, int viewType, Object data) {

        final RecycleviewViewHolder holder = (RecycleviewViewHolder) viewHolder;
        final CircleMemberBean.MemberListBean bean = (CircleMemberBean.MemberListBean) data;
        AppCompatTextView tvUserName = (AppCompatTextView) holder.findViewById(R.id.tv_user_name);
        AppCompatTextView tvRemove = (AppCompatTextView) holder.findViewById(R.id.tv_remove);
        holder.findViewById(R.id.iv_right);
        TextView tv_num = (TextView) holder.findViewById(R.id.tv_num);
        ImageView avatar = (ImageView) holder.findViewById(R.id.avatar);

        // The avatar is loaded as a circular image.
        GlideImageLoader.create(avatar).loadCircleImage(bean.getMember_avatar());
        tvUserName.setText(bean.getMember_nickname());
        tvRemove.setText(bean.getGender());

        tv_num.setText(bean.getCommunity_sort());


        final SlidingDeleteView slidingDeleteView = (SlidingDeleteView) holder.findViewById(R.id.slidingview);
        TextView tv_delete = (TextView) holder.findViewById(R.id.tv_delete);

        // The confirm callback ignores its data and position arguments. It deletes the member
        // captured by this bind with type "all".
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slidingDeleteView.mo();
                DialogInput.showDialog(mContext, "删除成员", new CheckPopuEngin.OnClickListener() {
                    @Override
                    public void onDataListener(String data, int position) {


                        delCircleUser("all", bean.getMember_id(), bean.getMember_nickname());


                    }
                });


            }
        });


        // The content container's width is set to the screen width, so on a 1080-px-wide screen
        // the row content alone spans 1080 px.
        LinearLayout containerView = (LinearLayout) slidingDeleteView.findViewById(R.id.lay_container);
        final ViewGroup.LayoutParams params = containerView.getLayoutParams();
        int width = ScreenUtils.getScreenWidth(mContext);
        params.width = width;
        slidingDeleteView.setEnable(true);
        slidingDeleteView.mo();
        // The state listener only logs when the drawer opens or closes.
        slidingDeleteView.setOnDeleteViewStateChangedListener(new SlidingDeleteView.OnDeleteViewStateChangedListener() {
            @Override
            public void onVisibile() {
                Log.i(TAG, "显示抽屉视图");
            }

            @Override
            public void onGone() {
                Log.i(TAG, "隐藏抽屉视图");
            }

            @Override
            public void onDownOrMove() {

            }

        });
        // Tapping a row opens that member's home page under key "id". A member id of "0" does
        // nothing.
        holder.findViewById(R.id.lay_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!bean.getMember_id().equals("0")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", bean.getMember_id());
                    readyGo(OtherHomePageActivity.class, bundle);
                }


            }
        });

        // Read again on each bind. When it is null, no owner match is possible and the sliding
        // area stays hidden.
        final UserInfo userInfo = AppContext.getInstance().getAppPref().getUserInfo();
        // Hidden first on every bind, so a recycled holder does not keep VISIBLE from an earlier
        // row. Only the callback below can reveal it.
        holder.findViewById(R.id.lay_sliding).setVisibility(View.GONE);
        // Sends one getCircleInfo request per bound row. All of them return the same circle, and
        // the callback captures this bind's holder to reveal its sliding area.
        UserModel circleUserModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {

                if (isDestroy) {
                    return;
                }
                if (ApiHelper.filterError(baseRestApi)) {
                    mineClassBean = JSONUtils.getObject(baseRestApi.responseData, MineClassBean.class);

                    if (mineClassBean != null) {

                        // 只有圈主可以看到删除按钮
                        if (userInfo != null && mineClassBean.getCommunity_info().getMember_id().equals(userInfo.getId())) {


                            holder.findViewById(R.id.lay_sliding).setVisibility(View.VISIBLE);
                        }

                    }
                }
            }
        });
        circleUserModel.getCircleInfo(circle_id);


    }


}
