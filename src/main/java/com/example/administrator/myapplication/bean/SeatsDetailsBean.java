/*
 * Holds one seat's details: a TopSeatInfoBean that describes the seat and a list of
 * TopicSeatDynamicBean entries posted on it. The outer bean only carries references. Each setter
 * stores the object it is given and each getter hands that same object back, so a list taken from
 * getTopic_seat_dynamic and changed by a caller changes this bean too. Nothing is checked or
 * defaulted: reference fields stay null until set, and the int flags of the nested dynamic bean
 * start at 0.
 */
package com.example.administrator.myapplication.bean;

import java.util.ArrayList;

/**
 * A topic seat with its dynamics.
 */
public class SeatsDetailsBean {
    /**
     * Null until setTop_seat_info runs, so readers need a null check before reaching title or
     * status.
     */
    private TopSeatInfoBean top_seat_info;
    /**
     * Entries keep the order of the list given to the setter; no sorting or de-duplication happens
     * here.
     */
    private ArrayList<TopicSeatDynamicBean> topic_seat_dynamic;

    public TopSeatInfoBean getTop_seat_info() {
        return top_seat_info;
    }

    public void setTop_seat_info(TopSeatInfoBean top_seat_info) {
        this.top_seat_info = top_seat_info;
    }

    public ArrayList<TopicSeatDynamicBean> getTopic_seat_dynamic() {
        return topic_seat_dynamic;
    }

    public void setTopic_seat_dynamic(ArrayList<TopicSeatDynamicBean> topic_seat_dynamic) {
        this.topic_seat_dynamic = topic_seat_dynamic;
    }

    /**
     * The seat; status "1" means closed.
     */
    public static class TopSeatInfoBean {
        private String title;
        private String intro;
        private String cover;
        /**
         * Kept as text, so the closed test compares strings: "1".equals(getStatus()) is true only
         * for the exact text "1", and it stays false instead of throwing when status was never
         * set.
         */
        private String status;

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

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

    /**
     * One dynamic of the seat; is_* are 0/1.
     */
    public static class TopicSeatDynamicBean {
        private String id;
        private String member_id;
        private String member_avatar;
        private String member_nickname;
        private String add_time;
        private String content;
        /**
         * praises, steps and comments are counts held as text. A caller that adds to one must
         * parse it first: Integer.parseInt("12") + 1 gives 13, and a null or non-numeric value
         * throws there.
         */
        private String praises;
        private String steps;
        private String comments;
        /**
         * The three flags are ints, so an entry whose flag was never set reads 0, the same as an
         * explicit 0.
         */
        private int is_praise;
        private int is_steps;
        private int is_reset;
        /**
         * The same reference that was passed to setMedia. It is null when never set, which callers
         * that call size() must tell apart from an empty list.
         */
        private ArrayList<String> media;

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

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getPraises() {
            return praises;
        }

        public void setPraises(String praises) {
            this.praises = praises;
        }

        public String getSteps() {
            return steps;
        }

        public void setSteps(String steps) {
            this.steps = steps;
        }

        public String getComments() {
            return comments;
        }

        public void setComments(String comments) {
            this.comments = comments;
        }

        public int getIs_praise() {
            return is_praise;
        }

        public void setIs_praise(int is_praise) {
            this.is_praise = is_praise;
        }

        public int getIs_steps() {
            return is_steps;
        }

        public void setIs_steps(int is_steps) {
            this.is_steps = is_steps;
        }

        public int getIs_reset() {
            return is_reset;
        }

        public void setIs_reset(int is_reset) {
            this.is_reset = is_reset;
        }

        public ArrayList<String> getMedia() {
            return media;
        }

        public void setMedia(ArrayList<String> media) {
            this.media = media;
        }
    }
}
