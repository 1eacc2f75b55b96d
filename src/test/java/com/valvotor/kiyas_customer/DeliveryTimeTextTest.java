package com.valvotor.kiyas_customer;

import static org.junit.Assert.assertEquals;

import com.valvotor.kiyas_customer.Others.Validation;

import org.junit.Test;

/** The 12-hour time the checkout shows beside the delivery date. */
public class DeliveryTimeTextTest {

    @Test
    public void twentyFourHourTimesReadAsTwelveHour() {
        assertEquals("9:05 AM", Validation.parseHHMMSSTohmma("09:05:00"));
        assertEquals("12:00 PM", Validation.parseHHMMSSTohmma("12:00:30"));
        assertEquals("12:15 AM", Validation.parseHHMMSSTohmma("00:15:00"));
        assertEquals("2:03 PM", Validation.parseHHMMSSTohmma("14:03:09"));
    }

    @Test
    public void textThatIsNoTimeIsShownAsItIs() {
        assertEquals("soon", Validation.parseHHMMSSTohmma("soon"));
    }
}
