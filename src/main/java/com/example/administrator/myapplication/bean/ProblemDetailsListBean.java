/*
 * Holds the detail view of one problem as flat fields plus two lists: images holds picture
 * addresses and remark holds the remarks. Unlike MyProblemListBean.DataBean, it carries content
 * and images but no id.
 */
package com.example.administrator.myapplication.bean;

import java.util.ArrayList;

/**
 * One reported problem with its pictures and the remarks on it.
 */
public class ProblemDetailsListBean {
    private String title;
    private String content;
    /**
     * status is text, as in MyProblemListBean; nothing here limits its values.
     */
    private String status;
    private String add_time;
    /**
     * Each element is one picture address as a String; an unset list is null, not empty.
     */
    private ArrayList<String> images;
    private ArrayList<RemarkBean> remark;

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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }

    public ArrayList<RemarkBean> getRemark() {
        return remark;
    }

    public void setRemark(ArrayList<RemarkBean> remark) {
        this.remark = remark;
    }

    /**
     * One remark on the problem.
     */
    public static class RemarkBean {
    }
}
