/*
 * Shows a two-column grid of posts in one of three modes chosen by the "type" extra: 0 for
 * followed users, 1 for search details and 2 for nearby posts. loadListData builds a UserModel and
 * asks it for the list that matches the mode. Its callback parses a NeighborBean, passes the post
 * list to setListData, and then calls setLayoutManager, which picks one or two columns by whether
 * the data source is empty. Tapping a post opens a detail activity chosen by the post's type
 * string, passing its id.
 */
package com.example.administrator.myapplication.ui.homeFragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.AppContext;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.bean.NeighborBean;
import com.example.administrator.myapplication.model.UserModel;
import com.example.administrator.myapplication.ui.VideoPlayViewPagerActvity;
import com.example.administrator.myapplication.ui.myrelease.ArticleDetailsActivity;
import com.example.administrator.myapplication.ui.myrelease.DynamicDetailsActivity;
import com.example.administrator.myapplication.ui.myrelease.PersonalAudioDetailsActivity;

import foundation.base.activity.refresh.RefreshRecyclerViewActivity;
import foundation.callback.ICallback1;
import foundation.imageloder.GlideImageLoader;
import foundation.notification.NotificationCenter;
import foundation.notification.NotificationListener;
import foundation.util.JSONUtils;
import foundation.widget.recyclerView.adapter.BaseRecyclerViewAdapter;
import foundation.widget.recyclerView.decoration.GridDecoration;
import foundation.widget.recyclerView.viewholder.RecycleviewViewHolder;

import java.util.ArrayList;

import org.droidparts.annotation.inject.InjectBundleExtra;

/**
 * 附近 关注 搜索进入详情
 */
public class HomeSearchNeighborActivity extends RefreshRecyclerViewActivity<NeighborBean.DynamicListBean> implements NotificationListener {

    /**
     * Optional id, used only by indexRecommend in search mode (type 1).
     */
    @InjectBundleExtra(key="id", optional = true)
    private String  id;
    /**
     * Search keywords, passed to each of the three model queries.
     */
    @InjectBundleExtra(key="keywords")
    private String  keywords;
    /**
     * Mode selector: 0 is followed, 1 is search details, 2 is nearby. Any other value leaves the
     * title unset, and loadListData then sends no request.
     */
    @InjectBundleExtra(key="type")
    private int  type;
    private ArrayList<NeighborBean> orderList =new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The spacing decoration is added once here, so it is kept when setLayoutManager later
        // swaps the layout manager.
        mRecyclerView.addItemDecoration(new GridDecoration(20, 1));
        _adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View covertView, int position, Object data) {
                // The cast holds because the adapter's items are of the activity's generic type,
                // DynamicListBean.
                NeighborBean.DynamicListBean dynamicListBean= (NeighborBean.DynamicListBean) data;
                Bundle bundle = new Bundle();
                bundle.putString("id", dynamicListBean.getId());
                // The detail screens always get type "0", whichever mode this screen is in.
                bundle.putString("type", "0");
                // Item types other than image, video, audio and special open nothing.
                if (dynamicListBean.getType().equals("image")){
                    readyGo(DynamicDetailsActivity.class,bundle);
                }else if (dynamicListBean.getType().equals("video")){
                    readyGo(VideoPlayViewPagerActvity.class,bundle);
                }else if (dynamicListBean.getType().equals("audio")){
                    readyGo(PersonalAudioDetailsActivity.class,bundle);
                }else if (dynamicListBean.getType().equals("special")){
                    readyGo(ArticleDetailsActivity.class,bundle);
                }
            }
        });
        showBack();
        if (type==0){
            setTitle("关注");
        }else if (type==1){
            setTitle("搜索详情");
        }else if (type==2){
            setTitle("附近");
        }

    }

    @Override
    protected View getEmptyView() {
        View view = inflateContentView(R.layout.empty_view_search);
        return view;
    }

    @Override
    public void loadListData() {
        // The callback runs when the request finishes and turns the response, or its failure, into
        // list data plus a layout update.
        UserModel model =new UserModel(new ICallback1<BaseRestApi>() {

            @Override
            public void callback(BaseRestApi result) {
                // The response can arrive after the activity is destroyed; returning here keeps it
                // from touching views that are gone.
                if (isDestroy) {
                    return;
                }
                hideLoading();
                if (ApiHelper.filterError(result)) {
                    NeighborBean data = JSONUtils.getObject(result.responseData, NeighborBean.class);
                    // When the body or its list is missing, an empty list is passed if rows are
                    // already shown and kPage is past 1, otherwise null. This lets setListData
                    // tell a first-page miss from a later-page miss.
                    if (data == null || data.getDynamic_list()==null) {
                        if (_dataSource.size() > 0 && kPage != 1) {
                            setListData(new ArrayList<NeighborBean.DynamicListBean>());
                        } else {
                            setListData(null);
                        }
                        // Needed here because the return skips the setLayoutManager call at the
                        // end of the callback.
                        setLayoutManager();
                        return;
                    } else {
                        setListData(data.getDynamic_list());
                    }

                } else {
                    // On failure with rows already shown, kPage is stepped back by one and an
                    // empty list is passed. With no rows, null is passed instead.
                    if (_dataSource.size() > 0) {
                        kPage--;
                        setListData(new ArrayList<NeighborBean.DynamicListBean>());
                        setLayoutManager();
                    } else {
                        setListData(null);
                        setLayoutManager();
                    }

                }
                // Reached only when posts loaded; the branches above have already updated the
                // layout themselves.
                setLayoutManager();
            }
        });
        // Followed mode uses a page size of 100 with load-more turned off, and sends a request
        // only when the user is logged in. Otherwise it just ends the refresh and load-more
        // indicators, so the list keeps what it had.
        if (type==0){
            kPageSize = 100;
            if(AppContext.getInstance().isLogin()){
                refreshLayout.setEnableLoadMore(false);
                model.indexFollow(keywords, null);
            }else {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        }
        else if (type==1){
            // Search mode is the only one that passes kPage, so it is the only one that pages.
            model.indexRecommend(id, kPage,keywords, new ArrayList<String>());
        }else if (type==2){
            // Nearby mode, like followed mode, uses a page size of 100 and turns off load-more; no
            // page number is sent.
            kPageSize = 100;
            refreshLayout.setEnableLoadMore(false);
            model.indexNearby( keywords);
        }



    }

    //布局管理器
    private void setLayoutManager() {
        // Runs only for the first page, because later pages add to a grid that already exists. An
        // empty source gets one column so the empty view spans the full width. For example, a
        // first page of six posts gets two columns.
        if (kPage > 1) return;
        if (_dataSource.size()==0){
            mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 1, orientation, false));
        }else {
            mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2, orientation, false));
        }
    }

    @Override
    protected int getOrientation() {
        return GridLayoutManager.VERTICAL;
    }


    @Override
    protected int getSpanCount() {
        // Two columns, the same as setLayoutManager uses when there is data.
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
        return new RecycleviewViewHolder(inflateContentView(R.layout.item_home_neighbor));
    }

    /**
     * Binds the cover with a fallback drawable, the circular avatar, nickname, praise count and
     * intro. The type icon uses the same four type strings as the click handler. Any other type
     * leaves image_type untouched, so a recycled holder keeps its earlier icon.
     */
    @Override
    public void BindViewHolder(RecyclerView.ViewHolder holder, int viewType, int position, Object data) {
        final RecycleviewViewHolder viewHolder = (RecycleviewViewHolder) holder;
        NeighborBean.DynamicListBean dynamicListBean = (NeighborBean.DynamicListBean) data;
        ImageView imageView = (ImageView) viewHolder.findViewById(R.id.image);
        ImageView member_avatar = (ImageView) viewHolder.findViewById(R.id.member_avatar);
        ImageView image_type = (ImageView) viewHolder.findViewById(R.id.image_type);

        GlideImageLoader.create(imageView).loadImage(dynamicListBean.getDynamic_cover(), R.drawable.bg_release_video);
        GlideImageLoader.create(member_avatar).loadCircleImage(dynamicListBean.getMember_avatar());
        viewHolder.setText(R.id.member_nickname, dynamicListBean.getMember_nickname());
        viewHolder.setText(R.id.praises, dynamicListBean.getPraises());

        if (dynamicListBean.getType().equals("image")){
            image_type.setImageResource(R.mipmap.ic_local_img);
        }else if (dynamicListBean.getType().equals("video")){
            image_type.setImageResource(R.mipmap.ic_local_movies);
        }else if (dynamicListBean.getType().equals("audio")){
            image_type.setImageResource(R.mipmap.ic_local_audio);
        }else if (dynamicListBean.getType().equals("special")){
            image_type.setImageResource(R.mipmap.ic_local_special);
        }


        viewHolder.setText(R.id.tv_title, dynamicListBean.getIntro());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes this activity from NotificationCenter's listeners so it gets no notifications
        // once destroyed.
        NotificationCenter.defaultCenter.removeListener(this);
    }


    @Override
    public boolean onNotification(Notification notification) {
        // Every notification is answered with false.
        return false;
    }
}
