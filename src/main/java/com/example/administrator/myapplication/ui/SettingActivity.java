/*
 * Settings screen that lists account and app options and opens the matching screens. A few actions
 * run in place: clearing the cache, logging out, scanning a QR code to open another user's page,
 * and showing the user's own QR code with a share option. Each onResume re-fetches the profile and
 * merges selected fields into the stored UserInfo. onClick handles web-page entries without login
 * and requires a logged-in user for all the others. The activity registers on RxBus in onCreate
 * and unregisters in onDestroy; a "close_setting" event finishes it.
 */
package com.example.administrator.myapplication.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.AppContext;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.SeverUrl;
import com.example.administrator.myapplication.bean.UserInfo;
import com.example.administrator.myapplication.model.UserModel;
import com.example.administrator.myapplication.widget.ShareLikeEngine;
import com.example.administrator.myapplication.zxing.ZBarScanActivity;
import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import foundation.ToastManager;
import foundation.base.activity.BaseActivity;
import foundation.callback.ICallback1;
import foundation.helper.DialogHelper;
import foundation.helper.UIHelper;
import foundation.imageloder.GlideImageLoader;
import foundation.notification.NotificationCenter;
import foundation.util.DeviceUtils;
import foundation.util.JSONUtils;

import org.droidparts.annotation.inject.InjectView;
import org.droidparts.util.ui.ViewUtils;

public class SettingActivity extends BaseActivity {

    /**
     * Used only as a container: onCreate disables both its refresh and its load-more.
     */
    @InjectView(id = R.id.refresh_layout)
    private SmartRefreshLayout refreshLayout;
    /**
     * Shows the cache size computed in onCreate, and is set to "0KB" after a clear.
     */
    @InjectView(id = R.id.mTxtCache)
    private TextView mTxtCache;
    @InjectView(id = R.id.ll_cache, click = true)
    private TextView ll_cache;
    @InjectView(id = R.id.tv_my_integral, click = true)
    private TextView tv_my_integral;
    @InjectView(id = R.id.tv_my_data_set, click = true)
    private TextView tv_my_data_set;
    @InjectView(id = R.id.tv_image_label, click = true)
    private TextView tv_image_label;
    @InjectView(id = R.id.tv_interest_label, click = true)
    private TextView tv_interest_label;
    @InjectView(id = R.id.tv_privacy_setting, click = true)
    private TextView tv_privacy_setting;
    @InjectView(id = R.id.tv_notification_setting, click = true)
    private TextView tv_notification_setting;
    @InjectView(id = R.id.tv_code_zing, click = true)
    private TextView tv_code_zing;
    @InjectView(id = R.id.tv_real_name_authentication, click = true)
    private TextView tv_real_name_authentication;
    @InjectView(id = R.id.tv_teacher_authentication, click = true)
    private TextView tv_teacher_authentication;
    @InjectView(id = R.id.tv_account_security, click = true)
    private TextView tv_account_security;
    @InjectView(id = R.id.tv_my_order, click = true)
    private TextView tv_my_order;
    @InjectView(id = R.id.tv_community_convention, click = true)
    private TextView tv_community_convention;
    @InjectView(id = R.id.tv_user_agreement, click = true)
    private TextView tv_user_agreement;
    @InjectView(id = R.id.tv_user_privacy, click = true)
    private TextView tv_user_privacy;
    @InjectView(id = R.id.tv_problem_feedback, click = true)
    private TextView tv_problem_feedback;
    @InjectView(id = R.id.tv_exit, click = true)
    private TextView tv_exit;
    @InjectView(id = R.id.tv_my_homepage, click = true)
    private TextView tv_my_homepage;
    @InjectView(id = R.id.tv_platform_introduced, click = true)
    private TextView tv_platform_introduced;


    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_setting);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBack();
        setTitle("设置");
        // The cache size is computed once here and is not recalculated on resume; only a clear
        // overwrites it.
        mTxtCache.setText(AppContext.getInstance().calculateCacheSize());
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        // Registration is guarded by isRegistered, and onDestroy undoes it with the same check, so
        // registration and removal stay paired.
        if (!RxBus.getDefault().isRegistered(this)) {
            RxBus.getDefault().register(this);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so changes made on screens opened from here are
        // pulled back from the server.
        setUserInfo();

    }

    private void setUserInfo() {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi result) {
                if (isDestroy) {
                    return;
                }
                hideLoading();
                if (ApiHelper.filterError(result)) {
                    UserInfo userInfo = JSONUtils.getObject(result.responseData, UserInfo.class);
                    // Fields are copied onto the stored UserInfo instead of replacing it. Fields
                    // not copied here, such as the id and user_identity read in onClick, keep
                    // their stored values.
                    UserInfo info = AppContext.getInstance().getAppPref().getUserInfo();
                    info.setGender(userInfo.getGender());
                    info.setNickname(userInfo.getNickname());
                    info.setAvatar(userInfo.getAvatar());
                    // The server's avatar fills both avatar and headimg; showInputDialog reads
                    // headimg for the dialog's picture.
                    info.setHeadimg(userInfo.getAvatar());
                    info.setBirthday(userInfo.getBirthday());
                    info.setProvince_id(userInfo.getProvince_id());
                    info.setCity_id(userInfo.getCity_id());
                    info.setArea_id(userInfo.getArea_id());
                    info.setSignature(userInfo.getSignature());
                    info.setOccupation(userInfo.getOccupation());
                    info.setGraduate_school(userInfo.getGraduate_school());
                    info.setCreate_relationship(userInfo.getCreate_relationship());
                    info.setWork_unit(userInfo.getWork_unit());
                    info.setMobile(userInfo.getMobile());
                    info.setAudio_time(userInfo.getAudio_time()); //语音时长
                    info.setVideo_time(userInfo.getVideo_time()); //短视频时长
                    info.setVideo_bit_rate(userInfo.getVideo_bit_rate()); //视频码率
                    info.setAudio_bit_rate(userInfo.getAudio_bit_rate()); //音频码率
                    // Saves the merged object so later reads of getUserInfo see the refreshed
                    // fields.
                    AppContext.getInstance().savaInfo(info);
                }
            }
        });
        userModel.getUserInfo();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the scanner reply started with request code 1001 and returned with result code 2 is
        // handled. That reply must carry extras, because they are read without a null check, and
        // the scanned text sits under "result".
        if (resultCode == 2 && requestCode == 1001) {
            Bundle bundle = data.getExtras();
            String result = bundle.getString("result");
            UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                @Override
                public void callback(BaseRestApi result) {
                    if (isDestroy) {
                        return;
                    }
                    hideLoading();
                    if (ApiHelper.filterError(result)) {
                        // A missing "id" becomes "", and any id other than "0" opens that user's
                        // home page. An id of "0" opens nothing.
                        String id = JSONUtils.getString(result.responseData, "id", "");
                        if (!id.equals("0")) {
                            Bundle bundle = new Bundle();
                            bundle.putString("id", id);
                            readyGo(OtherHomePageActivity.class, bundle);
                        }
                    } else {
                        // Any API error from the scan lookup shows the scan-error toast.
                        ToastManager.manager.show("扫描出错");
                    }
                }
            });
            // The callback is built first, but the request goes out only for non-empty scanned
            // text. Empty text just shows a toast, with no loading indicator.
            if (!TextUtils.isEmpty(result)) {
                showLoading();
                userModel.getFansGroup(result);
            } else {
                ToastManager.manager.show("请扫描正确的二维码");
            }


        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_code_zing:
                // Starts the scanner with key=1 and request code 1001, which is the code
                // onActivityResult checks for.
                Bundle bundle = new Bundle();
                bundle.putInt("key", 1);
                readyGoForResult(ZBarScanActivity.class, 1001, bundle);
                break;
            // These four entries open web pages and return before the login check, so they work
            // while logged out.
            case R.id.tv_community_convention:
                WebViewActivity.startBrowserActivity(mActivity, SeverUrl.USER_HELP_CONVENTION, "社区公约");
                return;
            case R.id.tv_platform_introduced:
                WebViewActivity.startBrowserActivity(mActivity, SeverUrl.USER_HELP_INTRODUCE, "平台介绍");
                return;
            case R.id.tv_user_agreement:
                WebViewActivity.startBrowserActivity(mActivity, SeverUrl.USER_HELP_PROTOCOL, "注册协议");
                return;
            case R.id.tv_user_privacy:
                WebViewActivity.startBrowserActivity(mActivity, SeverUrl.USER_HELP_PRIVACY, "隐私政策");
                return;

        }
        // Every remaining entry needs a logged-in user. Without one, a toast appears and the
        // password login screen opens instead.
        if (!AppContext.getInstance().isLogin()) {
            ToastManager.manager.show("该操作需要登录才能操作");
            readyGo(PassWordLoginActivity.class);
            return;
        }
        // Read once here for the identity checks and the home-page id below.
        UserInfo userInfo = AppContext.getInstance().getAppPref().getUserInfo();
        switch (view.getId()) {
            case R.id.ll_cache:
                onClickCleanCache();
                break;
            case R.id.tv_my_integral:
                readyGo(IntegralListActivity.class);
                break;
            case R.id.tv_my_data_set:
                readyGo(DataSettingActivity.class);
                break;
            case R.id.tv_image_label:
                readyGo(ImageLabelListActivity.class);
                break;
            case R.id.tv_interest_label:
                readyGo(InterestLabelActivity.class);
                break;
            case R.id.tv_privacy_setting:
                readyGo(AlbumSettingActivity.class);
                break;
            case R.id.tv_notification_setting:
                readyGo(NotificationSettingActivity.class);
                break;
            case R.id.tv_problem_feedback:
                readyGo(MyProblemActivity.class);
                break;
            case R.id.tv_real_name_authentication:
                // Accounts whose user_identity is "children" get no response from the real-name,
                // teacher and account-security entries.
                if (userInfo != null && "children".equals(userInfo.getUser_identity())) {
                    return;
                }
                readyGo(RealNameAuthenticationActivity.class);
                break;
            case R.id.tv_teacher_authentication:
                if (userInfo != null && "children".equals(userInfo.getUser_identity())) {
                    return;
                }
                readyGo(TeacherAuthenticationActivity.class);
                break;
            case R.id.tv_account_security:
                if (userInfo != null && "children".equals(userInfo.getUser_identity())) {
                    return;
                }
                readyGo(AccountSecurityActivity.class);
                break;
            // This entry shows the account QR code dialog built by showInputDialog.
            case R.id.tv_my_order:
                showInputDialog();
                break;
            case R.id.tv_exit:
                // Logout is confirmed through a custom dialog. Its cancel button only closes the
                // dialog.
                final View view1 = inflateContentView(R.layout.dialog_logout);
                final AlertDialog alertDialog = DialogHelper.getViewDialog(this, view1);
                ViewUtils.findViewById(view1, R.id.txt_cancle).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.cancel();
                    }
                });
                ViewUtils.findViewById(view1, R.id.txt_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // After a successful logout call, the local login state is cleared and
                        // four named notifications tell other screens to reset. MainActivity is
                        // then opened with action "exit" while this activity is killed.
                        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                            @Override
                            public void callback(BaseRestApi result) {
                                if (isDestroy) {
                                    return;
                                }
                                hideLoading();
                                if (ApiHelper.filterError(result)) {
                                    AppContext.getInstance().logout();
                                    NotificationCenter.defaultCenter
                                            .postNotification("exit");
                                    NotificationCenter.defaultCenter
                                            .postNotification("home_fragment");
                                    NotificationCenter.defaultCenter
                                            .postNotification("Home_Neighbor_fragment");
                                    NotificationCenter.defaultCenter
                                            .postNotification("follow_fragment");
                                    Bundle bundle = new Bundle();
                                    bundle.putString("action", "exit");
                                    readyGoThenKill(MainActivity.class, bundle);
                                    ToastManager.manager.show("退出成功");
                                }
                            }
                        });
                        UserInfo userInfo = AppContext.getInstance().getAppPref().getUserInfo();
                        // The logout request is sent only when a stored UserInfo exists. The
                        // dialog closes either way, and the outcome is handled in the callback.
                        if (userInfo != null) {
                            userModel.logout(userInfo.getId());
                        }
                        alertDialog.cancel();
                    }

                });

                alertDialog.show();
                // Dialog width is 80% of the screen, for example 1080 px wide gives 864 px.
                DialogHelper.setDialogWindowAttr(alertDialog, mContext, (int) (DeviceUtils
                        .getScreenWidth(mContext) * 0.8));
                break;
            case R.id.tv_my_homepage:
                // An id of "0" opens nothing; any other id opens the user's own page through the
                // same screen used for other users.
                if (!userInfo.getId().equals("0")) {
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("id", userInfo.getId());
                    readyGo(OtherHomePageActivity.class, bundle1);
                }

                break;
        }
    }


    /**
     * 获取账号二维码
     */
    private void getAccountQrcodeShare() {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi result) {
                if (isDestroy) {
                    return;
                }
                ApiHelper.filterError(result);

            }
        });
        userModel.getAccountQrcodeShare();
    }

    /**
     * Shares a link built as USER_ACCOUNT_QRCODE_SHARE + "/user_id/" + id + ".html", so id 42 ends
     * in "/user_id/42.html". Without a stored user, a fixed link is shared instead.
     */
    private void share() {
        ShareLikeEngine shareLikeEngine = new ShareLikeEngine(mContext, null);
        UserInfo userInfo = AppContext.getInstance().getAppPref().getUserInfo();
        if (userInfo != null) {
            shareLikeEngine.showSharePopuWindow(mActivity, "", SeverUrl.USER_ACCOUNT_QRCODE_SHARE + "/user_id/" + userInfo.getId() + ".html", "二维码分享");
        } else {
            shareLikeEngine.showSharePopuWindow(mActivity, "", "https://github.com/wasabeef/richeditor-android", "A区");
        }

    }


    /**
     * Shows the loading indicator, then requests the account QR code. On success it builds a
     * dialog with the image URL from the response's "data" field, the stored headimg and the
     * nickname.
     */
    public void showInputDialog() {
        showLoading();
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi result) {
                if (isDestroy) {
                    return;
                }
                hideLoading();
                if (ApiHelper.filterError(result)) {
                    String url = result.responseData.optString("data");
                    View view1 = LayoutInflater.from(mContext).inflate(R.layout.input_zing_dialog, null);
                    final AlertDialog alertDialog = DialogHelper.getViewDialog(mContext, view1);
                    ImageView image_qrcode = (ImageView) view1.findViewById(R.id.image_qrcode);
                    ImageView tv_avatar = (ImageView) view1.findViewById(R.id.tv_avatar);
                    TextView tv_name = (TextView) view1.findViewById(R.id.tv_name);
                    TextView tv_shares = (TextView) view1.findViewById(R.id.tv_shares);
                    tv_shares.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // The QR dialog is dismissed before share() opens its popup, so the
                            // two are never shown together.
                            alertDialog.dismiss();

                            share();
                        }
                    });
                    UserInfo userInfo = AppContext.getInstance().getAppPref().getUserInfo();
                    // Without a stored user, the avatar and name stay as the layout defines them,
                    // and only the QR image is filled.
                    if (userInfo != null) {
                        GlideImageLoader.create(tv_avatar).loadCircleImage(userInfo.getHeadimg());
                        tv_name.setText(userInfo.getNickname());
                    }
                    // bg_release_video serves as the placeholder until the QR image loads.
                    GlideImageLoader.create(image_qrcode).loadImage(url, R.drawable.bg_release_video);
                    alertDialog.show();
                    // Width is 67% of the screen, for example 1080 px gives 723 after the cast
                    // truncates 723.6.
                    DialogHelper.setDialogWindowAttr(alertDialog, mContext, (int) (DeviceUtils
                            .getScreenWidth(mContext) * 0.67));
                }

            }
        });
        userModel.accountGetQrcode();
    }


    private void onClickCleanCache() {
        final View view = inflateContentView(R.layout.dialog_clear);
        final AlertDialog alertDialog = DialogHelper.getViewDialog(this, view);
        ViewUtils.findViewById(view, R.id.txt_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });
        ViewUtils.findViewById(view, R.id.txt_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After the clear, the label is set to "0KB" directly instead of being
                // recalculated with calculateCacheSize.
                UIHelper.clearAppCache(true);
                mTxtCache.setText("0KB");
                alertDialog.cancel();
            }
        });
        alertDialog.show();
        DialogHelper.setDialogWindowAttr(alertDialog, mContext, (int) (DeviceUtils
                .getScreenWidth(mContext) * 0.8));
    }


    @Override
    public void onDestroy() {
        // Unregisters before the base teardown so that no further bus events reach this finishing
        // activity.
        if (RxBus.getDefault().isRegistered(this)) {
            RxBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Runs on the main thread. Any String posted on the default RxBus arrives here, and only
     * "close_setting" has an effect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(final String action) {
        if (action.equals("close_setting")) {
            finish();
        }
    }
}
