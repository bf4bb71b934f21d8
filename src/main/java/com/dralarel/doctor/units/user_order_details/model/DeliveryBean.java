/*
 * Holds one delivery entry of an order; logistics_order is opened on item click.
 */
package com.dralarel.doctor.units.user_order_details.model;

public class DeliveryBean {
    public String logistics;
    public String logistics_order;
}
