/*
 * Shows other users' impressions of one user, who is identified by the "id" extra: a header with
 * that user's avatar and nickname, then a one-column list of impression bars. Three requests use
 * the same id. A visibility check swaps the whole page for an empty view when it fails, a profile
 * request fills the header, and the impression list is reloaded on every onResume. Each callback
 * returns early once the activity is marked destroyed, so no view is touched after teardown.
 */
package com.example.administrator.myapplication.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.SeverUrl;
import com.example.administrator.myapplication.bean.HomePageUserBean;
import com.example.administrator.myapplication.bean.OtherImpressionListBean;
import com.example.administrator.myapplication.model.UserModel;
import com.example.administrator.myapplication.widget.promptview.CustomProgressBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import foundation.base.activity.refresh.RefreshRecyclerViewActivity;
import foundation.callback.ICallback1;
import foundation.imageloder.GlideImageLoader;
import foundation.refreshlayout.RefreshRecyclerView;
import foundation.util.JSONUtils;
import foundation.widget.recyclerView.adapter.BaseRecyclerViewAdapter;
import foundation.widget.recyclerView.decoration.GridDecoration;
import foundation.widget.recyclerView.viewholder.RecycleviewViewHolder;
import foundation.widget.staus.StatusView;

import org.droidparts.annotation.inject.InjectBundleExtra;
import org.droidparts.annotation.inject.InjectView;

public class ImpressionListActivity extends RefreshRecyclerViewActivity<OtherImpressionListBean.DataBean> {
    /**
     * User id from the launching intent's "id" extra; it is sent with every request here and
     * passed on unchanged to AddImpressionActivity under the same key.
     */
    @InjectBundleExtra(key = "id")
    private String id;
    private View view;
    private OtherImpressionListBean listBean;

    private TextView tv_name;
    private ImageView image;
    private HomePageUserBean userBean;

    /**
     * Clicks on this view are routed to onClick below.
     */
    @InjectView(click = true, id = R.id.add_impression)
    private TextView add_impression;

    @Override
    protected View onCreateContentView() {
        // Assigns the base class's refreshLayout, mRecyclerView and statusView from this layout;
        // onCreate uses the first two right after super.onCreate, so they must be set here.
        view = inflateContentView(R.layout.fragment_impression_list);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refresh_layout);
        mRecyclerView = (RefreshRecyclerView) view.findViewById(R.id.recyclerview);
        statusView = (StatusView) view.findViewById(R.id.multiplestatusview);
        return view;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("大家对TA的印象");
        showBack();
        // Started before the list is set up; if the server rejects the request, its callback
        // clears the content container and shows void_view in place of the list.
        getUserInfoVisibleRange();

        // Both gestures are off, so the list is reloaded by calls to loadListData, such as the one
        // in onResume, rather than by pulling.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        mRecyclerView.addItemDecoration(new GridDecoration(2, 1));
        _adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View covertView, int position, Object data) {

            }
        });
        // The header goes in through addHeaderView, so it scrolls with the rows; tv_name and image
        // are kept as fields for setData's callback to fill later.
        View headView = inflateContentView(R.layout.fragment_impression_list_head);
        tv_name = (TextView) headView.findViewById(R.id.tv_name);
        image = (ImageView) headView.findViewById(R.id.image);
        mRecyclerView.addHeaderView(headView);

        setData();
    }

    private void setData() {
        final UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi api) {
                if (isDestroy)
                    return;
                // Only successful responses are parsed; the URL check tells the response types
                // apart, and only the user-info response updates the header.
                if (ApiHelper.filterError(api)) {
                    if (api._url.contains(SeverUrl.USER_HOMEPAGE_USERINFO)) {
                        userBean = JSONUtils.getObject(api.responseData, HomePageUserBean.class);
                        if (userBean != null) {
                            // The avatar is loaded as a circular image; a null HomePageUserBean
                            // leaves the header as inflated.
                            GlideImageLoader.create(image).loadCircleImage(userBean.getAvatar());

                            tv_name.setText((userBean.getNickname()));
                        }
                    } else if (api._url.contains(SeverUrl.USER_HOMEPAGE_IMPRESS)) {

                    }

                }
            }
        });
        userModel.getUserInfo(id);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from AddImpressionActivity reloads the list from the
        // server.
        loadListData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_impression:
                Bundle bundle = new Bundle();
                bundle.putString("id", id);
                readyGo(AddImpressionActivity.class, bundle);
                break;
        }
    }

    @Override
    public void loadListData() {
        final UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi api) {
                if (isDestroy)
                    return;
                if (ApiHelper.filterError(api)) {
                    listBean = JSONUtils.getObject(api.responseData, OtherImpressionListBean.class);
                    // A missing body or data list leaves the current rows untouched instead of
                    // clearing them.
                    if (listBean == null || listBean.getData() == null)
                        return;
                    setListData(listBean.getData());

                }
            }
        });
        userModel.getHomePageImpress(id);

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
        // Every row uses the same layout, so viewType is ignored.
        return new RecycleviewViewHolder(inflateContentView(R.layout.activity_my_impression_item));
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder holder, int viewType, int position, final Object data) {
        final RecycleviewViewHolder holder1 = (RecycleviewViewHolder) holder;
        final OtherImpressionListBean.DataBean bean = (OtherImpressionListBean.DataBean) data;
        CustomProgressBar progress_bar_custom = (CustomProgressBar) holder1.findViewById(R.id.progress_bar_custom);
        // getColor is expected to hold hex digits without the '#', e.g. "FF8800" becomes
        // "#FF8800"; Color.parseColor throws IllegalArgumentException if the result is not a valid
        // colour string.
        progress_bar_custom.setProgressColor(Color.parseColor("#" + bean.getColor()));
        // The scale is out of 100, so an impress_scale of 35 fills 35 of 100 units and the label
        // below reads "35%".
        progress_bar_custom.setCount(100);
        progress_bar_custom.updateProgress(bean.getImpress_scale());//设置百分比
        holder1.setText(R.id.tv_name, bean.getImpress_title());
        holder1.setText(R.id.tv_impress_num, bean.getImpress_scale() + "%");
    }

    private void getUserInfoVisibleRange() {
        final UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi api) {
                if (isDestroy)
                    return;
                hideLoading();
                // The check is inverted: the view swap happens only when filterError reports a
                // failure, and on success the list layout stays.
                if (!ApiHelper.filterError(api)) {
                    View view_add = inflateContentView(R.layout.void_view);
                    _containerLayout.removeAllViews();
                    _containerLayout.addView(view_add);
                }
            }
        });
        userModel.getDataVisibleGange(id);
    }

}
