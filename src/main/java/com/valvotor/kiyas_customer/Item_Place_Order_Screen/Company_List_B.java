/*
 * Holds one company entry as seven String values, set together by the constructor and exposed
 * through plain getters and setters, with toString listing them all. Distance is kept as text, so
 * any comparison or sorting by distance has to parse it first.
 */
package com.valvotor.kiyas_customer.Item_Place_Order_Screen;

public class Company_List_B {

    String CompanyId,CompanyImage,CompanyName,Distance,MP02User,device_id,Address;

    /**
     * The parameters are companyId, companyImage, companyName, distance, MP02User, device_id and
     * address, in that order. All are Strings, so a swapped argument still compiles and silently
     * lands in the wrong field.
     */
    public Company_List_B(String companyId, String companyImage, String companyName, String distance, String MP02User, String device_id, String address) {
        CompanyId = companyId;
        CompanyImage = companyImage;
        CompanyName = companyName;
        Distance = distance;
        // MP02User and device_id share the fields' exact names, so this. is required on them,
        // while the other fields differ from their parameters by case only.
        this.MP02User = MP02User;
        this.device_id = device_id;
        Address = address;
    }

    public String getCompanyId() {
        return CompanyId;
    }

    public void setCompanyId(String companyId) {
        CompanyId = companyId;
    }

    public String getCompanyImage() {
        return CompanyImage;
    }

    public void setCompanyImage(String companyImage) {
        CompanyImage = companyImage;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getDistance() {
        return Distance;
    }

    public void setDistance(String distance) {
        Distance = distance;
    }

    public String getMP02User() {
        return MP02User;
    }

    public void setMP02User(String MP02User) {
        this.MP02User = MP02User;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    @Override
    public String toString() {
        // A null field prints as 'null' in quotes, the same as the literal string.
        return "Company_List_B{" +
                "CompanyId='" + CompanyId + '\'' +
                ", CompanyImage='" + CompanyImage + '\'' +
                ", CompanyName='" + CompanyName + '\'' +
                ", Distance='" + Distance + '\'' +
                ", MP02User='" + MP02User + '\'' +
                ", device_id='" + device_id + '\'' +
                ", Address='" + Address + '\'' +
                '}';
    }
}
