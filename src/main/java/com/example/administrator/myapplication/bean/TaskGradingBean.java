/*
 * Holds one handed-in task with its media, a star grade, a grading flag, the handed-in text and
 * the grader's reply, all stored and returned as given.
 */
package com.example.administrator.myapplication.bean;

import java.util.ArrayList;

/**
 * A handed-in task with its grading; star is 1 to 5, can_comment 1 while it can be graded.
 */
public class TaskGradingBean {
    private ArrayList<String> medias;
    /**
     * A separate list from medias, and nothing here keeps the two the same length, so pairing them
     * by index must check both sizes.
     */
    private ArrayList<String> mediasTime;
    /**
     * Kept as text, so the 1-to-5 range is not enforced here: setStar accepts any string, null
     * included.
     */
    private String star;
    /**
     * Reads 0 when never set, which is the not-open-for-grading state.
     */
    private int can_comment;
    private String content;
    private String reply_content;

    public ArrayList<String> getMedias() {
        return medias;
    }

    public void setMedias(ArrayList<String> medias) {
        this.medias = medias;
    }

    public ArrayList<String> getMediasTime() {
        return mediasTime;
    }

    public void setMediasTime(ArrayList<String> mediasTime) {
        this.mediasTime = mediasTime;
    }

    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public int getCan_comment() {
        return can_comment;
    }

    public void setCan_comment(int can_comment) {
        this.can_comment = can_comment;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getReply_content() {
        return reply_content;
    }

    public void setReply_content(String reply_content) {
        this.reply_content = reply_content;
    }
}
