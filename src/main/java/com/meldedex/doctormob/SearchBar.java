/*
 * Search field compound view: it inflates its layout into itself, shows a clear button only while
 * there is text, and has a button that flips between name and sign search modes. The mode is
 * stored in preferences under SEARCHTYPE. checkModes reads it, picks the field background and
 * button icon, and copies the mode to statics.searchMode. A preference listener reruns checkModes
 * on every change to that key, so all bars stay in step. A mode change writes the preference
 * first, then checkModes repaints from it.
 */
package com.meldedex.doctormob;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.meldedex.illdrugdiclitle.R;

import sharedPreferences.MySharedPreferences;

public class SearchBar extends RelativeLayout implements
		android.text.TextWatcher, android.view.View.OnClickListener {

	public String hiddentext="search";
	public static final String SEARCHTYPE = "SEARCHTYPE";
	public static final int ModeName = 1;
	public static final int ModeSign = 2;

	public SearchBar(Context context) {
		super(context);
		dojobs();
	}

	public SearchBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		dojobs();
	}

	public SearchBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		dojobs();
	}

	/**
	 * The layout must be inflated before any getter runs, because each getter looks up its view
	 * once with findViewById and caches it. The clear button starts hidden to match the empty
	 * field.
	 */
	private void dojobs() {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.mainsearch, this);
		getBtnClear()
				.setVisibility(View.INVISIBLE);
		getBtnClear().setOnClickListener(this);
		getSearchtxt().addTextChangedListener(this);
		getBtnchangeMode().setOnClickListener(this);
		checkModes();
		// Every SearchBar repaints when SEARCHTYPE changes, so all instances follow the stored
		// mode. The preferences hold the listener weakly, so the field keeps it.
		MySharedPreferences
				.getSettings()
				.registerOnSharedPreferenceChangeListener(
						modeListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
							@Override
							public void onSharedPreferenceChanged(
									SharedPreferences sharedPreferences,
									String key) {
								if (key.equals(SEARCHTYPE)) {
									checkModes();
								}
							}

						});
	}

	private SharedPreferences.OnSharedPreferenceChangeListener modeListener;

	private void checkModes() {
		int k = MySharedPreferences.getIntValue(SEARCHTYPE);
		// A stored value of Integer.MIN_VALUE is treated the same as ModeName; any other value
		// selects sign mode and its drawables.
		if (k == Integer.MIN_VALUE || k == SearchBar.ModeName) {
			k = SearchBar.ModeName;
			getSearchtxt().setBackgroundResource(R.drawable.search_view_bg);
			getBtnchangeMode().setImageResource(R.drawable.nametype);
			
		} else {
			getSearchtxt().setBackgroundResource(R.drawable.search_view_bg1);
			getBtnchangeMode().setImageResource(R.drawable.nametype1);
		}
		statics.searchMode = k;
	}

	private customEditText searchtxt;

	public EditText getSearchtxt() {
		if (searchtxt == null) {
			searchtxt =((customEditText) findViewById(R.id.txt_search_main_search));
		}
		return searchtxt;
	}

	private ImageButton btnClear;

	public ImageButton getBtnClear() {
		if (btnClear == null) {
			btnClear = ((ImageButton) findViewById(R.id.btn_clear_search_main_search));
		}
		return btnClear;
	}
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.btn_clear_search_main_search:
			getSearchtxt().setText("");
			break;
		case R.id.btn_searchtype:
			togglemode();
			break;
		}
	}

	/**
	 * Flips relative to the stored preference: name (or MIN_VALUE) becomes sign with its toast,
	 * and anything else becomes name. The field is then repainted from the new stored value.
	 */
	private void togglemode() {
		int k = MySharedPreferences.getIntValue(SEARCHTYPE);
		if (k == Integer.MIN_VALUE || k == SearchBar.ModeName) {
			MySharedPreferences.setInt(SEARCHTYPE, SearchBar.ModeSign);
			statics.toast(getResources().getString(R.string.signmodeactived));
			setMode(SearchBar.ModeSign);
		} else {
			MySharedPreferences.setInt(SEARCHTYPE, SearchBar.ModeName);
			statics.toast(getResources().getString(R.string.namemodeactived));
			setMode(SearchBar.ModeName);
		}
		checkModes();
	}
	
	/**
	 * Switches away from the mode passed in, not from the stored one. For example,
	 * switchModeFrom(ModeName, false) stores ModeSign with no toast, while a mode of 2 stores
	 * ModeName.
	 */
	public void switchModeFrom(int mode,boolean show)
	{
		int k = mode;
		if (k == Integer.MIN_VALUE || k == SearchBar.ModeName) {
			MySharedPreferences.setInt(SEARCHTYPE, SearchBar.ModeSign);
			if(show)statics.toast(getResources().getString(R.string.signmodeactived));
			setMode(SearchBar.ModeSign);
		} else {
			MySharedPreferences.setInt(SEARCHTYPE, SearchBar.ModeName);
			if(show)statics.toast(getResources().getString(R.string.namemodeactived));
			setMode(SearchBar.ModeName);
		}
		checkModes();
	}

	@Override
	public void afterTextChanged(Editable arg0) {
		// INVISIBLE rather than GONE keeps the clear button's space, so the text field does not
		// shift as text comes and goes.
		if((getSearchtxt().getText()+"").length()>0){
			getBtnClear().setVisibility(View.VISIBLE);
		}else{
			getBtnClear()
			.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence text, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		
	}

	private ImageButton btnchangeMode;

	public ImageButton getBtnchangeMode() {
		if (btnchangeMode == null) {
			btnchangeMode = (ImageButton) findViewById(R.id.btn_searchtype);
		}
		return btnchangeMode;
	}

	public void setBtnchangeMode(ImageButton btnchangeMode) {
		this.btnchangeMode = btnchangeMode;
	}
	/**
	 * Starts as ModeName whatever is stored. Only setMode changes it and checkModes does not, so
	 * getMode reflects the last switch made through this instance.
	 */
	private int mode=ModeName;
	
	public int getMode() {
		return mode;
	}	
	private void setMode(int mode) {
		this.mode = mode;
		statics.searchMode=mode;
	}
}
