/*
 * Holds a circle's discussion list. Each DiscussListBean keeps its values, counts and add_time
 * included, as strings, and Gson's SerializedName lets the poster's id arrive under either
 * memberId or member_id.
 */
package com.example.administrator.myapplication.bean;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

public class CircleDiscussionBean {
    private ArrayList<DiscussListBean> discuss_list;

    public ArrayList<DiscussListBean> getDiscuss_list() {
        return discuss_list;
    }

    public void setDiscuss_list(ArrayList<DiscussListBean> discuss_list) {
        this.discuss_list = discuss_list;
    }

    public static class DiscussListBean {
        private String id;
        private String title;
        /**
         * When reading, Gson fills memberId from either key, and if both appear in one object the
         * later one wins; when writing, only the key memberId is used.
         */
        @SerializedName(value = "memberId", alternate = "member_id")
        private String memberId;
        /**
         * The other fields carry no annotation, so their JSON keys are their field names as
         * written, such as member_nickname.
         */
        private String member_nickname;
        private String member_avatar;
        private String add_time;
        /**
         * member_num and discuss_num are strings, so they show as sent and need parsing before any
         * arithmetic.
         */
        private String member_num;
        private String discuss_num;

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

        public String getMemberId() {
            return memberId;
        }

        public void setMemberId(String memberId) {
            this.memberId = memberId;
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

        public String getMember_num() {
            return member_num;
        }

        public void setMember_num(String member_num) {
            this.member_num = member_num;
        }

        public String getDiscuss_num() {
            return discuss_num;
        }

        public void setDiscuss_num(String discuss_num) {
            this.discuss_num = discuss_num;
        }
    }
}
