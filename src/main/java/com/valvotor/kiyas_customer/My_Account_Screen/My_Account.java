/*
 * Shows the signed-in customer's account screen: name, contact line, referral code and two
 * balances fetched over the network, plus entries for addresses, points details, password,
 * notification settings, sharing, store rating and logout. onCreate reads the customer session and
 * the local item database, starts two AsyncTasks whose onPostExecute fill the balance views, and
 * wires the click and bottom-navigation handlers. Most navigation starts another screen and
 * finishes this one, and back always leads to the home screen. The session object and dbHandler
 * are shared by every handler, and logout clears both before opening the login screen.
 */
package com.valvotor.kiyas_customer.My_Account_Screen;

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
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;
import com.google.android.material.snackbar.Snackbar;
import com.valvotor.kiyas_customer.Cart_Page.Cart_List;
import com.valvotor.kiyas_customer.Favourite_List.Favourite_List;
import com.valvotor.kiyas_customer.Login_Screen;
import com.valvotor.kiyas_customer.New_Home.New_Home_Screen;
import com.valvotor.kiyas_customer.Others.All_Api;
import com.valvotor.kiyas_customer.Others.Fav_B;
import com.valvotor.kiyas_customer.Others.JSONParser;
import com.valvotor.kiyas_customer.Others.Session_NxtMalCustomer;
import com.valvotor.kiyas_customer.R;
import com.valvotor.kiyas_customer.Register_Screen;
import com.valvotor.kiyas_customer.Shop_Item_List.ItemDBHandler;
import com.valvotor.kiyas_customer.Shop_Item_List.Order_item_B;
import com.valvotor.kiyas_customer.Your_Orders_Screen.Your_Orders;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class My_Account extends AppCompatActivity {
    TextView name,points_wal,mobile_email,version_tv,referral_tv, ezipay_Bal_tv;
    LinearLayout manage_add_lay,nxtwal_lay,change_pass,notification,rate,logout,share;
    AlertDialog.Builder alert;
    private boolean isNetConnected;
    private ConnectivityManager cm;
    SharedPreferences sharedPreferences;
    ItemDBHandler dbHandler;
    /**
     * Number of stored cart rows for the session's shop. It is kept as a double taken from a list
     * size and rounded to a whole number for the badge text.
     */
    double do_count;
    TextView tv;
    private Toast toast;
    /**
     * Static, so the list loaded on the last cart-tab press stays reachable after this activity
     * finishes. It is reassigned on every cart press.
     */
    public static ArrayList<Order_item_B> finalorderarr = new ArrayList<>();
    String  sth;
    /**
     * Request code passed to startActivityForResult when opening the favourites, cart and register
     * screens.
     */
    private static final int ACTIVITY_EDIT=0;
    /**
     * Reloaded from the local database on each favourites-tab press, so it always reflects the
     * current table.
     */
    private ArrayList<Fav_B> fav_catarr= new ArrayList<>();
    String ref_one = "Hi, I find this app very useful. You may use my referral code ";
    String ref_two = " to earn more points";
    Session_NxtMalCustomer session_nxtMalCustomer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my__account);
        name = findViewById(R.id.name);
        points_wal = findViewById(R.id.points_wal);
        mobile_email = findViewById(R.id.mobile_email);
        manage_add_lay = findViewById(R.id.manage_add_lay);
        nxtwal_lay = findViewById(R.id.nxtwal_lay);
        change_pass = findViewById(R.id.change_pass);
        notification = findViewById(R.id.notification);
        share = findViewById(R.id.share);
        rate = findViewById(R.id.rate);
        version_tv = findViewById(R.id.version_tv);
        referral_tv = findViewById(R.id.referral_tv);
        ezipay_Bal_tv = findViewById(R.id.ezipay_Bal_tv);
        logout = findViewById(R.id.logout);
        // Built on the application context. It supplies the customer key, shop id, name, mobile
        // and email used throughout this screen and both tasks.
        session_nxtMalCustomer = new Session_NxtMalCustomer(getApplicationContext());
        cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        sharedPreferences = getSharedPreferences("Customer", Context.MODE_PRIVATE);

        dbHandler = new ItemDBHandler(getApplicationContext());
        // The badge starts from the stored order rows for the current shop id; for example, three
        // rows give 3.0 here and "3" on the badge.
        do_count = dbHandler.SelectOrder(session_nxtMalCustomer.getShopid()).size();
        version_tv.setText("App Version : 1.0.8");
        referral_tv.setText("Referral Code - "+session_nxtMalCustomer.getCus_Key());
        // Both onPreExecute methods run at once on the UI thread, so two non-cancelable progress
        // dialogs stay open until each task's onPostExecute dismisses its own.
        new wallet_Point_Async().execute();
        new Ezipay_Balance_Async().execute();

        manage_add_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(My_Account.this, My_Address.class);
                // CLEAR_TOP together with finish() leaves no account screen behind. How the user
                // comes back here depends on the address screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
        nxtwal_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(My_Account.this, nxtWal_Points_Details.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
        notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                        // Opens the system notification settings for this app. The "app_package"
                        // and "app_uid" extras are read by older platform versions, and the
                        // APP_PACKAGE extra by newer ones.
                        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                        intent.putExtra("app_package", getPackageName());
                        intent.putExtra("app_uid", getApplicationInfo().uid);
                        intent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
                startActivity(intent);
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Shares a plain-text message through a chooser. Any exception is swallowed,
                    // so a failure leaves the screen unchanged and silent.
                    Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Marlo's");
                    String shareMessage = "\n Welcome to Marlo's Restoran\n\n";
                    shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=" + "com.valvotor.kiyas_customer" + "\n\n";
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                    startActivity(Intent.createChooser(shareIntent, "choose one"));
                } catch(Exception e) { }
            }
        });
        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchMarket();
            }
        });
        change_pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(My_Account.this, Change_Password.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
        BottomNavigationView bottomNavigationView = findViewById(R.id.bottom_nav);
        // The selection is set before the listener is attached, so marking Account as selected
        // does not trigger navigation.
        bottomNavigationView.setSelectedItemId(R.id.itemAccount);
        bottomNavigationView.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        // The cast relies on the bottom navigation view keeping its menu view as child 0.
        BottomNavigationMenuView bottomNavigationMenuView = (BottomNavigationMenuView) bottomNavigationView.getChildAt(0);
        // Cart count badge attached to the second navigation item
        BottomNavigationItemView itemView = (BottomNavigationItemView) bottomNavigationMenuView.getChildAt(1);
        View badge = LayoutInflater.from(this).inflate(R.layout.homescreen_count, bottomNavigationMenuView, false);
        tv=badge.findViewById(R.id.notification_badge);
        itemView.addView(badge);
        // Math.round on a double returns a long; for example, 2.0 becomes "2".
        tv.setText(String.valueOf(Math.round(do_count)));
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Returning true keeps the tapped item highlighted. Returning false leaves the
                // highlight on Account.
                switch (item.getItemId()) {
                    // Account is this screen, so nothing is started.
                    case R.id.itemAccount:
                        return true;
                    case R.id.itemHome:
                        // Home and Orders replace this screen. Passing 0, 0 turns off the
                        // transition animation so switching tabs looks immediate.
                        startActivity(new Intent(getApplicationContext(), New_Home_Screen.class));
                        finish();
                        overridePendingTransition(0, 0);
                        return true;
                    case R.id.itemOrder:
                        startActivity(new Intent(getApplicationContext(), Your_Orders.class));
                        finish();
                        overridePendingTransition(0, 0);
                        return true;
                    case R.id.itemFav:
                        // The favourites screen opens only when the local table has at least one
                        // row. This screen is not finished, so back returns here.
                        fav_catarr = dbHandler.SelectFavouirteItem();
                        if (fav_catarr.size() > 0) {
                            Intent intent = new Intent(My_Account.this, Favourite_List.class);
                            // Records "ACCOUNT" as the shopping type in the session before the
                            // favourites screen opens.
                            session_nxtMalCustomer.checkShopping_Type("ACCOUNT");
                            intent.putExtra("sv_cat","cat_item");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivityForResult(intent, ACTIVITY_EDIT);
                            return  true;
                        } else {
                            Snackbar.make(itemView, "No items in your favourite list", Snackbar.LENGTH_SHORT)
                                    .setAction("Action", null).show();
                            return false;

                        }
                    case R.id.itemCart:
                        // The cart is reloaded for the session's shop id. A non-empty cart with a
                        // customer key opens the cart list, a non-empty cart without a key opens
                        // registration, and an empty cart shows a snackbar and resets the badge.
                        finalorderarr = dbHandler.SelectOrder(session_nxtMalCustomer.getShopid());
                        if (finalorderarr.size() > 0) {
                            // A customer key counts only when it is non-null and non-empty.
                            // isEmpty() and equals("") perform the same test.
                            if (session_nxtMalCustomer.getCus_Key() != null && !session_nxtMalCustomer.getCus_Key().isEmpty() && !session_nxtMalCustomer.getCus_Key().equals("")) {
                                Intent i = new Intent(My_Account.this, Cart_List.class);
                                i.putExtra("sv_cat","cat_item");
                                session_nxtMalCustomer.checkShopping_Type("ACCOUNT");
                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivityForResult(i, ACTIVITY_EDIT);
                                finish();
                                return  true;
                            } else {

                                // Registration is opened with getkey_value "100". This branch has
                                // no return, so control leaves the switch and the method returns
                                // false.
                                Intent intent = new Intent(My_Account.this, Register_Screen.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.putExtra("getkey_value","100");
                                startActivityForResult(intent, ACTIVITY_EDIT);
                                finish();
                            }
                        } else {
                            Snackbar.make(itemView, "No Order in your cart", Snackbar.LENGTH_LONG)
                                    .setAction("Action", null).show();
                            // The badge is set to 0 because the database has just reported no rows
                            // for this shop.
                            tv.setText("0");
                            return  false;
                        }
                }
                return false;
            }
        });
        // The name shows only when the session holds a non-empty value. setKeyListener(null)
        // removes any key input from the view.
        if(session_nxtMalCustomer.getCus_Name() != null && !session_nxtMalCustomer.getCus_Name().equals(""))
        {
            name.setText(session_nxtMalCustomer.getCus_Name());
            name.setKeyListener(null);
        }
        else
        {
            name.setText("Unavailable");
        }
        // The line reads "mobile - email" only when both the mobile number and the email are
        // non-empty; otherwise it reads "Unavailable".
        if(session_nxtMalCustomer.getCus_MobileNo() != null && !session_nxtMalCustomer.getCus_MobileNo().equals("") && !session_nxtMalCustomer.getCus_Email().equals("") && session_nxtMalCustomer.getCus_MobileNo() != null )
        {
            mobile_email.setText(session_nxtMalCustomer.getCus_MobileNo() + " - " + session_nxtMalCustomer.getCus_Email());
            mobile_email.setKeyListener(null);
        }
        else
        {
            mobile_email.setText("Unavailable");
        }
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds a custom dialog from logout_pop_up. It is non-cancelable, so only its yes
                // and no buttons close it.
                alert = new AlertDialog.Builder(My_Account.this);
                LayoutInflater layoutInflater = getLayoutInflater();
                View subView = layoutInflater.inflate(R.layout.logout_pop_up, null);
                alert.setView(subView);
                alert.setCancelable(false);
                Button yes = subView.findViewById(R.id.yes);
                Button no = subView.findViewById(R.id.no);
                final AlertDialog alertDialog = alert.create();
                yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The session status is set to "0" and the session is logged out first.
                        // Both local tables are then emptied, so the next sign-in starts with an
                        // empty cart and favourites. Only after that does the login screen open.
                        session_nxtMalCustomer.checkStatus("0");
                        session_nxtMalCustomer.logoutUser();
                        dbHandler.DeleteTotalOreder();
                        dbHandler.DeleteTotalFavouriteOreder();
                        Intent intent = new Intent(My_Account.this, Login_Screen.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                        alertDialog.dismiss();
                    }
                });
                no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.dismiss();
                    }
                });
                alertDialog.show();
            }
        });

        // The connectivity check runs after both tasks have already started. It only informs the
        // user and does not stop them.
        isNetConnected = checkNetConnection();
        if (!isNetConnected) {
            myCustomtoastM("No Internet Connection Available...");
        }
    }

    private void launchMarket() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent i = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(i);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(My_Account.this, " unable to find market app", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed() {
        // Back always opens the home screen and finishes this one instead of returning to the
        // previous activity.
        Intent intent = new Intent(My_Account.this, New_Home_Screen.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Returns true when Wi-Fi is connected or mobile data is connected. When mobile is not
     * connected, it falls back to whatever network is active; for example, only Ethernet being
     * active still yields true.
     */
    private boolean checkNetConnection() {
        boolean haveConnectedWifi = false;
        boolean haveConnectedMobile = false;
        final ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo ni = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (ni != null && ni.isConnected()) {
            haveConnectedWifi = true;
        }
        final NetworkInfo mobileNwInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mobileNwInfo != null && mobileNwInfo.isConnected()) {
            haveConnectedMobile = true;
        } else {
            final NetworkInfo activeInfo = connectivityManager.getActiveNetworkInfo();
            if (activeInfo != null && activeInfo.isConnected()) {
                haveConnectedMobile = true;
            }
        }
        return haveConnectedWifi || haveConnectedMobile;
    }

    /**
     * Any earlier toast is cancelled first, so repeated calls replace the message instead of
     * queueing several.
     */
    private void myCustomtoastM(final String sth) {
        if (toast != null) {
            toast.cancel();
        }
        // On the UI thread runOnUiThread runs the runnable at once, so the lines below style the
        // new toast.
        runOnUiThread(new Runnable() {
            public void run() {
                toast = Toast.makeText(getApplicationContext(), " " + sth, Toast.LENGTH_SHORT);
            }
        });
        // getView() returns null for text toasts on newer platform versions; such a toast keeps
        // the platform's text colour.
        if (toast.getView() != null) {
            TextView toastMessage = toast.getView().findViewById(android.R.id.message);
            toastMessage.setTextColor(Color.WHITE);
        }
        // Centres the toast vertically on the screen, with no offset.
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.show();
    }

    /**
     * These lifecycle overrides only call super and add no behaviour.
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
     * Fetches the wallet points with a GET request that carries the customer key as MP02User.
     * Results pass to onPostExecute through fields rather than the return value, because
     * doInBackground always returns null.
     */
    private class wallet_Point_Async extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;
        String Points, iserror, resultcode;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is created and shown on the UI thread before the background request
            // begins.
            progressDialog = new ProgressDialog(My_Account.this);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();

        }


        @Override
        protected String doInBackground(String... strings) {
            JSONParser jParser = new JSONParser();
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("MP02User", session_nxtMalCustomer.getCus_Key()));
            Log.d("place_OOY", params.toString());
            String json = jParser.makeHttpRequest(All_Api.NxtWal_Points_Api, "GET", params);
            Log.d("Place_dst", String.valueOf(json));
            if (json != null) {
                try {
                    JSONObject jsonObject1 = new JSONObject(json);
                    // A missing "Table" array throws JSONException. The exception is caught and
                    // leaves iserror null.
                    JSONArray jsonArray = jsonObject1.getJSONArray("Table");
                    // Each row overwrites iserror and Points, so with several rows only the last
                    // row's values are used.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject c = jsonArray.getJSONObject(i);
                        iserror = c.getString("iserror");
                        Points = c.getString("Points");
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
            // iserror stays null when the request or parsing fails; that shows the retry toast.
            if(iserror != null && iserror.equals("false"))
            {
                // org.json's getString returns the text "null" for a JSON null value, so a null
                // points field shows 0.
                if(Points.equals("null"))
                {
                    points_wal.setText("nxtWal - " + "0");
                }
                else
                {
                    points_wal.setText("nxtWal - "+ Points);
                }

            }
            else
            {
                Toast.makeText(getApplicationContext(), "Please try again", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Fetches the balance with a GET request of type "Selectusers" keyed by the session email. The
     * response's "result" value is read as a string and parsed again as a JSON array of balance
     * rows.
     */
    class Ezipay_Balance_Async extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;
        /**
         * ezipay_balance starts as "", so a "200" response with an empty array shows the label
         * with nothing after it.
         */
        String msg, resultcode, table, ezipay_balance = "";
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(My_Account.this);
            progressDialog.setMessage("Please Wait...");
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
        protected String doInBackground(String... args) {
            JSONParser jParser = new JSONParser();
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("type", "Selectusers"));
            params.add(new BasicNameValuePair("emailid", session_nxtMalCustomer.getCus_Email()));
            Log.d("balancelist ", params.toString());
            String json = jParser.makeHttpRequest(All_Api.Ezipay_Balance_Api, "GET", params);
            Log.d("bal_url", String.valueOf(json));
            if (json != null) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // All three fields must be present. A missing one throws JSONException before
                    // the loop and leaves later fields unset.
                    resultcode = jsonObject.getString("resultcode");
                    msg = jsonObject.getString("message");
                    table = jsonObject.getString("result");
                    JSONArray jsonArray = new JSONArray(table);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject c = jsonArray.getJSONObject(i);
                        // Each row overwrites the balance, so only the last row's current_balance
                        // is shown.
                        ezipay_balance = c.getString("current_balance");
                        Log.d("balance23", ezipay_balance);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            return null;
        }

        protected void onPostExecute(String file_url) {
            super.onPostExecute(file_url);
            progressDialog.dismiss();
            // A null resultcode means the request or parsing failed before the result code was
            // read; that case also shows 0.
            if (resultcode != null && !resultcode.isEmpty()) {
                // Only the code "200" shows the fetched balance. Any other code, for example
                // "404", shows 0.
                if (resultcode.equals("200")) {
                    ezipay_Bal_tv.setText("Ezipay Balance  - " + ezipay_balance);
                } else {
                    ezipay_Bal_tv.setText("Ezipay Balance  - 0");
                }
            } else {
                ezipay_Bal_tv.setText("Ezipay Balance  - 0");
            }

        }
    }
}
