/*
 * Holds the banner list, each entry carrying only a cover string; data stays null until set.
 */
package com.example.administrator.myapplication.bean;

import java.util.ArrayList;

public class BannerBean {
    private ArrayList<DataBean> data;

    public ArrayList<DataBean> getData() {
        return data;
    }

    public void setData(ArrayList<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String cover;

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }
    }
}
