/*
 * Shows the customer's saved addresses, fetched from the server each time the screen is created.
 * onCreate checks connectivity and, if online, starts Address_List_Async. That task fetches the
 * rows for the session's customer key on a background thread and fills the shared address_bs field
 * with Address_B objects. Back on the UI thread it either binds them to the ListView through
 * Adapter_Address_list or shows the empty-state layout, with a shimmer placeholder visible while
 * the request runs. The add button and the back key both start another screen with
 * FLAG_ACTIVITY_CLEAR_TOP and finish this one.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.shimmer.ShimmerFrameLayout;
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

public class My_Address extends AppCompatActivity
{
    LinearLayout address_list_layout , startinig_layout;
    ListView address_list;
    ImageView add_address;

    /**
     * Replaced with a fresh list by each Address_List_Async run in doInBackground and read again
     * in onPostExecute; the adapter is given this same list reference rather than a copy.
     */
    ArrayList<Address_B> address_bs;
    ShimmerFrameLayout mShimmerViewContainer;

    AlertDialog.Builder alert;
    String sth;
    SharedPreferences sharedPreferences;
    Session_NxtMalCustomer session_nxtMalCustomer;
    private ConnectivityManager cm;
    private boolean isNetConnected;
    private Toast toast;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.my__address);

        address_list_layout = findViewById(R.id.address_list_layout);
        startinig_layout = findViewById(R.id.startinig_layout);
        address_list = findViewById(R.id.address_list);
        add_address = findViewById(R.id.add_address);
        mShimmerViewContainer = findViewById(R.id.shimmer_view_container);


        session_nxtMalCustomer = new Session_NxtMalCustomer(getApplicationContext());
        cm = (ConnectivityManager) getApplicationContext().getSystemService(CONNECTIVITY_SERVICE);
        sharedPreferences = getSharedPreferences("Customer",MODE_PRIVATE);

        // Connectivity is checked only once, at creation; when offline no request runs, so the
        // shimmer and both layouts keep the visibility they were inflated with.
        isNetConnected = checkNetConnection();

        if(isNetConnected)
        {
            // Runs the fetch off the UI thread; results come back only through the address_bs
            // field and the task's iserror field, not through the return value.
            new Address_List_Async().execute();
        }
        else
        {
            Toast.makeText(getApplicationContext(),"Sorry!\nPlease Check your internet connection",Toast.LENGTH_LONG).show();
        }

        add_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // finish() drops this list from the back stack, so the addresses are fetched again
                // only when something starts My_Address anew.
                Intent intent = new Intent(My_Address.this,Add_Address.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });

    }
    @Override
    public void onBackPressed() {
        // Back goes explicitly to My_Account rather than popping the stack; CLEAR_TOP removes any
        // activities above an existing My_Account instance before it is shown.
        Intent intent = new Intent(My_Address.this,My_Account.class);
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
     * Tries the Wi-Fi network, then the mobile network, then whatever network is active, returning
     * true at the first one that reports connected; it returns false only when all three are null
     * or disconnected.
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
     * Binds one row per Address_B in the list it is given; the item id is simply the row position,
     * so ids change if the list order changes.
     */
    class Adapter_Address_list extends BaseAdapter
    {
        ArrayList<Address_B> address_bs=new ArrayList<Address_B>();

        Context ctx;

        public Adapter_Address_list(Context context, int layoutResourceId, ArrayList<Address_B> address_bs)
        {
            ctx = context;
            this.address_bs =address_bs;
        }

        public int getCount()
        {
            return address_bs.size();
        }

        public Object getItem(int i)
        {
            return address_bs.get(i);
        }

        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup)
        {
            View v = view;

            // Reuses the recycled row view when the ListView supplies one and inflates
            // my_address_adapter only when it does not.
            if (v == null) {
                LayoutInflater li = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = li.inflate(R.layout.my_address_adapter, null);
            }

            TextView address_tv = v.findViewById(R.id.address_tv);


            // prefer the geocoded address when the server has one
            if(address_bs.get(i).getG_address().equals("null")){
                address_tv.setText(address_bs.get(i).getAddress());

            }else{
                address_tv.setText(address_bs.get(i).getG_address());
            }

            return v;
        }
    }

    private class Address_List_Async extends AsyncTask<String, String, String>
    {
        ProgressDialog progressDialog;
        String iserror , resultcode;

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            // Hides the empty-state layout while loading so it cannot flash before the result
            // arrives; onPostExecute decides which layout ends up visible.
            startinig_layout.setVisibility(View.GONE);
            mShimmerViewContainer.startShimmerAnimation();
            mShimmerViewContainer.setVisibility(View.VISIBLE);

        }

        @Override
        protected String doInBackground(String... strings)
        {
            // A new list per run means rows from an earlier run never mix with the new response.
            address_bs=new ArrayList<Address_B>();
            address_bs.clear();

            JSONParser jsonParser = new JSONParser();

            List<NameValuePair> params = new ArrayList<>();

            params.add(new BasicNameValuePair("mp02user",session_nxtMalCustomer.getCus_Key()));

            Log.d("Json_pairlist", params.toString());

            String jsonStr = jsonParser.makeHttpRequest(All_Api.Address_list_Api, "GET", params);

            Log.d("Json_jsonstr", String.valueOf(jsonStr));

            if (jsonStr != null) {
                try {
                    JSONObject fullobject = new JSONObject(jsonStr);
                    // The response must be an object holding a "Table" array; each row carries its
                    // own iserror value and the last row's value is the one kept. A missing key
                    // throws JSONException, which ends the loop but keeps the rows already added.
                    JSONArray fullarray = fullobject.getJSONArray("Table");

                    for(int i=0;i<fullarray.length();i++)
                    {
                        JSONObject fullobject1=fullarray.getJSONObject(i);

                        iserror=fullobject1.getString("iserror");
                        String address_key=fullobject1.getString("MC01Key");
                        String address=fullobject1.getString("Address");
                        String  g_address=fullobject1.getString("g_address");
                        // The latitude is read from the key spelled "latitute"; getString throws
                        // if the response lacks that exact key.
                        String latitude = fullobject1.getString("latitute");
                        String  longitude=fullobject1.getString("longitude");

                        address_bs.add(new Address_B(address_key,address,g_address,latitude,longitude));

                        Log.d("address_bs",address_bs.toString());

                    }
                } catch (final JSONException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s)
        {
            super.onPostExecute(s);
            mShimmerViewContainer.stopShimmerAnimation();
            mShimmerViewContainer.setVisibility(View.GONE);

            // Detaches the old adapter first so the list shows nothing stale when the empty-state
            // branch is taken.
            address_list.setAdapter(null);

            Log.d("address_bs1000",address_bs.toString());

            // The list appears only when iserror is "false" and at least one row was parsed. For
            // example, a null response leaves iserror null, and a single row with iserror "true"
            // still adds one item; both cases fall to the empty-state layout.
            if("false".equals(iserror) && address_bs.size() > 0)
            {
                address_list.setAdapter(new Adapter_Address_list(getApplicationContext(), R.layout.my_address_adapter, address_bs));
                startinig_layout.setVisibility(View.GONE);
                address_list_layout.setVisibility(View.VISIBLE);

            }
            else
            {
                startinig_layout.setVisibility(View.VISIBLE);
                address_list_layout.setVisibility(View.GONE);
            }

        }
    }
}
