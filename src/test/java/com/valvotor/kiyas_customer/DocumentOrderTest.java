/*
 * Drives the document order screen under Robolectric and checks what the test store records when
 * an order is placed. Each test opens the screen for a newly created first shop and supplies the
 * screen's inputs: a camera picture, a delivery time, and addresses, either through the screen's
 * own dialogs or through the two address picker screens. The helpers build on each other: open
 * creates the shop and starts the screen, takePicture and chooseTime work the screen's dialogs,
 * and readyForPickup chains them with the first billing address and shop pickup. Adding a path to
 * store.refused before a click makes that request fail, and the store's orders, addresses and
 * pushes are read back afterwards.
 */
package com.valvotor.kiyas_customer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.valvotor.kiyas_customer.Documant_Upload_Type.Billing_Address;
import com.valvotor.kiyas_customer.Documant_Upload_Type.Document_Payment_Screen;
import com.valvotor.kiyas_customer.Documant_Upload_Type.Shipping_Address;
import com.valvotor.kiyas_customer.Home_Screen.Home;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The document order and its address pickers. */
public class DocumentOrderTest extends StoreTest {

    /** Opens the screen as Home's document choice does, for the first shop. */
    private Document_Payment_Screen open(Intent intent) {
        // The shop is created before the screen starts, and the extras carry the same id and name,
        // so the screen and the store refer to the same shop.
        signedIn().createShop("1", "Main Store", "https://shopimages.example/Images/shop1.png", "shop-token-1", "store@example.com");
        return start(Document_Payment_Screen.class, intent.putExtra("companyId", "1").putExtra("companyName", "Main Store"));
    }

    /**
     * Returns a bare intent aimed at the screen, which open then fills with the shop extras; the
     * picker test passes its returned intent to open instead.
     */
    private static Intent screen() {
        return new Intent(RuntimeEnvironment.getApplication(), Document_Payment_Screen.class);
    }

    private static void takePicture(Document_Payment_Screen screen) {
        // CAMERA is granted before the tap so that picking the camera entry can start an activity
        // for result, which the lines below expect.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        screen.findViewById(R.id.uplpoad_tv).performClick();
        // Item 0 of the upload dialog's list is clicked; the next line takes the
        // activity-for-result intent that click started.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The result carries a 120 by 90 bitmap under the data extra, the key a camera thumbnail
        // result uses, and is delivered to the screen as RESULT_OK.
        Bitmap thumbnail = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        thumbnail.eraseColor(Color.GREEN);
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", thumbnail));
    }

    private static void chooseTime(Document_Payment_Screen screen) {
        screen.findViewById(R.id.to_time).performClick();
        // The to_time field opens a TimePickerDialog; 23:59 is set and confirmed, and the order
        // tests later expect it back as the ToTime string 23:59.
        TimePickerDialog picker = (TimePickerDialog) ShadowAlertDialog.getLatestDialog();
        picker.updateTime(23, 59);
        picker.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
        settle();
    }

    private JSONObject lastOrder() throws Exception {
        // Reads the newest order, since the element at index length minus one is the last one
        // appended; getJSONObject throws if the array is empty.
        JSONArray orders = store.db.getJSONArray("orders");
        return orders.getJSONObject(orders.length() - 1);
    }

    /** The screen with a picture, a time, the first billing address and shop pickup chosen. */
    private Document_Payment_Screen readyForPickup() {
        Document_Payment_Screen screen = open(screen());
        takePicture(screen);
        chooseTime(screen);
        // The billing picker shows its addresses in a dialog; tapping the first row's text selects
        // the address that the orders later carry as key 31.
        screen.findViewById(R.id.select_billing).performClick();
        settle();
        ListView rows = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.address_list);
        rows.getChildAt(0).findViewById(R.id.address_tv).performClick();
        // yes_Shop chooses shop pickup, which the first test sees recorded as DeliveryType S.
        screen.findViewById(R.id.yes_Shop).performClick();
        return screen;
    }

    @Test
    public void aPickupDocumentOrderIsHeldAndTheShopIsTold() throws Exception {
        Document_Payment_Screen screen = readyForPickup();
        screen.findViewById(R.id.S_place_order).performClick();
        settle();

        // The document path is built from the order's own MP12Key, so the test reads the key back
        // instead of fixing it; for key 9001 the path would be /Documents/9001.jpg.
        JSONObject order = lastOrder();
        assertEquals("S", order.getString("DeliveryType"));
        assertEquals("31", order.getString("MC01BillingAddress"));
        assertEquals("23:59", order.getString("ToTime"));
        assertEquals("/Documents/" + order.getString("MP12Key") + ".jpg", order.getString("OrderDocument"));
        // The confirmation dialog shows the new order number, and only pressing its button sends
        // the push and starts Home.
        AlertDialog done = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(order.getString("OrderNo"), ((TextView) done.findViewById(R.id.Order_id)).getText().toString());
        done.findViewById(R.id.but_order).performClick();
        settle();
        // The push goes to the device token that open gave to createShop.
        assertEquals("shop-token-1", store.pushes.get(0).get("device_id"));
        assertEquals(Home.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aFailedOrderSaysTryAgainAndAFailedPushStillGoesHome() throws Exception {
        // With the confirm request refused, the screen asks for a retry and the store still holds
        // only its one earlier order.
        store.refused.add("/androidapp/ConfirmDocumentOrder.aspx");
        Document_Payment_Screen screen = readyForPickup();
        screen.findViewById(R.id.S_place_order).performClick();
        settle();
        assertEquals("Please try again", ShadowToast.getTextOfLatestToast());
        assertEquals(1, store.db.getJSONArray("orders").length());

        store.refused.clear();
        // This time only the push gateway is refused: the order is placed, and pressing the dialog
        // button still leads to Home even though the push failed.
        store.refused.add("/gateway/Action.aspx");
        screen.findViewById(R.id.S_place_order).performClick();
        settle();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).findViewById(R.id.but_order).performClick();
        settle();
        assertEquals(Home.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void missingChoicesAreRefused() throws Exception {
        Document_Payment_Screen screen = open(screen());
        // Before a delivery choice is made, only the pickup button is visible, so the first checks
        // go through S_place_order.
        assertEquals(View.GONE, screen.findViewById(R.id.place_order).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.S_place_order).getVisibility());
        // The missing choices are reported one at a time, in the order picture, time, billing
        // address; each fix moves the toast on to the next message.
        screen.findViewById(R.id.S_place_order).performClick();
        assertEquals(" Please add image document ", ShadowToast.getTextOfLatestToast());
        takePicture(screen);
        screen.findViewById(R.id.S_place_order).performClick();
        assertEquals(" Please select delivery time ", ShadowToast.getTextOfLatestToast());
        chooseTime(screen);
        screen.findViewById(R.id.S_place_order).performClick();
        assertEquals(" Please select Billing address ", ShadowToast.getTextOfLatestToast());
        // Choosing home delivery switches the check to place_order, which also stops at the
        // missing billing address.
        screen.findViewById(R.id.no_Home).performClick();
        screen.findViewById(R.id.place_order).performClick();
        assertEquals(" Please select Billing address ", ShadowToast.getTextOfLatestToast());

        // A time picked and then cleared by opening the picker again no longer counts.
        screen.findViewById(R.id.to_time).performClick();
        // Dismissing the reopened picker without confirming is enough to make the check fall back
        // to the time message.
        ShadowAlertDialog.getLatestDialog().dismiss();
        screen.findViewById(R.id.place_order).performClick();
        assertEquals(" Please select delivery time ", ShadowToast.getTextOfLatestToast());
        // None of the refused attempts adds an order, so the store still holds one.
        assertEquals(1, store.db.getJSONArray("orders").length());
    }

    @Test
    public void anAddressNeedsItsAreaAndIsThenHeld() throws Exception {
        Document_Payment_Screen screen = open(screen());
        // The billing picker's add_address button opens the form dialog that is filled below.
        screen.findViewById(R.id.select_billing).performClick();
        settle();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.add_address).performClick();
        settle();
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) form.findViewById(R.id.add1)).setText("9 Jalan Ampang");
        ((EditText) form.findViewById(R.id.ed_pin)).setText("50450");
        // Country, state and city are each set to their entry at position 1, with settle after
        // each selection so that any work a selection starts finishes before the next spinner is
        // set.
        for (int id : new int[]{R.id.sp_con, R.id.sp_state, R.id.sp_city}) {
            ((Spinner) form.findViewById(id)).setSelection(1);
            settle();
        }
        form.findViewById(R.id.but_next).performClick();
        // Without a delivery area the form is refused and the store keeps its single address.
        assertEquals("Choose correct area", ShadowToast.getTextOfLatestToast());
        assertEquals(1, store.db.getJSONArray("addresses").length());
        ((Spinner) form.findViewById(R.id.sp_deliv_area)).setSelection(1);
        settle();
        form.findViewById(R.id.but_next).performClick();
        settle();
        // The new address is element 1, after the store's existing one; its country and area keys,
        // 3 and 16768, come from the spinner entries chosen above.
        JSONObject held = store.db.getJSONArray("addresses").getJSONObject(1);
        assertEquals("9 Jalan Ampang", held.getString("Address"));
        assertEquals("3", held.getString("MP01Country"));
        assertEquals("16768", held.getString("MP04Area"));
    }

    @Test
    public void thePickersHandTheChosenAddressesBack() throws Exception {
        signedIn();
        // Billing_Address is started with delivery type D and the time 23:59 in its extras, not
        // through the document screen.
        Billing_Address billing = start(Billing_Address.class, new Intent(RuntimeEnvironment.getApplication(), Billing_Address.class)
                .putExtra("radio", "D").putExtra("to_time", "23:59"));
        ListView rows = billing.findViewById(R.id.address_list);
        // address_select on the first row starts the document screen again, with the chosen key,
        // 31, in address_ID.
        rows.getChildAt(0).findViewById(R.id.address_select).performClick();
        Intent back = nextStarted();
        assertEquals(Document_Payment_Screen.class.getName(), back.getComponent().getClassName());
        assertEquals("31", back.getStringExtra("address_ID"));

        // The returned intent is reused to start Shipping_Address, so its extras carry through;
        // the next intent holds S_address_ID as well, and the final order's ToTime 23:59 can only
        // have come from the to_time extra of the first picker.
        Shipping_Address shipping = start(Shipping_Address.class, new Intent(back).setClass(RuntimeEnvironment.getApplication(), Shipping_Address.class));
        rows = shipping.findViewById(R.id.address_list);
        rows.getChildAt(0).findViewById(R.id.address_select).performClick();
        Intent both = nextStarted();
        assertEquals("31", both.getStringExtra("S_address_ID"));

        // The picker's intent is handed to open, which adds the shop extras; the billing field
        // shows the chosen address.
        Document_Payment_Screen screen = open(both);
        assertEquals("12 Jalan Ampang", ((TextView) screen.findViewById(R.id.billing_address)).getText().toString());
        // Only a picture is supplied here, because the time and both addresses arrive in the
        // intent, so place_order can send the request directly.
        takePicture(screen);
        // A refused first attempt shows the retry toast and leaves the screen able to place the
        // order on the next click.
        store.refused.add("/androidapp/ConfirmDocumentOrder.aspx");
        screen.findViewById(R.id.place_order).performClick();
        settle();
        assertEquals("Please try again", ShadowToast.getTextOfLatestToast());
        store.refused.clear();
        screen.findViewById(R.id.place_order).performClick();
        settle();
        JSONObject order = lastOrder();
        assertEquals("D", order.getString("DeliveryType"));
        assertEquals("31", order.getString("MC01BillingAddress"));
        assertEquals("31", order.getString("MC01ShippingAddress"));
        assertEquals("23:59", order.getString("ToTime"));
    }
}
