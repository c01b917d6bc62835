/*
 * Binds the album cards of one theatre category: a cover image, title, intro and count. When the
 * adapter is built with data, tapping a card sends logged-out users to login. Logged-in users go
 * to TheatreDetailsActivity with the album id.
 */
package com.example.administrator.myapplication.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.myapplication.AppContext;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.bean.ThreatreListBean;
import com.example.administrator.myapplication.ui.theatre.TheatreDetailsActivity;

import foundation.imageloder.GlideImageLoader;
import foundation.widget.recyclerView.adapter.BaseRecyclerViewAdapter;
import foundation.widget.recyclerView.viewholder.RecycleviewViewHolder;

import java.util.ArrayList;

/**
 * 文件描述：二级列表
 */
public class ThreatreTwoListAdapter extends BaseRecyclerViewAdapter {
    /**
     * This constructor installs no item click listener, so cards built through it do nothing on
     * tap.
     */
    public ThreatreTwoListAdapter(Context context) {
        super(context);
    }

    public ThreatreTwoListAdapter(Context context, ArrayList<ThreatreListBean.DataBean.MultimediaAlbumBean> datas) {
        super(context, datas);
        // The click listener is set here, once, in the constructor that takes data.
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View covertView, int position, Object data) {
                // The login check runs before any data is read, so a logged-out tap only calls
                // toLogin and returns.
                if(!AppContext.getInstance().isLogin()){
                    AppContext.getInstance().toLogin();
                    return;
                }
                ThreatreListBean.DataBean.MultimediaAlbumBean dataBean = (ThreatreListBean.DataBean.MultimediaAlbumBean) data;
                Bundle bundle = new Bundle();
                // The details screen receives the album id as a string extra under the key "id".
                bundle.putString("id",dataBean.getId());
                Intent intent = new Intent(mContext,TheatreDetailsActivity.class);
                intent.putExtras(bundle);
                mContext.startActivity(intent);

            }
        });
    }

    @Override
    public void setUpData(RecyclerView.ViewHolder holder, int position, int viewType, Object data) {
        RecycleviewViewHolder viewHolder = (RecycleviewViewHolder) holder;
        ThreatreListBean.DataBean.MultimediaAlbumBean dataBean = (ThreatreListBean.DataBean.MultimediaAlbumBean) data;
        ImageView imageView = (ImageView) viewHolder.findViewById(R.id.image);
        TextView tv_title = (TextView) viewHolder.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) viewHolder.findViewById(R.id.tv_content);
        TextView tv_num = (TextView) viewHolder.findViewById(R.id.tv_num);
        // Loads the cover with bg_release_video as the placeholder image.
        GlideImageLoader.create(imageView).loadImage(dataBean.getCover(),R.drawable.bg_release_video);
        tv_title.setText(dataBean.getTitle());
        tv_content.setText(dataBean.getIntro());
        tv_num.setText(dataBean.getNum());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every item uses the item_home_theatre_two_list layout.
        return new RecycleviewViewHolder(inflateItemView(R.layout.item_home_theatre_two_list, parent));
    }
}
