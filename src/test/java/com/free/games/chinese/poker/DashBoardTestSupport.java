/*
 * Subclasses inherit the Robolectric runner and a @Before step that readies PreferenceManager on
 * the test application, so a test may set preferences before it launches. launch, tap and idle all
 * drain the main looper, because in Robolectric's paused looper mode posted work runs only when
 * the looper is idled.
 */
package com.free.games.chinese.poker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import com.utils.PreferenceManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** What the tests share: DashBoard launched as the launcher starts it, taps, the network, dialogs. */
@RunWith(RobolectricTestRunner.class)
public abstract class DashBoardTestSupport {

	protected final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void readyPreferences() {
		// Tests write preferences before any activity has called init, and without this every such
		// write would throw NullPointerException.
		PreferenceManager.init(app);
	}

	protected DashBoard launch() {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Fails at once if the manifest's launcher is not DashBoard, since every test assumes it
		// is.
		assertEquals(DashBoard.class.getName(), launch.getComponent().getClassName());
		DashBoard dashBoard = Robolectric.buildActivity(DashBoard.class, launch).setup().get();
		idle();
		return dashBoard;
	}

	/** Taps a view once DashBoard's one-second guard against double taps has passed. */
	protected static void tap(Activity activity, int id) {
		// Advancing the fake clock by two seconds gets past the one-second guard and runs whatever
		// was due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		activity.findViewById(id).performClick();
		idle();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected void disconnect() {
		for (NetworkInfo info : ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo()) {
			// Every known network reads as disconnected for the rest of the test, so connectivity
			// checks see no network.
			shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
		}
	}

	protected static Dialog latestDialog() {
		// Returns the most recent dialog of any kind, so callers read it right after the action
		// that opens it.
		return ShadowDialog.getLatestDialog();
	}

	protected static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The screen the activity started last, or null. */
	protected static String startedScreen(Activity activity) {
		Intent started = shadowOf(activity).getNextStartedActivity();
		// Each call consumes the earliest unread started intent; tests call it once to discard the
		// bonus screen.
		return started == null || started.getComponent() == null ? null : started.getComponent().getClassName();
	}
}
