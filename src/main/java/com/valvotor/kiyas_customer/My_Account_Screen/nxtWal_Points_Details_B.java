/*
 * Holds one entry of the points history as plain strings, exactly as read from the server's Data
 * array. Points_List_Async builds one per array element, and the activity's adapter reads
 * ReferredName, remarks, trans_date, points_in and points_out through the getters. toString lists
 * every field and is used for logging.
 */
package com.valvotor.kiyas_customer.My_Account_Screen;

public class nxtWal_Points_Details_B {
    /**
     * Each field is any string the server sent, with no parsing or checks; points_in and
     * points_out stay text, and trans_date holds the date with its T already turned into a line
     * break.
     */
    String Name,ReferredName,UserID,points_in,points_out,ref_key,remarks,trans_date;

    /**
     * Arguments follow the order of the JSON keys read by the list task and are stored as given,
     * nulls included.
     */
    public nxtWal_Points_Details_B(String name, String referredName, String userID, String points_in, String points_out, String ref_key, String remarks, String trans_date) {
        Name = name;
        ReferredName = referredName;
        UserID = userID;
        this.points_in = points_in;
        this.points_out = points_out;
        this.ref_key = ref_key;
        this.remarks = remarks;
        this.trans_date = trans_date;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getReferredName() {
        return ReferredName;
    }

    public void setReferredName(String referredName) {
        ReferredName = referredName;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getPoints_in() {
        return points_in;
    }

    public void setPoints_in(String points_in) {
        this.points_in = points_in;
    }

    public String getPoints_out() {
        return points_out;
    }

    public void setPoints_out(String points_out) {
        this.points_out = points_out;
    }

    public String getRef_key() {
        return ref_key;
    }

    public void setRef_key(String ref_key) {
        this.ref_key = ref_key;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getTrans_date() {
        return trans_date;
    }

    public void setTrans_date(String trans_date) {
        this.trans_date = trans_date;
    }

    @Override
    public String toString() {
        return "nxtWal_Points_Details_B{" +
                "Name='" + Name + '\'' +
                ", ReferredName='" + ReferredName + '\'' +
                ", UserID='" + UserID + '\'' +
                ", points_in='" + points_in + '\'' +
                ", points_out='" + points_out + '\'' +
                ", ref_key='" + ref_key + '\'' +
                ", remarks='" + remarks + '\'' +
                ", trans_date='" + trans_date + '\'' +
                '}';
    }
}
