/*
 * Shows the favourites stored in the local item database as a list and lets the customer add any
 * of them to the cart of the session's current shop or drop it from the favourites. The favourites
 * are read once in onCreate into fav_bs, which Fav_Adapter renders; removing a row deletes it from
 * the database and from fav_bs together so the two stay in step. The cart button and the bottom
 * navigation's cart entry share one path: the order rows for the session's shop are read, and
 * Cart_List opens only when there is at least one.
 */
package com.valvotor.kiyas_customer.Favourite_List;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;
import com.google.android.material.snackbar.Snackbar;
import com.valvotor.kiyas_customer.Cart_Page.Cart_List;
import com.valvotor.kiyas_customer.My_Account_Screen.My_Account;
import com.valvotor.kiyas_customer.New_Home.New_Home_Screen;
import com.valvotor.kiyas_customer.Others.All_Api;
import com.valvotor.kiyas_customer.Others.Fav_B;
import com.valvotor.kiyas_customer.Others.Session_NxtMalCustomer;
import com.valvotor.kiyas_customer.R;
import com.valvotor.kiyas_customer.Shop_Item_List.ItemDBHandler;
import com.valvotor.kiyas_customer.Shop_Item_List.Order_item_B;
import com.valvotor.kiyas_customer.Your_Orders_Screen.Your_Orders;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Lists the favourites kept on the phone. An item can go into the current shop's cart or out of
 * the favourites; the cart button opens the cart.
 */
public class Favourite_List extends AppCompatActivity {

    /**
     * Holds the order rows last read for the session's shop when the cart button is pressed; it is
     * static, so it outlives this screen and is shared by every instance of the class.
     */
    public static ArrayList<Order_item_B> finalorderarr = new ArrayList<>();
    ListView fav_list;
    Button fav_cart;
    ItemDBHandler dbHandler;
    Session_NxtMalCustomer session_nxtMalCustomer;
    ArrayList<Fav_B> fav_bs;
    /**
     * Formats the time stamped on an order row created by the ADD button, as year-month-day and
     * 24-hour time.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.favourite__list);
        fav_list = findViewById(R.id.fav_list);
        fav_cart = findViewById(R.id.fav_cart);
        dbHandler = new ItemDBHandler(getApplicationContext());
        session_nxtMalCustomer = new Session_NxtMalCustomer(getApplicationContext());
        // Read once here, so later changes to the favourites table made elsewhere are not seen
        // until the screen is created again.
        fav_bs = dbHandler.SelectFavouirteItem();
        fav_list.setAdapter(new Fav_Adapter());

        fav_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the cart fresh on every press, so rows added with ADD on this screen are
                // counted.
                finalorderarr = dbHandler.SelectOrder(session_nxtMalCustomer.getShopid());
                if (finalorderarr.size() > 0) {
                    // Records FAV as the shopping type in the session before Cart_List opens;
                    // nothing else is passed to it.
                    session_nxtMalCustomer.checkShopping_Type("FAV");
                    Intent intent = new Intent(Favourite_List.this, Cart_List.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } else {
                    Snackbar.make(v, "No Order in your cart", Snackbar.LENGTH_LONG).setAction("Action", null).show();
                }
            }
        });

        BottomNavigationView bottomNav = findViewById(R.id.bottom_nav);
        bottomNav.setSelectedItemId(R.id.itemFav);
        bottomNav.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        bottomNav.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Home, Orders and Account open their screen and then fall through to finish this
                // one with no transition. Cart defers to the cart button and returns false so the
                // cart tab is not shown as selected. Any other item, including this screen's own
                // tab, returns true and stays.
                switch (item.getItemId()) {
                    case R.id.itemHome:
                        startActivity(new Intent(getApplicationContext(), New_Home_Screen.class));
                        break;
                    case R.id.itemOrder:
                        startActivity(new Intent(getApplicationContext(), Your_Orders.class));
                        break;
                    case R.id.itemAccount:
                        startActivity(new Intent(getApplicationContext(), My_Account.class));
                        break;
                    case R.id.itemCart:
                        fav_cart.performClick();
                        return false;
                    default:
                        return true;
                }
                finish();
                overridePendingTransition(0, 0);
                return true;
            }
        });
    }

    /**
     * Rows of the favourites table: "ADD" puts one more of the item in the cart, the heart takes it
     * out of the favourites.
     */
    class Fav_Adapter extends BaseAdapter {

        @Override
        public int getCount() {
            return fav_bs.size();
        }

        @Override
        public Object getItem(int position) {
            return fav_bs.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            view = LayoutInflater.from(Favourite_List.this).inflate(R.layout.test_two, parent, false);
            final Fav_B fav_b = fav_bs.get(position);
            ((TextView) view.findViewById(R.id.item_name)).setText(fav_b.getFitemname());
            ((TextView) view.findViewById(R.id.item_price)).setText(All_Api.Malaysia_Currency + fav_b.getFitemprice());
            ToggleButton but_fav = view.findViewById(R.id.but_subfav);
            // Every row here is a favourite, so the heart starts on; pressing it removes the item.
            but_fav.setChecked(true);
            but_fav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletes by item key from the table first, then drops the row at this
                    // position from fav_bs and redraws, so the list and the table keep the same
                    // items.
                    dbHandler.DeleteFavourite(fav_b.getFitemkey());
                    fav_bs.remove(position);
                    notifyDataSetChanged();
                }
            });
            view.findViewById(R.id.but_add1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String shopid = session_nxtMalCustomer.getShopid();
                    // Looks up an existing cart row for this item in the current shop; item key
                    // plus shop id decide whether ADD raises a quantity or starts a new row.
                    ArrayList<Order_item_B> rows = dbHandler.SelectOrderItem(fav_b.getFitemkey(), shopid);
                    double price = Double.parseDouble(fav_b.getFitemprice());
                    if (rows.size() > 0) {
                        // Quantity is parsed as a double, so stored text like 2.0 also works; e.g.
                        // quantity 2 and price 3.50 give qty 3.0, stored as 3, and a line price of
                        // 10.5.
                        double qty = Double.parseDouble(rows.get(0).getQuanty()) + 1;
                        dbHandler.UpdaeOrderQty(fav_b.getFitemkey(), String.valueOf(Math.round(qty)));
                        dbHandler.UpdaeOrderPrice(fav_b.getFitemkey(), String.valueOf(qty * price));
                    } else {
                        // No row yet: inserts one built from the item's name, key and price, the
                        // current time and the session's shop id.
                        dbHandler.InsertOrder(new Order_item_B("1", fav_b.getFitemname(), fav_b.getFitemkey(), "1",
                                fav_b.getFitemprice(), sdf.format(new Date()), shopid));
                    }
                    Snackbar.make(v, fav_b.getFitemname() + " added to cart", Snackbar.LENGTH_SHORT).setAction("Action", null).show();
                }
            });
            return view;
        }
    }
}
