/*
 * Signs a customer in and sends them to New_Home_Screen. If the session's check status is already
 * "1", onCreate skips the form: it resets delivery type and shop data and jumps straight to the
 * home screen. Otherwise the sign-in button checks the network, user name and password, then runs
 * Login_Async. The task posts UserName and Password to All_Api.Login and stores each returned user
 * record in Session_NxtMalCustomer. When iserror is "false" it sets the session status to "1", so
 * later launches take the early path. The forgot-password and register links replace this screen
 * with their own activities.
 */
package com.valvotor.kiyas_customer;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.valvotor.kiyas_customer.New_Home.New_Home_Screen;
import com.valvotor.kiyas_customer.Others.All_Api;
import com.valvotor.kiyas_customer.Others.JSONParser;
import com.valvotor.kiyas_customer.Others.LottieDialogFragment;
import com.valvotor.kiyas_customer.Others.Session_NxtMalCustomer;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Login_Screen extends AppCompatActivity {

    EditText username, password;
    Button signin;
    TextView but_register, but_pass;
    boolean doubleBackToExitPressedOnce = false;
    /**
     * Captured from the fields on each click and read by Login_Async on its background thread.
     */
    String st_name, st_pass;
    private boolean isNetConnected;
    private ConnectivityManager cm;
    private Toast toast;
    EditText edit_password;
    SharedPreferences sharedPreferences;
    /**
     * Overwritten for each record in the login reply, so after the loop they hold the last record.
     */
    String Mp02user, Mobile, Name, UserName;
    String sth;
    Session_NxtMalCustomer session_nxtMalCustomer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login__screen);

        session_nxtMalCustomer = new Session_NxtMalCustomer(getApplicationContext());
        cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        sharedPreferences = getSharedPreferences("Customer", MODE_PRIVATE);
        // Status "1" is written by onPostExecute after a successful login, so a returning user
        // skips the form.
        if (session_nxtMalCustomer.getChkstatus() != null && !session_nxtMalCustomer.getChkstatus().isEmpty() && session_nxtMalCustomer.getChkstatus().equals("1")) {

        // Sets delivery type to "NO" and shop data to "1" with empty fields, the same defaults a
        // fresh login writes, before opening the home screen.
        session_nxtMalCustomer.checkDeliveryType("NO");
        session_nxtMalCustomer.createShop("1","","","","");
            Intent intent = new Intent(Login_Screen.this, New_Home_Screen.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            // finish() removes this screen from the back stack, so pressing back on the home
            // screen does not return here.
            finish();
        }

        username = findViewById(R.id.login_mail);
        password = findViewById(R.id.login_pass);
        signin = findViewById(R.id.login_signin);
        but_register = findViewById(R.id.new_signup);
        but_pass = findViewById(R.id.frgt_pass);

        signin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                st_name = username.getText().toString();
                st_pass = password.getText().toString();
                isNetConnected = checkNetConnection();
                if (!isNetConnected) {
                    myCustomtoastM("No Internet Connection Available...");
                } else {
                    // User name is checked before password, so when both are empty only the mail
                    // prompt appears.
                    if (st_name != null && !st_name.equals("")) {
                        if (st_pass != null && !st_pass.equals("")) {
                            isNetConnected = checkNetConnection();
                            if (!isNetConnected) {
                                myCustomtoastM("No Internet Connection Available...");
                            } else {
                                // A fresh Login_Async is built per click, since an AsyncTask
                                // instance runs only once.
                                new Login_Async().execute();
                            }

                        } else {
                            Toast.makeText(getApplicationContext(), " Enter your password ", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(getApplicationContext(), " Enter your mail ID ", Toast.LENGTH_SHORT).show();
                    }

                }

            }
        });

        but_pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Login_Screen.this, Forgot_Password.class);

                // NEW_TASK with CLEAR_TOP, followed by finish(), replaces this screen with the
                // target. The forgot-password screen comes back by starting Login_Screen again.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
        but_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Login_Screen.this, Register_Screen.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Hides the soft keyboard for whichever view holds focus and does nothing when no view is
     * focused.
     */
    private void closekeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }}

    /**
     * Builds a plain-text share intent limited to the com.whatsapp package. When that package is
     * absent, getPackageInfo throws NameNotFoundException and a toast is shown instead of the
     * chooser.
     */
    public void onClickWhatsApp()
    {
        PackageManager packageManager = getPackageManager();
        try {
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");
            PackageInfo pi = packageManager.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
            i.setPackage("com.whatsapp");
            String url = "YOUR TEXT HERE";
            i.putExtra(Intent.EXTRA_TEXT, url);
            startActivity(Intent.createChooser(i, "Share with"));

        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(this, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Shows a LottieDialogFragment through the support fragment manager with an empty tag.
     */
    private void showProgressDialog() {
        LottieDialogFragment.newInstance().show(getSupportFragmentManager(), "");
    }

    /**
     * Returns true at the first of Wi-Fi, mobile or active network that reports connected. It
     * returns false when all are disconnected or absent, in which case getNetworkInfo returns
     * null.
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

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            return true;
        }

        return false;
    }

    /**
     * Cancels the previous toast, then shows a short, vertically centered toast with a leading
     * space. The text turns white only when the toast exposes a view.
     */
    private void myCustomtoastM(final String message) {
        if (toast != null) {
            toast.cancel();
        }
        Login_Screen.this.runOnUiThread(new Runnable() {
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
     * Runs the login request off the UI thread. Results reach onPostExecute through this task's
     * fields and the activity's session, not through the result parameter.
     */
    class Login_Async extends AsyncTask<String, String, String> {

        ProgressDialog progressDialog;
        String data1, is_error, messg;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Hides the keyboard, then shows a non-cancelable dialog that blocks input until
            // onPostExecute dismisses it.
            closekeyboard();

            progressDialog = ProgressDialog.show(Login_Screen.this, "", "");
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

            params.add(new BasicNameValuePair("UserName", st_name));
            params.add(new BasicNameValuePair("Password", st_pass));

            // A null reply skips parsing and leaves is_error null, which onPostExecute treats as a
            // failed login.
            String json = jParser.makeHttpRequest(All_Api.Login, "POST", params);

            // Check your log cat for JSON response
            Log.d("pending_link_res: ", String.valueOf(json));
            if (json != null) {
                try {
                    JSONObject jObj = new JSONObject(json);
                    is_error = jObj.getString("iserror");
                    messg = jObj.getString("message");
                    // Data is read as a string and parsed again as an array. If it is not array
                    // text, JSONException is thrown after is_error and messg are set, and no
                    // session is written.
                    data1 = jObj.getString("Data");
                    JSONArray jsonarray1 = new JSONArray(data1);
                    for (int i = 0; i < jsonarray1.length(); i++) {
                        JSONObject json2 = jsonarray1.getJSONObject(i);

                        Mp02user = json2.getString("Mp02user");
                        Mobile = json2.getString("Mobile");
                        Name = json2.getString("Name");
                        UserName = json2.getString("UserName");

                        String cusid = json2.getString("Userid");

                        Log.d("kkhkkj111", UserName);

                        // Each record is written to the session in turn, so with several records
                        // the last one remains; the fifth argument is always an empty string.
                        session_nxtMalCustomer.createLoginSession(Mp02user, Name, UserName, Mobile, "",cusid);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return null;

        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            progressDialog.dismiss();
            // Success needs is_error to be exactly "false". A null reply, unparsable JSON or any
            // other value goes to the incorrect-credentials branch.
            if (is_error != null && is_error.equals("false")) {

                // isNetConnected still holds the value set at click time; it is not checked again
                // after the request.
                if (!isNetConnected) {
                    myCustomtoastM("No Internet Connection Available...");
                } else {
                    // Status "1" makes onCreate skip the form on the next launch. Delivery type
                    // and shop are reset to the same defaults used on that early path.
                    session_nxtMalCustomer.checkStatus("1");

                    session_nxtMalCustomer.checkDeliveryType("NO");
                    session_nxtMalCustomer.createShop("1","","","","");

                    Intent intent = new Intent(Login_Screen.this, New_Home_Screen.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();

                }
            } else {
                // Both fields are cleared and focus returns to the user name field before the
                // error toast is shown.
                username.setText("");
                username.requestFocus();
                password.setText("");
                Toast.makeText(getApplication(), "Email id or Password is incorrect", Toast.LENGTH_LONG).show();
            }
        }
    }
}
