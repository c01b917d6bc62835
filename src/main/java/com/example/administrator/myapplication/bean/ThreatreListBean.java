/*
 * Holds a parsed list of theatre categories, each carrying its own list of albums. The album type
 * reuses the item shape of TheatreAlbumListBean, so one album model serves both this categorized
 * list and the plain album list. Nothing here parses or checks the data: every getter returns the
 * stored reference, which is null until its setter is called.
 */
package com.example.administrator.myapplication.bean;

import java.util.ArrayList;

/**
 * Theatre categories with their albums.
 */
public class ThreatreListBean {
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
        private String category_id;
        private String category_title;
        /**
         * Each category owns its album list; it is null until setMultimedia_album is given a list.
         */
        private ArrayList<MultimediaAlbumBean> multimedia_album;

        public String getCategory_id() {
            return category_id;
        }

        public void setCategory_id(String category_id) {
            this.category_id = category_id;
        }

        public String getCategory_title() {
            return category_title;
        }

        public void setCategory_title(String category_title) {
            this.category_title = category_title;
        }

        public ArrayList<MultimediaAlbumBean> getMultimedia_album() {
            return multimedia_album;
        }

        public void setMultimedia_album(ArrayList<MultimediaAlbumBean> multimedia_album) {
            this.multimedia_album = multimedia_album;
        }

        /**
         * One album.
         */
        public static class MultimediaAlbumBean extends TheatreAlbumListBean.DataBean {
        }
    }
}
