/*
 * Holds one authentication record as seven string fields with no validation or derived values; six
 * getters return their field as stored, so an unset field reads as null, and only the teacher_cert
 * getter replaces null.
 */
package com.example.administrator.myapplication.bean;

public class AuthenticationBean {

    /**
     * Every field starts null and changes only through its setter.
     */
    private String id;
    private String username;
    private String idcard_img;
    private String is_authtitle;
    private String is_authname;
    private String idcard_no;
    private String teacher_cert;

    /**
     * Only teacher_cert is null-guarded: an unset value comes back as an empty string, so callers
     * can use the result directly, while every other getter in this class can return null.
     */
    public String getTeacher_cert() {
        return teacher_cert==null?"":teacher_cert;
    }

    public void setTeacher_cert(String teacher_cert) {
        this.teacher_cert = teacher_cert;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getIdcard_img() {
        return idcard_img;
    }

    public void setIdcard_img(String idcard_img) {
        this.idcard_img = idcard_img;
    }

    public String getIs_authtitle() {
        return is_authtitle;
    }

    public void setIs_authtitle(String is_authtitle) {
        this.is_authtitle = is_authtitle;
    }

    public String getIs_authname() {
        return is_authname;
    }

    public void setIs_authname(String is_authname) {
        this.is_authname = is_authname;
    }

    public String getIdcard_no() {
        return idcard_no;
    }

    public void setIdcard_no(String idcard_no) {
        this.idcard_no = idcard_no;
    }
}
