/*
 * Shows the signed-in customer's nxtWal points balance and the history of points moves, and leads
 * on to the transfer screen. onCreate checks connectivity and then starts two AsyncTasks that send
 * the same session customer key to two endpoints. The first writes the balance into points_wal;
 * the second fills the shared nxtWal_points_details_bs list and hands it to Adapter_Points_list,
 * which draws each row. Back navigation and the Next button both clear the task stack above their
 * target and finish this screen, so it is not left behind.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.amulyakhare.textdrawable.TextDrawable;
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

public class nxtWal_Points_Details extends AppCompatActivity {
    TextView points_wal;
    ListView points_list;
    Button but_next;
    ShimmerFrameLayout mShimmerViewContainer;
    AlertDialog.Builder alert;
    /**
     * Replaced with a new list by Points_List_Async's background step and shared, not copied, by
     * the adapter it creates; it stays null until that task runs.
     */
    ArrayList<nxtWal_Points_Details_B> nxtWal_points_details_bs;
    private Toast toast;
    private boolean isNetConnected;
    private ConnectivityManager cm;
    SharedPreferences sharedPreferences;
    String sth;
    Session_NxtMalCustomer session_nxtMalCustomer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nxtwal__points__details);
        points_wal = findViewById(R.id.points_wal);
        points_list = findViewById(R.id.points_list);
        but_next = findViewById(R.id.but_next);
        mShimmerViewContainer = findViewById(R.id.shimmer_view_container);
        session_nxtMalCustomer = new Session_NxtMalCustomer(getApplicationContext());
        cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        sharedPreferences = getSharedPreferences("Customer", MODE_PRIVATE);

        // Next opens Transfer_to_Ezipay with CLEAR_TOP and finishes this activity, so going back
        // from the transfer screen does not return here.
        but_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent go = new Intent(nxtWal_Points_Details.this, Transfer_to_Ezipay.class);
                go.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(go);
                finish();
            }
        });

        // When there is no connection, neither task starts, so the balance and the list keep their
        // layout defaults and only the toast appears.
        isNetConnected = checkNetConnection();
        if (isNetConnected == true) {
            // Plain execute() runs AsyncTasks one after another on the shared serial executor, so
            // the list request starts once the balance request's background step ends.
            new wallet_Point_Async().execute();
            new Points_List_Async().execute();


        } else {
            Toast.makeText(getApplicationContext(), "Sorry!\nPlease Check your internet connection", Toast.LENGTH_LONG).show();


        }
    }

    @Override
    public void onBackPressed() {
        // Back always goes to My_Account instead of popping the stack, which clears any screens
        // above My_Account.
        Intent go = new Intent(nxtWal_Points_Details.this, My_Account.class);
        go.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(go);
        finish();
    }

    /**
     * Returns true as soon as Wi-Fi, then mobile, then whatever network is active reports
     * connected; each missing NetworkInfo is read as not connected.
     */
    private boolean checkNetConnection() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiInfo != null && wifiInfo.isConnected()) {
            return true;
        }
        NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mobileInfo != null && mobileInfo.isConnected()) {
            return true;
        }
        NetworkInfo activeInfo = connectivityManager.getActiveNetworkInfo();
        return activeInfo != null && activeInfo.isConnected();
    }


    private void myCustomtoastM(final String message) {

        if (toast != null) {
            toast.cancel();

        }

        runOnUiThread(new Runnable() {

            @Override
            public void run() {

                toast = Toast.makeText(getApplicationContext(), " " + message, Toast.LENGTH_SHORT);

            }

        });
        View toastView = toast.getView();
        if (toastView != null) {
            TextView toastMessage = toastView.findViewById(android.R.id.message);
            toastMessage.setTextColor(Color.WHITE);
        }
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.show();
    }


    /**
     * Fetches the points balance, showing a modal, non-cancellable progress dialog until
     * onPostExecute dismisses it.
     */
    private class wallet_Point_Async extends AsyncTask<String, String, String> {
        /**
         * Filled in the background and read in onPostExecute; resultcode is never set.
         */
        String resultcode, iserror, Points;
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(nxtWal_Points_Details.this);

            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);

            progressDialog.show();

        }

        @Override
        protected String doInBackground(String... strings) {
            JSONParser jsonParser = new JSONParser();
            List<NameValuePair> pairList = new ArrayList<NameValuePair>();
            pairList.add(new BasicNameValuePair("MP02User", session_nxtMalCustomer.getCus_Key()));
            Log.d("place_OOY", pairList.toString());
            String jsonstr = jsonParser.makeHttpRequest(All_Api.NxtWal_Points_Api, "GET", pairList);

            Log.d("Place_dst", String.valueOf(jsonstr));
            if (jsonstr != null) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonstr);
                    JSONArray jsonArray = jsonObject.getJSONArray("Table");

                    // With several rows in Table, the last row's iserror and Points win; with
                    // none, both stay null.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject c = jsonArray.getJSONObject(i);
                        iserror = c.getString("iserror");
                        Points = c.getString("Points");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // The result is carried in the fields, not in the return value, so onPostExecute
            // ignores its argument.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            progressDialog.dismiss();
            // A null iserror, which happens after a null response, a JSON error or an empty Table,
            // falls through to the retry toast.
            if ("false".equals(iserror)) {
                // A JSON null read with getString arrives as the text "null", so both it and a
                // missing value show as 0.
                if (Points == null || Points.equals("null")) {
                    points_wal.setText("nxtWal - " + "0");
                } else {
                    points_wal.setText("nxtWal - " + Points);
                }

            } else {
                Toast.makeText(getApplicationContext(), "Please try again", Toast.LENGTH_SHORT).show();
            }


        }
    }

    /**
     * Loads the points history, showing a shimmer placeholder until onPostExecute hides it; its
     * progressDialog is never created.
     */
    private class Points_List_Async extends AsyncTask<String, String, String> {
        String resultcode, iserror;
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            mShimmerViewContainer.startShimmerAnimation();
            mShimmerViewContainer.setVisibility(View.VISIBLE);

        }

        @Override
        protected String doInBackground(String... strings) {
            // A fresh list each run, so rows from an earlier run are never mixed in.
            nxtWal_points_details_bs = new ArrayList<>();
            nxtWal_points_details_bs.clear();
            JSONParser jsonParser = new JSONParser();
            List<NameValuePair> pairList = new ArrayList<NameValuePair>();
            pairList.add(new BasicNameValuePair("MP02User", session_nxtMalCustomer.getCus_Key()));
            Log.d("Json_pairlist", pairList.toString());
            String jsonstr = jsonParser.makeHttpRequest(All_Api.Nxtwal_Points_List_Api, "GET", pairList);
            Log.d("Json_jsonstr", String.valueOf(jsonstr));
            if (jsonstr != null) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonstr);
                    JSONArray data = jsonObject.getJSONArray("Data");

                    // getString throws when a key is missing, which ends the loop; rows added
                    // before that are kept and shown.
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject c = data.getJSONObject(i);
                        String Name = c.getString("Name");
                        String ReferredName = c.getString("ReferredName");
                        String UserID = c.getString("UserID");
                        String points_in = c.getString("points_in");
                        String points_out = c.getString("points_out");
                        String ref_key = c.getString("ref_key");
                        String remarks = c.getString("remarks");
                        // Turning T into a line break puts the date and the time on two lines in
                        // the row's date field.
                        String trans_date = c.getString("trans_date").replace("T","\n");


                        nxtWal_points_details_bs.add(new nxtWal_Points_Details_B(Name, ReferredName, UserID, points_in, points_out, ref_key, remarks, trans_date));
                        Log.d("nxtWal_points", nxtWal_points_details_bs.toString());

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

            mShimmerViewContainer.stopShimmerAnimation();
            mShimmerViewContainer.setVisibility(View.GONE);
            // Clearing the adapter first means an empty or failed load leaves no old rows on
            // screen.
            points_list.setAdapter(null);
            if (nxtWal_points_details_bs.size() > 0) {
                Adapter_Points_list adapter_points_list = new Adapter_Points_list(getApplicationContext(), R.layout.nxtwal_points_adapter, nxtWal_points_details_bs);
                points_list.setAdapter(adapter_points_list);
            } else {
                Toast.makeText(getApplicationContext(), "No Records Found", Toast.LENGTH_SHORT).show();
            }


        }
    }

    /**
     * The adapter shares the activity's list instead of copying it. The resource argument is
     * ignored, and rows always inflate nxtwal_points_adapter.
     */
    class Adapter_Points_list extends BaseAdapter {
        /**
         * Set from the context passed in, which the activity gives as the application context;
         * used only to reach the layout inflater.
         */
        Context ctx = null;
        ArrayList<nxtWal_Points_Details_B> nxtWal_points_details_bs = new ArrayList<>();

        public Adapter_Points_list(Context context, int resource, ArrayList<nxtWal_Points_Details_B> nxtWal_points_details_bs) {
            ctx = context;
            this.nxtWal_points_details_bs = nxtWal_points_details_bs;
        }

        @Override
        public int getCount() {
            return nxtWal_points_details_bs.size();
        }

        @Override
        public Object getItem(int position) {
            return nxtWal_points_details_bs.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // Recycled rows are reused as they are, so every field and both icons are set again
            // below.
            if (view == null) {
                LayoutInflater vi = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = vi.inflate(R.layout.nxtwal_points_adapter, null);
            }


            TextView ref_name = view.findViewById(R.id.ref_name_t);
            TextView remarks = view.findViewById(R.id.remarks_t);
            TextView amt = view.findViewById(R.id.amt_t);
            TextView date = view.findViewById(R.id.date_t);
            ImageView img_d=view.findViewById(R.id.image_d);
            ImageView img_c=view.findViewById(R.id.image_c);

            ref_name.setText(nxtWal_points_details_bs.get(position).getReferredName());
            remarks.setText(nxtWal_points_details_bs.get(position).getRemarks());

            // Shows only the first 19 characters of the stored date, which already has its line
            // break, so the value must be at least that long and anything beyond is dropped.
            date.setText(nxtWal_points_details_bs.get(position).getTrans_date().substring(0,19));

            // The badge shows the first character of ReferredName on a red rounded square, blank
            // when ReferredName is empty.
            TextDrawable drawable = TextDrawable.builder()
                    .beginConfig()
                    .withBorder(4)
                    .endConfig()
                    .buildRoundRect(nxtWal_points_details_bs.get(position).getReferredName().substring(0, Math.min(1, nxtWal_points_details_bs.get(position).getReferredName().length())), Color.RED, 10); // radius in px

            ImageView imageView = view.findViewById(R.id.image_t);
            imageView.setImageDrawable(drawable);

            // Only the exact text "0" counts as no points in: such a row shows points_out in red
            // with image_c; e.g. points_in "0" and points_out "50" shows a red 50. Any other text,
            // even "0.00", shows points_in in green with image_d.
            if (nxtWal_points_details_bs.get(position).getPoints_in().equals("0")) {
                amt.setText(nxtWal_points_details_bs.get(position).getPoints_out());
                amt.setTextColor(Color.parseColor("#E71813"));

                // Both icons get a visibility in each branch so a recycled row never keeps the
                // wrong one.
                img_c.setVisibility(View.VISIBLE);
                img_d.setVisibility(View.GONE);
            } else {

                amt.setText(nxtWal_points_details_bs.get(position).getPoints_in());
                img_d.setVisibility(View.VISIBLE);
                amt.setTextColor(Color.parseColor("#43A047"));
                img_c.setVisibility(View.GONE);
            }

            return view;
        }


    }




    /**
     * These lifecycle overrides only hand on to the superclass and add no behavior.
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
}
