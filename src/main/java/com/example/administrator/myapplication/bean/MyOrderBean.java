/*
 * Wraps a list of order rows, each naming an album by album_id along with its title, intro, cover,
 * price and time. The rows have no order id of their own.
 */
package com.example.administrator.myapplication.bean;

import java.util.ArrayList;

/**
 * The user's paid orders (albums bought).
 */
public class MyOrderBean {
    private ArrayList<DataBean> data;

    public ArrayList<DataBean> getData() {
        return data;
    }

    public void setData(ArrayList<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * album_id is the only id a row carries, so two rows for the same album cannot be told
         * apart by id.
         */
        private String album_id;
        private String title;
        private String intro;
        private String cover;
        /**
         * price is a String with no currency or scale fixed here. Totals need parsing, and summing
         * in a decimal type avoids the rounding drift of floating-point sums.
         */
        private String price;
        private String add_time;

        public String getAlbum_id() {
            return album_id;
        }

        public void setAlbum_id(String album_id) {
            this.album_id = album_id;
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

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }
    }
}
