/*
 * Reports whether the device has a usable network: true only when active network info exists and
 * is both available and connected, otherwise false, including when there is no active network.
 */
package com.valvotor.kiyas_customer.Your_Orders_Screen;

import android.content.Context;
import android.net.ConnectivityManager;

public class DetectConnection {
	public static boolean checkInternetConnection(Context context) {
		ConnectivityManager con_manager;
		con_manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (con_manager.getActiveNetworkInfo() != null && con_manager.getActiveNetworkInfo().isAvailable()
				&& con_manager.getActiveNetworkInfo().isConnected())
			return true;
		else 
			return false;
		}
}
