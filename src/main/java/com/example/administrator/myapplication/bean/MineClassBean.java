/*
 * Splits a circle's data into an info object and a list of active members; both are plain holders
 * with getters and setters. Most info fields are Strings even where they hold counts or flags,
 * while the three counters are ints that read 0 when absent. Only circleUserIdentity carries a
 * Gson annotation, which lets it be read from either of two key spellings.
 */
package com.example.administrator.myapplication.bean;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

/**
 * A circle (class or normal circle) seen by the user, with its most active members.
 */
public class MineClassBean {
    /**
     * Null until set, so a caller must check it before reading any info field.
     */
    private CommunityInfoBean community_info;
    private ArrayList<ActiveMemberBean> active_member;

    public CommunityInfoBean getCommunity_info() {
        return community_info;
    }

    public void setCommunity_info(CommunityInfoBean community_info) {
        this.community_info = community_info;
    }

    public ArrayList<ActiveMemberBean> getActive_member() {
        return active_member;
    }

    public void setActive_member(ArrayList<ActiveMemberBean> active_member) {
        this.active_member = active_member;
    }

    public static class CommunityInfoBean {
        private String member_id;
        /**
         * type is kept as text; this class does not tie it to any fixed set of values.
         */
        private String type;
        private String title;
        private String intro;
        private String cover;
        /**
         * is_public is a String, so a check on it compares text, not a number or a boolean.
         */
        private String is_public;
        /**
         * views, member_num and both space sizes are Strings. Any sum, comparison or percentage
         * needs parsing, and a zero or null space_size must be handled before dividing.
         */
        private String views;
        private String member_num;
        private String use_space_size;
        private String space_size;
        /**
         * Gson writes this field under circleUserIdentity and, when reading, also accepts
         * circle_user_identity. If both keys appear in one object, the one read last wins.
         */
        @SerializedName(value = "circleUserIdentity", alternate = "circle_user_identity")
        private String circleUserIdentity;
        /**
         * Primitive ints, so a missing count reads 0 rather than null and cannot be told apart
         * from a real zero.
         */
        private int information_num;
        private int wait_audit_num;
        private int vote_num;

        public String getMember_id() {
            return member_id;
        }

        public void setMember_id(String member_id) {
            this.member_id = member_id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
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

        public String getIs_public() {
            return is_public;
        }

        public void setIs_public(String is_public) {
            this.is_public = is_public;
        }

        public String getViews() {
            return views;
        }

        public void setViews(String views) {
            this.views = views;
        }

        public String getMember_num() {
            return member_num;
        }

        public void setMember_num(String member_num) {
            this.member_num = member_num;
        }

        public String getUse_space_size() {
            return use_space_size;
        }

        public void setUse_space_size(String use_space_size) {
            this.use_space_size = use_space_size;
        }

        public String getSpace_size() {
            return space_size;
        }

        public void setSpace_size(String space_size) {
            this.space_size = space_size;
        }

        public String getCircleUserIdentity() {
            return circleUserIdentity;
        }

        public void setCircleUserIdentity(String circleUserIdentity) {
            this.circleUserIdentity = circleUserIdentity;
        }

        public int getInformation_num() {
            return information_num;
        }

        public void setInformation_num(int information_num) {
            this.information_num = information_num;
        }

        public int getWait_audit_num() {
            return wait_audit_num;
        }

        public void setWait_audit_num(int wait_audit_num) {
            this.wait_audit_num = wait_audit_num;
        }

        public int getVote_num() {
            return vote_num;
        }

        public void setVote_num(int vote_num) {
            this.vote_num = vote_num;
        }
    }

    public static class ActiveMemberBean {
        private String id;
        /**
         * The avatar is member_avatar here, not avatar as in the other beans, so shared display
         * code must read it by this name.
         */
        private String member_avatar;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMember_avatar() {
            return member_avatar;
        }

        public void setMember_avatar(String member_avatar) {
            this.member_avatar = member_avatar;
        }
    }
}
