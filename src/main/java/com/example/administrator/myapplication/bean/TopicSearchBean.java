/*
 * Wraps the topic results of a search, each reusing DynamicReleasePermissions.DataBean with no
 * added fields, so code written for that item type handles search results too.
 */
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
    public static class TopicListBean extends DynamicReleasePermissions.DataBean {
    }
}
