/*
 * Carries the user's blacklist as one list of DataBean entries, each holding fans_id, a nickname
 * and an avatar, all plain text stored as given.
 */
package com.example.administrator.myapplication.bean;

import java.util.ArrayList;

/**
 * The user's blacklist.
 */
public class TheblackListBean {
    /**
     * Null until setData runs; the same list is returned, so removing an entry through the getter
     * changes this bean.
     */
    private ArrayList<DataBean> data;

    public ArrayList<DataBean> getData() {
        return data;
    }

    public void setData(ArrayList<DataBean> data) {
        this.data = data;
    }

    /**
     * One blocked user.
     */
    public static class DataBean {
        private String fans_id;
        private String nickname;
        private String avatar;

        public String getFans_id() {
            return fans_id;
        }

        public void setFans_id(String fans_id) {
            this.fans_id = fans_id;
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
    }
}
