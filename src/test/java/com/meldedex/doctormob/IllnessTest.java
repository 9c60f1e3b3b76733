/*
 * Robolectric tests of illness search and the illness page. The name search is flipper child 1
 * with searchMode 1, the sign search uses searchMode 2, and the page is child 2. names reads
 * Illness rows from AraAdapter and keeps their order. stared reads the stared column of the ill
 * table with a bound parameter, so the star button's effect is checked in the database, not on
 * screen.
 */
package com.meldedex.doctormob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.meldedex.dataBase.Illness;
import com.meldedex.illdrugdiclitle.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import sharedPreferences.MySharedPreferences;

@RunWith(RobolectricTestRunner.class)
public class IllnessTest extends AppTestBase {

	private static ArrayList<String> names(ListView list) {
		ArrayList<String> names = new ArrayList<String>();
		for (Illness ill : ((AraAdapter) list.getAdapter()).getArray()) {
			names.add(ill.getEncaption());
		}
		return names;
	}

	private static int stared(String encaption) {
		return queryInt("select stared from ill where encaption = ?", encaption);
	}

	@Test
	public void searchByNameMatchesTheStartOfEitherCaption() throws Exception {
		AraActivity a = startInstalled();
		menu(a, R.id.btn_search_names);
		assertEquals(1, a.getFlipper().getDisplayedChild());
		// Opening the name search shows a MsgDialog, and the help layout stays visible behind it.
		assertTrue(dialog() instanceof MsgDialog);
		assertEquals(View.VISIBLE, a.findViewById(R.id.layout_help).getVisibility());
		// An empty query lists all 8 illnesses.
		assertEquals(8, searchIllness(a, "").getCount());
		// typed with the Persian yeh, stored with the Arabic one
		assertEquals("[Migraine]", names(searchIllness(a, "میگرن")).toString());
		assertEquals("[Hay fever]", names(searchIllness(a, "hay")).toString());
		// "گرن" is the tail of "میگرن" and finds nothing, so matching is on the start only.
		assertEquals(0, searchIllness(a, "گرن").getCount());

		// a list handed over from another thread reaches the rows on the GUI thread
		ListView list = searchIllness(a, "");
		Thread worker = new Thread(() -> ((AraAdapter) list.getAdapter()).setArray(new ArrayList<Illness>()));
		worker.start();
		worker.join();
		// Right after the worker ends the count is still 8; only after idle runs the main looper
		// does it drop to 0. This shows setArray hands the change to the GUI thread instead of
		// applying it on the caller's.
		assertEquals(8, list.getAdapter().getCount());
		idle();
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void diagnosisBySignsNeedsEverySign() throws Exception {
		AraActivity a = startInstalled();
		menu(a, R.id.btn_search_signs);
		assertEquals(2, statics.searchMode);
		// The Persian comma and the semicolon both split signs. Each illness listed must match
		// every sign: two share fever and cough, one has fever and fatigue.
		assertEquals("[Common cold, Influenza]", names(searchIllness(a, "تب، سرفه")).toString());
		assertEquals("[Influenza]", names(searchIllness(a, "تب;خستگی")).toString());

		a.findViewById(R.id.searchBar1).findViewById(R.id.btn_searchtype).performClick();
		// The search-type button switches the bar from signs (2) to names (1).
		assertEquals(1, statics.searchMode);
		assertEquals("[Migraine]", names(searchIllness(a, "میگ")).toString());

		// the bar still follows a mode stored elsewhere after a garbage collection
		System.gc();
		// The gc call checks that whatever passes a stored mode change on to statics.searchMode
		// survives garbage collection.
		MySharedPreferences.setInt(SearchBar.SEARCHTYPE, SearchBar.ModeSign);
		assertEquals(2, statics.searchMode);
	}

	@Test
	public void illnessPageShowsTheTextStarsAndShares() throws Exception {
		AraActivity a = startInstalled();
		menu(a, R.id.btn_search_names);
		ListView list = searchIllness(a, "Asthma");
		tap(list, 0);
		assertEquals(2, a.getFlipper().getDisplayedChild());
		String page = shadowOf((WebView) a.findViewById(R.id.txt_result)).getLastLoadDataWithBaseURL().data;
		// The page HTML carries the illness text; the title holds its Persian caption.
		assertTrue(page.contains("تنگي راه هاي هوايي"));
		assertEquals("آسم", a.getSrcResult().getText().toString());

		a.findViewById(R.id.btn_star_obj).performClick();
		assertEquals(1, stared("Asthma"));
		a.findViewById(R.id.btn_star_obj).performClick();
		assertEquals(-1, stared("Asthma"));

		a.findViewById(R.id.btn_share).performClick();
		Intent chooser = shadowOf(a).getNextStartedActivity();
		// Share starts a chooser, and the text is read from the intent wrapped inside it.
		String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT))
				.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(shared.contains("تنگي راه هاي هوايي"));
		// The shared text has no '<', so the page's tags are removed before sharing.
		assertFalse(shared.contains("<"));
	}

	@Test
	public void starredOnlyListShowsTheStarredAndWarnsWhenEmpty() throws Exception {
		AraActivity a = startInstalled();
		menu(a, R.id.btn_search_names);
		a.findViewById(R.id.btn_star_search).performClick();
		// The starred-only search runs on searchThread and posts its result, so the test joins the
		// thread and then idles before reading the list.
		a.searchThread.join();
		idle();
		assertEquals(0, ((ListView) a.findViewById(R.id.listView1)).getCount());
		// With nothing starred the list is empty, and a toast says so.
		assertTrue(ShadowToast.getTextOfLatestToast().contains("خالی است"));

		// The second click turns the filter off, since Diabetes is found next although nothing is
		// starred yet.
		a.findViewById(R.id.btn_star_search).performClick();
		ListView list = searchIllness(a, "Diabetes");
		tap(list, 0);
		a.findViewById(R.id.btn_star_obj).performClick();
		a.findViewById(R.id.btn_back_result).performClick();
		a.findViewById(R.id.btn_star_search).performClick();
		// After starring Diabetes and going back, the starred-only list holds just that illness.
		assertEquals("[Diabetes]", names(searchIllness(a, "")).toString());
	}
}
