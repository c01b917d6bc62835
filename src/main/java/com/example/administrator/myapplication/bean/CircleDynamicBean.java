/*
 * Holds a list of posts from the server answer, one DynamicListBean per post, each with a flag the
 * screen sets after loading. A post carries its author, the member it answers, its text, its
 * counts and its media. It reuses DynamicDetailsBean.ShareInfoBean for a shared link, so a change
 * to that class reaches this list too. getFullContent is the one derived value: it returns
 * fullContent when the answer sent it and otherwise falls back to content.
 */
package com.example.administrator.myapplication.bean;

import java.util.ArrayList;

/**
 * Posts of a circle or circle discussion; flag is set on the client when the viewer may edit the post.
 */
public class CircleDynamicBean {
    /**
     * Stays null when the answer has no list, because nothing here creates an empty one.
     */
    private ArrayList<DynamicListBean> dynamic_list;

    public ArrayList<DynamicListBean> getDynamic_list() {
        return dynamic_list;
    }

    public void setDynamic_list(ArrayList<DynamicListBean> dynamic_list) {
        this.dynamic_list = dynamic_list;
    }

    /**
     * One post. Its ids are Strings except to_member_id, which is an int, so comparing member_id
     * with to_member_id needs a conversion first.
     */
    public static class DynamicListBean {
        private String id;
        private String member_id;
        private String member_nickname;
        private String member_avatar;
        private String member_unique_id;
        /**
         * An int, so a missing key reads as 0, the same as an explicit 0.
         */
        private int to_member_id;
        private String to_member_nickname;
        private String content;
        private String fullContent;
        private String add_time;
        /**
         * praises and shares are counts kept as text, so any arithmetic on them needs parsing
         * first, and a missing key leaves null.
         */
        private String praises;
        private String shares;
        /**
         * An int here but a String in DynamicDetailsBean.DynamicInfoBean, so values from the two
         * beans can't be compared directly.
         */
        private int is_praise;
        /**
         * A list of media strings here, while DynamicDetailsBean.DynamicInfoBean keeps media as a
         * single String.
         */
        private ArrayList<String> media;
        private DynamicDetailsBean.ShareInfoBean share_info;
        /**
         * Starts false, so a post counts as not editable until setFlag(true) is called.
         */
        private boolean flag;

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

        public String getMember_unique_id() {
            return member_unique_id;
        }

        public void setMember_unique_id(String member_unique_id) {
            this.member_unique_id = member_unique_id;
        }

        public int getTo_member_id() {
            return to_member_id;
        }

        public void setTo_member_id(int to_member_id) {
            this.to_member_id = to_member_id;
        }

        public String getTo_member_nickname() {
            return to_member_nickname;
        }

        public void setTo_member_nickname(String to_member_nickname) {
            this.to_member_nickname = to_member_nickname;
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

        public ArrayList<String> getMedia() {
            return media;
        }

        public void setMedia(ArrayList<String> media) {
            this.media = media;
        }

        public DynamicDetailsBean.ShareInfoBean getShare_info() {
            return share_info;
        }

        public void setShare_info(DynamicDetailsBean.ShareInfoBean share_info) {
            this.share_info = share_info;
        }

        public boolean isFlag() {
            return flag;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }

        /** The whole text for editing; the answer may omit it, then this is content. */
        public String getFullContent() {
        // Only null falls back, so an empty fullContent is returned as is: fullContent "" with
        // content "abc" yields "". There is no setter, so only deserialization fills fullContent.
        return fullContent == null ? content : fullContent;
        }
    }
}
