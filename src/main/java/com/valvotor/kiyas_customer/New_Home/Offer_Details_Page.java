/*
 * Shows one offer fetched from the server and lets the customer put the offer's item into a local
 * cart database. onCreate sets the cart badge from the current shop's cart rows, checks
 * connectivity and starts OFFER_Items_List_Async. That task loads the offer whose ID the session
 * holds and parses each row into Offer_Info_B objects and into activity fields. Back on the UI
 * thread it fills the views for offer kinds "1", "2" or "3" and wires the add button. Cart rows
 * are looked up by item ID and shop ID through ItemDBHandler, and the cart icon reads the same
 * rows to choose between the cart screen and registration.
 */
package com.valvotor.kiyas_customer.New_Home;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.valvotor.kiyas_customer.Cart_Page.Cart_List;
import com.valvotor.kiyas_customer.Others.All_Api;
import com.valvotor.kiyas_customer.Others.JSONParser;
import com.valvotor.kiyas_customer.Others.Session_NxtMalCustomer;
import com.valvotor.kiyas_customer.R;
import com.valvotor.kiyas_customer.Register_Screen;
import com.valvotor.kiyas_customer.Shop_Item_List.ItemDBHandler;
import com.valvotor.kiyas_customer.Shop_Item_List.Order_item_B;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Offer_Details_Page extends AppCompatActivity {

    LinearLayout parent_lay,child_offerLayout;
    ImageView itm_img,off_itm_img,item_cart;
    TextView itm_price,itm_qty,itm_name,dis_price,big_itm_name,big_itm_price,offer_name,off_itm_name,off_itm_qty;
    Button add_to_cart,added_to_cart;
    ImageView big_itm_img;
    /**
     * doInBackground fills these from each row of the Data array. Each row overwrites the one
     * before, so after the loop they hold the last row, and that is the row onPostExecute shows
     * and adds to the cart.
     */
    String ItemCode_obj,ItemDetails_obj,ItemId_obj,ItemImage_obj,ItemName_obj,ItemPrice_obj,ItemQty_obj,ItemTotalPrice_obj,
            OfferItemCode_obj,OfferItemId_obj,OfferItemImage_obj,OfferItemName_obj,OfferItemQty_obj,OfferMainImage_obj,
            offer_obj,offer_from_obj,offer_till_obj,offer_text_obj,offer_type_obj,discount_percentage_obj, flat_discount_obj,
            device_id_obj,ID_obj,sth;
    /**
     * Every parsed row, with its image paths already prefixed by the image host. It is rebuilt
     * from empty on each load.
     */
    ArrayList<Offer_Info_B> offer_info_bs;
    private ConnectivityManager cm;
    private boolean isNetConnected;
    SharedPreferences sharedPreferences;
    /**
     * Timestamp written on newly inserted cart rows. hh is the 12-hour hour field and the pattern
     * has no AM/PM marker.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm");
    ItemDBHandler dbHandler ;
    Session_NxtMalCustomer session_nxtMalCustomer;
    private Toast toast;
    /**
     * Static, so every instance of this activity shares it. The cart icon replaces it with the
     * shop's current rows on each tap before deciding where to go.
     */
    public static ArrayList<Order_item_B> finalorderarr = new ArrayList<>();
    double do_count;
    TextView cart_count_sub;

    /**
     * Refilled after each add so the badge can show the new row count.
     */
    private ArrayList<Order_item_B> getcount_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.offer__details__page);

        big_itm_img = findViewById(R.id.big_itm_img);

        parent_lay = findViewById(R.id.parent_lay);
        child_offerLayout = findViewById(R.id.child_offerLayout);
        itm_img = findViewById(R.id.itm_img);
        off_itm_img = findViewById(R.id.off_itm_img);
        add_to_cart = findViewById(R.id.add_to_cart);
        added_to_cart = findViewById(R.id.added_to_cart);
        item_cart = findViewById(R.id.cart_but);
        cart_count_sub = findViewById(R.id.cart_count_sub);

        dis_price = findViewById(R.id.dis_price);
        big_itm_name = findViewById(R.id.big_itm_name);
        big_itm_price = findViewById(R.id.big_itm_price);
        offer_name = findViewById(R.id.offer_name);
        itm_name = findViewById(R.id.itm_name);
        itm_qty = findViewById(R.id.itm_qty);
        itm_price = findViewById(R.id.itm_price);
        off_itm_name = findViewById(R.id.off_itm_name);
        off_itm_qty = findViewById(R.id.off_itm_qty);

        session_nxtMalCustomer = new Session_NxtMalCustomer(getApplicationContext());
        dbHandler = new   ItemDBHandler(getApplicationContext());

        // The badge starts as the number of cart rows for the current shop, not the sum of their
        // quantities. Math.round on the double gives a long, so three rows show as "3" rather than
        // "3.0".
        do_count = dbHandler.SelectOrder(session_nxtMalCustomer.getShopid()).size();
        cart_count_sub.setText(String.valueOf(Math.round(do_count)));

        cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        sharedPreferences = getSharedPreferences("Customer", Context.MODE_PRIVATE);

        // The offer is fetched only when some network is connected. Otherwise the page stays as
        // inflated, with only a long toast and no retry.
        isNetConnected = checkNetConnection();
        if (isNetConnected) {
            new OFFER_Items_List_Async().execute();
        } else {
            Toast.makeText(getApplicationContext(),"Sorry!\nPlease Check your internet connection",Toast.LENGTH_LONG).show();
        }


        item_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cart is read again on every tap, so items added on this page are counted
                // before choosing the next screen.
                finalorderarr = dbHandler.SelectOrder(session_nxtMalCustomer.getShopid());
                if (finalorderarr.size() > 0) {
                    // A non-null, non-empty customer key sends the user to the cart; anything else
                    // sends them to registration. The isEmpty and equals("") tests check the same
                    // condition.
                    if (session_nxtMalCustomer.getCus_Key() != null && !session_nxtMalCustomer.getCus_Key().isEmpty() && !session_nxtMalCustomer.getCus_Key().equals("")) {
                        Intent intent = new Intent(Offer_Details_Page.this, Cart_List.class);
                        intent.putExtra("sv_cat","cat_item");
                        // The session is marked with shopping type OFFER before the cart screen
                        // opens, so the cart can tell where the order came from.
                        session_nxtMalCustomer.checkShopping_Type("OFFER");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivityForResult(intent, ACTIVITY_EDIT);
                    } else {
                        // Without a customer key the register screen opens with getkey_value
                        // "100". Both paths use request code ACTIVITY_EDIT.
                        Intent intent = new Intent(Offer_Details_Page.this, Register_Screen.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("getkey_value", "100");
                        startActivityForResult(intent, ACTIVITY_EDIT);
                    }
                } else {
                    Snackbar.make(view, "No Order in your cart", Snackbar.LENGTH_LONG)
                            .setAction("Action", null).show();
                    // With an empty cart the badge text is cleared rather than set to 0.
                    cart_count_sub.setText("");
                }
            }
        });
    }


    /**
     * Tries Wi-Fi first, then mobile, then whatever network is active. It returns true as soon as
     * one of them reports connected, and false only when all three are null or disconnected.
     */
    private boolean checkNetConnection() {
        boolean result = false;
        ConnectivityManager netManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = netManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (networkInfo != null && networkInfo.isConnected()) {
            result = true;
        } else {
            networkInfo = netManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (networkInfo != null && networkInfo.isConnected()) {
                result = true;
            } else {
                networkInfo = netManager.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isConnected()) {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * Shows a short toast in the vertical centre with white text and a leading space. Any previous
     * toast is cancelled first so repeated calls don't queue up. runOnUiThread runs the creation
     * at once when called on the UI thread. getView can return null for plain text toasts on newer
     * Android versions, so the colour change is guarded.
     */
    private void myCustomtoastM(final String sth){
        if (toast != null) {
            toast.cancel();
        }
        runOnUiThread(new Runnable() {
            public void run() {
                toast = Toast.makeText(getApplicationContext(), " " + sth, Toast.LENGTH_SHORT);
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

    /**
     * Fetches the offer rows off the UI thread, then fills the page. Results pass through activity
     * fields rather than the return value, and AsyncTask runs onPostExecute on the UI thread only
     * after doInBackground has finished.
     */
    class OFFER_Items_List_Async extends AsyncTask<String, String, String> {
        /**
         * message keeps "Please try again" when there is no reply, so the error toast still has
         * text.
         */
        String iserror,message = "Please try again",tab,periodnm;
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            // The content is hidden while the request runs and shown again in onPostExecute.
            parent_lay.setVisibility(View.GONE);
            progressDialog = ProgressDialog.show(Offer_Details_Page.this, "", "");
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Calling setContentView after show replaces the default dialog body with the custom
            // layout. Because the dialog is cancelable, back can dismiss it, but the task keeps
            // running and onPostExecute still calls dismiss.
            progressDialog.setContentView(R.layout.addprogressdialog_one);
            progressDialog.setCancelable(true);
            progressDialog.show();
        }



        @Override
        protected String doInBackground(String... strings) {
            offer_info_bs = new ArrayList<>();
            offer_info_bs.clear();
            JSONParser jParser = new JSONParser();
            List<NameValuePair> params = new ArrayList<>();

            params.add(new BasicNameValuePair("type", "Load"));
            // The offer ID comes from the session, so whatever screen opens this page must store
            // it there first.
            params.add(new BasicNameValuePair("id", session_nxtMalCustomer.getOffer_ID()));


            Log.d("Logging_pariing12", params.toString());
            // The request is a GET with type=Load and the offer ID. A null reply skips parsing and
            // leaves iserror null, so onPostExecute takes the error branch.
            String json = jParser.makeHttpRequest(All_Api.OFFERDetails_ITEMS_List_Api, "GET", params);
            Log.d("Logging_result12 ", String.valueOf(json));

            // If the reply cannot be parsed, the JSON exception is printed and iserror is cleared,
            // so onPostExecute takes the error branch.
            if (json != null) {
                try {
                    JSONObject jObj = new JSONObject(json);

                    iserror = jObj.getString("iserror");
                    message = jObj.getString("message");
                    // Data is read as a string and parsed again as an array. If any key named here
                    // is missing, getString throws and control goes to the catch.
                    tab = jObj.getString("Data");
                    Log.d("result22_log", tab);
                    JSONArray jArray = new JSONArray(tab);
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject jObjtwo = jArray.getJSONObject(i);
                        ID_obj = jObjtwo.getString("ID");
                        ItemCode_obj = jObjtwo.getString("ItemCode");
                        ItemDetails_obj = jObjtwo.getString("ItemDetails");
                        ItemId_obj = jObjtwo.getString("ItemId");
                        ItemImage_obj = jObjtwo.getString("ItemImage");
                        ItemName_obj = jObjtwo.getString("ItemName");
                        ItemPrice_obj = jObjtwo.getString("ItemPrice");
                        ItemQty_obj = jObjtwo.getString("buy_qty");
                        ItemTotalPrice_obj = jObjtwo.getString("ItemTotalPrice");
                        OfferItemCode_obj = jObjtwo.getString("OfferItemCode");
                        OfferItemId_obj = jObjtwo.getString("OfferItemId");
                        OfferItemImage_obj = jObjtwo.getString("OfferItemImage");
                        OfferItemName_obj = jObjtwo.getString("OfferItemName");
                        OfferItemQty_obj = jObjtwo.getString("OfferItemQty");
                        OfferMainImage_obj = jObjtwo.getString("OfferMainImage");
                        // Spaces and backslashes are removed from the main image path. For
                        // example, an escaped path like "offers\/a b.jpg" becomes "offers/ab.jpg"
                        // before it is joined to the host.
                        OfferMainImage_obj = OfferMainImage_obj.replace(" ", "").replace("\\", "");
                        offer_obj = jObjtwo.getString("offer");
                        offer_from_obj = jObjtwo.getString("offer_from");
                        offer_till_obj = jObjtwo.getString("offer_till");
                        offer_text_obj = jObjtwo.getString("offer_text");
                        offer_type_obj = jObjtwo.getString("offer_type");
                        discount_percentage_obj = jObjtwo.getString("discount_percentage");
                        flat_discount_obj = jObjtwo.getString("flat_discount");
                        device_id_obj = jObjtwo.getString("device_id");

                        // Image paths get the host prefix here, so the list holds full URLs. The
                        // activity fields keep the bare paths, and onPostExecute adds the same
                        // prefix itself.
                        Offer_Info_B offer_info_b = new Offer_Info_B(ID_obj, ItemCode_obj, ItemDetails_obj, ItemId_obj,
                                "https://shop-images.example"+ItemImage_obj, ItemName_obj, ItemPrice_obj, ItemQty_obj, ItemTotalPrice_obj, OfferItemCode_obj, OfferItemId_obj, "https://shop-images.example"+OfferItemImage_obj,
                                OfferItemName_obj, OfferItemQty_obj, "https://shop-images.example"+OfferMainImage_obj);
                        offer_info_bs.add(offer_info_b);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    iserror = null;
                }
            }
            // The return value is not used. The parsed data reaches onPostExecute through the
            // fields.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            parent_lay.setVisibility(View.VISIBLE);
            progressDialog.dismiss();
            //set data to page
            if ("false".equals(iserror)) {
                // Kinds "1" and "3" follow the same steps: the free-item panel is hidden and the
                // undiscounted price is shown struck through. Any other offer value leaves the
                // views unfilled while the content stays visible.
                if (offer_obj.equals("1")){
                    child_offerLayout.setVisibility(View.GONE);
                    dis_price.setVisibility(View.VISIBLE);
                    dis_price.setPaintFlags(dis_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                    // The struck price is buy quantity times unit price. For example, "2" and
                    // "5.5" give 11.0, shown as the currency prefix followed by "11.0". Text that
                    // isn't numeric throws NumberFormatException here.
                    double db_shopqty = Double.valueOf(ItemQty_obj);
                    double db_shopprice = Double.valueOf(ItemPrice_obj);
                    double multiply = db_shopqty * db_shopprice;
                    String multiply_str = String.valueOf(multiply);
                    dis_price.setText(All_Api.Malaysia_Currency + multiply_str);

                    big_itm_name.setText(ItemName_obj);
                    big_itm_price.setText(All_Api.Malaysia_Currency+ItemPrice_obj);
                    offer_name.setText(offer_text_obj);
                    itm_name.setText("Buy - "+ItemName_obj);
                    itm_qty.setText("Qty * "+ItemQty_obj);
                    itm_price.setText(All_Api.Malaysia_Currency+ItemTotalPrice_obj);
                    Glide.with(getApplicationContext()).load("https://shop-images.example"+OfferMainImage_obj).override(500,200).fitCenter()
                            .placeholder(R.mipmap.place_holder)
                            .error(R.mipmap.place_holder).fallback(R.mipmap.place_holder)
                            .into(big_itm_img);
                    Glide.with(getApplicationContext()).load("https://shop-images.example"+ItemImage_obj).override(200,200).fitCenter()
                            .placeholder(R.mipmap.place_holder)
                            .error(R.mipmap.place_holder).fallback(R.mipmap.place_holder)
                            .into(itm_img);
                    // Looks up a cart row for this item in the current shop so the button shows
                    // the right state when the page opens.
                    ArrayList<Order_item_B> db_order = dbHandler.SelectOrderItem(ItemId_obj, session_nxtMalCustomer.getShopid());
                    Log.d("Logksddey", db_order.toString());

                    // Both branches hide the add button and show the added one, so any row
                    // returned marks the item as already in the cart.
                    if (db_order!=null && db_order.size()>0) {
                        for (int i = 0; i < db_order.size(); i++) {
                            Log.d("Logkey", db_order.get(i).getOrder_i_key());
                            if (db_order.get(i).getOrder_i_key().equals(ItemId_obj)) {
                                Log.d("Logddkey", db_order.get(i).getOrder_i_key());
                                add_to_cart.setVisibility(View.GONE);
                                added_to_cart.setVisibility(View.VISIBLE);
                                Log.d("Logkey2", db_order.get(i).getQuanty());
                            } else {
                                add_to_cart.setVisibility(View.GONE);
                                added_to_cart.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    // The listener reads the fields when it is clicked, so it always acts on the
                    // last parsed row.
                    add_to_cart.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            add_to_cart.setVisibility(View.GONE);
                            added_to_cart.setVisibility(View.VISIBLE);

                            ArrayList<Order_item_B> db_order = dbHandler.SelectOrderItem(ItemId_obj, session_nxtMalCustomer.getShopid());
                            // If a row already exists, its quantity is set to the buy quantity and
                            // its price is recomputed as quantity times total price with "RM "
                            // stripped. For example, "2" and "RM 10.00" give "20.0". Otherwise a
                            // new row is built from the label, item ID, buy quantity, total price,
                            // timestamp and shop ID.
                            if (db_order.size() > 0) {
                                dbHandler.UpdaeOrderQty(ItemId_obj, ItemQty_obj);
                                double db_shopqty = Double.parseDouble(ItemQty_obj);
                                double db_shopprice = Double.parseDouble(ItemTotalPrice_obj.replace("RM ", ""));
                                double multiply = db_shopqty * db_shopprice;
                                String multiply_str = String.valueOf(multiply);
                                dbHandler.UpdaeOrderPrice(ItemId_obj, multiply_str);
                            }else {
                                dbHandler.InsertOrder(new Order_item_B("1", "Offer "+ItemName_obj, ItemId_obj
                                        , ItemQty_obj, ItemTotalPrice_obj,
                                        sdf.format(new Date()), session_nxtMalCustomer.getShopid()));
                            }
                            // After the change the badge shows the number of rows for the shop. If
                            // the list came back empty, the badge keeps its old text.
                            getcount_list = dbHandler.SelectOrder(session_nxtMalCustomer.getShopid());
                            if (getcount_list.size() > 0) {
                                for (int i = 0; i < getcount_list.size(); i++) {
                                    // Each stored quantity is parsed and the result isn't kept. A
                                    // quantity that isn't numeric throws NumberFormatException
                                    // here, before the badge is updated.
                                    Double.valueOf(getcount_list.get(i).getQuanty());
                                    Log.d("gettingqty ", getcount_list.get(i).getQuanty());
                                }

                                cart_count_sub.setText("");
                                cart_count_sub.setText(String.valueOf(Math.round(getcount_list.size())));
                            }
                        }
                    });
                }else if (offer_obj.equals("2")){
                    // Kind "2" is a buy-and-get offer. The free-item panel is shown with its name,
                    // quantity and image, no struck price is drawn, and the headline text comes
                    // from ItemDetails instead of offer_text.
                    child_offerLayout.setVisibility(View.VISIBLE);

                    big_itm_name.setText(ItemName_obj);
                    big_itm_price.setText(All_Api.Malaysia_Currency+ItemPrice_obj);
                    offer_name.setText(ItemDetails_obj);
                    itm_name.setText("Buy - "+ItemName_obj);
                    itm_qty.setText("Qty * "+ItemQty_obj);
                    itm_price.setText(All_Api.Malaysia_Currency+ItemTotalPrice_obj);
                    off_itm_name.setText("You get - "+OfferItemName_obj);
                    off_itm_qty.setText("Qty * "+OfferItemQty_obj);
                    Glide.with(getApplicationContext()).load("https://shop-images.example"+OfferMainImage_obj).override(500,200).fitCenter()
                            .placeholder(R.mipmap.place_holder)
                            .error(R.mipmap.place_holder).fallback(R.mipmap.place_holder)
                            .into(big_itm_img);
                    Glide.with(getApplicationContext()).load("https://shop-images.example"+ItemImage_obj).override(200,200).fitCenter()
                            .placeholder(R.mipmap.place_holder)
                            .error(R.mipmap.place_holder).fallback(R.mipmap.place_holder)
                            .into(itm_img);
                    Glide.with(getApplicationContext()).load("https://shop-images.example"+OfferItemImage_obj).override(200,200).fitCenter()
                            .placeholder(R.mipmap.place_holder)
                            .error(R.mipmap.place_holder).fallback(R.mipmap.place_holder)
                            .into(off_itm_img);
                    ArrayList<Order_item_B> db_order = dbHandler.SelectOrderItem(ItemId_obj, session_nxtMalCustomer.getShopid());
                    Log.d("Logksddey", db_order.toString());

                    if (db_order!=null && db_order.size()>0) {
                        for (int i = 0; i < db_order.size(); i++) {
                            Log.d("Logkey", db_order.get(i).getOrder_i_key());
                            if (db_order.get(i).getOrder_i_key().equals(ItemId_obj)) {
                                Log.d("Logddkey", db_order.get(i).getOrder_i_key());
                                add_to_cart.setVisibility(View.GONE);
                                added_to_cart.setVisibility(View.VISIBLE);
                                Log.d("Logkey2", db_order.get(i).getQuanty());
                            } else {
                                add_to_cart.setVisibility(View.GONE);
                                added_to_cart.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    add_to_cart.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            add_to_cart.setVisibility(View.GONE);
                            added_to_cart.setVisibility(View.VISIBLE);

                            ArrayList<Order_item_B> db_order = dbHandler.SelectOrderItem(ItemId_obj, session_nxtMalCustomer.getShopid());
                            if (db_order.size() > 0) {
                                dbHandler.UpdaeOrderQty(ItemId_obj, ItemQty_obj);
                                double db_shopqty = Double.parseDouble(ItemQty_obj);
                                double db_shopprice = Double.parseDouble(ItemTotalPrice_obj.replace("RM ",""));
                                double multiply = db_shopqty * db_shopprice;
                                String multiply_str = String.valueOf(multiply);
                                dbHandler.UpdaeOrderPrice(ItemId_obj, multiply_str);
                            }else {
                                // For this kind the cart label has the free item's name and
                                // quantity appended on separate lines, so the cart entry shows
                                // what comes with the purchase.
                                dbHandler.InsertOrder(new Order_item_B("1", "Offer "+ItemName_obj+" + \n"+OfferItemName_obj+"\n * "+
                                        OfferItemQty_obj, ItemId_obj
                                        , ItemQty_obj, ItemTotalPrice_obj,
                                        sdf.format(new Date()), session_nxtMalCustomer.getShopid()));
                            }
                            getcount_list = dbHandler.SelectOrder(session_nxtMalCustomer.getShopid());
                            if (getcount_list.size() > 0) {
                                for (int i = 0; i < getcount_list.size(); i++) {
                                    Double.valueOf(getcount_list.get(i).getQuanty());
                                    Log.d("gettingqty ", getcount_list.get(i).getQuanty());
                                }

                                cart_count_sub.setText("");
                                cart_count_sub.setText(String.valueOf(Math.round(getcount_list.size())));
                            }
                        }
                    });
                }else if (offer_obj.equals("3")){
                    // Same steps as kind "1": hidden free-item panel, struck-through undiscounted
                    // price and a single-item cart label.
                    child_offerLayout.setVisibility(View.GONE);
                    dis_price.setVisibility(View.VISIBLE);
                    dis_price.setPaintFlags(dis_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                    double db_shopqty = Double.valueOf(ItemQty_obj);
                    double db_shopprice = Double.valueOf(ItemPrice_obj);
                    double multiply = db_shopqty * db_shopprice;
                    String multiply_str = String.valueOf(multiply);
                    dis_price.setText(All_Api.Malaysia_Currency + multiply_str);

                    big_itm_name.setText(ItemName_obj);
                    big_itm_price.setText(All_Api.Malaysia_Currency+ItemPrice_obj);
                    offer_name.setText(offer_text_obj);
                    itm_name.setText("Buy - "+ItemName_obj);
                    itm_qty.setText("Qty * "+ItemQty_obj);
                    itm_price.setText(All_Api.Malaysia_Currency+ItemTotalPrice_obj);
                    Glide.with(getApplicationContext()).load("https://shop-images.example"+OfferMainImage_obj).override(500,200).fitCenter()
                            .placeholder(R.mipmap.place_holder)
                            .error(R.mipmap.place_holder).fallback(R.mipmap.place_holder)
                            .into(big_itm_img);
                    Glide.with(getApplicationContext()).load("https://shop-images.example"+ItemImage_obj).override(200,200).fitCenter()
                            .placeholder(R.mipmap.place_holder)
                            .error(R.mipmap.place_holder).fallback(R.mipmap.place_holder)
                            .into(itm_img);
                    ArrayList<Order_item_B> db_order = dbHandler.SelectOrderItem(ItemId_obj, session_nxtMalCustomer.getShopid());
                    Log.d("Logksddey", db_order.toString());

                    if (db_order!=null && db_order.size()>0) {
                        for (int i = 0; i < db_order.size(); i++) {
                            Log.d("Logkey", db_order.get(i).getOrder_i_key());
                            if (db_order.get(i).getOrder_i_key().equals(ItemId_obj)) {
                                Log.d("Logddkey", db_order.get(i).getOrder_i_key());
                                add_to_cart.setVisibility(View.GONE);
                                added_to_cart.setVisibility(View.VISIBLE);
                                Log.d("Logkey2", db_order.get(i).getQuanty());
                            } else {
                                add_to_cart.setVisibility(View.GONE);
                                added_to_cart.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    add_to_cart.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            add_to_cart.setVisibility(View.GONE);
                            added_to_cart.setVisibility(View.VISIBLE);

                            ArrayList<Order_item_B> db_order = dbHandler.SelectOrderItem(ItemId_obj, session_nxtMalCustomer.getShopid());
                            if (db_order.size() > 0) {
                                dbHandler.UpdaeOrderQty(ItemId_obj, ItemQty_obj);
                                double db_shopqty = Double.parseDouble(ItemQty_obj);
                                double db_shopprice = Double.parseDouble(ItemTotalPrice_obj.replace("RM ", ""));
                                double multiply = db_shopqty * db_shopprice;
                                String multiply_str = String.valueOf(multiply);
                                dbHandler.UpdaeOrderPrice(ItemId_obj, multiply_str);
                            }else {
                                dbHandler.InsertOrder(new Order_item_B("1", "Offer "+ItemName_obj, ItemId_obj
                                        , ItemQty_obj, ItemTotalPrice_obj,
                                        sdf.format(new Date()), session_nxtMalCustomer.getShopid()));
                            }
                            getcount_list = dbHandler.SelectOrder(session_nxtMalCustomer.getShopid());
                            if (getcount_list.size() > 0) {
                                for (int i = 0; i < getcount_list.size(); i++) {
                                    Double.valueOf(getcount_list.get(i).getQuanty());
                                    Log.d("gettingqty ", getcount_list.get(i).getQuanty());
                                }

                                cart_count_sub.setText("");
                                cart_count_sub.setText(String.valueOf(Math.round(getcount_list.size())));
                            }
                        }
                    });
                }

            } else {
                // On failure the content is hidden again and the server's message, or the default,
                // is toasted.
                parent_lay.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Request code passed to both startActivityForResult calls from the cart icon.
     */
    private static final int ACTIVITY_EDIT=0;


    /**
     * List adapter that shows each Offer_Info_B's ItemDetails text in an offer_info_text_adapter
     * row. The layout argument is not used.
     */
    class Item_Grid_Adapter extends BaseAdapter {
        ArrayList<Offer_Info_B> offer_info_bs = new ArrayList<>();

        Context ctx ;
        public Item_Grid_Adapter(Context context, int layout , ArrayList<Offer_Info_B> offerInfoBs){
            this.ctx  = context;
            this.offer_info_bs = offerInfoBs;
        }
        @Override
        public int getCount() {
            return offer_info_bs.size();
        }

        @Override
        public Object getItem(int i) {
            return offer_info_bs.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // An existing row view is reused when the list passes one in, and inflated only when
            // it is null.
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) ctx
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.offer_info_text_adapter, null);
            }
            TextView offer_item_name =  view.findViewById(R.id.offer_item_name);
            LinearLayout go_to_offer = view.findViewById(R.id.go_to_offer);

            offer_item_name.setText(offer_info_bs.get(i).getItemDetails());

            return view;
        }
    }

    /**
     * Back opens New_Home_Screen with CLEAR_TOP and NEW_TASK instead of calling super, so this
     * activity does not finish through the default back handling.
     */
    @Override
    public void onBackPressed() {
        Intent go_menu = new Intent(Offer_Details_Page.this, New_Home_Screen.class);
        go_menu.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        go_menu.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(go_menu);
    }


    /**
     * These lifecycle overrides only call the superclass. Nothing is reloaded on resume, so the
     * badge shows the count from onCreate or from the last add.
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
