/*
 * Shows the items of one family folder (pictures, videos, audio or general files) in a two-column
 * staggered grid and handles uploads, downloads, moving between folders, deletion and comments.
 * The item kind comes from the type extra ("1" to "4"), or from all when type matches none of
 * those codes. loadListData fetches 20 items a page through UserModel.folderInfo and gives each
 * item a display height. The upload button starts a picker, and onActivityResult sends the chosen
 * files to an upload method. Every successful change reloads the list, posts an RxBus
 * "refresh_pager" event and a NotificationCenter "MY_FAMILY_IMAGES_LIST" notification. A long
 * press switches the grid into selection mode, where per-item flags feed the move and delete
 * actions.
 */
package com.example.administrator.myapplication.ui.family;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dueeeke.dkplayer.player.ExoMediaPlayer;
import com.dueeeke.videoplayer.listener.VideoListener;
import com.dueeeke.videoplayer.player.AbstractPlayer;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.AppContext;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.bean.FamilyImageListBean;
import com.example.administrator.myapplication.bean.FamilyPhotoDetailsListBean;
import com.example.administrator.myapplication.bean.PhotoCommentsDialogBean;
import com.example.administrator.myapplication.bean.UserInfo;
import com.example.administrator.myapplication.event.MessageEvent;
import com.example.administrator.myapplication.model.UserModel;
import com.example.administrator.myapplication.ui.FamilyPhotoSettingActivity;
import com.example.administrator.myapplication.ui.PhotoCommentsDialogFragment;
import com.example.administrator.myapplication.ui.VideoPlayFamilyActivity;
import com.example.administrator.myapplication.widget.CheckPopuEngin;
import com.example.administrator.myapplication.widget.DialogInput;
import com.leon.lfilepickerlibrary.LFilePicker;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import foundation.ToastManager;
import foundation.base.activity.refresh.RefreshRecyclerViewActivity;
import foundation.callback.ICallback1;
import foundation.helper.DialogHelper;
import foundation.helper.ImagePickerHelper;
import foundation.imageloder.GlideImageLoader;
import foundation.imageloder.NewPicturePreviewActivity;
import foundation.notification.NotificationCenter;
import foundation.notification.NotificationListener;
import foundation.refreshlayout.RefreshRecyclerView;
import foundation.util.ArrayUtils;
import foundation.util.DeviceUtils;
import foundation.util.JSONUtils;
import foundation.widget.recyclerView.viewholder.RecycleviewViewHolder;
import foundation.widget.staus.StatusView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import org.droidparts.annotation.inject.InjectBundleExtra;
import org.droidparts.annotation.inject.InjectView;
import org.droidparts.util.ui.ViewUtils;

/**
 * @description 家庭相册_音频_视频相册_文件详细列表
 */

public class FamilyPhotoDetailsListActivity extends RefreshRecyclerViewActivity<FamilyPhotoDetailsListBean.DataBean> implements NotificationListener {


    /**
     * Folder id. It is sent to folderInfo for paging, to the upload calls as the target, and to
     * the settings and audio screens.
     */
    @InjectBundleExtra(key = "id")
    private String id;

    /**
     * Family id forwarded to the video, audio and comment screens. Some branches use the item's
     * own family id instead.
     */
    @InjectBundleExtra(key = "family_id")
    private String family_id;

    /**
     * Kind code: "1" picture, "2" video, "3" audio, "4" file, as the setting(...) calls in
     * onCreate pair them. Any other value makes the branches fall through to all.
     */
    @InjectBundleExtra(key = "type")
    private String type;

    /**
     * Fallback kind key ("image", "video", "audio", "file"). It is consulted only when type is
     * none of "1" to "4".
     */
    @InjectBundleExtra(key = "all")
    private String all;

    /**
     * Optional extra, false when absent. When true the upload button is made invisible, the
     * settings button is not added and long press is not registered, so selection mode cannot
     * start.
     */
    @InjectBundleExtra(key = "flag", optional = true)
    private boolean flag;

    /**
     * Bar holding the move and delete actions. It is shown only while selection mode is active.
     */
    @InjectView(id = R.id.ll_delete)
    private LinearLayout ll_delete;

    @InjectView(id = R.id.ll_up, click = true)
    private LinearLayout ll_up;

    /**
     * Starts deletion of the selected items after confirmation.
     */
    @InjectView(id = R.id.tv_delete, click = true)
    private TextView tv_delete;

    /**
     * Starts moving the selected items to another folder.
     */
    @InjectView(id = R.id.tv_editor, click = true)
    private TextView tv_editor;
    @InjectView(id = R.id.img_back, click = true)
    private ImageView img_back;
    /**
     * Upload trigger. It is hidden while the delete bar is shown and restored after a move or
     * delete succeeds.
     */
    @InjectView(id = R.id.lin_upload, click = true)
    private TextView lin_upload;
    /**
     * Last folder list returned by getFolderList. Popup positions index into its data list to find
     * the target folder id. A failed fetch leaves the previous value in place.
     */
    private FamilyImageListBean familyImageListBean;
    private CheckPopuEngin checkPopuEngin;
    /**
     * Position last chosen in a folder popup. It is stored here and also passed straight to the
     * move call.
     */
    private int index;
    ArrayList<Integer> heights = new ArrayList<>();
    /**
     * Player built in setAudio. It is paused, resumed and released with the activity lifecycle.
     */
    private IjkVideoView mIjkVideoView;
    /**
     * Set to true by the player's completion callback.
     */
    private boolean onComplete;
    /**
     * Files for the current picture upload. It is cleared at the start of each picture result, so
     * batches never mix.
     */
    private ArrayList<File> imageViews = new ArrayList<>();
    /**
     * Inverted sense: true hides the per-item check icons, false shows them. A long press sets it
     * to false, and a successful move or delete sets it back to true.
     */
    private boolean isVisibleCheck = true;

    @Override
    protected View onCreateContentView() {

        // Looks up the refresh layout, list and status view that the base class uses, all from
        // this activity's own layout.
        View view = inflateContentView(R.layout.activity_family_photo_details_list);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refresh_layout);
        mRecyclerView = (RefreshRecyclerView) view.findViewById(R.id.recyclerview);
        statusView = (StatusView) view.findViewById(R.id.multiplestatusview);
        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FileDownloader needs this setup before updataFile calls FileDownloader.getImpl().
        FileDownloader.setup(this);
        showBack();

        // Reads the injected extras, so they must already be populated here. Each matching branch
        // sets the title and, for picture, video and audio, a settings button for that kind. The
        // file kind gets no settings button.
        if (type.equals("1")) {
            setTitle("家庭相册详细");
            setting("image");
        } else if (type.equals("2")) {
            setTitle("视频专辑详细");
            setting("video");
        } else if (type.equals("3")) {
            setTitle("音频专辑详细");
            setting("audio");
        } else if (type.equals("4")) {
            setTitle("家庭文件详细");
        } else if (all.equals("image")) {
            setTitle("家庭相册详细");
            setting("image");
        } else if (all.equals("video")) {
            setTitle("视频专辑详细");
            setting("video");
        } else if (all.equals("audio")) {
            setTitle("音频专辑详细");
            setting("audio");
        } else if (all.equals("file")) {
            setTitle("家庭文件详细");
        }

        RecyclerView.LayoutManager recyclerViewLayoutManager;
        // Two vertical staggered columns. This is why loadListData gives every item a height:
        // tiles of different heights let the columns interleave.
        recyclerViewLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(recyclerViewLayoutManager);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        // Builds the player and registers for "MY_FAMILY_FILE_LIST", which onDestroy unregisters.
        setAudio();
        // Must run after the injected flag is available. It hides the upload button but keeps its
        // space in the layout (INVISIBLE, not GONE).
        if (flag) {
            lin_upload.setVisibility(View.INVISIBLE);
        }

    }


    /**
     * Adds a "settings" action only when flag is false and the stored user's identity is not
     * "children". That action opens the folder settings screen with the folder id and the kind key
     * passed in. The kind parameter shadows the field of the same name, so the bundle gets the
     * "image", "video" or "audio" string, not the numeric code.
     */
    private void setting(String type) {

        if (!flag) {
            // The user info is read from app preferences and dereferenced without a null check, so
            // a stored user is a precondition.
            UserInfo userInfo = AppContext.getInstance().getAppPref().getUserInfo();
            if (!userInfo.getUser_identity().equals("children")) {
                setRightTitle("设置", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", id);
                        bundle.putString("type", type);
                        readyGo(FamilyPhotoSettingActivity.class, bundle);
                    }
                });

            }
        }

    }

    @Override
    public void loadListData() {
        // Resets the page size on every load because getFolderList sets the shared field to 1000.
        kPageSize = 20;
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi restApi) {
                // Callbacks can arrive after the activity is destroyed. They return early then,
                // before touching views.
                if (isDestroy) {
                    return;
                }

                if (ApiHelper.filterError(restApi)) {
                    FamilyPhotoDetailsListBean familyPhotoDetailsListBean = JSONUtils.getObject(restApi.responseData, FamilyPhotoDetailsListBean.class);
                    if (familyPhotoDetailsListBean == null || familyPhotoDetailsListBean.getData() == null) {
                        return;
                    }
                    // Heights are reassigned on every load. File items get a fixed 450, all others
                    // a random 300 to 400 from getHeights. Reloading therefore reshuffles tile
                    // heights.
                    for (int i = 0; i < familyPhotoDetailsListBean.getData().size(); i++) {
                        if (type.equals("4")) {
                            familyPhotoDetailsListBean.getData().get(i).setHeights(450);
                        } else {
                            familyPhotoDetailsListBean.getData().get(i).setHeights(getHeights());
                        }
                    }
                    // The base class receives the page. A null body or null data list returns
                    // before this point, so the list is left unchanged.
                    setListData(familyPhotoDetailsListBean.getData());

                }

            }
        });

        // kPage is the base class's current page number.
        userModel.folderInfo(id, kPage);
    }

    /**
     * Fetches the folders of the current kind (up to 1000) into familyImageListBean for the move
     * popup. The fetch is asynchronous, so code that runs right after this call still sees the
     * previous list.
     */
    public void getFolderList() {
        kPageSize = 1000;
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi restApi) {

                if (isDestroy) {
                    return;
                }
                hideLoading();
                if (ApiHelper.filterError(restApi)) {
                    familyImageListBean = JSONUtils.getObject(restApi.responseData, FamilyImageListBean.class);
                }

            }
        });

        // The kind key is worked out the same way as in onCreate: type first, then all. It stays
        // null when neither matches.
        String typeTv = null;
        if (type.equals("1")) {
            typeTv = "image";
        } else if (type.equals("2")) {
            typeTv = "video";
        } else if (type.equals("3")) {
            typeTv = "audio";
        } else if (type.equals("4")) {
            typeTv = "file";
        } else if (all.equals("image")) {
            typeTv = "image";
        } else if (all.equals("video")) {
            typeTv = "video";
        } else if (all.equals("audio")) {
            typeTv = "audio";
        } else if (all.equals("file")) {
            typeTv = "file";
        }
        userModel.getFamilyIndexFolder(typeTv);
    }

    /**
     * Builds the popup labels from the folder titles, in the same order as familyImageListBean
     * data. A popup index can then be used directly as an index into that list. Returns without a
     * popup when no folders are loaded.
     */
    private void showClassify(FamilyPhotoDetailsListBean.DataBean dataBean) {

        if (familyImageListBean == null || familyImageListBean.getData() == null) {
            return;
        }
        if (familyImageListBean.getData().size() == 0) {
            return;
        }
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < familyImageListBean.getData().size(); i++) {
            list.add(familyImageListBean.getData().get(i).getTitle());
        }
        setClassify(list, dataBean);
    }

    /**
     * Shows a folder popup and moves the single dataBean file into the chosen folder. The index
     * reported by the popup selects the folder id from familyImageListBean.
     */
    private void setClassify(ArrayList<String> list, FamilyPhotoDetailsListBean.DataBean dataBean) {

        CheckPopuEngin.OnClickListener listener = new CheckPopuEngin.OnClickListener() {
            @Override
            public void onDataListener(String data, int index) {
                FamilyPhotoDetailsListActivity.this.index = index;
                showLoading();
                UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                    @Override
                    public void callback(BaseRestApi restApi) {
                        if (isDestroy) {
                            return;
                        }
                        hideLoading();
                        if (ApiHelper.filterError(restApi)) {
                            // The list is reloaded and other screens are notified only when the
                            // move succeeds. On failure only the loading indicator is hidden.
                            loadListData();
                            NotificationCenter.defaultCenter.postNotification("MY_FAMILY_IMAGES_LIST");
                        }

                    }
                });

                userModel.changeFolderInfo(familyImageListBean.getData().get(index).getId(), dataBean.getFile_id());

            }
        };
        checkPopuEngin = new CheckPopuEngin(this);
        checkPopuEngin.setOnListener(listener);
        checkPopuEngin.showPopuW(list);
    }

    /**
     * Sets up an IjkVideoView backed by ExoMediaPlayer, with play-while-caching enabled, and
     * attaches a listener. Of the callbacks, only completion and error do anything.
     */
    private void setAudio() {
        //1.创建IjkVideoView对象
        mIjkVideoView = new IjkVideoView(mActivity);

        //2.创建 PlayerConfig
        //2.1 创建 ExoMediaPlayer
        AbstractPlayer player = new ExoMediaPlayer(mActivity);
        PlayerConfig config = new PlayerConfig.Builder()
                .enableCache() //启用边播边缓存功能
                .setCustomMediaPlayer(player) //自定义mIjkVideoView播放器
                .build();
        mIjkVideoView.setPlayerConfig(config);
        mIjkVideoView.setVideoListener(new VideoListener() {
            @Override
            public void onVideoStarted() {

            }

            @Override
            public void onVideoPaused() {

            }

            @Override
            public void onComplete() {
                // Records completion only. Nothing in this class acts on the flag.
                onComplete = true;

            }

            @Override
            public void onPrepared() {

            }

            @Override
            public void onError() {
                // Errors only produce a toast. Playback state is not reset.
                ToastManager.manager.show("音频播放出错");
            }

            @Override
            public void onInfo(int what, int extra) {

            }
        });
        // Registered here rather than in onCreate's body, so the listener exists only after
        // setAudio has run. onNotification reloads the list when this key arrives.
        NotificationCenter.defaultCenter.addListener("MY_FAMILY_FILE_LIST", this);

    }

    @Override
    public void onPause() {
        super.onPause();
        // The null check covers lifecycle calls that might come before setAudio has created the
        // player.
        if (mIjkVideoView != null) {
            mIjkVideoView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mIjkVideoView != null) {
            mIjkVideoView.resume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mIjkVideoView != null) {
            mIjkVideoView.release();
        }
        // Removes every registration this activity made with the default center. Without it the
        // center would still hold this destroyed activity.
        NotificationCenter.defaultCenter.removeListener(this);
    }

    @Override
    public void onClick(View v) {
        // This local id shadows the folder id field. That is why the upload branches write this.id
        // into their bundles.
        int id = v.getId();
        if (id == R.id.img_back) {
            finish();
        } else if (id == R.id.lin_upload) {
            // The upload action depends on the kind. Pictures (up to 9) and video use the image
            // picker helper. Audio opens a separate release screen for this folder. Files open a
            // multi-select file picker whose result comes back with request code 1000.
            if (type.equals("1")) {
                ImagePickerHelper.getInstance().uploadVoucher((Activity) mContext, 9);
            } else if (type.equals("2")) {
                // 1111 is the request code that onActivityResult matches for the chosen video.
                ImagePickerHelper.getInstance().takeVideo(mActivity, false, 1111);

            } else if (type.equals("3")) {
                Bundle bundle = new Bundle();
                bundle.putString("id", this.id);
                readyGo(FamilyReleaseAudioActivity.class, bundle);
            } else if (type.equals("4")) {
                // The size bound passed is 500 * 1024 = 512000. The result is handled in
                // onActivityResult under REQUESTCODE_FROM_ACTIVITY.
                new LFilePicker()
                        .withActivity(this)
                        .withTitle("选择文件")
                        .withNotFoundBooks("请选择文件")
                        .withMutilyMode(true)
                        .withRequestCode(REQUESTCODE_FROM_ACTIVITY)
                        .withIsGreater(false)
                        .withFileSize(500 * 1024)
                        .start();
            } else if (all.equals("image")) {
                ImagePickerHelper.getInstance().uploadVoucher((Activity) mContext, 9);
            } else if (all.equals("video")) {
                ImagePickerHelper.getInstance().takeVideo(mActivity, false, 1111);

            } else if (all.equals("audio")) {
                Bundle bundle = new Bundle();
                bundle.putString("id", this.id);
                readyGo(FamilyReleaseAudioActivity.class, bundle);
            } else if (all.equals("file")) {
                new LFilePicker()
                        .withActivity(this)
                        .withTitle("选择文件")
                        .withNotFoundBooks("请选择文件")
                        .withMutilyMode(true)
                        .withRequestCode(REQUESTCODE_FROM_ACTIVITY)
                        .withIsGreater(false)
                        .withFileSize(500 * 1024)
                        .start();
            }
        } else if (id == R.id.tv_editor) {
            // Starts a fresh folder fetch. The popup below still uses the list already held, from
            // an earlier fetch such as the one made on long press.
            getFolderList();
            ArrayList<String> stringArrayList = new ArrayList<>();
            // Collects the file ids of items whose check flag is set. With none selected, a toast
            // is shown and nothing else happens.
            if (_dataSource != null) {
                for (int i = 0; i < _dataSource.size(); i++) {
                    if (_dataSource.get(i).isFlag()) {
                        stringArrayList.add(_dataSource.get(i).getFile_id());
                    }
                }
            }
            if (stringArrayList.size() == 0) {
                ToastManager.manager.show("请选择文件");
                return;
            }
            // On a folder pick, moves every selected file to that folder. The selection is
            // collected again inside the callback, so it reflects the flags at the moment of the
            // pick.
            CheckPopuEngin.OnClickListener listener = new CheckPopuEngin.OnClickListener() {
                @Override
                public void onDataListener(String data, int index) {
                    FamilyPhotoDetailsListActivity.this.index = index;
                    showLoading();
                    UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                        @Override
                        public void callback(BaseRestApi restApi) {
                            if (isDestroy) {
                                return;
                            }
                            hideLoading();
                            if (ApiHelper.filterError(restApi)) {
                                // After a successful move, leaves selection mode: check icons are
                                // hidden again, the delete bar is removed and the upload button
                                // comes back. The list is then reloaded.
                                isVisibleCheck = true;
                                ll_delete.setVisibility(View.GONE);
                                lin_upload.setVisibility(View.VISIBLE);
                                loadListData();
                                RxBus.getDefault().post(new MessageEvent("refresh_pager", 0));
                                NotificationCenter.defaultCenter.postNotification("MY_FAMILY_IMAGES_LIST");
                            }

                        }
                    });
                    ArrayList<String> stringArrayList = new ArrayList<>();
                    if (_dataSource!= null) {
                        for (int i = 0; i <_dataSource.size(); i++) {
                            if (_dataSource.get(i).isFlag()) {
                                stringArrayList.add(_dataSource.get(i).getFile_id());
                            }
                        }
                    }
                    // Same popup-index-to-folder mapping as in setClassify. This overload takes a
                    // list of file ids instead of one.
                    userModel.changeFolderInfo(familyImageListBean.getData().get(index).getId(), stringArrayList);

                }
            };
            // Returns with no popup when no folder list has arrived yet or it is empty. Selection
            // mode stays on.
            if (familyImageListBean == null || familyImageListBean.getData() == null) {
                return;
            }
            if (familyImageListBean.getData().size() == 0) {
                return;
            }
            ArrayList<String> list = new ArrayList<>();
            for (int i = 0; i < familyImageListBean.getData().size(); i++) {
                list.add(familyImageListBean.getData().get(i).getTitle());
            }
            checkPopuEngin = new CheckPopuEngin(this);
            checkPopuEngin.setOnListener(listener);
            checkPopuEngin.showPopuW(list);
        } else if (id == R.id.tv_delete) {

            // Same selection scan as the move action. Deleting with nothing checked only shows a
            // toast.
            ArrayList<String> stringArrayList = new ArrayList<>();
            if (_dataSource != null) {
                for (int i = 0; i < _dataSource.size(); i++) {
                    if (_dataSource.get(i).isFlag()) {
                        stringArrayList.add(_dataSource.get(i).getFile_id());
                    }
                }
            }
            if (stringArrayList.size() == 0) {
                ToastManager.manager.show("请选择文件");
                return;
            }
            // The label in the confirmation title depends only on type. When type is not "1" to
            // "4", for example when all decides the kind, the default file label is kept.
            String typeText = "文件";
            if (type.equals("1")) {
                typeText = "相片";
            } else if (type.equals("2")) {
                typeText = "视频";
            } else if (type.equals("3")) {
                typeText = "音频";
            } else if (type.equals("4")) {
                typeText = "文件";
            }
            // The delete request is sent only from the dialog's confirm callback. Cancelling
            // leaves the selection untouched.
            DialogInput.showDialog(mContext, "删除" + typeText, new CheckPopuEngin.OnClickListener() {
                @Override
                public void onDataListener(String data, int index) {
                    showLoading();
                    UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                        @Override
                        public void callback(BaseRestApi restApi) {
                            if (isDestroy) {
                                return;
                            }
                            hideLoading();
                            if (ApiHelper.filterError(restApi)) {
                                // The server's "msg" text is shown as is, before the screen leaves
                                // selection mode and reloads.
                                String msg = restApi.responseData.optString("msg");
                                ToastManager.manager.show(msg);

                                isVisibleCheck = true;
                                ll_delete.setVisibility(View.GONE);
                                lin_upload.setVisibility(View.VISIBLE);
                                loadListData();
                                RxBus.getDefault().post(new MessageEvent("refresh_pager", 0));
                                NotificationCenter.defaultCenter.postNotification("MY_FAMILY_IMAGES_LIST");
                            }

                        }
                    });
                    // The checked ids are gathered again at confirm time and sent in a single
                    // delete call.
                    ArrayList<String> stringArrayList = new ArrayList<>();
                    if (_dataSource != null) {
                        for (int i = 0; i < _dataSource.size(); i++) {
                            if (_dataSource.get(i).isFlag()) {
                                stringArrayList.add(_dataSource.get(i).getFile_id());
                            }
                        }
                    }
                    userModel.deleteFamilyFile(stringArrayList);
                }
            });

        }
    }

    /**
     * Uploads one audio file into this folder. The cover sent is fileVideo, the frame saved by the
     * most recent setVideoImage call, or null if none has run. An empty or null path shows an
     * error toast and sends nothing.
     */
    private void updateAudio(String uploadAudio) {
        if (TextUtils.isEmpty(uploadAudio)) {
            ToastManager.manager.show("音频文件出错，请重新选择");
            return;
        }
        showLoading();
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi restApi) {
                if (isDestroy) {
                    return;
                }
                hideLoading();
                if (ApiHelper.filterError(restApi)) {
                    ToastManager.manager.show("上传音频成功");
                    loadListData();
                    RxBus.getDefault().post(new MessageEvent("refresh_pager", 0));
                    NotificationCenter.defaultCenter.postNotification("MY_FAMILY_IMAGES_LIST");
                }
            }
        });

        // The audio file, the cover and the folder id go to UserModel.updateFamilyAudio.
        userModel.updateFamilyAudio(new File(uploadAudio), fileVideo, id);
    }

    /**
     * Request code given to the file picker in onClick and matched in onActivityResult.
     */
    private final int REQUESTCODE_FROM_ACTIVITY = 1000;
    /**
     * Frame image saved by setVideoImage. It is sent as the cover by both updateVideo and
     * updateAudio.
     */
    private File fileVideo;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled. Cancelled pickers fall straight through to the
        // super call.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188://照片
                    // Copies the picker result before use. Only entries with a compressed path are
                    // uploaded, as files into this folder.
                    List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
                    images = ArrayUtils.getCloneList(images);
                    imageViews.clear();
                    for (int i = 0; i < images.size(); i++) {
                        String uploadPath = images.get(i).getCompressPath();
                        if (!TextUtils.isEmpty(uploadPath)) {
                            File file = new File(uploadPath);
                            imageViews.add(file);
                        }
                    }
                    showLoading();
                    UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                        @Override
                        public void callback(BaseRestApi restApi) {
                            if (isDestroy) {
                                return;
                            }
                            hideLoading();
                            if (ApiHelper.filterError(restApi)) {
                                ToastManager.manager.show("上传图片成功");
                                loadListData();
                                RxBus.getDefault().post(new MessageEvent("refresh_pager", 0));
                                NotificationCenter.defaultCenter.postNotification("MY_FAMILY_IMAGES_LIST");
                            }

                        }
                    });
                    userModel.updateFamilyImage(id, imageViews);
                    break;
                case 1111://选择视频
                    // When several videos come back, the loop leaves the video field holding the
                    // last path only.
                    ArrayList<LocalMedia> video = ArrayUtils.getCloneList(PictureSelector.obtainMultipleResult(data));
                    for (int i = 0; i < video.size(); i++) {
                        this.video = video.get(i).getPath();
                    }
                    // The order is required: setVideoImage must store the frame in fileVideo
                    // before updateVideo sends it as the cover.
                    setVideoImage();
                    updateVideo();
                    break;
                case 500://音頻
                    // Stays null when the result list is empty, and updateAudio then reports an
                    // error instead of uploading.
                    String uploadAudio = null;
                    ArrayList<LocalMedia> audio = ArrayUtils.getCloneList(PictureSelector.obtainMultipleResult(data));
                    for (int i = 0; i < audio.size(); i++) {
                        uploadAudio = audio.get(i).getPath();
                    }
                    updateAudio(uploadAudio);
                    break;
                case REQUESTCODE_FROM_ACTIVITY://文件
                    // Paths come from the picker's "paths" extra. Empty strings are skipped, and
                    // an empty final list is rejected in updateCircleFile.
                    List<String> list = data.getStringArrayListExtra("paths");
                    ArrayList<File> path = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        if (!TextUtils.isEmpty(list.get(i))) {
                            path.add(new File(list.get(i)));
                        }
                    }
                    updateCircleFile(path);

                    break;
            }
        }
        // Called for every result, handled or not, so the base class still sees them.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Uploads the picked video with its frame as cover. It refuses an empty path and any file
     * larger than 52428800 bytes, which is 50 * 1024 * 1024.
     */
    private void updateVideo() {
        if (TextUtils.isEmpty(video)) {
            ToastManager.manager.show("视频文件出错，请重新选择");
            return;
        }

        File file = new File(video);
        // File.length() returns 0 for a missing file, so a missing file passes this check.
        long fileS = file.length();
        if (fileS > 52428800) {
            ToastManager.manager.show("视频文件大小超过服务器限制");
            return;
        }
        showLoading();
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi restApi) {
                if (isDestroy) {
                    return;
                }
                hideLoading();
                if (ApiHelper.filterError(restApi)) {
                    ToastManager.manager.show("上传视频成功");
                    loadListData();
                    RxBus.getDefault().post(new MessageEvent("refresh_pager", 0));
                    NotificationCenter.defaultCenter.postNotification("MY_FAMILY_IMAGES_LIST");
                }
            }
        });

        userModel.updateFamilyVideo(new File(video), fileVideo, id);
    }


    /**
     * Path of the last picked video. onActivityResult sets it, and setVideoImage and updateVideo
     * read it.
     */
    private String video;

    /**
     * Grabs a frame of the picked video and saves it as a JPEG with a random UUID name. The result
     * goes into fileVideo.
     */
    private void setVideoImage() {
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(video);
            // With no time argument, the retriever picks the frame itself.
            Bitmap bitmap = retriever.getFrameAtTime();
            String fileName = UUID.randomUUID() + ".jpg";
            // The file name is appended directly to the Movies directory path string. The
            // resulting path is the one used for the JPEG.
            fileVideo = saveBitmapFile(bitmap, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES) + fileName);

        } catch (Exception e) {
            // Any failure is only logged. fileVideo then keeps whatever value it had before.
            e.printStackTrace();
        }
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 and returns the File for the given path. An
     * IOException is only logged, and the File is still returned, so callers cannot tell whether
     * the write happened.
     */
    public static File saveBitmapFile(Bitmap bitmap, String filepath) {
        File file = new File(filepath);//将要保存图片的路径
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
     * Uploads the picked files into this folder. On success it reloads the list and broadcasts the
     * same refresh events as the other uploads.
     */
    private void updateCircleFile(ArrayList<File> path) {
        if (path.size() == 0) {
            ToastManager.manager.show("请选择文件");
            return;
        }
        showLoading();
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi restApi) {
                if (isDestroy) {
                    return;
                }
                hideLoading();
                if (ApiHelper.filterError(restApi)) {
                    ToastManager.manager.show("上传文件成功");
                    loadListData();
                    RxBus.getDefault().post(new MessageEvent("refresh_pager", 0));
                    NotificationCenter.defaultCenter.postNotification("MY_FAMILY_IMAGES_LIST");
                }

            }
        });
        userModel.updateFamilyFile(path, id);
    }


    /**
     * Returns a random tile height between 300 and 400 inclusive. nextInt(400) gives 0 to 399, %
     * 101 narrows that to 0 to 100, and adding 300 shifts it. For example, 250 % 101 = 48, giving
     * 348.
     */
    public Integer getHeights() {
        int min = 300;
        int max = 400;
        Random random = new Random();
        int result = random.nextInt(max) % (max - min + 1) + min;
        return result;
    }

    /**
     * The following overrides are settings read by the refresh-list base class.
     */
    @Override
    protected int getOrientation() {
        return RecyclerView.VERTICAL;
    }

    @Override
    protected int getSpanCount() {
        return 1;
    }

    @Override
    protected boolean showDivider() {
        return true;
    }

    @Override
    protected boolean getSortType() {
        return false;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(int viewType) {
        // Every row uses the same item layout. viewType is ignored.
        return new RecycleviewViewHolder(inflateContentView(R.layout.activity_family_photo_details_item));
    }

    /**
     * Binds one tile: check icon, optional title, height, cover, the click route for its kind, and
     * the long press that starts selection mode.
     */
    @Override
    public void BindViewHolder(RecyclerView.ViewHolder holder, int position, int viewType, Object data) {

        RecycleviewViewHolder recycleviewViewHolder = (RecycleviewViewHolder) holder;
        FamilyPhotoDetailsListBean.DataBean dataBean = (FamilyPhotoDetailsListBean.DataBean) data;
        ImageView imageView = (ImageView) recycleviewViewHolder.findViewById(R.id.image_item);
        ImageView image_check = (ImageView) recycleviewViewHolder.findViewById(R.id.image_check);

        // The icon mirrors the bean's flag, so a recycled view shows the right checked state on
        // rebind.
        if (dataBean.isFlag()) {
            image_check.setImageResource(R.mipmap.ic_check);
        } else {
            image_check.setImageResource(R.mipmap.ic_check_no);
        }
        if (isVisibleCheck) {
            image_check.setVisibility(View.GONE);
        } else {
            image_check.setVisibility(View.VISIBLE);
        }
        // Toggling writes the flag onto the bean itself. The move and delete actions read these
        // flags from _dataSource.
        image_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dataBean.isFlag()) {
                    dataBean.setFlag(false);
                    image_check.setImageResource(R.mipmap.ic_check_no);
                } else {
                    dataBean.setFlag(true);
                    image_check.setImageResource(R.mipmap.ic_check);
                }
            }
        });

        // Only the type "4" file kind shows the title box with the file title.
        if (type.equals("4")) {
            recycleviewViewHolder.setText(R.id.tv_title, dataBean.getFileTitle());
            recycleviewViewHolder.findViewById(R.id.tv_title_box).setVisibility(View.VISIBLE);
        }
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams(); //取控件imageView当前的布局参数
        // Uses the height stored on the bean, so a tile keeps the same size on every rebind until
        // the next load assigns new heights.
        linearParams.height = dataBean.getHeights();// 控件的高设成条目预设的高度
        imageView.setLayoutParams(linearParams); //使设置好的布局参数应用到控件imageView

        // Loads the cover as a rounded image, with bg_release_video as the placeholder resource.
        GlideImageLoader.create(imageView).loadRoundImage(dataBean.getCover(), R.drawable.bg_release_video);


        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Taps are routed by type. Picture opens the preview dialog. Video and audio open
                // their player screens. For files, the item's own type decides, and unknown types
                // offer a download. When type is none of "1" to "4", setItemOnClick routes by all.
                if (type.equals("1")) {
                    showDialog(mActivity, dataBean);
                } else if (type.equals("2")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", dataBean.getMedia());
                    bundle.putString("cover", dataBean.getCover());
                    bundle.putString("id", dataBean.getFile_id());
                    // The video branch sends the folder's family_id field. The file-kind video
                    // branch sends the bean's own family id.
                    bundle.putString("family_id", family_id);
                    readyGo(VideoPlayFamilyActivity.class, bundle);
                } else if (type.equals("3")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", dataBean.getMedia());
                    bundle.putString("cover", dataBean.getCover());
                    bundle.putString("time_str", dataBean.getTime_str());
                    // The audio screen gets the folder id as "id" and the item's id as "file_id".
                    bundle.putString("id", id);
                    bundle.putString("family_id", family_id);
                    bundle.putString("file_id", dataBean.getFile_id());
                    readyGo(SeePersonalAudioDetailsActivity.class, bundle);
                } else if (type.equals("4")) {
                    if (dataBean.getType().equals("video")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", dataBean.getMedia());
                        bundle.putString("cover", dataBean.getCover());
                        bundle.putString("id", dataBean.getFile_id());
                        bundle.putString("family_id", dataBean.getFamily_id());
                        readyGo(VideoPlayFamilyActivity.class, bundle);
                    } else if (dataBean.getType().equals("image")) {
                        showDialog(mActivity, dataBean);

                    } else if (dataBean.getType().equals("audio")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", dataBean.getMedia());
                        bundle.putString("cover", dataBean.getCover());
                        bundle.putString("time_str", dataBean.getTime_str());
                        bundle.putString("id", id);
                        bundle.putString("family_id", family_id);
                        bundle.putString("file_id", dataBean.getFile_id());
                        readyGo(SeePersonalAudioDetailsActivity.class, bundle);
                    } else {
                        // For an item that is not video, image or audio, the media URL is offered
                        // for download.
                        showDownloadDialog(mContext, dataBean.getMedia());
                    }

                } else {
                    setItemOnClick(dataBean, position);
                }
            }
        });
        // Long press is only wired up when flag is false, so a true flag leaves no way to select
        // items.
        if (!flag) {
            imageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    // Enters selection mode. It shows the check icons on all tiles by redrawing
                    // the whole list, fetches the folder list the move action will need, and swaps
                    // the upload button for the delete bar.
                    isVisibleCheck = false;
                    getFolderList();
                    _adapter.notifyDataSetChanged();
                    ll_delete.setVisibility(View.VISIBLE);
                    lin_upload.setVisibility(View.GONE);
                    // Returning true consumes the long press, so the tap handler does not fire as
                    // well.
                    return true;
                }
            });
        }


    }

    /**
     * Routes a tap by the all key when type matched none of the codes. In the file kind, items
     * that are not video, image or audio do nothing here, whereas under type "4" they offer a
     * download.
     */
    private void setItemOnClick(FamilyPhotoDetailsListBean.DataBean dataBean, int position) {
        if (all.equals("image")) {
            showDialog(mActivity, dataBean);
        } else if (all.equals("video")) {
            Bundle bundle = new Bundle();
            bundle.putString("url", dataBean.getMedia());
            bundle.putString("cover", dataBean.getCover());
            bundle.putString("id", dataBean.getFile_id());
            bundle.putString("family_id", dataBean.getFamily_id());
            readyGo(VideoPlayFamilyActivity.class, bundle);
        } else if (all.equals("audio")) {
            Bundle bundle = new Bundle();
            bundle.putString("url", dataBean.getMedia());
            bundle.putString("cover", dataBean.getCover());
            bundle.putString("id", id);
            bundle.putString("family_id", family_id);
            bundle.putString("file_id", dataBean.getFile_id());
            bundle.putString("time_str", dataBean.getTime_str());
            readyGo(SeePersonalAudioDetailsActivity.class, bundle);
        } else if (all.equals("file")) {
            if (dataBean.getType().equals("video")) {
                Bundle bundle = new Bundle();
                bundle.putString("url", dataBean.getMedia());
                bundle.putString("cover", dataBean.getCover());
                bundle.putString("id", dataBean.getFile_id());
                bundle.putString("family_id", dataBean.getFamily_id());
                readyGo(VideoPlayFamilyActivity.class, bundle);
            } else if (dataBean.getType().equals("image")) {
                showDialog(mActivity, dataBean);

            } else if (dataBean.getType().equals("audio")) {
                Bundle bundle = new Bundle();
                bundle.putString("url", dataBean.getMedia());
                bundle.putString("cover", dataBean.getCover());
                bundle.putString("time_str", dataBean.getTime_str());
                bundle.putString("id", id);
                bundle.putString("family_id", family_id);
                bundle.putString("file_id", dataBean.getFile_id());
                readyGo(SeePersonalAudioDetailsActivity.class, bundle);
            }

        }
    }

    /**
     * Opens a picture preview dialog with a comment button and a comments icon. The picture is
     * loaded as a bitmap and shown in a plain ImageView, or in a zoomable view when its
     * proportions count as long.
     */
    public void showDialog(Context context, FamilyPhotoDetailsListBean.DataBean dataBean) {
        View view = LayoutInflater.from(context).inflate(R.layout.photo_dialog, null);
        AlertDialog alertDialog = DialogHelper.getViewDialog(context, view);
        ImageView imageView = (ImageView) view.findViewById(R.id.img_photo);
        SubsamplingScaleImageView longImg = (SubsamplingScaleImageView) view.findViewById(R.id.longImg);
        // The result of this lookup is not used.
        view.findViewById(R.id.add_seats);
        TextView tv_comments = (TextView) view.findViewById(R.id.tv_comments);
        tv_comments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for comment text (DialogInput receives 96) and posts it for this file. On
                // success it shows a toast and posts "MY_FAMILY_LEAVE_LIST".
                DialogInput.showInputDialog(mContext, "评论照片", "请输入评论内容", 96, new CheckPopuEngin.OnClickListener() {
                    @Override
                    public void onDataListener(String data, int index) {
                        showLoading();
                        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                            @Override
                            public void callback(BaseRestApi restApi) {
                                if (isDestroy) {
                                    return;
                                }
                                hideLoading();
                                if (ApiHelper.filterError(restApi)) {
                                    ToastManager.manager.show("评论成功");
                                    NotificationCenter.defaultCenter.postNotification("MY_FAMILY_LEAVE_LIST");
                                }
                            }
                        });

                        // The comment is sent with the bean's family id, the file id and the typed
                        // text.
                        userModel.getFamilyIndexCreateFeedBack(dataBean.getFamily_id(), dataBean.getFile_id(), data);
                    }
                });
            }
        });
        ImageView ll_comments = (ImageView)view.findViewById(R.id.ll_comments);
        // Fetches comments for the file asynchronously. The icon changes only if at least one
        // comment comes back.
        getComments(ll_comments,dataBean.getFile_id());
        view.findViewById(R.id.ll_comments).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the comments icon opens the comment list fragment for this file.
                changeIcon(dataBean.getFile_id());
            }
        });
        // Glide decodes to a bitmap with a 480 by 800 target size. The width and height of the
        // decoded bitmap decide which of the two views is shown.
        SimpleTarget target = new SimpleTarget<Bitmap>(480, 800) {
            @Override
            @SuppressLint("WrongConstant")
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // Exactly one of the two views is made visible: the zoomable one for long images,
                // the plain ImageView otherwise.
                boolean isLongImg = NewPicturePreviewActivity.isLongImg(resource.getWidth(), resource.getHeight());
                imageView.setVisibility(isLongImg ? View.GONE : View.VISIBLE);
                longImg.setVisibility(isLongImg ? View.VISIBLE : View.GONE);
                if (isLongImg) {
                    displayLongPic(resource, longImg);
                } else {
                    imageView.setImageBitmap(resource);
                }
            }
        };
        Glide.with(this).asBitmap().load(dataBean.getCover()).into(target);
        // Only the plain image closes the dialog on tap. The long-image view has no dismiss
        // handler here.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
        // Sets full screen width, anchored to the bottom. This runs after show().
        setDialogWindowAttr(alertDialog, context, 1 * DeviceUtils.getScreenWidth(context));


    }

    private void getComments(ImageView ll_comments,String file_id) {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi restApi) {
                if (isDestroy) {
                    return;
                }
                if (ApiHelper.filterError(restApi)) {
                    PhotoCommentsDialogBean bean = JSONUtils.getObject(restApi.responseData, PhotoCommentsDialogBean.class);
                    if (bean == null || bean.getData() == null) {
                        return;
                    }

                    // 0 没有评论数据 需要评论  其他都是评论过了也有了评论数据直接显示即可
                    if (bean.getData().size()>0){
                        ll_comments.setImageResource(R.mipmap.commented);
                    }

                }

            }
        });
        // Requests the first page (0) of comments for this file.
        userModel.getFamilyIndexFeedBack(0,file_id);

    }

    /**
     * 处理长图
     */


    private void displayLongPic(Bitmap bmp, SubsamplingScaleImageView longImg) {
        // Enables quick scale, pinch zoom and panning. CENTER_CROP as the minimum scale means the
        // image always covers the view, so a long image fills the width and scrolls vertically.
        longImg.setQuickScaleEnabled(true);
        longImg.setZoomEnabled(true);
        longImg.setPanEnabled(true);
        longImg.setDoubleTapZoomDuration(100);
        longImg.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
        longImg.setDoubleTapZoomDpi(2);
        // Passes the bitmap through the cached-bitmap source with an explicit state: scale 0,
        // center (0,0), orientation 0.
        longImg.setImage(ImageSource.cachedBitmap(bmp), new ImageViewState(0, new PointF(0, 0), 0));
    }

    /**
     * Opens the comments fragment, passing the file id under "id" along with the folder's family
     * id.
     */
    private void changeIcon(String file_id) {
        PhotoCommentsDialogFragment dialogFragment = new PhotoCommentsDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", file_id);
        bundle.putString("family_id", family_id);
        dialogFragment.setArguments(bundle);
        dialogFragment.show(getSupportFragmentManager(), "show");
    }

    /**
     * Bottom-anchored window with the given pixel width. The ctx parameter is not read.
     */
    public void setDialogWindowAttr(Dialog dlg, Context ctx, int width) {
        Window window = dlg.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = width;//设定宽度
        dlg.getWindow().setAttributes(lp);
    }


    @Override
    public boolean onNotification(Notification notification) {
        // Only this key triggers a reload. Other keys posted to this listener are ignored.
        if (notification.key.equals("MY_FAMILY_FILE_LIST")) {
            loadListData();
        }
        return false;
    }

    /**
     * Reuses the input dialog layout as a confirm box: the title is replaced and the text field
     * hidden. Confirming closes the dialog and starts the download. The width is 0.8 of the
     * screen, so 1080 pixels gives 864.
     */
    public void showDownloadDialog(Context context, String path) {
        View view = LayoutInflater.from(context).inflate(R.layout.input_dialog, null);
        AlertDialog alertDialog = DialogHelper.getViewDialog(context, view);
        TextView tv_title_input = (TextView) view.findViewById(R.id.tv_title_input);
        tv_title_input.setText("下载文件");
        EditText ed_content_input = (EditText) view.findViewById(R.id.ed_content_input);
        ed_content_input.setVisibility(View.GONE);
        ViewUtils.findViewById(view, R.id.txt_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.cancel();
            }
        });
        ViewUtils.findViewById(view, R.id.txt_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.cancel();
                updataFile(path);
            }
        });
        alertDialog.show();
        double wid = 0.8 * DeviceUtils.getScreenWidth(context);
        DialogHelper.setDialogWindowAttr(alertDialog, context, (int) wid);


    }

    /**
     * 下载文件到外部存储的 circle 目录
     */
    private void updataFile(String url) {
        // The target is <external storage>/circle/<name>, where the name is the text after the
        // last '/' of the URL. For example "a/b/report.pdf" becomes "report.pdf". Force
        // re-download makes an existing file at that path get fetched again.
        String FileLoad = "circle/";
        File file = new File(url);
        String newFile = file.getName();

        // The listener only shows toasts. progress does nothing, and warn reports that the same
        // task is already queued or running.
        FileDownloader.getImpl().create(url)
                .setPath(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + FileLoad + newFile)
                .setForceReDownload(true)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // 等待，已经进入下载队列
                        Toast.makeText(mContext, "开始下载", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // 下载中
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        // 下载完成(整个文件已经全部下载完成)
                        ToastManager.manager.show("下载完成,文件保存路径：" + task.getTargetFilePath());

                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // 暂停
                        ToastManager.manager.show("下载暂停");
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        //下载出错

                        ToastManager.manager.show("下载出错");
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                        // 在下载队列中(正在等待/正在下载)
                        ToastManager.manager.show("该文件正在下载，请勿重复下载");
                    }
                }).start();
    }

    /**
     * Returns the text after the last '.', for example "mp4" for "clip.mp4". With no dot,
     * lastIndexOf gives -1, the substring starts at 0, and "README" comes back whole.
     */
    public String getFileSuffix(String path) {
        File file = new File(path);
        String fileName = file.getName();
        String suffix = fileName.substring(fileName.lastIndexOf(".") + 1);
        return suffix;
    }
}
