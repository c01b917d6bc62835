/*
 * Holds a task as a TaskInfoBean and the students' replies as a list of StudyTaskReplyBean
 * entries. The task part decides what may be handed in and until when, and each reply records
 * whether one student has handed in. Fields are stored and returned as given, with no checks on
 * the documented values.
 */
package com.example.administrator.myapplication.bean;

import java.util.ArrayList;

/**
 * A task with the students' replies.
 */
public class TaskDetailsBean {
    /**
     * Null until setTask_info runs, so reading post_type or canPostStudy needs a check first.
     */
    private TaskInfoBean task_info;
    private ArrayList<StudyTaskReplyBean> study_task_reply;

    public TaskInfoBean getTask_info() {
        return task_info;
    }

    public void setTask_info(TaskInfoBean task_info) {
        this.task_info = task_info;
    }

    public ArrayList<StudyTaskReplyBean> getStudy_task_reply() {
        return study_task_reply;
    }

    public void setStudy_task_reply(ArrayList<StudyTaskReplyBean> study_task_reply) {
        this.study_task_reply = study_task_reply;
    }

    /**
     * The task; post_type is image, video or audio, stop_time yyyy-MM-dd, canPostStudy "1" while
     * it can be handed in.
     */
    public static class TaskInfoBean {
        private String title;
        private String content;
        private String add_time;
        /**
         * Held as text. Because yyyy-MM-dd is zero-padded with the largest unit first, two such
         * values compare in time order with String.compareTo, as long as both keep exactly that
         * form.
         */
        private String stop_time;
        /**
         * Compared as text. A value other than image, video or audio is stored as given, so
         * callers choosing a screen by it need a default case.
         */
        private String post_type;
        /**
         * Text, not a boolean: "1".equals(getCanPostStudy()) is false for null and "0" alike, so
         * both read as closed.
         */
        private String canPostStudy;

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

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getStop_time() {
            return stop_time;
        }

        public void setStop_time(String stop_time) {
            this.stop_time = stop_time;
        }

        public String getPost_type() {
            return post_type;
        }

        public void setPost_type(String post_type) {
            this.post_type = post_type;
        }

        public String getCanPostStudy() {
            return canPostStudy;
        }

        public void setCanPostStudy(String canPostStudy) {
            this.canPostStudy = canPostStudy;
        }
    }

    /**
     * One student's reply; is_post 1 once handed in.
     */
    public static class StudyTaskReplyBean {
        private String task_reply_id;
        private String community_id;
        private String nickname;
        private String post_time;
        /**
         * An int, so a reply whose flag was never set reads 0, the not-handed-in state.
         */
        private int is_post;

        public String getTask_reply_id() {
            return task_reply_id;
        }

        public void setTask_reply_id(String task_reply_id) {
            this.task_reply_id = task_reply_id;
        }

        public String getCommunity_id() {
            return community_id;
        }

        public void setCommunity_id(String community_id) {
            this.community_id = community_id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getPost_time() {
            return post_time;
        }

        public void setPost_time(String post_time) {
            this.post_time = post_time;
        }

        public int getIs_post() {
            return is_post;
        }

        public void setIs_post(int is_post) {
            this.is_post = is_post;
        }
    }
}
