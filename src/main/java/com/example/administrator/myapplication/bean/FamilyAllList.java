/*
 * Holds every file of a family album as DataBean entries, each with its type, cover, media and
 * file values and the time it was added. An entry carries no id, so files are told apart only by
 * these values.
 */
package com.example.administrator.myapplication.bean;

import java.util.ArrayList;

/**
 * All files of a family album; type is image, audio or video.
 */
public class FamilyAllList {
    private ArrayList<DataBean> data;

    public ArrayList<DataBean> getData() {
        return data;
    }

    public void setData(ArrayList<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Compared as text, so a type outside the listed ones, or null, needs its own branch in
         * any code that switches on it.
         */
        private String type;
        private String cover;
        private String media;
        private String file;
        private String add_time;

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

        public String getMedia() {
            return media;
        }

        public void setMedia(String media) {
            this.media = media;
        }

        public String getFile() {
            return file;
        }

        public void setFile(String file) {
            this.file = file;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }
    }
}
