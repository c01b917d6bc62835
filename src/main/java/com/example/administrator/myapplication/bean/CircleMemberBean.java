/*
 * Wraps a list of circle members whose entries take all their fields and accessors from
 * ClassCircleMemberBean.TeacherBean, so a change to that class changes these entries.
 */
package com.example.administrator.myapplication.bean;

import java.util.ArrayList;

/**
 * Members of a circle; an entry has the shape of ClassCircleMemberBean.TeacherBean.
 */
public class CircleMemberBean {
    private ArrayList<MemberListBean> member_list;

    public ArrayList<MemberListBean> getMember_list() {
        return member_list;
    }

    public void setMember_list(ArrayList<MemberListBean> member_list) {
        this.member_list = member_list;
    }

    public static class MemberListBean extends ClassCircleMemberBean.TeacherBean {
    }
}
