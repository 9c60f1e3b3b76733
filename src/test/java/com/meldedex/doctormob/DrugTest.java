/*
 * Robolectric tests of the drug screens, told apart by the flipper child shown: 3 for the group
 * list, 4 for drug search, 5 for the options, and 2 for the drug page. Searches run through the
 * inherited searchDrug helper. names reduces a result list to its English captions, so a whole
 * list, order included, is compared as one string such as "[Cephalexin]".
 */
package com.meldedex.doctormob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;

import com.meldedex.dataBase.Drug;
import com.meldedex.illdrugdiclitle.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DrugTest extends AppTestBase {

	/**
	 * Keeps the adapter's order, so each expected list also fixes the order of the results.
	 */
	private static ArrayList<String> names(ListView list) {
		ArrayList<String> names = new ArrayList<String>();
		for (Drug d : ((DrugView.DrugAdapter) list.getAdapter()).getArray()) {
			names.add(d.getEncaption());
		}
		return names;
	}

	@Test
	public void groupsListThenTheDrugsOfTheTappedGroup() throws Exception {
		AraActivity a = startInstalled();
		menu(a, R.id.btn_drug_list);
		assertEquals(3, a.getFlipper().getDisplayedChild());
		ListView groups = (ListView) a.findViewById(R.id.drugGroups1).findViewById(R.id.drugGroupLsit);
		// Five groups, the same number StartupChainTest counts in the groups table.
		assertEquals(5, groups.getCount());
		// Row 1 is rendered through the adapter as a groupItems view, so this checks the label a
		// user sees for that group.
		assertEquals("آنتي بيوتيك", ((groupItems) groups.getAdapter().getView(1, null, groups))
				.getText().toString());
		tap(groups, 1);
		assertEquals(4, a.getFlipper().getDisplayedChild());
		assertEquals("[Amoxicillin, Cephalexin, Azithromycin]", names(searchDrug(a, "")).toString());
	}

	@Test
	public void drugSearchFindsDrugsByTheStartOfTheirNames() throws Exception {
		AraActivity a = startInstalled();
		menu(a, R.id.btn_drug_search);
		assertEquals(4, a.getFlipper().getDisplayedChild());
		// An empty query matches every drug, the 13 rows of the drugs table.
		assertEquals(13, searchDrug(a, "").getCount());
		// Matches on the start of the English name. The expected order is not alphabetical, so it
		// pins the order the search returns.
		assertEquals("[Acetaminophen, Aspirin, Amoxicillin, Azithromycin, Atenolol]",
				names(searchDrug(a, "A")).toString());
		// A Persian prefix matches the start of the Persian caption.
		assertEquals("[Cephalexin]", names(searchDrug(a, "سفا")).toString());
	}

	@Test
	public void optionsChooseTheGroupsAndTheFieldSearched() throws Exception {
		AraActivity a = startInstalled();
		menu(a, R.id.btn_drug_search);
		a.findViewById(R.id.searchBar1_drug).findViewById(R.id.btn_searchtype).performClick();
		// idle runs the main looper's pending tasks; without it the flipper may not have changed
		// yet.
		idle();
		assertEquals(5, a.getFlipper().getDisplayedChild());
		DrugGroupsAndOptions options = (DrugGroupsAndOptions) a.findViewById(R.id.DrugGroupsAndOptions1);
		CheckBox all = (CheckBox) options.findViewById(R.id.check_all_groups);
		tap(options.grouplist, 0);
		// Tapping any single group unticks the all-groups box.
		assertFalse(all.isChecked());
		tap(options.grouplist, 2);
		// fieldList row 1 picks the field searched; grouplist rows 0 and 2 pick the two groups.
		tap(options.fieldList, 1);
		options.findViewById(R.id.btn_ok_options).performClick();
		idle();
		assertEquals(4, a.getFlipper().getDisplayedChild());
		// mechanism, within analgesics and antihypertensives
		assertEquals("[Ibuprofen, Aspirin, Captopril]", names(searchDrug(a, "مهار آنزیم")).toString());

		// "all groups" puts the ticked groups aside; unticking it brings them back
		all.setChecked(true);
		// Ticking all groups clears the list's checks. Unticking it must restore rows 0 and 2, so
		// the earlier picks are kept aside.
		assertFalse(options.grouplist.isItemChecked(0));
		all.setChecked(false);
		assertTrue(options.grouplist.isItemChecked(0) && options.grouplist.isItemChecked(2));
	}

	@Test
	public void drugPageHasContentsSectionsAndTheSearchHighlighted() throws Exception {
		AraActivity a = startInstalled();
		menu(a, R.id.btn_drug_search);
		// Sets the static field directly to pick the fourth search field without the options
		// screen.
		DrugView.searchField = DrugView.searchFields[3];
		ListView list = searchDrug(a, "سردرد");
		// The fourth field of only these two drugs contains the word.
		assertEquals("[Omeprazole, Ranitidine]", names(list).toString());
		// Row 1 is Ranitidine. The page title shows its Persian caption.
		tap(list, 1);
		assertEquals(2, a.getFlipper().getDisplayedChild());
		assertEquals("رانيتيدين", a.getSrcResult().getText().toString());
		String page = shadowOf((WebView) a.findViewById(R.id.txt_result)).getLastLoadDataWithBaseURL().data;
		// The page is expected to hold a contents link to anchor #5, the search word wrapped in a
		// highlight span, and a dosage table cell.
		assertTrue(page.contains("<a href=\"#5\"><img src=\"adn.gif\""));
		assertTrue(page.contains("<span style=\"background-color: #9ACD32;\">سردرد</span>"));
		assertTrue(page.contains("<td align=\"right\">Tablet 150 mg</td>"));
	}
}
