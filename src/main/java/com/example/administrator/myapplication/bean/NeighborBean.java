/*
 * Carries the home feed in three lists. tag_list feeds the tabs, while follow_group and
 * dynamic_list share one row type, DynamicListBean, so both can pass through the same code even
 * though follow groups fill fewer fields. Each list is stored and returned as the same reference,
 * with no copying.
 */
package com.example.administrator.myapplication.bean;

import java.util.ArrayList;

/**
 * Home feed answer: the interest tags, the follow groups and one page of dynamics (nearby ones
 * carry distance).
 */
public class NeighborBean {
    /**
     * Each element takes its members from MyHelpBean.DataBean; TagListBean adds none of its own.
     */
    private ArrayList<TagListBean> tag_list;
    /**
     * Code reading this list should rely on id and title only, since the other DynamicListBean
     * fields are not part of a follow group.
     */
    private ArrayList<DynamicListBean> follow_group;
    /**
     * Holds one page of the feed; the bean keeps no paging state, so a caller must append to this
     * list or replace it for the next page.
     */
    private ArrayList<DynamicListBean> dynamic_list;

    public ArrayList<TagListBean> getTag_list() {
        return tag_list;
    }

    public void setTag_list(ArrayList<TagListBean> tag_list) {
        this.tag_list = tag_list;
    }

    public ArrayList<DynamicListBean> getFollow_group() {
        return follow_group;
    }

    public void setFollow_group(ArrayList<DynamicListBean> follow_group) {
        this.follow_group = follow_group;
    }

    public ArrayList<DynamicListBean> getDynamic_list() {
        return dynamic_list;
    }

    public void setDynamic_list(ArrayList<DynamicListBean> dynamic_list) {
        this.dynamic_list = dynamic_list;
    }

    /**
     * One interest tag; each tag is a tab of the home page.
     */
    public static class TagListBean extends MyHelpBean.DataBean {
    }

    /**
     * One dynamic of the feed (type: image, video, audio or special); a follow group uses only id
     * and title.
     */
    public static class DynamicListBean {
        private String id;
        private String title;
        /**
         * Decides how a row is drawn; it is a free String, so any value outside the four kinds
         * passes through unchanged and needs a fallback.
         */
        private String type;
        private String dynamic_cover;
        private String member_avatar;
        private String member_nickname;
        private String member_id;
        /**
         * Praise count kept as text; parse it before doing arithmetic, for example
         * Integer.parseInt("12") + 1 gives 13.
         */
        private String praises;
        private String intro;
        /**
         * Meaningful only for nearby dynamics, so a row should not assume it is present.
         */
        private String distance;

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

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getDynamic_cover() {
            return dynamic_cover;
        }

        public void setDynamic_cover(String dynamic_cover) {
            this.dynamic_cover = dynamic_cover;
        }

        public String getMember_avatar() {
            return member_avatar;
        }

        public void setMember_avatar(String member_avatar) {
            this.member_avatar = member_avatar;
        }

        public String getMember_nickname() {
            return member_nickname;
        }

        public void setMember_nickname(String member_nickname) {
            this.member_nickname = member_nickname;
        }

        public String getMember_id() {
            return member_id;
        }

        public void setMember_id(String member_id) {
            this.member_id = member_id;
        }

        public String getPraises() {
            return praises;
        }

        public void setPraises(String praises) {
            this.praises = praises;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }
    }
}
