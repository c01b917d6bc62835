/*
 * Uses the same body wrapper layout as RecommeListBean: the records are reached through
 * getBody().getListCzsh(), so body must be checked for null before the chained call. Each record
 * carries four Strings.
 */
package com.example.administrator.myapplication.bean;

import java.util.ArrayList;

/**
 * Top-up (transaction) records.
 */
public class RecordsBean {
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean {
        /**
         * Null until set; returned as the same list, not a copy.
         */
        private ArrayList<ListCzshBean> listCzsh;

        public ArrayList<ListCzshBean> getListCzsh() {
            return listCzsh;
        }

        public void setListCzsh(ArrayList<ListCzshBean> listCzsh) {
            this.listCzsh = listCzsh;
        }

        /**
         * One record: amount, date, account number and bank code.
         */
        public static class ListCzshBean {
            /**
             * The amount is text; for sums use new BigDecimal(money) rather than double, since 0.1
             * + 0.2 as doubles gives 0.30000000000000004.
             */
            private String money;
            /**
             * createdateStr is ready-made date text, so sorting by it depends on its format.
             */
            private String createdateStr;
            private String openaccid;
            private String openbankid;

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public String getCreatedateStr() {
                return createdateStr;
            }

            public void setCreatedateStr(String createdateStr) {
                this.createdateStr = createdateStr;
            }

            public String getOpenaccid() {
                return openaccid;
            }

            public void setOpenaccid(String openaccid) {
                this.openaccid = openaccid;
            }

            public String getOpenbankid() {
                return openbankid;
            }

            public void setOpenbankid(String openbankid) {
                this.openbankid = openbankid;
            }
        }
    }
}
