/*
 * DataBean carries the fields of both a follow group (id, title, follow_list) and a followed user
 * (follow_id, nickname, avatar), so one list type can hold either kind of row, with a boolean the
 * client sets to pick rows.
 */
package com.example.administrator.myapplication.bean;

import java.util.ArrayList;

/**
 * The user's follow groups, each with the users followed in it; also a plain list of followed users (friends), flag marking the picked ones.
 */
public class AssociatedWithFamily {
    /**
     * Null until set, so callers check it before looping.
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
        private String title;
        private String follow_id;
        private String nickname;
        private String avatar;
        /**
         * A primitive boolean, false until setFlag(true); the picked state lives only in this
         * object and nothing here clears other rows when one is set.
         */
        private boolean flag;
        private ArrayList<FollowListBean> follow_list;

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

        public boolean isFlag() {
            return flag;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }

        public ArrayList<FollowListBean> getFollow_list() {
            return follow_list;
        }

        public void setFollow_list(ArrayList<FollowListBean> follow_list) {
            this.follow_list = follow_list;
        }

        /**
         * Has the same three user fields as DataBean, so a group's members and a plain friend list
         * show the same values through matching getters; it has no flag of its own.
         */
        public static class FollowListBean {
            private String follow_id;
            private String nickname;
            private String avatar;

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
}
