/*
 * Holds the direct messages exchanged with one user as DataBean entries, each with a sender id,
 * text, avatar and time. The client sets select on entries while several are chosen at once, so
 * the list also holds the selection state. A freshly read list starts with every entry unselected,
 * because select defaults to false.
 */
package com.example.administrator.myapplication.bean;

import java.util.ArrayList;

/**
 * Direct messages with one user; select is a client-side mark for multi-select.
 */
public class DirectMessageListBean {
    private ArrayList<DataBean> data;

    public ArrayList<DataBean> getData() {
        return data;
    }

    public void setData(ArrayList<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String id;
        /**
         * A String id, so equality checks need equals rather than ==.
         */
        private String from_member_id;
        private String message;
        private String avatar;
        private String add_time;
        /**
         * False for every entry until setSelect is called.
         */
        private boolean select;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getFrom_member_id() {
            return from_member_id;
        }

        public void setFrom_member_id(String from_member_id) {
            this.from_member_id = from_member_id;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
