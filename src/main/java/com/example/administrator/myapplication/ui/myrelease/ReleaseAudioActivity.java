/*
 * Lets the user compose an audio post, or edit an existing one when an "id" extra is given, with
 * text, one cover image, a category, a visibility choice and a recorded or picked audio file. On
 * create it fetches the category list and the fan group list in parallel. The fan group callback
 * always calls getDetail, so an existing post is filled in only after the visibility options exist
 * and its groups can be ticked. Audio arrives from the recorder screen through notifications, from
 * the picker result or from the loaded post, and in each case ends up in path, which the shared
 * MediaPlayer plays. The two submit buttons check the same fields and send the same request,
 * differing only in the publish flag and what they trigger afterwards.
 */
package com.example.administrator.myapplication.ui.myrelease;

import android.Manifest;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.AppContext;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.adapter.ApplyForFundAdapter;
import com.example.administrator.myapplication.bean.DynamicReleasePermissions;
import com.example.administrator.myapplication.bean.HoldDynamicBean;
import com.example.administrator.myapplication.bean.InterestBean;
import com.example.administrator.myapplication.bean.PersonalAudioDetailsBean;
import com.example.administrator.myapplication.model.UserModel;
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
import foundation.notification.NotificationCenter;
import foundation.notification.NotificationListener;
import foundation.util.ArrayUtils;
import foundation.util.JSONUtils;
import foundation.widget.popview.BottomView;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

import org.droidparts.annotation.inject.InjectBundleExtra;
import org.droidparts.annotation.inject.InjectView;

/**
 * Listens for recorder results and group selections through NotificationCenter; it is registered
 * in onCreate and removed in onDestroy.
 */
public class ReleaseAudioActivity extends BaseActivity implements NotificationListener {

    /**
     * Notification key under which the recorder posts the recorded file path, read in
     * onNotification.
     */
    public static String AUDIO_RECORDER = "AUDIO_RECORDER";
    /**
     * Notification key carrying the recording length, shown as text with a trailing apostrophe.
     */
    public static String AUDIO_RECORDER_TIME = "AUDIO_RECORDER_TIME";
    @InjectView(id = R.id.et_content)
    private EditText et_content;
    @InjectView(click = true, id = R.id.ll_classify)
    private LinearLayout ll_classify;
    @InjectView(click = true, id = R.id.ll_play_audio)
    private LinearLayout ll_play_audio;
    @InjectView(id = R.id.tv_audio_play)
    private ImageView tv_audio_play;
    @InjectView(id = R.id.tv_audio_time)
    private TextView tv_audio_time;
    @InjectView(id = R.id.tv_classify)
    private TextView tv_classify;
    private BottomView selectPhoto;
    @InjectView(id = R.id.recyclerView)
    private RecyclerView mRecyclerView;
    private ApplyForFundAdapter adapter;
    /**
     * Backing list of the cover grid. The UP_LOAD sentinel is kept as the last entry and stands
     * for the add tile, so a list holding one real image has size 2.
     */
    private List<String> imageViews = new ArrayList<>();
    /**
     * Sentinel string for the add tile; the cover loops compare against the literal "up_load",
     * which must stay equal to this value.
     */
    private String UP_LOAD = "up_load";
    @InjectView(click = true, id = R.id.ll_permissions)
    private LinearLayout ll_permissions;
    @InjectView(click = true, id = R.id.tv_confirm)
    private TextView tv_confirm;
    @InjectView(click = true, id = R.id.tv_hold)
    private TextView tv_hold;
    private CheckPopuEngin checkPopuEngin;

    private InterestBean interestBean;
    @InjectView(id = R.id.tv_permissions)
    private TextView tv_permissions;
    /**
     * "1" for public, "0" otherwise; set from the loaded post or the group picker and sent with
     * each submit.
     */
    private String is_public = "1";
    /**
     * Visibility options: entry 0 is everyone (id "1"), entry 1 is only me (id "0"), then any
     * server fan groups. The flag on each entry marks it as selected.
     */
    private ArrayList<DynamicReleasePermissions.DataBean> dataBeans;
    private PermissionChecker permissionChecker;
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    /**
     * Permissions checked before the re-record sheet is opened.
     */
    static final String[] PERMISSIONSQ = new String[]{
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    /**
     * Single player shared by the play button, detail loading and the audio picker; released in
     * onDestroy.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Audio source; a value containing "http" is treated as remote, anything else as a local file.
     */
    private String path;
    /**
     * Position in interestBean's data of the chosen category; it defaults to 0 and picks the topic
     * id on submit.
     */
    private int index;
    private StringBuilder mFormatBuilder;
    private Formatter mFormatter;
    /**
     * Details of the post being edited; stays null for a new post.
     */
    private PersonalAudioDetailsBean detailsBean;
    @InjectBundleExtra(key = "id", optional = true)
    private String id;

    @Override
    protected View onCreateContentView() {
        // The id is also read from the extras directly, so it is available for the new-post check
        // below.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getString("id");
        }

        // With no id this is a new post, so the recorder opens straight away on top of this
        // screen.
        if (TextUtils.isEmpty(id)) {
            readyGo(AudioRecorderActivity.class);
        }

        return inflateContentView(R.layout.activity_release_audio);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBack();
        setTitle("发布音频");
        // Re-record first asks for microphone and storage access; onRequestPermissionsResult opens
        // the same sheet once they are granted.
        setRightTitle("重新录制", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (permissionChecker.isLackPermissions(PERMISSIONSQ)) {
                    permissionChecker.requestPermissions();
                } else {
                    showDialog();
                }
            }
        });
        initView();

        // Created after the title bar listener above, which only reads it on a later click.
        permissionChecker = new PermissionChecker(this);
        NotificationCenter.defaultCenter.addListener(AUDIO_RECORDER, this);
        NotificationCenter.defaultCenter.addListener(AUDIO_RECORDER_TIME, this);
        NotificationCenter.defaultCenter.addListener("select_fans_group", this);
        initMediaPlayer();
        // Category request. Its result and the detail request can arrive in either order, so both
        // callbacks match the post's topic id against the categories; whichever returns last sets
        // the label and index.
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {

            @Override
            public void callback(BaseRestApi oi) {
                if (isDestroy) {
                    return;
                }
                hideLoading();
                // On an error interestBean stays null, and tapping the category row fetches the
                // list again.
                if (ApiHelper.filterError(oi)) {
                    interestBean = JSONUtils.getObject(oi.responseData, InterestBean.class);

                    if (interestBean == null) {
                        return;
                    }
                    if (interestBean.getData() == null) {
                        return;
                    }
                    // A new post gets the first category as its default label while index keeps 0,
                    // so the label and the submitted topic agree.
                    if (TextUtils.isEmpty(tv_classify.getText().toString()) && interestBean.getData().size() > 0) {
                        tv_classify.setText(interestBean.getData().get(0).getTitle());
                    }

                    if (detailsBean == null) {
                        return;
                    }
                    if (detailsBean.getDynamic_info() == null) {
                        return;
                    }

                    // Matches by id; with no match, index keeps its previous value.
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
        // Fan groups are loaded next; their callback chains into getDetail.
        loadListData();


    }

    /**
     * Builds the visibility options. Both branches start with the fixed everyone and only-me
     * entries; only a successful response appends the server groups. getDetail is called in either
     * case, so a post being edited is loaded only once dataBeans is set.
     */
    public void loadListData() {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi oi) {
                if (isDestroy) {
                    return;
                }
                if (ApiHelper.filterError(oi)) {

                    ArrayList<DynamicReleasePermissions.DataBean> dataListBeans = new ArrayList<>();
                    DynamicReleasePermissions.DataBean dataBean = new DynamicReleasePermissions.DataBean();
                    dataBean.setId("1");
                    dataBean.setTitle("所有人可见");
                    dataBean.setFlag(false);
                    dataListBeans.add(dataBean);

                    DynamicReleasePermissions.DataBean dataBean1 = new DynamicReleasePermissions.DataBean();
                    dataBean1.setId("0");
                    dataBean1.setTitle("仅自己可见");
                    dataBean1.setFlag(false);
                    dataListBeans.add(dataBean1);
                    DynamicReleasePermissions dynamicReleasePermissions = JSONUtils.getObject(oi.responseData, DynamicReleasePermissions.class);
                    if (dynamicReleasePermissions.getData() != null) {
                        dataListBeans.addAll(dynamicReleasePermissions.getData());
                    }
                    dataBeans = dataListBeans;
                } else {
                    ArrayList<DynamicReleasePermissions.DataBean> arrayList = new ArrayList<>();
                    DynamicReleasePermissions.DataBean dataBean = new DynamicReleasePermissions.DataBean();
                    dataBean.setId("1");
                    dataBean.setTitle("所有人可见");
                    dataBean.setFlag(false);
                    DynamicReleasePermissions.DataBean dataBean1 = new DynamicReleasePermissions.DataBean();
                    dataBean1.setId("0");
                    dataBean1.setTitle("仅自己可见");
                    dataBean1.setFlag(false);
                    arrayList.add(dataBean);
                    arrayList.add(dataBean1);
                    dataBeans = arrayList;
                }
                getDetail();

            }
        });
        userModel.getFansGroup();
    }

    /**
     * Formats milliseconds as mm:ss, or hh:mm:ss once an hour is reached, with each part
     * zero-padded to two digits. For example 75000 gives 75 s, that is 1 min 15 s, so "01:15";
     * 3725000 gives 1 h 2 min 5 s, so "01:02:05". Minutes wrap at 60 and hours are not capped.
     */
    protected String stringForTime(int timeMs) {
        // Integer division drops the remainder, so 999 ms shows as "00:00".
        int totalSeconds = (int) timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        String aa;
        String a;
        String b;
        if (hours > 0) {

            if (hours < 10) {
                aa = "0" + hours;
                if (hours == 0) {
                    aa = "00";
                }
            } else {
                aa = String.valueOf(hours);
            }
            if (minutes < 10) {
                a = "0" + minutes;
                if (minutes == 0) {
                    a = "00";
                }
            } else {
                a = String.valueOf(minutes);
            }
            if (seconds < 10) {
                b = "0" + seconds;
                if (seconds == 0) {
                    b = "00";
                }
            } else {
                b = String.valueOf(seconds);
            }
            return aa + ":" + a + ":" + b;
        } else {
            if (minutes < 10) {
                a = "0" + minutes;
                if (minutes == 0) {
                    a = "00";
                }
            } else {
                a = String.valueOf(minutes);
            }
            if (seconds < 10) {
                b = "0" + seconds;
                if (seconds == 0) {
                    b = "00";
                }
            } else {
                b = String.valueOf(seconds);
            }
            return a + ":" + b;
        }

    }

    /**
     * Loads an existing post into the form; it returns at once for a new post, which has no id.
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
                    detailsBean = JSONUtils.getObject(baseRestApi.responseData, PersonalAudioDetailsBean.class);
                    if (detailsBean == null) {
                        return;
                    }
                    if (detailsBean.getDynamic_info() == null) {
                        return;
                    }


                    et_content.setText(detailsBean.getDynamic_info().getContent());
                    // The remote cover is appended, then the sentinel is moved back to the end:
                    // [up_load] becomes [up_load, cover], then [cover], then [cover, up_load].
                    imageViews.add(detailsBean.getDynamic_info().getCover());
                    imageViews.remove(UP_LOAD);
                    imageViews.add(UP_LOAD);
                    adapter.notifyDataSetChanged();
                    if ("1".equals(detailsBean.getDynamic_info().getIs_public())) {
                        is_public = "1";
                        tv_permissions.setText("所有人");
                    } else {
                        is_public = "0";
                        // For a non-public post each option whose id appears in the post's groups
                        // is ticked, and the label joins their titles, each followed by a comma,
                        // e.g. "Friends,Family,".
                        List<String> list = detailsBean.getDynamic_info().getFans_groups();
                        if (dataBeans != null) {
                            String title = "";
                            for (int i = 0; i < dataBeans.size(); i++) {
                                for (int j = 0; j < list.size(); j++) {
                                    if (dataBeans.get(i).getId().equals(list.get(j))) {
                                        dataBeans.get(i).setFlag(true);
                                        title += dataBeans.get(i).getTitle() + ",";
                                        break;
                                    }
                                }


                            }
                            tv_permissions.setText(title);
                        }
                    }
                    // Same topic match as in the category callback, for the case where categories
                    // arrived first.
                    if (interestBean != null && interestBean.getData() != null && interestBean.getData().size() > 0) {
                        ArrayList<String> arrayList = new ArrayList<String>();
                        for (int i = 0; i < interestBean.getData().size(); i++) {
                            if (interestBean.getData().get(i).getId().equals(detailsBean.getDynamic_info().getTopic_id())) {
                                tv_classify.setText(interestBean.getData().get(i).getTitle());
                                index = i;
                            }
                        }
                    }

                    // The remote audio path replaces any path set so far, and the player is
                    // prepared from it asynchronously.
                    if (detailsBean.getDynamic_info().getMedia() != null) {
                        path = detailsBean.getDynamic_info().getMedia().getPath();
                        ll_play_audio.setVisibility(View.VISIBLE);
                        initMediaPlayer();
                    }
                    if (detailsBean.getDynamic_info().getMedia() != null && detailsBean.getDynamic_info().getMedia().getTime() > 0) {
                        mFormatBuilder = new StringBuilder();
                        mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
                        // The stored time is in seconds and is scaled to milliseconds for
                        // stringForTime; a value of 75 shows as "01:15".
                        tv_audio_time.setText("" + stringForTime((int) (detailsBean.getDynamic_info().getMedia().getTime() * 1000)));
                    }
                }
            }
        });
        userModel.dynamicIndexDetail(id, "new");
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Categories are fetched on demand when the start-up request has not delivered them;
            // setInterest opens the picker when they arrive.
            case R.id.ll_classify:
                if (interestBean == null) {
                    showLoading();
                    setInterest();
                } else {
                    if (interestBean.getData() == null) {
                        showLoading();
                        setInterest();
                    } else {
                        showClassify();
                    }

                }
                break;
            case R.id.ll_permissions:
                // The permissions screen reports back through the "select_fans_group"
                // notification.
                readyGo(DynamicReleasePermissionsActivity.class);
                break;
            case R.id.tv_confirm:
                confirm();
                break;
            case R.id.tv_hold:
                confirm1();
                break;
            case R.id.ll_play_audio:
                // Playback needs a source, from the recorder, the picker or the loaded post.
                if (TextUtils.isEmpty(path)) {
                    ToastManager.manager.show("请重新录制音频");
                    return;
                }

                // A tap while playing stops and rewinds the player; the next block then finds it
                // idle and starts again from the beginning.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                    initMediaPlayer();
                    tv_audio_play.setImageResource(R.mipmap.icon_audio_play);
                }
                if (!mediaPlayer.isPlaying()) {
                    mediaPlayer.reset();
                    initMediaPlayer();
                    // A remote source was prepared asynchronously by initMediaPlayer, so start
                    // waits for onPrepared; a local one is already prepared and starts at once.
                    if (path.contains("http")) {
                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                mp.start();
                            }
                        });
                    } else {
                        mediaPlayer.start();
                    }
                    tv_audio_play.setImageResource(R.mipmap.icon_audio_pause);
                }


                break;
        }
    }

    private void hold() {
        if (interestBean == null) {
            ToastManager.manager.show("请选择类别");
            return;
        }
        if (interestBean.getData() == null) {
            ToastManager.manager.show("请选择类别");
            return;
        }

        String cover = null;
        for (int i = 0; i < imageViews.size(); i++) {
            if (!imageViews.get(i).equals("up_load")) {
                cover = imageViews.get(i);
            }
        }
        if (TextUtils.isEmpty(cover)) {
            ToastManager.manager.show("请选择图片");
            return;
        }

        if (TextUtils.isEmpty(path)) {
            ToastManager.manager.show("请上传音频");
            return;
        }
        ArrayList<String> fans_groups = new ArrayList<>();
        if (dataBeans != null) {
            for (int i = 0; i < dataBeans.size(); i++) {
                if (dataBeans.get(i).isFlag()) {
                    fans_groups.add(dataBeans.get(i).getId());
                }
            }
        }
        HoldDynamicBean holdDynamicBean = AppContext.getInstance().getAppPref().getAudioList();
        if (holdDynamicBean.getDynamic_list() == null) {
            holdDynamicBean.setDynamic_list(new ArrayList<HoldDynamicBean.DynamicListBean>());
        }
        ArrayList<HoldDynamicBean.DynamicListBean> dynamic_list = holdDynamicBean.getDynamic_list();
        HoldDynamicBean.DynamicListBean dynamicListBean = new HoldDynamicBean.DynamicListBean();
        dynamicListBean.setAdd_time(DateUtils.getTime(System.currentTimeMillis()));
        dynamicListBean.setContent(getContent());
        if (cover != null) {
            dynamicListBean.setCover(cover);
        }
        dynamicListBean.setAudio(path);
        dynamic_list.add(dynamicListBean);
        holdDynamicBean.setDynamic_list(dynamic_list);
        AppContext.getInstance().getAppPref().savaAudio(holdDynamicBean);
        ToastManager.manager.show("音频动态已保存到草稿箱");
        finish();
    }


    /**
     * Publishes the post. Checks run in order: categories loaded, a cover present, audio present;
     * the first failure shows a toast and stops.
     */
    private void confirm() {
        if (interestBean == null) {
            ToastManager.manager.show("请选择类别");
            return;
        }
        if (interestBean.getData() == null) {
            ToastManager.manager.show("请选择类别");
            return;
        }

        // The cover is the last grid entry that is not the add tile.
        String cover = null;
        for (int i = 0; i < imageViews.size(); i++) {
            if (!imageViews.get(i).equals("up_load")) {
                cover = imageViews.get(i);
            }
        }
        if (TextUtils.isEmpty(cover)) {
            ToastManager.manager.show("请选择图片");
            return;
        }
        // A cover that is already remote, as with an edited post, is sent as null, so only a
        // locally picked image path is passed.
        if (cover.contains("http")) {
            cover = null;
        }
        if (TextUtils.isEmpty(path)) {
            ToastManager.manager.show("请上传音频");
            return;
        }
        showLoading();
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {

            @Override
            public void callback(BaseRestApi oi) {
                if (isDestroy) {
                    return;
                }
                hideLoading();
                // On success the screen closes, the home feed is asked to refresh over RxBus and
                // listeners of the draft list are notified.
                if (ApiHelper.filterError(oi)) {
                    ToastManager.manager.show(oi.msg);
                    finish();
                    RxBus.getDefault().post("refresh_homepage");
                    NotificationCenter.defaultCenter.postNotification("DRAFT_BOX_MY_DYNAMIC_LIST");

                }


            }
        });
        ArrayList<String> fans_groups = new ArrayList<>();
        if (dataBeans != null) {
            for (int i = 0; i < dataBeans.size(); i++) {
                if (dataBeans.get(i).isFlag()) {
                    fans_groups.add(dataBeans.get(i).getId());
                }
            }
        }
        // A public post also carries the everyone id "1" in its group list.
        if (is_public.equals("1")) {
            fans_groups.add("1");
        }

        // The same rule applies to the audio: a remote path is sent as null. The field itself
        // is kept.
        String audio = path;
        if (audio.contains("http")) {
            audio = null;
        }

        // The category id comes from index; the "1" flag marks this as a publish, against the "0"
        // sent by confirm1. id stays unset for a new post.
        userModel.dynamciReleaseAudio(getContent(), cover, interestBean.getData().get(index).getId(), is_public, fans_groups, audio, "1", id);
    }

    /**
     * Sends the post with the "0" flag. It runs the same checks and builds the same request as
     * confirm, except that the everyone id is not added to the groups and no home feed refresh is
     * posted.
     */
    private void confirm1() {
        if (interestBean == null) {
            ToastManager.manager.show("请选择类别");
            return;
        }
        if (interestBean.getData() == null) {
            ToastManager.manager.show("请选择类别");
            return;
        }

        String cover = null;
        for (int i = 0; i < imageViews.size(); i++) {
            if (!imageViews.get(i).equals("up_load")) {
                cover = imageViews.get(i);
            }
        }
        if (TextUtils.isEmpty(cover)) {
            ToastManager.manager.show("请选择图片");
            return;
        }
        if (cover.contains("http")) {
            cover = null;
        }
        if (TextUtils.isEmpty(path)) {
            ToastManager.manager.show("请上传音频");
            return;
        }
        showLoading();
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {

            @Override
            public void callback(BaseRestApi oi) {
                if (isDestroy) {
                    return;
                }
                hideLoading();
                if (ApiHelper.filterError(oi)) {
                    ToastManager.manager.show(oi.msg);
                    finish();
                    NotificationCenter.defaultCenter.postNotification("DRAFT_BOX_MY_DYNAMIC_LIST");

                }


            }
        });
        ArrayList<String> fans_groups = new ArrayList<>();
        if (dataBeans != null) {
            for (int i = 0; i < dataBeans.size(); i++) {
                if (dataBeans.get(i).isFlag()) {
                    fans_groups.add(dataBeans.get(i).getId());
                }
            }
        }
        String audio = path;
        if (audio.contains("http")) {
            audio = null;
        }

        userModel.dynamciReleaseAudio(getContent(), cover, interestBean.getData().get(index).getId(), is_public, fans_groups, audio, "0", id);
    }

    /**
     * Trimmed text; an empty string is passed on as is, since no check requires text.
     */
    private String getContent() {
        return et_content.getText().toString().trim();
    }


    /**
     * Fetches categories and opens the picker once they arrive; a failed or empty result shows no
     * picker.
     */
    private void setInterest() {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {

            @Override
            public void callback(BaseRestApi oi) {
                if (isDestroy) {
                    return;
                }
                hideLoading();
                if (ApiHelper.filterError(oi)) {
                    interestBean = JSONUtils.getObject(oi.responseData, InterestBean.class);
                    if (interestBean == null) {
                        return;
                    }
                    if (interestBean.getData() == null) {
                        return;
                    }
                    showClassify();
                }


            }
        });
        userModel.getInterest();
    }


    /**
     * Needs interestBean with non-null data; both callers check this first.
     */
    private void showClassify() {
        if (interestBean.getData().size() == 0) {
            return;
        }
        ArrayList<String> list = new ArrayList<String>();
        for (int i = 0; i < interestBean.getData().size(); i++) {
            list.add(interestBean.getData().get(i).getTitle());
        }
        if (TextUtils.isEmpty(tv_classify.getText().toString())) {
            tv_classify.setText(interestBean.getData().get(0).getTitle());
        }
        setClassify(list);
    }

    /**
     * Each call builds a new popup; the picked title and its position update the label and index
     * together.
     */
    private void setClassify(ArrayList<String> list) {

        CheckPopuEngin.OnClickListener onClickListener = new CheckPopuEngin.OnClickListener() {
            @Override
            public void onDataListener(String s, int position) {
                tv_classify.setText(s);
                index = position;
            }
        };
        checkPopuEngin = new CheckPopuEngin(this);
        checkPopuEngin.setOnListener(onClickListener);
        checkPopuEngin.showPopuW(list);

    }

    @Override
    protected void onDestroy() {
        // The player is released, and this screen is removed from the notification center so posts
        // after destruction do not reach it.
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        NotificationCenter.defaultCenter.removeListener(this);
    }

    /**
     * Reuses the photo sheet layout for audio: the first option is relabelled to record and opens
     * the recorder, the second opens the audio picker with request code 500, handled in
     * onActivityResult.
     */
    private void showDialog() {
        selectPhoto = new BottomView(mContext, R.style.BottomScheme,
                inflateContentView(R.layout.layout_select_photo));
        selectPhoto.setAnimation(R.style.AnimationBottomFade);
        selectPhoto.showBottomView(true);
        TextView take_photo = (TextView) selectPhoto.getView().findViewById(R.id.take_photo);
        take_photo.setText("录音");
        selectPhoto.getView().findViewById(R.id.take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPhoto.dismissBottomView();
                readyGo(AudioRecorderActivity.class);


            }
        });
        selectPhoto.getView().findViewById(R.id.take_photo_album)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectPhoto.dismissBottomView();
                        ImagePickerHelper.getInstance().takeAudio(ReleaseAudioActivity.this.mActivity, false, 500);

                    }
                });
        selectPhoto.getView().findViewById(R.id.tv_cancle)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectPhoto.dismissBottomView();
                    }
                });
    }


    /**
     * The player is created once and reused. reset puts it back to the idle state, so
     * setDataSource may be called again. prepare runs synchronously for a local path and
     * asynchronously for a remote one, and any failure, such as a null or unreachable path, is
     * caught and only logged.
     */
    private void initMediaPlayer() {
        // Created lazily; later calls reuse the same instance.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        mediaPlayer.stop();
        mediaPlayer.reset();
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    tv_audio_play.setImageResource(R.mipmap.icon_audio_play);
                }
            });
            // Clears any start-on-prepared listener left by the play button, so a re-init after
            // loading or picking audio does not start playback by itself.
            mediaPlayer.setOnPreparedListener(null);
            if (path.contains("http")) {
                mediaPlayer.prepareAsync();
            } else {
                mediaPlayer.prepare();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The grid starts with only the add tile.
     */
    private void initView() {
        imageViews.add(UP_LOAD);
        adapter = new ApplyForFundAdapter(imageViews, mContext, 2);
        // Three columns with vertical scrolling turned off, so the grid never scrolls on its own.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerView.setLayoutManager(gridLayoutManager);

        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than OK go straight to the superclass.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // cover image picked
                case 188:
                    ArrayList<LocalMedia> selectList = ArrayUtils.getCloneList(PictureSelector.obtainMultipleResult(data));

                    // The add tile is always in the list, so a size of 2 or more means a cover is
                    // already present and the pick is refused.
                    if (imageViews.size() >= 2) {
                        Toast.makeText(mContext, getResources().getString(R.string.image_num_beyond), Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        // At most one image is kept: from [up_load] the tile is removed, the first
                        // picked path is added, the loop stops once the size is 1, and the tile
                        // goes back at the end, giving [path, up_load].
                        imageViews.remove(UP_LOAD);
                        for (int i = 0; i < selectList.size(); i++) {
                            String contentType = selectList.get(i).getPath();
                            if (imageViews.size() == 1) {
                                break;
                            }

                            imageViews.add(contentType);

                        }
                        imageViews.add(UP_LOAD);
                        adapter.notifyDataSetChanged();
                    }

                    break;

                // audio picked from storage
                case 500:
                    ArrayList<LocalMedia> selectList1 = ArrayUtils.getCloneList(PictureSelector.obtainMultipleResult(data));
                    // Each selected entry overwrites path, so with several picks the last one
                    // wins. A local file is prepared synchronously, which lets getDuration return
                    // its length right away.
                    for (int i = 0; i < selectList1.size(); i++) {
                        String contentType = selectList1.get(i).getPath();
                        path = contentType;
                        ll_play_audio.setVisibility(View.VISIBLE);
                        initMediaPlayer();
                        tv_audio_time.setText(stringForTime(mediaPlayer.getDuration()));
                        tv_audio_play.setImageResource(R.mipmap.icon_audio_play);
                    }

                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 0 is handled: a full grant opens the record or pick sheet, otherwise
        // the checker shows its own dialog.
        if (requestCode == 0) {
            if (permissionChecker.hasAllPermissionsGranted(grantResults)) {
                showDialog();
            } else {
                permissionChecker.showDialog();
            }
        }
    }

    @Override
    public boolean onNotification(Notification notification) {
        // A new recording sets path but does not prepare the player; the play button prepares it
        // on tap.
        if (notification.key.equals(AUDIO_RECORDER)) {
            ll_play_audio.setVisibility(View.VISIBLE);
            path = (String) notification.object;
        } else if (notification.key.equals(AUDIO_RECORDER_TIME)) {
            if (tv_audio_time != null) {
                tv_audio_time.setText(notification.object + "'");
            }
        } else if (notification.key.equals("select_fans_group")) {

            // The first option is taken as the everyone choice, following the order built in
            // loadListData; otherwise the ticked titles are joined, each followed by a comma.
            dataBeans = (ArrayList<DynamicReleasePermissions.DataBean>) notification.object;

            if (dataBeans.get(0).isFlag()) {
                is_public = "1";
                tv_permissions.setText("所有人");
            } else {
                is_public = "0";
                String title = "";
                for (int i = 0; i < dataBeans.size(); i++) {
                    if (dataBeans.get(i).isFlag()) {
                        title += dataBeans.get(i).getTitle() + ",";
                    }
                }
                tv_permissions.setText(title);
            }


        }
        return false;
    }
}
