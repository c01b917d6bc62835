/*
 * Lists a user's circles in two lists, create_community and join_community, that share one element
 * type, so one view can show both after merging them. Each row carries two client-set markers so
 * that the merged list still knows which group a row belongs to and where each group starts. The
 * creator's nickname and cover sit in a nested object on each row.
 */
package com.example.administrator.myapplication.bean;

import java.util.ArrayList;

/**
 * The circles the user created and the circles the user joined.
 */
public class OtherCircleBean {
    private ArrayList<CreateCommunityBean> create_community;
    private ArrayList<CreateCommunityBean> join_community;

    public ArrayList<CreateCommunityBean> getCreate_community() {
        return create_community;
    }

    public void setCreate_community(ArrayList<CreateCommunityBean> create_community) {
        this.create_community = create_community;
    }

    public ArrayList<CreateCommunityBean> getJoin_community() {
        return join_community;
    }

    public void setJoin_community(ArrayList<CreateCommunityBean> join_community) {
        this.join_community = join_community;
    }

    /**
     * One circle. flag (created group) and flagtype (first of its group) are set on the client.
     */
    public static class CreateCommunityBean {
        private String id;
        private String title;
        private String intro;
        private String cover;
        /**
         * add_time is text; its format comes from the data source and is not parsed here.
         */
        private String add_time;
        /**
         * Holds the creator's nickname and cover picture; it stays null if never set, so check it
         * before reading its fields.
         */
        private DynamicInfoBean dynamic_info;
        /**
         * Defaults to false, so a row the client never marks reads as not in the created group.
         */
        private boolean flag;
        /**
         * Defaults to false; in a merged list of two created and then three joined circles, it
         * would be true only at positions 0 and 2.
         */
        private boolean flagtype;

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

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public DynamicInfoBean getDynamic_info() {
            return dynamic_info;
        }

        public void setDynamic_info(DynamicInfoBean dynamic_info) {
            this.dynamic_info = dynamic_info;
        }

        public boolean isFlag() {
            return flag;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }

        public boolean isFlagtype() {
            return flagtype;
        }

        public void setFlagtype(boolean flagtype) {
            this.flagtype = flagtype;
        }

        /**
         * The circle creator shown on the row.
         */
        public static class DynamicInfoBean {
            private String nickname;
            private String cover;

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }
        }
    }
}
