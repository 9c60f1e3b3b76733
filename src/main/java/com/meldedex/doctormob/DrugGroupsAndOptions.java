/*
 * A panel that inflates the drug options layout and shows two lists: every Group loaded through
 * `Group().getAll`, and four fixed search-field labels. The user's choices live in the group
 * list's checked rows and in `fieldid`. `setokOptions` copies them into the static
 * `DrugView.selectedGroup` and `DrugView.searchField`, and `reinit` goes the other way by
 * re-checking rows from `DrugView.selectedGroup`. The "all groups" checkbox and the group rows act
 * on each other: checking the box saves and clears the checked rows, and clicking a row unchecks
 * the box.
 */
package com.meldedex.doctormob;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meldedex.dataBase.Group;
import com.meldedex.illdrugdiclitle.R;

import java.util.ArrayList;

public class DrugGroupsAndOptions extends RelativeLayout implements View.OnClickListener {

	/**
	 * Each position here is also the index into `DrugView.searchFields` used by `setokOptions`,
	 * and `fieldAdapter` shows one row per entry.
	 */
	private static final String[] FIELD_NAMES = new String[] { "نام دارو",
			"مکانیزم اثر دارو", "عوارض دارو", "همه ی فیلدهای دارو" };

	/**
	 * Number of valid leading entries in `selecteditems`, set when "all" is checked and read when
	 * it is unchecked.
	 */
	int k = 0;
	/**
	 * Last position clicked in `fieldList`; -1 means none, and then `setokOptions` leaves
	 * `DrugView.searchField` unchanged.
	 */
	int fieldid = -1;

	public ListView grouplist;
	public ListView fieldList;
	public ArrayList<Group> groupListItems;
	/**
	 * Group row positions saved when "all" is checked; set to null by any group row click, so that
	 * unchecking "all" afterwards restores nothing.
	 */
	private int[] selecteditems;
	public gAdapter ga;
	public fieldAdapter goption;

	public DrugGroupsAndOptions(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		init();
	}

	public DrugGroupsAndOptions(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public DrugGroupsAndOptions(Context context) {
		super(context);
		init();
	}

	/**
	 * Builds a fresh adapter only when `grouplist` exists, then checks every row whose Group id
	 * equals one in `DrugView.selectedGroup`; e.g. selected ids {3,7} and row ids [1,3,5,7] check
	 * rows 1 and 3.
	 */
	public void reinit() {
		if (grouplist != null) {
			groupListItems = new Group().getAll(null, null, null, null);
			ga = new gAdapter(getContext());
			ga.setArray(groupListItems);
			grouplist.setAdapter(ga);
		}
		for (int i = 0; i < DrugView.selectedGroup.size(); i++) {
			for (int j = 0; j < ga.getCount(); j++) {
				if (DrugView.selectedGroup.get(i).getId() == ga
						.array.get(j).getId()) {
					grouplist.setItemChecked(j, true);
				}
			}
		}

	}

	/**
	 * With "all" checked, `selectedGroup` is left empty; otherwise it gets each checked row's
	 * Group in row order, which relies on `ga.array` matching the list's rows.
	 */
	public void setokOptions() {
		DrugView.selectedGroup.clear();
		if (!((CheckBox) findViewById(R.id.check_all_groups)).isChecked())
			for (int i = 0; i < grouplist.getCount(); i++) {

				if (grouplist.isItemChecked(i)) {

					DrugView.selectedGroup.add(ga.array.get(i));

				}

			}
		// `fieldid` is a `FIELD_NAMES` position, so `DrugView.searchFields` needs at least as many
		// entries.
		if (fieldid != -1) {
			DrugView.searchField = DrugView.searchFields[fieldid];
		}
	}

	public void init() {

		// Inflating must come first, because every `findViewById` below looks inside this layout.
		View.inflate(getContext(), R.layout.drug_options_dialog, this);
		groupListItems = new Group().getAll(null, null, null, null);
		grouplist = (ListView) findViewById(R.id.drugGroupLsit);
		fieldList = (ListView) findViewById(R.id.field_list_view);

		((TextView) findViewById(R.id.txt_src_result))
				.setText(statics.gettext(((TextView) findViewById(R.id.txt_src_result))
						.getText() + ""));

		((TextView) findViewById(R.id.textView2))
				.setText(statics.gettext(((TextView) findViewById(R.id.textView2))
						.getText() + ""));

		((TextView) findViewById(R.id.textView3))
				.setText(statics.gettext(((TextView) findViewById(R.id.textView3))
						.getText() + ""));

		ga = new gAdapter(getContext());
		ga.setArray(groupListItems);
		grouplist.setAdapter(ga);
		goption = new fieldAdapter();
		fieldList.setAdapter(goption);
		fieldList.setItemsCanFocus(false);
		grouplist.setItemsCanFocus(false);

		grouplist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The null must be set before unchecking "all": that uncheck runs
				// `onCheckedChanged` with false, and a non-null array would re-check the saved
				// rows over the user's manual pick.
				selecteditems = null;
				((CheckBox) findViewById(R.id.check_all_groups))
						.setChecked(false);
			}

		});
		fieldList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
					long arg3) {
				fieldid = pos;
			}

		});
		((CheckBox) findViewById(R.id.check_all_groups))
				.setText("" + ((CheckBox) findViewById(R.id.check_all_groups))
						.getText());
		((CheckBox) findViewById(R.id.check_all_groups))
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton arg0,
							boolean isChecked) {

						// Checking "all" remembers and clears the individual
						// selection; unchecking it restores that selection.
						if (isChecked) {
							// Sized to the row count so that even all rows checked fit; e.g. 5
							// rows with 1 and 3 checked gives [1,3,…], k=2, and all rows cleared.
							selecteditems = new int[grouplist.getCount()];
							k = 0;
							for (int i = 0; i < grouplist.getCount(); i++) {
								if (grouplist.isItemChecked(i))
									selecteditems[k++] = i;

								grouplist.setItemChecked(i, false);
							}
						} else {

							// Only the first k entries were filled, so the rest of the array is
							// ignored.
							if (selecteditems != null)
								for (int i = 0; i < k; i++)
									grouplist.setItemChecked(
											selecteditems[i], true);

						}

					}

				});

	}

	@Override
	public void onClick(View arg0) {
	}

	public void load() {

		// Reloads groups only when the adapter holds none, so an existing list is kept.
		if (ga.getArray().size() == 0)
			ga.setArray(new Group().getAll(null, null, null, null));

	}

	/**
	 * Group rows backed by `array`; `getItem` builds a new row view rather than returning the
	 * Group.
	 */
	public class gAdapter extends BaseAdapter {
		Thread t;
		private ArrayList<Group> array = new ArrayList<Group>();

		boolean arrayb = false;

		Context c;

		public gAdapter(Context c) {
			this.c = c;
		}

		@Override
		public int getCount() {
			return array.size();
		}

		@Override
		public Object getItem(int arg0) {

			return getelement(arg0);

		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int i, View content, ViewGroup p) {

			// A recycled view is reused as is, and only its text is replaced below.
			if (content == null)
				content = new groupItems(c, array.get(i));

			// Tries the HTML-formatted caption first; on any exception it falls back to plain
			// `gettext`, and if that also throws, the row keeps whatever text it had.
			try {
				((groupItems) content).setText(Html.fromHtml(statics
						.getHtmltext("<br/><span ><big>"
								+ array.get(i).getFacaption()
								+ "</big></span><br/>")));
			} catch (Exception e) {
				try {
					((groupItems) content).setText(statics
							.gettext(array.get(i).getFacaption()));
				} catch (Exception e2) {
				}
			}

			return content;
		}

		View getelement(int i) {

			return new groupItems(c, array.get(i));

		}

		public ArrayList<Group> getArray() {
			return array;
		}

		public void setArray(ArrayList<Group> array) {
			this.array = array;

			// The list is swapped at once, but the change notice is handed to
			// `statics.RunInGuiThread` instead of being called directly.
			statics.RunInGuiThread(new Runnable() {

				@Override
				public void run() {
					notifyDataSetChanged();

				}

			});
		}

	}

	public ListView getGrouplist() {
		return grouplist;
	}

	public ArrayList<Group> getGroupListItems() {
		return groupListItems;
	}

	public void setGroupListItems(ArrayList<Group> groupListItems) {
		this.groupListItems = groupListItems;
	}

	/**
	 * Fixed rows from `FIELD_NAMES`; `getView` ignores the recycled view and builds a new row on
	 * every call.
	 */
	public class fieldAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return FIELD_NAMES.length;
		}

		@Override
		public Object getItem(int arg0) {

			groupItems item = new groupItems(getContext(), 0xfffa9191);
			try {
				item.setText(Html.fromHtml(statics
						.getHtmltext("<br/><span><big>جستجو در "
								+ FIELD_NAMES[arg0]) + "</big></span><br/>"));
			} catch (Exception e) {
				try {
					item.setText(statics.gettext(FIELD_NAMES[arg0]));
				} catch (Exception e2) {
				}
			}
			return item;

		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int arg0, View arg1, ViewGroup arg2) {

			groupItems item = new groupItems(getContext(), 0xfffa9191);
			// Same fallback as the group rows: HTML first, then the plain label, else no text.
			try {
				item.setText(Html.fromHtml(statics
						.getHtmltext("<br/><span><big>جستجو در "
								+ FIELD_NAMES[arg0]) + "</big></span><br/>"));
			} catch (Exception e) {
				try {
					item.setText(statics.gettext(FIELD_NAMES[arg0]));
				} catch (Exception e2) {
				}
			}
			return item;

		}

	}

}
