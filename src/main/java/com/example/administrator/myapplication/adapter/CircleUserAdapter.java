/*
 * Binds each active-member bean to an avatar item, loading the member's avatar as a circle and
 * opening OtherHomePageActivity for that member on tap. The base adapter owns the data list and
 * calls setUpData for each row with that row's object. This class casts that object to an active
 * member, so only ActiveMemberBean entries may be supplied.
 */
package com.example.administrator.myapplication.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.bean.MineClassBean;
import com.example.administrator.myapplication.ui.OtherHomePageActivity;

import foundation.imageloder.GlideImageLoader;
import foundation.widget.recyclerView.adapter.BaseRecyclerViewAdapter;
import foundation.widget.recyclerView.viewholder.RecycleviewViewHolder;

import java.util.ArrayList;

public class CircleUserAdapter extends BaseRecyclerViewAdapter {
    public CircleUserAdapter(Context mContext) {
        super(mContext);
    }

    public CircleUserAdapter(Context mContext, ArrayList<MineClassBean.ActiveMemberBean> mDatas) {
        super(mContext, mDatas);
    }

    @Override
    public void setUpData(RecyclerView.ViewHolder holder, int position, int type, Object data) {
        RecycleviewViewHolder viewHolder = (RecycleviewViewHolder) holder;
        final MineClassBean.ActiveMemberBean dataBean = (MineClassBean.ActiveMemberBean) data;
        // Views are looked up through the shared holder on each bind rather than cached in fields
        // here.
        ImageView imageView = (ImageView) viewHolder.findViewById(R.id.image);
        GlideImageLoader.create(imageView).loadCircleImage(dataBean.getMember_avatar());
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The member's id travels in the extras bundle under the key "id"; mContext is the
                // context held by the base adapter.
                Intent intent = new Intent(mContext, OtherHomePageActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id",dataBean.getId());
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Every row uses the circle_user_adapter layout, wrapped in the shared holder that
        // setUpData reads its image view from.
        return new RecycleviewViewHolder(inflateItemView(R.layout.circle_user_adapter, viewGroup));
    }
}
