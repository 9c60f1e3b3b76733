/*
 * Passes each of the three Dialog constructors straight through, so subclasses can choose a
 * default theme, a given theme, or cancelability with a cancel listener.
 */
package com.meldedex.doctormob;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The Dialog that the app's own dialogs extend.
 */
public class customDialog extends Dialog {

	public customDialog(Context context) {
		super(context);
	}

	public customDialog(Context context, int theme) {
		super(context, theme);
	}

	protected customDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}
}
