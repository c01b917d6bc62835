/*
 * Wraps a list of user entries, each with an id, display fields, two flags kept as text and one
 * boolean. The list is exposed by reference, so callers that edit it change this object's state.
 */
package com.example.administrator.myapplication.bean;

import java.util.ArrayList;

/**
 * Family members (or users that can be added); flag is a client-side switch state.
 */
public class FamilyUserManagementListBean {
    /**
     * Null until set, because nothing here creates an empty list.
     */
    private ArrayList<DataBean> data;

    public ArrayList<DataBean> getData() {
        return data;
    }

    public void setData(ArrayList<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String id;
        private String nickname;
        private String avatar;
        /**
         * user_identity and is_hid are Strings, so checks on them compare text rather than
         * numbers, and a missing value is null.
         */
        private String user_identity;
        private String is_hid;
        /**
         * A primitive boolean, false unless set, and independent of the text fields beside it.
         */
        private boolean flag;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getUser_identity() {
            return user_identity;
        }

        public void setUser_identity(String user_identity) {
            this.user_identity = user_identity;
        }

        public String getIs_hid() {
            return is_hid;
        }

        public void setIs_hid(String is_hid) {
            this.is_hid = is_hid;
        }

        public boolean isFlag() {
            return flag;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }
    }
}
