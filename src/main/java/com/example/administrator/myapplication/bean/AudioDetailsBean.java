/*
 * Holds one media item and its comments; MediaInfoBean keeps every value, counts included, as a
 * string and reuses the dynamic detail's share info, while CommentResultBean takes the dynamic
 * comment's fields unchanged.
 */
package com.example.administrator.myapplication.bean;

import java.util.ArrayList;

/**
 * An audio or video item with its comments. media_info is also read as a field.
 */
public class AudioDetailsBean {
    /**
     * Public as well as behind a getter and setter, so writes through the field and through
     * setMedia_info change the same reference.
     */
    public MediaInfoBean media_info;
    private ArrayList<CommentResultBean> comment_result;

    public MediaInfoBean getMedia_info() {
        return media_info;
    }

    public void setMedia_info(MediaInfoBean media_info) {
        this.media_info = media_info;
    }

    public ArrayList<CommentResultBean> getComment_result() {
        return comment_result;
    }

    public void setComment_result(ArrayList<CommentResultBean> comment_result) {
        this.comment_result = comment_result;
    }

    public static class MediaInfoBean {
        private String id;
        private String title;
        private String intro;
        private String media;
        private String media_time_str;
        /**
         * views, comments, praises and shares are strings: showing them needs no conversion, but
         * adding to one, say after a like, means parsing it first, and Integer.parseInt throws on
         * text that is not a number.
         */
        private String views;
        private String comments;
        private String praises;
        private String shares;
        /**
         * A string rather than a boolean, so whatever compares it must match the exact text
         * received.
         */
        private String is_praise;
        /**
         * The same type the dynamic details use, so share code can take either bean's share info.
         */
        private DynamicDetailsBean.ShareInfoBean share_info;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public String getMedia() {
            return media;
        }

        public void setMedia(String media) {
            this.media = media;
        }

        public String getMedia_time_str() {
            return media_time_str;
        }

        public void setMedia_time_str(String media_time_str) {
            this.media_time_str = media_time_str;
        }

        public String getViews() {
            return views;
        }

        public void setViews(String views) {
            this.views = views;
        }

        public String getComments() {
            return comments;
        }

        public void setComments(String comments) {
            this.comments = comments;
        }

        public String getPraises() {
            return praises;
        }

        public void setPraises(String praises) {
            this.praises = praises;
        }

        public String getShares() {
            return shares;
        }

        public void setShares(String shares) {
            this.shares = shares;
        }

        public String getIs_praise() {
            return is_praise;
        }

        public void setIs_praise(String is_praise) {
            this.is_praise = is_praise;
        }

        public DynamicDetailsBean.ShareInfoBean getShare_info() {
            return share_info;
        }

        public void setShare_info(DynamicDetailsBean.ShareInfoBean share_info) {
            this.share_info = share_info;
        }
    }

    /**
     * No fields of its own; the parent's getters apply, and an instance passes wherever
     * DynamicDetailsBean.CommentResultBean is expected.
     */
    public static class CommentResultBean extends DynamicDetailsBean.CommentResultBean {
    }
}
