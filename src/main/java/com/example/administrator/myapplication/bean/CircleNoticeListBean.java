/*
 * Holds the notices of a circle, each with a title, a posting time and two counts, views and
 * total_member. The counts are Strings as received, so a ratio such as views out of total_member
 * needs both parsed first: views "3" and total_member "10" give 3 of 10.
 */
package com.example.administrator.myapplication.bean;

import java.util.ArrayList;

public class CircleNoticeListBean {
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
        private String add_time;
        /**
         * Kept as text, so a missing key leaves null rather than 0.
         */
        private String views;
        private String total_member;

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

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getViews() {
            return views;
        }

        public void setViews(String views) {
            this.views = views;
        }

        public String getTotal_member() {
            return total_member;
        }

        public void setTotal_member(String total_member) {
            this.total_member = total_member;
        }
    }
}
