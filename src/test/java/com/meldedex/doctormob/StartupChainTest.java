/*
 * Runs the whole first start: the language dialog, then the terms, then installing, which ends in
 * the what's-new dialog and leaves filled tables. A second start in the same test is expected to
 * skip all of that and go straight to the about dialog over the menu.
 */
package com.meldedex.doctormob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.meldedex.illdrugdiclitle.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartupChainTest extends AppTestBase {

	/**
	 * The table name is joined into the SQL, so this is only for the fixed names used below.
	 */
	private static int count(String table) {
		return queryInt("select count(*) from " + table);
	}

	@Test
	public void firstRunInstallsThenLaterRunsGoStraightToTheMenu() throws Exception {
		AraActivity a = start().get();
		assertTrue(dialog() instanceof LangugeDialog);
		click(dialog(), R.id.btn_ok);
		assertTrue(dialog() instanceof TermOfUseDialog);
		click(dialog(), R.id.btn_yes);
		waitFor(() -> dialog() instanceof WhatIsNew);
		// Installing is expected to give 5 groups, 13 drugs, 8 illnesses and a single bblbbl row.
		assertEquals(5, count("groups"));
		assertEquals(13, count("drugs"));
		assertEquals(8, count("ill"));
		assertEquals(1, count("bblbbl"));
		click(dialog(), R.id.btn_yes);
		assertNotNull(a.findViewById(R.id.btn_search_names));

		AraActivity again = start().get();
		// With the install done, the next start opens the about dialog instead of the language
		// choice.
		assertTrue(dialog() instanceof AboutDialog);
		assertNotNull(again.findViewById(R.id.btn_drug_search));
	}
}
