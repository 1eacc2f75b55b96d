/*
 * Carries one order line as eight strings (row key, order number, item name, item key, quantity,
 * amount, date-time and shop key) that match the order columns ItemDBHandler writes and reads
 * back.
 */
package com.valvotor.kiyas_customer.Shop_Item_List;

public class Order_item_B {
    /**
     * All fields start empty; quantity and amount are kept as text, so any arithmetic on them
     * needs parsing first.
     */
    String orderky = "", order_nbr = "", order_iname = "", order_i_key = "", quanty = "", amt = "", datetime = "", shop_key = "";

    /**
     * This form is used when reading rows back, and orderky receives the database row id.
     */
    public Order_item_B(String orderky, String order_nbr, String order_iname, String order_i_key, String quanty, String amt, String datetime, String shop_key) {
        this.orderky = orderky;
        this.order_nbr = order_nbr;
        this.order_iname = order_iname;
        this.order_i_key = order_i_key;
        this.quanty = quanty;

        this.amt = amt;
        this.datetime = datetime;
        this.shop_key = shop_key;
    }

    /**
     * This form is used for new orders, and orderky stays "" because SQLite assigns the row id on
     * insert and InsertOrder never reads this field.
     */
    public Order_item_B(String order_nbr, String order_iname, String order_i_key, String quanty, String amt, String datetime, String shop_key) {
        this.order_nbr = order_nbr;
        this.order_iname = order_iname;
        this.order_i_key = order_i_key;
        this.quanty = quanty;
        this.amt = amt;
        this.datetime = datetime;
        this.shop_key = shop_key;

    }

    public String getShop_key() {
        return shop_key;
    }

    public void setShop_key(String shop_key) {
        this.shop_key = shop_key;
    }

    public String getOrderky() {
        return orderky;
    }

    public void setOrderky(String orderky) {
        this.orderky = orderky;
    }

    public String getOrder_nbr() {
        return order_nbr;
    }

    public void setOrder_nbr(String order_nbr) {
        this.order_nbr = order_nbr;
    }

    public String getOrder_iname() {
        return order_iname;
    }

    public void setOrder_iname(String order_iname) {
        this.order_iname = order_iname;
    }

    public String getOrder_i_key() {
        return order_i_key;
    }

    public void setOrder_i_key(String order_i_key) {
        this.order_i_key = order_i_key;
    }

    /**
     * This value is stored in the Quantity column.
     */
    public String getQuanty() {
        return quanty;
    }

    public void setQuanty(String quanty) {
        this.quanty = quanty;
    }



    /**
     * This value is stored in the Price column.
     */
    public String getAmt() {
        return amt;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    /**
     * The select methods log whole lists of these, so this string shows up in their log lines.
     */
    @Override
    public String toString() {
        return "Order_item_B{" +
                "orderky='" + orderky + '\'' +
                ", order_nbr='" + order_nbr + '\'' +
                ", order_iname='" + order_iname + '\'' +
                ", order_i_key='" + order_i_key + '\'' +
                ", quanty='" + quanty + '\'' +
                ", amt='" + amt + '\'' +
                ", datetime='" + datetime + '\'' +
                ", shop_key='" + shop_key + '\'' +
                '}';
    }
}
