package com.valvotor.kiyas_customer.Others;

/**
 * Location helper. The screens only keep a field of this type.
 */
public class GpsTracker {
}
