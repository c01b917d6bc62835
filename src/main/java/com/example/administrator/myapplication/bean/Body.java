/*
 * Models a two-part message: a HeadBean with client and session strings plus a nested package-info
 * holder, and a BodyBean that groups independent sections named bank, sms, pageInfo and userInfo
 * alongside a few loosely typed values. Each nested type is a static holder class, so it can be
 * built and filled on its own and then attached to its parent through a setter. Nothing here is
 * computed; the only logic is that every string getter in the bank and sms sections turns an unset
 * field into an empty string. The remaining getters return exactly what was stored, null included.
 */
package com.example.administrator.myapplication.bean;

public class Body {

    /**
     * Both halves are null until set, and their getters return them as stored, so callers must
     * check for null before reaching into nested fields.
     */
    private BodyBean body;
    private HeadBean head;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public HeadBean getHead() {
        return head;
    }

    public void setHead(HeadBean head) {
        this.head = head;
    }

    /**
     * Section container; each section is stored and returned by reference, and any section never
     * set stays null.
     */
    public static class BodyBean {

        /**
         * Sections do not depend on each other; for example a body built only with setBank still
         * returns null from getSms, getPageInfo and getUserInfo.
         */
        private BankBean bank;
        /**
         * feedBack and repaydetail are typed Object, so callers must cast the result to whatever
         * type was stored in them.
         */
        private Object feedBack;
        /**
         * A plain string with no null guard, unlike the bank and sms sections.
         */
        private String imageCheck;
        private PageInfo pageInfo;
        private Object repaydetail;
        private SemBean sms;
        private UserInfoBean userInfo;

        public BankBean getBank() {
            return bank;
        }


        public Object getFeedBack() {
            return feedBack;
        }

        public void setFeedBack(Object feedBack) {
            this.feedBack = feedBack;
        }

        public String getImageCheck() {
            return imageCheck;
        }

        public void setImageCheck(String imageCheck) {
            this.imageCheck = imageCheck;
        }

        public PageInfo getPageInfo() {
            return pageInfo;
        }

        public void setPageInfo(PageInfo pageInfo) {
            this.pageInfo = pageInfo;
        }

        public Object getRepaydetail() {
            return repaydetail;
        }

        public void setRepaydetail(Object repaydetail) {
            this.repaydetail = repaydetail;
        }

        public SemBean getSms() {
            return sms;
        }

        public void setSms(SemBean sms) {
            this.sms = sms;
        }

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public void setBank(BankBean bank) {
            this.bank = bank;
        }

        public void setUserInfo(UserInfoBean userInfo) {
            this.userInfo = userInfo;
        }

        /**
         * Several values are kept twice, once in a camelCase field and once in a snake_case field
         * (bankId/bank_id, bindCardId/bind_card_id, cardArea/card_area, cardProv/card_prov,
         * transAmt/trans_amt). Each pair is stored separately, so a value written through one
         * accessor is not visible through the other; the card number is the exception described at
         * getCardNo.
         */
        public static class BankBean {
            /**
             * bankId :
             * bindCardId :
             * cardArea :
             * cardMobile :
             * cardNo :
             * cardProv :
             * dcFlag :
             * transAmt :
             */

            private String bankId;
            /**
             * Separate from bankId: setBank_id leaves getBankId unchanged, and setBankId leaves
             * getBank_id unchanged.
             */
            private String bank_id;
            private String bindCardId;
            private String bind_card_id;
            private String cardArea;
            private String cardMobile;
            private String cardProv;
            private String card_area;
            /**
             * The only card-number field in this class; getCard_no and getCardNo both read it.
             */
            private String card_no;
            private String card_prov;
            private String dcFlag;
            private String regionfid;
            private String regiontype;

            /**
             * Every getter in this class maps null to an empty string, so an unset field reads as
             * "" and a caller cannot tell unset from explicitly empty.
             */
            public String getRegionfid() {
                return regionfid==null?"":regionfid;
            }

            public void setRegionfid(String regionfid) {
                this.regionfid = regionfid;
            }

            public String getRegiontype() {
                return regiontype==null?"":regiontype;
            }

            public void setRegiontype(String regiontype) {
                this.regiontype = regiontype;
            }

            /**
             * Declared after the region accessors, but it behaves like the other fields and is
             * independent of trans_amt.
             */
            private String transAmt;
            private String trans_amt;

            public String getTrans_amt() {
                return trans_amt==null?"":trans_amt;
            }

            public void setTrans_amt(String trans_amt) {
                this.trans_amt = trans_amt;
            }

            public String getBind_card_id() {
                return bind_card_id==null?"":bind_card_id;
            }

            public void setBind_card_id(String bind_card_id) {
                this.bind_card_id = bind_card_id;
            }

            public String getBank_id() {
                return bank_id==null?"":bank_id;
            }

            public void setBank_id(String bank_id) {
                this.bank_id = bank_id;
            }

            public String getCard_area() {
                return card_area==null?"":card_area;
            }

            public void setCard_area(String card_area) {
                this.card_area = card_area;
            }

            public String getCard_prov() {
                return card_prov==null?"":card_prov;
            }

            public void setCard_prov(String card_prov) {
                this.card_prov = card_prov;
            }

            public String getCard_no() {
                return card_no==null?"":card_no;
            }

            public void setCard_no(String card_no) {
                this.card_no = card_no;
            }

            public String getBankId() {
                return bankId==null?"":bankId;
            }

            public void setBankId(String bankId) {
                this.bankId = bankId;
            }

            public String getBindCardId() {
                return bindCardId==null?"":bindCardId;
            }

            public void setBindCardId(String bindCardId) {
                this.bindCardId = bindCardId;
            }

            public String getCardArea() {
                return cardArea==null?"":cardArea;
            }

            public void setCardArea(String cardArea) {
                this.cardArea = cardArea;
            }

            public String getCardMobile() {
                return cardMobile==null?"":cardMobile;
            }

            public void setCardMobile(String cardMobile) {
                this.cardMobile = cardMobile;
            }

            /**
             * Reads card_no, the same field getCard_no reads, so the two getters always return the
             * same value; for example after setCardNo("A1"), getCard_no() also returns "A1".
             */
            public String getCardNo() {
                return card_no==null?"":card_no;
            }

            /**
             * Also writes card_no, so whichever of setCardNo and setCard_no runs last decides the
             * stored number.
             */
            public void setCardNo(String cardNo) {
                this.card_no = cardNo;
            }

            public String getCardProv() {
                return cardProv==null?"":cardProv;
            }

            public void setCardProv(String cardProv) {
                this.cardProv = cardProv;
            }

            public String getDcFlag() {
                return dcFlag==null?"":dcFlag;
            }

            public void setDcFlag(String dcFlag) {
                this.dcFlag = dcFlag;
            }

            public String getTransAmt() {
                return transAmt==null?"":transAmt;
            }

            public void setTransAmt(String transAmt) {
                this.transAmt = transAmt;
            }
        }

        /**
         * Both values are ints that default to 0 when never set, and nothing checks their sign or
         * range, so a zero or negative index is stored as given.
         */
        public static class PageInfo{
            private int pageIndex;
            private int pageSize;

            public int getPageIndex() {
                return pageIndex;
            }

            public void setPageIndex(int pageIndex) {
                this.pageIndex = pageIndex;
            }

            public int getPageSize() {
                return pageSize;
            }

            public void setPageSize(int pageSize) {
                this.pageSize = pageSize;
            }
        }

        /**
         * All five string fields follow the bank section's pattern: each getter returns an empty
         * string instead of null for an unset field.
         */
        public static class SemBean{

            /**
             * smsCode :
             * smsMobile :
             * smsOrderDate :
             * smsOrderId :
             * smsType :
             */

            private String smsCode;
            private String smsMobile;
            private String smsOrderDate;
            private String smsOrderId;
            private String smsType;

            public String getSmsCode() {
                return smsCode==null?"":smsCode;
            }

            public void setSmsCode(String smsCode) {
                this.smsCode = smsCode;
            }

            public String getSmsMobile() {
                return smsMobile==null?"":smsMobile;
            }

            public void setSmsMobile(String smsMobile) {
                this.smsMobile = smsMobile;
            }

            public String getSmsOrderDate() {
                return smsOrderDate==null?"":smsOrderDate;
            }

            public void setSmsOrderDate(String smsOrderDate) {
                this.smsOrderDate = smsOrderDate;
            }

            public String getSmsOrderId() {
                return smsOrderId==null?"":smsOrderId;
            }

            public void setSmsOrderId(String smsOrderId) {
                this.smsOrderId = smsOrderId;
            }

            public String getSmsType() {
                return smsType==null?"":smsType;
            }

            public void setSmsType(String smsType) {
                this.smsType = smsType;
            }
        }

        /**
         * Unlike the bank and sms sections, these getters return fields exactly as stored, so
         * unset strings come back as null. The boolean field defaults to false, and account is an
         * untyped Object that callers must cast.
         */
        public static class UserInfoBean {

            private Object account;
            private String custArea;
            private String custProv;
            private boolean hasChinaPnr;
            private String identity;
            private String inviteUrl;
            private String newUserPwd;
            private String recommendedPhoneNum;
            private String userEmail;
            private String userId;
            private String userMobile;
            private String userName;
            private String userPwd;

            public Object getAccount() {
                return account;
            }

            public void setAccount(Object account) {
                this.account = account;
            }

            public String getCustArea() {
                return custArea;
            }

            public void setCustArea(String custArea) {
                this.custArea = custArea;
            }

            public String getCustProv() {
                return custProv;
            }

            public void setCustProv(String custProv) {
                this.custProv = custProv;
            }

            public boolean isHasChinaPnr() {
                return hasChinaPnr;
            }

            public void setHasChinaPnr(boolean hasChinaPnr) {
                this.hasChinaPnr = hasChinaPnr;
            }

            public String getIdentity() {
                return identity;
            }

            public void setIdentity(String identity) {
                this.identity = identity;
            }

            public String getInviteUrl() {
                return inviteUrl;
            }

            public void setInviteUrl(String inviteUrl) {
                this.inviteUrl = inviteUrl;
            }

            public String getNewUserPwd() {
                return newUserPwd;
            }

            public void setNewUserPwd(String newUserPwd) {
                this.newUserPwd = newUserPwd;
            }

            public String getRecommendedPhoneNum() {
                return recommendedPhoneNum;
            }

            public void setRecommendedPhoneNum(String recommendedPhoneNum) {
                this.recommendedPhoneNum = recommendedPhoneNum;
            }

            public String getUserEmail() {
                return userEmail;
            }

            public void setUserEmail(String userEmail) {
                this.userEmail = userEmail;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getUserMobile() {
                return userMobile;
            }

            public void setUserMobile(String userMobile) {
                this.userMobile = userMobile;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getUserPwd() {
                return userPwd;
            }

            public void setUserPwd(String userPwd) {
                this.userPwd = userPwd;
            }
        }
    }

    /**
     * Header half of the message; every getter returns its field as stored, so any field never
     * set, including packageInfo, reads as null.
     */
    public static class HeadBean {

        private String action;
        private String imei;
        private String md5Info;
        private String mobileMode;
        private String netType;
        /**
         * Nested holder; it stays null until setPackageInfo runs, so a call chain through
         * getPackageInfo needs a null check first.
         */
        private PackageInfoBean packageInfo;
        private String sdkVersion;
        private String token;

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public String getImei() {
            return imei;
        }

        public void setImei(String imei) {
            this.imei = imei;
        }

        public String getMd5Info() {
            return md5Info;
        }

        public void setMd5Info(String md5Info) {
            this.md5Info = md5Info;
        }

        public String getMobileMode() {
            return mobileMode;
        }

        public void setMobileMode(String mobileMode) {
            this.mobileMode = mobileMode;
        }

        public String getNetType() {
            return netType;
        }

        public void setNetType(String netType) {
            this.netType = netType;
        }

        public PackageInfoBean getPackageInfo() {
            return packageInfo;
        }

        public void setPackageInfo(PackageInfoBean packageInfo) {
            this.packageInfo = packageInfo;
        }

        public String getSdkVersion() {
            return sdkVersion;
        }

        public void setSdkVersion(String sdkVersion) {
            this.sdkVersion = sdkVersion;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        /**
         * Five strings returned as stored, with no null handling and no conversion of the version
         * values to numbers.
         */
        public static class PackageInfoBean {

            private String channelId;
            private String channelName;
            private String url;
            private String versionCode;
            private String versionName;

            public String getChannelId() {
                return channelId;
            }

            public void setChannelId(String channelId) {
                this.channelId = channelId;
            }

            public String getChannelName() {
                return channelName;
            }

            public void setChannelName(String channelName) {
                this.channelName = channelName;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getVersionCode() {
                return versionCode;
            }

            public void setVersionCode(String versionCode) {
                this.versionCode = versionCode;
            }

            public String getVersionName() {
                return versionName;
            }

            public void setVersionName(String versionName) {
                this.versionName = versionName;
            }
        }
    }
}
