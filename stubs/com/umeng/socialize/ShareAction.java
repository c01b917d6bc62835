// Stand-in for the sharing SDK's share request, which the registry does not serve. Nothing leaves
// the machine: share() checks the request (a card with a URL, a platform, and keys registered
// through PlatformConfig) and reports it to the listener: onStart, then onResult for the platform,
// or onError with the reason.
package com.umeng.socialize;

import android.app.Activity;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity activity;
    private UMWeb web;
    private SHARE_MEDIA platform;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * The SDK's share() hands the card to the chosen platform's app, while this stub sends
     * nothing, and without a listener it returns with no effect.
     */
    public void share() {
        if (listener == null || activity == null) return;
        listener.onStart(platform);
        if (platform == null) {
            listener.onError(null, new IllegalStateException("no platform chosen"));
        } else if (web == null || TextUtils.isEmpty(web.toUrl())) {
            listener.onError(platform, new IllegalStateException("nothing to share"));
        } else if (PlatformConfig.getPlatform(platform) == null) {
            listener.onError(platform, new IllegalStateException("no app key set for " + platform));
        } else {
            listener.onResult(platform);
        }
    }
}
