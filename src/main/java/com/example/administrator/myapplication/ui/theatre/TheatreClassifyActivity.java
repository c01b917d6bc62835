/*
 * Shows the album categories as a two-column grid, and a tap on a category opens
 * TheatreAlbumListActivity for it. onCreate sets up the decoration and click handler. loadListData
 * requests every category through UserModel.indexCategory, with no page number, and the callback
 * passes the parsed DataBean list, an empty list or null to setListData. getViewHolder and
 * BindViewHolder draw each category's cover and title.
 */
package com.example.administrator.myapplication.ui.theatre;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.bean.TheatreClassifyBean;
import com.example.administrator.myapplication.model.UserModel;

import foundation.base.activity.refresh.RefreshRecyclerViewActivity;
import foundation.callback.ICallback1;
import foundation.imageloder.GlideImageLoader;
import foundation.util.JSONUtils;
import foundation.widget.recyclerView.adapter.BaseRecyclerViewAdapter;
import foundation.widget.recyclerView.decoration.GridDecoration;
import foundation.widget.recyclerView.viewholder.RecycleviewViewHolder;

import java.util.ArrayList;

public class TheatreClassifyActivity extends RefreshRecyclerViewActivity<TheatreClassifyBean.DataBean> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("专辑分类");
        showBack();
        // Uses mRecyclerView and _adapter, so it must follow super.onCreate.
        mRecyclerView.addItemDecoration(new GridDecoration(30, 1));

        _adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View covertView, int position, Object data) {
                // The category id goes into the bundle under "id", which is the key
                // TheatreAlbumListActivity injects into its id field.
                TheatreClassifyBean.DataBean dataBean = (TheatreClassifyBean.DataBean) data;
                Bundle bundle = new Bundle();
                bundle.putString("id",dataBean.getId());
                readyGo(TheatreAlbumListActivity.class,bundle);
            }
        });
    }

    @Override
    public void loadListData() {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi result) {
                // Stops if the activity was destroyed before the response came back.
                if (isDestroy) return;
                if (ApiHelper.filterError(result)) {
                    TheatreClassifyBean classifyBean = JSONUtils.getObject(result.responseData, TheatreClassifyBean.class);
                    // With no parsable data, an empty list is passed if categories are already
                    // shown, null if none are.
                    if (classifyBean == null || classifyBean.getData() == null) {
                        if (_dataSource.size() > 0) {
                            setListData(new ArrayList<>());
                        } else {
                            setListData(null);
                        }
                        return;
                    }
                    setListData(classifyBean.getData());
                } else {
                    // On a failed request kPage is lowered by one when items are loaded, though
                    // indexCategory itself is sent no page; an empty list or null is then passed
                    // as in the no-data case.
                    if (_dataSource.size() > 0) {
                        kPage--;
                        setListData(new ArrayList<>());
                    } else {
                        setListData(null);
                    }
                }
            }
        });
        // Takes no arguments, so every call fetches the same category list whatever kPage holds.
        userModel.indexCategory();
    }

    /**
     * Combined with a span count of 2, the grid scrolls vertically in two columns.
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
        // Each cell is inflated from activity_theatre_classify, the same layout for every
        // viewType.
        return new RecycleviewViewHolder(inflateContentView(R.layout.activity_theatre_classify));
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder holder, int viewType, int positioin, Object data) {
        RecycleviewViewHolder viewHolder = (RecycleviewViewHolder) holder;
        TheatreClassifyBean.DataBean dataBean = (TheatreClassifyBean.DataBean) data;
        // Looks up the image and title views by id on each bind and sets the category's cover and
        // title on them.
        ImageView imageView = (ImageView) viewHolder.findViewById(R.id.image);
        TextView textView = (TextView) viewHolder.findViewById(R.id.title);
        GlideImageLoader.create(imageView).loadImage(dataBean.getCover(), R.drawable.bg_release_video);
        textView.setText(dataBean.getTitle());

    }
}
