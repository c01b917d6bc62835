/*
 * Mirrors a body-wrapped answer holding two lists of bound cards. Each card keeps every value,
 * dates and ids included, as a string, and is Serializable so it can travel in an Intent extra or
 * a Bundle; ListFastBankBean inherits all of this, so a quick-payment card can be passed wherever
 * a cash card is expected.
 */
package com.example.administrator.myapplication.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The user's bound cards: cash (withdrawal) cards and quick-payment cards, with the same fields.
 */
public class BankCardBean {
    /**
     * Everything sits under body, so callers read getBody().getListCashBank(); body and either
     * list may be null until set.
     */
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean {
        private ArrayList<ListCashBankBean> listCashBank;
        /**
         * Each list has its own element type, and an ArrayList<ListFastBankBean> is not an
         * ArrayList<ListCashBankBean>, so the two lists cannot be swapped for one another.
         */
        private ArrayList<ListFastBankBean> listFastBank;

        public ArrayList<ListCashBankBean> getListCashBank() {
            return listCashBank;
        }

        public void setListCashBank(ArrayList<ListCashBankBean> listCashBank) {
            this.listCashBank = listCashBank;
        }

        public ArrayList<ListFastBankBean> getListFastBank() {
            return listFastBank;
        }

        public void setListFastBank(ArrayList<ListFastBankBean> listFastBank) {
            this.listFastBank = listFastBank;
        }

        /**
         * Uses default Java serialization, and all nine fields are strings, so the whole card is
         * written out.
         */
        public static class ListCashBankBean implements Serializable {
            private String bankid;
            private String cardtype;
            private String chinapnrusrcustid;
            /**
             * createdate and updatedate are plain strings, so sorting or comparing cards by date
             * needs parsing first.
             */
            private String createdate;
            private String openaccid;
            private String openbankid;
            private String trxid;
            private String updatedate;
            private String userid;

            public String getBankid() {
                return bankid;
            }

            public void setBankid(String bankid) {
                this.bankid = bankid;
            }

            public String getCardtype() {
                return cardtype;
            }

            public void setCardtype(String cardtype) {
                this.cardtype = cardtype;
            }

            public String getChinapnrusrcustid() {
                return chinapnrusrcustid;
            }

            public void setChinapnrusrcustid(String chinapnrusrcustid) {
                this.chinapnrusrcustid = chinapnrusrcustid;
            }

            public String getCreatedate() {
                return createdate;
            }

            public void setCreatedate(String createdate) {
                this.createdate = createdate;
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

            public String getTrxid() {
                return trxid;
            }

            public void setTrxid(String trxid) {
                this.trxid = trxid;
            }

            public String getUpdatedate() {
                return updatedate;
            }

            public void setUpdatedate(String updatedate) {
                this.updatedate = updatedate;
            }

            public String getUserid() {
                return userid;
            }

            public void setUserid(String userid) {
                this.userid = userid;
            }
        }

        /**
         * Adds no fields and inherits Serializable, so both card kinds share one set of getters
         * and can be handled by the same code.
         */
        public static class ListFastBankBean extends ListCashBankBean {
        }
    }
}
