/*
 * Builds the home screen from four store requests made in turn by Home_Async: offers go to a
 * ViewPager, categories become tappable rows, and top-selling items and picks are added as item
 * views by showItems. The lists are filled in the background and turned into views in
 * onPostExecute, so nothing is drawn until all four requests have returned. A badge on the bottom
 * navigation shows how many cart rows the local database holds for the session's shop; the cart
 * and favourites tabs open their screens only when those tables are not empty, and the cart also
 * needs a signed-in customer. Back must be pressed twice within two seconds to leave.
 */
package com.valvotor.kiyas_customer.New_Home;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;
import com.google.android.material.snackbar.Snackbar;
import com.valvotor.kiyas_customer.Cart_Page.Cart_List;
import com.valvotor.kiyas_customer.Favourite_List.Favourite_List;
import com.valvotor.kiyas_customer.My_Account_Screen.My_Account;
import com.valvotor.kiyas_customer.Others.All_Api;
import com.valvotor.kiyas_customer.Others.JSONParser;
import com.valvotor.kiyas_customer.Others.Session_NxtMalCustomer;
import com.valvotor.kiyas_customer.R;
import com.valvotor.kiyas_customer.Register_Screen;
import com.valvotor.kiyas_customer.Shop_Item_List.Category_List_B;
import com.valvotor.kiyas_customer.Shop_Item_List.ItemDBHandler;
import com.valvotor.kiyas_customer.Shop_Item_List.Order_item_B;
import com.valvotor.kiyas_customer.Shop_Item_List.Shop_Items;
import com.valvotor.kiyas_customer.Shop_Item_List.Shop_Items_B;
import com.valvotor.kiyas_customer.Your_Orders_Screen.Your_Orders;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The single-shop home screen every flow returns to: the store's offers, categories, top-selling
 * items and picks, with the bottom navigation and the cart badge.
 */
public class New_Home_Screen extends AppCompatActivity {

    /**
     * The cart rows read on the last cart-tab press; static, so it is shared by every instance and
     * reachable from other classes.
     */
    public static ArrayList<Order_item_B> finalorderarr = new ArrayList<>();
    /**
     * Prefix joined to each item's cleaned image path in readItems; offer images use their own
     * prefix.
     */
    String image_URL = "https://shop.example";
    ViewPager offer_pager;
    LinearLayout category_lay, top_selling_lay, pick_lay;
    Button all_items;
    TextView tv;
    ItemDBHandler dbHandler;
    Session_NxtMalCustomer session_nxtMalCustomer;
    /**
     * Filled in the background by Home_Async and only read on the UI thread in onPostExecute.
     */
    ArrayList<Swipe_adapter> swipe_adapters = new ArrayList<>();
    ArrayList<Category_List_B> category_list_bs = new ArrayList<>();
    ArrayList<Shop_Items_B> top_selling_bs = new ArrayList<>();
    ArrayList<Shop_Items_B> pick_bs = new ArrayList<>();
    /**
     * Set by the first Back press and cleared two seconds later by onBackPressed's delayed task.
     */
    boolean doubleBackToExitPressedOnce = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new__home__screen);
        offer_pager = findViewById(R.id.offer_pager);
        category_lay = findViewById(R.id.category_lay);
        top_selling_lay = findViewById(R.id.top_selling_lay);
        pick_lay = findViewById(R.id.pick_lay);
        all_items = findViewById(R.id.all_items);
        session_nxtMalCustomer = new Session_NxtMalCustomer(getApplicationContext());
        dbHandler = new ItemDBHandler(getApplicationContext());

        all_items.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the shopping type to ALL before opening the full item list; the category
                // rows set CATEGORY instead.
                session_nxtMalCustomer.checkShopping_Type("ALL");
                Intent intent = new Intent(New_Home_Screen.this, Shop_Items.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        final BottomNavigationView bottomNav = findViewById(R.id.bottom_nav);
        bottomNav.setSelectedItemId(R.id.itemHome);
        bottomNav.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        bottomNav.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Returning true marks the tab as selected. Account and Orders open their screen
                // over this one without finishing it; Home does nothing.
                switch (item.getItemId()) {
                    case R.id.itemHome:
                        return true;
                    case R.id.itemAccount:
                        startActivity(new Intent(getApplicationContext(), My_Account.class));
                        overridePendingTransition(0, 0);
                        return true;
                    case R.id.itemOrder:
                        startActivity(new Intent(getApplicationContext(), Your_Orders.class));
                        overridePendingTransition(0, 0);
                        return true;
                    case R.id.itemFav:
                        // Reads the favourites table on each press; with none it shows a message
                        // and returns false so Home stays selected.
                        if (dbHandler.SelectFavouirteItem().size() > 0) {
                            session_nxtMalCustomer.checkShopping_Type("HOME");
                            Intent intent = new Intent(New_Home_Screen.this, Favourite_List.class);
                            intent.putExtra("sv_cat", "cat_item");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            return true;
                        }
                        Snackbar.make(bottomNav, "No items in your favourite list", Snackbar.LENGTH_SHORT)
                                .setAction("Action", null).show();
                        return false;
                    case R.id.itemCart:
                        // Badge and cart check both count rows from SelectOrder for the session's
                        // shop, so the count is of rows, not of quantities.
                        finalorderarr = dbHandler.SelectOrder(session_nxtMalCustomer.getShopid());
                        if (finalorderarr.size() > 0) {
                            Intent intent;
                            // A missing or empty customer key means no one is signed in, so the
                            // register screen opens instead, with getkey_value 100 in its extras.
                            if (session_nxtMalCustomer.getCus_Key() != null && !session_nxtMalCustomer.getCus_Key().isEmpty()) {
                                session_nxtMalCustomer.checkShopping_Type("HOME");
                                intent = new Intent(New_Home_Screen.this, Cart_List.class);
                                intent.putExtra("sv_cat", "cat_item");
                            } else {
                                intent = new Intent(New_Home_Screen.this, Register_Screen.class);
                                intent.putExtra("getkey_value", "100");
                            }
                            // Either way this screen finishes after starting the next one.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                            return true;
                        }
                        Snackbar.make(bottomNav, "No Order in your cart", Snackbar.LENGTH_LONG)
                                .setAction("Action", null).show();
                        // With an empty cart the badge is reset to 0.
                        tv.setText("0");
                        return false;
                }
                return false;
            }
        });

        // The cart badge sits on the menu item at index 1, the cart.
        BottomNavigationMenuView bottomNavigationMenuView = (BottomNavigationMenuView) bottomNav.getChildAt(0);
        BottomNavigationItemView itemView = (BottomNavigationItemView) bottomNavigationMenuView.getChildAt(1);
        // The badge layout is inflated with the menu view as parent for layout params only, then
        // attached to the tab itself.
        View badge = LayoutInflater.from(New_Home_Screen.this).inflate(R.layout.homescreen_count, bottomNavigationMenuView, false);
        tv = badge.findViewById(R.id.notification_badge);
        itemView.addView(badge);
        // Counted once here; afterwards only the empty-cart branch above changes it.
        tv.setText(String.valueOf(dbHandler.SelectOrder(session_nxtMalCustomer.getShopid()).size()));

        // Starts the loads; the non-cancellable dialog stays up until all four have returned.
        new Home_Async().execute();
    }

    /**
     * Loads the four home sections one after another: offers, categories, top-selling items and
     * picks for you.
     */
    private class Home_Async extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(New_Home_Screen.this, "", "");
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.addprogressdialog);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            // One parser serves all four requests in sequence; a request that returns null or bad
            // JSON only leaves its own list empty or partly filled, and the next one still runs.
            JSONParser jParser = new JSONParser();
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // Offers are asked for with type All.
            params.add(new BasicNameValuePair("type", "All"));
            String offers_json = jParser.makeHttpRequest(All_Api.OFFERALL_ITEMS_List_Api, "GET", params);
            if (offers_json != null) {
                try {
                    JSONArray offers = new JSONArray(new JSONObject(offers_json).getString("Data"));
                    for (int i = 0; i < offers.length(); i++) {
                        JSONObject o = offers.getJSONObject(i);
                        // Each offer keeps its ID, its total price with the currency prefix, and
                        // an image URL made from the offer image path with spaces and backslashes
                        // removed.
                        swipe_adapters.add(new Swipe_adapter(o.getString("ID"), All_Api.Malaysia_Currency + o.getString("ItemTotalPrice"),
                                "https://shop-images.example" + o.getString("OfferMainImage").replace(" ", "").replace("\\", "")));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            params = new ArrayList<NameValuePair>();
            // Categories are requested with a single empty name-value pair, and this same list is
            // reused for the top-selling and picks requests.
            params.add(new BasicNameValuePair("", ""));
            String categories_json = jParser.makeHttpRequest(All_Api.HOME_Category_List_Api, "GET", params);
            if (categories_json != null) {
                try {
                    JSONArray categories = new JSONArray(new JSONObject(categories_json).getString("Data"));
                    for (int i = 0; i < categories.length(); i++) {
                        JSONObject o = categories.getJSONObject(i);
                        // Subcategories are used as the home categories; the third field is left
                        // empty.
                        category_list_bs.add(new Category_List_B(o.getString("SubCategoryId"), o.getString("SubCategoryName"), ""));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            readItems(jParser.makeHttpRequest(All_Api.TOP_SEllING_ITEMS_List_Api, "GET", params), top_selling_bs);
            readItems(jParser.makeHttpRequest(All_Api.PICKFORYOU_ITEMS_List_Api, "GET", params), pick_bs);
            return null;
        }

        /**
         * Appends to items rather than replacing them, and skips a null response. Image paths lose
         * spaces and backslashes before the prefix is joined, e.g. Item Images/a 1.jpg becomes
         * image_URL plus ItemImages/a1.jpg.
         */
        private void readItems(String result, ArrayList<Shop_Items_B> items) {
            if (result == null) {
                return;
            }
            try {
                JSONArray jarray = new JSONArray(new JSONObject(result).getString("Data"));
                for (int i = 0; i < jarray.length(); i++) {
                    JSONObject o = jarray.getJSONObject(i);
                    // A missing key throws and ends the loop, keeping the rows read so far.
                    items.add(new Shop_Items_B(o.getString("mp09key"), o.getString("ItemName"),
                            image_URL + o.getString("ItemImage").replace(" ", "").replace("\\", ""),
                            o.getString("ItempPrice"), o.getString("parentcategory"), o.getString("SubCategoryName"), ""));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressDialog.dismiss();
            // Offers go to the pager in the order they were returned.
            offer_pager.setAdapter(new Swipe_Adap_Two(swipe_adapters, New_Home_Screen.this));
            for (final Category_List_B category : category_list_bs) {
                View view = getLayoutInflater().inflate(R.layout.category_name_lis_adapter, category_lay, false);
                ((TextView) view.findViewById(R.id.cat_name)).setText(category.getCategoryName());
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The chosen category is kept in the session and also passed as extras,
                        // with the shopping type set to CATEGORY, before Shop_Items opens.
                        session_nxtMalCustomer.createHomeCategory(category.getCategoryId(), category.getCategoryName());
                        session_nxtMalCustomer.checkShopping_Type("CATEGORY");
                        Intent intent = new Intent(New_Home_Screen.this, Shop_Items.class);
                        intent.putExtra("Put_Category_id", category.getCategoryId());
                        intent.putExtra("Put_Category_name", category.getCategoryName());
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                });
                category_lay.addView(view);
            }
            // Both item sections use the same row layout and are appended after any views already
            // in their layouts.
            showItems(top_selling_bs, top_selling_lay);
            showItems(pick_bs, pick_lay);
        }
    }

    private void showItems(ArrayList<Shop_Items_B> items, LinearLayout layout) {
        for (Shop_Items_B item : items) {
            View view = getLayoutInflater().inflate(R.layout.home_item_adapter, layout, false);
            ((TextView) view.findViewById(R.id.item_name)).setText(item.getItemName());
            ((TextView) view.findViewById(R.id.item_price)).setText(All_Api.Malaysia_Currency + item.getItemPrice());
            // Images are scaled to fit 200 by 200; the same placeholder shows while loading, on a
            // failed load and when the URL is null.
            Glide.with(getApplicationContext()).load(item.getItemImage()).override(200, 200).fitCenter()
                    .placeholder(R.mipmap.place_holder).error(R.mipmap.place_holder).fallback(R.mipmap.place_holder)
                    .into((ImageView) view.findViewById(R.id.item_image));
            layout.addView(view);
        }
    }

    @Override
    public void onBackPressed() {
        // A second press while the flag is set leaves the screen; the first only sets the flag and
        // shows a hint. E.g. presses at 0 s and 1.5 s exit, while presses at 0 s and 2.5 s each
        // show the hint again.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
        // Clears the flag after 2000 ms, so the two presses must fall within that window.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }
}
