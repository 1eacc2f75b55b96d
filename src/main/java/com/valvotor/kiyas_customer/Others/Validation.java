package com.valvotor.kiyas_customer.Others;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Text conversions used by the checkout screen.
 */
public class Validation {

    /**
     * Turns a 24-hour "HH:mm:ss" time into 12-hour "h:mm a" text, for example "14:03:09" into
     * "2:03 PM". Text that is not such a time is returned as it is.
     */
    public static String parseHHMMSSTohmma(String time) {
        // Both formats use Locale.ENGLISH, so the digits and the "AM"/"PM" text stay the same
        // whatever the device language.
        try {
            return new SimpleDateFormat("h:mm a", Locale.ENGLISH)
                    .format(new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH).parse(time));
        } catch (ParseException | NullPointerException e) {
            return time;
        }
    }
}
