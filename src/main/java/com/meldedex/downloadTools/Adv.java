/*
 * Adv models one advertisement or notification record read by Gson, where only the @Expose fields
 * are filled, each from the JSON key given in @SerializedName. It turns the record's
 * colon-separated timing and colour strings into milliseconds and ARGB ints, and turns intenttype
 * plus intentinfo into an Android Intent. download queues the picture of image-text ads under a
 * file name built from type and id, and deletefile removes that same path, so type and id must not
 * change between the two calls. On SDK levels up to sdklevel, the title and explanation are passed
 * through PersianReshape.
 */
package com.meldedex.downloadTools;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;

import com.meldedex.ad.PhoneInfoTool;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.regex.Pattern;

import reshape.PersianReshape;

public class Adv {

	public static final int TYPE_ADV = 0;
	public static final int TYPE_NOTIFI = 1;
	public static final String ADVTYPE_IMAGE_TEXT = "1";
	public static final String ADVTYPE_WEB_VIEW = "2";
	public static final String ADVTYPE_ADAD = "3";
	public static final String ADVTYPE_SHEYPUR = "4";
	public static final String INTENT_TYPE_APPSTORE = "1";
	public static final String INTENT_TYPE_WEBSITE = "2";
	public static final String INTENT_TYPE_EMAIL = "3";
	public static final String INTENT_TYPE_OPEN_APPLICATION = "4";
	public static final String INTENT_TYPE_CALL = "5";
	public static final String INTENT_TYPE_SEND_MESSAGE = "6";
	public static final String FILE_EXTENTION=".driodtmp";

	@Override
	public boolean equals(Object o) {
		// Equality uses only id, so an ad and a notification with the same id compare equal.
		if (o instanceof Adv)
			return ((Adv) o).id.equals(this.id);
		return false;
	}

	@Expose
	@SerializedName("oe")
	public int oe=0;

	@Expose
	@SerializedName("id")
	public String id = "";

	@Expose
	@SerializedName("title")
	private String title = "";

	@Expose
	@SerializedName("explain")
	private String explain = "";

	@Expose
	@SerializedName("expairedate")
	public String expairedate = "";

	@Expose
	@SerializedName("advtype")
	public String advtype = "";

	@Expose
	@SerializedName("intenttype")
	public String intenttype = "";

	@Expose
	@SerializedName("intentinfo")
	private String intentinfo = "";

	@Expose
	@SerializedName("pic")
	public String pic = "";

	@Expose
	@SerializedName("aim")
	public String aim = "";

	@Expose
	@SerializedName("timeing")
	public String timeing = "";

	@Expose
	@SerializedName("bg")
	public String bg = "";

	@Expose
	@SerializedName("fg")
	public String fg = "";

	public int type = TYPE_ADV;

	public boolean downloadcomplete = false;

	public void download() {
		if (advtype.equals(ADVTYPE_IMAGE_TEXT)) {
			try {
				// getadvPath throws IllegalArgumentException when the file name resolves outside
				// the ad folder; it is logged below and downloadcomplete keeps its previous value.
				downloadcomplete = !downloadMannager.add(new DownloadItem(id+"", pic, AdvStatics.getadvPath(getfileName())));
			} catch (IllegalArgumentException ex) {
				Log.e("ara", ex.getMessage());
			}
		}
	}

	public String getfileName() {
		// For example, type 1 and id "42" give "142.driodtmp".
		return type+""+id + FILE_EXTENTION;
	}

	/**
	 * timeing holds "first:second" in seconds, and this reads the second part: "60:5" gives 5000
	 * ms, while a missing part or non-number keeps 4000.
	 */
	public long getTextTime() {
		long ret = 4000;
		try {
			ret = Long.parseLong(timeing.split(Pattern.quote(":"))[1]) * 1000;
		} catch (Exception ex) {
		}

		return ret;
	}
	/**
	 * Reads the first part of timeing: "60:5" gives 60000 ms, and any parse failure keeps the
	 * 60000 default.
	 */
	public long getMineTime() {
		long ret = 4000*15;
		try {
			ret = Long.parseLong(timeing.split(Pattern.quote(":"))[0]) * 1000;
		} catch (Exception ex) {
		}

		return ret;
	}

	public int getBgColor() {
		// fully transparent white
		int ret = 0x00FFFFFF;
		try {
			// bg holds decimal "alpha:red:green:blue", so "128:255:0:0" gives half-transparent
			// red; fewer than four parts or a non-number keeps the transparent default.
			String[] teM = bg.split(Pattern.quote(":"));
			ret = Color.argb(Integer.parseInt(teM[0]),
					Integer.parseInt(teM[1]), Integer.parseInt(teM[2]),
					Integer.parseInt(teM[3]));
		} catch (Exception ex) {
		}
		return ret;
	}

	public int getFgColor() {
		int ret = Color.BLACK;
		try {
			// Same four-part alpha-first format as bg, but failures fall back to opaque black.
			String[] teM = fg.split(Pattern.quote(":"));
			ret = Color.argb(Integer.parseInt(teM[0]),
					Integer.parseInt(teM[1]), Integer.parseInt(teM[2]),
					Integer.parseInt(teM[3]));
		} catch (Exception ex) {
		}
		return ret;
	}

	public void deletefile() {
		try {
			// Every failure is swallowed, including the IllegalArgumentException getadvPath raises
			// for a bad name.
			AdvStatics.deletefile(AdvStatics.getadvPath(getfileName()));
		} catch (Exception ex) {
			Log.e("ara", ex.getMessage());
		}
	}

	/**
	 * Returns null when intenttype matches none of the six INTENT_TYPE constants, or when
	 * intentinfo cannot be split as its type needs, because all exceptions are swallowed.
	 */
	public static Intent getrightintent(final Adv curentAdv,
			final Context c) {
		Intent intentsh = null;
		try {
			if (curentAdv.intenttype.equals(INTENT_TYPE_APPSTORE)) {
				// intentinfo is taken as a package name and appended to the store's web details
				// address.
				intentsh = new Intent(Intent.ACTION_VIEW, Uri
						.parse("http://market.android.com/details?id="
								+ curentAdv.getIntentinfo()));
			} else if (curentAdv.intenttype.equals(INTENT_TYPE_WEBSITE)) {
				intentsh = new Intent(Intent.ACTION_VIEW,
						Uri.parse(curentAdv.getIntentinfo()));
			} else if (curentAdv.intenttype.equals(INTENT_TYPE_EMAIL)) {
				// intentinfo format: address~subject~body
				int index0 = curentAdv.getIntentinfo().indexOf("~");
				String emailaddress = curentAdv.getIntentinfo().substring(0, index0);
				int index1 = curentAdv.getIntentinfo().indexOf("~", index0 + 1);
				String subject = curentAdv.getIntentinfo().substring(index0 + 1, index1);
				int lastindex = index1;
				// The body runs from the second '~' to the end, so any further '~' stays in the
				// body.
				String body = curentAdv.getIntentinfo().substring(lastindex + 1,
						curentAdv.getIntentinfo().length());
				String uriString = "mailto:" + emailaddress + "?subject="
						+ subject + "&body=" + body;
				Uri uri = Uri.parse(uriString);
				Intent Email = new Intent(Intent.ACTION_SENDTO);
				Email.setData(uri);
				intentsh = Intent.createChooser(Email, "Send email");
			} else if (curentAdv.intenttype.equals(INTENT_TYPE_OPEN_APPLICATION)) {
				intentsh = startNewActivity(curentAdv.getIntentinfo(), c);
			} else if (curentAdv.intenttype.equals(INTENT_TYPE_CALL)) {
				intentsh = new Intent(Intent.ACTION_VIEW, Uri.parse("tel" + ":"
						+ curentAdv.getIntentinfo()));
			} else if (curentAdv.intenttype.equals(INTENT_TYPE_SEND_MESSAGE)) {
				// intentinfo is split at its first ':', so "123:hi:there" gives numbers "123" and
				// text "hi:there".
				int indexfirst = curentAdv.getIntentinfo().indexOf(":");
				String numbers = curentAdv.getIntentinfo().substring(0, indexfirst);
				String messagetext = curentAdv.getIntentinfo().substring(
						indexfirst + 1,
						curentAdv.getIntentinfo().length());
				intentsh = new Intent(Intent.ACTION_VIEW);
				intentsh.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intentsh.setType("vnd.android-dir/mms-sms");
				intentsh.putExtra("address", numbers);
				intentsh.putExtra("sms_body", messagetext);
			}
		} catch (Exception ex) {
		}
		return intentsh;
	}

	/**
	 * Opens the installed app named by package, or if the package manager has no launch intent for
	 * it, its store details page. FLAG_ACTIVITY_NEW_TASK is needed because c may be a non-Activity
	 * Context.
	 */
	public static Intent startNewActivity(String name, Context c) {
		Intent intent = c.getPackageManager().getLaunchIntentForPackage(name);
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		} else {
			intent = new Intent(Intent.ACTION_VIEW);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setData(Uri.parse("market://details?id=" + name));
		}
		return intent;
	}

	/**
	 * SDK threshold for reshaping; package-private and not serialized.
	 */
	int sdklevel = 10;

	public String getTitle() {
		if (PhoneInfoTool.getsdk() <= sdklevel)
			return PersianReshape.reshape(title);
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getExplain() {
		if (PhoneInfoTool.getsdk() <= sdklevel)
			return PersianReshape.reshape(explain);
		return explain;
	}

	/**
	 * Returns the stored text unchanged, whatever the SDK level.
	 */
	public String getExplainWithnoresahpe() {

		return explain;
	}

	public void setExplain(String explain) {
		this.explain = explain;
	}

	public String getIntentinfo() {
		return intentinfo;
	}

	public void setIntentinfo(String intentinfo) {
		this.intentinfo = intentinfo;
	}

	public boolean isexpire(String datelastupdate) {
		// Compares strings lexicographically, which matches date order only when both use the same
		// fixed-width, largest-unit-first format, like ConnectWS's "0000-00-00" default.
		return expairedate.compareTo(datelastupdate) < 0;
	}
}
