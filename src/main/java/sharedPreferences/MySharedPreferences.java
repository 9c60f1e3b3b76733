/*
 * Stores single values and comma-terminated lists in one private preferences file. The file is
 * opened lazily by getSettings, and every other method goes through it. A list is one string per
 * key, with each item followed by SEPRATOR, so "a,b," holds a and b. The add methods append items,
 * the remove methods cut them out, and getStringValues/getIntValues split the string back. Every
 * write commits synchronously before returning.
 */
package sharedPreferences;

import android.content.Context;
import android.content.SharedPreferences.Editor;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;

import com.meldedex.doctormob.statics;

import java.util.regex.Pattern;

public class MySharedPreferences {
	private static android.content.SharedPreferences settings;
	private static String PREFS_NAME = "tempforAll";
	public final static String SEPRATOR=",";
	public final static String SEPRATOR_EXPERSION=",";
	public final static int NOT_FOUND_INT=Integer.MIN_VALUE;
	public final static String NOT_FOUND_STR="not_found_str!!!";
	/**
	 * Opened once on first use and reused, so every static method works on the same file.
	 */
	public static android.content.SharedPreferences getSettings() {
		if (settings==null) {
			settings = statics.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);	
		}
		return settings;
	}

	/**
	 * Returns Integer.MIN_VALUE, equal to NOT_FOUND_INT, when the key is absent.
	 */
	public static int getIntValue(String key) {
		return getSettings()
				.getInt(key, Integer.MIN_VALUE);
	}

	public static String getStringValue(String key) {
		return getSettings().getString(key, NOT_FOUND_STR);
	}
	public static String getStringValue(String key,String RETURN_THIS_IF_NOT_FOUND) {
		return getSettings().getString(key, RETURN_THIS_IF_NOT_FOUND);
	}
	/**
	 * String.split drops trailing empty strings, so "a,b," gives [a, b], but a missing or empty
	 * key yields one empty string rather than an empty array.
	 */
	public static String[] getStringValues(String key) {
		return getSettings().getString(key, "").split(SEPRATOR_EXPERSION);
	}
	/**
	 * Items that fail to parse become -1, so a missing key gives the one-element array [-1],
	 * because the empty string cannot be parsed.
	 */
	public static int[] getIntValues(String key) {
		String[] str= getSettings().getString(key, "").split(SEPRATOR_EXPERSION);
		int[] ints= new int[str.length];
		for (int i = 0; i < ints.length; i++) {
			try {
				ints[i]=Integer.parseInt(str[i]);
			} catch (Exception e) {
				ints[i]=-1;
			}
		}
		return ints;
	}
	/**
	 * Returns without writing if the value is already an item, so each value is stored at most
	 * once; appending Value plus SEPRATOR keeps the trailing-separator form.
	 */
	public static void addString(String key,String Value) {
		String[] i=getStringValues(key);
		for (String j : i) {
			if (j.equals(Value)) {
				return;
			}
		}
		String str= getSettings().getString(key, "")+Value+SEPRATOR;
		Editor editor = getSettings().edit();
		editor.putString(key, str);
		editor.commit();
	}
	public static void addInt(String key,int Value) {
		String[] i=getStringValues(key);
		for (String j : i) {
			if (j.equals(Value+"")) {
				return;
			}
		}
		String str= getSettings().getString(key, "")+Value+SEPRATOR;
		Editor editor = getSettings().edit();
		editor.putString(key, str);
		editor.commit();
	}
	public static void removeString(String key,String Value) {
		// Replacing ",Value," with "," removes middle and last items (removing b from a,b,c, gives
		// a,c,); the first item has no leading comma, so the next step strips it (removing a from
		// a,b, gives b,).
		String str= getSettings().getString(key, "").replaceAll(Pattern.quote(","+Value+","), ",");
		if (str.startsWith(Value+",")) {
			str=str.replaceFirst(Pattern.quote(Value+","),"");
		}
		// Stores an empty string when only a separator remains.
		if (str.equals(",")) {
			
			str="";
		}
		Editor editor = getSettings().edit();
		editor.putString(key, str);
		editor.commit();
	}
	public static void removeInt(String key,int Value) {
		String str= getSettings().getString(key, "").replaceAll(Pattern.quote(","+Value+","), ",");
		if (str.startsWith(Value+",")) {
			str=str.replaceFirst(Pattern.quote(Value+","),"");
		}
		if (str.equals(",")) {
			
			str="";
		}
		Editor editor = getSettings().edit();
		editor.putString(key, str);
		editor.commit();
	}
	public static void setString(String key, String Value) {
		Editor editor = getSettings().edit();
		editor.putString(key, Value);
		editor.commit();
	}

	public static void setInt(String key, int Value) {
		Editor editor = getSettings().edit();
		editor.putInt(key, Value);
		editor.commit();
	}
	public static void deletekey(String key) {
		Editor editor = getSettings().edit();
		editor.remove(key);
		editor.commit();
	}
	public static void setListenner(OnSharedPreferenceChangeListener listener){
		getSettings().registerOnSharedPreferenceChangeListener(listener);
    }
}
