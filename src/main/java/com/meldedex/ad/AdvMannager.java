package com.meldedex.ad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.google.gson.GsonBuilder;
import com.meldedex.downloadTools.Adv;
import com.meldedex.downloadTools.AdvStatics;
import com.meldedex.downloadTools.ConnectWS;
import com.meldedex.downloadTools.Msharedprefrences;

import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * The ad banner: loads the ads of ConnectWS.getnewAdv in the background, fetches their pictures
 * and shows them one at a time in an AdvertiseView, each for its getMineTime(). It stays hidden
 * while it has no ad.
 */
public class AdvMannager extends LinearLayout {
	private ArrayList<Adv> ads = new ArrayList<Adv>();
	private int index = 0;
	private boolean loaded = false;
	private Handler handler = new Handler();
	private Msharedprefrences mshared;
	private AdvertiseView advertiseView;
	private Runnable next = new Runnable() {
		public void run() {
			if (ads.isEmpty()) {
				setVisibility(GONE);
				return;
			}
			Adv ad = ads.get(index++ % ads.size());
			advertiseView.setCurentAdv(ad);
			setVisibility(VISIBLE);
			handler.postDelayed(this, ad.getMineTime());
		}
	};

	public AdvMannager(Context context, AttributeSet attrs) {
		super(context, attrs);
		AdvStatics.setContext(context);
		mshared = new Msharedprefrences(context);
		advertiseView = new AdvertiseView(context);
		addView(advertiseView, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		setVisibility(GONE);
		load();
	}

	/**
	 * The answer is read as Notifications reads it: an optional "mark[:]" prefix, kept as the last
	 * update, then a JSON array of Adv. Ads that expired before the last update are dropped.
	 */
	private void load() {
		new Thread(new Runnable() {
			public void run() {
				String[] strs = new ConnectWS(getContext(), mshared).getnewAdv().split(
						Pattern.quote("[:]"));
				if (strs.length > 1) {
					mshared.setString(ConnectWS.KEY_LASTUPDATE, strs[0]);
				}
				String mark = mshared.getStringValue(ConnectWS.KEY_LASTUPDATE, "0000-00-00");
				final ArrayList<Adv> list = new ArrayList<Adv>();
				try {
					Adv[] read = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()
							.fromJson(strs[strs.length - 1], Adv[].class);
					for (Adv ad : read) {
						ad.type = Adv.TYPE_ADV;
						if (!ad.isexpire(mark)) {
							ad.download();
							list.add(ad);
						}
					}
					loaded = true;
				} catch (Exception e) {
				}
				handler.post(new Runnable() {
					public void run() {
						handler.removeCallbacks(next);
						ads = list;
						index = 0;
						next.run();
					}
				});
			}
		}).start();
	}

	/**
	 * Runs r whenever connectivity changes, then loads the ads again if they had not loaded.
	 */
	public void registerNetworkStateChange(final Runnable r) {
		getContext().registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				r.run();
				if (!loaded) {
					load();
				}
			}
		}, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}
}
