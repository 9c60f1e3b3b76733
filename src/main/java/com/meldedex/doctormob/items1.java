/*
 * Inflates the items layout into the row and fills its two text views from an Illness or a Drug;
 * both setdic overloads end in setCaptions.
 */
package com.meldedex.doctormob;

import android.content.Context;
import android.widget.TextView;

import com.meldedex.dataBase.Drug;
import com.meldedex.dataBase.Illness;
import com.meldedex.illdrugdiclitle.R;

/**
 * A row of the illness and drug lists: the Persian caption over the English one.
 */
public class items1 extends itemparent {

	public items1(Context context) {
		super(context);
		// Inflating with this row as root attaches the layout's views under it, which setCaptions
		// needs to find them.
		inflate(context, R.layout.items, this);
	}

	public items1(Context context, Illness ill) {
		this(context);
		setdic(ill);
	}

	public items1(Context context, Drug drug) {
		this(context);
		setdic(drug);
	}

	public void setdic(Illness ill) {
		setCaptions(ill.getFacaption(), ill.getEncaption());
	}

	public void setdic(Drug drug) {
		setCaptions(drug.getFacaption(), drug.getEncaption());
	}

	/**
	 * Only the fa caption goes through statics.gettext; the en caption is shown as stored.
	 */
	private void setCaptions(String fa, String en) {
		((TextView) findViewById(R.id.txt_src)).setText(statics.gettext(fa));
		((TextView) findViewById(R.id.editText1)).setText(en);
	}
}
