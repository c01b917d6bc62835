/*
 * Shows another user's home page, where the user is the one whose id arrives as the "id" extra.
 * onCreate requests the impression list, builds four tabbed content pages, then requests the
 * profile. Each network callback returns early once the activity is destroyed and acts only when
 * ApiHelper.filterError passes. The loaded userBean and the falg flag are shared state: the
 * avatar, follow and message clicks wait for userBean, and the follow button sends follow or
 * unfollow according to falg. After either change succeeds, groupSetData re-reads the profile so
 * the counts and the button match the server.
 */
package com.example.administrator.myapplication.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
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
import com.example.administrator.myapplication.model.UserModel;
import com.example.administrator.myapplication.ui.family.AssociatedWithFamilyActivity;
import com.luck.picture.lib.entity.LocalMedia;

import foundation.ToastManager;
import foundation.base.activity.BaseActivity;
import foundation.callback.ICallback1;
import foundation.helper.ImagePickerHelper;
import foundation.imageloder.GlideImageLoader;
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
 * 描述：其他人的主页
 */
public class OtherHomePageActivity extends BaseActivity {
    /**
     * Avatar. Once the profile has loaded, a click passes the avatar URL to
     * ImagePickerHelper.externalPicturePreview.
     */
    @InjectView(id = R.id.image, click = true)
    private ImageView image;
    @InjectView(id = R.id.tv_name)
    private TextView tv_name;
    /**
     * Level label. It is hidden when the viewed user's identity is "children" and shows the level
     * text otherwise.
     */
    @InjectView(id = R.id.tv_level)
    private TextView tv_level;
    //签名
    @InjectView(id = R.id.tv_content)
    private TextView tv_content;
    @InjectView(id = R.id.magic_indicator)
    private MagicIndicator magicIndicator;
    @InjectView(id = R.id.view_pager)
    private ViewPager mViewPager;
    /**
     * The viewed user's id from the launching extras. It is sent with every request made here and
     * is passed to the tab fragments. An empty id sends the group and fan entries to
     * unparameterised list screens.
     */
    @InjectBundleExtra(key = "id")
    private String id;
    /**
     * Tab titles. Title i is paired with the fragment at index i of fragmentClasses(), so the two
     * orders must stay in step.
     */
    private ArrayList<String> mDataList = new ArrayList<>();
    private PageAdapter pageAdapter;
    //印象里面是被赞的词条
    @InjectView(id = R.id.tag_layout)
    private TagFlowLayout tag_layout;
    /**
     * Impression titles in server order. They are filled by getHomePageImpress and rendered by the
     * tag adapter in initView.
     */
    private ArrayList<String> relustList = new ArrayList<>();
    private OtherImpressionListBean listBean;
    //粉丝数
    @InjectView(id = R.id.fans_num)
    private TextView fans_num;
    //关注数
    @InjectView(id = R.id.follows_num)
    private TextView follows_num;
    @InjectView(click = true, id = R.id.tv_impression)
    private TextView tv_impression;
    //发私信
    @InjectView(click = true, id = R.id.ll_send_message)
    private LinearLayout ll_send_message;
    @InjectView(click = true, id = R.id.main_content)
    private CoordinatorLayout main_content;
    //关注
    @InjectView(click = true, id = R.id.focus_on)
    private TextView focus_on;
    //关注的群
    @InjectView(click = true, id = R.id.id_focus_on)
    private LinearLayout id_focus_on;
    //粉丝
    @InjectView(click = true, id = R.id.ll_fans)
    private LinearLayout ll_fans;
    /**
     * True while the viewed user is followed. It is set from is_follow on load and after each
     * refresh, and flipped after a successful follow or unfollow. It decides which request the
     * follow button sends.
     */
    private boolean falg = false;
    /**
     * Stays null until a profile response parses. While it is null, the avatar and follow clicks
     * show a reload toast and the message entry does nothing.
     */
    private HomePageUserBean userBean;


    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_other_home_page);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("");
        showBack();
        // Opens the "more" page. The id is always added, but family_id and user_identity are added
        // only once the profile has loaded.
        setRightTitle("更多", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                if (userBean != null) {
                    bundle.putString("family_id", userBean.getFamily_id());
                    bundle.putString("user_identity", userBean.getUser_identity());
                }
                bundle.putString("id", id);
                readyGo(OtherHomePageMoreAcyivity.class, bundle);
            }
        });

        // Impressions are requested first, then the tabs are built, then the profile is requested.
        // Responses may arrive in any order, and each one updates only its own views.
        getHomePageImpress();
        initMagicIndicator();
        setUserData();
    }

    /**
     * Paints the avatar and nickname stored in app prefs first, so the header is not blank. It
     * then requests the viewed user's profile and impressions, and the profile response overwrites
     * both fields.
     */
    private void setUserData() {
        UserInfo userInfo = AppContext.getInstance().getAppPref().getUserInfo();
        if (userInfo != null) {
            GlideImageLoader.create(image).loadCircleImage(userInfo.getAvatar());
            tv_name.setText(userInfo.getNickname());
        }

        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if (isDestroy) return;
                if (ApiHelper.filterError(baseRestApi)) {

                    // One callback serves both requests, so the request URL tells which response
                    // arrived. Impression responses fall into the empty branch because
                    // getHomePageImpress handles them with its own callback.
                    if (baseRestApi._url.contains(SeverUrl.USER_HOMEPAGE_USERINFO)) {

                        userBean = JSONUtils.getObject(baseRestApi.responseData, HomePageUserBean.class);
                        if (userBean != null) {

                            if (userBean.getUser_identity().equals("children")) {
                                tv_level.setVisibility(View.GONE);
                            } else {
                                tv_level.setText(userBean.getLevel());
                                tv_level.setVisibility(View.VISIBLE);
                            }
                            if (!TextUtils.isEmpty(userBean.getSignature())) {
                                tv_content.setText(userBean.getSignature());
                            }

                            fans_num.setText(userBean.getFans_num());

                            follows_num.setText(userBean.getFollows_num());

                            GlideImageLoader.create(OtherHomePageActivity.this.image).loadCircleImage(userBean.getAvatar(), R.mipmap.default_fill);
                            tv_name.setText(userBean.getNickname());
                            // "1" means followed: the button reads "已关注" with no icon. Any other
                            // value, including null, shows "关注" with the add icon on the left.
                            if ("1".equals(userBean.getIs_follow())) {
                                focus_on.setText("已关注");
                                focus_on.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                                falg = true;
                            } else {
                                focus_on.setText("关注");
                                focus_on.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_topic_search_add), null, null, null);
                                falg = false;
                            }
                        }

                    } else if (baseRestApi._url.contains(SeverUrl.USER_HOMEPAGE_IMPRESS)) {
                    }
                }
            }
        });
        userModel.getUserInfo(id);
        userModel.getHomePageImpress(id);
    }

    /**
     * Checks whether the viewed user's data may be shown. The loading indicator is hidden in every
     * case. On a failed response, the whole content container is replaced by void_view, so none of
     * the profile stays visible.
     */
    private void getUserInfoVisibleRange() {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if (isDestroy) return;
                hideLoading();

                if (!ApiHelper.filterError(baseRestApi)) {
                    View view = inflateContentView(R.layout.void_view);
                    _containerLayout.removeAllViews();
                    _containerLayout.addView(view);
                }
            }
        });
        userModel.getDataVisibleGange(id);
    }

    //取消关注
    private void deleteGroup(String userId) {
        // Unfollow. On success it shows the server's msg, switches the button to the unfollowed
        // look and clears falg. It then calls groupSetData so the fan count reflects the change.
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if (isDestroy) return;
                if (ApiHelper.filterError(baseRestApi)) {
                    String msg = baseRestApi.responseData.optString("msg");
                    ToastManager.manager.show(msg);
                    focus_on.setText("关注");
                    focus_on.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_topic_search_add), null, null, null);
                    falg = false;
                    groupSetData();
                }
            }
        });
        userModel.deleteGroup(userId);
    }

    /**
     * Re-requests only the profile and updates the fan count, the follow count and the follow
     * state. The avatar, name, level and signature are left as they were.
     */
    private void groupSetData() {
        //刷新群人数 关注
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if (isDestroy) return;
                if (ApiHelper.filterError(baseRestApi)) {

                    if (baseRestApi._url.contains(SeverUrl.USER_HOMEPAGE_USERINFO)) {
                        userBean = JSONUtils.getObject(baseRestApi.responseData, HomePageUserBean.class);
                        if (userBean != null) {
                            fans_num.setText(userBean.getFans_num());
                            follows_num.setText(userBean.getFollows_num());
                            if ("1".equals(userBean.getIs_follow())) {
                                focus_on.setText("已关注");
                                focus_on.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                                falg = true;
                            } else {
                                focus_on.setText("关注");
                                focus_on.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_topic_search_add), null, null, null);
                                falg = false;
                            }
                        }
                    }

                }
            }
        });
        userModel.getUserInfo(id);
    }

    @Override
    public void onClick(View v) {
        // Two switches on the same view id share this bundle. Each case that adds keys beyond the
        // id creates a fresh bundle first.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.image:
                if (userBean == null) {
                    ToastManager.manager.show("数据加载失败，请重新加载");
                } else {
                    // Wraps the avatar URL as a single LocalMedia, with the path, compress path
                    // and cut path all set to it. The preview opens at index 0.
                    ArrayList<LocalMedia> localMedia = new ArrayList<>();
                    LocalMedia info = new LocalMedia();
                    info.setPath(userBean.getAvatar());
                    info.setCompressPath(userBean.getAvatar());
                    info.setCutPath(userBean.getAvatar());
                    localMedia.add(info);
                    ImagePickerHelper.externalPicturePreview((Activity) mContext, 0, localMedia);
                }
                break;
            case R.id.focus_on:
                if (userBean == null) {
                    ToastManager.manager.show("数据加载失败，请重新加载");
                } else {
                    // falg picks the request: true sends unfollow through deleteGroup, and false
                    // sends homePageFollow. Both update the button from the success response and
                    // then refresh through groupSetData.
                    if (falg) {
                        deleteGroup(id);
                    } else {
                        //关注群
                        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                            @Override
                            public void callback(BaseRestApi baseRestApi) {
                                if (isDestroy) return;
                                if (ApiHelper.filterError(baseRestApi)) {
                                    String msg = baseRestApi.responseData.optString("msg");
                                    ToastManager.manager.show(msg);
                                    focus_on.setText("已关注");
                                    focus_on.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                                    falg = true;
                                    groupSetData();
                                }
                            }
                        });
                        userModel.homePageFollow(id);
                    }
                }
                break;
            case R.id.ll_send_message:
                bundle.putString("id", id);
                if (userBean != null) {
                    // The nickname is cut to its first five code points plus "...", e.g. "张三李四王五六"
                    // becomes "张三李四王...". A shorter name passes unchanged.
                    bundle.putString("name", substring(userBean.getNickname(), 0, 5));
                }
                // The message list opens only after the profile has loaded, and only for users
                // whose identity is not "children".
                if (userBean != null && !"children".equals(userBean.getUser_identity())) {
                    readyGo(DirectMessageListActivity.class, bundle);
                }


                break;
            case R.id.tv_impression:
                bundle = new Bundle();
                bundle.putString("id", id);
                readyGo(ImpressionListActivity.class, bundle);
                break;

        }

        switch (v.getId()) {
            case R.id.tv_name:

                showPopupWindow();
                break;
            case R.id.id_focus_on:  //关注的群
                // With an empty id, this opens AssociatedWithFamilyActivity with key 0. Otherwise
                // it opens the viewed user's followed groups, passing key 0 and the id.
                if (TextUtils.isEmpty(id)) {
                    bundle = new Bundle();
                    bundle.putInt("key", 0);
                    readyGo(AssociatedWithFamilyActivity.class, bundle);
                } else {
                    bundle = new Bundle();
                    bundle.putInt("key", 0);
                    bundle.putString("id", id);
                    readyGo(OtherMyFollowActivity.class, bundle);
                }
                break;
            case R.id.ll_fans:
                // With an empty id, this opens MyFansActivity with no extras. Otherwise it opens
                // the viewed user's fan list for that id.
                if (TextUtils.isEmpty(id)) {
                    readyGo(MyFansActivity.class);
                } else {
                    bundle = new Bundle();
                    bundle.putString("id", id);
                    readyGo(OtherMyFansActivity.class, bundle);
                }

                break;


        }


    }

    //印象list
    public void getHomePageImpress() {
        // On success, appends each impression's title to relustList and then builds the tag
        // adapter. If the body or its data list is missing, no tags are set. Titles are appended
        // without clearing the list first.
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if (isDestroy) return;
                if (ApiHelper.filterError(baseRestApi)) {
                    listBean = JSONUtils.getObject(baseRestApi.responseData, OtherImpressionListBean.class);
                    if (listBean == null || listBean.getData() == null) {
                        return;
                    }
                    for (int i = 0; i < listBean.getData().size(); i++) {
                        relustList.add(listBean.getData().get(i).getImpress_title());
                    }
                    initView();
                }
            }
        });
        userModel.getHomePageImpress(id);
    }

    private void initView() {

        // Positions 0 to 2 get an inflated TextView, and higher positions return null. For
        // example, five impressions produce views only for the first three.
        TagAdapter<String> tagAdapter = new TagAdapter<String>(relustList) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                if (position > 2) return null;
                TextView tv = (TextView) inflateContentView(R.layout.tv_yx);
                tv.setText(s);
                return tv;
            }
        };
        tag_layout.setAdapter(tagAdapter);

    }


    private void initMagicIndicator() {
        mDataList.add("动态");
        mDataList.add("视频");
        mDataList.add("音频");
        mDataList.add("文章");

        pageAdapter = new PageAdapter(getSupportFragmentManager());
        // Pairs title i with fragmentClasses().get(i). Indexes 0–2 are dynamic lists typed "0",
        // "1" and "2", and index 3 is the article list.
        for (int i = 0; i < mDataList.size(); i++) {
            pageAdapter.addFragment(fragmentClasses().get(i), mDataList.get(i));
        }
        mViewPager.setAdapter(pageAdapter);
        magicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the four titles across the bar's width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Titles fade from #333333 to #F25C62 as their page is selected. A click on a
                // title moves the pager to that index.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.parseColor("#333333"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#F25C62"));
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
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
        // The limit equals the tab count, 4, so with four pages every created page is kept when
        // the user switches tabs.
        mViewPager.setOffscreenPageLimit(mDataList.size());
        // Binds the indicator to the pager's scroll and selection events, so the underline and
        // title colours follow swipes.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    /**
     * Builds new fragment instances on every call, each given the viewed user's id. The order here
     * defines which content appears under each tab title.
     */
    private ArrayList<Fragment> fragmentClasses() {
        ArrayList<Fragment> mCategories = new ArrayList<>();
        mCategories.add(OtherHomePageDynamicFragment.getInstance(id, "0", null));
        mCategories.add(OtherHomePageDynamicFragment.getInstance(id, "1", null));
        mCategories.add(OtherHomePageDynamicFragment.getInstance(id, "2", null));
        mCategories.add(OtherArticleListFragment.getCourseDetail(id, null));
        return mCategories;
    }

    /**
     * Pages come from fragmentClasses(): getItem returns a newly built fragment for the position,
     * and getCount is that list's size, four. Titles are stored in addFragment call order, so
     * getPageTitle(i) returns mDataList.get(i).
     */
    public class PageAdapter extends FragmentStatePagerAdapter {
        private List<CharSequence> titles = new ArrayList<>();

        public PageAdapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(Fragment fragment, CharSequence title) {
            fragmentClasses().add(fragment);
            titles.add(title);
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


    /**
     * Returns str from code point start up to code point size, with "..." appended. Size is an end
     * position, not a length. offsetByCodePoints counts a surrogate pair as one, so an emoji is
     * not cut in half. If str has fewer than size code points, the offset call throws and the text
     * comes back unchanged, e.g. "Tom" with size 5 returns "Tom". A null str is caught the same
     * way and null is returned.
     */
    public static String substring(String str, int start, int size) {

        try {
            int sIndex = str.offsetByCodePoints(0, start);
            int eIndex = str.offsetByCodePoints(0, size);
            str = str.substring(sIndex, eIndex) + "...";
        } catch (Exception e) {
            // keep the original text when it is too short
        }
        return str;
    }


}
