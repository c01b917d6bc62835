/*
 * Screen for publishing a new video post or editing an existing one, chosen by the optional "id"
 * extra. With no id it opens the recorder at once, and the recorded path comes back through the
 * VIDEO_RECORDER notification. Otherwise getDetail fills the form from the server. Categories and
 * visibility options load in parallel, and loadListData calls getDetail only after the option list
 * exists, so saved fan groups can be flagged in it. The fields path, file, dataBeans, is_public
 * and index hold the current choices, which confirm and confirm1 validate and send through
 * UserModel.dynamciReleaseVideo.
 */
package com.example.administrator.myapplication.ui.myrelease;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.AppContext;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.bean.DynamicReleasePermissions;
import com.example.administrator.myapplication.bean.HoldDynamicBean;
import com.example.administrator.myapplication.bean.InterestBean;
import com.example.administrator.myapplication.bean.VideoPlayListBean;
import com.example.administrator.myapplication.model.UserModel;
import com.example.administrator.myapplication.ui.PlayerVideoActivity;
import com.example.administrator.myapplication.widget.CheckPopuEngin;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.rxbus2.RxBus;
import com.werb.permissionschecker.PermissionChecker;

import foundation.ToastManager;
import foundation.base.activity.BaseActivity;
import foundation.callback.ICallback1;
import foundation.date.DateUtils;
import foundation.helper.ImagePickerHelper;
import foundation.imageloder.GlideImageLoader;
import foundation.notification.NotificationCenter;
import foundation.notification.NotificationListener;
import foundation.util.ArrayUtils;
import foundation.util.JSONUtils;
import foundation.widget.popview.BottomView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.droidparts.annotation.inject.InjectBundleExtra;
import org.droidparts.annotation.inject.InjectView;

public class ReleaseVideoActivity extends BaseActivity implements NotificationListener{
    /**
     * Key of the notification whose object onNotification casts to a String video path.
     */
    public static String VIDEO_RECORDER = "VIDEO_RECORDER";
    @InjectView(id = R.id.tv_permissions)
    private TextView tv_permissions;
    @InjectView(id = R.id.et_content)
    private EditText et_content;
    @InjectView(id = R.id.image)
    private ImageView image;
    @InjectView(id = R.id.tv_classify)
    private TextView tv_classify;
    @InjectView(click = true, id = R.id.tv_confirm)
    private TextView tv_confirm;
    @InjectView(click = true, id = R.id.tv_hold)
    private TextView tv_hold;
    @InjectView(click = true, id = R.id.rl_video)
    private RelativeLayout rl_video;
    @InjectView(click = true, id = R.id.ll_permissions)
    private LinearLayout ll_permissions;
    @InjectView(click = true, id = R.id.ll_classify)
    private LinearLayout ll_classify;
    @InjectView(id = R.id.recyclerView)
    private RecyclerView mRecyclerView;
    /**
     * Also re-read from the extras in onCreateContentView; empty or null means a new post, and it
     * is passed as the last argument of every release call.
     */
    @InjectBundleExtra(key = "id", optional = true)
    private String id;

    /**
     * Either a local file path from the recorder or picker, or the media path from the server set
     * by getDetail; confirm checks it with contains("http").
     */
    private String path;
    /**
     * Cover JPEG written by setVideoImage; it is only set there, so a post loaded by getDetail
     * keeps it null until a new video is chosen.
     */
    private File file;
    private PermissionChecker permissionChecker;
    /**
     * Visibility sent to the server, "1" or "0"; onNotification and getDetail keep it in step with
     * tv_permissions.
     */
    private String is_public = "1";
    private BottomView selectPhoto;

    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    /**
     * Visibility options: entries with ids "1" and "0" built locally, then server fan groups; an
     * entry's flag marks it selected. A select_fans_group notification replaces the whole list.
     */
    private ArrayList<DynamicReleasePermissions.DataBean> dataBeans;
    /**
     * Position in interestBean.getData() of the chosen category; it stays 0 until a match or a
     * pick, which fits the first title shown by default.
     */
    private int index;
    private CheckPopuEngin checkPopuEngin;
    private InterestBean interestBean;

    @Override
    protected View onCreateContentView() {
        // Read here because this runs before the layout exists and decides whether to open the
        // recorder.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getString("id");
        }
        // With no id the recorder is opened over this screen; its result arrives through the
        // VIDEO_RECORDER listener added in onCreate.
        if (TextUtils.isEmpty(id)) {
            readyGo(VideoRecorderActivity.class);
        }
        return inflateContentView(R.layout.activity_release_video);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBack();
        setTitle("发布视频");
        // Re-record asks for camera, audio and storage first; the answer comes back in
        // onRequestPermissionsResult. permissionChecker is created just below, before any click
        // can run this.
        setRightTitle("重新录制", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (permissionChecker.isLackPermissions(PERMISSIONS)) {
                    permissionChecker.requestPermissions();
                } else {
                    showDialog();
                }
            }
        });
        permissionChecker = new PermissionChecker(this);
        NotificationCenter.defaultCenter.addListener(VIDEO_RECORDER, this);

        // Category loading races getDetail: whichever answers second sees the other's data and
        // sets the matching title and index, so both callbacks hold the same matching loop.
        final UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if (isDestroy) {
                    return;
                }
                hideLoading();
                if (ApiHelper.filterError(baseRestApi)) {
                    interestBean = JSONUtils.getObject(baseRestApi.responseData, InterestBean.class);
                    if (interestBean == null || interestBean.getData() == null) {
                        return;
                    }
                    // Example: titles A and B arrive while the field is empty, so A is shown and
                    // index stays 0, and confirm sends A's id.
                    if (TextUtils.isEmpty(tv_classify.getText().toString()) && interestBean.getData().size() > 0) {
                        tv_classify.setText(interestBean.getData().get(0).getTitle());
                    }
                    if (detailsBean == null || detailsBean.getDynamic_info() == null) {
                        return;
                    }
                    // No break, so with duplicate ids the last match sets index.
                    for (int i = 0; i < interestBean.getData().size(); i++) {
                        if (interestBean.getData().get(i).getId().equals(detailsBean.getDynamic_info().getTopic_id())) {
                            tv_classify.setText(interestBean.getData().get(i).getTitle());
                            index = i;
                        }
                    }
                }
            }
        });
        userModel.getInterest();
        loadListData();
        NotificationCenter.defaultCenter.addListener("select_fans_group", this);
    }

    /**
     * Fetches fan groups and builds dataBeans. Both branches put the "1" then "0" entries first,
     * and only a successful reply adds server groups. getDetail runs afterwards either way.
     */
    public void loadListData() {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if (isDestroy) {
                    return;
                }
                ArrayList<DynamicReleasePermissions.DataBean> dataBeans = new ArrayList<>();
                if (ApiHelper.filterError(baseRestApi)) {
                    DynamicReleasePermissions.DataBean dataBean = new DynamicReleasePermissions.DataBean();
                    dataBean.setId("1");
                    dataBean.setTitle("所有人可见");
                    dataBean.setFlag(false);
                    dataBeans.add(dataBean);
                    DynamicReleasePermissions.DataBean dataBean1 = new DynamicReleasePermissions.DataBean();
                    dataBean1.setId("0");
                    dataBean1.setTitle("仅自己可见");
                    dataBean1.setFlag(false);
                    dataBeans.add(dataBean1);

                    DynamicReleasePermissions dynamicReleasePermissions = JSONUtils.getObject(baseRestApi.responseData, DynamicReleasePermissions.class);
                    if (dynamicReleasePermissions.getData() != null) {
                        dataBeans.addAll(dynamicReleasePermissions.getData());
                    }
                    // Assigned only after the list is complete, so readers never see a partial
                    // list.
                    ReleaseVideoActivity.this.dataBeans = dataBeans;
                } else {
                    DynamicReleasePermissions.DataBean dataBean = new DynamicReleasePermissions.DataBean();
                    dataBean.setId("1");
                    dataBean.setTitle("所有人可见");
                    dataBean.setFlag(false);

                    DynamicReleasePermissions.DataBean dataBean1 = new DynamicReleasePermissions.DataBean();
                    dataBean1.setId("0");
                    dataBean1.setTitle("仅自己可见");
                    dataBean1.setFlag(false);
                    dataBeans.add(dataBean);
                    dataBeans.add(dataBean1);
                    ReleaseVideoActivity.this.dataBeans = dataBeans;
                }
                getDetail();
            }
        });
        userModel.getFansGroup();
    }

    /**
     * Bottom sheet whose take_photo button is relabelled to record video; the album choice returns
     * through onActivityResult.
     */
    private void showDialog() {
        selectPhoto = new BottomView(mContext, R.style.BottomScheme, inflateContentView(R.layout.layout_select_photo));
        selectPhoto.setAnimation(R.style.AnimationBottomFade);
        selectPhoto.showBottomView(true);
        ((TextView)selectPhoto.getView().findViewById(R.id.take_photo)).setText("录视频");
        selectPhoto.getView().findViewById(R.id.take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPhoto.dismissBottomView();
                readyGo(VideoRecorderActivity.class);
            }
        });
        selectPhoto.getView().findViewById(R.id.take_photo_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPhoto.dismissBottomView();
                ImagePickerHelper.getInstance().takeVideo(mActivity,false);
            }
        });
        selectPhoto.getView().findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPhoto.dismissBottomView();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 0 is handled; a refusal shows the checker's own dialog in place of the
        // sheet.
        if (requestCode == 0) {
            if (permissionChecker.hasAllPermissionsGranted(grantResults)) {
                showDialog();
            } else {
                permissionChecker.showDialog();
            }
        }
    }

    /**
     * Handles two keys: a recorded video path and a visibility list sent back from
     * DynamicReleasePermissionsActivity.
     */
    @Override
    public boolean onNotification(Notification notification) {
        if (notification.key.equals(VIDEO_RECORDER)) {
            path = (String) notification.object;
            setVideoImage();

        } else if (notification.key.equals("select_fans_group")) {
            dataBeans = (ArrayList<DynamicReleasePermissions.DataBean>) notification.object;
            // Index 0 is the "1" everyone entry, so its flag alone makes the post public.
            // Otherwise the flagged titles are joined with a trailing comma: titles T1 and T2
            // flagged give "T1,T2,".
            if (dataBeans.get(0).isFlag()) {
                is_public = "1";
                tv_permissions.setText("所有人");
            } else {
                is_public = "0";
                String s = "";
                for (int i = 0; i < dataBeans.size(); i++) {
                    if (dataBeans.get(i).isFlag()) {
                        s = s + dataBeans.get(i).getTitle() + ",";
                    }
                }
                tv_permissions.setText(s);
            }
        }
        // Returns false for every key.
        return false;
    }

    /**
     * Edit mode only: loads the post and fills in text, visibility, category, video path and
     * cover.
     */
    private void getDetail() {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if (isDestroy) {
                    return;
                }
                hideLoading();
                if (ApiHelper.filterError(baseRestApi)) {
                    detailsBean = JSONUtils.getObject(baseRestApi.responseData, VideoPlayListBean.class);
                    if (detailsBean == null || detailsBean.getDynamic_info() == null) {
                        return;
                    }
                    et_content.setText(detailsBean.getDynamic_info().getContent());
                    // Any value but "1" is taken as restricted, and the labels come from matching
                    // fans_groups ids against dataBeans.
                    if ("1".equals(detailsBean.getDynamic_info().getIs_public())) {
                        is_public = "1";
                        tv_permissions.setText("所有人");
                    } else {
                        is_public = "0";
                        List<String> fans_groups = detailsBean.getDynamic_info().getFans_groups();
                        // Runs only if loadListData has already filled dataBeans, which its
                        // callback ensures before calling here.
                        if (dataBeans != null) {
                            String s = "";
                            for (int j = 0; j < dataBeans.size(); j++) {
                                for (int i = 0; i < fans_groups.size(); i++) {
                                    // The break stops the inner loop at the first match, so each
                                    // option's title is added at most once even if fans_groups
                                    // repeats an id.
                                    if (dataBeans.get(j).getId().equals(fans_groups.get(i))) {
                                        dataBeans.get(j).setFlag(true);
                                        s = s + dataBeans.get(j).getTitle() + ",";
                                        break;
                                    }
                                }
                            }
                            tv_permissions.setText(s);
                        }
                    }
                    // Same topic matching as the onCreate callback; either may run last.
                    if (interestBean != null && interestBean.getData() != null && interestBean.getData().size() > 0) {
                        ArrayList<String> list = new ArrayList<>();

                       for (int i = 0; i < interestBean.getData().size(); i++) {
                            if (interestBean.getData().get(i).getId().equals(detailsBean.getDynamic_info().getTopic_id())) {
                                tv_classify.setText(interestBean.getData().get(i).getTitle());
                                index = i;
                            }
                        }
                    }
                    // The media path from the response replaces path, and the cover below comes
                    // from a URL, so file is not set.
                    path = detailsBean.getDynamic_info().getMedia().getPath();
                    rl_video.setVisibility(View.VISIBLE);
                    GlideImageLoader.create(image).loadRoundImage(detailsBean.getDynamic_info().getCover(), R.drawable.bg_item_msg_right);
                }
            }
        });
        userModel.dynamicIndexDetail(id, "new");
    }

    /**
     * Shows the thumbnail and writes a frame grabbed with MediaMetadataRetriever.getFrameAtTime()
     * to a random-name JPEG in the public Movies folder. That file becomes the cover sent on
     * release.
     */
    private void setVideoImage() {
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(path);
            Bitmap bitmap = retriever.getFrameAtTime();
            rl_video.setVisibility(View.VISIBLE);
            GlideImageLoader.create(image).loadRoundImage(path, R.drawable.bg_item_msg_right);
            String name = UUID.randomUUID() + ".jpg";
            file = saveBitmapFile(bitmap, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES) + File.separator + name);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //接口返回的视频详情
    private VideoPlayListBean detailsBean;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results carrying request code 188 and RESULT_OK are read; others go straight to
        // super.
        if (resultCode == RESULT_OK && requestCode == 188) {
            ArrayList<LocalMedia> selectList = ArrayUtils.getCloneList(PictureSelector.obtainMultipleResult(data));
            // If several items come back, path ends as the last one's.
            for (int i = 0; i < selectList.size(); i++) {
                path = selectList.get(i).getPath();
            }
            setVideoImage();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Trimmed, so text of only spaces is sent as an empty string.
     */
    private String getContent() {
        return et_content.getText().toString().trim();
    }

    /**
     * Receives clicks from the views injected with click = true.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_permissions:
                readyGo(DynamicReleasePermissionsActivity.class);
                break;
            case R.id.rl_video:
                Bundle bundle = new Bundle();
                bundle.putString("url", path);
                readyGo(PlayerVideoActivity.class, bundle);
                break;
            // Categories not loaded yet: setInterest fetches them and opens the picker from its
            // callback, which also hides the loading shown here.
            case R.id.ll_classify:
                if (interestBean == null || interestBean.getData() == null) {
                    showLoading();
                    setInterest();
                    return;
                }
                showClassify();
                break;
            case R.id.tv_confirm:
                confirm();
                break;
            case R.id.tv_hold:
                confirm1();
                break;

        }
    }

    /**
     * Saves the post as a local draft. It runs the same checks as confirm, then appends an entry
     * with time, text, cover path and video path to the stored list and closes the screen.
     */
    private void hold() {
        if (interestBean == null || interestBean.getData() == null) {
            ToastManager.manager.show("请选择类别");
            return;
        }
        if (TextUtils.isEmpty(path)) {
            ToastManager.manager.show("请上传视频");
            return;
        }
        // 52428800 bytes is 50 × 1024 × 1024. File.length() returns 0 for a path that does not
        // exist as a file, so a server URL always passes.
        if ((new File(path).length() > 52428800)) {
            ToastManager.manager.show("视频文件大小超过服务器限制");
            return;
        }
        List<String> ids = new ArrayList<>();
        if (dataBeans != null) {
            for (int i = 0; i < dataBeans.size(); i++) {
                if (dataBeans.get(i).isFlag()) {
                    ids.add(dataBeans.get(i).getId());
                }
            }
        }
        // Read, append and save of the whole stored list; an empty stored list is first given a
        // new ArrayList.
        HoldDynamicBean videoDynamicList = AppContext.getInstance().getAppPref().getVideoList();
        if (videoDynamicList.getDynamic_list() == null) {
            videoDynamicList.setDynamic_list(new ArrayList<HoldDynamicBean.DynamicListBean>());
        }
        ArrayList<HoldDynamicBean.DynamicListBean> otherHomePageDynamicBeanArrayList = videoDynamicList.getDynamic_list();
        HoldDynamicBean.DynamicListBean holdDynamicBean = new HoldDynamicBean.DynamicListBean();
        holdDynamicBean.setAdd_time(DateUtils.getTime(System.currentTimeMillis()));
        holdDynamicBean.setContent(getContent());
        holdDynamicBean.setCover(file.getPath());
        holdDynamicBean.setVideo(path);
        otherHomePageDynamicBeanArrayList.add(holdDynamicBean);
        videoDynamicList.setDynamic_list(otherHomePageDynamicBeanArrayList);
        AppContext.getInstance().getAppPref().savaVideo(videoDynamicList);
        ToastManager.manager.show("视频动态已保存到草稿箱");
        finish();
    }

    /**
     * Same request as the one in onCreate, but on success it opens the category picker.
     */
    private void setInterest() {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if (isDestroy) {
                    return;
                }
                hideLoading();
                if (ApiHelper.filterError(baseRestApi)) {
                    interestBean = JSONUtils.getObject(baseRestApi.responseData, InterestBean.class);
                    if (interestBean == null || interestBean.getData() == null) {
                        return;
                    }
                    showClassify();
                }
            }
        });
        userModel.getInterest();
    }

    /**
     * An empty list returns without a picker. An empty label is set to the first title, which fits
     * index 0.
     */
    private void showClassify() {
        if (interestBean.getData().size() == 0) {
            return;
        }
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < interestBean.getData().size(); i++) {
            list.add(interestBean.getData().get(i).getTitle());
        }
        if (TextUtils.isEmpty(tv_classify.getText().toString())) {
            tv_classify.setText(interestBean.getData().get(0).getTitle());
        }
        setClassify(list);
    }

    /**
     * The picker's callback gives the chosen title and its position; that position goes into
     * index, which confirm uses to look up the category id.
     */
    private void setClassify(ArrayList<String> list) {
        CheckPopuEngin.OnClickListener onClickListener = new CheckPopuEngin.OnClickListener() {
            @Override
            public void onDataListener(String status, int i) {
                tv_classify.setText(status);
                index = i;
            }
        };
        checkPopuEngin = new CheckPopuEngin(this);
        checkPopuEngin.setOnListener(onClickListener);
        checkPopuEngin.showPopuW(list);
    }

    /**
     * Validates, then publishes with "1" as the release argument. On success it shows the server
     * message, closes, and posts the homepage refresh and draft list notifications.
     */
    private void confirm() {
        if (interestBean == null || interestBean.getData() == null) {
            ToastManager.manager.show("请选择类别");
            return;
        }
        if (TextUtils.isEmpty(path)) {
            ToastManager.manager.show("请上传视频");
            return;
        }
        if ((new File(path).length() > 52428800)) {
            ToastManager.manager.show("视频文件大小超过服务器限制");
            return;
        }
        // A path containing "http" is the server copy set by getDetail, so null is sent in place of
        // path and the cover file and only a locally chosen video is passed on.
        String videoPath = path;
        File coverFile = file;
        if (path.contains("http")) {
            videoPath =  null;
            coverFile = null;
        }
        showLoading();
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if (isDestroy) {
                    return;
                }
                hideLoading();
                if (ApiHelper.filterError(baseRestApi)) {
                    ToastManager.manager.show(baseRestApi.msg);
                    finish();
                    RxBus.getDefault().post("refresh_homepage");
                    NotificationCenter.defaultCenter.postNotification("DRAFT_BOX_MY_DYNAMIC_LIST");
                }
            }
        });
        // Ids of all flagged options; "1" is added below whenever the post is public.
        List<String> ids = new ArrayList<>();
        if (dataBeans != null) {
            for (int i = 0; i < dataBeans.size(); i++) {
                if (dataBeans.get(i).isFlag()) {
                    ids.add(dataBeans.get(i).getId());
                }
            }
        }
        if (is_public.equals("1")) {
            ids.add("1");
        }
        // index must be a valid position in the current category list, which holds as long as
        // index comes from that same list.
        userModel.dynamciReleaseVideo(getContent(), videoPath, interestBean.getData().get(index).getId(), is_public, ids,
                coverFile,"1",id);
    }

    /**
     * Same as confirm but passes "0" as the release argument and on success posts only the draft
     * list notification, without the homepage refresh.
     */
    private void confirm1() {
        if (interestBean == null || interestBean.getData() == null) {
            ToastManager.manager.show("请选择类别");
            return;
        }
        if (TextUtils.isEmpty(path)) {
            ToastManager.manager.show("请上传视频");
            return;
        }
        if ((new File(path).length() > 52428800)) {
            ToastManager.manager.show("视频文件大小超过服务器限制");
            return;
        }
        String videoPath = path;
        File coverFile = file;
        if (path.contains("http")) {
            videoPath =  null;
            coverFile = null;
        }
        showLoading();
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if (isDestroy) {
                    return;
                }
                hideLoading();
                if (ApiHelper.filterError(baseRestApi)) {
                    ToastManager.manager.show(baseRestApi.msg);
                    finish();
                    NotificationCenter.defaultCenter.postNotification("DRAFT_BOX_MY_DYNAMIC_LIST");
                }
            }
        });
        List<String> ids = new ArrayList<>();
        if (dataBeans != null) {
            for (int i = 0; i < dataBeans.size(); i++) {
                if (dataBeans.get(i).isFlag()) {
                    ids.add(dataBeans.get(i).getId());
                }
            }
        }
        if (is_public.equals("1")) {
            ids.add("1");
        }
        userModel.dynamciReleaseVideo(getContent(), videoPath, interestBean.getData().get(index).getId(), is_public, ids,
                coverFile,"0",id);
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 and returns the File even when writing failed,
     * because an IOException is only printed.
     */
    public static File saveBitmapFile(Bitmap bitmap, String filePath) {
        File file = new File(filePath);
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            //压缩到本地
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }
    /**
     * Removes this screen as a listener for both keys. The request callbacks check isDestroy so
     * replies arriving after this point leave the views alone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        NotificationCenter.defaultCenter.removeListener(this);
    }
}
