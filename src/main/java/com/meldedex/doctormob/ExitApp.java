/*
 * Shows a full-screen translucent confirmation with three buttons: btn_yes calls exit(true),
 * btn_yes_nohelp calls getidea(true), btn_no calls neither, and each then dismisses. exit and
 * getidea have empty bodies here, so a subclass overriding them supplies what those buttons do.
 */
package com.meldedex.doctormob;

import android.content.Context;
import android.view.View;

import com.meldedex.illdrugdiclitle.R;

public class ExitApp extends customDialog implements View.OnClickListener {
	public ExitApp(Context cx) {
		super(cx, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		setContentView(R.layout.app_exit_message);
		findViewById(R.id.btn_no).setOnClickListener(this);
		findViewById(R.id.btn_yes).setOnClickListener(this);
		findViewById(R.id.btn_yes_nohelp).setOnClickListener(this);
		findViewById(R.id.btn_yes_nohelp)
				.setBackgroundColor(0xFF44FF44);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_yes:
			exit(true);
			dismiss();
			break;
		case R.id.btn_no:
			dismiss();
			break;
		case R.id.btn_yes_nohelp:
			getidea(true);
			dismiss();
			break;

		default:
			break;
		}

	}

	public void exit(boolean b) {
	}

	public void getidea(boolean b) {
	}
}
