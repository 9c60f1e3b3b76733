/*
 * Hosts the whole illness-and-drug browser in one activity. A ViewFlipper holds the screens, and
 * setfliper switches between them, picks a slide direction and records the previous screen in
 * indexes so that back (doingbackJobs) can return to it. Typing in the search field calls
 * loadData, which queries Illness rows on a background MyThread, either by caption prefix or by
 * symptom words, and posts the list back through the shared statics handler. Choosing an illness
 * or a drug goes through gotoResult, which renders its HTML in a WebView and syncs the star
 * button. A star toggle sets isBtnstarSelected, so the next move to a list screen reloads it with
 * the current star filter.
 */
package com.meldedex.doctormob;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.meldedex.ad.AdvMannager;
import com.meldedex.ad.Notifications;
import com.meldedex.dataBase.AppConfig;
import com.meldedex.dataBase.DBUtil;
import com.meldedex.dataBase.DBUtil.TblFields;
import com.meldedex.dataBase.DatabaseHandler;
import com.meldedex.dataBase.Drug;
import com.meldedex.dataBase.Group;
import com.meldedex.dataBase.Illness;
import com.meldedex.dataBase.Limit;
import com.meldedex.dataBase.bblbbl;
import com.meldedex.doctormob.DrugView.DrugselectedListener;
import com.meldedex.doctormob.FirstPage.MenuClickListenner;
import com.meldedex.illdrugdiclitle.R;

import java.util.ArrayList;
import java.util.Random;

import sharedPreferences.MySharedPreferences;

public class AraActivity extends Activity implements TextWatcher,
		OnItemSelectedListener, OnItemClickListener, OnClickListener,
		OnTouchListener, MenuClickListenner, DrugselectedListener {
	/**
	 * Set when an item's star is toggled on the result screen; setfliper reads and clears it to
	 * decide whether the destination list must be reloaded.
	 */
	public static boolean isBtnstarSelected = false;
	private static final String ShowHelpDrug = "SHOWHELP_DRUG";
	private static final String ShowHelp = "SHOWHELP";
	private ViewFlipper flipper;
	private customEditText searchField;
	private WebView result;
	private EditText srcResult;
	public static String semaphore = "hihihi";
	/**
	 * Back stack of flipper indexes: setfliper pushes the screen being left when addtoback is
	 * true, and doingbackJobs pops the last entry.
	 */
	ArrayList<Integer> indexes = new ArrayList<Integer>();
	AraAdapter adapter;
	MyThread searchThread;

	public int curentIndex = 0;

	/**
	 * Columns fetched for each illness row in the list search; onCreate appends them, and loadData
	 * passes the list to Illness.getAll.
	 */
	ArrayList<TblFields> tblfildsIll = new ArrayList<DBUtil.TblFields>();
	/**
	 * The three star-filter buttons, one per list screen; statics.togleStars and
	 * statics.updatestars act on all of them together so they stay in sync.
	 */
	ArrayList<ImageButton> stars = new ArrayList<ImageButton>();
	/**
	 * Illness or Drug currently shown on the result screen; the star button toggles this object's
	 * stared value.
	 */
	Object selectedObj = null;
	/**
	 * Plain-text form of the shown HTML, used as the share body.
	 */
	String selectedStr = null;
	ImageButton star;
	ImageButton share;
	private DrugView drugView;
	private DrugGroups drugGroup;
	private View helpView;
	private DrugGroupsAndOptions drugOption;
	private Notifications notifi;
	private Notification notification;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		stars.clear();
		tblfildsIll.add(TblFields.id);
		tblfildsIll.add(TblFields.facaption);
		tblfildsIll.add(TblFields.encaption);
		tblfildsIll.add(TblFields.signs);

		// The static context and handler must be set before any later call that posts work back to
		// the UI thread, such as the search thread in loadData.
		statics.setContext(this);
		statics.sethandler(new Handler());
		statics.ThrowException(new Exception("program started"));
		statics.getsettings();

		// probe the schema; drop the database file if the query fails
		AppConfig.mDBHandler = new DatabaseHandler(this);
		try {
			AppConfig.mDBHandler.getDB().rawQuery("select screen from bblbbl",
					null).close();
			AppConfig.mDBHandler.getDB().close();
		} catch (Exception e) {
			try {
				AppConfig.mDBHandler.deleteDBFile();
			} catch (Exception ee) {
			}
		}

		// A fresh handler is created because the probe above closed its database, or deleted the
		// file when the query failed.
		AppConfig.mDBHandler = new DatabaseHandler(this);
		if (statics.getSetting().getScreen() == bblbbl.SCREEN_FULL) {
			// Android requires window features to be requested before setContentView, so this must
			// stay above the layout inflation.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);

		}
		setContentView(R.layout.activity_ara);
		AdvMannager adv = (AdvMannager) findViewById(R.id.advMannager1);

		notifi = new Notifications(this);
		notifi.checkNotification();
		// Notifications are checked once at start and again on each network state change reported
		// by the ad view.
		adv.registerNetworkStateChange(new Runnable() {

			@Override
			public void run() {
				notifi.checkNotification();

			}
		});

		OnClickListener listinner = new OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.btn_share:
					if (selectedStr != null) {
						String shareBody = selectedStr;
						Intent sharingIntent = new Intent(
								android.content.Intent.ACTION_SEND);
						sharingIntent.setType("text/plain");
						sharingIntent.putExtra(
								android.content.Intent.EXTRA_TEXT, shareBody);
						startActivity(Intent.createChooser(sharingIntent,
								"برنامه ای را انتخاب کنید."));
					}
					break;
				case R.id.btn_star_obj: {
					if (selectedObj != null) {
						// A stared value above zero means starred; the toggle writes 1 or -1,
						// persists it with update(true) and swaps the icon to match.
						if (selectedObj instanceof Illness) {
							Illness ill = (Illness) selectedObj;
							ill.load();
							if (ill.getStared() > 0) {
								ill.setStared(-1);
								starDeselect();
							} else {
								ill.setStared(1);
								starselect();
							}
							ill.update(true);
						} else if (selectedObj instanceof Drug) {
							Drug d = (Drug) selectedObj;
							d.load();
							if (d.getStared() > 0) {
								d.setStared(-1);
								starDeselect();
							} else {
								d.setStared(1);
								starselect();
							}
							d.update(true);
						}
						// Marks the list screens as stale so that the next setfliper to screen 1
						// or 4 reruns their query with the changed star.
						isBtnstarSelected = true;
					}
				}
					break;
				case R.id.btn_star: {
					// The three star buttons share one filter state; after toggling, only the list
					// currently on screen is reloaded.
					statics.togleStars(stars);
					updateCurentView();
				}
					break;
				case R.id.btn_star_drug: {
					statics.togleStars(stars);
					updateCurentView();
				}
					break;
				case R.id.btn_star_search: {
					statics.togleStars(stars);
					updateCurentView();
				}
					break;

				default:
					break;
				}
			}

		};
		stars.add((ImageButton) findViewById(R.id.btn_star));
		stars.add((ImageButton) findViewById(R.id.btn_star_search));
		stars.add((ImageButton) findViewById(R.id.btn_star_drug));

		star = (ImageButton) findViewById(R.id.btn_star_obj);
		share = (ImageButton) findViewById(R.id.btn_share);
		star.setOnClickListener(listinner);
		share.setOnClickListener(listinner);
		findViewById(R.id.btn_star).setOnClickListener(listinner);
		findViewById(R.id.btn_star_search).setOnClickListener(listinner);
		findViewById(R.id.btn_star_drug).setOnClickListener(listinner);
		statics.updatestars(stars);
		getSearchField().addTextChangedListener(this);
		adapter = new AraAdapter(this);

		findViewById(R.id.btn_about_us_search_view).setOnClickListener(this);
		findViewById(R.id.btn_about_us_result_view).setOnClickListener(this);
		((ListView) findViewById(R.id.listView1)).setAdapter(adapter);

		((ListView) findViewById(R.id.listView1))
				.setOnItemSelectedListener(this);
		((ListView) findViewById(R.id.listView1)).setOnTouchListener(this);
		((ListView) findViewById(R.id.listView1))
				.setOnItemClickListener(this);
		findViewById(R.id.btn_back_result).setOnClickListener(this);
		findViewById(R.id.btn_speech).setOnClickListener(this);
		findViewById(R.id.btn_setting).setOnClickListener(this);
		findViewById(R.id.btn_setting_r).setOnClickListener(this);
		findViewById(R.id.btn_back_groups).setOnClickListener(this);
		drugView = (DrugView) findViewById(R.id.drugView1);
		drugView.addDruglisteners(this);

		drugOption = (DrugGroupsAndOptions) findViewById(R.id.DrugGroupsAndOptions1);
		drugOption.findViewById(R.id.btn_ok_options).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						// OK applies the chosen options, goes back one screen, clears the drug
						// search text and reloads the drug list under the new options.
						drugOption.setokOptions();
						doingbackJobs();
						drugView.getTxtsearch().setText("");
						drugView.loadData();
					}
				});
		drugOption.findViewById(R.id.btn_cancel_options).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						doingbackJobs();
					}
				});
		drugView.findViewById(R.id.searchBar1_drug).findViewById(R.id.btn_searchtype)
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						// The option list is filled only on first use, when it is still empty,
						// before screen 5 is shown.
						if (drugOption.groupListItems.size() <= 0)
							drugOption.reinit();
						setfliper(5, true);
					}
				});
		((FirstPage) findViewById(R.id.firstPage1)).addClickListenners(this);

		drugGroup = (DrugGroups) findViewById(R.id.drugGroups1);
		drugGroup.getGrouplist().setOnItemClickListener(
				new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						try {
							Group grp = drugGroup
									.getGroupListItems().get(position);

							// The preference holds at most one group id: the old key is deleted
							// before the chosen group's id is stored.
							MySharedPreferences
									.deletekey(DrugView.SelectedGroupList);
							MySharedPreferences.addInt(
									DrugView.SelectedGroupList, grp.getId());
							setfliper(4, true);
							showhelpdrug();
							// The drug view filters on exactly the chosen group, so the shared
							// static selection is emptied before this single group is added.
							DrugView.selectedGroup.clear();
							DrugView.selectedGroup.add(grp);
							drugView.getTxtsearch().setText("");
							drugView.loadData();
						} catch (Exception e) {
						}
					}
				});

		if (curentIndex != 0) {
			setfliper(curentIndex, false);
		}

	}

	private void starDeselect() {
		if (star != null)
			star.setImageResource(R.drawable.star);
	}

	private void starselect() {
		if (star != null)
			star.setImageResource(R.drawable.star_selected);
	}

	private void updateCurentView() {
		// Only screens 4 (drug list) and 1 (illness list) have data that depends on the star
		// filter.
		if (curentIndex == 4) {
			drugView.loadData();
		} else if (curentIndex == 1) {
			loadData();
		}
	}

	public void showhelpdrug() {
		// A missing key reads as Integer.MIN_VALUE, so the help overlay shows until the user ticks
		// the checkbox, which stores 1; unticking deletes the key again.
		if (MySharedPreferences.getIntValue(ShowHelpDrug) == Integer.MIN_VALUE) {
			findViewById(R.id.layout_help_drug).setVisibility(View.VISIBLE);
			findViewById(R.id.layout_help_drug)
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							v.setVisibility(View.GONE);
						}
					});

			final TextView txt = (TextView) findViewById(R.id.txt_help_drug);
			// Help and checkbox texts are passed through statics.gettext before display.
			txt.setText(statics.gettext("" + txt.getText()));
			CheckBox ch = (CheckBox) findViewById(R.id.check_show_help_drug);
			ch.setText(statics.gettext("" + ch.getText()));
			ch.setOnCheckedChangeListener(new OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if (isChecked) {

						MySharedPreferences.setInt(ShowHelpDrug, 1);
					} else
						MySharedPreferences.deletekey(ShowHelpDrug);
				}
			});
		}
	}

	public void showhelp() {
		if (MySharedPreferences.getIntValue(ShowHelp) == Integer.MIN_VALUE) {
			findViewById(R.id.layout_help).setVisibility(View.VISIBLE);
			findViewById(R.id.layout_help)
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							v.setVisibility(View.GONE);
						}
					});

			final TextView txt = (TextView) findViewById(R.id.txt_help);
			txt.setText(statics.gettext("" + txt.getText()));
			CheckBox ch = (CheckBox) findViewById(R.id.check_show_help);
			ch.setText(statics.gettext("" + ch.getText()));
			ch.setOnCheckedChangeListener(new OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if (isChecked) {

						MySharedPreferences.setInt(ShowHelp, 1);
					} else
						MySharedPreferences.deletekey(ShowHelp);
				}
			});
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// Reopens the last shown screen; setfliper returns at once when the index equals
			// curentIndex, and any failure is ignored.
			if (curentIndex != 0) {
				setfliper(curentIndex, false);
			}
		} catch (Exception e) {
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void afterTextChanged(Editable s) {
		// A leading space is stripped by writing the trimmed text back, which fires this watcher
		// and onTextChanged again with the new text.
		String str = getSearchField().getText() + "";
		if (str.startsWith(" ")) {
			getSearchField().setText(str.trim());
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		// Every text change starts a new search.
		loadData();
	}

	private void loadData() {
		// Only one search runs at a time: the old thread is told to stop and joined before a new
		// one starts. Because the old thread has already posted its result when join returns, and
		// posts run in order, the newest search's list is applied last.
		if (searchThread != null) {
			searchThread.run = false;
			try {
				searchThread.join();
			} catch (InterruptedException e1) {
			}
		}

		searchThread = new MyThread(new Runnable() {
			MyThread t1;

			@Override
			public void run() {

				t1 = (MyThread) (Thread.currentThread());

				ArrayList<Limit> lim = new ArrayList<Limit>();
				// The run flag is checked between steps so a superseded search can return before
				// querying.
				if (!t1.run)
					return;
				DBUtil.LimitType ltype;

				ltype = DBUtil.LimitType.HeadLike;

				// In name mode the text must match the start of either caption, so the two limits
				// are ORed.
				if (statics.searchMode == SearchBar.ModeName) {
					lim.add(new Limit(TblFields.facaption,
							getcorectstring(getSearchField().getText() + ""), ltype,
							DBUtil.LimitTail.OR));

					lim.add(new Limit(TblFields.encaption,
							getcorectstring(getSearchField().getText() + ""), ltype,
							DBUtil.LimitTail.OR));

				} else {
					// Symptom mode splits on colon, space, comma, the Arabic comma and semicolon,
					// and each word longer than one character must appear in signs. For "fever,
					// headache" the parts are "fever", an empty string and "headache", so two
					// AND-ed Like limits are built.
					String[] sts = getcorectstring(getSearchField().getText() + "")
							.split("[: ,،;]");
					for (String string : sts) {
						if (string.length() > 1)
							lim.add(new Limit(TblFields.signs, string,
									DBUtil.LimitType.Like,
									DBUtil.LimitTail.AND));
					}
				}

				if (!t1.run)
					return;
				final ArrayList<Illness> mArray;

				// A maximum of 0 means no row limit. Otherwise LimitNum(0, results) keeps the first
				// results rows.
				int results = setting.getMaxSearchResult();
				String limitnum = null;
				if (results != 0)
					limitnum = DBUtil.LimitNum(0, results);

				int stared = statics.getStar();
				// A positive star filter from statics restricts the rows to those whose stared
				// column equals it.
				if (stared > 0)
					lim.add(new Limit(TblFields.stared, "" + stared,
							DBUtil.LimitType.ItIs, DBUtil.LimitTail.AND));

				mArray = new Illness().getAll(tblfildsIll, lim, limitnum, null);

				// post returns false when the message could not be queued, and the empty loop body
				// retries until it is accepted.
				while (!statics.getHandler().post(new Runnable() {

					@Override
					public void run() {
						updatelistview(mArray);

						statics.checkarray(mArray.size(), "بیماری");
					}
				}))
					;

			}
		});

		searchThread.start();

	}

	public void updatelistview(ArrayList<Illness> array) {
		try {
			// Errors while updating the list are swallowed, for example when the activity's views
			// are no longer available.
			adapter.setArray(array);
			adapter.notifyDataSetChanged();
			smoothscrollto((ListView) findViewById(R.id.listView1), 0);
		} catch (Exception e) {
		}

	}

	private String getcorectstring(String string) {
		// Rewrites the Persian keheh and yeh characters to the Arabic kaf and yeh code points
		// before the text is used in a query.
		return string.replace('ک', 'ك').replace('ی', 'ي')
				.replace('ي', 'ي');
	}

	public customEditText getSearchField() {
		if (searchField == null) {
			searchField = (customEditText) findViewById(R.id.txt_search_main_search);
		}
		return searchField;
	}

	@SuppressLint("NewApi")
	public void smoothscrollto(ListView listView, int position) {
		// Chooses a scroll method by API level. From Honeycomb the item is aligned to the top. On
		// Froyo to Gingerbread smoothScrollToPosition only brings an item into view, so when the
		// target is below the first visible row it aims at the far end of the visible span: with
		// rows 0 to 7 visible and position 0 it scrolls to 0+7-2 = 5. Older versions jump without
		// animation.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

			listView.smoothScrollToPositionFromTop(position, 0);

		} else {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
				int firstVisible = listView.getFirstVisiblePosition();
				int lastVisible = listView.getLastVisiblePosition();
				if (position < firstVisible) {
					listView.smoothScrollToPosition(position);
				} else
					listView.smoothScrollToPosition(position
							+ (lastVisible - firstVisible) - 2);

			} else {
				listView.setSelectionFromTop(position, 0);
			}
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		selected(position, adapter.getArray());
	}

	public void selected(int position, ArrayList<Illness> array) {
		// The list rows hold only the columns in tblfildsIll, so the full record is loaded before
		// its text is shown.
		array.get(position).load();
		gotoResult(array.get(position).getText(),
				array.get(position).facaption, array.get(position));
	}

	@Override
	public void drugSelected(ArrayList<Drug> drugs, int drug,
			String showingtxt) {
		gotoResult(showingtxt, drugs.get(drug).getFacaption(), (drugs.get(drug)));

	}

	public void gotoResult(String text, String caption,
			Object selectedObject) {
		// The star icon must reflect the new object before the screen switches to the result view.
		selectedObj = selectedObject;
		checkSelected(selectedObj);

		int fontsize = MySharedPreferences
				.getIntValue(setting.FONT_SIZE);
		String fontsizeheaders = "";
		String fontsizetexts = "";
		// A stored font size of 0 leaves the CSS sizes unset; otherwise headers are 2px larger, so
		// a size of 14 gives 16px headers and links and 14px table text.
		if (fontsize != 0) {
			fontsizeheaders = "font-size:" + (fontsize + 2) + "px;";
			fontsizetexts = "font-size:" + (fontsize) + "px;";
		}

		String head = "<HTML><HEAD><style type=\"text/css\"> @font-face{font-family: myFirstFont;src: url('file:///android_asset/terafik.ttf');}a,font,td,body{font-family:myFirstFont;line-height:150%;} a {text-decoration: none;"
				+ fontsizeheaders
				+ " }font {"
				+ fontsizeheaders
				+ "} td {"
				+ fontsizetexts + "}</style></HEAD><body style=\"background:#D6D6DA;\">";
		String tail = "</body></HTML>";
		// The share text is the HTML reduced to plain text.
		selectedStr = Html.fromHtml(text).toString();
		// The asset base URL lets the CSS load the font file from the app's assets.
		getResult().loadDataWithBaseURL("file:///android_asset/",
				statics.getHtmltext(head + text + tail), "text/html", "UTF-8",
				null);

		getSrcResult().setText(statics.gettext(caption));
		// Screen 2 is the result view; the screen it replaces is pushed onto the back stack.
		setfliper(2, true);
	}

	public void checkSelected(Object selectedObj) {
		if (selectedObj != null)
			if (selectedObj instanceof Illness) {
				Illness ill = (Illness) selectedObj;
				ill.load();
				if (ill.getStared() > 0) {
					starselect();
				} else
					starDeselect();
			} else if (selectedObj instanceof Drug) {
				Drug d = ((Drug) selectedObj);
				d.load();
				if (d.getStared() > 0) {
					starselect();
				} else
					starDeselect();
			}
	}

	public WebView getResult() {
		if (result == null) {
			result = (WebView) findViewById(R.id.txt_result);
		}
		return result;
	}

	public EditText getSrcResult() {
		if (srcResult == null) {
			srcResult = (EditText) findViewById(R.id.txt_src_result);
		}
		return srcResult;
	}

	public ViewFlipper getFlipper() {
		if (flipper == null) {
			flipper = (ViewFlipper) findViewById(R.id.viewFlipper1);
		}
		return flipper;
	}

	/**
	 * The four factories build 500ms accelerating horizontal slides measured in parent widths;
	 * setfliper pairs in-from-right with out-to-left and in-from-left with out-to-right.
	 */
	private Animation inFromRightAnimation() {

		Animation inFromRight = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, +1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		inFromRight.setDuration(500);
		inFromRight.setInterpolator(new AccelerateInterpolator());
		return inFromRight;
	}

	private Animation outToLeftAnimation() {
		Animation outtoLeft = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, -1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		outtoLeft.setDuration(500);
		outtoLeft.setInterpolator(new AccelerateInterpolator());
		return outtoLeft;
	}

	private Animation inFromLeftAnimation() {
		Animation inFromLeft = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, -1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		inFromLeft.setDuration(500);
		inFromLeft.setInterpolator(new AccelerateInterpolator());
		return inFromLeft;
	}

	private Animation outToRightAnimation() {
		Animation outtoRight = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, +1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		outtoRight.setDuration(500);
		outtoRight.setInterpolator(new AccelerateInterpolator());
		return outtoRight;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_about_us_search_view:
			new AboutDialog(this).show();
			break;
		case R.id.btn_about_us_result_view:
			new AboutDialog(this).show();
			break;
		case R.id.btn_setting:
			new setting(this).show();
			break;
		case R.id.btn_setting_r:
			new setting(this).show();
			break;
		case R.id.btn_back_result: {
			doingbackJobs();
		}
			break;
		case R.id.btn_back_groups: {
			// From the group list (screen 3) back goes to the first page; from any other screen it
			// goes to the drug list (screen 4).
			if (flipper.getDisplayedChild() == 3) {
				setfliper(0, false);
			} else
				setfliper(4, false);
		}
			break;
		default:
			break;
		}
	}

	public void setfliper(int index, boolean addtoback) {
		// Moving to the screen already shown does nothing, so none of the reloads or resets below
		// run.
		if (curentIndex == index)
			return;

		// The illness list is filled when it is first entered from the first page.
		if (curentIndex == 0 && index == 1) {
			loadData();
		}
		if (index == 3) {
			// Child 3 of the flipper is the drug-group view, which loads its groups whenever it is
			// shown.
			DrugGroups dg = (DrugGroups) getFlipper().getChildAt(index);
			dg.load();

		}

		// After a star toggle on the result screen, the next move to a list reloads it so the star
		// filter reflects the change.
		if (isBtnstarSelected) {
			if (index == 4) {
				drugView.loadData();
			} else if (index == 1) {
				loadData();
			}
			isBtnstarSelected = false;
		}

		if (getFlipper().getDisplayedChild() != index) {
			// Moving to a lower index slides the new screen in from the right; moving to a higher
			// one slides it in from the left.
			if (getFlipper().getDisplayedChild() > index) {
				getFlipper().setInAnimation(inFromRightAnimation());
				getFlipper().setOutAnimation(outToLeftAnimation());
			} else {
				getFlipper().setInAnimation(inFromLeftAnimation());
				getFlipper().setOutAnimation(outToRightAnimation());
			}
			int lastindex = getFlipper().getDisplayedChild();
			getFlipper().setDisplayedChild(index);
			curentIndex = getFlipper().getDisplayedChild();
			// Reaching the first page resets navigation: it empties the back stack, the selected
			// drug group and its stored id, restores caption search for drugs, removes the star
			// option and redraws the star buttons.
			if (curentIndex == 0) {
				indexes.clear();
				MySharedPreferences
						.deletekey(DrugView.SelectedGroupList);
				DrugView.selectedGroup.clear();
				DrugView.searchField = TblFields.facaption;
				MySharedPreferences.deletekey(statics.ShowStar_option);
				statics.updatestars(stars);
			} else if (addtoback) {
				indexes.add(lastindex);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean res = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// Back first closes a visible help overlay; only when none is showing does it
			// navigate.
			if (getHelpView().getVisibility() == View.VISIBLE) {
				getHelpView().setVisibility(View.GONE);
				res = false;
			} else
				res = doingbackJobs();
		} else
			res = super.onKeyDown(keyCode, event);

		return res;
	}

	private boolean doingbackJobs() {
		if (getFlipper().getDisplayedChild() == 0) {
			// pick one of the two exit dialogs at random
			Random random = new Random(System.currentTimeMillis());
			// nextDouble()*10 truncates to 0 through 9, so values 5 to 9 show exitdialog and 0 to
			// 4 show ExitApp, about half each.
			int ran = (int) (random.nextDouble() * 10);
			if (ran >= 5) {
				new exitdialog(this) {
				}.show();
			} else
				new ExitApp(this) {

					@Override
					public void exit(boolean exit) {
						// Only a confirmed exit ends the process, and only a positive answer to
						// the idea prompt opens the store page for this package.
						if (exit)
							System.exit(0);
					}

					@Override
					public void getidea(boolean idea) {
						if (idea) {
							Intent i = new Intent(Intent.ACTION_VIEW,
									Uri.parse("http://market.android.com/details?id="
											+ getPackageName()));
							startActivity(i);
						}
					}
				}.show();
		} else {
			// Returns to the most recently pushed screen without pushing again. Going 0 to 1 to 2
			// pushes 0 then 1; back shows 1 and removes it, and the next back shows 0, which
			// clears indexes inside setfliper, so the size is rechecked before removing.
			int size = indexes.size();
			if (size > 0) {
				setfliper(indexes.get(size - 1), false);
				if (indexes.size() > 0)
					indexes.remove(size - 1);
			} else
				setfliper(0, false);

		}
		// The result is false in every branch, including when back was handled here.
		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back is handled entirely in onKeyDown; the key-up event is not passed to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		try {
			// Hides the soft keyboard when the list is touched; when nothing has focus the
			// resulting exception is caught. Returning false lets the list still handle the touch.
			InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {

		}

		return false;
	}

	public View getHelpView() {
		if (helpView == null)
			helpView = findViewById(R.id.layout_help);
		return helpView;
	}

	public void setHelpView(View helpView) {
		this.helpView = helpView;
	}

	@Override
	public void MenuClicked(View v, View parent) {
		switch (v.getId()) {
		case R.id.btn_setting_us:
			new setting(this).show();
			break;
		case R.id.btn_sun_small:
			new AboutDialog(this).show();
			break;
		case R.id.btn_drug_list:
			// Screen 3 is the drug groups; setfliper loads them when it is shown.
			setfliper(3, true);

			break;

		case R.id.btn_drug_search:

			// Opens the drug list and reloads it; the hint dialog and drug help appear until
			// dismissed for good with their checkbox.
			setfliper(4, true);
			drugView.loadData();
			if (MySharedPreferences
					.getIntValue("show_Drug_search_dailog") == Integer.MIN_VALUE)
				new MsgDialog(
						this,
						"جهت جستجو در دارو ها می توانید نام دارو را تایپ کنید تا نتایج را مشاهده کنید",
						true, false) {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						super.onCheckedChanged(buttonView, isChecked);
						if (isChecked == true) {
							MySharedPreferences.setInt(
									"show_Drug_search_dailog", 1);
						} else
							MySharedPreferences
									.deletekey("show_Drug_search_dailog");
					}
				}.show();
			showhelpdrug();
			break;

		case R.id.btn_search_names: {
			SearchBar s = ((SearchBar) findViewById(R.id.searchBar1));
			// Puts the search bar into name mode before opening the illness list, so loadData
			// builds caption-prefix limits.
			s.switchModeFrom(0, false);
			setfliper(1, true);
			if (adapter.getArray().size() == 0) {
				// With an empty list, the text is changed twice so the watcher runs a search and
				// the list is filled for the cleared field.
				getSearchField().setText("-----");
				getSearchField().setText("");
			}
			if (MySharedPreferences.getIntValue("show_names_dialog") == Integer.MIN_VALUE)
				new MsgDialog(
						this,
						"جهت جستجو کافی است نام علمی بیماری را تایپ کنید تا لیست بیماری های با این نام نمایش داده شوند",
						true, false) {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						super.onCheckedChanged(buttonView, isChecked);
						if (isChecked == true) {
							MySharedPreferences.setInt("show_names_dialog", 1);
						} else
							MySharedPreferences.deletekey("show_names_dialog");
					}
				}.show();
			showhelp();
			break;
		}
		case R.id.btn_search_signs: {
			SearchBar s = ((SearchBar) findViewById(R.id.searchBar1));
			// Puts the search bar into symptom mode, so loadData matches each typed word against
			// the signs column.
			s.switchModeFrom(1, false);
			setfliper(1, true);
			if (adapter.getArray().size() == 0) {
				getSearchField().setText("-----");
				getSearchField().setText("");
			}

			// The hint dialog stays until its checkbox stores 1 under this key; unticking deletes
			// the key so the hint returns.
			if (MySharedPreferences.getIntValue("show_signs_dialog") == Integer.MIN_VALUE)
				new MsgDialog(
						this,
						"جهت تشخیص بیماری می توانید در قسمت جستجو علائم بیماری خود را بنویسید و بیماری خود را بیابید.<br/>برای مثال اگر بیماری شما با تب،سردرد،حالت تهوع و .... همراه می باشد همه ی این علائم را در جستجو تایپ کنید تا برنامه لیست بیماری هایی که این علائم را دارند را به شما نمایش دهد..",
						true, false) {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						super.onCheckedChanged(buttonView, isChecked);
						if (isChecked == true) {
							MySharedPreferences.setInt("show_signs_dialog", 1);
						} else
							MySharedPreferences.deletekey("show_signs_dialog");
					}
				}.show();

			break;
		}
		default:
			break;
		}
	}
}
