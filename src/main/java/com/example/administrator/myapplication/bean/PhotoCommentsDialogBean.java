package com.example.administrator.myapplication.bean;

import java.util.ArrayList;

/**
 * Comments on a photo or dynamic.
 */
public class PhotoCommentsDialogBean {
    private ArrayList<DataBean> data;

    public ArrayList<DataBean> getData() {
        return data;
    }

    public void setData(ArrayList<DataBean> data) {
        this.data = data;
    }

    /**
     * One comment; to_comment is the answered comment (a JSON object) or absent.
     */
    public static class DataBean {
        private String id;
        private String member_id;
        private String member_avatar;
        private String member_nickname;
        private String content;
        private String add_time;
        private Object to_comment;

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

        public String getMember_avatar() {
            return member_avatar;
        }

        public void setMember_avatar(String member_avatar) {
            this.member_avatar = member_avatar;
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

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public Object getTo_comment() {
            return to_comment;
        }

        public void setTo_comment(Object to_comment) {
            this.to_comment = to_comment;
        }
    }
}
