/*
 * Serves two pick lists from one body: listRegion holds id and name pairs, and listBanktype holds
 * code and name pairs. A picker can show the name and keep the matching id or code. Both lists are
 * reached through getBody(), which must be non-null first.
 */
package com.example.administrator.myapplication.bean;

import java.util.ArrayList;

/**
 * Regions (provinces or cities) and bank types, by name and code.
 */
public class RegionListBean {
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean {
        /**
         * Either list may be unset while the other is filled, so check each for null separately.
         */
        private ArrayList<ListRegionBean> listRegion;
        private ArrayList<ListBanktypeBean> listBanktype;

        public ArrayList<ListRegionBean> getListRegion() {
            return listRegion;
        }

        public void setListRegion(ArrayList<ListRegionBean> listRegion) {
            this.listRegion = listRegion;
        }

        public ArrayList<ListBanktypeBean> getListBanktype() {
            return listBanktype;
        }

        public void setListBanktype(ArrayList<ListBanktypeBean> listBanktype) {
            this.listBanktype = listBanktype;
        }

        /**
         * One region.
         */
        public static class ListRegionBean {
            /**
             * Keep regionid and regionname together in one object, so that a chosen name maps back
             * to its id.
             */
            private String regionid;
            private String regionname;

            public String getRegionid() {
                return regionid;
            }

            public void setRegionid(String regionid) {
                this.regionid = regionid;
            }

            public String getRegionname() {
                return regionname;
            }

            public void setRegionname(String regionname) {
                this.regionname = regionname;
            }
        }

        /**
         * One bank type.
         */
        public static class ListBanktypeBean {
            /**
             * bankcode is text, so compare codes with equals; for example "001" and "1" are
             * different codes here.
             */
            private String bankcode;
            private String bankname;

            public String getBankcode() {
                return bankcode;
            }

            public void setBankcode(String bankcode) {
                this.bankcode = bankcode;
            }

            public String getBankname() {
                return bankname;
            }

            public void setBankname(String bankname) {
                this.bankname = bankname;
            }
        }
    }
}
