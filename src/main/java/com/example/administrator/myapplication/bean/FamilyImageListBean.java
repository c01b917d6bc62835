/*
 * Holds a family's albums, one DataBean per album with an id, title, type, cover image, file count
 * and family_groups. Every value is a String, num included, so a count such as "12" needs parsing
 * before any arithmetic.
 */
package com.example.administrator.myapplication.bean;

import java.util.ArrayList;

/**
 * The albums (folders) of a family; type is all, image, video, audio or file.
 */
public class FamilyImageListBean {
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
        private String type;
        private String cover;
        /**
         * Null when the key is absent, so parsing needs a null check.
         */
        private String num;
        /**
         * One String, not a list like fans_groups in DynamicDetailsBean.DynamicInfoBean, so
         * splitting it into several groups is up to the reader.
         */
        private String family_groups;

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

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getFamily_groups() {
            return family_groups;
        }

        public void setFamily_groups(String family_groups) {
            this.family_groups = family_groups;
        }
    }
}
