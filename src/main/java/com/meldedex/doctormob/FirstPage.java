/*
 * Runs first-start checks as a chain of dialogs, each step starting the next from its dismiss
 * callback: a language choice if none is stored, terms of use if no agreement is stored, a
 * database probe that shows a dialog when it fails, then a WhatIsNew dialog or an AboutDialog.
 * Only after that chain does startShowing inflate the menu layout, whose button clicks go to the
 * registered MenuClickListenners. A stored value of Integer.MIN_VALUE is taken as nothing saved
 * yet.
 */
package com.meldedex.doctormob;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meldedex.dataBase.AppConfig;
import com.meldedex.illdrugdiclitle.R;

import java.util.ArrayList;

import sharedPreferences.MySharedPreferences;

public class FirstPage extends RelativeLayout implements View.OnClickListener {

	public boolean first = true;

	public FirstPage(final Context context) {
		super(context);
		init();
	}

	public FirstPage(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public FirstPage(final Context context, final AttributeSet attrs,
			final int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		if (MySharedPreferences.getIntValue(LangugeDialog.LANG) == Integer.MIN_VALUE) {
			// The override first lets LangugeDialog.dismiss save the choice, then continues the
			// chain; dropping super.dismiss would leave the choice unsaved.
			new LangugeDialog(getContext()) {
				@Override
				public void dismiss() {
					super.dismiss();
					FirstPage.this.loadingDb1();
				}
			}.show();
		} else
			loadingDb1();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

	}

	private void loadingDb1() {
		if (MySharedPreferences.getIntValue(TermOfUseDialog.AGREE) == Integer.MIN_VALUE)
			new TermOfUseDialog(getContext()) {
				@Override
				public void newDismiss() {
					super.newDismiss();
					FirstPage.this.loadingDb();
				}
			}.show();
		else
			loadingDb();
	}

	public void loadingDb() {

		// Runs a fixed query against bblbbl and closes the cursor at once; only whether it throws
		// matters, and either way the chain reaches showNew, on failure once the dialog is
		// dismissed.
		try {
			AppConfig.mDBHandler.getDB()
					.rawQuery("select screen from bblbbl", null).close();
			showNew();

		} catch (Exception e) {
			new dialog(getContext()) {
				@Override
				public void ndismiss() {
					super.ndismiss();
					FirstPage.this.showNew();
				}
			}.show();
		}
	}

	public void showNew() {
		// When WhatIsNew.NEW is not 1 the menu appears only after that dialog closes; otherwise
		// the AboutDialog is shown and the menu is built at once without waiting for it.
		if (MySharedPreferences.getIntValue(WhatIsNew.NEW) != 1)
			new WhatIsNew(getContext()) {
				@Override
				public void dismiss() {
					super.dismiss();
					FirstPage.this.startShowing();
				};
			}.show();
		else {
			new AboutDialog(getContext(), "\u0633\u0627\u06cc\u0631 \u0628\u0631\u0646\u0627\u0645\u0647 \u0647\u0627").show();
			startShowing();

		}
	}

	/**
	 * Five labels get the getTitrfontfac typeface and have their layout text passed through
	 * statics.gettext; any failure goes to statics.ThrowException.
	 */
	private void startShowing() {

		try {
			inflate(getContext(), R.layout.firs_page, this);
			findViewById(R.id.btn_sun_small).setOnClickListener(this);

			findViewById(R.id.btn_setting_us).setOnClickListener(this);
			findViewById(R.id.btn_drug_list).setOnClickListener(this);
			findViewById(R.id.btn_search_names).setOnClickListener(this);
			findViewById(R.id.btn_search_signs).setOnClickListener(this);
			findViewById(R.id.btn_drug_search).setOnClickListener(this);

			TextView t = ((TextView) findViewById(R.id.txt_search_names));
			t.setTypeface(statics.getTitrfontfac());
			t.setText(statics.gettext("" + t.getText()));

			t = ((TextView) findViewById(R.id.txt_search_signs));
			t.setTypeface(statics.getTitrfontfac());
			t.setText(statics.gettext("" + t.getText()));

			t = ((TextView) findViewById(R.id.txt_setting_us));
			t.setTypeface(statics.getTitrfontfac());
			t.setText(statics.gettext("" + t.getText()));

			t = ((TextView) findViewById(R.id.txt_search_drugs));
			t.setTypeface(statics.getTitrfontfac());
			t.setText(statics.gettext("" + t.getText()));

			t = ((TextView) findViewById(R.id.txt_about_us));
			t.setTypeface(statics.getTitrfontfac());
			t.setText(statics.gettext("" + t.getText()));
		} catch (Exception e) {
			statics.ThrowException(e);
		}

	}

	@Override
	public void onClick(View v) {
		// Forwards the click to each listener in order, passing this page as the main view; the
		// view id tells which of the six buttons was pressed.
		for (int i = 0; i < clickListenners.size(); i++) {
			clickListenners.get(i).MenuClicked(v, this);
		}
	}

	private ArrayList<MenuClickListenner> clickListenners = new ArrayList<MenuClickListenner>();

	public ArrayList<MenuClickListenner> getClickListenners() {
		return clickListenners;
	}

	public void addClickListenners(MenuClickListenner clickListenner) {
		// Duplicates, by equals, are ignored.
		if (!clickListenners.contains(clickListenner))
			clickListenners.add(clickListenner);
	}

	public void removeClickListenners(MenuClickListenner clickListenner) {
		clickListenners.remove(clickListenner);
	}

	public static interface MenuClickListenner {
		void MenuClicked(View v, View main);
	}

}
