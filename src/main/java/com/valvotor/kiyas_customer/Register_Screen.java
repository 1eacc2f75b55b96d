/*
 * Runs a customer sign-up form. Tapping the sign-in button checks the fields on the device, then
 * runs three network steps on AsyncTasks in a chain: an email check, a mobile check, then
 * registration. Each step starts only from the previous step's onPostExecute, and only when the
 * server's "iserror" is "false". Field values are copied into the activity's string fields at tap
 * time, and the background tasks read them there, along with the token text that the Firebase
 * listener stores in msg. A successful registration fills Session_NxtMalCustomer and opens
 * New_Home_Screen, while typing four characters into the referral field starts a separate referral
 * check.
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
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.valvotor.kiyas_customer.Home_Screen.Home;
import com.valvotor.kiyas_customer.New_Home.New_Home_Screen;
import com.valvotor.kiyas_customer.Others.All_Api;
import com.valvotor.kiyas_customer.Others.JSONParser;
import com.valvotor.kiyas_customer.Others.Session_NxtMalCustomer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Register_Screen extends AppCompatActivity{
    SharedPreferences sharedPreferences;
    private ConnectivityManager cm;
    private boolean isNetConnected;
    private Toast toast;
    TextView ralready;
    /**
     * Copies of the form fields, taken in the sign-in click handler. The background tasks read
     * these rather than the views, so the request carries the form as it was at the moment of the
     * tap.
     */
    private String smail, smobile, spass, suser, sconpass;
    private EditText rmail, rmobile, rpassword, rusername, rconpass,signup_refer;
    private Button signin;
    /**
     * locale_code gets the dialling prefix from GetCountryZipCode, and locale_country the
     * two-letter upper-case country from getUserCountry. locale_country stays null when no country
     * is found.
     */
    String sth, locale_country,locale_code;
    /**
     * msg gets the formatted token text once the instance-id call completes, and Register_Async
     * sends it as device_id. It is still null if registration runs before that callback, or if the
     * call failed. IP_Async writes ip.
     */
    String msg,ip;
    /**
     * Items of R.array.CountryCodes, each a "prefix,ISO" pair split on its comma in
     * GetCountryZipCode.
     */
    String[]countryCodes;

    Session_NxtMalCustomer session_nxtMalCustomer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register__screen);

        rusername = findViewById(R.id.signup_name);
        rmail = findViewById(R.id.signup_mail);
        rpassword = findViewById(R.id.signup_pass);
        rconpass = findViewById(R.id.signup_con_pass);
        rmobile = findViewById(R.id.signup_mobile);
        signup_refer = findViewById(R.id.signup_refer);
        signin = findViewById(R.id.login_signin);
        ralready = findViewById(R.id.login_back);

        session_nxtMalCustomer = new Session_NxtMalCustomer(getApplicationContext());
        cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        sharedPreferences = getSharedPreferences("Customer",MODE_PRIVATE);
        // Both lookups read SIM data once at start-up. getUserCountry is called a second time only
        // when the first call gave a non-empty result.
        locale_code = GetCountryZipCode();
        Log.d("Countrycode",locale_code);
        if(getUserCountry()!= null && !getUserCountry().isEmpty()){
            locale_country = getUserCountry();
            Log.d("Coun_code1",locale_country);
        }
        else{
            // A missing country only shows this toast. The form stays usable and locale_country
            // remains null.
            Toast.makeText(getApplicationContext(),"Please Insert SIM ",Toast.LENGTH_LONG).show();
        }

            // Checks run in a fixed order: name, email, mobile, password, confirmation. Each
            // failure shows its own toast and moves focus to that field, and the later checks are
            // skipped. Only when every check passes and a network is connected does the email
            // check start.
            signin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    suser = rusername.getText().toString();
                    smail = rmail.getText().toString();
                    spass = rpassword.getText().toString();
                    sconpass = rconpass.getText().toString();
                    smobile = rmobile.getText().toString();

                    if (suser != null && !suser.equals("")) {
                        if (smail != null && !smail.equals("") && Patterns.EMAIL_ADDRESS.matcher(smail).matches()) {
                            if (smobile != null && !smobile.equals("") && Patterns.PHONE.matcher(smobile).matches()) {
                                if (spass != null && !spass.equals("")) {
                                    // The password is already known to be non-empty here, so an
                                    // empty confirmation fails this exact-equality test.
                                    if (sconpass != null && sconpass.equals(spass)) {
                                        // Connectivity is sampled once per tap, before the first
                                        // request. A network lost later shows up only as a failed
                                        // request.
                                        isNetConnected = checkNetConnection();
                                        if (!isNetConnected) {
                                            myCustomtoastM("No Internet Connection Available...");
                                        } else {
                                            new Email_Validation_Async().execute();
                                        }
                                    } else {
                                        Toast.makeText(getApplicationContext(), " Enter correct confirmation password ", Toast.LENGTH_SHORT).show();
                                        rconpass.requestFocus();
                                    }
                                } else {
                                    Toast.makeText(getApplicationContext(), " Enter password ", Toast.LENGTH_SHORT).show();
                                    rpassword.requestFocus();
                                }
                            } else {
                                Toast.makeText(getApplicationContext(), " Enter your mobile number ", Toast.LENGTH_SHORT).show();
                                rmobile.requestFocus();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), " Enter your mail ID ", Toast.LENGTH_SHORT).show();
                            rmail.requestFocus();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), " Enter your name ", Toast.LENGTH_SHORT).show();
                        rusername.requestFocus();
                    }
                }
            });


            // Returns to the login screen. FLAG_ACTIVITY_CLEAR_TOP drops any activities above an
            // existing Login_Screen, and finish removes this screen from the stack.
            ralready.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Register_Screen.this,Login_Screen.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            });

          // Fetches the token asynchronously, so msg is filled some time after onCreate. On
          // failure msg is left unset and the exception is only logged.
          FirebaseInstanceId.getInstance().getInstanceId()
                    .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                        @Override
                        public void onComplete(@NonNull Task<InstanceIdResult> task) {
                            if (!task.isSuccessful()) {
                                Log.d("vvvv", "getInstanceId failed", task.getException());
                                return;
                            }
                            
                            String token = task.getResult().getToken();
                            // Wraps the raw token in the msg_token_fmt string resource. That
                            // formatted text, not the bare token, is what gets sent.
                            msg = getString(R.string.msg_token_fmt, token);
                            Log.d("tagff",msg);
                        }
                    });
        signup_refer.addTextChangedListener( new TextWatcher(){
            @Override
            public void afterTextChanged(Editable arg0){
                // The 4-character length filter is set again on every change. From the first edit
                // onward, the field cannot hold more than four characters.
                signup_refer.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(4) } );
                // Reaching exactly four characters starts the server check. Clearing the field
                // after a failed check fires this watcher again with length 0, so no new check
                // starts.
                if (signup_refer.getText().length() == 4) {
                   new Referral_Validation_Async().execute();
                   InputMethodManager imm =(InputMethodManager)getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
                   // toggleSoftInput flips the keyboard's current visibility rather than forcing a
                   // fixed state.
                   imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,0);
                }
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }

    /**
     * Returns the SIM's ISO country in upper case when it has exactly two letters. Otherwise, on
     * non-CDMA phones, it uses the network's country under the same two-letter rule, e.g. "in"
     * gives "IN". It returns null when neither source qualifies or when any exception is thrown,
     * because the catch ignores it.
     */
    public String getUserCountry() {
        try {
            final TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            final String simCountry = tm.getSimCountryIso().toUpperCase();
            if (simCountry != null && simCountry.length() == 2) {
                return simCountry.toUpperCase(Locale.US);
            }
            else if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
                String networkCountry = tm.getNetworkCountryIso();
                if (networkCountry != null && networkCountry.length() == 2) {
                    return networkCountry.toUpperCase(Locale.US);
                }
            }
        }
        catch (Exception e) {

        }
        return null;
    }

    /**
     * Finds the first CountryCodes item whose part after the comma, trimmed, equals the SIM's
     * upper-case ISO code, and returns the part before the comma. For example, the item "12,AB"
     * with SIM country "AB" returns "12". It returns an empty string when no item matches.
     */
    public String GetCountryZipCode(){
        String CountryID= "";
        String CountryZipCode="";

        TelephonyManager manager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
        CountryID= manager.getSimCountryIso().toUpperCase();
        countryCodes=getResources().getStringArray(R.array.CountryCodes);
        for(int i=0; i<countryCodes.length;i++){
            String[]codeAndCountry=countryCodes[i].split(",");
            if(codeAndCountry[1].trim().equals(CountryID.trim())){
                CountryZipCode=codeAndCountry[0];
                break;
            }
        }
        return CountryZipCode;
    }

    /**
     * Hides the soft keyboard for whichever view has focus, and does nothing when no view has
     * focus. It is called after the email and mobile steps succeed.
     */
    private void closekeyboard() {
        View view = this.getCurrentFocus();
        if (view!=null){
            InputMethodManager imm =(InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Returns true as soon as Wi-Fi, mobile or the active network reports connected, checked in
     * that order. It returns false only when all three are missing or disconnected.
     */
    private boolean checkNetConnection() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        netInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        netInfo = connectivityManager.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * Does the same as the "already registered" link: it goes back to Login_Screen with CLEAR_TOP
     * and finishes this screen.
     */
    @Override
    public void onBackPressed() {
            Intent intent =  new Intent(Register_Screen.this, Login_Screen.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
    }

    /**
     * Cancels the toast this method showed last, so quick repeated messages replace each other
     * instead of queuing. It then shows a new short toast, centred vertically, with white text.
     */
    private void myCustomtoastM(final String sth) {
        if (toast != null) {
            toast.cancel();
        }
        // Called from the click handler, which is on the UI thread, runOnUiThread runs the
        // Runnable at once. So toast is assigned before the lines below read it.
        runOnUiThread(new Runnable() {
            public void run() {
                toast = Toast.makeText(getApplicationContext(), " " + sth, Toast.LENGTH_SHORT);
            }
        });
        View view = toast.getView();
        // getView can return null, and then the text colour is left unchanged.
        if (view != null) {
            TextView text = view.findViewById(android.R.id.message);
            text.setTextColor(Color.WHITE);
        }
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.show();
    }

    /**
     * These lifecycle overrides only call through to the superclass.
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
     * Final step of the chain, started by Mobile_No_Validation_Async after the mobile check
     * succeeds. It POSTs the copied form values, the token text and the current referral field to
     * All_Api.Register_Api. Its fields carry results from doInBackground to onPostExecute, and
     * is_error stays null when there is no response or parsing fails before it is read.
     */
    class Register_Async extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;
        String data1,is_error, messg, Mp02user;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is created with an empty title and message, then its content is replaced
            // by a custom layout on a transparent background. Making it non-cancellable keeps the
            // user from dismissing it while the request runs.
            progressDialog = ProgressDialog.show(Register_Screen.this, "", "");
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.addprogressdialog);
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            JSONParser jsonParser = new JSONParser();
            List<NameValuePair> valuePairs = new ArrayList<NameValuePair>();
            valuePairs.add(new BasicNameValuePair("UserName", suser));
            valuePairs.add(new BasicNameValuePair("Email", smail));
            valuePairs.add(new BasicNameValuePair("Password", spass));
            valuePairs.add(new BasicNameValuePair("ConfirmPassword", sconpass));
            valuePairs.add(new BasicNameValuePair("MobileNo", smobile));
            valuePairs.add(new BasicNameValuePair("device_id", msg));
            valuePairs.add(new BasicNameValuePair("Referral", signup_refer.getText().toString()));
            String json = jsonParser.makeHttpRequest(All_Api.Register_Api, "POST", valuePairs);
            Log.d("pending_link_res: ", String.valueOf(json));
            // With no response the parsing is skipped, and onPostExecute then takes its failure
            // branch.
            if (json != null) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // The response carries "iserror", "message" and "Data", a string holding a
                    // JSON array. is_error is read first, so it is already set even if a later
                    // JSONException stops the rest of the parsing.
                    is_error = jsonObject.getString("iserror");
                    messg = jsonObject.getString("message");
                    data1 = jsonObject.getString("Data");
                    JSONArray jsonarray = new JSONArray(data1);
                    // createLoginSession is called once per array element, in order. Each call
                    // pairs that element's Mp02user value with the name, email and mobile from the
                    // form.
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject code = jsonarray.getJSONObject(i);
                        Mp02user = code.getString("Mp02user");
                        session_nxtMalCustomer.createLoginSession(Mp02user,suser,smail,smobile,"","");
                    }
                    Log.d("session_mall",session_nxtMalCustomer.getCus_Key()+session_nxtMalCustomer.getCus_Name());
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
            // Only the exact string "false" counts as success. Success sets the status, delivery
            // type and shop in the session, then opens New_Home_Screen. Any other value, including
            // null, clears every field (referral too) and shows a generic retry toast.
            if (is_error != null && is_error.equals("false")) {
                session_nxtMalCustomer.checkStatus("1");
                session_nxtMalCustomer.checkDeliveryType("NO");
                session_nxtMalCustomer.createShop("1","","","","");
                Intent home = new Intent(Register_Screen.this, New_Home_Screen.class);
                home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(home);
                finish();
            } else {
                rusername.setText("");
                rmail.setText("");
                rmobile.setText("");
                rpassword.setText("");
                rconpass.setText("");
                signup_refer.setText("");
                Toast.makeText(getApplication(), "Please try again", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * GETs a JSON description of the device's public address from a public lookup service. It
     * keeps "status" in is_error and "query" in the activity's ip field, and logs the address with
     * the country. onPostExecute only dismisses the dialog.
     */
    class IP_Async extends AsyncTask<String, String, String> {
        ProgressDialog p_dialog;
        String data1, is_error, messg;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            p_dialog = new ProgressDialog(Register_Screen.this);
            p_dialog.setMessage("Please Wait..,");
            p_dialog.setCancelable(false);
            p_dialog.setIndeterminate(false);
            p_dialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            JSONParser jsonParser = new JSONParser();
            List<NameValuePair> valuePairs = new ArrayList<NameValuePair>();
            valuePairs.add(new BasicNameValuePair("", ""));
            String json = jsonParser.makeHttpRequest("http://www.ip-api.com/json", "GET", valuePairs);
            Log.d("login_url: ", String.valueOf(json));
            Log.d("login_string: ", valuePairs.toString());
            if (json != null) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    is_error = jsonObject.getString("status");
                    String country = jsonObject.getString("country");
                    jsonObject.getString("countryCode");
                    ip = jsonObject.getString("query");
                    Log.d("query",ip+country);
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
            if (is_error != null && is_error.equals("success")) {

            }
        }
    }

    /**
     * Sends the mobile number as both AgentName and AgentMobileNo, plus the email, to
     * All_Api.Register_Ezipay_Api with a GET. messg starts as "Please try again", so the failure
     * toast has text even when no response arrives.
     */
    class Ezipay_Register_Async extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;
        String data1,is_error, messg = "Please try again";


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(Register_Screen.this);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            JSONParser jsonParser = new JSONParser();
            List<NameValuePair> valuePairs = new ArrayList<NameValuePair>();
            valuePairs.add(new BasicNameValuePair("AgentName", smobile));
            valuePairs.add(new BasicNameValuePair("AgentMobileNo", smobile));
            valuePairs.add(new BasicNameValuePair("AgentMailID", smail));
            String json = jsonParser.makeHttpRequest(All_Api.Register_Ezipay_Api, "GET", valuePairs);
            Log.d("ezipay: ", String.valueOf(json));
            Log.d("ezipay_str: ", valuePairs.toString());
            if (json != null) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // "Table" is a string holding a JSON array. is_error and messg are overwritten
                    // for each element, so the last element decides the outcome.
                    data1 = jsonObject.getString("Table");
                    JSONArray jsonarray = new JSONArray(data1);
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject code = jsonarray.getJSONObject(i);
                        is_error = code.getString("iserror");
                        messg = code.getString("message");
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
            // On "false" it sets status "1" and opens Home with CLEAR_TOP. Otherwise it clears
            // only the email and mobile fields and shows the server message or the default.
            if (is_error != null && is_error.equals("false")) {
                session_nxtMalCustomer.checkStatus("1");
                Intent home = new Intent(Register_Screen.this, Home.class);
                home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(home);
                finish();
            } else {
                rmail.setText("");
                rmobile.setText("");
                Toast.makeText(getApplication(), messg, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * First network step, started from the sign-in click. It GETs All_Api.Email_Validation_Api
     * with the copied email. On "false" it starts Mobile_No_Validation_Async; otherwise it shows
     * the server message (or "Please try again" when none was read), clears the email field and
     * focuses it.
     */
    private class Email_Validation_Async extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;
        String data1, iserror, messg = "Please try again";
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(Register_Screen.this, "", "");
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.addprogressdialog);
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.show();
        }
        @Override
        protected String doInBackground(String... strings) {
            JSONParser jsonParser = new JSONParser();
            List<NameValuePair> valuePairs = new ArrayList<NameValuePair>();
            valuePairs.add(new BasicNameValuePair("Email", smail));
            Log.d("email_OOY", valuePairs.toString());
            String json = jsonParser.makeHttpRequest(All_Api.Email_Validation_Api, "GET", valuePairs);
            Log.d("email_dst", String.valueOf(json));
            if (json != null) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // Only iserror and message are used by onPostExecute. Both are read before the
                    // Data handling, so a JSONException there still leaves them set.
                    iserror = jsonObject.getString("iserror");
                    messg = jsonObject.getString("message");
                    data1 = jsonObject.getString("Data");
                    JSONArray jsonarray = jsonObject.getJSONArray(data1);
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject code = jsonarray.getJSONObject(i);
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
            // The dialog is dismissed before the next task starts, and that task opens its own
            // dialog in onPreExecute.
            if (iserror != null && iserror.equals("false")) {
                new Mobile_No_Validation_Async().execute();
                closekeyboard();
            }
            else{
                Toast.makeText(getApplicationContext(),messg,Toast.LENGTH_SHORT).show();
                rmail.requestFocus();
                rmail.setText("");
            }
        }
    }

    /**
     * Second network step. It GETs All_Api.Mobile_Validation_Api with the copied mobile number and
     * a fixed RoleId of "2". On "false" it starts Register_Async and hides the keyboard; otherwise
     * it clears and focuses the mobile field and shows the server message or the default.
     */
    private class Mobile_No_Validation_Async extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;
        String data1, iserror, messg = "Please try again";
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(Register_Screen.this, "", "");
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.addprogressdialog);
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.show();
        }
        @Override
        protected String doInBackground(String... strings) {
            JSONParser jsonParser = new JSONParser();
            List<NameValuePair> valuePairs = new ArrayList<NameValuePair>();
            valuePairs.add(new BasicNameValuePair("MobileNo", smobile));
            valuePairs.add(new BasicNameValuePair("RoleId", "2"));
            Log.d("email_OOY", valuePairs.toString());
            String json = jsonParser.makeHttpRequest(All_Api.Mobile_Validation_Api, "GET", valuePairs);
            Log.d("email_dst", String.valueOf(json));
            if (json != null) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // As in the email check, iserror and message are read before Data, so they
                    // survive a later parse failure.
                    iserror = jsonObject.getString("iserror");
                    messg = jsonObject.getString("message");
                    data1 = jsonObject.getString("Data");
                    JSONArray jsonarray = jsonObject.getJSONArray(data1);
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject code = jsonarray.getJSONObject(i);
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
            if (iserror != null && iserror.equals("false")) {
                new Register_Async().execute();
                closekeyboard();
            }
            else{
                Toast.makeText(getApplicationContext(),messg,Toast.LENGTH_SHORT).show();
                rmobile.requestFocus();
                rmobile.setText("");
            }
        }
    }

    /**
     * Checks the four-character referral code with All_Api.Referral_Validation_Api, reading the
     * field again on the background thread. Unlike the other checks, success changes nothing on
     * screen. Any iserror other than "false", including no response, shows the message, clears the
     * field and focuses it, so Register_Async later sends an empty referral.
     */
    private class Referral_Validation_Async extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;
        String data1, iserror, messg = "Please try again";
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(Register_Screen.this);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
        @Override
        protected String doInBackground(String... strings) {
            JSONParser jsonParser = new JSONParser();
            List<NameValuePair> valuePairs = new ArrayList<NameValuePair>();
            valuePairs.add(new BasicNameValuePair("Referral", signup_refer.getText().toString()));
            Log.d("email_OOY", valuePairs.toString());
            String json = jsonParser.makeHttpRequest(All_Api.Referral_Validation_Api, "GET", valuePairs);
            Log.d("email_dst", String.valueOf(json));
            if (json != null) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    iserror = jsonObject.getString("iserror");
                    messg = jsonObject.getString("message");
                    data1 = jsonObject.getString("Data");
                    JSONArray jsonarray = jsonObject.getJSONArray(data1);
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject code = jsonarray.getJSONObject(i);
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
            // A null iserror, meaning no response or a parse failure before it was read, is
            // treated the same as a rejected code.
            if (iserror == null || !iserror.equals("false")) {
                Toast.makeText(getApplicationContext(),messg,Toast.LENGTH_SHORT).show();
                signup_refer.requestFocus();
                signup_refer.setText("");
            }
        }
    }
}
