/*
 * Shows a family's home screen: a collapsing header with the family's name, member count, avatar
 * and cover, and six tabs of content lists in a ViewPager driven by a MagicIndicator. onCreate
 * registers for RxBus events and calls setData. The server callback fills the header and stores
 * family_id, and only then builds the tabs, because the tab fragments are created with that id.
 * Tab clicks and page changes both write the selected tab into indexType. setIndexText reshapes
 * the bottom action bar from it, and setGoToRelease uses it to choose the create dialog that
 * tv_confirm opens. Picked media come back through onActivityResult, keyed by request code, and
 * are sent as avatar or cover updates or handed to the upload helpers, while a "refresh_family"
 * string event reloads only the header.
 */
package com.example.administrator.myapplication.ui.family;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.AppContext;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.bean.FamilyUserBean;
import com.example.administrator.myapplication.bean.UserInfo;
import com.example.administrator.myapplication.event.MessageEvent;
import com.example.administrator.myapplication.model.UserModel;
import com.example.administrator.myapplication.widget.AppBarStateChangeListener;
import com.example.administrator.myapplication.widget.CheckPopuEngin;
import com.example.administrator.myapplication.widget.DialogInput;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;

import foundation.ToastManager;
import foundation.base.activity.BaseActivity;
import foundation.callback.ICallback1;
import foundation.helper.ImagePickerHelper;
import foundation.imageloder.GlideImageLoader;
import foundation.notification.NotificationCenter;
import foundation.util.ArrayUtils;
import foundation.util.JSONUtils;
import foundation.widget.layout.NavigationBar;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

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

public class MyFamilyActivity extends BaseActivity {



    /**
     * Serves pages and titles to the ViewPager. Page lookups and the count go through
     * fragmentClasses(), which builds a new list of six fragments on each call, so getCount always
     * answers 6; titles is the only list this adapter keeps.
     */
    public class PageAdapter extends FragmentStatePagerAdapter {
        private List<CharSequence> titles = new ArrayList<>();

        public PageAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Titles are kept in the order they are added and read back by position in getPageTitle,
         * so callers must add them in page order.
         */
        public void addFragment(Fragment fragment, CharSequence title) {
            fragmentClasses().add(fragment);
            this.titles.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            // The fragment is taken from a freshly built list of six, so position must be between
            // 0 and 5.
            return fragmentClasses().get(position);
        }

        @Override
        public int getCount() {
            return fragmentClasses().size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Throws if fewer titles were added than the page index; initMagicIndicator adds one
            // title for each of the six pages.
            return titles.get(position);
        }
    }

    /**
     * Supplies the layout whose view ids the InjectView fields below are bound to.
     */
    @Override
    protected View onCreateContentView() {return inflateContentView(R.layout.activity_my_family);}

    @InjectView(id = R.id.view_pager)
    private ViewPager mViewPager;
    /**
     * Optional launch extra; when it equals "family", initMagicIndicator opens the last tab (index
     * 5) instead of the first.
     */
    @InjectBundleExtra(key = "type", optional = true)
    private String type;
    private PageAdapter pageAdapter;
    private ArrayList<String> mDataList = new ArrayList<>();
    /**
     * Set from the server response in setData and updateMember and read by fragmentClasses, so
     * tabs built before a successful load would receive no id.
     */
    private String family_id;
    @InjectView(id = R.id.add_seats)
    private RelativeLayout add_seats;
    @InjectView(click = true, id = R.id.img_bg)
    private ImageView img_bg;
    @InjectView(click = true, id = R.id.tv_confirm)
    private TextView tv_confirm;
    @InjectView(click = true, id = R.id.img_setting)
    private ImageView img_setting;
    @InjectView(click = true, id = R.id.img_back)
    private ImageView img_back;
    @InjectView(click = true, id = R.id.avatar)
    private ImageView avatar;
    @InjectView(click = true, id = R.id.tv_title)
    private TextView tv_title;
    @InjectView(click = true, id = R.id.title_status)
    private View title_status;
    @InjectView(click = true, id = R.id.update_cover)
    private LinearLayout update_cover;
    @InjectView(click = true, id = R.id.main_appbar)
    private AppBarLayout main_appbar;
    @InjectView(id = R.id.magic_indicator)
    private MagicIndicator magicIndicator;
    @InjectView(id = R.id.tv_family_name)
    private TextView tv_family_name;
    @InjectView(id = R.id.member_num)
    private TextView member_num;
    /**
     * Null until the first successful load; getFamilyId and the message branch of setGoToRelease
     * both check for that.
     */
    private FamilyUserBean familyUserBean;
    /**
     * Request code matched in onActivityResult for a result that carries a "paths" string list of
     * files to upload.
     */
    private final int REQUESTCODE_FROM_ACTIVITY = 1000;
    /**
     * Shared by the avatar and cover branches of onActivityResult; holds the compressed path of
     * the last item picked.
     */
    private String uploadPath;
    /**
     * Index of the selected tab, 0 to 5, in the same order as mDataList and fragmentClasses.
     */
    private int indexType = 0;

    /**
     * Returns an empty string until familyUserBean has been loaded.
     */
    public String getFamilyId() {
        if (familyUserBean != null)
            return familyUserBean.getId();
        else return "";
    }


    /**
     * Registration is checked first so that the activity is never registered with RxBus twice;
     * onDestroy removes it again.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (!RxBus.getDefault().isRegistered(this)) {
            RxBus.getDefault().register(this);
        }
        super.onCreate(savedInstanceState);
        // Accounts whose identity is "children" lose the settings and cover controls; onClick also
        // refuses avatar and cover picks for them.
        if ("children".equals(AppContext.getInstance().getAppPref().getUserInfo().getUser_identity())){
            img_setting.setVisibility(View.GONE);
            update_cover.setVisibility(View.GONE);
        }
        // initView runs before setData so the status bar spacer and app bar listener are in place
        // before the server response arrives.
        initView();
        setData();

    }

    /**
     * Loads the family from the server. The callback does nothing once the activity is destroyed.
     * On success it fills the header and builds the tabs, which happens only here, so the tab
     * titles are appended once for each successful load.
     */
    private void setData(){
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi result) {
                if (isDestroy)
                    return;
                if (ApiHelper.filterError(result)) {
                    // A response that parses to null leaves the header and tabs untouched.
                    familyUserBean = JSONUtils.getObject(result.responseData, FamilyUserBean.class);
                    if (familyUserBean != null) {
                        tv_family_name.setText(familyUserBean.getTitle());
                        family_id = familyUserBean.getId();
                        // Shows the member count inside a fixed label, e.g. a count of 4 gives
                        // "家庭成员：4人".
                        member_num.setText("家庭成员：" + familyUserBean.getMember_num() + "人");
                        GlideImageLoader.create(avatar).loadCircleImage(familyUserBean.getAvatar());
                        // An empty cover keeps whatever the layout shows; the window background
                        // color is passed as the placeholder while loading.
                        if (!TextUtils.isEmpty(familyUserBean.getCover())) {
                            GlideImageLoader.create(img_bg).loadImage(familyUserBean.getCover(), R.color.window_background);
                        }
                        // Called after family_id is set because fragmentClasses passes that id to
                        // every tab.
                        initMagicIndicator();
                    }
                }
            }
        });
        userModel.familySetFamily();
    }

    /**
     * Repeats the setData request and header fill but never rebuilds the tabs, so it can run any
     * number of times; eventBus calls it on "refresh_family".
     */
    private void updateMember(){
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi result) {
                if (isDestroy)
                    return;
                if (ApiHelper.filterError(result)) {
                    familyUserBean = JSONUtils.getObject(result.responseData, FamilyUserBean.class);
                    if (familyUserBean != null) {
                        tv_family_name.setText(familyUserBean.getTitle());
                        family_id = familyUserBean.getId();
                        member_num.setText("家庭成员：" + familyUserBean.getMember_num() + "人");
                        GlideImageLoader.create(avatar).loadCircleImage(familyUserBean.getAvatar());
                        if (!TextUtils.isEmpty(familyUserBean.getCover())) {
                            GlideImageLoader.create(img_bg).loadImage(familyUserBean.getCover(), R.color.window_background);
                        }
                    }
                }
            }
        });
        userModel.familySetFamily();
    }

    @Override
    public void onClick(View v) {
        // User info is read on each click so identity checks follow the current account.
        UserInfo userInfo = AppContext.getInstance().getAppPref().getUserInfo();
        switch (v.getId()) {
            case R.id.avatar:
                // Only non-children accounts may pick an avatar; the picked image comes back
                // through onActivityResult.
                if (!userInfo.getUser_identity().equals("children")) {
                    ImagePickerHelper.getInstance().uploadVoucher((Activity) mContext,1);
                }
            break;
            case R.id.img_back:
                finish();
            break;
            case R.id.update_cover:
                if (!userInfo.getUser_identity().equals("children")) {
                    // The request code 1234 passed here is the one onActivityResult handles as a
                    // cover image.
                    ImagePickerHelper.getInstance().uploadVoucher((Activity) mContext,1,1234);
                }
            break;
            case R.id.img_setting:
                readyGo(FamilySettingsActivity.class);
            break;
            // What this button creates depends on the current tab; see setGoToRelease.
            case R.id.tv_confirm:
                setGoToRelease();

                break;
        }

    }

    /**
     * Chooses the create action for the current tab. Tab 0 does nothing. Tabs 1 to 4 ask for a
     * name through a dialog given the value 96 and send it with the kinds "image", "video",
     * "audio" or "file". Tab 5 asks for a message and posts it for the loaded family.
     */
    private void setGoToRelease() {
        switch (indexType) {
            case 0:
                break;
            case 1:
                DialogInput.showInputDialog(mContext, R.string.edt_Family_image_name, R.string.edt_Family_image_name_hint, 96, new CheckPopuEngin.OnClickListener() {
                    @Override
                    public void onDataListener(String data, int index) {
                        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                            @Override
                            public void callback(BaseRestApi result) {
                                if (isDestroy)
                                    return;
                                if (ApiHelper.filterError(result)) {
                                    // After a successful album create, pages are told to refresh
                                    // both over RxBus ("refresh_pager") and through
                                    // NotificationCenter.
                                    RxBus.getDefault().post(new MessageEvent("refresh_pager",0));
                                    ToastManager.manager.show("添加成功");
                                    NotificationCenter.defaultCenter.postNotification("MY_FAMILY_IMAGES_LIST");
                                }
                            }
                        });
                        // The first argument is null and the entered text is sent as the name with
                        // the album kind.
                        userModel.setFamilyIndexEditFolder(null, data,"image");
                    }
                });
                break;
            case 2:
                DialogInput.showInputDialog(mContext, "新增视频专辑","请输入新增视频专辑名称", 96, new CheckPopuEngin.OnClickListener() {
                    @Override
                    public void onDataListener(String data, int index) {
                        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                            @Override
                            public void callback(BaseRestApi result) {
                                if (isDestroy)
                                    return;
                                if (ApiHelper.filterError(result)) {
                                    RxBus.getDefault().post(new MessageEvent("refresh_pager",0));
                                    ToastManager.manager.show("添加成功");
                                    NotificationCenter.defaultCenter.postNotification("MY_FAMILY_IMAGES_LIST");
                                }
                            }
                        });
                        userModel.setFamilyIndexEditFolder(null, data,"video");
                    }
                });
                break;
            case 3:
                DialogInput.showInputDialog(mContext, "新增音频专辑","请输入新增音频专辑名称", 96, new CheckPopuEngin.OnClickListener() {
                    @Override
                    public void onDataListener(String data, int index) {
                        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                            @Override
                            public void callback(BaseRestApi result) {
                                if (isDestroy)
                                    return;
                                if (ApiHelper.filterError(result)) {
                                    RxBus.getDefault().post(new MessageEvent("refresh_pager",0));
                                    ToastManager.manager.show("添加成功");
                                    NotificationCenter.defaultCenter.postNotification("MY_FAMILY_IMAGES_LIST");
                                }
                            }
                        });
                        userModel.setFamilyIndexEditFolder(null, data,"audio");
                    }
                });
                break;
            case 4:

                DialogInput.showInputDialog(mContext, "新增文件夹","请输入新增文件夹名称", 96, new CheckPopuEngin.OnClickListener() {
                    @Override
                    public void onDataListener(String data, int index) {
                        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                            @Override
                            public void callback(BaseRestApi result) {
                                if (isDestroy)
                                    return;
                                // Unlike the album branches, the folder branch posts no RxBus
                                // event, only the list notification.
                                if (ApiHelper.filterError(result)) {
                                    ToastManager.manager.show("文件夹添加成功");
                                    NotificationCenter.defaultCenter.postNotification("MY_FAMILY_IMAGES_LIST");
                                }
                            }
                        });
                        userModel.setFamilyIndexEditFolder(null, data,"file");
                    }
                });
                break;
            case 5:
                // The message needs the family id, so nothing is shown before the family has
                // loaded.
                if (familyUserBean==null)
                    return;
                DialogInput.showInputDialog(mContext, "留言","请输入回复内容" , 96, new CheckPopuEngin.OnClickListener() {
                    @Override
                    public void onDataListener(String data, int index) {
                        // The spinner shown here is hidden in the callback unless the activity was
                        // destroyed first.
                        showLoading();
                        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                            @Override
                            public void callback(BaseRestApi result) {
                                if (isDestroy)
                                    return;
                                hideLoading();
                                if (ApiHelper.filterError(result)) {
                                    ToastManager.manager.show("留言成功");
                                    NotificationCenter.defaultCenter.postNotification("MY_FAMILY_LEAVE_LIST");
                                }
                            }
                        });
                        // The family id is sent with a null second argument and the typed text.
                        userModel.getFamilyIndexCreateFeedBack(familyUserBean.getId(),null,data);
                    }

                });
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK skips all handling and goes straight to super.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 188:
                    // The loop leaves uploadPath at the last item's compressed path; an empty
                    // selection keeps the earlier value.
                    ArrayList<LocalMedia> images = ArrayUtils.getCloneList(PictureSelector.obtainMultipleResult(data));
                    for (int i = 0; i < images.size(); i++) {
                        uploadPath = images.get(i).getCompressPath();
                    }
                    // The new avatar is shown from the local file at once; the callback only lets
                    // ApiHelper report errors and does not reload.
                    GlideImageLoader.create(avatar).loadCircleImage(uploadPath);

                    UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                        @Override
                        public void callback(BaseRestApi result) {
                            if (isDestroy)
                                return;
                            ApiHelper.filterError(result);
                        }
                    });
                    // The avatar path goes in the eighth argument; the cover branch below uses the
                    // seventh.
                    userModel.setfamilySetFamily(null,null,null,null,null,null,null,uploadPath);
                    break;
                case 1234:
                    ArrayList<LocalMedia> bgImages = ArrayUtils.getCloneList(PictureSelector.obtainMultipleResult(data));
                    for (int i = 0; i < bgImages.size(); i++) {
                        uploadPath = bgImages.get(i).getCompressPath();
                    }
                    GlideImageLoader.create(img_bg).loadImage(uploadPath, R.drawable.bg_release_video);

                    UserModel model = new UserModel(new ICallback1<BaseRestApi>() {
                        @Override
                        public void callback(BaseRestApi result) {
                            if (isDestroy)
                                return;
                            ApiHelper.filterError(result);
                        }
                    });
                    model.setfamilySetFamily(null,null,null,null,null,null,uploadPath,null);
                    break;
                case REQUESTCODE_FROM_ACTIVITY:
                    // Blank path strings are dropped, so a list of only blanks reaches
                    // updateCircleFile empty and produces its toast.
                    List<String> list = data.getStringArrayListExtra("paths");
                    ArrayList<File> path = new ArrayList<>();
                    for (int j = 0; j < list.size(); j++) {
                        if (!TextUtils.isEmpty(list.get(j))) {
                            path.add(new File(list.get(j)));
                        }
                    }
                    updateCircleFile(path);
                    break;
                case 500:
                    // Audio uses the plain path, not the compressed one; with no selection it
                    // stays null and updateAudio shows an error.
                    String uploadAudio = null;
                    ArrayList<LocalMedia> mImages1 = ArrayUtils.getCloneList(PictureSelector.obtainMultipleResult(data));
                    for (int i1 = 0; i1 < mImages1.size(); i1++) {
                        uploadAudio = mImages1.get(i1).getPath();
                    }
                    updateAudio(uploadAudio);
                    break;
                case 1111:
                    ArrayList<LocalMedia> mImages = ArrayUtils.getCloneList(PictureSelector.obtainMultipleResult(data));
                    for (int i = 0; i < mImages.size(); i++) {
                        // The last picked video path is stored in the video field, which
                        // setVideoImage and updateVideo both read.
                        video = mImages.get(i).getPath();
                    }

                    // The thumbnail is extracted before updateVideo runs.
                    setVideoImage();
                    updateVideo();
                    break;

            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * An empty path shows an error toast and returns before the loading spinner appears.
     */
    private void updateAudio(String uploadAudio) {
        if (TextUtils.isEmpty(uploadAudio)) {
            ToastManager.manager.show("音频文件出错，请重新选择");
            return;
        }
        showLoading();

        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi result) {
                if (isDestroy)
                    return;
                hideLoading();
                if (ApiHelper.filterError(result)) {
                    ToastManager.manager.show("上传音频成功");
                    NotificationCenter.defaultCenter.postNotification("MY_FAMILY_FILE_LIST");
                }
            }
        });

    }

    /**
     * Reads the video field set in onActivityResult; an empty path is rejected before the spinner
     * is shown.
     */
    private void updateVideo() {
        if (TextUtils.isEmpty(video)) {
            ToastManager.manager.show("视频文件出错，请重新选择");
            return;
        }
        showLoading();

        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi result) {
                if (isDestroy)
                    return;
                hideLoading();
                if (ApiHelper.filterError(result)) {
                    ToastManager.manager.show("上传视频成功");
                    NotificationCenter.defaultCenter.postNotification("MY_FAMILY_FILE_LIST");
                }
            }
        });

    }

    /**
     * Path of the last picked video, and fileVideo is the thumbnail saved from it by
     * setVideoImage.
     */
    private String video;
    private File fileVideo;

    /**
     * Takes a frame with MediaMetadataRetriever and saves it as a JPEG with a random UUID name in
     * the public Movies directory. Any exception is printed and fileVideo keeps its previous
     * value.
     */
    private void setVideoImage() {
        try {
            MediaMetadataRetriever media = new MediaMetadataRetriever();
            media.setDataSource(video);
            Bitmap bitmap = media.getFrameAtTime();
            String filename = UUID.randomUUID() + ".jpg";
            fileVideo = saveBitmapFile(bitmap, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES) + File.separator + filename);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Writes the bitmap as a JPEG at quality 100. An IOException is printed, and the File for
     * filepath is returned whether or not the write succeeded.
     */
    public static File saveBitmapFile(Bitmap bitmap, String filepath) {
        File file = new File(filepath);
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * An empty list shows a "please choose files" toast and returns before the spinner.
     */
    private void updateCircleFile(ArrayList<File> filePath) {
        if (filePath.size() == 0) {
            ToastManager.manager.show("请选择文件");
            return;
        }
        showLoading();
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi result) {
                if (isDestroy)
                    return;
                hideLoading();
                if (ApiHelper.filterError(result)) {
                    ToastManager.manager.show("上传文件成功");
                    NotificationCenter.defaultCenter.postNotification("MY_FAMILY_FILE_LIST");
                }
            }
        });
    }

    /**
     * Makes the spacer view exactly as tall as the status bar so the header content is placed
     * below it.
     */
    private void initView() {
        // 获取状态栏高度
        LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) title_status.getLayoutParams();
        linearParams.height = NavigationBar.getStatusBarHeight(mContext);
        title_status.setLayoutParams(linearParams);
        title_status.setVisibility(View.VISIBLE);
        //Appbar高度监听
        main_appbar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // The expanded and in-between states both use a white title with light icons; only
                // the fully collapsed bar switches to black text and dark icons.
                if (state == State.EXPANDED) {
                    tv_title.setTextColor(getResources().getColor(R.color.white));
                    img_back.setImageResource(R.mipmap.icon_video_back);
                    img_setting.setImageResource(R.mipmap.icon_family_setting);
                } else if (state == State.COLLAPSED) {
                    tv_title.setTextColor(getResources().getColor(R.color.black));
                    img_back.setImageResource(R.mipmap.icon_nav_black_back);
                    img_setting.setImageResource(R.mipmap.icon_user_setting);
                } else {
                    tv_title.setTextColor(getResources().getColor(R.color.white));
                    img_back.setImageResource(R.mipmap.icon_video_back);
                    img_setting.setImageResource(R.mipmap.icon_family_setting);
                }
            }
        });
    }

    /**
     * Builds the six tabs, All, Albums, Video, Audio, Files and Messages, whose order must match
     * fragmentClasses and the indexType cases in setIndexText and setGoToRelease.
     */
    private void initMagicIndicator() {

        mDataList.add("全部");
        mDataList.add("相册");
        mDataList.add("视频");
        mDataList.add("音频");
        mDataList.add("文件");
        mDataList.add("留言");

        // Hidden here because the pager starts on tab 0, which has no create action.
        add_seats.setVisibility(View.GONE);

        pageAdapter = new PageAdapter(getSupportFragmentManager());
        // Titles are added by index so each one lines up with the page at the same position.
        for (int index = 0; index < mDataList.size(); index++) {
            pageAdapter.addFragment(fragmentClasses().get(index), mDataList.get(index));
        }
        mViewPager.setAdapter(pageAdapter);

        magicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the six titles across the full width instead of scrolling.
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
                    public void onClick(View v) {
                        // indexType and the action bar are updated before switching pages;
                        // onPageSelected then repeats the same update.
                        indexType = index;
                        setIndexText();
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
        // A limit of 6 keeps every tab's page alive while the user swipes between them.
        mViewPager.setOffscreenPageLimit(mDataList.size());
        ViewPagerHelper.bind(magicIndicator, mViewPager);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Keeps indexType in step with swipes, which don't pass through the title click
                // handler.
                indexType = i;
                setIndexText();
                mViewPager.setCurrentItem(i);

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        if ("family".equals(type)){
            // Jumping to page 5 fires onPageSelected, so indexType and the action bar follow
            // without extra calls.
            mViewPager.setCurrentItem(5);
        }

    }

    /**
     * The bar is shown first, then hidden again for tabs 0 and 5 and any unknown index. Tabs 1 to
     * 5 get a hint on tv_confirm and a 45dp bottom margin on the pager, while tab 0 gets no
     * margin.
     */
    private void setIndexText() {
        add_seats.setVisibility(View.VISIBLE);
        switch (indexType){
            case 0:
                add_seats.setVisibility(View.GONE);
                // Tab 0 has no action bar, so the pager takes the full height with zero margins.
                LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                viewParams.setMargins(0, 0, 0, 0);
                mViewPager.setLayoutParams(viewParams);
                break;
            case 1:
                tv_confirm.setHint("添加相册");
                setViewPagerParams();
                break;
            case 2:
                tv_confirm.setHint("添加视频专辑");
                setViewPagerParams();
                break;
            case 3:
                tv_confirm.setHint("添加音频专辑");
                setViewPagerParams();
                break;
            case 4:
                tv_confirm.setHint("添加文件夹");
                setViewPagerParams();
                break;
            case 5:
                // The bar is hidden for tab 5 but the pager still keeps its 45dp bottom margin.
                add_seats.setVisibility(View.GONE);
                tv_confirm.setHint("发布留言");
                setViewPagerParams();
                break;
            default:
                add_seats.setVisibility(View.GONE);
                break;
        }
    }
    /**
     * Leaves 45dp below the pager for the action bar.
     */
    private void setViewPagerParams() {
        LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        viewParams.setMargins(0, 0, 0, dp2px(45));
        mViewPager.setLayoutParams(viewParams);
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    private int dp2px(float dpValue) {
        // Rounds to the nearest pixel, e.g. 45dp at density 2.75 gives 123.75 + 0.5 = 124.25, cast
        // to 124.
        final float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Creates new fragment instances on every call. Tabs 0 to 4 are album lists for types "0" to
     * "4" in "my" mode and tab 5 is the message list, all using family_id as it stands at the time
     * of the call.
     */
    private ArrayList<Fragment> fragmentClasses() {

        ArrayList<Fragment> fragmentClasses = new ArrayList<>();

        fragmentClasses.add(FamilyPhotoAlbumListFragment.getCourseDetail("0",family_id,"my"));
        fragmentClasses.add(FamilyPhotoAlbumListFragment.getCourseDetail("1",family_id,"my"));
        fragmentClasses.add(FamilyPhotoAlbumListFragment.getCourseDetail("2",family_id,"my"));
        fragmentClasses.add(FamilyPhotoAlbumListFragment.getCourseDetail("3",family_id,"my"));
        fragmentClasses.add(FamilyPhotoAlbumListFragment.getCourseDetail("4",family_id,"my"));
        fragmentClasses.add(FamilyLeaveListFragment.getCourseDetail("5",family_id));

        return fragmentClasses;
    }

    @Override
    public void onDestroy() {
        // Unregisters before super so no RxBus event reaches an activity being torn down.
        if (RxBus.getDefault().isRegistered(this)) {
            RxBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Runs on the main thread; only the "refresh_family" string is acted on and any other string
     * event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(String myEvent) {
        if (myEvent.equals("refresh_family")){
            updateMember();
        }
    }
}
