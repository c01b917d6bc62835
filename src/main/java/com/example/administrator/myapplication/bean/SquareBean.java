/*
 * Carries the square's topics as one list of TopicListBean entries, each a flat set of text fields
 * with plain getters and setters. The list is stored and returned by reference, and every field
 * stays null until its setter runs.
 */
package com.example.administrator.myapplication.bean;

import java.util.ArrayList;

/**
 * Topics of the square.
 */
public class SquareBean {
    /**
     * Null until setTopic_list runs; the getter returns this same list, not a copy.
     */
    private ArrayList<TopicListBean> topic_list;

    public ArrayList<TopicListBean> getTopic_list() {
        return topic_list;
    }

    public void setTopic_list(ArrayList<TopicListBean> topic_list) {
        this.topic_list = topic_list;
    }

    /**
     * One topic.
     */
    public static class TopicListBean {
        private String id;
        private String title;
        private String intro;
        private String cover;
        /**
         * follows, views, seat_uses and seats are numbers held as text. Compared as strings, "9"
         * sorts after "10", so numeric ordering needs a parse first.
         */
        private String follows;
        private String views;
        private String seat_uses;
        private String seats;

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

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getFollows() {
            return follows;
        }

        public void setFollows(String follows) {
            this.follows = follows;
        }

        public String getViews() {
            return views;
        }

        public void setViews(String views) {
            this.views = views;
        }

        public String getSeat_uses() {
            return seat_uses;
        }

        public void setSeat_uses(String seat_uses) {
            this.seat_uses = seat_uses;
        }

        public String getSeats() {
            return seats;
        }

        public void setSeats(String seats) {
            this.seats = seats;
        }
    }
}
