/*
 * Configures one WebView with JavaScript and DOM storage, a thin progress strip added inside it,
 * and clients that keep navigation in-app and fill in a missing title. onCreate loads html when
 * given, else url, else nothing; html wins if both are set. Back walks the page history before
 * closing the screen. On destroy, loading stops before the view is torn down.
 */
package com.example.administrator.myapplication.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.administrator.myapplication.R;

import foundation.base.ProgressView;
import foundation.base.activity.BaseActivity;
import foundation.util.DimensUtils;

import org.droidparts.annotation.inject.InjectBundleExtra;
import org.droidparts.annotation.inject.InjectView;

/**
 * In-app browser. startBrowserActivity opens a page by "url" with a "title"; a caller may instead
 * hand over a built page in "html" (AddCreditBankCardActivity's self-posting bank form), which is
 * loaded as is. Links stay inside; back goes back through the page history first.
 */
public class WebViewActivity extends BaseActivity {
    @InjectBundleExtra(key = "url", optional = true)
    private String url;
    @InjectBundleExtra(key = "title", optional = true)
    private String title;
    @InjectBundleExtra(key = "html", optional = true)
    private String html;
    @InjectView(id = R.id.webview)
    private WebView webView;
    /**
     * A 2 dp strip shown while a page loads and hidden once progress reaches 100.
     */
    private ProgressView progressView;

    public static void startBrowserActivity(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_web_view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBack();
        // Stays empty until the page reports its own title in onReceivedTitle.
        setTitle(TextUtils.isEmpty(title) ? "" : title);

        progressView = new ProgressView(mContext);
        progressView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimensUtils.dp2px(mContext, 2)));
        progressView.setColor(Color.parseColor("#F25C62"));
        // Added as a child of the WebView itself, so it is drawn at the web view's top edge.
        webView.addView(progressView);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Wide viewport with overview mode lays out desktop-width pages zoomed out to fit the
        // screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSavePassword(false);
        settings.setSaveFormData(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load every link itself, so taps never switch to
                // an outside browser.
                return false;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressView.setProgress(newProgress);
                // At 100 the strip hides; any lower value, such as the start of a new load, shows
                // it again.
                progressView.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // Pages opened without a title name the screen themselves.
                if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(pageTitle)) setTitle(pageTitle);
            }
        });

        // html takes precedence; with neither extra the view stays blank.
        if (!TextUtils.isEmpty(html)) {
            // With a null base URL, relative links in the given html have no site to resolve
            // against.
            webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        } else if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Loading stops before destroy, and both run before the base class's teardown.
            webView.stopLoading();
            webView.destroy();
        }
        super.onDestroy();
    }
}
