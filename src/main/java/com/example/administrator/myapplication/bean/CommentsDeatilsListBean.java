/*
 * Holds one comment and its replies, built on DynamicDetailsBean.CommentResultBean.
 * CommentInfoBean adds the reply count replys, and CommentListBean extends it with the nickname of
 * the member replied to. Every reply therefore also carries replys and to_comment from its parent
 * classes.
 */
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

    public static class CommentInfoBean extends DynamicDetailsBean.CommentResultBean {
        private String replys;

        public String getReplys() {
            return replys;
        }

        public void setReplys(String replys) {
            this.replys = replys;
        }
    }

    /**
     * Extends CommentInfoBean rather than CommentResultBean, so a reply can be used wherever a top
     * comment is expected.
     */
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
