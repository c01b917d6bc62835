package com.example.administrator.myapplication.bean;

import java.util.ArrayList;

/**
 * One topic comment (comment_info) with its replies (comment_list).
 */
public class CommentsDeatilsListBean {
    private CommentInfoBean comment_info;
    private ArrayList<CommentListBean> comment_list;

    public CommentInfoBean getComment_info() {
        return comment_info;
    }

    public void setComment_info(CommentInfoBean comment_info) {
        this.comment_info = comment_info;
    }

    public ArrayList<CommentListBean> getComment_list() {
        return comment_list;
    }

    public void setComment_list(ArrayList<CommentListBean> comment_list) {
        this.comment_list = comment_list;
    }

    public static class CommentInfoBean {
        private String id;
        private String member_id;
        private String member_nickname;
        private String member_avatar;
        private String content;
        private String add_time;
        private String praises;
        private String replys;
        private int is_praise;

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

        public String getPraises() {
            return praises;
        }

        public void setPraises(String praises) {
            this.praises = praises;
        }

        public String getReplys() {
            return replys;
        }

        public void setReplys(String replys) {
            this.replys = replys;
        }

        public int getIs_praise() {
            return is_praise;
        }

        public void setIs_praise(int is_praise) {
            this.is_praise = is_praise;
        }
    }

    public static class CommentListBean extends CommentInfoBean {
        private String to_member_nickname;

        public String getTo_member_nickname() {
            return to_member_nickname;
        }

        public void setTo_member_nickname(String to_member_nickname) {
            this.to_member_nickname = to_member_nickname;
        }
    }
}
