/*
 * Runs the checkout screen: it shows the cart total and lets the user pick billing and shipping
 * addresses, a shop, a delivery slot, an optional document photo and a payment type, then submits
 * the order. onCreate binds the views and registers the click and selection handlers. Address,
 * shop and slot lists come from AsyncTask subclasses whose onPostExecute fills the dialogs, and
 * each choice is stored in an activity field such as Billing_Id, Comapny_Id, totime_valkey or
 * Payment. A submit tap checks those fields in a fixed order. Send_Async or Send_Async_S then
 * rereads the cart from ItemDBHandler, encodes it into alllist and starts Place_Order_Async or
 * Place_Order_Async_S. On success the local cart is deleted, and the user goes either to
 * Senangpay_Webview or to a confirmation dialog whose button pushes a notice to the shop's device
 * and opens the home screen.
 */
package com.valvotor.kiyas_customer.Item_Place_Order_Screen;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.bumptech.glide.Glide;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.valvotor.kiyas_customer.Favourite_List.Favourite_List;
import com.valvotor.kiyas_customer.Image_Setting.ImageConverter;
import com.valvotor.kiyas_customer.Image_Setting.ShrinkBitmapConverter;
import com.valvotor.kiyas_customer.My_Account_Screen.Address_B;
import com.valvotor.kiyas_customer.My_Account_Screen.My_Account;
import com.valvotor.kiyas_customer.New_Home.New_Home_Screen;
import com.valvotor.kiyas_customer.New_Home.Offer_Details_Page;
import com.valvotor.kiyas_customer.Others.All_Api;
import com.valvotor.kiyas_customer.Others.GpsTracker;
import com.valvotor.kiyas_customer.Others.JSONParser;
import com.valvotor.kiyas_customer.Others.Session_NxtMalCustomer;
import com.valvotor.kiyas_customer.Others.Validation;
import com.valvotor.kiyas_customer.R;
import com.valvotor.kiyas_customer.Senangpay.Senangpay_Webview;
import com.valvotor.kiyas_customer.Shop_Item_List.ItemDBHandler;
import com.valvotor.kiyas_customer.Shop_Item_List.Order_item_B;
import com.valvotor.kiyas_customer.Shop_Item_List.Shop_Items;
import com.valvotor.kiyas_customer.Your_Orders_Screen.Your_Orders;
import java.io.ByteArrayOutputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that handles placing an item order. Declares the constants and the
 * fields used for addresses, pickers, dialogs, shop and order data, and
 * date/time formatting.
 */
public class Item_Place_Order extends AppCompatActivity {

    /**
     * Request code passed to startActivityForResult for the Places search screen. onActivityResult
     * tells that result apart from the gallery request (2) and the camera request (7) by this
     * value alone, so it must stay different from both.
     */
    private static final int AUTOCOMPLETE_REQUEST_CODE = 123;
    /* ================= GPS ================= */
    private GpsTracker gpsTracker;
    double latitude;
    double longitude;
    /**
     * Latitude of the place last picked in the autocomplete screen, kept as text. Insert_address
     * and Insert_address_Shipping send it, with mStringLongitude, as "latitute" and "longitude".
     * It stays null until a place has been picked in this activity, and a later pick overwrites it
     * together with the text in add1.
     */
    String mStringLatitude;
    String mStringLongitude;

    /**
     * Toast last built by myCustomtoastM. That method cancels it before building the next one, so
     * a new message replaces one still showing instead of queuing behind it.
     */
    private Toast toast;
    private TextView tx_delete;
    private ListView cart_list;
    ShimmerFrameLayout mShimmerViewContainer;
    private String svcat;
    String sv_cat;
    private String catnm;
    private String catky;
    String itkey;
    String itpric;
    String itqty;
    private TextView tx_itemname;
    private TextView tx_qty;
    private TextView tx_price;
    private TextView tx_total;
    private TextView tx_myorder;
    private ConnectivityManager cm;
    /**
     * Result of the latest checkNetConnection call. Each handler refreshes it just before it
     * decides whether to start a request, so an old value is never used for a decision.
     */
    private boolean isNetConnected;
    String current_datetime = "";
    /**
     * Local cart store shared by several steps: the order tasks read the cart from it by shop id,
     * the cart-row delete handler removes one item by key, and a successful order clears it with
     * DeleteTotalOreder.
     */
    ItemDBHandler dbHandler;
    int version = 1;
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
    /**
     * Set in onCreate to the static finalorderarr list of the screen named by the session's
     * shopping type. It is the same list object, not a copy, so a row removed through the cart
     * adapter is also gone from that screen's list.
     */
    ArrayList<Order_item_B> totalord = new ArrayList<Order_item_B>();
    ArrayList<Order_item_B> searchtotalord = new ArrayList<Order_item_B>();
    /**
     * Cart rows reloaded from dbHandler by Send_Async or Send_Async_S. Their onPostExecute submits
     * the order only when this list has at least one row; otherwise the user is sent home with "No
     * Item in your cart".
     */
    ArrayList<Order_item_B> finalordarr = new ArrayList<Order_item_B>();
    public ArrayList<Order_item_B> ordrlist = new ArrayList<>();
    /**
     * Item string for the order request. It starts as the text "null" and each cart row is put in
     * front of it, so after two rows it reads "k2~q2~p2~^k1~q1~p1~^null". The order tasks strip
     * "~^null" and append "~^" before sending it as "description".
     */
    public String alllist = "null";
    /**
     * Pattern "0.00" always prints two decimals, for example 12.5 becomes "12.50" and 3 becomes
     * "3.00", with a decimal point whatever the phone's language. Rounding uses DecimalFormat's
     * default HALF_EVEN mode, so 2.345 gives "2.34".
     */
    DecimalFormat dcf=new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));

    /**
     * Static so the cart-total label can be reached without an instance of this activity. onCreate
     * sets it to All_Api.Malaysia_Currency followed by the two-decimal sum of the cart.
     */
    public static TextView cart_total;
    private TextView Total_amount;
    double total;
    /**
     * Order amount, sent as "OrderAmount" and used as the upper bound for an amount typed in
     * ezipay_et. Being static, it is shared by every instance of this activity; each onCreate
     * resets it to the sum of the cart amounts.
     */
    static double Final_amount;
    LinearLayout startinig_layout;
    private TextView cart_discount;
    EditText add1, add2;
    EditText delivery_date;
    EditText from_time;
    TextView to_time;
    String city_name, area_name, city_valkey, area_valkey;
    String city_key, area_key;
    /**
     * Delivery mode from the choose_type radio group: "S" for yes_Shop and "D" for no_Home. It
     * stays empty until one is picked, and the submit checks reject an empty value with a toast.
     */
    String Delivery_Type = "";
    /**
     * Date of the moment this activity object was created, as yyyy/MM/dd. It is sent as both
     * OrderDate and DeliveryDate, so an order placed long after the screen opened still carries
     * the opening date.
     */
    String date = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date());
    /**
     * Time this activity object was created, in 24-hour HH:mm:ss form, for example "14:05:30". It
     * is sent as FromTime, shown in from_time and used as the lower bound when a "to" time is
     * checked.
     */
    String f_time = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date());
    String t_time;
    String stat_valkey;
    /**
     * Id of the delivery slot chosen in to_time_s, recovered from hashTotime by its label. It is
     * sent as "Time" with the order and remains null until a slot other than the prompt has been
     * chosen.
     */
    String totime_valkey;

    Spinner coun, stat, city, sp_area, to_time_s;
    ArrayList<String> arr_coun, arr_state, arr_city, arr_area, arr_time;
    ArrayAdapter adp_coun, adp_stat, adp_city, adp_area, adp_time;
    /**
     * Each of these maps holds server key to display name. The spinners show names only, so the
     * selection listeners scan the matching map for the entry whose value equals the picked name
     * to get the key back.
     */
    HashMap<String, String> hashcoun = new HashMap<String, String>();
    HashMap<String, String> hashstat = new HashMap<String, String>();
    HashMap<String, String> hashcity = new HashMap<String, String>();
    HashMap<String, String> hasharea = new HashMap<String, String>();
    String Sp_add = "";
    /**
     * Delivery-slot id to label, filled by Select_ToTime and searched by the to_time_s listener to
     * set totime_valkey.
     */
    HashMap<String, String> hashTotime = new HashMap<String, String>();
    String con_key, state_key;
    String con_name, state_name;
    String con_valkey, time_key, time_name;
    EditText ezipay_et;
    /**
     * Payment type sent as "PaymentType". The choose_pay_type listener writes "Cash On Delivery"
     * or "senangpay"; it is empty until one is picked, and the submit checks refuse an empty
     * value.
     */
    String Payment = "";
    double mins, mins_tot;
    String MP12Key;
    TextView ezipay_tv;
    /**
     * Balance text from the last result row of Ezipay_Balance_Async. The "Ezipay" submit checks
     * parse it with Double.valueOf and compare it with the entered amount.
     */
    String ezipay_balance;
    LinearLayout ezipay_lay;
    Button add_address_bt;
    RadioButton cod_pay, ezi_pay;
    /**
     * Id of the shop picked in the company list dialog, sent with the order as "MP01Company".
     */
    String Comapny_Id;
    String radio_str;

    double Tot_min;

    RadioGroup choose_type;
    ImageView company_close;
    LinearLayout company_list_layout;
    ArrayList<Company_List_B> company_list_bs;
    ListView company_list;

    PlacesClient placesClient;
    SharedPreferences sharedPreferences;

    /**
     * Key of the address picked in the shipping list dialog. Only Place_Order_Async sends it; the
     * S_place_order path sends Billing_Id in its place.
     */
    String shipping_Id;
    /**
     * Key of the address picked in the billing list dialog. Both order tasks send it as the
     * billing address, and Place_Order_Async_S sends it as the shipping address as well.
     */
    String Billing_Id;
    String B_Address_M_str;
    String B_Address_ID_str;
    String B_Address_Geo_str;
    String S_Address_M_str;
    String S_Address_ID_str;
    String S_Address_Geo_str;
    /**
     * Order number from the last "Table" row of the place-order response. It is shown in the
     * success dialog, passed to Senangpay_Webview and quoted in the push message sent to the shop.
     */
    String OrderNo;
    String Str_TotalCharges;
    String Str_PaymentType;
    String Str_PaymentStatus;

    /**
     * Device id of the picked shop, taken from the company list row; Push_Notification_Async sends
     * the new-order notice to it.
     */
    String Comapny_device_Id;
    /**
     * Coordinates of the picked billing address, as text. Comapny_List_Async sends them so the
     * server can return shops with a distance from that point; both are null until a billing
     * address is chosen.
     */
    String Billing_Lat,Billing_Long;

    /**
     * From_appuser_id is read by Ezipay_Balance_Async and To_appuser_id by Ezipay_Company_Async.
     * The payment listener empties both whenever the payment option changes.
     */
    String From_appuser_id, To_appuser_id;
    /* ================= Address ================= */
    ImageView close;
    /**
     * Besides showing the chosen shipping address, its text is what the place_order checks read:
     * empty text means no shipping address has been picked.
     */
    TextView shipping_address;
    TextView billing_address;
    ImageView shop_image;
    ListView address_list;
    LinearLayout address_list_layout;
    TextView uplpoad_tv;
    Button select_billing, select_shipping;
    Button select_shop;
    Button place_order;
    Button but_next;
    ImageView add_address;
    TextView shop_name;
    private Calendar calendar;
    private DatePickerDialog datePickerDialog;
    private DatePickerDialog.OnDateSetListener dateSetListener;
    LinearLayout shipping_add_lay;
    LinearLayout order_details_pop;
    Uri imageUri;
    private static final int ACTIVITY_EDIT = 0;
    ImageView upload_img;
    LinearLayout img_layout;
    Session_NxtMalCustomer session_nxtMalCustomer;
    EditText pincode;
    LinearLayout startinig_layout_company;
    /**
     * Shows the chosen shop name. The submit checks treat empty text as no shop chosen, and
     * picking a different billing address empties it so the shop must be picked again.
     */
    TextView select_company_name;
    RadioButton yes_Shop, no_Home;
    RadioGroup choose_pay_type;
    /* ================= Alerts ================= */
    AlertDialog alertDialog_company, alertDialog_Billing, alertDialog_Shipping, alertDialog_NewAddress;
    /**
     * Day-only pattern used by updateTextField to compare dates as text, so any two times on the
     * same calendar day compare equal.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
    /**
     * "AM" or "PM" as last set by showTime1 for the current hour.
     */
    private String format = "";
    /**
     * Address rows from the latest list load. Each Address_List task assigns a new list here, and
     * the adapter created in its onPostExecute keeps a reference to that list.
     */
    ArrayList<Address_B> address_bs;
    Button S_place_order;
    /**
     * Coordinates of the last autocomplete result; their text forms are copied into
     * mStringLatitude and mStringLongitude.
     */
    LatLng latLng_Add;
    /**
     * StrImage holds the Base64 text of the document photo, sent as "base64Str", and
     * image_name_send the name sent as "fileName". Both start empty; an empty StrImage makes the
     * submit checks ask for an image when the session's delivery type is "YES".
     */
    String image_name_send = "", StrImage = "";
    double latitude_user, longitude_user;
    String sth;

    /**
     * Binds the views, starts the delivery-slot load, takes the cart list from the screen the user
     * came from, shows its total and registers the click and selection handlers. No order request
     * is made here; the order flow starts only from a submit button tap.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item__place__order);
        shop_name = findViewById(R.id.shop_name);
            shop_image = findViewById(R.id.shop_image);
        select_company_name = findViewById(R.id.select_company_name);
            cart_total = findViewById(R.id.text_tot_price);
            cart_discount = findViewById(R.id.tot_discount);
            Total_amount = findViewById(R.id.total_amount);
            tx_total = findViewById(R.id.tx_total);
            tx_itemname = findViewById(R.id.tx_itemname);
            tx_qty = findViewById(R.id.tx_qty);
            tx_price = findViewById(R.id.tx_price);
            tx_delete = findViewById(R.id.tx_delete);
            delivery_date = findViewById(R.id.delivery_date);
            from_time = findViewById(R.id.from_time);
            to_time = findViewById(R.id.to_time);
            choose_type = findViewById(R.id.choose_type);
            yes_Shop = findViewById(R.id.yes_Shop);
            no_Home = findViewById(R.id.no_Home);
            billing_address = findViewById(R.id.billing_address);
            shipping_address = findViewById(R.id.shipping_address);
            select_billing = findViewById(R.id.select_billing);
            select_shop = findViewById(R.id.select_shop);

            select_shipping = findViewById(R.id.select_shipping);
            shipping_add_lay = findViewById(R.id.shipping_add_lay);
            order_details_pop = findViewById(R.id.order_details_pop);
            img_layout = findViewById(R.id.img_layout);
            place_order = findViewById(R.id.place_order);
            S_place_order = findViewById(R.id.S_place_order);
            upload_img = findViewById(R.id.upload_img);
            uplpoad_tv = findViewById(R.id.uplpoad_tv);
            choose_pay_type = findViewById(R.id.choose_pay_type);
            cod_pay = findViewById(R.id.cod_pay);
            ezi_pay = findViewById(R.id.ezi_pay);
            ezipay_tv = findViewById(R.id.ezipay_tv);
            ezipay_lay = findViewById(R.id.ezipay_lay);
            ezipay_et = findViewById(R.id.ezipay_et);
            to_time_s = findViewById(R.id.to_time_s);

            session_nxtMalCustomer = new Session_NxtMalCustomer(getApplicationContext());
            cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            sharedPreferences = getSharedPreferences("Customer", MODE_PRIVATE);

            dbHandler = new ItemDBHandler(getApplicationContext());

            // Delivery slots are requested as soon as the screen opens so to_time_s has choices
            // before the first submit tap; until this task finishes, the spinner has no adapter.
            new Select_ToTime().execute();

            // Turns a picked slot label back into its id. Setting the adapter in Select_ToTime
            // selects the first item, the "Delivery Time" prompt, and the check below skips the
            // lookup for it.
            to_time_s.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    String sp1 = String.valueOf(to_time_s.getSelectedItem());

                    if(!to_time_s.getSelectedItem().toString().equals("Delivery Time"))
                    {
                        // Linear scan of hashTotime for the entry whose label equals the picked
                        // text. If two ids share a label, the one met last in HashMap order wins;
                        // if none match, totime_valkey keeps its earlier value.
                        for (Map.Entry<String, String> entry: hashTotime.entrySet()) {

                            String key = entry.getKey();

                            Log.d("con_key222",key);

                            String name = entry.getValue();

                            Log.d("con_key233",name);

                            if(name.equals(sp1)){

                                totime_valkey = key;

                                Log.d("con_valkey222",totime_valkey);

                            }

                        }

                    }

                    ((TextView) to_time_s.getSelectedView()).setTextColor(Color.parseColor("#3C3C3C"));
                    ((TextView) to_time_s.getSelectedView()).setTextSize(13);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // Chooses the cart list by the session's shopping type: "OFFER", "HOME", "ORDERS",
            // "ACCOUNT" and "FAV" each select the matching screen's list, and any other value
            // falls through to Shop_Items.
            if(session_nxtMalCustomer.getShopping_Type().equals("OFFER")){

                // The cart is the static finalorderarr of the screen the user came from.
                totalord = Offer_Details_Page.finalorderarr;

            }else if(session_nxtMalCustomer.getShopping_Type().equals("HOME")){

                totalord = New_Home_Screen.finalorderarr;

            }else if(session_nxtMalCustomer.getShopping_Type().equals("ORDERS")){

                totalord = Your_Orders.finalorderarr;

            }else if(session_nxtMalCustomer.getShopping_Type().equals("ACCOUNT")){

                totalord = My_Account.finalorderarr;

            }else if(session_nxtMalCustomer.getShopping_Type().equals("FAV")){

                totalord = Favourite_List.finalorderarr;

            }else{

                // Fallback branch, also taken for a shopping type this chain does not name.
                totalord = Shop_Items.finalorderarr;

            }

            Log.d("Totalordertime",session_nxtMalCustomer.getShopid());

            Log.d("Totalordersearch",totalord.toString());
            // First text of the date field; the updateTextField call further down replaces it with
            // the formatted date and time.
            delivery_date.setText(date+" & "+f_time);
            from_time.setText(f_time);

            // A session delivery type of "YES" shows the document upload area. The same value
            // makes the submit checks demand StrImage before anything else.
            if(session_nxtMalCustomer.getType_Delivery().equals("YES")){

                img_layout.setVisibility(View.VISIBLE);

            }else{

                img_layout.setVisibility(View.GONE);

            }

            // Keeps Payment, the S_place_order label and the ezipay fields in step with the chosen
            // option. Both branches empty ezipay_et and the two user ids and hide ezipay_lay, so
            // switching option drops any amount typed before.
            choose_pay_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (checkedId == R.id.cod_pay) {

                        Payment = "Cash On Delivery";
                        ezipay_et.setText("");
                        From_appuser_id = "";
                        To_appuser_id = "";
                        S_place_order.setText("Place Order");
                        ezipay_lay.setVisibility(View.GONE);

                    }else if(checkedId == R.id.ezi_pay){

                        Payment = "senangpay";
                        ezipay_et.setText("");
                        From_appuser_id = "";
                        To_appuser_id = "";
                        // The S_place_order label follows the option: "Place Order" for cash on
                        // delivery, "senangPay" for the other choice.
                        S_place_order.setText("senangPay");
                        ezipay_lay.setVisibility(View.GONE);

                    }
                }
            });

            // Sums the amount text of each cart row. For rows with amounts "10.5" and "4" the
            // total is 14.5, shown as "14.50" after the currency prefix; an empty cart leaves
            // total at 0 and shows "0.00".
            for (int i =0; i < totalord.size(); i++){

                total = total + Double.valueOf(totalord.get(i).getAmt());

            }

            // The order amount starts as the plain cart sum; in this class it is changed again
            // only by the cart-row delete handler.
            Final_amount = total;

            Log.d("Final_amount",String.valueOf(Final_amount));
            // Both labels use the Locale.US dcf, so the decimal mark is a point whatever the
            // phone's language.
            cart_total.setText(All_Api.Malaysia_Currency + dcf.format(total));
            Total_amount.setText(All_Api.Malaysia_Currency +  dcf.format(Final_amount));

            // Document photo button. Without the camera permission the tap only requests it with
            // request code 0; once the permission is granted, a later tap opens the photo chooser.
            uplpoad_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ContextCompat.checkSelfPermission(Item_Place_Order.this,
                            Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        // Permission is not granted
                        ActivityCompat.requestPermissions(Item_Place_Order.this,
                                new String[]{Manifest.permission.CAMERA}, 0);

                    } else {
                        select_Or_Take_Picture();
                    }
                }
            });

            // Both choices hide shipping_add_lay and place_order and show S_place_order, so after
            // a choice the submit path is S_place_order, whose order request uses the billing
            // address for shipping too; the choices differ only in the Delivery_Type code.
            choose_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (checkedId == R.id.yes_Shop) {

                        Delivery_Type = "S";
                        shipping_add_lay.setVisibility(View.GONE);

                        place_order.setVisibility(View.GONE);
                        S_place_order.setVisibility(View.VISIBLE);

                    }else if(checkedId == R.id.no_Home){

                        Delivery_Type = "D";
                        shipping_add_lay.setVisibility(View.GONE);
                        place_order.setVisibility(View.GONE);
                        S_place_order.setVisibility(View.VISIBLE);

                    }
                }
            });

            // Fresh calendar at the current time, which updateTextField compares with today.
            calendar = Calendar.getInstance();
            // Read once here and used as the starting values of the to_time picker, so the picker
            // opens at the time the screen was created rather than the time of the tap.
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);

            // Rewrites the date field; because calendar was just set to now, the same-day branch
            // of updateTextField is the one taken.
            updateTextField();

            // Opens a dialog that lists the cart; with an empty cart the dialog still opens, but
            // no adapter is set on its list.
            order_details_pop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(Item_Place_Order.this);
                    View promptView = getLayoutInflater().inflate(R.layout.place_order_list_item_adapter, null);
                    builder.setView(promptView);
                    builder.setCancelable(false);

                    cart_list = promptView.findViewById(R.id.cart_list);
                    close = promptView.findViewById(R.id.close);

                    final AlertDialog alertDialog = builder.create();

                    // The adapter receives totalord itself, so a row removed through it is removed
                    // from that shared list.
                    if (totalord.size()>0){
                        Adapter_Cart_list cust = new Adapter_Cart_list(getApplicationContext(), R.layout.adapter_cart_list, totalord);
                        cart_list.setAdapter(cust);
                        Log.d("address_asad", totalord.toString());
                    }

                    close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                        }
                    });
                    alertDialog.show();

                }
            });

            // The "to" time picker. The field is emptied first, so dismissing the picker without a
            // choice leaves it empty.
            to_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    to_time.setText("");

                    TimePickerDialog mTimePicker;
                    mTimePicker = new TimePickerDialog(Item_Place_Order.this, new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {

                            // Hour and minute are joined without zero padding: 9 and 5 become
                            // "9:5", 14 and 30 become "14:30". checktimings still reads both forms
                            // with its HH:mm pattern.
                            to_time.setText( selectedHour + ":" + selectedMinute);

                            t_time = to_time.getText().toString();

                            // Compares the picked time with the "from" time; when it is not later,
                            // checktimings empties to_time and shows a toast.
                            checktimings(from_time.getText().toString(),t_time);

                        }
                    }, hour, minute, true);//Yes 24 hour time

                    mTimePicker.setTitle("Select Time");

                    mTimePicker.show();

                }
            });

            // Billing address picker. It inflates the address dialog, points the shared list
            // fields at that dialog's views and loads the user's saved addresses; a row tap in
            // Adapter_Address_list fills billing_address and closes it.
            select_billing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(Item_Place_Order.this);
                    View promptView = getLayoutInflater().inflate(R.layout.billing__address, null);
                    builder.setView(promptView);
                    builder.setCancelable(false);

                    // These fields are shared with the shipping dialog. Whichever dialog was
                    // opened last owns them, and the address list tasks draw into that one.
                    address_list_layout = promptView.findViewById(R.id.address_list_layout);
                    startinig_layout = promptView.findViewById(R.id.startinig_layout);
                    mShimmerViewContainer = promptView.findViewById(R.id.shimmer_view_container);
                    address_list = promptView.findViewById(R.id.address_list);
                    close = promptView.findViewById(R.id.close);
                    add_address = promptView.findViewById(R.id.add_address);
                    add_address_bt = promptView.findViewById(R.id.add_address_bt);

                    alertDialog_Billing = builder.create();

                    // Without a connection the dialog still opens, but no list is requested, so it
                    // keeps its initial layout.
                    isNetConnected = checkNetConnection();

                    if (isNetConnected){

                        new Address_List_Async().execute();

                    }else{

                        Toast.makeText(getApplicationContext(),"Sorry!\nPlease Check your internet connection", Toast.LENGTH_LONG).show();

                    }

                    // Opens the new-address form from the billing dialog. Its save step runs
                    // Insert_address, which on success reloads the billing list and closes the
                    // form.
                    add_address_bt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(Item_Place_Order.this);
                            View promptView = getLayoutInflater().inflate(R.layout.add__address, null);
                            builder.setView(promptView);
                            builder.setCancelable(false);

                            alertDialog_NewAddress = builder.create();

                            // The form's views go into activity fields because the insert tasks
                            // read the address text, the pin code and the chosen keys through
                            // them.
                            add1 = promptView.findViewById(R.id.add1);
                            coun = promptView.findViewById(R.id.sp_con);
                            stat = promptView.findViewById(R.id.sp_state);
                            city = promptView.findViewById(R.id.sp_city);
                            sp_area = promptView.findViewById(R.id.sp_deliv_area);
                            pincode = promptView.findViewById(R.id.ed_pin);
                            but_next = promptView.findViewById(R.id.but_next);
                            ImageView close_add = promptView.findViewById(R.id.close_add);

                            // The state list is requested as soon as the form opens; Select_state
                            // opens its dropdown when the list arrives.
                            isNetConnected = checkNetConnection();

                            if (!isNetConnected){
                                myCustomtoastM("No Internet Connection Available...");
                                }else{

                                new Select_state().execute();

                            }

                            close_add.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                        alertDialog_NewAddress.dismiss();

                                    }
                                });

                            // Limits the pin code to six characters and, when six are typed,
                            // toggles the soft keyboard, which hides it while it is showing.
                            pincode.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    // The length filter is installed again on each edit; from the
                                    // first edit on, no more than six characters are accepted.
                                    InputFilter[] fArray = new InputFilter[1];
                                    fArray[0] = new InputFilter.LengthFilter(6);
                                    pincode.setFilters(fArray);
                                    if ( pincode.getText().length() == 6) {
                                        InputMethodManager inputManager = (InputMethodManager)getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                        inputManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                                    }

                                }
                            });

                            // Save button of the form. It sends add1's text, the keys chosen in
                            // the spinners and the autocomplete coordinates through
                            // Insert_address.
                            but_next.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    String add_Str1 = add1.getText().toString();

                                    // Checked in order: address text, state, city, area. The first
                                    // failure shows its toast and stops. The pin code is not
                                    // validated.
                                    if (add_Str1.equals("") || add_Str1.isEmpty() ) {

                                        Toast.makeText(getApplicationContext(),"Enter Address", Toast.LENGTH_SHORT).show();

                                    } else if (stat.getSelectedItem().equals("Select your State")) {

                                        Toast.makeText(getApplicationContext(),"Choose correct state", Toast.LENGTH_SHORT).show();

                                    }else if (city.getSelectedItem().equals("Select your City")) {

                                        Toast.makeText(getApplicationContext(),"Choose correct city", Toast.LENGTH_SHORT).show();

                                    }else if (sp_area.getSelectedItem().equals("Select your area")) {

                                        Toast.makeText(getApplicationContext(),"Choose correct area", Toast.LENGTH_SHORT).show();

                                    }else{

                                        // Reached only when all four checks pass. The keys sent
                                        // are stat_valkey, city_valkey and area_valkey as last set
                                        // by the spinner listeners.
                                        new Insert_address().execute();

                                    }

                                }
                            });

                            // Country selection: finds the key for the picked name in hashcoun,
                            // hides the keyboard and reloads the states. The prompt item is
                            // skipped, so the automatic first selection after an adapter is set
                            // starts no request.
                            coun.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                    String sp1 = String.valueOf(coun.getSelectedItem());

                                    if(!coun.getSelectedItem().toString().equals("Select your Country"))
                                    {
                                        for (Map.Entry<String, String> entry: hashcoun.entrySet()) {

                                            String key = entry.getKey();

                                            Log.d("con_key222",key);

                                            String name = entry.getValue();

                                            Log.d("con_key233",name);

                                            if(name.equals(sp1)){

                                                con_valkey = key;

                                                Log.d("con_valkey222",con_valkey);

                                            }

                                        }

                                        isNetConnected = checkNetConnection();

                                        if (!isNetConnected){
                                            myCustomtoastM("No Internet Connection Available...");
                                        }else{

                                            // Hides the keyboard left open by the address field
                                            // before the state dropdown pops up over the form.
                                            InputMethodManager imm =(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

                                            new Select_state().execute();

                                        }

                                    }


                                    ((TextView) coun.getSelectedView()).setTextColor(Color.parseColor("#3C3C3C"));
                                    ((TextView) coun.getSelectedView()).setTextSize(15);

                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });

                            // State selection: recovers the state key from hashstat, then loads
                            // the cities. Select_city reads stat_valkey, so the key is set here
                            // before that task is started.
                            stat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                    String sp1 = String.valueOf(stat.getSelectedItem());

                                    if(!stat.getSelectedItem().toString().equals("Select your State"))
                                    {
                                        for (Map.Entry<String, String> entry: hashstat.entrySet()) {

                                            String key = entry.getKey();

                                            Log.d("con_key222",key);

                                            String name = entry.getValue();

                                            Log.d("con_key233",name);

                                            if(name.equals(sp1)){

                                                stat_valkey = key;

                                                Log.d("con_valkey222",stat_valkey);

                                            }

                                        }

                                        isNetConnected = checkNetConnection();

                                        if (!isNetConnected){
                                            myCustomtoastM("No Internet Connection Available...");
                                        }else{

                                            new Select_city().execute();

                                        }

                                    }

                                    ((TextView) stat.getSelectedView()).setTextColor(Color.parseColor("#3C3C3C"));
                                    ((TextView) stat.getSelectedView()).setTextSize(15);


                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });

                            // City selection: the same lookup in hashcity, then Select_area loads
                            // the areas for city_valkey and opens their dropdown.
                            city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                    String sp1 = String.valueOf(city.getSelectedItem());

                                    if(!city.getSelectedItem().toString().equals("Select your City"))
                                    {
                                        for (Map.Entry<String, String> entry: hashcity.entrySet()) {

                                            String key = entry.getKey();

                                            Log.d("con_key222",key);

                                            String name = entry.getValue();

                                            Log.d("con_key233",name);

                                            if(name.equals(sp1)){

                                                city_valkey = key;

                                                Log.d("con_valkey222",city_valkey);

                                            }

                                        }

                                        isNetConnected = checkNetConnection();

                                        if (!isNetConnected){
                                            myCustomtoastM("No Internet Connection Available...");
                                        }else{

                                            new Select_area().execute();

                                        }

                                    }

                                    ((TextView) city.getSelectedView()).setTextColor(Color.parseColor("#3C3C3C"));
                                    ((TextView) city.getSelectedView()).setTextSize(15);


                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });

                            // Area selection only records area_valkey; it starts no request, and
                            // the connection check here only warns.
                            sp_area.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                    String sp1 = String.valueOf(sp_area.getSelectedItem());

                                    if(!sp_area.getSelectedItem().toString().equals("Select your area"))
                                    {
                                        for (Map.Entry<String, String> entry: hasharea.entrySet()) {

                                            String key = entry.getKey();

                                            Log.d("area_key222",key);

                                            String name = entry.getValue();

                                            Log.d("area_key233",name);

                                            if(name.equals(sp1)){

                                                area_valkey = key;

                                                Log.d("area_valkey222",area_valkey);

                                            }

                                        }

                                        isNetConnected = checkNetConnection();

                                        if (!isNetConnected){
                                            myCustomtoastM("No Internet Connection Available...");
                                        }

                                    }

                                    ((TextView) sp_area.getSelectedView()).setTextColor(Color.parseColor("#3C3C3C"));
                                    ((TextView) sp_area.getSelectedView()).setTextSize(15);

                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });

                            // Places is initialised once per process; the guard skips it when an
                            // earlier dialog has already done so.
                            if (! Places.isInitialized()) {
                                Places.initialize(Item_Place_Order.this, "YOUR_PLACES_API_KEY");
                            }
                            // Create a new Places client instance.
                            placesClient = Places.createClient(getApplicationContext());

                            // Tapping the address field opens the Places search instead of typing.
                            // The result fills add1 and the coordinates in onActivityResult.
                            add1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    createAutoCompleteIntent();
                                }
                            });

                            // The form is shown only after its listeners are attached.
                            alertDialog_NewAddress.show();

                            }
                        });

                    // The plus icon of the billing dialog opens the same form as add_address_bt,
                    // with the same spinner chain and the same Insert_address save.
                    add_address.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(Item_Place_Order.this);
                            View promptView = getLayoutInflater().inflate(R.layout.add__address, null);
                            builder.setView(promptView);
                            builder.setCancelable(false);

                            // Each open creates a new dialog and stores it in
                            // alertDialog_NewAddress, which the close button and the insert task
                            // dismiss.
                            alertDialog_NewAddress = builder.create();

                            add1 = promptView.findViewById(R.id.add1);
                            coun = promptView.findViewById(R.id.sp_con);
                            stat = promptView.findViewById(R.id.sp_state);
                            city = promptView.findViewById(R.id.sp_city);
                            sp_area = promptView.findViewById(R.id.sp_deliv_area);
                            pincode = promptView.findViewById(R.id.ed_pin);
                            but_next = promptView.findViewById(R.id.but_next);
                            ImageView close_add = promptView.findViewById(R.id.close_add);

                            isNetConnected = checkNetConnection();

                            if (!isNetConnected){
                                myCustomtoastM("No Internet Connection Available...");
                            }else{

                                // State load for this copy of the form; the returned list replaces
                                // arr_state and its dropdown opens.
                                new Select_state().execute();

                                }

                            close_add.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    alertDialog_NewAddress.dismiss();

                                }
                            });

                            // Same six-character pin code limit as the other copies of the form.
                            pincode.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    InputFilter[] fArray = new InputFilter[1];
                                    fArray[0] = new InputFilter.LengthFilter(6);
                                    pincode.setFilters(fArray);
                                    if ( pincode.getText().length() == 6) {
                                        InputMethodManager inputManager = (InputMethodManager)getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                        inputManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                                    }

                                }
                            });

                            // Same checks as the other forms; a passing form is saved by
                            // Insert_address and appears in the billing list.
                            but_next.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    String add_Str1 = add1.getText().toString();

                                    if (add_Str1.equals("") || add_Str1.isEmpty() ) {

                                        Toast.makeText(getApplicationContext(),"Enter Address", Toast.LENGTH_SHORT).show();

                                    } else if (stat.getSelectedItem().equals("Select your State")) {

                                        Toast.makeText(getApplicationContext(),"Choose correct state", Toast.LENGTH_SHORT).show();

                                    }else if (city.getSelectedItem().equals("Select your City")) {

                                        Toast.makeText(getApplicationContext(),"Choose correct city", Toast.LENGTH_SHORT).show();

                                    }else if (sp_area.getSelectedItem().equals("Select your area")) {

                                        Toast.makeText(getApplicationContext(),"Choose correct area", Toast.LENGTH_SHORT).show();

                                    }else{

                                        new Insert_address().execute();

                                    }

                                }
                            });

                            // Country lookup for this copy of the form; it sets con_valkey and
                            // starts Select_state.
                            coun.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                    String sp1 = String.valueOf(coun.getSelectedItem());

                                    if(!coun.getSelectedItem().toString().equals("Select your Country"))
                                    {
                                        for (Map.Entry<String, String> entry: hashcoun.entrySet()) {

                                            String key = entry.getKey();

                                            Log.d("con_key222",key);

                                            String name = entry.getValue();

                                            Log.d("con_key233",name);

                                            if(name.equals(sp1)){

                                                con_valkey = key;

                                                Log.d("con_valkey222",con_valkey);

                                            }

                                        }

                                        isNetConnected = checkNetConnection();

                                        if (!isNetConnected){
                                            myCustomtoastM("No Internet Connection Available...");
                                        }else{

                                            InputMethodManager imm =(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

                                            new Select_state().execute();

                                        }

                                    }


                                    ((TextView) coun.getSelectedView()).setTextColor(Color.parseColor("#3C3C3C"));
                                    ((TextView) coun.getSelectedView()).setTextSize(15);

                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });

                            // State lookup for this copy; it sets stat_valkey and then requests
                            // the cities.
                            stat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                    String sp1 = String.valueOf(stat.getSelectedItem());

                                    if(!stat.getSelectedItem().toString().equals("Select your State"))
                                    {
                                        for (Map.Entry<String, String> entry: hashstat.entrySet()) {

                                            String key = entry.getKey();

                                            Log.d("con_key222",key);

                                            String name = entry.getValue();

                                            Log.d("con_key233",name);

                                            if(name.equals(sp1)){

                                                stat_valkey = key;

                                                Log.d("con_valkey222",stat_valkey);

                                            }

                                        }

                                        isNetConnected = checkNetConnection();

                                        if (!isNetConnected){
                                            myCustomtoastM("No Internet Connection Available...");
                                        }else{

                                            new Select_city().execute();

                                        }

                                    }

                                    ((TextView) stat.getSelectedView()).setTextColor(Color.parseColor("#3C3C3C"));
                                    ((TextView) stat.getSelectedView()).setTextSize(15);


                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });

                            // City lookup for this copy; it sets city_valkey and then requests the
                            // areas.
                            city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                    String sp1 = String.valueOf(city.getSelectedItem());

                                    if(!city.getSelectedItem().toString().equals("Select your City"))
                                    {
                                        for (Map.Entry<String, String> entry: hashcity.entrySet()) {

                                            String key = entry.getKey();

                                            Log.d("con_key222",key);

                                            String name = entry.getValue();

                                            Log.d("con_key233",name);

                                            if(name.equals(sp1)){

                                                city_valkey = key;

                                                Log.d("con_valkey222",city_valkey);

                                            }

                                        }

                                        isNetConnected = checkNetConnection();

                                        if (!isNetConnected){
                                            myCustomtoastM("No Internet Connection Available...");
                                        }else{

                                            new Select_area().execute();

                                        }

                                    }

                                    ((TextView) city.getSelectedView()).setTextColor(Color.parseColor("#3C3C3C"));
                                    ((TextView) city.getSelectedView()).setTextSize(15);


                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });

                            // Area lookup for this copy; only area_valkey changes.
                            sp_area.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                    String sp1 = String.valueOf(sp_area.getSelectedItem());

                                    if(!sp_area.getSelectedItem().toString().equals("Select your area"))
                                    {
                                        for (Map.Entry<String, String> entry: hasharea.entrySet()) {

                                            String key = entry.getKey();

                                            Log.d("area_key222",key);

                                            String name = entry.getValue();

                                            Log.d("area_key233",name);

                                            if(name.equals(sp1)){

                                                area_valkey = key;

                                                Log.d("area_valkey222",area_valkey);

                                            }

                                        }

                                        isNetConnected = checkNetConnection();

                                        if (!isNetConnected){
                                            myCustomtoastM("No Internet Connection Available...");
                                        }

                                    }

                                    ((TextView) sp_area.getSelectedView()).setTextColor(Color.parseColor("#3C3C3C"));
                                    ((TextView) sp_area.getSelectedView()).setTextSize(15);

                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });

                            // Initialisation guard as in the other copies of the form.
                            if (! Places.isInitialized()) {
                                Places.initialize(Item_Place_Order.this, "YOUR_PLACES_API_KEY");
                            }
                            // Create a new Places client instance.
                            placesClient = Places.createClient(getApplicationContext());

                            // Address field tap opens the Places search, whose result fills add1
                            // and the coordinates.
                            add1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    createAutoCompleteIntent();
                                }
                            });

                            alertDialog_NewAddress.show();

                        }
                    });

                    // Close button of the billing dialog; it dismisses the dialog without changing
                    // billing_address or Billing_Id.
                    close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog_Billing.dismiss();
                        }
                    });

                    // Shown right after the list load is started; the shimmer runs until the
                    // address response arrives.
                    alertDialog_Billing.show();

                }
            });

            // Shipping picker. It uses the same layout as the billing dialog, but
            // Address_List_Async_Shipping fills it with Adapter_Address_list_Shipping, whose row
            // tap sets shipping_address and shipping_Id.
            select_shipping.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(Item_Place_Order.this);
                    View promptView = getLayoutInflater().inflate(R.layout.billing__address, null);
                    builder.setView(promptView);
                    builder.setCancelable(false);

                    // The shared list fields now point at this dialog, so list tasks started from
                    // here draw into it.
                    address_list_layout = promptView.findViewById(R.id.address_list_layout);
                    startinig_layout = promptView.findViewById(R.id.startinig_layout);
                    mShimmerViewContainer = promptView.findViewById(R.id.shimmer_view_container);
                    address_list = promptView.findViewById(R.id.address_list);
                    close = promptView.findViewById(R.id.close);
                    add_address = promptView.findViewById(R.id.add_address);
                    add_address_bt = promptView.findViewById(R.id.add_address_bt);

                    alertDialog_Shipping = builder.create();

                    isNetConnected = checkNetConnection();

                    if (isNetConnected){

                        // Loads the user's addresses with the shipping adapter.
                        new Address_List_Async_Shipping().execute();

                    }else{

                        Toast.makeText(getApplicationContext(),"Sorry!\nPlease Check your internet connection", Toast.LENGTH_LONG).show();

                    }

                    // New-address form reached from the shipping dialog. It saves through
                    // Insert_address_Shipping, so the list reloaded afterwards is the shipping
                    // one.
                    add_address_bt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(Item_Place_Order.this);
                            View promptView = getLayoutInflater().inflate(R.layout.add__address, null);
                            builder.setView(promptView);
                            builder.setCancelable(false);

                            // The new dialog replaces any earlier one in alertDialog_NewAddress.
                            alertDialog_NewAddress = builder.create();

                            add1 = promptView.findViewById(R.id.add1);
                            coun = promptView.findViewById(R.id.sp_con);
                            stat = promptView.findViewById(R.id.sp_state);
                            city = promptView.findViewById(R.id.sp_city);
                            sp_area = promptView.findViewById(R.id.sp_deliv_area);
                            pincode = promptView.findViewById(R.id.ed_pin);
                            but_next = promptView.findViewById(R.id.but_next);
                            ImageView close_add = promptView.findViewById(R.id.close_add);

                            isNetConnected = checkNetConnection();

                            if (!isNetConnected){
                                myCustomtoastM("No Internet Connection Available...");
                            }else{

                                // State list request for this copy; the dropdown opens when it
                                // arrives.
                                new Select_state().execute();

                                }

                            close_add.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    alertDialog_NewAddress.dismiss();

                                }
                            });

                            // Same six-character pin code limit.
                            pincode.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    InputFilter[] fArray = new InputFilter[1];
                                    fArray[0] = new InputFilter.LengthFilter(6);
                                    pincode.setFilters(fArray);
                                    if ( pincode.getText().length() == 6) {
                                        InputMethodManager inputManager = (InputMethodManager)getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                        inputManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                                    }

                                }
                            });

                            // Same field checks as the billing forms; only the save task differs.
                            but_next.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    String add_Str1 = add1.getText().toString();

                                    if (add_Str1.equals("") || add_Str1.isEmpty() ) {

                                        Toast.makeText(getApplicationContext(),"Enter Address", Toast.LENGTH_SHORT).show();

                                    } else if (stat.getSelectedItem().equals("Select your State")) {

                                        Toast.makeText(getApplicationContext(),"Choose correct state", Toast.LENGTH_SHORT).show();

                                    }else if (city.getSelectedItem().equals("Select your City")) {

                                        Toast.makeText(getApplicationContext(),"Choose correct city", Toast.LENGTH_SHORT).show();

                                    }else if (sp_area.getSelectedItem().equals("Select your area")) {

                                        Toast.makeText(getApplicationContext(),"Choose correct area", Toast.LENGTH_SHORT).show();

                                    }else{

                                        // Saves the address and, on success, reloads the shipping
                                        // list.
                                        new Insert_address_Shipping().execute();

                                    }

                                }
                            });

                            // Country lookup for this copy; it sets con_valkey and starts
                            // Select_state.
                            coun.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                    String sp1 = String.valueOf(coun.getSelectedItem());

                                    if(!coun.getSelectedItem().toString().equals("Select your Country"))
                                    {
                                        for (Map.Entry<String, String> entry: hashcoun.entrySet()) {

                                            String key = entry.getKey();

                                            Log.d("con_key222",key);

                                            String name = entry.getValue();

                                            Log.d("con_key233",name);

                                            if(name.equals(sp1)){

                                                con_valkey = key;

                                                Log.d("con_valkey222",con_valkey);

                                            }

                                        }

                                        isNetConnected = checkNetConnection();

                                        if (!isNetConnected){
                                            myCustomtoastM("No Internet Connection Available...");
                                        }else{

                                            InputMethodManager imm =(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

                                            new Select_state().execute();

                                        }

                                    }


                                    ((TextView) coun.getSelectedView()).setTextColor(Color.parseColor("#3C3C3C"));
                                    ((TextView) coun.getSelectedView()).setTextSize(15);

                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });

                            // State lookup for this copy; it sets stat_valkey and starts
                            // Select_city.
                            stat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                    String sp1 = String.valueOf(stat.getSelectedItem());

                                    if(!stat.getSelectedItem().toString().equals("Select your State"))
                                    {
                                        for (Map.Entry<String, String> entry: hashstat.entrySet()) {

                                            String key = entry.getKey();

                                            Log.d("con_key222",key);

                                            String name = entry.getValue();

                                            Log.d("con_key233",name);

                                            if(name.equals(sp1)){

                                                stat_valkey = key;

                                                Log.d("con_valkey222",stat_valkey);

                                            }

                                        }

                                        isNetConnected = checkNetConnection();

                                        if (!isNetConnected){
                                            myCustomtoastM("No Internet Connection Available...");
                                        }else{

                                            new Select_city().execute();

                                        }

                                    }

                                    ((TextView) stat.getSelectedView()).setTextColor(Color.parseColor("#3C3C3C"));
                                    ((TextView) stat.getSelectedView()).setTextSize(15);


                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });

                            // City lookup for this copy; it sets city_valkey and starts
                            // Select_area.
                            city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                    String sp1 = String.valueOf(city.getSelectedItem());

                                    if(!city.getSelectedItem().toString().equals("Select your City"))
                                    {
                                        for (Map.Entry<String, String> entry: hashcity.entrySet()) {

                                            String key = entry.getKey();

                                            Log.d("con_key222",key);

                                            String name = entry.getValue();

                                            Log.d("con_key233",name);

                                            if(name.equals(sp1)){

                                                city_valkey = key;

                                                Log.d("con_valkey222",city_valkey);

                                            }

                                        }

                                        isNetConnected = checkNetConnection();

                                        if (!isNetConnected){
                                            myCustomtoastM("No Internet Connection Available...");
                                        }else{

                                            new Select_area().execute();

                                        }

                                    }

                                    ((TextView) city.getSelectedView()).setTextColor(Color.parseColor("#3C3C3C"));
                                    ((TextView) city.getSelectedView()).setTextSize(15);


                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });

                            // Area lookup for this copy; only area_valkey changes.
                            sp_area.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                    String sp1 = String.valueOf(sp_area.getSelectedItem());

                                    if(!sp_area.getSelectedItem().toString().equals("Select your area"))
                                    {
                                        for (Map.Entry<String, String> entry: hasharea.entrySet()) {

                                            String key = entry.getKey();

                                            Log.d("area_key222",key);

                                            String name = entry.getValue();

                                            Log.d("area_key233",name);

                                            if(name.equals(sp1)){

                                                area_valkey = key;

                                                Log.d("area_valkey222",area_valkey);

                                            }

                                        }

                                        isNetConnected = checkNetConnection();

                                        if (!isNetConnected){
                                            myCustomtoastM("No Internet Connection Available...");
                                        }

                                    }

                                    ((TextView) sp_area.getSelectedView()).setTextColor(Color.parseColor("#3C3C3C"));
                                    ((TextView) sp_area.getSelectedView()).setTextSize(15);

                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });

                            // Places initialisation guard for this copy.
                            if (! Places.isInitialized()) {
                                Places.initialize(Item_Place_Order.this, "YOUR_PLACES_API_KEY");
                            }
                            // Create a new Places client instance.
                            placesClient = Places.createClient(getApplicationContext());

                            // Address field tap opens the Places search.
                            add1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    createAutoCompleteIntent();
                                }
                            });

                            // Shown after the listeners are attached.
                            alertDialog_NewAddress.show();

                        }
                    });

                    // The plus icon of the shipping dialog opens the same form as add_address_bt,
                    // also saving through Insert_address_Shipping.
                    add_address.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(Item_Place_Order.this);
                            View promptView = getLayoutInflater().inflate(R.layout.add__address, null);
                            builder.setView(promptView);
                            builder.setCancelable(false);

                            // Stored in the shared field so the close button and the insert task
                            // can dismiss it.
                            alertDialog_NewAddress = builder.create();

                            add1 = promptView.findViewById(R.id.add1);
                            ImageView close_add = promptView.findViewById(R.id.close_add);
                            coun = promptView.findViewById(R.id.sp_con);
                            stat = promptView.findViewById(R.id.sp_state);
                            city = promptView.findViewById(R.id.sp_city);
                            sp_area = promptView.findViewById(R.id.sp_deliv_area);
                            pincode = promptView.findViewById(R.id.ed_pin);
                            but_next = promptView.findViewById(R.id.but_next);

                            isNetConnected = checkNetConnection();

                            if (!isNetConnected){
                                myCustomtoastM("No Internet Connection Available...");
                            }else{

                                // State list request for this copy of the form.
                                new Select_state().execute();

                                }

                            close_add.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    alertDialog_NewAddress.dismiss();

                                }
                            });

                            // Same six-character pin code limit.
                            pincode.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    InputFilter[] fArray = new InputFilter[1];
                                    fArray[0] = new InputFilter.LengthFilter(6);
                                    pincode.setFilters(fArray);
                                    if ( pincode.getText().length() == 6) {
                                        InputMethodManager inputManager = (InputMethodManager)getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                        inputManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                                    }

                                }
                            });

                            // Same field checks; a passing form goes to Insert_address_Shipping.
                            but_next.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    String add_Str1 = add1.getText().toString();

                                    if (add_Str1.equals("") || add_Str1.isEmpty() ) {

                                        Toast.makeText(getApplicationContext(),"Enter Address", Toast.LENGTH_SHORT).show();

                                    } else if (stat.getSelectedItem().equals("Select your State")) {

                                        Toast.makeText(getApplicationContext(),"Choose correct state", Toast.LENGTH_SHORT).show();

                                    }else if (city.getSelectedItem().equals("Select your City")) {

                                        Toast.makeText(getApplicationContext(),"Choose correct city", Toast.LENGTH_SHORT).show();

                                    }else if (sp_area.getSelectedItem().equals("Select your area")) {

                                        Toast.makeText(getApplicationContext(),"Choose correct area", Toast.LENGTH_SHORT).show();

                                    }else{

                                        new Insert_address_Shipping().execute();

                                    }

                                }
                            });

                            // Country lookup for this copy; it sets con_valkey and starts
                            // Select_state.
                            coun.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                    String sp1 = String.valueOf(coun.getSelectedItem());

                                    if(!coun.getSelectedItem().toString().equals("Select your Country"))
                                    {
                                        for (Map.Entry<String, String> entry: hashcoun.entrySet()) {

                                            String key = entry.getKey();

                                            Log.d("con_key222",key);

                                            String name = entry.getValue();

                                            Log.d("con_key233",name);

                                            if(name.equals(sp1)){

                                                con_valkey = key;

                                                Log.d("con_valkey222",con_valkey);

                                            }

                                        }

                                        isNetConnected = checkNetConnection();

                                        if (!isNetConnected){
                                            myCustomtoastM("No Internet Connection Available...");
                                        }else{

                                            InputMethodManager imm =(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

                                            new Select_state().execute();

                                        }

                                    }


                                    ((TextView) coun.getSelectedView()).setTextColor(Color.parseColor("#3C3C3C"));
                                    ((TextView) coun.getSelectedView()).setTextSize(15);

                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });

                            // State lookup for this copy; it sets stat_valkey and starts
                            // Select_city.
                            stat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                    String sp1 = String.valueOf(stat.getSelectedItem());

                                    if(!stat.getSelectedItem().toString().equals("Select your State"))
                                    {
                                        for (Map.Entry<String, String> entry: hashstat.entrySet()) {

                                            String key = entry.getKey();

                                            Log.d("con_key222",key);

                                            String name = entry.getValue();

                                            Log.d("con_key233",name);

                                            if(name.equals(sp1)){

                                                stat_valkey = key;

                                                Log.d("con_valkey222",stat_valkey);

                                            }

                                        }

                                        isNetConnected = checkNetConnection();

                                        if (!isNetConnected){
                                            myCustomtoastM("No Internet Connection Available...");
                                        }else{

                                            new Select_city().execute();

                                        }

                                    }

                                    ((TextView) stat.getSelectedView()).setTextColor(Color.parseColor("#3C3C3C"));
                                    ((TextView) stat.getSelectedView()).setTextSize(15);


                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });

                            // City lookup for this copy; it sets city_valkey and starts
                            // Select_area.
                            city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                    String sp1 = String.valueOf(city.getSelectedItem());

                                    if(!city.getSelectedItem().toString().equals("Select your City"))
                                    {
                                        for (Map.Entry<String, String> entry: hashcity.entrySet()) {

                                            String key = entry.getKey();

                                            Log.d("con_key222",key);

                                            String name = entry.getValue();

                                            Log.d("con_key233",name);

                                            if(name.equals(sp1)){

                                                city_valkey = key;

                                                Log.d("con_valkey222",city_valkey);

                                            }

                                        }

                                        isNetConnected = checkNetConnection();

                                        if (!isNetConnected){
                                            myCustomtoastM("No Internet Connection Available...");
                                        }else{

                                            new Select_area().execute();

                                        }

                                    }

                                    ((TextView) city.getSelectedView()).setTextColor(Color.parseColor("#3C3C3C"));
                                    ((TextView) city.getSelectedView()).setTextSize(15);


                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });

                            // Area lookup for this copy; only area_valkey changes.
                            sp_area.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                    String sp1 = String.valueOf(sp_area.getSelectedItem());

                                    if(!sp_area.getSelectedItem().toString().equals("Select your area"))
                                    {
                                        for (Map.Entry<String, String> entry: hasharea.entrySet()) {

                                            String key = entry.getKey();

                                            Log.d("area_key222",key);

                                            String name = entry.getValue();

                                            Log.d("area_key233",name);

                                            if(name.equals(sp1)){

                                                area_valkey = key;

                                                Log.d("area_valkey222",area_valkey);

                                            }

                                        }

                                        isNetConnected = checkNetConnection();

                                        if (!isNetConnected){
                                            myCustomtoastM("No Internet Connection Available...");
                                        }

                                    }

                                    ((TextView) sp_area.getSelectedView()).setTextColor(Color.parseColor("#3C3C3C"));
                                    ((TextView) sp_area.getSelectedView()).setTextSize(15);

                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });

                            // Places initialisation guard for this copy.
                            if (! Places.isInitialized()) {
                                Places.initialize(Item_Place_Order.this, "YOUR_PLACES_API_KEY");
                            }
                            // Create a new Places client instance.
                            placesClient = Places.createClient(getApplicationContext());

                            // Address field tap opens the Places search.
                            add1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    createAutoCompleteIntent();
                                }
                            });

                            // Shown after the listeners are attached.
                            alertDialog_NewAddress.show();

                        }
                    });

                    // Close button of the shipping dialog; it dismisses without changing
                    // shipping_address or shipping_Id.
                    close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog_Shipping.dismiss();
                        }
                    });

                    // Shown while Address_List_Async_Shipping is still loading, with the shimmer
                    // visible.
                    alertDialog_Shipping.show();

                }
            });

            // Shop picker. A billing address must be chosen first, because the shop list is
            // requested with that address's coordinates.
            select_shop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Empty billing_address text means no billing address has been picked, so the
                    // shop dialog is refused with a toast.
                    if(billing_address.getText().toString() != null && !billing_address.getText().toString().equals("")){

                        AlertDialog.Builder builder = new AlertDialog.Builder(Item_Place_Order.this);
                        View promptView = getLayoutInflater().inflate(R.layout.company_list_layout, null);
                        builder.setView(promptView);
                        builder.setCancelable(false);

                        company_list_layout = promptView.findViewById(R.id.company_list_layout);
                        startinig_layout_company = promptView.findViewById(R.id.startinig_layout_company);
                        mShimmerViewContainer = promptView.findViewById(R.id.shimmer_view_container);
                        company_list = promptView.findViewById(R.id.company_list);
                        company_close = promptView.findViewById(R.id.company_close);

                        alertDialog_company = builder.create();

                        isNetConnected = checkNetConnection();

                        if (isNetConnected){

                            // Comapny_List_Async fills this dialog; a tap on a shop row sets
                            // select_company_name, Comapny_Id and Comapny_device_Id and closes it.
                            new Comapny_List_Async().execute();

                        }else{

                            Toast.makeText(getApplicationContext(),"Sorry!\nPlease Check your internet connection", Toast.LENGTH_LONG).show();

                        }

                        company_close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog_company.dismiss();
                            }
                        });

                        alertDialog_company.show();

                    }else{

                        Toast.makeText(getApplicationContext(),"Please select address and then select shop", Toast.LENGTH_LONG).show();

                    }


                }
            });

            // Submit path that sends separate billing and shipping addresses. The checks run in a
            // fixed order and the first failing one shows its toast and stops; only when all of
            // them pass is Send_Async started.
            place_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Four branches: Payment equal to "Ezipay" or not, crossed with whether the
                    // session delivery type is "YES". "YES" adds the image check at the front, and
                    // "Ezipay" adds the amount checks at the end.
                    if(Payment.equals("Ezipay")){

                        if(session_nxtMalCustomer.getType_Delivery().equals("YES")){

                            // StrImage is filled only by a camera or gallery result in
                            // onActivityResult, so without a photo the chain stops here.
                            if(StrImage == null || StrImage.equals("") ){

                                Toast.makeText(getApplicationContext()," Please add image document ", Toast.LENGTH_SHORT).show();

                            }else {

                                // The slot spinner still showing its "Delivery Time" prompt means
                                // no slot has been picked.
                                if(to_time_s.getSelectedItem().equals("Delivery Time") || to_time_s.equals("") ){

                                    Toast.makeText(getApplicationContext()," Please select delivery time ", Toast.LENGTH_SHORT).show();

                                }else{

                                    if(select_company_name.getText().toString() == null || select_company_name.getText().toString().equals("") ){

                                        Toast.makeText(getApplicationContext()," Please select Shop ", Toast.LENGTH_SHORT).show();

                                    }else{

                                        if(billing_address.getText().toString() == null || billing_address.getText().toString().equals("") ){

                                            Toast.makeText(getApplicationContext()," Please select Billing address ", Toast.LENGTH_SHORT).show();

                                        }else{

                                            if(shipping_address.getText().toString() == null || shipping_address.getText().toString().equals("") ){

                                                Toast.makeText(getApplicationContext()," Please select Shipping address ", Toast.LENGTH_SHORT).show();

                                            }else{

                                                if(Delivery_Type == null || Delivery_Type.equals("") ){

                                                    Toast.makeText(getApplicationContext()," Please select delivery type ", Toast.LENGTH_SHORT).show();

                                                }else{

                                                    if(Payment == null || Payment.equals("") ){

                                                        Toast.makeText(getApplicationContext()," Please select payment type ", Toast.LENGTH_SHORT).show();

                                                    }else{

                                                        // Amount rules in order: not empty, greater than
                                                        // zero, at most the balance, at most the order
                                                        // amount. Example: balance "50.00", order 25.00 and
                                                        // amount 30 pass the first three and fail the last
                                                        // with the "higher then order amount" toast.
                                                        if(ezipay_et.getText().toString() == null || ezipay_et.getText().toString().equals("") ){

                                                            Toast.makeText(getApplicationContext(),"Enter Ezipay Amount", Toast.LENGTH_SHORT).show();

                                                        }else{

                                                            if(Double.valueOf(ezipay_et.getText().toString()) > 0){

                                                                // The balance text is parsed here and must be at
                                                                // least the entered amount.
                                                                if(Double.valueOf(ezipay_balance) >= Double.valueOf(ezipay_et.getText().toString())){

                                                                    // Equal values pass: 25 entered against an order
                                                                    // amount of 25.00 is accepted.
                                                                    if(Final_amount >= Double.valueOf(ezipay_et.getText().toString())){

                                                                        isNetConnected = checkNetConnection();

                                                                        if (!isNetConnected){
                                                                            myCustomtoastM("No Internet Connection Available...");
                                                                        }else{

                                                                            // Send_Async rereads the cart and starts
                                                                            // Place_Order_Async when the cart has rows.
                                                                            new Send_Async().execute();

                                                                        }

                                                                    }else{

                                                                        Toast.makeText(getApplicationContext(),"Amount you entered was higher then order amount", Toast.LENGTH_SHORT).show();

                                                                    }

                                                                }else{

                                                                    Toast.makeText(getApplicationContext(),"Your ezipay balance is too low, please select COD to place order", Toast.LENGTH_SHORT).show();

                                                                }

                                                            }else{

                                                                Toast.makeText(getApplicationContext()," Amount should be more than Zero", Toast.LENGTH_SHORT).show();

                                                            }

                                                        }

                                                    }

                                                }

                                            }

                                        }

                                    }

                                }

                            }

                        }else{

                            // Same chain as above without the image check, for sessions whose
                            // delivery type is not "YES".
                            if(to_time_s.getSelectedItem().equals("Delivery Time") || to_time_s.equals("") ){

                                Toast.makeText(getApplicationContext()," Please select delivery time ", Toast.LENGTH_SHORT).show();

                            }else{

                                if(select_company_name.getText().toString() == null || select_company_name.getText().toString().equals("") ){

                                    Toast.makeText(getApplicationContext()," Please select shop ", Toast.LENGTH_SHORT).show();

                                }else{

                                    if(billing_address.getText().toString() == null || billing_address.getText().toString().equals("") ){

                                        Toast.makeText(getApplicationContext()," Please select Billing address ", Toast.LENGTH_SHORT).show();

                                    }else{

                                        if(shipping_address.getText().toString() == null || shipping_address.getText().toString().equals("") ){

                                            Toast.makeText(getApplicationContext()," Please select Shipping address ", Toast.LENGTH_SHORT).show();

                                        }else{

                                            if(Delivery_Type == null || Delivery_Type.equals("") ){

                                                Toast.makeText(getApplicationContext()," Please select delivery address ", Toast.LENGTH_SHORT).show();

                                            }else{

                                                if(Payment == null || Payment.equals("") ){

                                                    Toast.makeText(getApplicationContext()," Please select payment type ", Toast.LENGTH_SHORT).show();

                                                }else{

                                                    if(ezipay_et.getText().toString() == null || ezipay_et.getText().toString().equals("") ){

                                                        Toast.makeText(getApplicationContext(),"Enter Ezipay Amount", Toast.LENGTH_SHORT).show();

                                                    }else{

                                                        if(Double.valueOf(ezipay_et.getText().toString()) > 0){

                                                            if(Double.valueOf(ezipay_balance) >= Double.valueOf(ezipay_et.getText().toString())){

                                                                if(Final_amount >= Double.valueOf(ezipay_et.getText().toString())){

                                                                    isNetConnected = checkNetConnection();

                                                                    if (!isNetConnected){
                                                                        myCustomtoastM("No Internet Connection Available...");
                                                                    }else{

                                                                        new Send_Async().execute();

                                                                    }

                                                                }else{

                                                                    Toast.makeText(getApplicationContext(),"Amount you entered was higher then order amount", Toast.LENGTH_SHORT).show();

                                                                }

                                                            }else{

                                                                Toast.makeText(getApplicationContext(),"Your ezipay balance is too low, please select COD to place order", Toast.LENGTH_SHORT).show();

                                                            }

                                                        }else{

                                                            Toast.makeText(getApplicationContext()," Amount should be more than Zero", Toast.LENGTH_SHORT).show();

                                                        }

                                                    }

                                                }

                                            }

                                        }

                                    }

                                }

                            }

                        }

                    }else{

                        // Without "Ezipay" the amount checks are skipped, so the chain ends at the
                        // payment type.
                        if(session_nxtMalCustomer.getType_Delivery().equals("YES")){

                            if(StrImage == null || StrImage.equals("") ){

                                Toast.makeText(getApplicationContext()," Please add image document ", Toast.LENGTH_SHORT).show();

                            }else {

                                if(to_time_s.getSelectedItem().equals("Delivery Time") || to_time_s.equals("") ){

                                    Toast.makeText(getApplicationContext()," Please select delivery time ", Toast.LENGTH_SHORT).show();

                                }else{

                                    if(select_company_name.getText().toString() == null || select_company_name.getText().toString().equals("") ){

                                        Toast.makeText(getApplicationContext()," Please select shop ", Toast.LENGTH_SHORT).show();

                                    }else{

                                        if(billing_address.getText().toString() == null || billing_address.getText().toString().equals("") ){

                                            Toast.makeText(getApplicationContext()," Please select Billing address ", Toast.LENGTH_SHORT).show();

                                        }else{

                                            if(shipping_address.getText().toString() == null || shipping_address.getText().toString().equals("") ){

                                                Toast.makeText(getApplicationContext()," Please select Shipping address ", Toast.LENGTH_SHORT).show();

                                            }else{

                                                if(Delivery_Type == null || Delivery_Type.equals("") ){

                                                    Toast.makeText(getApplicationContext()," Please select delivery type ", Toast.LENGTH_SHORT).show();

                                                }else{

                                                    if(Payment == null || Payment.equals("") ){

                                                        Toast.makeText(getApplicationContext()," Please select payment type ", Toast.LENGTH_SHORT).show();

                                                    }else{

                                                        isNetConnected = checkNetConnection();

                                                        if (!isNetConnected){
                                                            myCustomtoastM("No Internet Connection Available...");
                                                        }else{

                                                            // All checks passed; the cart is reread and the
                                                            // order sent through Send_Async.
                                                            new Send_Async().execute();

                                                        }

                                                    }

                                                }

                                            }

                                        }

                                    }

                                }

                            }

                        }else{

                            // Same chain without the image check, for sessions whose delivery type
                            // is not "YES".
                            if(to_time_s.getSelectedItem().equals("Delivery Time") || to_time_s.equals("") ){

                                Toast.makeText(getApplicationContext()," Please select delivery time ", Toast.LENGTH_SHORT).show();

                            }else{

                                if(select_company_name.getText().toString() == null || select_company_name.getText().toString().equals("") ){

                                    Toast.makeText(getApplicationContext()," Please select shop ", Toast.LENGTH_SHORT).show();

                                }else{

                                    if(billing_address.getText().toString() == null || billing_address.getText().toString().equals("") ){

                                        Toast.makeText(getApplicationContext()," Please select Billing address ", Toast.LENGTH_SHORT).show();

                                    }else{

                                        if(shipping_address.getText().toString() == null || shipping_address.getText().toString().equals("") ){

                                            Toast.makeText(getApplicationContext()," Please select Shipping address ", Toast.LENGTH_SHORT).show();

                                        }else{

                                            if(Delivery_Type == null || Delivery_Type.equals("") ){

                                                Toast.makeText(getApplicationContext()," Please select delivery address ", Toast.LENGTH_SHORT).show();

                                            }else{

                                                if(Payment == null || Payment.equals("") ){

                                                    Toast.makeText(getApplicationContext()," Please select payment type ", Toast.LENGTH_SHORT).show();

                                                }else{

                                                    isNetConnected = checkNetConnection();

                                                    if (!isNetConnected){
                                                        myCustomtoastM("No Internet Connection Available...");
                                                    }else{

                                                        // All checks passed for this case as well.
                                                        new Send_Async().execute();

                                                    }

                                                }

                                            }

                                        }

                                    }

                                }

                            }

                        }

                    }

                }
            });

            // Submit path shown once a delivery type is chosen. It checks the billing address but
            // not shipping_address, and ends in Send_Async_S, whose order request sends Billing_Id
            // for both address fields.
            S_place_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same four-way split as place_order: "Ezipay" adds the amount checks, a "YES"
                // delivery session adds the image check.
                if(Payment.equals("Ezipay")){

                    if(session_nxtMalCustomer.getType_Delivery().equals("YES")){

                        if(StrImage == null || StrImage.equals("") ){

                            Toast.makeText(getApplicationContext()," Please add image document ", Toast.LENGTH_SHORT).show();

                        }else {

                            if(to_time_s.getSelectedItem().equals("Delivery Time") || to_time_s.equals("") ){

                                Toast.makeText(getApplicationContext()," Please select delivery time ", Toast.LENGTH_SHORT).show();

                            }else{

                                if(select_company_name.getText().toString() == null || select_company_name.getText().toString().equals("") ){

                                    Toast.makeText(getApplicationContext()," Please select shop ", Toast.LENGTH_SHORT).show();

                                }else{

                                    // Only the billing address is required on this path; the toast
                                    // asks just for an address.
                                    if(billing_address.getText().toString() == null || billing_address.getText().toString().equals("") ){

                                        Toast.makeText(getApplicationContext()," Please select address ", Toast.LENGTH_SHORT).show();

                                    }else{

                                        if(Delivery_Type == null || Delivery_Type.equals("") ){

                                            Toast.makeText(getApplicationContext()," Please select delivery type ", Toast.LENGTH_SHORT).show();

                                        }else{

                                            if(Payment == null || Payment.equals("") ){

                                                Toast.makeText(getApplicationContext()," Please select payment type ", Toast.LENGTH_SHORT).show();

                                            }else{

                                                if(ezipay_et.getText().toString() == null || ezipay_et.getText().toString().equals("") ){

                                                    Toast.makeText(getApplicationContext(),"Enter Ezipay Amount", Toast.LENGTH_SHORT).show();

                                                }else{

                                                    if(Double.valueOf(ezipay_et.getText().toString()) > 0){

                                                        if(Double.valueOf(ezipay_balance) >= Double.valueOf(ezipay_et.getText().toString())){

                                                            if(Final_amount >= Double.valueOf(ezipay_et.getText().toString())){

                                                                isNetConnected = checkNetConnection();

                                                                if (!isNetConnected){
                                                                    myCustomtoastM("No Internet Connection Available...");
                                                                }else{

                                                                    // Send_Async_S rereads the cart and starts
                                                                    // Place_Order_Async_S when it has rows.
                                                                    new Send_Async_S().execute();

                                                                }

                                                            }else{

                                                                Toast.makeText(getApplicationContext(),"Amount you entered was higher then order amount", Toast.LENGTH_SHORT).show();

                                                            }

                                                        }else{

                                                            Toast.makeText(getApplicationContext(),"Your ezipay balance is too low, please select COD to place order", Toast.LENGTH_SHORT).show();

                                                        }

                                                    }else{

                                                        Toast.makeText(getApplicationContext()," Amount should be more than Zero", Toast.LENGTH_SHORT).show();

                                                    }

                                                }

                                            }

                                        }

                                    }

                                }

                            }

                        }

                    }else{

                        // Same chain without the image check, for sessions whose delivery type is
                        // not "YES".
                        if(to_time_s.getSelectedItem().equals("Delivery Time") || to_time_s.equals("") ){

                            Toast.makeText(getApplicationContext()," Please select delivery time ", Toast.LENGTH_SHORT).show();

                        }else{

                            if(select_company_name.getText().toString() == null || select_company_name.getText().toString().equals("") ){

                                Toast.makeText(getApplicationContext()," Please select shop ", Toast.LENGTH_SHORT).show();

                            }else{

                                if(billing_address.getText().toString() == null || billing_address.getText().toString().equals("") ){

                                    Toast.makeText(getApplicationContext()," Please select address ", Toast.LENGTH_SHORT).show();

                                }else{

                                    if(Delivery_Type == null || Delivery_Type.equals("") ){

                                        Toast.makeText(getApplicationContext()," Please select delivery type ", Toast.LENGTH_SHORT).show();

                                    }else{

                                        if(Payment == null || Payment.equals("") ){

                                            Toast.makeText(getApplicationContext()," Please select payment type ", Toast.LENGTH_SHORT).show();

                                        }else{

                                            if(ezipay_et.getText().toString() == null || ezipay_et.getText().toString().equals("") ){

                                                Toast.makeText(getApplicationContext(),"Enter Ezipay Amount", Toast.LENGTH_SHORT).show();

                                            }else{

                                                if(Double.valueOf(ezipay_et.getText().toString()) > 0){

                                                    if(Double.valueOf(ezipay_balance) >= Double.valueOf(ezipay_et.getText().toString())){

                                                        if(Final_amount >= Double.valueOf(ezipay_et.getText().toString())){

                                                            isNetConnected = checkNetConnection();

                                                            if (!isNetConnected){
                                                                myCustomtoastM("No Internet Connection Available...");
                                                            }else{

                                                                new Send_Async_S().execute();

                                                            }

                                                        }else{

                                                            Toast.makeText(getApplicationContext(),"Amount you entered was higher then order amount", Toast.LENGTH_SHORT).show();

                                                        }

                                                    }else{

                                                        Toast.makeText(getApplicationContext(),"Your ezipay balance is too low, please select COD to place order", Toast.LENGTH_SHORT).show();

                                                    }

                                                }else{

                                                    Toast.makeText(getApplicationContext()," Amount should be more than Zero", Toast.LENGTH_SHORT).show();

                                                }

                                            }

                                        }

                                    }

                                }

                            }

                        }

                    }

                }else{

                    // Without "Ezipay" the chain ends at the payment type check.
                    if(session_nxtMalCustomer.getType_Delivery().equals("YES")){

                        if(StrImage == null || StrImage.equals("") ){

                            Toast.makeText(getApplicationContext()," Please add image document ", Toast.LENGTH_SHORT).show();

                        }else {

                            if(to_time_s.getSelectedItem().equals("Delivery Time") || to_time_s.equals("") ){

                                Toast.makeText(getApplicationContext()," Please select delivery time ", Toast.LENGTH_SHORT).show();

                            }else{

                                if(select_company_name.getText().toString() == null || select_company_name.getText().toString().equals("") ){

                                    Toast.makeText(getApplicationContext()," Please select shop ", Toast.LENGTH_SHORT).show();

                                }else{

                                    if(billing_address.getText().toString() == null || billing_address.getText().toString().equals("") ){

                                        Toast.makeText(getApplicationContext()," Please select address ", Toast.LENGTH_SHORT).show();

                                    }else{

                                        if(Delivery_Type == null || Delivery_Type.equals("") ){

                                            Toast.makeText(getApplicationContext()," Please select delivery type ", Toast.LENGTH_SHORT).show();

                                        }else{

                                            if(Payment == null || Payment.equals("") ){

                                                Toast.makeText(getApplicationContext()," Please select payment type ", Toast.LENGTH_SHORT).show();

                                            }else{

                                                isNetConnected = checkNetConnection();

                                                if (!isNetConnected){
                                                    myCustomtoastM("No Internet Connection Available...");
                                                }else{

                                                    // All checks passed; the order goes through
                                                    // Send_Async_S.
                                                    new Send_Async_S().execute();

                                                }

                                            }

                                        }

                                    }

                                }

                            }

                        }

                    }else{

                        // Same chain without the image check.
                        if(to_time_s.getSelectedItem().equals("Delivery Time") || to_time_s.equals("") ){

                            Toast.makeText(getApplicationContext()," Please select delivery time ", Toast.LENGTH_SHORT).show();

                        }else{

                            if(select_company_name.getText().toString() == null || select_company_name.getText().toString().equals("") ){

                                Toast.makeText(getApplicationContext()," Please select shop ", Toast.LENGTH_SHORT).show();

                            }else{

                                if(billing_address.getText().toString() == null || billing_address.getText().toString().equals("") ){

                                    Toast.makeText(getApplicationContext()," Please select address ", Toast.LENGTH_SHORT).show();

                                }else{

                                    if(Delivery_Type == null || Delivery_Type.equals("") ){

                                        Toast.makeText(getApplicationContext()," Please select delivery type ", Toast.LENGTH_SHORT).show();

                                    }else{

                                        if(Payment == null || Payment.equals("") ){

                                            Toast.makeText(getApplicationContext()," Please select payment type ", Toast.LENGTH_SHORT).show();

                                        }else{

                                            isNetConnected = checkNetConnection();

                                            if (!isNetConnected){
                                                myCustomtoastM("No Internet Connection Available...");
                                            }else{

                                                // All checks passed for this last case.
                                                new Send_Async_S().execute();

                                            }

                                        }

                                    }

                                }

                            }

                        }

                    }

                }

            }
        });

    }
    /**
     * Reports a connection when Wi-Fi is connected, else when mobile data is, else when the active
     * network is; a missing info object counts as not connected.
     */
    private boolean checkNetConnection() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiInfo != null && wifiInfo.isConnected()) {
            return true;
        }
        wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (wifiInfo != null && wifiInfo.isConnected()) {
            return true;
        }
        // Last check, covering network types other than Wi-Fi and mobile.
        wifiInfo = connectivityManager.getActiveNetworkInfo();
        return wifiInfo != null && wifiInfo.isConnected();
    }

    /**
     * Shows a short toast centred vertically, with white message text and a leading space before
     * the message.
     */
    private void myCustomtoastM(final String message) {
        // Cancelling the previous toast first makes the new message replace one still on screen.
        if (toast != null)
            toast.cancel();
        runOnUiThread(new Runnable() {
            public void run() {
                toast = Toast.makeText(getApplicationContext(), " " + message, Toast.LENGTH_SHORT);
            }
        });
        // When the toast has no view, the colour step is skipped and only gravity and show are
        // applied.
        View toastView = toast.getView();
        if (toastView != null) {
            TextView messageTextView = toastView.findViewById(android.R.id.message);
            messageTextView.setTextColor(Color.WHITE);
        }
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.show();
    }

    /**
     * Returns true only when the start time is strictly before the end time, both read with an
     * HH:mm pattern. Otherwise it empties to_time and shows a toast; a text that cannot be parsed
     * returns false without touching the field.
     */
    private boolean checktimings(String started, String ended) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        try {
            // parse reads a matching prefix, so a start text of "14:05:30" is taken as 14:05 and
            // the seconds are ignored.
            Date time1 = simpleDateFormat.parse(started);
            Date time2 = simpleDateFormat.parse(ended);
            // Example: start "14:05:30" and end "9:5" give 14:05 and 09:05; the end is not later,
            // so the field is cleared. An end of "14:05" is equal and is cleared too.
            if (time1.before(time2)) {
                return true;
            } else {
                to_time.setText("");
                Toast.makeText(getApplicationContext(), "Order time and To time intervals must not be equal", Toast.LENGTH_SHORT).show();
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Loads countries into coun with a "Select your Country" prompt first, storing each key and
     * name in hashcoun.
     */
    private class Select_country extends AsyncTask<String, String, String> {

        String data1, message1, iserror1;
        ProgressDialog p_dialogs;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            p_dialogs = new ProgressDialog(Item_Place_Order.this);
            p_dialogs.setIndeterminate(true);
            p_dialogs.setMessage("Please Wait...");
            p_dialogs.show();
            p_dialogs.setCancelable(false);
        }

        @Override
        protected String doInBackground(String... strings) {
            arr_coun = new ArrayList<String>();
            // The prompt goes in first so it sits at position 0, the item selected when the
            // adapter is set.
            arr_coun.add("Select your Country");

            JSONParser jParser = new JSONParser();
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // The request carries one pair with an empty name and value.
            params.add(new BasicNameValuePair("", ""));
            String json = jParser.makeHttpRequest(All_Api.country, "GET", params);
            Log.d("code_pin : ", params.toString());
            Log.d("pending_link_pin : ", String.valueOf(json));
            if (json != null) {
                try {
                    JSONObject jsonObj = new JSONObject(json);
                    iserror1 = jsonObj.getString("iserror");
                    message1 = jsonObj.getString("message");
                    data1 = jsonObj.getString("Data");
                    Log.d("Datalist", data1);


                    JSONArray dataArray = new JSONArray(data1);

                    for (int i = 0; i < dataArray.length(); i++) {

                        JSONObject dataobj = dataArray.getJSONObject(i);

                        con_name = dataobj.getString("Text");
                        con_key = dataobj.getString("Value");

                        hashcoun.put(con_key, con_name);

                        Log.d("MP09Key", con_name + con_key);
                        arr_coun.add(con_name);

                    }




                } catch (JSONException e) {
                    // A malformed response keeps the rows parsed before the error, plus the
                    // prompt.
                    e.printStackTrace();
                }
            }
            return null;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            p_dialogs.dismiss();

            // Runs on the UI thread after the request, so the adapter is built from the finished
            // list.
            adp_coun = new ArrayAdapter(Item_Place_Order.this, android.R.layout.simple_spinner_dropdown_item, arr_coun);
            coun.setAdapter(adp_coun);

        }

    }

    /**
     * Loads states into stat and opens its dropdown. A new adapter selects the prompt, which the
     * state listener ignores, so only a real choice starts Select_city.
     */
    private class Select_state extends AsyncTask<String, String, String> {

        String data1, message1, iserror1;
        ProgressDialog p_dialogs;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            p_dialogs = new ProgressDialog(Item_Place_Order.this);
            p_dialogs.setIndeterminate(true);
            p_dialogs.setMessage("Please Wait...");
            p_dialogs.show();
            p_dialogs.setCancelable(false);
        }

        @Override
        protected String doInBackground(String... strings) {
            arr_state = new ArrayList<String>();
            // A new list per load, with the prompt that the state listener and the save checks
            // compare against.
            arr_state.add("Select your State");

            JSONParser jParser = new JSONParser();
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // The country value sent is the fixed text "3", not con_valkey, so the states returned
            // do not depend on the country spinner.
            params.add(new BasicNameValuePair("country", "3"));
            String json = jParser.makeHttpRequest(All_Api.state_APi, "GET", params);
            Log.d("code_pin : ", params.toString());
            Log.d("pending_link_pin : ", String.valueOf(json));
            if (json != null) {
                try {
                    JSONObject jsonObj = new JSONObject(json);
                    iserror1 = jsonObj.getString("iserror");
                    message1 = jsonObj.getString("message");
                    data1 = jsonObj.getString("Data");
                    Log.d("Datalist", data1);

                    JSONArray dataArray = new JSONArray(data1);

                    for (int i = 0; i < dataArray.length(); i++) {

                        JSONObject dataobj = dataArray.getJSONObject(i);


                        state_name = dataobj.getString("Text");
                        state_key = dataobj.getString("Value");

                        // Keys already in hashstat are overwritten and older ones kept, because
                        // the map is not cleared before a load.
                        hashstat.put(state_key, state_name);

                        Log.d("MP09Key", state_name + state_key);
                        arr_state.add(state_name);

                    }




                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            p_dialogs.dismiss();

            adp_stat = new ArrayAdapter(Item_Place_Order.this, android.R.layout.simple_spinner_dropdown_item, arr_state);
            stat.setAdapter(adp_stat);
            // performClick opens the dropdown at once, leading the user from one list to the next.
            stat.performClick();


        }

    }

    /**
     * Loads cities for the state key in stat_valkey and opens the city dropdown.
     */
    private class Select_city extends AsyncTask<String, String, String> {

        String data1, message1, iserror1;
        ProgressDialog p_dialogs;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            p_dialogs = new ProgressDialog(Item_Place_Order.this);
            p_dialogs.setIndeterminate(true);
            p_dialogs.setMessage("Please Wait...");
            p_dialogs.show();
            p_dialogs.setCancelable(false);
        }

        @Override
        protected String doInBackground(String... strings) {
            arr_city = new ArrayList<String>();
            arr_city.add("Select your City");

            JSONParser jParser = new JSONParser();
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // stat_valkey is set by the state listener just before it starts this task.
            params.add(new BasicNameValuePair("state", stat_valkey));
            String json = jParser.makeHttpRequest(All_Api.city_API, "GET", params);
            Log.d("code_pin : ", params.toString());
            Log.d("pending_link_pin : ", String.valueOf(json));
            if (json != null) {
                try {
                    JSONObject jsonObj = new JSONObject(json);
                    iserror1 = jsonObj.getString("iserror");
                    message1 = jsonObj.getString("message");
                    data1 = jsonObj.getString("Data");
                    Log.d("Datalist", data1);

                    JSONArray dataArray = new JSONArray(data1);

                    for (int i = 0; i < dataArray.length(); i++) {

                        JSONObject dataobj = dataArray.getJSONObject(i);


                        city_name = dataobj.getString("Text");
                        city_key = dataobj.getString("Value");

                        // As with states, hashcity keeps entries from earlier loads and overwrites
                        // equal keys.
                        hashcity.put(city_key, city_name);

                        Log.d("MP09Key", city_name + city_key);
                        arr_city.add(city_name);

                    }




                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            p_dialogs.dismiss();

            adp_city = new ArrayAdapter(Item_Place_Order.this, android.R.layout.simple_spinner_dropdown_item, arr_city);
            city.setAdapter(adp_city);
            // Opens the city dropdown as soon as the list is set.
            city.performClick();

        }

    }

    /**
     * Loads areas for city_valkey and opens the area dropdown; the area choice is the last step
     * and starts no further load.
     */
    private class Select_area extends AsyncTask<String, String, String> {

        String data1, message1, iserror1;
        ProgressDialog p_dialogs;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            p_dialogs = new ProgressDialog(Item_Place_Order.this);
            p_dialogs.setIndeterminate(true);
            p_dialogs.setMessage("Please Wait...");
            p_dialogs.show();
            p_dialogs.setCancelable(false);
        }

        @Override
        protected String doInBackground(String... strings) {
            arr_area = new ArrayList<String>();
            arr_area.add("Select your area");

            JSONParser jParser = new JSONParser();
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // city_valkey is set by the city listener just before it starts this task.
            params.add(new BasicNameValuePair("city", city_valkey));
            String json = jParser.makeHttpRequest(All_Api.ch_area, "GET", params);
            Log.d("code_pin : ", params.toString());
            Log.d("pending_link_pin : ", String.valueOf(json));
            if (json != null) {
                try {
                    JSONObject jsonObj = new JSONObject(json);
                    iserror1 = jsonObj.getString("iserror");
                    message1 = jsonObj.getString("message");
                    data1 = jsonObj.getString("Data");
                    Log.d("Datalist", data1);


                    JSONArray dataArray = new JSONArray(data1);

                    for (int i = 0; i < dataArray.length(); i++) {

                        JSONObject dataobj = dataArray.getJSONObject(i);


                        area_name = dataobj.getString("Text");
                        area_key = dataobj.getString("Value");

                        hasharea.put(area_key, area_name);

                        Log.d("MP09Key", area_name + area_key);
                        arr_area.add(area_name);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            p_dialogs.dismiss();

            adp_area = new ArrayAdapter(Item_Place_Order.this, android.R.layout.simple_spinner_dropdown_item, arr_area);
            sp_area.setAdapter(adp_area);
            // Opens the area dropdown as soon as the list is set.
            sp_area.performClick();

        }

    }

    /**
     * Fills the date field with the calendar's date and the creation time, or warns when the
     * calendar lies in the past. In both accepted branches calendar is reset to now and showTime1
     * records AM or PM for the current hour.
     */
    private void updateTextField() {
        // Comparing the yyyy/MM/dd strings makes any time on today's date count as today, even one
        // earlier than now.
        if (simpleDateFormat.format(calendar.getTime()).equals(simpleDateFormat.format(new Date()))) {
            delivery_date.setText(simpleDateFormat.format(calendar.getTime()) + " & " + Validation.parseHHMMSSTohmma(f_time));
            calendar = Calendar.getInstance();
            showTime1((calendar.get(Calendar.HOUR_OF_DAY)), calendar.get(Calendar.MINUTE));
        } else if (calendar.getTime().after(new Date())) {
            delivery_date.setText(simpleDateFormat.format(calendar.getTime()) + " & " + Validation.parseHHMMSSTohmma(f_time));
            calendar = Calendar.getInstance();
            showTime1((calendar.get(Calendar.HOUR_OF_DAY)), calendar.get(Calendar.MINUTE));
        } else {
            myCustomtoastM("Past Date NOT acceptable");
            delivery_date.setHint("Date");
        }
    }

    /**
     * Maps a 24-hour hour to "AM" or "PM" in format: 0 to 11 give "AM" and 12 to 23 give "PM"; for
     * example 0 gives "AM", 12 gives "PM" and 15 gives "PM".
     */
    public void showTime1(int hour, int min) {
        if (hour == 0) {
            format = "AM";
        } else if (hour == 12) {
            format = "PM";
        } else if (hour > 12) {
            format = "PM";
        } else {
            format = "AM";
        }
    }

    /**
     * Opens the full-screen Places search for the new-address form.
     */
    private void createAutoCompleteIntent() {
        // Clearing first means a cancelled search leaves add1 empty, which the form's "Enter
        // Address" check then refuses.
        add1.setText("");
        // Set the fields to specify which types of place data to return.
        List<Place.Field> fields = Arrays.asList(Place.Field.ID,
                Place.Field.ADDRESS
                , Place.Field.LAT_LNG);

        // Start the autocomplete intent.
        Intent intent = new Autocomplete.IntentBuilder(
                AutocompleteActivityMode.FULLSCREEN, fields).setCountry("MY")
                .build(this);
        // Returned place data is limited to the ID, address and coordinates, and results are
        // restricted to Malaysia ("MY"). The request code is matched in onActivityResult.
        startActivityForResult(intent, AUTOCOMPLETE_REQUEST_CODE);
    }

    /**
     * Shows a chooser for the document photo. "Take Snap" starts the camera with request code 7,
     * whose result onActivityResult scales and encodes; "Cancel" closes the chooser.
     */
    public void select_Or_Take_Picture() {
        final CharSequence[] options = {"Take Snap", "Cancel"};

        // The second argument is the dialog theme.
        AlertDialog.Builder builder = new AlertDialog.Builder(Item_Place_Order.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);

        builder.setTitle("Choose Option");
        builder.setCancelable(false);


        // Options are matched by their label text, so a changed label must be changed in this
        // listener too.
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (options[item].equals("Choose Gallery")) {
                    Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(photoPickerIntent, 2);
                } else if (options[item].equals("Take Snap")) {
                    Intent iCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(iCapture, 7);
                } else if (options[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Handles the results of the gallery (2), camera (7) and Places (AUTOCOMPLETE_REQUEST_CODE)
     * requests. Any result code other than RESULT_OK, such as a cancelled camera or search,
     * changes nothing.
     */
    @Override
    public void onActivityResult(int reqCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Gallery result: the image is shrunk to fit 500 by 500, turned into text by
            // ImageConverter and shown if that text is within the size limit.
            if (reqCode == 2) {
                // Get the url from data
                try {
                    imageUri = data.getData();
                } catch (Exception e) {
                    myCustomtoastM("Image Not Found");
                    return;
                }
                ShrinkBitmapConverter shrinkBitmapConverter = new ShrinkBitmapConverter(getApplicationContext());
                Bitmap selectedImage = null;

                try {
                    // ShrinkBitmapConverter reads the picked Uri and returns a bitmap bounded by
                    // 500 by 500.
                    selectedImage = shrinkBitmapConverter.shrinkBitmap(imageUri, 500, 500);
                    Log.d("gdsdg", imageUri.toString());
                } catch (Exception e) {
                    myCustomtoastM("Image Not Found");
                }
                StrImage = ImageConverter.imageToStringConverter(selectedImage);
                Log.d("selectedImage", StrImage);
                // A text longer than 512000 characters shows "Image is too big" and the preview is
                // not updated.
                if (StrImage.length() > 512000) {
                    myCustomtoastM("Image is too big");
                } else {
                    Log.d("jj", "jj");
                    if (selectedImage != null) {
                        Log.d("Ur Image NOT Null", "Ur Image NOT Null");
                        upload_img.setImageBitmap(selectedImage);
                        // The Uri text is what is sent as "fileName".
                        image_name_send = imageUri.toString();
                        Log.d("gfgfgviv", image_name_send);
                    }
                }
            }
            // Camera result: the photo bitmap is carried in the "data" extra of the returned
            // intent.
            if (reqCode == 7) {
                Bitmap photo = (Bitmap) data.getExtras().get("data");
                // Scaled to exactly 500 by 500, so a non-square photo is stretched to a square.
                photo = Bitmap.createScaledBitmap(photo, 500, 500, true);
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // PNG is lossless, so the quality value 100 does not change the bytes.
                photo.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                Log.d("Urimg123", photo.toString());
                // The name sent is the bitmap's toString text, not a file path.
                image_name_send = photo.toString();
                Log.d("jes", image_name_send);
                byte[] byteArray = byteArrayOutputStream.toByteArray();
                StrImage = "";
                // Base64.DEFAULT inserts a line break every 76 characters; they are removed.
                StrImage = Base64.encodeToString(byteArray, Base64.DEFAULT).replaceAll("\\n", "");
                Log.d("Urimg", StrImage);
                upload_img.setImageBitmap(null);
                upload_img.setImageBitmap(photo);
            }
            if (reqCode == AUTOCOMPLETE_REQUEST_CODE) {
                // This is the Places autocomplete launched by
                // createAutoCompleteIntent. The address and its coordinates are stored together,
                // so mStringLatitude and mStringLongitude always match the text in add1.
                Place place = Autocomplete.getPlaceFromIntent(data);
                Log.i("tag", "Place: " + place.getName() + ", " + place.getLatLng());
                // The formatted address becomes the text the form sends as "Address".
                add1.setText(place.getAddress());
                latLng_Add = place.getLatLng();
                // Coordinates in decimal text, for example 3.139 becomes "3.139".
                mStringLatitude = String.valueOf(latLng_Add.latitude);
                mStringLongitude = String.valueOf(latLng_Add.longitude);
                Log.i("tag", "Place: " + mStringLatitude + ", " + mStringLongitude);
            } else if (reqCode == 2) {
                Status status = Autocomplete.getStatusFromIntent(data);
                Log.i("tag", status.getStatusMessage());
            }
        }
    }

    /**
     * Back opens New_Home_Screen with NEW_TASK and CLEAR_TOP and finishes this screen, so the
     * checkout is left without returning to the screen that opened it.
     */
    @Override
    public void onBackPressed() {

        Intent intent = new Intent(Item_Place_Order.this, New_Home_Screen.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Lifecycle overrides that only call the superclass.
     */
    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    /**
     * Saves the form's address for the shipping list. It sends the customer name, address text,
     * area, city and state keys, the fixed country "3", pin code, user key and coordinates, then
     * reads iserror from the "Table" rows of the reply.
     */
    private class Insert_address_Shipping extends AsyncTask<String, String, String> {
        ProgressDialog p_dialogs; String data1;
        String iserror1, message1;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Transparent dialog with a custom progress layout; it cannot be cancelled, so the
            // form is blocked while saving.
            p_dialogs = ProgressDialog.show(Item_Place_Order.this, "", "");
            p_dialogs.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            p_dialogs.setContentView(R.layout.addprogressdialog);
            p_dialogs.setCancelable(false);
            p_dialogs.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            p_dialogs.show();
        }

        @Override
        protected String doInBackground(String... args) {
            JSONParser jParser = new JSONParser();
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("Name", session_nxtMalCustomer.getCus_Name()));
            params.add(new BasicNameValuePair("Address", add1.getText().toString()));
            // Keys come from the last spinner selections; a spinner never moved past its prompt
            // leaves its key null.
            params.add(new BasicNameValuePair("MP04Area", area_valkey));
            params.add(new BasicNameValuePair("MP03City", city_valkey));
            params.add(new BasicNameValuePair("MP02State", stat_valkey));

            params.add(new BasicNameValuePair("MP01Country","3"));
            params.add(new BasicNameValuePair("Pincode", pincode.getText().toString()));
            params.add(new BasicNameValuePair("MP02User", session_nxtMalCustomer.getCus_Key()));
            // The names "latitute" and "longitude" match the fields the address list reply returns
            // for each saved address.
            params.add(new BasicNameValuePair("latitute", mStringLatitude));
            params.add(new BasicNameValuePair("longitude", mStringLongitude));
            String json_linkr = jParser.makeHttpRequest(All_Api.Insert_Address, "GET", params);
            Log.d("save_add : ", params.toString());
            Log.d("save_add_link : ", String.valueOf(json_linkr));
            if (json_linkr != null) {
                try {
                    JSONObject jobj = new JSONObject(json_linkr);
                    // Each row overwrites iserror, so the last row decides.
                    JSONArray jsonarrValue = jobj.getJSONArray("Table");
                    for (int i = 0; i < jsonarrValue.length(); i++) {
                        JSONObject jobjChild = jsonarrValue.getJSONObject(i);
                        iserror1 = jobjChild.getString("iserror");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            p_dialogs.dismiss();
            // Only iserror "false" counts as saved; a null reply, a parse error or any other value
            // shows "Check your information" and keeps the form open.
            if (iserror1 != null && !iserror1.isEmpty() && iserror1.equals("false")) {
                
                // Reloads the shipping list into the dialog's shared views so the new address
                // appears, then closes the form.
                new Address_List_Async_Shipping().execute();

                alertDialog_NewAddress.dismiss();
            } else {
                Toast.makeText(getApplicationContext(), "Check your information", Toast.LENGTH_LONG).show();
            }
        }
    }
    /**
     * Billing counterpart of Insert_address_Shipping: the same request, but success reloads the
     * billing list.
     */
    private class Insert_address extends AsyncTask<String, String, String> {
        ProgressDialog p_dialogs; String data1;
        String iserror1, message1;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Same blocking progress dialog as the shipping save.
            p_dialogs = ProgressDialog.show(Item_Place_Order.this, "", "");
            p_dialogs.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            p_dialogs.setContentView(R.layout.addprogressdialog);
            p_dialogs.setCancelable(false);
            p_dialogs.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            p_dialogs.show();
        }

        @Override
        protected String doInBackground(String... args) {
            JSONParser jParser = new JSONParser();
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("Name", session_nxtMalCustomer.getCus_Name()));
            params.add(new BasicNameValuePair("Address", add1.getText().toString()));
            params.add(new BasicNameValuePair("MP04Area", area_valkey));
            params.add(new BasicNameValuePair("MP03City", city_valkey));
            params.add(new BasicNameValuePair("MP02State", stat_valkey));

            params.add(new BasicNameValuePair("MP01Country","3"));
            params.add(new BasicNameValuePair("Pincode", pincode.getText().toString()));
            params.add(new BasicNameValuePair("MP02User", session_nxtMalCustomer.getCus_Key()));
            params.add(new BasicNameValuePair("latitute", mStringLatitude));
            params.add(new BasicNameValuePair("longitude", mStringLongitude));
            // Sent with GET, the parameters carried in the query.
            String json_linkr = jParser.makeHttpRequest(All_Api.Insert_Address, "GET", params);
            Log.d("save_add : ", params.toString());
            Log.d("save_add_link : ", String.valueOf(json_linkr));
            if (json_linkr != null) {
                try {
                    JSONObject jobj = new JSONObject(json_linkr);
                    JSONArray jsonarrValue = jobj.getJSONArray("Table");
                    for (int i = 0; i < jsonarrValue.length(); i++) {
                        JSONObject jobjChild = jsonarrValue.getJSONObject(i);
                        iserror1 = jobjChild.getString("iserror");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            p_dialogs.dismiss();
            // Same success rule: only iserror "false".
            if (iserror1 != null && !iserror1.isEmpty() && iserror1.equals("false")) {
                
                // The billing list is reloaded so the saved address shows there, then the form
                // closes.
                new Address_List_Async().execute();

                alertDialog_NewAddress.dismiss();
            } else {
                Toast.makeText(getApplicationContext(), "Check your information", Toast.LENGTH_LONG).show();
            }
        }
    }
    
    /**
     * Cart rows for the cart dialog. It keeps the list it is given, so rows removed through it
     * disappear from that list as well.
     */
    class Adapter_Cart_list extends BaseAdapter {
        Context ctx;
        
        public ArrayList<Order_item_B> ordrlist = new ArrayList<>();
        HashMap<String, String> hashlist = new HashMap<>();
        /**
         * Uses the device's default locale, unlike the activity's Locale.US dcf, so the decimal
         * mark in rows follows the phone's language.
         */
        DecimalFormat dcf = new DecimalFormat("0.00");
        String fnlkey;

        public Adapter_Cart_list(Context appContext, int layoutResourceId, ArrayList<Order_item_B> ordrlist) {
            super();
            this.ctx = appContext;
            this.ordrlist = ordrlist;

        }
        @Override
        public int getCount() {
            return ordrlist.size();
        }

        @Override
        public Object getItem(int position) {
            return ordrlist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row view when one is passed in and inflates a new one only
            // otherwise.
            if (convertView == null) {
                LayoutInflater mInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = mInflater.inflate(R.layout.adapter_cart_list, null);
            }
            final TextView items_name = convertView.findViewById(R.id.cart_itemname);
            final TextView product_qty = convertView.findViewById(R.id.cart_qty);
            final TextView product_amt = convertView.findViewById(R.id.cart_price);
            final ImageView cart_delete = convertView.findViewById(R.id.cart_delete);

            if(ordrlist.size() > 0) {
                // Names starting with "Offer" are drawn in red and others in black; both colours
                // are set each time because a recycled row keeps the colour of its last use.
                if (ordrlist.get(position).getOrder_iname().startsWith("Offer")) {
                    items_name.setTextColor(Color.parseColor("#F33E4F"));
                    product_qty.setTextColor(Color.parseColor("#F33E4F"));
                    product_amt.setTextColor(Color.parseColor("#F33E4F"));
                }
                else{
                    items_name.setTextColor(Color.parseColor("#000000"));
                    product_qty.setTextColor(Color.parseColor("#000000"));
                    product_amt.setTextColor(Color.parseColor("#000000"));
                }
                items_name.setText(ordrlist.get(position).getOrder_iname());
                // A quantity kept as "2.0" shows as "2".
                product_qty.setText(ordrlist.get(position).getQuanty().replace(".0",""));
                // Example: an amount of "4.5" shows as the currency prefix plus "4.50".
                product_amt.setText(All_Api.Malaysia_Currency + dcf.format(Double.valueOf(ordrlist.get(position).getAmt())));
                Log.d("ordlistfor", ordrlist.get(position).getOrder_iname()+"  , "+ordrlist.get(position).getQuanty());
            }
            // The delete icon is hidden in every row, so this dialog only lists items.
            cart_delete.setVisibility(View.INVISIBLE);

            // When run, it subtracts the row amount from the number in cart_total, writes the
            // result to both totals and Final_amount, deletes the row from dbHandler by key and
            // removes it from the list.
            cart_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ordrlist.size()>0) {
                        mins = Double.valueOf(ordrlist.get(position).getAmt().toString());
                        mins_tot = Double.parseDouble(cart_total.getText().toString());
                        Tot_min = mins_tot - mins;
                        Final_amount = Tot_min;

                        Log.d("Pairing_Final_amount", String.valueOf(Final_amount));
                        cart_total.setText(String.format("%.2f", Tot_min));
                        Total_amount.setText(String.format("%.2f", Final_amount));
                        Log.d("Pairing_Finaordrlist", String.valueOf(ordrlist.size()));
                        dbHandler.DeleteOreder(ordrlist.get(position).getOrder_i_key());
                        ordrlist.remove(position);
                        notifyDataSetChanged();
                    }
                    else{
                        Log.d("Pairing_Finaordrlist1", String.valueOf(ordrlist.size()));
                        Total_amount.setText("");
                    }

                }
            });
            return convertView;

        }

    }

    /**
     * Shop rows with name, address, distance and logo; a tap on any of the four picks that shop.
     */
    class Adapter_Company_list extends BaseAdapter {
        Context ctx;
        ArrayList<Company_List_B> company_list_bs = new ArrayList<>();

        public Adapter_Company_list(Context appContext, int layoutResourceId, ArrayList<Company_List_B> company_list_bs) {
            super();
            this.ctx = appContext;
            this.company_list_bs = company_list_bs;
        }
        @Override
        public int getCount() {
            return company_list_bs.size();
        }

        @Override
        public Object getItem(int position) {
            return company_list_bs.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                LayoutInflater mInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = mInflater.inflate(R.layout.comapny_list_adapter, null);
            }

            final TextView cm_name, cm_address,distance;
            ImageView ad_company_img;

            cm_name = convertView.findViewById(R.id.ad_company_name);
            cm_address = convertView.findViewById(R.id.ad_company_add);
            distance = convertView.findViewById(R.id.ad_company_distance);
            ad_company_img = convertView.findViewById(R.id.ad_company_img);

            cm_name.setText(company_list_bs.get(position).getCompanyName());
            cm_address.setText(company_list_bs.get(position).getAddress());
            // Distance text "3.456" shows as "3.5 km"; String.format uses the default locale for
            // the decimal mark.
            double  distance_km = Double.parseDouble(company_list_bs.get(position).getDistance());
            String s=String.format("%.1f", distance_km);
            distance.setText(s+" km");

            // Glide loads the logo at 200 by 200, centre-cropped, showing the launcher icon until
            // the image arrives.
            Glide.with(getApplicationContext())
                    .load(company_list_bs.get(position).getCompanyImage())
                    .override(200,200)
                    .centerCrop()
                    .placeholder(R.mipmap.ic_launcher)
                    .into(ad_company_img);

            // The four handlers do the same thing so any part of the row selects it: show the
            // name, keep the id and device id for the order and the push, close the dialog.
            cm_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select_company_name.setText(company_list_bs.get(position).getCompanyName());
                    Comapny_Id = company_list_bs.get(position).getCompanyId();
                    Comapny_device_Id = company_list_bs.get(position).getDevice_id();
                    alertDialog_company.dismiss();
                }
            });

            ad_company_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select_company_name.setText(company_list_bs.get(position).getCompanyName());
                    Comapny_Id = company_list_bs.get(position).getCompanyId();
                    Comapny_device_Id = company_list_bs.get(position).getDevice_id();
                    alertDialog_company.dismiss();
                }
            });

            distance.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select_company_name.setText(company_list_bs.get(position).getCompanyName());
                    Comapny_Id = company_list_bs.get(position).getCompanyId();
                    Comapny_device_Id = company_list_bs.get(position).getDevice_id();
                    alertDialog_company.dismiss();
                }
            });

            cm_address.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select_company_name.setText(company_list_bs.get(position).getCompanyName());
                    Comapny_Id = company_list_bs.get(position).getCompanyId();
                    Comapny_device_Id = company_list_bs.get(position).getDevice_id();
                    alertDialog_company.dismiss();
                }
            });

            return convertView;
        }
    }
    
    /**
     * Fetches shops near the billing address and fills the company dialog. The shimmer runs while
     * loading, and an empty result shows startinig_layout_company instead of the list.
     */
    private class Comapny_List_Async extends AsyncTask<String, String, String> {
        String iserror, resultcode;
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            startinig_layout_company.setVisibility(View.GONE);
            mShimmerViewContainer.startShimmerAnimation();
            mShimmerViewContainer.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            
            // A fresh list per load, so shops from an earlier search do not remain.
            company_list_bs = new ArrayList<>();
            company_list_bs.clear();
            JSONParser jParser = new JSONParser();
            List<NameValuePair> params1 = new ArrayList<NameValuePair>();
            // Billing_Lat and Billing_Long come from the picked billing address row.
            params1.add(new BasicNameValuePair("Latitude", Billing_Lat));
            params1.add(new BasicNameValuePair("Longitude", Billing_Long));
            Log.d("Json_pairlist", params1.toString());
            String jsonstr = jParser.makeHttpRequest(All_Api.Company_INFO_Api, "GET", params1);
            Log.d("Json_jsonstr", String.valueOf(jsonstr));
            if (jsonstr != null) {

                try {
                    JSONObject json_cm = new JSONObject(jsonstr);

                    // Reads the "Data" array; a row missing a key ends the loop by exception,
                    // keeping the shops parsed before it.
                    JSONArray companies = json_cm.getJSONArray("Data");

                    for (int i = 0; i < companies.length(); i++) {
                        JSONObject c1 = companies.getJSONObject(i);
                        String cm_key = c1.getString("CompanyId");

                        String cm_img = c1.getString("CompanyImage");
                        String cm_name = c1.getString("CompanyName");
                        String cm_distance = c1.getString("Distance");
                        String cm_Mp02_user = c1.getString("MP02User");
                        String cm_Device_Id = c1.getString("device_id");
                        String cm_address = c1.getString("Address");
                        
                        // The image path from the server is appended to a fixed base address.
                        String imageurl = "https://media.example"+cm_img;
                        // Arguments are id, image address, name, distance, user key, device id and
                        // address, in the order the constructor takes them.
                        company_list_bs.add(new Company_List_B(cm_key, imageurl, cm_name, cm_distance,cm_Mp02_user,cm_Device_Id,cm_address));

                        Log.d("address_bs", company_list_bs.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            mShimmerViewContainer.stopShimmerAnimation();
            mShimmerViewContainer.setVisibility(View.GONE);
            // Clearing the adapter first removes rows from an earlier load before the new result
            // is shown.
            company_list.setAdapter(null);
            Log.d("address_bs1000", company_list_bs.toString());
            // An empty result shows the empty layout and hides the list.
            if (company_list_bs.size() > 0) {
                Adapter_Company_list adapter_company_list = new Adapter_Company_list(getApplicationContext(), R.layout.comapny_list_adapter, company_list_bs);
                company_list.setAdapter(adapter_company_list);
                startinig_layout_company.setVisibility(View.GONE);
                company_list_layout.setVisibility(View.VISIBLE);
            } else {
                startinig_layout_company.setVisibility(View.VISIBLE);
                company_list_layout.setVisibility(View.GONE);

            }
        }
    }
    /**
     * Shipping address rows. A row shows g_address when present and the plain address otherwise; a
     * tap stores the plain address text and key as the shipping choice.
     */
    class Adapter_Address_list_Shipping extends BaseAdapter {
        Context ctx;
        ArrayList<Address_B> address_bs = new ArrayList<>();
        public Adapter_Address_list_Shipping(Context appContext, int layoutResourceId, ArrayList<Address_B> address_bs) {
            super();
            this.ctx = appContext;
            this.address_bs = address_bs;

        }
        @Override
        public int getCount() {
            return address_bs.size();
        }

        @Override
        public Object getItem(int position) {
            return address_bs.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                LayoutInflater mInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = mInflater.inflate(R.layout.my_address_adapter, null);
            }

            TextView address_tv;
            LinearLayout address_select;
            ImageView select_add;

            address_tv = convertView.findViewById(R.id.address_tv);
            address_select = convertView.findViewById(R.id.address_select);
            select_add = convertView.findViewById(R.id.select_add);
            // The server sends the literal text "null" when no geocoded address exists
            if (address_bs.get(position).getG_address().equals("null")){
                address_tv.setText(address_bs.get(position).getAddress());
            }
            else{
                address_tv.setText(address_bs.get(position).getG_address());
            }
            address_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The plain Address goes into shipping_address even when the row shows
                    // g_address.
                    shipping_address.setText(address_bs.get(position).getAddress());
                    shipping_Id = address_bs.get(position).getMC01Key();
                    alertDialog_Shipping.dismiss();
                }
            });

            return convertView;
        }
    }




    /**
     * Billing address rows, with the same display rule as the shipping rows.
     */
    class Adapter_Address_list extends BaseAdapter {
        Context ctx;

        ArrayList<Address_B> address_bs = new ArrayList<Address_B>();

        public Adapter_Address_list(Context context, int layoutResourceId, ArrayList<Address_B> address_bs) {
            this.ctx = context;
            this.address_bs = address_bs;
        }

        @Override
        public int getCount() {
            return address_bs.size();
        }

        @Override
        public Object getItem(int position) {
            return address_bs.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {

            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.my_address_adapter, null);
            }

            final LinearLayout address_select;
            TextView address;
            ImageView select_add;
            address = view.findViewById(R.id.address_tv);
            address_select = view.findViewById(R.id.address_select);

            select_add = view.findViewById(R.id.select_add);

            if (address_bs.get(position).getG_address().equals("null")) {
                address.setText(address_bs.get(position).getAddress());
            } else {
                address.setText(address_bs.get(position).getG_address());
            }


            address.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Besides the text and key, the row's coordinates are kept for the shop
                    // search.
                    billing_address.setText(address_bs.get(position).getAddress());
                    Billing_Id = address_bs.get(position).getMC01Key();
                    Billing_Lat = address_bs.get(position).getLatitute();
                    Billing_Long = address_bs.get(position).getLongitude();
                    // The shop list depends on these coordinates, so a shop chosen for an earlier
                    // address is removed from the label.
                    select_company_name.setText("");
                    alertDialog_Billing.dismiss();

                }
            });

            return view;
        }

    }


    /**
     * Loads the user's saved addresses into the shipping dialog. It uses the dialog views in the
     * shared fields, so it has to start after select_shipping has assigned them.
     */
    private class Address_List_Async_Shipping extends AsyncTask<String, String, String> {

        String resultcode,iserror;
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The empty layout is hidden while the shimmer shows loading.
            startinig_layout.setVisibility(View.GONE);
            mShimmerViewContainer.startShimmerAnimation();
            mShimmerViewContainer.setVisibility(View.VISIBLE);

        }

        @Override
        protected String doInBackground(String... params) {

            // A fresh list per load; an earlier adapter keeps its own list.
            address_bs = new ArrayList<Address_B>();
            address_bs.clear();

            JSONParser jsonParser = new JSONParser();

            List<NameValuePair> pairList = new ArrayList<NameValuePair>();
            // The user is identified by the session's customer key.
            pairList.add(new BasicNameValuePair("mp02user", session_nxtMalCustomer.getCus_Key()));

            Log.d("Json_pairlist",pairList.toString());
            String json_str = jsonParser.makeHttpRequest(All_Api.Address_list_Api, "GET", pairList);
            Log.d("Json_jsonstr",String.valueOf(json_str));

            if (json_str != null) {

                try {
                    JSONObject jsonObject = new JSONObject(json_str);
                    JSONArray jsonArray = jsonObject.getJSONArray("Table");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject c = jsonArray.getJSONObject(i);

                        // iserror is read per row, so the last row's value decides; with no rows
                        // it stays null and the empty layout is shown.
                        iserror = c.getString("iserror");
                        String address_key = c.getString("MC01Key");
                        String address = c.getString("Address");
                        String g_address = c.getString("g_address");
                        String address_latitude = c.getString("latitute");
                        String address_longitude = c.getString("longitude");

                        address_bs.add(new Address_B(address_key, address, g_address, address_latitude, address_longitude));
                        Log.d("address_bs",address_bs.toString());

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            mShimmerViewContainer.stopShimmerAnimation();
            mShimmerViewContainer.setVisibility(View.GONE);
            address_list.setAdapter(null);
            Log.d("address_bs1000",address_bs.toString());

            // Written as "false".equals so a null iserror simply fails the test.
            if ("false".equals(iserror) && address_bs.size() > 0) {

                Adapter_Address_list_Shipping adapter = new Adapter_Address_list_Shipping(getApplicationContext(), R.layout.my_address_adapter, address_bs);
                address_list.setAdapter(adapter);

                startinig_layout.setVisibility(View.GONE);
                address_list_layout.setVisibility(View.VISIBLE);

            } else {
                startinig_layout.setVisibility(View.VISIBLE);
                address_list_layout.setVisibility(View.GONE);

            }


        }
    }


    /**
     * Billing counterpart: the same request and parsing, but the rows go to Adapter_Address_list,
     * whose tap fills the billing fields.
     */
    private class Address_List_Async extends AsyncTask<String, String, String> {

        String resultcode,iserror;
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            startinig_layout.setVisibility(View.GONE);
            mShimmerViewContainer.startShimmerAnimation();
            mShimmerViewContainer.setVisibility(View.VISIBLE);

        }

        @Override
        protected String doInBackground(String... params) {

            address_bs = new ArrayList<Address_B>();
            address_bs.clear();

            JSONParser jsonParser = new JSONParser();

            List<NameValuePair> pairList = new ArrayList<NameValuePair>();
            pairList.add(new BasicNameValuePair("mp02user", session_nxtMalCustomer.getCus_Key()));

            Log.d("Json_pairlist",pairList.toString());
            String json_str = jsonParser.makeHttpRequest(All_Api.Address_list_Api, "GET", pairList);
            Log.d("Json_jsonstr",String.valueOf(json_str));

            if (json_str != null) {

                try {
                    JSONObject jsonObject = new JSONObject(json_str);
                    JSONArray jsonArray = jsonObject.getJSONArray("Table");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject c = jsonArray.getJSONObject(i);

                        // The last row's iserror decides, as in the shipping task.
                        iserror = c.getString("iserror");
                        String address_key = c.getString("MC01Key");
                        String address = c.getString("Address");
                        String g_address = c.getString("g_address");
                        String address_latitude = c.getString("latitute");
                        String address_longitude = c.getString("longitude");

                        address_bs.add(new Address_B(address_key, address, g_address, address_latitude, address_longitude));
                        Log.d("address_bs",address_bs.toString());

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            mShimmerViewContainer.stopShimmerAnimation();
            mShimmerViewContainer.setVisibility(View.GONE);
            address_list.setAdapter(null);
            Log.d("address_bs1000",address_bs.toString());

            // Both a "false" iserror and at least one row are needed to show the list.
            if ("false".equals(iserror) && address_bs.size() > 0) {

                Adapter_Address_list adapter = new Adapter_Address_list(getApplicationContext(), R.layout.my_address_adapter, address_bs);
                address_list.setAdapter(adapter);

                startinig_layout.setVisibility(View.GONE);
                address_list_layout.setVisibility(View.VISIBLE);

            } else {
                startinig_layout.setVisibility(View.VISIBLE);
                address_list_layout.setVisibility(View.GONE);

            }


        }
    }

    /**
     * Looks up the app user id of the shop's account by its email and hides ezi_pay unless the
     * reply's resultcode is "200".
     */
    class Ezipay_Company_Async extends AsyncTask<String,String,String>
    {

        String resultcode,msg;
        String table;

        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(Item_Place_Order.this, "", "");
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.addprogressdialog);
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {

            JSONParser jsonParser = new JSONParser();

            List<NameValuePair> pairList_ezipay = new ArrayList<NameValuePair>();
            pairList_ezipay.add(new BasicNameValuePair("type", "Selectusers"));
            // The shop's email from the session identifies the account.
            pairList_ezipay.add(new BasicNameValuePair("emailid", session_nxtMalCustomer.getShopEmail()));

            Log.d("balancelist ",pairList_ezipay.toString());

            String json_ezipay = jsonParser.makeHttpRequest(All_Api.Ezipay_Balance_Api, "GET", pairList_ezipay);
            Log.d("bal_url",String.valueOf(json_ezipay));

            if (json_ezipay != null)
            {

                try {
                    JSONObject jsonObject_ezipay = new JSONObject(json_ezipay);

                    resultcode = jsonObject_ezipay.getString("resultcode");
                    msg = jsonObject_ezipay.getString("message");
                    table = jsonObject_ezipay.getString("result");

                    JSONArray jsonArray = new JSONArray(table);

                    for (int i=0;i<jsonArray.length();i++)
                    {
                        JSONObject c = jsonArray.getJSONObject(i);
                        // To_appuser_id takes the value from the last row.
                        To_appuser_id = c.getString("appuser_id");

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            progressDialog.dismiss();

            // A missing, empty or non-"200" resultcode hides the ezi_pay option.
            if (resultcode==null || resultcode.isEmpty() || !resultcode.equals("200"))
            {
                ezi_pay.setVisibility(View.INVISIBLE);
            }

        }
    }

    /**
     * Looks up the customer's account by email. On "200" it shows the balance, starts
     * Ezipay_Company_Async for the shop's account and shows or hides ezi_pay by the balance.
     */
    class Ezipay_Balance_Async extends AsyncTask<String,String,String>
    {

        String resultcode,msg;
        String table;

        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(Item_Place_Order.this, "", "");
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.addprogressdialog);
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {

            JSONParser jsonParser = new JSONParser();

            List<NameValuePair> pairList_ezipay = new ArrayList<NameValuePair>();
            pairList_ezipay.add(new BasicNameValuePair("type", "Selectusers"));
            // The customer's own email from the session identifies the account.
            pairList_ezipay.add(new BasicNameValuePair("emailid", session_nxtMalCustomer.getCus_Email()));

            Log.d("balancelist ",pairList_ezipay.toString());

            String json_ezipay = jsonParser.makeHttpRequest(All_Api.Ezipay_Balance_Api, "GET", pairList_ezipay);
            Log.d("bal_url",String.valueOf(json_ezipay));

            if (json_ezipay != null)
            {

                try {
                    JSONObject jsonObject_ezipay = new JSONObject(json_ezipay);

                    resultcode = jsonObject_ezipay.getString("resultcode");
                    msg = jsonObject_ezipay.getString("message");
                    table = jsonObject_ezipay.getString("result");

                    JSONArray jsonArray = new JSONArray(table);

                    for (int i=0;i<jsonArray.length();i++)
                    {
                        JSONObject c = jsonArray.getJSONObject(i);
                        // From_appuser_id and ezipay_balance take their values from the last row.
                        From_appuser_id = c.getString("appuser_id");
                        ezipay_balance = c.getString("current_balance");

                        Log.d("balance23", ezipay_balance);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            progressDialog.dismiss();

            if (resultcode!=null && !resultcode.isEmpty() && resultcode.equals("200"))
            {
                // The shop lookup finishes later and can hide ezi_pay again after this method has
                // shown it.
                new Ezipay_Company_Async().execute();
                ezipay_tv.setText("Ezipay Balance  - "+ezipay_balance);

                // The balance is compared as text, so only the exact strings "0" and "0.00" hide
                // the option. Values such as "0.0" or "-5" still show ezi_pay. If no result row
                // was parsed, ezipay_balance is null and the option stays hidden.
                if (ezipay_balance != null && !ezipay_balance.equals("0")&&!ezipay_balance.equals("0.00"))
                {
                    ezi_pay.setVisibility(View.VISIBLE);
                }
                else
                {
                    ezi_pay.setVisibility(View.INVISIBLE);
                }

            }
            else
            {
                // Without a "200" reply the balance reads as 0 and the option is hidden.
                ezipay_tv.setText("Ezipay Balance  - 0");
                ezi_pay.setVisibility(View.INVISIBLE);
            }

        }
    }

    /**
     * Sends a "New Order Placed" push to the chosen shop's device, then opens a fresh home screen
     * task whatever the reply.
     */
    private class Push_Notification_Async extends AsyncTask<String, String, String> {

        String resultcode,MP12Key;
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = ProgressDialog.show(Item_Place_Order.this, "", "");
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.addprogressdialog);
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.show();

        }

        @Override
        protected String doInBackground(String... params) {

            JSONParser jsonParser = new JSONParser();

            List<NameValuePair> pairList = new ArrayList<NameValuePair>();

            pairList.add(new BasicNameValuePair("task", "Pushandroid"));
            // Server key and sender id come from All_Api.
            pairList.add(new BasicNameValuePair("key", All_Api.Server_Key));
            pairList.add(new BasicNameValuePair("Senderid", All_Api.sender_id));
            pairList.add(new BasicNameValuePair("device_id", Comapny_device_Id));
            // The message quotes OrderNo from the place-order reply.
            pairList.add(new BasicNameValuePair("Subject","A customer has booked an order vide Order No. "+OrderNo + " You can accept the order and process the same for quicker delivery"));
            pairList.add(new BasicNameValuePair("title", "New Order Placed"));

            String json_str = jsonParser.makeHttpRequest(All_Api.push_notifi_api, "GET", pairList);
            Log.d("Place_dst",String.valueOf(json_str));

            if (json_str != null) {

                try {
                    JSONObject jsonObject = new JSONObject(json_str);

                    resultcode = jsonObject.getString("resultcode");

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressDialog.dismiss();

            // Either way the user is sent back to a fresh home screen task
            if (resultcode != null && resultcode.equals("200")) {

                // CLEAR_TASK with NEW_TASK empties the task, so Back from the home screen does not
                // return here.
                Intent intent = new Intent(Item_Place_Order.this, New_Home_Screen.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();

            } else {

                // The failure branch opens the home screen the same way.
                Intent intent = new Intent(Item_Place_Order.this, New_Home_Screen.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        }
    }


    /**
     * Cart reader for the S_place_order path; a cart with rows goes on to Place_Order_Async_S,
     * otherwise the user gets a toast and is sent home.
     */
    private class Send_Async_S extends AsyncTask<String,String,String> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(Item_Place_Order.this,"","");
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.addprogressdialog);
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            // The cart is reread from the local database for the session's shop id rather than
            // taken from totalord.
            finalordarr=dbHandler.SelectOrder(session_nxtMalCustomer.getShopid());
            // Reset so a second submit does not add to the list built by an earlier one.
            alllist = "null";
            Log.d("Finalorder", String.valueOf(finalordarr));
            for(int i=0;i<finalordarr.size();i++) {
                itkey=finalordarr.get(i).getOrder_i_key();
                // Drops the trailing ".0" that a whole-number quantity carries as text, so "2.0" is
                // sent as "2". The same is done to the price below.
                itqty=finalordarr.get(i).getQuanty().replaceAll("\\.0$","");
                 itpric=finalordarr.get(i).getAmt().replaceAll("\\.0$","");
                // Each row is put in front: rows (A,2,10) then (B,1,5.5) give
                // "B~1~5.5~^A~2~10~^null".
                alllist=itkey+"~"+itqty+"~"+itpric+"~^"+alllist;
            }

            Log.d("alllist", alllist.replace("~^null",""));

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressDialog.dismiss();

            // Only a cart with at least one row goes on to the order request.
            if(finalordarr!=null && !finalordarr.isEmpty() && finalordarr.size()>0) {
                new Place_Order_Async_S().execute();
            }
            else {
                // With no rows the user is told and sent to the home screen, and this screen
                // closes.
                Toast.makeText(getApplicationContext(),"No Item in your cart",Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(Item_Place_Order.this,New_Home_Screen.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();

            }

        }
    }


    /**
     * Cart reader for the place_order path; the same as Send_Async_S except that it starts
     * Place_Order_Async.
     */
    private class Send_Async extends AsyncTask<String,String,String> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(Item_Place_Order.this,"","");
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.addprogressdialog);
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Reread from the local database by the session's shop id.
            finalordarr=dbHandler.SelectOrder(session_nxtMalCustomer.getShopid());
            alllist = "null";
            Log.d("Finalorder", String.valueOf(finalordarr));
            for(int i=0;i<finalordarr.size();i++) {
                itkey=finalordarr.get(i).getOrder_i_key();
                itqty=finalordarr.get(i).getQuanty().replaceAll("\\.0$","");
                 itpric=finalordarr.get(i).getAmt().replaceAll("\\.0$","");
                // Same front-insertion as in Send_Async_S; quantities and prices lose a trailing
                // ".0".
                alllist=itkey+"~"+itqty+"~"+itpric+"~^"+alllist;
            }

            Log.d("alllist", alllist.replace("~^null",""));

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressDialog.dismiss();

            // Only a cart with rows continues to the order request.
            if(finalordarr!=null && !finalordarr.isEmpty() && finalordarr.size()>0) {
                new Place_Order_Async().execute();
            }
            else {
                Toast.makeText(getApplicationContext(),"No Item in your cart",Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(Item_Place_Order.this,New_Home_Screen.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();

            }

        }
    }

    /**
     * Sends the order for the S_place_order path and handles the reply.
     */
    private class Place_Order_Async_S extends AsyncTask<String,String,String>{
        ProgressDialog progressDialog;
        String resultcode, iserror;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(Item_Place_Order.this,"","");
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // This request uses its own progress layout.
            progressDialog.setContentView(R.layout.addprogressdialog_two);
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.show();

        }

        @Override
        protected String doInBackground(String... strings) {
            JSONParser jsonParser = new JSONParser();
            List<NameValuePair> nameValuePairs = new ArrayList<>();

            // Fixed "type" value of the order request.
            nameValuePairs.add(new BasicNameValuePair("type","QN"));
            nameValuePairs.add(new BasicNameValuePair("MP02user", session_nxtMalCustomer.getCus_Key()));
            // Creation date of this screen, sent as order date and again as delivery date.
            nameValuePairs.add(new BasicNameValuePair("OrderDate", date));
            nameValuePairs.add(new BasicNameValuePair("MC01BillingAddress", Billing_Id));
            // this variant sends the billing address as the shipping address too
            nameValuePairs.add(new BasicNameValuePair("MC01ShippingAddress", Billing_Id));
            nameValuePairs.add(new BasicNameValuePair("DeliveryDate", date));
            // FromTime is the creation time of this screen, not the time shown in the date field.
            nameValuePairs.add(new BasicNameValuePair("FromTime", f_time));
            // The picker text, unpadded like "9:5", or empty if no time was picked.
            nameValuePairs.add(new BasicNameValuePair("ToTime", to_time.getText().toString()));
            nameValuePairs.add(new BasicNameValuePair("DeliveryType",Delivery_Type));
            nameValuePairs.add(new BasicNameValuePair("DeliveryStatus", "W"));
            // Final_amount through the Locale.US pattern: 14.5 becomes "14.50".
            nameValuePairs.add(new BasicNameValuePair("OrderAmount", dcf.format(Final_amount)));
            nameValuePairs.add(new BasicNameValuePair("OrderDocument", ""));
            nameValuePairs.add(new BasicNameValuePair("MP01Company", Comapny_Id));
            // Example: "B~1~5.5~^A~2~10~^null" becomes "B~1~5.5~^A~2~10~^", the trailing separator
            // put back.
            nameValuePairs.add(new BasicNameValuePair("description", alllist.replace("~^null","")+"~^"));
            nameValuePairs.add(new BasicNameValuePair("PaymentType", Payment));
            nameValuePairs.add(new BasicNameValuePair("PaymentStatus", "NotPaid"));
            // The image fields are sent even when empty; for "YES" delivery sessions the checks
            // ensure StrImage is filled.
            nameValuePairs.add(new BasicNameValuePair("fileName",image_name_send));
            nameValuePairs.add(new BasicNameValuePair("extension","jpg"));
            nameValuePairs.add(new BasicNameValuePair("base64Str",StrImage));
            nameValuePairs.add(new BasicNameValuePair("PaidAmount", ""));
            // The slot id from to_time_s, beside the "ToTime" text.
            nameValuePairs.add(new BasicNameValuePair("Time", totime_valkey));

            Log.d("place_OOY", nameValuePairs.toString());

            // Sent with POST, while the other calls in this class use GET; the Base64 image
            // travels in this body.
            String json = jsonParser.makeHttpRequest(All_Api.Place_Order_Api, "POST", nameValuePairs);
            Log.d("Place_dst",String.valueOf(json));

            if (json!=null)
            {
                try {
                    JSONObject object = new JSONObject(json);
                    JSONArray jsonArray=object.getJSONArray("Table");

                    for (int i=0;i<jsonArray.length();i++)
                    {
                        JSONObject object1=jsonArray.getJSONObject(i);
                        // Fields are overwritten per row, so the last row's values are used.
                        iserror=object1.getString("iserror");
                        MP12Key=object1.getString("MP12Key");
                        OrderNo=object1.getString("OrderNo");
                        Str_TotalCharges=object1.getString("TotalCharges");
                        Str_PaymentStatus=object1.getString("PaymentStatus");
                        Str_PaymentType=object1.getString("PaymentType");



                        Log.d("address_bs", iserror);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }



            }


            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressDialog.dismiss();
            // Only "false" counts as placed; a failed request leaves iserror null and shows
            // "Please try again", keeping the cart.
            if ("false".equals(iserror))
            {
                // The route follows the PaymentType returned by the server, not the local Payment
                // field.
                if(Str_PaymentType.equals("senangpay")){
                    // The local cart is deleted before leaving; Senangpay_Webview gets the order
                    // key, number and total charges.
                    dbHandler.DeleteTotalOreder();

                    Intent intent=new Intent(Item_Place_Order.this,Senangpay_Webview.class);
                    intent.putExtra("Orderkey",MP12Key);
                    intent.putExtra("OrderNo",OrderNo);
                    intent.putExtra("TotalAmount",Str_TotalCharges);
                    startActivity(intent);
                    finish();
                }

                else  {
                    // Other payment types: the cart is deleted and a success dialog that cannot be
                    // cancelled is shown.
                    dbHandler.DeleteTotalOreder();
                    AlertDialog.Builder builder=new AlertDialog.Builder(Item_Place_Order.this);
                    View customView = getLayoutInflater().inflate(R.layout.order_sucessfully,null);
                    builder.setView(customView);
                    builder.setCancelable(false);

                    TextView Order_id,cusr_name;
                    Order_id=customView.findViewById(R.id.Order_id);
                    cusr_name=customView.findViewById(R.id.cusr_name);
                    Button but_order=customView.findViewById(R.id.but_order);



                    final AlertDialog dialog=builder.create();
                    // The dialog shows the order number and greets the customer by the session
                    // name.
                    Order_id.setText(OrderNo);
                    cusr_name.setText(" Dear "+session_nxtMalCustomer.getCus_Name()+",");

                    but_order.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // The dialog's only exit: the push to the shop, after which the home
                            // screen opens.
                            new Push_Notification_Async().execute(OrderNo);

                        }
                    });



                    dialog.show();
                }
            }
            else
            {
                // The cart and all choices stay as they were, so the user can submit again.
                Toast.makeText(getApplicationContext(),"Please try again",Toast.LENGTH_SHORT).show();

            }

        }
    }

    /**
     * Same as Place_Order_Async_S except that shipping_Id is sent as the shipping address; started
     * from Send_Async.
     */
    private class Place_Order_Async extends AsyncTask<String,String,String>{
        ProgressDialog progressDialog;
        String resultcode, iserror;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(Item_Place_Order.this,"","");
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.addprogressdialog_two);
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.show();

        }

        @Override
        protected String doInBackground(String... strings) {
            JSONParser jsonParser = new JSONParser();
            List<NameValuePair> nameValuePairs = new ArrayList<>();

            nameValuePairs.add(new BasicNameValuePair("type","QN"));
            nameValuePairs.add(new BasicNameValuePair("MP02user", session_nxtMalCustomer.getCus_Key()));
            nameValuePairs.add(new BasicNameValuePair("OrderDate", date));
            nameValuePairs.add(new BasicNameValuePair("MC01BillingAddress", Billing_Id));
            // The shipping address key picked in the shipping dialog.
            nameValuePairs.add(new BasicNameValuePair("MC01ShippingAddress", shipping_Id));
            nameValuePairs.add(new BasicNameValuePair("DeliveryDate", date));
            nameValuePairs.add(new BasicNameValuePair("FromTime", f_time));
            nameValuePairs.add(new BasicNameValuePair("ToTime", to_time.getText().toString()));
            nameValuePairs.add(new BasicNameValuePair("DeliveryType",Delivery_Type));
            nameValuePairs.add(new BasicNameValuePair("DeliveryStatus", "W"));
            // The two-decimal Locale.US form of Final_amount.
            nameValuePairs.add(new BasicNameValuePair("OrderAmount", dcf.format(Final_amount)));
            nameValuePairs.add(new BasicNameValuePair("OrderDocument", ""));
            nameValuePairs.add(new BasicNameValuePair("MP01Company", Comapny_Id));
            // Item string with "~^null" stripped and one "~^" appended.
            nameValuePairs.add(new BasicNameValuePair("description", alllist.replace("~^null","")+"~^"));
            nameValuePairs.add(new BasicNameValuePair("PaymentType", Payment));
            nameValuePairs.add(new BasicNameValuePair("PaymentStatus", "NotPaid"));
            nameValuePairs.add(new BasicNameValuePair("fileName",image_name_send));
            nameValuePairs.add(new BasicNameValuePair("extension","jpg"));
            nameValuePairs.add(new BasicNameValuePair("base64Str",StrImage));
            nameValuePairs.add(new BasicNameValuePair("PaidAmount", ""));
            nameValuePairs.add(new BasicNameValuePair("Time", totime_valkey));

            Log.d("place_OOY", nameValuePairs.toString());

            // POST, with the image text in the body.
            String json = jsonParser.makeHttpRequest(All_Api.Place_Order_Api, "POST", nameValuePairs);
            Log.d("Place_dst",String.valueOf(json));

            if (json!=null)
            {
                try {
                    JSONObject object = new JSONObject(json);
                    JSONArray jsonArray=object.getJSONArray("Table");

                    for (int i=0;i<jsonArray.length();i++)
                    {
                        JSONObject object1=jsonArray.getJSONObject(i);
                        // Values of the last row are kept.
                        iserror=object1.getString("iserror");
                        MP12Key=object1.getString("MP12Key");
                        OrderNo=object1.getString("OrderNo");
                        Str_TotalCharges=object1.getString("TotalCharges");
                        Str_PaymentStatus=object1.getString("PaymentStatus");
                        Str_PaymentType=object1.getString("PaymentType");



                        Log.d("address_bs", iserror);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }



            }


            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressDialog.dismiss();
            // Only iserror "false" is treated as success.
            if ("false".equals(iserror))
            {
                // Routed by the PaymentType the server returns.
                if(Str_PaymentType.equals("senangpay")){
                    // Cart deleted before opening Senangpay_Webview with the order key, number and
                    // total.
                    dbHandler.DeleteTotalOreder();

                    Intent intent=new Intent(Item_Place_Order.this,Senangpay_Webview.class);
                    intent.putExtra("Orderkey",MP12Key);
                    intent.putExtra("OrderNo",OrderNo);
                    intent.putExtra("TotalAmount",Str_TotalCharges);
                    startActivity(intent);
                    finish();
                }

                else  {
                    // Cart deleted, then the success dialog is shown.
                    dbHandler.DeleteTotalOreder();
                    AlertDialog.Builder builder=new AlertDialog.Builder(Item_Place_Order.this);
                    View customView = getLayoutInflater().inflate(R.layout.order_sucessfully,null);
                    builder.setView(customView);
                    builder.setCancelable(false);

                    TextView Order_id,cusr_name;
                    Order_id=customView.findViewById(R.id.Order_id);
                    cusr_name=customView.findViewById(R.id.cusr_name);
                    Button but_order=customView.findViewById(R.id.but_order);



                    final AlertDialog dialog=builder.create();
                    Order_id.setText(OrderNo);
                    cusr_name.setText(" Dear "+session_nxtMalCustomer.getCus_Name()+",");

                    but_order.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // The push to the shop is sent only when the user confirms the dialog.
                            new Push_Notification_Async().execute(OrderNo);

                        }
                    });



                    dialog.show();
                }
            }
            else
            {
                // On failure the cart is kept so the order can be submitted again.
                Toast.makeText(getApplicationContext(),"Please try again",Toast.LENGTH_SHORT).show();

            }

        }
    }


    /**
     * Loads delivery slots into to_time_s with "Delivery Time" first, storing id and label in
     * hashTotime.
     */
    private class Select_ToTime extends AsyncTask<String, String, String> {
        ProgressDialog p_dialogs;
        String iserror1, message1, data1;


        protected void onPreExecute() {
            super.onPreExecute();
            p_dialogs = new ProgressDialog(Item_Place_Order.this);
            p_dialogs.setIndeterminate(true);
            p_dialogs.setMessage("Please Wait...");
            p_dialogs.show();
            p_dialogs.setCancelable(false);

        }

        protected String doInBackground(String... strings) {

            arr_time=new ArrayList<String>();
            // The prompt sits at position 0, which the slot listener skips and the submit checks
            // refuse.
            arr_time.add("Delivery Time");

            JSONParser jsonParser = new JSONParser();
            List<NameValuePair> nameValuePairs = new ArrayList<>();
            // The request carries one pair with an empty name and value.
            nameValuePairs.add(new BasicNameValuePair("", ""));


            String json = jsonParser.makeHttpRequest(All_Api.ToTimeLoad_API, "GET", nameValuePairs);
            Log.d("code_pin : ", nameValuePairs.toString());

            Log.d("pending_link_pin : ", String.valueOf(json));


            if (json != null) {

                try {
                    JSONObject jsonObject = new JSONObject(json);
                    iserror1 = jsonObject.getString("iserror");
                    message1 = jsonObject.getString("message");
                    data1 = jsonObject.getString("Data");

                    Log.d("Datalist", data1);


                    JSONArray jsonArray = new JSONArray(data1);



                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject object = jsonArray.getJSONObject(i);
                        // Slot rows use the keys "id" and "value", unlike the address lists'
                        // "Value" and "Text".
                        time_key = object.getString("id");
                        time_name = object.getString("value");
                        // Equal ids are overwritten, and ids from an earlier load stay in the map.
                        hashTotime.put(time_key,time_name);
                        Log.d("MP09Key",time_name+time_name);
                        arr_time.add(time_name);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        return null;
    }

    protected void onPostExecute(String args) {
        super.onPostExecute(args);
        p_dialogs.dismiss();
        // Setting the adapter selects the prompt, which fires the slot listener without changing
        // totime_valkey.
        adp_time = new ArrayAdapter<String>(Item_Place_Order.this,android.R.layout.simple_spinner_dropdown_item,arr_time);
        to_time_s.setAdapter(adp_time);

    }
}
}
