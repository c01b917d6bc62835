/*
 * Holds the messages left on family files, one DataBean per message with its author's nickname,
 * text, remark and time. Each message also carries its file through file_id, file_type, file and
 * media_path, so an entry holds what is needed to show that file next to the message. Times come
 * twice, as add_time and time_str, and both are Strings as received.
 */
package com.example.administrator.myapplication.bean;

import java.util.ArrayList;

/**
 * Messages left on family files.
 */
public class FamilyLeaveListBean {
    private ArrayList<DataBean> data;

    public ArrayList<DataBean> getData() {
        return data;
    }

    public void setData(ArrayList<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The message's own id, distinct from file_id, which is the id of the file the message is
         * on.
         */
        private String id;
        private String member_nickname;
        private String content;
        /**
         * A second text kept apart from content; either may be null.
         */
        private String remark;
        private String add_time;
        private String file_id;
        /**
         * The file type as text, so compare it with equals and handle null.
         */
        private String file_type;
        private String file;
        private String media_path;
        /**
         * Kept beside add_time. Neither is converted here, so any display format comes from the
         * answer or from the reader.
         */
        private String time_str;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMember_nickname() {
            return member_nickname;
        }

        public void setMember_nickname(String member_nickname) {
            this.member_nickname = member_nickname;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getFile_id() {
            return file_id;
        }

        public void setFile_id(String file_id) {
            this.file_id = file_id;
        }

        public String getFile_type() {
            return file_type;
        }

        public void setFile_type(String file_type) {
            this.file_type = file_type;
        }

        public String getFile() {
            return file;
        }

        public void setFile(String file) {
            this.file = file;
        }

        public String getMedia_path() {
            return media_path;
        }

        public void setMedia_path(String media_path) {
            this.media_path = media_path;
        }

        public String getTime_str() {
            return time_str;
        }

        public void setTime_str(String time_str) {
            this.time_str = time_str;
        }
    }
}
