/*
 * Runs the daily bonus flow end to end on a fresh install: the launch opens DailyBonus, Collect
 * credits chips, and a relaunch the same day opens nothing. It also checks the pending-chips
 * amount, a start date in the future, and the two daily reminder alarms with their notification.
 * Robolectric gives each test a fresh application, so every test starts from default preferences.
 */
package com.free.games.chinese.poker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.utils.PreferenceManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DailyBonusTest extends DashBoardTestSupport {

	@Test
	public void collectingTheBonusCreditsChipsAndRecordsToday() {
		// Runs AsyncTasks inline on the calling thread, so any task the screens start completes
		// within the calls below.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		DashBoard dashBoard = launch();
		Intent bonusScreen = shadowOf(dashBoard).getNextStartedActivity();
		assertEquals(DailyBonus.class.getName(), bonusScreen.getComponent().getClassName());

		DailyBonus dailyBonus = Robolectric.buildActivity(DailyBonus.class, bonusScreen).setup().get();
		// The text 1,000 shows that the intent carried no PendingChips above 0, so DAILY_AMOUNT
		// applied.
		assertEquals("1,000 Chips", text(dailyBonus, R.id.txt_bonus));
		tap(dailyBonus, R.id.btn_collect);

		assertTrue(dailyBonus.isFinishing());
		// 5000 default chips plus the 1000 bonus.
		assertEquals(6000, PreferenceManager.getChips());
		// The test expects DashBoard to answer message 7777 with this dialog.
		assertEquals("Daily Reward", text(latestDialog(), R.id.txt_title));
		// A second launch on the same day must start no screen.
		assertNull(startedScreen(launch()));
	}

	@Test
	public void pendingChipsAreTheBonusWhenAboveZero() {
		Intent intent = new Intent(app, DailyBonus.class).putExtra("PendingChips", 2500);
		DailyBonus dailyBonus = Robolectric.buildActivity(DailyBonus.class, intent).setup().get();
		tap(dailyBonus, R.id.btn_collect);

		// 5000 + 2500 = 7500: the pending amount replaces the daily 1000 instead of adding to it.
		assertEquals(7500, PreferenceManager.getChips());
	}

	@Test
	public void aClockSetBackBeforeTheStartDateCountsAsClaimed() {
		// A start date in next year means the clock is earlier than the start; the test expects no
		// bonus screen then.
		PreferenceManager.setStartYear(Calendar.getInstance().get(Calendar.YEAR) + 1);
		PreferenceManager.setStartDayOfYear(1);

		assertNull(startedScreen(launch()));
	}

	@Test
	public void remindersAreScheduledAt13And21AndNotifyWhenOn() throws Exception {
		launch();
		AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		List<ScheduledAlarm> alarms = shadowOf(alarmManager).getScheduledAlarms();
		List<Integer> hours = new ArrayList<>();
		for (ScheduledAlarm alarm : alarms) {
			Calendar trigger = Calendar.getInstance();
			trigger.setTimeInMillis(alarm.getTriggerAtMs());
			hours.add(trigger.get(Calendar.HOUR_OF_DAY));
			// Both alarms repeat once a day.
			assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
		}
		// Exactly two alarms, firing at 13:00 and 21:00 local time.
		assertTrue(hours.contains(13) && hours.contains(21) && hours.size() == 2);

		NotificationManager notificationManager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		PreferenceManager.setNotificationEnabled(false);
		// Sending the alarm's PendingIntent delivers its broadcast, and idle lets the receiver run
		// on the main looper.
		alarms.get(0).operation.send();
		idle();
		// With notifications off, the receiver returns before posting anything.
		assertTrue(shadowOf(notificationManager).getAllNotifications().isEmpty());

		PreferenceManager.setNotificationEnabled(true);
		alarms.get(1).operation.send();
		idle();
		Notification notification = shadowOf(notificationManager).getAllNotifications().get(0);
		// getSavedIntent exposes the intent inside the PendingIntent, so the test can check that
		// tapping the notification opens DashBoard.
		Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(DashBoard.class.getName(), opens.getComponent().getClassName());
	}
}
