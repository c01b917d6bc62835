/*
 * Keeps one int status per notification kind and presents them as a list of labelled entries built
 * on demand. getList discards whatever list is stored and builds nine new DataBean entries, each
 * pairing a display label and a type key with the status copied from the matching field. To change
 * a status, callers use the field's setter and then call getList again to get entries that show
 * it.
 */
package com.example.administrator.myapplication.bean;

import java.util.ArrayList;

public class NotificationSettingBean {
    /**
     * This initial empty list is replaced on every getList call, so neither it nor a list passed
     * to setList is ever returned.
     */
    private ArrayList<DataBean> list = new ArrayList<>();

    public ArrayList<DataBean> getList() {
        // A fresh list is built on each call, so two calls return different list objects, and
        // edits to one affect neither the other nor the int fields.
        list = new ArrayList<>();
        // Entry order is fixed, from family_dynamic at index 0 to audit at index 8; for example
        // after setPraise(1), getList().get(3) has type "praise" and status 1.
        list.add(new DataBean("家庭动态提醒", "family_dynamic", family_dynamic));
        list.add(new DataBean("圈子动态提醒", "circle_dynamic", circle_dynamic));
        list.add(new DataBean("话题动态提醒", "topic_dynamic", topic_dynamic));
        list.add(new DataBean("点赞提醒", "praise", praise));
        list.add(new DataBean("评论提醒", "comment", comment));
        list.add(new DataBean("@提醒", "notice", notice));
        list.add(new DataBean("关注提醒", "follow", follow));
        list.add(new DataBean("支付提醒", "payment", payment));
        // follow_dynamic has a field and accessors but no entry, so the list has nine entries for
        // ten status fields.
        list.add(new DataBean("审核提醒", "audit", audit));

        return list;
    }

    /**
     * Stores the given list, but the next getList call overwrites it before returning, so this
     * setter has no lasting effect on what getList returns.
     */
    public void setList(ArrayList<DataBean> list) {
        this.list = list;
    }

    public int getFamily_dynamic() {
        return family_dynamic;
    }

    public void setFamily_dynamic(int family_dynamic) {
        this.family_dynamic = family_dynamic;
    }

    public int getCircle_dynamic() {
        return circle_dynamic;
    }

    public void setCircle_dynamic(int circle_dynamic) {
        this.circle_dynamic = circle_dynamic;
    }

    public int getTopic_dynamic() {
        return topic_dynamic;
    }

    public void setTopic_dynamic(int topic_dynamic) {
        this.topic_dynamic = topic_dynamic;
    }

    public int getFollow_dynamic() {
        return follow_dynamic;
    }

    public void setFollow_dynamic(int follow_dynamic) {
        this.follow_dynamic = follow_dynamic;
    }

    public int getPraise() {
        return praise;
    }

    public void setPraise(int praise) {
        this.praise = praise;
    }

    public int getComment() {
        return comment;
    }

    public void setComment(int comment) {
        this.comment = comment;
    }

    public int getNotice() {
        return notice;
    }

    public void setNotice(int notice) {
        this.notice = notice;
    }

    public int getFollow() {
        return follow;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    public int getPayment() {
        return payment;
    }

    public void setPayment(int payment) {
        this.payment = payment;
    }

    public int getAudit() {
        return audit;
    }

    public void setAudit(int audit) {
        this.audit = audit;
    }

    /**
     * Status values are ints that default to 0; nothing limits them to particular values.
     */
    private int family_dynamic;
    private int circle_dynamic;
    private int topic_dynamic;
    private int follow_dynamic;
    private int praise;
    private int comment;//评论提醒
    private int notice;//@提醒
    private int follow;//关注提醒
    private int payment;//支付提醒
    private int audit;//审核提醒


    /**
     * Inner, non-static class, so each DataBean keeps a reference to its enclosing
     * NotificationSettingBean and can only be created through an instance of it, as getList does.
     */
    public class DataBean {
        private String name;
        private String type;
        /**
         * A copy of the matching field taken when getList builds the entry; a later outer setter
         * does not change it, and setStatus here does not change the outer field.
         */
        private int status;

        /**
         * The name and type getters map null to "", while status is a primitive and has no null
         * case.
         */
        public String getName() {
            return name == null ? "" : name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getType() {
            return type == null ? "" : type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public DataBean(String name, String type, int status) {
            this.name = name;
            this.type = type;
            this.status = status;
        }
    }

}
