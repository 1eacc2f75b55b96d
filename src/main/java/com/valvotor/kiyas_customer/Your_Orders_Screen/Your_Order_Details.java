/*
 * Shows one customer order from the values passed in the starting intent: its amounts, an optional
 * downloadable order document and its item list. From there the customer can open payment or
 * cancel the order. onCreate copies the intent extras into static fields and fills the amount
 * views. Unless the order is already paid, it then runs Ezipay_Balance_Async, which on success
 * chains Ezipay_Company_Async; both tasks decide whether the pay button comp_ok stays visible.
 * Order_items_List_Async fetches the items, checks each image and hands the list to Item_adapter.
 * Cancel_Order_Async posts the cancel and returns to Your_Orders. Every network task is preceded
 * by checkNetConnection, and an offline check opens a Retry dialog.
 */
package com.valvotor.kiyas_customer.Your_Orders_Screen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.valvotor.kiyas_customer.Others.All_Api;
import com.valvotor.kiyas_customer.Others.JSONParser;
import com.valvotor.kiyas_customer.Others.Session_NxtMalCustomer;
import com.valvotor.kiyas_customer.R;
import com.valvotor.kiyas_customer.Shop_Item_List.ItemDBHandler;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the order values in static fields so the button listeners and the nested AsyncTask classes
 * can read them. It also keeps account values that the background tasks write on worker threads
 * and that onPostExecute reads on the UI thread.
 */
public class Your_Order_Details extends AppCompatActivity {

    ListView listview_ordered;
     LinearLayout doc_layout,linear_od_listview;
    TextView doc_download;
    TextView order_amt, to_paid_amt,deliv_amt, paid_amt, doc_amt,tot_amt,order_no_tv;
    Button comp_ok,repeat_order_bt,cancel_btn;
    DownloadManager downloadManager;
    /**
     * Static order values taken from the intent. They belong to the class and not to one screen,
     * so when a launch lacks an extra, or it is empty, the value from an earlier launch stays in
     * place. That is because the guards in onCreate skip the assignment.
     */
    static String order_id,order_no,orderAmount,userName,deliveryStatus,str_orderdate,str_deliverydate,
    str_OrderDocumentAmount,str_total3,str_paidAmount,str_orderDoc,str_DeliveryCharges,str_payableamount,str_CompanyEmailId,
    str_PaymentStatus;

    ShimmerFrameLayout mShimmerViewContainer;

    /**
     * Rebuilt in Order_items_List_Async.doInBackground on a worker thread, then read in its
     * onPostExecute to choose between showing the list and the empty message.
     */
    ArrayList<Ordered_List_B> ordered_list_bs;

    /**
     * Holds the most recent toast from myCustomtoastM so the next call can cancel it before
     * showing a new one.
     */
    private Toast toast;
    //----------------------------------------------------- Network Connectivity variables start -----------------------------------------------------
        private ConnectivityManager cm;
        /**
         * Result of the latest checkNetConnection call, refreshed before each network task and
         * again in each Retry handler.
         */
        private boolean isNetConnected;
    //----------------------------------------------------- Network Connectivity variables end -----------------------------------------------------
    SharedPreferences sharedPreferences;
    /**
     * From_appuser_id and ezipay_balance are filled by Ezipay_Balance_Async and To_appuser_id by
     * Ezipay_Company_Async, each from the last entry of the account array returned.
     */
    String sth,From_appuser_id,To_appuser_id,ezipay_balance;

   Session_NxtMalCustomer session_nxtMalCustomer;


    /**
     * Builds the screen from the intent extras and sets the visibility of the document row and the
     * cancel button. It also starts the balance lookup (for unpaid orders) and the item list load.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.your__order__details);

        listview_ordered = findViewById(R.id.listview_ordered);
        doc_layout = findViewById(R.id.doc_layout);
        linear_od_listview = findViewById(R.id.linear_od_listview);
        comp_ok = findViewById(R.id.comp_ok);
        repeat_order_bt= findViewById(R.id.repeat_order_bt);
        cancel_btn= findViewById(R.id.cancel_btn);
        doc_download = findViewById(R.id.doc_download);
        doc_amt = findViewById(R.id.doc_amt);
        order_amt = findViewById(R.id.order_amt);
        deliv_amt = findViewById(R.id.deliv_amt);
        tot_amt = findViewById(R.id.tot_amt);
        paid_amt = findViewById(R.id.paid_amt);
        to_paid_amt = findViewById(R.id.to_paid_amt);
        order_no_tv =findViewById(R.id.order_no);
        mShimmerViewContainer = findViewById(R.id.shimmer_view_container);

        // The session supplies the customer's email, which Ezipay_Balance_Async sends to the
        // account lookup.
        session_nxtMalCustomer =new Session_NxtMalCustomer(getApplicationContext());
        cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        sharedPreferences = getSharedPreferences("Customer", Context.MODE_PRIVATE);

        // Each extra is copied only when it is non-null and non-empty; the isEmpty and equals("")
        // tests check the same thing. The amount and status code that follow call equals on these
        // fields directly, so they rely on the extras having been present now or on an earlier
        // launch.
        if(getIntent().getStringExtra("MP12Key")!=null &&
                !getIntent().getStringExtra("MP12Key").isEmpty() &&
                !getIntent().getStringExtra("MP12Key").equals("")){
            order_id = getIntent().getStringExtra("MP12Key");
        }
        if(getIntent().getStringExtra("OrderNo")!=null &&
                !getIntent().getStringExtra("OrderNo").isEmpty() &&
                !getIntent().getStringExtra("OrderNo").equals("")){
            order_no = getIntent().getStringExtra("OrderNo");
        }
        if(getIntent().getStringExtra("orderamount")!=null &&
                !getIntent().getStringExtra("orderamount").isEmpty() &&
                !getIntent().getStringExtra("orderamount").equals("")){
            orderAmount = getIntent().getStringExtra("orderamount");
        }
        if(getIntent().getStringExtra("username")!=null &&
                !getIntent().getStringExtra("username").isEmpty() &&
                !getIntent().getStringExtra("username").equals("")){
            userName = getIntent().getStringExtra("username");
        }
        if(getIntent().getStringExtra("DeliveryStatus")!=null &&
                !getIntent().getStringExtra("DeliveryStatus").isEmpty() &&
                !getIntent().getStringExtra("DeliveryStatus").equals("")){
            deliveryStatus = getIntent().getStringExtra("DeliveryStatus");
        }
        if(getIntent().getStringExtra("OrderDate")!=null &&
                !getIntent().getStringExtra("OrderDate").isEmpty() &&
                !getIntent().getStringExtra("OrderDate").equals("")){
            str_orderdate = getIntent().getStringExtra("OrderDate");
        }
        if(getIntent().getStringExtra("DeliveryDate")!=null &&
                !getIntent().getStringExtra("DeliveryDate").isEmpty() &&
                !getIntent().getStringExtra("DeliveryDate").equals("")){
            str_deliverydate = getIntent().getStringExtra("DeliveryDate");
        }
        if(getIntent().getStringExtra("OrderDocumentAmount")!=null &&
                !getIntent().getStringExtra("OrderDocumentAmount").isEmpty() &&
                !getIntent().getStringExtra("OrderDocumentAmount").equals("")){
            str_OrderDocumentAmount = getIntent().getStringExtra("OrderDocumentAmount");
        }
        if(getIntent().getStringExtra("TotalAmount3")!=null &&
                !getIntent().getStringExtra("TotalAmount3").isEmpty() &&
                !getIntent().getStringExtra("TotalAmount3").equals("")){
            str_total3 = getIntent().getStringExtra("TotalAmount3");
        }
        if(getIntent().getStringExtra("PaidAmount")!=null &&
                !getIntent().getStringExtra("PaidAmount").isEmpty() &&
                !getIntent().getStringExtra("PaidAmount").equals("")){
            str_paidAmount = getIntent().getStringExtra("PaidAmount");
        }
         // The order document path is copied without the guard used for the other extras. The
         // check further down hides the document row when it is the text "null" or empty.
         str_orderDoc = getIntent().getStringExtra("OrderDocument");
        if(getIntent().getStringExtra("DeliveryCharges")!=null &&
                !getIntent().getStringExtra("DeliveryCharges").isEmpty() &&
                !getIntent().getStringExtra("DeliveryCharges").equals("")){
            str_DeliveryCharges = getIntent().getStringExtra("DeliveryCharges");
        }
        if(getIntent().getStringExtra("payableamount")!=null &&
                !getIntent().getStringExtra("payableamount").isEmpty() &&
                !getIntent().getStringExtra("payableamount").equals("")){
            str_payableamount = getIntent().getStringExtra("payableamount");
        }
        if(getIntent().getStringExtra("CompanyEmailId")!=null &&
                !getIntent().getStringExtra("CompanyEmailId").isEmpty() &&
                !getIntent().getStringExtra("CompanyEmailId").equals("")){
            str_CompanyEmailId = getIntent().getStringExtra("CompanyEmailId");
        }
        if(getIntent().getStringExtra("PaymentStatus")!=null &&
                !getIntent().getStringExtra("PaymentStatus").isEmpty() &&
                !getIntent().getStringExtra("PaymentStatus").equals("")){
            str_PaymentStatus = getIntent().getStringExtra("PaymentStatus");
        }

     order_no_tv.setText("Order No : "+order_no);
        // The literal text "null" marks a missing amount and is shown as 0.0. The document amount
        // is the one value shown without the Malaysia_Currency prefix; every other amount is
        // prefixed with it.
        if(str_OrderDocumentAmount.equals("null")){
            doc_amt.setText("0.0");
        }
        else{
            doc_amt.setText(str_OrderDocumentAmount);
        }

        if(orderAmount.equals("null")){
            order_amt.setText(All_Api.Malaysia_Currency+"0.0");
        }
        else{
            order_amt.setText(All_Api.Malaysia_Currency+orderAmount);
        }

        if(str_total3.equals("null")){
            tot_amt.setText(All_Api.Malaysia_Currency+"0.0");
        }
        else{
            tot_amt.setText(All_Api.Malaysia_Currency+str_total3);
        }
        // Appends str_orderDoc to a fixed base address and hands the download to the system
        // DownloadManager. That service fetches the file in the background and posts a
        // notification when it completes; the returned download id is not kept.
        doc_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                downloadManager = (DownloadManager)getSystemService(DOWNLOAD_SERVICE);
                Uri uri = Uri.parse("https://shop.example/androidapp"+str_orderDoc);
                DownloadManager.Request request = new DownloadManager.Request(uri);
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                downloadManager.enqueue(request);
            }
        });

        if(str_DeliveryCharges.equals("null")){
            deliv_amt.setText(All_Api.Malaysia_Currency+"0.0");
        }
        else{
            deliv_amt.setText(All_Api.Malaysia_Currency+str_DeliveryCharges);
        }

        if(str_paidAmount.equals("null")){
            paid_amt.setText(All_Api.Malaysia_Currency+"0.0");
        }
        else{
            paid_amt.setText(All_Api.Malaysia_Currency+str_paidAmount);
        }
        // The document row, which holds the download link and its amount, is shown only when a
        // document path is present.
        if(str_orderDoc.equals("null") || str_orderDoc.equals("")){
               doc_layout.setVisibility(View.GONE);
        }
        else{
            doc_layout.setVisibility(View.VISIBLE);
        }
        // The amount still to pay uses three cases. If the total is "null" it shows 0.0. Otherwise
        // it shows payableamount, falling back to the total when payableamount is "null". Example:
        // TotalAmount3 "120.00" with payableamount "null" shows the prefix plus "120.00"; with
        // payableamount "80.00" it shows "80.00".
        if(str_total3.equals("null")){
            to_paid_amt.setText(All_Api.Malaysia_Currency+"0.0");
        }
        else{
            if(str_payableamount.equals("null")){
                to_paid_amt.setText(All_Api.Malaysia_Currency+str_total3);
            }
            else{
                to_paid_amt.setText(All_Api.Malaysia_Currency+str_payableamount);
            }
        }

        // Forwards every order value to Ezipay_Payment under the same extra keys it arrived with.
        // FLAG_ACTIVITY_CLEAR_TOP plus finish() keeps this screen off the back stack.
        comp_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Your_Order_Details.this, Ezipay_Payment.class);
                intent.putExtra("MP12Key", order_id);
                intent.putExtra("OrderNo", order_no);
                intent.putExtra("username",userName);
                intent.putExtra("OrderDate",str_orderdate );
                intent.putExtra("orderamount", orderAmount);
                intent.putExtra("OrderDocumentAmount",str_OrderDocumentAmount );
                intent.putExtra("DeliveryDate",str_deliverydate );
                intent.putExtra("DeliveryStatus",deliveryStatus );
                intent.putExtra("TotalAmount3",str_total3 );
                intent.putExtra("PaidAmount",str_paidAmount );
                intent.putExtra("OrderDocument",str_orderDoc );
                intent.putExtra("DeliveryCharges",str_DeliveryCharges );
                intent.putExtra("payableamount",str_payableamount );
                intent.putExtra("CompanyEmailId",str_CompanyEmailId );
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
        // A "Paid" order hides the pay button and skips the balance lookup entirely. Otherwise the
        // lookup needs a network. The Retry button re-checks connectivity and re-shows the same
        // dialog until a connection is found, then starts the task.
        if(str_PaymentStatus.equals("Paid")){
            comp_ok.setVisibility(View.GONE);
        }
       else{
            isNetConnected = checkNetConnection();
            if (isNetConnected) {
                new Ezipay_Balance_Async().execute("");
            } else {
                final AlertDialog.Builder alert = new AlertDialog.Builder(this);
                alert.setMessage("Connection Failed");
                alert.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        isNetConnected = checkNetConnection();
                        if (!isNetConnected) alert.show();
                        else {
                            new Ezipay_Balance_Async().execute("");
                        }
                    }
                });
                alert.show();
            }

        }
         // The item list is loaded whatever the payment status, with the same Retry loop when
         // offline.
         isNetConnected = checkNetConnection();
                if (isNetConnected) {
                    new Order_items_List_Async().execute("");
                } else {
                    final AlertDialog.Builder alert = new AlertDialog.Builder(this);
                    alert.setMessage("Connection Failed");
                    alert.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            isNetConnected = checkNetConnection();
                            if (!isNetConnected) alert.show();
                            else {
                                new Order_items_List_Async().execute("");
                            }
                        }
                    });
                    alert.show();
                }
            // Status codes D, M and C hide the cancel button; every other code shows it.
            if(deliveryStatus.equals("D") || deliveryStatus.equals("M") || deliveryStatus.equals("C")){
                cancel_btn.setVisibility(View.GONE);
            }
            else{
                cancel_btn.setVisibility(View.VISIBLE);
            }
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // Only status W or A sends the cancel request. Any other visible status, for example
              // P, shows the message below and leaves the order unchanged.
              if(deliveryStatus.equals("W") || deliveryStatus.equals("A")){
                  isNetConnected = checkNetConnection();
                  if (isNetConnected) {
                      new Cancel_Order_Async().execute("");
                  } else {
                      final AlertDialog.Builder alert = new AlertDialog.Builder(Your_Order_Details.this);
                      alert.setMessage("Connection Failed");
                      alert.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                          @Override
                          public void onClick(DialogInterface dialog, int which) {
                              isNetConnected = checkNetConnection();
                              if (!isNetConnected) alert.show();
                              else {
                                  new Cancel_Order_Async().execute("");
                              }
                          }
                      });
                      alert.show();
                  }
              }
              else{
                  Toast.makeText(getApplication(), "Your order has packed & you can't cancel now.", Toast.LENGTH_LONG).show();

              }
            }
        });
    }

    /**
     * Looks up the account for the company email with the same "Selectusers" query used for the
     * customer. It keeps the returned appuser_id in To_appuser_id. It can only hide the pay
     * button, when the reply lacks result code "200", and never shows it.
     */
    class Ezipay_Company_Async extends AsyncTask<String, String, String> {

        ProgressDialog progressDialog;

        String msg,table,resultcode;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
          // A non-cancelable dialog with a transparent window and the addprogressdialog layout
          // covers the screen until onPostExecute dismisses it.
          progressDialog = ProgressDialog.show(Your_Order_Details.this, "", "");
           progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.addprogressdialog);
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            JSONParser jParser = new JSONParser();

            List<NameValuePair> nameValuepairs = new ArrayList<NameValuePair>();
            nameValuepairs.add(new BasicNameValuePair("type", "Selectusers"));
            nameValuepairs.add(new BasicNameValuePair("emailid", str_CompanyEmailId));

            Log.d("balancelist ", nameValuepairs.toString());


            // A null reply skips parsing, leaving resultcode null, so onPostExecute treats it as a
            // failure and hides the pay button.
            String balance_json = jParser.makeHttpRequest(All_Api.Ezipay_Balance_Api, "GET",nameValuepairs);
            Log.d("bal_url", String.valueOf(balance_json));
            if (balance_json != null) {
                try {
                    JSONObject json = new JSONObject(balance_json);
                    resultcode = json.getString("resultcode");
                    msg = json.getString("message");
                    table = json.getString("result");

                    JSONArray jsonArray = new JSONArray(table);

                    // Each pass overwrites To_appuser_id, so the last account in the array wins.
                    // An empty array leaves the previous value.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject account = jsonArray.getJSONObject(i);

                        To_appuser_id = account.getString("appuser_id");

                    }
                } catch (JSONException e) {
                    // A parse error can leave resultcode set while later fields are unset, because
                    // fields are read one after another.
                    e.printStackTrace();
                }
            }
            return null;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
         progressDialog.dismiss();
            // A missing, empty or non-"200" result code hides the pay button, even after
            // Ezipay_Balance_Async made it visible.
            if(resultcode==null || resultcode.isEmpty()  || !resultcode.equals("200") ) {
                comp_ok.setVisibility(View.GONE);

            }
           }
        }


    /**
     * Looks up the signed-in customer's account by the session email and stores its appuser_id and
     * current_balance. Together with the order's delivery status, that result decides whether the
     * pay button is shown. Only on result code "200" does it chain Ezipay_Company_Async.
     */
    class Ezipay_Balance_Async extends AsyncTask<String, String, String> {

        ProgressDialog progressDialog;

        String msg,table,resultcode;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(Your_Order_Details.this, "", "");
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.addprogressdialog);
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            JSONParser jParser = new JSONParser();

            List<NameValuePair> nameValuepairs1 = new ArrayList<NameValuePair>();
            nameValuepairs1.add(new BasicNameValuePair("type", "Selectusers"));
            nameValuepairs1.add(new BasicNameValuePair("emailid", session_nxtMalCustomer.getCus_Email()));

            Log.d("balancelist ", nameValuepairs1.toString());


            String balance_json = jParser.makeHttpRequest(All_Api.Ezipay_Balance_Api, "GET",nameValuepairs1);
            Log.d("bal_url", String.valueOf(balance_json));
            if (balance_json != null) {
                try {
                    JSONObject json = new JSONObject(balance_json);
                    resultcode = json.getString("resultcode");
                    msg = json.getString("message");
                    table = json.getString("result");

                    JSONArray jsonArray = new JSONArray(table);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject account = jsonArray.getJSONObject(i);

                        // As in the company lookup, later array entries overwrite earlier ones, so
                        // the last account supplies both the id and the balance.
                        From_appuser_id = account.getString("appuser_id");
                        ezipay_balance = account.getString("current_balance");
                        Log.d("balance23",ezipay_balance);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            progressDialog.dismiss();
            // On success the company lookup starts first; it can hide the button again after the
            // choice made here. Status P, A, B, K, H or N hides the button. Status L hides it when
            // the balance text is not exactly "0". Example: L with "0" shows the button; L with
            // "15.50" or "0.00" hides it. Every other status shows it.
            if(resultcode!=null && !resultcode.isEmpty()  && resultcode.equals("200") ) {
                new Ezipay_Company_Async().execute();
                if (deliveryStatus.equals("P") || deliveryStatus.equals("A") || deliveryStatus.equals("B") || deliveryStatus.equals("K") || deliveryStatus.equals("H") || deliveryStatus.equals("N")) {
                    comp_ok.setVisibility(View.GONE);
                }
                else if(deliveryStatus.equals("L") && !ezipay_balance.equals("0")){
                    comp_ok.setVisibility(View.GONE);

                }
                else{
                    comp_ok.setVisibility(View.VISIBLE);

                }
            }
            else{
                // A failed or missing balance lookup hides the pay button.
                comp_ok.setVisibility(View.GONE);

            }
        }
    }

    /**
     * Checks the Wi-Fi network, then the mobile network, then whatever network is active, and
     * returns true at the first one that reports connected. It returns false only when all three
     * checks fail.
     */
    private boolean checkNetConnection() {
        ConnectivityManager connManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (networkInfo != null && networkInfo.isConnected()) {
            return true;
        }
        networkInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (networkInfo != null && networkInfo.isConnected()) {
            return true;
        }
        networkInfo = connManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            return true;
        }
        return false;
    }
    /**
     * Cancels any earlier toast, builds a new short toast, colours its message white when the
     * toast has a standard view, and centres it vertically. runOnUiThread runs the Runnable at
     * once when the caller is already on the UI thread, so the new toast is assigned before the
     * lines below use it.
     */
    private void myCustomtoastM(final String sth) {
        if (toast != null) toast.cancel();

        runOnUiThread(new Runnable() {
            public void run() {
                toast = Toast.makeText(Your_Order_Details.this.getApplicationContext(), " " + sth, Toast.LENGTH_SHORT);
            }
        });
        if (toast.getView() != null) {
            TextView toastMessage = toast.getView().findViewById(android.R.id.message);
            toastMessage.setTextColor(Color.WHITE);
        }

        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.show();
    }





    /**
     * Shows a shimmer placeholder while it fetches the items of order_id. It checks each item's
     * image address with a HEAD request and builds ordered_list_bs. It then attaches an
     * Item_adapter, or hides the list section when nothing came back.
     */
    private class Order_items_List_Async extends AsyncTask<String, String, String>
    {
        ProgressDialog p_dialogs;
        String data1,iserror1,message1,i_image=null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mShimmerViewContainer.startShimmerAnimation();
            mShimmerViewContainer.setVisibility(View.VISIBLE);

        }

        @Override
        protected String doInBackground(String... params) {

            // The list is recreated on each run, so a repeated load replaces the items rather than
            // appending to them.
            ordered_list_bs = new ArrayList<>();
            JSONParser jParser = new JSONParser();
            List<NameValuePair> nameValuepairs = new ArrayList<NameValuePair>();
            nameValuepairs.add(new BasicNameValuePair("MP12Key", order_id));
            String pendingJsonStr = jParser.makeHttpRequest(All_Api.My_Ordered_Item_Api, "GET", nameValuepairs);
            Log.d("code_Select_items : ", nameValuepairs.toString());
            Log.d("pendingSelect_items : ", String.valueOf(pendingJsonStr));
            if (pendingJsonStr != null) {
                try {
                    JSONObject pendingJsonObj = new JSONObject(pendingJsonStr);
                    data1 = pendingJsonObj.getString("Table");
                    Log.d("Datalist", data1.toString());

                    JSONArray data = new JSONArray(data1);

                    for (int i = 0; i < data.length(); i++) {
                        JSONObject c = data.getJSONObject(i);
                        String MP09Key = c.getString("MP09Key");
                         String ItemName = c.getString("ItemName");
                         String ItemPrice = c.getString("ItemPrice");
                        String ItemImage = c.getString("ItemImage");
                         // Spaces and backslashes are stripped from the image path before it is
                         // appended to the base address. Example: "\/Attachment\/a b.jpg" becomes
                         // "/Attachment/ab.jpg".
                         ItemImage=ItemImage.replace(" ", "");
                        ItemImage=ItemImage.replace("\\", "");
                        String Qty =c.getString("Qty");
                        String totalamount = c.getString("TotalAmount");
                         String MC0902Key = c.getString("MC0902Key");

                        // Check with a HEAD request that the image exists, otherwise use the placeholder image
                        String url_path="https://store.example"+ItemImage;
                       i_image = url_path;
                        // setFollowRedirects is a static setting for every HttpURLConnection
                        // created afterwards in the process. With it off, a redirect reply is not
                        // 200 here, so that item falls back to the placeholder image.
                        HttpURLConnection.setFollowRedirects(false);
                        // One HEAD request is made per item, one after another on the worker
                        // thread, so the load time grows with the number of items.
                        HttpURLConnection con = (HttpURLConnection) new URL(url_path).openConnection();
                        con.setRequestMethod("HEAD");
                        try {
                            // Only a 200 reply to the HEAD request keeps the item image; any other
                            // code, or a check that fails, selects the shared placeholder image.
                            if (con.getResponseCode() == HttpURLConnection.HTTP_OK){
                                i_image = "https://store.example"+ItemImage;
                                Log.d("FILE_EXISTS", "true");
                            }
                            else {
                                Log.d("FILE_EXISTS", "false");
                                i_image = "https://store.example/Attachment/no_Image.JPG";
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            i_image = "https://store.example/Attachment/no_Image.JPG";
                        }

                        // Constructor argument order: item key, name, price, chosen image address,
                        // quantity, total amount and the second key.
                        ordered_list_bs.add(new Ordered_List_B(MP09Key, ItemName,ItemPrice,i_image,Qty,totalamount,MC0902Key));
                        Log.d("MP09Keys", String.valueOf(ordered_list_bs));
                    }

                } catch (JSONException e) {
                    // A JSON error partway through keeps the items added so far. A
                    // MalformedURLException or IOException thrown while opening a connection also
                    // ends the loop early, with the same effect.
                    e.printStackTrace();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            return null;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            mShimmerViewContainer.stopShimmerAnimation();
           mShimmerViewContainer.setVisibility(View.GONE);
            // The old adapter is cleared first. An empty result hides the section with INVISIBLE,
            // which keeps its space in the layout, and shows a short message.
            listview_ordered.setAdapter(null);
           if(ordered_list_bs.size()>0) {
                Item_adapter customadapter = new Item_adapter(getApplicationContext(), R.layout.ordered_items_adapter, ordered_list_bs);
                listview_ordered.setAdapter(customadapter);
                linear_od_listview.setVisibility(View.VISIBLE);
           }
           else{
                linear_od_listview.setVisibility(View.INVISIBLE);
                Toast.makeText(getApplicationContext(), "Productes not Available", Toast.LENGTH_SHORT).show();

           }

        }
    }

    /**
     * Binds each Ordered_List_B to one row of the ordered_items_adapter layout. A ViewHolder
     * stored in the row's tag saves repeated findViewById calls on recycled rows.
     */
    public static class Item_adapter extends BaseAdapter {
        Context context;
        TextView cart_cunt;
        /**
         * Replaced by the list passed to the constructor, so the adapter reads the activity's list
         * itself rather than a copy.
         */
        ArrayList<Ordered_List_B> arr_order_items = new ArrayList<>();
        int k = 0;

        String  Ikey;

        ItemDBHandler dbHandler;


        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm");

        public Item_adapter(Context context, int textViewResourceId, ArrayList<Ordered_List_B> arraylist) {
            this.context = context;
            arr_order_items = arraylist;

        }

        @Override
        public int getCount() {
            return arr_order_items.size();
        }

        @Override
        public Object getItem(int position) {
            return arr_order_items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return getCount();
        }

        @Override
        public int getItemViewType(final int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {

            return 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {


            Item_adapter.ViewHolder holder = null;
            dbHandler = new ItemDBHandler(context);
            // A row layout is inflated only when the ListView offers no recycled view. Otherwise
            // the holder is taken back from the recycled view's tag.
            if (convertView == null) {
                LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                convertView = layoutInflater.inflate(R.layout.ordered_items_adapter, null);
                holder = new Item_adapter.ViewHolder();


                holder.ad_item_name =  convertView.findViewById(R.id.ad_item_name);
                holder.ad_price =  convertView.findViewById(R.id.ad_price);
                holder.ad_amt =  convertView.findViewById(R.id.ad_amt);
                holder.ad_qty =  convertView.findViewById(R.id.ad_qty);
                holder.ad_item_img =  convertView.findViewById(R.id.ad_item_img);


                convertView.setTag(holder);
            } else {
                holder = (Item_adapter.ViewHolder) convertView.getTag();
            }

            holder.ad_item_name.setText(arr_order_items.get(position).getItemName());
            holder.ad_price.setText(All_Api.Malaysia_Currency+arr_order_items.get(position).getItemPrice());
            // Only a total of exactly "0" is shown as "Free". Example: "0.00" is shown as the
            // prefix plus "0.00".
            if(arr_order_items.get(position).getTotalAmount().equals("0")){
                holder.ad_amt.setText("Free");
            }
            else{
                holder.ad_amt.setText(All_Api.Malaysia_Currency+arr_order_items.get(position).getTotalAmount());
            }
            holder.ad_qty.setText(arr_order_items.get(position).getQty());


            Log.d("ITMEMAGE",arr_order_items.get(position).getItemImage());
            // Glide loads the chosen image address, or the placeholder address picked earlier, at
            // 200 by 200 with a centre crop. It shows the launcher icon until the image arrives.
            Glide.with(context)
                    .load(arr_order_items.get(position).getItemImage())
                    .override(200, 200)
                    .centerCrop().placeholder(R.mipmap.ic_launcher)
                    .into(holder.ad_item_img);

            return convertView;
                }



        /**
         * Caches the five row views so a recycled row is refilled without searching its layout
         * again.
         */
        static class ViewHolder
        {
            TextView ad_item_name=null;

            TextView ad_price=null;
            TextView ad_amt=null;

            TextView ad_qty=null;
            ImageView ad_item_img=null;

        }
    }

    /**
     * Back returns to Your_Orders with FLAG_ACTIVITY_CLEAR_TOP and closes this screen, instead of
     * the default back behaviour.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(Your_Order_Details.this, Your_Orders.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();

    }

    /**
     * This and the lifecycle overrides below only call through to the superclass.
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
     * Posts order_id to the cancel address and treats the call as successful only when the reply's
     * iserror field is the text "false". Any other outcome leaves the user on this screen with a
     * retry message.
     */
    class Cancel_Order_Async extends AsyncTask<String, String, String> {
        String  is_error, data1,messg,Mp02user;

        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(Your_Order_Details.this, "", "");
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.addprogressdialog);
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.show();

        }

        @Override
        protected String doInBackground(String... args) {

            JSONParser jParser = new JSONParser();

            List<NameValuePair> nameValuepairs = new ArrayList<NameValuePair>();
            nameValuepairs.add(new BasicNameValuePair("MP12Key", order_id));

            String pending_links = jParser.makeHttpRequest(All_Api.My_Ordered_Cancel_Api, "POST", nameValuepairs);
            Log.d("pending_link_res: ", String.valueOf(pending_links));
            Log.d("pending_link_res1: ", nameValuepairs.toString());
            if (pending_links != null) {
                try {
                    JSONObject pendingJsonObj = new JSONObject(pending_links);
                    // iserror is read before Data, so a reply with iserror but no usable Data
                    // array still reports its iserror value to onPostExecute.
                    is_error = pendingJsonObj.getString("iserror");
                    data1 = pendingJsonObj.getString("Data");

                    JSONArray data = new JSONArray(data1);


                    // The entries are only read, not stored. An entry that is not a JSON object
                    // throws JSONException, which is caught after is_error has already been set.
                    for (int i = 0; i < data.length(); i++) {
                        data.getJSONObject(i);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            return null;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            // On success it shows a confirmation and returns to Your_Orders with
            // FLAG_ACTIVITY_CLEAR_TOP, closing this screen. A null reply, a parse failure before
            // iserror, or any value other than "false" shows the retry message instead.
            if(is_error!=null && is_error.equals("false")) {
                Toast.makeText(getApplication(), "Your order cancelled successfully", Toast.LENGTH_LONG).show();
                Intent intent = new Intent(Your_Order_Details.this, Your_Orders.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();

            }
            else{
                Toast.makeText(getApplication(), "Please try again later", Toast.LENGTH_LONG).show();

            }

        }
    }
}
