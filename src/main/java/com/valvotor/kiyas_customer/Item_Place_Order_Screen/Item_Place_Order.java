package com.valvotor.kiyas_customer.Item_Place_Order_Screen;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.valvotor.kiyas_customer.My_Account_Screen.Address_B;
import com.valvotor.kiyas_customer.Others.GpsTracker;
import com.valvotor.kiyas_customer.Others.Session_NxtMalCustomer;
import com.valvotor.kiyas_customer.Shop_Item_List.ItemDBHandler;
import com.valvotor.kiyas_customer.Shop_Item_List.Order_item_B;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Activity that handles placing an item order. Declares the constants and the
 * fields used for addresses, pickers, dialogs, shop and order data, and
 * date/time formatting.
 */
public class Item_Place_Order extends AppCompatActivity {

    /**
     * Request code for the place-autocomplete result. The result handler must match this same
     * value.
     */
    private static final int AUTOCOMPLETE_REQUEST_CODE = 123;
    /* ================= GPS ================= */
    private GpsTracker gpsTracker;
    double latitude;
    double longitude;
    String mStringLatitude;
    String mStringLongitude;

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
    private boolean isNetConnected;
    String current_datetime = "";
    ItemDBHandler dbHandler;
    int version = 1;
    /**
     * Pattern "hh" is the 12-hour clock (01-12) with no AM/PM marker, so 1 pm and 1 am format
     * identically. The formatter also uses the default locale, so digits may not be ASCII.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
    ArrayList<Order_item_B> totalord = new ArrayList<Order_item_B>();
    ArrayList<Order_item_B> searchtotalord = new ArrayList<Order_item_B>();
    ArrayList<Order_item_B> finalordarr = new ArrayList<Order_item_B>();
    public ArrayList<Order_item_B> ordrlist = new ArrayList<>();
    /**
     * Starts as the literal text "null", not a null reference, so checks against this field must
     * compare text.
     */
    public String alllist = "null";
    /**
     * Pattern "0.00" always prints two decimals, for example 12.5 becomes "12.50" and 3 becomes
     * "3.00". Rounding uses DecimalFormat's default HALF_EVEN mode, so 2.345 gives "2.34".
     */
    DecimalFormat dcf=new DecimalFormat("0.00");

    /**
     * Static, so every instance of this activity shares it. A static view reference keeps its
     * context alive after the activity is destroyed.
     */
    public static TextView cart_total;
    private TextView Total_amount;
    double total;
    /**
     * Static, so the value survives across instances of this activity and is shared by all of
     * them.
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
    String Delivery_Type = "";
    /**
     * Captured once when the activity object is built, in "yyyy/MM/dd" form with slashes, unlike
     * the dashed form of sdf. It does not advance if the screen stays open past midnight.
     */
    String date = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date());
    /**
     * Set at construction with the 24-hour "HH" pattern, so it differs from sdf's 12-hour "hh"
     * output for afternoon times.
     */
    String f_time = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date());
    String t_time;
    String stat_valkey;
    String totime_valkey;

    Spinner coun, stat, city, sp_area, to_time_s;
    ArrayList<String> arr_coun, arr_state, arr_city, arr_area, arr_time;
    ArrayAdapter adp_coun, adp_stat, adp_city, adp_area, adp_time;
    /**
     * Each hash map pairs with the spinner list and adapter of the same name, so the lookup for
     * one selection uses its matching map.
     */
    HashMap<String, String> hashcoun = new HashMap<String, String>();
    HashMap<String, String> hashstat = new HashMap<String, String>();
    HashMap<String, String> hashcity = new HashMap<String, String>();
    HashMap<String, String> hasharea = new HashMap<String, String>();
    String Sp_add = "";
    HashMap<String, String> hashTotime = new HashMap<String, String>();
    String con_key, state_key;
    String con_name, state_name;
    String con_valkey, time_key, time_name;
    EditText ezipay_et;
    String Payment = "";
    double mins, mins_tot;
    String MP12Key;
    TextView ezipay_tv;
    String ezipay_balance;
    LinearLayout ezipay_lay;
    Button add_address_bt;
    RadioButton cod_pay, ezi_pay;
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

    String shipping_Id;
    String Billing_Id;
    String B_Address_M_str;
    String B_Address_ID_str;
    String B_Address_Geo_str;
    String S_Address_M_str;
    String S_Address_ID_str;
    String S_Address_Geo_str;
    String OrderNo;
    String Str_TotalCharges;
    String Str_PaymentType;
    String Str_PaymentStatus;

    String Comapny_device_Id;
    String Billing_Lat,Billing_Long;

    String From_appuser_id, To_appuser_id;
    /* ================= Address ================= */
    ImageView close;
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
    /**
     * Request code value 0 for an edit activity result. It must stay distinct from
     * AUTOCOMPLETE_REQUEST_CODE so the two results can be told apart.
     */
    private static final int ACTIVITY_EDIT = 0;
    ImageView upload_img;
    LinearLayout img_layout;
    Session_NxtMalCustomer session_nxtMalCustomer;
    EditText pincode;
    LinearLayout startinig_layout_company;
    TextView select_company_name;
    RadioButton yes_Shop, no_Home;
    RadioGroup choose_pay_type;
    /* ================= Alerts ================= */
    AlertDialog alertDialog_company, alertDialog_Billing, alertDialog_Shipping, alertDialog_NewAddress;
    /**
     * Same "yyyy/MM/dd" pattern as the initial value of date but with no explicit locale, so the
     * default locale applies implicitly.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
    private String format = "";
    ArrayList<Address_B> address_bs;
    Button S_place_order;
    LatLng latLng_Add;
    String image_name_send = "", StrImage = "";
    double latitude_user, longitude_user;
    String sth;

}
