/*
 * Describes a list of drafts, each with text, a cover, separate media, audio and video fields, and
 * a list of strings. Every field is a plain reference with no checks, so whatever is written comes
 * back unchanged. The dynamic_list and each item's dynamic list are shared with callers, not
 * copied.
 */
package com.example.administrator.myapplication.bean;

import java.util.ArrayList;

/**
 * Drafts kept on the device (as JSON in preferences) or answered by the server.
 */
public class HoldDynamicBean {
    private ArrayList<DynamicListBean> dynamic_list;

    public ArrayList<DynamicListBean> getDynamic_list() {
        return dynamic_list;
    }

    public void setDynamic_list(ArrayList<DynamicListBean> dynamic_list) {
        this.dynamic_list = dynamic_list;
    }

    public static class DynamicListBean {
        private String id;
        /**
         * type is free text. This class neither restricts it nor ties it to which of media, audio
         * or video is filled.
         */
        private String type;
        private String title;
        private String content;
        private String cover;
        private String media;
        private String audio;
        private String video;
        /**
         * A list of Strings rather than a single value, unlike the other media fields. It is null
         * until set and is returned by reference.
         */
        private ArrayList<String> dynamic;
        /**
         * Kept as a String, so ordering drafts by time needs parsing, or a text format that sorts
         * correctly.
         */
        private String add_time;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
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

        public String getAudio() {
            return audio;
        }

        public void setAudio(String audio) {
            this.audio = audio;
        }

        public String getVideo() {
            return video;
        }

        public void setVideo(String video) {
            this.video = video;
        }

        public ArrayList<String> getDynamic() {
            return dynamic;
        }

        public void setDynamic(ArrayList<String> dynamic) {
            this.dynamic = dynamic;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }
    }
}
