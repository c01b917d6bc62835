/*
 * Wraps a list of family applications; each entry names the family by id, title and avatar and
 * carries its status.
 */
package com.example.administrator.myapplication.bean;

import java.util.ArrayList;

/**
 * Applications of families to be related to the user's family.
 */
public class RelatedFamilyBean {
    private ArrayList<DataBean> data;

    public ArrayList<DataBean> getData() {
        return data;
    }

    public void setData(ArrayList<DataBean> data) {
        this.data = data;
    }

    /**
     * One application; status "0" pending, "1" agreed, "2" refused.
     */
    public static class DataBean {
        /**
         * family_id names the applying family; the same field name appears in the family entries
         * of NewAssociatedWithFamily.
         */
        private String family_id;
        private String title;
        private String avatar;
        /**
         * Compare with "0".equals(status) and so on; a null status matches none of the three
         * states, so a row needs a fallback.
         */
        private String status;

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

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
