/*
 * Lists the albums of one category as a paged two-column grid, and a tap on an album opens
 * TheatreDetailsActivity with that album's id. onCreate adds the grid decoration and the click
 * handler. loadListData sends the required id and the current kPage to UserModel.indexAlbumNew,
 * and its callback feeds the parsed DataBean list, an empty list or null to setListData.
 * getViewHolder inflates each cell and BindViewHolder fills it.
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

public class TheatreAlbumListActivity extends RefreshRecyclerViewActivity<TheatreAlbumListBean.DataBean> {

    /**
     * Required extra, such as the category id put in the bundle by TheatreClassifyActivity; it
     * selects which albums indexAlbumNew returns.
     */
    @InjectBundleExtra(key = "id")
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("专辑列表");
        showBack();
        // Needs super.onCreate to have run first, since mRecyclerView and _adapter are used here.
        mRecyclerView.addItemDecoration(new GridDecoration(30, 1));
        _adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View covertView, int position, Object data) {
               // Only the album's id leaves this screen, under the key "id" in the bundle handed
               // to readyGo.
               TheatreAlbumListBean.DataBean dataBean = (TheatreAlbumListBean.DataBean) data;
                Bundle bundle = new Bundle();
                bundle.putString("id",dataBean.getId());
                readyGo(TheatreDetailsActivity.class,bundle);

            }
        });
    }

    @Override
    public void loadListData() {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi result) {
                // A response arriving after the activity is destroyed is ignored, so setListData
                // never runs on a dead screen.
                if (isDestroy) return;
                if (ApiHelper.filterError(result)) {
                    TheatreAlbumListBean albumListBean = JSONUtils.getObject(result.responseData, TheatreAlbumListBean.class);
                    // Parse failure or a missing data array: an empty list is passed when items
                    // are already shown, null when _dataSource is empty.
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
                    // On an error with items already loaded, kPage drops by one so a later
                    // loadListData asks for the same page again, and an empty list is passed; with
                    // nothing loaded, null is passed.
                    if (_dataSource.size() > 0) {
                        kPage--;
                        setListData(new ArrayList<>());
                    } else {
                        setListData(null);
                    }
                }
            }
        });
        // Unlike the search screen, no title is sent, only id and kPage.
        userModel.indexAlbumNew(id, kPage);
    }

    /**
     * Together with getSpanCount this makes a vertical grid two columns wide.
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
        // One layout for every cell; viewType is not used.
        return new RecycleviewViewHolder(inflateContentView(R.layout.item_theatre_album_list));
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder holder, int viewType, int positioin, Object data) {
        // Casts the holder and data to the types this screen creates, then sets the cover, title,
        // intro and count of one album.
        RecycleviewViewHolder viewHolder = (RecycleviewViewHolder) holder;
       TheatreAlbumListBean.DataBean dataBean = (TheatreAlbumListBean.DataBean) data;
        ImageView imageView = (ImageView) viewHolder.findViewById(R.id.image);
        GlideImageLoader.create(imageView).loadImage(dataBean.getCover(), R.drawable.bg_release_video);
        viewHolder.setText(R.id.tv_title,dataBean.getTitle());
        viewHolder.setText(R.id.tv_intro,dataBean.getIntro());
        viewHolder.setText(R.id.tv_num,dataBean.getNum());
    }
}
