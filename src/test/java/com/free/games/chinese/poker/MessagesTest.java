/*
 * Drives DashBoard through its static UI handler. Each test launches the screen, posts a Message
 * with a code, an arg1 and an optional payload, and runs the main looper. It then checks
 * preferences, GameState, views, dialogs or started activities. Preferences and GameState are read
 * through static accessors, so a test sets any value it depends on before posting. Several tests
 * first drain the started-activity queue so that a later null or class name reflects only what the
 * message did.
 */
package com.free.games.chinese.poker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.utils.GameState;
import com.utils.JsonKeys;
import com.utils.PreferenceManager;

import org.json.JSONObject;
import org.junit.Test;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Collections;

public class MessagesTest extends DashBoardTestSupport {

	/**
	 * Server reply template: the first %s is the err flag and the second is either empty or a
	 * chips field ending in a comma. For example, "\"chips\":9000," lands between _id and vtr.
	 */
	private static final String PROFILE =
			"{\"err\":%s,\"data\":{\"un\":\"Ana\",\"_id\":\"p7\",%s\"vtr\":300,\"vi\":0,\"su\":1,\"noti\":0}}";

	/**
	 * Sends through the static DashBoard.uiHandler and then idles, so the message has been handled
	 * before the caller asserts.
	 */
	private static void post(int what, int arg1, Object obj) {
		Message message = new Message();
		message.what = what;
		message.arg1 = arg1;
		message.obj = obj;
		DashBoard.uiHandler.sendMessage(message);
		idle();
	}

	private SharedPreferences preferences() {
		return app.getSharedPreferences("chinese_poker", Context.MODE_PRIVATE);
	}

	@Test
	public void tooltipShowsThenHides() {
		DashBoard dashBoard = launch();
		View tooltip = dashBoard.findViewById(R.id.text_tooltip);

		post(23395, 0, null);
		// The flag is cleared as soon as the message is handled. The tooltip appears only after a
		// delay that 200 ms covers, and it hides within the following 5 s.
		assertFalse(preferences().getBoolean("show_tooltip", true));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals(View.VISIBLE, tooltip.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(View.GONE, tooltip.getVisibility());
	}

	@Test
	public void serverProfileIsSavedAndTheDashBoardRestarts() {
		DashBoard dashBoard = launch();
		// The result is discarded: the call consumes any screen started during launch, so the
		// checks below see only what the messages start.
		startedScreen(dashBoard);

		// With err true nothing is stored, so the name stays empty, and no screen starts.
		post(1022, 0, String.format(PROFILE, "true", "\"chips\":9000,"));
		assertEquals("", PreferenceManager.getUserName());
		assertNull(startedScreen(dashBoard));

		post(1022, 0, String.format(PROFILE, "false", "\"chips\":9000,"));
		assertEquals("Ana", PreferenceManager.getUserName());
		assertEquals("p7", PreferenceManager.getId());
		assertEquals(9000, PreferenceManager.getChips());
		assertEquals(300, GameState.getInstance().videoReward);
		// The payload's 0 and 1 flags come back as the false and true settings checked here. The
		// default true passed to getBoolean makes a missing write fail.
		assertFalse(preferences().getBoolean("vibration", true));
		assertTrue(PreferenceManager.isSoundEnabled());
		assertFalse(PreferenceManager.isNotificationEnabled());
		// A successful profile restarts DashBoard itself.
		assertEquals(DashBoard.class.getName(), startedScreen(dashBoard));
	}

	@Test
	public void aProfileWithoutChipsKeepsWhatWasSavedBeforeAndStartsNothing() {
		DashBoard dashBoard = launch();
		startedScreen(dashBoard);

		// Without a chips field, name and id are still stored. Chips keep the 5000 present after
		// launch, notifications stay on although noti is 0, and nothing restarts.
		post(1022, 0, String.format(PROFILE, "false", ""));

		assertEquals("Ana", PreferenceManager.getUserName());
		assertEquals("p7", PreferenceManager.getId());
		assertEquals(5000, PreferenceManager.getChips());
		assertTrue(PreferenceManager.isNotificationEnabled());
		assertNull(startedScreen(dashBoard));
	}

	@Test
	public void profileDataOpensTheProfile() {
		DashBoard dashBoard = launch();
		startedScreen(dashBoard);

		post(1023, 0, "{\"un\":\"Bo\"}");

		Intent profile = shadowOf(dashBoard).getNextStartedActivity();
		assertEquals(Profile.class.getName(), profile.getComponent().getClassName());
		assertEquals("{\"un\":\"Bo\"}", profile.getStringExtra("DATA"));
		// Each default is the opposite of the expected value, so a missing extra fails the check.
		assertTrue(profile.getBooleanExtra("MyProfile", false));
		assertFalse(profile.getBooleanExtra("FromWhere", true));
	}

	@Test
	public void chipsRefreshOnRequest() {
		DashBoard dashBoard = launch();
		PreferenceManager.setChips(12500);

		post(1053, 0, null);

		// 12500 is shown with a grouping separator.
		assertEquals("12,500", text(dashBoard, R.id.chip_btn));
	}

	@Test
	public void outOfChipsCodesShowTheDialog() {
		launch();
		// arg1 1 shows no dialog; only 2 shows Out of Chips.
		post(2009, 1, null);
		assertNull(latestDialog());

		post(2009, 2, null);
		assertEquals("Out of Chips", text(latestDialog(), R.id.txt_title));
		latestDialog().findViewById(R.id.img_close).performClick();

		// After that dialog is closed, code 3051 must bring up a dialog that is showing.
		post(3051, 0, null);
		assertTrue(latestDialog().isShowing());
	}

	@Test
	public void chipsUpdateAsksForARatingAtTheFourthAndChecksSignIn() {
		launch();
		PreferenceManager.setRateCounter(4);
		// Starting from false proves that the message is what sets it.
		GameState.getInstance().signInPending = false;

		// With the counter at 4, the update resets it to 0, counts one prompt and shows the rating
		// dialog.
		post(JsonKeys.MSG_CHIPS_UPDATED, 0, null);

		assertEquals(0, PreferenceManager.getRateCounter());
		assertEquals(1, PreferenceManager.getRatePromptCount());
		assertEquals("Rate our App", text(latestDialog(), R.id.txt_title));
		assertTrue(GameState.getInstance().signInPending);
	}

	@Test
	public void finishOnlyWhenExitWasRequested() {
		DashBoard dashBoard = launch();

		post(JsonKeys.MSG_FINISH, 0, null);
		assertFalse(dashBoard.isFinishing());

		// exitRequested is the gate: the same message is ignored while it is false.
		dashBoard.exitRequested = true;
		post(JsonKeys.MSG_FINISH, 0, null);
		assertTrue(dashBoard.isFinishing());
	}

	@Test
	public void syncJsonIsBuiltOnceTheServerClientExists() throws Exception {
		// buildSyncJson is private and static, hence the reflection and invoke(null).
		Method buildSyncJson = DashBoard.class.getDeclaredMethod("buildSyncJson");
		buildSyncJson.setAccessible(true);
		// Without a server client nothing is queued and the JSON is empty. After launch the same
		// calls succeed.
		DashBoard.serverClient = null;
		DashBoard.sendDataToServer();
		assertEquals(Collections.emptyMap(), DashBoard.requestParams);
		assertEquals("", buildSyncJson.invoke(null));

		launch();
		PreferenceManager.setId("p7");
		PreferenceManager.setUserName("Ana");
		DashBoard.sendDataToServer();

		assertEquals(Collections.singletonMap("_id", "p7"), DashBoard.requestParams);
		JSONObject sync = new JSONObject((String) buildSyncJson.invoke(null));
		assertEquals("Ana", sync.getString(JsonKeys.USER_NAME));
		assertEquals(5000, sync.getLong(JsonKeys.CHIPS));
		// Six keys in all; chips is the 5000 present after launch, since the test set none.
		assertEquals(6, sync.length());
	}
}
