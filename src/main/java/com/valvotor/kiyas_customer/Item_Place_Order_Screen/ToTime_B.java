/*
 * Pairs an Id with its TimeText, both kept as unchecked Strings, with plain accessors and a
 * toString for logging.
 */
package com.valvotor.kiyas_customer.Item_Place_Order_Screen;

public class ToTime_B {

    String Id,TimeText;

    public ToTime_B(String id, String timeText) {
        Id = id;
        TimeText = timeText;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getTimeText() {
        return TimeText;
    }

    public void setTimeText(String timeText) {
        TimeText = timeText;
    }

    @Override
    public String toString() {
        return "ToTime_B{" +
                "Id='" + Id + '\'' +
                ", TimeText='" + TimeText + '\'' +
                '}';
    }
}
