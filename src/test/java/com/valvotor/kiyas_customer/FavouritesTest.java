/*
 * Checks the favourites screen against the local item database: two favourites are written
 * directly through ItemDBHandler, the list's add button fills the cart, the heart button removes a
 * favourite, and the cart button sets the session's shopping type and opens Cart_List.
 */
package com.valvotor.kiyas_customer;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.valvotor.kiyas_customer.Cart_Page.Cart_List;
import com.valvotor.kiyas_customer.Favourite_List.Favourite_List;
import com.valvotor.kiyas_customer.Others.Fav_B;
import com.valvotor.kiyas_customer.Others.Session_NxtMalCustomer;
import com.valvotor.kiyas_customer.Shop_Item_List.ItemDBHandler;
import com.valvotor.kiyas_customer.Shop_Item_List.Order_item_B;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class FavouritesTest extends StoreTest {

    @Test
    public void aHeartedItemGoesIntoTheCartAndTheCartOpens() {
        Session_NxtMalCustomer session = signedIn();
        ItemDBHandler db = new ItemDBHandler(RuntimeEnvironment.getApplication());
        // The favourites are written into the same database the screen reads, so the list shows
        // both without going through any other screen.
        db.InsertFavouire(new Fav_B("501", "Teh Tarik", "1", "3.5", "2026-12-01 10:00:00"));
        db.InsertFavouire(new Fav_B("503", "Roti Canai", "1", "1.5", "2026-12-01 10:01:00"));

        Favourite_List favs = start(Favourite_List.class);
        ListView list = favs.findViewById(R.id.fav_list);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getChildAt(0);
        // Two taps on the same row give one cart line with quantity 2, not two lines, and an
        // amount of 2 × 3.5 = 7.0.
        row.findViewById(R.id.but_add1).performClick();
        row.findViewById(R.id.but_add1).performClick();
        Order_item_B line = db.SelectOrder("1").get(0);
        assertEquals("501", line.getOrder_i_key());
        assertEquals("2", line.getQuanty());
        assertEquals("7.0", line.getAmt());

        // On this screen but_subfav removes a favourite, so taking out the second row leaves one.
        list.getChildAt(1).findViewById(R.id.but_subfav).performClick();
        assertEquals(1, db.SelectFavouirteItem().size());

        // The cart button sets the shopping type to FAV before starting Cart_List, which then
        // shows the single cart line.
        favs.findViewById(R.id.fav_cart).performClick();
        Intent next = nextStarted();
        assertEquals(Cart_List.class.getName(), next.getComponent().getClassName());
        assertEquals("FAV", session.getShopping_Type());
        Cart_List cart = start(Cart_List.class, next);
        assertEquals(1, ((ListView) cart.findViewById(R.id.list_cart)).getAdapter().getCount());
    }
}
