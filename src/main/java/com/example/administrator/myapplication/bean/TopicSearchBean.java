package com.example.administrator.myapplication.bean;

import java.util.ArrayList;

/**
 * Topics found by a search.
 */
public class TopicSearchBean {
    private ArrayList<TopicListBean> topic_list;

    public ArrayList<TopicListBean> getTopic_list() {
        return topic_list;
    }

    public void setTopic_list(ArrayList<TopicListBean> topic_list) {
        this.topic_list = topic_list;
    }

    /**
     * One topic; flag marks the client-side "create topic" row.
     */
    public static class TopicListBean {
        private String id;
        private String title;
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
