/*
 * Holds one ViewGroup, set and returned unchanged through plain accessors.
 */
package com.meldedex.doctormob;

import android.view.ViewGroup;

public class ResultItem {
	
	private ViewGroup content;

	public ViewGroup getContent() {
		return content;
	}

	public void setContent(ViewGroup content) {
		this.content = content;
	}

}
