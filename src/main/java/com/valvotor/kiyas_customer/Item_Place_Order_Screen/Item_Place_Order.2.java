package com.valvotor.kiyas_customer.Item_Place_Order_Screen;

import android.Manifest;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.valvotor.kiyas_customer.Favourite_List.Favourite_List;
import com.valvotor.kiyas_customer.My_Account_Screen.My_Account;
import com.valvotor.kiyas_customer.New_Home.New_Home_Screen;
import com.valvotor.kiyas_customer.New_Home.Offer_Details_Page;
import com.valvotor.kiyas_customer.Others.All_Api;
import com.valvotor.kiyas_customer.Others.Session_NxtMalCustomer;
import com.valvotor.kiyas_customer.R;
import com.valvotor.kiyas_customer.Shop_Item_List.ItemDBHandler;
import com.valvotor.kiyas_customer.Shop_Item_List.Order_item_B;
import com.valvotor.kiyas_customer.Shop_Item_List.Shop_Items;
import com.valvotor.kiyas_customer.Your_Orders_Screen.Your_Orders;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Checkout screen: shows the cart total, collects delivery time, shop, billing and shipping
 * addresses, delivery type and payment type, then submits the order through one of two send tasks.
 * Many view fields are rebound each time a dialog is opened, so they always point at the most
 * recently inflated dialog.
 */
public class Item_Place_Order extends AppCompatActivity {

    private ListView cart_list;

    private TextView tx_itemname,tx_qty,tx_price,tx_total,tx_delete,cart_discount, Total_amount;

    Button but_next;

    Spinner coun,stat,city,sp_area;

    AlertDialog alertDialog_Billing,alertDialog_Shipping,alertDialog_company,alertDialog_NewAddress;

    ImageView close,add_address,upload_img,company_close;

    Button S_place_order,place_order,add_address_bt,select_shop,select_billing,select_shipping;

    LinearLayout order_details_pop,shipping_add_lay,address_list_layout,startinig_layout,company_list_layout,startinig_layout_company;

    ListView address_list;

    EditText add1,pincode,delivery_date,from_time,ezipay_et;

    LinearLayout img_layout;

    ListView company_list;

    TextView select_company_name,shop_name,billing_address,shipping_address,to_time,uplpoad_tv,ezipay_tv;

    RadioGroup choose_type,choose_pay_type;

    ItemDBHandler dbHandler;

    ArrayList<Order_item_B> totalord = new ArrayList<>();

    Session_NxtMalCustomer session_nxtMalCustomer;

    ImageView shop_image;
    private boolean isNetConnected;
    private ConnectivityManager cm;
    SharedPreferences sharedPreferences;

    private Calendar calendar;

    /**
     * Static, so this label outlives the activity instance and is shared by every instance of it.
     */
    public static TextView cart_total;
    /**
     * Static order total. Set from the summed cart amounts in onCreate, and the upper bound for
     * the Ezipay amount in the place-order checks.
     */
    static double Final_amount;
    PlacesClient placesClient;

    private String format = "";

    RadioButton yes_Shop,no_Home,cod_pay,ezi_pay;

    String StrImage="";
    Spinner to_time_s;
    LinearLayout ezipay_lay;
    String t_time;
    ShimmerFrameLayout mShimmerViewContainer;
    /**
     * Maps a delivery-time id to its display label. The to-time spinner looks up the id by the
     * selected label.
     */
    HashMap<String, String> hashTotime = new HashMap<String, String>();
    String totime_valkey;

    /**
     * Server ids resolved from the labels chosen in the country, state, city and area spinners.
     * Each one keeps its previous value when no label matches.
     */
    String con_valkey,stat_valkey,city_valkey,area_valkey;

    HashMap<String, String> hashcoun = new HashMap<String, String>();
    HashMap<String, String> hashstat = new HashMap<String, String>();
    HashMap<String, String> hashcity = new HashMap<String, String>();
    HashMap<String, String> hasharea = new HashMap<String, String>();

    /**
     * Payment type label. It stays empty until a payment radio button is checked, and the
     * place-order checks reject an empty value.
     */
    String Payment = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item__place__order);
        shop_name = (TextView)findViewById(R.id.shop_name);
            shop_image = (ImageView)findViewById(R.id.shop_image);
        select_company_name = (TextView)findViewById(R.id.select_company_name);
            cart_total = (TextView)findViewById(R.id.text_tot_price);
            cart_discount = (TextView)findViewById(R.id.tot_discount);
            Total_amount = (TextView)findViewById(R.id.total_amount);
            tx_total = (TextView)findViewById(R.id.tx_total);
            tx_itemname = (TextView)findViewById(R.id.tx_itemname);
            tx_qty = (TextView)findViewById(R.id.tx_qty);
            tx_price = (TextView)findViewById(R.id.tx_price);
            tx_delete = (TextView)findViewById(R.id.tx_delete);
            delivery_date = (EditText)findViewById(R.id.delivery_date);
            from_time = (EditText)findViewById(R.id.from_time);
            to_time = (TextView)findViewById(R.id.to_time);
            choose_type = (RadioGroup)findViewById(R.id.choose_type);
            yes_Shop = (RadioButton)findViewById(R.id.yes_Shop);
            no_Home = (RadioButton)findViewById(R.id.no_Home);
            billing_address = (TextView)findViewById(R.id.billing_address);
            shipping_address = (TextView)findViewById(R.id.shipping_address);
            select_billing = (Button)findViewById(R.id.select_billing);
            select_shop = (Button)findViewById(R.id.select_shop);

            select_shipping = (Button)findViewById(R.id.select_shipping);
            shipping_add_lay = (LinearLayout)findViewById(R.id.shipping_add_lay);
            order_details_pop = (LinearLayout)findViewById(R.id.order_details_pop);
            img_layout = (LinearLayout)findViewById(R.id.img_layout);
            place_order = (Button)findViewById(R.id.place_order);
            S_place_order = (Button)findViewById(R.id.S_place_order);
            upload_img = (ImageView)findViewById(R.id.upload_img);
            uplpoad_tv = (TextView)findViewById(R.id.uplpoad_tv);
            choose_pay_type = (RadioGroup)findViewById(R.id.choose_pay_type);
            cod_pay = (RadioButton)findViewById(R.id.cod_pay);
            ezi_pay = (RadioButton)findViewById(R.id.ezi_pay);
            ezipay_tv = (TextView)findViewById(R.id.ezipay_tv);
            ezipay_lay = (LinearLayout)findViewById(R.id.ezipay_lay);
            ezipay_et = (EditText)findViewById(R.id.ezipay_et);
            to_time_s = (Spinner)findViewById(R.id.to_time_s);

            session_nxtMalCustomer = new Session_NxtMalCustomer(getApplicationContext());
            cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            sharedPreferences = getSharedPreferences("Customer", 0);

            dbHandler = new ItemDBHandler(getApplicationContext());

            // Loads the delivery-time options before the spinner listener is attached. Selecting
            // an item only resolves an id once hashTotime is filled.
            new Select_ToTime().execute();

            to_time_s.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    String sp1 = String.valueOf(to_time_s.getSelectedItem());

                    // The "Delivery Time" entry is the placeholder, so it never resolves an id.
                    if(!to_time_s.getSelectedItem().toString().equals("Delivery Time"))
                    {
                        // Reverse lookup from label to key. If two keys share a label, the one
                        // iterated last wins, and HashMap iteration order is unspecified.
                        for (Map.Entry<String, String> entry: hashTotime.entrySet()) {

                            String con_key = entry.getKey();

                            Log.d("con_key222",con_key.toString());

                            String country = entry.getValue();

                            Log.d("con_key233",country.toString());

                            if(country.equals(sp1)){

                                totime_valkey = con_key;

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

            // Picks the cart list according to the screen the user came from. Any shopping type
            // not listed here, including an empty one, falls through to Shop_Items.
            if(session_nxtMalCustomer.getShopping_Type().equals("OFFER")){

                Offer_Details_Page item_Group_Single = new Offer_Details_Page();

                // The cart is read from the finalorderarr member of a freshly constructed screen
                // object, not from a running instance of that screen.
                totalord = item_Group_Single.finalorderarr;

            }else if(session_nxtMalCustomer.getShopping_Type().equals("HOME")){

                New_Home_Screen item_Group_Single = new New_Home_Screen();

                totalord = item_Group_Single.finalorderarr;

            }else if(session_nxtMalCustomer.getShopping_Type().equals("ORDERS")){

                Your_Orders item_Group_Single = new Your_Orders();

                totalord = item_Group_Single.finalorderarr;

            }else if(session_nxtMalCustomer.getShopping_Type().equals("ACCOUNT")){

                My_Account item_Group_Single = new My_Account();

                totalord = item_Group_Single.finalorderarr;

            }else if(session_nxtMalCustomer.getShopping_Type().equals("FAV")){

                Favourite_List item_Group_Single = new Favourite_List();

                totalord = item_Group_Single.finalorderarr;

            }else{

                Shop_Items item_Group_Single = new Shop_Items();

                totalord = item_Group_Single.finalorderarr;

            }

            Log.d("Totalordertime",session_nxtMalCustomer.getShopid());

            Log.d("Totalordersearch",totalord.toString());
            // date and f_time are field initializers. They are computed when the activity object
            // is constructed, before onCreate runs, so they show construction time, for example
            // "2024/01/05 & 14:03:09".
            delivery_date.setText(date+" & "+f_time);
            from_time.setText(f_time);

            // Only a "YES" delivery type shows the image upload area. The place-order checks
            // require an image in exactly this case.
            if(session_nxtMalCustomer.getType_Delivery().equals("YES")){

                img_layout.setVisibility(View.VISIBLE);

            }else{

                img_layout.setVisibility(View.GONE);

            }

            choose_pay_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Switching payment type clears any entered wallet amount and both user ids,
                    // so a stale amount cannot carry over to the other method.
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
                        S_place_order.setText("senangPay");
                        ezipay_lay.setVisibility(View.GONE);

                    }
                }
            });

            // Sums the line amounts as decimals. Amounts "12.5" and "3" give 15.5, shown as
            // "15.50" through dcf. A non-numeric amount throws NumberFormatException here, and an
            // empty cart leaves the total at 0.
            for (int i =0; i < totalord.size(); i++){

                // total is an instance field initialised to 0, so the sum starts fresh for each
                // activity instance.
                total = total + Double.valueOf(totalord.get(i).getAmt());

            }

            // No discount is applied: the payable amount equals the cart sum.
            Final_amount = total;

            Log.d("Final_amount",String.valueOf(Final_amount));
            cart_total.setText(All_Api.Malaysia_Currency + dcf.format(total));
            Total_amount.setText(All_Api.Malaysia_Currency +  dcf.format(Final_amount));

            uplpoad_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without the camera permission, this click only asks for it, with request
                    // code 0. The picker opens only on a later click once the permission is
                    // granted.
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

            choose_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Both delivery types hide the shipping section and the place_order button and
                    // show S_place_order, so S_place_order is the path normally taken to submit.
                    // "S" and "D" are the codes sent for the two delivery types.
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

            // hour and minute are captured once, at onCreate. The time picker always opens at that
            // moment, not at the time of the click.
            calendar = Calendar.getInstance();
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);

            updateTextField();

            order_details_pop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(Item_Place_Order.this);
                    View promptView = getLayoutInflater().inflate(R.layout.place_order_list_item_adapter, null);
                    builder.setView(promptView);
                    builder.setCancelable(false);

                    cart_list = (ListView)promptView.findViewById(R.id.cart_list);
                    close = (ImageView)promptView.findViewById(R.id.close);

                    final AlertDialog alertDialog = builder.create();

                    // The adapter is only attached when the cart has items. An empty cart shows an
                    // empty list.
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

            to_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Cleared first so a cancelled picker leaves the field empty rather than
                    // holding an old time.
                    to_time.setText("");

                    TimePickerDialog mTimePicker;
                    mTimePicker = new TimePickerDialog(Item_Place_Order.this, new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {

                            // Minutes are not zero-padded: 9 h 5 min becomes "9:5". checktimings
                            // receives the text in this form.
                            to_time.setText( selectedHour + ":" + selectedMinute);

                            t_time = to_time.getText().toString();

                            checktimings(from_time.getText().toString(),t_time);

                        }
                    }, hour, minute, true);//Yes 24 hour time

                    // The constructor's last argument true selects the 24-hour picker.
                    mTimePicker.setTitle("Select Time");

                    mTimePicker.show();

                }
            });

            // Opens the billing address list. It is loaded only when a connection is present;
            // without one the dialog still opens with the list empty.
            select_billing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(Item_Place_Order.this);
                    View promptView = getLayoutInflater().inflate(R.layout.billing__address, null);
                    builder.setView(promptView);
                    builder.setCancelable(false);

                    address_list_layout = (LinearLayout)promptView.findViewById(R.id.address_list_layout);
                    startinig_layout = (LinearLayout)promptView.findViewById(R.id.startinig_layout);
                    mShimmerViewContainer = (ShimmerFrameLayout)promptView.findViewById(R.id.shimmer_view_container);
                    address_list = (ListView)promptView.findViewById(R.id.address_list);
                    close = (ImageView)promptView.findViewById(R.id.close);
                    add_address = (ImageView)promptView.findViewById(R.id.add_address);
                    add_address_bt = (Button)promptView.findViewById(R.id.add_address_bt);

                    alertDialog_Billing = builder.create();

                    isNetConnected = checkNetConnection();

                    if (isNetConnected){

                        new Address_List_Async().execute();

                    }else{

                        Toast.makeText(getApplicationContext(),"Sorry!\nPlease Check your internet connection", Toast.LENGTH_LONG).show();

                    }

                    add_address_bt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Each open of the add-address dialog rebinds the spinner and text
                            // fields to the new dialog. Earlier dialogs' listeners then read these
                            // shared fields, not their own views.
                            AlertDialog.Builder builder = new AlertDialog.Builder(Item_Place_Order.this);
                            View promptView = getLayoutInflater().inflate(R.layout.add__address, null);
                            builder.setView(promptView);
                            builder.setCancelable(false);

                            alertDialog_NewAddress = builder.create();

                            add1 = (EditText)promptView.findViewById(R.id.add1);
                            coun = (Spinner)promptView.findViewById(R.id.sp_con);
                            stat = (Spinner)promptView.findViewById(R.id.sp_state);
                            city = (Spinner)promptView.findViewById(R.id.sp_city);
                            sp_area = (Spinner)promptView.findViewById(R.id.sp_deliv_area);
                            pincode = (EditText)promptView.findViewById(R.id.ed_pin);
                            but_next = (Button)promptView.findViewById(R.id.but_next);
                            ImageView close_add = (ImageView)promptView.findViewById(R.id.close_add);

                            isNetConnected = checkNetConnection();

                            if (!isNetConnected){
                                myCustomtoastM("No Internet Connection Available...");
                                }else{

                                // Loading states immediately avoids waiting for a country
                                // selection. Selecting a country later reloads them.
                                new Select_state().execute();

                            }

                            close_add.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                        alertDialog_NewAddress.dismiss();

                                    }
                                });

                            pincode.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    // Caps the pin field at 6 characters. The filter is
                                    // reinstalled on every edit, which is harmless because it
                                    // replaces the same single filter.
                                    InputFilter[] fArray = new InputFilter[1];
                                    fArray[0] = new InputFilter.LengthFilter(6);
                                    pincode.setFilters(fArray);
                                    // At exactly 6 characters the soft keyboard is toggled.
                                    if ( pincode.getText().length() == 6) {
                                        InputMethodManager inputManager = (InputMethodManager)getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                        inputManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                                    }

                                }
                            });

                            but_next.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    String add_Str1 = add1.getText().toString();
                                    pincode.getText().toString();

                                    // Checked in order: address text, state, city, area. The first
                                    // failure shows its toast and stops. The pin code is read but
                                    // not validated.
                                    if (add_Str1.equals("") || add_Str1.isEmpty() ) {

                                        Toast.makeText(getApplicationContext(),"Enter Address", Toast.LENGTH_SHORT).show();

                                    } else if (stat.getSelectedItem().equals("Select your State")) {

                                        Toast.makeText(getApplicationContext(),"Choose correct state", Toast.LENGTH_SHORT).show();

                                    }else if (city.getSelectedItem().equals("Select your City")) {

                                        Toast.makeText(getApplicationContext(),"Choose correct city", Toast.LENGTH_SHORT).show();

                                    }else if (sp_area.getSelectedItem().equals("Select your Area")) {

                                        Toast.makeText(getApplicationContext(),"Choose correct area", Toast.LENGTH_SHORT).show();

                                    }else{

                                        new Insert_address().execute();

                                    }

                                }
                            });

                            coun.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                    String sp1 = String.valueOf(coun.getSelectedItem());

                                    // The placeholder label never triggers a lookup or a reload.
                                    if(!coun.getSelectedItem().toString().equals("Select your Country"))
                                    {
                                        for (Map.Entry<String, String> entry: hashcoun.entrySet()) {

                                            String con_key = entry.getKey();

                                            Log.d("con_key222",con_key.toString());

                                            String country = entry.getValue();

                                            Log.d("con_key233",country.toString());

                                            if(country.equals(sp1)){

                                                con_valkey = con_key;

                                                Log.d("con_valkey222",con_valkey);

                                            }

                                        }

                                        isNetConnected = checkNetConnection();

                                        if (!isNetConnected){
                                            myCustomtoastM("No Internet Connection Available...");
                                        }else{

                                            InputMethodManager imm =(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                                            // Hides the keyboard before the state list reloads,
                                            // since the address field may still have focus.
                                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

                                            // Selecting a country reloads states, a state reloads
                                            // cities, and a city reloads areas. Each level depends
                                            // on the id resolved just above it.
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

                            stat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                    String sp1 = String.valueOf(stat.getSelectedItem());

                                    if(!stat.getSelectedItem().toString().equals("Select your State"))
                                    {
                                        for (Map.Entry<String, String> entry: hashstat.entrySet()) {

                                            String con_key = entry.getKey();

                                            Log.d("con_key222",con_key.toString());

                                            String country = entry.getValue();

                                            Log.d("con_key233",country.toString());

                                            if(country.equals(sp1)){

                                                stat_valkey = con_key;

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

                            city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                    String sp1 = String.valueOf(city.getSelectedItem());

                                    if(!city.getSelectedItem().toString().equals("Select your City"))
                                    {
                                        for (Map.Entry<String, String> entry: hashcity.entrySet()) {

                                            String con_key = entry.getKey();

                                            Log.d("con_key222",con_key.toString());

                                            String country = entry.getValue();

                                            Log.d("con_key233",country.toString());

                                            if(country.equals(sp1)){

                                                city_valkey = con_key;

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

                            sp_area.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                    String sp1 = String.valueOf(sp_area.getSelectedItem());

                                    // This placeholder text is compared in lower case ("Select
                                    // your area"), whereas the next-button check compares "Select
                                    // your Area". The two comparisons match different strings.
                                    if(!sp_area.getSelectedItem().toString().equals("Select your area"))
                                    {
                                        for (Map.Entry<String, String> entry: hasharea.entrySet()) {

                                            String con_key = entry.getKey();

                                            Log.d("area_key222",con_key.toString());

                                            String country = entry.getValue();

                                            Log.d("area_key233",country.toString());

                                            if(country.equals(sp1)){

                                                area_valkey = con_key;

                                                Log.d("area_valkey222",area_valkey);

                                            }

                                        }

                                        // Selecting an area only resolves its id. Nothing is
                                        // loaded afterwards; the connectivity check here only
                                        // shows a toast.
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

                            // Places may be initialised only once per process; later dialogs reuse
                            // it and only create a new client.
                            if (! Places.isInitialized()) {
                                Places.initialize(Item_Place_Order.this, "YOUR_PLACES_API_KEY");
                            }
                            // Create a new Places client instance.
                            placesClient = Places.createClient(getApplicationContext());

                            add1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    createAutoCompleteIntent();
                                }
                            });

                            alertDialog_NewAddress.show();

                            }
                        });

                    add_address.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(Item_Place_Order.this);
                            View promptView = getLayoutInflater().inflate(R.layout.add__address, null);
                            builder.setView(promptView);
                            builder.setCancelable(false);

                            alertDialog_NewAddress = builder.create();

                            add1 = (EditText)promptView.findViewById(R.id.add1);
                            coun = (Spinner)promptView.findViewById(R.id.sp_con);
                            stat = (Spinner)promptView.findViewById(R.id.sp_state);
                            city = (Spinner)promptView.findViewById(R.id.sp_city);
                            sp_area = (Spinner)promptView.findViewById(R.id.sp_deliv_area);
                            pincode = (EditText)promptView.findViewById(R.id.ed_pin);
                            but_next = (Button)promptView.findViewById(R.id.but_next);
                            ImageView close_add = (ImageView)promptView.findViewById(R.id.close_add);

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

                            but_next.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    String add_Str1 = add1.getText().toString();
                                    pincode.getText().toString();

                                    if (add_Str1.equals("") || add_Str1.isEmpty() ) {

                                        Toast.makeText(getApplicationContext(),"Enter Address", Toast.LENGTH_SHORT).show();

                                    } else if (stat.getSelectedItem().equals("Select your State")) {

                                        Toast.makeText(getApplicationContext(),"Choose correct state", Toast.LENGTH_SHORT).show();

                                    }else if (city.getSelectedItem().equals("Select your City")) {

                                        Toast.makeText(getApplicationContext(),"Choose correct city", Toast.LENGTH_SHORT).show();

                                    }else if (sp_area.getSelectedItem().equals("Select your Area")) {

                                        Toast.makeText(getApplicationContext(),"Choose correct area", Toast.LENGTH_SHORT).show();

                                    }else{

                                        new Insert_address().execute();

                                    }

                                }
                            });

                            coun.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                    String sp1 = String.valueOf(coun.getSelectedItem());

                                    if(!coun.getSelectedItem().toString().equals("Select your Country"))
                                    {
                                        for (Map.Entry<String, String> entry: hashcoun.entrySet()) {

                                            String con_key = entry.getKey();

                                            Log.d("con_key222",con_key.toString());

                                            String country = entry.getValue();

                                            Log.d("con_key233",country.toString());

                                            if(country.equals(sp1)){

                                                con_valkey = con_key;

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

                            stat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                    String sp1 = String.valueOf(stat.getSelectedItem());

                                    if(!stat.getSelectedItem().toString().equals("Select your State"))
                                    {
                                        for (Map.Entry<String, String> entry: hashstat.entrySet()) {

                                            String con_key = entry.getKey();

                                            Log.d("con_key222",con_key.toString());

                                            String country = entry.getValue();

                                            Log.d("con_key233",country.toString());

                                            if(country.equals(sp1)){

                                                stat_valkey = con_key;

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

                            city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                    String sp1 = String.valueOf(city.getSelectedItem());

                                    if(!city.getSelectedItem().toString().equals("Select your City"))
                                    {
                                        for (Map.Entry<String, String> entry: hashcity.entrySet()) {

                                            String con_key = entry.getKey();

                                            Log.d("con_key222",con_key.toString());

                                            String country = entry.getValue();

                                            Log.d("con_key233",country.toString());

                                            if(country.equals(sp1)){

                                                city_valkey = con_key;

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

                            sp_area.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                    String sp1 = String.valueOf(sp_area.getSelectedItem());

                                    if(!sp_area.getSelectedItem().toString().equals("Select your area"))
                                    {
                                        for (Map.Entry<String, String> entry: hasharea.entrySet()) {

                                            String con_key = entry.getKey();

                                            Log.d("area_key222",con_key.toString());

                                            String country = entry.getValue();

                                            Log.d("area_key233",country.toString());

                                            if(country.equals(sp1)){

                                                area_valkey = con_key;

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

                            if (! Places.isInitialized()) {
                                Places.initialize(Item_Place_Order.this, "YOUR_PLACES_API_KEY");
                            }
                            // Create a new Places client instance.
                            placesClient = Places.createClient(getApplicationContext());

                            add1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    createAutoCompleteIntent();
                                }
                            });

                            alertDialog_NewAddress.show();

                        }
                    });

                    close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog_Billing.dismiss();
                        }
                    });

                    alertDialog_Billing.show();

                }
            });

            // Same flow as billing, but it loads the shipping list and saves new addresses through
            // Insert_address_Shipping.
            select_shipping.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(Item_Place_Order.this);
                    View promptView = getLayoutInflater().inflate(R.layout.billing__address, null);
                    builder.setView(promptView);
                    builder.setCancelable(false);

                    address_list_layout = (LinearLayout)promptView.findViewById(R.id.address_list_layout);
                    startinig_layout = (LinearLayout)promptView.findViewById(R.id.startinig_layout);
                    mShimmerViewContainer = (ShimmerFrameLayout)promptView.findViewById(R.id.shimmer_view_container);
                    address_list = (ListView)promptView.findViewById(R.id.address_list);
                    close = (ImageView)promptView.findViewById(R.id.close);
                    add_address = (ImageView)promptView.findViewById(R.id.add_address);
                    add_address_bt = (Button)promptView.findViewById(R.id.add_address_bt);

                    alertDialog_Shipping = builder.create();

                    isNetConnected = checkNetConnection();

                    if (isNetConnected){

                        new Address_List_Async_Shipping().execute();

                    }else{

                        Toast.makeText(getApplicationContext(),"Sorry!\nPlease Check your internet connection", Toast.LENGTH_LONG).show();

                    }

                    add_address_bt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(Item_Place_Order.this);
                            View promptView = getLayoutInflater().inflate(R.layout.add__address, null);
                            builder.setView(promptView);
                            builder.setCancelable(false);

                            alertDialog_NewAddress = builder.create();

                            add1 = (EditText)promptView.findViewById(R.id.add1);
                            coun = (Spinner)promptView.findViewById(R.id.sp_con);
                            stat = (Spinner)promptView.findViewById(R.id.sp_state);
                            city = (Spinner)promptView.findViewById(R.id.sp_city);
                            sp_area = (Spinner)promptView.findViewById(R.id.sp_deliv_area);
                            pincode = (EditText)promptView.findViewById(R.id.ed_pin);
                            but_next = (Button)promptView.findViewById(R.id.but_next);
                            ImageView close_add = (ImageView)promptView.findViewById(R.id.close_add);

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

                            but_next.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    String add_Str1 = add1.getText().toString();
                                    pincode.getText().toString();

                                    if (add_Str1.equals("") || add_Str1.isEmpty() ) {

                                        Toast.makeText(getApplicationContext(),"Enter Address", Toast.LENGTH_SHORT).show();

                                    } else if (stat.getSelectedItem().equals("Select your State")) {

                                        Toast.makeText(getApplicationContext(),"Choose correct state", Toast.LENGTH_SHORT).show();

                                    }else if (city.getSelectedItem().equals("Select your City")) {

                                        Toast.makeText(getApplicationContext(),"Choose correct city", Toast.LENGTH_SHORT).show();

                                    }else if (sp_area.getSelectedItem().equals("Select your Area")) {

                                        Toast.makeText(getApplicationContext(),"Choose correct area", Toast.LENGTH_SHORT).show();

                                    }else{

                                        // New addresses added from the shipping dialog are saved
                                        // through the shipping insert task.
                                        new Insert_address_Shipping().execute();

                                    }

                                }
                            });

                            coun.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                    String sp1 = String.valueOf(coun.getSelectedItem());

                                    if(!coun.getSelectedItem().toString().equals("Select your Country"))
                                    {
                                        for (Map.Entry<String, String> entry: hashcoun.entrySet()) {

                                            String con_key = entry.getKey();

                                            Log.d("con_key222",con_key.toString());

                                            String country = entry.getValue();

                                            Log.d("con_key233",country.toString());

                                            if(country.equals(sp1)){

                                                con_valkey = con_key;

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

                            stat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                    String sp1 = String.valueOf(stat.getSelectedItem());

                                    if(!stat.getSelectedItem().toString().equals("Select your State"))
                                    {
                                        for (Map.Entry<String, String> entry: hashstat.entrySet()) {

                                            String con_key = entry.getKey();

                                            Log.d("con_key222",con_key.toString());

                                            String country = entry.getValue();

                                            Log.d("con_key233",country.toString());

                                            if(country.equals(sp1)){

                                                stat_valkey = con_key;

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

                            city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                    String sp1 = String.valueOf(city.getSelectedItem());

                                    if(!city.getSelectedItem().toString().equals("Select your City"))
                                    {
                                        for (Map.Entry<String, String> entry: hashcity.entrySet()) {

                                            String con_key = entry.getKey();

                                            Log.d("con_key222",con_key.toString());

                                            String country = entry.getValue();

                                            Log.d("con_key233",country.toString());

                                            if(country.equals(sp1)){

                                                city_valkey = con_key;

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

                            sp_area.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                    String sp1 = String.valueOf(sp_area.getSelectedItem());

                                    if(!sp_area.getSelectedItem().toString().equals("Select your area"))
                                    {
                                        for (Map.Entry<String, String> entry: hasharea.entrySet()) {

                                            String con_key = entry.getKey();

                                            Log.d("area_key222",con_key.toString());

                                            String country = entry.getValue();

                                            Log.d("area_key233",country.toString());

                                            if(country.equals(sp1)){

                                                area_valkey = con_key;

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

                            if (! Places.isInitialized()) {
                                Places.initialize(Item_Place_Order.this, "YOUR_PLACES_API_KEY");
                            }
                            // Create a new Places client instance.
                            placesClient = Places.createClient(getApplicationContext());

                            add1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    createAutoCompleteIntent();
                                }
                            });

                            alertDialog_NewAddress.show();

                        }
                    });

                    add_address.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(Item_Place_Order.this);
                            View promptView = getLayoutInflater().inflate(R.layout.add__address, null);
                            builder.setView(promptView);
                            builder.setCancelable(false);

                            alertDialog_NewAddress = builder.create();

                            add1 = (EditText)promptView.findViewById(R.id.add1);
                            ImageView close_add = (ImageView)promptView.findViewById(R.id.close_add);
                            coun = (Spinner)promptView.findViewById(R.id.sp_con);
                            stat = (Spinner)promptView.findViewById(R.id.sp_state);
                            city = (Spinner)promptView.findViewById(R.id.sp_city);
                            sp_area = (Spinner)promptView.findViewById(R.id.sp_deliv_area);
                            pincode = (EditText)promptView.findViewById(R.id.ed_pin);
                            but_next = (Button)promptView.findViewById(R.id.but_next);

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

                            but_next.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    String add_Str1 = add1.getText().toString();
                                    pincode.getText().toString();

                                    if (add_Str1.equals("") || add_Str1.isEmpty() ) {

                                        Toast.makeText(getApplicationContext(),"Enter Address", Toast.LENGTH_SHORT).show();

                                    } else if (stat.getSelectedItem().equals("Select your State")) {

                                        Toast.makeText(getApplicationContext(),"Choose correct state", Toast.LENGTH_SHORT).show();

                                    }else if (city.getSelectedItem().equals("Select your City")) {

                                        Toast.makeText(getApplicationContext(),"Choose correct city", Toast.LENGTH_SHORT).show();

                                    }else if (sp_area.getSelectedItem().equals("Select your Area")) {

                                        Toast.makeText(getApplicationContext(),"Choose correct area", Toast.LENGTH_SHORT).show();

                                    }else{

                                        new Insert_address_Shipping().execute();

                                    }

                                }
                            });

                            coun.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                    String sp1 = String.valueOf(coun.getSelectedItem());

                                    if(!coun.getSelectedItem().toString().equals("Select your Country"))
                                    {
                                        for (Map.Entry<String, String> entry: hashcoun.entrySet()) {

                                            String con_key = entry.getKey();

                                            Log.d("con_key222",con_key.toString());

                                            String country = entry.getValue();

                                            Log.d("con_key233",country.toString());

                                            if(country.equals(sp1)){

                                                con_valkey = con_key;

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

                            stat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                    String sp1 = String.valueOf(stat.getSelectedItem());

                                    if(!stat.getSelectedItem().toString().equals("Select your State"))
                                    {
                                        for (Map.Entry<String, String> entry: hashstat.entrySet()) {

                                            String con_key = entry.getKey();

                                            Log.d("con_key222",con_key.toString());

                                            String country = entry.getValue();

                                            Log.d("con_key233",country.toString());

                                            if(country.equals(sp1)){

                                                stat_valkey = con_key;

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

                            city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                    String sp1 = String.valueOf(city.getSelectedItem());

                                    if(!city.getSelectedItem().toString().equals("Select your City"))
                                    {
                                        for (Map.Entry<String, String> entry: hashcity.entrySet()) {

                                            String con_key = entry.getKey();

                                            Log.d("con_key222",con_key.toString());

                                            String country = entry.getValue();

                                            Log.d("con_key233",country.toString());

                                            if(country.equals(sp1)){

                                                city_valkey = con_key;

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

                            sp_area.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                    String sp1 = String.valueOf(sp_area.getSelectedItem());

                                    if(!sp_area.getSelectedItem().toString().equals("Select your area"))
                                    {
                                        for (Map.Entry<String, String> entry: hasharea.entrySet()) {

                                            String con_key = entry.getKey();

                                            Log.d("area_key222",con_key.toString());

                                            String country = entry.getValue();

                                            Log.d("area_key233",country.toString());

                                            if(country.equals(sp1)){

                                                area_valkey = con_key;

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

                            if (! Places.isInitialized()) {
                                Places.initialize(Item_Place_Order.this, "YOUR_PLACES_API_KEY");
                            }
                            // Create a new Places client instance.
                            placesClient = Places.createClient(getApplicationContext());

                            add1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    createAutoCompleteIntent();
                                }
                            });

                            alertDialog_NewAddress.show();

                        }
                    });

                    close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog_Shipping.dismiss();
                        }
                    });

                    alertDialog_Shipping.show();

                }
            });

            select_shop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A shop can only be chosen after a billing address is filled.
                    // getText().toString() never returns null, so only the empty check matters.
                    if(billing_address.getText().toString() != null && !billing_address.getText().toString().equals("")){

                        AlertDialog.Builder builder = new AlertDialog.Builder(Item_Place_Order.this);
                        View promptView = getLayoutInflater().inflate(R.layout.company_list_layout, null);
                        builder.setView(promptView);
                        builder.setCancelable(false);

                        company_list_layout = (LinearLayout)promptView.findViewById(R.id.company_list_layout);
                        startinig_layout_company = (LinearLayout)promptView.findViewById(R.id.startinig_layout_company);
                        mShimmerViewContainer = (ShimmerFrameLayout)promptView.findViewById(R.id.shimmer_view_container);
                        company_list = (ListView)promptView.findViewById(R.id.company_list);
                        company_close = (ImageView)promptView.findViewById(R.id.company_close);

                        alertDialog_company = builder.create();

                        isNetConnected = checkNetConnection();

                        if (isNetConnected){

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

            // Validation chain for the place_order button. The first failing check shows its
            // toast, and Send_Async runs only if every check passes.
            place_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The wallet branch is taken only when Payment equals "Ezipay". The radio
                    // listener above sets only "Cash On Delivery" or "senangpay".
                    if(Payment.equals("Ezipay")){

                        if(session_nxtMalCustomer.getType_Delivery().equals("YES")){

                            if(StrImage == null || StrImage.equals("") ){

                                Toast.makeText(getApplicationContext()," Please add image document ", Toast.LENGTH_SHORT).show();

                            }else {

                                // The second operand compares the Spinner object with a string, so
                                // it is always false. Only the placeholder comparison has an
                                // effect.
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

                                                        if(ezipay_et.getText().toString() == null || ezipay_et.getText().toString().equals("") ){

                                                            Toast.makeText(getApplicationContext(),"Enter Ezipay Amount", Toast.LENGTH_SHORT).show();

                                                        }else{

                                                            // The wallet amount must be greater than 0, at most
                                                            // the wallet balance, and at most the order total.
                                                            // With balance "20", total 30 and entry 15, the
                                                            // order proceeds; with entry 25 it fails the balance
                                                            // check. A non-numeric entry throws
                                                            // NumberFormatException.
                                                            if(Double.valueOf(ezipay_et.getText().toString()) > 0){

                                                                // ezipay_balance is parsed on each click. It must
                                                                // hold a numeric string by this point, or
                                                                // Double.valueOf throws.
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

                        // Non-wallet path: the same checks without the amount rules.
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

            // Validation chain for S_place_order, which submits through Send_Async_S. Unlike
            // place_order, it never checks the shipping address.
            S_place_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same three amount rules as place_order: the amount must be positive, within the
                // balance, and within Final_amount.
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

                                                    new Send_Async_S().execute();

                                                }

                                            }

                                        }

                                    }

                                }

                            }

                        }

                    }else{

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
     * Delivery type code: "S" or "D" once chosen, empty until then. The place-order checks reject
     * the empty value.
     */
    String Delivery_Type = "";

    /**
     * Formatted in the default locale when the activity object is constructed. It is not refreshed
     * if the screen stays open.
     */
    String date = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
            .format(new Date());

    String f_time = new SimpleDateFormat("HH:mm:ss", Locale.getDefault())
            .format(new Date());

    String ezipay_balance;

    /**
     * Running cart sum. It must start at 0 before the loop in onCreate adds each line.
     */
    double total = 0;

    /**
     * Always two decimals: 15.5 becomes "15.50" and 3 becomes "3.00". The decimal separator
     * follows the default locale.
     */
    DecimalFormat dcf = new DecimalFormat("0.00");

    /**
     * Cleared whenever the payment type changes.
     */
    String From_appuser_id = "";
    String To_appuser_id = "";

}
