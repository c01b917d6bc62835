/*
 * Searches the seats of one topic and lists the matches in a pull-to-refresh, paged list on top of
 * RefreshRecyclerViewActivity. loadListData asks UserModel for page kPage using topic_id and the
 * search text. Its callback either hands the seat list to setListData or rolls back the page on
 * failure. Each row shows the seat owner's avatar, name, participant count and open or closed
 * status. A tap opens SeatsDetailsActivity, flagged when the seat belongs to the signed-in user.
 */
package com.example.administrator.myapplication.ui;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.AppContext;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.bean.TopicDetailsBean;
import com.example.administrator.myapplication.bean.UserInfo;
import com.example.administrator.myapplication.model.UserModel;

import foundation.base.activity.refresh.RefreshRecyclerViewActivity;
import foundation.callback.ICallback1;
import foundation.enums.RefreshState;
import foundation.imageloder.GlideImageLoader;
import foundation.util.JSONUtils;
import foundation.widget.recyclerView.adapter.BaseRecyclerViewAdapter;
import foundation.widget.recyclerView.decoration.GridDecoration;
import foundation.widget.recyclerView.viewholder.RecycleviewViewHolder;

import java.util.ArrayList;

import org.droidparts.annotation.inject.InjectBundleExtra;

/**
 * 话题席位搜索
 */
public class MySearchTopicDetailsListActivity extends RefreshRecyclerViewActivity<TopicDetailsBean.TopicSeatBean> {
    /**
     * Filled from the launching Intent's extras under these keys.
     */
    @InjectBundleExtra(key = "topic_id")
    private String topic_id;
    @InjectBundleExtra(key = "search")
    private String search;
    /**
     * Picks the type argument of the query: true sends "0", false sends "1".
     */
    @InjectBundleExtra(key = "flagDetails")
    private boolean flagDetails;
    private TopicDetailsBean topicDetailsBean;
    private View view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("席位搜索");
        showBack();
        // The list is a single vertical column with this decoration between items.
        mRecyclerView.addItemDecoration(new GridDecoration(30, 1));
        _adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View covertView, int position, Object data) {
                TopicDetailsBean.TopicSeatBean dataBean = (TopicDetailsBean.TopicSeatBean) data;
                Bundle bundle = new Bundle();
                bundle.putString("id", dataBean.getId());
                bundle.putString("topic_id", topic_id);
                UserInfo userInfo = AppContext.getInstance().getAppPref().getUserInfo();
                // "flag" is set only when a user is signed in and their id equals the seat's
                // member id; otherwise the key is left out.
                if (userInfo != null && userInfo.getId().equals(dataBean.getMember_id())) {
                    bundle.putBoolean("flag", true);
                }
                MySearchTopicDetailsListActivity.this.readyGo(SeatsDetailsActivity.class, bundle);
            }
        });
    }

    @Override
    protected View getEmptyView() {
        // Shown by the base class when the list has no rows, using the search-specific empty
        // layout.
        View view = inflateContentView(R.layout.empty_view_search);
        return view;
    }

    @Override
    protected boolean showDivider() {
        return true;
    }

    @Override
    protected int getSpanCount() {
        return 1;
    }

    /**
     * 横竖分割线
     */
    @Override
    protected int getOrientation() {
        return RecyclerView.VERTICAL;
    }

    @Override
    protected boolean getSortType() {
        return false;
    }

    @Override
    public void loadListData() {
        ICallback1<BaseRestApi> callback1 = new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if (isDestroy) { // 判断页面是否销毁
                    return;
                }
                // Both spinners are stopped before the result is checked, so they stop on failure
                // as well as on success.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (ApiHelper.filterError(baseRestApi)) {
                    topicDetailsBean = JSONUtils.getObject(baseRestApi.responseData, TopicDetailsBean.class);
                    // A response that does not parse leaves the list and kPage as they were.
                    if (topicDetailsBean == null)
                        return;
                    // setListData treats a missing seat list as an empty one.
                    setListData(topicDetailsBean.getTopic_seat());
                } else {
                    // On failure while rows are shown, a load-more request rolls kPage back so the
                    // next pull asks for the same page. The empty list is passed so existing rows
                    // are not replaced by the empty view.
                    if (_dataSource.size() > 0) {
                        if (_RefreshState == RefreshState.LS_LoadMore) {
                            kPage--;
                        }
                        setListData(new ArrayList<TopicDetailsBean.TopicSeatBean>());
                    } else {
                        // On failure with no rows yet, null is passed so the base class can show
                        // its empty state.
                        setListData(null);
                    }
                }
            }
        };
        UserModel userModel = new UserModel(callback1);
        if (flagDetails) {
            userModel.indexTopicInfo(topic_id, kPage + "", search, "0", null);
        } else {
            userModel.indexTopicInfo(topic_id, kPage + "", search, "1", null);
        }
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(int viewType) {
        // Each row is inflated from the item layout and wrapped in the shared view holder, which
        // finds child views by id.
        RecyclerView.ViewHolder viewHolder = new RecycleviewViewHolder(inflateContentView(R.layout.activity_topic_details_item));
        return viewHolder;
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder holder, int viewType, int position, Object data) {
        RecycleviewViewHolder viewHolder = (RecycleviewViewHolder) holder;
        TopicDetailsBean.TopicSeatBean dataBean = (TopicDetailsBean.TopicSeatBean) data;
        ImageView image = (ImageView) viewHolder.findViewById(R.id.image);
        // The avatar loads as a circle, with the release-video drawable as placeholder.
        GlideImageLoader.create(image)
                .loadCircleImage(dataBean.getMember_avatar(), R.drawable.bg_release_video);
        // Appending "" turns a null nickname into the text "null" instead of passing null to
        // setText.
        viewHolder.setText(R.id.tv_name, dataBean.getMember_nickname() + "");
        viewHolder.setText(R.id.tv_count, "参与人数:" + dataBean.getFollows());
        if ("0".equals(dataBean.getStatus())) { // 0表示进行中，1表示关闭
            viewHolder.setText(R.id.tv_status, "讨论中");
            viewHolder.setText(R.id.tv_title, dataBean.getTitle());
        } else if ("1".equals(dataBean.getStatus())) {
            viewHolder.setText(R.id.tv_status, "已关闭");
            viewHolder.setText(R.id.tv_title, dataBean.getTitle());
        }
    }
}
