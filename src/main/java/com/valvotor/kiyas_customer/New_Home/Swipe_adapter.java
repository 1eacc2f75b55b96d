package com.valvotor.kiyas_customer.New_Home;

/**
 * One offer banner page: the offer id (shown as the title and sent to the offer details call),
 * its price text and its banner image address.
 */
public class Swipe_adapter {

    String Title, Price, Color;

    public Swipe_adapter(String title, String price, String color) {
        Title = title;
        Price = price;
        Color = color;
    }

    public String getTitle() {
        return Title;
    }

    public String getPrice() {
        return Price;
    }

    public String getColor() {
        return Color;
    }
}
