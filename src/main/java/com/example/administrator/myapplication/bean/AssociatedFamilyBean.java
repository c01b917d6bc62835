/*
 * Plain holder for one group row: its id and title as strings, an int count, and the child rows in
 * bean.
 */
package com.example.administrator.myapplication.bean;

/**
 * One group row of the expandable follow/fans/family lists, built on the client from a server answer.
 */
public class AssociatedFamilyBean {
    private String id;
    private String title;
    /**
     * Defaults to 0 until set; nothing here ties it to the size of bean's list.
     */
    private int num;
    private AssociatedFamilyList bean;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public AssociatedFamilyList getBean() {
        return bean;
    }

    public void setBean(AssociatedFamilyList bean) {
        this.bean = bean;
    }
}
