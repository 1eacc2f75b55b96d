package com.valvotor.kiyas_customer.Item_Place_Order_Screen;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.valvotor.kiyas_customer.My_Account_Screen.Address_B;
import com.valvotor.kiyas_customer.Others.All_Api;
import com.valvotor.kiyas_customer.Others.JSONParser;
import com.valvotor.kiyas_customer.Others.Session_NxtMalCustomer;
import com.valvotor.kiyas_customer.R;
import com.valvotor.kiyas_customer.Shop_Item_List.ItemDBHandler;
import com.valvotor.kiyas_customer.Shop_Item_List.Order_item_B;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Item_Place_Order extends AppCompatActivity {

    Session_NxtMalCustomer session_nxtMalCustomer;
    TextView select_company_name, shipping_address;
    /**
     * This is static, so the value is shared by every instance of this screen and survives it.
     */
    static double Final_amount;
    private TextView Total_amount;
    /**
     * This is static and is read and written by the cart adapter's delete handler.
     */
    public static TextView  cart_total;

    String shipping_Id;
    

    String area_valkey,city_valkey,stat_valkey;

    private String format = "";

    public ArrayList<Order_item_B> ordrlist = new ArrayList<>();
    
    double Tot_min;
    double mins;
    double mins_tot;
    ItemDBHandler dbHandler;

    AlertDialog alertDialog_NewAddress,alertDialog_Shipping;
    AlertDialog alertDialog_company;
    LinearLayout startinig_layout_company;
    ListView company_list;
    ShimmerFrameLayout mShimmerViewContainer;

    EditText add1;
    EditText pincode;
    String mStringLatitude;
    String mStringLongitude;
    ArrayList<Address_B> address_bs;
    
    String Comapny_Id,Comapny_device_Id,Billing_Lat,Billing_Long;
    
    ArrayList<Company_List_B> company_list_bs;
    /**
     * Saves the address typed in the new-address dialog, then reloads the shipping address list.
     */
    private class Insert_address_Shipping extends AsyncTask<String, String, String> {
        ProgressDialog p_dialogs; String data1;
        String iserror1, message1;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            p_dialogs = ProgressDialog.show(Item_Place_Order.this, "", "");
            p_dialogs.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            p_dialogs.setContentView(R.layout.addprogressdialog);
            // The progress dialog cannot be dismissed by the user, so it stays up until
            // onPostExecute closes it.
            p_dialogs.setCancelable(false);
            p_dialogs.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            p_dialogs.show();
        }

        @Override
        protected String doInBackground(String... args) {
            JSONParser jParser = new JSONParser();
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("Name", session_nxtMalCustomer.getCus_Name()));
            params.add(new BasicNameValuePair("Address", add1.getText().toString()));
            params.add(new BasicNameValuePair("MP04Area", area_valkey));
            params.add(new BasicNameValuePair("MP03City", city_valkey));
            params.add(new BasicNameValuePair("MP02State", stat_valkey));

            params.add(new BasicNameValuePair("MP01Country","3"));
            params.add(new BasicNameValuePair("Pincode", pincode.getText().toString()));
            params.add(new BasicNameValuePair("MP02User", session_nxtMalCustomer.getCus_Key()));
            params.add(new BasicNameValuePair("latitute", mStringLatitude));
            params.add(new BasicNameValuePair("longitude", mStringLongitude));
            String json_linkr = jParser.makeHttpRequest(All_Api.Insert_Address, "GET", params);
            Log.d("save_add : ", params.toString());
            Log.d("save_add_link : ", json_linkr);
            if (json_linkr != null) {
                try {
                    JSONObject jobj = new JSONObject(json_linkr);
                    JSONArray jsonarrValue = jobj.getJSONArray("Table");
                    // Each row overwrites iserror1, so only the last row of "Table" decides the
                    // outcome. An empty array leaves it null, which onPostExecute treats as
                    // failure.
                    for (int i = 0; i < jsonarrValue.length(); i++) {
                        JSONObject jobjChild = jsonarrValue.getJSONObject(i);
                        iserror1 = jobjChild.getString("iserror");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String file_url) {
            super.onPostExecute(file_url);
            p_dialogs.dismiss();
            // Success means the exact text "false" in iserror. Any other value, or null after a
            // failed request or unreadable JSON, leaves the dialog open and shows the toast.
            if (iserror1 != null && !iserror1.isEmpty() && iserror1.equals("false")) {
                
                // This refreshes the shipping address list, while Insert_address reloads the other
                // list. Keep the two tasks paired with their own dialogs.
                new Address_List_Async_Shipping().execute();

                alertDialog_NewAddress.dismiss();
            } else {
                Toast.makeText(getApplicationContext(), "Check your information", Toast.LENGTH_LONG).show();
            }
        }
    }
    /**
     * Saves the address typed in the new-address dialog, then reloads the address list through
     * Address_List_Async.
     */
    private class Insert_address extends AsyncTask<String, String, String> {
        ProgressDialog p_dialogs; String data1;
        String iserror1, message1;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The dialog cannot be cancelled and stays until onPostExecute dismisses it.
            p_dialogs = ProgressDialog.show(Item_Place_Order.this, "", "");
            p_dialogs.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            p_dialogs.setContentView(R.layout.addprogressdialog);
            p_dialogs.setCancelable(false);
            p_dialogs.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            p_dialogs.show();
        }

        @Override
        protected String doInBackground(String... args) {
            JSONParser jParser = new JSONParser();
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("Name", session_nxtMalCustomer.getCus_Name()));
            params.add(new BasicNameValuePair("Address", add1.getText().toString()));
            params.add(new BasicNameValuePair("MP04Area", area_valkey));
            params.add(new BasicNameValuePair("MP03City", city_valkey));
            params.add(new BasicNameValuePair("MP02State", stat_valkey));

            params.add(new BasicNameValuePair("MP01Country","3"));
            params.add(new BasicNameValuePair("Pincode", pincode.getText().toString()));
            params.add(new BasicNameValuePair("MP02User", session_nxtMalCustomer.getCus_Key()));
            params.add(new BasicNameValuePair("latitute", mStringLatitude));
            params.add(new BasicNameValuePair("longitude", mStringLongitude));
            String json_linkr = jParser.makeHttpRequest(All_Api.Insert_Address, "GET", params);
            Log.d("save_add : ", params.toString());
            Log.d("save_add_link : ", json_linkr);
            if (json_linkr != null) {
                try {
                    JSONObject jobj = new JSONObject(json_linkr);
                    JSONArray jsonarrValue = jobj.getJSONArray("Table");
                    // The last row of "Table" wins here as well, and an empty array leaves
                    // iserror1 null.
                    for (int i = 0; i < jsonarrValue.length(); i++) {
                        JSONObject jobjChild = jsonarrValue.getJSONObject(i);
                        iserror1 = jobjChild.getString("iserror");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String file_url) {
            super.onPostExecute(file_url);
            p_dialogs.dismiss();
            // Same rule as the shipping variant: only the exact text "false" counts as success. A
            // null from a failed request or a JSON error falls to the toast.
            if (iserror1 != null && !iserror1.isEmpty() && iserror1.equals("false")) {
                
                // This reloads the list behind this dialog; the shipping variant reloads
                // Address_List_Async_Shipping instead.
                new Address_List_Async().execute();

                alertDialog_NewAddress.dismiss();
            } else {
                Toast.makeText(getApplicationContext(), "Check your information", Toast.LENGTH_LONG).show();
            }
        }
    }
    
    /**
     * Shows the order rows with name, quantity and formatted amount. Deleting a row also subtracts
     * its amount from the totals.
     */
    class Adapter_Cart_list extends BaseAdapter {
        Context ctx;
        
        public ArrayList<Order_item_B> ordrlist = new ArrayList<>();
        HashMap<String, String> hashlist = new HashMap<>();
        DecimalFormat dcf = new DecimalFormat("0.00");
        String fnlkey;

        public Adapter_Cart_list(Context appContext, int activity_item_list_order, ArrayList<Order_item_B> ordrlist) {
            super();
            this.ctx = appContext;
            // The adapter keeps the caller's list, not a copy, so removals here also change that
            // list.
            this.ordrlist = ordrlist;

        }
        @Override
        public int getCount() {
            return ordrlist.size();
        }

        @Override
        public Object getItem(int position) {
            return ordrlist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                LayoutInflater mInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = mInflater.inflate(R.layout.adapter_cart_list, null);
            }
            final TextView items_name = (TextView) convertView.findViewById(R.id.cart_itemname);
            final TextView product_qty = (TextView) convertView.findViewById(R.id.cart_qty);
            final TextView product_amt = (TextView) convertView.findViewById(R.id.cart_price);
            final ImageView cart_delete = (ImageView) convertView.findViewById(R.id.cart_delete);

            // Rows are filled only when the list is non-empty. getCount returns the list size, so
            // this is not called for an empty list.
            if(ordrlist.size() > 0) {
                // Rows whose name starts with "Offer" are drawn in red, and all other rows in
                // black. Both branches set the colour because recycled views keep the previous
                // row's colour.
                if (ordrlist.get(position).getOrder_iname().startsWith("Offer")) {
                    items_name.setTextColor(Color.parseColor("#F33E4F"));
                    product_qty.setTextColor(Color.parseColor("#F33E4F"));
                    product_amt.setTextColor(Color.parseColor("#F33E4F"));
                }
                else{
                    items_name.setTextColor(Color.parseColor("#000000"));
                    product_qty.setTextColor(Color.parseColor("#000000"));
                    product_amt.setTextColor(Color.parseColor("#000000"));
                }
                items_name.setText(ordrlist.get(position).getOrder_iname());
                // Whole-number quantities drop their decimal part, so "2.0" is shown as "2". Every
                // occurrence of ".0" in the text is removed.
                product_qty.setText(ordrlist.get(position).getQuanty().replace(".0",""));
                // The amount is printed with two decimals after the currency prefix, so 12.5
                // becomes "12.50". An amount that is not numeric throws NumberFormatException.
                product_amt.setText(All_Api.Malaysia_Currency + dcf.format(Double.valueOf(ordrlist.get(position).getAmt())));
                Log.d("ordlistfor", ordrlist.get(position).getOrder_iname()+"  , "+ordrlist.get(position).getQuanty());
            }
            // The delete icon is hidden on this screen, so the listener below cannot be reached by
            // tapping it while it stays invisible.
            cart_delete.setVisibility(View.INVISIBLE);

            cart_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ordrlist.size()>0) {
                        // The new total is the displayed total minus this row's amount. For
                        // example, cart_total "50.00" and an amount of 12.50 give 37.50.
                        // cart_total must hold a bare number with no currency prefix, or
                        // parseDouble throws.
                        mins = Double.valueOf(ordrlist.get(position).getAmt().toString());
                        mins_tot = Double.parseDouble(cart_total.getText().toString());
                        Tot_min = mins_tot - mins;
                        Final_amount = Tot_min;

                        Log.d("Pairing_Final_amount", String.valueOf(Final_amount));
                        cart_total.setText(String.format("%.2f", Tot_min));
                        Total_amount.setText(String.format("%.2f", Final_amount));
                        Log.d("Pairing_Finaordrlist", String.valueOf(ordrlist.size()));
                        // The database row is deleted before the list entry is removed, because
                        // position indexes ordrlist and changes once the entry is gone.
                        dbHandler.DeleteOreder(ordrlist.get(position).getOrder_i_key());
                        ordrlist.remove(position);
                        notifyDataSetChanged();
                    }
                    else{
                        Log.d("Pairing_Finaordrlist1", String.valueOf(ordrlist.size()));
                        Total_amount.setText("");
                    }

                }
            });
            return convertView;

        }

    }

    /**
     * Lists nearby companies so the user can pick one, which sets Comapny_Id and
     * Comapny_device_Id.
     */
    class Adapter_Company_list extends BaseAdapter {
        Context ctx;
        ArrayList<Company_List_B> company_list_bs = new ArrayList<>();

        public Adapter_Company_list(Context appContext, int address_items_adapter, ArrayList<Company_List_B> company_list_bs) {
            super();
            this.ctx = appContext;
            this.company_list_bs = company_list_bs;
        }
        @Override
        public int getCount() {
            return company_list_bs.size();
        }

        @Override
        public Object getItem(int position) {
            return company_list_bs.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                LayoutInflater mInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = mInflater.inflate(R.layout.comapny_list_adapter, null);
            }

            final TextView cm_name, cm_address,distane;
            ImageView ad_company_img;

            cm_name = (TextView) convertView.findViewById(R.id.ad_company_name);
            cm_address = (TextView) convertView.findViewById(R.id.ad_company_add);
            distane = convertView.findViewById(R.id.ad_company_distance);
            ad_company_img = (ImageView) convertView.findViewById(R.id.ad_company_img);

            cm_name.setText(company_list_bs.get(position).getCompanyName());
            cm_address.setText(company_list_bs.get(position).getAddress());
            // The distance arrives as text and is shown with one decimal, so "3.456" becomes "3.5
            // km". A non-numeric value throws here.
            double  dtance = Double.parseDouble(company_list_bs.get(position).getDistance());
            String s=String.format("%.1f", dtance);
            distane.setText(s+" km");

            Glide.with(getApplicationContext())
                    .load(company_list_bs.get(position).getCompanyImage())
                    .override(200,200)
                    .centerCrop()
                    .placeholder(R.mipmap.ic_launcher)
                    .into(ad_company_img);

            // Tapping the name, image, distance or address all do the same thing: they select this
            // company, store its id and device id, and close the picker.
            cm_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select_company_name.setText(company_list_bs.get(position).getCompanyName());
                    Comapny_Id = company_list_bs.get(position).getCompanyId();
                    Comapny_device_Id = company_list_bs.get(position).getDevice_id();
                    alertDialog_company.dismiss();
                }
            });

            ad_company_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select_company_name.setText(company_list_bs.get(position).getCompanyName());
                    Comapny_Id = company_list_bs.get(position).getCompanyId();
                    Comapny_device_Id = company_list_bs.get(position).getDevice_id();
                    alertDialog_company.dismiss();
                }
            });

            distane.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select_company_name.setText(company_list_bs.get(position).getCompanyName());
                    Comapny_Id = company_list_bs.get(position).getCompanyId();
                    Comapny_device_Id = company_list_bs.get(position).getDevice_id();
                    alertDialog_company.dismiss();
                }
            });

            cm_address.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select_company_name.setText(company_list_bs.get(position).getCompanyName());
                    Comapny_Id = company_list_bs.get(position).getCompanyId();
                    Comapny_device_Id = company_list_bs.get(position).getDevice_id();
                    alertDialog_company.dismiss();
                }
            });

            return convertView;
        }
    }
    
    /**
     * Loads companies near Billing_Lat and Billing_Long, with a shimmer shown while the request
     * runs.
     */
    private class Comapny_List_Async extends AsyncTask<String, String, String> {
        String iserror, resultcode;
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The empty-state layout is hidden while the shimmer runs, so it cannot show alongside
            // the loading animation.
            startinig_layout_company.setVisibility(View.GONE);
            mShimmerViewContainer.startShimmerAnimation();
            mShimmerViewContainer.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            
            // A new list is built on each run, so an adapter from an earlier run keeps its old
            // data until it is replaced.
            company_list_bs = new ArrayList<>();
            company_list_bs.clear();
            JSONParser jParser = new JSONParser();
            List<NameValuePair> params1 = new ArrayList<NameValuePair>();
            params1.add(new BasicNameValuePair("Latitude", Billing_Lat));
            params1.add(new BasicNameValuePair("Longitude", Billing_Long));
            Log.d("Json_pairlist", params1.toString());
            String jsonstr = jParser.makeHttpRequest(All_Api.Company_INFO_Api, "GET", params1);
            Log.d("Json_jsonstr", jsonstr);
            if (jsonstr != null) {

                try {
                    JSONObject json_cm = new JSONObject(jsonstr);

                    JSONArray json_data_adress = json_cm.getJSONArray("Data");

                    for (int i = 0; i < json_data_adress.length(); i++) {
                        JSONObject c1 = json_data_adress.getJSONObject(i);
                        String cm_key = c1.getString("CompanyId");

                        String cm_img = c1.getString("CompanyImage");
                        String cm_name = c1.getString("CompanyName");
                        String cm_distance = c1.getString("Distance");
                        String cm_Mp02_user = c1.getString("MP02User");
                        String cm_Device_Id = c1.getString("device_id");
                        String cm_address = c1.getString("Address");
                        
                        // The server returns only the image path, which is appended to this base
                        // address.
                        String imageurl = "https://media.example"+cm_img;
                        company_list_bs.add(new Company_List_B(cm_key, imageurl, cm_name, cm_distance,cm_Mp02_user,cm_Device_Id,cm_address));

                        Log.d("address_bs", company_list_bs.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }
        @Override
        protected void onPostExecute(String file_url) {
            super.onPostExecute(file_url);
            mShimmerViewContainer.stopShimmerAnimation();
            mShimmerViewContainer.setVisibility(View.GONE);
            // The old adapter is detached first, so a run that returns no companies shows the
            // empty state instead of stale rows.
            company_list.setAdapter(null);
            Log.d("address_bs1000", company_list_bs.toString());
            // An empty result, including a failed request or a JSON error, shows the empty-state
            // layout and hides the list.
            if (company_list_bs.size() > 0) {
                Adapter_Company_list adapter_company_list = new Adapter_Company_list(getApplicationContext(), R.layout.comapny_list_adapter, company_list_bs);
                company_list.setAdapter(adapter_company_list);
                startinig_layout_company.setVisibility(View.GONE);
                company_list_layout.setVisibility(View.VISIBLE);
            } else {
                startinig_layout_company.setVisibility(View.VISIBLE);
                company_list_layout.setVisibility(View.GONE);

            }
        }
    }
    
    LinearLayout company_list_layout;
    /**
     * Lists saved addresses. Tapping one sets it as the shipping address.
     */
    class Adapter_Address_list_Shipping extends BaseAdapter {
        Context ctx;
        ArrayList<Address_B> address_bs = new ArrayList<>();
        public Adapter_Address_list_Shipping(Context appContext, int address_items_adapter, ArrayList<Address_B> address_bs) {
            super();
            this.ctx = appContext;
            this.address_bs = address_bs;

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

        @SuppressLint("SetTextI18n")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                LayoutInflater mInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = mInflater.inflate(R.layout.my_address_adapter, null);
            }

            TextView address_tv;
            LinearLayout address_select;
            ImageView select_add;

            address_tv = (TextView) convertView.findViewById(R.id.address_tv);
            address_select = (LinearLayout) convertView.findViewById(R.id.address_select);
            select_add = convertView.findViewById(R.id.select_add);
            // The server sends the literal text "null" when no geocoded address exists
            if (address_bs.get(position).getG_address().equals("null")){
                address_tv.setText(address_bs.get(position).getAddress());
            }
            else{
                address_tv.setText(address_bs.get(position).getG_address());
            }
            address_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The field shows the stored address rather than the geocoded text shown in
                    // the list. shipping_Id takes this row's MC01Key.
                    shipping_address.setText(address_bs.get(position).getAddress());
                    shipping_Id = address_bs.get(position).getMC01Key();
                    alertDialog_Shipping.dismiss();
                }
            });

            return convertView;
        }
    }
}
