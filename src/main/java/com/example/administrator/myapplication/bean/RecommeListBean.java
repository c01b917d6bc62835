/*
 * Wraps the recommended users one level deeper than the plain list beans: the result sits in body,
 * and body holds listRecommendUser. A reader calls getBody().getListRecommendUser() and must check
 * body for null first, since a missing body makes the chained call throw.
 */
package com.example.administrator.myapplication.bean;

import java.util.ArrayList;

/**
 * Users recommended by the current user.
 */
public class RecommeListBean {
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    /**
     * Middle layer between the outer bean and the user list; it holds nothing else.
     */
    public static class BodyBean {
        /**
         * Null until set; returned as the same list, not a copy.
         */
        private ArrayList<ListRecommendUserBean> listRecommendUser;

        public ArrayList<ListRecommendUserBean> getListRecommendUser() {
            return listRecommendUser;
        }

        public void setListRecommendUser(ArrayList<ListRecommendUserBean> listRecommendUser) {
            this.listRecommendUser = listRecommendUser;
        }

        /**
         * One recommended user.
         */
        public static class ListRecommendUserBean {
            /**
             * All three fields are Strings, so compare ids with equals, not ==.
             */
            private String recommenduserid;
            private String usermobile;
            private String registerTimeStr;

            public String getRecommenduserid() {
                return recommenduserid;
            }

            public void setRecommenduserid(String recommenduserid) {
                this.recommenduserid = recommenduserid;
            }

            public String getUsermobile() {
                return usermobile;
            }

            public void setUsermobile(String usermobile) {
                this.usermobile = usermobile;
            }

            public String getRegisterTimeStr() {
                return registerTimeStr;
            }

            public void setRegisterTimeStr(String registerTimeStr) {
                this.registerTimeStr = registerTimeStr;
            }
        }
    }
}
