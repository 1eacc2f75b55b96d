/*
 * Walks through the shopping screens reached after sign-in: the home screen's cart badge and
 * navigation, an offer added to the cart, item lists with quantity and favourite buttons and
 * category chips, failed requests, a raised database version, and the cart's total. Cart lines and
 * favourites are written and read through ItemDBHandler, and the session's shopping type records
 * which screen opened the cart. One test holds the store's lock to catch a second chip's load
 * part-way through, and checks that the first chip's result stays on screen until that load ends.
 */
package com.valvotor.kiyas_customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.valvotor.kiyas_customer.Cart_Page.Cart_List;
import com.valvotor.kiyas_customer.Favourite_List.Favourite_List;
import com.valvotor.kiyas_customer.Item_Place_Order_Screen.Item_Place_Order;
import com.valvotor.kiyas_customer.My_Account_Screen.My_Account;
import com.valvotor.kiyas_customer.New_Home.New_Home_Screen;
import com.valvotor.kiyas_customer.New_Home.Offer_Details_Page;
import com.valvotor.kiyas_customer.Others.Fav_B;
import com.valvotor.kiyas_customer.Others.Session_NxtMalCustomer;
import com.valvotor.kiyas_customer.Shop_Item_List.ItemDBHandler;
import com.valvotor.kiyas_customer.Shop_Item_List.Order_item_B;
import com.valvotor.kiyas_customer.Shop_Item_List.Shop_Items;
import com.valvotor.kiyas_customer.Your_Orders_Screen.Your_Orders;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;
import java.util.concurrent.ThreadPoolExecutor;

/** Home, offers, items and the cart, as the app reaches them after sign-in. */
public class ShoppingTest extends StoreTest {

    /**
     * Builds a new handler on each call; rows written through one are read through another, as the
     * tests show, so they share one database.
     */
    private ItemDBHandler db() {
        return new ItemDBHandler(RuntimeEnvironment.getApplication());
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Each call takes the next started intent, so successive navigation taps are checked in the
     * order they happened.
     */
    private static String opened() {
        return nextStarted().getComponent().getClassName();
    }

    @Test
    public void homeNavigationAndCartBadge() {
        Session_NxtMalCustomer session = signedIn();
        // Two cart lines and one favourite are inserted; the badge reads 2, so it counts the cart
        // lines only.
        db().InsertOrder(new Order_item_B("1", "Teh Tarik", "501", "1", "3.5", "2026-12-01 10:00:00", "1"));
        db().InsertOrder(new Order_item_B("1", "Kopi O", "502", "1", "2.5", "2026-12-01 10:00:00", "1"));
        db().InsertFavouire(new Fav_B("503", "Roti Canai", "1", "1.5", "2026-12-01 10:00:00"));
        New_Home_Screen home = start(New_Home_Screen.class);
        assertEquals("2", text(home, R.id.notification_badge));

        BottomNavigationView nav = home.findViewById(R.id.bottom_nav);
        nav.setSelectedItemId(R.id.itemFav);
        assertEquals(Favourite_List.class.getName(), opened());
        nav.setSelectedItemId(R.id.itemOrder);
        assertEquals(Your_Orders.class.getName(), opened());
        nav.setSelectedItemId(R.id.itemAccount);
        assertEquals(My_Account.class.getName(), opened());
        // The cart tab sets the shopping type to HOME and leaves both cart lines in
        // New_Home_Screen's static finalorderarr.
        nav.setSelectedItemId(R.id.itemCart);
        assertEquals(Cart_List.class.getName(), opened());
        assertEquals("HOME", session.getShopping_Type());
        assertEquals(2, New_Home_Screen.finalorderarr.size());
    }

    @Test
    public void anOfferGoesIntoTheCart() {
        Session_NxtMalCustomer session = signedIn();
        New_Home_Screen home = start(New_Home_Screen.class);
        ViewPager offers = home.findViewById(R.id.offer_pager);
        // Tapping the first offer stores offer id 7 in the session before the details page starts;
        // the failed-offer test starts the page without extras, which shows the page needs only
        // the session.
        offers.getChildAt(0).findViewById(R.id.imageview_s).performClick();
        Intent next = nextStarted();
        assertEquals(Offer_Details_Page.class.getName(), next.getComponent().getClassName());
        assertEquals("7", session.getOffer_ID());

        Offer_Details_Page offer = start(Offer_Details_Page.class, next);
        assertEquals("Teh Tarik", text(offer, R.id.big_itm_name).trim());
        assertEquals("0", text(offer, R.id.cart_count_sub));
        // One add gives a line with quantity 2 and amount 6, whereas two at the 3.5 list price
        // would be 7.0, so the line takes its figures from the offer.
        offer.findViewById(R.id.add_to_cart).performClick();
        assertEquals(View.VISIBLE, offer.findViewById(R.id.added_to_cart).getVisibility());
        Order_item_B line = db().SelectOrder("1").get(0);
        assertEquals("501", line.getOrder_i_key());
        assertEquals("2", line.getQuanty());
        assertEquals("6", line.getAmt());
        // The cart counter on the page goes from 0 to 1 after the add.
        assertEquals("1", text(offer, R.id.cart_count_sub));

        offer.findViewById(R.id.cart_but).performClick();
        assertEquals(Cart_List.class.getName(), opened());
        assertEquals("OFFER", session.getShopping_Type());
    }

    @Test
    public void aFailedOfferRequestHidesThePage() {
        // createOfferItem puts offer 7 in the session; with the offer request refused, a retry
        // toast appears and the whole parent layout is hidden.
        signedIn().createOfferItem("7");
        store.refused.add("/api/LoadOffers");
        Offer_Details_Page offer = start(Offer_Details_Page.class);
        assertEquals("Please try again", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, offer.findViewById(R.id.parent_lay).getVisibility());
    }

    @Test
    public void itemsGoIntoTheCartAndTheFavourites() {
        Session_NxtMalCustomer session = signedIn();
        // With type ALL, Shop_Items shows every category: two chips and three items.
        session.checkShopping_Type("ALL");
        Shop_Items items = start(Shop_Items.class);
        RecyclerView chips = items.findViewById(R.id.cat_listview);
        assertEquals(2, chips.getAdapter().getItemCount());
        ListView list = items.findViewById(R.id.item_list);
        assertEquals(3, list.getAdapter().getCount());

        View row = list.getChildAt(0);
        // add1 starts the line at quantity 1 and the counter at 1; two plus taps bring it to 3 at
        // 3 × 3.5 = 10.5, and one minus brings it back to 2 at 7.0.
        row.findViewById(R.id.but_add1).performClick();
        assertEquals("1", text(items, R.id.cart_count_sub));
        row.findViewById(R.id.but_plus).performClick();
        row.findViewById(R.id.but_plus).performClick();
        Order_item_B line = db().SelectOrderItem("501", "1").get(0);
        // After the increments the quantity and amount are compared as numbers, with a small
        // tolerance on the amount for floating point.
        assertEquals(3.0, Double.parseDouble(line.getQuanty()), 0);
        assertEquals(10.5, Double.parseDouble(line.getAmt()), 0.001);
        row.findViewById(R.id.but_min).performClick();
        line = db().SelectOrderItem("501", "1").get(0);
        assertEquals("2", line.getQuanty());
        assertEquals(7.0, Double.parseDouble(line.getAmt()), 0.001);

        // Here but_subfav adds an item to the favourites, while on the favourites screen it
        // removes one; two taps on two rows give two favourites.
        row.findViewById(R.id.but_subfav).performClick();
        assertEquals("501", db().SelectFavouirteItem().get(0).getFitemkey());
        list.getChildAt(1).findViewById(R.id.but_subfav).performClick();
        assertEquals(2, db().SelectFavouirteItem().size());

        // The second chip narrows the list to its single item once its load has settled.
        chips.getChildAt(1).performClick();
        settle();
        assertEquals(1, list.getAdapter().getCount());

        items.findViewById(R.id.cart_but).performClick();
        assertEquals(Cart_List.class.getName(), opened());

        BottomNavigationView nav = items.findViewById(R.id.bottom_nav);
        // The item screen's navigation bar has three entries, and its order and account tabs open
        // the same screens as the home tabs.
        assertEquals(3, nav.getMenu().size());
        nav.setSelectedItemId(R.id.itemOrder);
        assertEquals(Your_Orders.class.getName(), opened());
        nav.setSelectedItemId(R.id.itemAccount);
        assertEquals(My_Account.class.getName(), opened());
    }

    @Test
    public void aQuickSecondChipLeavesTheFirstChipsList() throws Exception {
        signedIn().checkShopping_Type("ALL");
        Shop_Items items = start(Shop_Items.class);
        RecyclerView chips = items.findViewById(R.id.cat_listview);
        ListView list = items.findViewById(R.id.item_list);
        chips.getChildAt(0).performClick();
        // Waits up to 500 × 20 ms, ten seconds, until the first chip's request with SubCatId=12
        // has reached the store and the AsyncTask pool has no active task, so that the first
        // result is in place before the second click.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        for (int i = 0; i < 500 && (!store.targets.toString().contains("SubCatId=12") || pool.getActiveCount() > 0); i++) {
            Thread.sleep(20);
        }
        synchronized (store) {
            // The second chip's load waits on the store while the first one's result is shown.
            chips.getChildAt(1).performClick();
            // 300 ms gives the second load time to start and block; idling the main looper runs
            // any posted work, yet the list still shows the first chip's two items.
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(2, list.getAdapter().getCount());
        }
        // Once the lock is released, the second chip's single item replaces them.
        settle();
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void failedItemAndCategoryRequestsLeaveTheShopEmpty() {
        signedIn().checkShopping_Type("ALL");
        // With both the product and the subcategory requests refused, the item list layout is
        // hidden.
        store.refused.add("/api/Product");
        store.refused.add("/api/SubCategoryList");
        Shop_Items items = start(Shop_Items.class);
        assertEquals(View.GONE, items.findViewById(R.id.item_list_layout).getVisibility());
    }

    @Test
    public void aRaisedDatabaseVersionKeepsTheCartWorking() {
        // Opening and closing the default handler creates the database, so the handler built at
        // version 2 opens an existing file; inserting and reading a line shows the cart still
        // works after the version change.
        db().getWritableDatabase().close();
        ItemDBHandler upgraded = new ItemDBHandler(RuntimeEnvironment.getApplication(), "Maxmart", null, 2, null);
        upgraded.InsertOrder(new Order_item_B("1", "Teh Tarik", "501", "1", "3.5", "2026-12-01 10:00:00", "1"));
        assertEquals(1, upgraded.SelectOrder("1").size());
    }

    @Test
    public void theCartListsTheShopsRowsWithTheirTotal() {
        // A language whose decimal mark is a comma.
        Locale.setDefault(Locale.GERMANY);
        // Only two of the three lines are listed, 7.0 and 2.5, for RM 9.50, which is written with
        // a point even though the default locale uses a comma.
        Session_NxtMalCustomer session = signedIn();
        db().InsertOrder(new Order_item_B("1", "Teh Tarik", "501", "2", "7.0", "2026-12-01 10:00:00", "1"));
        db().InsertOrder(new Order_item_B("1", "Kopi O", "502", "1", "2.5", "2026-12-01 10:00:00", "1"));
        db().InsertOrder(new Order_item_B("1", "Bread", "900", "1", "9.9", "2026-12-01 10:00:00", "2"));
        session.checkShopping_Type("ALL");
        // The static Shop_Items.finalorderarr is filled from the database before the cart starts.
        Shop_Items.finalorderarr = db().SelectOrder("1");
        Cart_List cart = start(Cart_List.class);
        ListView rows = cart.findViewById(R.id.list_cart);
        assertEquals(2, rows.getAdapter().getCount());
        assertEquals("RM 9.50", text(cart, R.id.total_amount));

        // Deleting row 1, Kopi O at 2.5, removes both the row and its database line, and the total
        // falls to RM 7.00.
        rows.getChildAt(1).findViewById(R.id.cart_delete).performClick();
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("RM 7.00", text(cart, R.id.total_amount));
        assertEquals(1, db().SelectOrder("1").size());

        // Back reopens Shop_Items, while checkout starts Item_Place_Order and finishes the cart.
        cart.findViewById(R.id.btn_back).performClick();
        assertEquals(Shop_Items.class.getName(), opened());
        cart.findViewById(R.id.btn_checkout).performClick();
        assertEquals(Item_Place_Order.class.getName(), opened());
        assertTrue(cart.isFinishing());
    }
}
