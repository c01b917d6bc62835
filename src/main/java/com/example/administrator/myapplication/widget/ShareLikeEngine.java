/*
 * Shows a full-screen share popup for one dynamic and turns each tapped item into an action. The
 * actions are a web-link share through the Umeng ShareAction API to one of five SHARE_MEDIA
 * targets, opening a forward or report screen, or sending a not-interested request. Callers
 * construct it with an Activity context, may call setDataType and setContent, then call
 * showSharePopuWindow, which stores the link, cover and title that onClick later reads. Share
 * results come back through shareListener, which only shows toasts. Static helpers check whether a
 * needed client app is installed before a share starts.
 */
package com.example.administrator.myapplication.widget;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.AppContext;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.bean.UserInfo;
import com.example.administrator.myapplication.model.UserModel;
import com.example.administrator.myapplication.ui.ForwardDynamicActivity;
import com.example.administrator.myapplication.ui.ReportActivity;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import foundation.ToastManager;
import foundation.callback.ICallback1;
import foundation.model.ShareContent;
import foundation.util.JSONUtils;

import java.util.List;

/**
 * Registered as the click listener for every item of the popup, so all taps reach onClick and are
 * dispatched by view id.
 */
public class ShareLikeEngine implements View.OnClickListener {

    /**
     * Created on the first showSharePopuWindow call and reused afterwards; onClick and shareUrl
     * call dismiss on it, so they rely on the popup having been shown first.
     */
    public PopupWindow pw;

    public  static  final int PLATFORM_NAME=0;
    public static final int POPUPWINDOW=1;

    private String imageUrl;//封面图
    private String shareUrl;
    private Context mContext;
    private String text;
    /**
     * Stays "person" when setDataType is never called; the value is passed through to the forward
     * screen's extras.
     */
    private String data_type="person";
    private String add_time;
    private String tv_views;
    private String tv_praises;
    private String tv_comments;
    private String tv_shares;
    private String dynamic_id;
    private ShareResultListenner shareResultlistenner;
    private OnClickSharePlatformListener onClickSharePlatformListener;
    private PlatformConfig.Platform platform;
    private int type;
    private ProgressDialog dialog;
    private static String feedID;
    private static String feedCreatorID;

    /**
     * Receives the callbacks for every share started in onClick; each result shows a long toast
     * after casting mContext to Activity, so the constructor's context must be an Activity.
     */
    private  UMShareListener  shareListener= new UMShareListener(){
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText((Activity) mContext, "分享成功", Toast.LENGTH_LONG).show();
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

            // If t.getMessage() returns null, string concatenation appends the word null to the
            // toast text.
            Toast.makeText((Activity) mContext, "分享失败"+t.getMessage(), Toast.LENGTH_LONG).show();

        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText((Activity) mContext, "您取消了分享", Toast.LENGTH_LONG).show();
        }
    };
    public String shareTitle;

    /**
     * dynamic_id is fixed here and is what the forward, report and not-interested actions send;
     * the context is kept for toasts, package checks, share actions and starting activities.
     */
    public ShareLikeEngine(Context context,String dynamic_id) {
        this.dynamic_id=dynamic_id;
        this.mContext = context;
    }


    public static final String sinaPackageName = "com.sina.weibo";
    public static final String wxPackageName = "com.tencent.mm";
    public static final String qqPackageName = "com.tencent.mobileqq";
    public static final String qzonePackageName = "com.qzone";

    /**
     * Must be called before the forward item is tapped for the value to reach
     * ForwardDynamicActivity; the value is also logged.
     */
    public void setDataType(String data_type) {
        this.data_type = data_type;
        Log.e("share_type2",this.data_type);
    }

    /**
     * Stores the display figures copied into the forward screen's bundle; if this is never called,
     * those extras are null.
     */
    public void setContent(String add_time, String tv_views, String tv_praises, String tv_comments, String tv_shares) {
        this.add_time=add_time;
        this.tv_views=tv_views;
        this.tv_praises=tv_praises;
        this.tv_comments=tv_comments;
        this.tv_shares=tv_shares;
        Log.e("share_type",data_type);
    }

    /**
     * Records imageUrl, shareUrl and text for the later onClick, wires each item of a freshly
     * inflated layout to this listener, then shows pw if it is not already showing. Returns pw so
     * the caller can dismiss or inspect it.
     */
    public PopupWindow showSharePopuWindow(Activity context, String imageUrl, final String shareUrl, String text) {
        this.shareUrl = shareUrl;
        this.imageUrl = imageUrl;
        this.text = text;
        View contentView = View.inflate(context, R.layout.layout_share_popuwindowd_dialog, null);
        LinearLayout tv_QQshape = (LinearLayout) contentView.findViewById(R.id.ll_qq);
        LinearLayout tv_weixinshape = (LinearLayout) contentView.findViewById(R.id.ll_wx);
        LinearLayout tv_friendshape = (LinearLayout) contentView.findViewById(R.id.ll_pyq);
        View tv_QZON = (View) contentView.findViewById(R.id.qq_qzon);
        LinearLayout tv_close = (LinearLayout) contentView.findViewById(R.id.tv_close);

        tv_QQshape.setOnClickListener(this);
        tv_weixinshape.setOnClickListener(this);
        tv_friendshape.setOnClickListener(this);
        tv_QZON.setOnClickListener(this);
        tv_close.setOnClickListener(this);
        contentView.findViewById(R.id.ll_zn).setOnClickListener(this);
        contentView.findViewById(R.id.ll_no_interest).setOnClickListener(this);
        contentView.findViewById(R.id.icon_report).setOnClickListener(this);
        contentView.findViewById(R.id.ll_dialog).setOnClickListener(this);
        contentView.findViewById(R.id.ll_sina_weibo).setOnClickListener(this);

        // For the literal title compared here, the forward, not-interested and report items are
        // hidden but still take up their space, because INVISIBLE keeps them in the layout.
        if(TextUtils.equals("二维码分享",text)){
            contentView.findViewById(R.id.ll_zn).setVisibility(View.INVISIBLE);
            contentView.findViewById(R.id.ll_no_interest).setVisibility(View.INVISIBLE);
            contentView.findViewById(R.id.icon_report).setVisibility(View.INVISIBLE);
        }


        // Built only once, filling the whole screen with a transparent background drawable, taking
        // focus and resizing for the soft keyboard.
        if (pw == null) {
            pw = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            pw.setClippingEnabled(false);
            pw.setBackgroundDrawable(mContext.getResources().getDrawable(R.color.transparent_00000000));
            pw.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            pw.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            pw.setOutsideTouchable(true);
            pw.setFocusable(true);
        }

        // The y offset lifts the bottom-anchored popup above any part of the decor view hidden at
        // the bottom: for a decor height of 1920 and a visible-frame bottom of 1776, y = 1920 -
        // 1776 = 144; with nothing hidden it is 0.
        Rect rect = new Rect();
        context.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int winHeight = context.getWindow().getDecorView().getHeight();
        // A call made while the popup is visible only updates the stored fields and returns the
        // same window.
        if (!pw.isShowing()) {
            pw.showAtLocation((View) context.getWindow().getDecorView().findViewById(android.R.id.content), Gravity.BOTTOM, 0, winHeight - rect.bottom);
        }

        return pw;
    }

    @Override
    public void onClick(View v) {

        // The QQ, WEIXIN, WEIXIN_CIRCLE and QZONE branches first check for the client app and show
        // a toast when it is missing; the SINA branch shares without a check. Each share branch
        // closes the popup, then builds a UMWeb from shareUrl titled with text.
        switch (v.getId()) {
            case R.id.ll_qq:
                if(isQQClientAvailable(mContext)){
                    shareUrl(v);
                    UMWeb mWeb = new UMWeb(shareUrl);
                    mWeb.setTitle(text);
                    // A null or empty imageUrl falls back to the bundled logo resource as the
                    // thumbnail.
                    if(TextUtils.isEmpty(imageUrl)){
                        mWeb.setThumb(new UMImage(mContext, R.mipmap.icon_login_logo));
                    }else {
                        mWeb.setThumb(new UMImage(mContext, imageUrl));
                    }

                    // The description is the stored user's share_describe, or an empty string when
                    // there is no user info or that value is empty.
                    UserInfo userInfo=AppContext.getInstance().getAppPref().getUserInfo();
                    if(userInfo!=null&&!TextUtils.isEmpty(userInfo.getShare_describe())){
                        mWeb.setDescription(userInfo.getShare_describe());
                    }else {
                        mWeb.setDescription("");
                    }

                    // mContext is cast to Activity here, so a non-Activity context throws
                    // ClassCastException on this tap.
                    new ShareAction((Activity)mContext)
                            .withMedia(mWeb)
                            .setPlatform(SHARE_MEDIA.QQ)
                            .setCallback(shareListener)
                            .share();

                }else {
                    ToastManager.manager.show("您还没有安装QQ，请先安装QQ客户端");
                }

                break;
            case R.id.ll_wx:
                // Checked with isWeixinAvilible; the same check also gates the WEIXIN_CIRCLE
                // branch below.
                if(isWeixinAvilible(mContext)){

                    shareUrl(v);
                    UMWeb mWeb = new UMWeb(shareUrl);
                    mWeb.setTitle(text);
                    if(TextUtils.isEmpty(imageUrl)){
                        mWeb.setThumb(new UMImage(mContext, R.mipmap.icon_login_logo));
                    }else {
                        mWeb.setThumb(new UMImage(mContext, imageUrl));
                    }
                    UserInfo userInfo=AppContext.getInstance().getAppPref().getUserInfo();
                    if(userInfo!=null&&!TextUtils.isEmpty(userInfo.getShare_describe())){
                        mWeb.setDescription(userInfo.getShare_describe());
                    }else {
                        mWeb.setDescription("");
                    }
                    new ShareAction((Activity)mContext)
                            .withMedia(mWeb)
                            .setPlatform(SHARE_MEDIA.WEIXIN)
                            .setCallback(shareListener)
                            .share();


                }else {
                    ToastManager.manager.show("您还没有安装微信，请先安装微信客户端");
                }

                break;
            case R.id.ll_pyq:
                if(isWeixinAvilible(mContext)){
                    shareUrl(v);
                    UMWeb mWeb = new UMWeb(shareUrl);
                    mWeb.setTitle(text);
                    if(TextUtils.isEmpty(imageUrl)){
                        mWeb.setThumb(new UMImage(mContext, R.mipmap.icon_login_logo));
                    }else {
                        mWeb.setThumb(new UMImage(mContext, imageUrl));
                    }
                    UserInfo userInfo=AppContext.getInstance().getAppPref().getUserInfo();
                    if(userInfo!=null&&!TextUtils.isEmpty(userInfo.getShare_describe())){
                        mWeb.setDescription(userInfo.getShare_describe());
                    }else {
                        mWeb.setDescription("");
                    }
                    new ShareAction((Activity)mContext)
                            .withMedia(mWeb)
                            .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                            .setCallback(shareListener)
                            .share();
                }else {
                    ToastManager.manager.show("您还没有安装微信，请先安装微信客户端");
                }

                break;
            case R.id.tv_close:
                pw.dismiss();
                break;
            // The report, forward and not-interested items dismiss the popup before starting their
            // action, and each uses the dynamic_id given to the constructor.
            case R.id.icon_report:
                pw.dismiss();

                reportDynamic();   //举报动态

                break;
            case R.id.ll_zn:
                pw.dismiss();
                dynamicDynamic();  //转发动态

                break;
            case R.id.ll_no_interest:
                pw.dismiss();
                dynamicDisincline();  //动态不感兴趣

                break;
            // ll_dialog also has this listener, so a tap on it only dismisses the popup.
            case R.id.ll_dialog:
                pw.dismiss();

                break;

            case R.id.ll_sina_weibo:

                shareUrl(v);
                UMWeb mWeb = new UMWeb(shareUrl);
                mWeb.setTitle(text);
                if(TextUtils.isEmpty(imageUrl)){
                    mWeb.setThumb(new UMImage(mContext, R.mipmap.icon_login_logo));
                }else {
                    mWeb.setThumb(new UMImage(mContext, imageUrl));
                }

                UserInfo userInfo=AppContext.getInstance().getAppPref().getUserInfo();
                if(userInfo!=null&&!TextUtils.isEmpty(userInfo.getShare_describe())){
                    mWeb.setDescription(userInfo.getShare_describe());
                }else {
                    mWeb.setDescription("ssss");
                }

                new ShareAction((Activity)mContext)
                        .withMedia(mWeb)
                        .setPlatform(SHARE_MEDIA.SINA)
                        .setCallback(shareListener)
                        .share();


                break;
            case R.id.qq_qzon:

                if(isQQClientAvailable(mContext)){
                    shareUrl(v);
                    UMWeb mWebq = new UMWeb(shareUrl);
                    mWebq.setTitle(text);
                    if(TextUtils.isEmpty(imageUrl)){
                        mWebq.setThumb(new UMImage(mContext, R.mipmap.icon_login_logo));
                    }else {
                        mWebq.setThumb(new UMImage(mContext, imageUrl));
                    }

                    UserInfo userInfo1=AppContext.getInstance().getAppPref().getUserInfo();
                    if(userInfo1!=null&&!TextUtils.isEmpty(userInfo1.getShare_describe())){
                        mWebq.setDescription(userInfo1.getShare_describe());
                    }else {
                        mWebq.setDescription("");
                    }

                    new ShareAction((Activity)mContext)
                            .withMedia(mWebq)
                            .setPlatform(SHARE_MEDIA.QZONE)
                            .setCallback(shareListener)
                            .share();

                }else {
                    ToastManager.manager.show("您还没有安装QQ，请先安装QQ客户端");
                }

                break;

        }


    }

  public interface ShareResultListenner{
        void shareSuccess();
        void shareFailure();
        void shareCancle();
    }

    /**
     * Opens ForwardDynamicActivity with the dynamic's id, cover, title, figures and data_type as
     * string extras; cover and title come from the latest showSharePopuWindow call.
     */
    private void dynamicDynamic(){

        Intent intent=new Intent(mContext, ForwardDynamicActivity.class);
        Bundle bundle=new Bundle();
        bundle.putString("dynamic_id",dynamic_id);
        bundle.putString("cover",imageUrl);
        bundle.putString("title",text);
        bundle.putString("add_time",add_time);
        bundle.putString("tv_views",tv_views);
        bundle.putString("tv_praises",tv_praises);
        bundle.putString("tv_comments",tv_comments);
        bundle.putString("tv_shares",tv_shares);
        bundle.putString("data_type",data_type);
        intent.putExtras(bundle);
        mContext.startActivity(intent);

    }

    /**
     * Sends the not-interested request through UserModel; when the result reaches the callback,
     * the response's msg field is shown as a toast only if ApiHelper.filterError returns true, and
     * nothing happens otherwise.
     */
    private void dynamicDisincline(){

        UserModel userModel=new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi args1) {

                if (!ApiHelper.filterError(args1)) {
                    return;
                }
                String msg= JSONUtils.getString(args1.responseData,"msg");

                ToastManager.manager.show(msg);

            }
        });
        userModel.dynamicDisincline(dynamic_id);

    }

    /**
     * Opens ReportActivity for this dynamic, passing type 0 in the extras.
     */
    private void reportDynamic(){
        Intent intent=new Intent(mContext, ReportActivity.class);
        Bundle bundle=new Bundle();
        bundle.putString("dynamic_id",dynamic_id);
        bundle.putInt("type",0);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }




    public interface OnClickSharePlatformListener{
        void OnClickSharePlatform(String  shareNmae);
    }

    /**
     * Walks every installed package and returns true on the first name that matches either of the
     * two QQ package names, ignoring case; a null package list yields false.
     */
    public static boolean isQQClientAvailable(Context context) {

        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equalsIgnoreCase("com.tencent.qqlite") || pn.equalsIgnoreCase("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Does the same scan as isQQClientAvailable, but with a single package name matched exactly
     * and case-sensitively.
     */
    public static boolean isWeixinAvilible(Context context) {

        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }



    /**
     * Dismisses pw before each share; it assumes pw was created by showSharePopuWindow, as it has
     * been for any click coming from that popup.
     */
    private void shareUrl(View v) {

        v.getTag(R.id.ll_dialog);


        pw.dismiss();

    }

    public void share(String platformName) {
        ShareContent shareContent = new ShareContent();
        shareContent.title = "橙子支付";
        shareContent.imageUrl = "http://cdn.example/icon_logo.png";
        shareContent.url = "http://app.example/down/app.html";
        shareContent.content = "我的专属邀请码userPid注册的时候填写邀请码，你和他就获得积分或者红包，专属优惠券等等好处";

    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle=shareTitle;
    }

    /**
     * Asks PackageManager for the single package directly; NameNotFoundException is caught and
     * printed, leaving packageInfo null, so the method returns false instead of throwing.
     */
    public static boolean isAppInstalled(Context context,String packagename) {
        // 获取PkgMag对象
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = null;
        // 正常时：返回packagename， 未安装时 ：返回 null
        try {
            packageInfo = pm.getPackageInfo(packagename, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (packageInfo == null) {//未安装：返回 false
            return false;
        } else {//已安装 ：返回 true
            return true;
        }
    }

    public void setOnClickSharePlatformListener(OnClickSharePlatformListener onClickSharePlatformListener){
        this.onClickSharePlatformListener=onClickSharePlatformListener;
    }
    public void  setShareResultlistenner(ShareResultListenner shareResultlistenner){
        this.shareResultlistenner=shareResultlistenner;
    }
}
