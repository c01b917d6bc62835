/*
 * Holds one post (DynamicInfoBean) together with its comments (a CommentResultBean list), as read
 * from the server answer. ShareInfoBean is also used by CircleDynamicBean.DynamicListBean, and
 * CommentResultBean is the parent of the comment classes in CommentsDeatilsListBean. A field
 * added, renamed or retyped here therefore changes those beans as well. Most values, counts and
 * yes/no marks included, are Strings as received. The exceptions are CommentResultBean's
 * is_praise, an int, and to_comment, an untyped Object that the reader must test before use.
 */
package com.example.administrator.myapplication.bean;

import java.util.ArrayList;

/**
 * One dynamic (post) with its comments. Its nested classes are reused by the other detail beans.
 */
public class DynamicDetailsBean {
    /**
     * Null when the answer lacks dynamic_info; nothing here supplies a default.
     */
    private DynamicInfoBean dynamic_info;
    /**
     * Null, not empty, when the key is missing; an empty JSON array gives an empty list.
     */
    private ArrayList<CommentResultBean> comment_result;

    public DynamicInfoBean getDynamic_info() {
        return dynamic_info;
    }

    public void setDynamic_info(DynamicInfoBean dynamic_info) {
        this.dynamic_info = dynamic_info;
    }

    public ArrayList<CommentResultBean> getComment_result() {
        return comment_result;
    }

    public void setComment_result(ArrayList<CommentResultBean> comment_result) {
        this.comment_result = comment_result;
    }

    /**
     * The post itself. Its counts and marks are Strings, unlike CircleDynamicBean.DynamicListBean,
     * where is_praise is an int and media is a list.
     */
    public static class DynamicInfoBean {
        private String member_id;
        /**
         * When Gson reads this bean it matches the field to the key spelled exactly like this.
         * Renaming the field to member_nickname would leave the value null unless the key changes
         * too.
         */
        private String member_nicknmae;
        private String member_avatar;
        private String content;
        private String topic_id;
        private String is_public;
        /**
         * A list of group entries as Strings; null when the key is absent.
         */
        private ArrayList<String> fans_groups;
        /**
         * Image addresses are a list here, separate from media, which is one String.
         */
        private ArrayList<String> dynamic_image;
        private String media;
        private String add_time;
        /**
         * views, praises, comments and shares are counts kept as text. Adding one after a like
         * means parsing, adding and writing back a String, so "4" becomes "5".
         */
        private String views;
        private String praises;
        private String comments;
        private String shares;
        /**
         * is_praise, is_follow and is_release are String marks, so tests must compare text and
         * handle null, unlike the int is_praise of CommentResultBean.
         */
        private String is_praise;
        private String is_follow;
        private String is_release;
        /**
         * Null when the answer has no share_info.
         */
        private ShareInfoBean share_info;

        public String getMember_id() {
            return member_id;
        }

        public void setMember_id(String member_id) {
            this.member_id = member_id;
        }

        public String getMember_nicknmae() {
            return member_nicknmae;
        }

        public void setMember_nicknmae(String member_nicknmae) {
            this.member_nicknmae = member_nicknmae;
        }

        public String getMember_avatar() {
            return member_avatar;
        }

        public void setMember_avatar(String member_avatar) {
            this.member_avatar = member_avatar;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTopic_id() {
            return topic_id;
        }

        public void setTopic_id(String topic_id) {
            this.topic_id = topic_id;
        }

        public String getIs_public() {
            return is_public;
        }

        public void setIs_public(String is_public) {
            this.is_public = is_public;
        }

        public ArrayList<String> getFans_groups() {
            return fans_groups;
        }

        public void setFans_groups(ArrayList<String> fans_groups) {
            this.fans_groups = fans_groups;
        }

        public ArrayList<String> getDynamic_image() {
            return dynamic_image;
        }

        public void setDynamic_image(ArrayList<String> dynamic_image) {
            this.dynamic_image = dynamic_image;
        }

        public String getMedia() {
            return media;
        }

        public void setMedia(String media) {
            this.media = media;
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

        public ShareInfoBean getShare_info() {
            return share_info;
        }

        public void setShare_info(ShareInfoBean share_info) {
            this.share_info = share_info;
        }
    }

    /**
     * A shared link's cover image, address and intro. This one class serves both this bean and the
     * circle post list, so both read the same three keys.
     */
    public static class ShareInfoBean {
        private String cover;
        private String url;
        private String intro;

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }
    }

    /**
     * to_comment is the quoted comment: a JSON object when there is one, so Gson gives a LinkedTreeMap.
     */
    public static class CommentResultBean {
        private String id;
        private String member_id;
        private String member_nickname;
        private String member_avatar;
        private String content;
        private String add_time;
        private String praises;
        /**
         * An int here, so a missing key reads as 0, the same as an explicit 0.
         */
        private int is_praise;
        /**
         * Gson fills an Object field by the JSON type it meets. null stays null, a string becomes
         * a String, a number a Double, an array a List and an object a LinkedTreeMap, so test with
         * instanceof Map before reading keys from it.
         */
        private Object to_comment;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMember_id() {
            return member_id;
        }

        public void setMember_id(String member_id) {
            this.member_id = member_id;
        }

        public String getMember_nickname() {
            return member_nickname;
        }

        public void setMember_nickname(String member_nickname) {
            this.member_nickname = member_nickname;
        }

        public String getMember_avatar() {
            return member_avatar;
        }

        public void setMember_avatar(String member_avatar) {
            this.member_avatar = member_avatar;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getPraises() {
            return praises;
        }

        public void setPraises(String praises) {
            this.praises = praises;
        }

        public int getIs_praise() {
            return is_praise;
        }

        public void setIs_praise(int is_praise) {
            this.is_praise = is_praise;
        }

        /**
         * Returns the raw value. A cast to Map without an instanceof check throws
         * ClassCastException when the answer sent anything other than an object.
         */
        public Object getTo_comment() {
            return to_comment;
        }

        public void setTo_comment(Object to_comment) {
            this.to_comment = to_comment;
        }
    }
}
