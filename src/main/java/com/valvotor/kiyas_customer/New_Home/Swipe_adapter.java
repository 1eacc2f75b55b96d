package com.valvotor.kiyas_customer.New_Home;

/**
 * One offer banner page: the offer id (shown as the title and sent to the offer details call),
 * its price text and its banner image address.
 */
public class Swipe_adapter {

    /**
     * The constructor stores its three arguments as given; none is checked, so any getter may
     * return null.
     */
    String Title, Price, Image;

    public Swipe_adapter(String title, String price, String image) {
        Title = title;
        Price = price;
        Image = image;
    }

    public String getTitle() {
        return Title;
    }

    public String getPrice() {
        return Price;
    }

    public String getImage() {
        return Image;
    }
}
