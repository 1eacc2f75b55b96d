package com.valvotor.kiyas_customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.valvotor.kiyas_customer.Others.Fav_B;
import com.valvotor.kiyas_customer.Shop_Item_List.ItemDBHandler;
import com.valvotor.kiyas_customer.Shop_Item_List.Order_item_B;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The cart and favourites that ItemDBHandler keeps on the phone. */
@RunWith(RobolectricTestRunner.class)
public class CartStoreTest {

    @Test
    public void cartRowsAreKeptPerShopAndChangeAndGo() {
        ItemDBHandler db = new ItemDBHandler(RuntimeEnvironment.getApplication());
        db.InsertOrder(new Order_item_B("1", "Teh Tarik", "501", "1", "3.5", "2024-01-01 10:00:00", "1"));
        db.InsertOrder(new Order_item_B("1", "Roti", "502", "2", "4.5", "2024-01-01 10:01:00", "1"));
        db.InsertOrder(new Order_item_B("1", "Kopi", "503", "1", "2.5", "2024-01-01 10:02:00", "2"));

        assertEquals(2, db.SelectOrder("1").size());
        assertEquals(1, db.SelectOrder("2").size());

        assertTrue(db.UpdaeOrderQty("501", "3"));
        assertTrue(db.UpdaeOrderPrice("501", "10.5"));
        Order_item_B row = db.SelectOrderItem("501", "1").get(0);
        assertEquals("3", row.getQuanty());
        assertEquals("10.5", row.getAmt());

        assertTrue(db.DeleteOreder("502"));
        assertEquals(1, db.SelectOrder("1").size());

        db.DeleteTotalOreder();
        assertEquals(0, db.SelectOrder("1").size());
        assertEquals(0, db.SelectOrder("2").size());
    }

    @Test
    public void favouritesAreListedAndDeleted() {
        ItemDBHandler db = new ItemDBHandler(RuntimeEnvironment.getApplication());
        db.InsertFavouire(new Fav_B("501", "Teh Tarik", "1", "3.5", "2024-01-01 10:00:00"));
        db.InsertFavouire(new Fav_B("502", "Roti", "1", "4.5", "2024-01-01 10:01:00"));
        ArrayList<Fav_B> favs = db.SelectFavouirteItem();
        assertEquals(2, favs.size());
        assertEquals(1, db.SelectFavouirteItemforSingle("502").size());
        assertTrue(db.DeleteFavourite("501"));
        assertEquals(1, db.SelectFavouirteItem().size());
        assertEquals("Roti", db.SelectFavouirteItem().get(0).getFitemname());
    }
}
