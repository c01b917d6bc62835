/*
 * Shows a two-column grid of theatre albums for a search and opens an album's details when one is
 * tapped. onCreate sets up the grid decoration and the item click handler. loadListData asks
 * UserModel.indexAlbumNew for page kPage, passing the optional id and the title extra, and its
 * callback hands the parsed DataBean list to setListData from the base class. getViewHolder and
 * BindViewHolder then inflate and fill one cell per item.
 */
package com.example.administrator.myapplication.ui.theatre;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.bean.TheatreAlbumListBean;
import com.example.administrator.myapplication.model.UserModel;

import foundation.base.activity.refresh.RefreshRecyclerViewActivity;
import foundation.callback.ICallback1;
import foundation.imageloder.GlideImageLoader;
import foundation.util.JSONUtils;
import foundation.widget.recyclerView.adapter.BaseRecyclerViewAdapter;
import foundation.widget.recyclerView.decoration.GridDecoration;
import foundation.widget.recyclerView.viewholder.RecycleviewViewHolder;

import java.util.ArrayList;

import org.droidparts.annotation.inject.InjectBundleExtra;

public class SearchTheatreAlbumListActivity extends RefreshRecyclerViewActivity<TheatreAlbumListBean.DataBean> {

    /**
     * Optional bundle extra, so it may stay null when the caller leaves it out; it is forwarded
     * unchanged as the first argument of indexAlbumNew.
     */
    @InjectBundleExtra(key = "id", optional = true)
    private String id;
    /**
     * Required extra, sent as the third argument of indexAlbumNew after id and the page number.
     */
    @InjectBundleExtra(key = "title")
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("专辑列表");
        showBack();
        // Runs after super.onCreate, which this code relies on to have set mRecyclerView and
        // _adapter before they are used here.
        mRecyclerView.addItemDecoration(new GridDecoration(30, 1));
        _adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View covertView, int position, Object data) {
               // The clicked item is cast back to DataBean, and only its id is passed on, under
               // the key "id" in the bundle given to readyGo.
               TheatreAlbumListBean.DataBean dataBean = (TheatreAlbumListBean.DataBean) data;
                Bundle bundle = new Bundle();
                bundle.putString("id",dataBean.getId());
                readyGo(TheatreDetailsActivity.class,bundle);

            }
        });
    }

    @Override
    protected View getEmptyView() {
        // Overrides the base class's empty view with the empty_view_search layout.
        View view = inflateContentView(R.layout.empty_view_search);

        return view;
    }

    @Override
    public void loadListData() {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi result) {
                // Drops the response if the activity was destroyed while the request was pending,
                // so no list or view is touched afterwards.
                if (isDestroy) return;
                if (ApiHelper.filterError(result)) {
                    TheatreAlbumListBean albumListBean = JSONUtils.getObject(result.responseData, TheatreAlbumListBean.class);
                    // A body that parses to nothing or has no data array is split in two: an empty
                    // list when _dataSource already holds items, null when it holds none.
                    if (albumListBean == null || albumListBean.getData() == null) {
                        if (_dataSource.size() > 0) {
                            setListData(new ArrayList<>());
                        } else {
                            setListData(null);
                        }
                        return;
                    }
                    setListData(albumListBean.getData());
                } else {
                    // On a failed request with items already loaded, kPage is lowered by one so
                    // the next loadListData sends this page number again, and an empty list is
                    // passed; a failed first load passes null.
                    if (_dataSource.size() > 0) {
                        kPage--;
                        setListData(new ArrayList<>());
                    } else {
                        setListData(null);
                    }
                }
            }
        });
        // Results come back only through the callback above; kPage is read here, when the request
        // is sent.
        userModel.indexAlbumNew(id, kPage,title);
    }

    /**
     * With getSpanCount returning 2, this gives a vertical grid of two columns.
     */
    @Override
    protected int getOrientation() {
        return GridLayoutManager.VERTICAL;
    }

    @Override
    protected int getSpanCount() {
        return 2;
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
        // Every cell uses the same layout, whatever viewType is.
        return new RecycleviewViewHolder(inflateContentView(R.layout.item_theatre_album_list));
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder holder, int viewType, int positioin, Object data) {
        // Fills one cell from a DataBean: cover image, then title, intro and count texts; data
        // that is not a TheatreAlbumListBean.DataBean makes the cast fail.
        RecycleviewViewHolder viewHolder = (RecycleviewViewHolder) holder;
       TheatreAlbumListBean.DataBean dataBean = (TheatreAlbumListBean.DataBean) data;
        ImageView imageView = (ImageView) viewHolder.findViewById(R.id.image);
        GlideImageLoader.create(imageView).loadImage(dataBean.getCover(), R.drawable.bg_release_video);
        viewHolder.setText(R.id.tv_title,dataBean.getTitle());
        viewHolder.setText(R.id.tv_intro,dataBean.getIntro());
        viewHolder.setText(R.id.tv_num,dataBean.getNum());
    }
}
