package com.valvotor.kiyas_customer.Item_Place_Order_Screen;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.valvotor.kiyas_customer.My_Account_Screen.Address_B;
import com.valvotor.kiyas_customer.New_Home.New_Home_Screen;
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

public class Item_Place_Order extends AppCompatActivity {

    Session_NxtMalCustomer session_nxtMalCustomer;

    LinearLayout address_list_layout;

    ShimmerFrameLayout mShimmerViewContainer;
    LinearLayout startinig_layout;
    ListView address_list;
    ArrayList<Address_B> address_bs;


    TextView billing_address, select_company_name;

    AlertDialog alertDialog_Billing;



    String Billing_Id, Billing_Lat, Billing_Long;

    TextView ezipay_tv;

    RadioButton ezi_pay;
    String ezipay_balance;
    String From_appuser_id, To_appuser_id;
    String Comapny_device_Id;
    String OrderNo;




    class Adapter_Address_list extends BaseAdapter {
        Context ctx;

        ArrayList<Address_B> address_bs = new ArrayList<Address_B>();

        public Adapter_Address_list(Context context, int address_list, ArrayList<Address_B> address_list1) {
            this.ctx = context;
            this.address_bs = address_list1;
        }

        @Override
        public int getCount() {
            return address_bs.size();
        }

        @Override
        public Object getItem(int position) {
            return address_bs.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {

            // Rows are recycled. The text and click listener are set again on every call, so a
            // reused row never keeps an older position.
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.my_address_adapter, null);
            }

            final LinearLayout address_select;
            TextView address;
            ImageView select_add;
            address = (TextView) view.findViewById(R.id.address_tv);
            address_select = (LinearLayout) view.findViewById(R.id.address_select);

            select_add = (ImageView) view.findViewById(R.id.select_add);

            // The server sends a missing geocoded address as the literal text "null", not as JSON
            // null. In that case the typed address is shown instead.
            if (address_bs.get(position).getG_address().equals("null")) {
                address.setText(address_bs.get(position).getAddress());
            } else {
                address.setText(address_bs.get(position).getG_address());
            }


            address.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog shows g_address when present, but the billing field always gets
                    // the plain Address text. Both coordinates are kept as the strings the server
                    // sent.
                    billing_address.setText(address_bs.get(position).getAddress());
                    Billing_Id = address_bs.get(position).getMC01Key();
                    Billing_Lat = address_bs.get(position).getLatitute();
                    Billing_Long = address_bs.get(position).getLongitude();
                    // Picking a personal address clears any company name that was chosen earlier.
                    select_company_name.setText("");
                    alertDialog_Billing.dismiss();

                }
            });

            return view;
        }

    }


    private class Address_List_Async_Shipping extends AsyncTask<String, String, String> {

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

            // address_bs is the activity's field, replaced on the background thread. The adapter
            // gets this same list reference, so a later run must not start while a list is on
            // screen.
            address_bs = new ArrayList<Address_B>();
            address_bs.clear();

            JSONParser jsonParser = new JSONParser();

            List<NameValuePair> pairList = new ArrayList<NameValuePair>();
            pairList.add(new BasicNameValuePair("mp02user", session_nxtMalCustomer.getCus_Key()));

            Log.d("Json_pairlist",pairList.toString());
            String json_str = jsonParser.makeHttpRequest(All_Api.Address_list_Api, "GET", pairList);
            // Log.d throws on a null message, so a null response fails here, before the null check
            // below is reached.
            Log.d("Json_jsonstr",json_str);

            if (json_str != null) {

                try {
                    JSONObject jsonObject = new JSONObject(json_str);
                    JSONArray jsonArray = jsonObject.getJSONArray("Table");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject c = jsonArray.getJSONObject(i);

                        iserror = c.getString("iserror");
                        String cus_Id = c.getString("MC01Key");
                        String cus_oid = c.getString("Address");
                        String cus_date = c.getString("g_address");
                        String cus_name = c.getString("latitute");
                        String Destination = c.getString("longitude");

                        address_bs.add(new Address_B(cus_Id, cus_oid, cus_date, cus_name, Destination));
                        Log.d("address_bs",address_bs.toString());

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
            // The old adapter is detached before the result is checked, so a failed reload leaves
            // the list empty rather than showing stale rows.
            address_list.setAdapter(null);
            Log.d("address_bs1000",address_bs.toString());

            // iserror comes from the last row only, so an error flag on an earlier row is ignored.
            // An empty "Table", a null response or a parse failure leaves iserror null and shows
            // the starting layout.
            if ("false".equals(iserror) && address_bs.size() > 0) {

                // This task differs from Address_List_Async only in the adapter it attaches: the
                // shipping variant instead of the billing one.
                Adapter_Address_list_Shipping adapter = new Adapter_Address_list_Shipping(getApplicationContext(), R.layout.my_address_adapter, address_bs);
                address_list.setAdapter(adapter);

                startinig_layout.setVisibility(View.GONE);
                address_list_layout.setVisibility(View.VISIBLE);

            } else {
                startinig_layout.setVisibility(View.VISIBLE);
                address_list_layout.setVisibility(View.GONE);

            }


        }
    }


    private class Address_List_Async extends AsyncTask<String, String, String> {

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

            address_bs = new ArrayList<Address_B>();
            address_bs.clear();

            JSONParser jsonParser = new JSONParser();

            List<NameValuePair> pairList = new ArrayList<NameValuePair>();
            pairList.add(new BasicNameValuePair("mp02user", session_nxtMalCustomer.getCus_Key()));

            Log.d("Json_pairlist",pairList.toString());
            String json_str = jsonParser.makeHttpRequest(All_Api.Address_list_Api, "GET", pairList);
            // Same as in the shipping task: a null response throws in this log call before the
            // check that follows.
            Log.d("Json_jsonstr",json_str);

            if (json_str != null) {

                try {
                    JSONObject jsonObject = new JSONObject(json_str);
                    JSONArray jsonArray = jsonObject.getJSONArray("Table");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject c = jsonArray.getJSONObject(i);

                        iserror = c.getString("iserror");
                        String cus_Id = c.getString("MC01Key");
                        String cus_oid = c.getString("Address");
                        String cus_date = c.getString("g_address");
                        String cus_name = c.getString("latitute");
                        String Destination = c.getString("longitude");

                        address_bs.add(new Address_B(cus_Id, cus_oid, cus_date, cus_name, Destination));
                        Log.d("address_bs",address_bs.toString());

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
            address_list.setAdapter(null);
            Log.d("address_bs1000",address_bs.toString());

            // Same rule as the shipping list: the adapter is attached only when the last row
            // reports "false" and at least one address parsed. Otherwise the empty-state layout is
            // shown.
            if ("false".equals(iserror) && address_bs.size() > 0) {

                // This adapter's click handler writes the Billing_* fields and closes
                // alertDialog_Billing, so that dialog must already exist before this task
                // finishes.
                Adapter_Address_list adapter = new Adapter_Address_list(getApplicationContext(), R.layout.my_address_adapter, address_bs);
                address_list.setAdapter(adapter);

                startinig_layout.setVisibility(View.GONE);
                address_list_layout.setVisibility(View.VISIBLE);

            } else {
                startinig_layout.setVisibility(View.VISIBLE);
                address_list_layout.setVisibility(View.GONE);

            }


        }
    }

    class Ezipay_Company_Async extends AsyncTask<String,String,String>
    {

        String iserror,msg;
        String table;

        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled, so onPostExecute must always dismiss it. Overlapping
            // tasks each hold their own dialog in their own field.
            progressDialog = ProgressDialog.show(Item_Place_Order.this, "", "");
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.addprogressdialog);
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {

            JSONParser jsonParser = new JSONParser();

            List<NameValuePair> pairList_ezipay = new ArrayList<NameValuePair>();
            pairList_ezipay.add(new BasicNameValuePair("type", "Selectusers"));
            // The company lookup sends the shop email, while the balance lookup sends the customer
            // email. Both go to the same endpoint with type "Selectusers".
            pairList_ezipay.add(new BasicNameValuePair("emailid", session_nxtMalCustomer.getShopEmail()));

            Log.d("balancelist ",pairList_ezipay.toString());

            String jsonstr_ezipay = jsonParser.makeHttpRequest(All_Api.Ezipay_Balance_Api, "GET", pairList_ezipay);
            Log.d("bal_url",jsonstr_ezipay);

            if (jsonstr_ezipay != null)
            {

                try {
                    JSONObject jsonObject_ezipay = new JSONObject(jsonstr_ezipay);

                    iserror = jsonObject_ezipay.getString("resultcode");
                    msg = jsonObject_ezipay.getString("message");
                    table = jsonObject_ezipay.getString("result");

                    // "result" is read as a string and parsed again, so it works whether the
                    // server sends the array inline or as JSON text. A non-array value falls into
                    // the JSONException handler.
                    JSONArray jsonArray = new JSONArray(table);

                    for (int i=0;i<jsonArray.length();i++)
                    {
                        JSONObject c = jsonArray.getJSONObject(i);
                        // Each row overwrites the field, so with several rows only the last
                        // appuser_id is kept. With zero rows the field keeps whatever value it had
                        // before.
                        To_appuser_id = c.getString("appuser_id");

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

            // ezi_pay is only ever hidden here, never shown. Visibility is decided by
            // Ezipay_Balance_Async, and this task can only take the option away again when the
            // company lookup fails.
            if (iserror==null || iserror.isEmpty() || !iserror.equals("200"))
            {
                ezi_pay.setVisibility(View.INVISIBLE);
            }

        }
    }

    class Ezipay_Balance_Async extends AsyncTask<String,String,String>
    {

        String iserror,msg;
        String table;

        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(Item_Place_Order.this, "", "");
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.addprogressdialog);
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {

            JSONParser jsonParser = new JSONParser();

            List<NameValuePair> pairList_ezipay = new ArrayList<NameValuePair>();
            pairList_ezipay.add(new BasicNameValuePair("type", "Selectusers"));
            pairList_ezipay.add(new BasicNameValuePair("emailid", session_nxtMalCustomer.getCus_Email()));

            Log.d("balancelist ",pairList_ezipay.toString());

            String jsonstr_ezipay = jsonParser.makeHttpRequest(All_Api.Ezipay_Balance_Api, "GET", pairList_ezipay);
            Log.d("bal_url",jsonstr_ezipay);

            if (jsonstr_ezipay != null)
            {

                try {
                    JSONObject jsonObject_ezipay = new JSONObject(jsonstr_ezipay);

                    iserror = jsonObject_ezipay.getString("resultcode");
                    msg = jsonObject_ezipay.getString("message");
                    table = jsonObject_ezipay.getString("result");

                    JSONArray jsonArray = new JSONArray(table);

                    for (int i=0;i<jsonArray.length();i++)
                    {
                        JSONObject c = jsonArray.getJSONObject(i);
                        // As with the company lookup, only the last row's appuser_id and
                        // current_balance survive the loop.
                        From_appuser_id = c.getString("appuser_id");
                        ezipay_balance = c.getString("current_balance");

                        Log.d("balance23", ezipay_balance);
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

            // The company lookup is chained here, so it only runs after the customer's own balance
            // lookup has returned a "200" result code. Until then To_appuser_id stays unset.
            if (iserror!=null && !iserror.isEmpty() && iserror.equals("200"))
            {
                Ezipay_Company_Async ezipay_company_async = new Ezipay_Company_Async();
                ezipay_company_async.execute();
                ezipay_tv.setText("Ezipay Balance  - "+ezipay_balance);

                // The balance is compared as text, so only the exact strings "0" and "0.00" hide
                // the option. Values such as "0.0" or "-5" still show ezi_pay. If no result row
                // was parsed, ezipay_balance is null and this line throws.
                if (!ezipay_balance.equals("0")&&!ezipay_balance.equals("0.00"))
                {
                    ezi_pay.setVisibility(View.VISIBLE);
                }
                else
                {
                    ezi_pay.setVisibility(View.INVISIBLE);
                }

            }
            else
            {
                ezipay_tv.setText("Ezipay Balance  - 0");
                ezi_pay.setVisibility(View.INVISIBLE);
            }

        }
    }

    private class Push_Notification_Async extends AsyncTask<String, String, String> {

        String resultcode,iserror,MP12Key;
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = ProgressDialog.show(Item_Place_Order.this, "", "");
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.addprogressdialog);
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.show();

        }

        @Override
        protected String doInBackground(String... params) {

            JSONParser jsonParser = new JSONParser();

            List<NameValuePair> pairList = new ArrayList<NameValuePair>();

            pairList.add(new BasicNameValuePair("task", "Pushandroid"));
            pairList.add(new BasicNameValuePair("key", All_Api.Server_Key));
            pairList.add(new BasicNameValuePair("Senderid", All_Api.sender_id));
            pairList.add(new BasicNameValuePair("device_id", Comapny_device_Id));
            // OrderNo and Comapny_device_Id must be set before this task runs. If they are not,
            // the message text and target carry the value null.
            pairList.add(new BasicNameValuePair("Subject","A customer has booked an order vide Order No. "+OrderNo + " You can accept the order and process the same for quicker delivery"));
            pairList.add(new BasicNameValuePair("title", "New Order Placed"));

            String json_str = jsonParser.makeHttpRequest(All_Api.push_notifi_api, "GET", pairList);
            Log.d("Place_dst",json_str);

            if (json_str != null) {

                try {
                    JSONObject jsonObject = new JSONObject(json_str);

                    iserror = jsonObject.getString("resultcode");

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

            // Either way the user is sent back to a fresh home screen task
            if (iserror.equals("200")) {

                Intent ak = new Intent(Item_Place_Order.this, New_Home_Screen.class);
                // CLEAR_TASK together with NEW_TASK removes the whole back stack, so pressing back
                // from home cannot return to the order screen.
                ak.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ak.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ak.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(ak);
                finish();

            } else {

                Intent ak = new Intent(Item_Place_Order.this, New_Home_Screen.class);
                ak.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ak.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ak.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(ak);
                finish();
            }
        }
    }

}
