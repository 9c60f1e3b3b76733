package com.meldedex.doctormob;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Base of the list rows that statics.loaditems builds.
 */
public class itemparent extends LinearLayout {

	public itemparent(Context context) {
		super(context);
	}
}
