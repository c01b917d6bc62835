/*
 * Holds the conversation list, one DataBean per user, with that user's id, nickname and avatar and
 * the text and time of the last message. Entries carry no message id, so a conversation is told
 * apart only by member_id, and two entries with the same member_id can't be distinguished by this
 * bean.
 */
package com.example.administrator.myapplication.bean;

import java.util.ArrayList;

/**
 * Conversations: the last direct message from each user.
 */
public class DirectMsgListBean {
    private ArrayList<DataBean> data;

    public ArrayList<DataBean> getData() {
        return data;
    }

    public void setData(ArrayList<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String member_id;
        private String nickname;
        private String avatar;
        /**
         * Only the text of the last message, not the whole conversation.
         */
        private String message;
        private String add_time;

        public String getMember_id() {
            return member_id;
        }

        public void setMember_id(String member_id) {
            this.member_id = member_id;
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

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }
    }
}
