/*
 * Drives the shop-picking part of Home against the in-memory store. Each test signs the seed
 * customer in with signedIn(), starts Home, and then reads the shop grid, the area box or the
 * dialogs that the grid's buttons open. The first shop list comes from the customer's
 * FavouriteShops. Emptying that list in store.db makes the store answer FavouriteShops.aspx with a
 * single "No shops found" row, after which the tests expect Home to show another list. Requests
 * are failed by adding their path to store.refused, which is only cleared by the next test's
 * reset, so later additions within one test add to earlier ones.
 */
package com.valvotor.kiyas_customer;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.valvotor.kiyas_customer.Documant_Upload_Type.Document_Payment_Screen;
import com.valvotor.kiyas_customer.Home_Screen.Home;
import com.valvotor.kiyas_customer.Others.Session_NxtMalCustomer;
import com.valvotor.kiyas_customer.Shop_Item_List.Shop_Items;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowListPopupWindow;

/** Picking one of many shops by area (Home_Screen/Home). */
public class ShopsByAreaTest extends StoreTest {

    /**
     * Reads the name on row 0 by asking the grid's adapter for a new row view, so the result does
     * not depend on which rows the grid has laid out as children.
     */
    private static String firstShop(Home home) {
        GridView grid = home.findViewById(R.id.shop_list);
        return ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.shop_name)).getText().toString();
    }

    @Test
    public void favouriteShopsOrTheWelcomeListOpenTheScreen() throws Exception {
        // signedIn() writes the seed customer's session directly, so Home opens as if a sign-in
        // had happened, without going through Login_Screen.
        signedIn();
        assertEquals("Bakery Corner", firstShop(start(Home.class)));
        // With the customer's favourites emptied, the store's FavouriteShops.aspx reply holds only
        // one iserror row, so this second Home is expected to fill its grid from another list,
        // with Main Store first.
        store.db.getJSONArray("customers").getJSONObject(0).put("FavouriteShops", new JSONArray());
        assertEquals("Main Store", firstShop(start(Home.class)));
    }

    @Test
    public void failedShopRequestsShowTheNoShopHint() throws Exception {
        signedIn();
        // The store drops a refused path without writing any reply and closes the socket, so the
        // app sees a failed connection rather than an error body.
        store.refused.add("/androidapp/FavouriteShops.aspx");
        Home home = start(Home.class);
        assertEquals("Sorry, there is no shop in this area.", ((TextView) home.findViewById(R.id.tv_hint)).getText().toString());
        // refused still holds FavouriteShops.aspx here, so both shop lists fail together for this
        // second start.
        store.refused.add("/androidapp/SelectShop.aspx");
        store.db.getJSONArray("customers").getJSONObject(0).put("FavouriteShops", new JSONArray());
        home = start(Home.class);
        assertEquals("Sorry, there is no shop in this area.", ((TextView) home.findViewById(R.id.tv_hint)).getText().toString());
        // With all three paths refused, no assertion follows: the test only requires that Home
        // starts without throwing.
        store.refused.add("/androidapp/FavouriteShopCount.aspx");
        start(Home.class);
    }

    @Test
    public void anAreaTypedAndPickedListsItsShops() {
        Session_NxtMalCustomer session = signedIn();
        Home home = start(Home.class);
        AutoCompleteTextView area = home.findViewById(R.id.spin_area_load);
        // The store's area search matches names by case-insensitive substring, so "Amp" is
        // expected to suggest Ampang first. settle() lets the background request finish and post
        // its result before the adapter is read.
        area.setText("Amp");
        settle();
        assertEquals("Ampang", area.getAdapter().getItem(0));
        area.showDropDown();
        // Clicks the first suggestion through the popup that Robolectric tracks, which exists only
        // after showDropDown().
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(0);
        settle();
        assertEquals("Main Store", firstShop(home));

        GridView grid = home.findViewById(R.id.shop_list);
        // Clicks shop_now on a fresh row view from the adapter. Choosing option_one in the dialog
        // it opens is expected to save the picked area's name and id in the session.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.shop_now).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).findViewById(R.id.option_one).performClick();
        assertEquals("Ampang", session.getAreaName());
        assertEquals("16807", session.getAreaId());
    }

    @Test
    public void aShopsButtonOffersPickupDocumentOrDelivery() throws Exception {
        Session_NxtMalCustomer session = signedIn();
        Home home = start(Home.class);
        GridView grid = home.findViewById(R.id.shop_list);
        grid.getChildAt(0).findViewById(R.id.shop_now).performClick();
        AlertDialog choice = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // option_two is expected to open the document order screen and to store the first shop's
        // id and device token in the session.
        choice.findViewById(R.id.option_two).performClick();
        Intent document = nextStarted();
        assertEquals(Document_Payment_Screen.class.getName(), document.getComponent().getClassName());
        assertEquals("2", session.getShopid());
        assertEquals("shop-token-2", session.getShopDevice());

        // With favourites emptied, row 0 comes from the other list. signedIn() set the delivery
        // type to NO, so the YES asserted below shows that option_three changed it.
        store.db.getJSONArray("customers").getJSONObject(0).put("FavouriteShops", new JSONArray());
        home = start(Home.class);
        grid = home.findViewById(R.id.shop_list);
        grid.getChildAt(0).findViewById(R.id.shop_now).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).findViewById(R.id.option_three).performClick();
        assertEquals(Shop_Items.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("YES", session.getType_Delivery());
    }

    @Test
    public void theShareButtonOpensTheShareChoices() {
        signedIn();
        Home home = start(Home.class);
        ((BottomNavigationView) home.findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.itemFav);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).findViewById(R.id.option_four).performClick();
        // The share choice starts a chooser whose EXTRA_INTENT carries the ACTION_SEND intent, and
        // the two asserts check both layers.
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }
}
