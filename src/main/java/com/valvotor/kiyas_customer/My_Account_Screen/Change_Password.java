/*
 * Lets a signed-in customer change their password from a form. The old-password field is prefilled
 * from the session and locked when a stored password exists. A tap checks the three fields in
 * turn, checks connectivity and starts change_password_Async, which signs in with the old password
 * and, only if that succeeds, posts the new one; the result either reopens My_Account or clears
 * the new fields and shows a message. The form values reach the background thread through activity
 * fields set on the tap. Two further tasks call Ezipay endpoints as a pair: one finds an
 * appuser_id by the session email and the other sends the new password with that id, so the lookup
 * has to finish first.
 */
package com.valvotor.kiyas_customer.My_Account_Screen;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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

public class Change_Password extends AppCompatActivity {
    EditText old_cp,new_cp,conf_cp;
    Button cp_btn;
    /**
     * These are copied from the three EditTexts on each tap and read later on the background
     * thread, so they hold the values from the most recent tap.
     */
    private String st_old,st_new,st_con;
    private Toast toast;
    private ConnectivityManager cm;
    private boolean isNetConnected;

    SharedPreferences sharedPreferences;
    Session_NxtMalCustomer session_nxtMalCustomer;
   AlertDialog.Builder alert;
   /**
    * ezipay_appuser_id is written only by Ezipay_Details_Async and read by
    * Ezipay_change_password_Async. It stays null until the lookup has returned at least one row.
    */
   String ezipay_appuser_id,sth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change__password);
        old_cp=findViewById(R.id.old_cp);
        new_cp=findViewById(R.id.new_cp);
        conf_cp=findViewById(R.id.conf_cp);
        cp_btn=findViewById(R.id.cp_btn);

        session_nxtMalCustomer= new Session_NxtMalCustomer(getApplicationContext());
        cm=(ConnectivityManager)getApplicationContext().getSystemService(CONNECTIVITY_SERVICE);
        sharedPreferences=getSharedPreferences("Customer",MODE_PRIVATE);


        // When the session holds a password it is prefilled, and setKeyListener(null) stops
        // typing, so the old password that gets sent is the stored one.
        if(session_nxtMalCustomer.getCus_Pass()!=null &&
                !session_nxtMalCustomer.getCus_Pass().equals("")){
            old_cp.setText(session_nxtMalCustomer.getCus_Pass());
            old_cp.setKeyListener(null);
        }else {
            // In this branch the field stays editable, and the placeholder is non-empty. It
            // therefore passes the empty check below and would be sent as the old password unless
            // the user replaces it.
            old_cp.setText("Unavailable");
        }

        cp_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                st_old=old_cp.getText().toString();
                st_new=new_cp.getText().toString();
                st_con=conf_cp.getText().toString();
                // The checks run in order and stop at the first failure, so each tap shows at most
                // one toast.
                if(st_old.equals("")){
                    Toast.makeText(Change_Password.this, "Old password must be filled", Toast.LENGTH_LONG).show();
                }else if(st_new==null || st_new.equals("")){
                    Toast.makeText(Change_Password.this, "New Password must be filled", Toast.LENGTH_SHORT).show();
                }else if(st_con==null || st_con.equals("")){
                    Toast.makeText(Change_Password.this, "Confirm Password must be filled", Toast.LENGTH_SHORT).show();
                }else if(st_con.equals(st_new)) {
                    isNetConnected=checkNetConnection();
                    if(!isNetConnected){
                        Toast.makeText(getApplicationContext(),"Check network connection",Toast.LENGTH_SHORT).show();
                    }else {

                        // A new task is built on each tap because an AsyncTask instance can
                        // execute only once. Its non-cancelable dialog covers the screen while it
                        // runs.
                        new change_password_Async().execute();
                    }
                }else {
                    Toast.makeText(Change_Password.this, "Confirm Password Not Match", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // This startup check only warns; the click handler checks the connection again before it
        // sends any request.
        isNetConnected=checkNetConnection();
        if(!isNetConnected){
            myCustomtoastM("No Internet Connection Available...");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onBackPressed() {
        Intent backButton_intent = new Intent(getApplicationContext(),My_Account.class);
        // CLEAR_TOP brings an existing My_Account forward and removes the activities above it, and
        // finish() also closes this screen.
        backButton_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(backButton_intent);
        finish();
    }


    class change_password_Async extends AsyncTask<String, String, String> {
        ProgressDialog p_dialog;
        /**
         * messg starts as a fallback, so a null response or a parse error still shows a message.
         * is_error stays null on those paths, and onPostExecute treats that as failure.
         */
        String data1,is_error,messg = "Please try again";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is shown first and then given the custom addprogressdialog layout on a
            // transparent background. setCancelable(false) stops a back press from dismissing it
            // mid-request.
            p_dialog = ProgressDialog.show(Change_Password.this, "", "");
            p_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            p_dialog.setContentView(R.layout.addprogressdialog);
            p_dialog.setCancelable(false);
            p_dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            p_dialog.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            JSONParser jParser = new JSONParser();
            // The old password is checked first by signing in with it; only then is the new one
            // sent.
            List<NameValuePair> check = new ArrayList<NameValuePair>();
            // Signs in with the session email and the old password. A null response aborts with
            // the default message.
            check.add(new BasicNameValuePair("UserName", session_nxtMalCustomer.getCus_Email()));
            check.add(new BasicNameValuePair("Password", st_old));
            String check_json = jParser.makeHttpRequest(All_Api.Login, "POST", check);
            if (check_json == null) {
                return null;
            }
            try {
                // Only an iserror of false lets the change go ahead. Any other value sets the
                // incorrect-password message, while a missing key or bad JSON throws, is caught,
                // and keeps the default message.
                if (!new JSONObject(check_json).getString("iserror").equals("false")) {
                    messg = "Old password is incorrect";
                    return null;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
            List<NameValuePair> param = new ArrayList<NameValuePair>();
            param.add(new BasicNameValuePair("MP02User",session_nxtMalCustomer.getCus_Key()));
            // st_con is sent, and here it equals st_new, because the click handler only starts the
            // task when the two match.
            param.add(new BasicNameValuePair("Password",st_con));

            String json = jParser.makeHttpRequest(All_Api.Change_password_Api, "POST",param);
            Log.d("login_url: ", String.valueOf(json));
            if (json != null) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // The Table value is read as text and then parsed again as an array. Each row
                    // overwrites is_error and messg, so the last row decides the result, and an
                    // empty array leaves is_error null.
                    data1 = jsonObject.getString("Table");
                    JSONArray jsonArray=new JSONArray(data1);
                    for (int i=0;i<jsonArray.length();i++){
                        JSONObject jsonObject1=jsonArray.getJSONObject(i);
                        is_error = jsonObject1.getString("iserror");
                        messg =jsonObject1.getString("message");
                    }
                }catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {

            super.onPostExecute(s);
            p_dialog.dismiss();
            // Success needs is_error to be exactly "false". A null left by any early return or
            // parse error goes to the else branch.
            if (is_error != null && is_error.equals("false")) {
                Toast.makeText(Change_Password.this.getApplication(), "Password Changed Successfully", Toast.LENGTH_LONG).show();
                Intent nxt = new Intent(Change_Password.this, My_Account.class);
                startActivity(nxt);
                finish();
            }else{
                // Only the new and confirm fields are cleared; the old password stays so the user
                // can retry.
                new_cp.setText("");
                conf_cp.setText("");
                Toast.makeText(Change_Password.this.getApplication(), messg, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Returns true as soon as Wi-Fi, then mobile data, then the active network reports connected,
     * and false only when none does. getNetworkInfo returns null for an unsupported network type,
     * hence the null checks.
     */
    private boolean checkNetConnection() {
        ConnectivityManager connec = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiInfo != null && wifiInfo.isConnected()) {
            return true;
        }
        NetworkInfo mobileInfo = connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mobileInfo != null && mobileInfo.isConnected()) {
            return true;
        } else if (connec.getActiveNetworkInfo() != null && connec.getActiveNetworkInfo().isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * Shows a short, centred toast with white text. The previous toast is cancelled first, so
     * repeated calls replace each other instead of queueing.
     */
    private void myCustomtoastM(final String text) {
        if (toast != null) {
            toast.cancel();
        }
        // runOnUiThread runs the Runnable at once when called on the UI thread, as it is from
        // onCreate, so toast is assigned before the next line reads it. Called from another
        // thread, the Runnable would only be posted.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                toast = Toast.makeText(getApplicationContext(), " " + text, Toast.LENGTH_SHORT);
            }
        });
        // The text recolouring is skipped when the toast has no view.
        if (toast.getView() != null) {
            TextView v = toast.getView().findViewById(android.R.id.message);
            v.setTextColor(Color.WHITE);
        }
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.show();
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
     * Sends the new password to the Ezipay change endpoint together with the looked-up appuser_id,
     * so Ezipay_Details_Async must have filled that id first.
     */
    class Ezipay_change_password_Async extends AsyncTask<String,String,String>{
        ProgressDialog p_dialog;
        String resultcode,messg = "Please try again",data1;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            p_dialog = new ProgressDialog(Change_Password.this);
            p_dialog.setMessage("Please Wait..,");
            p_dialog.setCancelable(false);
            p_dialog.setIndeterminate(false);
            p_dialog.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            JSONParser jParser = new JSONParser();
            List<NameValuePair> param = new ArrayList<NameValuePair>();
            param.add(new BasicNameValuePair("type","updatepwd"));
            param.add(new BasicNameValuePair("appuser_id",ezipay_appuser_id));
            param.add(new BasicNameValuePair("password",st_con));

            String ezipay_json = jParser.makeHttpRequest(All_Api.Ezipay_Change_password_Api, "POST",param);
            Log.d("ezipay_url: ", String.valueOf(ezipay_json));
            if (ezipay_json != null) {
                try {
                    JSONObject jsonObject = new JSONObject(ezipay_json);
                    // resultcode and message are read before result, so a malformed result array
                    // still leaves a resultcode of 200 that counts as success.
                    resultcode = jsonObject.getString("resultcode");
                    messg = jsonObject.getString("message");
                    data1 = jsonObject.getString("result");
                    JSONArray jsonArray = new JSONArray(data1);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Fetching an element that is not an object throws JSONException, which is
                        // caught; nothing from the element is stored.
                        jsonArray.getJSONObject(i);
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
            p_dialog.dismiss();
            // Success means only a resultcode of the string "200". On failure, messg holds the
            // server's message or the fallback.
            if(resultcode != null && resultcode.equals("200")){
                Toast.makeText(Change_Password.this.getApplication(),"Password Changed Successfully",Toast.LENGTH_LONG).show();
                Intent nxt = new Intent(Change_Password.this, My_Account.class);
                startActivity(nxt);
                finish();
            }else {
                new_cp.setText("");
                conf_cp.setText("");
                Toast.makeText(Change_Password.this.getApplication(),messg, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Looks up the customer's Ezipay record by the session email with a GET request and stores its
     * appuser_id in the activity field.
     */
    class Ezipay_Details_Async extends AsyncTask<String,String,String>{
        ProgressDialog progressDialog;
        String resultcode,msg,table;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(Change_Password.this);
            progressDialog.setMessage("Please Wait...");
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            JSONParser jParser = new JSONParser();
            List<NameValuePair> param = new ArrayList<NameValuePair>();
            param.add(new BasicNameValuePair("type", "Selectusers"));
            param.add(new BasicNameValuePair("emailid",session_nxtMalCustomer.getCus_Email()));
            Log.d("balancelist ", param.toString());
            String bal_json = jParser.makeHttpRequest(All_Api.Ezipay_Balance_Api, "GET",param);
            Log.d("bal_url", String.valueOf(bal_json));
            if (bal_json != null) {
                try {
                    JSONObject jsonObject = new JSONObject(bal_json);
                    resultcode = jsonObject.getString("resultcode");
                    msg = jsonObject.getString("message");
                    table = jsonObject.getString("result");
                    JSONArray jsonArray = new JSONArray(table);
                    // Each row overwrites ezipay_appuser_id, so with several rows the last one
                    // wins, and with none the field keeps its earlier value.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        ezipay_appuser_id = jsonObject1.getString("appuser_id");
                        Log.d("balance23",ezipay_appuser_id);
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
            if (resultcode != null && !resultcode.isEmpty() && resultcode.equals("200")) {

            }
        }
    }
}
