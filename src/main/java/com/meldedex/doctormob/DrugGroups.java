/*
 * Builds the drug groups screen: it inflates drug_dialog into this layout, reads every row of the
 * groups table, and shows the rows in a ListView through the inner gAdapter. Two buttons open the
 * settings and about dialogs. gAdapter's setArray also overwrites the outer groupListItems, so
 * after each call the field and the adapter share one list. load fetches again only when that list
 * is empty.
 */
package com.meldedex.doctormob;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meldedex.dataBase.Group;
import com.meldedex.illdrugdiclitle.R;

import java.util.ArrayList;

public class DrugGroups extends RelativeLayout implements
		android.view.View.OnClickListener {

	private ListView grouplist;

	private ArrayList<Group> groupListItems;
	private gAdapter ga;

	public DrugGroups(Context context) {
		super(context);
		init();
	}

	public DrugGroups(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public DrugGroups(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * All three constructors run this, so every way of building the view fills the list at once.
	 */
	private void init() {
		inflate(getContext(), R.layout.drug_dialog, this);

		groupListItems = new Group().getAll(null, null, null, null);

		grouplist = (ListView) findViewById(R.id.drugGroupLsit);

		ga = new gAdapter(getContext());
		ga.setArray(groupListItems);
		grouplist.setAdapter(ga);

		findViewById(R.id.btn_setting_groups).setOnClickListener(this);
		findViewById(R.id.btn_about_us_groups).setOnClickListener(this);

		TextView t;
		t = (TextView) findViewById(R.id.txt_src_result);
		// Appending an empty string turns the CharSequence into a String, and the result of
		// statics.gettext replaces the text inflated from the layout.
		t.setText(statics.gettext(t.getText() + ""));

	}

	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_setting_groups:
			setting s = new setting(getContext());
			s.show();
			break;
		case R.id.btn_about_us_groups:
			AboutDialog a = new AboutDialog(getContext());
			a.show();
			break;

		}

	}

	/**
	 * Fetches again only when the current list is empty, for example when an earlier query
	 * returned no rows; a non-empty list is kept as it is.
	 */
	public void load() {
		if(ga.getArray().size()==0){
			ga.setArray(new Group().getAll(null, null, null, null));
		}
	}

	public ListView getGrouplist() {
		return grouplist;
	}

	public ArrayList<Group> getGroupListItems() {
		return groupListItems;
	}

	/**
	 * Changes only this field; the adapter goes on showing its own list.
	 */
	public void setGroupListItems(ArrayList<Group> groupListItems) {
		this.groupListItems = groupListItems;
	}

	public class gAdapter extends BaseAdapter {
		Thread t;
		private ArrayList<Group> array = new ArrayList<Group>();
		boolean arrayb = false;
		Context c;

		public gAdapter(Context cc) {
			c = cc;
		}

		@Override
		public int getCount() {
			return array.size();
		}

		@Override
		public Object getItem(int position) {
			return getelement(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int i, View content, ViewGroup parent) {
			if (content == null) {
				content = new groupItems(c, array.get(i));
			}

			((groupItems) content).setdic(array.get(i));
			return content;

		}

		View getelement(int i) {
			return new groupItems(c, array.get(i));
		}

		public ArrayList<Group> getArray() {
			return array;
		}

		/**
		 * The list is swapped at once on the calling thread, and only the change notice is posted
		 * to the GUI thread. AraAdapter differs: it does both inside the posted task.
		 */
		public void setArray(ArrayList<Group> array) {

			this.array = array;
			groupListItems = array;
			statics.RunInGuiThread(new Runnable() {
				@Override
				public void run() {
					notifyDataSetChanged();
				}
			});
		}

	}

}
