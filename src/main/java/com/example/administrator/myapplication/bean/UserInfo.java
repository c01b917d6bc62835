/*
 * Holds the signed-in user's profile, media limits and wallet as one mutable object with no
 * validation: every setter stores what it is given and every getter returns it unchanged, except
 * getAccount. Several fields have near-twin names (id and userId, mobile and userMobile, avatar
 * and headimg, identity and user_identity) and are stored separately, so setting one never changes
 * its twin. Numbers such as age, balance and the bit rates are held as text and need parsing
 * before use.
 */
package com.example.administrator.myapplication.bean;

/**
 * The signed-in user, as the server sends it and as AppPref stores it (JSON). audio_time is the
 * allowed recording length in seconds, -1 for no limit.
 */
public class UserInfo {
    private String id;
    private String sign;
    private String mobile;
    private String nickname;
    private String avatar;
    private String headimg;
    private String gender;
    private String birthday;
    private String age;
    private String address;
    private String province_id;
    private String city_id;
    private String area_id;
    private String signature;
    private String occupation;
    private String graduate_school;
    private String create_relationship;
    private String work_unit;
    private String blood_type;
    private String unique_id;
    private String user_identity;
    private String familyId;
    /**
     * balance is a separate field from the Account amounts below, so updating one leaves the other
     * as it was.
     */
    private String balance;
    private String share_describe;
    private int visible_range;
    /**
     * The field initializer sets -1, so an instance made by the no-argument constructor means no
     * limit until a value is set. Gson fills objects through that constructor when one exists, so
     * it keeps -1 when the key is missing.
     */
    private long audio_time = -1;
    /**
     * Unlike audio_time, this field has no initializer, so an unset video_time is 0, not -1.
     */
    private long video_time;
    /**
     * Both bit rates are text, so callers parse them before passing them to an int-based API; for
     * example, "128000" becomes 128000.
     */
    private String audio_bit_rate;
    private String video_bit_rate;
    private String userId;
    private String userName;
    private String userMobile;
    private String identity;
    private Account account;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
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

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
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

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getProvince_id() {
        return province_id;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public String getGraduate_school() {
        return graduate_school;
    }

    public void setGraduate_school(String graduate_school) {
        this.graduate_school = graduate_school;
    }

    public String getCreate_relationship() {
        return create_relationship;
    }

    public void setCreate_relationship(String create_relationship) {
        this.create_relationship = create_relationship;
    }

    public String getWork_unit() {
        return work_unit;
    }

    public void setWork_unit(String work_unit) {
        this.work_unit = work_unit;
    }

    public String getBlood_type() {
        return blood_type;
    }

    public void setBlood_type(String blood_type) {
        this.blood_type = blood_type;
    }

    public String getUnique_id() {
        return unique_id;
    }

    public void setUnique_id(String unique_id) {
        this.unique_id = unique_id;
    }

    public String getUser_identity() {
        return user_identity;
    }

    public void setUser_identity(String user_identity) {
        this.user_identity = user_identity;
    }

    public String getFamilyId() {
        return familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getShare_describe() {
        return share_describe;
    }

    public void setShare_describe(String share_describe) {
        this.share_describe = share_describe;
    }

    public int getVisible_range() {
        return visible_range;
    }

    public void setVisible_range(int visible_range) {
        this.visible_range = visible_range;
    }

    public long getAudio_time() {
        return audio_time;
    }

    public void setAudio_time(long audio_time) {
        this.audio_time = audio_time;
    }

    public long getVideo_time() {
        return video_time;
    }

    public void setVideo_time(long video_time) {
        this.video_time = video_time;
    }

    public String getAudio_bit_rate() {
        return audio_bit_rate;
    }

    public void setAudio_bit_rate(String audio_bit_rate) {
        this.audio_bit_rate = audio_bit_rate;
    }

    public String getVideo_bit_rate() {
        return video_bit_rate;
    }

    public void setVideo_bit_rate(String video_bit_rate) {
        this.video_bit_rate = video_bit_rate;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    /**
     * Never null: a user without wallet data gets an empty Account to fill.
     */
    public Account getAccount() {
        // This read also writes: after the first call account is set, so a copy of this object
        // stored or serialized afterwards carries an Account whose three amounts are null, rather
        // than no Account at all. After setAccount(null), the next getAccount creates a fresh
        // empty one again.
        if (account == null) account = new Account();
        return account;
    }

    public void setAccount(Account account) {
        this.account = account;
    }

    /**
     * Wallet amounts.
     */
    public static class Account {
        /**
         * All three amounts are strings set independently; nothing here checks that usableAmount
         * plus freezeAmount equals accountAmount.
         */
        private String accountAmount;
        private String freezeAmount;
        private String usableAmount;

        public String getAccountAmount() {
            return accountAmount;
        }

        public void setAccountAmount(String accountAmount) {
            this.accountAmount = accountAmount;
        }

        public String getFreezeAmount() {
            return freezeAmount;
        }

        public void setFreezeAmount(String freezeAmount) {
            this.freezeAmount = freezeAmount;
        }

        public String getUsableAmount() {
            return usableAmount;
        }

        public void setUsableAmount(String usableAmount) {
            this.usableAmount = usableAmount;
        }
    }
}
