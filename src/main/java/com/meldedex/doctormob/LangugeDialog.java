/*
 * Lets the user pick between two radio options and stores the pick under LANG when the dialog
 * closes. init runs from every constructor, pre-checks r_fa_old when the stored value is 1 and
 * r_fa_good otherwise, and the OK button only dismisses. The dismiss override writes 1 or 0 and
 * sets statics.reshape_2 to match on every dismiss path, before closing.
 */
package com.meldedex.doctormob;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;

import com.meldedex.illdrugdiclitle.R;

import sharedPreferences.MySharedPreferences;

public class LangugeDialog extends customDialog{
		public static final String LANG="setting_lang1";
	    public LangugeDialog(Context context, int theme) {
	        super(context, theme);
	        init();
	    }

	    protected LangugeDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
	        super(context, cancelable, cancelListener);
	        init();
	    }

	    public LangugeDialog(Context context) {
	        super(context);
	        init();
	    }
	    
	    public void init() {
	    	// The title feature must be requested before setContentView, or Android throws.
	    	requestWindowFeature(Window.FEATURE_NO_TITLE);
	    	getWindow().setFlags(
			        WindowManager.LayoutParams.FLAG_FULLSCREEN,
			        WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    	getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			setContentView(R.layout.langdialog);

			
			int selectedlang =MySharedPreferences.getIntValue(LANG);
			if(selectedlang==1){
				((RadioButton)findViewById(R.id.r_fa_old)).setChecked(true);
			}else{
				((RadioButton)findViewById(R.id.r_fa_good)).setChecked(true);
			}
			findViewById(R.id.btn_ok).setOnClickListener(new android.view.View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
	    }
	    
		@Override
		public void dismiss() {
			// Stays 0 when neither button is checked, so anything but r_fa_old is saved as 0.
			int selectedlang =0;
			if(((RadioButton)findViewById(R.id.r_fa_old)).isChecked()){
				selectedlang=1;
			}else if(((RadioButton)findViewById(R.id.r_fa_good)).isChecked()){
				selectedlang=0;
			}
			statics.reshape_2=selectedlang==1;
			MySharedPreferences.setInt(LANG, selectedlang);
			super.dismiss();
		}
	}
