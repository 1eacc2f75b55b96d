/*
 * Wraps one private SharedPreferences file named Customer. It holds the signed-in customer, the
 * chosen shop, area, home category and offer, and a few status strings. Each create or check
 * method writes its keys through one shared editor and commits synchronously, so the values are on
 * disk before it returns. Each getter reads one key and returns null until that key has been
 * written. Screens use it to pass selections to the next screen, as the pager does by storing an
 * offer id before opening the offer page.
 */
package com.valvotor.kiyas_customer.Others;

import android.content.Context;
import android.content.SharedPreferences;

public class Session_NxtMalCustomer {

    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    Context context;

// shared preference mode

    int private_mode = Context.MODE_PRIVATE;
    /**
     * The file name and these key strings address the stored data. Renaming one leaves values
     * saved under the old name unreachable.
     */
    private static final String pref_Name = "Customer";
    private static final String is_login = "Is_Logged_In";
    private static final String log_chk = "login_chk";
    public static final String Cus_Key="Cus_Key";
    public static final String Cus_Name="Cus_Name";
    public static final String Cus_Email="Cus_Email";
    public static final String Cus_MobileNo="Cus_MobileNo";
    public static final String Cus_Pass="Cus_Pass";
    public static final String Shopid="Shopid";
    public static final String Shopname="Shopname";
    public static final String Shopimage="Shopimage";
    public static final String Userid="Userid";
    public static final String AreaName="AreaName";
    public static final String AreaId="AreaId";
    public static final String chkstatus="Checkstatus";
    public static final String Type_Delivery="type_delivery";
    public static final String Shopping_Type="Shopping_Type";

    public static final String Put_Category_id="Put_Category_id";
    public static final String Put_Category_name="Put_Category_name";
    public static final String ShopDevice="ShopDevice";
    public static final String ShopEmail="ShopEmail";

    public static final String Offer_ID="Offer_ID";


    /**
     * Instances created from the same app share one preferences file, so writes made through one
     * instance are visible to getters on another.
     */
    public Session_NxtMalCustomer(Context context){
        this.context=context;
        preferences=context.getSharedPreferences(pref_Name,private_mode);
        editor=preferences.edit();
    }

    /**
     * Stores the customer's key, name, email, mobile number, password and user id, and sets the
     * Is_Logged_In flag to true, all in a single commit.
     */
    public void createLoginSession(String Cus_Key2,String Cus_Name2,String Cus_Email2,String Cus_MobileNo2,String Cus_Pass2,String Userid2){
        editor.putBoolean(is_login,true);
        editor.putString(Cus_Key,Cus_Key2);
        editor.putString(Cus_Name,Cus_Name2);
        editor.putString(Cus_Email,Cus_Email2);
        editor.putString(Cus_MobileNo,Cus_MobileNo2);
        editor.putString(Cus_Pass,Cus_Pass2);
        editor.putString(Userid,Userid2);
        editor.commit();
    }


    public void createShop(String Shopid2,String Shopname2,String Shopimage2,String ShopDevice2,String ShopEmail2){
        editor.putString(Shopid,Shopid2);
        editor.putString(Shopname,Shopname2);
        editor.putString(Shopimage,Shopimage2);
        editor.putString(ShopDevice,ShopDevice2);
        editor.putString(ShopEmail,ShopEmail2);
        editor.commit();
    }


    public void createHomeCategory(String Put_Category_id2,String Put_Category_name2){
        editor.putString(Put_Category_id,Put_Category_id2);
        editor.putString(Put_Category_name,Put_Category_name2);
        editor.commit();
    }


    /**
     * Overwrites any earlier offer id; the previous value is not kept.
     */
    public void createOfferItem(String Offer_ID2){
        editor.putString(Offer_ID,Offer_ID2);
        editor.commit();
    }


    public void createArea(String AreaName2,String AreaId2){
        editor.putString(AreaName,AreaName2);
        editor.putString(AreaId,AreaId2);
        editor.commit();
    }




    public String getCus_Key(){
        return preferences.getString(Cus_Key,null);
    }
    public String getCus_Name(){
        return preferences.getString(Cus_Name,null);
    }
    public String getCus_Email(){
        return preferences.getString(Cus_Email,null);
    }
    public String getCus_MobileNo(){
        return preferences.getString(Cus_MobileNo,null);
    }
    public String getCus_Pass(){
        return preferences.getString(Cus_Pass,null);
    }
    public String getUserid(){
        return preferences.getString(Userid,null);
    }



    public String getShopid(){
        return preferences.getString(Shopid,null);
    }
    public String getShopname(){
        return preferences.getString(Shopname,null);
    }
    public String getShopimage(){
        return preferences.getString(Shopimage,null);
    }
    public String getShopDevice(){
        return preferences.getString(ShopDevice,null);
    }
    public String getShopEmail(){
        return preferences.getString(ShopEmail,null);
    }

    public String getAreaName(){return preferences.getString(AreaName,null);}
    public String getAreaId(){return preferences.getString(AreaId,null);}
    public String getChkstatus(){return preferences.getString(chkstatus,null);}
    public String getType_Delivery(){return preferences.getString(Type_Delivery,null);}
    public String getShopping_Type(){return preferences.getString(Shopping_Type,null);}


    public String getPut_Category_id(){return preferences.getString(Put_Category_id,null);}
    public String getPut_Category_name(){return preferences.getString(Put_Category_name,null);}

    public String getOffer_ID(){return preferences.getString(Offer_ID,null);}

    /**
     * Clears every key in the file, not just the login ones. Shop, area, category, offer and
     * status values are gone afterwards too, and their getters return null.
     */
    public void logoutUser(){
        editor.clear();
        editor.commit();
    }

    /**
     * Stores the value under the key Checkstatus, which getChkstatus reads back.
     */
    public void checkStatus(String Checkstatus){
        editor.putString(chkstatus,Checkstatus);
        editor.commit();
    }

    /**
     * Stores the delivery type under type_delivery, replacing any earlier value; getType_Delivery
     * returns it.
     */
    public void checkDeliveryType(String Type_Delivery2){
        editor.putString(Type_Delivery,Type_Delivery2);
        editor.commit();
    }
    public void checkShopping_Type(String Shopping_Type2){
        editor.putString(Shopping_Type,Shopping_Type2);
        editor.commit();
    }

}
