/*
 * Checks the address book. Adding from My_Address opens Add_Address, and saving a complete address
 * returns to the list, which then shows the new address after the existing entry. An address
 * without a delivery area is refused and no activity starts.
 */
package com.valvotor.kiyas_customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.valvotor.kiyas_customer.My_Account_Screen.Add_Address;
import com.valvotor.kiyas_customer.My_Account_Screen.My_Address;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AddressBookTest extends StoreTest {

    /**
     * Picks position 1 in the state and city spinners, and in the area spinner when asked, calling
     * settle() after each so every choice is handled before the next spinner is set. With withArea
     * false the area stays at its first position.
     */
    private Add_Address fill(boolean withArea) {
        signedIn();
        start(My_Address.class).findViewById(R.id.add_address).performClick();
        Add_Address form = start(Add_Address.class, nextStarted());
        ((EditText) form.findViewById(R.id.add1)).setText("5 Jalan Telawi");
        ((EditText) form.findViewById(R.id.ed_pin)).setText("59100");
        ((Spinner) form.findViewById(R.id.sp_state)).setSelection(1);
        settle();
        ((Spinner) form.findViewById(R.id.sp_city)).setSelection(1);
        settle();
        if (withArea) {
            ((Spinner) form.findViewById(R.id.sp_deliv_area)).setSelection(1);
            settle();
        }
        form.findViewById(R.id.but_next).performClick();
        settle();
        return form;
    }

    @Test
    public void aSavedAddressIsListed() {
        fill(true);
        Intent next = nextStarted();
        assertEquals(My_Address.class.getName(), next.getComponent().getClassName());

        My_Address list = start(My_Address.class, next);
        ListView rows = list.findViewById(R.id.address_list);
        // The list holds the seeded address plus the new one, and the new address is last, at
        // index 1.
        assertEquals(2, rows.getAdapter().getCount());
        TextView last = rows.getAdapter().getView(1, null, rows).findViewById(R.id.address_tv);
        assertEquals("5 Jalan Telawi", last.getText().toString());
    }

    @Test
    public void anAddressWithoutAnAreaIsRefused() {
        fill(false);
        assertEquals("Choose correct area", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }
}
