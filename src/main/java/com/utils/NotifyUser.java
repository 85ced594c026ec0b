/*
 * Turns each alarm broadcast into at most one reminder. After the notification setting is checked,
 * it builds a notification, on a channel where the platform version needs one, and posts it under
 * a fixed id.
 */
package com.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.free.games.chinese.poker.DashBoard;
import com.free.games.chinese.poker.R;

/**
 * Receives DashBoard's two daily alarms and, when notifications are on, reminds the player with a
 * notification that opens the game. The app may not be running, so it readies the preferences.
 */
public class NotifyUser extends BroadcastReceiver {

	static final String CHANNEL_ID = "daily_reminder";
	static final int NOTIFICATION_ID = 1;

	@Override
	public void onReceive(Context context, Intent intent) {
		PreferenceManager.init(context.getApplicationContext());
		if (!PreferenceManager.isNotificationEnabled()) {
			return;
		}
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// Creating a channel whose id already exists keeps the existing one, so repeating this
			// on every alarm still leaves one channel.
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Daily reminders",
					NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(context);
		}
		Intent openGame = new Intent(context, DashBoard.class);
		// NEW_TASK is needed to start an activity from outside one; CLEAR_TOP removes the screens
		// above an existing DashBoard rather than stacking another copy on them.
		openGame.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		builder.setSmallIcon(R.drawable.ic_notify)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText("Your chips are waiting. Come back and play!")
				.setAutoCancel(true)
				.setContentIntent(PendingIntent.getActivity(context, 0, openGame, PendingIntent.FLAG_UPDATE_CURRENT));
		// A fixed id means a new reminder replaces an unread one instead of piling up.
		manager.notify(NOTIFICATION_ID, builder.build());
	}
}
