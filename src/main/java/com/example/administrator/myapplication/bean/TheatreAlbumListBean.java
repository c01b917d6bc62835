/*
 * Carries the albums of one theatre category as a list of DataBean entries, each a flat set of
 * text fields. The list reference is stored and returned unchanged.
 */
package com.example.administrator.myapplication.bean;

import java.util.ArrayList;

/**
 * Albums of a theatre category.
 */
public class TheatreAlbumListBean {
    /**
     * Null until setData runs; null and an empty list are separate states for a caller checking
     * size().
     */
    private ArrayList<DataBean> data;

    public ArrayList<DataBean> getData() {
        return data;
    }

    public void setData(ArrayList<DataBean> data) {
        this.data = data;
    }

    /**
     * One album.
     */
    public static class DataBean {
        private String id;
        private String title;
        private String intro;
        private String cover;
        /**
         * Held as text, so any arithmetic on it needs a parse first.
         */
        private String num;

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

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }
    }
}
