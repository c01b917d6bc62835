/*
 * Pairs the user's score with a list of levels, each level being a title and its own score.
 */
package com.example.administrator.myapplication.bean;

import java.util.ArrayList;

/**
 * The user's score and the member levels.
 */
public class IntegralListBean {
    /**
     * Both this score and each level's score are Strings, so finding the user's level means
     * parsing them. This class does not enforce any order on member_level.
     */
    private String score;
    private ArrayList<MemberLevelBean> member_level;

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public ArrayList<MemberLevelBean> getMember_level() {
        return member_level;
    }

    public void setMember_level(ArrayList<MemberLevelBean> member_level) {
        this.member_level = member_level;
    }

    public static class MemberLevelBean {
        private String title;
        private String score;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }
    }
}
