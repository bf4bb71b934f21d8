/*
 * Holds one order as get_order_list returns it, with a plain getter and setter per field and a
 * nested ProductsBean per product. Every value, amount and time included, is kept as a string with
 * no parsing here.
 */
package com.dralarel.doctor.units.user_order.model;

import java.util.List;

/**
 * One order row of get_order_list: its number, order time, status text, amount and products.
 */
public class UserOrderListBean {

    private String no;
    private String time;
    private String status;
    private String amount;
    /**
     * Null when the reply gives no products; getProducts returns this list itself, not a copy.
     */
    private List<ProductsBean> products;

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public List<ProductsBean> getProducts() {
        return products;
    }

    public void setProducts(List<ProductsBean> products) {
        this.products = products;
    }

    /**
     * A product of the order as the list shows it: name and image.
     */
    public static class ProductsBean {
        private String name;
        /**
         * Kept exactly as the reply gives it; OrderGalleryAdapter passes it to Glide unchanged.
         */
        private String img;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }
}
