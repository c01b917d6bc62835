/*
 * Hosts the home screen: it places the recommend fragment into the activity container, fetches the
 * user's interest tags, and builds one HomeNeighborFragment page per tag in a pager whose tab
 * strip is drawn by a MagicIndicator. Tag loading runs in setInterest, whose callback stores the
 * parsed bean in interestBean, prepends a 综合 tab and calls initMagicIndicator1. Search and the
 * page factory both read interestBean, so they rely on that callback having succeeded. The
 * notifications home_fragment and exit reload the tags, and a type dialog keeps four boolean
 * filter flags that it broadcasts as select_count_table_type.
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
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.adapter.ExamplePagerAdapter;
import com.example.administrator.myapplication.bean.NeighborBean;
import com.example.administrator.myapplication.model.UserModel;
import com.example.administrator.myapplication.ui.homeFragment.HomeNeighborFragment;
import com.example.administrator.myapplication.ui.homeFragment.HomeRecommendFragment;
import com.example.administrator.myapplication.ui.homeFragment.HomeSearchNeighborActivity;
import com.example.administrator.myapplication.widget.NoScrollViewPager;

import foundation.ToastManager;
import foundation.base.fragment.BaseFragment;
import foundation.callback.ICallback1;
import foundation.helper.DialogHelper;
import foundation.notification.NotificationCenter;
import foundation.notification.NotificationListener;
import foundation.util.DeviceUtils;
import foundation.util.JSONUtils;
import foundation.widget.editext.ClearableEditText;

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

/**
 * 首页
 */

public class HomeFragment extends BaseFragment implements NotificationListener {
    /**
     * Pages are set only after the tags load, and search reads the current page index from this
     * pager.
     */
    @InjectView(id = R.id.view_pager)//自定义的 NoScrollViewPager,该Pager在xml中设置
    private NoScrollViewPager mViewPager;

    @InjectView(id = R.id.magic_indicator)
    private MagicIndicator magicIndicator;
    /**
     * Parsed tag list with 综合 at index 0. It stays null until the first successful load, and
     * search checks for that before reading it.
     */
    private NeighborBean interestBean;
    private ExamplePagerAdapter mExamplePagerAdapter;
    private PageAdapter pageAdapter;
    @InjectView(click = true, id = R.id.img_search)
    private ImageView img_search;
    @InjectView(click = true, id = R.id.tv_home_follow)
    private TextView tv_home_follow;//关注
    @InjectView(click = true, id = R.id.tv_home_nearby)
    private TextView tv_home_nearby;//同城
    @InjectView(click = true, id = R.id.tv_home_recommend)
    private TextView tv_home_recommend;//推荐
    @InjectView(click = true, id = R.id.tv_all)
    private TextView tv_all;
    @InjectView(click = true, id = R.id.img_toolbar)
    private ImageView img_toolbar;
    @InjectView(click = true, id = R.id.ll_search)
    private LinearLayout ll_search;
    /**
     * 搜索框
     */
    @InjectView(id = R.id.et_password)
    private ClearableEditText editText;
    @InjectView(click = true, id = R.id.iv_add)
    private ImageView ivAdd;
    /**
     * Tab text views in the order follow, recommend, nearby, so the indices 0, 1 and 2 that
     * onClick passes to setTextViewColor match this list.
     */
    private ArrayList<TextView> list = new ArrayList<>();
    @InjectView(click = true, id = R.id.title_status)
    private View title_status;//状态栏view


    /**
     * Shown at once by onActivityCreated through switchFragment.
     */
    private HomeRecommendFragment homeRecommendFragment = new HomeRecommendFragment();
    /**
     * Content-type filters, all on by default. They are fields, so the dialog reopens with the
     * last choices.
     */
    private boolean dynamic_select = true;
    private boolean video_select = true;
    private boolean audio_select = true;
    private boolean article_select = true;
    /**
     * Last fragment passed to switchFragment, which hides it when another fragment is shown.
     */
    private Fragment currentFragment = new Fragment();

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.fragment_home);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // switchFragment only builds the transaction, and the commit here queues it.
        switchFragment(homeRecommendFragment).commit();
        // The order of these adds fixes the indices that setTextViewColor uses.
        list.add(tv_home_follow);
        list.add(tv_home_recommend);
        list.add(tv_home_nearby);
        setInterest();
        // Both keys reload the tags in onNotification, and onDestroy removes this listener.
        NotificationCenter.defaultCenter.addListener("home_fragment", this);
        NotificationCenter.defaultCenter.addListener("exit", this);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the keyboard's send action, or a hardware Enter whose event may arrive
                // as both down and up.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

                    // A null event comes from the IME action. With a key event only ACTION_DOWN
                    // proceeds, so one Enter press searches once.
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                        // Empty or blank input shows a toast but still returns true, so the action
                        // is consumed without searching.
                        if (TextUtils.isEmpty(editText.getText().toString().trim())) {
                            ToastManager.manager.show("请输入搜索内容");
                            return true;
                        } else {
                            search();
                            return true;
                        }
                    }
                }
                // Other actions fall through to the default editor handling.
                return false;
            }
        });
    }

    private void search() {
        Bundle bundle = new Bundle();
        // Keywords are trimmed, so the input "  cat " searches for "cat".
        bundle.putString("keywords",editText.getText().toString().trim());
        bundle.putInt("type",1);
        // Sends the id of the tag on the visible page. Page 0 is the inserted 综合 entry, whose id
        // is not set here, and before any load the id is null.
        bundle.putString("id",interestBean == null ? null : interestBean.getTag_list().get(mViewPager.getCurrentItem()).getId());
        readyGo(HomeSearchNeighborActivity.class,bundle);
    }

    private void setInterest() {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                // Drop the response if the fragment was destroyed while the request ran.
                if (isDestroy)
                    return;
                hideLoading();
                if (ApiHelper.filterError(baseRestApi)) {
                    NeighborBean bean = JSONUtils.getObject(baseRestApi.responseData, NeighborBean.class);
                    // A missing or empty tag list leaves interestBean and the existing pages
                    // unchanged.
                    if (bean == null || bean.getTag_list() == null || bean.getTag_list().size() == 0)
                        return;
                    interestBean = bean;
                    // Prepend 综合, so a reply with 3 tags gives 4 tabs: 综合 at 0 and the server tags
                    // at 1 to 3.
                    NeighborBean.TagListBean tagListBean = new NeighborBean.TagListBean();
                    tagListBean.setTitle("综合");
                    interestBean.getTag_list().add(0,tagListBean);
                    initMagicIndicator1();
                }
            }
        });
        // Starts the request, and the callback above handles the reply.
        userModel.indexRecommend();
    }


    private void initMagicIndicator1() {
        // Uses the child fragment manager because the pages live inside this fragment's view.
        pageAdapter = new PageAdapter(getChildFragmentManager());
        // One page per tag, built by fragmentClasses and titled with that tag's title.
        for (int i = 0; i < interestBean.getTag_list().size(); i++) {
            pageAdapter.addFragment(fragmentClasses().get(i), interestBean.getTag_list().get(i).getTitle());
        }
        mViewPager.setAdapter(pageAdapter);

        // The off-screen limit equals the tag count, so every tag page stays alive once created.
        mViewPager.setOffscreenPageLimit(interestBean.getTag_list().size());
        magicIndicator.setBackgroundColor(Color.parseColor("#ffffff"));
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setSkimOver(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Tab count matches the tag list, which the load callback has already checked is
                // non-empty.
                return interestBean.getTag_list() == null ? 0 : interestBean.getTag_list().size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each tab title draws its text in #999999 and clips the selected part in #333333
                // as the pager scrolls.
                ClipPagerTitleView clipPagerTitleView = new ClipPagerTitleView(context);
                clipPagerTitleView.setText(interestBean.getTag_list().get(index).getTitle());
                // getDimension returns pixels, and the int cast drops any fraction.
                clipPagerTitleView.setTextSize((int) getResources().getDimension(R.dimen.font_size_14));
                clipPagerTitleView.setTextColor(Color.parseColor("#999999"));
                clipPagerTitleView.setClipColor(Color.parseColor("#333333"));
                clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a tab moves the pager. Because index is final, each listener
                        // keeps its own tab.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return clipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator line is drawn, so only the clip color marks the selected tab.
                return null;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binds pager scroll and selection events to the tab strip so that both stay in step.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    /**
     * Fragment-state pager for the tag pages. Its page count and pages come from fragmentClasses,
     * which builds one HomeNeighborFragment per tag, and its titles come from the list that
     * addFragment fills.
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
            // The list is rebuilt from interestBean on each call, so position must be below the
            // tag count.
            return fragmentClasses().get(position);
        }

        @Override
        public int getCount() {
            return fragmentClasses().size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are added in page order, so position i maps to tag i.
            return titles.get(position);
        }
    }

    /*注册点击事件*/
    @Override
    public void onClick(View v) {
        // Dispatches the injected click views. Follow, recommend and nearby only restyle their tab
        // text through setTextViewColor.
        switch (v.getId()) {
            case R.id.img_search://搜索
                search();
                break;
            case R.id.tv_home_follow://关注
                setTextViewColor(0);
                break;
            case R.id.tv_home_recommend://推荐
                setTextViewColor(1);
                break;
            case R.id.tv_home_nearby://同城
                setTextViewColor(2);
                break;
            case R.id.tv_all:
                showDialog(mContext);
                break;
            case R.id.img_toolbar:
                // Posts select_count_table with no payload for other listeners.
                NotificationCenter.defaultCenter.postNotification("select_count_table");
                break;
            case R.id.iv_add:
                readyGo(InterestLabelActivity.class);
                break;
        }
    }

    /**
     * Maps each enabled flag to its type string in a fixed order. With dynamic off and the rest
     * on, the result is [video, audio, special].
     */
    private ArrayList<String> getTypeSelect() {
        ArrayList<String> listType = new ArrayList<>();
        if (dynamic_select) {
            listType.add("image");
        }
        if (video_select) {
            listType.add("video");
        }
        if (audio_select) {
            listType.add("audio");
        }
        if (article_select) {
            listType.add("special");
        }
        return listType;
    }

    private void showDialog(Context mContext) {
        // Inflated without a parent, so the dialog window supplies the layout.
        View ll = LayoutInflater.from(mContext).inflate(R.layout.select_type_dialog, null);

        final AlertDialog mAlertDialog = DialogHelper.getViewDialog(mContext, ll);
        ImageView img_cancel = (ImageView) ll.findViewById(R.id.img_cancel);
        TextView tv_open = (TextView) ll.findViewById(R.id.tv_open);
        final ImageView img_select_dynamic = (ImageView) ll.findViewById(R.id.img_select_dynamic);
        final ImageView img_select_video = (ImageView) ll.findViewById(R.id.img_select_video);
        final ImageView img_select_audio = (ImageView) ll.findViewById(R.id.img_select_audio);
        final ImageView img_select_article = (ImageView) ll.findViewById(R.id.img_select_article);
        // Each checkbox starts from its stored flag, so the dialog shows the last choices.
        if (dynamic_select) {
            img_select_dynamic.setImageResource(R.mipmap.ic_check);
        } else {
            img_select_dynamic.setImageResource(R.mipmap.ic_check_no);
        }
        if (video_select) {
            img_select_video.setImageResource(R.mipmap.ic_check);
        } else {
            img_select_video.setImageResource(R.mipmap.ic_check_no);
        }
        if (audio_select) {
            img_select_audio.setImageResource(R.mipmap.ic_check);
        } else {
            img_select_audio.setImageResource(R.mipmap.ic_check_no);
        }
        if (article_select) {
            img_select_article.setImageResource(R.mipmap.ic_check);
        } else {
            img_select_article.setImageResource(R.mipmap.ic_check_no);
        }
        // Each toggle flips its flag and icon at once, so a change stays in effect even if the
        // dialog is then closed with cancel.
        img_select_dynamic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
            public void onClick(View v) {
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
            public void onClick(View v) {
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
            public void onClick(View v) {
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
            public void onClick(View v) {
                mAlertDialog.dismiss();
                // Broadcasts the selected types as the string list from getTypeSelect.
                NotificationCenter.defaultCenter.postNotification("select_count_table_type", getTypeSelect());
                // When all four types are selected, tv_all turns grey #999999. Any narrower choice
                // turns it #F25C62.
                if (getTypeSelect().size() == 4) {
                    tv_all.setTextColor(Color.parseColor("#999999"));
                } else if (getTypeSelect().size() == 0) {
                    tv_all.setTextColor(Color.parseColor("#F25C62"));
                } else {
                    tv_all.setTextColor(Color.parseColor("#F25C62"));
                }
            }
        });
        img_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
            }
        });
        // The window width is set after show, to 60% of the screen width, so a 1080-pixel-wide
        // screen gives 648 pixels.
        mAlertDialog.show();
        double width = DeviceUtils.getScreenWidth(mContext) * 0.6;

        DialogHelper.setDialogWindowAttr(mAlertDialog, mContext, (int) (width));
    }


    /**
     * Makes the tab at position bold in the color_333333 resource and resets the others to normal
     * weight in color_666666. A position outside 0 to 2 leaves all three normal.
     */
    private void setTextViewColor(int position) {
        for (int i = 0; i < list.size(); i++) {
            if (i == position) {
                list.get(i).setTextColor(getResources().getColor(R.color.color_333333));
                TextPaint tp = list.get(position).getPaint();
                tp.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                list.get(i).setTextColor(getResources().getColor(R.color.color_666666));
                TextPaint tp = list.get(i).getPaint();
                tp.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
    }


    /**
     * Builds but does not commit a transaction on the activity's fragment manager. A fragment not
     * yet added is added to main_container, tagged with its class name, after the current one is
     * hidden; an added one is shown while the current one is hidden. currentFragment then points
     * at the target, and the caller must commit.
     */
    private FragmentTransaction switchFragment(Fragment targetFragment) {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        if (!targetFragment.isAdded()) {
            if (currentFragment != null)
                transaction.hide(currentFragment);
            transaction.add(R.id.main_container, targetFragment, targetFragment.getClass().getName());
        } else {
            transaction
                    .hide(currentFragment)
                    .show(targetFragment);
        }
        currentFragment = targetFragment;
        return transaction;
    }

    //每个标签对应一个Fragment
    private ArrayList<Fragment> fragmentClasses() {
        // Builds a new list on each call, with one HomeNeighborFragment per tag, created from 1
        // and the tag id. interestBean must be non-null.
        ArrayList<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < interestBean.getTag_list().size() ; i++) {
            fragments.add(HomeNeighborFragment.getCourseDetail(1,interestBean.getTag_list().get(i).getId()));
        }
        return fragments;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes both listeners registered in onActivityCreated.
        NotificationCenter.defaultCenter.removeListener(this);
    }

    @Override
    public boolean onNotification(Notification notification) {
        // Either key re-runs setInterest, which on success rebuilds the adapter and the tabs.
        if (notification.key.equals("home_fragment") || notification.key.equals("exit")){
            setInterest();
        }
        return false;
    }
}
