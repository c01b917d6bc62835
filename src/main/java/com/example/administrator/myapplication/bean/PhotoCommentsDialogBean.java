/*
 * Wraps a list of comments whose element type takes all its members from
 * DynamicDetailsBean.CommentResultBean, so comment rows here and in the dynamic details are read
 * the same way.
 */
package com.example.administrator.myapplication.bean;

import java.util.ArrayList;

/**
 * Comments on a photo or dynamic.
 */
public class PhotoCommentsDialogBean {
    private ArrayList<DataBean> data;

    public ArrayList<DataBean> getData() {
        return data;
    }

    public void setData(ArrayList<DataBean> data) {
        this.data = data;
    }

    /**
     * One comment; to_comment is the answered comment (a JSON object) or absent.
     */
    public static class DataBean extends DynamicDetailsBean.CommentResultBean {
    }
}
