/*
 * Holds the fan-group list; each group carries its id, title and the int switch, which the client
 * can change through setIs_enable.
 */
package com.example.administrator.myapplication.bean;

import java.util.ArrayList;

/**
 * Fan groups with their comment or direct-message privacy switch; is_enable 0 means the group may.
 */
public class AlbumCommentsListBean {
    /**
     * Null until set.
     */
    private ArrayList<FansGroupBean> fans_group;

    public ArrayList<FansGroupBean> getFans_group() {
        return fans_group;
    }

    public void setFans_group(ArrayList<FansGroupBean> fans_group) {
        this.fans_group = fans_group;
    }

    public static class FansGroupBean {
        private int id;
        private String title;
        /**
         * An int that is 0 when never set, so an unset group counts as allowed.
         */
        private int is_enable;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getIs_enable() {
            return is_enable;
        }

        public void setIs_enable(int is_enable) {
            this.is_enable = is_enable;
        }
    }
}
