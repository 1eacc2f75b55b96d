/*
 * Shows the signed-in customer's past orders in a list fetched from a server, with a bottom
 * navigation bar that moves to home, account, favourites and cart. onCreate checks connectivity
 * and then starts MY_order_list_Async. That task shows a shimmer placeholder, requests the orders
 * for the session's customer key, parses each row of the "Table" array into a Your_Orders_B, and
 * hands the list to Adapter_Myorders_list. The adapter turns single-letter delivery codes into
 * labels and opens Your_Order_Details with the tapped row's fields. For some delivery companies it
 * runs a second request for a tracking URL and opens that URL with an ACTION_VIEW intent. The list
 * view, the parsed rows and the last tapped row's details sit in fields, several of them static,
 * shared by the activity, the task and the adapter.
 */
package com.valvotor.kiyas_customer.Your_Orders_Screen;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;
import com.google.android.material.snackbar.Snackbar;
import com.valvotor.kiyas_customer.Cart_Page.Cart_List;
import com.valvotor.kiyas_customer.Favourite_List.Favourite_List;
import com.valvotor.kiyas_customer.My_Account_Screen.My_Account;
import com.valvotor.kiyas_customer.New_Home.New_Home_Screen;
import com.valvotor.kiyas_customer.Others.All_Api;
import com.valvotor.kiyas_customer.Others.Fav_B;
import com.valvotor.kiyas_customer.Others.JSONParser;
import com.valvotor.kiyas_customer.Others.Session_NxtMalCustomer;
import com.valvotor.kiyas_customer.R;
import com.valvotor.kiyas_customer.Register_Screen;
import com.valvotor.kiyas_customer.Shop_Item_List.ItemDBHandler;
import com.valvotor.kiyas_customer.Shop_Item_List.Order_item_B;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Your_Orders extends AppCompatActivity {
    /**
     * Holds the result of the last checkNetConnection call; the Retry button in the offline dialog
     * reads it again before deciding whether to fetch.
     */
    private boolean isNetConnected;
    private Toast toast;

    /**
     * Static, so it points at the list view of the most recently created instance of this screen,
     * and the task's onPostExecute fills whichever list that is.
     */
    static ListView order_list;
    String sel_cus;
    String ref_one="Hi, I find this app very useful. You may use my referral code ";
    String ref_two=" to earn more points";
    LinearLayout order_list_layout, startinig_layout;
    private ConnectivityManager cm;
    /**
     * Replaced with a new list at the start of each background run and read in onPostExecute; the
     * adapter keeps the list object it was given, not this field.
     */
    ArrayList<Your_Orders_B> your_orders_bs;
    ItemDBHandler dbHandler;
    SharedPreferences sharedPreferences;
     String sth;
    /**
     * Overwritten with the favourites from the local database each time the favourites tab is
     * tapped; only its size is checked here.
     */
    private ArrayList<Fav_B>  fav_catarr=new ArrayList<>();

    TextView tv;
    ShimmerFrameLayout mShimmerViewContainer;
    /**
     * Public and static, so it is shared by every instance and reachable from other classes; it is
     * refilled from the local cart for the session's shop when the cart tab is tapped.
     */
    public static ArrayList<Order_item_B> finalorderarr = new ArrayList<>();
    /**
     * Number of cart rows for the current shop, read once in onCreate and shown in the badge built
     * at the end of onCreate; it is not refreshed later.
     */
    double do_count;
  Session_NxtMalCustomer session_nxtMalCustomer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.your__orders);



        order_list = findViewById(R.id.order_list);
        order_list_layout = findViewById(R.id.order_list_layout);
        startinig_layout = findViewById(R.id.startinig_layout);
        mShimmerViewContainer = findViewById(R.id.shimmer_view_container);
        session_nxtMalCustomer=new Session_NxtMalCustomer(getApplicationContext());
        cm = (ConnectivityManager)getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        sharedPreferences = getSharedPreferences("Customer", MODE_PRIVATE);
        //count the cart items of the current shop for the badge

        dbHandler = new ItemDBHandler(getApplicationContext());
        // The count is the size of the list SelectOrder returns, so three rows give 3.0, which the
        // badge shows as 3.
        do_count = dbHandler.SelectOrder(session_nxtMalCustomer.getShopid()).size();

        // The list is fetched only when a connection is found; otherwise a dialog with a Retry
        // button is shown instead.
        isNetConnected = checkNetConnection();
        if (isNetConnected) {


            new MY_order_list_Async().execute("");
            //user is online...
        } else {
            //user is offline...

            final AlertDialog.Builder alert = new AlertDialog.Builder(Your_Orders.this);
            alert.setMessage("Connection Failed");
            // Retry checks the network again. While still offline it calls show on the same
            // builder, which creates and shows a fresh dialog, so the user stays in this loop
            // until a connection appears and the fetch starts.
            alert.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                    isNetConnected = checkNetConnection();
                    if(!isNetConnected)
                    {
                        alert.show();
                    }else {
                        new MY_order_list_Async().execute("");

                    }

                }
            });
            alert.show();

        }

        // Marks the orders tab as selected before the listener is set, so this call does not run
        // the listener's orders case.
        BottomNavigationView bottomNav = findViewById(R.id.bottom_nav);
        bottomNav.setSelectedItemId(R.id.itemOrder);
        bottomNav.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);

        // Returning true marks the tapped tab as selected; returning false leaves the selection
        // where it was.
        bottomNav.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {

                switch (item.getItemId()) {
                    case R.id.itemHome:
                        // Home and account start their screen, close this one, and turn off the
                        // transition animation so the switch looks like a tab change.
                        startActivity(new Intent(getApplicationContext(), New_Home_Screen.class));
                        finish();
                        overridePendingTransition(0, 0);
                        return true;

                    case R.id.itemAccount:
                        startActivity(new Intent(getApplicationContext(), My_Account.class));
                        finish();
                        overridePendingTransition(0, 0);
                        return true;


                    // Tapping the orders tab while already here reloads the list instead of
                    // opening a new screen.
                    case R.id.itemOrder:
                        new MY_order_list_Async().execute("");


                        return true;

                    case R.id.itemFav:

                    // Favourite_List opens only if the local database holds at least one
                    // favourite; otherwise a snackbar explains why nothing happened.
                    fav_catarr =dbHandler.SelectFavouirteItem();
                    if(fav_catarr.size()>0) {
                        Intent intent = new Intent(Your_Orders.this, Favourite_List.class);
                        session_nxtMalCustomer.checkShopping_Type("ORDERS");
                        intent.putExtra("sv_cat", "cat_item");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivityForResult(intent, ACTIVITY_EDIT);

                        return true;
                    }else {

                        Snackbar.make(bottomNav, "No items in your favourite list", Snackbar.LENGTH_SHORT)
                                .setAction("Action", null).show();
                    }
                        // Reached only when there are no favourites, because the other branch
                        // returns first; false keeps the orders tab highlighted and stops control
                        // from falling into the cart case.
                        return false;


                    case R.id.itemCart:
                        // The cart is read fresh for the session's shop each time, so the decision
                        // below reflects the current local cart.
                        finalorderarr = dbHandler.SelectOrder(session_nxtMalCustomer.getShopid());

                        if (finalorderarr.size() > 0) {
                            // A non-null, non-empty customer key is needed to open Cart_List.
                            // Without one the user is sent to Register_Screen with getkey_value
                            // "100". The null test comes first so isEmpty is never called on null.
                            if(session_nxtMalCustomer.getCus_Key()!=null && !session_nxtMalCustomer.getCus_Key().isEmpty() && !session_nxtMalCustomer.getCus_Key().equals("")) {
                                Intent intent = new Intent(Your_Orders.this, Cart_List.class);
                                intent.putExtra("sv_cat", "cat_item");
                                session_nxtMalCustomer.checkShopping_Type("ORDERS");
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivityForResult(intent, ACTIVITY_EDIT);

                                finish();
                                return true;
                            }else {
                                Intent intent = new Intent(Your_Orders.this, Register_Screen.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.putExtra("getkey_value","100");
                                startActivityForResult(intent, ACTIVITY_EDIT);


                                // After finishing, control reaches the break and then the final
                                // return false.
                                finish();

                            }

                        } else {

                            Snackbar.make(bottomNav, "No Order in your cart", Snackbar.LENGTH_LONG)
                                    .setAction("Action", null).show();
                            // An empty cart also resets the badge text to 0, since the count shown
                            // may have been taken before the cart was emptied.
                            tv.setText("0");

                        }
                        break;


                }


                // Reached by the cart branches that break out of the switch and by any item id not
                // listed above.
                return false;
            }
        });

        // The menu view is the navigation view's first child, and index 1 is the second tab, so
        // the badge is attached by position; reordering the menu items moves the badge.
        BottomNavigationMenuView bottomNavigationMenuView = (BottomNavigationMenuView) bottomNav.getChildAt(0);
        BottomNavigationItemView itemView = (BottomNavigationItemView) bottomNavigationMenuView.getChildAt(1);

        View badge = LayoutInflater.from(Your_Orders.this)
                .inflate(R.layout.homescreen_count, bottomNavigationMenuView, false);

        tv = badge.findViewById(R.id.notification_badge);
        itemView.addView(badge);
        // Math.round on a double returns a long, so a count of 3.0 becomes the text "3" with no
        // decimal part.
        tv.setText(String.valueOf(Math.round(do_count)));

    }

    //check NETWORK CONNECTION
    private boolean checkNetConnection() {
        // Tries Wi-Fi, then mobile, then whatever network is active, and returns true as soon as
        // one reports connected; false when all three are missing or disconnected.
        ConnectivityManager connectivityManager = (ConnectivityManager)getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (ni != null && ni.isConnected()) {
            return true;
        }
        ni = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (ni != null && ni.isConnected()) {
            return true;
        }
        ni = connectivityManager.getActiveNetworkInfo();
        return ni != null && ni.isConnected();
    }

    //SHOW TOAST MESSAGE
    private void myCustomtoastM(final String message) {
        if (toast != null) {
            toast.cancel();
        }
        this.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                toast = Toast.makeText(getApplicationContext(), " " + message, Toast.LENGTH_SHORT);
            }
        });
        // getView can return null for text toasts on newer Android versions, so the white text
        // color is applied only when a view is available.
        if (toast.getView() != null) {
            TextView text = toast.getView().findViewById(android.R.id.message);
            text.setTextColor(Color.WHITE);
        }
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.show();
    }
    /**
     * Loads the customer's orders from My_Order_list_Api on a background thread and swaps the
     * shimmer placeholder for either the filled list or the empty-state layout.
     */
    private class MY_order_list_Async extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        String dt;
        String resultcode;
        String ctx;
        String final_otp;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Both layouts stay in their previous state except the empty-state one, which is
            // hidden so only the shimmer shows while loading.
            startinig_layout.setVisibility(View.GONE);
           mShimmerViewContainer.startShimmerAnimation();
            mShimmerViewContainer.setVisibility(View.VISIBLE);


        }


        @Override
        protected String doInBackground(String... params) {
            // A fresh list on each run means tapping the orders tab again does not add the same
            // orders twice.
            your_orders_bs = new ArrayList<>();
            JSONParser jParser = new JSONParser();

            // Building Parameters
            List<NameValuePair> pairlist = new ArrayList<NameValuePair>();
            // The only request parameter is the session's customer key, sent under the name
            // MP02User.
            pairlist.add(new BasicNameValuePair("MP02User",session_nxtMalCustomer.getCus_Key()));
            Log.d("Json_pairlist", pairlist.toString());

            // getting HTTP json
            String json_str = jParser.makeHttpRequest(All_Api.My_Order_list_Api, "GET", pairlist);
            Log.d("Json_jsonstr", String.valueOf(json_str));

            // try parse the string to a JSON object
            if (json_str != null) {
                try {

                    JSONObject jsonObj = new JSONObject(json_str);
                    // The response must be an object with a "Table" array. Each getString below
                    // throws JSONException if its field is missing, which ends the loop and keeps
                    // only the rows parsed before the failing one.
                    JSONArray jsonarray = jsonObj.getJSONArray("Table");

                    for (int i = 0; i < jsonarray.length(); i++) {

                        JSONObject order_jsonobj = jsonarray.getJSONObject(i);


                        String order_no= order_jsonobj.getString("OrderNo");
                        String pay_status= order_jsonobj.getString("PaymentStatus");

                        String mp12Key = order_jsonobj.getString("MP12Key");
                        String username = order_jsonobj.getString("username");
                        String shopName = order_jsonobj.getString("ShopName");
                        String orderDate = order_jsonobj.getString("OrderDate");
                        String orderamount = order_jsonobj.getString("orderamount");
                        String orderDocumentAmount= order_jsonobj.getString("OrderDocumentAmount");
                        String deliveryDate= order_jsonobj.getString("DeliveryDate");
                        String deliveryType= order_jsonobj.getString("DeliveryType");
                        String deliveryStatus= order_jsonobj.getString("DeliveryStatus");
                        String noOfProducts= order_jsonobj.getString("NoOfProducts");

                        String deliveryBoyName= order_jsonobj.getString("DeliveryBoyName");
                        String deliveryCharges= order_jsonobj.getString("DeliveryCharges");

                        String totalAmount= order_jsonobj.getString("TotalAmount");
                        String totalAmount2= order_jsonobj.getString("TotalAmount2");
                        String totalAmount3= order_jsonobj.getString("TotalAmount3");
                        String paidAmount= order_jsonobj.getString("PaidAmount");
                        String order_doc= order_jsonobj.getString("OrderDocument");
                        String payableAmount= order_jsonobj.getString("payableamount");
                        String OTP= order_jsonobj.getString("OTP");
                        String companyemailid= order_jsonobj.getString("CompanyEmailId");
                        String job_id= order_jsonobj.getString("job_id");
                        String companyCode= order_jsonobj.getString("CompanyCode");

                        // JSONObject.getString returns the text "null" for a JSON null, so rows
                        // without an order number are skipped. For example, a Table holding one
                        // row whose OrderNo is null yields an empty list and the empty state.
                        if (!order_no.equals("null")) {
                            your_orders_bs.add(new Your_Orders_B(order_no,pay_status,mp12Key,username,shopName,orderDate,orderamount,orderDocumentAmount,
                                    deliveryDate,deliveryType, deliveryStatus,noOfProducts,deliveryBoyName,deliveryCharges,totalAmount,totalAmount2,totalAmount3,paidAmount,order_doc,payableAmount,OTP,companyemailid,
                            job_id,companyCode));
                            Log.d("your_orders_bs", your_orders_bs.toString());
                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            // The return value is unused; onPostExecute reads the parsed rows from the
            // your_orders_bs field.
            return null;
        }


        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            mShimmerViewContainer.stopShimmerAnimation();
            mShimmerViewContainer.setVisibility(View.GONE);
            // The old adapter is removed first, so a reload that finds no rows leaves the list
            // empty rather than showing stale orders.
            order_list.setAdapter(null);
            Log.d("your_orders_bs1000", your_orders_bs.toString());
            // With at least one order the list layout is shown. With none, the empty-state layout
            // and a short "No Items" toast appear.
            if (your_orders_bs.size() > 0) {
                Adapter_Myorders_list adapter_myorders_list = new Adapter_Myorders_list(getApplicationContext(), R.layout.my_order_adapter, your_orders_bs);
                order_list.setAdapter(adapter_myorders_list);
                startinig_layout.setVisibility(View.GONE);
                order_list_layout.setVisibility(View.VISIBLE);
            } else {
                order_list_layout.setVisibility(View.GONE);
                startinig_layout.setVisibility(View.VISIBLE);
                Toast.makeText(getApplicationContext(),"No Items", Toast.LENGTH_SHORT).show();
            }

        }

    }


    /**
     * Request code 0, used for the favourites, cart and register launches above.
     */
    private static final int ACTIVITY_EDIT=0;
    /**
     * These statics record the last tapped order. They outlive the adapter and are overwritten on
     * each tap of the details button.
     */
    static int remove_pos;
    static String cus_name1;
    static String order_no1;
    static String Delivery_status;
    /**
     * Binds each Your_Orders_B to a row of my_order_adapter. Rows are recycled, so every text and
     * visibility is set again on each getView call, or a recycled row would keep the previous
     * order's values.
     */
    class Adapter_Myorders_list extends BaseAdapter {

        Context ctx;
        int posit;
        /**
         * Holds the list passed to the constructor, so it still shows the rows from the run that
         * created this adapter after the activity field is replaced.
         */
        ArrayList<Your_Orders_B> your_orders_bs = new ArrayList<>();
       String enqr_ky,fnlkey;
        String city,pincode;
        /**
         * job_id_str is set by the track-order click just before a tracking task starts and is
         * read by that task on its background thread. tracking_url_obj receives the URL the task
         * parses.
         */
        String job_id_str,tracking_url_obj;
        DecimalFormat dcf = new DecimalFormat("0.00");
        AlertDialog alert;

        public Adapter_Myorders_list(Context context, int id, ArrayList<Your_Orders_B> products) {
            ctx = context;
            your_orders_bs = products;

        }

        @Override
        public int getCount() {

            return your_orders_bs.size();
        }

        @Override
        public Object getItem(int i) {

            return your_orders_bs.get(i);
        }

        @Override
        public long getItemId(int i) {

            // The position serves as the row id, because the orders have no numeric key here.
            return i;
        }


        @Override
        public View getView(final int i1, View convertView, ViewGroup parent) {
            View v = convertView;

            // A new row is inflated only when the list view offers no recycled one.
            if (v == null) {
                LayoutInflater vi = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.my_order_adapter, null);
            }

            TextView order_no = v.findViewById(R.id.d_order_no);
            TextView shop_name = v.findViewById(R.id.d_shop_name);
            TextView order_date = v.findViewById(R.id.d_order_date);
            TextView no_of_prts = v.findViewById(R.id.d_no_of_prts);
            TextView order_amt=v.findViewById(R.id.d_order_amt);
            TextView number=v.findViewById(R.id.d_otp);
            TextView deli_type=v.findViewById(R.id.d_deli_type);
            TextView deli_status=v.findViewById(R.id.d_deli_status);
            TextView pay_status=v.findViewById(R.id.d_pay_Stat);
            LinearLayout trackorder=v.findViewById(R.id.d_track_order);
            LinearLayout goto_verfiy=v.findViewById(R.id.d_verfiy);



            order_no.setText("Order No : "+your_orders_bs.get(i1).getOrderNo());
            shop_name.setText(your_orders_bs.get(i1).getShopName());
            order_date.setText(your_orders_bs.get(i1).getOrderDate());
            no_of_prts.setText("No. Items : "+your_orders_bs.get(i1).getNoOfProducts());
            // The amount shown is TotalAmount3, prefixed with the currency text from All_Api.
            order_amt.setText(All_Api.Malaysia_Currency+your_orders_bs.get(i1).getTotalAmount3());
            deli_type.setText(your_orders_bs.get(i1).getDeliveryType());
            deli_status.setText(your_orders_bs.get(i1).getDeliveryStatus());
            pay_status.setText(your_orders_bs.get(i1).getPaymentStatus());

            goto_verfiy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The name, status and order number go into statics before the details screen
                    // starts, and the position is stored after it; every row field the details
                    // screen needs is also sent as an intent extra.
                    cus_name1=your_orders_bs.get(i1).getUsername();
                    Delivery_status=your_orders_bs.get(i1).getDeliveryStatus();
                    order_no1=your_orders_bs.get(i1).getOrderNo();


                    Intent intent = new Intent(Your_Orders.this, Your_Order_Details.class);
                    intent.putExtra("Order_key", sel_cus);
                    intent.putExtra("MP12Key", your_orders_bs.get(i1).getMP12Key());
                    intent.putExtra("OrderNo", your_orders_bs.get(i1).getOrderNo());
                    intent.putExtra("username", your_orders_bs.get(i1).getUsername());
                    intent.putExtra("OrderDate", your_orders_bs.get(i1).getOrderDate());
                    intent.putExtra("orderamount", your_orders_bs.get(i1).getOrderamount());
                    intent.putExtra("OrderDocumentAmount",your_orders_bs.get(i1).getOrderDocumentAmount() );
                    intent.putExtra("DeliveryDate", your_orders_bs.get(i1).getDeliveryDate());
                    intent.putExtra("DeliveryType", your_orders_bs.get(i1).getDeliveryType());
                    intent.putExtra("DeliveryStatus",your_orders_bs.get(i1).getDeliveryStatus() );
                    intent.putExtra("NoOfProducts",your_orders_bs.get(i1).getNoOfProducts() );
                    intent.putExtra("PaymentStatus",your_orders_bs.get(i1).getPaymentStatus());
                    intent.putExtra("TotalAmount3",your_orders_bs.get(i1).getTotalAmount3());
                    intent.putExtra("PaidAmount",your_orders_bs.get(i1).getPaidAmount());
                    intent.putExtra("OrderDocument",your_orders_bs.get(i1).getOrderDocument());
                    intent.putExtra("DeliveryCharges", your_orders_bs.get(i1).getDeliveryCharges());
                    intent.putExtra("payableamount",your_orders_bs.get(i1).getPayableamount());
                    intent.putExtra("deliveryBoy", your_orders_bs.get(i1).getDeliveryBoyName());
                    intent.putExtra("shopname", your_orders_bs.get(i1).getShopName());
                    intent.putExtra("CompanyEmailId",your_orders_bs.get(i1).getCompanyEmailId());
                    startActivity(intent);

                    remove_pos=i1;
                }
            });

            // Delivery status codes:
            // W - waiting, P - packed, H - assigned company,
            // B/N/L/K - assigned delivery captain, A - accepted, D/M/C - delivered
            if (!your_orders_bs.get(i1).getDeliveryStatus().equalsIgnoreCase("") && your_orders_bs.get(i1).getDeliveryStatus().equalsIgnoreCase("W")) {
                // Matching ignores case, so "w" and "W" both show Waiting. Each branch replaces
                // the raw status text set earlier with a label and a color.
                deli_status.setText("Waiting");
                deli_status.setTextColor(Color.parseColor("#FFDDA804"));
            }else if (!your_orders_bs.get(i1).getDeliveryStatus().equalsIgnoreCase("") && your_orders_bs.get(i1).getDeliveryStatus().equalsIgnoreCase("P")){
                deli_status.setText("Packed");
                deli_status.setTextColor(Color.parseColor("#F33E4F"));
            }
            else if (!your_orders_bs.get(i1).getDeliveryStatus().equalsIgnoreCase("") && your_orders_bs.get(i1).getDeliveryStatus().equalsIgnoreCase("H")){
                deli_status.setText("Assigned Company");
                deli_status.setTextColor(Color.parseColor("#F33E4F"));
            }
            else if (!your_orders_bs.get(i1).getDeliveryStatus().equalsIgnoreCase("") && your_orders_bs.get(i1).getDeliveryStatus().equalsIgnoreCase("B")
                    || your_orders_bs.get(i1).getDeliveryStatus().equalsIgnoreCase("N")  || your_orders_bs.get(i1).getDeliveryStatus().equalsIgnoreCase("L")
                    || your_orders_bs.get(i1).getDeliveryStatus().equalsIgnoreCase("K")  ){
                // && binds tighter than ||, so the empty-string test guards only "B". N, L and K
                // match on their own, which gives the same result, because an empty string equals
                // none of them.
                deli_status.setText("Assigned Delivery Captain");
                deli_status.setTextColor(Color.parseColor("#F33E4F"));
            }
            else if (!your_orders_bs.get(i1).getDeliveryStatus().equalsIgnoreCase("") && your_orders_bs.get(i1).getDeliveryStatus().equalsIgnoreCase("A")){
                deli_status.setText("Accepted");
                deli_status.setTextColor(Color.parseColor("#FF18DD20"));
            }  else if (!your_orders_bs.get(i1).getDeliveryStatus().equalsIgnoreCase("") && your_orders_bs.get(i1).getDeliveryStatus().equalsIgnoreCase("D")
                    || your_orders_bs.get(i1).getDeliveryStatus().equalsIgnoreCase("M") || your_orders_bs.get(i1).getDeliveryStatus().equalsIgnoreCase("C")){
                // Same precedence as above: the empty test applies only to "D", while M and C
                // match directly, and all three show Delivered.
                deli_status.setText("Delivered");
                deli_status.setTextColor(Color.parseColor("#FF18DD20"));
            }
            else {
                // A status that matches no known code is shown as it arrived from the server.
                deli_status.setText(your_orders_bs.get(i1).getDeliveryStatus());
            }

            // Delivery type codes: S - shop pickup, D - home delivery
            if (!your_orders_bs.get(i1).getDeliveryType().equalsIgnoreCase("") && your_orders_bs.get(i1).getDeliveryType().equalsIgnoreCase("S")) {
                // S and D, in either case, become readable labels; any other delivery type is
                // shown unchanged.
                deli_type.setText("Shop Pickup");}
            else if (!your_orders_bs.get(i1).getDeliveryType().equalsIgnoreCase("") && your_orders_bs.get(i1).getDeliveryType().equalsIgnoreCase("D")){
                deli_type.setText("Home Delivery");
            } else {
                deli_type.setText(your_orders_bs.get(i1).getDeliveryType());
            }


            // For the three company codes listed here, the track-order button replaces the status
            // text. Every other code hides the button and shows the status.
            if (your_orders_bs.get(i1).getCompanyCode().equals("GoGet")){
                trackorder.setVisibility(View.VISIBLE);
                deli_status.setVisibility(View.GONE);
            }else if (your_orders_bs.get(i1).getCompanyCode().equals("ARun")){
                trackorder.setVisibility(View.VISIBLE);
                deli_status.setVisibility(View.GONE);
            }else if (your_orders_bs.get(i1).getCompanyCode().equals("Speed")){
                trackorder.setVisibility(View.VISIBLE);
                deli_status.setVisibility(View.GONE);
            }else {
                trackorder.setVisibility(View.GONE);

                deli_status.setVisibility(View.VISIBLE);
            }


            trackorder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The job id is copied into the adapter field before the task starts, because
                    // the tracking tasks read it from there and take no arguments.
                    job_id_str=your_orders_bs.get(i1).getJob_id();
                    if (your_orders_bs.get(i1).getCompanyCode().equals("GoGet")){
                        new GOGETURL_Async().execute();
                    }else if (your_orders_bs.get(i1).getCompanyCode().equals("ARun")){

                        // The second company code needs no lookup: the job id is appended to a
                        // fixed tracking page address and opened directly.
                        Uri uri = Uri.parse("https://delivery.shopapp.example/TrackOrder/Order?id="+job_id_str);
                        Intent myintent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(myintent);

                    }else {
                        // Only the third listed company code reaches this branch, because the
                        // button is hidden for every other code.
                        new MrSpeed_Async().execute();
                    }

                }
            });
            // The OTP text is filled in only for non-pickup orders whose OTP is not the string
            // "null"; in all three branches the view ends up INVISIBLE.
            if (your_orders_bs.get(i1).getDeliveryType().equals("S") && your_orders_bs.get(i1).getOTP().equals("null")){
                number.setVisibility(View.INVISIBLE);
            } else if (  !(your_orders_bs.get(i1).getDeliveryType().equals("S"))  && !(your_orders_bs.get(i1).getOTP().equals("null"))){
                number.setVisibility(View.VISIBLE);
                number.setVisibility(View.INVISIBLE);
                number.setText("OTP : "+your_orders_bs.get(i1).getOTP());
            }else {
                number.setVisibility(View.INVISIBLE);
            }



            return v;
        }



        /**
         * Asks MrSpeed_Status_Api for the job in job_id_str, reads "tracking_url_customer" from
         * the reply, and opens that URL once the request finishes.
         */
        class MrSpeed_Async extends AsyncTask<String, String, String> {
            ProgressDialog progressDialog;
            String iserror;
            String message;
            String tab;
            String periodnm;

            @Override
            protected void onPreExecute() {

                // A cancelable progress dialog with a transparent background and a custom layout
                // covers the screen while the tracking URL is fetched.
                progressDialog = ProgressDialog.show(Your_Orders.this, "", "");
                progressDialog.getWindow().setBackgroundDrawable(
                        new ColorDrawable(android.graphics.Color.TRANSPARENT));
                progressDialog.setContentView(R.layout.addprogressdialog);
                progressDialog.setCancelable(true);
                progressDialog.show();

            }
            protected String doInBackground(String... args) {
                JSONParser jParser = new JSONParser();

                // Building Parameters
                List<NameValuePair> pairlist = new ArrayList<NameValuePair>();
                pairlist.add(new BasicNameValuePair("JobId",job_id_str));
                Log.d("Logging_pariing12",pairlist.toString());
                // getting HTTP json
                String json_str = jParser.makeHttpRequest(All_Api.MrSpeed_Status_Api, "GET", pairlist);
                Log.d("Logging_result12 ", String.valueOf(json_str));
                if (json_str != null) {

                    try {


                        JSONObject obj1 = new JSONObject(json_str);
                        // Stored in the adapter field that GOGETURL_Async also writes;
                        // onPostExecute opens whatever that field holds.
                        tracking_url_obj = obj1.getString("tracking_url_customer");
                        Log.d("url_track ", tracking_url_obj);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }




                return null;
            }
            protected void onPostExecute(String json_str) {
                super.onPostExecute(json_str);
                // The dialog is dismissed first; a URL is opened only if the field is non-null, so
                // a first lookup that fails just closes the dialog.
                progressDialog.dismiss();
                if (tracking_url_obj != null) {
                    Uri uri = Uri.parse(tracking_url_obj);
                    Intent myintent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(myintent);
                }

            }
        }
        /**
         * Works like MrSpeed_Async, but queries GoGet_Status_Api and reads the field
         * "tracking_url" instead.
         */
        class GOGETURL_Async extends AsyncTask<String, String, String> {
            ProgressDialog progressDialog;
            String iserror;
            String message;
            String tab;
            String periodnm;

            @Override
            protected void onPreExecute() {

                progressDialog = ProgressDialog.show(Your_Orders.this, "", "");
                progressDialog.getWindow().setBackgroundDrawable(
                        new ColorDrawable(android.graphics.Color.TRANSPARENT));
                progressDialog.setContentView(R.layout.addprogressdialog);
                progressDialog.setCancelable(true);
                progressDialog.show();

            }
            protected String doInBackground(String... args) {
                JSONParser jParser = new JSONParser();

                // Building Parameters
                List<NameValuePair> pairlist = new ArrayList<NameValuePair>();
                pairlist.add(new BasicNameValuePair("JobId",job_id_str));
                Log.d("Logging_pariing12",pairlist.toString());
                // getting HTTP json
                String json_str = jParser.makeHttpRequest(All_Api.GoGet_Status_Api, "GET", pairlist);
                Log.d("Logging_result12 ", String.valueOf(json_str));
                if (json_str != null) {

                    try {


                        JSONObject obj1 = new JSONObject(json_str);
                        // getString throws when "tracking_url" is absent; the exception is caught,
                        // and the field keeps whatever value it held before.
                        tracking_url_obj = obj1.getString("tracking_url");
                        Log.d("url_track ", tracking_url_obj);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }




                return null;
            }
            protected void onPostExecute(String json_str) {
                super.onPostExecute(json_str);
                // Runs on the main thread after the request, so dismissing the dialog and starting
                // the ACTION_VIEW intent are done there.
                progressDialog.dismiss();
                if (tracking_url_obj != null) {
                    Uri uri = Uri.parse(tracking_url_obj);
                    Intent myintent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(myintent);
                }

            }
        }

    }






    /**
     * Back opens New_Home_Screen and finishes this screen, instead of returning to whatever screen
     * opened the orders list.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(Your_Orders.this, New_Home_Screen.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * This and the following lifecycle overrides only call through to the superclass.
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
