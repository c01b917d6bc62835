/*
 * Holds one theatre video as a MediaInfoBean plus a list of its comments. The video part carries
 * display text, counts held as strings, a praise flag and a ShareInfoBean. The ShareInfoBean's
 * fields come from VideoPlayListBean.DynamicInfoBean.ShareInfoBean. Values are stored and returned
 * unchanged, with no checks.
 */
package com.example.administrator.myapplication.bean;

import java.util.ArrayList;

/**
 * A theatre video with its comments.
 */
public class TheatreVideoPlayListBean {
    private MediaInfoBean media_info;
    /**
     * Elements are typed as Object, so nothing here fixes their shape; a reader must check each
     * element's runtime type before casting it.
     */
    private ArrayList<Object> comment_result;

    public MediaInfoBean getMedia_info() {
        return media_info;
    }

    public void setMedia_info(MediaInfoBean media_info) {
        this.media_info = media_info;
    }

    public ArrayList<Object> getComment_result() {
        return comment_result;
    }

    public void setComment_result(ArrayList<Object> comment_result) {
        this.comment_result = comment_result;
    }

    /**
     * The video; is_praise 1 when the user praised it.
     */
    public static class MediaInfoBean {
        private String intro;
        private String cover;
        /**
         * A single String, unlike the list-typed media fields of the seat and dynamic beans.
         */
        private String media;
        /**
         * views, praises, comments and shares are counts held as text. Showing one more praise
         * means parsing "5" to 5 and adding 1 for 6.
         */
        private String views;
        private String praises;
        private String comments;
        private String shares;
        /**
         * An int, so it reads 0 when never set.
         */
        private int is_praise;
        /**
         * Null until setShare_info runs, so a caller building a share needs a null check first.
         */
        private ShareInfoBean share_info;

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getMedia() {
            return media;
        }

        public void setMedia(String media) {
            this.media = media;
        }

        public String getViews() {
            return views;
        }

        public void setViews(String views) {
            this.views = views;
        }

        public String getPraises() {
            return praises;
        }

        public void setPraises(String praises) {
            this.praises = praises;
        }

        public String getComments() {
            return comments;
        }

        public void setComments(String comments) {
            this.comments = comments;
        }

        public String getShares() {
            return shares;
        }

        public void setShares(String shares) {
            this.shares = shares;
        }

        public int getIs_praise() {
            return is_praise;
        }

        public void setIs_praise(int is_praise) {
            this.is_praise = is_praise;
        }

        public ShareInfoBean getShare_info() {
            return share_info;
        }

        public void setShare_info(ShareInfoBean share_info) {
            this.share_info = share_info;
        }

        /**
         * What a share of the item points at: picture and page address.
         */
        public static class ShareInfoBean extends VideoPlayListBean.DynamicInfoBean.ShareInfoBean {
        }
    }
}
