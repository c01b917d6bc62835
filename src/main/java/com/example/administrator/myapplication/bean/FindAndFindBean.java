/*
 * Wraps one list of user rows, each with three id fields, a nickname and an avatar, behind getters
 * and setters that do no checks. One row type carries id, fans_id and follow_id together, so a
 * reader must know which of them the source filled; the others stay null.
 */
package com.example.administrator.myapplication.bean;

import java.util.ArrayList;

/**
 * A list of users (found users, fans or follows).
 */
public class FindAndFindBean {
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
         * Nothing ties fans_id or follow_id to id. Each is set on its own and may be null.
         */
        private String fans_id;
        private String follow_id;
        private String nickname;
        private String avatar;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getFans_id() {
            return fans_id;
        }

        public void setFans_id(String fans_id) {
            this.fans_id = fans_id;
        }

        public String getFollow_id() {
            return follow_id;
        }

        public void setFollow_id(String follow_id) {
            this.follow_id = follow_id;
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
