/*
 * Runs the app under Robolectric against a local AdServer and checks notification ads, the
 * rotating banner and its click report, reloading on a connectivity broadcast, resumable
 * downloads, the text-line thread of AdvertiseView and AdsView's failure handling. Each test gets
 * a free port, and HTTPS traffic reaches it through the JVM proxy properties; the server runs only
 * in tests that call serve.
 */
package com.meldedex.ad;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;

import com.meldedex.doctormob.AppTestBase;
import com.meldedex.doctormob.AraActivity;
import com.meldedex.downloadTools.Adv;
import com.meldedex.downloadTools.AdvStatics;
import com.meldedex.downloadTools.DownloadItem;
import com.meldedex.illdrugdiclitle.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

import java.io.Closeable;
import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Random;

import javax.net.ssl.HttpsURLConnection;

import adserver.AdServer;
import ir.velvotia.ads.widget.AdsView;

/**
 * The app against the ad server stand-in, reached over HTTPS through the JVM's proxy settings.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest extends AppTestBase {
	private Closeable server;
	private int port;

	@Before
	public void pointTheAppAtTheStandIn() throws Exception {
		// Port 0 lets the system pick a free port; the socket closes at once so AdServer.start can
		// bind that number later.
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", "" + port);
		// Every HttpsURLConnection opened afterwards uses the socket factory of AdServer's SSL
		// context.
		HttpsURLConnection.setDefaultSSLSocketFactory(AdServer.context(false).getSocketFactory());
		// The emulated device's networks get the type names that a real device gives them.
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		for (NetworkInfo ni : cm.getAllNetworkInfo()) {
			ReflectionHelpers.setField(ni, "mTypeName",
					ni.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
		}
	}

	@After
	public void stopServer() throws Exception {
		// Clearing the properties keeps later tests from being routed to a closed port.
		System.clearProperty("https.proxyHost");
		System.clearProperty("https.proxyPort");
		if (server != null) {
			server.close();
		}
	}

	private void serve() throws Exception {
		// Serves stubs/adserver; call it before the app starts so the first loads find ads.
		server = AdServer.start(port, Paths.get("stubs/adserver"));
	}

	@Test
	public void notificationAdsBecomeSystemNotifications() throws Exception {
		serve();
		AraActivity a = start().get();
		NotificationManager nm = (NotificationManager) a.getSystemService(Context.NOTIFICATION_SERVICE);
		// waitFor keeps idling the main looper until three notifications exist or ten seconds
		// pass.
		waitFor(() -> shadowOf(nm).getAllNotifications().size() == 3);
		Notification n = shadowOf(nm).getNotification(101);
		assertEquals("مرجع کامل دارو و بیماری", n.extras.getString(Notification.EXTRA_TITLE));
		// EXTRA_TEXT_LINES holds an inbox-style notification's lines; index 1 is the second.
		CharSequence[] lines = n.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES);
		assertEquals("و ۴۹۴ بیماری", lines[1].toString());
		assertNotNull(n.getLargeIcon());
		Intent i = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals("http://market.android.com/details?id=com.meldedex.illdrugdic", i.getDataString());
		assertEquals("http://advserver.example/aradic",
				shadowOf(shadowOf(nm).getNotification(102).contentIntent).getSavedIntent().getDataString());
		// an ad with nothing to open is still shown
		assertNull(shadowOf(nm).getNotification(103).contentIntent);
	}

	@Test
	public void bannerShowsTheAdsInTurnAndReportsClicks() throws Exception {
		serve();
		AraActivity a = start().get();
		AdvMannager banner = (AdvMannager) a.findViewById(R.id.advMannager1);
		AdvertiseView view = (AdvertiseView) banner.getChildAt(0);
		// AdvMannager stays GONE until its first ad is shown, so visibility marks the end of the
		// background load.
		waitFor(() -> banner.getVisibility() == View.VISIBLE);
		assertEquals("201", view.getCurentAdv().id);
		File picture = new File(AdvStatics.getadvPath(view.getCurentAdv().getfileName()));
		// The picture file may appear after the ad is shown, so it is awaited separately.
		waitFor(() -> picture.exists());
		// Thirty emulated seconds run the next callback posted after each ad's getMineTime, giving
		// 202 and then 201 again as index wraps over the two ads.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		assertEquals("202", view.getCurentAdv().id);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		assertEquals("201", view.getCurentAdv().id);

		view.performClick();
		Intent started = shadowOf(a).getNextStartedActivity();
		assertEquals("http://market.android.com/details?id=com.meldedex.fawiki", started.getDataString());
		// AdServer.CLICKS records each reported click, the ad id followed by the app's package
		// name.
		waitFor(() -> AdServer.CLICKS.toString().contains(" 201 com.meldedex.illdrugdiclitle"));
	}

	@Test
	public void aNetworkChangeChecksAgainWhatFailedToLoad() throws Exception {
		// No serve here, so the first loads find no server; the idle below then leaves the banner
		// GONE with an empty list.
		AraActivity a = start().get();
		Thread.sleep(1000); // the first calls find no server
		idle();
		NotificationManager nm = (NotificationManager) a.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(0, shadowOf(nm).getAllNotifications().size());
		assertEquals(View.GONE, a.findViewById(R.id.advMannager1).getVisibility());

		serve();
		// The broadcast reaches the connectivity receivers, which load again since the failed load
		// left loaded false.
		a.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		waitFor(() -> shadowOf(nm).getAllNotifications().size() == 3
				&& a.findViewById(R.id.advMannager1).getVisibility() == View.VISIBLE);
	}

	@Test
	public void downloadsResumeWholeRunAgainAndReportAFailedCopy() throws Exception {
		// A fixed seed gives the same 20000 bytes each run.
		byte[] picture = new byte[20000];
		new Random(1).nextBytes(picture);
		Path folder = Files.createTempDirectory("pics");
		Files.write(folder.resolve("big.png"), picture);
		server = AdServer.start(port, folder);
		AdvStatics.setContext(RuntimeEnvironment.getApplication());
		File dist = new File(AdvStatics.getadvPath("big.png"));
		final DownloadItem d = new DownloadItem("big", "https://advserver.example/soap1/pics/big.png", dist.getPath());
		d.addChangeListeners(new DownloadItem.DownloadItemChangeListener() {
			boolean paused;

			public void DownloadItemPercentageChanged(float percentage) {
				// Only the first progress report pauses; paused stops later reports from pausing
				// again.
				if (!paused) {
					paused = true;
					d.pause();
				}
			}

			public void DownloadItemChanged(DownloadItem item) {
			}

			public void DownloadItemSays(String message) {
			}
		});
		d.setState(DownloadItem.STATE_STARTED);
		// dthread is the download's worker; join waits for it to stop on the pause.
		d.dthread.join();
		assertEquals(DownloadItem.STATE_PAUSED, d.getState());
		// Starting again must resume, and the byte comparison shows the two parts join with no gap
		// or overlap.
		d.setState(DownloadItem.STATE_STARTED);
		d.dthread.join();
		assertEquals(DownloadItem.STATE_COPY_COMPLETE, d.getState());
		assertArrayEquals(picture, Files.readAllBytes(dist.toPath()));

		dist.delete();
		// With the target deleted and the state back to NONE, a new start fetches the whole file
		// again.
		d.setState(DownloadItem.STATE_NONE);
		d.setState(DownloadItem.STATE_STARTED);
		d.dthread.join();
		assertEquals(DownloadItem.STATE_COPY_COMPLETE, d.getState());
		assertArrayEquals(picture, Files.readAllBytes(dist.toPath()));

		// A temp file that does not exist makes the copy fail, which must end in STATE_COPY_ERROR.
		d.tempfile = folder.resolve("gone").toString();
		d.copyTempToDist();
		assertEquals(DownloadItem.STATE_COPY_ERROR, d.getState());
	}

	@Test
	public void textAdLinesStopWhileAnotherAdTypeOrNoWindowShowsThem() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AdvStatics.setContext(activity);
		AdvertiseView view = new AdvertiseView(activity);
		activity.setContentView(view);
		Adv text = new Adv();
		text.advtype = Adv.ADVTYPE_IMAGE_TEXT;
		text.setExplain("یک\nدو");
		Adv web = new Adv();
		web.advtype = Adv.ADVTYPE_WEB_VIEW;
		web.setExplain("about:blank");

		// An image-text ad starts the view's tread thread; switching to a web-view ad must stop it
		// within two seconds.
		view.setCurentAdv(text);
		idle();
		Thread lines = view.tread;
		assertTrue(lines.isAlive());
		view.setCurentAdv(web);
		idle();
		lines.join(2000);
		assertFalse(lines.isAlive());

		view.setCurentAdv(text);
		idle();
		lines = view.tread;
		((ViewGroup) view.getParent()).removeView(view);
		// Detaching the view must stop the thread too, and attaching it again starts a new one.
		lines.join(2000);
		assertFalse(lines.isAlive());
		activity.setContentView(view);
		assertTrue(view.tread.isAlive());
	}

	@Test
	public void adsViewHidesAFailedPageAndLetsGoOfItsActivity() {
		ActivityController<Activity> c = Robolectric.buildActivity(Activity.class).setup();
		AdsView ads = new AdsView(c.get(), 7);
		c.get().setContentView(ads);
		WebViewClient client = shadowOf(ads).getWebViewClient();
		// A host lookup error followed by onPageFinished must leave the view GONE.
		client.onReceivedError(ads, WebViewClient.ERROR_HOST_LOOKUP, "no host", "http://ads.adserver.example:8080/");
		client.onPageFinished(ads, "http://ads.adserver.example:8080/");
		assertEquals(View.GONE, ads.getVisibility());

		// Once the activity is destroyed, no registered receiver may be an inner class of AdsView.
		c.pause().stop().destroy();
		for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
			assertNotEquals(AdsView.class, w.broadcastReceiver.getClass().getEnclosingClass());
		}
	}
}
