package com.valvotor.kiyas_customer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;

import com.google.firebase.provider.FirebaseInitProvider;
import com.valvotor.kiyas_customer.Others.Session_NxtMalCustomer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Locale;
import java.util.concurrent.ThreadPoolExecutor;

import storestub.StoreServer;

/**
 * Base of the tests that run the app against the stand-in store: starts it once, puts it back to
 * its seed data before each test, and does the host's part for the manifest's Firebase provider.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StoreTest {

    protected StoreServer store;

    @Before
    public void startStore() throws Exception {
        // The server binds ports 443 and 80 only once per JVM, so every test shares it and gets
        // its seed data back from reset.
        store = StoreServer.start();
        store.reset();
        // Set up before any screen is built, with the authority the manifest gives the Firebase
        // provider.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.valvotor.kiyas_customer.firebaseinitprovider");
    }

    /** Back to the language the tests start in, after a test that changed it. */
    @After
    public void restoreLocale() {
        Locale.setDefault(Locale.US);
    }

    /** The session a sign-in of the seed customer leaves. */
    protected Session_NxtMalCustomer signedIn() {
        Session_NxtMalCustomer session = new Session_NxtMalCustomer(RuntimeEnvironment.getApplication());
        // The key, name, mail, mobile and user id match the seed customer, so server lookups find
        // it.
        session.createLoginSession("C101", "Aina", "aina@example.com", "0123456789", "", "17");
        session.checkStatus("1");
        session.checkDeliveryType("NO");
        session.createShop("1", "", "", "", "");
        return session;
    }

    protected <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    protected <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        settle();
        return controller.get();
    }

    /** Lets the AsyncTasks finish and the main looper deliver their results, until all is quiet. */
    protected static void settle() {
        // The cast holds only while AsyncTask's pool is a ThreadPoolExecutor.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // The 20 second cap keeps a request that is never answered, such as a refused path, from
        // hanging the test.
        long end = System.currentTimeMillis() + 20000;
        int quiet = 0;
        // Five quiet rounds in a row are needed. Each round sleeps 20 ms of real time, so the wait
        // is at least about 100 ms.
        while (quiet < 5 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            // Any running or queued task, or a pending main-looper message, counts as busy and
            // starts the quiet count again.
            boolean busy = pool.getActiveCount() > 0 || !pool.getQueue().isEmpty() || !shadowOf(Looper.getMainLooper()).isIdle();
            quiet = busy ? 0 : quiet + 1;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early instead of retrying.
                return;
            }
        }
    }

    /** Takes the phone off every network. */
    protected static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both the mobile entry and the active network are cleared, so no check finds a
        // connection.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** The screen the app started last, and the intent it used. */
    protected static Intent nextStarted() {
        // Each call takes the intent off Robolectric's list, so repeated calls walk the started
        // screens in order and give null when none are left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
