/*
 * Holds a list of reported problems, each reduced to its id, title, status and date; the outer
 * class only wraps the list, and each DataBean carries one row.
 */
package com.example.administrator.myapplication.bean;

import java.util.ArrayList;

public class MyProblemListBean {
    /**
     * Null until setData runs; getData returns this same list object, so changes a caller makes to
     * it show up here.
     */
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
        private String status;
        private String date;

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

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }
}
