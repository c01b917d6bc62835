/*
 * Binds theatre category tiles, each showing its title and a circular cover. A tile titled "更多"
 * instead shows a fixed icon and opens TheatreClassifyActivity when its image is tapped. Every
 * data item must be a TheatreClasslyBean.DataBean, because setUpData casts to it.
 */
package com.example.administrator.myapplication.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.bean.TheatreClasslyBean;
import com.example.administrator.myapplication.ui.theatre.TheatreClassifyActivity;

import foundation.imageloder.GlideImageLoader;
import foundation.widget.recyclerView.adapter.BaseRecyclerViewAdapter;
import foundation.widget.recyclerView.viewholder.RecycleviewViewHolder;

import java.util.ArrayList;

public class ThreatreClasslyAdapter extends BaseRecyclerViewAdapter {

    public ThreatreClasslyAdapter(Context context) {
        super(context);
    }

    public ThreatreClasslyAdapter(Context context, ArrayList<TheatreClasslyBean.DataBean> datas) {
        super(context, datas);
    }

    @Override
    public void setUpData(RecyclerView.ViewHolder holder, int position, int viewType, final Object data) {
        RecycleviewViewHolder viewHolder = (RecycleviewViewHolder) holder;
        final TheatreClasslyBean.DataBean dataBean = (TheatreClasslyBean.DataBean) data;
        // Views are looked up through the base holder on every bind rather than cached in fields.
        ImageView imageView = (ImageView) viewHolder.findViewById(R.id.img_classly);
        TextView textView = (TextView) viewHolder.findViewById(R.id.tv_classly);
        textView.setText(dataBean.getTitle());
        // The title text decides the kind of tile. A null title would throw here, so every bean
        // needs a title.
        if (dataBean.getTitle().equals("更多")){
            imageView.setImageResource(R.mipmap.icon_home_more);
            textView.setText("更多");
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext,TheatreClassifyActivity.class);
                    mContext.startActivity(intent);
                }
            });
        }else {
            GlideImageLoader.create(imageView).loadCircleImage(dataBean.getCover());
            // Clearing the listener matters because holders are recycled: an image that last
            // showed the 更多 tile would otherwise still open the classify screen.
            imageView.setOnClickListener(null);
            imageView.setClickable(false);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates fragment_threatre_classly for every view type, since this adapter has a single
        // row layout.
        return new RecycleviewViewHolder(inflateItemView(R.layout.fragment_threatre_classly, parent));
    }
}
