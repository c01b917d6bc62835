/*
 * Carries theatre categories as one list of DataBean entries, each holding an id, a title and a
 * cover; subclasses reuse this shape unchanged.
 */
package com.example.administrator.myapplication.bean;

import java.util.ArrayList;

/**
 * Theatre categories.
 */
public class TheatreClassifyBean {
    /**
     * Null until setData runs; the getter returns that same list, so changes made through it
     * change this bean.
     */
    private ArrayList<DataBean> data;

    public ArrayList<DataBean> getData() {
        return data;
    }

    public void setData(ArrayList<DataBean> data) {
        this.data = data;
    }

    /**
     * One category.
     */
    public static class DataBean {
        private String id;
        private String title;
        private String cover;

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

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }
    }
}
