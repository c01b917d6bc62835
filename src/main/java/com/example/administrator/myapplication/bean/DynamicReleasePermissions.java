/*
 * Holds the list of groups, each an id and a title as received. Nothing is selected when the list
 * first arrives, because flag starts false.
 */
package com.example.administrator.myapplication.bean;

import java.util.ArrayList;

/**
 * Visibility choices (fan groups) for a post; flag marks the chosen ones on the client.
 */
public class DynamicReleasePermissions {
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
        /**
         * Toggled by the client. Several entries may be true at once, because nothing here limits
         * the choice to one.
         */
        private boolean flag;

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

        public boolean isFlag() {
            return flag;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }
    }
}
