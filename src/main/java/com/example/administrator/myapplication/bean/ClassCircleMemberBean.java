/*
 * Groups the members of one circle into three lists, guardian, teacher and children, and all three
 * use the same TeacherBean element type whatever role the entry has. Each list is stored and
 * returned by reference through plain accessors, so a caller that edits a returned list changes
 * the list held by this object.
 */
package com.example.administrator.myapplication.bean;

import java.util.ArrayList;

public class ClassCircleMemberBean {

    /**
     * Each list is null until its setter runs; no empty list is created by default, so callers
     * must check for null before iterating.
     */
    private ArrayList<TeacherBean> guardian;

    public ArrayList<TeacherBean> getGuardian() {
        return guardian;
    }

    public void setGuardian(ArrayList<TeacherBean> guardian) {
        this.guardian = guardian;
    }

    public ArrayList<TeacherBean> getTeacher() {
        return teacher;
    }

    public void setTeacher(ArrayList<TeacherBean> teacher) {
        this.teacher = teacher;
    }

    public ArrayList<TeacherBean> getChildren() {
        return children;
    }

    public void setChildren(ArrayList<TeacherBean> children) {
        this.children = children;
    }

    /**
     * Declared after the accessors that use them; the placement has no effect on behavior.
     */
    private ArrayList<TeacherBean> teacher;
    private ArrayList<TeacherBean> children;

    /**
     * One member entry with six string fields and an int type, all with plain accessors that
     * return values as stored.
     */
    public static class TeacherBean {

        private String community_sort;
        private String member_id;
        private String member_avatar;
        private String member_nickname;
        private String gender;
        private String user_identity;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * The only non-string field: it defaults to 0 when never set and can never be null,
         * whereas an unset string field reads as null.
         */
        private int type;

        public String getCommunity_sort() {
            return community_sort;
        }

        public void setCommunity_sort(String community_sort) {
            this.community_sort = community_sort;
        }

        public String getMember_id() {
            return member_id;
        }

        public void setMember_id(String member_id) {
            this.member_id = member_id;
        }

        public String getMember_avatar() {
            return member_avatar;
        }

        public void setMember_avatar(String member_avatar) {
            this.member_avatar = member_avatar;
        }

        public String getMember_nickname() {
            return member_nickname;
        }

        public void setMember_nickname(String member_nickname) {
            this.member_nickname = member_nickname;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getUser_identity() {
            return user_identity;
        }

        public void setUser_identity(String user_identity) {
            this.user_identity = user_identity;
        }

    }

}
