/*
 * Pairs one article's info with its comment list, reusing DynamicDetailsBean's nested shapes so
 * article code reads them through the same getters.
 */
package com.example.administrator.myapplication.bean;

import java.util.ArrayList;

/**
 * One article (a dynamic of type special) with its comments. The nested classes add to the shapes of DynamicDetailsBean.
 */
public class ArticleDetailsListBean {
    private DynamicInfoBean dynamic_info;
    private ArrayList<CommentResultBean> comment_result;

    public DynamicInfoBean getDynamic_info() {
        return dynamic_info;
    }

    public void setDynamic_info(DynamicInfoBean dynamic_info) {
        this.dynamic_info = dynamic_info;
    }

    public ArrayList<CommentResultBean> getComment_result() {
        return comment_result;
    }

    public void setComment_result(ArrayList<CommentResultBean> comment_result) {
        this.comment_result = comment_result;
    }

    /**
     * Inherits the dynamic's fields, so an instance can be passed wherever
     * DynamicDetailsBean.DynamicInfoBean is expected.
     */
    public static class DynamicInfoBean extends DynamicDetailsBean.DynamicInfoBean {
        private String title;
        private String cover;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }
    }

    /**
     * Adds nothing: it has exactly the fields of DynamicDetailsBean.CommentResultBean and can be
     * used wherever that type is.
     */
    public static class CommentResultBean extends DynamicDetailsBean.CommentResultBean {
    }
}
