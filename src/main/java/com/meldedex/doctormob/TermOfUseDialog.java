/*
 * Presents the terms of use in a full-screen, borderless dialog and records the answer. Yes stores
 * 1 under the AGREE key and closes the dialog, while no or close removes that key and ends the
 * process. The text comes from a string resource, is reshaped when the stored language is 1, and
 * is then rendered as HTML with clickable links.
 */
package com.meldedex.doctormob;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.meldedex.illdrugdiclitle.R;

import reshape.PersianReshape;

import sharedPreferences.MySharedPreferences;

public class TermOfUseDialog extends customDialog implements View.OnClickListener {

	public static final String AGREE = "";
	
	public TermOfUseDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		setContentView(R.layout.term_of_use);
		findViewById(R.id.btn_close_about).setOnClickListener(this);
		findViewById(R.id.btn_no).setOnClickListener(this);
		findViewById(R.id.btn_yes).setOnClickListener(this);
		
		String txt =getContext().getString(R.string.term_of_use);
		// Reshaping runs on the raw string before the HTML conversion, and only when the LANG
		// preference equals 1.
		if(MySharedPreferences.getIntValue(LangugeDialog.LANG) == 1){
			txt=PersianReshape.reshape(txt);
		}
		
		((TextView) findViewById(R.id.term_of_use)).setText(Html.fromHtml(statics.getHtmltext(txt)));
		((TextView) findViewById(R.id.term_of_use)).setMovementMethod(LinkMovementMethod.getInstance());
		
		
		
		// Both button labels are set in code through statics.gettext, which replaces the text the
		// buttons were inflated with.
		Button b = (Button)findViewById(R.id.btn_no);
		b.setText(statics.gettext("خیر"));
		b = (Button)findViewById(R.id.btn_yes);
		b.setText(statics.gettext("بله"));
		
	}
	
	// the dialog can only be closed through newDismiss()
	@Override
	public void dismiss() {
	}
	
	public void newDismiss() {
		super.dismiss();
	}
	
	
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.btn_close_about:
		case R.id.btn_no:
			MySharedPreferences.deletekey(AGREE);
			System.exit(0);
			newDismiss();
			break;
		case R.id.btn_yes:
			MySharedPreferences.setInt(AGREE, 1);
			newDismiss();
			break;
		}
	}
}
