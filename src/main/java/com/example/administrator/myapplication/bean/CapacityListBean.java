/*
 * Plain holder for the product list: space_id, title, size and price all stay strings as received,
 * and flag is the one field set only on the client.
 */
package com.example.administrator.myapplication.bean;

import java.util.ArrayList;

/**
 * Storage space products for sale; flag marks the selected row on the client.
 */
public class CapacityListBean {
    private ArrayList<DataBean> data;

    public ArrayList<DataBean> getData() {
        return data;
    }

    public void setData(ArrayList<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String space_id;
        private String title;
        /**
         * size and price are strings, so totals or comparisons need parsing, and the text is shown
         * exactly as sent.
         */
        private String size;
        private String price;
        /**
         * A primitive boolean, false for every row until setFlag; nothing here clears the other
         * rows' flags when one is set.
         */
        private boolean flag;

        public String getSpace_id() {
            return space_id;
        }

        public void setSpace_id(String space_id) {
            this.space_id = space_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public boolean isFlag() {
            return flag;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }
    }
}
