/*
 * Pairs one dynamic, held as a DynamicInfoBean, with its list of DynamicCommentBean comments. Each
 * comment takes its common fields from DynamicDetailsBean.CommentResultBean and adds a reply
 * count, a flag and a list of CommentListBean answers. That gives three levels: dynamic, comment,
 * answer. All fields are plain references or ints, stored and returned as given with no copying
 * and no checks, so a list read from a getter is the bean's live list.
 */
package com.example.administrator.myapplication.bean;

import java.util.ArrayList;

/**
 * A seat or circle dynamic with its comments.
 */
public class SeatsDetalisReplyListBean {
    /**
     * Null until set, so getDynamic_info().getContent() on a bean that never received it throws a
     * NullPointerException.
     */
    private DynamicInfoBean dynamic_info;
    private ArrayList<DynamicCommentBean> dynamic_comment;

    public DynamicInfoBean getDynamic_info() {
        return dynamic_info;
    }

    public void setDynamic_info(DynamicInfoBean dynamic_info) {
        this.dynamic_info = dynamic_info;
    }

    public ArrayList<DynamicCommentBean> getDynamic_comment() {
        return dynamic_comment;
    }

    public void setDynamic_comment(ArrayList<DynamicCommentBean> dynamic_comment) {
        this.dynamic_comment = dynamic_comment;
    }

    /**
     * The dynamic; media are picture addresses, media_ids their ids.
     */
    public static class DynamicInfoBean {
        private String member_id;
        private String member_avatar;
        private String member_nickname;
        private String add_time;
        private String content;
        private String praises;
        private String steps;
        /**
         * praises, steps and comments are counts held as text, so arithmetic needs a parse first:
         * "4" becomes 4 before adding 1 gives 5.
         */
        private String comments;
        /**
         * is_praise and is_steps read 0 when never set.
         */
        private int is_praise;
        private int is_steps;
        /**
         * media and media_ids are two separate lists, and nothing here keeps their sizes equal. A
         * caller pairing them by index must check both sizes: media of size 3 with media_ids of
         * size 2 leaves index 2 without an id.
         */
        private ArrayList<String> media;
        private ArrayList<String> media_ids;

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

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getPraises() {
            return praises;
        }

        public void setPraises(String praises) {
            this.praises = praises;
        }

        public String getSteps() {
            return steps;
        }

        public void setSteps(String steps) {
            this.steps = steps;
        }

        public String getComments() {
            return comments;
        }

        public void setComments(String comments) {
            this.comments = comments;
        }

        public int getIs_praise() {
            return is_praise;
        }

        public void setIs_praise(int is_praise) {
            this.is_praise = is_praise;
        }

        public int getIs_steps() {
            return is_steps;
        }

        public void setIs_steps(int is_steps) {
            this.is_steps = is_steps;
        }

        public ArrayList<String> getMedia() {
            return media;
        }

        public void setMedia(ArrayList<String> media) {
            this.media = media;
        }

        public ArrayList<String> getMedia_ids() {
            return media_ids;
        }

        public void setMedia_ids(ArrayList<String> media_ids) {
            this.media_ids = media_ids;
        }
    }

    /**
     * One comment; to_comment is the answered comment (a JSON object) or absent.
     */
    public static class DynamicCommentBean extends DynamicDetailsBean.CommentResultBean {
        /**
         * Reply count kept as text, apart from comment_list; nothing in this class makes it match
         * comment_list.size().
         */
        private String replys;
        /**
         * Reads 0 when never set.
         */
        private int is_reset;
        /**
         * Null when never set, so callers looping over it need a null check; null and an empty
         * list are different states here.
         */
        private ArrayList<CommentListBean> comment_list;

        public String getReplys() {
            return replys;
        }

        public void setReplys(String replys) {
            this.replys = replys;
        }

        public int getIs_reset() {
            return is_reset;
        }

        public void setIs_reset(int is_reset) {
            this.is_reset = is_reset;
        }

        public ArrayList<CommentListBean> getComment_list() {
            return comment_list;
        }

        public void setComment_list(ArrayList<CommentListBean> comment_list) {
            this.comment_list = comment_list;
        }

        /**
         * One answer to the comment.
         */
        public static class CommentListBean {
            /**
             * An answer carries only the answerer's nickname and its text; it has no id or time of
             * its own in this bean.
             */
            private String member_nickname;
            private String content;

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
        }
    }
}
