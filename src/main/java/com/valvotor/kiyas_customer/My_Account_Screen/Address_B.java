/*
 * Holds one saved address: MC01Key, the typed Address, g_address, and latitute and longitude kept
 * as text, with plain accessors and a toString for logging. The coordinates are not parsed or
 * range-checked, so a non-number or a latitude outside -90..90 is stored as given.
 */
package com.valvotor.kiyas_customer.My_Account_Screen;

public class Address_B {

    String MC01Key,Address,g_address,latitute,longitude;

    public Address_B(String MC01Key, String address, String g_address, String latitute, String longitude) {
        // MC01Key, g_address, latitute and longitude share their parameters' names, so this. is
        // required. Without it the field would keep null.
        this.MC01Key = MC01Key;
        Address = address;
        this.g_address = g_address;
        this.latitute = latitute;
        this.longitude = longitude;
    }

    public String getMC01Key() {
        return MC01Key;
    }

    public void setMC01Key(String MC01Key) {
        this.MC01Key = MC01Key;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getG_address() {
        return g_address;
    }

    public void setG_address(String g_address) {
        this.g_address = g_address;
    }

    public String getLatitute() {
        return latitute;
    }

    public void setLatitute(String latitute) {
        this.latitute = latitute;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "Address_B{" +
                "MC01Key='" + MC01Key + '\'' +
                ", Address='" + Address + '\'' +
                ", g_address='" + g_address + '\'' +
                ", latitute='" + latitute + '\'' +
                ", longitude='" + longitude + '\'' +
                '}';
    }
}
