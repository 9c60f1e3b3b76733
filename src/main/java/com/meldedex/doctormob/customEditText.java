package com.meldedex.doctormob;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The text field of the search bars.
 */
public class customEditText extends EditText {

	public customEditText(Context context) {
		super(context);
	}

	public customEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
