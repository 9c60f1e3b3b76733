/*
 * Builds a vertical list of product rows, inflating one item layout per entry into the parent
 * layout's container. Names and descriptions pass through the productSetting for text and
 * typeface. Every row shares this object as its click listener, and a click opens the store
 * details page for the package text held in that row. Callers take the finished view from getSc().
 */
package com.meldedex.myproduct;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ProductItem implements View.OnClickListener {
	private Context context;
	private ViewGroup sc;
	LinkMovementMethod lurl=new LinkMovementMethod();
	public ProductItem(final Context c,final String[] names,final String[] urls,
			final String[] Explains,final int[] resources,productSetting rshaper) {
		setContext(c);
		setSc((ViewGroup) View.inflate(c, R.layout.parent_layout, null));
		final LinearLayout lparent=(LinearLayout) getSc().findViewById(R.id.playout);

		// urls and Explains must be at least as long as names; a short resources array or a
		// missing image view is absorbed by the try below, leaving that row without an image.
		for(int i=0;i<names.length;i++) {
			LinearLayout l=(LinearLayout)View.inflate(c, R.layout.item, null);
			TextView t1=(TextView) l.findViewById(R.id.txt_exp);
			t1.setText(rshaper.getText(Explains[i]));
			rshaper.setTypefaceanOther(t1);
			TextView t11=(TextView) l.findViewById(R.id.txt_name);
			t11.setText(rshaper.getText(names[i]));
			rshaper.setTypefaceanOther(t11);
			TextView t12=(TextView) l.findViewById(R.id.txt_url);
			t12.setText(urls[i]);
			try {
				ImageView img=(ImageView) l.findViewById(R.id.img);
				img.setImageResource(resources[i]);
			} catch (Exception e) {
			}

			// One listener serves every row; onClick tells rows apart by reading the url text
			// inside the clicked row.
			l.setOnClickListener(this);
			lparent.addView(l);
		}
	}

	@Override
	public void onClick(View v) {
		// Prefixing an empty string turns the CharSequence from getText into a String.
		String url=""+((TextView)v.findViewById(R.id.txt_url)).getText();
		final Intent i = new Intent(Intent.ACTION_VIEW,Uri.parse("http://market.android.com/details?id="+url));
		getContext().startActivity(i);
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public ViewGroup getSc() {
		return sc;
	}

	public void setSc(ViewGroup sc) {
		this.sc = sc;
	}

}
