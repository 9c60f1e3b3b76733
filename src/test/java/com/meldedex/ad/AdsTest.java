package com.meldedex.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import com.meldedex.doctormob.AppTestBase;
import com.meldedex.doctormob.AraActivity;
import com.meldedex.downloadTools.AdvStatics;
import com.meldedex.illdrugdiclitle.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Paths;
import java.time.Duration;

import adserver.AdServer;

/**
 * The app against the ad server stand-in, reached through the JVM's proxy settings.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest extends AppTestBase {
	private HttpServer server;
	private int port;

	@Before
	public void pointTheAppAtTheStandIn() throws Exception {
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + port);
		// The emulated device's networks get the type names that a real device gives them.
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		for (NetworkInfo ni : cm.getAllNetworkInfo()) {
			ReflectionHelpers.setField(ni, "mTypeName",
					ni.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
		}
	}

	@After
	public void stopServer() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		server.stop(0);
	}

	private void serve() throws Exception {
		server = AdServer.start(port, Paths.get("stubs/adserver"));
	}

	@Test
	public void notificationAdsBecomeSystemNotifications() throws Exception {
		serve();
		AraActivity a = start().get();
		NotificationManager nm = (NotificationManager) a.getSystemService(Context.NOTIFICATION_SERVICE);
		waitFor(() -> shadowOf(nm).getAllNotifications().size() == 2);
		Notification n = shadowOf(nm).getNotification(101);
		assertEquals("مرجع کامل دارو و بیماری", n.extras.getString(Notification.EXTRA_TITLE));
		CharSequence[] lines = n.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES);
		assertEquals("و ۴۹۴ بیماری", lines[1].toString());
		assertNotNull(n.getLargeIcon());
		Intent i = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals("http://market.android.com/details?id=com.meldedex.illdrugdic", i.getDataString());
		assertEquals("http://advserver.example/aradic",
				shadowOf(shadowOf(nm).getNotification(102).contentIntent).getSavedIntent().getDataString());
	}

	@Test
	public void bannerShowsTheAdsInTurnAndReportsClicks() throws Exception {
		serve();
		AraActivity a = start().get();
		AdvMannager banner = (AdvMannager) a.findViewById(R.id.advMannager1);
		AdvertiseView view = (AdvertiseView) banner.getChildAt(0);
		waitFor(() -> banner.getVisibility() == View.VISIBLE);
		assertEquals("201", view.getCurentAdv().id);
		File picture = new File(AdvStatics.getadvPath(view.getCurentAdv().getfileName()));
		waitFor(() -> picture.exists());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		assertEquals("202", view.getCurentAdv().id);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		assertEquals("201", view.getCurentAdv().id);

		view.performClick();
		Intent started = shadowOf(a).getNextStartedActivity();
		assertEquals("http://market.android.com/details?id=com.meldedex.fawiki", started.getDataString());
		waitFor(() -> AdServer.CLICKS.toString().contains(" 201 com.meldedex.illdrugdiclitle"));
	}

	@Test
	public void aNetworkChangeChecksAgainWhatFailedToLoad() throws Exception {
		AraActivity a = start().get();
		Thread.sleep(1000); // the first calls find no server
		idle();
		NotificationManager nm = (NotificationManager) a.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(0, shadowOf(nm).getAllNotifications().size());
		assertEquals(View.GONE, a.findViewById(R.id.advMannager1).getVisibility());

		serve();
		a.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		waitFor(() -> shadowOf(nm).getAllNotifications().size() == 2
				&& a.findViewById(R.id.advMannager1).getVisibility() == View.VISIBLE);
	}
}
