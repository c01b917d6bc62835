/*
 * Shows the signed-in user's own home page: a header with avatar, name, signature, medal and
 * counts from the user-info request, above a paged list of the user's dynamics, where forwarded
 * ones draw their content from a nested forward record. Loading runs loadListData →
 * getSearchResult, which first refreshes the header through setUserData and then requests page
 * kPage with getUserIndex. The reply is passed to setListData, or switches the screen to its empty
 * look. Rows open a detail screen chosen by type, and a per-row menu deletes a dynamic and reloads
 * from page 1. The header and list are also refreshed from onResume, the "exit" notification and a
 * "refresh_homepage" RxBus event, and each network callback returns early once isDestroy is set.
 */
package com.example.administrator.myapplication.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.AppContext;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.SeverUrl;
import com.example.administrator.myapplication.bean.HomePageUserBean;
import com.example.administrator.myapplication.bean.OtherHomePageDynamicBean;
import com.example.administrator.myapplication.bean.UserInfo;
import com.example.administrator.myapplication.model.UserModel;
import com.example.administrator.myapplication.ui.circle.CircleDynamicDetailsReplyActivity;
import com.example.administrator.myapplication.ui.circle.MineCircleActivity;
import com.example.administrator.myapplication.ui.family.AssociatedWithFamilyActivity;
import com.example.administrator.myapplication.ui.family.MyFamilyActivity;
import com.example.administrator.myapplication.ui.family.NewAssociatedWithFamilyActivity;
import com.example.administrator.myapplication.ui.myrelease.ArticleDetailsActivity;
import com.example.administrator.myapplication.ui.myrelease.DynamicDetailsActivity;
import com.example.administrator.myapplication.ui.myrelease.PersonalAudioDetailsActivity;
import com.example.administrator.myapplication.ui.theatre.TheatreDetailsActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import foundation.ToastManager;
import foundation.base.fragment.BaseRefreshFragment;
import foundation.callback.ICallback1;
import foundation.enums.RefreshState;
import foundation.helper.ImagePickerHelper;
import foundation.imageloder.GlideImageLoader;
import foundation.notification.NotificationCenter;
import foundation.notification.NotificationListener;
import foundation.refreshlayout.RefreshRecyclerView;
import foundation.util.JSONUtils;
import foundation.util.PopupWindowUtil;
import foundation.widget.layout.NavigationBar;
import foundation.widget.recyclerView.adapter.BaseRecyclerViewAdapter;
import foundation.widget.recyclerView.viewholder.RecycleviewViewHolder;
import foundation.widget.staus.StatusView;

import java.util.ArrayList;

import org.droidparts.annotation.inject.InjectView;

/**
 * 个人中心主页
 */
public class ChildrenPersonalHomeFragment extends BaseRefreshFragment<OtherHomePageDynamicBean.DynamicListBean> implements NotificationListener {
    /**
     * click = true sends taps on this view to onClick, where settings and toolbar taps are handled
     * before the login check.
     */
    @InjectView(id = R.id.img_setting, click = true)
    private ImageView img_setting;
    /**
     * Spacer that onActivityCreated sizes to the status bar height, so the page content starts
     * below the status bar.
     */
    @InjectView(id = R.id.title_status, click = true)
    private View title_status;
    @InjectView(id = R.id.img_toolbar, click = true)
    private ImageView img_toolbar;
    /**
     * Root content view, inflated once in onCreateContentView and returned to the base class.
     */
    private View view;
    /**
     * The header views from here to follows_num are looked up in the head layout in
     * onActivityCreated and stay null until then, so the callbacks that write to them rely on that
     * step having run.
     */
    private ImageView image;
    private TextView tv_name;
    private TextView tv_content;
    private ImageView img_hua;
    private TextView dynamic_num;
    private TextView fans_num;
    private TextView follows_num;
    /**
     * Holds the most recently opened row menu, so the delete handler inside it can dismiss it.
     */
    private PopupWindow popupWindowTime;
    /**
     * URL of the avatar last loaded into image. Each refresh compares it with the new URL so an
     * unchanged avatar is not reloaded. It starts empty, so the first differing URL triggers a
     * load.
     */
    private String urlAvatar = "";
    /**
     * Latest parsed user-info reply. It is null until the first successful request, which is why
     * the avatar preview in onClick checks it.
     */
    private HomePageUserBean userBean;//个人中心顶部接口的Bean
    /**
     * Header view that is shown only when a reply has no dynamic list and nothing is loaded yet.
     */
    private View ll_line;

    /**
     * Besides inflating the layout, this assigns the base class's refreshLayout, mRecyclerView and
     * statusView fields, which every later callback uses.
     */
    @Override
    protected View onCreateContentView() {
        view = inflateContentView(R.layout.fragment_my);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refresh_layout);
        mRecyclerView = (RefreshRecyclerView) view.findViewById(R.id.recyclerview);
        statusView = (StatusView) view.findViewById(R.id.multiplestatusview);
        return view;
    }

    /**
     * Also called after a delete, with kPage reset to 1, to reload the list from the first page.
     */
    @Override
    public void loadListData() {
        getSearchResult();
    }

    /**
     * Both values from ItemViewType inflate the same row layout. BindViewHolder sets the look from
     * the data, not from viewType.
     */
    @Override
    public RecyclerView.ViewHolder getViewHolder(int viewType) {
        return new RecycleviewViewHolder(inflateContentView(R.layout.activity_my_item_one));
    }

    /**
     * Returns 0 when the item's own cover is empty and 1 otherwise. For example, cover "" gives 0
     * and any non-empty URL gives 1. For forwarded rows it checks the item's own cover, not the
     * forward's.
     */
    @Override
    public int ItemViewType(int position) {
        if (TextUtils.isEmpty(_dataSource.get(position).getCover())) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Works in two passes. The first switch handles settings and toolbar taps without a login.
     * Every other id reaches the login check, which shows a toast and opens the login screen for a
     * logged-out user. Only after that does the second switch route the header entries.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_setting:
                readyGo(SettingActivity.class);
                return;
            case R.id.img_toolbar:
                // Posts the key "select_count_table" on the default NotificationCenter; this
                // fragment does nothing else for the tap.
                NotificationCenter.defaultCenter.postNotification("select_count_table");
                return;
            default:
                break;
        }
        if (!AppContext.getInstance().isLogin()) {
            ToastManager.manager.show("该操作需要登录才能操作");
            readyGo(PassWordLoginActivity.class);
            return;
        }
        switch (view.getId()) {
            case R.id.ll_my_family:
                readyGo(MyFamilyActivity.class);
                break;
            case R.id.ll_my_fans:
                readyGo(MyFansActivity.class);
                break;
            case R.id.ll_my_focus_on:
                // The focus-on entry opens the association screen with "key" set to 0 in its
                // bundle.
                Bundle bundle = new Bundle();
                bundle.putInt("key", 0);
                readyGo(AssociatedWithFamilyActivity.class,bundle);
                break;
            case R.id.ll_my_release:
                readyGo(MyReleaseActivity.class);
                break;
            case R.id.ll_my_circle:
                readyGo(MineCircleActivity.class);
                break;
            case R.id.ll_relation_family:
                readyGo(NewAssociatedWithFamilyActivity.class);
                break;
            case R.id.image:
                // 个人信息尚未加载时没有头像可预览
                if (userBean == null) {
                    break;
                }
                // Wraps the avatar URL as one LocalMedia with its path, compress path and cut path
                // all set to that URL, then previews it at index 0.
                ArrayList<LocalMedia> localMedia = new ArrayList<>();
                LocalMedia info = new LocalMedia();
                info.setPath(userBean.getAvatar());
                info.setCompressPath(userBean.getAvatar());
                info.setCutPath(userBean.getAvatar());
                localMedia.add(info);
                ImagePickerHelper.externalPicturePreview(mContext, 0, localMedia);
                break;
        }
    }

    /**
     * Has two branches, chosen by is_forward. A forwarded item gets a grey background, tv_title
     * shows the forwarder's own text, and the content, counts and cover come from getForward().
     * Any other item gets a white background, a hidden title and its own fields. Both branches
     * then set the ll_show row by type.
     */
    @Override
    public void BindViewHolder(RecyclerView.ViewHolder holder, int position, int viewType, final Object data) {
        RecycleviewViewHolder viewHolder = (RecycleviewViewHolder) holder;
        final OtherHomePageDynamicBean.DynamicListBean dataBean = (OtherHomePageDynamicBean.DynamicListBean) data;
        LinearLayout ll_content = viewHolder.findViewById(R.id.ll_content);
        // Comparing with "1".equals never throws on a null flag. Any value other than "1",
        // including null, takes the own-post branch.
        if ("1".equals(dataBean.getIs_forward())) {
            ll_content.setBackgroundColor(getResources().getColor(R.color.color_D7D7D7));
            viewHolder.setVisible(R.id.tv_title, true);
            viewHolder.setText(R.id.add_time, dataBean.getAdd_time());
            if (!TextUtils.isEmpty(dataBean.getContent())) {
                // Html.fromHtml renders markup in the text. Empty content sets null, so a recycled
                // row does not keep the previous item's text.
                viewHolder.setText(R.id.tv_title, Html.fromHtml(dataBean.getContent()));
            } else {
                viewHolder.setText(R.id.tv_title, null);
            }
            // This branch reads getForward() without a null check, so a forwarded item must carry
            // its forward record.
            if (!TextUtils.isEmpty(dataBean.getForward().getContent())) {
                viewHolder.setText(R.id.tv_content, Html.fromHtml(dataBean.getForward().getContent()));
            } else {
                viewHolder.setText(R.id.tv_content, null);
            }
            viewHolder.setText(R.id.tv_views, dataBean.getForward().getViews() + "次浏览");
            viewHolder.setText(R.id.tv_praises, dataBean.getForward().getPraises());
            viewHolder.setText(R.id.tv_comments, dataBean.getForward().getComments());
            viewHolder.setText(R.id.tv_shares, dataBean.getForward().getShares());
            ImageView image = viewHolder.findViewById(R.id.image);
            // The image loads with a placeholder and is then hidden when the cover is empty.
            // Visibility is set in both cases, so a recycled row is always reset.
            GlideImageLoader.create(image).loadRoundImage(dataBean.getForward().getCover(), R.drawable.bg_release_video);
            if (TextUtils.isEmpty(dataBean.getForward().getCover())) {
                image.setVisibility(View.GONE);
            } else {
                image.setVisibility(View.VISIBLE);
            }
            // The final local lets the listener anchor the popup to this row's menu icon. The
            // listener is replaced on each bind, so it always refers to the current dataBean.
            final ImageView imageView = viewHolder.findViewById(R.id.img_select);
            viewHolder.setOnClickListener(R.id.img_select, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setPopupWindow(imageView, dataBean);
                }
            });
        } else {
            ll_content.setBackgroundColor(getResources().getColor(R.color.white));
            viewHolder.setVisible(R.id.tv_title, false);
            viewHolder.setText(R.id.add_time, dataBean.getAdd_time());
            if (!TextUtils.isEmpty(dataBean.getContent())) {
                viewHolder.setText(R.id.tv_content, Html.fromHtml(dataBean.getContent()));
            } else {
                viewHolder.setText(R.id.tv_content, null);
            }
            TextView textView = viewHolder.findViewById(R.id.tv_content);
            // getType() must be non-null here. The paint belongs to a reused TextView, so bold is
            // set for "special" and cleared for every other type.
            if (dataBean.getType().equals("special")) {
                textView.getPaint().setFakeBoldText(true);//加粗
            } else {
                textView.getPaint().setFakeBoldText(false);//取消加粗
            }
            viewHolder.setText(R.id.tv_views, dataBean.getViews() + "次浏览");
            viewHolder.setText(R.id.tv_praises, dataBean.getPraises());
            viewHolder.setText(R.id.tv_comments, dataBean.getComments());
            viewHolder.setText(R.id.tv_shares, dataBean.getShares());
            ImageView image = viewHolder.findViewById(R.id.image);
            GlideImageLoader.create(image).loadRoundImage(dataBean.getCover(), R.drawable.bg_release_video);
            if (TextUtils.isEmpty(dataBean.getCover())) {
                image.setVisibility(View.GONE);
            } else {
                image.setVisibility(View.VISIBLE);
            }
            final ImageView imageView = viewHolder.findViewById(R.id.img_select);
            viewHolder.setOnClickListener(R.id.img_select, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setPopupWindow(imageView, dataBean);
                }
            });
        }
        // ll_show sends its clicks to onClick. It is hidden for "multimedia" items and shown for
        // every other type.
        LinearLayout layout = viewHolder.findViewById(R.id.ll_show);
        layout.setOnClickListener(this);
        if (dataBean.getType().equals("multimedia")) {
            layout.setVisibility(View.GONE);
        } else {
            layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Registers with RxBus before super.onCreate. The isRegistered guard avoids a second
     * registration, and onDestroy undoes it.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (!RxBus.getDefault().isRegistered(this)) {
            RxBus.getDefault().register(this);
        }
        super.onCreate(savedInstanceState);
        spanCount = 1;
    }

    /**
     * Order matters here. The "exit" listener and the item-click routing are set first, then the
     * status spacer is sized, then the header is built and its views stored in fields. setUserData
     * runs last, because its callbacks write into those header views.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        NotificationCenter.defaultCenter.addListener("exit", this);
        // Routes by type to a detail screen, with "type" always "0" in the bundle. A forwarded
        // item passes forward_id and an own post passes id. Only forwarded items have a "circle"
        // case, so an own "circle" item, or any unlisted type, opens nothing.
        _adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View covertView, int position, final Object data) {
                OtherHomePageDynamicBean.DynamicListBean dataBean = (OtherHomePageDynamicBean.DynamicListBean) data;
                if ("1".equals(dataBean.getIs_forward())) {//判断为转发动态，跳转转发的动态详情
                    Bundle bundle = new Bundle();
                    bundle.putString("id", dataBean.getForward_id());
                    bundle.putString("type", "0");
                    if (dataBean.getType().equals("image")) {
                        readyGo(DynamicDetailsActivity.class, bundle);
                    } else if (dataBean.getType().equals("video")) {
                        readyGo(VideoPlayViewPagerActvity.class, bundle);
                    } else if (dataBean.getType().equals("audio")) {
                        readyGo(PersonalAudioDetailsActivity.class, bundle);
                    } else if (dataBean.getType().equals("special")) {
                        readyGo(ArticleDetailsActivity.class, bundle);
                    } else if (dataBean.getType().equals("circle")) {
                        readyGo(CircleDynamicDetailsReplyActivity.class, bundle);
                    } else if (dataBean.getType().equals("multimedia")) {
                        readyGo(TheatreDetailsActivity.class, bundle);//视频剧场
                    }
                } else {//跳转发布动态的详情
                    Bundle bundle = new Bundle();
                    bundle.putString("id", dataBean.getId());
                    bundle.putString("type", "0");
                    if (dataBean.getType().equals("image")) {
                        readyGo(DynamicDetailsActivity.class, bundle);
                    } else if (dataBean.getType().equals("video")) {
                        readyGo(VideoPlayViewPagerActvity.class, bundle);
                    } else if (dataBean.getType().equals("audio")) {
                        readyGo(PersonalAudioDetailsActivity.class, bundle);
                    } else if (dataBean.getType().equals("special")) {
                        readyGo(ArticleDetailsActivity.class, bundle);
                    } else if (dataBean.getType().equals("multimedia")) {
                        readyGo(TheatreDetailsActivity.class, bundle);//视频剧场
                    }
                }

            }
        });
        // The cast requires title_status to sit in a LinearLayout. The height set here is the
        // status bar height reported by NavigationBar.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) title_status.getLayoutParams(); //取控件title_status当前的布局参数
        linearParams.height = NavigationBar.getStatusBarHeight(getContext());// 控件的高设为状态栏高度
        title_status.setLayoutParams(linearParams); //使设置好的布局参数应用到控件title_status上
        title_status.setVisibility(View.VISIBLE);
        // Each header entry sends its clicks to onClick, so all of them pass the login check
        // before navigating.
        View headView = inflateContentView(R.layout.fragment_children_home_head);
        headView.findViewById(R.id.ll_my_family).setOnClickListener(this);
        headView.findViewById(R.id.ll_my_fans).setOnClickListener(this);
        headView.findViewById(R.id.ll_my_focus_on).setOnClickListener(this);
        headView.findViewById(R.id.ll_my_release).setOnClickListener(this);
        headView.findViewById(R.id.ll_relation_family).setOnClickListener(this);
        headView.findViewById(R.id.ll_my_circle).setOnClickListener(this);
        ll_line = headView.findViewById(R.id.ll_line);
        dynamic_num = headView.findViewById(R.id.dynamic_num);
        image = headView.findViewById(R.id.image);
        tv_name = headView.findViewById(R.id.tv_name);
        tv_content = headView.findViewById(R.id.tv_content);
        fans_num = headView.findViewById(R.id.fans_num);
        follows_num = headView.findViewById(R.id.follows_num);
        img_hua = headView.findViewById(R.id.img_hua);
        image.setOnClickListener(this);
        // The header is added above the list rows, so it scrolls with the list.
        mRecyclerView.addHeaderView(headView);
        setUserData();//获取个人信息页面数据
    }

    /**
     * Requests user info on every resume, so the header counts and avatar are fresh when the user
     * returns from another screen. The callback does the same work as the one in setUserData.
     */
    @Override
    public void onResume() {
        super.onResume();
        // 获取个人中心页面数据
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi vo) {
                if (isDestroy)
                    return;
                refreshLayout.finishRefresh();
                if (ApiHelper.filterError(vo)) {
                    // 获取个人中心用户信息
                    if (vo._url.contains(SeverUrl.USER_HOMEPAGE_USERINFO)) {
                        userBean = JSONUtils.getObject(vo.responseData, HomePageUserBean.class);
                        if (userBean != null) {
                            // The signature is written only when it is non-empty, so an empty
                            // signature leaves tv_content unchanged.
                            if (!TextUtils.isEmpty(userBean.getSignature())) {
                                tv_content.setText(userBean.getSignature());
                            }
                            fans_num.setText(userBean.getFans_num());
                            follows_num.setText(userBean.getFollows_num());
                            dynamic_num.setText(userBean.getDynamic_num());
                            // The avatar reloads only when its URL changes. If urlAvatar is
                            // "a.jpg" and the reply says "a.jpg", nothing loads; if the reply says
                            // "b.jpg", it loads and urlAvatar becomes "b.jpg".
                            if (!TextUtils.equals(urlAvatar, userBean.getAvatar())) {
                                GlideImageLoader.create(image).loadCircleImage(userBean.getAvatar());
                            }
                            urlAvatar = userBean.getAvatar();
                            tv_name.setText(userBean.getNickname());
                            // A medal URL shows img_hua, with R.mipmap.hua as the placeholder. No
                            // medal hides it.
                            if (!TextUtils.isEmpty(userBean.getMedal())) {
                                GlideImageLoader.create(img_hua).loadImage(userBean.getMedal(), R.mipmap.hua);
                                img_hua.setVisibility(View.VISIBLE);
                            } else {
                                img_hua.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        });
        userModel.getUserInfo(null);
    }

    /**
     * 获取个人信息页面数据
     */
    private void setUserData() {
        if (_RefreshState == RefreshState.LS_INIT || _RefreshState == RefreshState.LS_LoadMore) {
            return;
        }
        UserInfo userInfo = AppContext.getInstance().getAppPref().getUserInfo();
        if (userInfo != null) {
            if (userBean != null) {
                if (!TextUtils.equals(urlAvatar, userBean.getAvatar())) {
                    GlideImageLoader.create(image).loadCircleImage(userBean.getAvatar());
                }
                urlAvatar = userBean.getAvatar();
                tv_name.setText(userInfo.getNickname());
            }
        }
        // 获取个人中心页面数据
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi vo) {
                if (isDestroy)
                    return;
                refreshLayout.finishRefresh();
                if (ApiHelper.filterError(vo)) {
                    // 获取个人中心用户信息
                    if (vo._url.contains(SeverUrl.USER_HOMEPAGE_USERINFO)) {
                        userBean = JSONUtils.getObject(vo.responseData, HomePageUserBean.class);
                        if (userBean != null) {
                            if (!TextUtils.isEmpty(userBean.getSignature())) {
                                tv_content.setText(userBean.getSignature());
                            }
                            fans_num.setText(userBean.getFans_num());
                            follows_num.setText(userBean.getFollows_num());
                            dynamic_num.setText(userBean.getDynamic_num());
                            if (!TextUtils.equals(urlAvatar, userBean.getAvatar())) {
                                GlideImageLoader.create(image).loadCircleImage(userBean.getAvatar());
                            }
                            urlAvatar = userBean.getAvatar();
                            tv_name.setText(userBean.getNickname());
                            if (!TextUtils.isEmpty(userBean.getMedal())) {
                                GlideImageLoader.create(img_hua).loadImage(userBean.getMedal(), R.mipmap.hua);
                                img_hua.setVisibility(View.VISIBLE);
                            } else {
                                img_hua.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        });
        userModel.getUserInfo(null);
    }

    /**
     * Lays the list out vertically.
     */
    @Override
    protected int getOrientation() {
        return LinearLayout.VERTICAL;
    }

    @Override
    protected boolean getSortType() {
        // 是否需要准备排序比较
        return false;
    }

    @Override
    protected boolean showDivider() {
        // 是否显示分割线
        return true;
    }

    //请求数据
    public void getSearchResult() {
        setUserData();//获取个人信息页面数据
        //请求个人中心的数据
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            public void callback(BaseRestApi vo) {
                if (isDestroy)
                    return;
                refreshLayout.finishRefresh();//下拉刷新
                refreshLayout.finishLoadMore();//加载更多
                if (ApiHelper.filterError(vo)) {
                    OtherHomePageDynamicBean dynamicBean = JSONUtils.getObject(vo.responseData, OtherHomePageDynamicBean.class);
                    if (dynamicBean != null) {
                        // A null dynamic list disables load-more. The empty line and a white
                        // background are shown only when no rows are loaded yet; otherwise the
                        // normal window background is kept.
                        if (dynamicBean.getDynamic_list() == null) {
                            refreshLayout.setEnableLoadMore(false);//关闭加载更多
                            if (_dataSource.size() == 0) {
                                ll_line.setVisibility(View.VISIBLE);
                                mRecyclerView.setBackgroundColor(Color.WHITE);
                            } else {
                                ll_line.setVisibility(View.GONE);
                                mRecyclerView.setBackgroundColor(getResources().getColor(R.color.window_background));
                            }
                            return;
                        }
                        // A non-null list goes to setListData and always hides the empty line.
                        setListData(dynamicBean.getDynamic_list());
                        ll_line.setVisibility(View.GONE);
                        mRecyclerView.setBackgroundColor(getResources().getColor(R.color.window_background));
                    }
                } else {
                    // On a failed request kPage goes back by one, so it again holds the page
                    // number sent before this request.
                    kPage = kPage - 1;
                }
            }
        });
        // The page number is sent as a decimal string, for example kPage 3 sends "3".
        userModel.getUserIndex(kPage + "");
    }

    //删除个人动态的弹窗
    private void setPopupWindow(final View test, final OtherHomePageDynamicBean.DynamicListBean dataBean) {
        View view = inflateContentView(R.layout.popup_window_bj);
        view.findViewById(R.id.tv_editor).setVisibility(View.GONE);
        view.findViewById(R.id.iv_line).setVisibility(View.GONE);
        popupWindowTime = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindowTime.setTouchable(true);
        popupWindowTime.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        view.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A delete dismisses the menu, shows loading and deletes by the item's own id,
                // even for forwarded rows. hideLoading runs before the error check, so the spinner
                // closes on failure too. On success the list reloads from page 1.
                popupWindowTime.dismiss();
                showLoading();
                UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                    public void callback(BaseRestApi vo) {
                        if (isDestroy)
                            return;
                        hideLoading();
                        if (ApiHelper.filterError(vo)) {
                            kPage = 1;
                            loadListData();
                        }
                    }
                });
                userModel.delDynamic(dataBean.getId());//删除个人动态
            }
        });
        popupWindowTime.setBackgroundDrawable(getResources().getDrawable(R.color.transparent_00000000));
        // The position is computed from the anchor and the popup content, then moved 40 pixels
        // left and used as start/top offsets.
        int[] windowPos = PopupWindowUtil.calculatePopWindowPos(test, view);
        windowPos[0] -= 40;//边距
        popupWindowTime.showAtLocation(test, Gravity.START | Gravity.TOP, windowPos[0], windowPos[1]);
        // The animation style and clipping are set after the popup is shown, and take effect
        // through the update() call that follows.
        popupWindowTime.setAnimationStyle(R.style.PopupAnimation);
        popupWindowTime.setClippingEnabled(false);
        popupWindowTime.update();
    }

    /**
     * Unregisters from RxBus before super.onDestroy and removes the NotificationCenter listener
     * after it, undoing the registrations from onCreate and onActivityCreated.
     */
    @Override
    public void onDestroy() {
        if (RxBus.getDefault().isRegistered(this)) {
            RxBus.getDefault().unregister(this);
        }
        super.onDestroy();
        NotificationCenter.defaultCenter.removeListener(this);
    }

    /**
     * On "exit", this calls the base class's onRefresh and also issues its own page request. A
     * null list calls setEmptyData and sets white, then switches to the window background when
     * rows remain. A failure steps kPage back by one. It always returns false.
     */
    @Override
    public boolean onNotification(Notification notification) {
        if (notification.key.equals("exit")) {//登录退出后
            onRefresh();//进行刷新数据
            //请求个人中心的数据
            UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                public void callback(BaseRestApi vo) {
                    if (isDestroy)
                        return;
                    refreshLayout.finishRefresh();//下拉刷新
                    refreshLayout.finishLoadMore();//加载更多
                    if (ApiHelper.filterError(vo)) {
                        OtherHomePageDynamicBean dynamicBean = JSONUtils.getObject(vo.responseData, OtherHomePageDynamicBean.class);
                        if (dynamicBean != null) {
                            if (dynamicBean.getDynamic_list() == null) {
                                setEmptyData();
                                mRecyclerView.setBackgroundColor(Color.WHITE);
                                if (_dataSource.size() == 0) {
                                    ll_line.setVisibility(View.VISIBLE);
                                    mRecyclerView.setBackgroundColor(Color.WHITE);
                                } else {
                                    ll_line.setVisibility(View.GONE);
                                    mRecyclerView.setBackgroundColor(getResources().getColor(R.color.window_background));
                                }
                                return;
                            }
                            setListData(dynamicBean.getDynamic_list());
                            mRecyclerView.setBackgroundColor(getResources().getColor(R.color.window_background));
                        }
                    } else {
                        kPage = kPage - 1;
                    }
                }
            });
            userModel.getUserIndex(kPage + "");
        }
        return false;
    }

    /**
     * Runs on the main thread. Only the string "refresh_homepage" triggers a reload of the header
     * and the current page through getSearchResult.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(String obj) {
        if (obj.equals("refresh_homepage")) {
            getSearchResult();
        }
    }
}
