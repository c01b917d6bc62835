/*
 * Wraps a list of tags, each with an id, a title and one boolean mark. The list and its items are
 * returned by reference, so the mark can be set in place.
 */
package com.example.administrator.myapplication.bean;

import java.util.ArrayList;

/**
 * Impression tags; other marks, on the client, the tags chosen for the other user.
 */
public class ImpressionListBean {
    private ArrayList<DataBean> data;

    public ArrayList<DataBean> getData() {
        return data;
    }

    public void setData(ArrayList<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String id;
        private String title;
        /**
         * A primitive boolean, false until set; nothing links it to the id or title fields.
         */
        private boolean other;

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

        public boolean isOther() {
            return other;
        }

        public void setOther(boolean other) {
            this.other = other;
        }
    }
}
