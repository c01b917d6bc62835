/*
 * Shows the shared files of one circle as a single-column list and lets the user download or
 * delete them. The circle id comes from the arguments, and loadListData fetches the list with it
 * through UserModel.getCircleFile. Tapping a row opens a confirmation dialog, and confirming
 * downloads the row's save path into a "circle" folder on external storage through FileDownloader.
 * The icon on each row opens a popup whose only action is delete. A successful delete, like a
 * "MY_CIRCLE_FILE" notification, resets paging and reloads the list. Every network callback
 * returns early once isDestroy is set.
 */
package com.example.administrator.myapplication.fragment.circle;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.bean.CircleFileBean;
import com.example.administrator.myapplication.model.UserModel;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import foundation.ToastManager;
import foundation.base.fragment.BaseRefreshFragment;
import foundation.callback.ICallback1;
import foundation.enums.RefreshState;
import foundation.helper.DialogHelper;
import foundation.imageloder.GlideImageLoader;
import foundation.notification.NotificationCenter;
import foundation.notification.NotificationListener;
import foundation.util.DeviceUtils;
import foundation.util.JSONUtils;
import foundation.util.PopupWindowUtil;
import foundation.widget.recyclerView.adapter.BaseRecyclerViewAdapter;
import foundation.widget.recyclerView.viewholder.RecycleviewViewHolder;

import java.io.File;

import org.droidparts.annotation.inject.InjectBundleExtra;
import org.droidparts.util.ui.ViewUtils;

/**
 * @description 圈子文件模块
 */

public class CircleFileFragment extends BaseRefreshFragment<CircleFileBean.DataBean> implements NotificationListener {

    /**
     * Circle id that is sent to getCircleFile. onCreate also reads it from the arguments, so it is
     * set even apart from the injection annotation.
     */
    @InjectBundleExtra(key = "id")
    private String id;

    /**
     * The popup shown most recently. Each setPopupWindow call replaces it, and the delete callback
     * dismisses whichever popup is stored here when the response arrives.
     */
    private PopupWindow popupWindowTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Reads the same "id" key that getInstance writes into the bundle.
            id = getArguments().getString("id");
        }
        // FileDownloader is set up here so that FileDownloader.getImpl() in updataFile is ready
        // when a download is confirmed.
        FileDownloader.setup(getActivity());
    }

    /**
     * Stores the id in the arguments bundle rather than a field, because arguments survive the
     * system re-creating the fragment and onCreate reads them back.
     */
    public static CircleFileFragment getInstance(String id) {
        CircleFileFragment circleNoticeFragment = new CircleFileFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        circleNoticeFragment.setArguments(bundle);
        return circleNoticeFragment;
    }
    @Override
    public void onActivityCreated (@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With load-more and pull-to-refresh both disabled, only requestData, a delete or a
        // notification reloads the list.
        refreshLayout.setEnableLoadMore(false);//上拉加载
        refreshLayout.setEnableRefresh(false);//下拉刷新
        _adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View covertView, int position, Object data) {
                CircleFileBean.DataBean dataBean = (CircleFileBean.DataBean) data;
                // The row's save_path is used as the download URL. The dialog only confirms, and
                // its OK button starts the download.
                showInputDialog(mContext,96,dataBean.getSave_path());
            }
        });
    }

    @Override
    public void requestData() {
        // The listener stays registered until onDestroy removes it, so refresh broadcasts reach
        // this fragment for its whole life.
        NotificationCenter.defaultCenter.addListener("MY_CIRCLE_FILE", this);
        loadListData();
    }

    @Override
    protected int getOrientation() {
        return LinearLayoutManager.VERTICAL;
    }

    @Override
    public void loadListData() {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi restApi) {
                // The response can arrive after the fragment is destroyed. Returning here keeps
                // the callback away from refreshLayout and the adapter.
                if (isDestroy) {
                    return;
                }
                // Both spinners are stopped before the error check, so they also stop when the
                // request fails.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // When filterError rejects the response, the list already shown stays untouched.
                if (ApiHelper.filterError(restApi)) {
                    CircleFileBean circleNoticeListBean = JSONUtils.getObject(restApi.responseData, CircleFileBean.class);
                    // A null bean, a null list and an empty list are all treated the same way:
                    // null goes to setListData.
                    if (circleNoticeListBean != null && circleNoticeListBean.getData() != null && circleNoticeListBean.getData().size() > 0) {
                        setListData(circleNoticeListBean.getData());
                    } else {
                        setListData(null);
                        refreshLayout.setEnableLoadMore(false);
                    }
                }
            }
        });
        userModel.getCircleFile(id);
    }

    @Override
    protected int getSpanCount() {
        return 1;
    }

    @Override
    protected boolean getSortType() {
        return false;
    }

    @Override
    protected boolean showDivider() {
        return true;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(int viewType) {
        return new RecycleviewViewHolder(inflateContentView(R.layout.item_file));
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder viewHolder, int viewType, int position, Object data) {
        RecycleviewViewHolder recycleviewViewHolder = (RecycleviewViewHolder) viewHolder;
        final CircleFileBean.DataBean dataBean = (CircleFileBean.DataBean) data;
        recycleviewViewHolder.setText(R.id.tv_title, dataBean.getFile_name());
        recycleviewViewHolder.setText(R.id.add_time, dataBean.getAdd_time());
        recycleviewViewHolder.setText(R.id.tv_name, dataBean.getMember_nickname());
        ImageView member_avatar = (ImageView)recycleviewViewHolder.findViewById(R.id.member_avatar);
        GlideImageLoader.create(member_avatar).loadCircleImage(dataBean.getMember_avatar());
        // Kept final so the click listener can use this icon as the anchor of the popup.
        final  ImageView imageView = (ImageView) recycleviewViewHolder.findViewById(R.id.show_dialog);
        recycleviewViewHolder.setOnClickListener(R.id.show_dialog, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //删除（1.可以删除自己的  2.可以删除别人的）
                if(("0").equals(dataBean.getCan_del())){
                    ToastManager.manager.show("您无权删除他人文件");
                }else{
                    setPopupWindow(imageView,dataBean.getId());
                }
            }
        });
    }

    /**
     * Here id is the file id and shadows the circle-id field, so delCircleFile receives the file's
     * own id.
     */
    private void setPopupWindow(View test, final String id) {
        View view = inflateContentView(R.layout.popup_window_bj);
        // The last argument makes the popup focusable, which together with the background drawable
        // lets a tap outside it dismiss it.
        popupWindowTime = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        // Hides the edit entry and its divider, which leaves delete as the only action in the
        // shared popup layout.
        view.findViewById(R.id.tv_editor).setVisibility(View.GONE);
        view.findViewById(R.id.iv_line).setVisibility(View.GONE);
        view.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                    @Override
                    public void callback(BaseRestApi restApi) {
                        if (isDestroy) {
                            return;
                        }
                        // The popup stays open until the server answers, and is dismissed whether
                        // or not the delete succeeded.
                        popupWindowTime.dismiss();
                        hideLoading();
                        if (ApiHelper.filterError(restApi)) {
                            // Resets paging to page 1 and marks a refresh before reloading, the
                            // same sequence onNotification uses.
                            kPage = 1;
                            _RefreshState = RefreshState.LS_Refresh;
                            loadListData();
                        }
                    }
                });
                userModel.delCircleFile(id);
            }
        });
        popupWindowTime.setTouchable(true);
        popupWindowTime.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });
        popupWindowTime.setBackgroundDrawable(getResources().getDrawable(R.color.transparent_00000000));//解决点击空白消失
        // The position is computed from the anchor and the popup view, then shifted 40 pixels
        // left. For example, a computed x of 500 becomes 460.
        int[] windowPos = PopupWindowUtil.calculatePopWindowPos(test, view);
        int windowPos2 = 40;
        windowPos[0] = windowPos[0] - windowPos2;
        popupWindowTime.showAtLocation(test, Gravity.START | Gravity.TOP, windowPos[0], windowPos[1]);
        // These settings are applied after showAtLocation, and update() then pushes them to the
        // window that is already shown.
        popupWindowTime.setAnimationStyle(R.style.PopupAnimation);
        popupWindowTime.setClippingEnabled(false);
        popupWindowTime.update();
    }

    private void delNotice(String id) {
        showLoading();
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi restApi) {
                if (isDestroy) {
                    return;
                }
                hideLoading();
                if (ApiHelper.filterError(restApi)) {
                    kPage = 1;
                    _RefreshState = RefreshState.LS_Refresh;
                    loadListData();
                }
            }
        });
        userModel.delCircleNoticeList(id);
    }

    /**
     * 移除通知
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        NotificationCenter.defaultCenter.removeListener(this);
    }

    @Override
    public boolean onNotification(Notification notification) {
        /*
            接收广播 MY_CIRCLE_FILE
         */
        if (notification.key.equals("MY_CIRCLE_FILE")) {
            // The listener may still be called after destroy, so no reload is started then.
            if (isDestroy) {
                return false;
            }
            kPage = 1;
            _RefreshState = RefreshState.LS_Refresh;
            loadListData();
        }
        // Returns false for every key, both handled and ignored ones.
        return false;
    }

    /*
    * 自定义 下载文件确认对话框
    * */
    public void showInputDialog(Context context, int inputType, final String path) {
        // Reuses the generic input dialog layout. The edit text is configured and then hidden, so
        // only the title and the cancel and OK buttons are visible.
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.input_dialog, null);
        final AlertDialog alertDialog = DialogHelper.getViewDialog(context, view);
        TextView tv_title_input = (TextView) view.findViewById(R.id.tv_title_input);
        tv_title_input.setText("下载文件");
        EditText ed_content_input = (EditText) view.findViewById(R.id.ed_content_input);
        ed_content_input.setInputType(inputType);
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
                // The dialog is closed before updataFile runs, so it does not stay open while the
                // download is queued.
                alertDialog.cancel();
                //下载文件资源
                updataFile(path);
            }
        });

        alertDialog.show();
        // The window attributes are set after show(). The width is 80% of the screen, so a
        // 1080-pixel-wide screen gives an 864-pixel dialog.
        DialogHelper.setDialogWindowAttr(alertDialog, context, (int) (DeviceUtils.getScreenWidth(context) * 0.8));
    }
    //获取文件后缀
    public String getFileSuffix(String path) {
        // Works on the last path segment only, so a dot in a folder name is never mistaken for the
        // suffix.
        File file = new File(path);
        String fileName = file.getName();
        // If there is no dot, lastIndexOf returns -1 and substring(0) returns the whole name. So
        // "a/b/report.pdf" gives "pdf" and "a/b/readme" gives "readme".
        String suffix = fileName.substring(fileName.lastIndexOf(".") + 1);
        return suffix;
    }
    //下载文件
    private void updataFile(final String url) {
        // The target is the external storage root plus "circle/" plus the current millis, a dot
        // and the suffix, for example ".../circle/12345.pdf". A new name on each call keeps
        // downloads of the same URL from overwriting each other.
        String FileLoad = "circle"+"/";
        // setForceReDownload(true) makes the library fetch again instead of reusing an existing
        // file at the target path.
        FileDownloader.getImpl().create(url)
                .setPath(Environment.getExternalStorageDirectory().getAbsolutePath()+File.separator+FileLoad+System.currentTimeMillis()+"."+getFileSuffix(url))
                .setForceReDownload(true).setListener(new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                // This callback uses Toast with mContext, while the other callbacks go through
                // ToastManager.
                Toast.makeText(mContext,"开始下载",Toast.LENGTH_SHORT).show();
            }
            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }
            @Override
            protected void completed(BaseDownloadTask task) {
                // Shows the full target path so the user can find the saved file.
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
                ToastManager.manager.show("该文件正在下载，请勿重复下载");
            }
        }).start();
    }

}
