/*
 * Carries the files shared in a circle, one DataBean per file with its name, stored path, upload
 * time, uploader and can_del. Every value is kept as a String exactly as it arrives, and the outer
 * list is null when the answer has none.
 */
package com.example.administrator.myapplication.bean;

import java.util.ArrayList;

public class CircleFileBean {
    private ArrayList<DataBean> data;

    public ArrayList<DataBean> getData() {
        return data;
    }

    public void setData(ArrayList<DataBean> data) {
        this.data = data;
    }

    /**
     * One file with its uploader's nickname and avatar. Nothing here checks or fills missing
     * values, so any field may be null.
     */
    public static class DataBean {
        private String id;
        private String file_name;
        private String save_path;
        private String add_time;
        private String member_nickname;
        private String member_avatar;
        /**
         * A String, not a boolean, so a test on it must compare text and must also handle null.
         */
        private String can_del;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getFile_name() {
            return file_name;
        }

        public void setFile_name(String file_name) {
            this.file_name = file_name;
        }

        public String getSave_path() {
            return save_path;
        }

        public void setSave_path(String save_path) {
            this.save_path = save_path;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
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

        public String getCan_del() {
            return can_del;
        }

        public void setCan_del(String can_del) {
            this.can_del = can_del;
        }
    }
}
