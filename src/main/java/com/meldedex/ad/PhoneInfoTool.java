/*
 * Static helpers that describe the device as strings. getinfo joins the phone id, device name,
 * screen size and version details with ~, and the size and version parts use : inside.
 */
package com.meldedex.ad;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.Method;
import java.util.List;

public class PhoneInfoTool {
	/**
	 * Device name built from manufacturer and model.
	 * 
	 * @return device name
	 */
	public static String getDeviceName() {
		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;
		// Avoids repeating the maker when the model name already starts with it.
		if (model.startsWith(manufacturer)) {
			return capitalize(model);
		} else {
			return capitalize(manufacturer) + " " + model;
		}
	}

	/**
	 * Upper-cases the first letter.
	 * 
	 * @return the capitalized string, or "" for null or empty input
	 */
	private static String capitalize(String s) {
		if (s == null || s.length() == 0) {
			return "";
		}
		char first = s.charAt(0);
		if (Character.isUpperCase(first)) {
			return s;
		} else {
			return Character.toUpperCase(first) + s.substring(1);
		}
	}

	/**
	 * Package names of all installed non-system apps, each followed by ":".
	 */
	public static String getinstalledpackages(Context context) {
		// Each name is followed by a colon, so two apps p and q give p:q: with a trailing colon.
		List<ApplicationInfo> packages = context.getPackageManager().getInstalledApplications(
				PackageManager.GET_META_DATA);
		String apklist = "";
		for (ApplicationInfo packageInfo : packages) {
			if (PhoneInfoTool.isSystemPackage(packageInfo)) {
				continue;
			}
			apklist += packageInfo.packageName + ":";
		}
		return apklist;
	}

	/**
	 * Whether the app is a system app.
	 */
	public static boolean isSystemPackage(ApplicationInfo pkgInfo) {
		return (pkgInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
	}

	/**
	 * Screen size as width:height.
	 */
	@SuppressLint("NewApi")
	public static String getdisplaysize(Context context) {
		WindowManager wm = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
		Display display = wm.getDefaultDisplay();
		int width;
		int height;
		try {
			Point p = new Point();
			// getMethod throws NoSuchMethodException rather than returning null when getSize is
			// absent, so the getWidth and getHeight fallback runs in the catch.
			Method m = Display.class.getMethod("getSize", new Class[] { Point.class });
			if (m != null) {
				display.getSize(p);
				width = p.x;
				height = p.y;
			} else {
				width = display.getWidth();
				height = display.getHeight();
			}

		} catch (Exception e) {
			width = display.getWidth();
			height = display.getHeight();
		}
		return width + ":" + height;
	}

	public static int getsdk() {
		int sdk;
		try {
			// The field lookup throws where SDK_INT doesn't exist, which leads to parsing the
			// string SDK value, and to 10 if that fails; Notifications uses the custom layout only
			// above 10.
			Build.VERSION.class.getField("SDK_INT");
			sdk = Build.VERSION.SDK_INT;
		} catch (Exception e) {
			try {
				sdk = Integer.parseInt(Build.VERSION.SDK);
			} catch (Exception e2) {
				sdk = 10;// lowest
			}
		}
		return sdk;
	}

	/**
	 * Android version details as sdk:release:codename:incremental.
	 */
	public static String getVersionDetail() {
		String sdk;
		try {
			// Same lookup as getsdk but with no numeric fallback, since the value is only joined
			// into the string.
			Build.VERSION.class.getField("SDK_INT");
			sdk = "" + Build.VERSION.SDK_INT;
		} catch (Exception e) {
			sdk = "" + Build.VERSION.SDK;
		}
		return sdk + ":" + Build.VERSION.RELEASE + ":" + Build.VERSION.CODENAME + ":" + Build.VERSION.INCREMENTAL;
	}

	public static String getinfo(Context c) {
		return "" + PhoneIDTools.id(c) + "~" + getDeviceName() + "~" + PhoneInfoTool.getdisplaysize(c)
				+ "~" + getVersionDetail();
	}
}
