/*
 * Models the list of purchasable top-up products, with the client's selection kept inside the
 * items themselves through flag. Nothing here keeps flag unique across the list, so a caller that
 * marks one product has to clear the others itself.
 */
package com.example.administrator.myapplication.bean;

import java.util.ArrayList;

/**
 * Top-up products.
 */
public class TopUpBean {
    private ArrayList<DataBean> data;

    public ArrayList<DataBean> getData() {
        return data;
    }

    public void setData(ArrayList<DataBean> data) {
        this.data = data;
    }

    /**
     * One product; flag marks the selected one on the client.
     */
    public static class DataBean {
        private String product_id;
        /**
         * The price stays a string, so arithmetic or sorting needs parsing first; as text, "10"
         * sorts before "9".
         */
        private String price;
        private String unit;
        /**
         * Defaults to false, so a freshly built list has no product selected.
         */
        private boolean flag;

        public String getProduct_id() {
            return product_id;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public boolean isFlag() {
            return flag;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }
    }
}
