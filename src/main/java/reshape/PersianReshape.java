package reshape;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Gives Persian and Arabic letters their joined presentation forms (isolated, final, initial,
 * medial), for screens that do not join them.
 */
public class PersianReshape {
	private static final String LETTERS = "\u0621\u0622\u0623\u0624\u0625\u0626\u0627\u0628\u0629"
			+ "\u062a\u062b\u062c\u062d\u062e\u062f\u0630\u0631\u0632\u0633\u0634\u0635\u0636\u0637"
			+ "\u0638\u0639\u063a\u0641\u0642\u0643\u0644\u0645\u0646\u0647\u0648\u0649\u064a\u067e"
			+ "\u0686\u0698\u06a9\u06af\u06cc";
	/** The isolated form of each letter; final, initial and medial follow it. */
	private static final String ISOLATED = "\ufe80\ufe81\ufe83\ufe85\ufe87\ufe89\ufe8d\ufe8f\ufe93"
			+ "\ufe95\ufe99\ufe9d\ufea1\ufea5\ufea9\ufeab\ufead\ufeaf\ufeb1\ufeb5\ufeb9\ufebd\ufec1"
			+ "\ufec5\ufec9\ufecd\ufed1\ufed5\ufed9\ufedd\ufee1\ufee5\ufee9\ufeed\ufeef\ufef1\ufb56"
			+ "\ufb7a\ufb8a\ufb8e\ufb92\ufbfc";
	/** Letters that join only the letter before them. */
	private static final String RIGHT_JOINING = "\u0622\u0623\u0624\u0625\u0627\u0629\u062f\u0630"
			+ "\u0631\u0632\u0648\u0649\u0698";
	private static final char TATWEEL = '\u0640';
	private static final Pattern MARKUP = Pattern.compile("<[^>]*>|&[^;\\s<]*;");

	public static String reshape(String text) {
		if (text == null) {
			return null;
		}
		StringBuilder out = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			int letter = LETTERS.indexOf(c);
			if (letter < 0) {
				out.append(c);
				continue;
			}
			int nextIndex = next(text, i);
			char after = nextIndex < text.length() ? text.charAt(nextIndex) : 0;
			boolean joinsBefore = i > 0 && joinsAfter(text.charAt(previous(text, i)));
			boolean joinsNext = joinsAfter(c) && (LETTERS.indexOf(after) > 0 || after == TATWEEL);
			int form;
			if (c == '\u0621') {
				form = 0;
			} else if (joinsBefore) {
				form = joinsNext ? 3 : 1;
			} else {
				form = joinsNext ? 2 : 0;
			}
			out.append((char) (ISOLATED.charAt(letter) + form));
		}
		return out.toString();
	}

	/**
	 * Reshapes the text of an HTML page and leaves its tags and entities as they are.
	 */
	public static String reshape_browser(String html) {
		StringBuilder out = new StringBuilder(html.length());
		Matcher m = MARKUP.matcher(html);
		int start = 0;
		while (m.find()) {
			out.append(reshape(html.substring(start, m.start()))).append(m.group());
			start = m.end();
		}
		return out.append(reshape(html.substring(start))).toString();
	}

	/**
	 * Reshapes text drawn on a canvas; the canvas lays out its direction itself.
	 */
	public static String reshapeBitmap(String text) {
		return reshape(text);
	}

	/** Whether c joins the letter after it. */
	private static boolean joinsAfter(char c) {
		return c == TATWEEL
				|| (LETTERS.indexOf(c) > 0 && RIGHT_JOINING.indexOf(c) < 0);
	}

	/** Harakat (U+064B to U+0652) sit on a letter and do not break its joining. */
	private static boolean isMark(char c) {
		return c >= '\u064b' && c <= '\u0652';
	}

	private static int previous(String text, int i) {
		int j = i - 1;
		while (j > 0 && isMark(text.charAt(j))) {
			j--;
		}
		return j;
	}

	private static int next(String text, int i) {
		int j = i + 1;
		while (j < text.length() && isMark(text.charAt(j))) {
			j++;
		}
		return j;
	}
}
