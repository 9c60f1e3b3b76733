/*
 * A dialog edits three display options: a fullscreen checkbox, a font-size seek bar paired with a
 * default-font checkbox, and a search-result seek bar paired with an all-results checkbox.
 * Listeners keep each checkbox and its seek bar in step, and progress 0 means the box is ticked.
 * The constructor wires the listeners first and then loads the stored seek values from
 * MySharedPreferences, so loading also updates the boxes and labels. Save writes the screen mode
 * to the shared setting object from statics and writes both seek values back to preferences.
 */
package com.meldedex.doctormob;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.meldedex.dataBase.bblbbl;
import com.meldedex.illdrugdiclitle.R;

import sharedPreferences.MySharedPreferences;

public class setting extends customDialog implements
		android.view.View.OnClickListener {
	private CheckBox fullscreen;
	private CheckBox defaultFont;
	private CheckBox allsearchResult;
	private SeekBar fontsize;
	private SeekBar searchresultSeek;
	private TextView searchresultTxt;
	private TextView txtfontsize;
	/**
	 * Preference key for the font seek bar's progress, read in the constructor and written on
	 * save.
	 */
	public static String FONT_SIZE = "FONT_SIZE_setting";
	/**
	 * Preference key for the search seek bar's progress; getMaxSearchResult reads it too.
	 */
	public static String SearchResult = "searchResult_setting";
	/**
	 * Progress restored when the default-font box is unticked; it holds the last nonzero progress
	 * and is reset to 15 whenever progress reaches 0.
	 */
	int last_progress = 15;
	/**
	 * Progress restored when the all-results box is unticked; it holds the last nonzero progress
	 * and is reset to 50 whenever progress reaches 0.
	 */
	int last_progress_search = 50;
	public setting(Context context) {
		super(context);
		// Window features must be requested before setContentView; full-screen flags and a
		// transparent background remove the dialog's frame.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		setContentView(R.layout.setting);

		// The box is only unticked here; for any other screen value it keeps its state from the
		// layout.
		if (statics.getSetting().getScreen() == bblbbl.SCREEN_NOT_FULL) {
			getFullscreen().setChecked(false);
		}

		findViewById(R.id.btn_cancle).setOnClickListener(this);
		findViewById(R.id.btn_save).setOnClickListener(this);
		findViewById(R.id.btn_showLng).setOnClickListener(this);
		// Labels pass through statics.gettext, which reshapes them only when reshape_2 is on.
		Button btn = (Button) findViewById(R.id.btn_cancle);
		btn.setText(statics.gettext(btn.getText() + ""));
		btn = (Button) findViewById(R.id.btn_save);
		btn.setText(statics.gettext(btn.getText() + ""));
		btn = (Button) findViewById(R.id.btn_showLng);
		btn.setText(statics.gettext(btn.getText() + ""));
		TextView txt = (TextView) findViewById(R.id.textView1);
		txt.setText(statics.gettext(txt.getText() + ""));
		txt = (TextView) findViewById(R.id.txt_fontsize);
		txt.setText(statics.gettext(txt.getText() + ""));
		txt = (TextView) findViewById(R.id.txt_fontsize2);
		txt.setText(statics.gettext(txt.getText() + ""));
		txt = (TextView) findViewById(R.id.txt_natayej_h);
		txt.setText(statics.gettext(txt.getText() + ""));
		txt = (TextView) findViewById(R.id.txthadeaksar_natayej);
		txt.setText(statics.gettext(txt.getText() + ""));
		getFullscreen().setText(statics.gettext(getFullscreen().getText() + ""));
		getDefaultFont()
				.setText(statics.gettext(getDefaultFont().getText() + ""));
		getsearchResultall().setText(
				statics.gettext(getsearchResultall().getText() + ""));

		// Ticking the box sets the seek to 0, and the seek listener then sets the box again;
		// setChecked with an unchanged value does not notify, so the pair settles instead of
		// looping.
		getsearchResultall()
				.setOnCheckedChangeListener(
						new CompoundButton.OnCheckedChangeListener() {

							@Override
							public void onCheckedChanged(
									CompoundButton buttonView, boolean isChecked) {
								if (isChecked) {
									getsearchresultSeek().setProgress(0);
								} else {
									getsearchresultSeek().setProgress(
											last_progress_search);
								}
							}
						});
		getsearchresultSeek().setOnSeekBarChangeListener(
				new SeekBar.OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
						// Progress 0 stands for all results, so the label shows text instead of a
						// number.
						if (progress == 0) {
							getsearchResultall().setChecked(true);
						} else {
							getsearchResultall().setChecked(false);
						}
						if (progress != 0) {
							getsearchResultTxtValue().setText(
									progress + "");
						} else {
							getsearchResultTxtValue().setText(
									statics.gettext("همه ی نتایج"));
						}
						// Reaching 0 resets the memory to 50, so ticking and then unticking gives
						// 50, not the earlier value: progress 30, tick → 0 with memory 50, untick
						// → 50.
						if (progress > 0) {
							last_progress_search = progress;
						} else {
							last_progress_search = 50;
						}
					}
				});

		getDefaultFont().setOnCheckedChangeListener(
				new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							getFontsize().setProgress(0);
						} else {
							getFontsize().setProgress(last_progress);
						}
					}
				});
		getFontsize().setOnSeekBarChangeListener(
				new SeekBar.OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
						// The pairing matches the search seek: progress 0 ticks the default-font
						// box and any other value unticks it.
						if (progress == 0) {
							getDefaultFont().setChecked(true);
						} else {
							getDefaultFont().setChecked(false);
						}
						getTxtfontsize().setText(progress + "px");
						// The same reset applies here with 15: progress 20, tick → 0 with memory
						// 15, untick → 15.
						if (progress > 0) {
							last_progress = progress;
						} else {
							last_progress = 15;
						}
					}
				});

		// Integer.MIN_VALUE is treated as no stored value; the font seek then keeps its progress
		// from the layout.
		int val_seek = MySharedPreferences.getIntValue(FONT_SIZE);

		if (val_seek != Integer.MIN_VALUE) {
			getFontsize().setProgress(val_seek);
		}
		val_seek = MySharedPreferences.getIntValue(SearchResult);
		if (val_seek != Integer.MIN_VALUE) {
			getsearchresultSeek().setProgress(val_seek);
		} else {
			// Without a stored value, search starts at all results.
			getsearchresultSeek().setProgress(0);

		}

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_showLng:
			// The language dialog opens on top, and this dialog stays open.
			new LangugeDialog(getContext()).show();
			break;
		case R.id.btn_cancle:
			this.dismiss();
			break;
		case R.id.btn_save:
			// The checkbox maps to one of two screen constants on the shared setting object, and
			// update(false) then stores it.
			if (getFullscreen().isChecked()) {
				statics.getSetting().setScreen(bblbbl.SCREEN_FULL);
			} else {
				statics.getSetting().setScreen(bblbbl.SCREEN_NOT_FULL);
			}
			// Each save step sits in its own try, so one failure does not skip the others.
			// A failed database save is told instead of the usual message.
			boolean saved = true;
			try {
				statics.getSetting().update(false);
			} catch (Exception e) {
				saved = false;
			}
			// Preference write failures are swallowed and do not change the message shown.
			try {
				MySharedPreferences.setInt(FONT_SIZE, getFontsize()
						.getProgress());
			} catch (Exception e) {

			}
			try {
				MySharedPreferences.setInt(SearchResult, getsearchresultSeek()
						.getProgress());
			} catch (Exception e) {

			}
			// The message depends only on whether the database save succeeded.
			Toast.makeText(getContext(), saved ?
					"تغییرات در اجرای بعدی برنامه اعمال خواهد شد" : "حالت تمام صفحه ذخیره نشد", 5000).show();
			this.dismiss();
			break;
		}
	}

	/**
	 * Looks the view up once and caches it; setFullscreen replaces the cache, and setting null
	 * makes the next call look it up again.
	 */
	public CheckBox getFullscreen() {
		if (fullscreen == null) {
			fullscreen = (CheckBox) findViewById(R.id.full_screen);
		}
		return fullscreen;
	}

	public void setFullscreen(CheckBox fullscreen) {
		this.fullscreen = fullscreen;
	}

	public CheckBox getDefaultFont() {
		if (defaultFont == null) {
			defaultFont = (CheckBox) findViewById(R.id.ch_font);
		}
		return defaultFont;
	}

	public CheckBox getsearchResultall() {
		if (allsearchResult == null) {
			allsearchResult = (CheckBox) findViewById(R.id.ch_natayej);
		}
		return allsearchResult;
	}

	public void setDefaultFont(CheckBox defaultFont) {
		this.defaultFont = defaultFont;
	}

	public SeekBar getFontsize() {
		if (fontsize == null) {
			fontsize = (SeekBar) findViewById(R.id.seek_font);
		}
		return fontsize;
	}

	public SeekBar getsearchresultSeek() {
		if (searchresultSeek == null) {
			searchresultSeek = (SeekBar) findViewById(R.id.seekbar_natayej);
		}
		return searchresultSeek;
	}

	public void setFontsize(SeekBar fontsize) {
		this.fontsize = fontsize;
	}

	public TextView getTxtfontsize() {
		if (txtfontsize == null) {
			txtfontsize = (TextView) findViewById(R.id.txt_fontsize);
		}
		return txtfontsize;
	}

	public TextView getsearchResultTxtValue() {
		if (searchresultTxt == null) {
			searchresultTxt = (TextView) findViewById(R.id.txtmeghdar_natayej);
		}
		return searchresultTxt;
	}

	public void setTxtfontsize(TextView txtfontsize) {
		this.txtfontsize = txtfontsize;
	}

	/**
	 * Static, so it can be read without the dialog; no stored value gives 0, which this dialog
	 * uses for all results.
	 */
	public static int getMaxSearchResult() {
		int index = MySharedPreferences.getIntValue(SearchResult);
		if (index == Integer.MIN_VALUE) {
			index = 0;
		}
		return index;
	}

}
