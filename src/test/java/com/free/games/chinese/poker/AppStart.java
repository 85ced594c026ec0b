/*
 * Looks the launcher up through the package manager instead of naming a class, so it follows the
 * manifest. It drains the main looper after setup, so work the activity posted has run before
 * anything is read. Then it walks the view tree recursively and renders the same decor view into
 * an ARGB bitmap. At 640 x 360 dp and xhdpi, which is 2 pixels per dp, the screen is 1280 x 720
 * pixels, the size GameState scales from, so every scale factor is 1.
 */
package com.free.games.chinese.poker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start under Robolectric, its host here. It is no test: its name is outside Surefire's
 * test patterns, so only -Dtest runs it. It launches the manifest's launcher activity on a 1280 x 720 landscape screen, prints
 * the texts the screen shows and saves a screenshot, target/screenshot.png.
 * Run: mvn -B -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
public class AppStart {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// asSubclass throws ClassCastException if the launcher is not an Activity.
		Class<? extends Activity> launcher =
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		View screen = activity.getWindow().getDecorView();
		System.out.println("== " + launcher.getSimpleName() + " shows:");
		printTexts(screen);
		// Under Robolectric, started activities are only recorded, not launched; this returns the
		// earliest recorded intent, such as a screen opened during onCreate.
		Intent opened = shadowOf(activity).getNextStartedActivity();
		if (opened != null && opened.getComponent() != null) {
			System.out.println("== it opened: " + opened.getComponent().getShortClassName());
		}

		// After setup the decor view has its real size, 1280 x 720 here; a zero size would make
		// createBitmap throw IllegalArgumentException.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// A relative path, resolved against the working directory, which is the module root when
		// Maven runs it.
		File file = new File("target/screenshot.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("== screenshot: " + file.getAbsolutePath());
	}

	private static void printTexts(View view) {
		// A hidden or gone view skips its whole subtree, so texts inside hidden layouts are not
		// printed.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			// Views without an id print as "text"; getResourceEntryName gives the bare id name,
			// such as txt_bonus.
			String name = view.getId() == View.NO_ID ? "text" : view.getResources().getResourceEntryName(view.getId());
			System.out.println(name + ": " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
