/*
 * Wraps the bank list under body, so callers read getBody().getListBanktype().
 */
package com.example.administrator.myapplication.bean;

import java.util.ArrayList;

/**
 * The bank list (code and name) used to name a card's bank.
 */
public class BankTypeBean {
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean {
        private ArrayList<ListBanktypeBean> listBanktype;

        public ArrayList<ListBanktypeBean> getListBanktype() {
            return listBanktype;
        }

        public void setListBanktype(ArrayList<ListBanktypeBean> listBanktype) {
            this.listBanktype = listBanktype;
        }

        /**
         * No fields of its own: each entry has exactly the fields of
         * RegionListBean.BodyBean.ListBanktypeBean, so code written for that type reads these too.
         */
        public static class ListBanktypeBean extends RegionListBean.BodyBean.ListBanktypeBean {
        }
    }
}
