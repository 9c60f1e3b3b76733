package com.meldedex.doctormob;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.CheckedTextView;

import com.meldedex.dataBase.Group;

/**
 * A row of the group lists. In a list with a choice mode a ticked row takes the tick colour.
 */
public class groupItems extends CheckedTextView {
	private static final int TICKED = 0xff9acd32;
	private int color;

	public groupItems(Context context, int color) {
		super(context);
		this.color = color;
		setBackgroundColor(color);
		setTextColor(Color.BLACK);
		setTextSize(18);
		setPadding(20, 10, 20, 10);
		setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
	}

	public groupItems(Context context, Group group) {
		this(context, Color.WHITE);
		setdic(group);
	}

	public void setdic(Group group) {
		setText(statics.gettext(group.getFacaption()));
	}

	@Override
	public void setChecked(boolean checked) {
		super.setChecked(checked);
		setBackgroundColor(checked ? TICKED : color);
	}
}
