/*
 * Holds one offer record as fifteen String values. These are a record ID; the main item's code,
 * details, id, image, name, price, quantity and total price; the offered item's code, id, image,
 * name and quantity; and a main image. Values go in through the constructor or the setters and
 * come back out unchanged through the matching getters, with nothing parsed, checked or computed.
 * toString joins every field into one line for logging.
 */
package com.valvotor.kiyas_customer.New_Home;

public class Offer_Info_B {

   /**
    * The fields are package-private, so classes in the same package can read or overwrite them
    * directly without going through the setters. Prices and quantities are kept as text, so a
    * caller doing arithmetic must parse them and handle null or non-numeric values itself.
    */
   String   ID,ItemCode,ItemDetails,ItemId,ItemImage,ItemName,ItemPrice,ItemQty,ItemTotalPrice
    ,OfferItemCode,OfferItemId,OfferItemImage,OfferItemName,OfferItemQty,OfferMainImage;

    /**
     * All fifteen parameters are Strings, so the compiler cannot catch arguments passed in the
     * wrong order. For example, swapping itemPrice and itemQty compiles and silently stores the
     * quantity as the price. Null is accepted for any of them.
     */
    public Offer_Info_B(String ID, String itemCode, String itemDetails, String itemId, String itemImage, String itemName, String itemPrice, String itemQty, String itemTotalPrice, String offerItemCode, String offerItemId, String offerItemImage, String offerItemName, String offerItemQty, String offerMainImage) {
        this.ID = ID;
        ItemCode = itemCode;
        ItemDetails = itemDetails;
        ItemId = itemId;
        ItemImage = itemImage;
        ItemName = itemName;
        ItemPrice = itemPrice;
        ItemQty = itemQty;
        ItemTotalPrice = itemTotalPrice;
        OfferItemCode = offerItemCode;
        OfferItemId = offerItemId;
        OfferItemImage = offerItemImage;
        OfferItemName = offerItemName;
        OfferItemQty = offerItemQty;
        OfferMainImage = offerMainImage;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getItemCode() {
        return ItemCode;
    }

    public void setItemCode(String itemCode) {
        ItemCode = itemCode;
    }

    public String getItemDetails() {
        return ItemDetails;
    }

    public void setItemDetails(String itemDetails) {
        ItemDetails = itemDetails;
    }

    public String getItemId() {
        return ItemId;
    }

    public void setItemId(String itemId) {
        ItemId = itemId;
    }

    public String getItemImage() {
        return ItemImage;
    }

    public void setItemImage(String itemImage) {
        ItemImage = itemImage;
    }

    public String getItemName() {
        return ItemName;
    }

    public void setItemName(String itemName) {
        ItemName = itemName;
    }

    /**
     * Returns the price text exactly as stored, with no currency prefix or formatting added.
     */
    public String getItemPrice() {
        return ItemPrice;
    }

    public void setItemPrice(String itemPrice) {
        ItemPrice = itemPrice;
    }

    public String getItemQty() {
        return ItemQty;
    }

    public void setItemQty(String itemQty) {
        ItemQty = itemQty;
    }

    public String getItemTotalPrice() {
        return ItemTotalPrice;
    }

    public void setItemTotalPrice(String itemTotalPrice) {
        ItemTotalPrice = itemTotalPrice;
    }

    public String getOfferItemCode() {
        return OfferItemCode;
    }

    public void setOfferItemCode(String offerItemCode) {
        OfferItemCode = offerItemCode;
    }

    public String getOfferItemId() {
        return OfferItemId;
    }

    public void setOfferItemId(String offerItemId) {
        OfferItemId = offerItemId;
    }

    public String getOfferItemImage() {
        return OfferItemImage;
    }

    public void setOfferItemImage(String offerItemImage) {
        OfferItemImage = offerItemImage;
    }

    public String getOfferItemName() {
        return OfferItemName;
    }

    public void setOfferItemName(String offerItemName) {
        OfferItemName = offerItemName;
    }

    public String getOfferItemQty() {
        return OfferItemQty;
    }

    public void setOfferItemQty(String offerItemQty) {
        OfferItemQty = offerItemQty;
    }

    public String getOfferMainImage() {
        return OfferMainImage;
    }

    public void setOfferMainImage(String offerMainImage) {
        OfferMainImage = offerMainImage;
    }

    @Override
    public String toString() {
        // Builds a debug string that lists every field in declaration order, each value wrapped in
        // single quotes. A null field prints as the word null, e.g. ID='null'.
        return "Offer_Info_B{" +
                "ID='" + ID + '\'' +
                ", ItemCode='" + ItemCode + '\'' +
                ", ItemDetails='" + ItemDetails + '\'' +
                ", ItemId='" + ItemId + '\'' +
                ", ItemImage='" + ItemImage + '\'' +
                ", ItemName='" + ItemName + '\'' +
                ", ItemPrice='" + ItemPrice + '\'' +
                ", ItemQty='" + ItemQty + '\'' +
                ", ItemTotalPrice='" + ItemTotalPrice + '\'' +
                ", OfferItemCode='" + OfferItemCode + '\'' +
                ", OfferItemId='" + OfferItemId + '\'' +
                ", OfferItemImage='" + OfferItemImage + '\'' +
                ", OfferItemName='" + OfferItemName + '\'' +
                ", OfferItemQty='" + OfferItemQty + '\'' +
                ", OfferMainImage='" + OfferMainImage + '\'' +
                '}';
    }
}
