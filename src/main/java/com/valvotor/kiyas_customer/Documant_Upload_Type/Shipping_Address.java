/*
 * Lists the customer's saved addresses for choosing a shipping address and returns the pick to
 * Document_Payment_Screen. onCreate stores the billing choice and the other extras it arrived
 * with, then, if a network is found, starts Address_List_Async. That task loads rows into
 * address_bs in the background and toggles between the list layout and the empty-state layout. A
 * tap on a row, handled in Adapter_Address_list, sends the chosen address under the S_ keys
 * together with the unchanged billing values, so neither selection is lost.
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

public class Shipping_Address extends AppCompatActivity {
    ListView address_list;
    private boolean isNetConnected;
    private ConnectivityManager cm;
    AlertDialog.Builder alert;
    private Toast toast;
    /**
     * radio_str and to_time_str are read from the starting intent and forwarded untouched when a
     * row is tapped.
     */
    String sth,radio_str,to_time_str;
    SharedPreferences sharedPreferences;
    Session_NxtMalCustomer session_nxtMalCustomer;

    LinearLayout address_list_layout,startinig_layout;
    ShimmerFrameLayout mShimmerViewContainer;
    /**
     * The billing choice arrives under the unprefixed keys and is held only to be handed back
     * alongside the shipping pick.
     */
    String B_Address_M_str,B_Address_Geo_str,B_Address_ID_str;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shipping__address);
        address_list_layout=findViewById(R.id.address_list_layout);
        startinig_layout=findViewById(R.id.startinig_layout);
        address_list=findViewById(R.id.address_list);


        radio_str=getIntent().getStringExtra("radio");
        to_time_str=getIntent().getStringExtra("to_time");

        // These are the same keys the billing picker writes its choice under; an absent one is
        // read as null and passed on as null.
        B_Address_M_str=getIntent().getStringExtra("Address_M");
        B_Address_Geo_str=getIntent().getStringExtra("Address_Geo");
        B_Address_ID_str=getIntent().getStringExtra("address_ID");

        mShimmerViewContainer = findViewById(R.id.shimmer_view_container);
        session_nxtMalCustomer = new Session_NxtMalCustomer(getApplicationContext());

        cm = (ConnectivityManager) getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        sharedPreferences = getSharedPreferences("Customer", MODE_PRIVATE);

        // With no network the fetch never starts, leaving the shimmer off and both layouts as the
        // layout file declares them.
        isNetConnected = checkNetConnection();
        if (isNetConnected) {
            new Address_List_Async().execute();
        } else {
            Toast.makeText(getApplicationContext(), "Sorry!\nPlease Check your internet connection", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Back navigation reopens the payment screen with no address extras; CLEAR_TOP clears anything
     * above an existing payment screen in the task, and finish drops this picker.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(Shipping_Address.this, Document_Payment_Screen.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Tries Wi-Fi, then mobile, then the active network, returning true at the first connected
     * one. Null results simply move on to the next check, and false means none of the three is
     * connected.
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
     * Adapter for the fetched rows. It keeps the list it was constructed with, so each fetch
     * builds a new adapter in onPostExecute.
     */
    class Adapter_Address_list extends BaseAdapter {
        /**
         * This initial empty list is overwritten by the constructor.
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
         * Rows have no numeric key, so the position is used as the id.
         */
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row view is inflated only when the ListView has none to recycle. Text and listener
            // are reassigned below on each call, so a recycled view reflects the current position.
            if(convertView==null)
            {
                LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView =  inflater.inflate(R.layout.my_address_adapter,null);
            }
            TextView address_add_tv=convertView.findViewById(R.id.address_tv);
            LinearLayout select_address=convertView.findViewById(R.id.address_select);
            // The string "null" is what org.json's getString yields for a JSON null, so g_address
            // is shown unless it is null, in which case the Address field fills in. Example:
            // {"Address":"5 Park Rd","g_address":"Park Road, Town"} shows Park Road, Town.
            if(address_bs.get(position).getG_address().equals("null")){
                address_add_tv.setText(address_bs.get(position).getAddress());
            }else {
                address_add_tv.setText(address_bs.get(position).getG_address());
            }
            select_address.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Shipping_Address.this, Document_Payment_Screen.class);
                    // The chosen address is written under the S_ keys, while the billing values go
                    // back under the unprefixed keys they arrived with, so the payment screen
                    // receives both picks together.
                    intent.putExtra("S_address_ID",address_bs.get(position).getMC01Key());
                    intent.putExtra("S_Address_M",address_bs.get(position).getAddress());
                    intent.putExtra("S_Address_Geo",address_bs.get(position).getG_address());
                    //billing
                    intent.putExtra("radio",radio_str);
                    intent.putExtra("to_time",to_time_str);
                    intent.putExtra("Address_M",B_Address_M_str);
                    intent.putExtra("Address_Geo",B_Address_Geo_str);
                    intent.putExtra("address_ID",B_Address_ID_str);
                    startActivity(intent);
                    // Finishing removes this picker once an address is chosen, so it is not left
                    // behind the payment screen.
                    finish();
                }
            });
            return convertView;
        }
    }

    /**
     * Assigned and filled in doInBackground, then read in onPostExecute, which AsyncTask calls
     * only after the background step returns.
     */
    ArrayList<Address_B> address_bs;
    /**
     * Shows the shimmer while loading, fetches and parses the address rows in the background, then
     * replaces the shimmer with either the list or the empty-state layout.
     */
    private class Address_List_Async extends AsyncTask<String, String, String> {
        /**
         * iserror ends up as the flag from the final parsed row, or null when the Table has no
         * rows or the response was null.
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
            // A new list for every run means a repeated fetch never shows duplicate rows.
            address_bs=new ArrayList<>();
            address_bs.clear();
            JSONParser jsonParser = new JSONParser();
            List<NameValuePair> pairlist = new ArrayList <NameValuePair>();
            // The only query parameter is the session's customer key, under the name mp02user.
            pairlist.add(new BasicNameValuePair("mp02user", session_nxtMalCustomer.getCus_Key()));
            Log.d("Json_pairlist",pairlist.toString());
            String jsonstr = jsonParser.makeHttpRequest(All_Api.Address_list_Api, "GET", pairlist);
            Log.d("Json_jsonstr",String.valueOf(jsonstr));
            // When the request returns null, nothing is parsed, so onPostExecute falls through to
            // the empty state.
            if (jsonstr != null) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonstr);
                    JSONArray table = jsonObject.getJSONArray("Table");
                    // getString throws JSONException for any of the six keys missing from a row;
                    // the catch below then stops parsing, and the rows read so far stay in the
                    // list.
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
            // Clearing the old adapter before choosing the outcome keeps an earlier list from
            // showing.
            address_list.setAdapter(null);
            Log.d("address_bs1000",address_bs.toString());
            // Both conditions must hold for the list to appear: the final iserror must be exactly
            // "false" and address_bs must hold at least one row. For example, one row with iserror
            // "false" shows a one-item list, while a null or "true" flag shows the empty state.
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
