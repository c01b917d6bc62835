/*
 * Wraps one list of collected items of mixed kinds in a single row type, so every row has the same
 * fields whatever it points to. A screen must branch on type to decide how to show or open each
 * row.
 */
package com.example.administrator.myapplication.bean;

import java.util.ArrayList;

/**
 * The user's collections; type is album, dynamic_special, dynamic_image, dynamic_video or dynamic_audio.
 */
public class MyCollectionAlbumListBean {
    private ArrayList<DataBean> data;

    public ArrayList<DataBean> getData() {
        return data;
    }

    public void setData(ArrayList<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String id;
        /**
         * type is plain text and is compared as such. A value outside the listed kinds is stored
         * unchanged, so branching code needs a default case.
         */
        private String type;
        private String title;
        private String content;
        private String cover;
        /**
         * collect_time is a String, so any ordering depends on its text format.
         */
        private String collect_time;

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

        public String getCollect_time() {
            return collect_time;
        }

        public void setCollect_time(String collect_time) {
            this.collect_time = collect_time;
        }
    }
}
