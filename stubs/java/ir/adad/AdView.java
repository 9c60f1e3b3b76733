/*
 * Stand-in for the ad SDK's banner view (an ad service, not rebuilt): a plain view that keeps
 * its token and shows nothing.
 */
package ir.adad;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	private String token;

	public AdView(Context context) {
		super(context);
	}

	public void setToken(String token) {
		this.token = token;
	}
}
