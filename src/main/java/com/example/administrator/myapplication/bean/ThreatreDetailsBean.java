/*
 * Holds one theatre album as an AlbumInfoBean and its media as a list of MultimediaResultBean
 * entries. The album part carries price, counts, buy and collect flags and share data. Each medium
 * carries its own type, counts, a free flag and a praise flag. The free flag on each medium and
 * the buy flag on the album are kept apart, and nothing in this class combines them. Everything is
 * stored and returned as given.
 */
package com.example.administrator.myapplication.bean;

import java.util.ArrayList;

/**
 * A theatre album with its media.
 */
public class ThreatreDetailsBean {
    /**
     * Null until setAlbum_info runs, so reading is_buy through a missing album throws a
     * NullPointerException.
     */
    private AlbumInfoBean album_info;
    /**
     * Media keep the order of the list given to the setter.
     */
    private ArrayList<MultimediaResultBean> multimedia_result;

    public AlbumInfoBean getAlbum_info() {
        return album_info;
    }

    public void setAlbum_info(AlbumInfoBean album_info) {
        this.album_info = album_info;
    }

    public ArrayList<MultimediaResultBean> getMultimedia_result() {
        return multimedia_result;
    }

    public void setMultimedia_result(ArrayList<MultimediaResultBean> multimedia_result) {
        this.multimedia_result = multimedia_result;
    }

    /**
     * The album; is_buy and is_collect are "0"/"1".
     */
    public static class AlbumInfoBean {
        private String id;
        private String title;
        private String intro;
        private String cover;
        private String num;
        /**
         * Kept as text exactly as given, so a value like "9.90" keeps its trailing zero, which
         * parsing to a double would lose.
         */
        private String price;
        /**
         * collects and buys are counts held as text; a caller adding one parses first, so "3"
         * becomes 3 and then 4.
         */
        private String collects;
        private String buys;
        /**
         * Both flags are text: "1".equals(getIs_buy()) is true only for exactly "1", and false
         * rather than throwing when the flag was never set.
         */
        private String is_buy;
        private String is_collect;
        /**
         * Null until set; the share fields are the same shape as in TheatreVideoPlayListBean.
         */
        private ShareInfoBean share_info;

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

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getCollects() {
            return collects;
        }

        public void setCollects(String collects) {
            this.collects = collects;
        }

        public String getBuys() {
            return buys;
        }

        public void setBuys(String buys) {
            this.buys = buys;
        }

        public String getIs_buy() {
            return is_buy;
        }

        public void setIs_buy(String is_buy) {
            this.is_buy = is_buy;
        }

        public String getIs_collect() {
            return is_collect;
        }

        public void setIs_collect(String is_collect) {
            this.is_collect = is_collect;
        }

        public ShareInfoBean getShare_info() {
            return share_info;
        }

        public void setShare_info(ShareInfoBean share_info) {
            this.share_info = share_info;
        }

        /**
         * What a share of the item points at: picture and page address.
         */
        public static class ShareInfoBean extends VideoPlayListBean.DynamicInfoBean.ShareInfoBean {
        }
    }

    /**
     * One medium of the album (type video or audio); is_free "1" when it plays without buying.
     */
    public static class MultimediaResultBean {
        private String id;
        /**
         * Compared as text. A type other than video or audio is stored as given, so callers
         * branching on it need a default case.
         */
        private String type;
        private String title;
        private String cover;
        private String media;
        /**
         * Stored as given; nothing in this class derives it from media.
         */
        private String media_time_str;
        private String views;
        private String praises;
        private String comments;
        private String shares;
        /**
         * Text, unlike is_praise below, which is an int. This flag is tested with
         * "1".equals(getIs_free()), while is_praise compares with == 1.
         */
        private String is_free;
        /**
         * Reads 0 when never set.
         */
        private int is_praise;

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

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getMedia() {
            return media;
        }

        public void setMedia(String media) {
            this.media = media;
        }

        public String getMedia_time_str() {
            return media_time_str;
        }

        public void setMedia_time_str(String media_time_str) {
            this.media_time_str = media_time_str;
        }

        public String getViews() {
            return views;
        }

        public void setViews(String views) {
            this.views = views;
        }

        public String getPraises() {
            return praises;
        }

        public void setPraises(String praises) {
            this.praises = praises;
        }

        public String getComments() {
            return comments;
        }

        public void setComments(String comments) {
            this.comments = comments;
        }

        public String getShares() {
            return shares;
        }

        public void setShares(String shares) {
            this.shares = shares;
        }

        public String getIs_free() {
            return is_free;
        }

        public void setIs_free(String is_free) {
            this.is_free = is_free;
        }

        public int getIs_praise() {
            return is_praise;
        }

        public void setIs_praise(int is_praise) {
            this.is_praise = is_praise;
        }
    }
}
