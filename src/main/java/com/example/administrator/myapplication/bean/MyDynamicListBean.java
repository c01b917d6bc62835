/*
 * Wraps a list of messages in one wide row type whose fields cover every kind of message: the
 * sender, the text, the linked object, a family, a file and agree state. Which fields are filled
 * depends on type; the rest stay null, or 0 for the two int fields. A screen reads type first,
 * then picks the fields that kind uses; nothing here checks that the right ones are present.
 */
package com.example.administrator.myapplication.bean;

import java.util.ArrayList;

/**
 * Platform messages to the user; type says what happened, data_id names the object it is about.
 */
public class MyDynamicListBean {
    private ArrayList<DataBean> data;

    public ArrayList<DataBean> getData() {
        return data;
    }

    public void setData(ArrayList<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String id;
        private String type;
        /**
         * member_id is an int, while id and data_id are Strings, so comparing it with an id from
         * another bean needs a conversion. It reads 0 when unset.
         */
        private int member_id;
        private String nickname;
        private String avatar;
        private String title;
        private String content;
        private String add_time;
        /**
         * data_id alone does not say what kind of object it names. It must be read together with
         * type, and with dynamic_source and dynamic_type where those are set.
         */
        private String data_id;
        /**
         * Null unless the source sets it, so check it before using it to open a topic.
         */
        private String topic_id;
        private String dynamic_source;
        private String dynamic_type;
        /**
         * An int, so an unset value reads 0. The item can be updated in place through the shared
         * list.
         */
        private int is_agree;
        /**
         * family_id and familytitle go together. familytitle has no underscore, unlike the fields
         * around it, so its getter is getFamilytitle.
         */
        private String family_id;
        private String familytitle;
        /**
         * The four file fields are independent Strings. Nothing here checks that file_path is set
         * when file_id is, or that file_type matches the path.
         */
        private String file_id;
        private String file_type;
        private String file_path;
        private String file_cover;
        /**
         * time_str sits beside add_time; both are text, and this class does not derive one from
         * the other.
         */
        private String time_str;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getMember_id() {
            return member_id;
        }

        public void setMember_id(int member_id) {
            this.member_id = member_id;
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

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getData_id() {
            return data_id;
        }

        public void setData_id(String data_id) {
            this.data_id = data_id;
        }

        public String getTopic_id() {
            return topic_id;
        }

        public void setTopic_id(String topic_id) {
            this.topic_id = topic_id;
        }

        public String getDynamic_source() {
            return dynamic_source;
        }

        public void setDynamic_source(String dynamic_source) {
            this.dynamic_source = dynamic_source;
        }

        public String getDynamic_type() {
            return dynamic_type;
        }

        public void setDynamic_type(String dynamic_type) {
            this.dynamic_type = dynamic_type;
        }

        public int getIs_agree() {
            return is_agree;
        }

        public void setIs_agree(int is_agree) {
            this.is_agree = is_agree;
        }

        public String getFamily_id() {
            return family_id;
        }

        public void setFamily_id(String family_id) {
            this.family_id = family_id;
        }

        public String getFamilytitle() {
            return familytitle;
        }

        public void setFamilytitle(String familytitle) {
            this.familytitle = familytitle;
        }

        public String getFile_id() {
            return file_id;
        }

        public void setFile_id(String file_id) {
            this.file_id = file_id;
        }

        public String getFile_type() {
            return file_type;
        }

        public void setFile_type(String file_type) {
            this.file_type = file_type;
        }

        public String getFile_path() {
            return file_path;
        }

        public void setFile_path(String file_path) {
            this.file_path = file_path;
        }

        public String getFile_cover() {
            return file_cover;
        }

        public void setFile_cover(String file_cover) {
            this.file_cover = file_cover;
        }

        public String getTime_str() {
            return time_str;
        }

        public void setTime_str(String time_str) {
            this.time_str = time_str;
        }
    }
}
