/*
 * Holds the hits of a circle member search as a list; each hit has an id, a nickname, an avatar
 * and an int membership flag.
 */
package com.example.administrator.myapplication.bean;

import java.util.ArrayList;

/**
 * Users found by a circle member search.
 */
public class SearchCircleUserBean {
    /**
     * Null until set; returned by reference, so changing is_join on a hit after a join updates the
     * list the caller holds.
     */
    private ArrayList<SearchListBean> search_list;

    public ArrayList<SearchListBean> getSearch_list() {
        return search_list;
    }

    public void setSearch_list(ArrayList<SearchListBean> search_list) {
        this.search_list = search_list;
    }

    /**
     * One user; is_join 0 means not yet a member.
     */
    public static class SearchListBean {
        private String id;
        private String nickname;
        private String avatar;
        /**
         * An int, so a hit whose value was never set reads 0 and counts as not a member; compare
         * with is_join == 0, not against a String.
         */
        private int is_join;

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

        public int getIs_join() {
            return is_join;
        }

        public void setIs_join(int is_join) {
            this.is_join = is_join;
        }
    }
}
