/*
 * Shows the cart for the current shop and lets the user remove items, go back, or continue to
 * checkout. In onCreate the session's shopping type picks which screen's static order list to
 * show. The items go into an inner adapter, and their amounts are summed into the subtotal and
 * total labels. Deleting a row subtracts its amount from the subtotal label's text, removes the
 * item from the local item database and from the shared list, then redraws. Back navigation and
 * checkout route by the same shopping type. The inner AsyncTask reads the shop's saved order from
 * the database and folds it into one delimited string.
 */
package com.valvotor.kiyas_customer.Cart_Page;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.valvotor.kiyas_customer.Favourite_List.Favourite_List;
import com.valvotor.kiyas_customer.Item_Place_Order_Screen.Item_Place_Order;
import com.valvotor.kiyas_customer.My_Account_Screen.My_Account;
import com.valvotor.kiyas_customer.New_Home.New_Home_Screen;
import com.valvotor.kiyas_customer.New_Home.Offer_Details_Page;
import com.valvotor.kiyas_customer.Others.All_Api;
import com.valvotor.kiyas_customer.Others.GpsTracker;
import com.valvotor.kiyas_customer.Others.Session_NxtMalCustomer;
import com.valvotor.kiyas_customer.R;
import com.valvotor.kiyas_customer.Shop_Item_List.ItemDBHandler;
import com.valvotor.kiyas_customer.Shop_Item_List.Order_item_B;
import com.valvotor.kiyas_customer.Shop_Item_List.Shop_Items;
import com.valvotor.kiyas_customer.Your_Orders_Screen.Your_Orders;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class Cart_List extends AppCompatActivity {
    /**
     * Request code for the startActivityForResult calls below; each of those launches is followed
     * at once by finish().
     */
    private static final int ACTIVITY_EDIT=0;
    ImageView shop_image;
    private ConnectivityManager cm;
    private ListView  cart_list;
    private Button but_sendorder,cart_back;
    /**
     * total is the sum built in onCreate; mins, mins_tot and Tot_min are scratch values reused by
     * every row's delete handler.
     */
    double total,mins,mins_tot,Tot_min,latitude_user,longitude_user;
    /**
     * Static grand total, set from the sum in onCreate and overwritten after each row deletion;
     * being static, it outlives this activity instance.
     */
    static double Final_amount;
    /**
     * The delete handler parses this label's text back with Double.parseDouble as the running
     * subtotal. Its text must therefore stay a bare number such as "14.50", with no currency
     * prefix.
     */
    public static TextView cart_total;
    ItemDBHandler dbHandler;
    String itkey,itqty,itpric;
    TextView shop_name;
    private TextView cart_discount;
    private TextView Total_amount,tx_total,tx_itemname,tx_qty,tx_price,tx_delete;
    String sth;
    private boolean isNetConnected;

    private Toast toast;

    /**
     * Starts as the literal text "null". Each item is prepended in Send_Async, so this literal
     * always ends the chain after the last "»»»¿" marker.
     */
    public String alllist = "null";
   public ArrayList<Order_item_B> ordrlist = new ArrayList<Order_item_B>();
    /**
     * US symbols force a dot as decimal separator, so a sum of 14.5 shows as "14.50". The delete
     * handler can then parse it back regardless of the device locale.
     */
    DecimalFormat dcf = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));

    SharedPreferences sharedPreferences;

    String current_datetime="";
    int version=1;

    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");

    Session_NxtMalCustomer session_nxtMalCustomer;

    private String svcat;
    String sv_cat,catky,catnm;

    private GpsTracker gpsTracker;

    /**
     * totalord is reassigned in onCreate to another screen's static list, so it is the same list
     * object, not a copy. Removals made through the adapter change that screen's list as well.
     */
    ArrayList<Order_item_B> totalord=new ArrayList<Order_item_B>(),searchtotalord=new ArrayList<Order_item_B>();
    /**
     * Filled by Send_Async from the item database for the session's shop id.
     */
    ArrayList<Order_item_B> finalordarr=new ArrayList<Order_item_B>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cart_list);
        shop_name = findViewById(R.id.shop_name);
        shop_image = findViewById(R.id.shop_image);
        cart_list=findViewById(R.id.list_cart);
        but_sendorder=findViewById(R.id.btn_checkout);
        cart_total=findViewById(R.id.text_tot_price);
        cart_back=findViewById(R.id.btn_back);
        cart_discount=findViewById(R.id.tot_discount);
        Total_amount=findViewById(R.id.total_amount);
        tx_total=findViewById(R.id.tx_total);
        tx_itemname=findViewById(R.id.tx_itemname);
        tx_qty=findViewById(R.id.tx_qty);
        tx_price=findViewById(R.id.tx_price);
        tx_delete=findViewById(R.id.tx_delete);

        session_nxtMalCustomer=new Session_NxtMalCustomer(getApplicationContext());
        cm =(ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        sharedPreferences = getSharedPreferences("Customer", MODE_PRIVATE);
        dbHandler = new ItemDBHandler(getApplicationContext());

        // The cart contents live in the static order list of the screen the user came from
        if(session_nxtMalCustomer.getShopping_Type().equals("OFFER")) {
            totalord= Offer_Details_Page.finalorderarr;
        }
        else if(session_nxtMalCustomer.getShopping_Type().equals("HOME")) {
            totalord=New_Home_Screen.finalorderarr;
        }
        else if(session_nxtMalCustomer.getShopping_Type().equals("ORDERS")) {
            totalord=Your_Orders.finalorderarr;
        }
        else if(session_nxtMalCustomer.getShopping_Type().equals("ACCOUNT")) {
            totalord=My_Account.finalorderarr;
        }
        else if(session_nxtMalCustomer.getShopping_Type().equals("FAV")) {
            totalord=Favourite_List.finalorderarr;
        }
        else{

            // Any other shopping type, including "ALL", "CATEGORY" and an unrecognised value,
            // reads the Shop_Items list.
            totalord=Shop_Items.finalorderarr;
        }
        Log.d("Totalordertime", session_nxtMalCustomer.getShopid());
        Log.d("Totalordersearch",totalord.toString());

        // The adapter is only attached when there are items; an empty list leaves the ListView
        // blank and the totals at 0.00.
        if(totalord.size()>0){
            Adapter_Cart_list adapter_cart_list = new Adapter_Cart_list(getApplicationContext(), R.layout.adapter_cart_list, totalord);
            cart_list.setAdapter(adapter_cart_list);
            Log.d("address_asad",totalord.toString());



        }

        // Amounts are stored as strings and parsed per item, so a non-numeric amount throws
        // NumberFormatException here. Example: amounts "4.50" and "10" give total 14.5, which
        // shows as "14.50" and as the currency prefix plus "14.50".
        for(int i=0;i<totalord.size();i++){
            total = total + Double.valueOf(totalord.get(i).getAmt());

        }
        Final_amount=total;
        Log.d("Final_amount",String.valueOf(Final_amount));


        // The subtotal label gets no currency prefix because the delete handler parses it as a
        // number; only the total label carries the prefix.
        cart_total.setText(dcf.format(total));
        Total_amount.setText(All_Api.Malaysia_Currency+dcf.format(Final_amount));

        // Returns to the screen matching the shopping type, like onBackPressed. "ALL" and
        // "CATEGORY" both lead to Shop_Items, and any unmatched type, such as "HOME", falls
        // through to New_Home_Screen.
        cart_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(session_nxtMalCustomer.getShopping_Type().equals("OFFER")) {
                    Intent intent = new Intent(Cart_List.this,Offer_Details_Page.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivityForResult(intent, ACTIVITY_EDIT);
                    finish();
                }
                else if(session_nxtMalCustomer.getShopping_Type().equals("ALL")) {
                    Intent intent = new Intent(Cart_List.this,Shop_Items.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivityForResult(intent, ACTIVITY_EDIT);
                    finish();
                }
                else if(session_nxtMalCustomer.getShopping_Type().equals("CATEGORY")) {
                    Intent intent = new Intent(Cart_List.this,Shop_Items.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivityForResult(intent, ACTIVITY_EDIT);
                    finish();
                }
                else if(session_nxtMalCustomer.getShopping_Type().equals("ORDERS")) {
                    Intent intent = new Intent(Cart_List.this,Your_Orders.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivityForResult(intent, ACTIVITY_EDIT);
                    finish();
                }
                else if(session_nxtMalCustomer.getShopping_Type().equals("ACCOUNT")) {
                    Intent intent = new Intent(Cart_List.this,My_Account.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivityForResult(intent, ACTIVITY_EDIT);
                    finish();
                }
                else if(session_nxtMalCustomer.getShopping_Type().equals("FAV")) {
                    Intent intent = new Intent(Cart_List.this,Favourite_List.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivityForResult(intent, ACTIVITY_EDIT);
                    finish();
                }
                else{
                    Intent  intent= new Intent(Cart_List.this,New_Home_Screen.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }

            }
        });

        but_sendorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

               // Emptiness is judged from the displayed total string, not the list size. This
               // match works because onCreate and the delete handler both write the currency
               // prefix and two decimals with a dot. A cart whose items sum to zero is treated as
               // empty too.
               if (Total_amount.getText().toString().equals(All_Api.Malaysia_Currency+"0.00")){

                   if(session_nxtMalCustomer.getShopping_Type().equals("OFFER")) {
                       Toast.makeText(getApplicationContext(), "No Item in your cart", Toast.LENGTH_SHORT).show();
                       // The stored order for the cart is cleared before the user is sent back, so
                       // the source screen does not find stale items.
                       dbHandler.DeleteTotalOreder();
                       Intent intent = new Intent(Cart_List.this,Offer_Details_Page.class);
                       intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                       intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                       startActivityForResult(intent, ACTIVITY_EDIT);
                       finish();
                   }
                   else if(session_nxtMalCustomer.getShopping_Type().equals("ALL")) {
                       Toast.makeText(getApplicationContext(), "No Item in your cart", Toast.LENGTH_SHORT).show();
                       dbHandler.DeleteTotalOreder();
                       Intent intent = new Intent(Cart_List.this,Shop_Items.class);
                       intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                       intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                       startActivityForResult(intent, ACTIVITY_EDIT);
                       finish();
                   }
                   else if(session_nxtMalCustomer.getShopping_Type().equals("CATEGORY")) {
                       Toast.makeText(getApplicationContext(), "No Item in your cart", Toast.LENGTH_SHORT).show();
                       dbHandler.DeleteTotalOreder();
                       Intent intent = new Intent(Cart_List.this,Shop_Items.class);
                       intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                       intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                       startActivityForResult(intent, ACTIVITY_EDIT);
                       finish();
                   }
                   else if(session_nxtMalCustomer.getShopping_Type().equals("ORDERS")) {
                       Toast.makeText(getApplicationContext(), "No Item in your cart", Toast.LENGTH_SHORT).show();
                       dbHandler.DeleteTotalOreder();
                       Intent intent = new Intent(Cart_List.this,Your_Orders.class);
                       intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                       intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                       startActivityForResult(intent, ACTIVITY_EDIT);
                       finish();
                   }
                   else if(session_nxtMalCustomer.getShopping_Type().equals("ACCOUNT")) {
                       Toast.makeText(getApplicationContext(), "No Item in your cart", Toast.LENGTH_SHORT).show();
                       dbHandler.DeleteTotalOreder();
                       Intent intent = new Intent(Cart_List.this,My_Account.class);
                       intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                       intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                       startActivityForResult(intent, ACTIVITY_EDIT);
                       finish();
                   }
                   else if(session_nxtMalCustomer.getShopping_Type().equals("FAV")) {
                       Toast.makeText(getApplicationContext(), "No Item in your cart", Toast.LENGTH_SHORT).show();
                       dbHandler.DeleteTotalOreder();
                       Intent intent = new Intent(Cart_List.this,Favourite_List.class);
                       intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                       intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                       startActivityForResult(intent, ACTIVITY_EDIT);
                       finish();
                   }
                   else{
                       Toast.makeText(getApplicationContext(), "No Item in your cart", Toast.LENGTH_SHORT).show();
                       dbHandler.DeleteTotalOreder();
                       Intent  intent= new Intent(Cart_List.this,New_Home_Screen.class);
                       intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                       intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                       startActivity(intent);
                       finish();
                   }

                }
                else {
                       // With a non-zero total the user moves on to the place-order screen and
                       // this cart screen is finished.
                       Intent intent = new Intent(Cart_List.this, Item_Place_Order.class);
                       intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                       intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                       startActivity(intent);
                       finish();
                   }

            }
        });

    }

    /**
     * Replaces the default back behaviour without calling super. It navigates explicitly to the
     * screen matching the shopping type and then finishes, using the same mapping as the back
     * button.
     */
    @Override
    public void onBackPressed() {

        if(session_nxtMalCustomer.getShopping_Type().equals("OFFER")) {
            Intent intent = new Intent(Cart_List.this, Offer_Details_Page.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivityForResult(intent, ACTIVITY_EDIT);
            finish();
        } else if(session_nxtMalCustomer.getShopping_Type().equals("ALL")) {
            Intent intent = new Intent(Cart_List.this, Shop_Items.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivityForResult(intent, ACTIVITY_EDIT);
            finish();
        } else if(session_nxtMalCustomer.getShopping_Type().equals("CATEGORY")) {
            Intent intent = new Intent(Cart_List.this, Shop_Items.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivityForResult(intent, ACTIVITY_EDIT);
            finish();
        } else if(session_nxtMalCustomer.getShopping_Type().equals("ORDERS")) {
            Intent intent = new Intent(Cart_List.this, Your_Orders.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivityForResult(intent, ACTIVITY_EDIT);
            finish();
        } else if(session_nxtMalCustomer.getShopping_Type().equals("ACCOUNT")) {
            Intent intent = new Intent(Cart_List.this, My_Account.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivityForResult(intent, ACTIVITY_EDIT);
            finish();
        }
        else if(session_nxtMalCustomer.getShopping_Type().equals("FAV")) {
            Intent intent = new Intent(Cart_List.this, Favourite_List.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivityForResult(intent, ACTIVITY_EDIT);
            finish();
        } else{
            Intent  intent= new Intent(Cart_List.this,New_Home_Screen.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }

    }

    /**
     * Returns true as soon as Wi-Fi, then mobile data, reports connected. Only then does it fall
     * back to the active network, giving false when there is none.
     */
    private boolean checkNetConnection() {

        ConnectivityManager connectivityManager = (ConnectivityManager)
                getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo info = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (info != null) {
            if (info.isConnected()) {
                return true;
            }
        }

        info = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (info != null) {
            if (info.isConnected()) {
                return true;
            }
        }

        info = connectivityManager.getActiveNetworkInfo();
        return info != null && info.isConnected();

    }

    /**
     * onPreExecute shows a blocking progress dialog on the UI thread. doInBackground loads the
     * saved order and builds alllist off the UI thread. onPostExecute dismisses the dialog, then
     * either stamps the order time or returns to Shop_Items when nothing was saved.
     */
    private class Send_Async extends AsyncTask<String,String,String>
    {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {

            progressDialog = new ProgressDialog(Cart_List.this);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {

            // Rows are selected by the session's current shop id, so only this shop's saved order
            // is read.
            finalordarr= dbHandler.SelectOrder(session_nxtMalCustomer.getShopid());
            Log.d("Finalorder",String.valueOf(finalordarr));

            for(int i=0;i<finalordarr.size();i++){

                itkey=finalordarr.get(i).getOrder_i_key();
                // Quantities saved as decimals such as "3.0" are sent as "3".
                itqty=finalordarr.get(i).getQuanty().replace(".0","");
                itpric=finalordarr.get(i).getAmt();


                // Each item becomes key»»qty»price»»»¿ placed before what was built so far, so
                // items end up in reverse order. Example: A (qty 2, price 5.00) then B (qty 1,
                // price 3.00) gives "B»»1»3.00»»»¿A»»2»5.00»»»¿null".
                alllist=itkey+"»»"+itqty+"»"+itpric+"»»»¿"+alllist;

            }

            // Only the logged copy drops the trailing "»»»¿null"; alllist itself still ends with
            // it.
            Log.d("alllist",alllist.replace("»»»¿null",""));

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            progressDialog.dismiss();
            // Proceeds only when the database returned at least one item for the shop.
            if (finalordarr != null && !finalordarr.isEmpty() && finalordarr.size() > 0) {

                LocationManager locationManager = (LocationManager)getApplicationContext().getSystemService(Context.LOCATION_SERVICE);

                // Without either fine or coarse location permission the method returns here,
                // leaving current_datetime unset. No permission request is made from this point.
                if (ActivityCompat.checkSelfPermission(Cart_List.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(Cart_List.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                // Timestamp of the order attempt, formatted with sdf.
                current_datetime=sdf.format(new Date());
            }
            else {

                Toast.makeText(getApplicationContext(), "No Item in your cart", Toast.LENGTH_SHORT).show();
                // With no saved items the user is always sent to Shop_Items, whatever the shopping
                // type. addFlags keeps NEW_TASK together with CLEAR_TOP on this intent.
                Intent  intent= new Intent(Cart_List.this,Shop_Items.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(intent, ACTIVITY_EDIT);
                finish();
            }

        }
    }

    /**
     * Cancels any toast still showing so repeated messages replace each other instead of queueing.
     * It then builds a new short toast with the text padded by a leading space, shown centred
     * vertically.
     */
    private void myCustomtoastM(final String sth) {

        if(toast != null)
        {
            toast.cancel();
        }

        this.runOnUiThread(new Runnable() {
            public void run() {
                toast = Toast.makeText(getApplicationContext()," "+ sth, Toast.LENGTH_SHORT);

            }
        });


        // Text toasts can return no view on newer Android versions; the white message colour is
        // applied only when one exists.
        if (toast.getView() != null) {
            TextView text = toast.getView().findViewById(android.R.id.message);
            text.setTextColor(Color.WHITE);
        }
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);

        toast.show();
    }
    /**
     * These lifecycle callbacks only delegate to the superclass.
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
     * Row adapter over the cart items. It holds the list passed in by reference, so deleting a row
     * also removes the item from the originating screen's static list.
     */
    class Adapter_Cart_list extends BaseAdapter {

        Context ctx;

        String fnlkey;
        public ArrayList<Order_item_B> ordrlist= new ArrayList<Order_item_B>();

        HashMap<String,String> hashlist = new HashMap<String, String>();
        /**
         * Unlike the activity's formatter this one uses the default locale. It only formats
         * displayed row prices, which are never parsed back.
         */
        DecimalFormat dcf = new DecimalFormat("0.00");

        public Adapter_Cart_list(Context context, int layoutResourceId, ArrayList<Order_item_B> totalord) {

            this.ctx=context;
            this.ordrlist=totalord;

        }

        @Override
        public int getCount() {

            return ordrlist.size();
        }

        @Override
        public Object getItem(int i) {

            return ordrlist.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }


        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {

            // Recycled row views are reused; a new row is inflated only when none is offered.
            if (convertView == null)
                convertView = ((LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.adapter_cart_list, null);

            final TextView cart_itemname=convertView.findViewById(R.id.cart_itemname);
            final TextView cart_qty=convertView.findViewById(R.id.cart_qty);
            final TextView cart_price=convertView.findViewById(R.id.cart_price);
            final ImageView cart_delete=convertView.findViewById(R.id.cart_delete);

            if(ordrlist.size()>0)
            {
                // Items whose name starts with "Offer" are drawn in red, others in black. Both
                // branches set the colour because recycled rows would otherwise keep the colour of
                // the previous item.
                if(ordrlist.get(position).getOrder_iname().startsWith("Offer")){

                    cart_itemname.setTextColor(Color.parseColor("#F33E4F"));
                    cart_qty.setTextColor(Color.parseColor("#F33E4F"));
                    cart_price.setTextColor(Color.parseColor("#F33E4F"));
                }
                else
                {
                    cart_itemname.setTextColor(Color.parseColor("#000000"));
                    cart_qty.setTextColor(Color.parseColor("#000000"));
                    cart_price.setTextColor(Color.parseColor("#000000"));
                }


                cart_itemname.setText(ordrlist.get(position).getOrder_iname());
                // A quantity such as "2.0" is shown as "2".
                cart_qty.setText(ordrlist.get(position).getQuanty().replace(".0",""));
                cart_price.setText(All_Api.Malaysia_Currency+dcf.format(Double.valueOf(ordrlist.get(position).getAmt())));
                Log.d("ordlistfor",ordrlist.get(position).getOrder_iname() +"  , "+ ordrlist.get(position).getQuanty());
            }

            // The listener is reattached on every getView call, so it always captures the row's
            // current position.
            cart_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(ordrlist.size()>0) {

                        // The new subtotal is derived from the label text, not from total.
                        // Example: label "14.50" and a deleted item of "4.50" give 10.0, shown as
                        // "10.00" and as the currency prefix plus "10.00", and stored in
                        // Final_amount.
                        mins = Double.valueOf(ordrlist.get(position).getAmt());
                        mins_tot = Double.parseDouble(cart_total.getText().toString());
                        Tot_min = mins_tot - mins;

                        Final_amount=Tot_min;

                        Log.d("Pairing_Final_amount",String.valueOf(Final_amount));

                        cart_total.setText(String.format(Locale.US, "%.2f", Tot_min));
                        Total_amount.setText(All_Api.Malaysia_Currency+String.format(Locale.US, "%.2f", Final_amount));

                        Log.d("Pairing_Finaordrlist",String.valueOf(ordrlist.size()));
                        // The database row is deleted by the item's key before the list removal.
                        // After removal the same position would refer to a different item or be
                        // out of range.
                        dbHandler.DeleteOreder(ordrlist.get(position).getOrder_i_key());
                        ordrlist.remove(position);

                        // Redraws the list so positions captured by row listeners match the
                        // shortened list.
                        notifyDataSetChanged();
                    }
                    else{
                        // Reached only if the list was already empty when the button was pressed;
                        // the total label is then blanked.
                        Log.d("Pairing_Finaordrlist1",String.valueOf(ordrlist.size()));
                        Total_amount.setText("");

                    }

                }
            });
            return convertView;

        }

    }
}
