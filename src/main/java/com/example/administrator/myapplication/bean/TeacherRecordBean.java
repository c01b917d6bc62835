/*
 * Wraps one TeacherBean, a flat set of text fields for a teacher's profile, with plain getters and
 * setters and no checks on any value.
 */
package com.example.administrator.myapplication.bean;

/**
 * A teacher's record.
 */
public class TeacherRecordBean {
    /**
     * Null until setTeacher runs; the getter returns the same object, so edits made through it
     * change this record.
     */
    private TeacherBean teacher;

    public TeacherBean getTeacher() {
        return teacher;
    }

    public void setTeacher(TeacherBean teacher) {
        this.teacher = teacher;
    }

    /**
     * Every field, numeric ones included, is a String that stays null until set.
     */
    public static class TeacherBean {
        private String id;
        private String nickname;
        private String avatar;
        private String gender;
        private String birthday;
        private String occupation;
        /**
         * Kept as text so leading zeros survive.
         */
        private String mobile;
        /**
         * score and flower are held as text, so arithmetic needs a parse first.
         * Integer.parseInt("7") + 1 gives 8, and a null value makes that parse throw.
         */
        private String score;
        private String flower;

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

        public String getOccupation() {
            return occupation;
        }

        public void setOccupation(String occupation) {
            this.occupation = occupation;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getFlower() {
            return flower;
        }

        public void setFlower(String flower) {
            this.flower = flower;
        }
    }
}
