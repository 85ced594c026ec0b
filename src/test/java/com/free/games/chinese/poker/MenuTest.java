/*
 * Exercises each DashBoard control with taps spaced past the double-tap guard, and checks what
 * each one started or which dialog it showed. Most tests first discard the bonus screen that the
 * launch opens, so the next started intent read belongs to the tap. Share and rate are tried again
 * after disconnect to reach their no-network dialogs. backAsksBeforeExiting installs a
 * SecurityManager that turns the app's System.exit call into an exception the test can catch,
 * instead of ending the JVM.
 */
package com.free.games.chinese.poker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.widget.ListAdapter;

import com.utils.GameState;
import com.utils.PreferenceManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.security.Permission;

public class MenuTest extends DashBoardTestSupport {

	@Test
	public void eachMenuTapOpensItsScreen() {
		DashBoard dashBoard = launch();
		startedScreen(dashBoard); // the daily bonus
		int[] taps = {R.id.profile_image, R.id.profile_frame, R.id.profile_name, R.id.chip_btn,
				R.id.setting_btn, R.id.txtAmount, R.id.play_on_table, R.id.howtoplay};
		// taps and screens are parallel arrays, so taps[i] must open screens[i]: three profile
		// views open Profile, and both the boot amount and the table button open PlayOnTable.
		Class<?>[] screens = {Profile.class, Profile.class, Profile.class, Store.class,
				Setting.class, PlayOnTable.class, PlayOnTable.class, HowToPlay.class};
		for (int i = 0; i < taps.length; i++) {
			tap(dashBoard, taps[i]);
			Intent started = shadowOf(dashBoard).getNextStartedActivity();
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
			// The defaults passed are the opposite of the expected values, so a missing MyProfile,
			// FromWhere or DATA extra fails the check.
			if (screens[i] == Profile.class) {
				assertTrue(started.getBooleanExtra("MyProfile", false));
				assertFalse(started.getBooleanExtra("FromWhere", true));
			} else if (screens[i] == HowToPlay.class) {
				assertFalse(started.getBooleanExtra("DATA", true));
			}
		}
	}

	@Test
	public void shareListsOnlyNamedAppsAndStartsTheChosenOne() {
		// Two apps answer a plain-text ACTION_SEND, but the count of 1 below expects DashBoard to
		// list only one of them: the first one registered.
		shareTarget("WhatsApp", "com.whatsapp");
		shareTarget("Notes", "com.notes");
		DashBoard dashBoard = launch();
		startedScreen(dashBoard);

		tap(dashBoard, R.id.Shareimg);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Share Via...", shadowOf(dialog).getTitle().toString());
		ListAdapter targets = dialog.getListView().getAdapter();
		assertEquals(1, targets.getCount());

		// Choosing the item must start, for a result, a send intent aimed at that app's package.
		shadowOf(dialog).clickOnItem(0);
		Intent share = shadowOf(dashBoard).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("com.whatsapp", share.getPackage());

		disconnect();
		tap(dashBoard, R.id.Shareimg);
		// Offline, the same tap shows the no-network dialog instead of the chooser.
		assertEquals("No Internet", text(latestDialog(), R.id.txt_title));
	}

	@Test
	public void rateUsAsksToRateAndOpensTheStoreOnlyOnRate() {
		DashBoard dashBoard = launch();
		startedScreen(dashBoard);

		tap(dashBoard, R.id.rateUsImg);
		Dialog rateDialog = latestDialog();
		assertEquals("Rate our App", text(rateDialog, R.id.txt_title));
		// Opening the rate dialog alone starts nothing.
		assertNull(shadowOf(dashBoard).getNextStartedActivity());
		// Closing with img_close leaves the app unrated.
		rateDialog.findViewById(R.id.img_close).performClick();
		assertFalse(rateDialog.isShowing());
		assertFalse(PreferenceManager.isAppRated());

		tap(dashBoard, R.id.rateUsImg);
		// button1 marks the app rated and opens the store page with ACTION_VIEW.
		latestDialog().findViewById(R.id.button1).performClick();
		assertTrue(PreferenceManager.isAppRated());
		Intent store = shadowOf(dashBoard).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.admob.poker", store.getDataString());

		disconnect();
		tap(dashBoard, R.id.rateUsImg);
		assertEquals("No Internet Available", text(latestDialog(), R.id.txt_title));
	}

	@Test
	public void playNeedsFiveTimesTheBootValue() {
		PreferenceManager.setChips(500); // boot amount 500 has boot value 100
		DashBoard dashBoard = launch();
		startedScreen(dashBoard);

		tap(dashBoard, R.id.play_normal);
		assertEquals(PlayingScreen.class.getName(), startedScreen(dashBoard));
		// Play stores the first boot amount, 500, in the GameState singleton.
		assertEquals(500, GameState.getInstance().selectedBoot);

		// 499 is one chip short of 5 x 100, so play must show Out of Chips instead.
		PreferenceManager.setChips(499);
		tap(dashBoard, R.id.play_normal);
		Dialog outOfChips = latestDialog();
		assertEquals("Out of Chips", text(outOfChips, R.id.txt_title));
		outOfChips.findViewById(R.id.img_close).performClick();
		assertFalse(outOfChips.isShowing());

		tap(dashBoard, R.id.play_normal);
		// After the dialog is closed, another tap on play still starts no screen; the dialog's
		// button1 then opens Store.
		assertNull(startedScreen(dashBoard));
		outOfChips.findViewById(R.id.button1).performClick();
		assertEquals(Store.class.getName(), startedScreen(dashBoard));
	}

	@Test
	public void videoChipsSayThereIsNoInternet() {
		DashBoard dashBoard = launch();

		tap(dashBoard, R.id.txt_video_chips);

		assertEquals("No Internet Available", text(latestDialog(), R.id.txt_title));
	}

	@Test
	public void backAsksBeforeExiting() {
		DashBoard dashBoard = launch();
		// Set by hand so the test can see Yes clear it.
		PreferenceManager.setAppRunning(true);

		dashBoard.onBackPressed();
		Dialog exitDialog = latestDialog();
		assertEquals("Exit Game", text(exitDialog, R.id.txt_title));
		// button2 only closes the dialog.
		exitDialog.findViewById(R.id.button2).performClick();
		assertFalse(exitDialog.isShowing());

		dashBoard.onBackPressed();
		// Back a second time shows the same dialog object again.
		assertTrue(exitDialog.isShowing());
		SecurityManager previous = System.getSecurityManager();
		// checkPermission allows everything, so replacing and later restoring the manager is
		// permitted; checkExit turns System.exit into an exception carrying its status.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			exitDialog.findViewById(R.id.button1).performClick();
			fail("Yes did not end the app");
		} catch (SecurityException exit) {
			assertEquals("exit 0", exit.getMessage());
		} finally {
			// Restored in finally, so a failure here cannot leave exit blocked for later tests.
			System.setSecurityManager(previous);
		}
		// Checked after the exception, so Yes must clear app_running and finish DashBoard before
		// it calls System.exit(0).
		assertFalse(PreferenceManager.isAppRunning());
		assertTrue(dashBoard.isFinishing());
	}

	private void shareTarget(String label, String packageName) {
		// Builds a ResolveInfo with a fixed label and an activity in the given package, and
		// registers it as a match for a plain-text ACTION_SEND so the share dialog finds it.
		ResolveInfo info = new ResolveInfo();
		info.nonLocalizedLabel = label;
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = packageName;
		info.activityInfo.name = packageName + ".Share";
		info.activityInfo.applicationInfo = new ApplicationInfo();
		info.activityInfo.applicationInfo.packageName = packageName;
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_SEND).setType("text/plain"), info);
	}
}
