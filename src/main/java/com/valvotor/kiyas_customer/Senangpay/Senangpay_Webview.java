/*
 * Builds the payment address by appending the order extras and the return address as query
 * parameters, then loads it in a WebView with JavaScript on. Every other navigation loads in the
 * same WebView behind the blocking progress dialog, and each finished page closes that dialog. A
 * link that starts with the return address, or a back press with no web history left, closes this
 * screen and brings up the orders list.
 */
package com.valvotor.kiyas_customer.Senangpay;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.valvotor.kiyas_customer.R;
import com.valvotor.kiyas_customer.Your_Orders_Screen.Your_Orders;

/**
 * Shows the store's senangPay payment page for an order (extras "Orderkey", "OrderNo" and
 * "TotalAmount") inside a WebView. When the page sends the customer back to the app's return
 * address, the orders list opens.
 */
public class Senangpay_Webview extends AppCompatActivity {
    private WebView webView = null;
    private ProgressDialog progDailog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goget__webview);
        webView = findViewById(R.id.webview);

        // Shown before the first load and not cancelable, so the customer waits until
        // onPageFinished dismisses it.
        this.progDailog = ProgressDialog.show(this, "Loading", "Please wait...", true);
        this.progDailog.setCancelable(false);

        final String return_url = getString(R.string.senangpay_return_url);
        String payment_url = Uri.parse(getString(R.string.senangpay_url)).buildUpon()
                .appendQueryParameter("Orderkey", getIntent().getStringExtra("Orderkey"))
                .appendQueryParameter("OrderNo", getIntent().getStringExtra("OrderNo"))
                .appendQueryParameter("TotalAmount", getIntent().getStringExtra("TotalAmount"))
                .appendQueryParameter("ReturnUrl", return_url)
                .build().toString();

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView webview, String url) {
                // This is a prefix match, so the return address followed by any query or path also
                // counts as a return.
                if (url.startsWith(return_url)) {
                    openOrders();
                    return true;
                }
                progDailog.show();
                webview.loadUrl(url);
                return true;
            }

            public void onPageFinished(WebView view, String url) {
                progDailog.dismiss();
            }
        });
        webView.loadUrl(payment_url);
    }

    /**
     * Dismisses the progress dialog first so it does not outlive the activity. CLEAR_TOP removes
     * any activities above an existing orders screen in the task, and finish drops the payment
     * page from the back stack.
     */
    private void openOrders() {
        progDailog.dismiss();
        Intent intent = new Intent(Senangpay_Webview.this, Your_Orders.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            openOrders();
        }
    }
}
