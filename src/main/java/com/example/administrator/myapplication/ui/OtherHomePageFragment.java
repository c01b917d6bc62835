/*
 * Shows the profile page of the member who posted a given dynamic, with their stats, impression
 * tags, a follow toggle and four tabbed content lists. The fragment gets a dynamic id in its
 * arguments and asks the server for that dynamic's detail. It takes the author's member id from
 * that detail as userId. Only after that does it request the profile and the impression titles and
 * build the tabs, since all of them are keyed on userId. Follow and unfollow calls update the
 * button and the falg flag, post a notification with the new state, and then reload the counts.
 */
package com.example.administrator.myapplication.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.AppContext;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.SeverUrl;
import com.example.administrator.myapplication.bean.HomePageUserBean;
import com.example.administrator.myapplication.bean.OtherImpressionListBean;
import com.example.administrator.myapplication.bean.UserInfo;
import com.example.administrator.myapplication.bean.VideoPlayListBean;
import com.example.administrator.myapplication.model.UserModel;
import com.example.administrator.myapplication.ui.family.AssociatedWithFamilyActivity;

import foundation.ToastManager;
import foundation.base.fragment.BaseFragment;
import foundation.callback.ICallback1;
import foundation.imageloder.GlideImageLoader;
import foundation.notification.NotificationCenter;
import foundation.notification.NotificationListener;
import foundation.util.JSONUtils;
import foundation.widget.tag.FlowLayout;
import foundation.widget.tag.TagAdapter;
import foundation.widget.tag.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.droidparts.annotation.inject.InjectBundleExtra;
import org.droidparts.annotation.inject.InjectView;

/**
 * Each UserModel request below gets its own callback. Every callback returns early once isDestroy
 * is set, so a response that arrives late never touches the views of a destroyed fragment.
 */
public class OtherHomePageFragment extends BaseFragment implements NotificationListener {

    @InjectView(id = R.id.tag_layout)
    private TagFlowLayout tag_layout;
    @InjectView(id = R.id.view_pager)
    private ViewPager mViewPager;
    @InjectView(id = R.id.magic_indicator)
    private MagicIndicator magicIndicator;
    /**
     * Tab titles, matched by index with the fragments built by fragmentClasses. The list is
     * cleared and refilled on each initMagicIndicator call, so it ends up with exactly four
     * entries.
     */
    private ArrayList<String> mDataList = new ArrayList<>();

    /**
     * Id of the dynamic this page was opened from, not of the user. It is only used for the detail
     * request in getDetail.
     */
    @InjectBundleExtra(key = "id") private String id;
    @InjectView(id = R.id.image)
    private ImageView image;
    @InjectView(id = R.id.follows_num)
    private TextView follows_num;
    @InjectView(id = R.id.fans_num)
    private TextView fans_num;
    @InjectView(id = R.id.tv_name)
    private TextView tv_name;
    @InjectView(id = R.id.tv_level)
    private TextView tv_level;

    @InjectView(id = R.id.tv_content)
    private TextView tv_content;

    @InjectView(click = true, id = R.id.tv_impression)
    private TextView tv_impression;
    @InjectView(click = true, id = R.id.ll_fans)
    private LinearLayout ll_fans;

    @InjectView(click = true, id = R.id.focus_on)
    private TextView focus_on;

    @InjectView(click = true, id = R.id.ll_send_message)
    private LinearLayout ll_send_message;

    @InjectView(click = true, id = R.id.id_focus_on)
    private LinearLayout id_focus_on;


    /**
     * Latest profile parsed from USER_HOMEPAGE_USERINFO. It stays null until the first response
     * parses, and the follow and message clicks check for that.
     */
    private HomePageUserBean userBean;

    /**
     * Mirrors the server's is_follow value, where "1" means true, and is flipped by the follow and
     * unfollow responses. A focus_on click reads it to choose between unfollowing and following.
     */
    private boolean falg = false; //是否关注








    private PageAdapter pageAdapter;
    private OtherImpressionListBean listBean;
    /**
     * Impression titles shown as tags. The TagAdapter built in initView reads this list, so new
     * titles appear only after initView builds a new adapter.
     */
    private ArrayList<String> relustList = new ArrayList<>();
    private VideoPlayListBean videoPlayListBean;
    /**
     * Member id of the dynamic's author, taken from the detail response. It is null until then,
     * and every profile, follow, impression and tab request uses it.
     */
    private String userId;
    private View view;

    @Override
    protected View onCreateContentView() {
        view = inflateContentView(R.layout.activity_other_home_page);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the "id" argument that getCourseDetail stores. Without arguments the field keeps
        // whatever value it already holds.
        if (getArguments() != null) {
            id = getArguments().getString("id");
        }
    }

    /**
     * Factory that packs the dynamic id under "id", the same key onCreate reads back.
     */
    public static OtherHomePageFragment getCourseDetail(String id) {
        OtherHomePageFragment teacherCourseOrderDetailFragment = new OtherHomePageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        teacherCourseOrderDetailFragment.setArguments(bundle);
        return teacherCourseOrderDetailFragment;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("");
        // The back handler casts the host activity to VideoPlayViewPagerActvity and asks it to
        // change its pager item, so this fragment must be hosted by that activity.
        showBackViewPager(new BaseFragment.BackFace() {
            @Override
            public void goBack() {
                VideoPlayViewPagerActvity activity = (VideoPlayViewPagerActvity)getActivity();
                activity.setViewPagerItem();
            }
        });
        setRightTitle("更多" ,new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // Binds the tag layout to the still-empty relustList, so it has an adapter before
        // impressions arrive. getHomePageImpress calls initView again once titles have been added.
        initView();
        getDetail();

        // Paired with removeListener in onDestroy. onNotification reacts only to this key, so the
        // "HOME_PAGER_VIDEO_SX_GZ" posts made here after a follow change do not trigger a reload.
        NotificationCenter.defaultCenter.addListener("HOME_PAGER_SX_GZ", this);

    }

    /**
     * Requests the detail of the dynamic named by id and derives userId from the response. The
     * loading indicator is hidden as soon as any live response comes back, whether it succeeded or
     * not.
     */
    private void getDetail() {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi obj) {
                if (isDestroy) {
                    return;
                }
                hideLoading();
                if (ApiHelper.filterError(obj)){
                    videoPlayListBean = JSONUtils.getObject(obj.responseData, VideoPlayListBean.class);
                    // All three follow-up steps read userId, so they run only here, after it is
                    // set. If the response has no dynamic_info, none of them run and the header
                    // keeps its layout placeholders.
                    if (videoPlayListBean!=null && videoPlayListBean.getDynamic_info()!=null){
                        userId = videoPlayListBean.getDynamic_info().getMember_id();
                        getHomePageImpress();
                        setUserData();
                        initMagicIndicator();
                    }
                }
            }
        });
        userModel.dynamicIndexDetail(id,"new");
    }






    /**
     * Fills the header first with the logged-in user's own avatar and nickname from preferences,
     * then overwrites them when the profile response arrives. This method fires two requests
     * through one UserModel, so the shared callback tells the responses apart by URL.
     */
    private void setUserData() {
        UserInfo userInfo = AppContext.getInstance().getAppPref().getUserInfo();
        if (userInfo!=null){
            GlideImageLoader.create(image).loadCircleImage(userInfo.getAvatar());
            tv_name.setText(userInfo.getNickname());
        }
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi obj) {
                if (isDestroy) {
                    return;
                }
                if (ApiHelper.filterError(obj)){
                    if (obj._url.contains(SeverUrl.USER_HOMEPAGE_USERINFO)){
                        userBean = JSONUtils.getObject(obj.responseData, HomePageUserBean.class);
                        if (userBean!=null){
                            //孩子没有等级 其他身份 有等级
                            if (userBean.getUser_identity().equals("children")){
                                tv_level.setVisibility(View.GONE);
                            }else {
                                tv_level.setText(userBean.getLevel());
                                tv_level.setVisibility(View.VISIBLE);
                            }
                            //签名 为空时保留原文案
                            if (!TextUtils.isEmpty(userBean.getSignature())){
                                tv_content.setText(userBean.getSignature());
                            }
                            fans_num.setText(userBean.getFans_num());
                            follows_num.setText(userBean.getFollows_num());
                            GlideImageLoader.create(image).loadCircleImage(userBean.getAvatar());
                            tv_name.setText(userBean.getNickname());

                            //是否关注
                            if ("1".equals(userBean.getIs_follow())){
                                focus_on.setText("已关注");
                                focus_on.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                                falg = true;
                            }else {
                                focus_on.setText("关注");
                                Drawable nav_up=getResources().getDrawable(R.mipmap.icon_topic_search_add);
                                focus_on.setCompoundDrawablesWithIntrinsicBounds(nav_up,null,null,null);
                                falg = false;
                            }





                        }
                    }else if (obj._url.contains(SeverUrl.USER_HOMEPAGE_IMPRESS)){

                    }

                }
            }
        });
        // Both requests go out at once, and nothing orders their responses; the callback handles
        // each one on its own.
        userModel.getUserInfo(userId);
        userModel.getHomePageImpress(userId);
    }

    /**
     * Two switches run one after the other on the same view id. The first handles impressions,
     * messaging and following; the second handles the follow list, fans and the name. The early
     * return in the focus_on case skips the second switch, which has no case for that id anyway.
     */
    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.tv_impression: {
                Bundle bundle2 = new Bundle();
                bundle2.putString("id",userId );
                readyGo(ImpressionListActivity.class,bundle2);
            }
            break;
            case R.id.ll_send_message: {
                Bundle bundle2 = new Bundle();
                bundle2.putString("id",userId );
                if (userBean!=null){
                    // Passes at most the first five code points of the nickname plus "..." as the
                    // title. A shorter nickname is passed whole, as substring explains.
                    bundle2.putString("name", substring(userBean.getNickname(),0,5));
                }
                readyGo(DirectMessageListActivity.class,bundle2);
            }
            break;
            case R.id.focus_on: {
                // Until a profile has loaded, falg still holds its default of false, so the toggle
                // is refused with a toast instead.
                if (userBean==null){
                    ToastManager.manager.show("数据加载失败，请重新加载");
                    return;
                }
                // When the user is followed, this click unfollows through deleteGroup. Otherwise
                // homePageFollow runs, and its callback mirrors deleteGroup's with the opposite
                // state.
                if (falg){
                    deleteGroup(userId);
                }else {
                    UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                        @Override
                        public void callback(BaseRestApi obj) {
                            if (isDestroy) {
                                return;
                            }
                            if (ApiHelper.filterError(obj)){
                                String msg = obj.responseData.optString("msg");
                                ToastManager.manager.show(msg);
                                focus_on.setText("已关注");
                                focus_on.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                                falg = true;
                                NotificationCenter.defaultCenter.postNotification("HOME_PAGER_VIDEO_SX_GZ",true); //关注
                                // Reloads the profile so the fans and follows counts show what the
                                // server now holds.
                                groupSetData();
                            }
                        }
                    });
                    userModel.homePageFollow(userId);
                }
            }
            break;
            default:
                break;
        }

        switch (v.getId()) {
            case R.id.id_focus_on: {
                // An empty userId (detail not loaded yet) or the logged-in user's own id opens the
                // own-family screen. Any other id opens that user's follow list with the id. Both
                // paths pass key 0.
                if (TextUtils.isEmpty(userId)){
                    Bundle bundle2 = new Bundle();
                    bundle2.putInt("key", 0);
                    readyGo(AssociatedWithFamilyActivity.class, bundle2);
                }else {
                    UserInfo userInfo = AppContext.getInstance().getAppPref().getUserInfo();
                    if (userInfo!=null && userInfo.getId().equals(userId)){
                        Bundle bundle2 = new Bundle();
                        bundle2.putInt("key", 0);
                        readyGo(AssociatedWithFamilyActivity.class, bundle2);
                    }else {
                        Bundle bundle2 = new Bundle();
                        bundle2.putInt("key", 0);
                        bundle2.putString("id", userId);
                        readyGo(OtherMyFollowActivity.class, bundle2);
                    }

                }
            }
            break;
            case R.id.ll_fans: {
                // Follows the same rule as the follow list: an unknown or own user goes to
                // MyFansActivity, and any other user goes to OtherMyFansActivity with their id.
                if (TextUtils.isEmpty(userId)){
                    readyGo(MyFansActivity.class);
                }else {
                    UserInfo userInfo = AppContext.getInstance().getAppPref().getUserInfo();
                    if (userInfo!=null && userInfo.getId().equals(userId)){
                        readyGo(MyFansActivity.class);
                    }else {
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("id", userId);
                        readyGo(OtherMyFansActivity.class, bundle2);
                    }

                }
            }
            break;
            case R.id.tv_name:
                showPopupWindow();
                break;

            default:
                break;
        }
    }


    /**
     * Unfollows the given user. On success it restores "关注" with the add icon, sets falg to false,
     * posts false to listeners and reloads the counts. On failure nothing on screen changes.
     */
    private void deleteGroup(String userId) {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi obj) {
                if (isDestroy) {
                    return;
                }
                if (ApiHelper.filterError(obj)){
                    String msg = obj.responseData.optString("msg");
                    ToastManager.manager.show(msg);
                    focus_on.setText("关注");
                    Drawable nav_up=getResources().getDrawable(R.mipmap.icon_topic_search_add);
                    focus_on.setCompoundDrawablesWithIntrinsicBounds(nav_up,null,null,null);
                    falg = false;
                    NotificationCenter.defaultCenter.postNotification("HOME_PAGER_VIDEO_SX_GZ",false); //取消关注
                    groupSetData();
                }
            }
        });
        userModel.deleteGroup(userId);
    }

    /**
     * Re-fetches only the user info after a follow change, so the counts and follow state come
     * from the server rather than from the local toggle. Nickname, level and signature are left as
     * they are.
     */
    private void groupSetData() {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi obj) {
                if (isDestroy) {
                    return;
                }
                if (ApiHelper.filterError(obj)){
                    if (obj._url.contains(SeverUrl.USER_HOMEPAGE_USERINFO)){
                        userBean = JSONUtils.getObject(obj.responseData, HomePageUserBean.class);
                        if (userBean!=null){
                            fans_num.setText(userBean.getFans_num());
                            follows_num.setText(userBean.getFollows_num());
                            if ("1".equals(userBean.getIs_follow())){
                                focus_on.setText("已关注");
                                focus_on.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                                falg = true;
                            }else {
                                focus_on.setText("关注");
                                Drawable nav_up=getResources().getDrawable(R.mipmap.icon_topic_search_add);
                                focus_on.setCompoundDrawablesWithIntrinsicBounds(nav_up,null,null,null);
                                falg = false;
                            }
                        }
                    }
                }
            }
        });
        userModel.getUserInfo(userId);
    }


    /**
     * Appends each returned impression title to relustList, then rebuilds the tag adapter. The
     * list is not cleared first, so each successful call adds its titles after the ones already
     * held.
     */
    public void getHomePageImpress(){
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi obj) {
                if (isDestroy) {
                    return;
                }
                if (ApiHelper.filterError(obj)){
                    listBean = JSONUtils.getObject(obj.responseData, OtherImpressionListBean.class);
                    if (listBean!=null && listBean.getData()!=null){
                        for (int i = 0; i < listBean.getData().size(); i++) {
                            relustList.add(listBean.getData().get(i).getImpress_title());
                        }
                        initView();
                    }
                }
            }
        });
        userModel.getHomePageImpress(userId);
    }




    /**
     * Each tag view is inflated from R.layout.tv_yx and cast to TextView, so that layout's root
     * must be a TextView.
     */
    private void initView() {
        TagAdapter<String> tagAdapter = new TagAdapter<String>(relustList) {
            @Override
            public View getView(FlowLayout parent, int position, String o) {
                TextView tv = (TextView) inflateContentView(R.layout.tv_yx);
                tv.setText(o);
                return tv;
            }
        };
        tag_layout.setAdapter(tagAdapter);
    }

    /**
     * Tab titles here and entries in fragmentClasses are matched by index. Adding, removing or
     * reordering a tab needs the same change in both places.
     */
    private void initMagicIndicator() {

        mDataList.clear();
        mDataList.add("动态");
        mDataList.add("视频");
        mDataList.add("音频");
            mDataList.add("文章");


        pageAdapter = new PageAdapter(getChildFragmentManager());
        for (int i = 0; i < mDataList.size(); i++) {
            // Pairs fragment i with title i. Only the titles stay in the adapter's own list, where
            // getPageTitle reads them.
            pageAdapter.addFragment(fragmentClasses().get(i), mDataList.get(i));
        }
        mViewPager.setAdapter(pageAdapter);
        magicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.parseColor("#333333"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#F25C62"));
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tap on a title selects its page. ViewPagerHelper.bind below keeps the
                        // indicator in step with swipes.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                linePagerIndicator.setColors(Color.parseColor("#F25C62"));
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // A limit equal to the tab count, here 4, keeps every tab's page retained while the user
        // swipes between them.
        mViewPager.setOffscreenPageLimit(mDataList.size());
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }


    /**
     * Builds four new fragments on every call, all for userId: OtherHomePageDynamicFragment with
     * types "0", "1" and "2" in tab order, followed by the article list. Each call returns new
     * instances.
     */
    private ArrayList<Fragment> fragmentClasses() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(OtherHomePageDynamicFragment.getInstance(userId, "0", null));
        fragments.add(OtherHomePageDynamicFragment.getInstance(userId, "1", null));
        fragments.add(OtherHomePageDynamicFragment.getInstance(userId, "2", null));
            fragments.add(MyArticleListFragment.getCourseDetail(userId,null));
        return fragments;
    }


    /**
     * Every query reads its pages from fragmentClasses. getItem builds the four fragments and
     * returns the one at position, and getCount returns the size of that fresh list, which is
     * four. titles is filled in tab order and serves getPageTitle.
     */
    public class PageAdapter extends FragmentStatePagerAdapter {
        private List<CharSequence> titles = new ArrayList<>();

        public PageAdapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(Fragment fragment, CharSequence title) {
            fragmentClasses().add(fragment);
            this.titles.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentClasses().get(position);
        }

        @Override
        public int getCount() {
            return fragmentClasses().size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops profile reloads on "HOME_PAGER_SX_GZ" once the fragment is destroyed.
        NotificationCenter.defaultCenter.removeListener(this);
    }

    @Override
    public boolean onNotification(Notification notification) {
        if (notification.key.equals("HOME_PAGER_SX_GZ")){
            setUserData();
        }
        return false;
    }




    /**
     * Cuts str by code points rather than chars, so a surrogate pair is never split, then appends
     * "...". For example, "abcdefgh" with 0 to 5 gives "abcde...". If str has fewer than end code
     * points, the thrown exception is swallowed and str comes back unchanged, so "abc" stays
     * "abc". A null str also comes back as null.
     */
    public static String substring(String str, int start, int end) {
        String resultStr = str;
        try {
            resultStr = (str.substring(str.offsetByCodePoints(0, start), str.offsetByCodePoints(0, end))) + "...";
        } catch (Exception e) {
        }
        return resultStr;
    }

}
