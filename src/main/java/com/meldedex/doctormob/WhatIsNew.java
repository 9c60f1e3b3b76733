/*
 * A full-screen, borderless notice built from the what_is_new layout. Every constructor runs init,
 * and every dismiss call stores 1 under the NEW key before closing.
 */
package com.meldedex.doctormob;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.meldedex.illdrugdiclitle.R;

import sharedPreferences.MySharedPreferences;

public class WhatIsNew extends customDialog {

	public static final String NEW = "whatisnew14";

	public WhatIsNew(Context context, int theme) {
		super(context, theme);
		init();
	}

	protected WhatIsNew(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		init();
	}

	public WhatIsNew(Context context) {
		super(context);
		init();
	}

	public void init() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		setContentView(R.layout.what_is_new);
		// The yes button only calls dismiss, which is overridden below to record the flag.
		findViewById(R.id.btn_yes).setOnClickListener(
				new android.view.View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						dismiss();
					}
				});
		((TextView) findViewById(R.id.term_of_use))
				.setText(statics.gettext(""+((TextView) findViewById(R.id.term_of_use)).getText()));

	}

	@Override
	public void dismiss() {
		// Writing the flag here, rather than in the button handler, marks the notice as seen
		// however the dialog is closed through dismiss.
		MySharedPreferences.setInt(NEW, 1);
		super.dismiss();
	}
	
	
	
}
