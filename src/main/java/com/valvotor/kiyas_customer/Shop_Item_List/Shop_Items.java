/*
 * Shows one shop's items to a customer, either across all sub-categories with a horizontal
 * category strip or for one category chosen earlier, and lets the user add items to a cart, change
 * quantities and mark favourites in a local database. onCreate binds the views, reads the cart
 * size for the session's shop from ItemDBHandler and, when a network is found, starts either
 * Shop_Items_List_Async with Category_Name_Async or Home_Category_Async, depending on the
 * session's shopping type. Each item loader fetches JSON on a worker thread, then on the UI thread
 * installs a new Item_Grid_Adapter on item_list. Tapping a category chip runs Item_choose_cat_List
 * for that id, passed through the shared cat_id field. Grid rows write cart and favourite rows
 * through dbHandler and refresh the cart_count_sub badge, and a Firebase instance token is posted
 * to the server once it arrives.
 */
package com.valvotor.kiyas_customer.Shop_Item_List;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.valvotor.kiyas_customer.Cart_Page.Cart_List;
import com.valvotor.kiyas_customer.Favourite_List.Favourite_List;
import com.valvotor.kiyas_customer.My_Account_Screen.My_Account;
import com.valvotor.kiyas_customer.New_Home.New_Home_Screen;
import com.valvotor.kiyas_customer.Others.All_Api;
import com.valvotor.kiyas_customer.Others.Fav_B;
import com.valvotor.kiyas_customer.Others.JSONParser;
import com.valvotor.kiyas_customer.Others.Session_NxtMalCustomer;
import com.valvotor.kiyas_customer.R;
import com.valvotor.kiyas_customer.Register_Screen;
import com.valvotor.kiyas_customer.Your_Orders_Screen.Your_Orders;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Shop_Items extends AppCompatActivity {

    private Toast toast;
    /**
     * Base prefix that all three item loaders put before each item's cleaned ItemImage path to
     * form the URL that Glide loads.
     */
    String image_URL = "https://shop.example";
    /**
     * Refilled from dbHandler.SelectOrder for the session's shop each time the cart button is
     * tapped; being static, it is one list for the whole process rather than one per activity
     * instance.
     */
    public static ArrayList<Order_item_B> finalorderarr = new ArrayList<>();
    RecyclerView cat_listview;
    private boolean isNetConnected;
    ListView item_list;
    LinearLayout item_list_layout, startinig_layout,cat_layout,single_cat_layout,all_cat_single;
    /**
     * Replaced with a new list by each Category_Name_Async run on its worker thread and read in
     * that task's onPostExecute; a HorizontalAdapter keeps the list reference it was built with.
     */
    ArrayList<Category_List_B> category_list_bs_list;
    ArrayList<Shop_Items_B> shop_items_bs;
    Session_NxtMalCustomer session_nxtMalCustomer;
    TextView shop_name, cart_count_sub,cat_single,Single_all_item_show,all_item_show;
    ImageView shop_image, but_fav_sub, item_cart;
    ShimmerFrameLayout mShimmerViewContainer;
    ItemDBHandler dbHandler;
    /**
     * Number of cart rows for the current shop, read once in onCreate; it counts rows, not the
     * quantities inside them.
     */
    double do_count;
    String STR_Category_id, STR_Category_Name,CompanyName_str,Companyimage_str,Companyid_str;
    boolean doubleBackToExitPressedOnce = false;
    SharedPreferences sharedPreferences;
    /**
     * Index of the highlighted chip in HorizontalAdapter; -1 means no chip is highlighted, and
     * Category_Name_Async sets it back to -1 each time it installs a new adapter.
     */
    int selectedPosition = -1;
    /**
     * Written by a chip click and read by Item_choose_cat_List on its worker thread as the
     * SubCatId request parameter.
     */
    String cat_id;
    private ConnectivityManager cm;
    private ArrayList<Fav_B> fav_catarr = new ArrayList<>();
    /**
     * Sub-category id to name, rebuilt from scratch on each Category_Name_Async run.
     */
    HashMap<String, String> category_hash;
    /**
     * Request code given to every activity this screen starts for a result.
     */
    private static final int ACTIVITY_EDIT = 0;
    /**
     * Token text formatted in the Firebase callback; DeviceId_Async sends it as device_id, and the
     * callback starts that task only after assigning it, so the value is present when the request
     * is built.
     */
    String msg;
    String Ikey;
    String sth;
    String ref_one = "Hi, I find this app very useful. You may use my referral code ";
    String ref_two = " to earn more points";
    /**
     * Bounce animation played on the header favourite icon when an item is favourited; onCreate
     * gives it a MyBounceInterpolator.
     */
    Animation myAnim;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Everything below depends on the shop__items layout being set first, since each
        // findViewById looks inside it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop__items);

        cat_listview = findViewById(R.id.cat_listview);
        item_list = findViewById(R.id.item_list);
        item_list_layout = findViewById(R.id.item_list_layout);
        cat_layout = findViewById(R.id.cat_layout);
        single_cat_layout = findViewById(R.id.single_cat_layout);
        all_cat_single = findViewById(R.id.all_cat_single);
        shop_name = findViewById(R.id.shop_name);
        all_item_show = findViewById(R.id.all_item_show);
        shop_image = findViewById(R.id.shop_image);
        but_fav_sub = findViewById(R.id.but_fav_sub);
        item_cart = findViewById(R.id.cart_but);
        cart_count_sub = findViewById(R.id.cart_count_sub);
        cat_single = findViewById(R.id.cat_single);
        Single_all_item_show = findViewById(R.id.Single_all_item_show);
        startinig_layout = findViewById(R.id.startinig_layout);
        mShimmerViewContainer = findViewById(R.id.shimmer_view_container);
        // The session supplies the shop id, customer key, user id, shopping type and
        // single-category id and name used throughout this screen.
        session_nxtMalCustomer = new Session_NxtMalCustomer(getApplicationContext());
        cm = (ConnectivityManager) this.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        sharedPreferences = getSharedPreferences("Customer", Context.MODE_PRIVATE);
        dbHandler = new ItemDBHandler(getApplicationContext());
        // SelectOrder returns the cart rows for the shop; Math.round of an int size only widens
        // it, so 3 rows give 3.0 and the badge below shows "3".
        do_count = Math.round(dbHandler.SelectOrder(session_nxtMalCustomer.getShopid()).size());
        cart_count_sub.setText(String.valueOf(Math.round(do_count)));
        // "ALL" shows the category strip and hides the single-category header; any other type
        // hides the strip and leaves single_cat_layout for Home_Category_Async to show or hide
        // once its items arrive.
        if (session_nxtMalCustomer.getShopping_Type().equals("ALL")) {
            cat_layout.setVisibility(View.VISIBLE);
            single_cat_layout.setVisibility(View.GONE);
        } else {
            cat_layout.setVisibility(View.GONE);
        }
        myAnim = AnimationUtils.loadAnimation(Shop_Items.this, R.anim.bounce);
        // Amplitude 0.2 and frequency 20 shape the damped cosine worked through in
        // MyBounceInterpolator.
        MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 20);
        myAnim.setInterpolator(interpolator);
        // Each company extra is copied only when present and non-empty, so a missing extra leaves
        // its field null.
        if ((getIntent().getStringExtra("companyId") != null) && !getIntent().getStringExtra("companyId").isEmpty()) {
            Companyid_str = getIntent().getStringExtra("companyId");
            Log.d("companyId", Companyid_str);
        }
        if ((getIntent().getStringExtra("companyName") != null) && !getIntent().getStringExtra("companyName").isEmpty()) {
            CompanyName_str = getIntent().getStringExtra("companyName");
            Log.d("CompanyName_str", CompanyName_str);
        }
        if ((getIntent().getStringExtra("companyImage") != null) && !getIntent().getStringExtra("companyImage").isEmpty()) {
            Companyimage_str = getIntent().getStringExtra("companyImage");
            Log.d("Companyimg_str", Companyimage_str);
        }
        // The category id and name extras are copied under the same null-and-empty rule; the
        // single-category loader reads its id and name from the session instead of these fields.
        if (getIntent().getStringExtra("Put_Category_id") != null
                && !getIntent().getStringExtra("Put_Category_id").isEmpty()
                && !getIntent().getStringExtra("Put_Category_id").equals("")
        ) {
            STR_Category_id = getIntent().getStringExtra("Put_Category_id");
        }
        if (getIntent().getStringExtra("Put_Category_name") != null
                && !getIntent().getStringExtra("Put_Category_name").isEmpty()
                && !getIntent().getStringExtra("Put_Category_name").equals("")) {
            STR_Category_Name = getIntent().getStringExtra("Put_Category_name");
        }

        BottomNavigationView navigation = findViewById(R.id.bottom_nav);
        // Home is marked selected before the listener is attached, so this call does not run the
        // navigation switch below.
        navigation.setSelectedItemId(R.id.itemHome);
        navigation.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) navigation.getChildAt(0);
        navigation.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                        // Home returns true and stays on this screen; Orders and Account start
                        // their screen, finish this one and pass 0,0 so no transition animation
                        // plays; any other id returns false, which leaves the selection where it
                        // was.
                        switch (item.getItemId()) {
                            case R.id.itemHome:
                                return true;

                            case R.id.itemOrder:

                                Intent HistoryIntent = new Intent(getApplicationContext(), Your_Orders.class);
                                startActivity(HistoryIntent);
                                finish();
                                overridePendingTransition(0, 0);
                                return true;
                            case R.id.itemAccount:

                                Intent accountIntent = new Intent(getApplicationContext(), My_Account.class);
                                startActivity(accountIntent);
                                finish();
                                overridePendingTransition(0, 0);
                                return true;
                        }
                        return false;
                    }
                });

        // The token request completes asynchronously; on failure the callback only logs and
        // returns, so no device id request is made for that launch.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        if (!task.isSuccessful()) {
                            Log.d("vvvv", "getInstanceId failed", task.getException());
                            return;
                        }
                        // Get new Instance ID token
                        String token = task.getResult().getToken();
                        msg = getString(R.string.msg_token_fmt, token);
                        Log.d("tagff", msg);

                        // Started only here, after msg holds the formatted token, so the POST
                        // carries it.
                        new DeviceId_Async().execute();
                    }
                });
        // Sent to Register_Screen as an extra when the user has no customer key yet.
        String getkey_value = "100";
        item_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cart is re-read on every tap so it reflects rows added or removed in the
                // grid since onCreate.
                finalorderarr = dbHandler.SelectOrder(session_nxtMalCustomer.getShopid());
                if (finalorderarr.size() > 0) {
                    // A non-empty customer key sends the user to Cart_List; otherwise
                    // Register_Screen opens first; both are started with NEW_TASK and CLEAR_TOP
                    // flags.
                    if ((session_nxtMalCustomer.getCus_Key() != null) && !session_nxtMalCustomer.getCus_Key().isEmpty()
                            && !session_nxtMalCustomer.getCus_Key().equals("")) {
                        Intent intent = new Intent(Shop_Items.this, Cart_List.class);
                        intent.putExtra("sv_cat", "cat_item");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivityForResult(intent, ACTIVITY_EDIT);
                    } else {
                        Intent intent = new Intent(Shop_Items.this, Register_Screen.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("getkey_value", getkey_value);
                        startActivityForResult(intent, ACTIVITY_EDIT);
                    }

                } else {
                    // With no cart rows for this shop the badge text is cleared to empty rather
                    // than set to 0.
                    Snackbar.make(v, "No Order in your cart", Snackbar.LENGTH_LONG)
                            .setAction("Action", null).show();
                    cart_count_sub.setText("");
                }

            }
        });
        but_fav_sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Favourites are read afresh on each tap and are not filtered by shop here.
                fav_catarr = dbHandler.SelectFavouirteItem();
                if (fav_catarr.size() > 0) {
                    Intent intent = new Intent(Shop_Items.this, Favourite_List.class);
                    intent.putExtra("sv_cat", "cat_item");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivityForResult(intent, ACTIVITY_EDIT);
                } else {
                    Snackbar.make(v, "No items in your favourite list", Snackbar.LENGTH_SHORT)
                            .setAction("Action", null).show();
                }
            }
        });


        // Reloads the full item list and the category strip together; the two tasks run
        // independently, and the category task clears any chip highlight when it finishes.
        all_item_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isNetConnected = checkNetConnection();
                if (isNetConnected) {
                    new Shop_Items_List_Async().execute();
                    new Category_Name_Async().execute();
                } else {
                    Toast.makeText(getApplicationContext(), "Sorry!\nPlease Check your internet connection", Toast.LENGTH_LONG).show();
                }
            }
        });
        // Switches the stored shopping type to "ALL" before loading, so the Retry path and later
        // launches of this screen take the all-items branch too.
        all_cat_single.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                session_nxtMalCustomer.checkShopping_Type("ALL");
                cat_layout.setVisibility(View.VISIBLE);
                single_cat_layout.setVisibility(View.GONE);
                isNetConnected = checkNetConnection();
                if (isNetConnected) {
                    new Shop_Items_List_Async().execute();
                    new Category_Name_Async().execute();
                } else {
                    Toast.makeText(getApplicationContext(), "Sorry!\nPlease Check your internet connection", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Initial load; the branch on shopping type matches the one used in the layout choice
        // above.
        isNetConnected = checkNetConnection();
        if (isNetConnected) {

            if (session_nxtMalCustomer.getShopping_Type().equals("ALL")){
                new Shop_Items_List_Async().execute();
                new Category_Name_Async().execute();
            }else {
                new Home_Category_Async().execute();
            }
        } else {
            AlertDialog.Builder alert = new AlertDialog.Builder(
                    Shop_Items.this);
            alert.setMessage("Sorry!\nPlease Check your internet connection");
            // Retry re-checks the network; while still offline it calls show on the same builder
            // again, which opens a new dialog each time until a connection is found.
            alert.setPositiveButton("Retry",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            isNetConnected = checkNetConnection();
                            if (isNetConnected) {
                                if (session_nxtMalCustomer.getShopping_Type().equals("ALL")){
                                    new Shop_Items_List_Async().execute();
                                    new Category_Name_Async().execute();
                                }else {
                                    new Home_Category_Async().execute();
                                }
                            } else {
                                alert.show();
                            }
                        }
                    });
            alert.show();
        }

    }


    /**
     * Horizontal strip of category chips; the highlighted chip is tracked in the outer
     * selectedPosition rather than in the adapter, so a new adapter starts with whatever index
     * Category_Name_Async left there.
     */
    public class HorizontalAdapter extends RecyclerView.Adapter<HorizontalAdapter.MyViewHolder> {

        private ArrayList<Category_List_B> horizontalList;

        public HorizontalAdapter(ArrayList<Category_List_B> horizontalList) {
            this.horizontalList = horizontalList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

            View viewHorizontal = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.category_name_lis_adapter, viewGroup, false);
            return new MyViewHolder(viewHorizontal);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            holder.cat_name.setText(horizontalList.get(position).getCategoryName());
            // Both branches set text colour and background together, because a recycled holder
            // keeps whatever styling its previous position had.
            if (selectedPosition == position) {
                holder.cat_name.setTextColor(Color.parseColor("#FFFFFF"));

                holder.cat_lay_ad.setBackground(ContextCompat.getDrawable(Shop_Items.this.getApplicationContext(), R.drawable.img_brown));
            } else {
                holder.cat_name.setTextColor(Color.parseColor("#ed1b24"));

                holder.cat_lay_ad.setBackground(ContextCompat.getDrawable(Shop_Items.this.getApplicationContext(), R.drawable.img_out_two));
            }


            // position is captured at bind time; notifyDataSetChanged after a click rebinds every
            // chip, so each listener is rebuilt with its current position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The chip's id goes into the outer cat_id, and the task reads that field on
                    // its worker thread to build the request.
                    cat_id = horizontalList.get(position).getCategoryId();
                    Log.d("imfff", cat_id);
                    new Item_choose_cat_List().execute(cat_id);
                    // Setting the index and rebinding all chips moves the highlight, clearing it
                    // from the chip that had it before.
                    selectedPosition = position;
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return horizontalList.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {

            public TextView cat_name;
            public LinearLayout cat_lay_ad;

            public MyViewHolder(View view) {

                super(view);

                cat_name = view.findViewById(R.id.cat_name);
                cat_lay_ad = view.findViewById(R.id.cat_lay_ad);

            }
        }
    }

    /**
     * Back always opens New_Home_Screen with CLEAR_TOP and finishes this screen, rather than
     * returning to whichever screen opened it.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(Shop_Items.this, New_Home_Screen.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, ACTIVITY_EDIT);
        finish();

    }

    /**
     * Damped cosine f(t) = 1 - e^(-t/amplitude)·cos(frequency·t): f(0) = 0, and with amplitude 0.2
     * and frequency 20 at t = 1, e^-5 ≈ 0.0067 and cos(20) ≈ 0.408, so f ≈ 0.997, settling near 1
     * after several overshoots; a smaller amplitude damps faster and a larger frequency adds more
     * wobbles.
     */
    class MyBounceInterpolator implements android.view.animation.Interpolator {
        double mAmplitude = 1;
        double mFrequency = 10;

        MyBounceInterpolator(double amplitude, double frequency) {
            mAmplitude = amplitude;
            mFrequency = frequency;
        }

        public float getInterpolation(float time) {
            return (float) (-1 * Math.pow(Math.E, -time / mAmplitude) *
                    Math.cos(mFrequency * time) + 1);
        }
    }

    /**
     * Returns true as soon as Wi-Fi, then mobile, then whatever network is active reports
     * connected, checked in that order; it returns false only when all three checks fail,
     * including when a type has no NetworkInfo.
     */
    private boolean checkNetConnection() {

        ConnectivityManager connec = (ConnectivityManager) this.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo wifi = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        android.net.NetworkInfo mobile = connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        if (wifi != null && wifi.isConnected()) {

            return true;

        } else if (mobile != null && mobile.isConnected()) {

            return true;

        } else if (connec.getActiveNetworkInfo() != null && connec.getActiveNetworkInfo().isConnected()) {

            return true;

        } else {

            return false;
        }
    }

    // MyToast
    private void myCustomtoastM(final String sth) {

        // Any toast still on screen is cancelled first so a new message replaces it instead of
        // queuing behind it.
        if (toast != null) {
            toast.cancel();
        }
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                toast = Toast.makeText(getApplicationContext(), " " + sth, Toast.LENGTH_SHORT);

            }
        });
        // getView can return null for text toasts on newer Android versions, so the message text
        // is recoloured only when a view exists.
        @SuppressLint("ResourceType") View view = toast.getView();
        if (view != null) {
            TextView text = view.findViewById(android.R.id.message);
            text.setTextColor(Color.WHITE);
        }
        // The toast is centred vertically with no offset before it is shown.
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.show();
    }

    /**
     * Loads the items of the tapped sub-category and shows them in the grid; onPreExecute hides
     * the starting layout and runs the shimmer placeholder until onPostExecute replaces it with
     * the list or the empty state.
     */
    class Item_choose_cat_List extends AsyncTask<String, String, String> {
        // Each load fills and shows its own list, so a load that starts before an earlier one is
        // shown can't change the earlier one's list.
        ArrayList<Shop_Items_B> shop_items_bs;
        ProgressDialog progressDialog;
        String iserror, tab, message, periodnm;

        @Override
        protected void onPreExecute() {
            startinig_layout.setVisibility(View.GONE);
            mShimmerViewContainer.startShimmerAnimation();
            mShimmerViewContainer.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... strings) {
            // A new list is made on each run; the clear right after has nothing to remove.
            shop_items_bs = new ArrayList<Shop_Items_B>();
            shop_items_bs.clear();
            JSONParser jparser = new JSONParser();
            List<NameValuePair> item_list = new ArrayList<NameValuePair>();

            item_list.add(new BasicNameValuePair("type", "SubCategory"));
            item_list.add(new BasicNameValuePair("SubCatId", cat_id));
            Log.d("Logging_pariing12", item_list.toString());
            // makeHttpRequest runs synchronously on this worker thread; a null result skips
            // parsing and leaves the list empty, so the empty state is shown.
            String result = jparser.makeHttpRequest(All_Api.Category_ITEMS_List_Api, "GET", item_list);
            Log.d("Logging_result12 ", String.valueOf(result));
            if (result != null) {
                try {
                    // The response must be an object whose "Data" value is read as a string and
                    // parsed again as an array; a missing key in any entry throws JSONException,
                    // which ends the loop but keeps the items already added.
                    JSONObject jobject = new JSONObject(result);
                    tab = jobject.getString("Data");
                    Log.d("result22_log", tab);
                    JSONArray jarray = new JSONArray(tab);
                    for (int count = 0; count < jarray.length(); count++) {
                        JSONObject jobject1 = jarray.getJSONObject(count);
                        String mp09key = jobject1.getString("mp09key");
                        String item_name = jobject1.getString("ItemName");
                        String ItempPrice = jobject1.getString("ItempPrice");
                        String parentcategory = jobject1.getString("parentcategory");
                        String SubCategoryName = jobject1.getString("SubCategoryName");
                        // Spaces and backslashes are removed before the base prefix is added, so
                        // "uploads\/a b.jpg" becomes "uploads/ab.jpg".
                        String image_path = (jobject1.getString("ItemImage").replace(" ", "")).replace("\\", "");
                        shop_items_bs.add(new Shop_Items_B(mp09key, item_name, image_URL + image_path, ItempPrice, parentcategory, SubCategoryName, ""));
                        Log.d("Arrayl", shop_items_bs.toString());
                    }
                } catch (JSONException je) {
                    je.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            mShimmerViewContainer.stopShimmerAnimation();
            mShimmerViewContainer.setVisibility(View.GONE);
            // The previous adapter is detached first; on an empty result the list stays without an
            // adapter and the starting layout is shown instead.
            item_list.setAdapter(null);
            if (shop_items_bs.size() > 0) {
                Item_Grid_Adapter item_list_adapter = new Item_Grid_Adapter(getApplicationContext(), R.layout.test_two, shop_items_bs);
                item_list.setAdapter(item_list_adapter);
                item_list_layout.setVisibility(View.VISIBLE);
                startinig_layout.setVisibility(View.GONE);
            } else {
                item_list_layout.setVisibility(View.GONE);
                startinig_layout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds one row per item and keeps the cart and favourite tables in step with the row
     * controls; every getView re-derives the row's favourite toggle and add-or-stepper controls
     * from the database, so what a row shows follows stored state rather than earlier taps.
     */
    public class Item_Grid_Adapter extends BaseAdapter {
        Context context;
        String ss;
        int minus_val;
        int plus_val;

        ArrayList<Shop_Items_B> shop_items_bs = new ArrayList<Shop_Items_B>();
        private ArrayList<Order_item_B> getcount_list;
        String company_name, company_id, company_image;
        private HashMap<String, String> hashlist;
        /**
         * Formats the timestamp stored with each new cart row and favourite row.
         */
        private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm");
        private ArrayList<Fav_B> flist = new ArrayList<>();


        public Item_Grid_Adapter(Context context, int rows, ArrayList<Shop_Items_B> hashlist) {
            this.context = context;
            // The backing list is the caller's list object, held by reference.
            this.shop_items_bs = hashlist;

        }

        @Override
        public int getCount() {
            return shop_items_bs.size();
        }

        @Override
        public Object getItem(int position) {
            return shop_items_bs.get(position);
        }

        @Override
        public long getItemId(int position) {
            return getCount();
        }

        class ViewHolder {
            TextView item_name, item_price, cat_name, item_count, cart_add;
            ImageView item_image, min, plus;
            protected ToggleButton but_fav;

        }

        /**
         * Giving each position its own view type means ListView only recycles a row view back into
         * the same position, so one item's cart and favourite state never shows on another item's
         * row; the adapter is installed only for a non-empty list, so getViewTypeCount is at least
         * 1.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return getCount();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view1;
            ViewHolder holder;

            // A new row looks up its widgets once; a recycled row takes the holder stored by
            // setTag at the end of this method.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view1 = inflater.inflate(R.layout.test_two, null);
                holder = new ViewHolder();
                holder.item_name = view1.findViewById(R.id.item_name);
                holder.item_price = view1.findViewById(R.id.item_price);
                holder.cat_name = view1.findViewById(R.id.cat_name);
                holder.but_fav = view1.findViewById(R.id.but_subfav);
                holder.item_image = view1.findViewById(R.id.item_image);
                holder.cart_add = view1.findViewById(R.id.but_add1);
                holder.min = view1.findViewById(R.id.but_min);
                holder.plus = view1.findViewById(R.id.but_plus);
                holder.item_count = view1.findViewById(R.id.itm_count);
            } else {
                holder = (ViewHolder) convertView.getTag();
                view1 = convertView;
            }

            Log.d("breakingtimeccc", shop_items_bs.get(position).getMP09Key());
            holder.item_name.setText(shop_items_bs.get(position).getItemName());
            holder.cat_name.setText(shop_items_bs.get(position).getSubCategoryName());
            // The click handlers below parse the unit price back out of this text by removing "RM
            // ", so the currency prefix and that removal must stay in step for the parse to
            // succeed.
            holder.item_price.setText(All_Api.Malaysia_Currency + shop_items_bs.get(position).getItemPrice());

            // Glide scales the image to fit 200x200 and shows place_holder while loading, on a
            // load error and on a null URL.
            Glide.with(context).load(shop_items_bs.get(position).getItemImage())
                    .override(200, 200).fitCenter()
                    .placeholder(R.mipmap.place_holder).error(R.mipmap.place_holder)
                    .fallback(R.mipmap.place_holder).into(holder.item_image);

            // Favourites are read on every bind and matched to this row by item name, whereas the
            // toggle handler below writes and deletes them by item key.
            flist = dbHandler.SelectFavouirteItem();
            if (flist == null || flist.isEmpty()) {

            } else {
                Log.d("Favoutire_item ", flist.toString());
                if (flist.size() > 0) {
                    for (int jk = 0; jk < flist.size(); jk++) {
                        Log.d("Flisttostring ", flist.get(jk).getFitemname() + "  , " + holder.item_name.getText().toString());
                        if (flist.get(jk).getFitemname().equals(holder.item_name.getText().toString())) {
                            holder.but_fav.setChecked(true);
                        }
                    }
                }
            }

            ss = holder.item_count.getText().toString();

            // Cart rows for this item key in the session's shop; an empty or null result leaves
            // the controls as the layout or a previous bind of this same position set them.
            ArrayList<Order_item_B> cart_rows = dbHandler.SelectOrderItem(shop_items_bs.get(position).getMP09Key(), session_nxtMalCustomer.getShopid());
            if (cart_rows == null || cart_rows.isEmpty() || cart_rows.size() <= 0) {
            } else {
                for (int i = 0; i < cart_rows.size(); i++) {

                    // A matching row shows the minus, plus and count controls with the stored
                    // quantity rounded, so "2.0" displays as "2", and hides Add; a non-matching
                    // row does the reverse; with several rows the last one decides.
                    if (cart_rows.get(i).getOrder_i_key().equals(shop_items_bs.get(position).getMP09Key())) {

                        holder.min.setVisibility(View.VISIBLE);
                        holder.plus.setVisibility(View.VISIBLE);
                        holder.item_count.setVisibility(View.VISIBLE);
                        holder.cart_add.setVisibility(View.INVISIBLE);
                        double quantity = Double.parseDouble(cart_rows.get(i).getQuanty());
                        Log.d("Logkey2", cart_rows.get(i).getQuanty());
                        holder.item_count.setText(String.valueOf(Math.round(quantity)));

                    } else {
                        holder.min.setVisibility(View.INVISIBLE);
                        holder.plus.setVisibility(View.INVISIBLE);
                        holder.item_count.setVisibility(View.INVISIBLE);
                        holder.cart_add.setVisibility(View.VISIBLE);

                    }
                }

            }

            // Final copy so the click listeners below can reach this row's widgets.
            final ViewHolder finalHolder = holder;


            // Add reveals the stepper, then either rewrites an existing cart row's quantity and
            // line price from the count text or inserts a new row built from the name, key, count
            // text, unit price, timestamp and shop id in the order shown, and finally sets the
            // badge to the shop's cart row count.
            holder.cart_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    finalHolder.min.setVisibility(View.VISIBLE);
                    finalHolder.plus.setVisibility(View.VISIBLE);
                    finalHolder.item_count.setVisibility(View.VISIBLE);
                    finalHolder.cart_add.setVisibility(View.INVISIBLE);

                    ArrayList<Order_item_B> item_rows = dbHandler.SelectOrderItem(shop_items_bs.get(position).getMP09Key(), session_nxtMalCustomer.getShopid());
                    if (item_rows.size() > 0) {
                        dbHandler.UpdaeOrderQty(shop_items_bs.get(position).getMP09Key(), finalHolder.item_count.getText().toString());
                        double quantity, unit_price, line_price;
                        quantity = Double.parseDouble(finalHolder.item_count.getText().toString());
                        unit_price = Double.parseDouble(finalHolder.item_price.getText().toString().replace("RM ", ""));
                        // Line price is count times unit price, so a count of 2 with price text
                        // "RM 4.50" gives 2 × 4.50 = 9.0.
                        line_price = (quantity) * unit_price;
                        dbHandler.UpdaeOrderPrice(shop_items_bs.get(position).getMP09Key(), String.valueOf(line_price));
                    } else {
                        Order_item_B order_item_b = new Order_item_B("1", finalHolder.item_name.getText().toString(), shop_items_bs.get(position).getMP09Key(),
                                finalHolder.item_count.getText().toString(), shop_items_bs.get(position).getItemPrice(), sdf.format(new Date()), session_nxtMalCustomer.getShopid());
                        dbHandler.InsertOrder(order_item_b);
                        Snackbar.make(v, finalHolder.item_name.getText().toString() + " added to cart", Snackbar.LENGTH_SHORT)
                                .setAction("Action", null).show();
                    }
                    // The badge shows how many cart rows the shop has, not the summed quantities.
                    getcount_list = dbHandler.SelectOrder(session_nxtMalCustomer.getShopid());
                    if (getcount_list.size() > 0) {
                        for (int aa = 0; aa < getcount_list.size(); aa++) {
                            // Each stored quantity is parsed and the result discarded; a
                            // non-numeric quantity throws NumberFormatException here.
                            Double.valueOf(getcount_list.get(aa).getQuanty());
                            Log.d("gettingqty ", getcount_list.get(aa).getQuanty());
                        }

                        cart_count_sub.setText("");
                        cart_count_sub.setText(String.valueOf(Math.round(getcount_list.size())));

                    }
                }
            });


            // At a count of "1" minus removes the cart row by item key and switches the row back
            // to Add, and notifyDataSetChanged rebinds every row from the database.
            holder.min.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (finalHolder.item_count.getText().toString().equals("1")) {
                        finalHolder.min.setVisibility(View.INVISIBLE);
                        finalHolder.plus.setVisibility(View.INVISIBLE);
                        finalHolder.item_count.setVisibility(View.INVISIBLE);
                        finalHolder.cart_add.setVisibility(View.VISIBLE);
                        dbHandler.DeleteOreder(shop_items_bs.get(position).getMP09Key());
                        notifyDataSetChanged();
                    } else {
                        finalHolder.min.setVisibility(View.VISIBLE);
                        // Otherwise the count drops by one, for example 3 to 2, and with price "RM
                        // 4.50" the line price becomes 2 × 4.50 = 9.0.
                        minus_val = Integer.parseInt(finalHolder.item_count.getText().toString());
                        minus_val--;
                        finalHolder.item_count.setText(String.valueOf(Math.round(minus_val)));

                        double quantity, unit_price, line_price;
                        quantity = Double.parseDouble(finalHolder.item_count.getText().toString());
                        unit_price = Double.parseDouble(finalHolder.item_price.getText().toString().replace("RM ", ""));
                        line_price = (quantity) * unit_price;

                        // String.valueOf(2.0) is "2.0", so removing ".0" stores "2", while plus
                        // stores "3.0"; the bind code parses both forms as doubles.
                        dbHandler.UpdaeOrderQty(shop_items_bs.get(position).getMP09Key(), String.valueOf(quantity).replace(".0", ""));
                        dbHandler.UpdaeOrderPrice(shop_items_bs.get(position).getMP09Key(), String.valueOf(line_price));

                    }

                    getcount_list = dbHandler.SelectOrder(session_nxtMalCustomer.getShopid());
                    if (getcount_list.size() > 0) {
                        for (int aa = 0; aa < getcount_list.size(); aa++) {
                            Double.valueOf(getcount_list.get(aa).getQuanty());
                            Log.d("gettingqty ", getcount_list.get(aa).getQuanty());
                        }

                        cart_count_sub.setText("");
                        cart_count_sub.setText(String.valueOf(Math.round(getcount_list.size())));

                    } else {
                        // When the last cart row for the shop is gone the badge shows "0".
                        cart_count_sub.setText("0");
                    }

                }

            });

            // Plus raises the count by one, for example 2 to 3, stores quantity "3.0" and line
            // price 3 × 4.50 = 13.5 for price "RM 4.50", then refreshes the badge from the shop's
            // cart rows.
            holder.plus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    finalHolder.min.setVisibility(View.VISIBLE);
                    plus_val = Integer.parseInt(finalHolder.item_count.getText().toString());
                    plus_val++;
                    finalHolder.item_count.setText(String.valueOf(Math.round(plus_val)));

                    double quantity, unit_price, line_price;
                    quantity = Double.parseDouble(finalHolder.item_count.getText().toString());
                    unit_price = Double.parseDouble(finalHolder.item_price.getText().toString().replace("RM ", ""));
                    line_price = (quantity) * unit_price;
                    dbHandler.UpdaeOrderQty(shop_items_bs.get(position).getMP09Key(), String.valueOf(quantity));
                    dbHandler.UpdaeOrderPrice(shop_items_bs.get(position).getMP09Key(), String.valueOf(line_price));
                    ArrayList<Order_item_B> getcount_list = dbHandler.SelectOrder(session_nxtMalCustomer.getShopid());
                    if (getcount_list.size() > 0) {
                        for (int aa = 0; aa < getcount_list.size(); aa++) {
                            Double.valueOf(getcount_list.get(aa).getQuanty());
                        }

                        cart_count_sub.setText("");
                        cart_count_sub.setText(String.valueOf(Math.round(getcount_list.size())));

                    }

                }

            });

            // Checking the toggle bounces the header favourite icon, then either resets an
            // existing favourite for this key to quantity 1 at the unit price or inserts a new
            // favourite with quantity "1"; both insert paths build the same record, one taken when
            // the favourites table is empty and one when it holds other items.
            holder.but_fav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToggleButton tb = (ToggleButton) v;
                    if (tb.isChecked()) {
                        but_fav_sub.startAnimation(myAnim);
                        Ikey = shop_items_bs.get(position).getMP09Key();
                        ArrayList<Fav_B> favourites = dbHandler.SelectFavouirteItem();
                        if (favourites.size() > 0) {
                            Log.d("SelectFavouirte", dbHandler.SelectFavouirteItem().toString());
                            ArrayList<Fav_B> item_favourites = dbHandler.SelectFavouirteItemforSingle(Ikey);
                            if (item_favourites.size() > 0) {
                                Log.d("SelectFavo", dbHandler.SelectFavouirteItem().toString());
                                double quantity = 1;
                                double unit_price, line_price;
                                unit_price = Double.parseDouble(finalHolder.item_price.getText().toString().replace("RM ", ""));
                                line_price = (quantity) * unit_price;
                                dbHandler.UpdaefavouriteQtyforSingleItem(Ikey, String.valueOf(quantity));
                                dbHandler.UpdatefavouritePriceforSingleItem(Ikey, String.valueOf(line_price));

                            } else {
                                Log.d("InsertFavouire", dbHandler.SelectFavouirteItem().toString());
                                double quantity = 1;
                                double unit_price;
                                unit_price = Double.parseDouble(finalHolder.item_price.getText().toString().replace("RM ", ""));
                                double line_price = unit_price * quantity;
                                Fav_B fav_b = new Fav_B(Ikey, finalHolder.item_name.getText().toString(),
                                        "1", String.valueOf(line_price), sdf.format(new Date()));
                                dbHandler.InsertFavouire(fav_b);
                                Snackbar.make(v, finalHolder.item_name.getText().toString() + " added to Favourite", Snackbar.LENGTH_SHORT)
                                        .setAction("Action", null).show();
                            }
                        } else {
                            Log.d("InsertFavouirelist", dbHandler.SelectFavouirteItem().toString());
                            double quantity = 1;
                            double unit_price, line_price;
                            unit_price = Double.parseDouble(finalHolder.item_price.getText().toString().replace("RM ", ""));
                            line_price = unit_price * quantity;
                            Fav_B fav_b = new Fav_B(Ikey, finalHolder.item_name.getText().toString(), "1",
                                    String.valueOf(line_price), sdf.format(new Date()));
                            dbHandler.InsertFavouire(fav_b);
                            Snackbar.make(v, finalHolder.item_name.getText().toString() + " added to Favourite", Snackbar.LENGTH_SHORT)
                                    .setAction("Action", null).show();
                        }
                        Log.d("DBfav", dbHandler.SelectFavouirteItem().toString());

                    } else {
                        // Unchecking deletes the favourite by item key.
                        Ikey = shop_items_bs.get(position).getMP09Key();
                        dbHandler.DeleteFavourite(Ikey);
                        Log.d("Arraysize", dbHandler.SelectFavouirteItem().toString());
                    }

                }
            });

            // The holder is the untagged value read back for recycled rows; the keyed tags store
            // each widget under its own resource id.
            view1.setTag(holder);
            view1.setTag(R.id.item_image, holder.item_image);
            view1.setTag(R.id.item_name, holder.item_name);
            view1.setTag(R.id.item_price, holder.item_price);
            view1.setTag(R.id.but_min, holder.min);
            view1.setTag(R.id.but_plus, holder.plus);
            view1.setTag(R.id.itm_count, holder.item_count);
            view1.setTag(R.id.but_subfav, holder.but_fav);

            return view1;
        }
    }

    /**
     * Fetches every sub-category for the chip strip behind a non-cancelable progress dialog with a
     * transparent background and custom layout.
     */
    class Category_Name_Async extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;
        String iserror, tab, message, periodnm;

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(Shop_Items.this, "", "");
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.addprogressdialog_one);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            category_list_bs_list = new ArrayList<Category_List_B>();
            category_list_bs_list.clear();
            category_hash = new HashMap<>();
            JSONParser jparser = new JSONParser();
            List<NameValuePair> all_list = new ArrayList<NameValuePair>();
            // The request carries a single pair with empty name and value.
            all_list.add(new BasicNameValuePair("", ""));
            Log.d("all_list", all_list.toString());
            String result = jparser.makeHttpRequest(All_Api.Category_List_Api, "GET", all_list);
            Log.d("all_l ", String.valueOf(result));
            if (result != null) {
                try {
                    // Each entry's SubCategoryId and SubCategoryName become one chip and one map
                    // entry; a repeated id adds a second chip but overwrites the earlier name in
                    // the map.
                    JSONObject jobject = new JSONObject(result);
                    tab = jobject.getString("Data");
                    JSONArray jarray = new JSONArray(tab);
                    for (int count = 0; count < jarray.length(); count++) {
                        JSONObject jobject1 = jarray.getJSONObject(count);
                        String category_id = jobject1.getString("SubCategoryId");
                        Log.d("CategoryId_obj", category_id);
                        String category_name = jobject1.getString("SubCategoryName");

                        category_list_bs_list.add(new Category_List_B(category_id, category_name, ""));
                        category_hash.put(category_id, category_name);
                        Log.d("Arraylistof", category_list_bs_list.toString());
                    }
                } catch (JSONException je) {
                    je.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The dialog is closed first; a non-empty result clears the highlight, installs a new
            // horizontal adapter and sets a push_out_left layout animation, while an empty result
            // shows a toast and hides the all-items button.
            progressDialog.dismiss();
            if (category_list_bs_list.size() > 0) {
                all_item_show.setVisibility(View.VISIBLE);
                selectedPosition = -1;
                HorizontalAdapter horizontalAdapter = new HorizontalAdapter(category_list_bs_list);
                cat_listview.setAdapter(null);
                LinearLayoutManager horizontalLayoutManagaer = new LinearLayoutManager(Shop_Items.this, LinearLayoutManager.HORIZONTAL, false);
                cat_listview.setLayoutManager(horizontalLayoutManagaer);
                cat_listview.setAdapter(horizontalAdapter);
                Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_out_left);
                LayoutAnimationController controller = new LayoutAnimationController(animation);
                cat_listview.setLayoutAnimation(controller);
                horizontalAdapter.notifyDataSetChanged();
            } else {
                Toast.makeText(Shop_Items.this, "No record found", Toast.LENGTH_SHORT).show();
                all_item_show.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Loads every item of the shop with type "All" from Shop_Items_Api; parsing and display follow
     * the same steps as Item_choose_cat_List.
     */
    class Shop_Items_List_Async extends AsyncTask<String, String, String> {
        // Each load fills and shows its own list, so a load that starts before an earlier one is
        // shown can't change the earlier one's list.
        ArrayList<Shop_Items_B> shop_items_bs;
        ProgressDialog progressDialog;
        String iserror, tab, message, periodnm;

        @Override
        protected void onPreExecute() {
            startinig_layout.setVisibility(View.GONE);
            mShimmerViewContainer.startShimmerAnimation();
            mShimmerViewContainer.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... strings) {
            shop_items_bs = new ArrayList<Shop_Items_B>();
            shop_items_bs.clear();
            JSONParser jparser = new JSONParser();
            List<NameValuePair> item_list = new ArrayList<NameValuePair>();

            // Only the type parameter is sent; no sub-category id is needed for the full list.
            item_list.add(new BasicNameValuePair("type", "All"));
            Log.d("Logging_pariing12", item_list.toString());
            String result = jparser.makeHttpRequest(All_Api.Shop_Items_Api, "GET", item_list);
            Log.d("Logging_result12 ", String.valueOf(result));
            if (result != null) {
                try {
                    JSONObject jobject = new JSONObject(result);
                    tab = jobject.getString("Data");
                    Log.d("result22_log", tab);
                    JSONArray jarray = new JSONArray(tab);
                    for (int count = 0; count < jarray.length(); count++) {
                        JSONObject jobject1 = jarray.getJSONObject(count);
                        String mp09key = jobject1.getString("mp09key");
                        String item_name = jobject1.getString("ItemName");
                        String ItempPrice = jobject1.getString("ItempPrice");
                        String parentcategory = jobject1.getString("parentcategory");
                        String SubCategoryName = jobject1.getString("SubCategoryName");
                        String image_path = (jobject1.getString("ItemImage").replace(" ", "")).replace("\\", "");
                        shop_items_bs.add(new Shop_Items_B(mp09key, item_name, image_URL + image_path, ItempPrice, parentcategory, SubCategoryName, ""));
                        Log.d("Arrayl", shop_items_bs.toString());
                    }
                } catch (JSONException je) {
                    je.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            mShimmerViewContainer.stopShimmerAnimation();
            mShimmerViewContainer.setVisibility(View.GONE);
            item_list.setAdapter(null);
            if (shop_items_bs.size() > 0) {
                Item_Grid_Adapter item_list_adapter = new Item_Grid_Adapter(getApplicationContext(), R.layout.test_two, shop_items_bs);
                item_list.setAdapter(item_list_adapter);
                item_list_layout.setVisibility(View.VISIBLE);
                startinig_layout.setVisibility(View.GONE);
            } else {
                item_list_layout.setVisibility(View.GONE);
                startinig_layout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Posts the user id, a fixed device_type of "A" and the formatted token in msg as device_id;
     * the response's iserror value is read and logged.
     */
    class DeviceId_Async extends AsyncTask<String, String, String> {
        ProgressDialog pDialog;
        String is_error, messg;

        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... args) {
            JSONParser jparser = new JSONParser();
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("UserId", session_nxtMalCustomer.getUserid()));

            params.add(new BasicNameValuePair("device_type", "A"));
            params.add(new BasicNameValuePair("device_id", msg));
            String json = jparser.makeHttpRequest(All_Api.deviceid_Api, "POST", params);
            Log.d("device_s: ", String.valueOf(json));
            Log.d("deviceid_t: ", params.toString());
            if (json != null) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // A response without "iserror" throws JSONException, which is caught and
                    // leaves is_error null.
                    is_error = jsonObject.getString("iserror");
                    Log.d("device_sds", is_error);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (is_error != null && !is_error.isEmpty()) {
                is_error.equals("false");
            }
        }
    }

    /**
     * Each lifecycle override from here on only calls through to super.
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
     * Loads the items of the category saved in the session and, when any arrive, shows the
     * single-category header with that category's name; an empty result hides both the list and
     * the header and shows the starting layout.
     */
    class Home_Category_Async extends AsyncTask<String, String, String> {
        // Each load fills and shows its own list, so a load that starts before an earlier one is
        // shown can't change the earlier one's list.
        ArrayList<Shop_Items_B> shop_items_bs;
        ProgressDialog progressDialog;
        String iserror, tab, message, periodnm;

        @Override
        protected void onPreExecute() {
            startinig_layout.setVisibility(View.GONE);
            mShimmerViewContainer.startShimmerAnimation();
            mShimmerViewContainer.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... strings) {
            shop_items_bs = new ArrayList<Shop_Items_B>();
            shop_items_bs.clear();
            JSONParser jparser = new JSONParser();
            List<NameValuePair> item_list = new ArrayList<NameValuePair>();

            item_list.add(new BasicNameValuePair("type", "SubCategory"));
            // The sub-category id comes from the session's Put_Category_id, not from the intent
            // extras copied in onCreate.
            item_list.add(new BasicNameValuePair("SubCatId", session_nxtMalCustomer.getPut_Category_id()));
            Log.d("Logging_pariing12", item_list.toString());
            String result = jparser.makeHttpRequest(All_Api.Category_ITEMS_List_Api, "GET", item_list);
            Log.d("Logging_result12 ", String.valueOf(result));
            if (result != null) {
                try {
                    JSONObject jobject = new JSONObject(result);
                    tab = jobject.getString("Data");
                    Log.d("result22_log", tab);
                    JSONArray jarray = new JSONArray(tab);
                    for (int count = 0; count < jarray.length(); count++) {
                        JSONObject jobject1 = jarray.getJSONObject(count);
                        String mp09key = jobject1.getString("mp09key");
                        String item_name = jobject1.getString("ItemName");
                        String ItempPrice = jobject1.getString("ItempPrice");
                        String parentcategory = jobject1.getString("parentcategory");
                        String SubCategoryName = jobject1.getString("SubCategoryName");
                        String image_path = (jobject1.getString("ItemImage").replace(" ", "")).replace("\\", "");
                        shop_items_bs.add(new Shop_Items_B(mp09key, item_name, image_URL + image_path, ItempPrice, parentcategory, SubCategoryName, ""));
                        Log.d("Arrayl", shop_items_bs.toString());
                    }
                } catch (JSONException je) {
                    je.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            mShimmerViewContainer.stopShimmerAnimation();
            mShimmerViewContainer.setVisibility(View.GONE);
            item_list.setAdapter(null);
            if (shop_items_bs.size() > 0) {
                Item_Grid_Adapter item_list_adapter = new Item_Grid_Adapter(getApplicationContext(), R.layout.test_two, shop_items_bs);
                item_list.setAdapter(item_list_adapter);
                item_list_layout.setVisibility(View.VISIBLE);
                startinig_layout.setVisibility(View.GONE);
                single_cat_layout.setVisibility(View.VISIBLE);
                // The session's category name is padded with two spaces on each side.
                cat_single.setText("  "+session_nxtMalCustomer.getPut_Category_name()+"  ");
            } else {
                item_list_layout.setVisibility(View.GONE);
                startinig_layout.setVisibility(View.VISIBLE);
                single_cat_layout.setVisibility(View.GONE);
            }
        }
    }

}
