/*
 * Turns server-sent ads into system notifications. On construction it registers for download
 * completions and reloads previously shown ads from preferences on fill's thread. Then
 * checkNotification, after joining that thread, fetches new ads, starts their downloads and queues
 * them in advertise. Queued ads whose download has finished are shown by startadv, and the rest
 * when downloadCompleated gets their id. Each shown ad moves to lastnotifi and is saved as JSON
 * under its id, and saveadvlastnotifi drops expired ones.
 */
package com.meldedex.ad;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.meldedex.downloadTools.Adv;
import com.meldedex.downloadTools.AdvStatics;
import com.meldedex.downloadTools.ConnectWS;
import com.meldedex.downloadTools.Msharedprefrences;
import com.meldedex.downloadTools.NetworkTools;
import com.meldedex.downloadTools.downloadMannager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.stream.JsonReader;

import java.io.StringReader;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Notifications implements downloadMannager.downloadcompleateListener {
	private static final String NOTIFI_NAMESPACE = null;
	ArrayList<Adv> advertise = new ArrayList<Adv>();
	ArrayList<Adv> lastnotifi = new ArrayList<Adv>();
	private Context context;
	int remotelayout = -1;
	int imageid = -1;
	int textid = -1;
	boolean hasid = true;
	private Msharedprefrences mshared;
	Thread fillthread;
	private int parent;
	boolean loadedFromNetwork = false;

	/**
	 * hasid chooses the custom RemoteViews layout built from the three resource ids; the
	 * one-argument constructor passes false to get the standard layout.
	 */
	Notifications(Context context, int NLayout, int imageId, int textId, boolean hasid) {
		super();
		setContext(context);
		AdvStatics.setContext(context);
		remotelayout = NLayout;
		imageid = imageId;
		textid = textId;
		this.hasid = hasid;
		mshared = new Msharedprefrences(getContext(), NOTIFI_NAMESPACE);
		downloadMannager.addDClistAny(this);
		// fill runs first so checkNotification can join its thread and compare new ads against the
		// saved ones.
		fill();
		checkNotification();
	}

	public Notifications(Context context) {
		this(context, -1, -1, -1, false);
	}

	public Notifications(Context context, int NLayout, int imageId, int textId) {
		this(context, NLayout, imageId, textId, true);
	}

	private void fill() {
		fillthread = new Thread(new Runnable() {
			public void run() {
				// Each stored value is an ad as JSON. A value that isn't JSON, such as the
				// last-update string kept in these same preferences, throws JSONException and is
				// skipped.
				Map<String, ?> all = mshared.getSettings().getAll();
				if (all.size() > 0)
					try {
						Object[] keySet = all.keySet().toArray();
						for (int i = 0; i < keySet.length; i++) {
							try {
								Adv ad = new Adv();
								JSONObject d = new JSONObject((String) all.get(keySet[i]));
								filfromjson(d, ad);
								addlastnotifis(ad);
							} catch (JSONException e) {
							}
						}
					} catch (Exception e) {
					}
			}
		});
		fillthread.start();
	}

	/**
	 * Fetches new notifications from the server in the background, downloads
	 * them and shows the ones already downloaded.
	 */
	public void checkNotification() {
		if (NetworkTools.haveNetworkConnection(getContext()) != NetworkTools.NOTCONNECTED) {
			new Thread(new Runnable() {
				private ConnectWS ws;

				public void run() {
					if (fillthread != null && fillthread.isAlive()) {
						try {
							fillthread.join();
						} catch (InterruptedException e) {

						}
					}
					ws = new ConnectWS(getContext(), mshared);
					String str = ws.getnewNotification();
					// A reply of -1 leaves loadedFromNetwork false, so doNetworkJobs(false) will
					// check again.
					if (!str.equals("-1")) {
						loadedFromNetwork = true;
					}
					// The reply is the last-update value and a JSON array joined by the literal
					// [:]. For A[:]B, A is saved and B is parsed; a reply without the separator is
					// parsed whole.
					String[] strs = str.split(Pattern.quote("[:]"));
					if (strs.length > 1) {
						mshared.setString(ConnectWS.KEY_LASTUPDATE, strs[0]);
						str = strs[strs.length - 1];
					}
					GsonBuilder gb = new GsonBuilder();
					gb.serializeNulls();
					// Reads only fields marked with Expose, the same set saveadvlastnotifi writes.
					Gson gson = gb.excludeFieldsWithoutExposeAnnotation().create();
					JsonReader reader = new JsonReader(new StringReader(str));
					reader.setLenient(true);
					Adv ad;
					try {
						reader.beginArray();
						while (reader.hasNext()) {
							ad = gson.fromJson(reader, Adv.class);
							ad.type = Adv.TYPE_NOTIFI;
							// A nonzero oe removes the ad from the shown list. With oe 1 it comes
							// back: queued again if it was never shown, otherwise kept as shown.
							// Other values drop it from the list and from the preferences.
							if (ad.oe != 0) {
								Adv lastsdv = removeAdvertiselastnotifi(ad);
								if (ad.oe == 1) {
									if (lastsdv == null) {
										ad.oe = 0;
										ad.download();
										addAdvertise(ad);
									} else {
										addlastnotifis(ad);
									}
								} else {
									mshared.deletekey(ad.id);
								}
							} else {
								// New ads already in lastnotifi, as judged by Adv equality, are
								// not downloaded or queued again.
								if (!lastnotifi.contains(ad)) {
									ad.download();
									addAdvertise(ad);
								}
							}
						}
						saveadvlastnotifi();
					} catch (Exception e) {
					}
					// Runs even when the reply fails to parse, so ads queued by earlier checks
					// whose downloads have finished are still shown.
					startadv();
				}
			}).start();
		}
	}

	/**
	 * Returns null when the ad isn't in the list, since remove(-1) throws and is caught.
	 */
	private synchronized Adv removeAdvertiselastnotifi(Adv ad) {
		Adv adv = null;
		try {
			adv = lastnotifi.remove(lastnotifi.indexOf(ad));
		} catch (Exception e) {
		}
		return adv;
	}

	/**
	 * Ads still downloading are shown later from downloadCompleated. Shown ads leave the waiting
	 * list. The lists are shared with the download thread, so they are used under this object's
	 * lock.
	 */
	private synchronized void startadv() {
		// The i-- keeps the index on the element that slid into the removed slot: removing index 1
		// of three moves the old index 2 to 1, which the next pass checks.
		for (int i = 0; i < advertise.size(); i++) {
			if (advertise.get(i).downloadcomplete)
				showNotification(advertise.remove(i--));
		}
	}

	public synchronized boolean addAdvertise(Adv ad) {
		boolean z = false;
		if (!advertise.contains(ad))
			z = advertise.add(ad);
		return z;
	}

	private synchronized boolean addlastnotifis(Adv ad) {
		boolean z = false;
		if (!lastnotifi.contains(ad))
			z = lastnotifi.add(ad);
		return z;
	}

	private synchronized void saveadvlastnotifi() {
		// Expiry is a plain string comparison with the stored update value, so both must use the
		// same fixed-width format for the order to follow time.
		String datelastupdate = mshared.getStringValue(ConnectWS.KEY_LASTUPDATE, "0000-00-00");
		for (int i = 0; i < lastnotifi.size(); i++) {
			Adv ad = lastnotifi.get(i);
			if (ad.expairedate.compareTo(datelastupdate) < 0) {
				lastnotifi.remove(i);
				i--;
				mshared.deletekey(ad.id);
			} else {
				GsonBuilder gb = new GsonBuilder();
				gb.serializeNulls();
				Gson json = gb.excludeFieldsWithoutExposeAnnotation().create();
				String jsonStr = json.toJson(ad);
				mshared.setString(ad.id, jsonStr);
				Runtime.getRuntime().gc();
			}
		}
	}

	/**
	 * Returns the argument unchanged when it isn't queued.
	 */
	public synchronized Adv removeAdvertise(Adv ad) {
		try {
			ad = advertise.remove(advertise.indexOf(ad));
		} catch (Exception e) {
		}
		return ad;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * Called by the download manager with the key of a finished download, which is matched against
	 * ad ids.
	 */
	public synchronized void downloadCompleated(String key) {
		for (Adv adv : advertise) {
			if (adv.id.equals(key)) {
				showNotification(adv);
			}
		}
	}

	/**
	 * Records and saves the ad as shown before building the notification. The custom layout is
	 * used only when ids were given and the SDK is above 10; otherwise the standard title, text
	 * and large icon are set.
	 */
	private void showNotification(Adv adv) {
		NotificationCompat.Builder mBuilder;
		addlastnotifis(adv);
		saveadvlastnotifi();
		if (hasid && PhoneInfoTool.getsdk() > 10) {
			RemoteViews remoteViews = new RemoteViews(getContext().getPackageName(), remotelayout);
			try {
				Bitmap bitmap = BitmapFactory.decodeFile(AdvStatics.getadvPath(adv.getfileName()));
				remoteViews.setImageViewBitmap(imageid, bitmap);
			} catch (Exception e) {

			}
			remoteViews.setTextViewText(textid, adv.getExplain());
			mBuilder = new NotificationCompat.Builder(getContext()).setContent(remoteViews);
		} else {
			mBuilder = new NotificationCompat.Builder(getContext()).setContentTitle(
					adv.getTitle()).setContentText(adv.getExplain());
			try {
				Bitmap bitmap = BitmapFactory.decodeFile(AdvStatics.getadvPath(adv.getfileName()));
				mBuilder.setLargeIcon(bitmap);
			} catch (Exception e) {
			}
		}
		mBuilder.setOngoing(false);
		NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
		// The expanded form shows one inbox line for each line of the explain text.
		String[] events = adv.getExplain().split("\n");
		inboxStyle.setBigContentTitle(adv.getTitle());
		for (int i = 0; i < events.length; i++) {
			inboxStyle.addLine(events[i]);
		}
		mBuilder.setStyle(inboxStyle);
		mBuilder.setSmallIcon(getContext().getApplicationInfo().icon);

		Intent notificationIntent = Adv.getrightintent(adv, getContext());
		// An ad with no matching intent gets a notification that opens nothing.
		PendingIntent contentIntent = notificationIntent == null ? null
				: PendingIntent.getActivity(getContext(), 0, notificationIntent, 0);
		NotificationManager mNotificationManager = (NotificationManager) getContext().getSystemService(
				Context.NOTIFICATION_SERVICE);
		mBuilder.setContentIntent(contentIntent);
		// The ad id must be a decimal integer. It serves as the notification id, so a later
		// notification for the same ad replaces the earlier one.
		mNotificationManager.notify(Integer.parseInt(adv.id), mBuilder.build());
	}

	/**
	 * Filles a jsonobj to given object. field name must be equal to json names
	 * 
	 * @param jsonObj
	 * @param obj
	 */
	public void filfromjson(JSONObject jsonObj, Object obj) {
		// Fills only fields declared on the object's own class, not inherited ones. For array
		// fields, each JSON element becomes a new instance of the component type and is filled
		// recursively; other fields take the JSON value as is.
		Field[] filds = obj.getClass().getDeclaredFields();
		for (Field field : filds) {
			field.setAccessible(true);
			if (field.getType().isArray()) {
				try {
					JSONArray jsonArray = jsonObj.getJSONArray(field.getName());
					if (!field.getType().isPrimitive()) {
						Object b = Array.newInstance(field.getType().getComponentType(), jsonArray.length());
						for (int i = 0; i < jsonArray.length(); i++) {
							Object cls = field.getType().getComponentType().newInstance();
							filfromjson(jsonArray.getJSONObject(i), cls);
							Array.set(b, i, cls);
						}
						field.set(obj, b);
					}
				} catch (JSONException e) {
				} catch (InstantiationException e) {
				} catch (IllegalAccessException e) {
				}
			} else {
				try {

					// A missing key or a value of the wrong type is printed and leaves the field
					// unchanged.
					field.set(obj, jsonObj.get(field.getName()));

				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Checks for new notifications if none were loaded from the network yet.
	 * 
	 * @param startover
	 *            if true, checks even when already loaded
	 */
	public void doNetworkJobs(boolean startover) {
		if (!loadedFromNetwork || startover)
			checkNotification();
	}
}
