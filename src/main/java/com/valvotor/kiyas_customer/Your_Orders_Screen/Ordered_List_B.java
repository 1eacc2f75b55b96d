/*
 * Holds one item line of an order as seven strings (MP09Item, name, price, image, quantity, total
 * amount and MC0901Key), kept exactly as given with no parsing, defaults or checks. The
 * constructor sets all of them at once, each setter replaces one later, and toString prints them
 * in declaration order.
 */
package com.valvotor.kiyas_customer.Your_Orders_Screen;

public class Ordered_List_B {
   /**
    * Package-private, so classes in this package can read these without the getters; Qty,
    * ItemPrice and TotalAmount stay text, so any arithmetic needs the caller to parse them.
    */
   String
           MP09Item,
           ItemName,
           ItemPrice,
           ItemImage,
           Qty,
           TotalAmount,
           MC0901Key;


    /**
     * Arguments map one-to-one onto the fields in the same order, and nulls are stored as nulls.
     */
    public Ordered_List_B(String MP09Item,
                          String ItemName,
                          String ItemPrice,
                          String ItemImage,
                          String Qty,
                          String TotalAmount,
                          String MC0901Key) {
        this.MP09Item = MP09Item;
        this.ItemName = ItemName;
        this.ItemPrice = ItemPrice;
        this.ItemImage = ItemImage;
        this.Qty = Qty;
        this.TotalAmount = TotalAmount;
        this.MC0901Key = MC0901Key;

    }

    public String getMP09Item() {
        return MP09Item;
    }

    public void setMP09Item(String MP09Item) {
        this.MP09Item = MP09Item;
    }

    public String getItemName() {
        return ItemName;
    }

    public void setItemName(String itemName) {
        ItemName = itemName;
    }

    public String getItemPrice() {
        return ItemPrice;
    }

    public void setItemPrice(String itemPrice) {
        ItemPrice = itemPrice;
    }

    public String getItemImage() {
        return ItemImage;
    }

    public void setItemImage(String itemImage) {
        ItemImage = itemImage;
    }

    public String getQty() {
        return Qty;
    }

    public void setQty(String qty) {
        Qty = qty;
    }

    public String getTotalAmount() {
        return TotalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        TotalAmount = totalAmount;
    }

    public String getMC0901Key() {
        return MC0901Key;
    }

    public void setMC0901Key(String MC0901Key) {
        this.MC0901Key = MC0901Key;
    }

    @Override
    public String toString() {
        // A null field prints as the text null inside the quotes, e.g. Qty='null'.
        return "Ordered_List_B{" +
                "MP09Item='" + MP09Item + '\'' +
                ", ItemName='" + ItemName + '\'' +
                ", ItemPrice='" + ItemPrice + '\'' +
                ", ItemImage='" + ItemImage + '\'' +
                ", Qty='" + Qty + '\'' +
                ", TotalAmount='" + TotalAmount + '\'' +
                ", MC0901Key='" + MC0901Key + '\'' +
                '}';
    }
}
