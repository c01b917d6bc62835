/*
 * Shows pages of album cards for a theatre tab, either the newest or the hot albums depending on
 * the "id" argument. getCourseDetail stores that argument, onCreate reads it back into id, and
 * indexIndex uses it to pick the UserModel request for page kPage. The response callback passes
 * rows to the inherited setListData. BindViewHolder fills each card's cover, title, intro and
 * count. Load-more is switched off on the refresh layout.
 */
package com.example.administrator.myapplication.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.AppContext;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.bean.TheatreHotListBean;
import com.example.administrator.myapplication.model.UserModel;
import com.example.administrator.myapplication.ui.theatre.TheatreDetailsActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import foundation.base.fragment.BaseRefreshFragment;
import foundation.callback.ICallback1;
import foundation.imageloder.GlideImageLoader;
import foundation.refreshlayout.RefreshRecyclerView;
import foundation.util.JSONUtils;
import foundation.widget.recyclerView.adapter.BaseRecyclerViewAdapter;
import foundation.widget.recyclerView.decoration.GridDecoration;
import foundation.widget.recyclerView.viewholder.RecycleviewViewHolder;
import foundation.widget.staus.StatusView;

import java.util.ArrayList;

public class TheatreHostListFragment extends BaseRefreshFragment<TheatreHotListBean.DataBean>{
    private String id;

    @Override
    protected View onCreateContentView() {
        View view = inflateContentView(R.layout.fragment_audio);
        // The code in onActivityCreated uses refreshLayout and mRecyclerView, so these inherited
        // fields must be assigned here, when the view is inflated.
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refresh_layout);
        mRecyclerView = (RefreshRecyclerView) view.findViewById(R.id.recyclerview);
        statusView = (StatusView) view.findViewById(R.id.multiplestatusview);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mRecyclerView.addItemDecoration(new GridDecoration(30, 1));

        _adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View covertView, int position, Object data) {
                // A tap from a signed-out user goes to login, and the album is not opened.
                if (!AppContext.getInstance().isLogin()) {
                    AppContext.getInstance().toLogin();
                    return;
                }
                TheatreHotListBean.DataBean dataBean= (TheatreHotListBean.DataBean) data;
                Bundle bundle=new Bundle();
                // TheatreDetailsActivity receives the album id under the "id" key.
                bundle.putString("id",dataBean.getId());
                readyGo(TheatreDetailsActivity.class,bundle);
            }
        });
        mRecyclerView.setHasFixedSize(true);
        // Nested scrolling is off, so the list does not pass its scroll to a scrolling parent.
        mRecyclerView.setNestedScrollingEnabled(false);
        refreshLayout.setEnableLoadMore(false);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, id stays null. getCourseDetail always sets the argument.
        if (getArguments() != null) {
            id = getArguments().getString("id");
        }

    }

    /**
     * Factory used by the pager. Id "0" selects the newest-album request, and any other value
     * selects the hot-album request.
     */
    public static TheatreHostListFragment getCourseDetail(String id) {
        TheatreHostListFragment teacherCourseOrderDetailFragment = new TheatreHostListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        teacherCourseOrderDetailFragment.setArguments(bundle);
        return teacherCourseOrderDetailFragment;
    }
    @Override
    public void loadListData() {
        indexIndex();
    }
    private void indexIndex() {

        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                // Responses that arrive after the fragment is destroyed are ignored. Otherwise
                // hideLoading runs on both the success path and the error path.
                if (isDestroy) return;
                hideLoading();
                if (ApiHelper.filterError(baseRestApi)) {
                    TheatreHotListBean neighborBean = JSONUtils.getObject(baseRestApi.responseData, TheatreHotListBean.class);
                    // A missing body or data field is not treated as an error. If rows are already
                    // shown, an empty list is passed; otherwise null is passed, and setListData
                    // handles the two cases.
                    if (neighborBean == null || neighborBean.getData() == null) {
                        if (_dataSource.size() > 0) {
                            setListData(new ArrayList<>());
                        } else {
                            setListData(null);
                        }

                    } else {
                        setListData(neighborBean.getData());
                    }
                } else {
                    // On a failed request with rows on screen, kPage is lowered by one and an
                    // empty list is passed. On an empty screen, null is passed instead.
                    if (_dataSource.size() > 0) {
                        kPage -= 1;
                        setListData(new ArrayList<>());
                    } else {
                        setListData(null);
                    }
                }
            }
        });
        // "0" lists the newest albums, anything else the hot ones
        if(id.equals("0")){
            userModel.indexAlbumNew(null,kPage);
        }else {
            userModel.indexAlbumHot(kPage);
        }
    }
    @Override
    protected int getOrientation() {
        return LinearLayoutManager.VERTICAL;
    }

    @Override
    protected int getSpanCount() {
        return 2;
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
        // Every card inflates item_home_theatre_two_list. viewType is ignored, so all rows share
        // one layout.
        return new RecycleviewViewHolder(inflateContentView(R.layout.item_home_theatre_two_list));
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder holder, int viewType, int position, Object data) {
        RecycleviewViewHolder viewHolder = (RecycleviewViewHolder) holder;
        TheatreHotListBean.DataBean dataBean= (TheatreHotListBean.DataBean) data;
        ImageView imageView=(ImageView) viewHolder.findViewById(R.id.image);
        TextView tv_title=(TextView) viewHolder.findViewById(R.id.tv_title);
        TextView tv_content=(TextView) viewHolder.findViewById(R.id.tv_content);
        TextView tv_num=(TextView) viewHolder.findViewById(R.id.tv_num);

        // bg_release_video is passed as the fallback image for the cover.
        GlideImageLoader.create(imageView).loadImage(dataBean.getCover(),
                R.drawable.bg_release_video);
        tv_title.setText(dataBean.getTitle());
        tv_content.setText(dataBean.getIntro());
        tv_num.setText(dataBean.getNum());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
