/*
 * Runs an order screen where a customer attaches a photo of a document, sets a delivery window and
 * addresses, and places the order with the shop held in the session. onCreate seeds the billing
 * and shipping address ids, the delivery type and the to-time from intent extras. Dialogs let the
 * user replace either address from a server list or add a new one through a country, state, city
 * and area cascade plus Places autocomplete. An order button checks its fields in a fixed order
 * and starts an AsyncTask that posts the Base64 image with the chosen ids; a success dialog then
 * sends a push to the shop and returns to Home. Listeners and tasks share state through fields,
 * and the dialog views are rebound on each open, so a task fills whichever dialog was opened last.
 */
package com.valvotor.kiyas_customer.Documant_Upload_Type;

import android.Manifest;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.valvotor.kiyas_customer.Home_Screen.Home;
import com.valvotor.kiyas_customer.Image_Setting.ImageConverter;
import com.valvotor.kiyas_customer.Image_Setting.ShrinkBitmapConverter;
import com.valvotor.kiyas_customer.My_Account_Screen.Address_B;
import com.valvotor.kiyas_customer.Others.All_Api;
import com.valvotor.kiyas_customer.Others.JSONParser;
import com.valvotor.kiyas_customer.Others.Session_NxtMalCustomer;
import com.valvotor.kiyas_customer.R;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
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
 * Activity whose fields are the shared state between click listeners, spinner listeners and
 * AsyncTasks. Listeners write the selections (delivery type, address ids, spinner keys, image
 * string) into fields, and tasks read them when they run, so a value is whatever was last written
 * when the task starts. The dialog view fields are reassigned each time a dialog is inflated.
 */
public class Document_Payment_Screen extends AppCompatActivity {

    /**
     * Views bound in onCreate. to_time is a TextView filled either from the intent extra or from
     * the time picker, and its text is what both order tasks send as ToTime.
     */
    TextView shop_name, to_time, billing_address, shipping_address, uplpoad_tv;
    ImageView shop_image, upload_img;
    EditText delivery_date, from_time;
    RadioGroup choose_type;
    RadioButton yes_Shop, no_Home;
    /**
     * Holds "S" for shop pickup or "D" for home delivery once set from the intent or the radio
     * listener; it is sent unchanged as DeliveryType, and the order buttons only check that it is
     * non-null and non-empty.
     */
    String Delivery_Type = "";
    String radio_str;
    Button select_billing, select_shipping, place_order, S_place_order;
    LinearLayout shipping_add_lay;
    /**
     * Formatted once when the activity object is built, in yyyy/MM/dd form. The order tasks send
     * this string as DeliveryDate, not the text of delivery_date, so editing that field does not
     * change the request.
     */
    String date = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date());
    /**
     * Current time as HH:mm at construction; it prefills from_time, whose text is the lower bound
     * checktimings compares the chosen to-time against.
     */
    String f_time = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
    private Calendar calendar;
    /**
     * Pattern matches the date field, so updateTextField can compare two days by their formatted
     * strings rather than by timestamps.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
    private DatePickerDialog datePickerDialog;
    private DatePickerDialog.OnDateSetListener dateSetListener;
    /**
     * Receives "AM" or "PM" from showTime1, picked by hour of day.
     */
    private String format = "";
    Session_NxtMalCustomer session_nxtMalCustomer;
    private ConnectivityManager cm;
    /**
     * Refreshed by checkNetConnection right before each network task is started, so it reflects
     * the state at the moment of the tap.
     */
    private boolean isNetConnected;
    SharedPreferences sharedPreferences;
    /**
     * Billing address label, geo text and id as passed in the intent; the label fills
     * billing_address and the id seeds Billing_Id.
     */
    String B_Address_M_str, B_Address_Geo_str, B_Address_ID_str;
    /**
     * Shipping counterparts of the billing strings, plus t_time, which holds the to-time from the
     * intent and later the picked value.
     */
    String S_Address_M_str, S_Address_Geo_str, S_Address_ID_str, t_time;
    /**
     * Last toast shown by myCustomtoastM, kept so the next call can cancel it before showing a new
     * one.
     */
    private Toast toast;
    /**
     * Sent as fileName with the order: the picked image URI string for a gallery pick, or the
     * bitmap's toString for a camera capture.
     */
    String sth, image_name_send = "";
    /**
     * Base64 text of the document image; empty means no document yet, and both order buttons
     * refuse to proceed while it is empty or null.
     */
    String StrImage = "";
    Uri imageUri;
    /**
     * alertDialog_Billing and alertDialog_Shipping are dismissed by the list adapters when a row
     * is tapped; alertDialog_NewAddress is dismissed by its close icon or after a successful
     * insert.
     */
    AlertDialog alertDialog, alertDialog_NewAddress, alertDialog_Billing, alertDialog_Shipping;
    /**
     * Reassigned every time a billing or shipping dialog is inflated; the list tasks show and hide
     * these, so they act on the most recently opened dialog.
     */
    LinearLayout address_list_layout, startinig_layout;
    /**
     * Spinners of the add-address dialog, rebound on each open; the Select_* tasks set their
     * adapters and the selection listeners read them.
     */
    Spinner coun, sp_area, stat, city;
    /**
     * Replaced with a new list at the start of each address-list load; the adapter built
     * afterwards keeps a reference to that list.
     */
    ArrayList<Address_B> address_bs;
    /**
     * Each list starts with a placeholder such as "Select your State"; the selection listeners and
     * the Next button compare against exactly these strings, so a change to one text must be made
     * in all places.
     */
    ArrayList<String> arr_coun, arr_state, arr_area, arr_city;
    /**
     * The *_name and *_key fields are per-row scratch values while parsing; the *_valkey fields
     * hold the key of the current selection and feed the next cascade request and the address
     * insert.
     */
    String con_name, con_key, state_name, state_key, city_name, city_key, area_name, area_key, con_valkey, stat_valkey, city_valkey, area_valkey;
    /**
     * Address ids sent with the order; seeded from the intent and replaced by the row's MC01Key
     * when the user taps an address in a list.
     */
    String Billing_Id, shipping_Id;
    ShimmerFrameLayout mShimmerViewContainer;
    ListView address_list;
    /**
     * Map server key to display name for each spinner level; the listeners recover the key by
     * scanning for the entry whose name equals the selected text.
     */
    HashMap<String, String> hashcoun = new HashMap<String, String>();
    HashMap<String, String> hashstat = new HashMap<String, String>();
    HashMap<String, String> hashcity = new HashMap<String, String>();
    HashMap<String, String> hasharea = new HashMap<String, String>();
    ImageView close, add_address;
    ArrayAdapter adp_coun, adp_stat, adp_city, adp_area;
    EditText pincode;
    String Sp_add = "";
    Button but_next;
    PlacesClient placesClient;
    EditText add1, add2;
    /**
     * Used as the request code when asking for the camera permission.
     */
    private static final int ACTIVITY_EDIT = 0;
    /**
     * Latitude and longitude of the last Places autocomplete pick, as strings; sent with a new
     * address and still null if no place was picked in this activity.
     */
    String mStringLatitude;
    String mStringLongitude;
    /**
     * Lets onActivityResult tell a Places result apart from the literal codes 2 (gallery pick) and
     * 7 (camera capture).
     */
    private static final int AUTOCOMPLETE_REQUEST_CODE = 123;
    /**
     * Filled from the last row of the order response; shown in the success dialog and embedded in
     * the push notification subject.
     */
    String OrderNo;
    LatLng latLng_Add;
    double latitude, longitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.document__payment__screen);

        // View lookups must run after setContentView, since findViewById searches the inflated
        // layout.
        shop_name = findViewById(R.id.shop_name);
        shop_image = findViewById(R.id.shop_image);
        upload_img = findViewById(R.id.upload_img);
        uplpoad_tv = findViewById(R.id.uplpoad_tv);
        delivery_date = findViewById(R.id.delivery_date);
        from_time = findViewById(R.id.from_time);
        to_time = findViewById(R.id.to_time);
        choose_type = findViewById(R.id.choose_type);
        yes_Shop = findViewById(R.id.yes_Shop);
        no_Home = findViewById(R.id.no_Home);
        billing_address = findViewById(R.id.billing_address);
        shipping_address = findViewById(R.id.shipping_address);
        select_billing = findViewById(R.id.select_billing);
        select_shipping = findViewById(R.id.select_shipping);
        shipping_add_lay = findViewById(R.id.shipping_add_lay);
        place_order = findViewById(R.id.place_order);
        S_place_order = findViewById(R.id.S_place_order);

        // Prefills the date and from-time with construction-time values; updateTextField below
        // writes the same day into delivery_date again.
        delivery_date.setText(date);
        from_time.setText(f_time);
        // The billing and shipping labels and ids start from the intent extras; choosing from the
        // lists replaces them.
        B_Address_M_str = getIntent().getStringExtra("Address_M");
        B_Address_Geo_str = getIntent().getStringExtra("Address_Geo");
        B_Address_ID_str = getIntent().getStringExtra("address_ID");

        S_Address_M_str = getIntent().getStringExtra("S_Address_M");
        S_Address_Geo_str = getIntent().getStringExtra("S_Address_Geo");
        S_Address_ID_str = getIntent().getStringExtra("S_address_ID");
        // Seeding the ids lets an order go through with the addresses from the previous screen
        // without reopening either list.
        Billing_Id = B_Address_ID_str;
        shipping_Id = S_Address_ID_str;

        // "radio" carries S or D from the previous screen. to_time arrives the same way and
        // fills the to-time field, which passes the time check without a new pick.
        Delivery_Type = getIntent().getStringExtra("radio");
        t_time = getIntent().getStringExtra("to_time");

        billing_address.setText(B_Address_M_str);
        shipping_address.setText(S_Address_M_str);

        // The session object supplies the shop name, image, shop id, device id and customer key
        // used by the requests below.
        session_nxtMalCustomer = new Session_NxtMalCustomer(getApplicationContext());
        cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        sharedPreferences = getSharedPreferences("Customer", MODE_PRIVATE);
        shop_name.setText(session_nxtMalCustomer.getShopname());
        // If the extra is absent, setText(null) shows empty text, so the order buttons report that
        // a delivery time is missing.
        to_time.setText(t_time);

        // The extra may be null or the literal text "null"; in those cases, or for any value other
        // than S or D, no radio button is checked here and the layout's own visibility stands.
        if (Delivery_Type != null && !Delivery_Type.equalsIgnoreCase("null")) {
            // Shop pickup hides the shipping block with INVISIBLE, which keeps its space in the
            // layout, and swaps the home-delivery button for the pickup one.
            if (Delivery_Type.equalsIgnoreCase("S")) {
                Delivery_Type = "S";
                yes_Shop.setChecked(true);
                shipping_add_lay.setVisibility(View.INVISIBLE);
                place_order.setVisibility(View.GONE);
                S_place_order.setVisibility(View.VISIBLE);
            } else if (Delivery_Type.equalsIgnoreCase("D")) {
                Delivery_Type = "D";
                no_Home.setChecked(true);
                shipping_add_lay.setVisibility(View.VISIBLE);
                place_order.setVisibility(View.VISIBLE);
                S_place_order.setVisibility(View.GONE);
            }
        }
        // The radio buttons were checked before this listener is registered, so the listener does
        // not run for the initial state; that is why the block above repeats the same visibility
        // changes.
        choose_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.yes_Shop) {
                    Delivery_Type = "S";
                    shipping_add_lay.setVisibility(View.INVISIBLE);
                    place_order.setVisibility(View.GONE);
                    S_place_order.setVisibility(View.VISIBLE);

                } else if (checkedId == R.id.no_Home) {
                    Delivery_Type = "D";
                    shipping_add_lay.setVisibility(View.VISIBLE);
                    place_order.setVisibility(View.VISIBLE);
                    S_place_order.setVisibility(View.GONE);
                }
            }
        });
        // Loads the session's shop image scaled to 200 by 200 pixels into the header.
        Picasso.with(getApplicationContext()).load(session_nxtMalCustomer.getShopimage()).resize(200, 200).into(shop_image);
        // Without camera permission the tap only requests it, using ACTIVITY_EDIT as the request
        // code; the picker dialog opens on a later tap once the permission is granted.
        uplpoad_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (ContextCompat.checkSelfPermission(Document_Payment_Screen.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(Document_Payment_Screen.this, new String[]{Manifest.permission.CAMERA}, ACTIVITY_EDIT);
                } else {
                    select_Or_Take_Picture();
                }
            }
        });
        // Hour and minute are captured once here, so the time picker opens at the activity's start
        // time on every tap rather than at the last chosen value.
        calendar = Calendar.getInstance();
        final int hour = calendar.get(Calendar.HOUR_OF_DAY);
        final int min = calendar.get(Calendar.MINUTE);
        updateTextField();
        to_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The field is cleared before the dialog appears, so dismissing the picker without
                // choosing leaves it empty and blocks the order until a time is set.
                to_time.setText("");
                TimePickerDialog t = new TimePickerDialog(Document_Payment_Screen.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hoursOfDay, int minOfDay) {
                        // Minutes and hours are joined without padding, so 9:05 becomes "9:5";
                        // SimpleDateFormat in checktimings still reads that as nine hours and five
                        // minutes.
                        to_time.setText(hoursOfDay + ":" + minOfDay);
                        t_time = to_time.getText().toString();
                        checktimings(from_time.getText().toString(), t_time);

                    }
                }, hour, min, true);
                t.setTitle("Select Time");
                t.show();
            }
        });
        // Home-delivery order button. Checks run in a fixed order (image, time, billing, shipping,
        // delivery type, network) and the first failure shows its own toast and stops.
        place_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StrImage != null && !StrImage.equals("")) {
                    if (!to_time.getText().toString().equals("")) {
                        // getText on a TextView does not return null, so the real test is the
                        // emptiness check.
                        if (billing_address.getText().toString() != null && !billing_address.getText().toString().equals("")) {
                            if (shipping_address.getText().toString() != null && !shipping_address.getText().toString().equals("")) {
                                if (Delivery_Type != null && !Delivery_Type.equals("")) {
                                    // Connectivity is checked only after all field checks pass,
                                    // right before the task starts.
                                    isNetConnected = checkNetConnection();
                                    if (!isNetConnected) {
                                        myCustomtoastM("No Internet Connection Available...");
                                    } else {
                                        new Place_Order_Async().execute();
                                    }

                                } else {
                                    Toast.makeText(getApplicationContext(), " Please select delivery type ", Toast.LENGTH_SHORT).show();
                                }

                            } else {
                                Toast.makeText(getApplicationContext(), " Please select Shipping address ", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), " Please select Billing address ", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), " Please select delivery time ", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), " Please add image document ", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Shop-pickup order button; same chain as the home-delivery one without the
        // shipping-address check, because S_Place_Order_Async sends the billing id in its place.
        S_place_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StrImage != null && !StrImage.equals("")) {
                    if (!to_time.getText().toString().equals("")) {
                        if (billing_address.getText().toString() != null && !billing_address.getText().toString().equals("")) {
                            if (Delivery_Type != null && !Delivery_Type.equals("")) {
                                isNetConnected = checkNetConnection();
                                if (!isNetConnected) {
                                    myCustomtoastM("No Internet Connection Available...");
                                } else {
                                    new S_Place_Order_Async().execute();
                                }

                            } else {
                                Toast.makeText(getApplicationContext(), " Please select delivery type ", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), " Please select Billing address ", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), " Please select delivery time ", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), " Please add image document ", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Inflates the address list layout, rebinding the shared list, shimmer and empty-state
        // fields to this dialog before Address_List_Async starts, so that task fills this dialog.
        // The dialog is not cancelable; the close icon is the way out.
        select_billing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Document_Payment_Screen.this);
                View views = getLayoutInflater().inflate(R.layout.billing__address, null);
                builder.setView(views);
                builder.setCancelable(false);
                address_list_layout = views.findViewById(R.id.address_list_layout);
                mShimmerViewContainer = views.findViewById(R.id.shimmer_view_container);
                startinig_layout = views.findViewById(R.id.startinig_layout);
                address_list = views.findViewById(R.id.address_list);
                close = views.findViewById(R.id.close);
                add_address = views.findViewById(R.id.add_address);
                alertDialog_Billing = builder.create();

                // When offline, the list load is skipped but the dialog still opens, showing
                // whatever the layout shows before a load.
                isNetConnected = checkNetConnection();
                if (isNetConnected) {
                    new Address_List_Async().execute();
                } else {
                    Toast.makeText(getApplicationContext(), "Sorry!\nPlease Check your internet connection", Toast.LENGTH_LONG).show();
                }
                // Opens a nested dialog for a new billing address; success of Insert_address
                // reloads the billing list behind it.
                add_address.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Rebinding the spinner and input fields here makes the Select_* tasks and
                        // the listeners below act on this newly inflated dialog.
                        AlertDialog.Builder builder = new AlertDialog.Builder(Document_Payment_Screen.this);
                        View view = getLayoutInflater().inflate(R.layout.add__address, null);
                        builder.setView(view);
                        builder.setCancelable(false);
                        alertDialog_NewAddress = builder.create();
                        add1 = view.findViewById(R.id.add1);
                        coun = view.findViewById(R.id.sp_con);
                        stat = view.findViewById(R.id.sp_state);
                        city = view.findViewById(R.id.sp_city);
                        sp_area = view.findViewById(R.id.sp_deliv_area);
                        pincode = view.findViewById(R.id.ed_pin);
                        but_next = view.findViewById(R.id.but_next);
                        ImageView close_add = view.findViewById(R.id.close_add);
                        // Only the country list loads now; states, cities and areas load one level
                        // at a time as the user picks from each spinner.
                        isNetConnected = checkNetConnection();
                        if (!isNetConnected) {
                            myCustomtoastM("No Internet Connection Available...");
                        } else {
                            new Select_country().execute();
                        }
                        close_add.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                alertDialog_NewAddress.dismiss();
                            }
                        });

                        // Only afterTextChanged does work; the other two callbacks are required by
                        // TextWatcher.
                        pincode.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

                            }

                            @Override
                            public void afterTextChanged(Editable editable) {
                                // Installs a six-character limit after each edit, so from then on
                                // the field cannot hold more than six characters.
                                pincode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                                // At exactly six characters the keyboard is toggled, which hides
                                // it when it is showing.
                                if (pincode.getText().length() == 6) {
                                    ((InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);

                                }
                            }
                        });

                        but_next.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // Validates the form in order: address line, then each spinner
                                // against its placeholder text, then the pincode; only when all
                                // pass is the address sent.
                                String address = add1.getText().toString();
                                String p_num = pincode.getText().toString();
                                if (address.equals("") || address.isEmpty()) {
                                    Toast.makeText(getApplicationContext(), "Enter Address Line1", Toast.LENGTH_SHORT).show();
                                } else {
                                    if (!coun.getSelectedItem().equals("Select your Country")) {
                                        if (!stat.getSelectedItem().equals("Select your State")) {
                                            if (!city.getSelectedItem().equals("Select your City")) {
                                                if (!sp_area.getSelectedItem().equals("Select your area")) {
                                                    if (!p_num.equals("") && !p_num.isEmpty()) {
                                                        // On success this task reloads the billing list so
                                                        // the new address can be picked straight away.
                                                        new Insert_address().execute();
                                                    } else {
                                                        Toast.makeText(getApplicationContext(), "Enter your pincode", Toast.LENGTH_SHORT).show();
                                                    }
                                                } else {
                                                    Toast.makeText(getApplicationContext(), "Choose correct area", Toast.LENGTH_SHORT).show();
                                                }
                                            } else {
                                                Toast.makeText(getApplicationContext(), "Choose correct city", Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            Toast.makeText(getApplicationContext(), "Choose correct state", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        Toast.makeText(getApplicationContext(), "Choose correct country", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        });

                        // Chooses the country and starts the state load. The spinner reports the
                        // placeholder at position 0 when an adapter is set, so the placeholder
                        // check keeps that from triggering a request.
                        coun.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                String st = coun.getSelectedItem().toString();
                                if (!coun.getSelectedItem().toString().equals("Select your Country")) {

                                    // Finds the key whose name equals the selected text; with
                                    // duplicate names the last match in map iteration order wins,
                                    // and with no match con_valkey keeps its previous value.
                                    for (Map.Entry<String, String> entry : hashcoun.entrySet()) {
                                        String key = entry.getKey();
                                        Log.d("con_key222", key);
                                        String name = entry.getValue();
                                        Log.d("con_key233", name);
                                        if (name.equals(st)) {
                                            con_valkey = key;
                                            Log.d("con_valkey222", con_valkey);
                                        }
                                    }
                                    isNetConnected = checkNetConnection();
                                    if (!isNetConnected) {
                                        myCustomtoastM("No Internet Connection Available...");
                                    } else {
                                        // Hides the keyboard before Select_state opens the state
                                        // dropdown on top of the dialog.
                                        InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                        im.hideSoftInputFromWindow(view.getWindowToken(), 0);
                                        new Select_state().execute();
                                    }
                                }

                                ((TextView) coun.getSelectedView()).setTextColor(Color.parseColor("#3C3C3C"));
                                ((TextView) coun.getSelectedView()).setTextSize(15);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });
                        // Same lookup for states; the chosen stat_valkey is the parameter of the
                        // city request.
                        stat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                String st = stat.getSelectedItem().toString();
                                if (!stat.getSelectedItem().toString().equals("Select your State")) {

                                    for (Map.Entry<String, String> entry : hashstat.entrySet()) {
                                        String key = entry.getKey();
                                        Log.d("con_key222", key);
                                        String name = entry.getValue();
                                        Log.d("con_key233", name);
                                        if (name.equals(st)) {
                                            stat_valkey = key;
                                            Log.d("con_valkey222", stat_valkey);
                                        }
                                    }
                                    isNetConnected = checkNetConnection();
                                    if (!isNetConnected) {
                                        myCustomtoastM("No Internet Connection Available...");
                                    } else {
                                        new Select_city().execute();
                                    }
                                }
                                ((TextView) stat.getSelectedView()).setTextColor(Color.parseColor("#3C3C3C"));
                                ((TextView) stat.getSelectedView()).setTextSize(15);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });
                        // Same lookup for cities; city_valkey is the parameter of the area
                        // request.
                        city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                String st = city.getSelectedItem().toString();
                                if (!city.getSelectedItem().toString().equals("Select your City")) {

                                    for (Map.Entry<String, String> entry : hashcity.entrySet()) {
                                        String key = entry.getKey();
                                        Log.d("con_key222", key);
                                        String name = entry.getValue();
                                        Log.d("con_key233", name);
                                        if (name.equals(st)) {
                                            city_valkey = key;
                                            Log.d("con_valkey222", city_valkey);
                                        }
                                    }
                                    isNetConnected = checkNetConnection();
                                    if (!isNetConnected) {
                                        myCustomtoastM("No Internet Connection Available...");
                                    } else {
                                        new Select_area().execute();
                                    }
                                }
                                ((TextView) city.getSelectedView()).setTextColor(Color.parseColor("#3C3C3C"));
                                ((TextView) city.getSelectedView()).setTextSize(15);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });
                        // Last level of the cascade: it only records area_valkey for the insert
                        // and starts no further load, so offline it just warns.
                        sp_area.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                                String st = sp_area.getSelectedItem().toString();
                                if (!sp_area.getSelectedItem().toString().equals("Select your area")) {

                                    for (Map.Entry<String, String> entry : hasharea.entrySet()) {
                                        String key = entry.getKey();
                                        Log.d("area_key222", key);
                                        String name = entry.getValue();
                                        Log.d("area_key233", name);
                                        if (name.equals(st)) {
                                            area_valkey = key;
                                            Log.d("area_valkey222", area_valkey);
                                        }
                                    }
                                    isNetConnected = checkNetConnection();
                                    if (!isNetConnected) {
                                        myCustomtoastM("No Internet Connection Available...");
                                    }
                                }
                                ((TextView) sp_area.getSelectedView()).setTextColor(Color.parseColor("#3C3C3C"));
                                ((TextView) sp_area.getSelectedView()).setTextSize(15);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });
                        // Places must be initialized before createClient; the check keeps a second
                        // dialog from initializing it again in the same process.
                        if (!Places.isInitialized()) {
                            Places.initialize(Document_Payment_Screen.this, "YOUR_PLACES_API_KEY");
                        }
                        placesClient = Places.createClient(getApplicationContext());
                        // Tapping the address line opens Places autocomplete, whose pick fills the
                        // line and the coordinates sent with the address.
                        add1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                createAutoCompleteIntent();
                            }
                        });
                        alertDialog_NewAddress.show();
                    }
                });
                // The close icon is the only dismissal path, since the dialog was built with
                // setCancelable(false).
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog_Billing.dismiss();
                    }
                });
                alertDialog_Billing.show();
            }
        });
        // Mirrors the billing dialog, but loads through Address_List_Async_Shipping and uses
        // alertDialog_Shipping, so a tapped row fills the shipping label and shipping_Id instead.
        select_shipping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Document_Payment_Screen.this);
                View views = getLayoutInflater().inflate(R.layout.billing__address, null);
                builder.setView(views);
                builder.setCancelable(false);
                address_list_layout = views.findViewById(R.id.address_list_layout);
                mShimmerViewContainer = views.findViewById(R.id.shimmer_view_container);
                startinig_layout = views.findViewById(R.id.startinig_layout);
                address_list = views.findViewById(R.id.address_list);
                close = views.findViewById(R.id.close);
                add_address = views.findViewById(R.id.add_address);
                alertDialog_Shipping = builder.create();

                isNetConnected = checkNetConnection();
                if (isNetConnected) {
                    new Address_List_Async_Shipping().execute();
                } else {
                    Toast.makeText(getApplicationContext(), "Sorry!\nPlease Check your internet connection", Toast.LENGTH_LONG).show();
                }
                // New shipping address; the form matches the billing one, and on success
                // Insert_address_Shipping reloads the shipping list.
                add_address.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(Document_Payment_Screen.this);
                        View view = getLayoutInflater().inflate(R.layout.add__address, null);
                        builder.setView(view);
                        builder.setCancelable(false);
                        alertDialog_NewAddress = builder.create();
                        add1 = view.findViewById(R.id.add1);
                        ImageView close_add = view.findViewById(R.id.close_add);
                        coun = view.findViewById(R.id.sp_con);
                        stat = view.findViewById(R.id.sp_state);
                        city = view.findViewById(R.id.sp_city);
                        sp_area = view.findViewById(R.id.sp_deliv_area);
                        pincode = view.findViewById(R.id.ed_pin);
                        but_next = view.findViewById(R.id.but_next);
                        // Country list loads as soon as the form opens; the later levels follow
                        // the spinner choices below.
                        isNetConnected = checkNetConnection();
                        if (!isNetConnected) {
                            myCustomtoastM("No Internet Connection Available...");
                        } else {
                            new Select_country().execute();
                        }
                        close_add.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                alertDialog_NewAddress.dismiss();
                            }
                        });
                        // Same six-character pincode handling as in the billing form.
                        pincode.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

                            }

                            @Override
                            public void afterTextChanged(Editable editable) {
                                pincode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                                if (pincode.getText().length() == 6) {
                                    ((InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);

                                }
                            }
                        });
                        // Same checks as the billing form; passing them sends the address through
                        // Insert_address_Shipping.
                        but_next.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                String address = add1.getText().toString();
                                String p_num = pincode.getText().toString();
                                if (address.equals("") || address.isEmpty()) {
                                    Toast.makeText(getApplicationContext(), "Enter Address Line1", Toast.LENGTH_SHORT).show();
                                } else {
                                    if (!coun.getSelectedItem().equals("Select your Country")) {
                                        if (!stat.getSelectedItem().equals("Select your State")) {
                                            if (!city.getSelectedItem().equals("Select your City")) {
                                                if (!sp_area.getSelectedItem().equals("Select your area")) {
                                                    if (!p_num.equals("") && !p_num.isEmpty()) {
                                                        new Insert_address_Shipping().execute();
                                                    } else {
                                                        Toast.makeText(getApplicationContext(), "Enter your pincode", Toast.LENGTH_SHORT).show();
                                                    }
                                                } else {
                                                    Toast.makeText(getApplicationContext(), "Choose correct area", Toast.LENGTH_SHORT).show();
                                                }
                                            } else {
                                                Toast.makeText(getApplicationContext(), "Choose correct city", Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            Toast.makeText(getApplicationContext(), "Choose correct state", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        Toast.makeText(getApplicationContext(), "Choose correct country", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        });
                        // Country choice maps the name back to con_valkey and starts the state
                        // load, skipping the placeholder the spinner reports when its adapter is
                        // set.
                        coun.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                String st = coun.getSelectedItem().toString();
                                if (!coun.getSelectedItem().toString().equals("Select your Country")) {

                                    for (Map.Entry<String, String> entry : hashcoun.entrySet()) {
                                        String key = entry.getKey();
                                        Log.d("con_key222", key);
                                        String name = entry.getValue();
                                        Log.d("con_key233", name);
                                        if (name.equals(st)) {
                                            con_valkey = key;
                                            Log.d("con_valkey222", con_valkey);
                                        }
                                    }
                                    isNetConnected = checkNetConnection();
                                    if (!isNetConnected) {
                                        myCustomtoastM("No Internet Connection Available...");
                                    } else {
                                        InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                        im.hideSoftInputFromWindow(view.getWindowToken(), 0);
                                        new Select_state().execute();
                                    }
                                }

                                ((TextView) coun.getSelectedView()).setTextColor(Color.parseColor("#3C3C3C"));
                                ((TextView) coun.getSelectedView()).setTextSize(15);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });
                        // State choice sets stat_valkey and starts the city load.
                        stat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                String st = stat.getSelectedItem().toString();
                                if (!stat.getSelectedItem().toString().equals("Select your State")) {

                                    for (Map.Entry<String, String> entry : hashstat.entrySet()) {
                                        String key = entry.getKey();
                                        Log.d("con_key222", key);
                                        String name = entry.getValue();
                                        Log.d("con_key233", name);
                                        if (name.equals(st)) {
                                            stat_valkey = key;
                                            Log.d("con_valkey222", stat_valkey);
                                        }
                                    }
                                    isNetConnected = checkNetConnection();
                                    if (!isNetConnected) {
                                        myCustomtoastM("No Internet Connection Available...");
                                    } else {
                                        new Select_city().execute();
                                    }
                                }
                                ((TextView) stat.getSelectedView()).setTextColor(Color.parseColor("#3C3C3C"));
                                ((TextView) stat.getSelectedView()).setTextSize(15);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });
                        // City choice sets city_valkey and starts the area load.
                        city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                String st = city.getSelectedItem().toString();
                                if (!city.getSelectedItem().toString().equals("Select your City")) {

                                    for (Map.Entry<String, String> entry : hashcity.entrySet()) {
                                        String key = entry.getKey();
                                        Log.d("con_key222", key);
                                        String name = entry.getValue();
                                        Log.d("con_key233", name);
                                        if (name.equals(st)) {
                                            city_valkey = key;
                                            Log.d("con_valkey222", city_valkey);
                                        }
                                    }
                                    isNetConnected = checkNetConnection();
                                    if (!isNetConnected) {
                                        myCustomtoastM("No Internet Connection Available...");
                                    } else {
                                        new Select_area().execute();
                                    }
                                }
                                ((TextView) city.getSelectedView()).setTextColor(Color.parseColor("#3C3C3C"));
                                ((TextView) city.getSelectedView()).setTextSize(15);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });
                        // Area choice only records area_valkey; nothing loads after it.
                        sp_area.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                                String st = sp_area.getSelectedItem().toString();
                                if (!sp_area.getSelectedItem().toString().equals("Select your area")) {

                                    for (Map.Entry<String, String> entry : hasharea.entrySet()) {
                                        String key = entry.getKey();
                                        Log.d("area_key222", key);
                                        String name = entry.getValue();
                                        Log.d("area_key233", name);
                                        if (name.equals(st)) {
                                            area_valkey = key;
                                            Log.d("area_valkey222", area_valkey);
                                        }
                                    }
                                    isNetConnected = checkNetConnection();
                                    if (!isNetConnected) {
                                        myCustomtoastM("No Internet Connection Available...");
                                    }
                                }
                                ((TextView) sp_area.getSelectedView()).setTextColor(Color.parseColor("#3C3C3C"));
                                ((TextView) sp_area.getSelectedView()).setTextSize(15);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });
                        // Initializes Places once per process and creates the client used by
                        // autocomplete.
                        if (!Places.isInitialized()) {
                            Places.initialize(Document_Payment_Screen.this, "YOUR_PLACES_API_KEY");
                        }
                        placesClient = Places.createClient(getApplicationContext());
                        add1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                createAutoCompleteIntent();
                            }
                        });
                        // Shown above the shipping list dialog, which stays open beneath it.
                        alertDialog_NewAddress.show();
                    }
                });
                // Only the close icon dismisses the non-cancelable shipping dialog.
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog_Shipping.dismiss();
                    }
                });
                alertDialog_Shipping.show();
            }
        });
    }
    /**
     * Clears the address line, then starts full-screen Places autocomplete asking for the place
     * id, address and coordinates, limited to the country code MY; the pick comes back under
     * AUTOCOMPLETE_REQUEST_CODE.
     */
    private void createAutoCompleteIntent() {
        add1.setText("");
        List<Place.Field> fields = Arrays.asList(Place.Field.ID, Place.Field.ADDRESS, Place.Field.LAT_LNG);
        Intent i = new Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, fields).setCountry("MY").build(this);
        startActivityForResult(i, AUTOCOMPLETE_REQUEST_CODE);
    }

    /**
     * Parses both times as HH:mm and accepts only a to-time strictly after the from-time. Example:
     * from 10:30, to 11:00 returns true; to 10:30 or 09:45 clears the field, shows the toast and
     * returns false. The result is not read by the time picker caller; the cleared field is what
     * blocks the order.
     */
    private boolean checktimings(String f_time, String t_time) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        try {
            Date date1 = sdf.parse(f_time);
            Date date2 = sdf.parse(t_time);
            if (date1.before(date2)) {

                return true;
            } else {

                // Clearing the field makes the user pick again.
                to_time.setText("");
                Toast.makeText(getApplicationContext(), "Order time and To time intervals" + " must not be equal", Toast.LENGTH_SHORT).show();
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Sets format from the 24-hour value: 0 gives AM, 12 gives PM, 13 to 23 give PM, and 1 to 11
     * give AM; for example 0 is AM and 15 is PM. The minute argument does not affect the result.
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
     * Shows a non-cancelable list of options; "Take Snap" starts the camera and "Cancel" closes
     * the dialog.
     */
    public void select_Or_Take_Picture() {
        final CharSequence option[] = {"Take Snap", "Cancel"};
        // The second argument is the dialog theme.
        AlertDialog.Builder builder = new AlertDialog.Builder(Document_Payment_Screen.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        builder.setTitle("Choose Option");
        builder.setCancelable(false);
        builder.setItems(option, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (option[i].equals("Choose Gallery")) {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, 2);
                } else if (option[i].equals("Take Snap")) {
                    // Request code 7 tells onActivityResult that the result is a camera capture.
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(intent, 7);

                } else if (option[i].equals("Cancel")) {
                    dialogInterface.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Handles three sources by request code: 2 for a picked image, 7 for a camera capture, and
     * AUTOCOMPLETE_REQUEST_CODE for a Places pick. Results other than RESULT_OK are ignored, so
     * cancelling the camera leaves the previous image and StrImage as they were.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Picked-image path: gets the URI, passes it to ShrinkBitmapConverter.shrinkBitmap
            // with 500 and 500, and turns the bitmap into StrImage with ImageConverter.
            if (requestCode == 2) {
                try {
                    imageUri = data.getData();
                } catch (Exception e) {
                    myCustomtoastM("Image Not Found");
                    return;
                }
                ShrinkBitmapConverter shrinkBitmapConverter = new ShrinkBitmapConverter(getApplicationContext());
                Bitmap Ur_Image_btm = null;
                try {
                    // If this call throws, Ur_Image_btm stays null, a toast is shown, and the
                    // preview is not updated further down.
                    Ur_Image_btm = shrinkBitmapConverter.shrinkBitmap(imageUri, 500, 500);
                    Log.d("gdsdg", imageUri.toString());
                } catch (Exception e) {
                    myCustomtoastM("Image Not Found");
                }
                // The order buttons check StrImage is non-empty before sending.
                StrImage = ImageConverter.imageToStringConverter(Ur_Image_btm);
                Log.d("selectedImage", StrImage);


                // A limit of 512000 characters; since Base64 uses four characters per three bytes,
                // that is about 384000 bytes of encoded image.
                if (StrImage.length() > 512000) {
                    myCustomtoastM("Image is too big");
                } else {
                    Log.d("jj", "jj");
                    // Preview and fileName are set only when the bitmap exists and the string is
                    // within the limit.
                    if (Ur_Image_btm != null) {
                        Log.d("Ur Image NOT Null", "Ur Image NOT Null");
                        upload_img.setImageBitmap(Ur_Image_btm);
                        image_name_send = imageUri.toString();
                        Log.d("gfgfgviv", image_name_send);
                    }
                }
            }

            // Camera path: the capture intent was started without an output URI, so the image
            // arrives as the "data" bitmap in the extras.
            if (requestCode == 7) {
                Bitmap photo = (Bitmap) data.getExtras().get("data");
                // Scaled to exactly 500 by 500 with filtering, so a 160 by 120 capture is
                // stretched to a square.
                Bitmap bm = Bitmap.createScaledBitmap(photo, 500, 500, true);
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                // Encodes the bitmap as PNG into memory; those bytes become the Base64 document.
                bm.compress(Bitmap.CompressFormat.PNG, 100, bytes);
                Log.d("Urimg123", bm.toString());
                // The bitmap's toString becomes the fileName sent with the order.
                image_name_send = bm.toString();
                Log.d("jes", image_name_send);
                byte[] byteArray = bytes.toByteArray();
                StrImage = "";
                StrImage = Base64.encodeToString(byteArray, Base64.DEFAULT);
                // Base64.DEFAULT output has line breaks; they are removed.
                StrImage = StrImage.replaceAll("\\n", "");
                Log.d("Urimg", StrImage);
                // Clearing first and then setting the bitmap replaces any earlier preview with the
                // new capture.
                upload_img.setImageBitmap(null);
                upload_img.setImageBitmap(bm);
            }
            // Places pick: the address fills the address line and the coordinates become the
            // strings sent with a new address.
            if (requestCode == AUTOCOMPLETE_REQUEST_CODE) {
                Place place = Autocomplete.getPlaceFromIntent(data);
                Log.i("tag", "Place: " + place.getName() + ", " + place.getLatLng());
                add1.setText(place.getAddress());
                // The coordinate strings come from String.valueOf, so 3.15 becomes "3.15".
                latLng_Add = place.getLatLng();
                mStringLatitude = String.valueOf(latLng_Add.latitude);
                mStringLongitude = String.valueOf(latLng_Add.longitude);
                Log.i("tag", "Place: " + mStringLatitude + ", " + mStringLongitude);
            } else if (requestCode == 2) {
                Status status = Autocomplete.getStatusFromIntent(data);
                Log.i("tag", status.getStatusMessage());
            }
        }
    }

    /**
     * Accepts the calendar's day when it formats the same as today or lies after now, and writes
     * it to delivery_date. Called from onCreate right after calendar was set to now, so the first
     * branch runs and today's date is written.
     */
    private void updateTextField() {
        if (simpleDateFormat.format(calendar.getTime()).equals(simpleDateFormat.format(new Date())) || calendar.getTime().after((new Date()))) {

            delivery_date.setText(simpleDateFormat.format(calendar.getTime()));

            // Resets calendar to the current moment and passes its hour to showTime1 to set the
            // AM/PM marker.
            calendar = Calendar.getInstance();

            int hour = calendar.get(Calendar.HOUR_OF_DAY);

            int min = calendar.get(Calendar.MINUTE);

            showTime1(hour, min);

        } else {
            // Past dates are rejected with a toast and the field falls back to its hint.
            myCustomtoastM("Past Date NOT acceptable");
            delivery_date.setHint("Date");
        }
    }

    /**
     * Back returns to Home with CLEAR_TOP and finishes this screen, so its entered data is not
     * kept.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(Document_Payment_Screen.this, Home.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    /**
     * Returns true on the first connected network it finds, checking Wi-Fi, then mobile, then the
     * active network, and false when none is connected.
     */
    private boolean checkNetConnection() {
        ConnectivityManager cManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (info != null) {
            if (info.isConnected()) {
                return true;
            }
        }
        info = cManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (info != null) {
            if (info.isConnected()) {
                return true;
            }
        }
        info = cManager.getActiveNetworkInfo();
        if (info != null) {
            if (info.isConnected()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Cancels the previous custom toast, then builds a new one. Every caller here runs on the UI
     * thread, where runOnUiThread runs the Runnable at once, so toast is set before getView and
     * show. The message text is made white when the toast has a view, and the toast is centred
     * vertically.
     */
    private void myCustomtoastM(final String message) {
        if (toast != null) {
            toast.cancel();
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                toast = Toast.makeText(getApplicationContext(), " " + message, Toast.LENGTH_SHORT);
            }
        });
        View view = toast.getView();

        if (view != null) {
            TextView text = view.findViewById(android.R.id.message);
            text.setTextColor(Color.WHITE);
        }
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.show();
    }

    /**
     * The lifecycle overrides only defer to the superclass.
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
     * Loads the areas of city_valkey and fills the area spinner. A progress dialog blocks the
     * screen during the request, and onPostExecute installs the list and opens the dropdown.
     */
    private class Select_area extends AsyncTask<String, String, String> {
        ProgressDialog p_dialogs;
        String iserror1, message1, data1;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            p_dialogs = new ProgressDialog(Document_Payment_Screen.this);
            p_dialogs.setIndeterminate(true);
            p_dialogs.setMessage("Please Wait...");
            p_dialogs.show();
            p_dialogs.setCancelable(false);
        }

        @Override
        protected String doInBackground(String... strings) {
            // A new list is built on each run, with the placeholder first so the spinner starts on
            // it and the selection listener ignores that initial position.
            arr_area = new ArrayList<String>();
            arr_area.add("Select your area");
            JSONParser jParser = new JSONParser();
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("city", city_valkey));
            String json_str = jParser.makeHttpRequest(All_Api.ch_area, "GET",
                    params);
            Log.d("code_pin : ", params.toString());
            Log.d("pending_link_pin : ", String.valueOf(json_str));
            // With no response the spinner gets only the placeholder, so the Next button reports
            // "Choose correct area".
            if (json_str != null) {

                try {
                    JSONObject jsonObj = new JSONObject(json_str);
                    iserror1 = jsonObj.getString("iserror");
                    message1 = jsonObj.getString("message");
                    // Data is read as text and parsed again into an array of objects whose Text is
                    // the display name and Value the key.
                    data1 = jsonObj.getString("Data");
                    Log.d("Datalist", data1);
                    JSONArray jsonArray = new JSONArray(data1);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        area_name = jsonObject.getString("Text");
                        area_key = jsonObject.getString("Value");
                        // Key to name, so the area listener can map the chosen name back to
                        // area_valkey.
                        hasharea.put(area_key, area_name);
                        Log.d("MP09Key", area_name + area_key);
                        arr_area.add(area_name);
                    }
                } catch (JSONException e) {
                    // A parse error stops the loop; rows added before it stay in the list.
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            p_dialogs.dismiss();
            adp_area = new ArrayAdapter(Document_Payment_Screen.this, android.R.layout.simple_spinner_dropdown_item, arr_area);
            sp_area.setAdapter(adp_area);
            // Opens the dropdown at once so the user continues the cascade without an extra tap.
            sp_area.performClick();
        }
    }

    /**
     * Loads the cities of stat_valkey into the city spinner and opens its dropdown, following the
     * same steps as Select_area.
     */
    private class Select_city extends AsyncTask<String, String, String> {
        ProgressDialog p_dialogs;
        String iserror1, message1, data1;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            p_dialogs = new ProgressDialog(Document_Payment_Screen.this);
            p_dialogs.setIndeterminate(true);
            p_dialogs.setMessage("Please Wait...");
            p_dialogs.show();
            p_dialogs.setCancelable(false);
        }

        @Override
        protected String doInBackground(String... strings) {
            // Rebuilt with the "Select your City" placeholder first, matching the text the city
            // listener and the Next button compare against.
            arr_city = new ArrayList<String>();
            arr_city.add("Select your City");
            JSONParser jParser = new JSONParser();
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("state", stat_valkey));
            String json_str = jParser.makeHttpRequest(All_Api.city_API, "GET",
                    params);
            Log.d("code_pin : ", params.toString());
            Log.d("pending_link_pin : ", String.valueOf(json_str));
            if (json_str != null) {

                try {
                    JSONObject jsonObj = new JSONObject(json_str);
                    iserror1 = jsonObj.getString("iserror");
                    message1 = jsonObj.getString("message");
                    data1 = jsonObj.getString("Data");
                    Log.d("Datalist", data1);
                    JSONArray jsonArray = new JSONArray(data1);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        city_name = jsonObject.getString("Text");
                        city_key = jsonObject.getString("Value");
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

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            p_dialogs.dismiss();
            adp_city = new ArrayAdapter(Document_Payment_Screen.this, android.R.layout.simple_spinner_dropdown_item, arr_city);
            city.setAdapter(adp_city);
            city.performClick();
        }
    }

    /**
     * Loads the states of con_valkey into the state spinner and opens its dropdown.
     */
    private class Select_state extends AsyncTask<String, String, String> {
        ProgressDialog p_dialogs;
        String iserror1, message1, data1;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            p_dialogs = new ProgressDialog(Document_Payment_Screen.this);
            p_dialogs.setIndeterminate(true);
            p_dialogs.setMessage("Please Wait...");
            p_dialogs.show();
            p_dialogs.setCancelable(false);
        }

        @Override
        protected String doInBackground(String... strings) {
            arr_state = new ArrayList<String>();
            arr_state.add("Select your State");
            JSONParser jParser = new JSONParser();
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("country", con_valkey));
            String json_str = jParser.makeHttpRequest(All_Api.state_APi, "GET",
                    params);
            Log.d("code_pin : ", params.toString());
            Log.d("pending_link_pin : ", String.valueOf(json_str));
            if (json_str != null) {

                try {
                    JSONObject jsonObj = new JSONObject(json_str);
                    iserror1 = jsonObj.getString("iserror");
                    message1 = jsonObj.getString("message");
                    data1 = jsonObj.getString("Data");
                    Log.d("Datalist", data1);
                    JSONArray jsonArray = new JSONArray(data1);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        state_name = jsonObject.getString("Text");
                        state_key = jsonObject.getString("Value");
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

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            p_dialogs.dismiss();
            adp_stat = new ArrayAdapter(Document_Payment_Screen.this, android.R.layout.simple_spinner_dropdown_item, arr_state);
            stat.setAdapter(adp_stat);
            stat.performClick();
        }
    }

    /**
     * Loads the country list when the add-address form opens. Unlike the deeper levels it does not
     * open the dropdown; the user taps the country spinner to start the cascade.
     */
    private class Select_country extends AsyncTask<String, String, String> {
        ProgressDialog p_dialogs;
        String iserror1, message1, data1;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            p_dialogs = new ProgressDialog(Document_Payment_Screen.this);
            p_dialogs.setIndeterminate(true);
            p_dialogs.setMessage("Please Wait...");
            p_dialogs.show();
            p_dialogs.setCancelable(false);
        }

        @Override
        protected String doInBackground(String... strings) {
            arr_coun = new ArrayList<String>();
            arr_coun.add("Select your Country");
            JSONParser jParser = new JSONParser();
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // The request carries a single pair with an empty name and value; the country list
            // takes no filter.
            params.add(new BasicNameValuePair("", ""));
            String json_str = jParser.makeHttpRequest(All_Api.country, "GET",
                    params);
            Log.d("code_pin : ", params.toString());
            Log.d("pending_link_pin : ", String.valueOf(json_str));
            if (json_str != null) {

                try {
                    JSONObject jsonObj = new JSONObject(json_str);
                    iserror1 = jsonObj.getString("iserror");
                    message1 = jsonObj.getString("message");
                    data1 = jsonObj.getString("Data");
                    Log.d("Datalist", data1);
                    JSONArray jsonArray = new JSONArray(data1);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        con_name = jsonObject.getString("Text");
                        con_key = jsonObject.getString("Value");
                        hashcoun.put(con_key, con_name);
                        Log.d("MP09Key", con_name + con_key);
                        arr_coun.add(con_name);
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
            p_dialogs.dismiss();
            adp_coun = new ArrayAdapter(Document_Payment_Screen.this, android.R.layout.simple_spinner_dropdown_item, arr_coun);
            // Setting the adapter puts the spinner on the placeholder, which the country listener
            // skips.
            coun.setAdapter(adp_coun);
        }
    }

    /**
     * Sends the new shipping address with the session's customer name and key, the selected area,
     * city, state and country keys, the pincode and the autocomplete coordinates. Success reloads
     * the shipping list and closes the form; any other outcome keeps the form open with a toast.
     */
    private class Insert_address_Shipping extends AsyncTask<String, String, String> {
        ProgressDialog p_dialogs;
        String iserror1, message1, data1;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            p_dialogs = new ProgressDialog(Document_Payment_Screen.this);
            p_dialogs.setIndeterminate(true);
            p_dialogs.setMessage("Please Wait...");
            p_dialogs.show();
            p_dialogs.setCancelable(false);
        }

        @Override
        protected String doInBackground(String... strings) {
            JSONParser jParser = new JSONParser();
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("Name", session_nxtMalCustomer.getCus_Name()));
            params.add(new BasicNameValuePair("Address", add1.getText().toString()));
            params.add(new BasicNameValuePair("MP04Area", area_valkey));
            params.add(new BasicNameValuePair("MP03City", city_valkey));
            params.add(new BasicNameValuePair("MP02State", stat_valkey));
            params.add(new BasicNameValuePair("MP01Country", con_valkey));
            params.add(new BasicNameValuePair("Pincode", pincode.getText().toString()));
            params.add(new BasicNameValuePair("MP02User", session_nxtMalCustomer.getCus_Key()));
            params.add(new BasicNameValuePair("latitute", mStringLatitude));
            params.add(new BasicNameValuePair("longitude", mStringLongitude));
            String json_str = jParser.makeHttpRequest(All_Api.Insert_Address, "GET",
                    params);
            Log.d("save_add : ", params.toString());
            Log.d("save_add_link : ", String.valueOf(json_str));
            if (json_str != null) {
                try {
                    JSONObject jsonObj = new JSONObject(json_str);
                    // The response holds rows under Table; iserror is taken from the last row.
                    JSONArray jsonArray = jsonObj.getJSONArray("Table");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        iserror1 = jsonObject.getString("iserror");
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
            p_dialogs.dismiss();
            // Only the exact text "false" counts as success; a missing response, parse failure or
            // any other value shows "Check your information".
            if (iserror1 == null || iserror1.isEmpty() || !iserror1.equals("false")) {
                Toast.makeText(getApplicationContext(), "Check your information", Toast.LENGTH_LONG).show();
            } else {
                // Reloading refreshes the shipping dialog still open beneath the form, so the new
                // address appears in it.
                new Address_List_Async_Shipping().execute();
                alertDialog_NewAddress.dismiss();
            }
        }
    }

    /**
     * Billing twin of Insert_address_Shipping: same parameters and success rule, but success
     * reloads the billing list.
     */
    private class Insert_address extends AsyncTask<String, String, String> {
        ProgressDialog p_dialogs;
        String iserror1, message1, data1;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            p_dialogs = new ProgressDialog(Document_Payment_Screen.this);
            p_dialogs.setIndeterminate(true);
            p_dialogs.setMessage("Please Wait...");
            p_dialogs.show();
            p_dialogs.setCancelable(false);
        }

        @Override
        protected String doInBackground(String... strings) {
            JSONParser jParser = new JSONParser();
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("Name", session_nxtMalCustomer.getCus_Name()));
            params.add(new BasicNameValuePair("Address", add1.getText().toString()));
            params.add(new BasicNameValuePair("MP04Area", area_valkey));
            params.add(new BasicNameValuePair("MP03City", city_valkey));
            params.add(new BasicNameValuePair("MP02State", stat_valkey));
            params.add(new BasicNameValuePair("MP01Country", con_valkey));
            params.add(new BasicNameValuePair("Pincode", pincode.getText().toString()));
            params.add(new BasicNameValuePair("MP02User", session_nxtMalCustomer.getCus_Key()));
            params.add(new BasicNameValuePair("latitute", mStringLatitude));
            params.add(new BasicNameValuePair("longitude", mStringLongitude));
            String json_str = jParser.makeHttpRequest(All_Api.Insert_Address, "GET",
                    params);
            Log.d("save_add : ", params.toString());
            Log.d("save_add_link : ", String.valueOf(json_str));
            if (json_str != null) {
                try {
                    JSONObject jsonObj = new JSONObject(json_str);
                    JSONArray jsonArray = jsonObj.getJSONArray("Table");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        iserror1 = jsonObject.getString("iserror");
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
            p_dialogs.dismiss();
            if (iserror1 == null || iserror1.isEmpty() || !iserror1.equals("false")) {
                Toast.makeText(getApplicationContext(), "Check your information", Toast.LENGTH_LONG).show();
            } else {
                // Refreshes the billing list under the form so the new address can be tapped at
                // once.
                new Address_List_Async().execute();
                alertDialog_NewAddress.dismiss();
            }
        }
    }

    /**
     * Sends a push to the shop's device announcing OrderNo, then returns to Home in a new task
     * with the back stack cleared.
     */
    private class Push_Notification_Async extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;
        String resultcode, MP12Key;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(Document_Payment_Screen.this);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {

            JSONParser jParser = new JSONParser();
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // The task name, server key, sender id and the shop's device id from the session go as
            // GET parameters to the push endpoint.
            params.add(new BasicNameValuePair("task", "Pushandroid"));
            params.add(new BasicNameValuePair("key", All_Api.Server_Key));
            params.add(new BasicNameValuePair("Senderid", All_Api.sender_id));
            params.add(new BasicNameValuePair("device_id", session_nxtMalCustomer.getShopDevice()));
            // Reads the OrderNo field set by the order task that opened the success dialog.
            params.add(new BasicNameValuePair("Subject", "A customer has booked an order vide Order No. " + OrderNo + " You can accept the order and process the same for quicker delivery"));
            params.add(new BasicNameValuePair("title", "New Order Placed"));

            String json_str = jParser.makeHttpRequest(All_Api.push_notifi_api, "GET", params);
            Log.d("Place_dst", String.valueOf(json_str));

            if (json_str != null) {

                try {

                    JSONObject jsonObject = new JSONObject(json_str);
                    // "200" means the push was sent.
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

            // Either result opens Home with the same flags and finishes this screen, so a failed
            // push does not keep the user here.
            if (resultcode != null && resultcode.equals("200")) {
                Intent i = new Intent(Document_Payment_Screen.this, Home.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                finish();
            } else {
                Intent i = new Intent(Document_Payment_Screen.this, Home.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                finish();
            }
        }
    }

    /**
     * Places a shop-pickup order by POSTing the customer key, address ids, delivery date and
     * to-time, delivery type, shop id, payment type and the Base64 document. On success it shows a
     * non-cancelable dialog with the order number whose button starts the push.
     */
    private class S_Place_Order_Async extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;
        String iserror, resultcode, MP12Key;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(Document_Payment_Screen.this);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {

            JSONParser jParser = new JSONParser();
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("MP02user", session_nxtMalCustomer.getCus_Key()));
            params.add(new BasicNameValuePair("MC01BillingAddress", Billing_Id));
            // Shop pickup has no separate shipping address, so the billing address is sent for both
            params.add(new BasicNameValuePair("MC01ShippingAddress", Billing_Id));
            // Sends the construction-time date string, not the text of delivery_date.
            params.add(new BasicNameValuePair("DeliveryDate", date));
            params.add(new BasicNameValuePair("ToTime", to_time.getText().toString()));
            params.add(new BasicNameValuePair("DeliveryType", Delivery_Type));
            params.add(new BasicNameValuePair("MP01Company", session_nxtMalCustomer.getShopid()));
            // The same Base64 image goes out twice, as OrderDocument and base64Str.
            params.add(new BasicNameValuePair("OrderDocument", StrImage));
            params.add(new BasicNameValuePair("PaymentType", "Cash On Delivery"));
            // fileName is the gallery URI string or the camera bitmap's toString, depending on
            // which path set the image.
            params.add(new BasicNameValuePair("fileName", image_name_send));
            params.add(new BasicNameValuePair("extension", "jpg"));
            params.add(new BasicNameValuePair("base64Str", StrImage));

            Log.d("place_OOY", params.toString());

            String json_str = jParser.makeHttpRequest(All_Api.Document_Order_Place_Api, "POST", params);
            Log.d("Place_dst", String.valueOf(json_str));

            if (json_str != null) {

                try {

                    JSONObject jsonObject = new JSONObject(json_str);
                    // Reads every row under Table; iserror, MP12Key and OrderNo end up with the
                    // last row's values.
                    JSONArray rows = jsonObject.getJSONArray("Table");
                    for (int i = 0; i < rows.length(); i++) {
                        JSONObject jObject = rows.getJSONObject(i);
                        iserror = jObject.getString("iserror");
                        MP12Key = jObject.getString("MP12Key");
                        OrderNo = jObject.getString("OrderNo");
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

            // Only an iserror of exactly "false" counts as success; a missing response or parse
            // error leaves it null and shows "Please try again".
            if (iserror != null && iserror.equals("false")) {

                AlertDialog.Builder builder = new AlertDialog.Builder(Document_Payment_Screen.this);
                View myView = getLayoutInflater().inflate(R.layout.order_sucessfully, null);
                builder.setView(myView);
                builder.setCancelable(false);
                TextView Order_id = myView.findViewById(R.id.Order_id);
                TextView cusr_name = myView.findViewById(R.id.cusr_name);
                Button but_order = myView.findViewById(R.id.but_order);
                // A local dialog that hides the field of the same name; with setCancelable(false)
                // the order button is the only way to leave it.
                AlertDialog alertDialog = builder.create();
                Order_id.setText(OrderNo);
                cusr_name.setText(" Dear " + session_nxtMalCustomer.getCus_Name() + ",");
                // The button starts the push task, which returns to Home when it finishes.
                but_order.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new Push_Notification_Async().execute(OrderNo);
                    }
                });
                alertDialog.show();
            } else {
                Toast.makeText(getApplicationContext(), "Please try again", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Home-delivery order: the same request as S_Place_Order_Async except that the shipping id is
     * the separately chosen shipping_Id.
     */
    private class Place_Order_Async extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;
        String iserror, resultcode, MP12Key;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(Document_Payment_Screen.this);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {

            JSONParser jParser = new JSONParser();
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("MP02user", session_nxtMalCustomer.getCus_Key()));
            params.add(new BasicNameValuePair("MC01BillingAddress", Billing_Id));
            params.add(new BasicNameValuePair("MC01ShippingAddress", shipping_Id));
            // Sends the construction-time date string as DeliveryDate.
            params.add(new BasicNameValuePair("DeliveryDate", date));
            params.add(new BasicNameValuePair("ToTime", to_time.getText().toString()));

            params.add(new BasicNameValuePair("DeliveryType", Delivery_Type));
            params.add(new BasicNameValuePair("MP01Company", session_nxtMalCustomer.getShopid()));
            params.add(new BasicNameValuePair("OrderDocument", StrImage));
            params.add(new BasicNameValuePair("PaymentType", "Cash On Delivery"));
            params.add(new BasicNameValuePair("fileName", image_name_send));
            params.add(new BasicNameValuePair("extension", "jpg"));
            params.add(new BasicNameValuePair("base64Str", StrImage));

            Log.d("place_OOY", params.toString());

            String json_str = jParser.makeHttpRequest(All_Api.Document_Order_Place_Api, "POST", params);
            Log.d("Place_dst", String.valueOf(json_str));

            if (json_str != null) {

                try {

                    JSONObject jsonObject = new JSONObject(json_str);
                    // Values come from the last row under Table, which also supplies the OrderNo
                    // shown below and used by the push.
                    JSONArray rows = jsonObject.getJSONArray("Table");
                    for (int i = 0; i < rows.length(); i++) {
                        JSONObject jObject = rows.getJSONObject(i);
                        iserror = jObject.getString("iserror");
                        MP12Key = jObject.getString("MP12Key");
                        OrderNo = jObject.getString("OrderNo");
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

            // Success needs iserror to be exactly "false"; anything else shows "Please try again"
            // and leaves the screen open for another attempt.
            if (iserror != null && iserror.equals("false")) {

                AlertDialog.Builder builder = new AlertDialog.Builder(Document_Payment_Screen.this);
                View myView = getLayoutInflater().inflate(R.layout.order_sucessfully, null);
                builder.setView(myView);
                builder.setCancelable(false);
                TextView Order_id = myView.findViewById(R.id.Order_id);
                TextView cusr_name = myView.findViewById(R.id.cusr_name);
                Button but_order = myView.findViewById(R.id.but_order);
                AlertDialog alertDialog = builder.create();
                Order_id.setText(OrderNo);
                cusr_name.setText(" Dear " + session_nxtMalCustomer.getCus_Name() + ",");
                but_order.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new Push_Notification_Async().execute(OrderNo);
                    }
                });
                alertDialog.show();
            } else {
                Toast.makeText(getApplicationContext(), "Please try again", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Row adapter for the shipping list; tapping a row's text sets the shipping label and
     * shipping_Id and closes the shipping dialog. The layout resource argument is not stored; rows
     * always use my_address_adapter.
     */
    class Adapter_Address_list_Shipping extends BaseAdapter {
        Context ctx;
        ArrayList<Address_B> address_bs = new ArrayList<>();

        /**
         * Keeps a reference to the caller's list rather than a copy.
         */
        public Adapter_Address_list_Shipping(Context context, int layoutResourceId, ArrayList<Address_B> address_b) {
            ctx = context;
            this.address_bs = address_b;
        }

        @Override
        public int getCount() {
            return address_bs.size();
        }

        @Override
        public Object getItem(int i) {
            return address_bs.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Row position doubles as the item id.
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // Inflates a row only when none is offered for reuse; reused rows are filled again
            // below.
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.my_address_adapter, null);
            }
            TextView address_tv = view.findViewById(R.id.address_tv);
            LinearLayout address_select = view.findViewById(R.id.address_select);
            ImageView select_add = view.findViewById(R.id.select_add);
            // Shows g_address unless it is the text "null", falling back to the plain Address in
            // that case.
            if (address_bs.get(position).getG_address().equals("null")) {
                address_tv.setText(address_bs.get(position).getAddress());
            } else {
                address_tv.setText(address_bs.get(position).getG_address());
            }
            // The listener is set again on every getView call, so a reused row picks up its new
            // position. The label gets getAddress even when g_address was displayed.
            address_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    shipping_address.setText(address_bs.get(position).getAddress());
                    shipping_Id = address_bs.get(position).getMC01Key();
                    alertDialog_Shipping.dismiss();
                }
            });
            return view;
        }
    }
    /**
     * Loads the customer's saved addresses for the shipping dialog. A shimmer placeholder runs
     * during the request, then either the list or the empty-state layout is shown.
     */
    private class Address_List_Async_Shipping extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;
        String iserror = null, resultcode;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Hides the empty-state layout and starts the shimmer on the views bound when the
            // dialog was last inflated.
            startinig_layout.setVisibility(View.GONE);
            mShimmerViewContainer.startShimmerAnimation();
            mShimmerViewContainer.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... strings) {
            // A new list is assigned to the shared field before parsing, so a previous adapter
            // keeps its old list.
            address_bs = new ArrayList<>();
            address_bs.clear();
            JSONParser jParser = new JSONParser();
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("mp02user", session_nxtMalCustomer.getCus_Key()));
            Log.d("Json_pairlist", params.toString());
            String json_str = jParser.makeHttpRequest(All_Api.Address_list_Api, "GET", params);
            Log.d("Json_jsonstr", String.valueOf(json_str));
            if (json_str != null) {
                try {
                    JSONObject jsonObject = new JSONObject(json_str);
                    // Each row under Table becomes an Address_B built from its key, address,
                    // g_address and coordinate strings; iserror is overwritten by each row.
                    JSONArray rows = jsonObject.getJSONArray("Table");
                    for (int i = 0; i < rows.length(); i++) {
                        JSONObject jObject = rows.getJSONObject(i);
                        iserror = jObject.getString("iserror");
                        String MC01Key = jObject.getString("MC01Key");
                        String Address = jObject.getString("Address");
                        String g_address = jObject.getString("g_address");
                        String latitute = jObject.getString("latitute");
                        String longitude = jObject.getString("longitude");
                        address_bs.add(new Address_B(MC01Key, Address, g_address, latitute, longitude));
                        Log.d("address_bs", address_bs.toString());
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
            // Removing the adapter first means a failed load shows no stale rows.
            address_list.setAdapter(null);
            Log.d("address_bs1000", address_bs.toString());
            // The list appears only when the last row reported "false" and at least one address
            // was parsed; otherwise the empty-state layout is shown.
            if ("false".equals(iserror) && address_bs.size() > 0) {
                Adapter_Address_list_Shipping adapter_address_list = new Adapter_Address_list_Shipping(getApplicationContext(), R.layout.my_address_adapter, address_bs);
                address_list.setAdapter(adapter_address_list);
                startinig_layout.setVisibility(View.GONE);
                address_list_layout.setVisibility(View.VISIBLE);
            } else {
                startinig_layout.setVisibility(View.VISIBLE);
                address_list_layout.setVisibility(View.GONE);

            }
        }
    }
    /**
     * Row adapter for the billing list; tapping a row's text sets the billing label and Billing_Id
     * and closes the billing dialog.
     */
    class Adapter_Address_list extends BaseAdapter {
        Context ctx;
        ArrayList<Address_B> address_bs = new ArrayList<>();

        /**
         * Stores the caller's list by reference; the layout resource argument is not kept.
         */
        public Adapter_Address_list(Context context, int layoutResourceId, ArrayList<Address_B> address_b) {
            ctx = context;
            this.address_bs = address_b;
        }

        @Override
        public int getCount() {
            return address_bs.size();
        }

        @Override
        public Object getItem(int i) {
            return address_bs.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // Reuses the recycled row when given one, inflating my_address_adapter otherwise.
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.my_address_adapter, null);
            }
            TextView address_tv = view.findViewById(R.id.address_tv);
            LinearLayout address_select = view.findViewById(R.id.address_select);
            // Prefers g_address for display, falling back to Address when g_address is the text
            // "null".
            if (address_bs.get(position).getG_address().equals("null")) {
                address_tv.setText(address_bs.get(position).getAddress());
            } else {
                address_tv.setText(address_bs.get(position).getG_address());
            }
            address_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The label shown on the screen is the row's plain Address, and Billing_Id
                    // becomes its MC01Key for the order request.
                    billing_address.setText(address_bs.get(position).getAddress());
                    Billing_Id = address_bs.get(position).getMC01Key();
                    alertDialog_Billing.dismiss();
                }
            });
            return view;
        }
    }

    /**
     * Billing twin of Address_List_Async_Shipping: same request and parsing, but builds
     * Adapter_Address_list so a tap fills the billing fields.
     */
    private class Address_List_Async extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;
        String iserror = null, resultcode;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Acts on the shared list views, which belong to the dialog inflated most recently.
            startinig_layout.setVisibility(View.GONE);
            mShimmerViewContainer.startShimmerAnimation();
            mShimmerViewContainer.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... strings) {
            // A fresh list per load; the adapter created in onPostExecute holds it.
            address_bs = new ArrayList<>();
            address_bs.clear();
            JSONParser jParser = new JSONParser();
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("mp02user", session_nxtMalCustomer.getCus_Key()));
            Log.d("Json_pairlist", params.toString());
            String json_str = jParser.makeHttpRequest(All_Api.Address_list_Api, "GET", params);
            Log.d("Json_jsonstr", String.valueOf(json_str));
            if (json_str != null) {
                try {
                    JSONObject jsonObject = new JSONObject(json_str);
                    // Rows under Table become Address_B entries; the last row's iserror decides
                    // whether the list is shown.
                    JSONArray rows = jsonObject.getJSONArray("Table");
                    for (int i = 0; i < rows.length(); i++) {
                        JSONObject jObject = rows.getJSONObject(i);
                        iserror = jObject.getString("iserror");
                        String MC01Key = jObject.getString("MC01Key");
                        String Address = jObject.getString("Address");
                        String g_address = jObject.getString("g_address");
                        String latitute = jObject.getString("latitute");
                        String longitude = jObject.getString("longitude");
                        address_bs.add(new Address_B(MC01Key, Address, g_address, latitute, longitude));
                        Log.d("address_bs", address_bs.toString());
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
            Log.d("address_bs1000", address_bs.toString());
            // Both a "false" iserror and a non-empty list are needed to show the rows; a missing
            // response leaves iserror null and shows the empty-state layout.
            if ("false".equals(iserror) && address_bs.size() > 0) {
                Adapter_Address_list adapter_address_list = new Adapter_Address_list(getApplicationContext(), R.layout.my_address_adapter, address_bs);
                address_list.setAdapter(adapter_address_list);
                startinig_layout.setVisibility(View.GONE);
                address_list_layout.setVisibility(View.VISIBLE);
            } else {
                startinig_layout.setVisibility(View.VISIBLE);
                address_list_layout.setVisibility(View.GONE);
            }
        }
    }
}
