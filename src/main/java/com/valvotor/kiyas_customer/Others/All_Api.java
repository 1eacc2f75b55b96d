/*
 * Gathers the server endpoint addresses used by the app, along with a currency prefix and two
 * push-messaging settings, as public static String fields. Nothing here performs a request;
 * callers read a field and pass it on. The fields are not final, so any code can reassign one at
 * run time, and every later reader sees the new value.
 */
package com.valvotor.kiyas_customer.Others;

public class All_Api {



  /**
   * Login, Register_Api and forgot_pass point at the same address. The server can therefore only
   * tell these three requests apart by the parameters each caller sends.
   */
  public static String Login="https://store.example/api/ExternalAuth";
  public static String Register_Api="https://store.example/api/ExternalAuth";
  public static String HOME_Category_List_Api="https://store.example/api/loadvalues";
  public static String TOP_SEllING_ITEMS_List_Api="https://store.example/api/TopSellingProducts";
  public static String PICKFORYOU_ITEMS_List_Api="https://store.example/api/toppicksforyou";
  /**
   * OFFERALL_ITEMS_List_Api and OFFERDetails_ITEMS_List_Api share one address, as do
   * Category_ITEMS_List_Api and Shop_Items_Api further down, so only the request parameters can
   * distinguish them.
   */
  public static String OFFERALL_ITEMS_List_Api="https://store.example/api/LoadOffers";
  public static String OFFERDetails_ITEMS_List_Api="https://store.example/api/LoadOffers";
  public static String forgot_pass="https://store.example/api/ExternalAuth";
  public static String Mobile_Validation_Api="https://store.example/api/CheckMobile";
  public static String push_notifi_api="https://vendor.example/gateway/Action.aspx";
  public static String city_API="https://store.example/api/mobilecart/city";
  public static String ch_area="https://store.example/api/mobilecart/area";
  public static String country="https://store.example/api/mobilecart/country";
  public static String Address_list_Api="https://store.example/androidapp/CustomerAddress.aspx";
  public static String Category_List_Api="https://store.example/api/SubCategoryList";
  public static String Category_ITEMS_List_Api="https://store.example/api/Product";
  public static String Company_INFO_Api="https://store.example/api/GetShops";
  public static String Shop_Items_Api="https://store.example/api/Product";
  public static String Insert_Address="https://store.example/androidapp/Getshippingaddress.aspx";
  public static String Place_Order_Api="https://store.example/androidapp/New_confirm_Order.aspx";
  public static String Ezipay_Payment_Api="https://mall.example/androidapp/EzipayPayment.aspx";
  /**
   * The wallet balance entry and Ezipay_Change_password_Api share this address too, so the
   * parameters sent decide which action is taken.
   */
  public static String Ezipay_Balance_Api="https://wallet.example/api/Ezipay.aspx";
  public static String Favourite_Shop_Api="https://mall.example/androidapp/FavouriteShops.aspx";
  public static String Favourite_Shop_count_Api="https://mall.example/androidapp/FavouriteShopCount.aspx";
  public static String Ezipay_Change_password_Api="https://wallet.example/api/Ezipay.aspx";
  public static String My_Order_list_Api="https://store.example/androidapp/CustomerOrderList.aspx";
  public static String My_Ordered_Item_Api="https://store.example/androidapp/ItemDetails.aspx";
  public static String Register_Ezipay_Api="https://mall.example/Androidappadmin/Frm_Registration.aspx";
  public static String Document_Order_Place_Api="https://mall.example/androidapp/ConfirmDocumentOrder.aspx";
  public static String ToTimeLoad_API="https://store.example/api/LoadDeliveryTime";
  public static String Referral_Validation_Api="https://mall.example/api/CheckReferral";
  public static String Email_Validation_Api="https://store.example/api/CheckCustomerEmail";
  public static String Nxtwal_Transfer_Api="https://mall.example/api/NxtwalToEzipay";
  public static String Nxtwal_Points_List_Api="https://mall.example/api/NxtwalPointsList";
  public static String NxtWal_Points_Api="https://mall.example//androidapp/UserPoints.aspx";
  public static String Area_Search="https://mall.example/androidapp/LoadAreaNameList.aspx";
  public static String Shop_API="https://mall.example/androidapp/SelectShop.aspx";
  public static String Change_password_Api="https://store.example/androidapp/ChangePassword.aspx";
  public static String MrSpeed_Status_Api="https://store.example/api/SpeedyStatus";
  public static String GoGet_Status_Api="https://store.example/api/GoGetStatus";
  public static String My_Ordered_Cancel_Api="https://store.example/api/cancelorder";
  public static String deviceid_Api="https://store.example/api/UpdateDeviceId";
  public static String state_APi="https://store.example/api/mobilecart/state";
  /**
   * Includes a trailing space so it can be prefixed directly to an amount; for example,
   * Malaysia_Currency + "12.50" gives "RM 12.50".
   */
  public static String Malaysia_Currency="RM ";
  /**
   * Server_Key and sender_id are kept as plain public strings like the addresses above, so any
   * code in the app can read or change them.
   */
  public static String Server_Key="YOUR_SERVER_KEY";
  public static String sender_id ="YOUR_SENDER_ID";

}
