/*
 * Models a topic's seat list as parsed by Gson. Unlike the seats in TopicDetailsBean, each seat
 * here records the id of its topic, so a seat taken out of the list still says which topic it
 * belongs to.
 */
package com.example.administrator.myapplication.bean;

import java.util.ArrayList;

/**
 * Seats of a topic.
 */
public class TopicSeatListBean {
    private ArrayList<DataBean> data;

    public ArrayList<DataBean> getData() {
        return data;
    }

    public void setData(ArrayList<DataBean> data) {
        this.data = data;
    }

    /**
     * One seat; status "0" open, "1" closed.
     */
    public static class DataBean {
        private String id;
        /**
         * Gson reads the JSON key topic_id into this camel-case field. The field and its accessors
         * can be renamed freely because the annotation keeps the key, but changing the annotation
         * breaks the mapping. The other fields have no annotation, so their Java names are the
         * keys themselves.
         */
        @com.google.gson.annotations.SerializedName("topic_id")
        private String topicId;
        private String member_id;
        private String member_avatar;
        private String member_nickname;
        private String title;
        private String seat_no;
        private String follows;
        /**
         * Compare the status text with equals. A value other than "0" or "1" is stored as is, with
         * no check.
         */
        private String status;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTopicId() {
            return topicId;
        }

        public void setTopicId(String topicId) {
            this.topicId = topicId;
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
