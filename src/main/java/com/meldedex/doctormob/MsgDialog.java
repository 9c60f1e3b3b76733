/*
 * Shows a message as HTML with clickable links in a borderless, full-screen dialog on a
 * transparent background, with an optional checkbox. The message and the checkbox text both pass
 * through statics.getHtmltext before Html.fromHtml, and either button closes the dialog.
 */
package com.meldedex.doctormob;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.meldedex.illdrugdiclitle.R;

public class MsgDialog extends customDialog implements
		CompoundButton.OnCheckedChangeListener, android.view.View.OnClickListener
{

	public MsgDialog(Context context,String msg,boolean showcheckbox,boolean ischeched) {
		super(context);
		// The no-title feature is requested before setContentView, since Android rejects window
		// feature requests once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		setContentView(R.layout.msg_dialog);		
		findViewById(R.id.btn_close_about).setOnClickListener(this);
		findViewById(R.id.btn_ok).setOnClickListener(this);
		CheckBox ch = ((CheckBox)findViewById(R.id.checkBox1));
		if(showcheckbox){
			// The checkbox is set up only when it is requested; otherwise GONE removes it from the
			// layout entirely, space included.
			ch.setChecked(ischeched);
			ch.setOnCheckedChangeListener(this);
			ch.setText(Html.fromHtml(statics.getHtmltext(ch.getText()+"")));
		}else
			ch.setVisibility(View.GONE);
		((TextView)findViewById(R.id.txt_msg)).setText(Html.fromHtml(statics.getHtmltext(msg)));
		((TextView) findViewById(R.id.txt_msg))
				.setMovementMethod(LinkMovementMethod.getInstance());
	}	
	
	@Override
	public void onCheckedChanged(CompoundButton arg0, boolean ischecked) {
		
	}

	@Override
	public void onClick(View arg0) {
		switch(arg0.getId()){
		case R.id.btn_ok:
		case R.id.btn_close_about:
			dismiss();
			break;
		}
	}
}
