/*
 * Holds one student's record together with that student's guardians as plain get/set pairs.
 * ChildrenBean carries the student's own fields and GuardianBean one guardian each, and the outer
 * bean links one ChildrenBean to a list of GuardianBean. Field names such as blood_type and
 * work_unit match the keys of the member_info answer used in ClassMembersTest.
 */
package com.example.administrator.myapplication.bean;

import java.util.ArrayList;

/**
 * A student's record and the student's guardians.
 */
public class StudentRecordBean {
    /**
     * Stays null until setChildren is called; there is no default instance.
     */
    private ChildrenBean children;
    /**
     * Also null until set, not an empty list, so callers must handle a missing guardian list.
     */
    private ArrayList<GuardianBean> guardian;

    public ChildrenBean getChildren() {
        return children;
    }

    public void setChildren(ChildrenBean children) {
        this.children = children;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes the bean's contents.
     */
    public ArrayList<GuardianBean> getGuardian() {
        return guardian;
    }

    /**
     * Keeps the given reference as it is; a null argument clears the guardians.
     */
    public void setGuardian(ArrayList<GuardianBean> guardian) {
        this.guardian = guardian;
    }

    /**
     * The student.
     */
    public static class ChildrenBean {
        private String nickname;
        private String gender;
        /**
         * Kept as a String; no date format is checked or parsed here.
         */
        private String birthday;
        private String blood_type;
        private String graduate_school;
        private String address;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        /**
         * The underscore in the accessor name follows the field name blood_type.
         */
        public String getBlood_type() {
            return blood_type;
        }

        public void setBlood_type(String blood_type) {
            this.blood_type = blood_type;
        }

        public String getGraduate_school() {
            return graduate_school;
        }

        public void setGraduate_school(String graduate_school) {
            this.graduate_school = graduate_school;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }

    /**
     * One guardian.
     */
    public static class GuardianBean {
        private String nickname;
        private String work_unit;
        /**
         * Any text is accepted; no phone-number check is made.
         */
        private String mobile;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getWork_unit() {
            return work_unit;
        }

        public void setWork_unit(String work_unit) {
            this.work_unit = work_unit;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }
}
