/*
 * Exercises the customer's order screens against the test store. The tests cover the order list
 * with its status columns and bottom navigation, courier tracking in the browser and the tracking
 * page, order details with payment and document download, cancelling, and paying from the Ezipay
 * wallet. placeWaitingOrder copies the store's first order into a second, waiting and unpaid one,
 * which the list then shows first. detailsIntent opens a row's details by clicking its verify
 * button and capturing the intent that starts. The wallet tests start Ezipay_Payment with a full
 * set of extras and read the balances back from the store's wallets array.
 */
package com.valvotor.kiyas_customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.valvotor.kiyas_customer.My_Account_Screen.My_Account;
import com.valvotor.kiyas_customer.Your_Orders_Screen.Ezipay_Payment;
import com.valvotor.kiyas_customer.Your_Orders_Screen.GOGET_Webview;
import com.valvotor.kiyas_customer.Your_Orders_Screen.Your_Order_Details;
import com.valvotor.kiyas_customer.Your_Orders_Screen.Your_Orders;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The order list, tracking, cancelling, order details and paying from the wallet. */
public class OrdersTest extends StoreTest {

    /**
     * Returns a row field's text with the surrounding whitespace trimmed, so the assertions
     * compare only the value.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString().trim();
    }

    /** Adds a waiting, unpaid cash order of two items to the store, as checkout leaves one. */
    private void placeWaitingOrder() throws Exception {
        // The first order is copied through toString and parsed again, giving an independent
        // object, so the put calls change only the new order; status W and type S are what the
        // list shows as Waiting and Shop Pickup.
        store.db.getJSONArray("orders").put(new JSONObject(store.db.getJSONArray("orders").getJSONObject(0).toString())
                .put("OrderNo", "ORD9001").put("MP12Key", "9001").put("DeliveryStatus", "W").put("DeliveryType", "S")
                .put("CompanyCode", JSONObject.NULL).put("job_id", JSONObject.NULL).put("OrderDocument", "/Documents/9001.jpg"));
    }

    private Your_Orders openOrders() {
        signedIn();
        return start(Your_Orders.class);
    }

    @Test
    public void theOrderListShowsTheStoresOrders() throws Exception {
        // The copied order is listed before the original, so row 0 is ORD9001 and the list holds
        // two rows.
        placeWaitingOrder();
        Your_Orders orders = openOrders();
        ListView rows = orders.findViewById(R.id.order_list);
        assertEquals(2, rows.getAdapter().getCount());
        View first = rows.getChildAt(0);
        assertEquals("Order No : ORD9001", text(first, R.id.d_order_no));
        assertEquals("2026/11/30", text(first, R.id.d_order_date));
        // The amount, RM 7.5, is inherited from the copied order; NotPaid reflects the copy's
        // empty payment.
        assertEquals("RM 7.5", text(first, R.id.d_order_amt));
        assertEquals("Waiting", text(first, R.id.d_deli_status));
        assertEquals("Shop Pickup", text(first, R.id.d_deli_type));
        assertEquals("NotPaid", text(first, R.id.d_pay_Stat));

        ((BottomNavigationView) orders.findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.itemAccount);
        assertEquals(My_Account.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aCourierOrderIsTrackedInTheBrowserOrTheTrackingPage() {
        Your_Orders orders = openOrders();
        View row = ((ListView) orders.findViewById(R.id.order_list)).getChildAt(0);
        // Without the copy, row 0 is the store's original order, and it shows the track button;
        // the tap opens the job's tracking URL as an ACTION_VIEW intent.
        assertEquals(View.VISIBLE, row.findViewById(R.id.d_track_order).getVisibility());
        row.findViewById(R.id.d_track_order).performClick();
        settle();
        Intent browser = nextStarted();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://track.example/J8001", browser.getDataString());

        // The same URL, passed in tracking_url, is the last one loaded into the page's WebView.
        GOGET_Webview page = start(GOGET_Webview.class,
                new Intent(RuntimeEnvironment.getApplication(), GOGET_Webview.class).putExtra("tracking_url", browser.getDataString()));
        assertEquals("https://track.example/J8001", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());

        // Started without any extras, the page still opens, and the latest dialog is not left
        // showing.
        start(GOGET_Webview.class);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private Your_Order_Details openDetails(int row) {
        return start(Your_Order_Details.class, detailsIntent(openOrders(), row));
    }

    @Test
    public void orderDetailsShowTheAmountsAndItemsAndTheDocument() throws Exception {
        placeWaitingOrder();
        Your_Order_Details details = openDetails(0);
        // Nothing has been paid yet, so the total and the amount still to pay both equal the order
        // amount, RM 7.5.
        assertEquals("RM 7.5", ((TextView) details.findViewById(R.id.tot_amt)).getText().toString());
        assertEquals("RM 7.5", ((TextView) details.findViewById(R.id.to_paid_amt)).getText().toString());
        ListView items = details.findViewById(R.id.listview_ordered);
        assertEquals(2, items.getAdapter().getCount());
        // The row is built through the adapter instead of taken from the list's children, so row 1
        // can be read whether or not it has been laid out.
        View second = items.getAdapter().getView(1, null, items);
        assertEquals("Roti Canai", text(second, R.id.ad_item_name));
        assertEquals("3", text(second, R.id.ad_qty));
        // For this unpaid order comp_ok is visible and leads to Ezipay_Payment.
        assertEquals(View.VISIBLE, details.findViewById(R.id.comp_ok).getVisibility());
        details.findViewById(R.id.comp_ok).performClick();
        assertEquals(Ezipay_Payment.class.getName(), nextStarted().getComponent().getClassName());

        assertEquals(View.VISIBLE, details.findViewById(R.id.doc_layout).getVisibility());
        // doc_download queues a DownloadManager request whose URI joins the shop's base address
        // with the order's OrderDocument path, /Documents/9001.jpg.
        details.findViewById(R.id.doc_download).performClick();
        DownloadManager downloads = (DownloadManager) details.getSystemService(RuntimeEnvironment.getApplication().DOWNLOAD_SERVICE);
        assertEquals("https://shop.example/androidapp/Documents/9001.jpg",
                shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
    }

    @Test
    public void anItemWhoseImageCheckFailsIsStillListed() throws Exception {
        // Refusing the image check for item 501 does not drop that item: both items still appear
        // in the list.
        store.refused.add("/Images/Items/501.png");
        ListView items = openDetails(0).findViewById(R.id.listview_ordered);
        assertEquals(2, items.getAdapter().getCount());
    }

    @Test
    public void aWaitingOrderIsCancelledAndAPackedOneIsNot() throws Exception {
        placeWaitingOrder();
        Your_Order_Details details = openDetails(0);
        // Cancelling the waiting copy sets it to Cancelled in the store; it is element 1 of the
        // orders array even though it is row 0 of the list.
        details.findViewById(R.id.cancel_btn).performClick();
        settle();
        assertEquals("Your order cancelled successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("Cancelled", store.db.getJSONArray("orders").getJSONObject(1).getString("DeliveryStatus"));
        // After cancelling, the screen starts Your_Orders, and opening that intent shows the new
        // status on row 0.
        Your_Orders orders = start(Your_Orders.class, nextStarted());
        assertEquals("Cancelled", text(((ListView) orders.findViewById(R.id.order_list)).getChildAt(0), R.id.d_deli_status));

        // Row 1 is the original order, and its status P makes cancelling fail with the packed
        // message while the store keeps P.
        Your_Order_Details packed = start(Your_Order_Details.class, detailsIntent(orders, 1));
        packed.findViewById(R.id.cancel_btn).performClick();
        settle();
        assertEquals("Your order has packed & you can't cancel now.", ShadowToast.getTextOfLatestToast());
        assertEquals("P", store.db.getJSONArray("orders").getJSONObject(0).getString("DeliveryStatus"));
    }

    /**
     * Builds the row through the adapter and clicks its verify button; the intent that click
     * starts is returned, so the details screen gets exactly the extras the list sends.
     */
    private static Intent detailsIntent(Your_Orders orders, int row) {
        ListView list = orders.findViewById(R.id.order_list);
        list.getAdapter().getView(row, null, list).findViewById(R.id.d_verfiy).performClick();
        return nextStarted();
    }

    private Ezipay_Payment openPayment() {
        signedIn();
        // Several extras hold the text null instead of being absent, and orderamount and
        // TotalAmount3 are both 7.5, the limit that the over-payment case exceeds with 8.
        Intent pay = new Intent(RuntimeEnvironment.getApplication(), Ezipay_Payment.class)
                .putExtra("MP12Key", "8001").putExtra("OrderNo", "ORD8001").putExtra("username", "Aina")
                .putExtra("OrderDate", "2026/11/30").putExtra("orderamount", "7.5").putExtra("OrderDocumentAmount", "null")
                .putExtra("DeliveryDate", "2026/11/30").putExtra("DeliveryStatus", "P").putExtra("TotalAmount3", "7.5")
                .putExtra("PaidAmount", "null").putExtra("OrderDocument", "null").putExtra("DeliveryCharges", "null")
                .putExtra("payableamount", "null").putExtra("CompanyEmailId", "store@example.com");
        return start(Ezipay_Payment.class, pay);
    }

    /**
     * Types the amount, taps pay, then settles, so that the wallet request and its toast have
     * finished before the caller asserts.
     */
    private static void pay(Ezipay_Payment screen, String amount) {
        ((EditText) screen.findViewById(R.id.to_ezipay_et)).setText(amount);
        screen.findViewById(R.id.pay_bt).performClick();
        settle();
    }

    @Test
    public void anOrderIsPaidFromTheWallet() throws Exception {
        Ezipay_Payment screen = openPayment();
        // Everything except digits and points is stripped, so only the balance figure 40.00 is
        // compared, whatever label surrounds it.
        assertEquals("40.00", ((TextView) screen.findViewById(R.id.ezipay_Bal_tv)).getText().toString().replaceAll("[^0-9.]", ""));
        // Paying 5 takes the shown wallet from 40.00 to 35.00, the second wallet reads 5.00, and
        // the order's PaidAmount becomes 5.00, after which the screen returns to Your_Orders.
        pay(screen, "5");
        assertEquals("Payment Success", ShadowToast.getTextOfLatestToast());
        assertEquals("35.00", store.db.getJSONArray("wallets").getJSONObject(0).getString("current_balance"));
        assertEquals("5.00", store.db.getJSONArray("wallets").getJSONObject(1).getString("current_balance"));
        assertEquals("5.00", store.db.getJSONArray("orders").getJSONObject(0).getString("PaidAmount"));
        assertEquals(Your_Orders.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void tooMuchIsRefusedAndBackAsksFirst() throws Exception {
        Ezipay_Payment screen = openPayment();
        // 8 is more than the 7.5 order amount, so the payment is refused with the order-amount
        // message.
        pay(screen, "8");
        assertEquals("Amount you entered was higher then order amount", ShadowToast.getTextOfLatestToast());
        store.db.getJSONArray("wallets").getJSONObject(0).put("current_balance", "3.00");
        // The screen is started again with the same intent after the store's balance is set to
        // 3.00, so the new figure is the one in effect.
        screen = start(Ezipay_Payment.class, screen.getIntent());
        // 4 is within the 7.5 order amount but above the 3.00 balance, so it is refused as a low
        // balance and the wallet stays at 3.00.
        pay(screen, "4");
        assertEquals("Your ezipay balance is low", ShadowToast.getTextOfLatestToast());
        assertEquals("3.00", store.db.getJSONArray("wallets").getJSONObject(0).getString("current_balance"));
        // A lone point counts as no amount entered.
        pay(screen, ".");
        assertEquals("Enter Ezipay Amount", ShadowToast.getTextOfLatestToast());
        // With the wallet request refused, paying 4 again ends on the low-balance message.
        store.refused.add("/api/Ezipay.aspx");
        screen = start(Ezipay_Payment.class, screen.getIntent());
        pay(screen, "4");
        assertEquals("Your ezipay balance is low", ShadowToast.getTextOfLatestToast());

        // Back does not leave at once but asks first, and only the positive answer returns to
        // Your_Orders.
        screen.onBackPressed();
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull(ask);
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(Your_Orders.class.getName(), nextStarted().getComponent().getClassName());
    }
}
