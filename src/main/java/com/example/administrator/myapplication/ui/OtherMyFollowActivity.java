/*
 * Lists the users that another user follows, in a single-column refreshable list. loadListData and
 * the search button both call search(), which requests the follow list for the user id from the
 * extras and hands the parsed data to setListData. A page size of 1000 and disabled load-more mean
 * a single request fills the list. Tapping a row opens the followed user's homepage unless that
 * row's follow id is "0".
 */
package com.example.administrator.myapplication.ui;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.bean.FindAndFindBean;
import com.example.administrator.myapplication.model.UserModel;

import foundation.base.activity.refresh.RefreshRecyclerViewActivity;
import foundation.callback.ICallback1;
import foundation.imageloder.GlideImageLoader;
import foundation.util.JSONUtils;
import foundation.widget.editext.ClearableEditText;
import foundation.widget.recyclerView.viewholder.RecycleviewViewHolder;

import org.droidparts.annotation.inject.InjectBundleExtra;
import org.droidparts.annotation.inject.InjectView;

/**
 * 他人的关注列表
 */

public class OtherMyFollowActivity extends RefreshRecyclerViewActivity<FindAndFindBean.DataBean> {

    /**
     * Id of the user whose follow list is shown. It is passed straight to userFollowGetFollow.
     */
    @InjectBundleExtra(key = "id")
    private String id;
    @InjectView(click = true, id = R.id.title_status)
    private View title_status;
    private View view;
    @InjectView(click = true, id = R.id.img_back)
    private ImageView img_back;
    @InjectView(id = R.id.et_content)
    private ClearableEditText et_content;
    @InjectView(click = true, id = R.id.search)
    private ImageView search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("关注");
        showBack();

        mRecyclerView.setBackgroundColor(0xffffffff);
        _adapter.setOnItemClickListener((covertView, position, data) -> {
            FindAndFindBean.DataBean dataBean=(FindAndFindBean.DataBean)data;
            // A follow id of "0" blocks navigation. Any other value becomes the id extra for the
            // homepage screen.
            if (!dataBean.getFollow_id().equals("0")){
                Bundle bundle=new Bundle();
                bundle.putString("id",dataBean.getFollow_id());
                readyGo(OtherHomePageActivity.class,bundle);
            }
        });
        // Load-more is off, so this page size is the only request size the list uses.
        kPageSize = 1000;
        refreshLayout.setEnableLoadMore(false);
    }

    private void search() {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi result) {
                // Stops once the activity is destroyed, so no views are updated afterwards.
                if (isDestroy) return;
                if (ApiHelper.filterError(result)) {
                    // The keyboard is hidden only after a successful response.
                    hideSoftInputView();
                    FindAndFindBean findAndFindBean = JSONUtils.getObject(result.responseData, FindAndFindBean.class);
                    // A null parse result leaves the existing rows as they were.
                    if (findAndFindBean != null) {
                        setListData(findAndFindBean.getData());
                    }
                }
            }
        });
        userModel.userFollowGetFollow(id);
    }

    @Override
    public void onClick(View view) {
        // The local id hides the field, but search still reads the field.
        int id = view.getId();
        switch (id) {
            case R.id.img_back:
                finish();
                break;
            case R.id.search:
                search();
                break;
        }
    }

    @Override
    public void loadListData() {
        search();
    }

    @Override
    protected int getOrientation() {
        return RecyclerView.VERTICAL;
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
        // Rows share the item layout of the fans list, showing a nickname and an avatar.
        RecycleviewViewHolder viewHolder = new RecycleviewViewHolder(inflateContentView(R.layout.activity_find_and_find_item));
        return viewHolder;
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder holder1, int type, int position, Object object) {
        RecycleviewViewHolder holder = (RecycleviewViewHolder) holder1;
        // The cast relies on the adapter holding only the DataBean items given to setListData.
        FindAndFindBean.DataBean dataBean = (FindAndFindBean.DataBean) object;
        holder.setText(R.id.tv_name, dataBean.getNickname());
        ImageView viewById = holder.findViewById(R.id.avatar);
        // Glide loads the avatar clipped to a circle.
        GlideImageLoader.create(viewById).loadCircleImage(dataBean.getAvatar());
    }
}
