/*
 * Holds an album's settings in two parts: the folder's text fields, and a list of groups that are
 * each marked chosen or not by an int. Reads and writes go straight to the fields, with no checks
 * and no copies.
 */
package com.example.administrator.myapplication.bean;

import java.util.ArrayList;

/**
 * The settings of a family album: its name and remark, and which family groups may see it.
 */
public class FamilyPhotoSettingBean {
    private FolderInfoBean folder_info;
    /**
     * The getter hands out this same list, so changes a caller makes to it show up here too. It is
     * null until set, because nothing creates an empty list.
     */
    private ArrayList<FamilyGroupBean> family_group;

    public FolderInfoBean getFolder_info() {
        return folder_info;
    }

    public void setFolder_info(FolderInfoBean folder_info) {
        this.folder_info = folder_info;
    }

    public ArrayList<FamilyGroupBean> getFamily_group() {
        return family_group;
    }

    public void setFamily_group(ArrayList<FamilyGroupBean> family_group) {
        this.family_group = family_group;
    }

    public static class FolderInfoBean {
        private String title;
        private String remark;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }

    public static class FamilyGroupBean {
        private String id;
        /**
         * A primitive int, so a group whose value was never set reads 0.
         */
        private int is_select;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getIs_select() {
            return is_select;
        }

        public void setIs_select(int is_select) {
            this.is_select = is_select;
        }
    }
}
