/*
 * Plain holder for one child row: follow_id, nickname and avatar as strings, plus is_follow kept
 * as an int.
 */
package com.example.administrator.myapplication.bean;

/**
 * One child row (a user or a family) of a group; follow_id is the id that row's actions use.
 */
public class AssociatedFamilyListBean {
    private String follow_id;
    private String nickname;
    private String avatar;
    /**
     * An int rather than a boolean, and 0 until set, so callers compare it with numbers.
     */
    private int is_follow;

    public String getFollow_id() {
        return follow_id;
    }

    public void setFollow_id(String follow_id) {
        this.follow_id = follow_id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }
}
