/*
 * Runs checkout the way the cart opens it: a signed-in session, two cart rows for shop "1"
 * totalling 17.05, shopping type HOME, and the static New_Home_Screen.finalorderarr filled before
 * Item_Place_Order starts. Helpers pick a time slot, an address and a shop through the screen's
 * dialogs, press a delivery and a payment button, and submit, with settle() after each click so
 * requests finish. Results are read from the last order in the store's JSON data, from the latest
 * dialog or toast, and from the next started activity.
 */
package com.valvotor.kiyas_customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.valvotor.kiyas_customer.Item_Place_Order_Screen.Item_Place_Order;
import com.valvotor.kiyas_customer.New_Home.New_Home_Screen;
import com.valvotor.kiyas_customer.Others.Session_NxtMalCustomer;
import com.valvotor.kiyas_customer.Senangpay.Senangpay_Webview;
import com.valvotor.kiyas_customer.Shop_Item_List.ItemDBHandler;
import com.valvotor.kiyas_customer.Shop_Item_List.Order_item_B;
import com.valvotor.kiyas_customer.Your_Orders_Screen.Your_Orders;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Checkout (Item_Place_Order) as the cart's checkout opens it. */
public class CheckoutTest extends StoreTest {

    /**
     * Kept from openCheckout so tests can change delivery settings after the screen is open.
     */
    private Session_NxtMalCustomer session;

    private Item_Place_Order openCheckout() {
        session = signedIn();
        ItemDBHandler db = new ItemDBHandler(RuntimeEnvironment.getApplication());
        // Quantity "2.0" and total "7.0" are stored as decimals, and the order sent later carries
        // "2" and "7". 7.0 + 10.05 gives the 17.05 total.
        db.InsertOrder(new Order_item_B("1", "Teh Tarik", "501", "2.0", "7.0", "2026-12-01 10:00:00", "1"));
        db.InsertOrder(new Order_item_B("1", "Kopi O", "502", "1", "10.05", "2026-12-01 10:01:00", "1"));
        session.checkShopping_Type("HOME");
        // Sets the static list to shop 1's rows before start, as the cart's checkout does.
        New_Home_Screen.finalorderarr = db.SelectOrder("1");
        return start(Item_Place_Order.class);
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    private static void chooseSlot(Item_Place_Order checkout) {
        ((Spinner) checkout.findViewById(R.id.to_time_s)).setSelection(1);
        settle();
    }

    private static void chooseAddress(Item_Place_Order checkout) {
        checkout.findViewById(R.id.select_billing).performClick();
        settle();
        // Picks the first listed address by clicking its text view.
        ListView rows = dialog().findViewById(R.id.address_list);
        rows.getChildAt(0).findViewById(R.id.address_tv).performClick();
        settle();
    }

    private static void chooseShop(Item_Place_Order checkout) {
        checkout.findViewById(R.id.select_shop).performClick();
        settle();
        ListView shops = dialog().findViewById(R.id.company_list);
        // String.format uses the default locale, so under a comma locale the expected text becomes
        // "3,5 km".
        assertEquals(String.format("%.1f km", 3.5), ((TextView) shops.getChildAt(0).findViewById(R.id.ad_company_distance)).getText().toString().trim());
        shops.getChildAt(0).findViewById(R.id.ad_company_name).performClick();
        settle();
    }

    /**
     * Each call starts a new checkout with all choices made. yes_Shop gives DeliveryType "S" in
     * the sent order, and the payment button id decides the PaymentType.
     */
    private Item_Place_Order chooseAll(int payment) {
        Item_Place_Order checkout = openCheckout();
        chooseSlot(checkout);
        chooseAddress(checkout);
        chooseShop(checkout);
        checkout.findViewById(R.id.yes_Shop).performClick();
        checkout.findViewById(payment).performClick();
        return checkout;
    }

    private static void submit(Item_Place_Order checkout) {
        checkout.findViewById(R.id.S_place_order).performClick();
        settle();
    }

    /**
     * The newest order is the last element of the store's orders array.
     */
    private JSONObject lastOrder() throws Exception {
        JSONArray orders = store.db.getJSONArray("orders");
        return orders.getJSONObject(orders.length() - 1);
    }

    @Test
    public void choicesComeFromTheStore() throws Exception {
        Item_Place_Order checkout = openCheckout();
        String time = ((TextView) checkout.findViewById(R.id.from_time)).getText().toString();
        // The delivery date is today's date joined to the from_time text converted to 12-hour
        // form. For example, "14:03:09" becomes "2:03 PM", giving "yyyy/MM/dd & 2:03 PM".
        assertEquals(new SimpleDateFormat("yyyy/MM/dd").format(new Date()) + " & "
                        + new SimpleDateFormat("h:mm a", Locale.ENGLISH).format(new SimpleDateFormat("HH:mm:ss").parse(time)),
                ((TextView) checkout.findViewById(R.id.delivery_date)).getText().toString());
        // In this flow S_place_order is shown and place_order is hidden.
        assertEquals(View.GONE, checkout.findViewById(R.id.place_order).getVisibility());
        assertEquals(View.VISIBLE, checkout.findViewById(R.id.S_place_order).getVisibility());
        assertEquals(3, ((Spinner) checkout.findViewById(R.id.to_time_s)).getAdapter().getCount());
        chooseAddress(checkout);
        assertEquals("12 Jalan Ampang", ((TextView) checkout.findViewById(R.id.billing_address)).getText().toString());
        chooseShop(checkout);
        assertEquals("Main Store", ((TextView) checkout.findViewById(R.id.select_company_name)).getText().toString());
        // 7.0 + 10.05 is shown with two decimals as "RM 17.05".
        assertEquals("RM 17.05", ((TextView) checkout.findViewById(R.id.total_amount)).getText().toString());
    }

    @Test
    public void aCashOrderIsHeldAndTheShopIsTold() throws Exception {
        Item_Place_Order checkout = chooseAll(R.id.cod_pay);
        submit(checkout);

        JSONObject order = lastOrder();
        assertEquals("Cash On Delivery", order.getString("PaymentType"));
        assertEquals("S", order.getString("DeliveryType"));
        assertEquals("17.05", order.getString("orderamount"));
        JSONArray items = order.getJSONArray("items");
        assertEquals(2, items.length());
        // The sent items list Kopi O (502) first and Teh Tarik second, and the 2.0 quantity and
        // 7.0 total lose their trailing ".0".
        assertEquals("502", items.getJSONObject(0).getString("MP09Key"));
        assertEquals("10.05", items.getJSONObject(0).getString("TotalAmount"));
        assertEquals("2", items.getJSONObject(1).getString("Qty"));
        assertEquals("7", items.getJSONObject(1).getString("TotalAmount"));
        // A cash order clears shop 1's local cart.
        assertEquals(0, new ItemDBHandler(RuntimeEnvironment.getApplication()).SelectOrder("1").size());

        AlertDialog done = dialog();
        assertEquals(order.getString("OrderNo"), ((TextView) done.findViewById(R.id.Order_id)).getText().toString());
        // The order-done dialog shows the order number. Its button sends the push to the shop's
        // device id and then opens the home screen.
        done.findViewById(R.id.but_order).performClick();
        settle();
        assertEquals("shop-token-1", store.pushes.get(0).get("device_id"));
        assertEquals(New_Home_Screen.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aFailedPushStillGoesHomeAndTheAmountKeepsItsPoint() throws Exception {
        // A language whose decimal mark is a comma.
        Locale.setDefault(Locale.GERMANY);
        // Even with the push path refused, closing the done dialog must still open the home
        // screen.
        store.refused.add("/gateway/Action.aspx");
        Item_Place_Order checkout = chooseAll(R.id.cod_pay);
        submit(checkout);
        // Under the German locale the amount must still use a point: "17.05", not "17,05".
        assertEquals("17.05", lastOrder().getString("orderamount"));
        dialog().findViewById(R.id.but_order).performClick();
        settle();
        assertEquals(New_Home_Screen.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aSecondSubmitSendsTheCartOnce() throws Exception {
        Item_Place_Order checkout = chooseAll(R.id.cod_pay);
        // Changing the shop's CompanyId makes the first submit fail with "Please try again". After
        // it is restored, a second submit must send exactly the two cart items, so a failed send
        // does not duplicate the cart.
        JSONObject shop = store.db.getJSONArray("shops").getJSONObject(0);
        shop.put("CompanyId", "gone");
        submit(checkout);
        assertEquals("Please try again", ShadowToast.getTextOfLatestToast());
        shop.put("CompanyId", "1");
        submit(checkout);
        assertEquals(2, lastOrder().getJSONArray("items").length());
    }

    @Test
    public void aSenangpayOrderOpensThePaymentPageAndStaysUnpaid() throws Exception {
        Item_Place_Order checkout = chooseAll(R.id.ezi_pay);
        submit(checkout);
        JSONObject order = lastOrder();
        assertEquals("senangpay", order.getString("PaymentType"));
        Intent next = nextStarted();
        assertEquals(Senangpay_Webview.class.getName(), next.getComponent().getClassName());
        // The order key extra is the new order's MP12Key.
        assertEquals(order.getString("MP12Key"), next.getStringExtra("Orderkey"));

        Senangpay_Webview pay = start(Senangpay_Webview.class, next);
        WebView web = pay.findViewById(R.id.webview);
        String page;
        // Fetches the payment page's HTML from the address the WebView last loaded and takes its
        // first href as the return link.
        try (InputStream in = new URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
            page = new Scanner(in, "US-ASCII").useDelimiter("\\A").next();
        }
        Matcher back = Pattern.compile("href=\"([^\"]+)\"").matcher(page);
        back.find();
        // Calls the WebView client directly, as a click on that link would, and this must open
        // Your_Orders.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, back.group(1));
        Intent orders = nextStarted();
        assertEquals(Your_Orders.class.getName(), orders.getComponent().getClassName());

        Your_Orders list = start(Your_Orders.class, orders);
        ListView rows = list.findViewById(R.id.order_list);
        // Opening the payment page alone leaves the order's status as NotPaid.
        assertEquals("NotPaid", ((TextView) rows.getChildAt(0).findViewById(R.id.d_pay_Stat)).getText().toString().trim());
    }

    @Test
    public void theDocumentPictureTravelsWithTheOrder() throws Exception {
        Item_Place_Order checkout = openCheckout();
        // Setting delivery type YES and restarting checkout makes the document picture required;
        // the first screen is replaced.
        session.checkDeliveryType("YES");
        checkout = start(Item_Place_Order.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        checkout.findViewById(R.id.uplpoad_tv).performClick();
        // The camera permission is granted first, and item 0 of the upload chooser must start an
        // image capture.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        Intent camera = shadowOf(checkout).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Bitmap thumbnail = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        thumbnail.eraseColor(Color.BLUE);
        // Returns a 120x90 blue thumbnail as the "data" extra, the way a capture result carries a
        // small bitmap.
        shadowOf(checkout).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", thumbnail));
        chooseSlot(checkout);
        chooseAddress(checkout);
        chooseShop(checkout);
        // no_Home gives DeliveryType "D", and the picture is stored as /Documents/<MP12Key>.jpg.
        checkout.findViewById(R.id.no_Home).performClick();
        checkout.findViewById(R.id.cod_pay).performClick();
        submit(checkout);
        JSONObject order = lastOrder();
        assertEquals("D", order.getString("DeliveryType"));
        assertEquals("/Documents/" + order.getString("MP12Key") + ".jpg", order.getString("OrderDocument"));
    }

    @Test
    public void eachMissingChoiceIsRefusedBeforeAnythingIsSent() throws Exception {
        // Submits after each choice to check the order of the checks: time, shop, delivery type,
        // payment type, then document. Pressing the shop button before choosing an address only
        // shows a hint.
        Item_Place_Order checkout = openCheckout();
        submit(checkout);
        assertEquals(" Please select delivery time ", ShadowToast.getTextOfLatestToast());
        chooseSlot(checkout);
        submit(checkout);
        assertEquals(" Please select shop ", ShadowToast.getTextOfLatestToast());
        checkout.findViewById(R.id.select_shop).performClick();
        assertEquals("Please select address and then select shop", ShadowToast.getTextOfLatestToast());
        chooseAddress(checkout);
        chooseShop(checkout);
        submit(checkout);
        assertEquals(" Please select delivery type ", ShadowToast.getTextOfLatestToast());
        checkout.findViewById(R.id.no_Home).performClick();
        submit(checkout);
        assertEquals(" Please select payment type ", ShadowToast.getTextOfLatestToast());
        session.checkDeliveryType("YES");
        checkout.findViewById(R.id.cod_pay).performClick();
        submit(checkout);
        assertEquals(" Please add image document ", ShadowToast.getTextOfLatestToast());
        // The orders array still has its single entry, so no refused submit sent an order.
        assertEquals(1, store.db.getJSONArray("orders").length());
    }

    /**
     * Keeps the address-list dialog because the add form replaces it as the latest dialog, and the
     * list is checked after saving.
     */
    private AlertDialog billing;

    private AlertDialog openAddAddress(Item_Place_Order checkout) {
        checkout.findViewById(R.id.select_billing).performClick();
        settle();
        billing = dialog();
        billing.findViewById(R.id.add_address_bt).performClick();
        settle();
        return dialog();
    }

    @Test
    public void anAddressAddedFromTheDialogIsHeldAndListed() throws Exception {
        Item_Place_Order checkout = openCheckout();
        AlertDialog form = openAddAddress(checkout);
        ((EditText) form.findViewById(R.id.add1)).setText("7 Jalan Telawi");
        ((EditText) form.findViewById(R.id.ed_pin)).setText("59100");
        ((Spinner) form.findViewById(R.id.sp_state)).setSelection(1);
        settle();
        ((Spinner) form.findViewById(R.id.sp_city)).setSelection(1);
        settle();
        ((Spinner) form.findViewById(R.id.sp_deliv_area)).setSelection(1);
        settle();
        form.findViewById(R.id.but_next).performClick();
        settle();
        // The new address is the second stored entry, with its chosen area key. The still-open
        // billing list grows to two rows without being reopened.
        JSONArray addresses = store.db.getJSONArray("addresses");
        assertEquals("7 Jalan Telawi", addresses.getJSONObject(1).getString("Address"));
        assertEquals("16768", addresses.getJSONObject(1).getString("MP04Area"));
        ListView rows = billing.findViewById(R.id.address_list);
        assertEquals(2, rows.getAdapter().getCount());
    }

    @Test
    public void anIncompleteAddressIsRefused() throws Exception {
        Item_Place_Order checkout = openCheckout();
        AlertDialog form = openAddAddress(checkout);
        // Each press reports the first missing field in order: address text, state, city, then
        // area. The last press is settled before its toast is read.
        form.findViewById(R.id.but_next).performClick();
        assertEquals("Enter Address", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.add1)).setText("7 Jalan Telawi");
        form.findViewById(R.id.but_next).performClick();
        assertEquals("Choose correct state", ShadowToast.getTextOfLatestToast());
        ((Spinner) form.findViewById(R.id.sp_state)).setSelection(1);
        settle();
        form.findViewById(R.id.but_next).performClick();
        assertEquals("Choose correct city", ShadowToast.getTextOfLatestToast());
        ((Spinner) form.findViewById(R.id.sp_city)).setSelection(1);
        settle();
        form.findViewById(R.id.but_next).performClick();
        settle();
        assertEquals("Choose correct area", ShadowToast.getTextOfLatestToast());
        // None of the refused presses stored an address.
        assertEquals(1, store.db.getJSONArray("addresses").length());
    }
}
