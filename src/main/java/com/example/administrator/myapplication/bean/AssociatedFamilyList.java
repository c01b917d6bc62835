/*
 * Holds a group's child rows next to an int type code.
 */
package com.example.administrator.myapplication.bean;

import java.util.ArrayList;

/**
 * The child rows of one AssociatedFamilyBean group; type 0 is a follow group.
 */
public class AssociatedFamilyList {
    private ArrayList<AssociatedFamilyListBean> list;
    /**
     * Defaults to 0, the follow-group value, when never set.
     */
    private int type;

    public ArrayList<AssociatedFamilyListBean> getList() {
        return list;
    }

    public void setList(ArrayList<AssociatedFamilyListBean> list) {
        this.list = list;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
