/*
 * Holds the votes of a circle as DataBean entries, each with a title, content, the creator's
 * nickname and avatar, a creation time and vote_num. Every value is a String as received, so
 * ordering by vote_num must parse it, because compared as text "9" sorts after "10".
 */
package com.example.administrator.myapplication.bean;

import java.util.ArrayList;

public class CircleVoteBean {
    private ArrayList<DataBean> data;

    public ArrayList<DataBean> getData() {
        return data;
    }

    public void setData(ArrayList<DataBean> data) {
        this.data = data;
    }

    /**
     * One vote. Its id is its only identifier, because no member id is carried for the creator.
     */
    public static class DataBean {
        private String id;
        private String title;
        private String content;
        private String member_nickname;
        private String member_avatar;
        private String add_time;
        /**
         * A count kept as text and null when the key is absent, so parsing it needs a null check
         * first.
         */
        private String vote_num;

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

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getMember_nickname() {
            return member_nickname;
        }

        public void setMember_nickname(String member_nickname) {
            this.member_nickname = member_nickname;
        }

        public String getMember_avatar() {
            return member_avatar;
        }

        public void setMember_avatar(String member_avatar) {
            this.member_avatar = member_avatar;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getVote_num() {
            return vote_num;
        }

        public void setVote_num(String vote_num) {
            this.vote_num = vote_num;
        }
    }
}
