/*
 * Holds one shop item as seven strings: the keys MP09Key and MC0901Key, a name, an image, a price,
 * and the sub-category's name and id. The constructor sets all of them, and getters and setters
 * expose them one by one.
 */
package com.valvotor.kiyas_customer.Shop_Item_List;

public class Shop_Items_B {

    /**
     * Unlike the other beans, these fields have no empty-string defaults, but the only constructor
     * sets every one of them.
     */
    String MP09Key,ItemName,ItemImage,ItemPrice,MC0901Key,SubCategoryName,SubCategoryID;

    /**
     * Every parameter is a String, so swapping two arguments still compiles; callers must keep
     * this order.
     */
    public Shop_Items_B(String MP09Key, String itemName, String itemImage, String itemPrice, String MC0901Key, String subCategoryName, String subCategoryID) {
        this.MP09Key = MP09Key;
        ItemName = itemName;
        ItemImage = itemImage;
        ItemPrice = itemPrice;
        this.MC0901Key = MC0901Key;
        SubCategoryName = subCategoryName;
        SubCategoryID = subCategoryID;
    }

    public String getMP09Key() {
        return MP09Key;
    }

    public void setMP09Key(String MP09Key) {
        this.MP09Key = MP09Key;
    }

    public String getItemName() {
        return ItemName;
    }

    public void setItemName(String itemName) {
        ItemName = itemName;
    }

    public String getItemImage() {
        return ItemImage;
    }

    public void setItemImage(String itemImage) {
        ItemImage = itemImage;
    }

    /**
     * The price stays text, so callers must parse it before doing arithmetic.
     */
    public String getItemPrice() {
        return ItemPrice;
    }

    public void setItemPrice(String itemPrice) {
        ItemPrice = itemPrice;
    }

    public String getMC0901Key() {
        return MC0901Key;
    }

    public void setMC0901Key(String MC0901Key) {
        this.MC0901Key = MC0901Key;
    }

    public String getSubCategoryName() {
        return SubCategoryName;
    }

    public void setSubCategoryName(String subCategoryName) {
        SubCategoryName = subCategoryName;
    }

    public String getSubCategoryID() {
        return SubCategoryID;
    }

    public void setSubCategoryID(String subCategoryID) {
        SubCategoryID = subCategoryID;
    }

    /**
     * Prints all seven fields in declaration order, which makes it useful for logging.
     */
    @Override
    public String toString() {
        return "Shop_Items_B{" +
                "MP09Key='" + MP09Key + '\'' +
                ", ItemName='" + ItemName + '\'' +
                ", ItemImage='" + ItemImage + '\'' +
                ", ItemPrice='" + ItemPrice + '\'' +
                ", MC0901Key='" + MC0901Key + '\'' +
                ", SubCategoryName='" + SubCategoryName + '\'' +
                ", SubCategoryID='" + SubCategoryID + '\'' +
                '}';
    }
}
