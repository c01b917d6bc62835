/*
 * Follows the body wrapper layout: rewards are read through getBody().getListCashBank(), and body
 * must be non-null first. Each reward holds date text, an amount and an invite level.
 */
package com.example.administrator.myapplication.bean;

import java.util.ArrayList;

/**
 * Reward records.
 */
public class RewardListBean {
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean {
        /**
         * Holds ListCzshRewardDetail rows; getListCashBank returns this same list, not a copy.
         */
        private ArrayList<ListCzshRewardDetail> listCashBank;

        public ArrayList<ListCzshRewardDetail> getListCashBank() {
            return listCashBank;
        }

        public void setListCashBank(ArrayList<ListCzshRewardDetail> listCashBank) {
            this.listCashBank = listCashBank;
        }

        /**
         * One reward; invitelevel "1" is a first-level invite.
         */
        public static class ListCzshRewardDetail {
            private String createdateStr;
            /**
             * rewardmoney is text; total rewards with BigDecimal, for example "1.50" plus "2.25"
             * gives 3.75.
             */
            private String rewardmoney;
            /**
             * Test with "1".equals(invitelevel) for a first-level invite; any other value, or
             * null, fails that test.
             */
            private String invitelevel;

            public String getCreatedateStr() {
                return createdateStr;
            }

            public void setCreatedateStr(String createdateStr) {
                this.createdateStr = createdateStr;
            }

            public String getRewardmoney() {
                return rewardmoney;
            }

            public void setRewardmoney(String rewardmoney) {
                this.rewardmoney = rewardmoney;
            }

            public String getInvitelevel() {
                return invitelevel;
            }

            public void setInvitelevel(String invitelevel) {
                this.invitelevel = invitelevel;
            }
        }
    }
}
