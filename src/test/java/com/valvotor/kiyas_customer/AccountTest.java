/*
 * Drives the account screens through Robolectric using the StoreTest helpers. Each test signs in,
 * starts a screen, clicks or types, calls settle() so requests finish, then checks toasts, views,
 * the next started activity or the store's JSON data. Failures come from adding a request path to
 * store.refused. Values such as 150 points and a 40.00 balance are what the signed-in customer
 * starts with.
 */
package com.valvotor.kiyas_customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.valvotor.kiyas_customer.My_Account_Screen.Change_Password;
import com.valvotor.kiyas_customer.My_Account_Screen.My_Account;
import com.valvotor.kiyas_customer.My_Account_Screen.Transfer_to_Ezipay;
import com.valvotor.kiyas_customer.My_Account_Screen.nxtWal_Points_Details;
import com.valvotor.kiyas_customer.Others.Fav_B;
import com.valvotor.kiyas_customer.Others.Session_NxtMalCustomer;
import com.valvotor.kiyas_customer.Shop_Item_List.ItemDBHandler;
import com.valvotor.kiyas_customer.Shop_Item_List.Order_item_B;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The account screen, password, points history and points to Ezipay. */
public class AccountTest extends StoreTest {

    /**
     * Reads a TextView's text as a String; an id that is not a TextView throws ClassCastException.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Returns the class name of the activity started next; throws NullPointerException when
     * nothing was started.
     */
    private static String opened() {
        return nextStarted().getComponent().getClassName();
    }

    @Test
    public void theAccountShowsTheCustomerAndLogsOut() {
        // Two cart rows use different last-argument keys, "1" and "2", and there is one favourite,
        // so the logout check shows that every cart and the favourites are cleared, not just one.
        Session_NxtMalCustomer session = signedIn();
        ItemDBHandler db = new ItemDBHandler(RuntimeEnvironment.getApplication());
        db.InsertOrder(new Order_item_B("1", "Teh Tarik", "501", "1", "3.5", "2026-12-01 10:00:00", "1"));
        db.InsertOrder(new Order_item_B("1", "Bread", "900", "1", "9.9", "2026-12-01 10:00:00", "2"));
        db.InsertFavouire(new Fav_B("503", "Roti Canai", "1", "1.5", "2026-12-01 10:00:00"));
        My_Account account = start(My_Account.class);
        assertEquals("Aina", text(account, R.id.name));
        assertTrue(text(account, R.id.mobile_email).contains("aina@example.com"));
        assertEquals("Referral Code - C101", text(account, R.id.referral_tv));
        assertEquals("App Version : 1.0.8", text(account, R.id.version_tv));
        assertEquals("nxtWal - 150", text(account, R.id.points_wal));
        assertEquals("Ezipay Balance  - 40.00", text(account, R.id.ezipay_Bal_tv));

        account.findViewById(R.id.share).performClick();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        account.findViewById(R.id.rate).performClick();
        assertEquals("market://details?id=com.valvotor.kiyas_customer", nextStarted().getDataString());
        account.findViewById(R.id.notification).performClick();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", nextStarted().getAction());

        // Logout first asks for confirmation. Only the yes button in the latest dialog signs out,
        // returns to Login_Screen and clears the session key and the local tables.
        account.findViewById(R.id.logout).performClick();
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ask.findViewById(R.id.yes).performClick();
        assertEquals(Login_Screen.class.getName(), opened());
        assertNull(session.getCus_Key());
        assertEquals(0, db.SelectOrder("1").size());
        assertEquals(0, db.SelectOrder("2").size());
        assertEquals(0, db.SelectFavouirteItem().size());
    }

    @Test
    public void withoutANetworkTheAccountSaysSo() {
        signedIn();
        offline();
        start(My_Account.class);
        assertEquals(" No Internet Connection Available...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedPointsRequestOnTheAccountSaysTryAgain() {
        signedIn();
        // With the points path refused, the account screen is expected to report the failed lookup
        // with a toast as it starts.
        store.refused.add("/androidapp/UserPoints.aspx");
        start(My_Account.class);
        assertEquals("Please try again", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Signs in and starts a fresh Change_Password on each call, so one test can try several inputs
     * without earlier text carrying over. settle() lets any request finish before the toast is
     * read.
     */
    private Change_Password change(String old, String password, String confirmation) {
        signedIn();
        Change_Password screen = start(Change_Password.class);
        ((EditText) screen.findViewById(R.id.old_cp)).setText(old);
        ((EditText) screen.findViewById(R.id.new_cp)).setText(password);
        ((EditText) screen.findViewById(R.id.conf_cp)).setText(confirmation);
        screen.findViewById(R.id.cp_btn).performClick();
        settle();
        return screen;
    }

    @Test
    public void aChangedPasswordIsTheOneSignInTakes() throws Exception {
        change("secret1", "newpass9", "newpass9");
        assertEquals("Password Changed Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(My_Account.class.getName(), opened());
        // The store now holds the new password, so below the old one must fail sign-in and the new
        // one must reach the home screen.
        assertEquals("newpass9", store.db.getJSONArray("customers").getJSONObject(0).getString("Password"));

        // Logging out through a new session object makes the login screen start signed out.
        new Session_NxtMalCustomer(RuntimeEnvironment.getApplication()).logoutUser();
        Login_Screen login = start(Login_Screen.class);
        ((EditText) login.findViewById(R.id.login_mail)).setText("aina@example.com");
        ((EditText) login.findViewById(R.id.login_pass)).setText("secret1");
        login.findViewById(R.id.login_signin).performClick();
        settle();
        assertEquals("Email id or Password is incorrect", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.login_mail)).setText("aina@example.com");
        ((EditText) login.findViewById(R.id.login_pass)).setText("newpass9");
        login.findViewById(R.id.login_signin).performClick();
        settle();
        assertEquals("com.valvotor.kiyas_customer.New_Home.New_Home_Screen", opened());
        // No recorded request target contains the new password, so it is not sent in a URL.
        assertFalse(store.targets.toString().contains("newpass9"));
    }

    @Test
    public void anEmptyOrMismatchedPasswordIsRefused() throws Exception {
        // The cases follow the order of the checks: empty new password, empty confirmation,
        // mismatch, then wrong old password. Each case triggers the message of its own check.
        change("secret1", "", "");
        assertEquals("New Password must be filled", ShadowToast.getTextOfLatestToast());
        change("secret1", "newpass9", "");
        assertEquals("Confirm Password must be filled", ShadowToast.getTextOfLatestToast());
        change("secret1", "newpass9", "newpass8");
        assertEquals("Confirm Password Not Match", ShadowToast.getTextOfLatestToast());
        change("secret2", "newpass9", "newpass9");
        assertEquals("Old password is incorrect", ShadowToast.getTextOfLatestToast());
        // None of the four refused attempts changed the stored password.
        assertEquals("secret1", store.db.getJSONArray("customers").getJSONObject(0).getString("Password"));
    }

    @Test
    public void thePointsHistoryShowsTheLedger() throws Exception {
        signedIn();
        // Adds one outgoing ledger row of 20 points beside the entry already in the store, which
        // gives two list rows.
        store.db.getJSONArray("points").put(new JSONObject().put("MP02User", "C101").put("Name", "Aina")
                .put("ReferredName", "").put("UserID", "17").put("points_in", "0").put("points_out", "20")
                .put("ref_key", "55").put("remarks", "Transferred").put("trans_date", "2026-11-05T09:00:00"));
        nxtWal_Points_Details points = start(nxtWal_Points_Details.class);
        assertEquals("nxtWal - 150", text(points, R.id.points_wal));
        ListView rows = points.findViewById(R.id.points_list);
        assertEquals(2, rows.getAdapter().getCount());
        // Row 0 is the incoming 150 with image_d shown and a TextDrawable avatar; row 1 is the
        // outgoing 20 with image_c shown.
        View in = rows.getChildAt(0), out = rows.getChildAt(1);
        assertTrue(((ImageView) in.findViewById(R.id.image_t)).getDrawable() instanceof TextDrawable);
        assertEquals("150", ((TextView) in.findViewById(R.id.amt_t)).getText().toString());
        assertEquals(View.VISIBLE, in.findViewById(R.id.image_d).getVisibility());
        assertEquals("20", ((TextView) out.findViewById(R.id.amt_t)).getText().toString());
        assertEquals(View.VISIBLE, out.findViewById(R.id.image_c).getVisibility());

        points.findViewById(R.id.but_next).performClick();
        assertEquals(Transfer_to_Ezipay.class.getName(), opened());
    }

    /**
     * Types the amount, presses pay, then waits for any request.
     */
    private static void transfer(Transfer_to_Ezipay screen, String amount) {
        ((EditText) screen.findViewById(R.id.amnt_et)).setText(amount);
        screen.findViewById(R.id.pay_bt).performClick();
        settle();
    }

    @Test
    public void pointsMoveToTheWallet() throws Exception {
        signedIn();
        Transfer_to_Ezipay screen = start(Transfer_to_Ezipay.class);
        assertEquals("nxtWal - 150", text(screen, R.id.points_wal));
        assertEquals("Ezipay - 40.00", text(screen, R.id.ezipay_Bal_tv));
        // Moving 30 points leaves 150 - 30 = 120, and the Ezipay balance goes from 40.00 to 70.00,
        // so points convert one to one.
        transfer(screen, "30");
        assertEquals("Amount Transferred Successfully ", ShadowToast.getTextOfLatestToast());
        assertEquals("nxtWal - 120", text(screen, R.id.points_wal));
        assertEquals("Ezipay - 70.00", text(screen, R.id.ezipay_Bal_tv));
        // The transfer is written as a new ledger row after the existing one, at index 1, with
        // points_out 30.
        assertEquals("30", store.db.getJSONArray("points").getJSONObject(1).getString("points_out"));
    }

    @Test
    public void aTransferBeyondThePointsOrOfNothingIsRefused() throws Exception {
        signedIn();
        Transfer_to_Ezipay screen = start(Transfer_to_Ezipay.class);
        // 151 is one more than the 150 available. 0, an empty field and a lone "." are each
        // refused before anything changes, as the unchanged 150 points confirm.
        transfer(screen, "151");
        assertEquals("Your nxtWal balance is too low to make transaction ", ShadowToast.getTextOfLatestToast());
        transfer(screen, "0");
        assertEquals(" Amount should be more than Zero", ShadowToast.getTextOfLatestToast());
        transfer(screen, "");
        assertEquals("Enter nxtWal Amount", ShadowToast.getTextOfLatestToast());
        transfer(screen, ".");
        assertEquals("Enter nxtWal Amount", ShadowToast.getTextOfLatestToast());
        assertEquals("150", store.db.getJSONArray("customers").getJSONObject(0).getString("Points"));
    }

    @Test
    public void aFailedPointsRequestSaysTryAgain() throws Exception {
        signedIn();
        // At first only the transfer call fails, so the screen has loaded its balances and shows
        // the generic error.
        store.refused.add("/api/NxtwalToEzipay");
        Transfer_to_Ezipay screen = start(Transfer_to_Ezipay.class);
        transfer(screen, "30");
        assertEquals("Please try again", ShadowToast.getTextOfLatestToast());

        // Once the points lookup is refused as well, the new screen never gets a balance, so a 30
        // transfer is treated as beyond the balance and refused.
        store.refused.add("/androidapp/UserPoints.aspx");
        screen = start(Transfer_to_Ezipay.class);
        assertEquals("Please try again", ShadowToast.getTextOfLatestToast());
        transfer(screen, "30");
        assertEquals("Your nxtWal balance is too low to make transaction ", ShadowToast.getTextOfLatestToast());
        assertEquals("150", store.db.getJSONArray("customers").getJSONObject(0).getString("Points"));
    }
}
