/*
 * Wraps one named private preferences file per instance, using the same comma-terminated list
 * format as MySharedPreferences: each item is followed by SEPRATOR, add methods skip duplicates
 * and remove methods cut items out. All writes go through one Editor, created lazily by getEditor
 * and kept for the object's life. setString commits only when docommitAutomatic is true, while the
 * other write methods always commit. Because the editor is shared, such a commit also writes any
 * earlier uncommitted setString changes.
 */
package sharedPreferences;

import android.content.Context;
import android.content.SharedPreferences.Editor;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;

import java.util.regex.Pattern;

public class SharedPreferences {
	private android.content.SharedPreferences settings;
	private static String PREFS_NAME = "tempforAll";
	private android.content.SharedPreferences.Editor editor;

	public final static String SEPRATOR = ",";
	public final static String SEPRATOR_EXPERSION = ",";
	public final static int NOT_FOUND_INT = Integer.MIN_VALUE;
	public final static String NOT_FOUND_STR = "not_found_str!!!";

	private boolean docommitAutomatic=true;// whether setString commits its change right away (and so writes it to disk).
	
	/**
	 * MainKey names the file, so instances built with the same key read and write the same data.
	 */
	public SharedPreferences(String MainKey,Context c) {
		settings = c.getSharedPreferences(MainKey,
				android.content.Context.MODE_PRIVATE);
	}


	public android.content.SharedPreferences getSettings() {
		return settings;
	}

	public int getIntValue(String key) {
		return getSettings().getInt(key, Integer.MIN_VALUE);
	}

	public String getStringValue(String key) {
		return getSettings().getString(key, NOT_FOUND_STR);
	}

	public String[] getStringValues(String key) {
		return getSettings().getString(key, "").split(SEPRATOR_EXPERSION);
	}

	/**
	 * Unparseable items become -1, so a missing key returns [-1], because splitting "" yields one
	 * empty string.
	 */
	public int[] getIntValues(String key) {
		String[] str = getSettings().getString(key, "")
				.split(SEPRATOR_EXPERSION);
		int[] ints = new int[str.length];
		for (int i = 0; i < ints.length; i++) {
			try {
				ints[i] = Integer.parseInt(str[i]);
			} catch (Exception e) {
				ints[i] = -1;
			}
		}
		return ints;
	}

	public void addString(String key, String Value) {
		String[] i = getStringValues(key);
		for (String j : i) {
			if (j.equals(Value)) {
				return;
			}
		}
		String str = getSettings().getString(key, "") + Value + SEPRATOR;
		Editor editor = getEditor();
		editor.putString(key, str);
		editor.commit();
	}

	public void addInt(String key, int Value) {
		String[] i = getStringValues(key);
		for (String j : i) {
			if (j.equals(Value + "")) {
				return;
			}
		}
		String str = getSettings().getString(key, "") + Value + SEPRATOR;
		Editor editor = getEditor();
		editor.putString(key, str);
		editor.commit();
	}

	public void removeString(String key, String Value) {
		// Removing b from "a,b,c," turns ",b," into "," and gives "a,c,"; the first item lacks a
		// leading comma, so the startsWith branch strips it instead.
		String str = getSettings().getString(key, "").replaceAll(
				Pattern.quote("," + Value + ","), ",");
		if (str.startsWith(Value + ",")) {
			str = str.replaceFirst(Pattern.quote(Value + ","), "");
		}
		if (str.equals(",")) {

			str = "";
		}
		Editor editor = getEditor();
		editor.putString(key, str);
		editor.commit();
	}

	public void removeInt(String key, int Value) {
		String str = getSettings().getString(key, "").replaceAll(
				Pattern.quote("," + Value + ","), ",");
		if (str.startsWith(Value + ",")) {
			str = str.replaceFirst(Pattern.quote(Value + ","), "");
		}
		if (str.equals(",")) {

			str = "";
		}
		Editor editor = getEditor();
		editor.putString(key, str);
		editor.commit();
	}

	/**
	 * With automatic commit off, the change stays pending in the shared editor until something
	 * commits it, such as the next add, remove, setInt or deletekey call.
	 */
	public void setString(String key, String Value) {
		Editor editor = getEditor();
		editor.putString(key, Value);
		if (isDocommitAutomatic()) {
			editor.commit();
		}
	}

	public void setInt(String key, int Value) {
		Editor editor = getEditor();
		editor.putInt(key, Value);
		editor.commit();
	}

	public void deletekey(String key) {
		Editor editor = getEditor();
		editor.remove(key);
		editor.commit();
	}

	public String getStringValue(String key, String RETURN_THIS_IF_NOT_FOUND) {
		return getSettings().getString(key, RETURN_THIS_IF_NOT_FOUND);
	}

	public void setListenner(OnSharedPreferenceChangeListener listener) {
		getSettings().registerOnSharedPreferenceChangeListener(listener);
	}

	/**
	 * Created once and reused, so changes accumulate across calls until commit is called on it.
	 */
	public Editor getEditor() {
		if (editor==null) {
			editor = settings.edit();
		}
		return editor;
	}
	/**
	 * Replaces the shared editor; changes still pending on the previous editor are no longer
	 * committed by this object's methods.
	 */
	public void setEditor(Editor editor) {
		this.editor = editor;
	}


	public boolean isDocommitAutomatic() {
		return docommitAutomatic;
	}


	public void setDocommitAutomatic(boolean docommitAutomatic) {
		this.docommitAutomatic = docommitAutomatic;
	}
}
