/*
 * Holds one shop record as twenty String values, set all at once through a positional constructor
 * and read or replaced one by one through plain getters and setters, with toString printing every
 * value for logging. No field is checked, parsed or defaulted, so coordinates, pincode and Total
 * stay as whatever text the caller passed, and a null stays null. The fields have package access,
 * so code in the Home_Screen package can also read them directly without the getters.
 */
package com.valvotor.kiyas_customer.Home_Screen;

public class Shop_List_B {

    /**
     * These fields and the ones on the next line follow the constructor's parameter order exactly.
     * Callers must pass values in that same order, because all twenty are Strings and a swapped
     * pair still compiles.
     */
    String CompanyId,CompanyName,Image,MobileNo,Email,MC01Key,Name,Address,MP04Area,LandMark,MP03City;
    String MP02State,MP01Country,Pincode,MP02User,g_address,latitute,longitude,device_id,Total;

    /**
     * Stores each of the twenty values unchanged, with no trim or null check. Example: if name and
     * companyName are passed in each other's places, the code compiles and runs, and getName()
     * then returns the company name.
     */
    public Shop_List_B(String companyId, String companyName, String image, String mobileNo, String email, String mC01Key, String name, String address, String mP04Area, String landMark, String mP03City, String mP02State, String mP01Country, String pincode, String mP02User, String g_address, String latitute, String longitude, String device_id, String total) {
        // The field and the parameter differ only in case (CompanyId vs companyId), so no this. is
        // needed here. The same holds down to MP02User.
        CompanyId = companyId;
        CompanyName = companyName;
        Image = image;
        MobileNo = mobileNo;
        Email = email;
        MC01Key = mC01Key;
        Name = name;
        Address = address;
        MP04Area = mP04Area;
        LandMark = landMark;
        MP03City = mP03City;
        MP02State = mP02State;
        MP01Country = mP01Country;
        Pincode = pincode;
        MP02User = mP02User;
        // From here to device_id the parameter has the field's exact name, so this. is required.
        // Without it the parameter would be assigned to itself and the field would stay null.
        this.g_address = g_address;
        this.latitute = latitute;
        this.longitude = longitude;
        this.device_id = device_id;
        Total =total;
    }

    public String getCompanyId() {
        return CompanyId;
    }

    public void setCompanyId(String companyId) {
        CompanyId = companyId;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getMC01Key() {
        return MC01Key;
    }

    public void setMC01Key(String mC01Key) {
        MC01Key = mC01Key;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getMP04Area() {
        return MP04Area;
    }

    public void setMP04Area(String mP04Area) {
        MP04Area = mP04Area;
    }

    public String getLandMark() {
        return LandMark;
    }

    public void setLandMark(String landMark) {
        LandMark = landMark;
    }

    public String getMP03City() {
        return MP03City;
    }

    public void setMP03City(String mP03City) {
        MP03City = mP03City;
    }

    public String getMP02State() {
        return MP02State;
    }

    public void setMP02State(String mP02State) {
        MP02State = mP02State;
    }

    public String getMP01Country() {
        return MP01Country;
    }

    public void setMP01Country(String mP01Country) {
        MP01Country = mP01Country;
    }

    public String getPincode() {
        return Pincode;
    }

    public void setPincode(String pincode) {
        Pincode = pincode;
    }

    public String getMP02User() {
        return MP02User;
    }

    public void setMP02User(String mP02User) {
        MP02User = mP02User;
    }

    public String getG_address() {
        return g_address;
    }

    /**
     * this. separates the field from the same-named parameter here as well; dropping it would
     * leave g_address unchanged.
     */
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

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    /**
     * Total is returned as the stored text, so any arithmetic needs the caller to parse it, and a
     * null or non-numeric value is not caught here.
     */
    public String getTotal() {
        return Total;
    }

    public void setTotal(String total) {
        Total = total;
    }

    @Override
    public String toString() {
        // String concatenation turns a null field into the text null inside the quotes, so a null
        // Email prints as Email='null', which looks the same as the string "null".
        return "Shop_List_B{" +
                "CompanyId='" + CompanyId + '\'' +
                ", CompanyName='" + CompanyName + '\'' +
                ", Image='" + Image + '\'' +
                ", MobileNo='" + MobileNo + '\'' +
                ", Email='" + Email + '\'' +
                ", MC01Key='" + MC01Key + '\'' +
                ", Name='" + Name + '\'' +
                ", Address='" + Address + '\'' +
                ", MP04Area='" + MP04Area + '\'' +
                ", LandMark='" + LandMark + '\'' +
                ", MP03City='" + MP03City + '\'' +
                ", MP02State='" + MP02State + '\'' +
                ", MP01Country='" + MP01Country + '\'' +
                ", Pincode='" + Pincode + '\'' +
                ", MP02User='" + MP02User + '\'' +
                ", g_address='" + g_address + '\'' +
                ", latitute='" + latitute + '\'' +
                ", longitude='" + longitude + '\'' +
                ", device_id='" + device_id + '\'' +
                ", Total='" + Total + '\'' +
                '}';
    }
}
