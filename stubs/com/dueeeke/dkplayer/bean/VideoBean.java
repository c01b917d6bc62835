// Stand-in for the video player library's sample video entry, which the registry does not serve.
package com.dueeeke.dkplayer.bean;

public class VideoBean {
    private final String title;
    private final String thumb;
    private final String url;

    public VideoBean(String title, String thumb, String url) {
        this.title = title;
        this.thumb = thumb;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getThumb() {
        return thumb;
    }

    public String getUrl() {
        return url;
    }
}
