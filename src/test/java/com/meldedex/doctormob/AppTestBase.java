package com.meldedex.doctormob;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.ListView;

import com.meldedex.dataBase.AppConfig;
import com.meldedex.downloadTools.AdvStatics;
import com.meldedex.downloadTools.downloadMannager;
import com.meldedex.illdrugdiclitle.R;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.concurrent.Callable;

import sharedPreferences.MySharedPreferences;

/**
 * The app keeps its state in statics; each test starts from none, as a new process would.
 */
public abstract class AppTestBase {

	@Before
	public void resetStatics() throws Exception {
		for (Class<?> c : new Class<?>[] { statics.class, MySharedPreferences.class, AppConfig.class,
				AdvStatics.class, downloadMannager.class }) {
			for (Field f : c.getDeclaredFields()) {
				if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
					f.setAccessible(true);
					if (List.class.isAssignableFrom(f.getType())) {
						((List<?>) f.get(null)).clear();
					} else if (!f.getType().isPrimitive() && f.getType() != downloadMannager.class
							&& (f.getType() != String.class || c == statics.class || c == AdvStatics.class)) {
						f.set(null, null);
					}
				}
			}
		}
		statics.reshape_2 = false;
		statics.searchMode = 1;
		DrugView.selectedGroup.clear();
		DrugView.searchField = com.meldedex.dataBase.DBUtil.TblFields.facaption;
		AraActivity.isBtnstarSelected = false;
	}

	/** Runs the main looper until the condition holds, for up to ten seconds. */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			idle();
			if (condition.call()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	/** The first column of the first row of a query on the app's database. */
	protected static int queryInt(String sql, String... args) {
		android.database.Cursor c = AppConfig.mDBHandler.getDB().rawQuery(sql, args);
		c.moveToFirst();
		int n = c.getInt(0);
		c.close();
		return n;
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	protected static void click(Dialog d, int id) {
		d.findViewById(id).performClick();
		idle();
	}

	protected static ActivityController<AraActivity> start() {
		ActivityController<AraActivity> c = Robolectric.buildActivity(AraActivity.class).setup();
		idle();
		return c;
	}

	/**
	 * The first run through the language, terms, install and what's new dialogs, up to the menu.
	 */
	protected static AraActivity startInstalled() throws Exception {
		AraActivity a = start().get();
		click(dialog(), R.id.btn_ok);
		click(dialog(), R.id.btn_yes);
		waitFor(() -> dialog() instanceof WhatIsNew);
		click(dialog(), R.id.btn_yes);
		return a;
	}

	protected static void menu(AraActivity a, int id) {
		a.findViewById(id).performClick();
		idle();
	}

	/** Taps the row at position, as a finger on the list does. */
	protected static void tap(ListView list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
		idle();
	}

	/** Types into the illness search and waits for its rows. */
	protected static ListView searchIllness(AraActivity a, String text) throws Exception {
		a.getSearchField().setText(text);
		a.searchThread.join();
		idle();
		return (ListView) a.findViewById(R.id.listView1);
	}

	/** Types into the drug search and waits for its rows. */
	protected static ListView searchDrug(AraActivity a, String text) throws Exception {
		DrugView dv = (DrugView) a.findViewById(R.id.drugView1);
		dv.getTxtsearch().setText(text);
		dv.t.join();
		idle();
		return (ListView) a.findViewById(R.id.listView_drug);
	}
}
