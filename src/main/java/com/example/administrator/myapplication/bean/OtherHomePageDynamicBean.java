/*
 * Holds one page of a user's dynamics as a list of DynamicListBean. A forwarded dynamic keeps its
 * own id and counters, points at the original through forward_id and carries the original's
 * content, cover and counters in a nested ForwardBean, so a row can show both sets side by side.
 * All counters are Strings.
 */
package com.example.administrator.myapplication.bean;

import java.util.ArrayList;

/**
 * One page of a user's dynamics on a home page.
 */
public class OtherHomePageDynamicBean {
    /**
     * Stored and returned by reference; loading the next page means appending to this list or
     * swapping in another.
     */
    private ArrayList<DynamicListBean> dynamic_list;

    public ArrayList<DynamicListBean> getDynamic_list() {
        return dynamic_list;
    }

    public void setDynamic_list(ArrayList<DynamicListBean> dynamic_list) {
        this.dynamic_list = dynamic_list;
    }

    /**
     * One dynamic; is_forward "1" means it forwards forward_id, whose content is in forward.
     */
    public static class DynamicListBean {
        private String id;
        /**
         * Free text kind tag; nothing here checks it against media or cover.
         */
        private String type;
        private String title;
        private String content;
        private String cover;
        /**
         * media is a single String here, unlike the audio details bean, where media is an object
         * with a path and a length.
         */
        private String media;
        private String add_time;
        /**
         * views, praises, comments and shares are text; display needs no parse, but to raise
         * praises from "9" to "10" parse it, add one and store String.valueOf(10).
         */
        private String views;
        private String praises;
        private String comments;
        private String shares;
        /**
         * A String rather than a boolean, so test it with "1".equals(is_forward), which also copes
         * with null.
         */
        private String is_forward;
        private String forward_id;
        /**
         * Read this only after is_forward is "1"; for an original dynamic it may be null.
         */
        private ForwardBean forward;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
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

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getMedia() {
            return media;
        }

        public void setMedia(String media) {
            this.media = media;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getViews() {
            return views;
        }

        public void setViews(String views) {
            this.views = views;
        }

        public String getPraises() {
            return praises;
        }

        public void setPraises(String praises) {
            this.praises = praises;
        }

        public String getComments() {
            return comments;
        }

        public void setComments(String comments) {
            this.comments = comments;
        }

        public String getShares() {
            return shares;
        }

        public void setShares(String shares) {
            this.shares = shares;
        }

        public String getIs_forward() {
            return is_forward;
        }

        public void setIs_forward(String is_forward) {
            this.is_forward = is_forward;
        }

        public String getForward_id() {
            return forward_id;
        }

        public void setForward_id(String forward_id) {
            this.forward_id = forward_id;
        }

        public ForwardBean getForward() {
            return forward;
        }

        public void setForward(ForwardBean forward) {
            this.forward = forward;
        }

        /**
         * The forwarded dynamic.
         */
        public static class ForwardBean {
            /**
             * ForwardBean has no id of its own; the forwarded dynamic's id is forward_id on the
             * outer row.
             */
            private String content;
            private String cover;
            /**
             * These counters belong to the forwarded dynamic and are separate from the outer row's
             * counters of the same names.
             */
            private String views;
            private String praises;
            private String comments;
            private String shares;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public String getViews() {
                return views;
            }

            public void setViews(String views) {
                this.views = views;
            }

            public String getPraises() {
                return praises;
            }

            public void setPraises(String praises) {
                this.praises = praises;
            }

            public String getComments() {
                return comments;
            }

            public void setComments(String comments) {
                this.comments = comments;
            }

            public String getShares() {
                return shares;
            }

            public void setShares(String shares) {
                this.shares = shares;
            }
        }
    }
}
