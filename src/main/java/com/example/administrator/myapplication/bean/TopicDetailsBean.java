/*
 * Carries one topic's header data and the seats shown under it as two independent beans set side
 * by side, with no link from a seat back to its topic. Counts arrive as strings and the follow
 * state as an int, so screens parse or compare them as they are stored here. TopicSeatBean has the
 * same fields as TopicSeatListBean.DataBean except the topic id, so moving a seat between the two
 * types means copying field by field.
 */
package com.example.administrator.myapplication.bean;

import java.util.ArrayList;

/**
 * A topic with its seats.
 */
public class TopicDetailsBean {
    private TopicInfoBean topic_info;
    /**
     * Seats keep the order they were set in; nothing here sorts by seat_no, which is itself a
     * string, so "10" would sort before "2" as text.
     */
    private ArrayList<TopicSeatBean> topic_seat;

    public TopicInfoBean getTopic_info() {
        return topic_info;
    }

    public void setTopic_info(TopicInfoBean topic_info) {
        this.topic_info = topic_info;
    }

    public ArrayList<TopicSeatBean> getTopic_seat() {
        return topic_seat;
    }

    public void setTopic_seat(ArrayList<TopicSeatBean> topic_seat) {
        this.topic_seat = topic_seat;
    }

    /**
     * The topic; is_follow 1 when the user follows it.
     */
    public static class TopicInfoBean {
        private String title;
        private String intro;
        private String cover;
        /**
         * follows, views, seat_uses and seats are kept as text; changing a count, for example
         * after a follow, means parsing it, adjusting it and writing it back as a string.
         */
        private String follows;
        private String views;
        private String seat_uses;
        private String seats;
        /**
         * This is an int defaulting to 0, so an instance where it was never set reads as not
         * followed.
         */
        private int is_follow;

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

        public String getFollows() {
            return follows;
        }

        public void setFollows(String follows) {
            this.follows = follows;
        }

        public String getViews() {
            return views;
        }

        public void setViews(String views) {
            this.views = views;
        }

        public String getSeat_uses() {
            return seat_uses;
        }

        public void setSeat_uses(String seat_uses) {
            this.seat_uses = seat_uses;
        }

        public String getSeats() {
            return seats;
        }

        public void setSeats(String seats) {
            this.seats = seats;
        }

        public int getIs_follow() {
            return is_follow;
        }

        public void setIs_follow(int is_follow) {
            this.is_follow = is_follow;
        }
    }

    /**
     * One seat; status "0" open, "1" closed.
     */
    public static class TopicSeatBean {
        private String id;
        private String member_id;
        private String member_avatar;
        private String member_nickname;
        private String title;
        private String seat_no;
        private String follows;
        /**
         * This is a string flag: compare it with "0".equals(status), not ==, since two equal
         * strings need not be the same object, and calling equals on the literal also handles a
         * null status.
         */
        private String status;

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

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSeat_no() {
            return seat_no;
        }

        public void setSeat_no(String seat_no) {
            this.seat_no = seat_no;
        }

        public String getFollows() {
            return follows;
        }

        public void setFollows(String follows) {
            this.follows = follows;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
