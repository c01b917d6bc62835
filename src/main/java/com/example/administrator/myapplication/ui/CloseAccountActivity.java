/*
 * Shows an account-cancellation page in a WebView and keeps the cancel button inactive until a
 * ten-second countdown ends. update_thread runs once a second on handler, lowering leftTime and
 * relabelling the button. At zero it makes the button clickable and messages handlerStop, which
 * sets leftTime to 0 and removes queued runs. onClick ignores taps while leftTime is above zero.
 * After that, delAccout asks the server to delete the account; on success it logs out, posts RxBus
 * and NotificationCenter events and returns to MainActivity with action "exit".
 */
package com.example.administrator.myapplication.ui;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.AppContext;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.SeverUrl;
import com.example.administrator.myapplication.model.UserModel;
import com.luck.picture.lib.rxbus2.RxBus;

import foundation.ToastManager;
import foundation.base.ProgressView;
import foundation.base.activity.BaseActivity;
import foundation.callback.ICallback1;
import foundation.notification.NotificationCenter;
import foundation.util.DimensUtils;

import org.droidparts.annotation.inject.InjectView;

/**
 * 注销账号
 */
public class CloseAccountActivity extends BaseActivity {


    @InjectView(id = R.id.add_impression, click = true)
    private TextView add_impression;

    private ProgressView progressView;

    private Handler handler = new Handler();
    /**
     * Seconds left before the button acts; onClick ignores taps while this is above 0.
     */
    private long leftTime = 10;

    private Runnable update_thread = new Runnable() {
        @Override
        public void run() {
            // The first run, one second after onCreate, drops 10 to 9 and shows "注销（9S）". Each
            // later run lowers it by one, and the tenth run reaches 0, so about ten seconds pass
            // before the button works.
            leftTime--;
            if (leftTime > 0) {
                add_impression.setText("注销（" + leftTime + "S）");
                add_impression.setClickable(false);
                handler.postDelayed(this, 1000);
            } else {
                add_impression.setText("注销");
                add_impression.setClickable(true);
                // Ending the countdown goes through handlerStop as a message with what = 1.
                Message message = new Message();
                message.what = 1;
                handlerStop.sendMessage(message);
            }

        }
    };
    /**
     * A Handler built without a Looper uses the looper of the thread that creates it, which here
     * is the thread constructing the activity.
     */
    final Handler handlerStop = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // Sets leftTime to 0 and clears any queued update_thread, so no further
                    // countdown runs follow.
                    leftTime = 0;
                    handler.removeCallbacks(update_thread);
                    break;
                }
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected View onCreateContentView() {

        return inflateContentView(R.layout.activity_close_account);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBack();
        setTitle("注销账号");
        String url = SeverUrl.USER_HELP_CANCELLATION;
        //获取到WebView
        WebView webView = (WebView) findViewById(R.id.webview);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // On API 21 and above, this forwards to the String overload so both paths follow
                // one rule. That overload returns null, which lets the WebView load each request
                // itself.
                return shouldInterceptRequest(view,
                        request.getUrl().toString());
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return null;
            }

        });

        //进度view
        progressView = new ProgressView(mContext);
        // A full-width bar 2dp high, coloured "#ff1f1f1f" and set to progress 10, placed inside
        // the WebView.
        progressView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimensUtils.dp2px(mContext, 2)));
        progressView.setColor(Color.parseColor("#ff1f1f1f"));
        progressView.setProgress(10);
        webView.addView(progressView);

        WebSettings webSettings = webView.getSettings();
        //开启WebView的JS功能，保证网页正常加载
        webSettings.setJavaScriptEnabled(true);
        // Removes the JavaScript interface registered under that name, if any.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webSettings.setAllowContentAccess(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);
        // The page's passwords and form data are not saved by the WebView.
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);
        webSettings.setUseWideViewPort(true);//设置此属性，可任意比例缩放
        webSettings.setLoadWithOverviewMode(true);
        //开始加载
        webView.loadUrl(url);
        // The countdown starts after loading begins, and its first run comes one second later.
        handler.postDelayed(update_thread, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes queued runs so update_thread does not touch the button after destruction.
        leftTime = 0;
        handler.removeCallbacks(update_thread);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_impression:
                // Taps during the countdown do nothing.
                if (leftTime > 0) return;
                delAccout();
                break;

        }
    }

    private void delAccout() {
        showLoading();
        UserModel model = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if (isDestroy) return;
                hideLoading();
                if (ApiHelper.filterError(baseRestApi)) {
                    ToastManager.manager.show("注销账号成功");
                    // On success, logout runs first. Then RxBus posts "close_account_security" and
                    // "close_setting", MainActivity opens with action "exit" as this screen
                    // closes, and the NotificationCenter events follow.
                    AppContext.getInstance().logout();
                    RxBus.getDefault().post("close_account_security");
                    RxBus.getDefault().post("close_setting");
                    Bundle bundle = new Bundle();
                    bundle.putString("action", "exit");
                    readyGoThenKill(MainActivity.class, bundle);
                    NotificationCenter.defaultCenter.postNotification("home_fragment");
                    NotificationCenter.defaultCenter.postNotification("exit");
                }
            }
        });
        model.delAccount();
    }


}
