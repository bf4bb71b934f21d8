/*
 * Holds one product row of an order, read from its products data for ProductsAdapter.
 */
package com.dralarel.doctor.units.user_order_details.model;

public class ProductsBean {
    public String name;
    public String img;
    public String count;
    public String express;
    public String amount;
}
