/*
 * Reports which kind of network the device is connected to by scanning every network Android lists
 * and matching each one's type name.
 */
package com.meldedex.downloadTools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class NetworkTools {
	public final static int NOTCONNECTED = 0;
	public final static int WIFI_NETWORK = 1;
	public final static int MOBILE_DATDA = 2;
	public final static int ETH_NETWORK = 3;
	public final static int HIPRI_NETWORK = 4;
	public final static int SUPL_NETWORK = 4;

	/**
	 * Returns the kind of connected network, or NOTCONNECTED if the device
	 * has no connected network.
	 */
	public static int haveNetworkConnection(Context cont) {
		boolean haveConnectedWifi = false;
		boolean haveConnectedMobile = false;
		boolean haveConnectedEth = false;
		boolean haveConnectedhipri = false;
		boolean haveConnectedsupl = false;
		String networnames = "";

		// Any exception here, including from the service lookup, leaves every flag false, so the
		// result is NOTCONNECTED.
		try {
			ConnectivityManager cm = (ConnectivityManager) cont
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo[] netInfo = cm.getAllNetworkInfo();
			for (NetworkInfo ni : netInfo) {
				if (ni.getTypeName().equalsIgnoreCase("WIFI"))
					if (ni.isConnected()) {
						haveConnectedWifi = true;
						msg("Wifi network available");
					}
				if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
					if (ni.isConnected()) {
						haveConnectedMobile = true;
						msg("Mobile network available");
					}
				if (ni.getTypeName().equalsIgnoreCase("ETH"))
					if (ni.isConnected()) {
						haveConnectedEth = true;
						msg("Mobile network available");
					}
				if (ni.getTypeName().equalsIgnoreCase("mobile_hipri"))
					if (ni.isConnected()) {
						haveConnectedhipri = true;
						msg("Mobile network available");
					}
				if (ni.getTypeName().equalsIgnoreCase("mobile_supl"))
					if (ni.isConnected()) {
						haveConnectedsupl = true;
						msg("Mobile network available");
					}
				// Every type name is collected, connected or not, and is used only in the
				// no-network log line.
				networnames += ni.getTypeName() + ":";
			}

		} catch (Exception e) {
		}

		// Logs only when neither wifi nor mobile is up, even if an ETH or hipri network is.
		if (!haveConnectedMobile && !haveConnectedWifi) {
			msg("No network available" + networnames);
		}
		// The checks run in a fixed order, so with both wifi and mobile connected the answer is
		// WIFI_NETWORK. mobile_hipri and mobile_supl both give HIPRI_NETWORK, which has the same
		// value 4 as SUPL_NETWORK.
		return haveConnectedWifi ? WIFI_NETWORK
				: haveConnectedMobile ? MOBILE_DATDA
						: haveConnectedEth ? ETH_NETWORK
								: (haveConnectedhipri || haveConnectedsupl) ? HIPRI_NETWORK
										: NOTCONNECTED;
	}

	private static void msg(String string) {
		Log.i("networklog", string);
	}

}
