/*
 * Builds a titleless dialog with a transparent background from the exit_dalog layout, passes its
 * term_of_use text through statics.gettext, and listens to both buttons.
 */
package com.meldedex.doctormob;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.meldedex.illdrugdiclitle.R;

/**
 * The other exit prompt: yes leaves the app, no closes the dialog.
 */
public class exitdialog extends customDialog implements View.OnClickListener {

	public exitdialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		setContentView(R.layout.exit_dalog);
		TextView txt = (TextView) findViewById(R.id.term_of_use);
		txt.setText(statics.gettext("" + txt.getText()));
		findViewById(R.id.btn_yes).setOnClickListener(this);
		findViewById(R.id.btn_no).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_yes) {
			// System.exit ends the process without returning, so the dismiss below runs only for
			// the no button.
			System.exit(0);
		}
		dismiss();
	}
}
