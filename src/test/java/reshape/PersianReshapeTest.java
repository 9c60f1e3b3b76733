package reshape;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PersianReshapeTest {

	@Test
	public void lettersTakeTheFormOfTheirPlaceInTheWord() {
		// seen initial, lam medial, alef final, meem alone after the alef that does not join it
		assertEquals("\ufeb3\ufee0\ufe8e\ufee1", PersianReshape.reshape("سلام"));
		// Persian peh, yeh and keheh; a fatha does not break the joining; latin stays
		assertEquals("\ufb58\ufbff\ufb8f x", PersianReshape.reshape("پیک x"));
		assertEquals("\ufe91\u064e\ufe90", PersianReshape.reshape("بَب"));
		assertEquals("\ufe80\ufe8d", PersianReshape.reshape("ءا"));
	}

	@Test
	public void htmlKeepsItsTagsAndEntities() {
		assertEquals("<font color=\"red\">\ufeb3\ufee0\ufe8e\ufee1</font>&nbsp;<br/>\ufe8f",
				PersianReshape.reshape_browser("<font color=\"red\">سلام</font>&nbsp;<br/>ب"));
	}
}
