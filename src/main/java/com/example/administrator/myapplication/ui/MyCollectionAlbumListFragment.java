/*
 * Shows the user's collected items of one category as a one-column list, with refresh and paging
 * state kept by BaseRefreshFragment. The category is an int that getCourseDetail puts in the
 * arguments and onCreate reads back. It is passed to getCollect in loadListData and to
 * deleteCollect when a row's img_select is tapped, and it decides which details screen a row tap
 * opens. Replies are parsed into MyCollectionAlbumListBean and handed to setListData, and each
 * callback returns early once isDestroy is set. A successful delete resets kPage to 1 and reloads
 * the list.
 */
package com.example.administrator.myapplication.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.bean.MyCollectionAlbumListBean;
import com.example.administrator.myapplication.bean.NeighborBean;
import com.example.administrator.myapplication.model.UserModel;
import com.example.administrator.myapplication.ui.myrelease.ArticleDetailsActivity;
import com.example.administrator.myapplication.ui.myrelease.DynamicDetailsActivity;
import com.example.administrator.myapplication.ui.myrelease.PersonalAudioDetailsActivity;
import com.example.administrator.myapplication.ui.theatre.TheatreDetailsActivity;

import foundation.ToastManager;
import foundation.base.fragment.BaseRefreshFragment;
import foundation.callback.ICallback1;
import foundation.enums.RefreshState;
import foundation.imageloder.GlideImageLoader;
import foundation.util.JSONUtils;
import foundation.widget.recyclerView.adapter.BaseRecyclerViewAdapter;
import foundation.widget.recyclerView.decoration.GridDecoration;
import foundation.widget.recyclerView.viewholder.RecycleviewViewHolder;

import java.util.ArrayList;

public class MyCollectionAlbumListFragment extends BaseRefreshFragment<MyCollectionAlbumListBean.DataBean> {

    private ArrayList<NeighborBean> orderList = new ArrayList<>();
    private PopupWindow popupWindowTime;
    /**
     * Category of collected items, read from the "id" argument. It picks the request in
     * loadListData, the delete in setPopupWindow and the details screen opened on a tap. It stays
     * 0 when no arguments were set.
     */
    private int id;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mRecyclerView.addItemDecoration(new GridDecoration(30, 1));

        // Each tap builds a bundle with the row's id and a fixed type "0". It then opens the
        // details activity that matches this fragment's category, not the row's own type field.
        _adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View covertView, int position, Object data) {
                MyCollectionAlbumListBean.DataBean dataBean = (MyCollectionAlbumListBean.DataBean) data;

                Bundle bundle = new Bundle();
                bundle.putString("id", dataBean.getId());
                bundle.putString("type", "0");
                // For example, id 3 opens PersonalAudioDetailsActivity. An id outside 0 to 4
                // matches no case, so the tap does nothing.
                switch (id){
                    case 0:readyGo(TheatreDetailsActivity.class, bundle);
                        break;
                    case 1:
                        readyGo(DynamicDetailsActivity.class, bundle);

                        break;
                    case 2://视频
                        readyGo(VideoPlayViewPagerActvity.class, bundle);
                        break;
                    case 3://音频
                        readyGo(PersonalAudioDetailsActivity.class, bundle);
                        break;
                    case 4:
                        readyGo(ArticleDetailsActivity.class, bundle);
                        break;
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            id = getArguments().getInt("id");
        }
    }

    /**
     * Factory that puts the category into the arguments bundle. onCreate reads it back under the
     * same "id" key, so the two keys must stay in step.
     */
    public static MyCollectionAlbumListFragment getCourseDetail(int id) {
        MyCollectionAlbumListFragment teacherCourseOrderDetailFragment = new MyCollectionAlbumListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        teacherCourseOrderDetailFragment.setArguments(bundle);
        return teacherCourseOrderDetailFragment;
    }

    @Override
    public void loadListData() {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                // Replies can arrive after the fragment is destroyed; isDestroy stops them from
                // touching the adapter.
                if (isDestroy)
                    return;
                MyCollectionAlbumListBean squareBean = null;
                if (ApiHelper.filterError(baseRestApi)) {
                    // JSONUtils.getObject may return null, which falls into the same branch as a
                    // reply with no data.
                    squareBean = JSONUtils.getObject(baseRestApi.responseData, MyCollectionAlbumListBean.class);
                    if (squareBean != null && squareBean.getData() != null)
                        setListData(squareBean.getData());
                    else {
                        // setListData gets null only when no rows are shown yet. When rows are
                        // already present it gets an empty list instead.
                        if (_dataSource.size() > 0) {
                            setListData(new ArrayList<>());
                        } else {
                            setListData(null);
                        }
                    }
                } else {
                    if (_dataSource.size() > 0) {
                        // On a failed load-more, kPage is stepped back by one so the counter does
                        // not stay on a page that never arrived. A failed refresh leaves kPage as
                        // it is.
                        if (_RefreshState == RefreshState.LS_LoadMore) {
                            kPage -= 1;
                        }
                        setListData(new ArrayList<>());
                    } else {
                        setListData(null);
                    }

                }
            }
        });
        userModel.getCollect(id);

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
        return new RecycleviewViewHolder(inflateContentView(R.layout.fragment_my_collection_album_item));
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder viewHolder, int viewType, int position, Object data) {
        RecycleviewViewHolder holder = (RecycleviewViewHolder) viewHolder;
        MyCollectionAlbumListBean.DataBean dataBean = (MyCollectionAlbumListBean.DataBean) data;
        // Holders are recycled, so both text views are made visible again before the type checks
        // below hide one of them.
        holder.findViewById(R.id.tv_title).setVisibility(View.VISIBLE);
        holder.findViewById(R.id.tv_content).setVisibility(View.VISIBLE);
        // Albums and special dynamics show only the title. equals is called on getType in every
        // check, so a null type throws, and the single | evaluates both sides.
        if (dataBean.getType().equals("album")|dataBean.getType().equals("dynamic_special")){
            holder.setText(R.id.tv_title, dataBean.getTitle());
            holder.findViewById(R.id.tv_content).setVisibility(View.GONE);
        }
        // Image dynamics show only the content text.
        if (dataBean.getType().equals("dynamic_image")){
            holder.findViewById(R.id.tv_title).setVisibility(View.GONE);

            holder.setText(R.id.tv_content, dataBean.getContent());
        }
        // Video and audio dynamics hide the title view and put the title into the content view.
        // Any other type keeps both views visible without setting their text here.
        if (dataBean.getType().equals("dynamic_video")|dataBean.getType().equals("dynamic_audio")){
            holder.findViewById(R.id.tv_title).setVisibility(View.GONE);
            holder.setText(R.id.tv_content, dataBean.getTitle());

        }

        holder.setText(R.id.tv_time, "收藏时间：" + dataBean.getCollect_time());

        ImageView image = (ImageView) holder.findViewById(R.id.image);
        // TextUtils.isEmpty treats null and "" alike. INVISIBLE keeps the image's space, so rows
        // without a cover keep the same layout. VISIBLE is set again in the other branch because
        // the view may have been recycled.
        if (TextUtils.isEmpty(dataBean.getCover()))
            image.setVisibility(View.INVISIBLE);
        else {
            image.setVisibility(View.VISIBLE);
            GlideImageLoader.create(image).loadRoundImage(dataBean.getCover(), R.drawable.bg_release_video);
        }

        // Declared final so the click listener below can capture it; dataBean is captured the same
        // way.
        final ImageView imageView = (ImageView) holder.findViewById(R.id.img_select);

        // Tapping img_select removes this item from the collection through setPopupWindow.
        holder.setOnClickListener(R.id.img_select, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setPopupWindow(imageView,dataBean);
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Sends deleteCollect with the row's id and this fragment's category, and shows a loading
     * indicator until the reply arrives.
     */
    private void setPopupWindow(View test, MyCollectionAlbumListBean.DataBean dataBean) {
        showLoading();
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                    @Override
                    public void callback(BaseRestApi baseRestApi) {
                        if (isDestroy)
                            return;
                        // hideLoading runs after the isDestroy check, so it is skipped once the
                        // fragment is destroyed.
                        hideLoading();
                        if (ApiHelper.filterError(baseRestApi)) {
                            ToastManager.manager.show("收藏删除成功");
                            // On success the list restarts at page 1 and reloads, so the removed
                            // item disappears. On failure only the loading indicator is hidden.
                            kPage = 1;
                            loadListData();
                        }
                    }
                });
        userModel.deleteCollect(dataBean.getId(),id);
    }




}
