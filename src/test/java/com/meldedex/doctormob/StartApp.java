/*
 * Launches the manifest's launcher activity, as the system would, and reports the screen instead
 * of asserting anything. It prints the visible view tree with ids and texts. It draws the
 * activity's decor view into a bitmap, then dims it and draws the latest showing dialog centred on
 * top, and writes the result as a PNG. At mdpi one dp is one pixel, so the picture is about 360 by
 * 640 pixels.
 */
package com.meldedex.doctormob;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/**
 * Starts the app as Android starts it: the manifest's launcher activity, under Robolectric. Prints
 * what is on screen and saves a picture of it, dialog on top, to target/screen.png. Run with
 * mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class StartApp {

	@Test
	public void start() throws Exception {
		// Resolves the launcher intent through the package manager and takes the first match, so a
		// manifest with no launcher activity fails here.
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(launch, 0).get(0);
		launch.setClassName(info.activityInfo.packageName, info.activityInfo.name);
		@SuppressWarnings("unchecked")
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
		// setup drives the activity through create, start, resume and visible before the main
		// looper is idled, so dialogs posted during startup are shown too.
		Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		System.out.println("== " + info.activityInfo.name);
		print(activity.getWindow().getDecorView(), "");
		View screen = activity.getWindow().getDecorView();
		// Sized from the decor view; createBitmap throws if layout left either side at zero.
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(picture);
		screen.draw(canvas);
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			View top = dialog.getWindow().getDecorView();
			System.out.println("== dialog " + dialog.getClass().getName());
			print(top, "");
			// 0x99000000 is black at alpha 0x99, dimming the screen. The translate then centres
			// the dialog: for a 360-wide screen and a 300-wide dialog it moves 30 to the right.
			canvas.drawColor(0x99000000);
			canvas.translate((screen.getWidth() - top.getWidth()) / 2f,
					(screen.getHeight() - top.getHeight()) / 2f);
			top.draw(canvas);
		}
		// The path is relative to the working directory, so a target folder must exist there.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("== picture: target/screen.png");
	}

	/**
	 * Prints one line for each visible TextView with text and each named non-group view, and skips
	 * hidden subtrees whole. Children are indented only below groups that have an id, so unnamed
	 * wrapper layouts add no depth.
	 */
	private static void print(View v, String indent) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		// Ids of zero or below, such as View.NO_ID, get an empty name.
		String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			System.out.println(indent + v.getClass().getSimpleName() + " " + id + ": "
					+ ((TextView) v).getText());
		} else if (!(v instanceof ViewGroup) && !id.isEmpty()) {
			System.out.println(indent + v.getClass().getSimpleName() + " " + id);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				print(((ViewGroup) v).getChildAt(i), indent + (id.isEmpty() ? "" : "  "));
			}
		}
	}
}
