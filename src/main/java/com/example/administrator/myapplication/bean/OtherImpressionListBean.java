/*
 * Wraps a list of impressions, each with a title, a percentage share and a color used to draw it.
 */
package com.example.administrator.myapplication.bean;

import java.util.ArrayList;

/**
 * The impressions given to a user, with their share in percent.
 */
public class OtherImpressionListBean {
    private ArrayList<DataBean> data;

    public ArrayList<DataBean> getData() {
        return data;
    }

    public void setData(ArrayList<DataBean> data) {
        this.data = data;
    }

    /**
     * One impression; color is a hex RGB without "#".
     */
    public static class DataBean {
        private String impress_title;
        /**
         * An int, so an unset share reads 0 rather than null.
         */
        private int impress_scale;
        /**
         * Needs "#" in front before a parser such as Color.parseColor accepts it, so "ff8800"
         * becomes "#ff8800".
         */
        private String color;

        public String getImpress_title() {
            return impress_title;
        }

        public void setImpress_title(String impress_title) {
            this.impress_title = impress_title;
        }

        public int getImpress_scale() {
            return impress_scale;
        }

        public void setImpress_scale(int impress_scale) {
            this.impress_scale = impress_scale;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }
    }
}
