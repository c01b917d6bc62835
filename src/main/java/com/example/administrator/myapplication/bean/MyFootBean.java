/*
 * Wraps a list of footprint rows whose fields mirror those of the message rows, minus ids, times
 * and file data. A screen reads type, then data_id together with topic_id, dynamic_type and
 * dynamic_source, to know what to open. All of these are Strings and any of them may be null.
 */
package com.example.administrator.myapplication.bean;

import java.util.ArrayList;

/**
 * The user's footprints (actions taken); type names the action, data_id its object.
 */
public class MyFootBean {
    private ArrayList<DataBean> data;

    public ArrayList<DataBean> getData() {
        return data;
    }

    public void setData(ArrayList<DataBean> data) {
        this.data = data;
    }

    /**
     * Rows carry no id of their own, so no field here can tell two identical actions apart.
     */
    public static class DataBean {
        private String type;
        private String title;
        private String content;
        /**
         * The avatar is read from member_avatar, not avatar, unlike the message rows.
         */
        private String member_avatar;
        private String data_id;
        private String topic_id;
        /**
         * Both are free text with no fixed set of values in this class, so code that branches on
         * them needs a default case.
         */
        private String dynamic_type;
        private String dynamic_source;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getMember_avatar() {
            return member_avatar;
        }

        public void setMember_avatar(String member_avatar) {
            this.member_avatar = member_avatar;
        }

        public String getData_id() {
            return data_id;
        }

        public void setData_id(String data_id) {
            this.data_id = data_id;
        }

        public String getTopic_id() {
            return topic_id;
        }

        public void setTopic_id(String topic_id) {
            this.topic_id = topic_id;
        }

        public String getDynamic_type() {
            return dynamic_type;
        }

        public void setDynamic_type(String dynamic_type) {
            this.dynamic_type = dynamic_type;
        }

        public String getDynamic_source() {
            return dynamic_source;
        }

        public void setDynamic_source(String dynamic_source) {
            this.dynamic_source = dynamic_source;
        }
    }
}
