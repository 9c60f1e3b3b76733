package com.meldedex.downloadTools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes picture files; null when the file is missing or not a picture.
 */
public class imagefactory {

	public static Bitmap decodeSampledBitmapFormsdcard(String path) {
		return BitmapFactory.decodeFile(path);
	}

	/**
	 * Decodes the file sampled down by the largest power of two that keeps it at least w by h.
	 */
	public static Bitmap decodeSampledBitmapFormsdcard(Context context, String path, int w, int h) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		while (options.outWidth / (sample * 2) >= Math.max(w, 1)
				&& options.outHeight / (sample * 2) >= Math.max(h, 1)) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}
}
