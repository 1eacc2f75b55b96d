package com.valvotor.kiyas_customer.Item_Place_Order_Screen;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import com.valvotor.kiyas_customer.New_Home.New_Home_Screen;
import com.valvotor.kiyas_customer.Others.All_Api;
import com.valvotor.kiyas_customer.Others.JSONParser;
import com.valvotor.kiyas_customer.Others.Session_NxtMalCustomer;
import com.valvotor.kiyas_customer.R;
import com.valvotor.kiyas_customer.Senangpay.Senangpay_Webview;
import com.valvotor.kiyas_customer.Shop_Item_List.ItemDBHandler;
import com.valvotor.kiyas_customer.Shop_Item_List.Order_item_B;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Item_Place_Order extends AppCompatActivity {
    private String format = "";
    static double Final_amount;
    String Comapny_Id;
String Delivery_Type="",itkey,itqty,itpric;
    /**
     * Both the order date and the from-time are captured once, when the activity object is built.
     * A screen left open sends the moment it was opened, not the moment of ordering.
     */
    String date = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date());
    String f_time = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date());

 String  MP12Key,OrderNo,Str_TotalCharges,Str_PaymentStatus,Str_PaymentType;
    String shipping_Id,Billing_Id,time_key,time_name;
    ItemDBHandler dbHandler;
    TextView to_time;
    Spinner to_time_s;
    String totime_valkey;
    ArrayAdapter adp_time;
    ArrayList<String> arr_time;
    Session_NxtMalCustomer session_nxtMalCustomer;
    ArrayList<Order_item_B> finalordarr = new ArrayList<>();
    public String alllist = "null";
    DecimalFormat dcf = new DecimalFormat("0.00");
    String image_name_send = "";
    String StrImage = "";
    String Payment = "";
    HashMap<String, String> hashTotime = new HashMap<>();


    /**
     * Loads the cart for the current shop off the main thread and builds the item string. When the
     * cart is not empty, it chains to Place_Order_Async_S, the billing-as-shipping variant.
     */
    private class Send_Async_S extends AsyncTask<String,String,String> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(Item_Place_Order.this,"","");
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.addprogressdialog);
            // The dialog cannot be dismissed by the user, so the screen stays blocked until
            // onPostExecute dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            finalordarr=dbHandler.SelectOrder(session_nxtMalCustomer.getShopid());
            Log.d("Finalorder", String.valueOf(finalordarr));
            for(int i=0;i<finalordarr.size();i++) {
                itkey=finalordarr.get(i).getOrder_i_key();
                // Drops the ".0" that a whole-number quantity carries as text, so "2.0" is sent as
                // "2". The same is done to the price below.
                itqty=finalordarr.get(i).getQuanty().replace(".0","");
                 itpric=finalordarr.get(i).getAmt().replace(".0","");
                // Prepends rather than appends, so the last cart row comes first in the string.
                // The "null" seed from the field initializer stays at the tail until the order
                // request strips it.
                alllist=itkey+"~"+itqty+"~"+itpric+"~^"+alllist;
            }

            Log.d("alllist", alllist.replace("~^null",""));

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressDialog.dismiss();

            // finalordarr comes straight from SelectOrder. The null check guards the case where it
            // returns nothing; the size test repeats isEmpty.
            if(finalordarr!=null && !finalordarr.isEmpty() && finalordarr.size()>0) {
                new Place_Order_Async_S().execute();
            }
            else {
                Toast.makeText(getApplicationContext(),"No Item in your cart",Toast.LENGTH_SHORT).show();
                // With an empty cart the user is sent home. CLEAR_TOP drops any activities above
                // an existing home screen, and this screen finishes so back does not return to it.
                Intent intent = new Intent(Item_Place_Order.this,New_Home_Screen.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();

            }

        }
    }


    /**
     * Same as Send_Async_S but chains to Place_Order_Async, which sends the separate shipping
     * address.
     */
    private class Send_Async extends AsyncTask<String,String,String> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(Item_Place_Order.this,"","");
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.addprogressdialog);
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            finalordarr=dbHandler.SelectOrder(session_nxtMalCustomer.getShopid());
            Log.d("Finalorder", String.valueOf(finalordarr));
            for(int i=0;i<finalordarr.size();i++) {
                itkey=finalordarr.get(i).getOrder_i_key();
                itqty=finalordarr.get(i).getQuanty().replace(".0","");
                 itpric=finalordarr.get(i).getAmt().replace(".0","");
                alllist=itkey+"~"+itqty+"~"+itpric+"~^"+alllist;
            }

            Log.d("alllist", alllist.replace("~^null",""));

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressDialog.dismiss();

            if(finalordarr!=null && !finalordarr.isEmpty() && finalordarr.size()>0) {
                new Place_Order_Async().execute();
            }
            else {
                Toast.makeText(getApplicationContext(),"No Item in your cart",Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(Item_Place_Order.this,New_Home_Screen.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();

            }

        }
    }

    /**
     * Posts the order with the billing address used for shipping. On success it either opens the
     * payment web view or shows the confirmation dialog; otherwise it shows a retry toast.
     */
    private class Place_Order_Async_S extends AsyncTask<String,String,String>{
        ProgressDialog progressDialog;
        String resultcode, iserror;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(Item_Place_Order.this,"","");
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.addprogressdialog_two);
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.show();

        }

        @Override
        protected String doInBackground(String... strings) {
            JSONParser jsonParser = new JSONParser();
            List<NameValuePair> nameValuePairs = new ArrayList<>();

            nameValuePairs.add(new BasicNameValuePair("type","QN"));
            nameValuePairs.add(new BasicNameValuePair("MP02user", session_nxtMalCustomer.getCus_Key()));
            nameValuePairs.add(new BasicNameValuePair("OrderDate", date));
            nameValuePairs.add(new BasicNameValuePair("MC01BillingAddress", Billing_Id));
            // this variant sends the billing address as the shipping address too
            nameValuePairs.add(new BasicNameValuePair("MC01ShippingAddress", Billing_Id));
            nameValuePairs.add(new BasicNameValuePair("DeliveryDate", date));
            nameValuePairs.add(new BasicNameValuePair("FromTime", f_time));
            nameValuePairs.add(new BasicNameValuePair("ToTime", to_time.getText().toString()));
            nameValuePairs.add(new BasicNameValuePair("DeliveryType",Delivery_Type));
            nameValuePairs.add(new BasicNameValuePair("DeliveryStatus", "W"));
            // Final_amount is static, so it carries whatever value was last set for the class. It
            // is formatted to two decimals, so 12.5 is sent as "12.50".
            nameValuePairs.add(new BasicNameValuePair("OrderAmount", String.valueOf(dcf.format(Final_amount))));
            nameValuePairs.add(new BasicNameValuePair("OrderDocument", ""));
            nameValuePairs.add(new BasicNameValuePair("MP01Company", Comapny_Id));
            // The line items are joined newest-first: each pass prepends "key~qty~price~^" to
            // alllist, which starts as the text "null", so the string always ends in "~^null".
            // Stripping that tail and appending "~^" gives, for items (k1, 2.0, 10.0) then (k2,
            // 1.0, 5.0), the value "k2~1~5~^k1~2~10~^".
            nameValuePairs.add(new BasicNameValuePair("description", alllist.replace("~^null","")+"~^"));
            nameValuePairs.add(new BasicNameValuePair("PaymentType", Payment));
            nameValuePairs.add(new BasicNameValuePair("PaymentStatus", "NotPaid"));
            nameValuePairs.add(new BasicNameValuePair("fileName",image_name_send));
            nameValuePairs.add(new BasicNameValuePair("extension","jpg"));
            nameValuePairs.add(new BasicNameValuePair("base64Str",StrImage));
            nameValuePairs.add(new BasicNameValuePair("PaidAmount", ""));
            nameValuePairs.add(new BasicNameValuePair("Time", totime_valkey));

            Log.d("place_OOY", nameValuePairs.toString());

            // This network call runs on the background thread. The response fields are stored in
            // activity fields and read in onPostExecute on the UI thread.
            String json = jsonParser.makeHttpRequest(All_Api.Place_Order_Api, "POST", nameValuePairs);
            Log.d("Place_dst",json);

            if (json!=null)
            {
                try {
                    JSONObject object = new JSONObject(json);
                    JSONArray jsonArray=object.getJSONArray("Table");

                    // Each row overwrites the same fields, so if the server returns several rows,
                    // only the last one's key, number, charges and payment type are used
                    // afterwards.
                    for (int i=0;i<jsonArray.length();i++)
                    {
                        JSONObject object1=jsonArray.getJSONObject(i);
                        iserror=object1.getString("iserror");
                        MP12Key=object1.getString("MP12Key");
                        OrderNo=object1.getString("OrderNo");
                        Str_TotalCharges=object1.getString("TotalCharges");
                        Str_PaymentStatus=object1.getString("PaymentStatus");
                        Str_PaymentType=object1.getString("PaymentType");



                        Log.d("address_bs", iserror);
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
            // The literal goes first so a null iserror counts as failure. That covers a null
            // response, a JSON parse error and an empty "Table" array, all of which leave iserror
            // unset and lead to the retry toast.
            if ("false".equals(iserror))
            {
                // This branch keys off the payment type the server echoes back, not the local
                // Payment value that was sent. Str_PaymentType is only read after iserror is
                // "false", which means a row was parsed and set it.
                if(Str_PaymentType.equals("senangpay")){
                    // The local cart is cleared before handing off to the payment page. If the
                    // payment is then abandoned, the cart is already empty.
                    dbHandler.DeleteTotalOreder();

                    Intent intent=new Intent(Item_Place_Order.this,Senangpay_Webview.class);
                    intent.putExtra("Orderkey",MP12Key);
                    intent.putExtra("OrderNo",OrderNo);
                    intent.putExtra("TotalAmount",Str_TotalCharges);
                    startActivity(intent);
                    finish();
                }

                else  {
                    // The cart is cleared as soon as the server accepts the order, before the
                    // confirmation dialog is shown or its button pressed.
                    dbHandler.DeleteTotalOreder();
                    AlertDialog.Builder builder=new AlertDialog.Builder(Item_Place_Order.this);
                    View customView = getLayoutInflater().inflate(R.layout.order_sucessfully,null);
                    builder.setView(customView);
                    // The dialog cannot be cancelled, so leaving it depends on the button below.
                    builder.setCancelable(false);

                    TextView Order_id,cusr_name;
                    Order_id=(TextView) customView.findViewById(R.id.Order_id);
                    cusr_name=(TextView) customView.findViewById(R.id.cusr_name);
                    Button but_order=(Button)customView.findViewById(R.id.but_order);



                    final android.app.AlertDialog dialog=builder.create();
                    Order_id.setText(OrderNo);
                    cusr_name.setText(" Dear "+session_nxtMalCustomer.getCus_Name()+",");

                    but_order.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // The order number is passed on to the notification task once the user
                            // acknowledges the dialog.
                            new Push_Notification_Async().execute(OrderNo);

                        }
                    });



                    dialog.show();
                }
            }
            else
            {
                Toast.makeText(getApplicationContext(),"Please try again",Toast.LENGTH_SHORT).show();

            }

        }
    }

    /**
     * Posts the order with separate billing and shipping addresses. Success and failure are
     * handled the same way as in Place_Order_Async_S.
     */
    private class Place_Order_Async extends AsyncTask<String,String,String>{
        ProgressDialog progressDialog;
        String resultcode, iserror;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(Item_Place_Order.this,"","");
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.addprogressdialog_two);
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.show();

        }

        @Override
        protected String doInBackground(String... strings) {
            JSONParser jsonParser = new JSONParser();
            List<NameValuePair> nameValuePairs = new ArrayList<>();

            nameValuePairs.add(new BasicNameValuePair("type","QN"));
            nameValuePairs.add(new BasicNameValuePair("MP02user", session_nxtMalCustomer.getCus_Key()));
            nameValuePairs.add(new BasicNameValuePair("OrderDate", date));
            nameValuePairs.add(new BasicNameValuePair("MC01BillingAddress", Billing_Id));
            // This variant sends the separately chosen shipping address. Every other field matches
            // Place_Order_Async_S.
            nameValuePairs.add(new BasicNameValuePair("MC01ShippingAddress", shipping_Id));
            nameValuePairs.add(new BasicNameValuePair("DeliveryDate", date));
            nameValuePairs.add(new BasicNameValuePair("FromTime", f_time));
            nameValuePairs.add(new BasicNameValuePair("ToTime", to_time.getText().toString()));
            nameValuePairs.add(new BasicNameValuePair("DeliveryType",Delivery_Type));
            nameValuePairs.add(new BasicNameValuePair("DeliveryStatus", "W"));
            nameValuePairs.add(new BasicNameValuePair("OrderAmount", String.valueOf(dcf.format(Final_amount))));
            nameValuePairs.add(new BasicNameValuePair("OrderDocument", ""));
            nameValuePairs.add(new BasicNameValuePair("MP01Company", Comapny_Id));
            nameValuePairs.add(new BasicNameValuePair("description", alllist.replace("~^null","")+"~^"));
            nameValuePairs.add(new BasicNameValuePair("PaymentType", Payment));
            nameValuePairs.add(new BasicNameValuePair("PaymentStatus", "NotPaid"));
            nameValuePairs.add(new BasicNameValuePair("fileName",image_name_send));
            nameValuePairs.add(new BasicNameValuePair("extension","jpg"));
            nameValuePairs.add(new BasicNameValuePair("base64Str",StrImage));
            nameValuePairs.add(new BasicNameValuePair("PaidAmount", ""));
            nameValuePairs.add(new BasicNameValuePair("Time", totime_valkey));

            Log.d("place_OOY", nameValuePairs.toString());

            String json = jsonParser.makeHttpRequest(All_Api.Place_Order_Api, "POST", nameValuePairs);
            Log.d("Place_dst",json);

            if (json!=null)
            {
                try {
                    JSONObject object = new JSONObject(json);
                    JSONArray jsonArray=object.getJSONArray("Table");

                    for (int i=0;i<jsonArray.length();i++)
                    {
                        JSONObject object1=jsonArray.getJSONObject(i);
                        iserror=object1.getString("iserror");
                        MP12Key=object1.getString("MP12Key");
                        OrderNo=object1.getString("OrderNo");
                        Str_TotalCharges=object1.getString("TotalCharges");
                        Str_PaymentStatus=object1.getString("PaymentStatus");
                        Str_PaymentType=object1.getString("PaymentType");



                        Log.d("address_bs", iserror);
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
            if ("false".equals(iserror))
            {
                if(Str_PaymentType.equals("senangpay")){
                    dbHandler.DeleteTotalOreder();

                    Intent intent=new Intent(Item_Place_Order.this,Senangpay_Webview.class);
                    intent.putExtra("Orderkey",MP12Key);
                    intent.putExtra("OrderNo",OrderNo);
                    intent.putExtra("TotalAmount",Str_TotalCharges);
                    startActivity(intent);
                    finish();
                }

                else  {
                    dbHandler.DeleteTotalOreder();
                    AlertDialog.Builder builder=new AlertDialog.Builder(Item_Place_Order.this);
                    View customView = getLayoutInflater().inflate(R.layout.order_sucessfully,null);
                    builder.setView(customView);
                    builder.setCancelable(false);

                    TextView Order_id,cusr_name;
                    Order_id=(TextView) customView.findViewById(R.id.Order_id);
                    cusr_name=(TextView) customView.findViewById(R.id.cusr_name);
                    Button but_order=(Button)customView.findViewById(R.id.but_order);



                    final android.app.AlertDialog dialog=builder.create();
                    Order_id.setText(OrderNo);
                    cusr_name.setText(" Dear "+session_nxtMalCustomer.getCus_Name()+",");

                    but_order.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            new Push_Notification_Async().execute(OrderNo);

                        }
                    });



                    dialog.show();
                }
            }
            else
            {
                Toast.makeText(getApplicationContext(),"Please try again",Toast.LENGTH_SHORT).show();

            }

        }
    }


    /**
     * Fetches the delivery time slots and fills the to-time spinner.
     */
    private class Select_ToTime extends AsyncTask<String, String, String> {
        ProgressDialog p_dialogs;
        String iserror1, message1, data1;


        protected void onPreExecute() {
            super.onPreExecute();
            p_dialogs = new ProgressDialog(Item_Place_Order.this);
            p_dialogs.setIndeterminate(true);
            p_dialogs.setMessage("Please Wait...");
            p_dialogs.show();
            p_dialogs.setCancelable(false);

        }

        protected String doInBackground(String... aurl) {

            arr_time=new ArrayList<String>();
            // The first spinner entry is a fixed label, so slot entries start at position 1.
            arr_time.add("Delivery Time");

            JSONParser jsonParser_pin = new JSONParser();
            List<NameValuePair> nameValuePairs = new ArrayList<>();
            nameValuePairs.add(new BasicNameValuePair("", ""));


            String json_pin = jsonParser_pin.makeHttpRequest(All_Api.ToTimeLoad_API, "GET", nameValuePairs);
            Log.d("code_pin : ", nameValuePairs.toString());

            Log.d("pending_link_pin : ", json_pin);


            if (json_pin != null) {

                try {
                    JSONObject jsonObject = new JSONObject(json_pin);
                    iserror1 = jsonObject.getString("iserror");
                    message1 = jsonObject.getString("message");
                    data1 = jsonObject.getString("Data");

                    Log.d("Datalist", data1.toString());


                    // "Data" is read as a string and parsed again, so it may arrive either as a
                    // JSON array or as JSON text holding one.
                    JSONArray jsonArray = new JSONArray(data1);



                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject object = jsonArray.getJSONObject(i);
                        time_key = object.getString("id");
                        time_name = object.getString("value");
                        // hashTotime maps each slot id to its display text. A repeated id keeps
                        // only the last value, while arr_time still lists every value.
                        hashTotime.put(time_key,time_name);
                        Log.d("MP09Key",time_name+time_name);
                        arr_time.add(time_name);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        return null;
    }

    protected void onPostExecute(String args) {
        super.onPostExecute(args);
        p_dialogs.dismiss();
        // The adapter is built on the UI thread after loading. If the request or parsing failed,
        // the list holds only the "Delivery Time" label.
        adp_time = new ArrayAdapter<String>(Item_Place_Order.this,android.R.layout.simple_spinner_dropdown_item,arr_time);
        to_time_s.setAdapter(adp_time);

    }
}

}
