/*
 * Shows one circle or class: a header with cover, title, intro, view count and up to five active
 * members, and a tab strip over a pager of feature pages. setData fetches the circle info, stores
 * it in mineClassBean and rebuilds the tabs, header and member row from it. The tab titles and
 * pager pages are rebuilt together by initMagicIndicator and fragmentClasses, whose conditions
 * must stay in step. indexType, set by the last tab click, decides what the bottom action bar
 * shows and what tv_confirm opens. Notifications from other screens trigger a refetch and a jump
 * to a given tab, or close the screen.
 */
package com.example.administrator.myapplication.ui.circle;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.AppContext;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.adapter.CircleUserAdapter;
import com.example.administrator.myapplication.bean.MineClassBean;
import com.example.administrator.myapplication.fragment.circle.CircleDiscussionFragment;
import com.example.administrator.myapplication.fragment.circle.CircleDshFileFragment;
import com.example.administrator.myapplication.fragment.circle.CircleDynamicFragment;
import com.example.administrator.myapplication.fragment.circle.CircleFileFragment;
import com.example.administrator.myapplication.fragment.circle.CircleNoticeFragment;
import com.example.administrator.myapplication.fragment.circle.CircleVoteFragment;
import com.example.administrator.myapplication.model.UserModel;
import com.example.administrator.myapplication.ui.ReleaseCircleDynamicActivity;
import com.example.administrator.myapplication.ui.family.ExitFamilyActivity;
import com.example.administrator.myapplication.widget.CheckPopuEngin;
import com.example.administrator.myapplication.widget.DialogInput;
import com.example.administrator.myapplication.widget.ViewPagerSlide;
import com.leon.lfilepickerlibrary.LFilePicker;

import foundation.ToastManager;
import foundation.base.activity.BaseActivity;
import foundation.callback.ICallback1;
import foundation.imageloder.GlideImageLoader;
import foundation.notification.NotificationCenter;
import foundation.notification.NotificationListener;
import foundation.util.JSONUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule;

import org.droidparts.annotation.inject.InjectBundleExtra;
import org.droidparts.annotation.inject.InjectView;

public class MineClassActivity extends BaseActivity implements NotificationListener {

    /**
     * Circle id from the launching intent; every fetch, upload and child screen is keyed on it.
     */
    @InjectBundleExtra(key = "id")
    private String id;
    /**
     * Optional launch mode; only the value "circle_audit" is checked, and it opens on the
     * pending-review tab once data has loaded.
     */
    @InjectBundleExtra(key = "type", optional = true)
    private String type;
    @InjectView(id = R.id.tv_num)
    private TextView tv_num;
    @InjectView(id = R.id.magic_indicator, click = false)
    private MagicIndicator magicIndicator;
    @InjectView(id = R.id.img_cover)
    private ImageView img_cover;
    @InjectView(id = R.id.tv_title)
    private TextView tv_title;
    @InjectView(id = R.id.tv_content)
    private TextView tv_content;
    @InjectView(id = R.id.tv_views)
    private TextView tv_views;
    /**
     * Bottom action button; its hint and its target both follow indexType (see setIndexText and
     * setGoToRelease).
     */
    @InjectView(click = true, id = R.id.tv_confirm)
    private TextView tv_confirm;
    @InjectView(id = R.id.view_pager)
    ViewPagerSlide mViewPager;
    @InjectView(id = R.id.recyclerView)
    private RecyclerView recyclerView;

    /**
     * Bottom bar holding tv_confirm; hidden for the dynamic tab and for tabs 5 and above, shown
     * for tabs 1 to 4.
     */
    @InjectView(id = R.id.add_seats)
    private RelativeLayout add_seats;

    private List<Fragment> list = new ArrayList<Fragment>();
    private FragmentManager fragmentManager;
    private MineClassBean mineClassBean;
    /**
     * Replaced on every initMagicIndicator call, so the pager gets a fresh adapter each time the
     * tabs are rebuilt.
     */
    private PageAdapter pageAdapter;
    private List<AppCompatTextView> mList = new ArrayList<>();
    /**
     * Tab titles in pager order; a title's index is the page index, and the hard-coded indices 3,
     * 4, 6 and 7 elsewhere assume this order.
     */
    private ArrayList<String> mDataList = new ArrayList<>();


    /**
     * Set once the exit screen (request 200) returns OK, so onResume skips its membership check
     * while the activity is finishing.
     */
    private boolean isFinish = false;
    /**
     * Index of the last tab clicked; 0 until a tab is tapped, so tv_confirm starts by opening the
     * dynamic release screen.
     */
    private int indexType = 0;
    /**
     * Request code for the file picker, matched in onActivityResult to start the upload.
     */
    private int REQUESTCODE_FROM_ACTIVITY = 1000;

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_mine_class);
    }

    /**
     * The tabs are built once here with mineClassBean still null and built again when setData's
     * response arrives. The five listeners registered here are removed together in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBack();
        // The settings action stays only for the circle owner; initView replaces it with an exit
        // action or a blank one for other users.
        setRightTitle("设置", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("id", id);
                readyGo(EditCircleSettingActivity.class, bundle);
            }
        });

        // Builds a placeholder tab set before any data arrives: the six base tabs, plus pending
        // review unless the user's identity is "children".
        initMagicIndicator();
        setData();

        NotificationCenter.defaultCenter.addListener("MY_CIRCLE_DYNAMIC", this);
        NotificationCenter.defaultCenter.addListener("MY_CIRCLE_SVEGENT_VOTE", this);
        NotificationCenter.defaultCenter.addListener("MY_CIRCLE_SVEGENT_NOTICE", this);
        NotificationCenter.defaultCenter.addListener("MY_CIRCLE_SVEGENT_CHECK", this);
        NotificationCenter.defaultCenter.addListener("DISS_CIRCLE", this);
    }

    /**
     * Fetches the circle info and, on success, rebuilds the tabs, header and member row in that
     * order. The page title reads "class" or "circle" depending on the community type.
     */
    private void setData() {


        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi r) {
                // The response may arrive after the activity is destroyed; touching views then is
                // skipped.
                if (isDestroy)
                    return;

                if (ApiHelper.filterError(r)) {
                    mineClassBean = JSONUtils.getObject(r.responseData, MineClassBean.class);
                    if (null != mineClassBean) {
                        initMagicIndicator();
                        initView(mineClassBean);
                        setUserAvata(mineClassBean);
                        // getType() is dereferenced directly here, so this branch expects
                        // community_info to be present whenever the bean parsed.
                        if (mineClassBean.getCommunity_info().getType().equals("class")) {
                            setTitle("我的班级", R.color.color_333333);
                        } else {
                            setTitle("我的圈子", R.color.color_333333);
                        }
                    }
                }
            }
        });
        userModel.getCircleInfo(id, "false");
    }

    /**
     * Fills the horizontal member row with at most the first five active members. With no active
     * members it returns before setting the count text, so tv_num keeps its layout text.
     */
    private void setUserAvata(MineClassBean mineClassBean) {
        if (mineClassBean.getActive_member() == null || mineClassBean.getActive_member().size() == 0) {
            return;
        }
        tv_num.setText(mineClassBean.getCommunity_info().getMember_num() + "名成员");
        ArrayList<MineClassBean.ActiveMemberBean> list = new ArrayList<>();
        // Caps the copy at five entries; for example, 8 active members yield indices 0 to 4.
        for (int i = 0; i < mineClassBean.getActive_member().size(); i++) {
            if (i == 5) {
                break;
            }
            list.add(mineClassBean.getActive_member().get(i));
        }

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setAdapter(new CircleUserAdapter(mContext, list));
    }

    /**
     * Loads the header from community_info and chooses the right-hand action for users who are not
     * the owner. A null community_info leaves the header untouched.
     */
    private void initView(MineClassBean mineClassBean) {

        if (mineClassBean.getCommunity_info() == null) {
            return;
        }
        GlideImageLoader.create(img_cover).loadRoundImage(mineClassBean.getCommunity_info().getCover(), R.drawable.bg_release_video);
        tv_title.setText(mineClassBean.getCommunity_info().getTitle());
        tv_content.setText(mineClassBean.getCommunity_info().getIntro());
        tv_views.setText(mineClassBean.getCommunity_info().getViews() + "次浏览");

        // The owner is the user whose id equals the circle's member_id; only non-owners reach the
        // branches below.
        if (!mineClassBean.getCommunity_info().getMember_id().equals(AppContext.getInstance().getAppPref().getUserId())) {
            // Exit is offered in a "normal" circle, or to a user whose identity in the circle is
            // "guardian"; other non-owners get a blank action.
            if (mineClassBean.getCommunity_info().getType().equals("normal") || mineClassBean.getCommunity_info().getCircleUserIdentity().equals("guardian")) {
                setRightTitle("退出", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", id);
                        Intent intent = new Intent(MineClassActivity.this, ExitFamilyActivity.class);
                        intent.putExtras(bundle);
                        // Request 200 is matched in onActivityResult: an OK result sets isFinish
                        // and closes this screen.
                        startActivityForResult(intent, 200);
                    }
                });
            } else {
                // Empty title with a no-op listener, which overrides the settings action set in
                // onCreate.
                setRightTitle("", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
            }

        }
    }

    /**
     * Rebuilds the tab titles, pager pages, indicator and badges from mineClassBean and the stored
     * user. Title order is fixed: six base tabs, then homework for non-"normal" circles, then
     * pending review for the owner. With a null bean, pending review is added for any user whose
     * identity is not "children".
     */
    private void initMagicIndicator() {
        mDataList.clear();

        mDataList.add("动态");
        mDataList.add("讨论");
        mDataList.add("文件");
        mDataList.add("公告");
        mDataList.add("投票");
        mDataList.add("成员");
        // Homework is inserted at index 6, which pushes pending review to index 7; a "normal"
        // circle keeps pending review at 6.
        if (mineClassBean != null && mineClassBean.getCommunity_info() != null) {
            if (!("normal".equals(mineClassBean.getCommunity_info().getType()))) {
                mDataList.add("作业");
            }
        }
        // Must mirror the same test in fragmentClasses, because the loop below reads
        // fragments.get(i) for each title.
        if (!"children".equals(AppContext.getInstance().getAppPref().getUserInfo().getUser_identity())) {
            if (mineClassBean != null) {
                if (mineClassBean.getCommunity_info().getMember_id().equals(AppContext.getInstance().getAppPref().getUserId())) {
                    mDataList.add("待审核");
                }
            } else {
                mDataList.add("待审核");
            }
        }
        // Turns off swiping, so pages change only through tab clicks or setCurrentItem.
        mViewPager.setSlide(false);
        pageAdapter = new PageAdapter(getSupportFragmentManager());
        // Built with the same conditions as mDataList, so both lists have equal size and matching
        // order.
        ArrayList<Fragment> fragments = fragmentClasses();
        for (int i = 0; i < mDataList.size(); i++) {
            pageAdapter.addFragment(fragments.get(i), mDataList.get(i));
        }
        mViewPager.setAdapter(pageAdapter);

        magicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);

        // The indicator reads the count and titles straight from mDataList, so it follows each
        // rebuild.
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                final BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.parseColor("#333333"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#F25C62"));
                simplePagerTitleView.setText(mDataList.get(index));
                // Tabs 0 to 4, pending review and homework in a "normal" or unloaded circle switch
                // pages. Members (5) and homework in a class (6) open separate screens and leave
                // the current page. Example class circle: 5 opens the member list, 6 opens the
                // task list, 7 shows pending review.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        indexType = index;
                        if (index == 6 && (mineClassBean == null || "normal".equals(mineClassBean.getCommunity_info().getType()))) {
                            setIndexText();
                            mViewPager.setCurrentItem(index);
                        } else if (index > 4 && index != 7) {
                            initClick();
                        } else if (index > 4) {
                            setIndexText();
                            mViewPager.setCurrentItem(index);
                        } else {
                            setIndexText();
                            mViewPager.setCurrentItem(index);
                        }
                    }
                });
                badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView);

                // Badges are drawn only once data has loaded; each count is compared with 1, not
                // tested for being above zero.
                if (mineClassBean != null && mineClassBean.getCommunity_info() != null) {

                    // Red dot on the notice tab (index 3).
                    if (mineClassBean.getCommunity_info().getInformation_num() == 1) {
                        if (index == 3) {
                            ImageView badgeImageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.simple_red_dot_badge_layout, null);
                            badgePagerTitleView.setBadgeView(badgeImageView);
                            badgePagerTitleView.setXBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_RIGHT, -UIUtil.dip2px(context, 0)));
                            badgePagerTitleView.setYBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_TOP, 0));
                        }
                    }

                    // The pending-review dot goes to whichever index that tab has: 6 in a "normal"
                    // circle, 7 otherwise.
                    if ("normal".equals(mineClassBean.getCommunity_info().getType())) {
                        if (mineClassBean.getCommunity_info().getWait_audit_num() == 1) {
                            if (index == 6) {
                                ImageView badgeImageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.simple_red_dot_badge_layout, null);
                                badgePagerTitleView.setBadgeView(badgeImageView);
                                badgePagerTitleView.setXBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_RIGHT, -UIUtil.dip2px(context, 0)));
                                badgePagerTitleView.setYBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_TOP, 0));
                            }
                        }
                    } else {
                        if (mineClassBean.getCommunity_info().getWait_audit_num() == 1) {
                            if (index == 7) {
                                ImageView badgeImageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.simple_red_dot_badge_layout, null);
                                badgePagerTitleView.setBadgeView(badgeImageView);
                                badgePagerTitleView.setXBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_RIGHT, -UIUtil.dip2px(context, 0)));
                                badgePagerTitleView.setYBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_TOP, 0));
                            }
                        }
                    }


                    // Red dot on the vote tab (index 4).
                    if (mineClassBean.getCommunity_info().getVote_num() == 1) {
                        if (index == 4) {
                            ImageView badgeImageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.simple_red_dot_badge_layout, null);
                            badgePagerTitleView.setBadgeView(badgeImageView);
                            badgePagerTitleView.setXBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_RIGHT, -UIUtil.dip2px(context, 0)));
                            badgePagerTitleView.setYBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_TOP, 0));
                        }
                    }
                    // Keeps a badge visible after its tab is selected; the dots go away only when
                    // a rebuild finds the count no longer 1.
                    badgePagerTitleView.setAutoCancelBadge(false);
                }
                return badgePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(Color.parseColor("#F25C62"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);

        // Keeps every page alive, so switching tabs does not recreate their fragments.
        mViewPager.setOffscreenPageLimit(mDataList.size());
        ViewPagerHelper.bind(magicIndicator, mViewPager);

        // The bar stays hidden until a tab click runs setIndexText.
        add_seats.setVisibility(View.GONE);

        // Uses the same index split as the badges: 6 for a "normal" circle, 7 for a class.
        if (mineClassBean != null && "circle_audit".equals(type)) {
            if ("normal".equals(mineClassBean.getCommunity_info().getType())) {
                mViewPager.setCurrentItem(6);
            } else {
                mViewPager.setCurrentItem(7);
            }
        }
    }


    /**
     * Creates the pager pages in mDataList's order, with new instances on each call. Adding or
     * removing a tab means changing both this method and initMagicIndicator.
     */
    private ArrayList<Fragment> fragmentClasses() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(CircleDynamicFragment.getInstance(id, null));
        fragments.add(CircleDiscussionFragment.getInstance(id, null));
        fragments.add(CircleFileFragment.getInstance(id));
        fragments.add(CircleNoticeFragment.getInstance(id));
        fragments.add(CircleVoteFragment.getInstance(id, null));
        // Bare Fragment for the members slot; that tab opens another screen, so the page only
        // keeps positions aligned with the titles.
        fragments.add(new Fragment());
        if (mineClassBean != null && mineClassBean.getCommunity_info() != null) {
            if (!("normal".equals(mineClassBean.getCommunity_info().getType()))) {
                fragments.add(new Fragment());
            }
        }
        // Pending review is added on the same terms as its title in initMagicIndicator.
        if (!"children".equals(AppContext.getInstance().getAppPref().getUserInfo().getUser_identity())) {
            if (mineClassBean != null) {
                if (mineClassBean.getCommunity_info().getMember_id().equals(AppContext.getInstance().getAppPref().getUserId())) {
                    fragments.add(CircleDshFileFragment.getInstance(id));
                }
            } else {
                fragments.add(CircleDshFileFragment.getInstance(id));
            }
        }

        return fragments;
    }

    /**
     * MY_CIRCLE_DYNAMIC reruns the full setData refresh. The review, notice and vote keys refetch,
     * rebuild the tabs and jump to their tab. DISS_CIRCLE closes the screen.
     */
    @Override
    public boolean onNotification(Notification notification) {
        if (notification.key.equals("MY_CIRCLE_DYNAMIC")) {
            setData();
        } else if (notification.key.equals("MY_CIRCLE_SVEGENT_CHECK") || notification.key.equals("MY_CIRCLE_SVEGENT_NOTICE") || notification.key.equals("MY_CIRCLE_SVEGENT_VOTE")) {
            UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                @Override
                public void callback(BaseRestApi r) {
                    if (isDestroy)
                        return;

                    if (ApiHelper.filterError(r)) {
                        mineClassBean = JSONUtils.getObject(r.responseData, MineClassBean.class);
                        // Tabs are rebuilt before the jump, so the target index matches the new
                        // tab set.
                        initMagicIndicator();
                        // Pending review sits at 6 in a "normal" circle and at 7 in a class, as in
                        // initMagicIndicator.
                        if (notification.key.equals("MY_CIRCLE_SVEGENT_CHECK")) {
                            if ("normal".equals(mineClassBean.getCommunity_info().getType())) {
                                mViewPager.setCurrentItem(6);
                            } else {
                                mViewPager.setCurrentItem(7);
                            }
                        }
                        if (notification.key.equals("MY_CIRCLE_SVEGENT_NOTICE")) {
                            mViewPager.setCurrentItem(3);
                        }
                        if (notification.key.equals("MY_CIRCLE_SVEGENT_VOTE")) {
                            mViewPager.setCurrentItem(4);
                        }
                    }
                }
            });
            userModel.getCircleInfo(id, "false");
        } else if (notification.key.equals("DISS_CIRCLE")) {
            finish();
        }
        return false;
    }

    /**
     * Drops the registrations made in onCreate so notifications no longer reach this instance.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        NotificationCenter.defaultCenter.removeListener(this);
    }

    /**
     * On every resume, including the first, refetches the circle to check the user's standing. An
     * empty circle identity makes the circle list refresh and closes this screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Skips the check after the exit screen returned OK; finish is already under way.
        if (isFinish) {
            return;
        }

        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi r) {
                if (isDestroy)
                    return;

                if (ApiHelper.filterError(r)) {
                    // Kept apart from mineClassBean: the tab pages are counted from that field, and
                    // only a rebuild of the tabs (setData) may change it.
                    MineClassBean mineClassBean = JSONUtils.getObject(r.responseData, MineClassBean.class);
                    // equals("") is called on getCircleUserIdentity(), so a null identity is not
                    // handled here.
                    if (mineClassBean != null && mineClassBean.getCommunity_info().getCircleUserIdentity().equals("")) {
                        NotificationCenter.defaultCenter.postNotification("MY_CIRCLE_LIST");
                        finish();
                    }
                }
            }
        });
        userModel.getCircleInfo(id, "false");
    }

    /**
     * Only tv_confirm is handled here; what it does depends on indexType.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_confirm) {
            setGoToRelease();
        }
    }

    /**
     * Sets the bottom bar for the tab in indexType. Tab 0 hides the bar and fills the pager to the
     * bottom. Tabs 1 to 4 show the bar and leave a 45dp gap for it. Any other tab hides the bar
     * and still keeps the gap.
     */
    private void setIndexText() {
        add_seats.setVisibility(View.VISIBLE);
        switch (indexType) {
            case 0:
                tv_confirm.setHint("发布动态");
                // Zero margins let the pager cover the space the hidden bar would use.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
                layoutParams.setMargins(0, 0, 0, 0);
                mViewPager.setLayoutParams(layoutParams);

                add_seats.setVisibility(View.GONE);
                break;
            case 1:
                tv_confirm.setHint("发起讨论");
                setViewPagerParams();
                break;
            case 2:
                tv_confirm.setHint("上传文件");
                setViewPagerParams();
                break;
            case 3:
                tv_confirm.setHint("发布公告");
                setViewPagerParams();
                break;
            case 4:
                tv_confirm.setHint("发起投票");
                setViewPagerParams();
                break;
            // Tabs 5 and above have no release action, so the bar is hidden.
            default:
                add_seats.setVisibility(View.GONE);
                setViewPagerParams();
                break;
        }
    }

    /**
     * The 45dp bottom margin leaves room for add_seats below the pager.
     */
    private void setViewPagerParams() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        layoutParams.setMargins(0, 0, 0, dp2px(45f));
        mViewPager.setLayoutParams(layoutParams);
    }

    /**
     * Converts dp to whole pixels, rounding to nearest.
     */
    private int dp2px(float dpValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        // Worked example: 45dp at density 3.0 gives 135 + 0.5 = 135.5, cast to 135; at density
        // 1.5, 67.5 + 0.5 = 68.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Opens a separate screen for the tab in indexType and does not change the pager page. Only
     * indices 5 to 7 are handled.
     */
    private void initClick() {
        switch (indexType) {
            case 5:
                Bundle bundle = new Bundle();
                bundle.putString("circle_id", id);
                // isMenber is true only for the circle owner; it is false when info is missing or
                // the user is not the owner.
                if (mineClassBean == null || mineClassBean.getCommunity_info() == null || !mineClassBean.getCommunity_info().getMember_id().equals(AppContext.getInstance().getAppPref().getUserId())) {
                    bundle.putBoolean("isMenber", false);
                } else {
                    bundle.putBoolean("isMenber", true);
                }

                // A "normal" circle uses MemberActivity, a class uses ClassMemberActivity; with no
                // circle info it shows a toast.
                if (mineClassBean != null && mineClassBean.getCommunity_info() != null) {
                    if ("normal".equals(mineClassBean.getCommunity_info().getType())) {
                        readyGo(MemberActivity.class, bundle);
                    } else {
                        readyGo(ClassMemberActivity.class, bundle);
                    }
                } else {
                    ToastManager.manager.show("圈子信息获取失败，请重新获取");
                }
                break;
            // Dereferences mineClassBean without a null check; the click handler reaches here only
            // after the bean has loaded.
            case 6:
                if (!"normal".equals(mineClassBean.getCommunity_info().getType())) {
                    Bundle bundle6 = new Bundle();
                    bundle6.putString("circle_id", id);
                    readyGo(TaskListActivity.class, bundle6);
                }
                if ("children".equals(AppContext.getInstance().getAppPref().getUserInfo().getUser_identity())) {

                } else {

                }
                break;
            // Both identity branches open AddressBookActivity with the same circle id.
            case 7:
                if ("children".equals(AppContext.getInstance().getAppPref().getUserInfo().getUser_identity())) {
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("circle_id", id);
                    readyGo(AddressBookActivity.class, bundle2);
                } else {
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("circle_id", id);
                    readyGo(AddressBookActivity.class, bundle2);
                }
                break;
        }
    }

    /**
     * Starts the create action for the tab in indexType: 0 a dynamic post, 1 a discussion, 2 a
     * file upload, 3 a notice, 4 a vote. Other values do nothing.
     */
    private void setGoToRelease() {
        switch (indexType) {
            case 0:
                Bundle bundle = new Bundle();
                bundle.putString("id", id);
                readyGo(ReleaseCircleDynamicActivity.class, bundle);
                break;
            case 1:
                // Shows a text prompt; the entered text becomes the new discussion's name.
                DialogInput.showInputDialog(mContext, R.string.edt_discussion_name, R.string.edt_discussion_name_hint, 96, new CheckPopuEngin.OnClickListener() {
                    @Override
                    public void onDataListener(String data, int postion) {
                        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                            @Override
                            public void callback(BaseRestApi r) {
                                if (isDestroy)
                                    return;

                                if (ApiHelper.filterError(r)) {
                                    ToastManager.manager.show("创建讨论成功");
                                    NotificationCenter.defaultCenter.postNotification("MY_CIRCLE_DISCUSSION");
                                    NotificationCenter.defaultCenter.postNotification("type_seats_details_reply_list");
                                }
                            }
                        });
                        // On success, the two posted notifications let other screens reload their
                        // discussion lists.
                        userModel.createCircleDiscuss(id, data);
                    }
                });
                break;
            case 2:
                // Single-file picker; the chosen path comes back in onActivityResult under
                // REQUESTCODE_FROM_ACTIVITY. 500 * 1024 = 512000 is the size value passed to the
                // picker.
                new LFilePicker()
                        .withActivity(this)
                        .withTitle("选择文件")
                        .withNotFoundBooks("请选择文件")
                        .withMutilyMode(false)
                        .withRequestCode(REQUESTCODE_FROM_ACTIVITY)
                        .withIsGreater(false)
                        .withFileSize(500 * 1024)
                        .start();
                break;
            case 3:
                // The owner may always publish a notice. In a class, a non-owner may too if their
                // identity is "teacher". A non-owner in a "normal" circle gets no response.
                if (mineClassBean != null && mineClassBean.getCommunity_info() != null) {
                    if ("normal".equals(mineClassBean.getCommunity_info().getType())) {
                        if (!mineClassBean.getCommunity_info().getMember_id().equals(AppContext.getInstance().getAppPref().getUserId())) {

                        } else {
                            Bundle bundle3 = new Bundle();
                            bundle3.putString("circle_id", id);
                            readyGo(PublishNoticeActivity.class, bundle3);
                        }
                    } else {
                        if (!mineClassBean.getCommunity_info().getMember_id().equals(AppContext.getInstance().getAppPref().getUserId())) {
                            if (AppContext.getInstance().getAppPref().getUserInfo().getUser_identity().equals("teacher")) {
                                Bundle bundle3 = new Bundle();
                                bundle3.putString("circle_id", id);
                                readyGo(PublishNoticeActivity.class, bundle3);
                            }
                        } else {
                            Bundle bundle3 = new Bundle();
                            bundle3.putString("circle_id", id);
                            readyGo(PublishNoticeActivity.class, bundle3);
                        }
                    }

                } else {
                    ToastManager.manager.show("圈子信息获取失败，请重新获取");
                }

                break;
            // Same permission rules as notices, but opens the voting screen.
            case 4:
                if (mineClassBean != null && mineClassBean.getCommunity_info() != null) {
                    if ("normal".equals(mineClassBean.getCommunity_info().getType())) {
                        if (!mineClassBean.getCommunity_info().getMember_id().equals(AppContext.getInstance().getAppPref().getUserId())) {

                        } else {
                            Bundle bundle4 = new Bundle();
                            bundle4.putString("circle_id", id);
                            readyGo(VotingActivity.class, bundle4);
                        }

                    } else {
                        if (!mineClassBean.getCommunity_info().getMember_id().equals(AppContext.getInstance().getAppPref().getUserId())) {
                            if (AppContext.getInstance().getAppPref().getUserInfo().getUser_identity().equals("teacher")) {
                                Bundle bundle4 = new Bundle();
                                bundle4.putString("circle_id", id);
                                readyGo(VotingActivity.class, bundle4);
                            }
                        } else {
                            Bundle bundle4 = new Bundle();
                            bundle4.putString("circle_id", id);
                            readyGo(VotingActivity.class, bundle4);
                        }
                    }
                } else {
                    ToastManager.manager.show("圈子信息获取失败，请重新获取");
                }

                break;
        }
    }

    /**
     * Handles two requests: the file picker starts an upload, and an OK from the exit screen (200)
     * closes this one. Results other than RESULT_OK are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUESTCODE_FROM_ACTIVITY) {
                //返回多个文件路径
                List<String> list = data.getStringArrayListExtra("paths");
                String path = null;
                // The loop leaves path as the last entry; with multi-select off the picker returns
                // one path.
                for (int i = 0; i < list.size(); i++) {
                    path = list.get(i);
                }
                updateCircleFile(path);
            } else if (requestCode == 200) {
                isFinish = true;
                finish();
            }
        }
    }


    /**
     * Uploads one file to the circle. An empty or null path shows an error toast and sends
     * nothing. The loading indicator is hidden before checking the result, so it clears on failure
     * too.
     */
    private void updateCircleFile(String path) {
        if (TextUtils.isEmpty(path)) {
            ToastManager.manager.show("选择文件出错");
            return;
        }
        showLoading();
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi r) {
                if (isDestroy)
                    return;
                hideLoading();
                if (ApiHelper.filterError(r)) {
                    NotificationCenter.defaultCenter.postNotification("MY_CIRCLE_FILE");
                    // Non-owners are told the upload waits for review; the owner gets no toast.
                    if (!mineClassBean.getCommunity_info().getMember_id().equals(AppContext.getInstance().getAppPref().getUserId())) {
                        ToastManager.manager.show("文件上传成功，请等待审核通过");
                    }
                }
            }
        });
        userModel.updateCircleFile(id, path);
    }

    /**
     * Pager adapter that reads its page count and each page from fragmentClasses and its titles
     * from its own list. It is rebuilt with every initMagicIndicator call.
     */
    public class PageAdapter extends FragmentStatePagerAdapter {

        /**
         * Titles in the order addFragment was called, so index i is the title of page i.
         */
        private List<CharSequence> titles = new ArrayList<>();

        public PageAdapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(Fragment fragment, CharSequence tilte) {
            fragmentClasses().add(fragment);
            titles.add(tilte);
        }

        /**
         * Calls fragmentClasses for each request and returns the entry at position from the new
         * list.
         */
        @Override
        public Fragment getItem(int position) {
            return fragmentClasses().get(position);
        }


        /**
         * The count comes from a fresh fragmentClasses call, so it follows the current
         * mineClassBean and user identity.
         */
        @Override
        public int getCount() {
            return fragmentClasses().size();
        }

        /**
         * Assumes position is below the number of addFragment calls.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
