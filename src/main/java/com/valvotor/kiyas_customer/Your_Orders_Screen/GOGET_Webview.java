/*
 * Shows the page named by the "tracking_url" intent extra in a WebView with JavaScript enabled,
 * covering each load with a non-cancellable progress dialog. onCreate shows the dialog, reads the
 * extra, then installs a WebViewClient that reopens the dialog on each in-page navigation and
 * closes it when a page finishes, so the dialog and the WebView share one loading state. Back
 * presses walk the WebView history before leaving the activity. A connectivity check and a centred
 * toast helper sit beside lifecycle overrides that only call the superclass.
 */
package com.valvotor.kiyas_customer.Your_Orders_Screen;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.valvotor.kiyas_customer.R;

public class GOGET_Webview extends AppCompatActivity {
    private WebView webView = null;
    Activity activity;
    private ProgressDialog progDailog;
    private Toast toast;
    ProgressBar progressBar;
    private boolean isNetConnected;
    private ConnectivityManager cm;
    String tracking_url_str;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goget__webview);
        webView = findViewById(R.id.webview);
        progressBar = findViewById(R.id.progress);

        activity = this;
        // Shown before any load starts and made non-cancellable, so only onPageFinished or the
        // empty-extra branch below can close it.
        this.progDailog = ProgressDialog.show(this, "Loading", "Please wait...", true);
        this.progDailog.setCancelable(false);

        // A null or empty extra leaves tracking_url_str unset.
        if (getIntent().getStringExtra("tracking_url") != null && !getIntent().getStringExtra("tracking_url").isEmpty()
                && !getIntent().getStringExtra("tracking_url").equals("")) {
            tracking_url_str = getIntent().getStringExtra("tracking_url");
            Log.d("url_track15 ", tracking_url_str);

        } else {
            // No page will load to close the dialog in onPageFinished.
            progDailog.dismiss();
        }

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        // Returning true after calling loadUrl itself keeps every followed link inside this
        // WebView. It also reshows the dialog, which onPageFinished then dismisses.
        webView.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView webview, String url) {
                progDailog.show();
                webview.loadUrl(url);
                return true;
            }

            public void onPageFinished(WebView view, String url) {
                progDailog.dismiss();
            }
        });
        webView.loadUrl(tracking_url_str);
    }
    @Override
    public void onBackPressed(){
        // Back pops one WebView history entry while one exists; only from the first page does it
        // close the activity.
        if (webView.canGoBack()) {
            webView.goBack();
            progressBar.setVisibility(View.GONE);
        }else {
            super.onBackPressed();
        }
    }

    /**
     * Checks Wi-Fi, then mobile, then the active network, returning true at the first connected
     * one and false only when none is.
     */
    private boolean checkNetConnection() {
        ConnectivityManager connMgr = (ConnectivityManager)
                getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (networkInfo != null && networkInfo.isConnected()) {
            return true;
        }
        networkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (networkInfo != null && networkInfo.isConnected()) {
            return true;
        }
        networkInfo = connMgr.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
    /**
     * Cancels a toast that is still showing before building the next, so rapid calls replace
     * messages rather than queue them; the text gets a leading space.
     */
    private void myCustomtoastM(final String message) {
        if (null != this.toast) {
            this.toast.cancel();
        }
        // The lines after this read this.toast, so they rely on the Runnable having already run,
        // which runOnUiThread does at once when called on the UI thread.
        runOnUiThread(new Runnable() {
            public void run() {
                toast = Toast.makeText(getApplicationContext(), " " + message, Toast.LENGTH_SHORT);
            }
        });
        // Only a toast with a default view has a TextView at this id to colour.
        if (this.toast.getView() != null) {
            TextView textView = this.toast.getView().findViewById(android.R.id.message);
            textView.setTextColor(Color.WHITE);
        }
        this.toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        this.toast.show();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
