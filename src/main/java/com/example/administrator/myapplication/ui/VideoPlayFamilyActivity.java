/*
 * Sets up an ExoMediaPlayer-backed video view with a standard controller, shows the cover as the
 * controller's thumbnail, and starts playing the injected url in onCreate. The 留言 action appears
 * only when both the file id and the family id arrived. It sends the typed text through UserModel
 * and toasts the server's message on success. Playback pauses and resumes with the screen, and the
 * view is released once on destroy.
 */
package com.example.administrator.myapplication.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

import com.dueeeke.dkplayer.player.ExoMediaPlayer;
import com.dueeeke.dkplayer.widget.controller.StandardVideoController;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.model.UserModel;

import foundation.ToastManager;
import foundation.base.activity.BaseActivity;
import foundation.base.fragment.BaseFragment;
import foundation.callback.ICallback1;
import foundation.imageloder.GlideImageLoader;

import org.droidparts.annotation.inject.InjectBundleExtra;
import org.droidparts.annotation.inject.InjectView;

/**
 * Plays a video of a family space: "url" with "cover" shown until it starts. "留言" leaves a
 * message on the file ("id") of the family ("family_id"), as the family audio screen does.
 */
public class VideoPlayFamilyActivity extends BaseActivity {
    /**
     * Required extra; if null or empty, setup stops after the controller is attached and a toast
     * shows instead of playback.
     */
    @InjectBundleExtra(key = "url")
    private String url;
    @InjectBundleExtra(key = "cover", optional = true)
    private String cover;
    @InjectBundleExtra(key = "id", optional = true)
    private String id;
    @InjectBundleExtra(key = "family_id", optional = true)
    private String family_id;
    @InjectView(id = R.id.player)
    private IjkVideoView ijkVideoView;

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_video_play_family);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBack();
        setTitle("视频");
        // The feedback request needs both ids, so without either the action is never offered.
        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(family_id)) {
            setRightTitle("留言", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    leaveMessage();
                }
            });
        }
        PlayerConfig.Builder builder = new PlayerConfig.Builder().setCustomMediaPlayer(new ExoMediaPlayer(this));
        // Only network addresses are cached; other paths play directly. A null url skips caching
        // and later stops at the empty check.
        if (url != null && url.startsWith("http")) builder.enableCache();
        ijkVideoView.setPlayerConfig(builder.build());
        StandardVideoController controller = new StandardVideoController(this);
        if (!TextUtils.isEmpty(cover)) {
            GlideImageLoader.create(controller.getThumb()).loadImage(cover, R.drawable.bg_release_video);
        }
        ijkVideoView.setVideoController(controller);
        // Checked after the controller is set, so the screen still shows the thumbnail and
        // controls when there is nothing to play.
        if (TextUtils.isEmpty(url)) {
            ToastManager.manager.show("视频地址为空");
            return;
        }
        ijkVideoView.setUrl(url);
        ijkVideoView.start();
    }

    private void leaveMessage() {
        showPopupWindow("说点儿什么吧…", new BaseFragment.IPopupWindowCall() {
            @Override
            public void click(String content, PopupWindow popupWindow) {
                // Dismissed before the request, whatever its outcome.
                if (popupWindow != null) popupWindow.dismiss();
                UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                    @Override
                    public void callback(BaseRestApi baseRestApi) {
                        // A reply may arrive after the screen closed; then nothing is shown.
                        if (isDestroy) return;
                        if (ApiHelper.filterError(baseRestApi)) {
                            // Uses the server's own msg text when present, otherwise the default
                            // success text.
                            ToastManager.manager.show(baseRestApi.responseData.optString("msg", "留言成功"));
                        }
                    }
                });
                userModel.getFamilyIndexCreateFeedBack(family_id, id, content);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback halts while the screen is hidden; onResume continues from there.
        ijkVideoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ijkVideoView.resume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared after release so the view is not touched again.
        if (ijkVideoView != null) {
            ijkVideoView.release();
            ijkVideoView = null;
        }
    }
}
