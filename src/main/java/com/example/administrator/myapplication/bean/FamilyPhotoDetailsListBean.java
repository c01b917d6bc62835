/*
 * Holds the files of one family album, each with its file and family ids, type, title, cover,
 * media and time text, plus two client-side values. Gson reads the title from either of two keys.
 * heights and flag start at 0 and false until the client sets them, so a fresh load has every
 * height at 0 and nothing selected.
 */
package com.example.administrator.myapplication.bean;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

/**
 * The files of a family album; heights (row height) and flag (selected) are set on the client.
 */
public class FamilyPhotoDetailsListBean {
    private ArrayList<DataBean> data;

    public ArrayList<DataBean> getData() {
        return data;
    }

    public void setData(ArrayList<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String file_id;
        private String family_id;
        private String type;
        /**
         * When reading, Gson accepts either "fileTitle" or "file_title". If an answer has both,
         * the one appearing last wins, and writing always uses "fileTitle".
         */
        @SerializedName(value = "fileTitle", alternate = "file_title")
        private String fileTitle;
        private String cover;
        private String media;
        private String time_str;
        /**
         * An int, so a height of 0 means none has been set yet.
         */
        private int heights;
        private boolean flag;

        public String getFile_id() {
            return file_id;
        }

        public void setFile_id(String file_id) {
            this.file_id = file_id;
        }

        public String getFamily_id() {
            return family_id;
        }

        public void setFamily_id(String family_id) {
            this.family_id = family_id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getFileTitle() {
            return fileTitle;
        }

        public void setFileTitle(String fileTitle) {
            this.fileTitle = fileTitle;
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

        public String getTime_str() {
            return time_str;
        }

        public void setTime_str(String time_str) {
            this.time_str = time_str;
        }

        public int getHeights() {
            return heights;
        }

        public void setHeights(int heights) {
            this.heights = heights;
        }

        public boolean isFlag() {
            return flag;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }
    }
}
