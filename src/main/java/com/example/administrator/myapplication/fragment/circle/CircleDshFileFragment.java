/*
 * Shows the items awaiting review in one circle, whose id arrives in the fragment arguments:
 * member join requests and uploaded files, fetched together through getWaitAuditList and shown as
 * one list. Rows with an empty id use the member layout and open an approve or reject popup; the
 * other rows use the file layout and open an approve or delete popup. Each successful review posts
 * the MY_CIRCLE_FILE and MY_CIRCLE_SVEGENT_CHECK notifications and reloads the list. The fragment
 * listens for MY_CIRCLE_FILE from requestData until onDestroy. A confirmation dialog and a
 * FileDownloader download into external storage are also here, and they rely on the downloader
 * setup done in onCreate.
 */
package com.example.administrator.myapplication.fragment.circle;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.bean.CircleDshFileBean;
import com.example.administrator.myapplication.model.UserModel;
import com.example.administrator.myapplication.ui.OtherHomePageActivity;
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
import java.util.ArrayList;

import org.droidparts.annotation.inject.InjectBundleExtra;
import org.droidparts.util.ui.ViewUtils;

public class CircleDshFileFragment extends BaseRefreshFragment<CircleDshFileBean.MemberListBean> implements NotificationListener {

    /**
     * Circle id passed to every list and audit request; getInstance stores it under the same "id"
     * key.
     */
    @InjectBundleExtra(key = "id")
    private String id;

    /**
     * Holds the popup most recently opened by either row menu; each opening replaces it, and the
     * audit callbacks dismiss whichever popup is stored when the response arrives.
     */
    private android.widget.PopupWindow popupWindowTime;


  @Override

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // Reads the id straight from the arguments, so the field is filled even without bundle
            // injection; with no arguments it keeps its previous value.
            this.id = getArguments().getString("id");

        }
        // Initialises FileDownloader for this activity; updataFile calls FileDownloader.getImpl(),
        // which depends on this setup having run.
        FileDownloader.setup(getActivity());
    }

    /**
     * Preferred way to create the fragment: the circle id goes into the arguments Bundle, which
     * Android restores when it recreates the fragment, and onCreate reads it back from there.
     */
    public static CircleDshFileFragment getInstance(String id) {
        CircleDshFileFragment circleNoticeFragment = new CircleDshFileFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        circleNoticeFragment.setArguments(bundle);
        return circleNoticeFragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Pull-to-refresh and load-more are both off, so the list only reloads through
        // requestData, a MY_CIRCLE_FILE notification or a finished audit action.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        _adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View covertView, int position, Object data) {
                CircleDshFileBean.MemberListBean dataBean = (CircleDshFileBean.MemberListBean) data;
                TextUtils.isEmpty(dataBean.getId());
            }
        });
    }

    @Override
    protected int getOrientation() {
        return LinearLayoutManager.VERTICAL;
    }

    /**
     * Registers for MY_CIRCLE_FILE before the first load so that reviews done elsewhere can
     * trigger a reload of this list.
     */
    @Override
    public void requestData() {
        NotificationCenter.defaultCenter.addListener("MY_CIRCLE_FILE", this);
        loadListData();
    }


    @Override
    public void loadListData() {
        // The callback runs after the request completes; if the fragment has been destroyed by
        // then it returns before touching any views.
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if (isDestroy) {
                    return;
                }
                // Both indicators are stopped before the result is checked, so a failed request
                // does not leave a spinner running.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // The list is only replaced when ApiHelper.filterError accepts the response;
                // otherwise the old rows stay on screen.
                if (ApiHelper.filterError(baseRestApi)) {

                    CircleDshFileBean circleNoticeListBean = JSONUtils.getObject(baseRestApi.responseData, CircleDshFileBean.class);
                    // The whole list is cleared only when both lists are missing; a missing list
                    // is otherwise skipped.
                    if (circleNoticeListBean == null || (circleNoticeListBean.getFile_list() == null && circleNoticeListBean.getMember_list() == null)) {
                        setListData(null);
                        refreshLayout.setEnableLoadMore(false);
                    } else {
                        // Members are added before files, so pending join requests always come
                        // first. Example: 2 members and 3 files give rows 0 to 1 as members and
                        // rows 2 to 4 as files. Both lists use the MemberListBean type, so they
                        // fit into one data source.
                        ArrayList<CircleDshFileBean.MemberListBean> beans = new ArrayList<>();
                        if (circleNoticeListBean.getMember_list() != null) {
                            beans.addAll(circleNoticeListBean.getMember_list());
                        }
                        if (circleNoticeListBean.getFile_list() != null) {
                            beans.addAll(circleNoticeListBean.getFile_list());
                        }
                        setListData(beans);
                    }
                }
            }
        });
        // The circle id selects which circle's pending members and files the server returns.
        userModel.getWaitAuditList(id);
    }

    @Override
    protected int getSpanCount() {
        // A single column, together with the vertical orientation and dividers above, gives a
        // plain divided list.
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

    /**
     * ItemViewType and getViewHolder must agree on the codes: 0 gives the member row layout and 1
     * gives the file layout.
     */
    @Override
    public int ItemViewType(int position) {
        // Entries without an id are pending member requests, the rest are files
        if (TextUtils.isEmpty(_dataSource.get(position).getId())) {
            // An id that is null or "" counts as empty, so such a row is drawn as a member
            // request.
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(int viewType) {
        if (viewType == 0) {
            return new RecycleviewViewHolder(inflateContentView(R.layout.item_circle_dsh_user));
        } else {
            return new RecycleviewViewHolder(inflateContentView(R.layout.item_file));
        }

    }

    /**
     * Both branches bind name, time and avatar, but they attach different popups: member rows pass
     * member_id to showDshUser, and file rows pass the file id to setPopupWindow.
     */
    @Override
    public void BindViewHolder(RecyclerView.ViewHolder viewHolder, int viewType, int position, Object data) {
        RecycleviewViewHolder recycleviewViewHolder = (RecycleviewViewHolder) viewHolder;
        final CircleDshFileBean.MemberListBean dataBean = (CircleDshFileBean.MemberListBean) data;
        if (viewType == 0) {
            // Appends a fixed phrase to the request time, so the row reads as the time followed by
            // the join-request wording.
            recycleviewViewHolder.setText(R.id.add_time, dataBean.getAdd_time() + "申请加入圈子");
            recycleviewViewHolder.setText(R.id.tv_name, dataBean.getMember_nickname());
            final ImageView member_avatar = (ImageView) recycleviewViewHolder.findViewById(R.id.member_avatar);
            GlideImageLoader.create(member_avatar).loadCircleImage(dataBean.getMember_avatar());


            final ImageView imageView = (ImageView) recycleviewViewHolder.findViewById(R.id.show_dialog);
            recycleviewViewHolder.setOnClickListener(R.id.show_dialog, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDshUser(imageView, dataBean.getMember_id());
                }
            });
            recycleviewViewHolder.findViewById(R.id.member_avatar).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A member_id of "0" disables navigation, so tapping such an avatar does
                    // nothing. Any other id, for example "15", opens OtherHomePageActivity with
                    // "id" set to "15". A null member_id would throw here.
                    if (!dataBean.getMember_id().equals("0")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", dataBean.getMember_id());
                        readyGo(OtherHomePageActivity.class, bundle);
                    }
                }
            });
        } else {
            recycleviewViewHolder.setText(R.id.tv_title, dataBean.getFile_name());
            recycleviewViewHolder.setText(R.id.add_time, dataBean.getAdd_time());
            recycleviewViewHolder.setText(R.id.tv_name, dataBean.getMember_nickname());
            final ImageView member_avatar = (ImageView) recycleviewViewHolder.findViewById(R.id.member_avatar);
            GlideImageLoader.create(member_avatar).loadCircleImage(dataBean.getMember_avatar());

            final ImageView imageView = (ImageView) recycleviewViewHolder.findViewById(R.id.show_dialog);
            recycleviewViewHolder.setOnClickListener(R.id.show_dialog, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the file's own id, not the circle id, to the approve and delete
                    // actions.
                    setPopupWindow(imageView, dataBean.getId());
                }
            });
            recycleviewViewHolder.findViewById(R.id.member_avatar).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!dataBean.getMember_id().equals("0")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", dataBean.getMember_id());
                        readyGo(OtherHomePageActivity.class, bundle);
                    }
                }
            });
        }

    }

    /**
     * Builds and shows a two-action popup next to the tapped icon for a file row: the first action
     * approves the file with audit value "1", and the second deletes it.
     */
    private void setPopupWindow(View view, final String id) {
        View popupView = inflateContentView(R.layout.popup_window_bj);

        // The last argument makes the popup focusable, so it takes input and closes on an outside
        // touch or the back key.
        popupWindowTime = new android.widget.PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ((TextView) popupView.findViewById(R.id.tv_editor)).setText("通过");
        popupView.findViewById(R.id.tv_editor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                    @Override
                    public void callback(BaseRestApi baseRestApi) {
                        if (isDestroy) {
                            return;
                        }
                        // The popup is dismissed and loading hidden whatever the result, so a
                        // failed request still closes the menu.
                        popupWindowTime.dismiss();
                        hideLoading();
                        if (ApiHelper.filterError(baseRestApi)) {
                            // This fragment also listens for MY_CIRCLE_FILE, so posting it reloads
                            // this list through onNotification in addition to the direct
                            // loadListData call below; the second key notifies other listeners.
                            NotificationCenter.defaultCenter.postNotification("MY_CIRCLE_FILE");
                            NotificationCenter.defaultCenter.postNotification("MY_CIRCLE_SVEGENT_CHECK");
                            // Puts the base paging state back to the first page in refresh mode
                            // before reloading.
                            kPage = 1;
                            _RefreshState = RefreshState.LS_Refresh;
                            loadListData();
                        }
                    }
                });
                userModel.setFileAudit(id, "1");
            }
        });
        ((TextView) popupView.findViewById(R.id.tv_delete)).setText("删除");
        popupView.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showLoading();
                UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                    @Override
                    public void callback(BaseRestApi baseRestApi) {
                        if (isDestroy) {
                            return;
                        }
                        popupWindowTime.dismiss();
                        hideLoading();
                        if (ApiHelper.filterError(baseRestApi)) {
                            NotificationCenter.defaultCenter.postNotification("MY_CIRCLE_FILE");
                            NotificationCenter.defaultCenter.postNotification("MY_CIRCLE_SVEGENT_CHECK");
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
        // Returning false passes every touch on to the popup's normal handling, so the interceptor
        // never consumes an event.
        popupWindowTime.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        // A background drawable is set so that touches outside the focusable popup are handled and
        // dismiss it.
        popupWindowTime.setBackgroundDrawable(getResources().getDrawable(R.color.transparent_00000000));

        // PopupWindowUtil computes screen coordinates from the anchor and the popup content; the x
        // value is then shifted 40 pixels to the left, and with START|TOP gravity both values are
        // absolute offsets.
        int[] windowPos = PopupWindowUtil.calculatePopWindowPos(view, popupView);
        windowPos[0] -= 40;
        popupWindowTime.showAtLocation(view, Gravity.START | Gravity.TOP, windowPos[0], windowPos[1]);
        // These settings are applied after showAtLocation, and the update() call that follows
        // applies them to the popup already on screen.
        popupWindowTime.setAnimationStyle(R.style.PopupAnimation);
        popupWindowTime.setClippingEnabled(false);
        popupWindowTime.update();

    }

    /**
     * Same popup as setPopupWindow but for a member join request: both actions call setUserAudit
     * with the circle id and member_id, with "1" to accept and "0" to reject.
     */
    private void showDshUser(View view, final String member_id) {
        View popupView = inflateContentView(R.layout.popup_window_bj);

        popupWindowTime = new android.widget.PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ((TextView) popupView.findViewById(R.id.tv_editor)).setText("通过");
        ((TextView) popupView.findViewById(R.id.tv_delete)).setText("拒绝");
        popupView.findViewById(R.id.tv_editor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                    @Override
                    public void callback(BaseRestApi baseRestApi) {
                        if (isDestroy) {
                            return;
                        }
                        popupWindowTime.dismiss();
                        hideLoading();
                        if (ApiHelper.filterError(baseRestApi)) {
                            NotificationCenter.defaultCenter.postNotification("MY_CIRCLE_FILE");
                            NotificationCenter.defaultCenter.postNotification("MY_CIRCLE_SVEGENT_CHECK");
                            kPage = 1;
                            _RefreshState = RefreshState.LS_Refresh;
                            loadListData();
                        }
                    }
                });
                // Uses the circle id field, not the row's id, which is empty for member rows, and
                // adds member_id to name the applicant.
                userModel.setUserAudit(id, member_id, "1");
            }
        });
        popupView.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showLoading();
                UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                    @Override
                    public void callback(BaseRestApi baseRestApi) {
                        if (isDestroy) {
                            return;
                        }
                        popupWindowTime.dismiss();
                        hideLoading();
                        if (ApiHelper.filterError(baseRestApi)) {
                            NotificationCenter.defaultCenter.postNotification("MY_CIRCLE_FILE");
                            NotificationCenter.defaultCenter.postNotification("MY_CIRCLE_SVEGENT_CHECK");
                            kPage = 1;
                            _RefreshState = RefreshState.LS_Refresh;
                            loadListData();
                        }
                    }
                });
                userModel.setUserAudit(id, member_id, "0");
            }
        });
        popupWindowTime.setTouchable(true);
        popupWindowTime.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        popupWindowTime.setBackgroundDrawable(getResources().getDrawable(R.color.transparent_00000000));

        int[] windowPos = PopupWindowUtil.calculatePopWindowPos(view, popupView);
        windowPos[0] -= 40;
        popupWindowTime.showAtLocation(view, Gravity.START | Gravity.TOP, windowPos[0], windowPos[1]);
        popupWindowTime.setAnimationStyle(R.style.PopupAnimation);
        popupWindowTime.setClippingEnabled(false);
        popupWindowTime.update();

    }

    /**
     * Deletes a circle notice by id and reloads the first page; unlike the popup actions it posts
     * no notification.
     */
    private void delNotice(String id) {
        showLoading();
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if (isDestroy) {
                    return;
                }

                hideLoading();
                if (ApiHelper.filterError(baseRestApi)) {

                    kPage = 1;
                    _RefreshState = RefreshState.LS_Refresh;
                    loadListData();
                }
            }
        });
        userModel.delCircleNoticeList(id);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from NotificationCenter so that later notifications do not reach a destroyed
        // fragment.
        NotificationCenter.defaultCenter.removeListener(this);
    }

    @Override
    public boolean onNotification(NotificationListener.Notification notification) {
        // Any other key is ignored. When the fragment has been destroyed, the reload is skipped so
        // no request starts for views that are gone.
        if (notification.key.equals("MY_CIRCLE_FILE")) {
            if (isDestroy) {
                return false;
            }

            kPage = 1;
            _RefreshState = RefreshState.LS_Refresh;
            loadListData();
        }
        // Always returns false on every path, so no notification is marked as handled here.
        return false;
    }

    /**
     * Shows a confirmation dialog before a download: the input field is hidden, so only the title
     * and the two buttons show. OK starts updataFile with filePath, and cancel just closes the
     * dialog.
     */
    public void showInputDialog(Context context, int inputType, final String filePath) {
        View view = LayoutInflater.from(context).inflate(R.layout.input_dialog, null);
        final AlertDialog alertDialog = DialogHelper.getViewDialog(context, view);
        final TextView tv_title = (TextView) view.findViewById(R.id.tv_title_input);
        tv_title.setText("下载文件");
        final EditText ed_content = (EditText) view.findViewById(R.id.ed_content_input);
        ed_content.setInputType(inputType);
        ed_content.setVisibility(View.GONE);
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
                updataFile(filePath);
            }
        });
        alertDialog.show();
        // The dialog width is set after show() to 80% of the screen width; for example, 1080 px
        // gives (int)(1080 * 0.8) = 864 px.
        DialogHelper.setDialogWindowAttr(alertDialog, context, (int) ((double) DeviceUtils.getScreenWidth(context) * 0.8));

    }

    /**
     * Takes the last path segment and returns what follows its last dot. For example,
     * "files/report.pdf" gives "pdf". Without a dot, lastIndexOf returns -1, so substring(0)
     * returns the whole name, for example "readme".
     */
    public String getFileSuffix(String filePath) {
        File f = new File(filePath);
        String fileName = f.getName();
        String suffixName = fileName.substring(fileName.lastIndexOf(".") + 1);
        return suffixName;
    }

    /**
     * Downloads url into the circle folder under external storage, naming the file by the current
     * time in milliseconds plus the URL's suffix, for example circle/<millis>.pdf, so repeated
     * downloads do not overwrite each other.
     */
    private void updataFile(String url) {
        String FileLoad = "circle/";

        // setForceReDownload(true) makes the library fetch again even when a finished file already
        // exists at the target path.
        FileDownloader.getImpl().create(url)
                .setPath(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + FileLoad + System.currentTimeMillis() + "." + getFileSuffix(url))
                .setForceReDownload(true)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // The toast uses mContext and the remaining callbacks use ToastManager;
                        // pending runs once the task is queued, before any bytes arrive.
                        Toast.makeText(mContext, "开始下载", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {

                        // Reports the full path the file was saved to, taken from the task.
                        ToastManager.manager.show( "下载完成,文件保存路径："+task.getTargetFilePath());
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        ToastManager.manager.show( "下载暂停");
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        ToastManager.manager.show( "下载出错");
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                        // The warn message tells the user that the file is already being
                        // downloaded.
                        ToastManager.manager.show( "该文件正在下载，请勿重复下载");
                    }
                }).start();
    }
}
