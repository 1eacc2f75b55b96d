/*
 * Shows the signed-in customer's saved addresses so one can be picked as the billing address, then
 * sends that choice back to Document_Payment_Screen. onCreate reads the extras it was started
 * with, checks connectivity and, only when a network is found, runs Address_List_Async. That task
 * fetches the list off the main thread, fills the shared address_bs list and then switches between
 * the list layout and the empty-state layout. Adapter_Address_list draws each row and, on a tap,
 * starts the payment screen with the picked address plus every extra this screen received, so the
 * shipping choice made earlier is carried along.
 */
package com.valvotor.kiyas_customer.Documant_Upload_Type;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.valvotor.kiyas_customer.My_Account_Screen.Address_B;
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

public class Billing_Address extends AppCompatActivity {
    ListView address_list;
    private boolean isNetConnected;
    private ConnectivityManager cm;
    AlertDialog.Builder alert;
    private Toast toast;
    /**
     * radio_str and to_time_str are only passed through: read from the starting intent and copied
     * unchanged into the intent that a row tap builds.
     */
    String sth,radio_str,to_time_str;
    SharedPreferences sharedPreferences;
    Session_NxtMalCustomer session_nxtMalCustomer;

    LinearLayout address_list_layout,startinig_layout;
    ShimmerFrameLayout mShimmerViewContainer;
    /**
     * Shipping address values received under the S_ keys; they are kept only so a row tap can
     * return them together with the new billing choice.
     */
    String S_Address_M_str,S_Address_Geo_str,S_Address_ID_str;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.billing__address);
        address_list_layout=findViewById(R.id.address_list_layout);
        startinig_layout=findViewById(R.id.startinig_layout);
        address_list=findViewById(R.id.address_list);

        mShimmerViewContainer = findViewById(R.id.shimmer_view_container);


        session_nxtMalCustomer = new Session_NxtMalCustomer(getApplicationContext());

        cm = (ConnectivityManager) getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        sharedPreferences = getSharedPreferences("Customer", MODE_PRIVATE);

        // An extra missing from the starting intent reads as null and is forwarded as null.
        radio_str=getIntent().getStringExtra("radio");
        to_time_str=getIntent().getStringExtra("to_time");
        S_Address_M_str=getIntent().getStringExtra("S_Address_M");
        S_Address_Geo_str=getIntent().getStringExtra("S_Address_Geo");
        S_Address_ID_str=getIntent().getStringExtra("S_address_ID");

        // Without a network the fetch is skipped, so the shimmer never starts and neither layout's
        // visibility changes from what the layout file sets.
        isNetConnected = checkNetConnection();
        if (isNetConnected) {
            new Address_List_Async().execute();
        } else {
            Toast.makeText(getApplicationContext(), "Sorry!\nPlease Check your internet connection", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Returns to the payment screen without any address extras; CLEAR_TOP removes activities above
     * an existing payment screen in the task, and finish removes this one.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(Billing_Address.this, Document_Payment_Screen.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Returns true as soon as one of three checks finds a connected network: Wi-Fi first, then
     * mobile, then the active network. A null NetworkInfo at any step falls through to the next
     * check, and false comes back only when all three miss.
     */
    private boolean checkNetConnection() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (networkInfo != null) {
            if (networkInfo.isConnected()) {
                return true;
            }
        }
        networkInfo = connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (networkInfo != null) {
            if (networkInfo.isConnected()) {
                return true;
            }
        }
        networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null) {
            if (networkInfo.isConnected()) {
                return true;
            }
        }
        return false;
    }
    private void myCustomtoastM(final String sth) {
        if (toast != null)
            toast.cancel();
        runOnUiThread(new Runnable() {
            public void run() {
                toast = Toast.makeText(getApplicationContext(), " " +
                        sth, Toast.LENGTH_SHORT);
            }
        });
        View view = toast.getView();
        if (view != null) {
            TextView text = view.findViewById(android.R.id.message);
            text.setTextColor(Color.WHITE);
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
     * Row adapter over the fetched addresses. It holds the list passed in, not the activity field,
     * so a later fetch that creates a new list needs a new adapter, which onPostExecute provides.
     */
    class Adapter_Address_list extends BaseAdapter {
        /**
         * The empty default is replaced by the constructor's argument.
         */
        ArrayList<Address_B> address_bs = new ArrayList<>();
        Context ctx;
        public Adapter_Address_list(Context context, int layoutResourceId, ArrayList<Address_B> addressList){
            ctx=context;
            this.address_bs=addressList;
        }

        public int getCount() {
            return address_bs.size();
        }

        public Object getItem(int position) {
            return address_bs.get(position);
        }

        /**
         * The position doubles as the id because the rows carry no numeric key here.
         */
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The ListView reuses rows, so a row is inflated only when none is offered. The text
            // and click listener below are set on every call so that a reused row never shows or
            // selects an earlier item.
            if(convertView==null)
            {
                LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView =  inflater.inflate(R.layout.my_address_adapter,null);
            }
            TextView address_add_tv=convertView.findViewById(R.id.address_tv);
            LinearLayout select_address=convertView.findViewById(R.id.address_select);

            // The g_address text takes priority, and the plain Address is shown only when
            // g_address is the literal string "null", which org.json's getString returns for a
            // JSON null. Example: {"Address":"12 Main St","g_address":null} displays 12 Main St.
            if(address_bs.get(position).getG_address().equals("null")){
                address_add_tv.setText(address_bs.get(position).getAddress());
            }else {
                address_add_tv.setText(address_bs.get(position).getG_address());
            }
            select_address.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The picked row goes out under the billing keys address_ID, Address_M and
                    // Address_Geo. The shipping values received at start go back under their S_
                    // keys, so the payment screen gets both addresses in one intent.
                    Intent intent = new Intent(Billing_Address.this, Document_Payment_Screen.class);
                    intent.putExtra("address_ID",address_bs.get(position).getMC01Key());
                    intent.putExtra("Address_M",address_bs.get(position).getAddress());
                    intent.putExtra("Address_Geo",address_bs.get(position).getG_address());

                    intent.putExtra("radio",radio_str);
                    intent.putExtra("to_time",to_time_str);
                    intent.putExtra("S_Address_M",S_Address_M_str);
                    intent.putExtra("S_Address_Geo",S_Address_Geo_str);
                    intent.putExtra("S_address_ID",S_Address_ID_str);
                   // Finishing keeps this picker out of the back stack once a choice is made.
                   startActivity(intent);
                    finish();
                }
            });
            return convertView;
        }
    }

    /**
     * Filled on the background thread and read in onPostExecute; AsyncTask runs those steps in
     * order, so the read sees the finished list.
     */
    ArrayList<Address_B> address_bs;
    /**
     * Runs the address fetch. onPreExecute hides the empty state and starts the shimmer,
     * doInBackground calls the API and parses the rows, and onPostExecute stops the shimmer and
     * shows either the list or the empty state.
     */
    private class Address_List_Async extends AsyncTask<String, String, String> {
        /**
         * iserror holds the flag of the last row parsed, because each loop pass overwrites it; it
         * stays null when no row is parsed.
         */
        String resultcode,iserror;
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            startinig_layout.setVisibility(View.GONE);
            mShimmerViewContainer.startShimmerAnimation();
            mShimmerViewContainer.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            // A fresh list is created on each run, so rows from an earlier fetch never mix in.
            address_bs=new ArrayList<>();
            address_bs.clear();
            JSONParser jsonParser = new JSONParser();
            List<NameValuePair> pairlist = new ArrayList <NameValuePair>();
            // The request carries only the customer key from the session, sent as mp02user.
            pairlist.add(new BasicNameValuePair("mp02user", session_nxtMalCustomer.getCus_Key()));
            Log.d("Json_pairlist",pairlist.toString());
            String jsonstr = jsonParser.makeHttpRequest(All_Api.Address_list_Api, "GET", pairlist);
            Log.d("Json_jsonstr",String.valueOf(jsonstr));
            // A null response leaves the list empty and iserror null, which onPostExecute treats
            // as no addresses.
            if (jsonstr != null) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonstr);
                    JSONArray table = jsonObject.getJSONArray("Table");
                    // Each row must have all six keys. A missing key throws JSONException, which
                    // ends the loop while keeping the rows parsed before it.
                    for (int i = 0; i < table.length(); i++) {
                        JSONObject c1 = table.getJSONObject(i);
                        iserror = c1.getString("iserror");
                        String address_ID = c1.getString("MC01Key");
                        String Address_M = c1.getString("Address");
                        String Address_Geo = c1.getString("g_address");
                        String latitude = c1.getString("latitute");
                        String longitude = c1.getString("longitude");

                        address_bs.add(new Address_B(address_ID,Address_M,Address_Geo,latitude,longitude));
                        Log.d("address_bs",address_bs.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            mShimmerViewContainer.stopShimmerAnimation();
            mShimmerViewContainer.setVisibility(View.GONE);
            // Detaching the adapter first keeps stale rows off screen while the outcome is
            // decided.
            address_list.setAdapter(null);
            Log.d("address_bs1000",address_bs.toString());
            // The list is shown only when the last row's iserror is exactly "false" and at least
            // one row was kept. Two rows both flagged "false" give a list of 2; an empty Table or
            // a last flag of "true" shows the empty-state layout.
            if("false".equals(iserror) && address_bs.size()>0) {
                Adapter_Address_list adapter = new Adapter_Address_list(getApplicationContext(), R.layout.my_address_adapter, address_bs);
                address_list.setAdapter(adapter);
                startinig_layout.setVisibility(View.GONE);
                address_list_layout.setVisibility(View.VISIBLE);

            }else {
                startinig_layout.setVisibility(View.VISIBLE);
                address_list_layout.setVisibility(View.GONE);
            }
        }
    }
}
