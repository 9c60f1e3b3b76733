/*
 * AdvStatics holds one process-wide Context and lazily cached folder paths, so setContext must run
 * before any method that reads the context. getFilePathEmptyEnd picks the storage root once and
 * caches it, getFilePath adds a trailing separator, and getadvPath builds a per-package ad folder
 * on top and refuses names that escape it. The two copyFile helpers either copy bytes through file
 * channels or re-encode an image as PNG at a target size, falling back to the byte copy on
 * IOException.
 */
package com.meldedex.downloadTools;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.channels.FileChannel;

public class AdvStatics {

	private static Context context;
	private static String filePath;
	private static String filePath1;

	public static void copyFile(File from, File to) throws IOException {
		// The parent folders and target file are created before the output stream opens on it.
		if (!to.exists()) {
			File directory = new File(to.getParent());
			if (!directory.exists()) {
				directory.mkdirs();
			}
			to.createNewFile();
		}
		FileChannel src = null;
		FileChannel dst = null;
		try {
			src = new FileInputStream(from).getChannel();
			dst = new FileOutputStream(to).getChannel();
			// One transferFrom call copies src.size() bytes starting at position 0 of the target.
			dst.transferFrom(src, 0, src.size());
		} catch (Exception ex) {
			System.out.println(ex);
			// The error is printed and rethrown; finally still closes whichever channels were
			// opened.
			throw ex;
		} finally {
			if (src != null)
				src.close();
			if (dst != null)
				dst.close();
		}

	}

	public static void copyFile(File from, DownloadItem.place to) throws IOException {
		try {
			// The decoded bitmap is compressed as PNG at quality 100 into to.url.
			Bitmap bitmap = imagefactory.decodeSampledBitmapFormsdcard(
					getContext(), from.getPath(), to.w, to.h);
			File outFile = new File(to.url);
			outFile.getParentFile().mkdirs();
			outFile.createNewFile();
			OutputStream outStream = new FileOutputStream(outFile);
			try {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
				bitmap.recycle();
				outStream.flush();
			} finally {
				outStream.close();
			}
		} catch (IOException ex) {
			// Only IOException falls back to the plain byte copy to the same target; other
			// exceptions propagate.
			copyFile(from, new File(to.url));
		}

	}

	public static String getTempPath() {
		return getFilePath() + "tmp" + File.separator;
	}

	public static String getFilePath() {
		// Computed once per process; later calls return the cached string even if the folder has
		// since been removed.
		if (filePath == null) {
			filePath = getFilePathEmptyEnd() + File.separator;
			File f = new File(filePath);
			if (!f.exists()) {
				f.mkdirs();
			}
		}
		return filePath;
	}

	public static boolean checkWriteExternalPermission() {

		String permission = "android.permission.WRITE_EXTERNAL_STORAGE";
		int res = getContext().checkCallingOrSelfPermission(permission);
		return (res == PackageManager.PERMISSION_GRANTED);
	}

	public static boolean checReadExternalPermission() {

		String permission = "android.permission.READ_EXTERNAL_STORAGE";
		int res = getContext().checkCallingOrSelfPermission(permission);
		return (res == PackageManager.PERMISSION_GRANTED);
	}

	public static String getFilePathEmptyEnd() {
		if (filePath1 == null) {
			File filepath = Environment.getExternalStorageDirectory();
			// The permission is checked only on the first call, so a later grant or revoke does
			// not move the cached root.
			if (checkWriteExternalPermission()) {
				filePath1 = filepath.getAbsolutePath() + File.separator
						+ "databases";
			} else {
				// Reads the static context directly, so setContext must already have run.
				filePath1 = context.getFilesDir() + File.separator + "databases";
			}
			File f = new File(filePath1);
			if (!f.exists()) {
				f.mkdirs();
			}
		}
		return filePath1;
	}

	public static Context getContext() {
		return context;
	}

	public static void setContext(Context context) {
		AdvStatics.context = context;
	}

	public static String getadvPath(String filename) {
		String advPPath = getFilePath() + "adv" + File.separator
				+ AdvStatics.getContext().getPackageName() + File.separator;
		File F = new File(advPPath);
		if (!F.exists())
			F.mkdirs();
		File target = new File(F, filename);
		try {
			// The base ends with a separator, so a name like "../x", or one landing in a sibling
			// folder sharing the prefix, fails the startsWith check.
			String base = F.getCanonicalPath() + File.separator;
			if (!target.getCanonicalPath().startsWith(base))
				throw new IllegalArgumentException("Invalid file name: " + filename);
		} catch (IOException ex) {
			throw new IllegalArgumentException("Invalid file name: " + filename, ex);
		}
		// Returns the plain joined path, not the canonical one checked above.
		advPPath += filename;
		return advPPath;
	}

	public static void deletefile(String advPPath) {
		try {
			File F = new File(advPPath);
			// The boolean result is ignored, so a missing file or failed delete goes unreported.
			F.delete();
		} catch (Exception ex) {
		}
	}

}
