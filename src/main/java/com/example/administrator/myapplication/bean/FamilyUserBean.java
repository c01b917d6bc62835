/*
 * Carries one family's profile as plain text fields plus one int status, each with a matching
 * getter and setter. Nothing is checked or converted: what is set is what is returned, and String
 * fields that are never set stay null.
 */
package com.example.administrator.myapplication.bean;

/**
 * A family's profile; family_relation_status is the viewer's relation to it (0 none, 1 related).
 */
public class FamilyUserBean {
    private String id;
    private String title;
    private String intro;
    private String avatar;
    private String cover;
    /**
     * Held as a String even though it reads as a count, so a caller that needs a number must parse
     * it and handle a null or non-numeric value.
     */
    private String member_num;
    private String address;
    /**
     * province, city and area are stored apart from address, and nothing here joins them or keeps
     * them consistent with each other.
     */
    private String province;
    private String city;
    private String area;
    private String virtual_family_address;
    /**
     * Both space sizes are Strings with no unit fixed by this class. A usage ratio needs both
     * parsed first, and a zero space_size has to be caught before dividing.
     */
    private String use_space_size;
    private String space_size;
    /**
     * A primitive int, so a value that was never set reads as 0 and cannot be told apart from an
     * explicit 0.
     */
    private int family_relation_status;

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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getMember_num() {
        return member_num;
    }

    public void setMember_num(String member_num) {
        this.member_num = member_num;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getVirtual_family_address() {
        return virtual_family_address;
    }

    public void setVirtual_family_address(String virtual_family_address) {
        this.virtual_family_address = virtual_family_address;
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

    public int getFamily_relation_status() {
        return family_relation_status;
    }

    public void setFamily_relation_status(int family_relation_status) {
        this.family_relation_status = family_relation_status;
    }
}
