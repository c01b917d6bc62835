/*
 * Shows the list of private-message conversations in one unpaged fetch. Each row shows the
 * member's nickname, latest message, time and avatar. Tapping a row opens
 * DirectMessageListActivity, passing the member id as "id" and a shortened nickname as "name".
 * Tapping the avatar opens that member's home page.
 */
package com.example.administrator.myapplication.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.bean.DirectMsgListBean;
import com.example.administrator.myapplication.model.UserModel;

import foundation.base.activity.refresh.RefreshRecyclerViewActivity;
import foundation.callback.ICallback1;
import foundation.imageloder.GlideImageLoader;
import foundation.util.JSONUtils;
import foundation.widget.recyclerView.adapter.BaseRecyclerViewAdapter;
import foundation.widget.recyclerView.viewholder.RecycleviewViewHolder;

/**
 * 私信列表
 */
public class DirectMsgListActivity extends RefreshRecyclerViewActivity<DirectMsgListBean.DataBean>{

    private View view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("私信列表");
        showBack();
        mRecyclerView.setBackgroundColor(Color.WHITE);
        // The "id" and "name" keys match the extras DirectMessageListActivity injects; the name is
        // cut to five code points first.
        _adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View covertView, int position, Object data) {
                DirectMsgListBean.DataBean dataBean= (DirectMsgListBean.DataBean) data;
                Bundle bundle=new Bundle();
                bundle.putString("id",dataBean.getMember_id());
                bundle.putString("name",substring(dataBean.getNickname(),0,5));
                readyGo(DirectMessageListActivity.class,bundle);
            }
        });
    }

    @Override
    public void loadListData() {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi data) {
                if (isDestroy) {
                    return;
                }
                //禁止加载更多
                refreshLayout.setEnableLoadMore(false);
                refreshLayout.finishLoadMore();
                // Both spinners are stopped before the error check so a failed request does not
                // leave them running.
                refreshLayout.finishRefresh();
                if (ApiHelper.filterError(data)) {
                    DirectMsgListBean directMsgListBean = JSONUtils.getObject(data.responseData, DirectMsgListBean.class);
                    // Only a parsed response with a non-null list replaces the data; a null body
                    // leaves the current rows as they are.
                    if (directMsgListBean != null && directMsgListBean.getData() != null) {
                        setListData(directMsgListBean.getData());
                    }
                }
            }
        });
        userModel.getLetterList();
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
        return new RecycleviewViewHolder(inflateContentView(R.layout.activity_direct_msg_item));
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder viewHolder, int viewType, int position, Object data) {
        RecycleviewViewHolder holder= (RecycleviewViewHolder) viewHolder;
        final DirectMsgListBean.DataBean dataBean= (DirectMsgListBean.DataBean) data;
        holder.setText(R.id.tv_name,dataBean.getNickname());
        holder.setText(R.id.add_time,dataBean.getAdd_time());
        holder.setText(R.id.tv_content,dataBean.getMessage());
        ImageView avatar=(ImageView) holder.findViewById(R.id.avatar);
        GlideImageLoader.create(avatar).loadCircleImage(dataBean.getAvatar());
        // The avatar has its own click handler; when the member id is the string "0" the tap does
        // nothing.
        holder.setOnClickListener(R.id.avatar, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!dataBean.getMember_id().equals("0")){
                    Bundle bundle=new Bundle();
                    bundle.putString("id",dataBean.getMember_id());
                    readyGo(OtherHomePageActivity.class,bundle);
                }
            }
        });
    }
    /**
     * Takes code points f through t-1 and appends "..."; code-point offsets keep surrogate pairs
     * whole, so "abcdefg" with 0 and 5 gives "abcde...".
     */
    public static String substring(String str, int f, int t) {

        try {
            String substring = str.substring(
                    str.offsetByCodePoints(0, f),
                    str.offsetByCodePoints(0, t));
            return substring+"...";
        } catch (Exception e) {
            return str;
        }
    }

}
