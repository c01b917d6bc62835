/*
 * Shows the signed-in user's home page: a header with avatar, nickname, level, signature, counts
 * and balance sits above a paged list of the user's posts, and forwarded posts are drawn
 * differently from original ones. Paging comes through loadListData, which runs getSearchResult;
 * that calls setUserData to refresh the header, then asks UserModel for the page in kPage and
 * hands the list to setListData. While logged in, the header is also refreshed on every onResume,
 * and setUserInfo copies server profile fields into the locally stored UserInfo. Every network
 * callback checks isDestroy first. Reloads also come from the "exit" notification, the
 * "refresh_homepage" RxBus string and a successful delete from a row's popup menu.
 */
package com.example.administrator.myapplication.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.OrientationHelper;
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
 * Rows are OtherHomePageDynamicBean.DynamicListBean items held in the inherited _dataSource. The
 * class also listens to NotificationCenter for the "exit" key.
 */
public class PersonalHomeFragment extends BaseRefreshFragment<OtherHomePageDynamicBean.DynamicListBean> implements NotificationListener {

    /**
     * The injected views are marked click = true. img_setting and img_toolbar are handled in the
     * first switch of onClick, and title_status is sized to the status-bar height in
     * onActivityCreated.
     */
    @InjectView(id = R.id.img_setting, click = true)
    private ImageView img_setting;
    @InjectView(id = R.id.img_toolbar, click = true)
    private ImageView img_toolbar;
    @InjectView(id = R.id.title_status, click = true)
    private View title_status;
    /**
     * Header text views, filled from the HomePageUserBean response in onResume and setUserData.
     */
    private TextView tv_content, fans_num, follows_num, dynamic_num;
    private View view;
    /**
     * Holds the most recently shown row popup so the delete handler can dismiss it; each tap on a
     * row menu replaces it with a new one.
     */
    private PopupWindow popupWindowTime;
    private TextView tv_name, tv_level, tv_user_money;
    /**
     * Header view shown only when the list comes back with no posts and no rows are loaded.
     */
    private View ll_line;
    private ImageView image;
    /**
     * Last profile fetched from the homepage endpoint. It stays null until the first successful
     * response, which the avatar tap in onClick checks for.
     */
    private HomePageUserBean userBean;
    /**
     * URL of the avatar now in the header image. It starts empty, so the first avatar always
     * loads, and later identical URLs skip the Glide reload.
     */
    private String urlAvatar = "";

    @Override
    protected View onCreateContentView() {

        // The base class gets its refresh layout, recycler and status view from this layout, so
        // these ids must exist in fragment_my.
        view = inflateContentView(R.layout.fragment_my);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refresh_layout);
        mRecyclerView = (RefreshRecyclerView) view.findViewById(R.id.recyclerview);
        statusView = (StatusView) view.findViewById(R.id.multiplestatusview);
        return view;

    }

    /**
     * Entry point for loading the current page; the paging work is done in getSearchResult.
     */
    public void loadListData() {

        getSearchResult();
    }

    @Override
    protected int getOrientation() {
        return OrientationHelper.VERTICAL;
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
        // Every row uses the same layout whatever viewType is; BindViewHolder handles forwarded
        // and original posts inside that one layout.
        return new RecycleviewViewHolder(inflateContentView(R.layout.activity_my_item_one));
    }

    @Override
    public int ItemViewType(int position) {

        // Returns 0 when the post has no cover and 1 otherwise; for example, an empty cover string
        // gives 0. The position indexes _dataSource directly.
        return TextUtils.isEmpty(_dataSource.get(position).getCover()) ? 0 : 1;

    }

    @Override
    public void onClick(View v) {
        // Setting and toolbar taps are handled before the login check, so they work while logged
        // out. The toolbar only posts select_count_table for some other listener to act on.
        switch (v.getId()) {
            case R.id.img_setting:
                readyGo(SettingActivity.class);
                return;
            case R.id.img_toolbar:
                NotificationCenter.defaultCenter.postNotification("select_count_table");
                return;
        }
        // Every other id requires a login; logged-out users get a toast and are sent to
        // PassWordLoginActivity instead.
        if (!AppContext.getInstance().isLogin()) {
            ToastManager.manager.show("该操作需要登录才能操作");
            readyGo(PassWordLoginActivity.class);
            return;
        }
        switch (v.getId()) {

            case R.id.tv_user_jl:
                readyGo(MoneyRecordListActivity.class);
                break;
            case R.id.tv_user_cz:
                readyGo(TopUpListActivity.class);

                break;
            case R.id.ll_my_circle:
                readyGo(MineCircleActivity.class);
                break;
            case R.id.ll_my_family:
                readyGo(MyFamilyActivity.class);
                break;
            case R.id.ll_my_fans:
                readyGo(MyFansActivity.class);
                break;

            case R.id.ll_my_release:
                readyGo(MyReleaseActivity.class);
                break;

            case R.id.ll_my_focus_on://我的关联
                // Sends an int extra named key with value 0 to AssociatedWithFamilyActivity.
                Bundle bundle = new Bundle();
                bundle.putInt("key", 0);
                readyGo(AssociatedWithFamilyActivity.class, bundle);
                break;
            case R.id.ll_relation_family:
                readyGo(NewAssociatedWithFamilyActivity.class);
                break;
            case R.id.image:
                // the user data has not been loaded yet
                if (userBean == null) {
                    break;
                }
                // Wraps the avatar URL as a single LocalMedia whose path, compressed path and cut
                // path are all that URL, then previews it at index 0.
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

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder holder, int position, int viewType, Object data) {
        // A forwarded post (is_forward "1") is drawn on a grey background. It shows its own text
        // in tv_title, with the forwarded post's text, counts and cover below. An original post
        // uses its own fields on white.
        RecycleviewViewHolder viewHolder = (RecycleviewViewHolder) holder;
        OtherHomePageDynamicBean.DynamicListBean dataBean = (OtherHomePageDynamicBean.DynamicListBean) data;
        LinearLayout ll_content = (LinearLayout) viewHolder.findViewById(R.id.ll_content);
        if ("1".equals(dataBean.getIs_forward())) {
            ll_content.setBackgroundColor(getResources().getColor(R.color.color_D7D7D7));

            viewHolder.setVisible(R.id.tv_title, true);

            viewHolder.setText(R.id.add_time, dataBean.getAdd_time());

            if (!TextUtils.isEmpty(dataBean.getContent())) {
                // Content is parsed as HTML. An empty value clears the view so a recycled row does
                // not keep old text.
                viewHolder.setText(R.id.tv_title, Html.fromHtml(dataBean.getContent()));
            } else {
                viewHolder.setText(R.id.tv_title, null);
            }

            if (!TextUtils.isEmpty(dataBean.getForward().getContent())) {
                viewHolder.setText(R.id.tv_content, Html.fromHtml(dataBean.getForward().getContent()));
            } else {
                viewHolder.setText(R.id.tv_content, null);
            }

            // The view count gets a text suffix; the other counters are set as raw strings.
            viewHolder.setText(R.id.tv_views, dataBean.getForward().getViews() + "次浏览");

            viewHolder.setText(R.id.tv_praises, dataBean.getForward().getPraises());

            viewHolder.setText(R.id.tv_comments, dataBean.getForward().getComments());

            viewHolder.setText(R.id.tv_shares, dataBean.getForward().getShares());

            ImageView image = (ImageView) viewHolder.findViewById(R.id.image);

            // The cover loads with a placeholder drawable, and the image is then hidden when the
            // forwarded post has no cover.
            GlideImageLoader.create(image).loadRoundImage(dataBean.getForward().getCover(), R.drawable.bg_release_video);


            if (TextUtils.isEmpty(dataBean.getForward().getCover())) {
                image.setVisibility(View.GONE);
            } else {
                image.setVisibility(View.VISIBLE);
            }
            ImageView imageView = (ImageView) viewHolder.findViewById(R.id.img_select);
            // The menu button opens the delete popup, anchored on itself, for this row's item.
            viewHolder.setOnClickListener(R.id.img_select, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setPopupWindow(imageView, dataBean);
                }
            });

            // Forwarded rows always hide ll_show.
            viewHolder.findViewById(R.id.ll_show).setVisibility(View.GONE);

        } else {
            ll_content.setBackgroundColor(getResources().getColor(R.color.white));
            // Background, tv_title visibility and bold state are set in both branches because
            // views are recycled between forwarded and original rows.
            viewHolder.setVisible(R.id.tv_title, false);
            viewHolder.setText(R.id.add_time, dataBean.getAdd_time());

            if (!TextUtils.isEmpty(dataBean.getContent())) {
                viewHolder.setText(R.id.tv_content, Html.fromHtml(dataBean.getContent()));
            } else {
                viewHolder.setText(R.id.tv_content, null);
            }

            TextView textView = (TextView) viewHolder.findViewById(R.id.tv_content);
            // Posts of type special show their content in fake bold; other types clear it again.
            if (dataBean.getType().equals("special")) {
                textView.getPaint().setFakeBoldText(true);
            }else {
                textView.getPaint().setFakeBoldText(false);
            }
            viewHolder.setText(R.id.tv_views, dataBean.getViews() + "次浏览");

            viewHolder.setText(R.id.tv_praises, dataBean.getPraises());

            viewHolder.setText(R.id.tv_comments, dataBean.getComments());

            viewHolder.setText(R.id.tv_shares, dataBean.getShares());

            ImageView image = (ImageView) viewHolder.findViewById(R.id.image);

            GlideImageLoader.create(image).loadRoundImage(dataBean.getCover(), R.drawable.bg_release_video);


            if (TextUtils.isEmpty(dataBean.getCover())) {
                image.setVisibility(View.GONE);
            } else {
                image.setVisibility(View.VISIBLE);
            }
            ImageView imageView = (ImageView) viewHolder.findViewById(R.id.img_select);
            viewHolder.setOnClickListener(R.id.img_select, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setPopupWindow(imageView, dataBean);
                }
            });
            LinearLayout imageView1 = (LinearLayout) viewHolder.findViewById(R.id.ll_show);
            // ll_show taps go to this fragment's onClick, where they must pass the login check.
            imageView1.setOnClickListener(this);

            // ll_show is hidden for multimedia posts and shown for every other type.
            if (dataBean.getType().equals("multimedia")) {
                imageView1.setVisibility(View.GONE);
            } else {
                imageView1.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        //EventBus
        if (!RxBus.getDefault().isRegistered(this)) {
            // Registers on RxBus before super.onCreate, guarded by isRegistered so a repeated
            // onCreate does not register twice. eventBus below receives the posted strings.
            RxBus.getDefault().register(this);
        }
        super.onCreate(savedInstanceState);
        // One column for the list layout, set after the base onCreate has run.
        spanCount = 1;

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Subscribes to the exit key; the listener is removed again in onDestroy.
        NotificationCenter.defaultCenter.addListener("exit", this);
        // A row tap opens a detail screen chosen by type, passing the id in an id extra and type
        // "0". Posts with an empty type are ignored.
        _adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View covertView, int position, Object data) {
                OtherHomePageDynamicBean.DynamicListBean dataBean = (OtherHomePageDynamicBean.DynamicListBean) data;
                if (TextUtils.isEmpty(dataBean.getType())) {
                    return;
                }
                if ("1".equals(dataBean.getIs_forward())) {
                    // Forwarded posts open the forwarded item by forward_id, and a forward_id of
                    // "0" opens nothing. Only this branch routes the circle type; for an original
                    // post, a circle item or any unlisted type opens nothing.
                    if (dataBean.getForward_id().equals("0")) {
                        return;
                    }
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
                    } else if (dataBean.getType().equals("multimedia")) {
                        readyGo(TheatreDetailsActivity.class, bundle);
                    }else if (dataBean.getType().equals("circle")) {
                        readyGo(CircleDynamicDetailsReplyActivity.class,bundle);
                    }
                } else {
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
                        readyGo(TheatreDetailsActivity.class, bundle);
                    }
                }
            }
        });
        // Makes the title_status spacer as tall as the status bar and shows it. The cast requires
        // its parent to be a LinearLayout.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) title_status.getLayoutParams();
        linearParams.height = NavigationBar.getStatusBarHeight(getContext());
        title_status.setLayoutParams(linearParams);
        title_status.setVisibility(View.VISIBLE);

        // The header is inflated once and added to the recycler. Its clickable items route to
        // onClick, and its views are kept in fields for the profile callbacks.
        View headView = inflateContentView(R.layout.fragment_my_head);

        headView.findViewById(R.id.ll_my_family).setOnClickListener(this);
        headView.findViewById(R.id.ll_my_fans).setOnClickListener(this);
        headView.findViewById(R.id.ll_my_focus_on).setOnClickListener(this);
        headView.findViewById(R.id.ll_my_release).setOnClickListener(this);
        headView.findViewById(R.id.ll_relation_family).setOnClickListener(this);
        headView.findViewById(R.id.ll_my_circle).setOnClickListener(this);
        headView.findViewById(R.id.tv_user_cz).setOnClickListener(this);
        headView.findViewById(R.id.tv_user_jl).setOnClickListener(this);

        tv_user_money = (TextView) headView.findViewById(R.id.tv_user_money);
        ll_line = headView.findViewById(R.id.ll_line);

        image = (ImageView) headView.findViewById(R.id.image);
        tv_name = (TextView) headView.findViewById(R.id.tv_name);
        tv_level = (TextView) headView.findViewById(R.id.tv_level);
        tv_content = (TextView) headView.findViewById(R.id.tv_content);
        fans_num = (TextView) headView.findViewById(R.id.fans_num);
        follows_num = (TextView) headView.findViewById(R.id.follows_num);
        dynamic_num = (TextView) headView.findViewById(R.id.dynamic_num);
        image.setOnClickListener(this);
        mRecyclerView.addHeaderView(headView);
        // Fills the header from whatever profile is already known and starts a fetch, subject to
        // the refresh-state check in setUserData.
        setUserData();
    }

    /**
     * Fetches the full profile, copies the editable fields into the stored UserInfo and saves it,
     * so anything reading getAppPref sees the server values; headimg is set from the avatar too.
     * The balance label is filled only here.
     */
    private void setUserInfo() {

        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi obj) {

                if (isDestroy) {
                    return;
                }

                // hideLoading runs before the error filter, so the loading state also clears on
                // failure.
                hideLoading();

                if (ApiHelper.filterError(obj)) {

                    // A response that does not parse gives null and leaves the stored profile
                    // untouched.
                    UserInfo userInfo = JSONUtils.getObject(obj.responseData, UserInfo.class);
                    if (userInfo == null) {
                        return;
                    }
                    UserInfo localUserInfo = AppContext.getInstance().getAppPref().getUserInfo();
                    localUserInfo.setGender(userInfo.getGender());
                    localUserInfo.setNickname(userInfo.getNickname());
                    localUserInfo.setAvatar(userInfo.getAvatar());
                    localUserInfo.setHeadimg(userInfo.getAvatar());
                    localUserInfo.setBirthday(userInfo.getBirthday());
                    localUserInfo.setProvince_id(userInfo.getProvince_id());
                    localUserInfo.setCity_id(userInfo.getCity_id());
                    localUserInfo.setArea_id(userInfo.getArea_id());
                    localUserInfo.setSignature(userInfo.getSignature());
                    localUserInfo.setOccupation(userInfo.getOccupation());
                    localUserInfo.setGraduate_school(userInfo.getGraduate_school());
                    localUserInfo.setCreate_relationship(userInfo.getCreate_relationship());
                    localUserInfo.setWork_unit(userInfo.getWork_unit());
                    localUserInfo.setMobile(userInfo.getMobile());
                    localUserInfo.setAudio_time(userInfo.getAudio_time());
                    localUserInfo.setVideo_time(userInfo.getVideo_time());
                    localUserInfo.setVideo_bit_rate(userInfo.getVideo_bit_rate());
                    localUserInfo.setAudio_bit_rate(userInfo.getAudio_bit_rate());
                    AppContext.getInstance().savaInfo(localUserInfo);
                    if (tv_user_money != null && userInfo != null) {
                        tv_user_money.setText("账户余额：" + userInfo.getBalance());
                    }
                }

            }
        });
        userModel.getUserInfo();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Nothing is fetched while logged out, so the header keeps its last values.
        if (!AppContext.getInstance().isLogin()) {
            return;
        }

        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi obj) {

                if (isDestroy) {
                    return;
                }
                // Ends a pending pull-to-refresh whether or not the request succeeded.
                refreshLayout.finishRefresh();
                if (ApiHelper.filterError(obj)) {
                    // The url check keeps only the homepage user-info response; any other response
                    // is ignored.
                    if (obj._url.contains(SeverUrl.USER_HOMEPAGE_USERINFO)) {
                        userBean = JSONUtils.getObject(obj.responseData, HomePageUserBean.class);
                        if (userBean != null) {
                            // Children accounts hide the level badge; others show the level text.
                            if (userBean.getUser_identity().equals("children")) {
                                tv_level.setVisibility(View.GONE);
                            } else {
                                tv_level.setText(userBean.getLevel());
                                tv_level.setVisibility(View.VISIBLE);
                            }
                            // An empty signature leaves the previous text in place.
                            if (!TextUtils.isEmpty(userBean.getSignature())) {
                                tv_content.setText(userBean.getSignature());
                            }
                            fans_num.setText(userBean.getFans_num());
                            follows_num.setText(userBean.getFollows_num());
                            dynamic_num.setText(userBean.getDynamic_num());
                            //加载头像
                            if (!TextUtils.equals(urlAvatar, userBean.getAvatar())) {
                                GlideImageLoader.create(image).loadCircleImage(userBean.getAvatar());
                            }
                            urlAvatar = userBean.getAvatar();
                            //设置昵称
                            tv_name.setText(userBean.getNickname());
                        }

                    }
                }

            }
        });
        // Requests the homepage profile and then the full profile; the two callbacks finish
        // independently of each other.
        userModel.getUserInfo(null);
        setUserInfo();
    }

    private void setUserData() {

        // Skips the header refresh during the initial load and while loading more, so only other
        // refresh states refetch the profile.
        if (_RefreshState == RefreshState.LS_INIT || _RefreshState == RefreshState.LS_LoadMore) {
            return;
        }

        UserInfo userInfo = AppContext.getInstance().getAppPref().getUserInfo();

        // When both the stored UserInfo and an earlier userBean exist, cached values are shown at
        // once. Here the nickname comes from the stored profile; in the callback below it comes
        // from the response.
        if (userInfo != null && userBean != null) {
            //加载头像
            if (!TextUtils.equals(urlAvatar, userBean.getAvatar())) {
                GlideImageLoader.create(image).loadCircleImage(userBean.getAvatar());
            }
            urlAvatar = userBean.getAvatar();
            //设置昵称
            tv_name.setText(userInfo.getNickname());
        }

        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi obj) {

                if (isDestroy) {
                    return;
                }
                refreshLayout.finishRefresh();
                if (ApiHelper.filterError(obj)) {
                    if (obj._url.contains(SeverUrl.USER_HOMEPAGE_USERINFO)) {
                        userBean = JSONUtils.getObject(obj.responseData, HomePageUserBean.class);
                        if (userBean != null) {
                            if (!TextUtils.isEmpty(userBean.getSignature())) {
                                tv_content.setText(userBean.getSignature());
                            }
                            fans_num.setText(userBean.getFans_num());
                            follows_num.setText(userBean.getFollows_num());
                            dynamic_num.setText(userBean.getDynamic_num());
                            //加载头像
                            if (!TextUtils.equals(urlAvatar, userBean.getAvatar())) {
                                GlideImageLoader.create(image).loadCircleImage(userBean.getAvatar());
                            }
                            urlAvatar = userBean.getAvatar();
                            //设置昵称
                            tv_name.setText(userBean.getNickname());
                            if (userBean.getUser_identity().equals("children")) {
                                tv_level.setVisibility(View.GONE);
                            } else {
                                tv_level.setText(userBean.getLevel());
                                tv_level.setVisibility(View.VISIBLE);
                            }
                        }

                    }
                }

            }
        });
        userModel.getUserInfo(null);
        setUserInfo();

    }

    /**
     * Refreshes the header, then requests the posts for the current kPage, sent as a string; for
     * example, kPage 2 gives "2".
     */
    public void getSearchResult() {

        setUserData();
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi obj) {

                if (isDestroy) {
                    return;
                }
                // Both the refresh and load-more indicators are stopped, since this request serves
                // both paths.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (ApiHelper.filterError(obj)) {
                    OtherHomePageDynamicBean data = JSONUtils.getObject(obj.responseData, OtherHomePageDynamicBean.class);
                    if (data != null) {
                        // A null dynamic_list ends paging by disabling load more. The placeholder
                        // line and white background show only when no rows are loaded; otherwise
                        // the list keeps the window background.
                        if (data.getDynamic_list() == null) {
                            refreshLayout.setEnableLoadMore(false);
                            if (_dataSource.size() == 0) {
                                ll_line.setVisibility(View.VISIBLE);
                                mRecyclerView.setBackgroundColor(Color.WHITE);
                            } else {
                                ll_line.setVisibility(View.GONE);
                                mRecyclerView.setBackgroundColor(getResources().getColor(R.color.window_background));
                            }

                            return;
                        }
                        // Hands the page to the base class, then hides the placeholder line.
                        setListData(data.getDynamic_list());
                        ll_line.setVisibility(View.GONE);
                        mRecyclerView.setBackgroundColor(getResources().getColor(R.color.window_background));
                    }
                } else {
                    // On failure kPage is decremented, so a request for page 3 that fails leaves
                    // kPage at 2.
                    kPage--;
                }

            }
        });

        userModel.getUserIndex(kPage + "");
    }

    private void setPopupWindow(View view1, final OtherHomePageDynamicBean.DynamicListBean dataBean) {
        /** 显示popwindow*/
        View contentView = inflateContentView(R.layout.popup_window_bj);
        // Reuses the edit popup layout with the editor entry and its divider hidden, which leaves
        // only delete.
        contentView.findViewById(R.id.tv_editor).setVisibility(View.GONE);
        contentView.findViewById(R.id.iv_line).setVisibility(View.GONE);
        // Focusable popup sized to its content. The touch interceptor returns false, so touches
        // pass on to the popup's normal handling.
        popupWindowTime = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindowTime.setTouchable(true);
        popupWindowTime.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        contentView.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindowTime.dismiss();
                // Deleting dismisses the popup and shows loading. On success it resets kPage to 1
                // and reloads from the first page.
                showLoading();
                UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                    @Override
                    public void callback(BaseRestApi obj) {

                        if (isDestroy) {
                            return;
                        }
                        hideLoading();
                        if (ApiHelper.filterError(obj)) {
                            kPage = 1;
                            loadListData();
                        }
                    }
                });
                // The row's own id is deleted, even for a forwarded row.
                userModel.delDynamic(dataBean.getId());
            }
        });
        // A transparent background drawable is set before the popup is shown.
        popupWindowTime.setBackgroundDrawable(getResources().getDrawable(R.color.transparent_00000000));
        // The position is computed relative to the anchor and then shifted 40 pixels left; for
        // example, an x of 300 becomes 260.
        int[] pos = PopupWindowUtil.calculatePopWindowPos(view1, contentView);
        pos[0] = pos[0] - 40;
        popupWindowTime.showAtLocation(view1, Gravity.START | Gravity.TOP, pos[0], pos[1]);
        // Animation and clipping are set after showAtLocation, and update then applies these
        // settings to the popup already on screen.
        popupWindowTime.setAnimationStyle(R.style.PopupAnimation);
        popupWindowTime.setClippingEnabled(false);
        popupWindowTime.update();

    }


    @Override
    public void onDestroy() {
        // Unregisters from RxBus before super.onDestroy and removes the NotificationCenter
        // listener after it, pairing the registrations made in onCreate and onActivityCreated.
        if (RxBus.getDefault().isRegistered(this)) {
            RxBus.getDefault().unregister(this);
        }
        super.onDestroy();
        NotificationCenter.defaultCenter.removeListener(this);
    }


    @Override
    public boolean onNotification(NotificationListener.Notification notification) {
        // On exit, the base refresh runs, the adapter redraws, and the current kPage is requested
        // again. Unlike getSearchResult, an empty result here calls setEmptyData and leaves load
        // more as it is.
        if (notification.key.equals("exit")) {

            onRefresh();

            _adapter.notifyDataSetChanged();
            UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                @Override
                public void callback(BaseRestApi obj) {

                    if (isDestroy) {
                        return;
                    }
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    if (ApiHelper.filterError(obj)) {
                        OtherHomePageDynamicBean data = JSONUtils.getObject(obj.responseData, OtherHomePageDynamicBean.class);
                        if (data != null) {
                            if (data.getDynamic_list() == null) {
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
                            setListData(data.getDynamic_list());
                            mRecyclerView.setBackgroundColor(getResources().getColor(R.color.window_background));
                        }
                    } else {
                        kPage--;
                    }

                }
            });

            userModel.getUserIndex(kPage + "");

        }
        // Returns false whatever the key.
        return false;

    }

    /**
     * 刷新接口
     *
     * @param json
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(String json) {


        // Only the refresh_homepage string triggers a reload; any other string posted on the bus
        // is ignored. The annotation makes this run on the main thread.
        if (json.equals("refresh_homepage")) {

            getSearchResult();
        }


    }


}
