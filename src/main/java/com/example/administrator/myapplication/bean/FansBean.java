/*
 * Models a two-level list: groups, each with an id and a title, and each holding its own list of
 * fans. A caller walks data, then each group's fans_list. Either level is null if never set, so
 * both need a check before iterating.
 */
package com.example.administrator.myapplication.bean;

import java.util.ArrayList;

/**
 * The user's fan groups, each with its fans.
 */
public class FansBean {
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
        /**
         * Returned by reference, so adding or removing fans through the getter changes this group
         * directly.
         */
        private ArrayList<FansListBean> fans_list;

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

        public ArrayList<FansListBean> getFans_list() {
            return fans_list;
        }

        public void setFans_list(ArrayList<FansListBean> fans_list) {
            this.fans_list = fans_list;
        }

        public static class FansListBean {
            /**
             * Here the fan's id is named fans_id rather than id. Code that reads users from
             * several of these beans must pick the right field for each bean.
             */
            private String fans_id;
            private String nickname;
            private String avatar;
            /**
             * An int that reads 0 when never set; this class gives its other values no meaning.
             */
            private int is_follow;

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

            public int getIs_follow() {
                return is_follow;
            }

            public void setIs_follow(int is_follow) {
                this.is_follow = is_follow;
            }
        }
    }
}
