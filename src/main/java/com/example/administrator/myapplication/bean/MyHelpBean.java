/*
 * Wraps a list of entries, each only an id and a title, with plain getters and setters.
 */
package com.example.administrator.myapplication.bean;

import java.util.ArrayList;

public class MyHelpBean {
    /**
     * Null until set and returned by reference, so callers should check it, and edits made through
     * the getter change this object.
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
    }
}
