/*
 * Reads the platform's ANDROID_ID secure setting through the context's content resolver.
 */
package com.meldedex.ad;

import android.content.Context;
import android.provider.Settings;

public class PhoneIDTools {

	/**
	 * The device's id string.
	 */
	public static String id(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
