/*
 * Robolectric tests that drive the app's dialogs through helpers inherited from AppTestBase: a
 * test starts AraActivity, opens a dialog from a menu button or by constructing it, ticks or
 * clicks its views by id, and then checks the result. The checks read views, the database through
 * queryInt, static fields, or the activities and pages recorded by Robolectric's shadows. Several
 * tests need the dialog chain to run in order, for example language, then terms, then what's new.
 */
package com.meldedex.doctormob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.meldedex.illdrugdiclitle.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.Permission;

import sharedPreferences.MySharedPreferences;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest extends AppTestBase {

	@Test
	public void savedSettingsTakeEffect() throws Exception {
		// startInstalled, not start, so the menu is usable at once, unlike the language-first path
		// of oldPersianChoiceReshapesTheScreens.
		AraActivity a = startInstalled();
		menu(a, R.id.btn_setting_us);
		Dialog s = dialog();
		assertTrue(s instanceof setting);
		((CheckBox) s.findViewById(R.id.full_screen)).setChecked(false);
		// unticking a default box restores its bar's last value; the bar then moves freely
		((CheckBox) s.findViewById(R.id.ch_font)).setChecked(false);
		// The bar is expected at 15, so setting 20 next is a real change that the page check
		// further down can detect.
		assertEquals(15, ((SeekBar) s.findViewById(R.id.seek_font)).getProgress());
		((SeekBar) s.findViewById(R.id.seek_font)).setProgress(20);
		((CheckBox) s.findViewById(R.id.ch_natayej)).setChecked(false);
		((SeekBar) s.findViewById(R.id.seekbar_natayej)).setProgress(3);
		click(s, R.id.btn_save);
		assertFalse(s.isShowing());
		// Unticking full_screen saves 1 in the screen column. The second activity below is then
		// expected to start without FLAG_FULLSCREEN.
		assertEquals(1, queryInt("select screen from bblbbl"));

		menu(a, R.id.btn_search_names);
		ListView list = searchIllness(a, "");
		// With the results bar saved at 3, an empty name search lists 3 rows; IllnessTest's empty
		// search, with no setting changed, lists 8.
		assertEquals(3, list.getCount());
		tap(list, 0);
		String page = shadowOf((WebView) a.findViewById(R.id.txt_result)).getLastLoadDataWithBaseURL().data;
		// A font bar of 20 gives td text 20px and font text 22px, so the page's font rule is the
		// bar value plus 2.
		assertTrue(page.contains("font {font-size:22px;} td {font-size:20px;}"));

		// The second start comes after resetStatics, so the checks below are made after that reset
		// and cover what the new activity reads back from storage.
		resetStatics();
		AraActivity next = start().get();
		// A zero masked flag means the window is not full screen.
		assertEquals(0, next.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
		new setting(next).show();
		assertFalse(((CheckBox) dialog().findViewById(R.id.full_screen)).isChecked());
		// The label shows the saved bar value with a px suffix.
		assertEquals("20px", ((TextView) dialog().findViewById(R.id.txt_fontsize)).getText().toString());
	}

	@Test
	public void oldPersianChoiceReshapesTheScreens() throws Exception {
		// Uses start instead of startInstalled, so the first dialog is the language choice, as in
		// StartupChainTest.
		AraActivity a = start().get();
		((RadioButton) dialog().findViewById(R.id.r_fa_old)).setChecked(true);
		click(dialog(), R.id.btn_ok);
		// The old-Persian choice both sets the static flag and stores 1 under LANG. The texts
		// checked next are expected in Unicode presentation forms, not plain letters.
		assertTrue(statics.reshape_2);
		assertEquals(1, MySharedPreferences.getIntValue(LangugeDialog.LANG));
		String terms = ((TextView) dialog().findViewById(R.id.term_of_use)).getText().toString();
		assertTrue(terms.contains("\ufeb7\ufeae\ufe8d\ufbfe\ufec2")); // شرایط
		click(dialog(), R.id.btn_yes);
		// The what's-new dialog is polled for, not read at once, because it appears only after
		// installing finishes; StartupChainTest counts the tables filled at that point.
		waitFor(() -> dialog() instanceof WhatIsNew);
		click(dialog(), R.id.btn_yes);
		String label = ((TextView) a.findViewById(R.id.txt_setting_us)).getText().toString();
		assertEquals("\ufe97\ufee8\ufec8\ufbff\ufee4\ufe8e\ufe95", label); // تنظیمات
	}

	@Test
	public void aboutListsTheProductsAndOpensTheirStorePages() throws Exception {
		AraActivity a = startInstalled();
		menu(a, R.id.btn_sun_small);
		Dialog about = dialog();
		assertTrue(about instanceof AboutDialog);
		ViewGroup products = (ViewGroup) about.findViewById(R.id.playout);
		// The layout holds 10 product views; clicking the fifth (index 4) must start an activity
		// for that product's market URL, which the activity shadow records.
		assertEquals(10, products.getChildCount());
		products.getChildAt(4).performClick();
		Intent store = shadowOf(a).getNextStartedActivity();
		assertEquals("http://market.android.com/details?id=com.meldedex.wikiquote", store.getDataString());
	}

	@Test
	public void backPopsTheScreensThenAsksToExit() throws Exception {
		AraActivity a = startInstalled();
		menu(a, R.id.btn_search_names);
		// Clicks the help layout that the name search shows (IllnessTest checks it is visible)
		// before typing.
		a.findViewById(R.id.layout_help).performClick();
		ListView list = searchIllness(a, "Migraine");
		tap(list, 0);
		// Flipper child 2 is the result page, 1 the name search and 0 the menu; each back press is
		// expected to step down one child.
		assertEquals(2, a.getFlipper().getDisplayedChild());
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(1, a.getFlipper().getDisplayedChild());
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(0, a.getFlipper().getDisplayedChild());
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Either exit dialog class is accepted, so the test holds whichever one the activity
		// shows.
		assertTrue(dialog() instanceof ExitApp || dialog() instanceof exitdialog);
	}

	@Test
	public void exitDialogNoClosesAndYesLeaves() throws Exception {
		AraActivity a = startInstalled();
		exitdialog d = new exitdialog(a);
		d.show();
		click(d, R.id.btn_no);
		assertFalse(d.isShowing());
		d.show();
		// A security manager whose checkExit throws turns System.exit into a catchable exception,
		// so the test JVM keeps running. The empty checkPermission keeps it from blocking anything
		// else.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			d.findViewById(R.id.btn_yes).performClick();
			// Reached only if the click returned without calling System.exit.
			fail("yes did not leave");
		} catch (SecurityException e) {
			// The message carries the exit status, so this proves Yes exits with 0.
			assertEquals("exit 0", e.getMessage());
		} finally {
			// Removed in finally, so later tests run without the manager even when an assertion
			// fails.
			System.setSecurityManager(null);
		}
	}
}
