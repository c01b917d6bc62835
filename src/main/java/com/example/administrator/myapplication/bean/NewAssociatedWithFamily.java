/*
 * Describes related families two levels deep. The outer list holds groups, each group has an id
 * and a title, and each group's family_list holds the families with id, title and avatar. A
 * display walks the groups first and then each group's family_list.
 */
package com.example.administrator.myapplication.bean;

import java.util.ArrayList;

/**
 * Related families, grouped; each group holds its families.
 */
public class NewAssociatedWithFamily {
    private ArrayList<DataBean> data;

    public ArrayList<DataBean> getData() {
        return data;
    }

    public void setData(ArrayList<DataBean> data) {
        this.data = data;
    }

    /**
     * One group of related families.
     */
    public static class DataBean {
        /**
         * Group id, separate from the family ids inside family_list.
         */
        private String id;
        private String title;
        /**
         * Stays null if never set, so check it before iterating; getFamily_list returns this same
         * list, not a copy.
         */
        private ArrayList<FamilyListBean> family_list;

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

        public ArrayList<FamilyListBean> getFamily_list() {
            return family_list;
        }

        public void setFamily_list(ArrayList<FamilyListBean> family_list) {
            this.family_list = family_list;
        }

        /**
         * One related family.
         */
        public static class FamilyListBean {
            /**
             * Identifies the family, not the group; the group id is the enclosing DataBean's id.
             */
            private String family_id;
            private String title;
            private String avatar;

            public String getFamily_id() {
                return family_id;
            }

            public void setFamily_id(String family_id) {
                this.family_id = family_id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }
        }
    }
}
