/*
 * Screen where a customer pays all or part of an order from an Ezipay wallet. On creation it
 * copies the order figures from the launching Intent into static fields and shows them, with the
 * server's literal text "null" shown as 0.0. It then starts two lookups against the same balance
 * API. The lookup by the session email yields the payer's balance and wallet user id, and the
 * lookup by the Intent's company email yields the payee's wallet user id. The pay button checks
 * the entered amount against the fetched balance and the displayed amount still to pay, then posts
 * the payment, which returns to the orders list on success. Every request is gated by a network
 * check, with a Retry dialog that reappears until a connection is found.
 */
package com.valvotor.kiyas_customer.Your_Orders_Screen;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.valvotor.kiyas_customer.Others.All_Api;
import com.valvotor.kiyas_customer.Others.JSONParser;
import com.valvotor.kiyas_customer.Others.Session_NxtMalCustomer;
import com.valvotor.kiyas_customer.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Ezipay_Payment extends AppCompatActivity {
    /**
     * Views bound in onCreate; to_paid_amt holds the amount still to pay, and the pay check parses
     * its text as a number.
     */
    TextView ezipay_Bal_tv,doc_amt,order_amt,deliv_amt,tot_amt,paid_amt,order_no_tv,to_paid_amt;
    EditText to_ezipay_et;
    Button pay_bt;
    SharedPreferences sharedPreferences;
    /**
     * Filled by the background lookups: ezipay_balance and From_appuser_id by the customer lookup,
     * To_appuser_id by the company lookup. Each stays null until its reply parses, and the payment
     * request sends them as they are.
     */
    String ezipay_balance,From_appuser_id,To_appuser_id;
    Session_NxtMalCustomer session_nxtMalCustomer;
    /**
     * Static, so values outlive this activity instance: an extra that is missing or empty on a
     * later launch leaves the previous launch's value in place instead of clearing it.
     */
    static String order_id,order_no,orderAmount,userName,deliveryStatus,str_orderdate,str_deliverydate,str_OrderDocumentAmount,str_total3,str_paidAmount,str_orderDoc,str_DeliveryCharges,str_payableamount,str_CompanyEmailId;
    private ConnectivityManager cm;
    private Toast toast;
    /**
     * Result of the latest checkNetConnection call, refreshed before each request and on each
     * Retry.
     */
    private boolean isNetConnected;
    String sth;
    /**
     * Binds views, loads the Intent extras and fills the amount labels, then starts the wallet
     * lookups and wires the pay button. The labels must be filled first because the button's check
     * reads to_paid_amt's text.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ezipay__payment);
        ezipay_Bal_tv = findViewById(R.id.ezipay_Bal_tv);
        doc_amt = findViewById(R.id.doc_amt);
        order_amt = findViewById(R.id.order_amt);
        deliv_amt = findViewById(R.id.deliv_amt);
        tot_amt = findViewById(R.id.tot_amt);
        paid_amt = findViewById(R.id.paid_amt);
        to_paid_amt = findViewById(R.id.to_paid_amt);
        order_no_tv = findViewById(R.id.order_no);
        to_ezipay_et = findViewById(R.id.to_ezipay_et);
        pay_bt = findViewById(R.id.pay_bt);
        
        session_nxtMalCustomer = new Session_NxtMalCustomer(getApplicationContext());
        cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        sharedPreferences = getSharedPreferences("Customer", MODE_PRIVATE);

        // Each extra below is copied only when it is present and non-empty; otherwise the static
        // field keeps its earlier value.
        if (getIntent().getStringExtra("MP12Key")!= null && !getIntent().getStringExtra("MP12Key").isEmpty() && !getIntent().getStringExtra("MP12Key").equals("")){
            order_id = getIntent().getStringExtra("MP12Key");
        }
        if (getIntent().getStringExtra("OrderNo") != null && !getIntent().getStringExtra("OrderNo").isEmpty() && !getIntent().getStringExtra("OrderNo").equals("")){
            order_no = getIntent().getStringExtra("OrderNo");
        }
        if (getIntent().getStringExtra("orderamount") != null && !getIntent().getStringExtra("orderamount").isEmpty() && !getIntent().getStringExtra("orderamount").equals("")){
            orderAmount = getIntent().getStringExtra("orderamount");
        }
        if (getIntent().getStringExtra("username") != null && !getIntent().getStringExtra("username").isEmpty() && !getIntent().getStringExtra("username").equals("")){
            userName = getIntent().getStringExtra("username");
        }
        if (getIntent().getStringExtra("DeliveryStatus") != null && !getIntent().getStringExtra("DeliveryStatus").isEmpty() && !getIntent().getStringExtra("DeliveryStatus").equals("")){
            deliveryStatus = getIntent().getStringExtra("DeliveryStatus");
        }
        if (getIntent().getStringExtra("OrderDate") != null && !getIntent().getStringExtra("OrderDate").isEmpty() && !getIntent().getStringExtra("OrderDate").equals("")){
            str_orderdate = getIntent().getStringExtra("OrderDate");
        }
        if (getIntent().getStringExtra("DeliveryDate") != null && !getIntent().getStringExtra("DeliveryDate").isEmpty() && !getIntent().getStringExtra("DeliveryDate").equals("")){
            str_deliverydate = getIntent().getStringExtra("DeliveryDate");
        }
        if (getIntent().getStringExtra("OrderDocumentAmount") != null && !getIntent().getStringExtra("OrderDocumentAmount").isEmpty() && !getIntent().getStringExtra("OrderDocumentAmount").equals("")){
            str_OrderDocumentAmount = getIntent().getStringExtra("OrderDocumentAmount");
        }
        if (getIntent().getStringExtra("TotalAmount3") != null && !getIntent().getStringExtra("TotalAmount3").isEmpty() && !getIntent().getStringExtra("TotalAmount3").equals("")){
            str_total3 = getIntent().getStringExtra("TotalAmount3");
        }
        if (getIntent().getStringExtra("PaidAmount") != null && !getIntent().getStringExtra("PaidAmount").isEmpty() && !getIntent().getStringExtra("PaidAmount").equals("")){
            str_paidAmount = getIntent().getStringExtra("PaidAmount");
        }
        // OrderDocument is copied without the presence check, so a missing extra sets it to null.
        str_orderDoc = getIntent().getStringExtra("OrderDocument");
        if (getIntent().getStringExtra("DeliveryCharges") != null && !getIntent().getStringExtra("DeliveryCharges").isEmpty() && !getIntent().getStringExtra("DeliveryCharges").equals("")){
            str_DeliveryCharges = getIntent().getStringExtra("DeliveryCharges");
        }
        if (getIntent().getStringExtra("payableamount") != null && !getIntent().getStringExtra("payableamount").isEmpty() && !getIntent().getStringExtra("payableamount").equals("")){
            str_payableamount = getIntent().getStringExtra("payableamount");
        }
        if (getIntent().getStringExtra("CompanyEmailId") != null && !getIntent().getStringExtra("CompanyEmailId").isEmpty() && !getIntent().getStringExtra("CompanyEmailId").equals("")){
            str_CompanyEmailId = getIntent().getStringExtra("CompanyEmailId");
        }

        order_no_tv.setText("Order No : "+order_no);
        // The server sends absent amounts as the text "null", which is shown as 0.0; any other
        // value is shown unchanged.
        if (str_OrderDocumentAmount.equals("null")){
            doc_amt.setText("0.0");
        }else {
            doc_amt.setText(str_OrderDocumentAmount);
        }
        if (orderAmount.equals("null")){
            order_amt.setText("0.0");
        }else {
            order_amt.setText(orderAmount);
        }
        if (str_total3.equals("null")){
            tot_amt.setText("0.0");
        }else {
            tot_amt.setText(str_total3);
        }
        if (str_DeliveryCharges.equals("null")){
            deliv_amt.setText("0.0");
        }else {
            deliv_amt.setText(str_DeliveryCharges);
        }
        if (str_paidAmount.equals("null")){
            paid_amt.setText("0.0");
        }else {
            paid_amt.setText(str_paidAmount);
        }
        // Amount still to pay is 0.0 when the total is "null". Otherwise it is the payable amount,
        // falling back to the total when the payable amount is "null". Example: total "120" with
        // payable "null" shows 120, and total "120" with payable "45" shows 45.
        if (str_total3.equals("null")){
            to_paid_amt.setText("0.0");
        }else if (str_payableamount.equals("null")){
            to_paid_amt.setText(str_total3);
        }else {
            to_paid_amt.setText(str_payableamount);
        }

        // Both lookups are needed before paying: the customer lookup supplies the balance and
        // payer id, and the company lookup supplies the payee id.
        isNetConnected = checkNetConnection();
        if (isNetConnected){
            new Ezipay_Balance_Async().execute("");
            new Ezipay_Company_Async().execute("");
        }else {
            final  AlertDialog.Builder alert=new AlertDialog.Builder(Ezipay_Payment.this);
            alert.setMessage("Connection Failed");
            // Retry re-checks the network and shows the same builder again, creating a fresh
            // dialog each time, until a connection is found; then it starts both lookups.
            alert.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which)
                {
                    isNetConnected = checkNetConnection();
                    if (!isNetConnected)
                    alert.show();
                    else{
                        new Ezipay_Balance_Async().execute("");
                        new Ezipay_Company_Async().execute("");
                    }
                }
            });
            alert.show();
        }

        pay_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first failure, each with its own toast:
                // empty text or a lone dot, then a non-positive amount, then a balance that is not
                // loaded or too low, then an amount above what is still to pay. Example: with a
                // balance of 50 and 30 still to pay, entering 60 reports a low balance, 40 reports
                // the amount is too high, and 25 goes on to the network check and payment.
                if (to_ezipay_et.getText().toString()!= null && !to_ezipay_et.getText().toString().equals("") && !to_ezipay_et.getText().toString().equals(".")){
                if (Double.valueOf(to_ezipay_et.getText().toString()) > 0){

                    // Compares against the ezipay_balance field filled by the customer lookup, not
                    // the balance label; null means that lookup has not produced a balance yet.
                    if (ezipay_balance != null && Double.valueOf(ezipay_balance) >= Double.valueOf(to_ezipay_et.getText().toString())) {
                        // The upper limit is whatever to_paid_amt currently shows, as set in
                        // onCreate.
                        if (Double.valueOf(to_paid_amt.getText().toString()) >= Double.valueOf(to_ezipay_et.getText().toString())) {
                            isNetConnected = checkNetConnection();
                            if (isNetConnected) {
                                new Ezipay_Payment_Async().execute();
                            } else {
                                final AlertDialog.Builder builder = new AlertDialog.Builder(Ezipay_Payment.this);
                                builder.setMessage("Connection Failed");
                                // Same retry loop as for the lookups, except that it starts the
                                // payment once connected.
                                builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        isNetConnected = checkNetConnection();
                                        if (!isNetConnected)
                                            builder.show();
                                        else {
                                            new Ezipay_Payment_Async().execute();
                                        }
                                    }
                                });
                                builder.show();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "Amount you entered was higher then order amount", Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        Toast.makeText(getApplicationContext(), "Your ezipay balance is low", Toast.LENGTH_SHORT).show();
                    }

                }else {
                    Toast.makeText(getApplicationContext(), " Amount should be more than Zero", Toast.LENGTH_SHORT).show();
                }
                    
            }else {
                Toast.makeText(getApplicationContext(), "Enter Ezipay Amount", Toast.LENGTH_SHORT).show();
            }}
        });
    }
    /**
     * Returns true for the first connected network found, checking Wi-Fi, then mobile, then the
     * active network; returns false when none is connected. Unlike DetectConnection it does not
     * test availability.
     */
    private boolean checkNetConnection() {
        ConnectivityManager connManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (networkInfo != null && networkInfo.isConnected())
            return true;
        networkInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (networkInfo != null && networkInfo.isConnected())
            return true;
        networkInfo = connManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected())
            return true;
        return false;
    }
    /**
     * Cancels any toast still showing and builds a new one on the UI thread with the message after
     * a leading space. Where the toast exposes a view, it colours the text white, then shows the
     * toast centred vertically.
     */
    private void myCustomtoastM(final String message){

        if (toast != null) {
            toast.cancel();
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                toast = Toast.makeText(Ezipay_Payment.this.getApplicationContext(), " " + message, Toast.LENGTH_SHORT);
            }
        });

        if (toast.getView() != null) {
            TextView v = toast.getView().findViewById(android.R.id.message);
            v.setTextColor(Color.WHITE);
        }
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.show();
    }
    /**
     * Asks for confirmation before leaving. No just closes the dialog. Yes opens the orders list
     * with CLEAR_TOP, which closes any activities above an existing orders screen in the task,
     * then finishes this one.
     */
    @Override
    public void onBackPressed()
    {
        checkNetConnection();

        final AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.Animation_AppCompat_Dialog));
        builder.setTitle("Warning!!!");
        builder.setMessage("Are you sure! you want to leave Payment Process?");
        builder.setInverseBackgroundForced(false);

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Ezipay_Payment.this, Your_Orders.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
        builder.show();
    }

    /**
     * The lifecycle overrides below only call through to the superclass.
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
     * Looks up the customer's wallet by session email behind a non-cancelable progress dialog,
     * stores the wallet user id and balance in the activity fields, and updates the balance label.
     */
    class Ezipay_Balance_Async extends AsyncTask<String, String, String> {
        String table,resultcode,msg;
        ProgressDialog progressDialog;

        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(Ezipay_Payment.this);
            progressDialog.setMessage("Please Wait...");
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        /**
         * Sends type Selectusers with the email as a GET, then parses resultcode, message and the
         * result array. Each array entry overwrites the fields, so the last entry wins. A null
         * reply or a JSON error leaves the fields unchanged, and resultcode stays null when
         * nothing parsed.
         */
        @Override
        protected String doInBackground(String... param) {
            JSONParser jParser = new JSONParser();
            List<NameValuePair> balancelist = new ArrayList< >();
            balancelist.add(new BasicNameValuePair("type", "Selectusers"));
            balancelist.add(new BasicNameValuePair("emailid", session_nxtMalCustomer.getCus_Email()));
            Log.d("balancelist ", balancelist.toString());

            String bal_json = jParser.makeHttpRequest(All_Api.Ezipay_Balance_Api, "GET", balancelist);
            Log.d("bal_url", String.valueOf(bal_json));

            if (bal_json != null)
            {
                try {
                    JSONObject jsonObj = new JSONObject(bal_json);
                    resultcode = jsonObj.getString("resultcode");
                    msg = jsonObj.getString("message");
                    table = jsonObj.getString("result");
                    JSONArray jsonarray = new JSONArray(table);
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonObject = jsonarray.getJSONObject(i);
                        From_appuser_id = jsonObject.getString("appuser_id");
                        ezipay_balance = jsonObject.getString("current_balance");
                        Log.d("balance23",ezipay_balance);
                    }
                }catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }
        /**
         * Shows the fetched balance only for resultcode "200"; any other code, or no code, shows
         * 0.
         */
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();

            if (resultcode != null && !resultcode.isEmpty()) {
                if (resultcode.equals("200")){
                    ezipay_Bal_tv.setText(ezipay_balance);

                }
                else {
                    ezipay_Bal_tv.setText("0");
                }
            }
            else {
                ezipay_Bal_tv.setText("0");
            }
            }
        }

    /**
     * Posts the payment behind a progress dialog and returns to the orders list on success.
     */
    class Ezipay_Payment_Async extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;
        /**
         * msg keeps this default unless the reply parses, so a failed or unreadable reply still
         * shows the user a message.
         */
        String iserror,msg = "Please try again",table;

        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(Ezipay_Payment.this);
            progressDialog.setMessage("Please Wait...");
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        /**
         * PayableAmount is the amount the user typed, not the computed amount still to pay.
         * TotalAmount, PaidAmount, Balance and both ids are sent as last loaded, so a value that
         * was never loaded is passed as null.
         */
        @Override
        protected String doInBackground(String... param) {
            JSONParser jParser = new JSONParser();

            List<NameValuePair> paymentlist = new ArrayList< >();
            paymentlist.add(new BasicNameValuePair("MP12Key", order_id));
            paymentlist.add(new BasicNameValuePair("MP02User", session_nxtMalCustomer.getCus_Key()));
            paymentlist.add(new BasicNameValuePair("TotalAmount", str_total3));
            paymentlist.add(new BasicNameValuePair("Balance", ezipay_balance));
            paymentlist.add(new BasicNameValuePair("PaidAmount", str_paidAmount));
            paymentlist.add(new BasicNameValuePair("PayableAmount", to_ezipay_et.getText().toString()));
            paymentlist.add(new BasicNameValuePair("FromId", From_appuser_id));
            paymentlist.add(new BasicNameValuePair("ToId", To_appuser_id));
            Log.d("balancelist ", paymentlist.toString());

            String payment_json = jParser.makeHttpRequest(All_Api.Ezipay_Payment_Api, "POST", paymentlist);
            Log.d("bal_url", String.valueOf(payment_json));

            if (payment_json != null)
            {
                try {
                    JSONObject jsonObj = new JSONObject(payment_json);
                    // Reads the Table array; as in the lookups, the last entry's iserror and
                    // message win.
                    table = jsonObj.getString("Table");
                    JSONArray jsonarray = new JSONArray(table);
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonObject = jsonarray.getJSONObject(i);
                        iserror = jsonObject.getString("iserror");
                        msg = jsonObject.getString("message");
                    }
                }catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            // Only the exact text "false" counts as success. A missing iserror or any other value
            // shows msg, which is either the server message or the default.
            if (iserror != null && !iserror.isEmpty()) {

                if (iserror.equals("false")){
                    Toast.makeText(getApplicationContext(), "Payment Success", Toast.LENGTH_SHORT).show();
                    Intent in = new Intent(Ezipay_Payment.this, Your_Orders.class);
                    in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(in);
                    finish();


                }
                else {
                    Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                }
            }else {
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Looks up the company wallet through the same balance API, using the company email from the
     * Intent, and keeps only its wallet user id as the payment's ToId. The parsed result code does
     * not change the screen.
     */
    class Ezipay_Company_Async extends AsyncTask<String, String, String> {
        String table,resultcode,msg;
        ProgressDialog progressDialog;

        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(Ezipay_Payment.this);
            progressDialog.setMessage("Please Wait...");
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... param) {
            JSONParser jParser = new JSONParser();
            List<NameValuePair> balancelist = new ArrayList< >();
            balancelist.add(new BasicNameValuePair("type", "Selectusers"));
            balancelist.add(new BasicNameValuePair("emailid", str_CompanyEmailId));
            Log.d("balancelist ", balancelist.toString());

            String bal_json = jParser.makeHttpRequest(All_Api.Ezipay_Balance_Api, "GET", balancelist);
            Log.d("bal_url", String.valueOf(bal_json));

            if (bal_json != null)
            {
                try {
                    JSONObject jsonObj = new JSONObject(bal_json);
                    resultcode = jsonObj.getString("resultcode");
                    msg = jsonObj.getString("message");
                    table = jsonObj.getString("result");
                    JSONArray jsonarray = new JSONArray(table);
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonObject = jsonarray.getJSONObject(i);
                        // The last entry wins; with no entries, no reply or a parse error,
                        // To_appuser_id stays null.
                        To_appuser_id = jsonObject.getString("appuser_id");
                    }
                }catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            if (resultcode != null && !resultcode.isEmpty()) {
                if (resultcode.equals("200")){

                }
            }
        }
    }
}
