/*
 * Hosts the app's main screen: a bottom bar with four tabs, a side drawer with account shortcuts,
 * a popup for choosing what to publish, and an anti-addiction timer dialog. onCreate builds the
 * first state, restoring tagged fragments after recreation, showing the home tab, starting
 * location and refreshing the stored profile. Every tab change goes through switchFragment, which
 * hides the current fragment and adds or shows the target, and then setTextViewColor, which
 * highlights the matching label by index. Clicks from the bar, the drawer header and the popup all
 * reach onClick, which sends users who are not logged in to the login screen. NotificationCenter
 * keys open the drawer or show the timer dialog.
 */
package com.example.administrator.myapplication.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.AppManager;
import app.service.TimeService;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.AppContext;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.bean.UserInfo;
import com.example.administrator.myapplication.common.CommonLoaction;
import com.example.administrator.myapplication.model.UserModel;
import com.example.administrator.myapplication.ui.myrelease.ReleaseArticleActivity;
import com.example.administrator.myapplication.ui.myrelease.ReleaseAudioActivity;
import com.example.administrator.myapplication.ui.myrelease.ReleaseDynamicActivity;
import com.example.administrator.myapplication.ui.myrelease.ReleaseVideoActivity;
import com.luck.picture.lib.entity.LocalMedia;

import foundation.ToastManager;
import foundation.base.activity.CheckPermissionsActivity;
import foundation.callback.ICallback1;
import foundation.helper.DialogHelper;
import foundation.helper.ImagePickerHelper;
import foundation.imageloder.GlideImageLoader;
import foundation.location.LocationData;
import foundation.notification.NotificationCenter;
import foundation.notification.NotificationListener;
import foundation.util.DeviceUtils;
import foundation.util.DoubleClickExitUtils;
import foundation.util.JSONUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.logging.Logger;

import org.droidparts.annotation.inject.InjectView;

public class MainActivity extends CheckPermissionsActivity implements NotificationListener {

    @InjectView(id = R.id.drawerLayout)
    private DrawerLayout drawerLayout;
    @InjectView(click = true, id = R.id.add_player)
    private LinearLayout add_player;
    @InjectView(id = R.id.navigation_view)
    private NavigationView navigationView;
    @InjectView(click = true, id = R.id.first_fragment)
    private LinearLayout first_fragment;
    @InjectView(click = true, id = R.id.two_fragment)
    private LinearLayout two_fragment;
    @InjectView(click = true, id = R.id.three_fragment)
    private LinearLayout three_fragment;
    @InjectView(click = true, id = R.id.four_fragment)
    private LinearLayout four_fragment;
    @InjectView(id = R.id.tv_first)
    private TextView tv_first;
    @InjectView(id = R.id.tv_two)
    private TextView tv_two;
    @InjectView(id = R.id.tv_theree)
    private TextView tv_theree;
    @InjectView(id = R.id.tv_four)
    private TextView tv_four;
    /**
     * Set in setDrawerLayout from the navigation header and refreshed each time the drawer opens.
     */
    private TextView username;
    private ImageView head_img;
    private ActionBarDrawerToggle mDrawerToggle;

    /**
     * The five tab fragments are created eagerly, but onCreate may swap them for restored
     * instances, so code should use these fields rather than new instances.
     */
    private NewHomeFragment homeFragment = new NewHomeFragment();
    private TheatreHomeFragment homePayFragment = new TheatreHomeFragment();
    private SquareFragment squareFragment = new SquareFragment();
    private PersonalHomeFragment myFragment = new PersonalHomeFragment();
    private ChildrenPersonalHomeFragment childrenPersonalHomeFragment = new ChildrenPersonalHomeFragment();

    private PopupWindow popupWindow;
    /**
     * Built lazily by changeIcon on the first press of the add button and reused afterwards.
     */
    private View popupView;// 发布的弹窗
    private CommonLoaction loaction;
    /**
     * Holds the four tab labels in tab order, so position i matches the index value i used by
     * setTextViewColor.
     */
    private ArrayList<TextView> list = new ArrayList<>();
    /**
     * Selected tab, 0 to 3, where 3 is the personal tab; onNewIntent reads it to decide whether to
     * refresh that tab.
     */
    private int index = 0;
    private DoubleClickExitUtils duClickExitHelper;
    private TranslateAnimation animation;
    /**
     * Avatar URL last loaded into the drawer header, compared on each drawer open to skip
     * reloading an unchanged image.
     */
    private String headimg = "";
    /**
     * The fragment switchFragment hides on the next switch; it is replaced by the target on every
     * call.
     */
    private Fragment currentFragment = new Fragment();
    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_main_drawer);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        // Back presses reach this helper through onKeyDown, and onBackPressed is left empty so the
        // default finish does not run.
        duClickExitHelper = new DoubleClickExitUtils(this);
        // After recreation the tab fragments restored by the system are reused and hidden, so the
        // home tab is shown without adding duplicates.
        if (savedInstanceState != null) {
            // The system re-adds saved fragments under their class-name tags, so they are looked
            // up and hidden here before the home tab is shown.
            FragmentTransaction restoreTransaction = getSupportFragmentManager().beginTransaction();
            homeFragment = restoreFragment(restoreTransaction, homeFragment);
            homePayFragment = restoreFragment(restoreTransaction, homePayFragment);
            squareFragment = restoreFragment(restoreTransaction, squareFragment);
            myFragment = restoreFragment(restoreTransaction, myFragment);
            childrenPersonalHomeFragment = restoreFragment(restoreTransaction, childrenPersonalHomeFragment);
            restoreTransaction.commit();
        }
        // switchFragment only builds the transaction, so each caller commits it.
        switchFragment(homeFragment).commit();
        // The labels must be in the list before setTextViewColor runs, or no label would be
        // highlighted.
        list.add(tv_first);
        list.add(tv_two);
        list.add(tv_theree);
        list.add(tv_four);
        setTextViewColor(index);
        setDrawerLayout();
        // The listener passed here stops or restarts location depending on each result; the
        // application context keeps the location client from holding this activity.
        loaction = new CommonLoaction(locationListener);
        loaction.startLocation(mContext.getApplicationContext());
          // Profile refresh runs only for a logged-in user; the drawer reads the saved result the
          // next time it opens.
          setUserInfo();
    }

    @SuppressWarnings("unchecked")
    private <T extends Fragment> T restoreFragment(FragmentTransaction transaction, T fragment) {
        Fragment restored = getSupportFragmentManager().findFragmentByTag(fragment.getClass().getName());
        if (restored == null) return fragment;
        transaction.hide(restored);
        return (T) restored;
    }

    /**
     * Fetches the side-menu profile and merges it into the locally stored UserInfo field by field,
     * so stored fields not copied here keep their values.
     */
    private void setUserInfo() {
        if (!AppContext.getInstance().isLogin()) return;
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi api) {

                // The request can finish after the activity is gone, so the callback exits before
                // touching UI or preferences.
                if (isDestroy) {
                    return;
                }
                MainActivity.this.hideLoading();
                if (ApiHelper.filterError(api)) {
                    UserInfo userinfo = JSONUtils.getObject(api.responseData, UserInfo.class);
                    UserInfo user = AppContext.getInstance().getAppPref().getUserInfo();
                    user.setGender(userinfo.getGender());
                    user.setNickname(userinfo.getNickname());
                    user.setAvatar(userinfo.getAvatar());
                    // The server avatar fills both avatar and headimg on the stored user.
                    user.setHeadimg(userinfo.getAvatar());
                    user.setBirthday(userinfo.getBirthday());
                    user.setProvince_id(userinfo.getProvince_id());
                    user.setCity_id(userinfo.getCity_id());
                    user.setArea_id(userinfo.getArea_id());
                    user.setSignature(userinfo.getSignature());
                    user.setOccupation(userinfo.getOccupation());
                    user.setGraduate_school(userinfo.getGraduate_school());
                    user.setCreate_relationship(userinfo.getCreate_relationship());
                    user.setWork_unit(userinfo.getWork_unit());
                    user.setMobile(userinfo.getMobile());
                    user.setAudio_time(userinfo.getAudio_time());
                    user.setVideo_time(userinfo.getVideo_time());
                    user.setVideo_bit_rate(userinfo.getVideo_bit_rate());
                    user.setAudio_bit_rate(userinfo.getAudio_bit_rate());
                    AppContext.getInstance().savaInfo(user);
                }
            }
        });
        userModel.getSideUserInfo();
    }

    private void setDrawerLayout() {
        // The toggle gets no toolbar and zero description resources, so it only tracks drawer
        // state here.
        mDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, null, 0, 0);
        mDrawerToggle.syncState();
        drawerLayout.addDrawerListener(mDrawerToggle);
        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Menu items only show a toast with their id and title; navigation happens through
                // the header views wired below.
                showToast(item.getItemId() + "--" + item.getTitle().toString());
                return true;
            }
        });
        drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // User info is read again on every open, so profile changes saved elsewhere appear
                // without restarting the activity.
                UserInfo userInfo = AppContext.getInstance().getAppPref().getUserInfo();
                if (userInfo == null) return;
                // Example: if headimg is "a.png" and the stored avatar is still "a.png", the image
                // and its click handler are left as they are; only a new URL reloads the circle
                // image and rebinds the preview.
                if (!headimg.equals(userInfo.getAvatar())) {
                    GlideImageLoader.create(head_img).loadCircleImage(userInfo.getAvatar(), R.mipmap.default_avatar);
                    head_img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Builds a one-item media list from the avatar URL, used as original,
                            // compressed and cropped path, and opens the picture preview at
                            // position 0.
                            ArrayList<LocalMedia> localMedia = new ArrayList<>();
                            LocalMedia info = new LocalMedia();
                            info.setPath(userInfo.getAvatar());
                            info.setCompressPath(userInfo.getAvatar());
                            info.setCutPath(userInfo.getAvatar());
                            localMedia.add(info);
                            ImagePickerHelper.externalPicturePreview((Activity) mContext, 0, localMedia);

                        }
                    });
                }

                // Stored after the comparison so the next open reloads only if the avatar changes
                // again.
                headimg = userInfo.getAvatar();
                username.setText(userInfo.getNickname());

            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        // Header views route to onClick, where every action except the three public tabs needs a
        // login.
        View headerView = navigationView.getHeaderView(0);
        head_img = (ImageView) headerView.findViewById(R.id.head_img);
        username = (TextView) headerView.findViewById(R.id.username);
        headerView.findViewById(R.id.tv_my_release).setOnClickListener(this);
        headerView.findViewById(R.id.tv_my_topic).setOnClickListener(this);
        headerView.findViewById(R.id.ll_my_direct_msg).setOnClickListener(this);
        headerView.findViewById(R.id.tv_my_order).setOnClickListener(this);
        headerView.findViewById(R.id.tv_find).setOnClickListener(this);
        headerView.findViewById(R.id.tv_help).setOnClickListener(this);
        headerView.findViewById(R.id.tv_draft_box).setOnClickListener(this);
        headerView.findViewById(R.id.ll_my_collection).setOnClickListener(this);
        headerView.findViewById(R.id.ll_message).setOnClickListener(this);
        headerView.findViewById(R.id.tv_setting).setOnClickListener(this);
        headerView.findViewById(R.id.tv_anti_addiction).setOnClickListener(this);

        // These keys are handled in onNotification and removed again in onDestroy.
        NotificationCenter.defaultCenter.addListener("select_count_table", this);
        NotificationCenter.defaultCenter.addListener("main_activity", this);
        NotificationCenter.defaultCenter.addListener("time_service", this);
    }

    /**
     * Always returns true, whether or not the drawer exists.
     */
    protected boolean toggleDrawerLayout() {
        if (drawerLayout != null) {
            drawerLayout.openDrawer(Gravity.START);
        }

        return true;
    }

    private void closeDrawer() {
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(Gravity.START);
        }
    }

    @Override
    public void onClick(View v) {
        // the first three tabs are reachable without logging in
        switch (v.getId()) {
            case R.id.first_fragment:
                switchFragment(homeFragment)
                        .commit();
                index = 0;
                setTextViewColor(index);
                return;
            case R.id.two_fragment:
                switchFragment(homePayFragment)
                        .commit();
                index = 1;
                setTextViewColor(index);
                return;
            case R.id.three_fragment:
                switchFragment(squareFragment)
                        .commit();
                index = 2;
                setTextViewColor(index);
                return;
        }
        // Everything below needs a login: the personal tab, the publish popup and all drawer
        // header entries.
        if (AppContext.getInstance().isLogin()) {
            switch (v.getId()) {
                case R.id.four_fragment:
                    index = 3;
                    // Users whose identity is "children" get a separate personal home fragment;
                    // everyone else gets the standard one.
                    if ("children".equals(AppContext.getInstance().getAppPref().getUserInfo().getUser_identity())) {
                        switchFragment(childrenPersonalHomeFragment)
                                .commit();
                    } else {
                        switchFragment(myFragment)
                                .commit();
                    }
                    setTextViewColor(index);
                    break;
                case R.id.add_player:
                    // Shows the publish popup and dims the window; the popup's dismiss listener
                    // restores brightness.
                    changeIcon();
                    lightoff();
                    break;
                case R.id.ll_release_dynamic:
                    // Each publish choice opens its editor, then dismisses the popup and restores
                    // full brightness.
                    readyGo(ReleaseDynamicActivity.class);
                    popupWindow.dismiss();
                    lighton();
                    break;
                case R.id.ll_release_video:
                    readyGo(ReleaseVideoActivity.class);
                    popupWindow.dismiss();
                    lighton();
                    break;
                case R.id.ll_release_audio:
                    readyGo(ReleaseAudioActivity.class);
                    popupWindow.dismiss();
                    lighton();
                    break;
                case R.id.ll_release_article:
                    readyGo(ReleaseArticleActivity.class);
                    popupWindow.dismiss();
                    lighton();
                    break;
                case R.id.tv_my_release:
                    gotoActivity(MyReleaseActivity.class);
                    break;
                case R.id.tv_my_topic:
                    gotoActivity(MyCreateTopicListActivity.class);
                    break;
                case R.id.tv_my_order:
                    gotoActivity(MyOrderListActivity.class);
                    break;
                case R.id.ll_my_direct_msg:
                    gotoActivity(DirectMsgListActivity.class);
                    break;
                case R.id.tv_find:
                    gotoActivity(FindAndFindActivity.class);
                    break;
                case R.id.tv_help:
                    gotoActivity(MyHelpListActivity.class);
                    break;
                case R.id.tv_draft_box:
                    gotoActivity(DraftBoxActivity.class);
                    break;
                case R.id.ll_my_collection:
                    gotoActivity(MyCollectionActivity.class);
                    break;
                case R.id.ll_message:
                    gotoActivity(MyMessageActivity.class);
                    break;
                case R.id.tv_setting:
                    gotoActivity(SettingActivity.class);
                    break;
                case R.id.tv_anti_addiction:
                    showDialog(mContext);

                    break;
            }
            return;
        } else {
            // When not logged in, the login screen opens at once and the drawer closes after 500
            // ms, posted through a tab label's handler.
            tv_first.postDelayed(new Runnable() {
                @Override
                public void run() {
                    closeDrawer();
                }
            }, 500);

            readyGo(PassWordLoginActivity.class);
        }

    }

    /**
     * Opens the screen first and closes the drawer 500 ms later instead of closing it at once.
     */
    private void gotoActivity(Class<?> tClass) {
        readyGo(tClass);
        tv_first.postDelayed(new Runnable() {
            @Override
            public void run() {
                closeDrawer();
            }
        }, 500);
    }

    /**
     * Example: with index 2, the third label turns dark and fake-bold and the other three turn
     * light and normal weight.
     */
    private void setTextViewColor(int index) {
        for (int i = 0; i < list.size(); i++) {
            if (i == index) {
                list.get(i).setTextColor(getResources().getColor(R.color.color_333333));
                list.get(i).getPaint().setFakeBoldText(true);
            } else {
                list.get(i).setTextColor(getResources().getColor(R.color.color_fBEBEBE));
                TextPaint tp = list.get(i).getPaint();
                tp.setFakeBoldText(false);
            }
        }
    }

    /**
     * Returns an uncommitted transaction. A fragment not yet added is added to main_container with
     * its class name as tag, which restoreFragment depends on after recreation; an added one is
     * shown while the current one is hidden.
     */
    private FragmentTransaction switchFragment(Fragment targetFragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!targetFragment.isAdded()) {
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            transaction.add(R.id.main_container, targetFragment, targetFragment.getClass().getName());
        } else {
            transaction.hide(currentFragment).show(targetFragment);
        }

        // Updated before commit, so the next call hides this target even if the caller commits
        // later.
        currentFragment = targetFragment;
        return transaction;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is fully handled by the double-click exit helper, and its result is what the
            // key event returns.
            return duClickExitHelper.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        // Reports this instance's finalization to AppManager.
        AppManager.getAppManager().finalize(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // A stored timer value of 0 means no limit, so the dialog field is empty the next time it
        // is opened.
        saveFcmTime(this, 0);
        if (loaction != null) {
            loaction.destroyLocation();
        }
        NotificationCenter.defaultCenter.removeListener(this);
        // TimeService is stopped only when AppManager reports no current activity.
        Activity activity=AppManager.getAppManager().currentActivity();
        if (activity==null){
            Intent intent = new Intent(mContext, TimeService.class);
            mContext.stopService(intent);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The "action" extra selects a tab: "exit" returns to home, "person" opens the personal
        // tab.
        Bundle bundle = intent.getExtras();
        if (bundle != null && "exit".equals(bundle.getString("action"))) {
            switchFragment(homeFragment)
                    .commit();
            index = 0;
            setTextViewColor(index);
        } else if (bundle != null && "person".equals(bundle.getString("action"))) {

            if ("children".equals(AppContext.getInstance().getAppPref().getUserInfo().getUser_identity())) {
                switchFragment(childrenPersonalHomeFragment)
                        .commit();
            } else {
                switchFragment(myFragment)
                        .commit();
            }
            index = 3;
            setTextViewColor(index);
        } else if (index == 3 && !isDestroy) {
            if ("children".equals(AppContext.getInstance().getAppPref().getUserInfo().getUser_identity())) {
                switchFragment(childrenPersonalHomeFragment)
                        .commit();
            } else {
                switchFragment(myFragment)
                        .commit();
            }
        }
    }

    /**
     * Returns the SHA-1 of the app's first signing certificate as uppercase hex pairs joined by
     * colons, or null if the package or algorithm is not found.
     */
    public static String sHA1(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            byte[] cert = info.signatures[0].toByteArray();
            MessageDigest md = MessageDigest.getInstance("SHA1");
            byte[] publicKey = md.digest(cert);
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < publicKey.length; i++) {
                // The byte is masked to 0..255 and padded to two digits. Example: bytes 0x0A and
                // 0xFF give "0A:FF:" before the last colon is cut off.
                String appendString = Integer.toHexString(0xFF & publicKey[i]).toUpperCase(Locale.US);
                if (appendString.length() == 1)
                    hexString.append("0");
                hexString.append(appendString);
                hexString.append(":");
            }
            String result = hexString.toString();
            Logger.getLogger(result);
            return result.substring(0, result.length() - 1);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public boolean onNotification(Notification notification) {
        // "select_count_table" opens the drawer, "main_activity" does nothing, and "time_service"
        // shows the timer dialog while the activity is alive. Every key returns false.
        if (notification.key.equals("select_count_table")) {
            toggleDrawerLayout();
        } else if (notification.key.equals("main_activity")) {

        } else if (notification.key.equals("time_service")) {

            if (isDestroy)
                return false;
            showDialog1(mContext);
        }
        return false;
    }

    /**
     * Creates the popup once, with a focusable and outside-touchable setup so a tap outside
     * dismisses it. If it is already showing, it is dismissed and shown again, anchored at the
     * bottom center over the add button.
     */
    private void changeIcon() {
        if (null == popupWindow) {
            popupView = inflateContentView(R.layout.popupwindow_release);
            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setAnimationStyle(R.style.popupwindow_anim_style);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    lighton();
                }
            });
            // A background drawable is set so outside touches can dismiss the popup.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupView.findViewById(R.id.img_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    lighton();
                }
            });
            // The four publish entries route to onClick, which closes the popup after starting the
            // chosen editor.
            popupView.findViewById(R.id.ll_release_dynamic).setOnClickListener(this);
            popupView.findViewById(R.id.ll_release_video).setOnClickListener(this);
            popupView.findViewById(R.id.ll_release_audio).setOnClickListener(this);
            popupView.findViewById(R.id.ll_release_article).setOnClickListener(this);
        }
        //如果处理显示则隐藏
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
            lighton();
        }
        // 在底部显示
        popupWindow.showAtLocation(add_player, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Dims the whole window to half opacity while the publish popup is open; lighton restores it
     * to 1.
     */
    private void lightoff() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
    }

    private void lighton() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1f;
        getWindow().setAttributes(lp);
    }

    /**
     * Shows the anti-addiction dialog after closing the drawer. The stored limit is kept in
     * milliseconds and shown in minutes: 1,800,000 ms shows as 30, and 0 shows an empty field.
     */
    public void showDialog(Context context) {
        closeDrawer();
        View view = LayoutInflater.from(context).inflate(R.layout.anit_addiction_dialog, null);
        final AlertDialog alertDialog = DialogHelper.getViewDialog(context, view);
        ImageView imageView = (ImageView) view.findViewById(R.id.img_cancel);
        TextView tv_open = (TextView) view.findViewById(R.id.tv_open);
        final EditText et_time = (EditText) view.findViewById(R.id.et_time);
        et_time.setText(getFcmTime(mContext) / 60 / 1000 == 0 ? "" : String.valueOf(getFcmTime(mContext) / 60 / 1000));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        tv_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rejects an empty entry or zero before starting the timer service.
                if (TextUtils.isEmpty(et_time.getText().toString()) || Integer.valueOf(et_time.getText().toString()) == 0) {
                    ToastManager.manager.show("设置的时间不能小于0");
                    return;
                }
                Intent intent = new Intent(mContext, TimeService.class);
                Bundle bundle = new Bundle();
                // The service receives the number exactly as typed, under the "second" key.
                bundle.putLong("second", Long.parseLong(et_time.getText().toString()));
                intent.putExtras(bundle);
                mContext.startService(intent);
                // The typed minutes are converted to milliseconds for storage; entering 30 saves
                // 30 × 60 × 1000 = 1,800,000, which the dialog shows back as 30.
                long time = (Integer.valueOf(et_time.getText().toString()) * 60 * 1000);
                saveFcmTime(mActivity, time);
                alertDialog.dismiss();
            }
        });
        alertDialog.show();

        // The dialog is sized after show() so the window attributes apply; on a screen 1080 px
        // wide, 1080 × 0.712 = 768.96, truncated to 768 px.
        setDialogWindowAttr(alertDialog, context, (int) (DeviceUtils.getScreenWidth(context) * 0.712));
    }

    /**
     * Centers the dialog and sets its width; the height and the ctx argument are left unused.
     */
    public void setDialogWindowAttr(Dialog dlg, Context ctx, int width) {
        Window window = dlg.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = width;
        dlg.getWindow().setAttributes(lp);
    }

    @Override
    protected void startLocation() {
        if (loaction != null)
            loaction.startLocation(mContext.getApplicationContext());
    }

    /**
     * A successful fix is stored, and any non-null result stops location updates. A null result starts location again.
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation loc) {
            if (null != loc) {
                // In the AMap API an error code of 0 means a valid fix, so only then are latitude,
                // longitude and city saved to preferences.
                if (loc.getErrorCode() == 0) {
                    LocationData locationData = new LocationData(loc.getLatitude(), loc.getLongitude(), loc.getCity());
                    AppContext.getInstance().getAppPref().setCurrentLatLng(locationData);
                }
                // Even a failed non-null result stops location instead of retrying.
                if (loaction != null) {
                    loaction.destroyLocation();
                }
            } else {
                // A null result starts location again, so repeated null results keep retrying.
                if (loaction != null) {
                    loaction.startLocation(mContext.getApplicationContext());
                }
                Log.d("CommonLoaction", "定位失败，loc is null");
            }
        }
    };
}
