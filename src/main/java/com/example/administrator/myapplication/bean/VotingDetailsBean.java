/*
 * Holds a circle vote with its options. Each option keeps a raw count in num and a percentage in
 * scale, and nothing here recomputes one from the other, so both show exactly what was set. Only
 * can_vote and scale are numeric; the counts are text.
 */
package com.example.administrator.myapplication.bean;

import java.util.ArrayList;

/**
 * A vote of a circle; can_vote 0 once the user has voted.
 */
public class VotingDetailsBean {
    private String communityId;
    private String member_avatar;
    private String member_nickname;
    private String add_time;
    private String title;
    private String content;
    private String vote_num;
    /**
     * This is an int defaulting to 0, so an instance where can_vote was never set reads the same
     * as one whose user has already voted.
     */
    private int can_vote;
    private ArrayList<VoteOptionBean> vote_option;

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getMember_avatar() {
        return member_avatar;
    }

    public void setMember_avatar(String member_avatar) {
        this.member_avatar = member_avatar;
    }

    public String getMember_nickname() {
        return member_nickname;
    }

    public void setMember_nickname(String member_nickname) {
        this.member_nickname = member_nickname;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getVote_num() {
        return vote_num;
    }

    public void setVote_num(String vote_num) {
        this.vote_num = vote_num;
    }

    public int getCan_vote() {
        return can_vote;
    }

    public void setCan_vote(int can_vote) {
        this.can_vote = can_vote;
    }

    public ArrayList<VoteOptionBean> getVote_option() {
        return vote_option;
    }

    public void setVote_option(ArrayList<VoteOptionBean> vote_option) {
        this.vote_option = vote_option;
    }

    /**
     * One option; scale is its share in percent, flag marks the choice on the client.
     */
    public static class VoteOptionBean {
        private String title;
        private String num;
        /**
         * The percentage is stored as given and is never derived from num and vote_num, so 1 vote
         * out of 4 shows as 25 only if 25 was set.
         */
        private int scale;
        /**
         * Defaults to false, so a new list starts with no option marked; nothing here stops
         * several options being marked at once.
         */
        private boolean flag;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public int getScale() {
            return scale;
        }

        public void setScale(int scale) {
            this.scale = scale;
        }

        public boolean isFlag() {
            return flag;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }
    }
}
