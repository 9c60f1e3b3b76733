/*
 * Wraps one Android SharedPreferences store, chosen on first use: the app's default store when
 * getfromService is true, else a private store named PREFS_NAME. Besides plain get and set, it
 * keeps lists under one key as comma-terminated text such as "a,b,". Its add methods skip values
 * already present, and its remove methods cut one entry out. Each write is committed at once.
 */
package com.meldedex.downloadTools;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.regex.Pattern;

public class Msharedprefrences {
	public static String DEFUALT_NAME_SPACE = "tempforadv";
	public String PREFS_NAME = DEFUALT_NAME_SPACE;

	private Context context;
	private SharedPreferences settings;
	public static final String SEPRATOR = ",";
	public static final String SEPRATOR_EXPERSION = ",";
	public static final int NOT_FOUND_INT = Integer.MIN_VALUE;
	public static final String NOT_FOUND_STR = "not_found_str!!!";
	boolean getfromService = false;

	public Msharedprefrences(Context context, String PREFS_NAMEborn) {
		setContext(context);
		this.PREFS_NAME = PREFS_NAMEborn;
	}

	public Msharedprefrences(Context context) {
		this(context, DEFUALT_NAME_SPACE);
	}

	public Msharedprefrences(Context context, boolean getfromService) {
		this(context, DEFUALT_NAME_SPACE);
		this.getfromService = getfromService;
	}

	/**
	 * The store is picked once and cached, so later setContext calls or a changed flag do not
	 * switch stores after the first access.
	 */
	public SharedPreferences getSettings() {
		if (settings == null) {
			if (getfromService)
				settings = PreferenceManager
						.getDefaultSharedPreferences(getContext());
			else
				settings = getContext().getSharedPreferences(PREFS_NAME,
						Context.MODE_PRIVATE);
		}
		return settings;
	}

	public void setContext(Context context, boolean getfromService) {
		this.context = context;
		this.getfromService = getfromService;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	private Context getContext() {
		return context;
	}

	public int getIntValue(String name) {
		return getSettings().getInt(name, NOT_FOUND_INT);
	}

	public String getStringValue(String name) {
		return getSettings().getString(name, NOT_FOUND_STR);
	}

	/**
	 * Trailing empties are dropped by split, so "a,b," gives [a, b]. A missing key gives one empty
	 * string, and a stored value containing a comma comes back as several entries.
	 */
	public String[] getStringValues(String name) {
		return getSettings().getString(name, "").split(SEPRATOR);
	}

	/**
	 * Entries that don't parse become -1, so a missing or empty key yields [-1].
	 */
	public int[] getIntValues(String name) {
		String[] strs = getSettings().getString(name, "").split(SEPRATOR);
		int[] res = new int[strs.length];
		for (int i = 0; i < res.length; i++) {
			try {
				res[i] = Integer.parseInt(strs[i]);
			} catch (Exception e) {
				res[i] = -1;
			}
		}
		return res;
	}

	/**
	 * Duplicates are skipped by comparing against the split entries; otherwise the value and a
	 * comma are appended, turning "a," into "a,b,".
	 */
	public void addString(String key, String Value) {
		String[] strs = getStringValues(key);
		for (String string : strs) {
			if (string.equals(Value))
				return;
		}
		String str = getSettings().getString(key, "") + Value + SEPRATOR;
		SharedPreferences.Editor prefsPrivateEditor = getSettings().edit();
		prefsPrivateEditor.putString(key, str);
		prefsPrivateEditor.commit();
	}

	public void addInt(String key, int Value) {
		String[] strs = getStringValues(key);
		for (String string : strs) {
			if (string.equals(Value + ""))
				return;
		}
		String str = getSettings().getString(key, "") + Value + SEPRATOR;
		SharedPreferences.Editor prefsPrivateEditor = getSettings().edit();
		prefsPrivateEditor.putString(key, str);
		prefsPrivateEditor.commit();
	}

	/**
	 * An inner entry is removed by replacing ",b," with ",", so "a,b,c," becomes "a,c,". A first
	 * entry has no leading comma and is cut by the startsWith step, turning "a,b," into "b,". A
	 * lone comma left over is reset to empty.
	 */
	public void removeString(String key, String Value) {
		String str = getSettings().getString(key, "").replaceAll(
				Pattern.quote(SEPRATOR + Value + SEPRATOR), SEPRATOR);
		if (str.startsWith(Value + SEPRATOR)) {
			str = str.replaceFirst(Pattern.quote(Value + SEPRATOR), "");
		}
		if (str.equals(SEPRATOR)) {
			str = "";
		}
		SharedPreferences.Editor prefsPrivateEditor = getSettings().edit();
		prefsPrivateEditor.putString(key, str);
		prefsPrivateEditor.commit();
	}

	/**
	 * Same steps as removeString, applied to the decimal text of Value.
	 */
	public void removeInt(String key, int Value) {
		String str = getSettings().getString(key, "").replaceAll(
				Pattern.quote(SEPRATOR + Value + SEPRATOR), SEPRATOR);
		if (str.startsWith(Value + SEPRATOR)) {
			str = str.replaceFirst(Pattern.quote(Value + SEPRATOR), "");
		}
		if (str.equals(SEPRATOR)) {
			str = "";
		}
		SharedPreferences.Editor prefsPrivateEditor = getSettings().edit();
		prefsPrivateEditor.putString(key, str);
		prefsPrivateEditor.commit();
	}

	public void setString(String key, String Value) {
		SharedPreferences.Editor prefsPrivateEditor = getSettings().edit();
		prefsPrivateEditor.putString(key, Value);
		prefsPrivateEditor.commit();
	}

	public void setInt(String key, int Value) {
		SharedPreferences.Editor prefsPrivateEditor = getSettings().edit();
		prefsPrivateEditor.putInt(key, Value);
		prefsPrivateEditor.commit();
	}

	public void deletekey(String key) {
		SharedPreferences.Editor prefsPrivateEditor = getSettings().edit();
		prefsPrivateEditor.remove(key);
		prefsPrivateEditor.commit();
	}

	public void clear() {
		SharedPreferences.Editor prefsPrivateEditor = getSettings().edit();
		prefsPrivateEditor.clear();
		prefsPrivateEditor.commit();
	}

	public String getStringValue(String name, String RETURN_THIS_IF_NOT_FOUND) {
		return getSettings().getString(name, RETURN_THIS_IF_NOT_FOUND);
	}

	/**
	 * Registers on whichever store getSettings() resolves, so it follows the same cached choice.
	 */
	public void setListenner(
			SharedPreferences.OnSharedPreferenceChangeListener prefChecker) {
		getSettings().registerOnSharedPreferenceChangeListener(prefChecker);
	}

}
