/*
 * Runs the customer home screen, where a user finds shops by area, opens a shop, or reaches other
 * screens. When online, onCreate first asks the server for the customer's favourite-shop count.
 * Its result picks one of four shop loaders: the favourites loader, or a default-area loader
 * chosen by the network country. Typing in the area box fetches matching areas as suggestions, and
 * picking one loads that area's shops into the grid. Every shop loader shares the shop_list_bs
 * field, the shimmer placeholder and the two layouts, and each replaces the grid adapter when it
 * finishes. Tapping a shop opens a dialog whose options save the shop in the session before moving
 * on, and a Firebase instance token is posted to the server.
 */
package com.valvotor.kiyas_customer.Home_Screen;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.valvotor.kiyas_customer.Documant_Upload_Type.Document_Payment_Screen;
import com.valvotor.kiyas_customer.My_Account_Screen.My_Account;
import com.valvotor.kiyas_customer.Others.All_Api;
import com.valvotor.kiyas_customer.Others.JSONParser;
import com.valvotor.kiyas_customer.Others.Session_NxtMalCustomer;
import com.valvotor.kiyas_customer.R;
import com.valvotor.kiyas_customer.Shop_Item_List.Shop_Items;
import com.valvotor.kiyas_customer.Your_Orders_Screen.Your_Orders;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity holding the views, the session and the values passed between the UI thread and the
 * AsyncTask inner classes. Those tasks write several of these fields from their background step,
 * and later UI callbacks read them, so a field's value depends on which task finished last.
 */
public class Home extends AppCompatActivity {

    /**
     * Grid that shows the shops; each loader clears its adapter and sets a new one when it
     * finishes.
     */
    GridView shop_list;
    Session_NxtMalCustomer session_nxtMalCustomer;
    TextView tv_hint, version_tv;
    /**
     * shop_list_layout holds the grid and startinig_layout holds the hint text; the loaders show
     * one and hide the other depending on whether any shops came back.
     */
    LinearLayout shop_list_layout, startinig_layout;
    private ConnectivityManager cm;
    private boolean isNetConnected;
    /**
     * Shop rows from the most recent shop request; each loader assigns a new list here, and the
     * adapter built from it keeps that list even if a later request replaces the field.
     */
    ArrayList<Shop_List_B> shop_list_bs;
    /**
     * Prefix added to each shop's Image value to form its picture URL; the adapter also compares
     * against it to decide when to show the placeholder icon.
     */
    String image_URL = "https://shopimages.example";
    /**
     * area_name and area_valkey are written by the area search and again by the suggestion click;
     * area_valkey is what the area shop request sends as AreaID. locale_country is the network
     * country code, and fav_Count is the favourite count from the server.
     */
    String area_name, area_name1, area_valkey, msg, locale_country, fav_Count, sth;
    /**
     * Maps each suggestion's display text to the area key sent in shop requests; it is rebuilt on
     * every search.
     */
    HashMap<String, String> areahash;
    AutoCompleteTextView spin_area_load;
    ImageView area_search;
    SharedPreferences sharedPreferences;

    ShimmerFrameLayout mShimmerViewContainer;
    /**
     * ref_one and ref_two are placed around the customer key to form the referral sentence in
     * every share message.
     */
    String ref_one = "Hi, I find this app very useful. You may use my referral code ";
    String ref_two = " to earn more points";
    AlertDialog.Builder alert;

    static int remove_pos;
    /**
     * Last toast shown by myCustomtoastM, kept so the next message can cancel it before it is
     * replaced.
     */
    private Toast toast;
    /**
     * Display texts for the autocomplete dropdown, in server order; rebuilt on every area search.
     */
    private ArrayList<String> arr_area_loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);

        shop_list = findViewById(R.id.shop_list);
        tv_hint = findViewById(R.id.tv_hint);
        version_tv = findViewById(R.id.version_tv);
        shop_list_layout = findViewById(R.id.shop_list_layout);
        startinig_layout = findViewById(R.id.startinig_layout);
        spin_area_load = findViewById(R.id.spin_area_load);
        area_search = findViewById(R.id.area_search);


        mShimmerViewContainer = findViewById(R.id.shimmer_view_container);

        // Session wrapper used to read the user id and customer key and to store the chosen shop,
        // area and delivery type before leaving the screen.
        session_nxtMalCustomer = new Session_NxtMalCustomer(getApplicationContext());
        cm = (ConnectivityManager) getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        sharedPreferences = getSharedPreferences("Customer", MODE_PRIVATE);

        // The network country ISO code, from the telephony service, is stored in locale_country.
        // The area search sends it as Location, and the favourite-count result compares it with
        // "IN" or "in" to choose the default shop list.
        TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String networkCountry = manager.getNetworkCountryIso();
        Log.d("countrt", networkCountry);

        locale_country = networkCountry;

        // Fixed version label; tapping it opens this app's store page through launchMarket.
        version_tv.setText("V 1.0.8");

        version_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchMarket();
            }
        });


        final BottomNavigationView bottomNavigation = findViewById(R.id.bottom_nav);
        // Home is selected before the listener below is attached, so this selection starts no
        // navigation.
        bottomNavigation.setSelectedItemId(R.id.itemHome);
        bottomNavigation.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        BottomNavigationMenuView bnmView = (BottomNavigationMenuView) bottomNavigation.getChildAt(0);

        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Returning true keeps the tapped tab shown as selected; returning false leaves
                // the selection where it was. Home and Orders break out to the final return true,
                // Account returns true at once, and Favourites and unknown ids return false.
                switch (item.getItemId()) {
                    case R.id.itemHome:
                        break;

                    case R.id.itemAccount:
                        startActivity(new Intent(getApplicationContext(), My_Account.class));
                        // The screen is finished after starting the next one and the transition is
                        // set to none, so tabs swap without animation or a growing back stack.
                        finish();
                        overridePendingTransition(0, 0);
                        return true;

                    case R.id.itemOrder:
                        startActivity(new Intent(getApplicationContext(), Your_Orders.class));
                        finish();
                        overridePendingTransition(0, 0);
                        break;

                    case R.id.itemFav:


                        // The Favourites tab does not load favourites; it opens a share dialog
                        // with four options. None of the options dismisses the dialog, and because
                        // it is not cancelable, the close icon is the only way out.
                        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(Home.this);
                        View view = getLayoutInflater().inflate(R.layout.share_popup, null);
                        alertBuilder.setView(view);
                        alertBuilder.setCancelable(false);

                        ImageView close = view.findViewById(R.id.close);
                        LinearLayout option_one = view.findViewById(R.id.option_one);
                        LinearLayout option_two = view.findViewById(R.id.option_two);
                        LinearLayout option_three = view.findViewById(R.id.option_three);
                        LinearLayout option_four = view.findViewById(R.id.option_four);
                        final AlertDialog alertDialog = alertBuilder.create();

                        // Each option sends plain text through the system chooser: a welcome line,
                        // the referral sentence built from the customer key, then one or more
                        // store links. Only the link part differs between options.
                        option_one.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                    shareIntent.setType("text/plain");
                                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "NxtMal");
                                    String shareMessage = "\n Welcome to the world of Online ecommerce. Nxtmal provides a world's biggest platform for Traders and Delivery Companies.\n\n" + ref_one + session_nxtMalCustomer.getCus_Key() + ref_two + "\n\n";
                                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage + "https://play.google.com/store/apps/details?id=com.valvotor.kiyas_customer" + "\n\n");
                                    // Any exception while building or starting the share is caught
                                    // and ignored, so a failed share leaves the dialog open with
                                    // no message.
                                    startActivity(Intent.createChooser(shareIntent, "choose one"));
                                } catch (Exception e) {
                                }

                            }
                        });
                        option_two.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                    shareIntent.setType("text/plain");
                                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "NxtMal");
                                    String shareMessage = "\n Welcome to the world of Online ecommerce. Nxtmal provides a world's biggest platform for Traders and Delivery Companies.\n\n " + ref_one + session_nxtMalCustomer.getCus_Key() + ref_two + "\n\n";
                                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage + "https://play.google.com/store/apps/details?id=com.valvotor.nxtmal_admin&hl=en" + "\n\n");
                                    startActivity(Intent.createChooser(shareIntent, "choose one"));
                                } catch (Exception e) {
                                }

                            }
                        });
                        option_three.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                    shareIntent.setType("text/plain");
                                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "NxtMal");
                                    String shareMessage = "\n Welcome to the world of Online ecommerce. Nxtmal provides a world's biggest platform for Traders and Delivery Companies.\n\n " + ref_one + session_nxtMalCustomer.getCus_Key() + ref_two + "\n\n";
                                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage + "https://play.google.com/store/apps/details?id=com.valvotor.nxtmal_deliveryboy&hl=en" + "\n\n");
                                    startActivity(Intent.createChooser(shareIntent, "choose one"));
                                } catch (Exception e) {
                                }

                            }
                        });
                        option_four.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                    shareIntent.setType("text/plain");
                                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "NxtMal");
                                    String shareMessage = "\n Welcome to the world of Online ecommerce. Nxtmal provides a world's biggest platform for Traders and Delivery Companies.\n\n" + ref_one + session_nxtMalCustomer.getCus_Key() + ref_two + "\n\n";
                                    // The fourth option joins, in one message, the three store
                                    // links that the first three options send on their own.
                                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage + "https://play.google.com/store/apps/details?id=com.valvotor.kiyas_customer" + "\n\n" + "https://play.google.com/store/apps/details?id=com.valvotor.nxtmal_deliveryboy&hl=en" + "\n\n" + "https://play.google.com/store/apps/details?id=com.valvotor.nxtmal_admin&hl=en" + "\n");
                                    startActivity(Intent.createChooser(shareIntent, "choose one"));
                                } catch (Exception e) {
                                }

                            }
                        });

                        close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                            }
                        });

                        alertDialog.show();
                        // Returning false keeps the Favourites tab from becoming the selected
                        // item, so Home stays highlighted behind the dialog.
                        return false;

                    default:
                        return false;
                }
                return true;
            }

        });


        // The search icon only clears the area text. It does not run a search, because clearing
        // makes the text empty and the text watcher searches only when the length is above zero.
        area_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only a non-empty text is cleared and the hint restored; an empty box shows a
                // prompt instead.
                if (spin_area_load.getText().toString() != null && !spin_area_load.getText().toString().equalsIgnoreCase("") &&
                        !spin_area_load.getText().toString().equals("")) {

                    spin_area_load.setText("");
                    spin_area_load.setHint("Search Area Name");
                } else {
                    Toast.makeText(getApplicationContext(), "Please type area name", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Offline at start, only a toast is shown and no favourite count or shop list is
        // requested. The area box still gets its text watcher, so typing later still starts
        // searches.
        isNetConnected = checkNetConnection();
        if (!isNetConnected) {
            myCustomtoastM("No Internet Connection Available...");
        } else {

            // Suggestions can show after one typed character.
            spin_area_load.setThreshold(1);

            closekeyboard();
            // Starts the chain that decides which shop list appears first; its onPostExecute
            // starts the chosen shop loader.
            new Favourite_Count_Async().execute();
        }
        // Each typed change looks the areas up again; picking a suggestion fills the text too,
        // and that does not start a new search.
        spin_area_load.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0 && !spin_area_load.isPerformingCompletion()) {
                    new Select_Area().execute();
                }
            }
        });
        // Runs when a suggestion is picked. It turns the chosen text into an area key and loads
        // that area's shops.
        spin_area_load.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The box now holds the picked suggestion's text, which is a key of areahash.
                String selected_area = spin_area_load.getText().toString();
                if (spin_area_load.getText().toString() != null && !spin_area_load.getText().toString().equalsIgnoreCase("") && spin_area_load.getText().toString().length() > 0) {

                    spin_area_load.setThreshold(1);

                    // Finds the area key for the chosen text. For example, if the search stored
                    // text "Central" with key "42", picking "Central" sets area_name to "Central"
                    // and area_valkey to "42". If no key matches, both keep the values the last
                    // search row left in them.
                    for (Map.Entry<String, String> entry : areahash.entrySet()) {

                        String area_text = entry.getKey();
                        Log.d("area_key222", area_text);
                        String area_id = entry.getValue();

                        Log.d("area_key233", area_id);

                        if (area_text.equals(selected_area)) {

                            area_name = area_text;
                            area_valkey = area_id;

                            Log.d("area_valkey222", area_name);
                        }

                    }

                    // The connection is checked again because the shop request needs the network.
                    isNetConnected = checkNetConnection();
                    if (!isNetConnected) {
                        myCustomtoastM("No Internet Connection Available...");
                    } else {
                        // The old grid is cleared before the new request so the previous area's
                        // shops are not shown while it loads.
                        shop_list.setAdapter(null);

                        new Shop_List_Async().execute();

                        closekeyboard();
                        shop_list_layout.setVisibility(View.VISIBLE);
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Search Area Name", Toast.LENGTH_SHORT).show();
                }


            }
        });


        // Asks Firebase for this install's instance token. Failures are only logged, and the
        // device registration below is then skipped for this launch.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        if (!task.isSuccessful()) {
                            Log.d("vvvv", "getInstanceId failed", task.getException());
                            return;
                        }

                        // Get new Instance ID token
                        String token = task.getResult().getToken();

                        // msg holds the token put through the msg_token_fmt string resource. That
                        // text, not the bare token, is what DeviceId_Async sends as deviceid, so
                        // the task starts only once msg is set.
                        msg = getString(R.string.msg_token_fmt, token);
                        new DeviceId_Async().execute();
                    }
                });


    }

    /**
     * Opens this package's store page through a market URI. When no app can handle it, a toast is
     * shown instead of letting the exception end the activity.
     */
    private void launchMarket() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Hides the soft keyboard for the focused view; with no focused view it does nothing.
     */
    private void closekeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    /**
     * True for the two seconds after a first back press; a second press in that time really leaves
     * the screen.
     */
    boolean doubleBackToExitPressedOnce = false;

    @Override
    public void onBackPressed() {
        // On the second press inside the window, normal back handling runs and the screen closes.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
        // Clears the flag after 2000 ms. Presses 1.5 s apart exit; presses 2.5 s apart only show
        // the toast again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);

    }

    /**
     * Reports a connection if Wi-Fi, then mobile, then the active network is connected, and stops
     * at the first that is. Each getNetworkInfo result is null-checked, since a device may lack
     * that network type.
     */
    private boolean checkNetConnection() {
        Context context = getApplicationContext();

        ConnectivityManager connMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi_nwInfo = connMgr
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifi_nwInfo != null && wifi_nwInfo.isConnected()) {
            return wifi_nwInfo.isConnected();
        } else {
            NetworkInfo mobile_nwInfo = connMgr
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (mobile_nwInfo != null && mobile_nwInfo.isConnected()) {
                return mobile_nwInfo.isConnected();
            } else {
                NetworkInfo activenwInfo = connMgr.getActiveNetworkInfo();
                if (activenwInfo != null && activenwInfo.isConnected()) {
                    return activenwInfo.isConnected();
                }
            }
        }
        return false;
    }

    /**
     * Shows a centred short toast with a leading space. The previous toast is cancelled first so
     * repeated messages do not queue.
     */
    private void myCustomtoastM(final String text) {
        if (toast != null) {
            toast.cancel();
        }
        // Callers here run on the UI thread, where runOnUiThread runs the block at once, so toast
        // is already set when the lines below read it.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                toast = Toast.makeText(getApplicationContext(),
                        " " + text, Toast.LENGTH_SHORT);
            }
        });

        // getView can return null, and then the white text color is not applied; gravity and show
        // still run.
        View view = toast.getView();
        if (view != null) {
            TextView textView = view.findViewById(android.R.id.message);
            textView.setTextColor(Color.WHITE);
        }
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.show();
    }


    /**
     * Registers the device with the server by posting the user id, the formatted token from msg
     * and device type "A". It needs msg set first, which the token callback ensures.
     */
    class DeviceId_Async extends AsyncTask<String, String, String> {

        String resultcode, messg;
        ProgressDialog p_dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            JSONParser jsonParser = new JSONParser();
            List<NameValuePair> params = new ArrayList<NameValuePair>();

            params.add(new BasicNameValuePair("userid", session_nxtMalCustomer.getUserid()));
            params.add(new BasicNameValuePair("deviceid", msg));
            params.add(new BasicNameValuePair("devicetype", "A"));

            // A null response or one that fails to parse leaves resultcode null; the parse error
            // is only printed.
            String json = jsonParser.makeHttpRequest(All_Api.deviceid_Api, "POST", params);
            Log.d("device_s: ", String.valueOf(json));

            if (json != null) {
                try {
                    JSONObject jsonObject = new JSONObject(json);

                    resultcode = jsonObject.getString("resultcode");
                    Log.d("device_sds", resultcode);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (resultcode != null && !resultcode.isEmpty()) {
                resultcode.equals("200");
            }
        }
    }

    //shop List Adapter..........

    public class Shop_Grid_Adapter extends BaseAdapter {

        /**
         * Context used to inflate rows and load images; the loaders pass the application context.
         */
        Context context;
        ArrayList<Shop_List_B> shop_list_bs = new ArrayList<>();
        /**
         * Details of the shop whose button was tapped last. They are copied from the row when its
         * button is tapped, and the dialog buttons read them later, so they always hold the shop
         * of the dialog on screen.
         */
        String company_id, company_name, company_image, company_device, company_email;


        public Shop_Grid_Adapter(Context context, int layoutResourceId,
                                 ArrayList<Shop_List_B> shop_list_bs) {
            this.context = context;
            this.shop_list_bs = shop_list_bs;
        }

        /**
         * One grid cell per shop row.
         */
        public int getCount() {
            return this.shop_list_bs.size();
        }

        public Object getItem(int i) {
            return this.shop_list_bs.get(i);
        }

        public long getItemId(int i) {
            return getCount();
        }

        /**
         * Each position is its own view type, and with getViewTypeCount equal to the row count,
         * the grid only reuses a cell for the same position, never for a different shop.
         */
        public int getItemViewType(int position) {
            return position;
        }

        public int getViewTypeCount() {
            return getCount();
        }

        class ViewHolder {
            ImageView shop_image;
            ImageView shop_now;
            TextView shop_name;

            ViewHolder() {
            }
        }

        /**
         * Builds or reuses a cell and binds name, picture and button. The ViewHolder stored in the
         * cell's tag saves repeated findViewById calls when a cell is reused.
         */
        public View getView(final int position, View view, ViewGroup viewGroup) {
            View rowView;
            ViewHolder viewHolder;
            if (view == null) {
                LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                rowView = layoutInflater.inflate(R.layout.shop_list_adapter, null);
                viewHolder = new ViewHolder();
                viewHolder.shop_name = rowView.findViewById(R.id.shop_name);
                viewHolder.shop_image = rowView.findViewById(R.id.shop_image);

                viewHolder.shop_now = rowView.findViewById(R.id.shop_now);


                rowView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
                rowView = view;
            }
            Log.d("breakingtimeccc", shop_list_bs.get(position).getCompanyId());

            viewHolder.shop_name.setText(shop_list_bs.get(position).getCompanyName());


            // A picture is loaded only when the full URL is more than the bare prefix. For
            // example, a row whose Image adds nothing to image_URL shows the launcher icon, while
            // one with a file name is loaded from the server.
            if (shop_list_bs.get(position).getImage() != null && !shop_list_bs.get(position).getImage().equalsIgnoreCase(image_URL) && !shop_list_bs.get(position).getImage().equalsIgnoreCase(image_URL)) {

                // Picasso fetches the image off the main thread and scales it to 300 by 340 pixels
                // before placing it in the cell.
                Picasso.with(context).load(shop_list_bs.get(position).getImage())
                        .resize(300, 340)
                        .into(viewHolder.shop_image);
            } else {
                viewHolder.shop_image.setImageResource(R.mipmap.ic_launcher_foreground);
            }

            // A new listener is set on each bind, so a reused cell's button always acts on the
            // position it now shows.
            viewHolder.shop_now.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A Total of "0" opens the dialog with only the document option; any other
                    // value offers pickup, document and delivery. The value is compared as text,
                    // so only the exact string "0" takes the first branch.
                    if (shop_list_bs.get(position).getTotal().equals("0")) {

                        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(Home.this);
                        company_id = shop_list_bs.get(position).getCompanyId();
                        company_name = shop_list_bs.get(position).getCompanyName();
                        company_image = shop_list_bs.get(position).getImage();
                        company_device = shop_list_bs.get(position).getDevice_id();
                        company_email = shop_list_bs.get(position).getEmail();

                        View view1 = getLayoutInflater().inflate(R.layout.shopping_type_popup, null);
                        alertBuilder.setView(view1);
                        alertBuilder.setCancelable(false);

                        ImageView closebtn = view1.findViewById(R.id.close);
                        LinearLayout pickup_btn = view1.findViewById(R.id.option_one);
                        LinearLayout document_btn = view1.findViewById(R.id.option_two);
                        LinearLayout delivery_btn = view1.findViewById(R.id.option_three);
                        final AlertDialog alertDialog = alertBuilder.create();

                        // Pickup and delivery are hidden in this branch, leaving the document
                        // option and the close icon.
                        pickup_btn.setVisibility(View.GONE);
                        delivery_btn.setVisibility(View.GONE);

                        document_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // The shop is saved in the session before leaving so the next
                                // screen can read it; no area or delivery type is stored on this
                                // path.
                                session_nxtMalCustomer.createShop(company_id, company_name, company_image, company_device, company_email);

                                Intent i = new Intent(Home.this, Document_Payment_Screen.class);
                                i.putExtra("companyId", company_id);
                                i.putExtra("companyName", company_name);
                                i.putExtra("companyImage", company_image);
                                // FLAG_ACTIVITY_CLEAR_TOP with finish() replaces this screen
                                // instead of stacking on it.
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(i);
                                finish();
                            }
                        });

                        closebtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                            }
                        });


                        alertDialog.show();

                    } else {
                        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(Home.this);
                        company_id = shop_list_bs.get(position).getCompanyId();
                        company_name = shop_list_bs.get(position).getCompanyName();
                        company_image = shop_list_bs.get(position).getImage();
                        company_device = shop_list_bs.get(position).getDevice_id();
                        company_email = shop_list_bs.get(position).getEmail();

                        View view = getLayoutInflater().inflate(R.layout.shopping_type_popup, null);
                        alertBuilder.setView(view);
                        alertBuilder.setCancelable(false);

                        ImageView closebtn = view.findViewById(R.id.close);
                        LinearLayout pickup_btn = view.findViewById(R.id.option_one);
                        LinearLayout document_btn = view.findViewById(R.id.option_two);
                        LinearLayout delivery_btn = view.findViewById(R.id.option_three);
                        final AlertDialog alertDialog = alertBuilder.create();


                        // Pickup saves the shop, the area picked in the search and delivery type
                        // "NO", then opens the item list. If the list came from a default or
                        // favourites loader, area_name and area_valkey hold whatever the last area
                        // search left, or null.
                        pickup_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                session_nxtMalCustomer.createShop(company_id, company_name, company_image, company_device, company_email);
                                session_nxtMalCustomer.createArea(area_name, area_valkey);
                                session_nxtMalCustomer.checkDeliveryType("NO");

                                Intent i = new Intent(Home.this, Shop_Items.class);
                                i.putExtra("companyId", company_id);
                                i.putExtra("companyName", company_name);
                                i.putExtra("companyImage", company_image);
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(i);
                                finish();
                            }
                        });

                        // Same path as the document option in the first branch: only the shop is
                        // saved before opening the document payment screen.
                        document_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {


                                session_nxtMalCustomer.createShop(company_id, company_name, company_image, company_device, company_email);

                                Intent i = new Intent(Home.this, Document_Payment_Screen.class);
                                i.putExtra("companyId", company_id);
                                i.putExtra("companyName", company_name);
                                i.putExtra("companyImage", company_image);
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(i);
                                finish();
                            }
                        });

                        // Delivery matches pickup except that it stores delivery type "YES".
                        delivery_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {


                                session_nxtMalCustomer.createShop(company_id, company_name, company_image, company_device, company_email);
                                session_nxtMalCustomer.createArea(area_name, area_valkey);
                                session_nxtMalCustomer.checkDeliveryType("YES");

                                Intent i = new Intent(Home.this, Shop_Items.class);
                                i.putExtra("companyId", company_id);
                                i.putExtra("companyName", company_name);
                                i.putExtra("companyImage", company_image);
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(i);
                                finish();
                            }
                        });

                        closebtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                            }
                        });


                        alertDialog.show();


                    }

                }
            });
            return rowView;
        }


    }

    /**
     * Loads the shops for the area the user picked, sending area_valkey as AreaID. It shows the
     * shimmer while waiting and then fills the grid or shows the no-shop hint.
     */
    class Shop_List_Async extends AsyncTask<String, String, String> {
        String tab, iserror;
        String message, periodnm;
        ProgressDialog progressDialog;

        /**
         * The start hint is hidden and the shimmer shown while the request runs; onPostExecute
         * reverses both.
         */
        protected void onPreExecute() {
            startinig_layout.setVisibility(View.GONE);
            mShimmerViewContainer.startShimmerAnimation();
            mShimmerViewContainer.setVisibility(View.VISIBLE);
        }

        protected String doInBackground(String... strings) {
            // A new list is assigned each run, so any adapter built earlier keeps its own list and
            // is not changed by this request.
            shop_list_bs = new ArrayList<>();
            shop_list_bs.clear();

            JSONParser jsonParser = new JSONParser();
            List<NameValuePair> params = new ArrayList<>();

            params.add(new BasicNameValuePair("AreaID", area_valkey));

            Log.d("Logging_pariing12", params.toString());

            // A null response or a JSON error leaves iserror null, and onPostExecute then shows
            // the no-shop message.
            String json = jsonParser.makeHttpRequest(All_Api.Shop_API, "GET", params);
            Log.d("Logging_result12 ", String.valueOf(json));

            if (json != null) {
                try {
                    JSONObject jsonObject = new JSONObject(json);

                    tab = jsonObject.getString("Table");
                    Log.d("result22_log", tab);

                    JSONArray jsonArray = new JSONArray(tab);

                    // iserror is overwritten for every row, so after the loop it holds the last
                    // row's flag. Only rows whose flag is "false", ignoring case, are added.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                        iserror = jsonObject2.getString("iserror");
                        message = jsonObject2.getString("message");

                        if (iserror != null && !iserror.isEmpty() && iserror.equalsIgnoreCase("false")) {
                            String CompanyId = jsonObject2.getString("CompanyId");
                            String CompanyName = jsonObject2.getString("CompanyName");
                            String Image = jsonObject2.getString("Image");
                            String MobileNo = jsonObject2.getString("MobileNo");
                            String Email = jsonObject2.getString("Email");
                            String MC01Key = jsonObject2.getString("MC01Key");
                            String Name = jsonObject2.getString("Name");
                            String Address = jsonObject2.getString("Address");
                            String MP04Area = jsonObject2.getString("MP04Area");
                            String LandMark = jsonObject2.getString("LandMark");
                            String MP03City = jsonObject2.getString("MP03City");
                            String MP02State = jsonObject2.getString("MP02State");
                            String MP01Country = jsonObject2.getString("MP01Country");
                            String Pincode = jsonObject2.getString("Pincode");
                            String MP02User = jsonObject2.getString("MP02User");
                            String g_address = jsonObject2.getString("g_address");
                            String latitute = jsonObject2.getString("latitute");
                            String longitude = jsonObject2.getString("longitude");
                            String device_id = jsonObject2.getString("device_id");
                            String total = jsonObject2.getString("Total");

                            // The picture URL is image_URL followed by the row's Image value, and
                            // the adapter relies on this form.
                            Shop_List_B shopListB = new Shop_List_B(CompanyId, CompanyName, image_URL + Image, MobileNo, Email, MC01Key, Name, Address, MP04Area, LandMark, MP03City, MP02State, MP01Country, Pincode, MP02User, g_address, latitute, longitude, device_id, total);

                            shop_list_bs.add(shopListB);
                            Log.d("Arrayl", shop_list_bs.toString());

                        }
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
            shop_list.setAdapter(null);

            // The decision rests on the last row's flag compared exactly with "false". For
            // example, rows "false","false","true" give two shops in the list but still show the
            // no-shop hint.
            if (iserror != null && iserror.equals("false")) {

                // Since the last row added a shop whenever its flag is exactly "false", this count
                // is above zero on this path.
                if (shop_list_bs.size() > 0) {
                    Shop_Grid_Adapter adapter = new Shop_Grid_Adapter(getApplicationContext(), R.layout.shop_list_adapter,
                            shop_list_bs);
                    shop_list.setAdapter(adapter);

                    shop_list_layout.setVisibility(View.VISIBLE);
                    startinig_layout.setVisibility(View.GONE);
                }

            } else {

                // Covers no response, bad JSON, an empty table or a last row with another flag.
                shop_list_layout.setVisibility(View.GONE);
                startinig_layout.setVisibility(View.VISIBLE);
                tv_hint.setText("Sorry, there is no shop in this area.");

            }

        }
    }


    /**
     * Same steps as Shop_List_Async, but it sends a fixed AreaID instead of the picked area. It
     * runs when the favourite count is "0" and the country code is not IN.
     */
    class Shop_List_Async_MY_Welcome extends AsyncTask<String, String, String> {
        String tab, iserror;
        String message, periodnm;
        ProgressDialog progressDialog;

        protected void onPreExecute() {
            startinig_layout.setVisibility(View.GONE);
            mShimmerViewContainer.startShimmerAnimation();
            mShimmerViewContainer.setVisibility(View.VISIBLE);
        }

        protected String doInBackground(String... strings) {
            shop_list_bs = new ArrayList<>();
            shop_list_bs.clear();

            JSONParser jsonParser = new JSONParser();
            List<NameValuePair> params = new ArrayList<>();

            // Fixed area id; area_valkey is neither read nor changed by this task.
            params.add(new BasicNameValuePair("AreaID", "16807"));

            Log.d("Logging_pariing12", params.toString());

            String json = jsonParser.makeHttpRequest(All_Api.Shop_API, "GET", params);
            Log.d("Logging_result12 ", String.valueOf(json));

            if (json != null) {
                try {
                    JSONObject jsonObject = new JSONObject(json);

                    tab = jsonObject.getString("Table");
                    Log.d("result22_log", tab);

                    JSONArray jsonArray = new JSONArray(tab);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                        iserror = jsonObject2.getString("iserror");
                        message = jsonObject2.getString("message");

                        if (iserror != null && !iserror.isEmpty() && iserror.equalsIgnoreCase("false")) {
                            String CompanyId = jsonObject2.getString("CompanyId");
                            String CompanyName = jsonObject2.getString("CompanyName");
                            String Image = jsonObject2.getString("Image");
                            String MobileNo = jsonObject2.getString("MobileNo");
                            String Email = jsonObject2.getString("Email");
                            String MC01Key = jsonObject2.getString("MC01Key");
                            String Name = jsonObject2.getString("Name");
                            String Address = jsonObject2.getString("Address");
                            String MP04Area = jsonObject2.getString("MP04Area");
                            String LandMark = jsonObject2.getString("LandMark");
                            String MP03City = jsonObject2.getString("MP03City");
                            String MP02State = jsonObject2.getString("MP02State");
                            String MP01Country = jsonObject2.getString("MP01Country");
                            String Pincode = jsonObject2.getString("Pincode");
                            String MP02User = jsonObject2.getString("MP02User");
                            String g_address = jsonObject2.getString("g_address");
                            String latitute = jsonObject2.getString("latitute");
                            String longitude = jsonObject2.getString("longitude");
                            String device_id = jsonObject2.getString("device_id");
                            String total = jsonObject2.getString("Total");

                            shop_list_bs.add(new Shop_List_B(CompanyId, CompanyName, image_URL + Image, MobileNo, Email, MC01Key, Name, Address, MP04Area, LandMark, MP03City, MP02State, MP01Country, Pincode, MP02User, g_address, latitute, longitude, device_id, total));
                            Log.d("Arrayl", shop_list_bs.toString());

                        }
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
            shop_list.setAdapter(null);

            if (iserror != null && iserror.equals("false")) {

                if (shop_list_bs.size() > 0) {
                    Shop_Grid_Adapter adapter = new Shop_Grid_Adapter(getApplicationContext(), R.layout.shop_list_adapter,
                            shop_list_bs);
                    shop_list.setAdapter(adapter);

                    shop_list_layout.setVisibility(View.VISIBLE);
                    startinig_layout.setVisibility(View.GONE);
                }

            } else {

                shop_list_layout.setVisibility(View.GONE);
                startinig_layout.setVisibility(View.VISIBLE);
                tv_hint.setText("Sorry, there is no shop in this area.");

            }

        }
    }

    /**
     * Same steps as Shop_List_Async, with a different fixed AreaID. It runs when the favourite
     * count is "0" and the country code is "IN" or "in".
     */
    class Shop_List_Async_India_Welcome extends AsyncTask<String, String, String> {
        String tab, iserror;
        String message, periodnm;
        ProgressDialog progressDialog;

        protected void onPreExecute() {
            startinig_layout.setVisibility(View.GONE);
            mShimmerViewContainer.startShimmerAnimation();
            mShimmerViewContainer.setVisibility(View.VISIBLE);
        }

        protected String doInBackground(String... strings) {
            shop_list_bs = new ArrayList<>();
            shop_list_bs.clear();

            JSONParser jsonParser = new JSONParser();
            List<NameValuePair> params = new ArrayList<>();

            params.add(new BasicNameValuePair("AreaID", "16768"));

            Log.d("Logging_pariing12", params.toString());

            String json = jsonParser.makeHttpRequest(All_Api.Shop_API, "GET", params);
            Log.d("Logging_result12 ", String.valueOf(json));

            if (json != null) {
                try {
                    JSONObject jsonObject = new JSONObject(json);

                    tab = jsonObject.getString("Table");
                    Log.d("result22_log", tab);

                    JSONArray jsonArray = new JSONArray(tab);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                        iserror = jsonObject2.getString("iserror");
                        message = jsonObject2.getString("message");

                        if (iserror != null && !iserror.isEmpty() && iserror.equalsIgnoreCase("false")) {
                            String CompanyId = jsonObject2.getString("CompanyId");
                            String CompanyName = jsonObject2.getString("CompanyName");
                            String Image = jsonObject2.getString("Image");
                            String MobileNo = jsonObject2.getString("MobileNo");
                            String Email = jsonObject2.getString("Email");
                            String MC01Key = jsonObject2.getString("MC01Key");
                            String Name = jsonObject2.getString("Name");
                            String Address = jsonObject2.getString("Address");
                            String MP04Area = jsonObject2.getString("MP04Area");
                            String LandMark = jsonObject2.getString("LandMark");
                            String MP03City = jsonObject2.getString("MP03City");
                            String MP02State = jsonObject2.getString("MP02State");
                            String MP01Country = jsonObject2.getString("MP01Country");
                            String Pincode = jsonObject2.getString("Pincode");
                            String MP02User = jsonObject2.getString("MP02User");
                            String g_address = jsonObject2.getString("g_address");
                            String latitute = jsonObject2.getString("latitute");
                            String longitude = jsonObject2.getString("longitude");
                            String device_id = jsonObject2.getString("device_id");
                            String total = jsonObject2.getString("Total");

                            shop_list_bs.add(new Shop_List_B(CompanyId, CompanyName, image_URL + Image, MobileNo, Email, MC01Key, Name, Address, MP04Area, LandMark, MP03City, MP02State, MP01Country, Pincode, MP02User, g_address, latitute, longitude, device_id, total));
                            Log.d("Arrayl", shop_list_bs.toString());

                        }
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
            shop_list.setAdapter(null);

            if (iserror != null && iserror.equals("false")) {

                if (shop_list_bs.size() > 0) {
                    Shop_Grid_Adapter adapter = new Shop_Grid_Adapter(getApplicationContext(), R.layout.shop_list_adapter,
                            shop_list_bs);
                    shop_list.setAdapter(adapter);

                    shop_list_layout.setVisibility(View.VISIBLE);
                    startinig_layout.setVisibility(View.GONE);
                }

            } else {

                shop_list_layout.setVisibility(View.GONE);
                startinig_layout.setVisibility(View.VISIBLE);
                tv_hint.setText("Sorry, there is no shop in this area.");

            }

        }
    }


    /**
     * Loads the customer's favourite shops by sending the customer key as MP02User to the
     * favourites endpoint. The rest matches Shop_List_Async, including the no-shop text when
     * nothing comes back.
     */
    class Shop_List_Async_Favourite extends AsyncTask<String, String, String> {
        String tab, iserror;
        String message, periodnm;
        ProgressDialog progressDialog;

        protected void onPreExecute() {
            startinig_layout.setVisibility(View.GONE);
            mShimmerViewContainer.startShimmerAnimation();
            mShimmerViewContainer.setVisibility(View.VISIBLE);
        }

        protected String doInBackground(String... strings) {
            shop_list_bs = new ArrayList<>();
            shop_list_bs.clear();

            JSONParser jsonParser = new JSONParser();
            List<NameValuePair> params = new ArrayList<>();

            params.add(new BasicNameValuePair("MP02User", session_nxtMalCustomer.getCus_Key()));

            Log.d("Logging_pariing12", params.toString());

            String json = jsonParser.makeHttpRequest(All_Api.Favourite_Shop_Api, "GET", params);
            Log.d("Logging_result12 ", String.valueOf(json));

            if (json != null) {
                try {
                    JSONObject jsonObject = new JSONObject(json);

                    tab = jsonObject.getString("Table");
                    Log.d("result22_log", tab);

                    JSONArray jsonArray = new JSONArray(tab);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                        iserror = jsonObject2.getString("iserror");
                        message = jsonObject2.getString("message");

                        if (iserror != null && !iserror.isEmpty() && iserror.equalsIgnoreCase("false")) {
                            String CompanyId = jsonObject2.getString("CompanyId");
                            String CompanyName = jsonObject2.getString("CompanyName");
                            String Image = jsonObject2.getString("Image");
                            String MobileNo = jsonObject2.getString("MobileNo");
                            String Email = jsonObject2.getString("Email");
                            String MC01Key = jsonObject2.getString("MC01Key");
                            String Name = jsonObject2.getString("Name");
                            String Address = jsonObject2.getString("Address");
                            String MP04Area = jsonObject2.getString("MP04Area");
                            String LandMark = jsonObject2.getString("LandMark");
                            String MP03City = jsonObject2.getString("MP03City");
                            String MP02State = jsonObject2.getString("MP02State");
                            String MP01Country = jsonObject2.getString("MP01Country");
                            String Pincode = jsonObject2.getString("Pincode");
                            String MP02User = jsonObject2.getString("MP02User");
                            String g_address = jsonObject2.getString("g_address");
                            String latitute = jsonObject2.getString("latitute");
                            String longitude = jsonObject2.getString("longitude");
                            String device_id = jsonObject2.getString("device_id");
                            String total = jsonObject2.getString("Total");

                            shop_list_bs.add(new Shop_List_B(CompanyId, CompanyName, image_URL + Image, MobileNo, Email, MC01Key, Name, Address, MP04Area, LandMark, MP03City, MP02State, MP01Country, Pincode, MP02User, g_address, latitute, longitude, device_id, total));
                            // Only the built picture URL is logged here; the other loaders log the
                            // whole list.
                            Log.d("Arrayl", image_URL + Image);

                        }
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
            shop_list.setAdapter(null);

            if (iserror != null && iserror.equals("false")) {

                if (shop_list_bs.size() > 0) {
                    Shop_Grid_Adapter adapter = new Shop_Grid_Adapter(getApplicationContext(), R.layout.shop_list_adapter,
                            shop_list_bs);
                    shop_list.setAdapter(adapter);

                    shop_list_layout.setVisibility(View.VISIBLE);
                    startinig_layout.setVisibility(View.GONE);
                }

            } else {

                shop_list_layout.setVisibility(View.GONE);
                startinig_layout.setVisibility(View.VISIBLE);
                tv_hint.setText("Sorry, there is no shop in this area.");

            }

        }
    }


    /**
     * Looks up areas matching the typed text in the network country and fills the autocomplete
     * with their names. It runs once per text change and shows a non-cancelable progress dialog
     * each time.
     */
    private class Select_Area extends AsyncTask<String, String, String> {

        ProgressDialog progressDialog;
        String iserror1, message1;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(Home.this);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
            progressDialog.setCancelable(false);
        }

        @Override
        protected String doInBackground(String... strings) {

            // Both collections are replaced before the request, so an empty or failed response
            // leaves no old suggestions behind.
            arr_area_loading = new ArrayList<>();
            areahash = new HashMap<>();

            JSONParser jsonParser = new JSONParser();
            List<NameValuePair> params = new ArrayList<NameValuePair>();

            // The text is read when the background step runs, so it is whatever the box holds
            // then, which may include characters typed after this task started.
            params.add(new BasicNameValuePair("AreaName", spin_area_load.getText().toString()));
            params.add(new BasicNameValuePair("Location", locale_country));

            String json = jsonParser.makeHttpRequest(All_Api.Area_Search, "GET", params);
            Log.d("code_pin : ", params.toString());
            Log.d("pending_link_pin : ", String.valueOf(json));

            if (json != null) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String table = jsonObject.getString("Table");

                    if (table != null && !table.equalsIgnoreCase("")) {
                        JSONArray pending_jsonArray = new JSONArray(table);

                        for (int i = 0; i < pending_jsonArray.length(); i++) {
                            JSONObject jsonObject2 = pending_jsonArray.getJSONObject(i);
                            iserror1 = jsonObject2.getString("iserror");
                            message1 = jsonObject2.getString("message");
                            Log.d("Datalist", table);

                            // Only rows flagged "false", ignoring case, become suggestions.
                            if (iserror1 != null && iserror1.equalsIgnoreCase("false")) {

                                // MP04Key is kept as the key and AreaName as the display text.
                                // These writes go to the shared fields, so after the loop
                                // area_name and area_valkey hold the last accepted row until a
                                // suggestion is picked.
                                area_name = jsonObject2.getString("MP04Key");
                                jsonObject2.getString("AreaName1");
                                area_valkey = jsonObject2.getString("AreaName");
                                String AreaPincode = jsonObject2.getString("AreaPincode");
                                String MP03City = jsonObject2.getString("MP03City");
                                String CityName = jsonObject2.getString("CityName");

                                arr_area_loading.add(area_valkey);

                                // Maps display text to key. If two rows share the same AreaName,
                                // the later key replaces the earlier one, while the text appears
                                // twice in the dropdown list.
                                areahash.put(area_valkey, area_name);

                            }
                        }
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

            // The old adapter is removed first, so a search with no results shows no dropdown.
            spin_area_load.setAdapter(null);


            if (arr_area_loading.size() > 0) {

                ArrayAdapter<String> adapter = new ArrayAdapter<String>(Home.this, R.layout.support_simple_spinner_dropdown_item, arr_area_loading);
                spin_area_load.setAdapter(adapter);


                // Opens the suggestions right after they arrive instead of waiting for the next
                // keystroke.
                spin_area_load.performClick();

            }

        }
    }

    /**
     * Fetches how many favourite shops the customer has and uses the answer to start exactly one
     * shop loader. Nothing is loaded when no row is flagged "false".
     */
    private class Favourite_Count_Async extends AsyncTask<String, String, String> {

        ProgressDialog progressDialog;
        String iserror1, message1;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(Home.this);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
            progressDialog.setCancelable(false);
        }

        @Override
        protected String doInBackground(String... strings) {

            JSONParser jsonParser = new JSONParser();
            List<NameValuePair> params = new ArrayList<NameValuePair>();

            params.add(new BasicNameValuePair("MP02User", session_nxtMalCustomer.getCus_Key()));

            String json = jsonParser.makeHttpRequest(All_Api.Favourite_Shop_count_Api, "GET", params);
            Log.d("code_pin : ", params.toString());
            Log.d("pending_link_pin : ", String.valueOf(json));

            if (json != null) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String table = jsonObject.getString("Table");

                    if (table != null && !table.equalsIgnoreCase("")) {
                        JSONArray pending_jsonArray = new JSONArray(table);

                        for (int i = 0; i < pending_jsonArray.length(); i++) {
                            JSONObject jsonObject2 = pending_jsonArray.getJSONObject(i);
                            iserror1 = jsonObject2.getString("iserror");
                            message1 = jsonObject2.getString("message");
                            Log.d("Datalist", table);

                            if (iserror1 != null && iserror1.equalsIgnoreCase("false")) {

                                // Every row flagged "false" overwrites fav_Count, so the last such
                                // row decides the result.
                                fav_Count = jsonObject2.getString("Count");


                            }
                        }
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
            // iserror1 holds the last row's flag; when it is "false", fav_Count was set by that
            // same row, so it is not null in the check below.
            if (iserror1 != null && iserror1.equals("false")) {
                // A count of exactly "0" shows a default area's shops; any other value shows the
                // favourites.
                if (fav_Count.equals("0")) {
                    // The country check accepts only "IN" in upper or lower case; every other
                    // code, and an empty one, goes to the other default list.
                    if (locale_country.equals("IN") || locale_country.equals("in")) {
                        new Shop_List_Async_India_Welcome().execute();
                    } else {
                        new Shop_List_Async_MY_Welcome().execute();
                    }
                } else {
                    new Shop_List_Async_Favourite().execute();
                }
            }

        }
    }

    /**
     * These lifecycle overrides only call the superclass, so nothing is saved or reloaded here;
     * all loading starts from onCreate and user actions.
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
}
