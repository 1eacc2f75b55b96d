/*
 * Lets a customer ask for their password by email. The send button checks for a network connection
 * and a non-empty address, then runs Forgot_Async. The task sends the address as the Email
 * parameter in a GET to All_Api.forgot_pass and reads iserror and message from the JSON reply. In
 * onPostExecute it clears the field and shows the success toast only when iserror is the string
 * "false". The email field is written on click and read on the background thread, so it must be
 * set before execute. Both the back button and the sign-in link return to Login_Screen with
 * CLEAR_TOP and finish this screen.
 */
package com.valvotor.kiyas_customer;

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

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class Forgot_Password extends AppCompatActivity {

    EditText ft_mail;
    Button ft_send;
    TextView back_signin;
    /**
     * Copied from ft_mail on each send click; Forgot_Async reads it in doInBackground instead of
     * receiving it as an execute argument.
     */
    String email;
    String sth;
    /**
     * Assigned in onCreate, but checkNetConnection gets its own ConnectivityManager rather than
     * reading this field.
     */
    private ConnectivityManager cm;
    private boolean isNetConnected;
    Session_NxtMalCustomer session_nxtMalCustomer;

    SharedPreferences sharedPreferences;
    /**
     * Holds the last toast built by myCustomtoastM so the next call can cancel it before showing a
     * new one.
     */
    private Toast toast;
    /**
     * Kept so onDestroy can reach the task's progress dialog; it stays null until send has been
     * pressed once.
     */
    Forgot_Async forgot_async;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgot__password);

        ft_mail = findViewById(R.id.ft_mail);
        ft_send = findViewById(R.id.ft_send);
        back_signin = findViewById(R.id.back_signin);

        back_signin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Forgot_Password.this,Login_Screen.class);
                // With CLEAR_TOP, an existing Login_Screen in the task is brought forward and the
                // activities above it are removed instead of a new copy being stacked; finish()
                // then drops this screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });

        /*variables initial*/

        session_nxtMalCustomer = new Session_NxtMalCustomer(getApplicationContext());
        cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        sharedPreferences = getSharedPreferences("Customer", MODE_PRIVATE);

        ft_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                email = ft_mail.getText().toString();
                isNetConnected = checkNetConnection();
                // Connectivity is checked before the empty-field test, so with no network the
                // network message appears even when the field is empty.
                if(!isNetConnected){
                    myCustomtoastM("No Internet Connection Available...");
                } else {
                    if(ft_mail.getText().toString().equals("")){
                        Toast.makeText(getApplicationContext(), "Enter your EmailId ", Toast.LENGTH_SHORT).show();
                    } else {

                        isNetConnected = checkNetConnection();
                        if(!isNetConnected){
                            myCustomtoastM("No Internet Connection Available...");
                        } else {
                            // A new task is created on each click because an AsyncTask instance
                            // can run only once; the field then points at the latest one.
                            forgot_async = new Forgot_Async();
                            forgot_async.execute();
                        }
                    }

                }
            }
        });


    }

    /**
     * Returns true as soon as Wi-Fi, then mobile, then the active network reports connected. It
     * returns false when none does, including when a getNetworkInfo call returns null for a radio
     * the device lacks.
     */
    private boolean checkNetConnection() {
        ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifi != null && wifi.isConnected()) {
            return true;
        }

        NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mobile != null && mobile.isConnected()) {
            return true;
        }

        NetworkInfo activeNetwork= cm.getActiveNetworkInfo();
        if(activeNetwork != null && activeNetwork.isConnected()) {
            return true;
        }

        return false;
    }
    /**
     * Cancels any earlier toast so messages do not queue, then builds a short toast whose text
     * starts with a space. The text is recolored white only when the toast has a view, and the
     * toast is centered vertically before showing.
     */
    private void myCustomtoastM(final String message) {
        if (toast != null)
            toast.cancel();
        Forgot_Password.this.runOnUiThread(new Runnable() {
            public void run() {
                toast = Toast.makeText(getApplicationContext(), " " + message, Toast.LENGTH_SHORT);
            }
        });
        View view = toast.getView();
        if (view != null) {
            TextView textView = view.findViewById(android.R.id.message);
            textView.setTextColor(Color.WHITE);
        }
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.show();
    }
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, Login_Screen.class);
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
        // Dismissing here keeps the dialog from outliving the activity's window when the activity
        // is destroyed mid-request.
        if (forgot_async != null && forgot_async.progressDialog != null) {
            forgot_async.progressDialog.dismiss();
        }
    }

    class Forgot_Async extends AsyncTask<String, String, String> {

        ProgressDialog progressDialog;

        /**
         * Filled in doInBackground. Both stay null when the reply is null or not valid JSON.
         * Because is_error is read first, a reply that has iserror but no message still sets
         * is_error.
         */
        String is_error,messg;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows a non-cancelable dialog with a transparent background and a custom layout,
            // which blocks input until onPostExecute dismisses it.
            progressDialog = ProgressDialog.show(Forgot_Password.this, "", "");
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.addprogressdialog);
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.show();

        }

        @Override
        protected String doInBackground(String... args) {

            JSONParser jParser = new JSONParser();

            // Building Parameters
            List<NameValuePair> params = new ArrayList<NameValuePair>();

            params.add(new BasicNameValuePair("Email", email));

            // makeHttpRequest's reply string, or null, drives the parsing below.
            String json = jParser.makeHttpRequest(All_Api.forgot_pass, "GET", params);

            // Check your log cat for JSON response
            Log.d("eeeemail", params.toString());
            Log.d("pending_link_res1: ", String.valueOf(json));
            if (json != null) {
                try {
                    JSONObject jObj = new JSONObject(json);

                    is_error = jObj.getString("iserror");
                    messg = jObj.getString("message");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The return value carries nothing; the outcome reaches onPostExecute through is_error
            // and messg.
            return null;

        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            progressDialog.dismiss();
            // Only the exact string "false" counts as success. For example, a reply of
            // {"iserror":"false","message":...} shows the sent message, while "true", a null reply
            // or a parse failure all show the incorrect-address toast. The field is cleared in
            // both branches.
            if (is_error != null && !is_error.isEmpty() && is_error.equals("false")) {
                ft_mail.setText("");
                Toast.makeText(getApplicationContext(), "Your Password has been sent to your E-mail", Toast.LENGTH_LONG).show();
            }

            else {
                ft_mail.setText("");
                Toast.makeText(getApplicationContext(), "Enter Correct Email Address", Toast.LENGTH_LONG).show();
            }
        }
    }

}
