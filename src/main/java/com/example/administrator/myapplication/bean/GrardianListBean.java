/*
 * Holds a list of guardian entries, each an id, a nickname and an avatar, read and written through
 * plain getters and setters.
 */
package com.example.administrator.myapplication.bean;

import java.util.ArrayList;

public class GrardianListBean {
    /**
     * Named guardian rather than data as in the sibling list beans. The getter returns this same
     * list, which is null until set.
     */
    private ArrayList<GuardianBean> guardian;

    public ArrayList<GuardianBean> getGuardian() {
        return guardian;
    }

    public void setGuardian(ArrayList<GuardianBean> guardian) {
        this.guardian = guardian;
    }

    public static class GuardianBean {
        private String id;
        private String nickname;
        private String avatar;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }
}
