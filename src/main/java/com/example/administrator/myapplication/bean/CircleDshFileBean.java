/*
 * Holds two lists that share one row type, MemberListBean; a row from member_list and one from
 * file_list differ only in which fields are filled, so code must know which list a row came from.
 */
package com.example.administrator.myapplication.bean;

import java.util.ArrayList;

/**
 * Items of a circle awaiting review: join requests (member_list, no id) and uploaded files (file_list).
 */
public class CircleDshFileBean {
    /**
     * Both lists are null until set, so callers check each one before looping.
     */
    private ArrayList<MemberListBean> member_list;
    /**
     * Typed as MemberListBean even though it lists files, so file rows are read through the same
     * getters.
     */
    private ArrayList<MemberListBean> file_list;

    public ArrayList<MemberListBean> getMember_list() {
        return member_list;
    }

    public void setMember_list(ArrayList<MemberListBean> member_list) {
        this.member_list = member_list;
    }

    public ArrayList<MemberListBean> getFile_list() {
        return file_list;
    }

    public void setFile_list(ArrayList<MemberListBean> file_list) {
        this.file_list = file_list;
    }

    public static class MemberListBean {
        private String id;
        private String member_id;
        private String member_nickname;
        private String member_avatar;
        /**
         * file_name sits in the same row as the member fields, so a single row can carry both a
         * file and a member.
         */
        private String file_name;
        /**
         * add_time is a string shown as sent; ordering rows by it needs parsing first.
         */
        private String add_time;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMember_id() {
            return member_id;
        }

        public void setMember_id(String member_id) {
            this.member_id = member_id;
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

        public String getFile_name() {
            return file_name;
        }

        public void setFile_name(String file_name) {
            this.file_name = file_name;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }
    }
}
