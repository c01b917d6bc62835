/*
 * Home tab fragment that adds a recommend fragment to a fixed container and shows a pager of
 * followed-group feeds with a title strip. setInterest fetches the follow groups and puts an "全部"
 * (all) entry first. initMagicIndicator1 then rebuilds the pager adapter and title navigator from
 * interestBean, the shared state that every tab title and page reads. Any of the "home_fragment",
 * "exit" or "follow_fragment" notifications reruns the fetch and rebuild. A separate dialog lets
 * the user tick content types and posts the chosen type list as "select_count_table_type"; the
 * three text tabs only change their own styling.
 */
package com.example.administrator.myapplication.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.adapter.ExamplePagerAdapter;
import com.example.administrator.myapplication.bean.NeighborBean;
import com.example.administrator.myapplication.model.UserModel;
import com.example.administrator.myapplication.ui.homeFragment.HomeNeighborFragment;
import com.example.administrator.myapplication.ui.homeFragment.HomeRecommendFragment;
import com.example.administrator.myapplication.widget.NoScrollViewPager;

import foundation.base.fragment.BaseFragment;
import foundation.callback.ICallback1;
import foundation.helper.DialogHelper;
import foundation.notification.NotificationCenter;
import foundation.notification.NotificationListener;
import foundation.util.DeviceUtils;
import foundation.util.JSONUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

import org.droidparts.annotation.inject.InjectView;

public class HomeFollowFragment extends BaseFragment implements NotificationListener {

    @InjectView(click = true, id = R.id.tv_home_follow)
    private TextView tv_home_follow;
    @InjectView(click = true, id = R.id.tv_home_recommend)
    private TextView tv_home_recommend;
    @InjectView(click = true, id = R.id.tv_home_nearby)
    private TextView tv_home_nearby;
    @InjectView(click = true, id = R.id.title_status)
    private View title_status;


    @InjectView(id = R.id.view_pager)
    private NoScrollViewPager mViewPager;
    @InjectView(id = R.id.magic_indicator)
    private MagicIndicator magicIndicator;

    /**
     * Holds the follow, recommend and nearby labels in that order, so setTextViewColor indexes 0,
     * 1 and 2 map to them; filled in onActivityCreated.
     */
    private ArrayList<TextView> list = new ArrayList<>();
    private HomeRecommendFragment homeRecommendFragment = new HomeRecommendFragment();
    /**
     * Starts as a plain Fragment instance rather than null; switchFragment replaces it with each
     * target it switches to.
     */
    private Fragment currentFragment = new Fragment();

    @InjectView(click = true, id = R.id.img_toolbar)
    private ImageView img_toolbar;
    @InjectView(click = true, id = R.id.iv_add)
    private ImageView ivAdd;
    /**
     * Parsed follow reply; null until the first reply, and afterwards its group list holds the
     * "全部" entry first, followed by the server's groups.
     */
    private NeighborBean interestBean;

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.fragment_home_follow);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // switchFragment only builds the transaction, so commit is needed here to actually add the
        // recommend fragment.
        switchFragment(homeRecommendFragment).commit();

        list.add(tv_home_follow);
        list.add(tv_home_recommend);
        list.add(tv_home_nearby);

        // Initial load of the follow groups; onNotification repeats the same call later.
        setInterest();


        NotificationCenter.defaultCenter.addListener("home_fragment", this);
        //退出时通知顶部动态刷新
        NotificationCenter.defaultCenter.addListener("exit", this);
        NotificationCenter.defaultCenter.addListener("follow_fragment", this);
    }

    private void setInterest() {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi data) {
                if (isDestroy) {
                    return;
                }
                // Runs for both successful and failed replies, once the destroyed check has
                // passed.
                hideLoading();

                if (ApiHelper.filterError(data)) {
                    interestBean = JSONUtils.getObject(data.responseData, NeighborBean.class);


                    // Example: a reply with two groups gives three tabs, "全部" at index 0 followed
                    // by the two groups; the prepended entry carries no id.
                    if (interestBean != null && interestBean.getFollow_group() != null && interestBean.getFollow_group().size() != 0) {

                        NeighborBean.DynamicListBean dynamicListBean = new NeighborBean.DynamicListBean();
                        dynamicListBean.setTitle("全部");
                        interestBean.getFollow_group().add(0, dynamicListBean);

                        initMagicIndicator1();

                    } else {
                        // With no groups, or a body that yields no bean, the bean gets an empty
                        // group list, so the pager is still rebuilt, now with zero pages and
                        // titles.
                        if (interestBean == null) {
                            interestBean = new NeighborBean();
                        }
                        interestBean.setFollow_group(new ArrayList<NeighborBean.DynamicListBean>());
                        initMagicIndicator1();
                    }

                }


            }
        });
        userModel.indexFollow("", null);
    }


    private void initMagicIndicator1() {
        // A new adapter is built on each load, so repeated notifications replace the pages rather
        // than appending to them.
        pageAdapter = new PageAdapter(getChildFragmentManager());
        // Pairs each page fragment with the title at the same index, so fragmentClasses and the
        // group list have to stay the same length.
        for (int i = 0; i < interestBean.getFollow_group().size(); i++) {
            pageAdapter.addFragment(fragmentClasses().get(i), interestBean.getFollow_group().get(i).getTitle());
        }

        mViewPager.setAdapter(pageAdapter);
        // The limit equals the tab count, e.g. 3 for "全部" plus two groups, so every group feed
        // stays alive while the user switches tabs.
        mViewPager.setOffscreenPageLimit(interestBean.getFollow_group().size());
        magicIndicator.setBackgroundColor(Color.parseColor("#ffffff"));
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setSkimOver(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Null-safe count; setInterest always leaves a non-null list before calling here,
                // and an empty list gives 0 titles.
                return interestBean.getFollow_group() == null ? 0 : interestBean.getFollow_group().size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ClipPagerTitleView clipPagerTitleView = new ClipPagerTitleView(context);
                clipPagerTitleView.setText(interestBean.getFollow_group().get(index).getTitle());
                clipPagerTitleView.setTextSize((int) getResources().getDimension(R.dimen.font_size_14));
                clipPagerTitleView.setTextColor(Color.parseColor("#999999"));
                clipPagerTitleView.setClipColor(Color.parseColor("#333333"));
                clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return clipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator is drawn under the titles; the clip colour alone marks the current
                // tab.
                return null;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection events to the indicator, while the title click
        // listener above handles the other direction.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.img_toolbar:
                // The toolbar image only broadcasts "select_count_table"; the receiver decides
                // what happens next.
                NotificationCenter.defaultCenter.postNotification("select_count_table");
                break;
            case R.id.tv_home_follow:
                setTextViewColor(0);
                break;
            case R.id.tv_home_recommend:
                setTextViewColor(1);
                break;
            case R.id.tv_home_nearby:
                setTextViewColor(2);
                break;

            case R.id.iv_add:
                showDialog(mContext);
                break;
            default:
                break;
        }
    }

    private boolean dynamic_select;
    private boolean video_select;
    private boolean audio_select;
    private boolean article_select;

    /**
     * Maps each ticked box to the type string in a fixed order: ticking video and article yields
     * ["video", "special"], and ticking nothing yields an empty list.
     */
    private ArrayList<String> getTypeSelect() {
        ArrayList<String> select_type = new ArrayList<>();
        if (dynamic_select) {
            select_type.add("image");
        }
        if (video_select) {
            select_type.add("video");
        }
        if (audio_select) {
            select_type.add("audio");
        }
        if (article_select) {
            select_type.add("special");
        }
        return select_type;
    }

    private void showDialog(Context context) {

        // Flags are reset on every open, so each new dialog starts with nothing selected whatever
        // was chosen last time.
        dynamic_select = false;
        video_select = false;
        audio_select = false;
        article_select = false;
        View view = LayoutInflater.from(context).inflate(R.layout.select_type_dialog, null);
        final AlertDialog alertDialog = DialogHelper.getViewDialog(context, view);
        final ImageView imageView = view.findViewById(R.id.img_cancel);
        TextView tv_open = view.findViewById(R.id.tv_open);
        final ImageView img_select_dynamic = view.findViewById(R.id.img_select_dynamic);
        final ImageView img_select_video = view.findViewById(R.id.img_select_video);
        final ImageView img_select_audio = view.findViewById(R.id.img_select_audio);
        final ImageView img_select_article = view.findViewById(R.id.img_select_article);
        // Each box toggles its own flag and swaps the check icon to match; the flags are only read
        // when the open button is pressed.
        img_select_dynamic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (dynamic_select) {
                    img_select_dynamic.setImageResource(R.mipmap.ic_check_no);
                    dynamic_select = false;
                } else {
                    img_select_dynamic.setImageResource(R.mipmap.ic_check);
                    dynamic_select = true;
                }
            }
        });
        img_select_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (video_select) {
                    img_select_video.setImageResource(R.mipmap.ic_check_no);
                    video_select = false;
                } else {
                    img_select_video.setImageResource(R.mipmap.ic_check);
                    video_select = true;
                }
            }
        });
        img_select_audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (audio_select) {
                    img_select_audio.setImageResource(R.mipmap.ic_check_no);
                    audio_select = false;
                } else {
                    img_select_audio.setImageResource(R.mipmap.ic_check);
                    audio_select = true;
                }
            }
        });
        img_select_article.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (article_select) {
                    img_select_article.setImageResource(R.mipmap.ic_check_no);
                    article_select = false;
                } else {
                    img_select_article.setImageResource(R.mipmap.ic_check);
                    article_select = true;
                }
            }
        });
        tv_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses first, then posts the type list built from the flags as they stand at
                // this moment.
                alertDialog.dismiss();

                NotificationCenter.defaultCenter.postNotification("select_count_table_type",getTypeSelect());
            }
        });
        // The cancel icon only dismisses and posts nothing, so no type selection is broadcast.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
        // Width is 60 percent of the screen, e.g. 1080 px becomes 648 px; the int cast drops any
        // fraction.
        DialogHelper.setDialogWindowAttr(alertDialog, context, (int) (DeviceUtils.getScreenWidth(context) * 0.6));

    }

    //对点击的按钮进行颜色改变
    private void setTextViewColor(int index) {
        // The chosen index gets dark bold text and all others get lighter normal text; an index
        // outside 0 to 2 leaves every label in the normal style.
        for (int i = 0; i < list.size(); i++) {

            if (i == index) {
                list.get(i).setTextColor(getResources().getColor(R.color.color_333333));
                TextPaint tp = list.get(i).getPaint();
                tp.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD)); //加粗
            } else {
                list.get(i).setTextColor(getResources().getColor(R.color.color_666666));
                TextPaint tp = list.get(i).getPaint();
                tp.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
    }

    /**
     * Returns an uncommitted transaction, so every caller must commit it.
     */
    private FragmentTransaction switchFragment(Fragment targetFragment) {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The first switch to a fragment adds it with its class name as tag; later switches only
        // hide and show, so the fragment keeps its state.
        if (!targetFragment.isAdded()) {
            // 隐藏当前的fragment
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            transaction.add(R.id.main_container, targetFragment,
                    targetFragment.getClass().getName());
        } else {
            transaction.hide(currentFragment).show(targetFragment);
        }
        // Updated before the caller commits, so currentFragment already names the target while the
        // transaction is still pending.
        currentFragment = targetFragment;
        return transaction;
    }

    private ExamplePagerAdapter mExamplePagerAdapter;
    private PageAdapter pageAdapter;

    /**
     * Builds a new list of new fragment instances on every call: index 0 gets a null id for the
     * all feed and each later index gets its group's id; with no bean or no group list a single
     * all-feed fragment is returned.
     */
    private ArrayList<Fragment> fragmentClasses() {
        ArrayList<Fragment> mListFragment = new ArrayList<>();

        if (interestBean != null && interestBean.getFollow_group() != null) {
            for (int i = 0; i < interestBean.getFollow_group().size(); i++) {
                if (i == 0) {
                    mListFragment.add(HomeNeighborFragment.getCourseDetail(0, null));
                } else {
                    mListFragment.add(HomeNeighborFragment.getCourseDetail(0, interestBean.getFollow_group().get(i).getId()));
                }
            }
        } else {
            mListFragment.add(HomeNeighborFragment.getCourseDetail(0, null));
        }

        return mListFragment;
    }

    //适配器
    public class PageAdapter extends FragmentStatePagerAdapter {

        /**
         * Filled in addFragment order and read by position in getPageTitle, so title i belongs to
         * page i.
         */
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
            // Pages and count come from fragmentClasses, so they follow interestBean at the moment
            // the pager asks; for "全部" plus two groups the count is 3.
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
        // Drops the registrations made in onActivityCreated, so no reload runs after the fragment
        // is destroyed.
        NotificationCenter.defaultCenter.removeListener(this);
    }

    @Override
    public boolean onNotification(Notification notification) {
        // All three keys trigger the same reload of the follow groups and rebuild of the pager.
        if (notification.key.equals("home_fragment") || notification.key.equals("exit") || notification.key.equals("follow_fragment")) {
            setInterest();
        }
        return false;
    }

}
