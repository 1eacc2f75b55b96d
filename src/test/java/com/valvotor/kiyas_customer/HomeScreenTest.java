/*
 * Opens the home screen for a signed-in customer, checks that its offer pager, category strip,
 * top-selling row and pick row are filled from the store, and then follows the second category
 * into Shop_Items. The category id travels in the Put_Category_id extra, and the item screen
 * started from that intent shows only that category's name and its single item.
 */
package com.valvotor.kiyas_customer;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.valvotor.kiyas_customer.New_Home.New_Home_Screen;
import com.valvotor.kiyas_customer.Shop_Item_List.Shop_Items;

import org.junit.Test;

public class HomeScreenTest extends StoreTest {

    @Test
    public void showsTheStoreAndOpensACategory() {
        signedIn();
        New_Home_Screen home = start(New_Home_Screen.class);

        ViewPager offers = home.findViewById(R.id.offer_pager);
        assertEquals(1, offers.getAdapter().getCount());
        LinearLayout categories = home.findViewById(R.id.category_lay);
        assertEquals(2, categories.getChildCount());
        LinearLayout top = home.findViewById(R.id.top_selling_lay);
        assertEquals(2, top.getChildCount());
        assertEquals("Teh Tarik", ((TextView) top.getChildAt(0).findViewById(R.id.item_name)).getText().toString());
        assertEquals(2, ((LinearLayout) home.findViewById(R.id.pick_lay)).getChildCount());

        // The second category carries id 13, and the item screen it leads to shows Bakery as its
        // single label.
        categories.getChildAt(1).performClick();
        Intent next = nextStarted();
        assertEquals(Shop_Items.class.getName(), next.getComponent().getClassName());
        assertEquals("13", next.getStringExtra("Put_Category_id"));

        Shop_Items items = start(Shop_Items.class, next);
        TextView single = items.findViewById(R.id.cat_single);
        assertEquals("Bakery", single.getText().toString().trim());
        android.widget.ListView list = items.findViewById(R.id.item_list);
        assertEquals(1, list.getAdapter().getCount());
    }
}
