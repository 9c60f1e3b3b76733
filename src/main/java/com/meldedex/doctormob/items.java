package com.meldedex.doctormob;

import android.content.Context;

/**
 * The row that statics.loaditems builds for the nice graphic setting.
 */
public class items extends itemparent {

	public items(Context context) {
		super(context);
	}
}
