/*
 * Carries everything the detail view of an audio dynamic shows in one DynamicInfoBean: the author,
 * text and cover, four counters, yes/no flags for the viewer, a list of fans_groups entries, the
 * audio file and the share target. Flags and counters are Strings, while the audio length is a
 * double, so each needs its own conversion before use.
 */
package com.example.administrator.myapplication.bean;

import java.util.ArrayList;

/**
 * Details of an audio dynamic.
 */
public class PersonalAudioDetailsBean {
    private DynamicInfoBean dynamic_info;

    public DynamicInfoBean getDynamic_info() {
        return dynamic_info;
    }

    public void setDynamic_info(DynamicInfoBean dynamic_info) {
        this.dynamic_info = dynamic_info;
    }

    /**
     * The audio dynamic; is_* flags are "0"/"1".
     */
    public static class DynamicInfoBean {
        private String member_id;
        private String member_avatar;
        private String member_nicknmae;
        private String content;
        private String cover;
        /**
         * add_time is kept as text in whatever form the source sends.
         */
        private String add_time;
        /**
         * Counts are text; parse them for arithmetic, for example praises "4" becomes 5 after
         * Integer.parseInt and adding one.
         */
        private String views;
        private String praises;
        private String comments;
        private String shares;
        /**
         * Test each flag with "1".equals(...), which returns false for both null and "0".
         */
        private String is_praise;
        private String is_follow;
        private String is_release;
        private String is_public;
        private String topic_id;
        /**
         * Elements are plain Strings; the list is stored and returned as is, not copied.
         */
        private ArrayList<String> fans_groups;
        /**
         * Holds the audio path and length; null until set, so guard it before starting playback.
         */
        private MediaBean media;
        /**
         * Its type inherits everything from VideoPlayListBean's ShareInfoBean and adds nothing, so
         * audio and video share targets are read the same way.
         */
        private ShareInfoBean share_info;

        public String getMember_id() {
            return member_id;
        }

        public void setMember_id(String member_id) {
            this.member_id = member_id;
        }

        public String getMember_avatar() {
            return member_avatar;
        }

        public void setMember_avatar(String member_avatar) {
            this.member_avatar = member_avatar;
        }

        public String getMember_nicknmae() {
            return member_nicknmae;
        }

        public void setMember_nicknmae(String member_nicknmae) {
            this.member_nicknmae = member_nicknmae;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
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

        public String getIs_praise() {
            return is_praise;
        }

        public void setIs_praise(String is_praise) {
            this.is_praise = is_praise;
        }

        public String getIs_follow() {
            return is_follow;
        }

        public void setIs_follow(String is_follow) {
            this.is_follow = is_follow;
        }

        public String getIs_release() {
            return is_release;
        }

        public void setIs_release(String is_release) {
            this.is_release = is_release;
        }

        public String getIs_public() {
            return is_public;
        }

        public void setIs_public(String is_public) {
            this.is_public = is_public;
        }

        public String getTopic_id() {
            return topic_id;
        }

        public void setTopic_id(String topic_id) {
            this.topic_id = topic_id;
        }

        public ArrayList<String> getFans_groups() {
            return fans_groups;
        }

        public void setFans_groups(ArrayList<String> fans_groups) {
            this.fans_groups = fans_groups;
        }

        public MediaBean getMedia() {
            return media;
        }

        public void setMedia(MediaBean media) {
            this.media = media;
        }

        public ShareInfoBean getShare_info() {
            return share_info;
        }

        public void setShare_info(ShareInfoBean share_info) {
            this.share_info = share_info;
        }

        /**
         * The audio file; time is its length in seconds.
         */
        public static class MediaBean {
            /**
             * path locates the audio file; it is a String, and nothing here checks that it can be
             * reached.
             */
            private String path;
            /**
             * A double, so fractional seconds survive; 125.6 seconds shown as minutes and seconds
             * gives (int)(125.6 / 60) = 2 and (int)(125.6 % 60) = 5, that is 2:05.
             */
            private double time;

            public String getPath() {
                return path;
            }

            public void setPath(String path) {
                this.path = path;
            }

            public double getTime() {
                return time;
            }

            public void setTime(double time) {
                this.time = time;
            }
        }

        /**
         * What a share of the item points at: picture and page address.
         */
        public static class ShareInfoBean extends VideoPlayListBean.DynamicInfoBean.ShareInfoBean {
        }
    }
}
