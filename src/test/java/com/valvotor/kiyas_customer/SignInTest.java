/*
 * Drives the entry screens (Login_Screen, Register_Screen and Forgot_Password) against the
 * in-memory store. It checks what each leaves behind: the toast shown, the fields cleared, the
 * screen started next, the session saved and the rows written to store.db. Each flow types into
 * the fields, clicks the button and calls settle() so that the background request and its posted
 * result finish before any assertion. Started screens are read one at a time with nextStarted().
 * Failed requests are made by adding paths to store.refused, which keeps growing within a test
 * until the next reset.
 */
package com.valvotor.kiyas_customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.valvotor.kiyas_customer.New_Home.New_Home_Screen;
import com.valvotor.kiyas_customer.Others.Session_NxtMalCustomer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sign in, register, forgot password and the links between them. */
public class SignInTest extends StoreTest {

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Returns the screen so a caller can inspect its fields after the reply has been handled.
     */
    private Login_Screen signIn(String mail, String password) {
        Login_Screen login = start(Login_Screen.class);
        type(login, R.id.login_mail, mail);
        type(login, R.id.login_pass, password);
        login.findViewById(R.id.login_signin).performClick();
        settle();
        return login;
    }

    /**
     * Builds a new session over the application context on each call, so the asserts read what was
     * saved rather than state held by one object.
     */
    private static Session_NxtMalCustomer session() {
        return new Session_NxtMalCustomer(RuntimeEnvironment.getApplication());
    }

    @Test
    public void signInSavesTheSessionAndOpensHome() {
        // The store's login branch matches the mail ignoring case and the password exactly. It
        // then returns the customer's key, name, mail, mobile and user id, which the asserts below
        // expect in the session.
        signIn("aina@example.com", "secret1");
        assertEquals(New_Home_Screen.class.getName(), nextStarted().getComponent().getClassName());
        Session_NxtMalCustomer s = session();
        assertEquals("C101", s.getCus_Key());
        assertEquals("Aina", s.getCus_Name());
        assertEquals("aina@example.com", s.getCus_Email());
        assertEquals("0123456789", s.getCus_MobileNo());
        assertEquals("17", s.getUserid());
        // The store's reply carries no status, so this "1" is set by the app itself on a good
        // sign-in; the wrong-password test expects it to stay null.
        assertEquals("1", s.getChkstatus());

        // Opening the app again goes straight home.
        Login_Screen again = start(Login_Screen.class);
        // A second Login_Screen is expected to find the saved session, start home at once and
        // finish itself.
        assertEquals(New_Home_Screen.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(true, again.isFinishing());
    }

    @Test
    public void withoutANetworkSignInSaysSo() {
        // offline() clears both the mobile network info and the active network, and the null from
        // nextStarted() shows that no screen was opened.
        offline();
        signIn("aina@example.com", "secret1");
        // The expected toast texts keep their leading and trailing spaces, because assertEquals
        // compares them exactly.
        assertEquals(" No Internet Connection Available...", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    @Test
    public void aWrongPasswordClearsTheFields() {
        // The store answers a bad password with an iserror reply carrying this message. The screen
        // is expected to show it, empty both fields and save no session.
        Login_Screen login = signIn("aina@example.com", "wrong");
        assertEquals("Email id or Password is incorrect", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) login.findViewById(R.id.login_mail)).getText().toString());
        assertEquals("", ((EditText) login.findViewById(R.id.login_pass)).getText().toString());
        assertNull(session().getChkstatus());
    }

    @Test
    public void emptyFieldsAreRefused() {
        signIn("", "secret1");
        assertEquals(" Enter your mail ID ", ShadowToast.getTextOfLatestToast());
        signIn("aina@example.com", "");
        assertEquals(" Enter your password ", ShadowToast.getTextOfLatestToast());
        // A single check at the end covers both attempts, since nextStarted() would return any
        // intent started by either one.
        assertNull(nextStarted());
    }

    /**
     * C101 is the seed customer's key, so the store's referral check passes for every registration
     * made through this helper.
     */
    private Register_Screen register(String mail, String password, String confirmation) {
        Register_Screen form = start(Register_Screen.class);
        type(form, R.id.signup_name, "Badrul");
        type(form, R.id.signup_mail, mail);
        type(form, R.id.signup_mobile, "0198765432");
        type(form, R.id.signup_pass, password);
        type(form, R.id.signup_con_pass, confirmation);
        type(form, R.id.signup_refer, "C101");
        form.findViewById(R.id.login_signin).performClick();
        settle();
        return form;
    }

    @Test
    public void aNewCustomerIsRegisteredAndCanSignIn() throws Exception {
        // The store registers only a new mail with a non-empty password. The key is "C" plus the
        // counter's next value without its first digit: a counter at 9004 gives key C005 and then
        // user id 9006. The counter is never reset between tests, so the asserts compare keys
        // rather than fixed values.
        register("badrul@example.com", "pass22", "pass22");
        assertEquals(New_Home_Screen.class.getName(), nextStarted().getComponent().getClassName());
        Session_NxtMalCustomer s = session();
        assertEquals("Badrul", s.getCus_Name());
        assertEquals("1", s.getChkstatus());
        // Index 1 is the row appended after the single seed customer, the count that other tests
        // check with length().
        JSONObject held = store.db.getJSONArray("customers").getJSONObject(1);
        assertEquals(s.getCus_Key(), held.getString("Mp02user"));
        assertEquals("0198765432", held.getString("Mobile"));
        assertEquals("C101", held.getString("Referral"));
        // No value in the Customer preferences may equal the password, so the app must not save it
        // there.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("Customer", 0).getAll().containsValue("pass22"));

        s.logoutUser();
        signIn("badrul@example.com", "pass22");
        assertEquals(New_Home_Screen.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(held.getString("Mp02user"), session().getCus_Key());
        // store.targets holds each request's path and query, so the password may travel only in
        // request bodies.
        assertFalse(store.targets.toString().contains("pass22"));
    }

    @Test
    public void aFailedCheckStopsTheRegistration() throws Exception {
        // A refused CheckMobile gets no reply, and the form is expected to empty the mobile field.
        store.refused.add("/api/CheckMobile");
        Register_Screen form = register("badrul@example.com", "pass22", "pass22");
        assertEquals("", ((EditText) form.findViewById(R.id.signup_mobile)).getText().toString());
        // CheckMobile stays refused as well, so this attempt fails at two checks. No home screen
        // opens, and the store keeps its one seed customer.
        store.refused.add("/api/CheckCustomerEmail");
        register("badrul@example.com", "pass22", "pass22");
        assertNull(nextStarted());
        assertEquals(1, store.db.getJSONArray("customers").length());
        store.refused.add("/api/CheckReferral");
        form = start(Register_Screen.class);
        // The referral is only typed, with no click, before settle(), so the referral check is
        // expected to run from typing alone; with its path refused, the field is emptied.
        type(form, R.id.signup_refer, "C101");
        settle();
        assertEquals("", ((EditText) form.findViewById(R.id.signup_refer)).getText().toString());
    }

    @Test
    public void registrationRefusals() throws Exception {
        // The first two refusals come from the form's own checks. The taken mail is refused
        // through CheckCustomerEmail, whose iserror message becomes the toast and whose failure
        // empties the mail field.
        register("badrul@example.com", "pass22", "pass23");
        assertEquals(" Enter correct confirmation password ", ShadowToast.getTextOfLatestToast());
        register("not-a-mail", "pass22", "pass22");
        assertEquals(" Enter your mail ID ", ShadowToast.getTextOfLatestToast());
        Register_Screen taken = register("aina@example.com", "pass22", "pass22");
        assertEquals("Email id already exists", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) taken.findViewById(R.id.signup_mail)).getText().toString());
        assertNull(nextStarted());
        assertEquals(1, store.db.getJSONArray("customers").length());
    }

    @Test
    public void anUnknownReferralCodeIsRefused() {
        Register_Screen form = start(Register_Screen.class);
        // The store accepts a referral only when it equals some customer's key, ignoring case, so
        // ZZ99 fails and C101 passes.
        type(form, R.id.signup_refer, "ZZ99");
        settle();
        assertEquals("Invalid referral code", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) form.findViewById(R.id.signup_refer)).getText().toString());
        type(form, R.id.signup_refer, "C101");
        settle();
        assertEquals("C101", ((EditText) form.findViewById(R.id.signup_refer)).getText().toString());
    }

    @Test
    public void forgotPasswordAnswersByTheMail() {
        Forgot_Password forgot = start(Forgot_Password.class);
        type(forgot, R.id.ft_mail, "aina@example.com");
        forgot.findViewById(R.id.ft_send).performClick();
        settle();
        // The store answers a known mail with a success reply and an unknown one with an iserror
        // reply. The toasts are the screen's own texts for those two cases.
        assertEquals("Your Password has been sent to your E-mail", ShadowToast.getTextOfLatestToast());
        type(forgot, R.id.ft_mail, "nobody@example.com");
        forgot.findViewById(R.id.ft_send).performClick();
        settle();
        assertEquals("Enter Correct Email Address", ShadowToast.getTextOfLatestToast());

        // Leaving the screen while the request runs takes its progress dialog away with it.
        ActivityController<Forgot_Password> leaving = Robolectric.buildActivity(Forgot_Password.class).setup();
        type(leaving.get(), R.id.ft_mail, "aina@example.com");
        // The store answers each request inside a lock on itself. Holding that lock here keeps the
        // reply back while the screen is paused, stopped and destroyed, so the dialog check runs
        // while the request is still pending.
        synchronized (store) {
            leaving.get().findViewById(R.id.ft_send).performClick();
            leaving.pause().stop().destroy();
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
        // Runs after the lock is released, so the held request finishes inside this test.
        settle();
    }

    @Test
    public void linksBetweenTheEntryScreens() {
        Login_Screen login = start(Login_Screen.class);
        login.findViewById(R.id.new_signup).performClick();
        assertEquals(Register_Screen.class.getName(), nextStarted().getComponent().getClassName());
        start(Register_Screen.class).findViewById(R.id.login_back).performClick();
        assertEquals(Login_Screen.class.getName(), nextStarted().getComponent().getClassName());
        login.findViewById(R.id.frgt_pass).performClick();
        assertEquals(Forgot_Password.class.getName(), nextStarted().getComponent().getClassName());
        start(Forgot_Password.class).findViewById(R.id.back_signin).performClick();
        // Each nextStarted() call takes one started intent off Robolectric's queue, so every click
        // here is checked against exactly the intent it caused.
        Intent back = nextStarted();
        assertEquals(Login_Screen.class.getName(), back.getComponent().getClassName());
    }
}
