/*
 * Holds a user's home-page profile as fourteen string fields, including counts such as fans_num,
 * follows_num and dynamic_num that are kept as text rather than numbers. Four getters, for
 * unique_id, dynamic_num, medal and is_follow, return an empty string when the field is unset, and
 * the other ten return null.
 */
package com.example.administrator.myapplication.bean;

public class HomePageUserBean {

    private String id;
    private String family_id;
    private String nickname;
    private String avatar;
    private String signature;
    private String fans_num;
    private String follows_num;
    private String user_identity;
    private String level;
    private String is_follow;
    private String dynamic_num;
    private String medal;
    private String unique_id;
    private String virtual_family_address;

    /**
     * Null-guarded getter: it returns "" instead of null, so string calls on the result cannot
     * throw a NullPointerException; the next three getters follow the same pattern.
     */
    public String getUnique_id() {
        return unique_id==null?"":unique_id;
    }

    public void setUnique_id(String unique_id) {
        this.unique_id = unique_id;
    }

    public String getDynamic_num() {
        return dynamic_num==null?"":dynamic_num;
    }

    public void setDynamic_num(String dynamic_num) {
        this.dynamic_num = dynamic_num;
    }

    public String getMedal() {
        return medal==null?"":medal;
    }

    public void setMedal(String medal) {
        this.medal = medal;
    }

    public String getIs_follow() {
        return is_follow==null?"":is_follow;
    }

    public void setIs_follow(String is_follow) {
        this.is_follow = is_follow;
    }

    /**
     * From here on the getters return fields as stored, so an unset id, nickname, avatar or count
     * reads as null.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFamily_id() {
        return family_id;
    }

    public void setFamily_id(String family_id) {
        this.family_id = family_id;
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

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    /**
     * Returned as the raw string, so callers must parse it before doing arithmetic; for example a
     * stored "12" needs Integer.parseInt, and a null value here would make that parse throw a
     * NumberFormatException.
     */
    public String getFans_num() {
        return fans_num;
    }

    public void setFans_num(String fans_num) {
        this.fans_num = fans_num;
    }

    public String getFollows_num() {
        return follows_num;
    }

    public void setFollows_num(String follows_num) {
        this.follows_num = follows_num;
    }

    public String getUser_identity() {
        return user_identity;
    }

    public void setUser_identity(String user_identity) {
        this.user_identity = user_identity;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getVirtual_family_address() {
        return virtual_family_address;
    }

    public void setVirtual_family_address(String virtual_family_address) {
        this.virtual_family_address = virtual_family_address;
    }
}
