/*
 * Wraps a list of records, each only a title and a time, exposed through plain getters and
 * setters.
 */
package com.example.administrator.myapplication.bean;

import java.util.ArrayList;

public class MoneyRecordListBean {
    private ArrayList<DataBean> data;

    public ArrayList<DataBean> getData() {
        return data;
    }

    public void setData(ArrayList<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String title;
        /**
         * The time is a String, so sorting or grouping records by it needs parsing first.
         */
        private String add_time;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }
    }
}
