/*
 * Shows a paged, single-column list of family media entries, where the "id" argument picks which
 * list is requested through UserModel and how a tapped cover behaves. Parsed results go to the
 * base refresh fragment's setListData. On a tap, the code either previews an image, plays audio in
 * a single IjkVideoView built in onCreate, opens a video activity, or opens a confirm dialog that
 * starts a FileDownloader download. The fragment registers for "MY_FAMILY_FILE_LIST" in onCreate
 * and reloads whenever it arrives, then unregisters and releases the player in onDestroy.
 */
package com.example.administrator.myapplication.ui.family;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.dueeeke.dkplayer.player.ExoMediaPlayer;
import com.dueeeke.videoplayer.listener.VideoListener;
import com.dueeeke.videoplayer.player.AbstractPlayer;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.bean.FamilyAllList;
import com.example.administrator.myapplication.bean.NeighborBean;
import com.example.administrator.myapplication.model.UserModel;
import com.example.administrator.myapplication.ui.PlayerVideoActivity;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.luck.picture.lib.entity.LocalMedia;

import foundation.ToastManager;
import foundation.base.fragment.BaseRefreshFragment;
import foundation.callback.ICallback1;
import foundation.helper.DialogHelper;
import foundation.helper.ImagePickerHelper;
import foundation.imageloder.GlideImageLoader;
import foundation.notification.NotificationCenter;
import foundation.notification.NotificationListener;
import foundation.util.DeviceUtils;
import foundation.util.JSONUtils;
import foundation.widget.recyclerView.viewholder.RecycleviewViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.droidparts.util.ui.ViewUtils;

public class FamilyAllListFragment extends BaseRefreshFragment<FamilyAllList.DataBean> implements NotificationListener {

    /**
     * Read from the arguments in onCreate and compared with equals in loadListData and in every
     * click, so the fragment needs it set through getCourseDetail. "0" means all, "2" video, "3"
     * audio and "4" files; any other value sends no request and makes taps do nothing.
     */
    private String id;
    private PopupWindow popupWindowTime;
    /**
     * One player shared by every audio row, so each audio tap replaces the URL it is playing. It
     * is created in setAudio, follows the fragment's pause and resume, and is released in
     * onDestroy.
     */
    private IjkVideoView mIjkVideoView;
    private ArrayList<NeighborBean> orderList = new ArrayList<>();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            id = getArguments().getString("id");
        }
        // The player is built here rather than at bind time, so onPause, onResume and every row's
        // click handler find the same instance.
        setAudio();
        //初始化 文件下载需用
        FileDownloader.setup(getActivity());
        // Paired with removeListener in onDestroy, so the center stops calling a destroyed
        // fragment.
        NotificationCenter.defaultCenter.addListener("MY_FAMILY_FILE_LIST", this);
    }

    /**
     * Stores the id in the fragment arguments rather than a field, so onCreate can read it back
     * even after the system recreates the fragment.
     */
    public static FamilyAllListFragment getCourseDetail(String id) {
        FamilyAllListFragment teacherCourseOrderDetailFragment = new FamilyAllListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        teacherCourseOrderDetailFragment.setArguments(bundle);
        return teacherCourseOrderDetailFragment;
    }

    @Override
    public void loadListData() {
        // One callback serves all four endpoints, because every list parses into the same
        // FamilyAllList shape.
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi restApi) {
                // The response can arrive after the fragment is gone, and touching views then
                // would fail.
                if (isDestroy) return;
                hideLoading();
                // When filterError reports a failed call, the loading indicator is hidden but the
                // current list data is left unchanged.
                if (!ApiHelper.filterError(restApi)) {
                    return;
                }
                FamilyAllList familyAllList = JSONUtils.getObject(restApi.responseData,
                        FamilyAllList.class);
                // A body that does not parse gives null and is ignored rather than clearing the
                // list.
                if (familyAllList != null) {
                    setListData(familyAllList.getData());
                }
            }
        });
        // kPage comes from the base refresh fragment, so paging and pull-to-refresh reuse this
        // same dispatch.
        if (id.equals("0")) {
            userModel.getFamilyAll(kPage);
        } else if (id.equals("2")) {
            userModel.getFamilyVideo(kPage);
        } else if (id.equals("3")) {
            userModel.getFamilyAudio(kPage);
        } else if (id.equals("4")) {
            userModel.getFamilyFile(kPage);
        }
    }

    /**
     * Together with the vertical orientation below, one span turns the staggered grid into a plain
     * vertical list.
     */
    @Override
    protected int getSpanCount() {
        return 1;
    }

    @Override
    protected int getOrientation() {
        return StaggeredGridLayoutManager.VERTICAL;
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
        // Every row uses the same layout whatever the viewType.
        return new RecycleviewViewHolder(inflateContentView(R.layout.fragment_my_family_all_item_two));
    }

    private void setAudio() {
        mIjkVideoView = new IjkVideoView(getActivity());
        AbstractPlayer player;
        player = new ExoMediaPlayer(getActivity());

        // Playback runs through ExoMediaPlayer as the custom engine, with the player's cache
        // enabled.
        PlayerConfig playerConfig = new PlayerConfig.Builder()
                .enableCache()
                .setCustomMediaPlayer(player)
                .build();
        mIjkVideoView.setPlayerConfig(playerConfig);
        mIjkVideoView.setVideoListener(new VideoListener() {
            @Override
            public void onVideoStarted() {
            }

            @Override
            public void onVideoPaused() {
            }

            @Override
            public void onPrepared() {
            }

            @Override
            public void onComplete() {
            }

            // Only errors are reported to the user; the other playback events are ignored.
            @Override
            public void onError() {
                ToastManager.manager.show("音频播放出错");
            }

            @Override
            public void onInfo(int state, int arg2) {

            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // This pauses audio when the fragment leaves the foreground, and onResume continues it.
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
    public void BindViewHolder(RecyclerView.ViewHolder viewHolder, int ViewType, int position, Object data) {

        // Each bind sets the time text and the rounded cover, and attaches a fresh click listener
        // capturing this row's dataBean.
        final RecycleviewViewHolder recycleviewViewHolder = (RecycleviewViewHolder) viewHolder;

        final FamilyAllList.DataBean dataBean = (FamilyAllList.DataBean) data;

        recycleviewViewHolder.setText(R.id.add_time, dataBean.getAdd_time());

        ImageView image_cover = (ImageView) recycleviewViewHolder.findViewById(R.id.image_cover);

        GlideImageLoader.create(image_cover).loadRoundImage(dataBean.getCover(), R.mipmap.default_fill);

        //点击跳转
        image_cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In the "all" list the action depends on each entry's type, while the other lists
                // act the same way for every row.
                if (id.equals("0")) {
                    // An empty media field skips the whole row, images included, even though the
                    // image preview uses the cover URL.
                    if (TextUtils.isEmpty(dataBean.getMedia())) return;
                    if ("image".equals(dataBean.getType())) {
                        // The preview gets a one-item list with the cover URL as both path and
                        // compressed path, and opens at index 0.
                        List<LocalMedia> medias = new ArrayList<>();
                        LocalMedia localMedia = new LocalMedia();
                        localMedia.setPath(dataBean.getCover());
                        localMedia.setCompressPath(dataBean.getCover());
                        medias.add(localMedia);
                        ImagePickerHelper.externalPicturePreview(mContext, 0, medias);
                    } else if ("audio".equals(dataBean.getType())) {
                        if (mIjkVideoView != null) {
                            // The URL is set before start, so tapping a second audio row switches
                            // playback to it.
                            mIjkVideoView.setUrl(dataBean.getMedia());
                            mIjkVideoView.start();
                        }
                    } else if ("video".equals(dataBean.getType())) {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", dataBean.getMedia());
                        readyGo(PlayerVideoActivity.class, bundle);
                    }
                } else if (id.equals("2")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", dataBean.getMedia());
                    readyGo(PlayerVideoActivity.class, bundle);
                } else if (id.equals("3")) {
                    if (mIjkVideoView != null) {
                        mIjkVideoView.setUrl(dataBean.getMedia());
                        mIjkVideoView.start();
                    }
                } else if (id.equals("4")) {
                    // The dialog hides its input field, so the inputType passed here only
                    // configures a field the user never sees.
                    showInputDialog(mContext, 96, dataBean.getFile());
                }
            }
        });

        //    设置最后一条分割线不显示
        TextView tv_line = (TextView) recycleviewViewHolder.findViewById(R.id.tv_line);
        // Only the last row's divider is hidden, and INVISIBLE keeps its space. For example, with
        // 5 items, position 4 is hidden and 0 to 3 are shown. With a single item, the visibility
        // is left as the layout or recycled view had it.
        if (_dataSource.size() > 1) {
            if (position == _dataSource.size() - 1) {
                tv_line.setVisibility(View.INVISIBLE);
            } else {
                tv_line.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * 输入框dialog
     */

    public void showInputDialog(Context context, int inputType, String url) {

        // The input dialog layout is reused as a yes/no prompt. Cancel only closes it, while OK
        // closes it and then starts the download of url.
        View view = LayoutInflater.from(context).inflate(R.layout.input_dialog, null);
        final AlertDialog alertDialog = DialogHelper.getViewDialog(context, view);

        TextView tv_title_input = (TextView) view.findViewById(R.id.tv_title_input);
        tv_title_input.setText("下载文件");

        EditText ed_content_input = (EditText) view.findViewById(R.id.ed_content_input);
        ed_content_input.setInputType(inputType);
        //不让输入框显示
        ed_content_input.setVisibility(View.GONE);
        ViewUtils.findViewById(view, R.id.txt_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();

            }
        });
        ViewUtils.findViewById(view, R.id.txt_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
                updataFile(url);

            }
        });

        alertDialog.show();
        // The width is applied after show() so it acts on the shown window, at 80% of the screen:
        // a 1080 px screen gives 864 px.
        DialogHelper.setDialogWindowAttr(alertDialog,context, (int) (DeviceUtils.getScreenWidth(context) * 0.8));


    }




    /**
     * Returns the text after the last dot of the final path segment. "a/report.pdf" gives "pdf",
     * "x.pdf?v=1" gives "pdf?v=1", and a name with no dot gives the whole name, since lastIndexOf
     * returns -1 and substring(0) is used.
     */
    public String getFileSuffix(String url) {

        File file = new File(url);
        String filename = file.getName();
        String hzm = filename.substring(filename.lastIndexOf(".") + 1);
        return hzm;

    }

    /**
     * The target is the external storage root plus "circle/<current millis>.<suffix>", so each
     * download gets a new name. setForceReDownload(true) fetches the file again rather than
     * reusing an earlier result.
     */
    private void updataFile(String url) {

        //文件下载
        String FileLoad = "circle/";
        String filename = FileLoad +System.currentTimeMillis()+"."+getFileSuffix(url);
        BaseDownloadTask task = FileDownloader.getImpl().create(url)
                .setPath(Environment.getExternalStorageDirectory().getAbsolutePath()
                        + File.separator + filename)
                .setForceReDownload(true)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                        // Shown when the task is queued; progress updates are ignored, so the next
                        // message the user sees is completion, pause or error.
                        Toast.makeText(mContext, "开始下载", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        // The toast shows the full path built in setPath, so the user knows where
                        // the file landed.
                        ToastManager.manager.show("下载完成,文件保存路径："+task.getTargetFilePath());

                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        ToastManager.manager.show("下载暂停");
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        ToastManager.manager.show("下载出错");
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                        // FileDownloader calls warn when a task with the same URL and path is
                        // already running.
                        ToastManager.manager.show("该文件正在下载，请勿重复下载");
                    }
                });
        // Nothing is downloaded until start() runs; the builder calls above only configure the
        // task.
        task.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mIjkVideoView != null) {
            // Releases the shared player here, since onPause only pauses it.
            mIjkVideoView.release();
        }
        NotificationCenter.defaultCenter.removeListener(this);
    }

    @Override
    public boolean onNotification(Notification notification) {
        // Only this key triggers a reload, through loadListData with the current page.
        if (notification.key.equals("MY_FAMILY_FILE_LIST")) {
            loadListData();
        }
        return false;
    }
}
