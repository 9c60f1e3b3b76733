/*
 * WebView that shows an ad zone's delivery page and hides itself when there is no network or a
 * page fails to load. Each constructor fixes the zone id, registers a wifi-state receiver, then
 * calls initView. initView loads the zone's URL and installs a client that keeps ad-server
 * navigation inside the view and sends other links to an external activity. Every wifi broadcast
 * reruns initView and so reloads the ad; the receiver is dropped on detach and registered again on
 * the next attach.
 */
package ir.velvotia.ads.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import ir.velvotia.ads.R;

public class AdsView extends WebView {

	static final String TAG = AdsView.class.getName();

	WebViewClient webViewClient;
	BroadcastReceiver networkReceiver;

	/**
	 * Replaces WebView's default user agent in initView, so every request from this view sends
	 * this fixed string.
	 */
	private final String USER_AGENT = "ads-client";
	private final String ADS_URL = "http://ads.adserver.example:8080/www/delivery/afr.php?refresh=15&zoneid=%s&cb=&ct0=";
	/**
	 * Prefix that shouldOverrideUrlLoading uses to tell ad-server pages, which stay in the view,
	 * from outbound links.
	 */
	private final String START_WITH_URL = "http://ads.adserver.example:8080/www/delivery/afr.php";

	/**
	 * Stays -1 unless a constructor argument or the zoneid attribute sets it; String.format puts
	 * it straight into the query, so -1 requests zoneid=-1. A later change takes effect only on
	 * the next initView.
	 */
	int adsID = -1;

	public AdsView(final Context context) {
		super(context);
		registerNetworkStateChange(context);
		initView(context);
	}

	public AdsView(final Context context, final int zoneid) {
		super(context);
		adsID = zoneid;
		registerNetworkStateChange(context);
		initView(context);
	}

	public AdsView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		// The attribute is read before initView, since the URL built there needs the zone id.
		setAdsID(context, attrs);
		registerNetworkStateChange(context);
		initView(context);
	}

	public AdsView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		setAdsID(context, attrs);
		registerNetworkStateChange(context);
		initView(context);
	}

	public int getAdsID() {
		return adsID;
	}

	public void setAdsID(final int adsID) {
		this.adsID = adsID;
	}

	private void setAdsID(final Context context, final AttributeSet attrs) {

		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AdsView);
		// getIndexCount covers only attributes actually set, so an absent zoneid leaves adsID at
		// -1 rather than the 0 default passed to getInt.
		final int count = typedArray.getIndexCount();
		for (int i = 0; i < count; ++i) {
			final int attr = typedArray.getIndex(i);
			switch (attr) {
				case R.styleable.AdsView_zoneid:
					adsID = typedArray.getInt(attr, 0);
					break;
			}
		}
		// Returns the TypedArray to the framework; it must not be used after this.
		typedArray.recycle();

	}

	public void initView(final Context context) {
		try {
			// setup webview
			webViewClient = new WebViewClient();
			setWebViewClient(webViewClient);
			// Throwing jumps to the catch, which logs and hides the view; a later wifi broadcast
			// reruns this and, once a page finishes, makes it visible again.
			if (!AdsView.isConnected(context)) {
				throw new Exception("No internet connection...");
			}
			// For example, adsID 7 fills %s to give zoneid=7 in the query.
			loadUrl(String.format(ADS_URL, adsID));
			getSettings().setPluginState(WebSettings.PluginState.ON);
			setVerticalScrollBarEnabled(false);
			setHorizontalScrollBarEnabled(false);
			setScrollbarFadingEnabled(false);
			getSettings().setUserAgentString(USER_AGENT);
			setPadding(0, 0, 0, 0);
			getSettings().setBuiltInZoomControls(false);
			getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			// Zero alpha, so only the ad content shows through.
			setBackgroundColor(Color.parseColor("#00000000"));
			setWebViewClient(new WebViewClient() {
				// Set by an error, so that the error page loaded after it stays hidden.
				boolean failed = false;

				@Override
				public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
					// A URL outside the ad-server prefix opens in an external browsable activity,
					// and returning true keeps this view from loading it.
					if (!url.startsWith(START_WITH_URL)) {
						final Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						i.addCategory(Intent.CATEGORY_BROWSABLE);
						i.setComponent(null);
						getContext().startActivity(i);
						return true;
					}
					// Ad-server URLs are loaded inside this view.
					view.loadUrl(url);
					return super.shouldOverrideUrlLoading(view, url);
				}

				@Override
				public void onPageFinished(final WebView view, final String url) {
					if (!failed)
						setVisibility(VISIBLE);
					// Clearing the flag lets the next load that finishes without error show the
					// view again.
					failed = false;
					super.onPageFinished(view, url);
				}

				@Override
				public void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {
					Log.e(TAG, errorCode + ": " + description);
					failed = true;
					setVisibility(GONE);
					super.onReceivedError(view, errorCode, description, failingUrl);
				}
			});

		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			setVisibility(GONE);
		}

	}

	private void registerNetworkStateChange(final Context context) {
		final IntentFilter filters = new IntentFilter();
		filters.addAction("android.net.wifi.WIFI_STATE_CHANGED");
		filters.addAction("android.net.wifi.STATE_CHANGE");
		// Kept in networkReceiver so onDetachedFromWindow can unregister this exact instance.
		context.registerReceiver(networkReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(final Context context, final Intent intent) {
				// Each wifi state broadcast rebuilds the client and reloads the ad, or hides the
				// view if no network is active.
				initView(context);
			}
		}, filters);
	}

	// The receiver holds this view and its activity, so it is let go while the view is off screen.
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The constructor has already registered a receiver, so this only registers again after a
		// detach has cleared the field.
		if (networkReceiver == null)
			registerNetworkStateChange(getContext());
	}

	@Override
	protected void onDetachedFromWindow() {
		if (networkReceiver != null)
			getContext().unregisterReceiver(networkReceiver);
		// A null field marks the receiver as unregistered, which is what onAttachedToWindow
		// checks.
		networkReceiver = null;
		super.onDetachedFromWindow();
	}

	private int getAdsScale() {
		final int width = getDisplayWidth(getContext());
		final double val = width / 480d;
		double valDouble = val * 100d;
		return (int) valDouble;
	}

	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	private int getDisplayWidth(final Context context) {
		int displayWidth = 0;
		try {
			final Activity act = (Activity) context;
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
				final Display display = act.getWindowManager().getDefaultDisplay();
				displayWidth = display.getWidth();
			} else {
				final Display display = act.getWindowManager().getDefaultDisplay();
				final Point size = new Point();
				display.getSize(size);
				displayWidth = size.x;
			}

		} catch (final Exception e) {
			e.printStackTrace();
		}
		return displayWidth;
	}

	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	private int getDisplayHeight(final Context context) {
		int displayHeight = 0;
		try {
			final Activity act = (Activity) context;
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
				final Display display = act.getWindowManager().getDefaultDisplay();
				displayHeight = display.getHeight();
			} else {
				final Display display = act.getWindowManager().getDefaultDisplay();
				final Point size = new Point();
				display.getSize(size);
				displayHeight = size.y;
			}

		} catch (final Exception e) {
			e.printStackTrace();
		}
		return displayHeight;
	}

	/**
	 * Empty and without a super call, so the base class's handling of scroll changes is skipped.
	 */
	@Override
	protected void onScrollChanged(final int l, final int t, final int oldl, final int oldt) {
	}

	public static boolean isConnected(final Context context) {
		final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		final NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		// True whenever the system reports any active network; a null result means none.
		return activeNetworkInfo != null;
	}

}
