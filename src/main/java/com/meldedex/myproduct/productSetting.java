/*
 * Callbacks that ProductItem uses to transform row text and style its TextViews.
 */
package com.meldedex.myproduct;

import android.widget.TextView;

public interface productSetting {
	void setTypefaceanOther(TextView tx);
	String getText(String string);
	String getHtml(String string);

}
