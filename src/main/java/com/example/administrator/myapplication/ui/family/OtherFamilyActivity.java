/*
 * Shows a family's home page for the id passed in the intent, using the activity_my_family layout
 * with the settings and cover-edit controls hidden and the title set to "TA的家庭". onCreate sizes
 * the status-bar spacer and wires the collapsing app bar. It then builds four tabs backed by
 * FamilyPhotoAlbumListFragment pages and requests the header data through UserModel. Tab clicks
 * and swipes both store the selected position in indexType, which decides what the confirm button
 * does. Picker results in onActivityResult are routed by request code to the avatar, cover, video,
 * audio or file handlers. Network callbacks check isDestroy first and, on success, post named
 * NotificationCenter events.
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
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.bean.FamilyUserBean;
import com.example.administrator.myapplication.model.UserModel;
import com.example.administrator.myapplication.widget.AppBarStateChangeListener;
import com.example.administrator.myapplication.widget.CheckPopuEngin;
import com.example.administrator.myapplication.widget.DialogInput;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import foundation.ToastManager;
import foundation.base.activity.BaseActivity;
import foundation.callback.ICallback1;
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

/**
 * Describe: 别人的家庭
 */
public class OtherFamilyActivity extends BaseActivity {
    /**
     * Filled from the intent extra keyed "family_id". It keys the header request in setData and is
     * passed to every tab fragment built in fragmentClasses.
     */
    @InjectBundleExtra(key = "family_id")
    private String family_id;
    /**
     * Compressed path of the last image picked for the avatar or cover. Because it is a field, a
     * pick that returns no items leaves the previous path in place, and that path is reused.
     */
    private String uploadPath;
    /**
     * Header data parsed in setData. It stays null until a response parses successfully, and the
     * message branch of setGoToRelease returns early while it is null, because it needs its id.
     */
    private FamilyUserBean familyUserBean;
    /**
     * Thumbnail JPEG written by setVideoImage. It keeps its previous value when frame extraction
     * or saving throws.
     */
    private File fileVideo;
    /**
     * Spacer view whose height initView sets to the status bar height, so the header content
     * starts below the status bar.
     */
    @InjectView(click = true, id = R.id.title_status)
    private View title_status;
    @InjectView(click = true, id = R.id.main_appbar)
    private AppBarLayout main_appbar;
    @InjectView(click = true, id = R.id.img_back)
    private ImageView img_back;
    @InjectView(click = true, id = R.id.tv_title)
    private TextView tv_title;
    @InjectView(click = true, id = R.id.avatar)
    private ImageView avatar;
    @InjectView(id = R.id.tv_family_name)
    private TextView tv_family_name;
    @InjectView(id = R.id.member_num)
    private TextView member_num;
    @InjectView(click = true, id = R.id.img_setting)
    private ImageView img_setting;
    @InjectView(click = true, id = R.id.update_cover)
    private LinearLayout update_cover;
    /**
     * Header background for the family cover. setData only replaces the layout's image when the
     * cover URL is non-empty.
     */
    @InjectView(click = true, id = R.id.img_bg)
    private ImageView img_bg;

    @InjectView(id = R.id.magic_indicator)
    private MagicIndicator magicIndicator;
    @InjectView(id = R.id.view_pager)
    private ViewPager mViewPager;
    /**
     * Bottom bar that initMagicIndicator hides and each setIndexText call hides again.
     */
    @InjectView(id = R.id.add_seats)
    private RelativeLayout add_seats;
    @InjectView(click = true, id = R.id.tv_confirm)
    private TextView tv_confirm;

    /**
     * Pager adapter created once in initMagicIndicator. It holds the tab titles and produces the
     * page fragments.
     */
    private PageAdapter pageAdapter;
    /**
     * Tab titles whose order fixes positions 0 to 3. That order must match the fragment order in
     * fragmentClasses and the indexType cases in setGoToRelease.
     */
    private ArrayList<String> mDataList = new ArrayList<>();
    /**
     * Raw path of the last picked video. It is read by both setVideoImage and updateVideo, so it
     * must be assigned before either runs.
     */
    private String video;
    /**
     * Request code for the file picker, whose result carries a "paths" string list.
     */
    private final int REQUESTCODE_FROM_ACTIVITY = 1000;
    /**
     * Starts at 0, the first tab. It is updated both by title clicks and by onPageSelected, so
     * swiping and tapping keep it in step with the visible page.
     */
    private int indexType = 0;//当前选中的标签下标

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_my_family);
    }


    /**
     * Order matters here. Views are sized and the tabs built before setData starts the request,
     * and the hiding and title text run last, overriding whatever the shared layout shows by
     * default.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initMagicIndicator();
        setData();
        // Hides the settings and cover-edit controls, which leaves this screen view-only for the
        // header. The img_setting click branch therefore cannot be reached while the view stays
        // GONE.
        img_setting.setVisibility(View.GONE);
        update_cover.setVisibility(View.GONE);
        tv_title.setText("TA的家庭");
    }

    /**
     * 家庭页
     */
    private void setData() {
        // The callback runs when the home-page response returns and fills the name, member count,
        // avatar and optional cover.
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi result) {
                // Stops work after the activity is destroyed, so a late response never touches
                // views that are gone. Every callback in this class uses the same guard.
                if (isDestroy) {
                    return;
                }
                if (ApiHelper.filterError(result)) {
                    // Parsing is attempted only when ApiHelper.filterError accepts the result. A
                    // null parse leaves every header view untouched.
                    familyUserBean = JSONUtils.getObject(result.responseData, FamilyUserBean.class);
                    if (familyUserBean != null) {
                        tv_family_name.setText(familyUserBean.getTitle());
                        // Builds text such as "家庭成员：5人" when getMember_num returns 5.
                        member_num.setText("家庭成员：" + familyUserBean.getMember_num() + "人");
                        GlideImageLoader.create(avatar).loadCircleImage(familyUserBean.getAvatar());
                        // Loads the cover only when one is set, with window_background as the
                        // placeholder color. An empty or null cover keeps the layout's default
                        // image.
                        if (!TextUtils.isEmpty(familyUserBean.getCover())) {
                            GlideImageLoader.create(img_bg).loadImage(familyUserBean.getCover(), R.color.window_background);
                        }
                    }
                }
            }
        });
        // Requests the home page for family_id, passing "0" as the second argument.
        userModel.getFamilyHomePage(family_id, "0");
    }

    @Override
    public void onClick(View v) {
        // Only three view ids are handled. Other injected views registered for clicks, such as
        // avatar and img_bg, fall through with no action.
        switch (v.getId()) {
            case R.id.img_back://返回
                finish();
                break;

            case R.id.img_setting: //设置
                readyGo(FamilySettingsActivity.class);
                break;

            case R.id.tv_confirm: //留言、编辑相册目录
                setGoToRelease();
                break;

        }
    }

    private void setGoToRelease() {
        // Dispatches on the tab index. The four tabs set indexType to values 0 to 3, and index 0
        // ("全部") does nothing.
        switch (indexType) {
            case 0://全部

                break;
            case 1://相册   新增编辑相册目录
                // Opens an input dialog using the folder-name string resources. The entered text
                // arrives in onDataListener as data, and the index argument is not used.
                DialogInput.showInputDialog(mContext, R.string.edt_Family_image_name,
                        R.string.edt_Family_image_name_hint, 96,
                        new CheckPopuEngin.OnClickListener() {
                            @Override
                            public void onDataListener(String data, int index) {
                                UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                                    @Override
                                    public void callback(BaseRestApi result) {
                                        if (isDestroy) {
                                            return;
                                        }
                                        if (ApiHelper.filterError(result)) {
                                            ToastManager.manager.show("新增相册目录成功");
                                            NotificationCenter.defaultCenter.postNotification("MY_FAMILY_IMAGES_LIST");
                                        }
                                    }
                                });
                                // Sends null as the first argument, with the typed name and the
                                // type "image". The video, audio and file branches differ only in
                                // this type string and their messages.
                                userModel.setFamilyIndexEditFolder(null, data, "image");
                            }
                        });
                break;
            case 2://视频   新增编辑视频目录
                DialogInput.showInputDialog(mContext, "新增视频目录", "请输入新增视频目录名称", 96,
                        new CheckPopuEngin.OnClickListener() {
                            @Override
                            public void onDataListener(String data, int index) {
                                UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                                    @Override
                                    public void callback(BaseRestApi result) {
                                        if (isDestroy) {
                                            return;
                                        }
                                        if (ApiHelper.filterError(result)) {
                                            ToastManager.manager.show("新增视频目录成功");
                                            // Video, audio and file folder creation all post
                                            // "MY_FAMILY_IMAGES_LIST", the same notification the
                                            // image branch posts.
                                            NotificationCenter.defaultCenter.postNotification("MY_FAMILY_IMAGES_LIST");
                                        }
                                    }
                                });
                                userModel.setFamilyIndexEditFolder(null, data, "video");
                            }
                        });
                break;
            case 3://音频   新增编辑音频目录
                DialogInput.showInputDialog(mContext, "新增音频目录", "请输入新增音频目录名称", 96,
                        new CheckPopuEngin.OnClickListener() {
                            @Override
                            public void onDataListener(String data, int index) {
                                UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                                    @Override
                                    public void callback(BaseRestApi result) {
                                        if (isDestroy) {
                                            return;
                                        }
                                        if (ApiHelper.filterError(result)) {
                                            ToastManager.manager.show("新增音频目录成功");
                                            NotificationCenter.defaultCenter.postNotification("MY_FAMILY_IMAGES_LIST");
                                        }
                                    }
                                });
                                userModel.setFamilyIndexEditFolder(null, data, "audio");
                            }
                        });
                break;
            case 4://文件   新增编辑文件目录
                DialogInput.showInputDialog(mContext, "新增文件目录", "请输入新增文件目录名称", 96,
                        new CheckPopuEngin.OnClickListener() {
                            @Override
                            public void onDataListener(String data, int index) {
                                UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                                    @Override
                                    public void callback(BaseRestApi result) {
                                        if (isDestroy) {
                                            return;
                                        }
                                        if (ApiHelper.filterError(result)) {
                                            ToastManager.manager.show("新增文件目录成功");
                                            NotificationCenter.defaultCenter.postNotification("MY_FAMILY_IMAGES_LIST");
                                        }
                                    }
                                });
                                userModel.setFamilyIndexEditFolder(null, data, "file");
                            }
                        });
                break;
            case 5://留言
                // Leaving before the dialog opens prevents a null dereference at getId() when the
                // header has not loaded or failed to parse.
                if (familyUserBean == null)
                    return;
                DialogInput.showInputDialog(mContext, "留言", "请输入回复内容", 96,
                        new CheckPopuEngin.OnClickListener() {
                            @Override
                            public void onDataListener(String data, int index) {
                                // The loading indicator is shown only in the message branch. The
                                // callback hides it after the isDestroy check passes.
                                showLoading();
                                UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                                    @Override
                                    public void callback(BaseRestApi result) {
                                        if (isDestroy) {
                                            return;
                                        }
                                        hideLoading();
                                        if (ApiHelper.filterError(result)) {
                                            ToastManager.manager.show("留言成功");
                                            NotificationCenter.defaultCenter.postNotification("MY_FAMILY_LEAVE_LIST");
                                        }
                                    }
                                });
                                // The message is attached to the loaded family's id, with null as
                                // the middle argument. On success, "MY_FAMILY_LEAVE_LIST" is
                                // posted.
                                userModel.getFamilyIndexCreateFeedBack(familyUserBean.getId(), null, data);
                            }
                        });
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picks skip every handler but still reach super.onActivityResult
        // below.
        if (resultCode == Activity.RESULT_OK) {
            String audioPath;
            switch (requestCode) {
                case 188://头像
                    List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
                    ArrayList<LocalMedia> imagesList = ArrayUtils.getCloneList(images);
                    // Only the last item's compressed path survives the loop. An empty selection
                    // leaves uploadPath holding any earlier value.
                    for (int i = 0, len = imagesList.size(); i < len; i++) {
                        LocalMedia media = imagesList.get(i);
                        uploadPath = media.getCompressPath();
                    }
                    // The avatar shows the local image immediately. The upload callback only runs
                    // filterError and does not revert the preview on failure.
                    GlideImageLoader.create(avatar).loadCircleImage(uploadPath);
                    UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                        @Override
                        public void callback(BaseRestApi result) {
                            if (isDestroy) {
                                return;
                            }
                            ApiHelper.filterError(result);
                        }
                    });
                    // The avatar path goes in the last argument position, while the cover branch
                    // below places its path in the seventh. All other arguments are null.
                    userModel.setfamilySetFamily(null, null, null, null, null, null, null, uploadPath);
                    break;
                case 1234://封面
                    List<LocalMedia> covers = PictureSelector.obtainMultipleResult(data);
                    ArrayList<LocalMedia> coverList = ArrayUtils.getCloneList(covers);
                    for (int i = 0, len = coverList.size(); i < len; i++) {
                        LocalMedia media = coverList.get(i);
                        uploadPath = media.getCompressPath();
                    }
                    // Previews the cover locally with bg_release_video as the placeholder, then
                    // sends it as the seventh argument of setfamilySetFamily.
                    GlideImageLoader.create(img_bg).loadImage(uploadPath, R.drawable.bg_release_video);
                    UserModel coverModel = new UserModel(new ICallback1<BaseRestApi>() {
                        @Override
                        public void callback(BaseRestApi result) {
                            if (isDestroy) {
                                return;
                            }
                            ApiHelper.filterError(result);
                        }
                    });
                    coverModel.setfamilySetFamily(null, null, null, null, null, null, uploadPath, null);
                    break;
                case 1111://视频
                    List<LocalMedia> videos = PictureSelector.obtainMultipleResult(data);
                    ArrayList<LocalMedia> videoList = ArrayUtils.getCloneList(videos);
                    for (int i = 0, len = videoList.size(); i < len; i++) {
                        LocalMedia media = videoList.get(i);
                        // Videos use getPath rather than the compressed path. The last item in the
                        // list wins.
                        video = media.getPath();
                    }
                    // The thumbnail is extracted before updateVideo runs. Both read the same video
                    // field.
                    setVideoImage();
                    updateVideo();
                    break;
                case 500://音频
                    // Resetting to null before the loop means an empty selection reaches
                    // updateAudio as null, which triggers its error toast.
                    audioPath = null;
                    List<LocalMedia> audiosAll = PictureSelector.obtainMultipleResult(data);
                    ArrayList<LocalMedia> audiosList = ArrayUtils.getCloneList(audiosAll);
                    for (int i = 0, len = audiosList.size(); i < len; i++) {
                        LocalMedia media = audiosList.get(i);
                        audioPath = media.getPath();
                    }
                    updateAudio(audioPath);
                    break;
                case REQUESTCODE_FROM_ACTIVITY://文件
                    // Empty or null entries are skipped, so a list of only blank paths produces an
                    // empty list and the "请选择文件" toast in updateCircleFile.
                    List<String> files = data.getStringArrayListExtra("paths");
                    ArrayList<File> fileArrayList = new ArrayList<>();
                    for (int i = 0, len = files.size(); i < len; i++) {
                        String filePath = files.get(i);
                        if (!TextUtils.isEmpty(filePath)) {
                            fileArrayList.add(new File(filePath));
                        }
                    }
                    updateCircleFile(fileArrayList);
                    break;
            }
        }
        // Always forwarded to super, including unhandled request codes and non-OK results, so
        // fragments and the base activity still receive the result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 上传音频
     */
    private void updateAudio(String audioPath) {
        // Returns with a toast when no audio path was chosen, before any loading indicator is
        // shown.
        if (TextUtils.isEmpty(audioPath)) {
            ToastManager.manager.show("音频文件出错，请重新选择");
            return;
        }
        showLoading();
        // On success, the callback hides loading and posts "MY_FAMILY_FILE_LIST". Results that
        // arrive after destroy are dropped.
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi result) {
                if (isDestroy) {
                    return;
                }
                hideLoading();
                if (ApiHelper.filterError(result)) {
                    ToastManager.manager.show("上传音频成功");
                    NotificationCenter.defaultCenter.postNotification("MY_FAMILY_FILE_LIST");
                }
            }
        });
    }

    /**
     * 上传视频
     */
    private void updateVideo() {
        // Uses the video field set in onActivityResult. An empty or null path shows a toast and
        // returns before loading is shown.
        if (TextUtils.isEmpty(video)) {
            ToastManager.manager.show("视频文件出错，请重新选择");
            return;
        }
        showLoading();
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi result) {
                if (isDestroy) {
                    return;
                }
                hideLoading();
                if (ApiHelper.filterError(result)) {
                    ToastManager.manager.show("上传视频成功");
                    NotificationCenter.defaultCenter.postNotification("MY_FAMILY_FILE_LIST");
                }
            }
        });
    }

    /**
     * 取视频一帧作为封面图并保存
     */
    private void setVideoImage() {
        // Any exception from the retriever or the save is caught and printed. fileVideo then keeps
        // its old value and the upload step still runs.
        try {
            MediaMetadataRetriever media = new MediaMetadataRetriever();
            media.setDataSource(video);
            // With no time argument, MediaMetadataRetriever picks the frame itself.
            Bitmap bitmap = media.getFrameAtTime();
            // A random UUID name keeps repeated picks from overwriting each other's thumbnails in
            // the public Movies directory.
            String name = UUID.randomUUID() + ".jpg";
            fileVideo = saveBitmapFile(bitmap, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES) + File.separator + name);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将Bitmap以JPEG格式存储到本地
     */
    public static File saveBitmapFile(Bitmap bitmap, String filepath) {
        // The File object is created before writing and returned even when an IOException is
        // caught. Callers get the path whether or not the bytes landed.
        File file = new File(filepath);
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            // Quality 100 is the highest JPEG setting, so the file is larger but the frame keeps
            // its detail. Flushing before close pushes the buffered bytes to disk.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;

    }


    private void updateCircleFile(ArrayList<File> pathList) {
        // An empty list shows "请选择文件" and returns before loading is shown. The callback otherwise
        // mirrors the audio and video uploads and posts "MY_FAMILY_FILE_LIST".
        if (pathList.size() == 0) {
            ToastManager.manager.show("请选择文件");
            return;
        }
        showLoading();
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi result) {
                if (isDestroy) {
                    return;
                }
                hideLoading();
                if (ApiHelper.filterError(result)) {
                    ToastManager.manager.show("上传文件成功");
                    NotificationCenter.defaultCenter.postNotification("MY_FAMILY_FILE_LIST");
                }
            }
        });
    }

    private void initView() {
        // The cast requires the spacer's layout params to be LinearLayout.LayoutParams. Setting
        // the height to the status bar height keeps the title row from sitting under the status
        // bar.
        LinearLayout.LayoutParams navBarParams = (LinearLayout.LayoutParams) title_status.getLayoutParams();
        navBarParams.height = NavigationBar.getStatusBarHeight(mContext);
        title_status.setLayoutParams(navBarParams);
        title_status.setVisibility(View.VISIBLE);

        main_appbar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // Expanded and intermediate states use a white title with light icons over the
                // cover. Only the fully collapsed state switches to a black title with dark icons.
                if (state == State.EXPANDED) {
                    //展开状态
                    tv_title.setTextColor(getResources().getColor(R.color.white));
                    img_back.setImageResource(R.mipmap.icon_video_back);
                    img_setting.setImageResource(R.mipmap.icon_family_setting);

                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    tv_title.setTextColor(getResources().getColor(R.color.black));
                    img_back.setImageResource(R.mipmap.icon_nav_black_back);
                    img_setting.setImageResource(R.mipmap.icon_user_setting);

                } else {
                    //中间状态
                    tv_title.setTextColor(getResources().getColor(R.color.white));
                    img_back.setImageResource(R.mipmap.icon_video_back);
                    img_setting.setImageResource(R.mipmap.icon_family_setting);

                }
            }
        });
    }

    private void initMagicIndicator() {
        // Four titles give four tabs at positions 0 to 3. add_seats is hidden from the start.
        mDataList.add("全部");
        mDataList.add("相册");
        mDataList.add("视频");
        mDataList.add("音频");
        add_seats.setVisibility(View.GONE);


        // Adds one fragment per title by indexing fragmentClasses(), which builds four fragments
        // on each call, one per loop iteration.
        pageAdapter = new PageAdapter(getSupportFragmentManager());
        for (int i = 0; i < mDataList.size(); i++) {
            pageAdapter.addFragment(fragmentClasses().get(i), mDataList.get(i));
        }
        mViewPager.setAdapter(pageAdapter);
        magicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // In adjust mode the titles share the indicator's full width instead of scrolling.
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
                // Titles fade from #333333 to #F25C62 as they become selected. The underline below
                // uses the same red and wraps to the title's width.
                simplePagerTitleView.setSelectedColor(Color.parseColor("#F25C62"));
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // indexType is set before the page change, so setGoToRelease sees the
                        // tapped tab even before onPageSelected fires.
                        indexType = index;
                        setIndexText();
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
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
        // A limit equal to the tab count keeps all four pages alive, so switching tabs does not
        // rebuild their fragments through the adapter.
        mViewPager.setOffscreenPageLimit(mDataList.size());
        // Binding forwards pager scroll and selection events to the indicator, keeping the
        // underline in step with swipes.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }


            @Override
            public void onPageSelected(int position) {
                // Handles swipes as well as taps. It stores the position and resets the layout;
                // setCurrentItem targets the page that is already selected.
                indexType = position;
                setIndexText();
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });

    }

    private void setIndexText() {
        // Runs on every tab change. add_seats ends up GONE, and the pager is reset to fill its
        // parent with zero margins, so no space is reserved at the bottom.
        add_seats.setVisibility(View.VISIBLE);
        add_seats.setVisibility(View.GONE);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(0, 0, 0,0);
        mViewPager.setLayoutParams(layoutParams);
    }

    private void setViewPagerParams() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // Reserves 45dp at the bottom of the pager. At density 2.0 this becomes a margin of
        // dp2px(45) = 90 px.
        layoutParams.setMargins(0, 0, 0, dp2px(45));
        mViewPager.setLayoutParams(layoutParams);
    }

    /**
     * dp转px
     */
    private int dp2px(float dpValue) {
        float scale = mContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel for positive values. At density
        // 3.0, 45dp gives (int) 135.5 = 135; at density 2.625 it gives (int) 118.625 = 118.
        return (int) (0.5F + scale * dpValue);
    }

    /**
     * Each call builds four new fragments with types "0" to "3", all for family_id with the mode
     * "other". Their order must match the titles in mDataList.
     */
    private ArrayList<Fragment> fragmentClasses() {
        ArrayList<Fragment> fragmentClassList = new ArrayList<>();
        //全部
        fragmentClassList.add(FamilyPhotoAlbumListFragment.getCourseDetail("0", family_id, "other"));
        //相册
        fragmentClassList.add(FamilyPhotoAlbumListFragment.getCourseDetail("1", family_id, "other"));
        //视频
        fragmentClassList.add(FamilyPhotoAlbumListFragment.getCourseDetail("2", family_id, "other"));
        //音频
        fragmentClassList.add(FamilyPhotoAlbumListFragment.getCourseDetail("3", family_id, "other"));
        return fragmentClassList;
    }

    // ViewPager 管理Fragment
    public class PageAdapter extends FragmentStatePagerAdapter {

        /**
         * Tab titles, appended in the order addFragment is called, so position n maps to the nth
         * title.
         */
        private List<CharSequence> titles = new ArrayList<>();

        public PageAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Appends the title, which is the state getPageTitle reads. The list that
         * fragmentClasses() returns is built anew on each call.
         */
        public void addFragment(Fragment fragment, CharSequence title) {

            fragmentClasses().add(fragment);
            titles.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            // Builds the four pages and returns the one at position, so each call hands back a new
            // fragment instance for that tab.
            return fragmentClasses().get(position);
        }

        @Override
        public int getCount() {
            // Returns the size of a freshly built list, which is four and matches the four titles
            // added in initMagicIndicator.
            return fragmentClasses().size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Indexes titles directly. A position beyond the titles added would throw
            // IndexOutOfBoundsException.
            return titles.get(position);
        }
    }
}
