/*
 * Moves nxtWal points from the customer's wallet into their Ezipay account. When online, onCreate
 * starts three independent tasks. wallet_Point_Async fills Points, Ezipay_Balance_Async fills
 * ezipay_balance and from_appuser_id, and IP_Async fills str_country from a lookup of the current
 * connection. The pay button checks the typed amount against Points, then Transfer_Async posts the
 * customer key, from_appuser_id, the amount and str_country; on success both balances are
 * reloaded. These activity fields are shared across the tasks with no ordering enforced between
 * them, so Transfer_Async sends whatever values they hold when it runs.
 */
package com.valvotor.kiyas_customer.My_Account_Screen;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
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

public class Transfer_to_Ezipay extends AppCompatActivity
{

    TextView points_wal, ezipay_Bal_tv;
    EditText amnt_et;
    Button pay_bt;

    AlertDialog.Builder alert;
    String sth;
    SharedPreferences sharedPreferences;
    Session_NxtMalCustomer session_nxtMalCustomer;
    private ConnectivityManager cm;
    private boolean isNetConnected;
    private Toast toast;

    /**
     * Written by the background tasks and read by the pay click handler and Transfer_Async; each
     * starts out null until its task parses a response.
     */
    String Points, ezipay_balance, from_appuser_id, str_country;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.transfer_to__ezipay);

        points_wal =findViewById(R.id.points_wal);
        ezipay_Bal_tv =findViewById(R.id.ezipay_Bal_tv);
        amnt_et = findViewById(R.id.amnt_et);
        pay_bt = findViewById(R.id.pay_bt);


        session_nxtMalCustomer = new Session_NxtMalCustomer(getApplicationContext());
        cm = (ConnectivityManager) getApplicationContext().getSystemService(CONNECTIVITY_SERVICE);
        sharedPreferences = getSharedPreferences("Customer",MODE_PRIVATE);

        isNetConnected = checkNetConnection();

        // Offline at creation nothing is loaded, so Points stays null and any later pay attempt is
        // reported as a too-low balance.
        if(!isNetConnected)
        {
            myCustomtoastM("No Internet Connection Available...");
        }
        else
        {
            // Each task shows its own non-cancelable progress dialog, so up to three dialogs can
            // be open at once until each task finishes.
            new wallet_Point_Async().execute();
            new Ezipay_Balance_Async().execute();
            new IP_Async().execute();
        }

        pay_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // Empty input, or a lone decimal point, is rejected here, before the text is parsed
                // as a number.
                if(amnt_et.getText().toString()==null || amnt_et.getText().toString().equals("") || amnt_et.getText().toString().equals("."))
                {
                    Toast.makeText(getApplicationContext(), "Enter nxtWal Amount", Toast.LENGTH_SHORT).show();
                }
                else if(Double.valueOf(amnt_et.getText().toString())>0)
                {
                    // Both sides are compared as doubles and equality is allowed. For example,
                    // Points "30" lets "25.5" or "30" through, while Points "20" rejects "25.5"; a
                    // null Points always rejects.
                    if (Points != null && Double.valueOf(Points)>=Double.valueOf(amnt_et.getText().toString())) {

                        // Connectivity is checked again at click time because it may have changed
                        // since onCreate.
                        isNetConnected = checkNetConnection();

                        if (!isNetConnected) {
                            myCustomtoastM("No Internet Connection Available...");
                        } else {
                            new Transfer_Async().execute();
                        }
                    }
                    else
                    {
                        Toast.makeText(getApplicationContext(), "Your nxtWal balance is too low to make transaction ", Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    Toast.makeText(getApplicationContext(), " Amount should be more than Zero", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back returns explicitly to nxtWal_Points_Details with CLEAR_TOP instead of popping the
        // back stack.
        Intent intent = new Intent(Transfer_to_Ezipay.this,nxtWal_Points_Details.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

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
     * Tries the Wi-Fi network, then the mobile network, then the active network, returning true at
     * the first connected one and false only if none are.
     */
    private boolean checkNetConnection()
    {

        ConnectivityManager cm =
                (ConnectivityManager)getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        return false;
    }

    // custom toast
    private void myCustomtoastM(final String sth) {
        if (toast != null) {
            toast.cancel();
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                toast = Toast.makeText(getApplicationContext(), " " + sth, Toast.LENGTH_SHORT);
            }
        });

        View v = toast.getView();
        if (v != null) {
            TextView t = v.findViewById(android.R.id.message);
            t.setTextColor(Color.WHITE);
        }
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.show();
    }

    /**
     * Its only lasting output is str_country, which Transfer_Async later sends as CountryName.
     */
    class IP_Async extends AsyncTask<String, String, String>
    {

        ProgressDialog p_dialog;
        String is_error, messg, data1;


        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();

            p_dialog = new ProgressDialog(Transfer_to_Ezipay.this);
            p_dialog.setMessage("Please Wait..,");
            p_dialog.setCancelable(false);
            p_dialog.setIndeterminate(false);
            p_dialog.show();
        }
        @Override
        protected String doInBackground(String... strings)
        {

            JSONParser jsonParser = new JSONParser();

            List<NameValuePair> params = new ArrayList<>();

            params.add(new BasicNameValuePair("", ""));


            // looks up the country of the current connection
            String url = "http://www.ip-api.com/json";

            String jsonStr = jsonParser.makeHttpRequest(url, "GET", params);

            Log.d("login_url: ", String.valueOf(jsonStr));

            Log.d("login_string: ", params.toString());

            if (jsonStr != null) {
                try {
                    JSONObject fullobject = new JSONObject(jsonStr);

                    // "status" is kept in is_error; onPostExecute only compares it with "success".
                    is_error = fullobject.getString("status");

                    // str_country is assigned before the other keys are read, so it stays set even
                    // if "countryCode" or "query" is missing and throws; if the request fails it
                    // keeps its previous value, null on first run.
                    str_country = fullobject.getString("country");
                    // The country code is read only so that a missing key raises JSONException;
                    // its value is not kept.
                    fullobject.getString("countryCode");
                    String query = fullobject.getString("query");

                    Log.d("query", query + str_country);

                }
                catch (final JSONException e)
                {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s)
        {
            super.onPostExecute(s);

            // The dialog is dismissed in every case; the success branch takes no further action,
            // so the result is used only through str_country.
            p_dialog.dismiss();

            if(is_error != null)
            {
                if(is_error.equals("success"))
                {

                }
            }
        }
    }

    /**
     * Loads the wallet's point balance into the shared Points field, which the pay button compares
     * against the typed amount.
     */
    private class wallet_Point_Async extends AsyncTask<String, String, String>
    {
        ProgressDialog progressDialog;
        String iserror , resultcode;

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();

            progressDialog =new ProgressDialog(Transfer_to_Ezipay.this);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings)
        {

            JSONParser jsonParser = new JSONParser();

            List<NameValuePair> params = new ArrayList<>();

            params.add(new BasicNameValuePair("MP02User",session_nxtMalCustomer.getCus_Key()));

            Log.d("place_OOY",params.toString());

            String jsonStr = jsonParser.makeHttpRequest(All_Api.NxtWal_Points_Api, "GET", params);

            Log.d("Place_dst",String.valueOf(jsonStr));

            if (jsonStr != null) {
                try {
                    JSONObject fullobject = new JSONObject(jsonStr);

                    JSONArray fullarray = fullobject.getJSONArray("Table");


                    for (int i = 0; i < fullarray.length(); i++)
                    {
                        JSONObject fullobject1 = fullarray.getJSONObject(i);


                        iserror = fullobject1.getString("iserror");

                        // replace("null","0") turns a JSON null, which getString returns as
                        // "null", into "0", so Points always parses as a number. It replaces the
                        // substring anywhere in the value, and with several rows the last row
                        // wins.
                        Points = fullobject1.getString("Points").replace("null","0");


                    }

                } catch (final JSONException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            progressDialog.dismiss();
            // On any other iserror, including null after a failed request, only a retry toast is
            // shown; Points may still hold a value parsed from the response.
            if(iserror != null && iserror.equals("false"))
            {
               if(Points.equals("null"))
               {
                   points_wal.setText("nxtWal - 0");
               }
               else
               {
                   points_wal.setText("nxtWal - "+Points);
               }

            }else{
                Toast.makeText(getApplicationContext(),"Please try again",Toast.LENGTH_SHORT).show();
            }
        }
    }

    private class Transfer_Async extends AsyncTask<String, String, String>
    {
        ProgressDialog progressDialog;
        String iserror , messg,MP12Key;

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();

            progressDialog =new ProgressDialog(Transfer_to_Ezipay.this);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings)
        {

            JSONParser jsonParser = new JSONParser();

            List<NameValuePair> params = new ArrayList<>();

            params.add(new BasicNameValuePair("MP02User",session_nxtMalCustomer.getCus_Key()));
            params.add(new BasicNameValuePair("AppUserID",from_appuser_id));
            // The amount is sent as the raw typed text, such as "25.50", not the double used in
            // the balance check.
            params.add(new BasicNameValuePair("Points",amnt_et.getText().toString()));
            params.add(new BasicNameValuePair("CountryName",str_country));

            Log.d("place_OOY12",params.toString());

            String jsonStr = jsonParser.makeHttpRequest(All_Api.Nxtwal_Transfer_Api, "POST", params);

            Log.d("Place_dst23",String.valueOf(jsonStr));

            if (jsonStr != null) {
                try {
                    JSONObject fullobject = new JSONObject(jsonStr);

                    // iserror and message come from the top level of the response. Because iserror
                    // is assigned before "Data" is read, a response without a "Data" array still
                    // counts as a success in onPostExecute.
                    iserror = fullobject.getString("iserror");
                    messg = fullobject.getString("message");

                    JSONArray fullarray = fullobject.getJSONArray("Data");


                    // The Data entries are only fetched; a non-object entry throws and ends the
                    // loop, and nothing from them is kept.
                    for (int i = 0; i < fullarray.length(); i++)
                    {
                        fullarray.getJSONObject(i);
                    }

                } catch (final JSONException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            progressDialog.dismiss();
         // Success clears the input and reruns both balance tasks so the labels show post-transfer
         // values. Failure also clears the input, and the server's message is not displayed.
         if(iserror != null && iserror.equals("false"))
            {
                Toast.makeText(getApplicationContext(), "Amount Transferred Successfully ", Toast.LENGTH_SHORT).show();
                amnt_et.setText("");
                new wallet_Point_Async().execute();
                new Ezipay_Balance_Async().execute();


            }
          else
            {
                Toast.makeText(getApplicationContext(), "Please try again", Toast.LENGTH_SHORT).show();
                amnt_et.setText("");
            }
        }
    }
    /**
     * Looks up the customer's Ezipay account by their session email, with type "Selectusers". It
     * supplies both the displayed balance and from_appuser_id, which Transfer_Async needs.
     */
    class Ezipay_Balance_Async extends AsyncTask<String, String, String>
    {
        String resultcode,msg,table;
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            progressDialog = new ProgressDialog(Transfer_to_Ezipay.this);
            progressDialog.setMessage("Please Wait...");
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        protected String doInBackground(String... strings)
        {

            JSONParser jsonParser = new JSONParser();

            List<NameValuePair> param = new ArrayList<NameValuePair>();
            param.add(new BasicNameValuePair("type","Selectusers"));
            param.add(new BasicNameValuePair("emailid",session_nxtMalCustomer.getCus_Email()));

            Log.d("balancelist ", param.toString());

            String jsonstr = jsonParser.makeHttpRequest(All_Api.Ezipay_Balance_Api, "GET", param);


            Log.d("bal_url", String.valueOf(jsonstr));

            if (jsonstr != null) {
                try {
                    JSONObject objt = new JSONObject(jsonstr);
                    // The "resultcode" field is compared with "200" in onPostExecute.
                    resultcode = objt.getString("resultcode");
                    msg = objt.getString("message");
                    // "result" is read as text and then parsed as a JSON array. With several
                    // accounts, from_appuser_id and ezipay_balance end up holding the last one's
                    // values.
                    table = objt.getString("result");

                    JSONArray accounts = new JSONArray(table);

                    for (int i = 0; i < accounts.length(); i++) {
                        JSONObject obj = accounts.getJSONObject(i);


                        from_appuser_id = obj.getString("appuser_id");

                        ezipay_balance = obj.getString("current_balance");

                        Log.d("balance23",ezipay_balance);


                    }
                }
                catch (final JSONException e)
                {
                    e.printStackTrace();
                }
            }
            return null;
        }


        protected void onPostExecute(String result)
        {

            super.onPostExecute(result);
            progressDialog.dismiss();

            // Only a resultcode of exactly "200" shows the parsed balance. For example, "500", an
            // empty string, or a failed request with resultcode still null all display "Ezipay -
            // 0".
            if (resultcode != null && !resultcode.isEmpty() && resultcode.equals("200")) {

                ezipay_Bal_tv.setText("Ezipay - " + ezipay_balance);
            } else {
                ezipay_Bal_tv.setText("Ezipay - 0");
            }
        }
    }


}
