/*
 * Wraps a list of labels, each an id, a title and an int use flag, with plain getters and setters
 * and no checks.
 */
package com.example.administrator.myapplication.bean;

import java.util.ArrayList;

/**
 * Interest labels (also the topic classes of posts); is_use 1 means chosen by the user.
 */
public class InterestBean {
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
         * An int, so an entry whose value was never set reads 0, not 1. Toggling a label means
         * calling setIs_use on the item held in the shared list.
         */
        private int is_use;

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

        public int getIs_use() {
            return is_use;
        }

        public void setIs_use(int is_use) {
            this.is_use = is_use;
        }
    }
}
