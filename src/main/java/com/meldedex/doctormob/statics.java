/*
 * Process-wide static state and helpers. They depend on a Context that setContext must provide
 * before any asset, toast or item call. They include a lazily loaded settings record, a Handler
 * for posting work to the UI thread, and two log files under external storage. Text helpers
 * reshape strings through PersianReshape only when reshape_2 is on, and getsettings derives that
 * flag from the stored language value. A stored star preference is toggled and read here to switch
 * a list of buttons between two icons.
 */
package com.meldedex.doctormob;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Environment;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.meldedex.dataBase.DBUtil;
import com.meldedex.dataBase.bblbbl;
import com.meldedex.illdrugdiclitle.R;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;

import reshape.PersianReshape;

import sharedPreferences.MySharedPreferences;

public final class statics {
	/**
	 * Shared by every helper that needs assets or toasts; null until setContext is called.
	 */
	static Context context;
	private static Typeface titrfontfac;
	/**
	 * Number of rows loaditems creates: 100 unless setLimit changes it.
	 */
	private static int limit = 100;
	private static Handler handler;
	/**
	 * Opened once by the write methods and kept open for the rest of the process.
	 */
	public static FileWriter fw, fw1;
	private static bblbbl setting;
	public static boolean reshape_2 = false;
	public static final String ShowStar_option = "ShowStar_option";
	private static String filePath;
	public static int searchMode = SearchBar.ModeName;

	/**
	 * Loads the typeface from assets on every call, without caching.
	 */
	public static Typeface setfont(String filenam) {
		return Typeface.createFromAsset(context.getAssets(), filenam);
	}

	public static void setTitrfontfac() {
		titrfontfac = Typeface.createFromAsset(context.getAssets(),
				"terafik.ttf");
	}

	/**
	 * Loaded once and cached; needs context to be set.
	 */
	public static Typeface getTitrfontfac() {
		if (titrfontfac == null) {
			setTitrfontfac();
		}
		return titrfontfac;
	}

	public static void setContext(Context c) {
		context = c;
	}

	public static Context getContext() {
		return context;
	}

	/**
	 * The first call queries with DBUtil.LimitNum(0, 100) and keeps the first row; an exception,
	 * including get(0) on an empty result, falls back to a new bblbbl. The record is cached until
	 * setSetting replaces it.
	 */
	public static bblbbl getSetting() {
		if (setting == null) {
			try {
				setting = new bblbbl().getAll(null, null,
						DBUtil.LimitNum(0, 100), null)
						.get(0);
			} catch (Exception e) {
				setting = new bblbbl();
			}
		}
		return setting;
	}

	public static void setSetting(bblbbl setting) {
		statics.setting = setting;
	}

	/**
	 * Clears the list, then adds limit new views; items or items1 is chosen by the graphic
	 * setting.
	 */
	public static void loaditems(ArrayList<itemparent> items) {
		items.clear();
		for (int i = 0; i < limit; i++) {
			if (getSetting().getGraphic() == bblbbl.GRAPHIC_NICE) {
				items.add(new items(getContext()));
			} else {
				items.add(new items1(getContext()));
			}
		}
	}

	public static int getLimit() {
		return limit;
	}

	public static void setLimit(int limit) {
		statics.limit = limit;
	}

	public static void sethandler(Handler handle) {
		setHandler(handle);
	}

	public static Handler getHandler() {
		return handler;
	}

	public static void setHandler(Handler handler) {
		statics.handler = handler;
	}

	/**
	 * Writes the message, cause, class name and stack trace as one log1.txt entry; null is
	 * ignored, and a failure while logging is swallowed so it never reaches the caller.
	 */
	public static void ThrowException(Exception ex) {

		try {
			if (ex != null) {
				StringWriter errors = new StringWriter();
				ex.printStackTrace(new PrintWriter(errors));
				String stackTrace = errors.toString();
				writeToFile(ex.getMessage() + "\n" + ex.getCause() + "\n"
						+ ex.getClass().getName() + "\n" + stackTrace);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Built once as the external storage root + "databases" + separator, and the folder is created
	 * if absent; the path is cached whether or not the folder could be made.
	 */
	public static String getFilePath() {
		if (filePath == null) {
			File f = Environment.getExternalStorageDirectory();
			filePath = f.getAbsolutePath() + File.separator + "databases"
					+ File.separator;
			try {
				f = new File(filePath);
				if (!f.exists()) {
					f.mkdirs();
				}
			} catch (Exception e2) {
			}
		}
		return filePath;
	}

	// keeps posting until the handler accepts the runnable
	public static void RunInGuiThread(Runnable r) {
		// sethandler must have been called first; each rejected post is retried at once.
		while (!getHandler().post(r)) {
		}
	}

	/**
	 * FileWriter(File) opens without append mode, so the first write in a process truncates
	 * log1.txt; each later entry is appended with a separator line and flushed.
	 */
	public static void writeToFile(String st) {
		try {
			if (fw == null) {
				File f = new File(getFilePath() + "log1.txt");
				if (!f.exists()) {
					f.createNewFile();
				}
				fw = new FileWriter(f);
			}
			fw.append(st);
			fw.append("\n=======================\n");
			fw.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Works like writeToFile, but uses log.txt and fw1.
	 */
	public static void writeToFile1(String st) {
		try {
			if (fw1 == null) {
				File f = new File(getFilePath() + "log.txt");
				if (!f.exists()) {
					f.createNewFile();
				}
				fw1 = new FileWriter(f);
			}
			fw1.append(st);
			fw1.append("\n=======================\n");
			fw1.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	public static void toast(String txt) {
		toast(txt, null);
	}

	/**
	 * A custom view replaces the toast's layout and keeps the default gravity; otherwise the toast
	 * sits at top centre, offset 30 pixels down.
	 */
	public static void toast(String txt, View v) {
		Toast in;
		if (reshape_2) {
			txt = PersianReshape.reshape(txt);
		}
		in = Toast.makeText(getContext(), txt, Toast.LENGTH_LONG);
		if (v != null) {
			in.setView(v);
		} else {
			in.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 30);
		}
		in.show();
	}

	/**
	 * reshape_2 is on only when the stored language value is exactly 1; text is reshaped only
	 * after this runs.
	 */
	public static void getsettings() {
		int i = MySharedPreferences.getIntValue(LangugeDialog.LANG);
		reshape_2 = i == 1;
	}

	/**
	 * Uses the browser variant of reshaping, for text shown as HTML.
	 */
	public static String getHtmltext(String text) {
		if (reshape_2) {
			return PersianReshape.reshape_browser(text);
		} else {
			return text;
		}
	}

	public static String gettext(String text) {
		if (reshape_2) {
			return PersianReshape.reshape(text);
		} else {
			return text;
		}
	}

	/**
	 * Flips the stored value between 1 and -1, and any value other than 1, including none, counts
	 * as off and becomes 1; the buttons get the icon for the new state.
	 */
	public static void togleStars(ArrayList<ImageButton> btns) {
		int val = MySharedPreferences.getIntValue(ShowStar_option);
		int icon_st = R.drawable.star;
		if (val == 1) {
			MySharedPreferences.setInt(ShowStar_option, -1);
		} else {
			MySharedPreferences.setInt(ShowStar_option, 1);
			icon_st = R.drawable.star_selected;
		}
		for (ImageButton btn : btns) {
			btn.setImageResource(icon_st);
		}
	}

	public static void updatestars(ArrayList<ImageButton> btns) {
		int val = getStar();
		int icon = R.drawable.star;
		if (val == 1) {
			icon = R.drawable.star_selected;
		}
		for (ImageButton btn : btns) {
			btn.setImageResource(icon);
		}
	}

	/**
	 * Normalises the stored value to 1 or -1, so no stored value reads as -1.
	 */
	public static int getStar() {
		int val = MySharedPreferences.getIntValue(ShowStar_option);
		if (val != 1) {
			val = -1;
		} else {
			val = 1;
		}
		return val;
	}

	/**
	 * Shows the toast only for an empty list while star mode is on, with str inserted into the
	 * message.
	 */
	public static void checkarray(int size, String str) {
		if (size == 0 && getStar() == 1) {
			toast("به نظر می رسد لیست علاقه مندی " + str
					+ "های شما خالی است،برای خارج شدن از این حالت دکمه ی ستاره"
					+ " ی پایین صفحه را بزنید.");

		}
	}
}
