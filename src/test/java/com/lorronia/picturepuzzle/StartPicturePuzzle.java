/*
 * Runs under Robolectric with native graphics so that drawing produces real pixels. The launch
 * intent picks the activity, which is built and brought on screen, and its window's root view is
 * drawn into a bitmap of the same size.
 */
package com.lorronia.picturepuzzle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start, not part of the test run: launches the manifest's launcher activity and writes the
 * screen it shows to target/main-screen.png (README: "Start").
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartPicturePuzzle {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// asSubclass throws if the manifest's launcher class is not an Activity.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		// setup() creates, starts, resumes and shows the activity, so the decor view is laid out
		// and has a size before drawing.
		View screen = Robolectric.buildActivity(launcher, launch).setup().get().getWindow().getDecorView();
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		// The relative path resolves against the working directory, and the target folder must
		// already exist.
		try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
