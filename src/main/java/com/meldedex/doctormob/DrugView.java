/*
 * Shows a drug search screen: each edit of the search box starts a background query built from the
 * text, the static group and field choices and the star filter, and the results are handed back to
 * the GUI thread to refill the list. loadData stops and joins the previous worker before starting
 * a new one. Tapping a row loads that drug and turns its sections into an HTML page with a linked
 * index and highlighted matches. That page goes to every registered DrugselectedListener.
 */
package com.meldedex.doctormob;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.meldedex.dataBase.DBUtil;
import com.meldedex.dataBase.Drug;
import com.meldedex.dataBase.Group;
import com.meldedex.dataBase.Limit;
import com.meldedex.illdrugdiclitle.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DrugView extends RelativeLayout implements TextWatcher, AdapterView.OnItemSelectedListener,
		AdapterView.OnItemClickListener, View.OnClickListener {

	/**
	 * Current search worker; loadData clears its run flag and joins it before replacing it.
	 */
	MyThread t;

	private customEditText txtsearch;
	private ArrayList<DrugselectedListener> druglisteners = new ArrayList<DrugView.DrugselectedListener>();
	public static String SelectedGroupList = "Selected_Group_List";

	/**
	 * Static, so every DrugView shares this group filter, and the worker thread reads it; each
	 * group adds one groupid limit to the query.
	 */
	public static ArrayList<Group> selectedGroup = new ArrayList<Group>();
	/**
	 * Picks the query shape in loadData: facaption matches facaption and encaption, bardari
	 * matches across eleven columns, and any other field is matched alone.
	 */
	public static DBUtil.TblFields searchField = DBUtil.TblFields.facaption;
	public static DBUtil.TblFields[] searchFields = {
			DBUtil.TblFields.facaption, DBUtil.TblFields.mekanism,
			DBUtil.TblFields.avarezeJanebi, DBUtil.TblFields.bardari };

	private DrugAdapter ad;
	/**
	 * The list query fetches only these columns; onItemClick calls load() on a drug before the
	 * HTML page reads its further fields.
	 */
	ArrayList<DBUtil.TblFields> tblfildsDrug = new ArrayList<DBUtil.TblFields>(
			Arrays.asList(DBUtil.TblFields.id, DBUtil.TblFields.facaption,
					DBUtil.TblFields.encaption,
					DBUtil.TblFields.mavredeMasraf,
					DBUtil.TblFields.meghdareMasraf));

	public DrugView(Context context) {
		super(context);
		init();

	}

	public DrugView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public DrugView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public static String semaphore = "hihihi";

	/**
	 * The layout must be inflated first, since getTxtsearch and the button and list lookups all
	 * find their views inside it; the adapter starts empty, so nothing shows until the first text
	 * change.
	 */
	private void init() {
		inflate(getContext(), R.layout.drug_search_view, this);

		getTxtsearch().addTextChangedListener(this);
		ad = new DrugAdapter(getContext());

		findViewById(R.id.btn_about_us_search_view_drug).setOnClickListener(
				this);
		findViewById(R.id.btn_setting_drug).setOnClickListener(this);

		((ListView) findViewById(R.id.listView_drug)).setAdapter(ad);
		((ListView) findViewById(R.id.listView_drug))
				.setOnItemSelectedListener(this);
		((ListView) findViewById(R.id.listView_drug))
				.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_about_us_search_view_drug:
			new AboutDialog(getContext()).show();
			break;
		case R.id.btn_setting_drug:
			new setting(getContext()).show();
			break;
		default:
			break;
		}

	}

	/**
	 * Every listener receives the adapter's current list, the position and the page;
	 * getDrugHtmlInfo reads the search box, so the highlight follows whatever text is there at tap
	 * time.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Drug d = ad.getArray().get(position);
		d.load();
		String str = getDrugHtmlInfo(d);
		for (DrugselectedListener drl : druglisteners) {
			drl.drugSelected(ad.array, position, str);

		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	/**
	 * Finds the search field on first use and caches it; if called before init inflates the layout
	 * it finds nothing and looks again next time.
	 */
	public customEditText getTxtsearch() {
		if (txtsearch == null)
			txtsearch = (customEditText) findViewById(R.id.txt_search_main_search);
		return txtsearch;
	}

	public void setTxtsearch(customEditText txtsearch) {
		this.txtsearch = txtsearch;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// A leading space makes setText replace the text with its trimmed form, which fires the
		// watcher again and starts another search; the second pass sees no leading space, so it
		// stops. For example " ab " becomes "ab", losing the trailing space too.
		String str = "" + getTxtsearch().getText();

		if (str.startsWith(" ")) {
			getTxtsearch().setText(str.trim());
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// do nothing
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Every keystroke, and each setText from afterTextChanged, restarts the search.
		loadData();

	}

	/**
	 * Clearing run and joining make the caller wait until the old worker returns; a worker already
	 * past its last run check still posts its results, but the handler runs posts in order, so the
	 * newest results land last.
	 */
	public void loadData() {

		if (t != null) {
			t.run = false;
			try {
				t.join();
			} catch (InterruptedException e) {
			}

		}
		// The text is read here, on the calling GUI thread; the worker uses only this copy.
		final String searchText = "" + getTxtsearch().getText();
		t = new MyThread(new Runnable() {
			ArrayList<Drug> mArray;
			MyThread t1;

			@Override
			public void run() {

				// The worker reads its own run flag through the current thread, so a flag cleared
				// by a later loadData is seen at the next check.
				t1 = (MyThread) Thread.currentThread();

				if (t1.run) {
					ArrayList<Limit> lim = new ArrayList<Limit>();

					if (t1.run) {
						DBUtil.LimitType ltype = DBUtil.LimitType.HeadLike;

						// Each selected group adds a groupid equality limit with the OR_FILTER
						// tail; with no groups selected, no group limit is added.
						if (!selectedGroup.isEmpty()) {
							for (int i = 0; i < selectedGroup.size(); i++) {
								lim.add(new Limit(
										DBUtil.TblFields.groupid,
										selectedGroup.get(i).getId() + "",
										DBUtil.LimitType.ItIs,
										DBUtil.LimitTail.OR_FILTER));
							}
						}

						if (searchField == DBUtil.TblFields.facaption) {
							lim.add(new Limit(
									DBUtil.TblFields.facaption,
									getcorectstring(searchText),
									ltype, DBUtil.LimitTail.OR));
							lim.add(new Limit(
									DBUtil.TblFields.encaption,
									getcorectstring(searchText),
									ltype, DBUtil.LimitTail.OR));
						} else if (searchField == DBUtil.TblFields.bardari) {
							// Here and in the else branch the match type becomes BothLike; only
							// the facaption branch keeps HeadLike.
							ltype = DBUtil.LimitType.BothLike;
							lim.add(new Limit(
									DBUtil.TblFields.facaption,
									getcorectstring(searchText),
									ltype, DBUtil.LimitTail.OR));
							lim.add(new Limit(
									DBUtil.TblFields.encaption,
									getcorectstring(searchText),
									ltype, DBUtil.LimitTail.OR));
							lim.add(new Limit(
									DBUtil.TblFields.bardari,
									getcorectstring(searchText),
									ltype, DBUtil.LimitTail.OR));
							lim.add(new Limit(
									DBUtil.TblFields.mekanism,
									getcorectstring(searchText),
									ltype, DBUtil.LimitTail.OR));
							lim.add(new Limit(
									DBUtil.TblFields.mavredeMasraf,
									getcorectstring(searchText),
									ltype, DBUtil.LimitTail.OR));
							lim.add(new Limit(
									DBUtil.TblFields.nokateGhabeleTosiye,
									getcorectstring(searchText),
									ltype, DBUtil.LimitTail.OR));
							lim.add(new Limit(DBUtil.TblFields.hoshdarh,
									getcorectstring(searchText),
									ltype, DBUtil.LimitTail.OR));
							lim.add(new Limit(
									DBUtil.TblFields.avarezeJanebi,
									getcorectstring(searchText),
									ltype, DBUtil.LimitTail.OR));
							lim.add(new Limit(DBUtil.TblFields.faram,
									getcorectstring(searchText),
									ltype, DBUtil.LimitTail.OR));

							lim.add(new Limit(DBUtil.TblFields.maneMasraf,
									getcorectstring(searchText),
									ltype, DBUtil.LimitTail.OR));
							lim.add(new Limit(
									DBUtil.TblFields.meghdareMasraf,
									getcorectstring(searchText),
									ltype, DBUtil.LimitTail.OR));

						} else {
							ltype = DBUtil.LimitType.BothLike;
							lim.add(new Limit(searchField,
									getcorectstring(searchText),
									ltype, DBUtil.LimitTail.OR));
						}

						if (t1.run) {
							// A maximum of 0 means no row limit, so limitnum stays null; a maximum
							// of 50 gives LimitNum(0, 50).
							int results = setting.getMaxSearchResult();
							String limitnum = null;
							if (results != 0)
								limitnum = DBUtil.LimitNum(0, results);

							// A positive star value adds a stared equality limit with an AND tail;
							// 0 or less adds none.
							int stared = statics.getStar();
							if (stared > 0)
								lim.add(new Limit(DBUtil.TblFields.stared,
										stared + "",
										DBUtil.LimitType.ItIs,
										DBUtil.LimitTail.AND));

							// The database query runs here, on the worker thread.
							mArray = new Drug().getAll(tblfildsDrug, lim,
									limitnum, null);

							// post is retried in a tight loop until the handler accepts the
							// runnable, since a false return would otherwise drop the results; the
							// runnable reads mArray on the handler's thread after this assignment.
							while (!statics.getHandler().post(
									new Runnable() {

										@Override
										public void run() {
											// The result count goes to statics.checkarray before
											// the list is replaced.
											statics.checkarray(mArray.size(), "دارو");
											updatelistview(mArray);
										}
									}))
								;
						}
					}
				}
			}
		});
		t.start();
	}

	/**
	 * setArray hands the swap to statics.RunInGuiThread, which also notifies the list; the list
	 * then scrolls back to its first row.
	 */
	public void updatelistview(ArrayList<Drug> array) {
		try {
			ad.setArray(array);
			ad.notifyDataSetChanged();
			smoothscrollto(((ListView) findViewById(R.id.listView_drug)), 0);
		} catch (Exception e) {
		}
	}

	/**
	 * Adapter over the current drug list; each row is an items1 view holding one Drug.
	 */
	public class DrugAdapter extends BaseAdapter {
		Thread t;
		private ArrayList<Drug> array;
		boolean arrayb = false;

		Context c;

		public DrugAdapter(Context c) {
			this.c = c;
			array = new ArrayList<Drug>();
		}

		@Override
		public int getCount() {
			return array.size();
		}

		/**
		 * Returns a newly built items1 view for the row, not the Drug; getArray gives the data.
		 */
		@Override
		public Object getItem(int position) {
			return getelement(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0, so callers must go by position.
			return 0;
		}


		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Recycled rows are reused and rebound with setdic; a new items1 is built only when
			// the list offers none.
			if (convertView == null) {
				convertView = new items1(c, array.get(position));
			}
			((items1) convertView).setdic(array.get(position));
			return convertView;
		}

		View getelement(int i) {
			return new items1(c, array.get(i));
		}

		public ArrayList<Drug> getArray() {
			return array;
		}

		/**
		 * Swaps the list and calls notifyDataSetChanged together on the GUI thread, so it may be
		 * called from elsewhere.
		 */
		public void setArray(final ArrayList<Drug> array) {

			statics.RunInGuiThread(new Runnable() {

				@Override
				public void run() {
					DrugAdapter.this.array = array;
					notifyDataSetChanged();
				}
			});
		}

	}

	/**
	 * Replaces each occurrence of the first code point of each pair with the second before the
	 * text goes into any limit.
	 */
	private String getcorectstring(String string) {
		return string.replace('\u06a9', '\u0643').replace('\u06cc', '\u064a').replace('\u064a', '\u064a');
	}

	/**
	 * On API 11 and above the list scrolls pos to its top edge; on API 8 to 10 a pos above the
	 * first visible row scrolls straight to it, otherwise the target is pushed past the visible
	 * span, e.g. first 0, last 9, pos 3 gives 3 + 9 - 0 - 2 = 10; below API 8 it jumps without
	 * animation.
	 */
	@SuppressLint("NewApi")
	public void smoothscrollto(final ListView t, final int pos) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			t.smoothScrollToPositionFromTop(pos, 0);
		else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			int fvp = t.getFirstVisiblePosition();
			int lvp = t.getLastVisiblePosition();
			if (pos < fvp)
				t.smoothScrollToPosition(pos);
			else
				t.smoothScrollToPosition(pos + lvp - fvp - 2);
		} else
			t.setSelectionFromTop(pos, 0);
	}

	public ArrayList<DrugselectedListener> getDruglisteners() {
		return druglisteners;
	}

	/**
	 * Duplicates, by equals, are ignored, so each listener is notified once per tap.
	 */
	public void addDruglisteners(DrugselectedListener druglistener) {
		if (!druglisteners.contains(druglistener))
			druglisteners.add(druglistener);
	}

	public void removeDruglisteners(DrugselectedListener druglistener) {
		druglisteners.remove(druglistener);
	}

	public static interface DrugselectedListener {
		void drugSelected(ArrayList<Drug> array, int position, String html);
	}

	private String getDrugHtmlInfo(Drug d) {
		WindowManager mWinMgr = (WindowManager) statics.getContext()
				.getSystemService(Context.WINDOW_SERVICE);

		// Row 0 holds the section titles and row 1 the matching values, index by index; the last
		// value joins two text fields after removing each literal backslash-n pair.
		String[][] Str = {
				{ "\u0645\u0648\u0627\u0631\u062f \u0645\u0635\u0631\u0641",
						"\u0641\u0627\u0631\u0645\u0627\u0643\u064a\u0646\u062a\u064a\u0643",
						"\u0645\u0643\u0627\u0646\u064a\u0633\u0645",
						"\u0645\u0648\u0627\u0631\u062f \u0645\u0646\u0639 \u0645\u0635\u0631\u0641",
						"\u0647\u0634\u062f\u0627\u0631", "\u0639\u0648\u0627\u0631\u0636",
						"\u0646\u0643\u0627\u062a",
						"\u0645\u064a\u0632\u0627\u0646 \u0645\u0635\u0631\u0641",
						"\u062a\u062f\u0627\u062e\u0644",
						"\u0627\u0634\u0643\u0627\u0644 \u062f\u0627\u0631\u0648" },
				{ d.getMavredeMasraf(), d.getFaram(), d.getMekanism(),
						d.getManeMasraf(), d.getHoshdarh(),
						d.getAvarezeJanebi(), d.getNokateGhabeleTosiye(),
						d.getMeghdareMasraf(), d.getTadakholeDarouii(),
						d.getTolidateFarsi().replaceAll(Pattern.quote("\\n"),
								"")
								+ d.getTolidateEnglish().replaceAll(
										Pattern.quote("\\n"), "") } };

		StringBuilder strb = new StringBuilder();
		strb.append("<table border=\"0\" dir=\"rtl\" width=\"100%\">"
				+ "<tbody><tr><td align=\"center\">"
				+ "<font face=\"arial\" size=\"5\" color=\"#990000\"><a name=\"start\"></a>"
				+ d.getFacaption() + "</font></td></tr>");
		// Writes an index entry linking to anchor #i; sections whose value is empty or ends with
		// the text null are skipped here and in the section loop, so every index link has a
		// target.
		for (int i = 0; i < Str[0].length; i++) {
			if (!Str[1][i].equals("")
					&& !Str[1][i].endsWith("null")) {

				strb.append("<tr><td align=\"right\"></td></tr>"
						+ "<tr><td align=\"right\" valign=\"middle\"><a href=\"#" + i+"\"><img src=\"adn.gif\" width=\"15\" height=\"15\" />"+ Str[0][i]
						+ "</a></td></tr>");
			}
		}

		// Search is on only when the box holds more than whitespace, but the replacement below
		// uses the untrimmed text, so "abc " matches only abc followed by a space.
		boolean search = false;
		if(!getTxtsearch().getText()
				.toString().trim().equals("")){
			search=true;
		}
		// highlight the searched text in every section except the last one
		for (int j = 0; j < Str[0].length; j++) {
			if (!Str[1][j].equals("") && !Str[1][j].endsWith("null")) {
			// Pattern.quote and Matcher.quoteReplacement make regex symbols, $ and backslash in
			// the search text act literally; matching is case-sensitive.
			if(search &&j!=Str[1].length-1)
				Str[1][j] = Str[1][j].replaceAll(Pattern.quote(getTxtsearch()
						.getText().toString()),
						Matcher.quoteReplacement("<span style=\"background-color: #9ACD32;\">" + getTxtsearch().getText() + "</span>"));
			// Each section gets anchor j, the target of its index link, and a link back to the
			// #start anchor at the title.
			strb.append("<tr><td><hr/></td></tr>"
					+ "<tr><td align=\"right\"><a name=\""+j+"\"></a>"
					+ "<a href=\"#start\"><img src=\"aup.gif\" width=\"15\" height=\"15\" />&nbsp;&nbsp;&nbsp;<font face=\"arial\" size=\"3\" color=\"red\">"
					+ Str[0][j] + "</font></a></td></tr>"
					+ "<tr><td align=\"right\">" + Str[1][j] + "</td></tr>");

		}}
		return strb.toString();

	}

}
