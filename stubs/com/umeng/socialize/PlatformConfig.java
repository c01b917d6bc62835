// Stand-in for the sharing SDK's platform keys, which the registry does not serve: keeps the app
// id/secret registered for each platform (a stand-in ShareAction needs them to share).
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.Map;

public class PlatformConfig {
    private static final Map<SHARE_MEDIA, Platform> CONFIGS = new EnumMap<>(SHARE_MEDIA.class);

    public static class Platform {
        public final SHARE_MEDIA name;
        public final String appId;
        public final String appSecret;
        public final String redirectUrl;

        Platform(SHARE_MEDIA name, String appId, String appSecret, String redirectUrl) {
            this.name = name;
            this.appId = appId;
            this.appSecret = appSecret;
            this.redirectUrl = redirectUrl;
        }
    }

    public static void setWeixin(String appId, String appSecret) {
        put(new Platform(SHARE_MEDIA.WEIXIN, appId, appSecret, null), SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE);
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
        put(new Platform(SHARE_MEDIA.SINA, appKey, appSecret, redirectUrl), SHARE_MEDIA.SINA);
    }

    public static void setQQZone(String appId, String appKey) {
        put(new Platform(SHARE_MEDIA.QQ, appId, appKey, null), SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE);
    }

    private static synchronized void put(Platform platform, SHARE_MEDIA... medias) {
        for (SHARE_MEDIA m : medias) CONFIGS.put(m, platform);
    }

    /** The keys registered for a platform, or null. */
    public static synchronized Platform getPlatform(SHARE_MEDIA media) {
        return CONFIGS.get(media);
    }
}
