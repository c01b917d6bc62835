/*
 * A home-page feed fragment that shows posts as a grid in one of three modes set by its "type"
 * argument: 0 followed, 1 recommended, 2 nearby. getCourseDetail packs the type and id into the
 * arguments, onCreate reads them back and subscribes to two notifications, and loadListData sends
 * the UserModel request for that mode and hands the parsed dynamic list to setListData. The
 * notifications change the search keywords or the content-type filter, reset kPage to 1 and
 * reload. setLayoutManager picks one or two grid columns on the first page depending on whether
 * there is data. Tapping a post's image checks login and then opens the detail screen for its
 * type.
 */
package com.example.administrator.myapplication.ui.homeFragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.AppContext;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.bean.NeighborBean;
import com.example.administrator.myapplication.model.UserModel;
import com.example.administrator.myapplication.ui.OtherHomePageActivity;
import com.example.administrator.myapplication.ui.VideoPlayViewPagerActvity;
import com.example.administrator.myapplication.ui.myrelease.ArticleDetailsActivity;
import com.example.administrator.myapplication.ui.myrelease.DynamicDetailsActivity;
import com.example.administrator.myapplication.ui.myrelease.PersonalAudioDetailsActivity;

import foundation.base.fragment.BaseRefreshFragment;
import foundation.callback.ICallback1;
import foundation.imageloder.GlideImageLoader;
import foundation.notification.NotificationCenter;
import foundation.notification.NotificationListener;
import foundation.util.JSONUtils;
import foundation.widget.recyclerView.decoration.GridDecoration;
import foundation.widget.recyclerView.viewholder.RecycleviewViewHolder;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

/**
 * 首页-附近fragment
 */

public class HomeNeighborFragment extends BaseRefreshFragment<NeighborBean.DynamicListBean>
        implements NotificationListener {

    /**
     * Tab strip set up by initMagicIndicator1 from the follow groups of neighborBean, so that
     * method needs a parsed response first.
     */
    private MagicIndicator magicIndicator;
    /**
     * The most recent parsed response. It is replaced on each successful load and can be null when
     * parsing fails.
     */
    private NeighborBean neighborBean;
    private String id;
    /**
     * Set from the Home_Neighbor_fragment notification. It stays null until the first one arrives
     * and is passed on to every mode's request.
     */
    private String keywords; //关键字
    private int type;//0 关注 1推荐 2附近
    private ArrayList<NeighborBean> orderList = new ArrayList<NeighborBean>();
    /**
     * Content types sent with the recommended request. It starts with all four types and is
     * replaced by the select_count_table_type notification.
     */
    private ArrayList<String> list = new ArrayList<>();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Grid spacing added once the base class has created mRecyclerView.
        mRecyclerView.addItemDecoration(new GridDecoration(20, 1));
    }

    private void initMagicIndicator1() {
        magicIndicator.setBackgroundColor(Color.parseColor("#ffffff"));

        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setSkimOver(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // Zero tabs are built when the response has no follow groups.
                return neighborBean.getFollow_group() == null ? 0 : neighborBean.getFollow_group().size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ClipPagerTitleView clipPagerTitleView = new ClipPagerTitleView(context);
                clipPagerTitleView.setText(neighborBean.getFollow_group().get(index).getTitle());
                // getDimension returns pixels as a float, and the cast drops any fraction.
                clipPagerTitleView.setTextSize((int) getResources().getDimension(R.dimen.font_size_14));
                clipPagerTitleView.setTextColor(Color.parseColor("#999999"));
                clipPagerTitleView.setClipColor(Color.parseColor("#333333"));
                clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                return clipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator is drawn; the clip colour on the titles is the only visual
                // difference between them.
                return null;
            }
        });

        magicIndicator.setNavigator(commonNavigator);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, id stays null and type stays 0, so the fragment behaves as the
        // followed feed.
        if (getArguments() != null) {
            id = getArguments().getString("id");
            type = getArguments().getInt("type");
        }
        // Both listeners are removed in onDestroy.
        NotificationCenter.defaultCenter.addListener("Home_Neighbor_fragment", this);
        NotificationCenter.defaultCenter.addListener("select_count_table_type", this);
        list.add("image");
        list.add("video");
        list.add("audio");
        list.add("special");
    }

    /**
     * The factory that callers use, so the type and id survive fragment recreation through
     * setArguments.
     */
    public static HomeNeighborFragment getCourseDetail(int type, String id) {
        HomeNeighborFragment teacherCourseOrderDetailFragment = new HomeNeighborFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putInt("type", type);
        teacherCourseOrderDetailFragment.setArguments(bundle);
        return teacherCourseOrderDetailFragment;
    }

    @Override
    public void loadListData() {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi param) {
                if (isDestroy) return;
                hideLoading();
                if (ApiHelper.filterError(param)) {
                    neighborBean = JSONUtils.getObject(param.responseData, NeighborBean.class);
                    // When nothing usable was parsed, a later page that already has rows gets an
                    // empty list, so the rows already loaded stay. Page 1, or an empty list, gets
                    // null instead.
                    if (neighborBean == null || neighborBean.getDynamic_list() == null) {
                        if (_dataSource.size() > 0 && kPage != 1) {
                            setListData(new ArrayList());
                        } else {
                            setListData(null);
                        }
                        setLayoutManager();
                        return;
                    }
                    setListData(neighborBean.getDynamic_list());

                } else {
                    // On an error after rows exist, kPage is stepped back by one to undo the page
                    // that failed, and an empty list keeps the current rows.
                    if (_dataSource.size() > 0) {
                        kPage--;
                        setListData(new ArrayList());
                        setLayoutManager();
                    } else {
                        setListData(null);
                        setLayoutManager();
                    }
                }
                // Runs after a successful load. setLayoutManager only acts on page 1.
                setLayoutManager();
            }
        });
        // Followed mode fetches up to 100 items without paging and needs a login. When logged out
        // no request is sent and no callback will run, so the refresh and load-more spinners are
        // finished here.
        if (type == 0) {
            kPageSize = 100;
            if (AppContext.getInstance().isLogin()) {
                refreshLayout.setEnableLoadMore(false);
                userModel.indexFollow(keywords, id);
            } else {
                setListData(null);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        } else if (type == 1) {
            // Only recommended mode is paged by kPage, and only it sends the type filter list.
            userModel.indexRecommend(id, kPage, keywords, list);

        } else if (type == 2) {
            // Nearby mode sends only the keywords, so paging is turned off and the page size is
            // set to 100.
            kPageSize = 100;
            refreshLayout.setEnableLoadMore(false);
            userModel.indexNearby(keywords);
        }
    }

    private void setLayoutManager() {
        // Later pages return at once, so appending rows never resets the layout manager. For
        // example, kPage 2 leaves the grid as it is.
        if (kPage > 1) {
            return;
        }
        if (_dataSource.size() == 0) {
            // With no data a single column is used, and with data two columns, the same as
            // getSpanCount.
            mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 1, orientation, false));
        } else {
            mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2, orientation, false));
        }
    }


    @Override
    protected int getOrientation() {
        return LinearLayoutManager.VERTICAL;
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
        return new RecycleviewViewHolder(inflateContentView(R.layout.item_home_neighbor));
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder holder, int viewType, int position, Object item) {
        RecycleviewViewHolder recycleviewViewHolder = (RecycleviewViewHolder) holder;
        NeighborBean.DynamicListBean dynamicListBean = (NeighborBean.DynamicListBean) item;
        ImageView imageView = (ImageView) recycleviewViewHolder.findViewById(R.id.image);
        ImageView member_avatar = (ImageView) recycleviewViewHolder.findViewById(R.id.member_avatar);
        ImageView image_type = (ImageView) recycleviewViewHolder.findViewById(R.id.image_type);
        GlideImageLoader.create(imageView).loadImage(dynamicListBean.getDynamic_cover(), R.drawable.bg_release_video);
        GlideImageLoader.create(member_avatar).loadCircleImage(dynamicListBean.getMember_avatar());
        recycleviewViewHolder.setText(R.id.member_nickname, dynamicListBean.getMember_nickname());
        recycleviewViewHolder.setText(R.id.praises, dynamicListBean.getPraises());

        recycleviewViewHolder.setText(R.id.tv_title, dynamicListBean.getIntro());
//        type（image 图片，video 视频，audio 音频，
//        special 专题）

        if (dynamicListBean.getType().equals("image")) { //图片
            image_type.setImageResource(R.mipmap.ic_local_img);
        } else if (dynamicListBean.getType().equals("video")) { //视频
            image_type.setImageResource(R.mipmap.ic_local_movies);
        } else if (dynamicListBean.getType().equals("audio")) { //音频
            image_type.setImageResource(R.mipmap.ic_local_audio);
        } else if (dynamicListBean.getType().equals("special")) { //专题
            image_type.setImageResource(R.mipmap.ic_local_special);
        }


        //点击头像
        recycleviewViewHolder.setOnClickListener(R.id.member_avatar, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A member id of "0" does nothing when tapped. Any other id opens that member's
                // home page.
                if (!dynamicListBean.getMember_id().equals("0")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", dynamicListBean.getMember_id());
                    readyGo(OtherHomePageActivity.class, bundle);
                }
            }
        });

        //点击昵称
        recycleviewViewHolder.setOnClickListener(R.id.member_nickname, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!dynamicListBean.getMember_id().equals("0")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", dynamicListBean.getMember_id());
                    readyGo(OtherHomePageActivity.class, bundle);
                }
            }
        });

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", dynamicListBean.getId());
                // Every detail screen receives the post id with type "0".
                bundle.putString("type", "0");
                // Logged-out users are sent to login before any detail screen can open.
                if (!AppContext.getInstance().isLogin()) {
                    AppContext.getInstance().toLogin();
                    return;
                }
                if (dynamicListBean.getType().equals("image")) { //图片
                    readyGo(DynamicDetailsActivity.class, bundle);
                } else if (dynamicListBean.getType().equals("video")) { //视频
                    readyGo(VideoPlayViewPagerActvity.class, bundle);
                } else if (dynamicListBean.getType().equals("audio")) { //音频
                    readyGo(PersonalAudioDetailsActivity.class, bundle);
                } else if (dynamicListBean.getType().equals("special")) { //专题
                    readyGo(ArticleDetailsActivity.class, bundle);
                }
            }
        });

        // In nearby mode the praises text set earlier is replaced with the distance. The icon is
        // set in both branches because holders are recycled across bindings.
        if (type == 2) { //附近
            recycleviewViewHolder.setImageResource(R.id.img_address, R.mipmap.location);
            recycleviewViewHolder.setText(R.id.praises, "" + dynamicListBean.getDistance());
        } else {
            recycleviewViewHolder.setImageResource(R.id.img_address, R.mipmap.icon_home_heart_on);
            recycleviewViewHolder.setText(R.id.praises, dynamicListBean.getPraises());
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the listeners added in onCreate, so the notification center does not keep
        // notifying a destroyed fragment.
        NotificationCenter.defaultCenter.removeListener(this);
    }

    @Override
    public boolean onNotification(NotificationListener.Notification notification) {
        // A keyword change reloads from page 1 in every mode. The notification object is cast to
        // String.
        if (notification.key.equals("Home_Neighbor_fragment")) {
            kPage = 1;
            keywords = (String) notification.object;
            loadListData();
        } else if (notification.key.equals("select_count_table_type")) {
            // The type filter only matters in recommended mode. Other modes ignore this
            // notification and keep their list.
            if (type == 1) {
                kPage = 1;
                list = (ArrayList<String>) notification.object;
                loadListData();
            }
        }
        // Returns false for every notification.
        return false;
    }
}
