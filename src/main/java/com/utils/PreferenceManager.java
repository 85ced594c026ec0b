/*
 * Wraps one static SharedPreferences handle in typed getters and setters. Each getter returns a
 * fixed default when the key was never written, such as 5000 chips or level 1. Each setter uses
 * apply, so the next read in this process sees the change at once while the disk write happens in
 * the background. Any accessor called before init throws NullPointerException, because the handle
 * is still null. The class also holds small helpers for display text, dialogs and sign-in state.
 */
package com.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.free.games.chinese.poker.R;

import java.util.Locale;

/**
 * The player's settings and progress, kept in one SharedPreferences file. init() must run first:
 * BaseGameActivity and NotifyUser call it.
 */
public class PreferenceManager {

	public static final long DEFAULT_CHIPS = 5000;
	public static final long DEFAULT_BOOT_AMOUNT = 500;

	private static SharedPreferences preferences;

	public static void init(Context context) {
		// The platform caches the file per name, so repeated calls from each screen and each alarm
		// keep reading the same data.
		preferences = context.getSharedPreferences("chinese_poker", Context.MODE_PRIVATE);
	}

	private static SharedPreferences.Editor edit() {
		// Each setter takes its own editor, so each one commits only its own key.
		return preferences.edit();
	}

	public static long getChips() { return preferences.getLong("chips", DEFAULT_CHIPS); }
	/**
	 * There is no range check: a negative value is stored as given, and LaunchTest relies on this
	 * to store -250.
	 */
	public static void setChips(long chips) { edit().putLong("chips", chips).apply(); }

	/**
	 * This class has no setter for it; the default of 500 equals the first of
	 * GameState.bootAmounts.
	 */
	public static long getBootAmount() { return preferences.getLong("boot_amount", DEFAULT_BOOT_AMOUNT); }

	public static String getUserName() { return preferences.getString("user_name", ""); }
	public static void setUserName(String userName) { edit().putString("user_name", userName).apply(); }

	/**
	 * Defaults to an empty string, which isSignedIn treats as signed out.
	 */
	public static String getId() { return preferences.getString("user_id", ""); }
	public static void setId(String id) { edit().putString("user_id", id).apply(); }

	public static int getGamesPlayed() { return preferences.getInt("games_played", 0); }
	public static int getGamesWon() { return preferences.getInt("games_won", 0); }
	public static int getLevel() { return preferences.getInt("level", 1); }
	public static long getExperience() { return preferences.getLong("experience", 0); }

	public static int getStartYear() { return preferences.getInt("start_year", 0); }
	public static void setStartYear(int year) { edit().putInt("start_year", year).apply(); }
	public static int getStartDayOfYear() { return preferences.getInt("start_day_of_year", 0); }
	public static void setStartDayOfYear(int day) { edit().putInt("start_day_of_year", day).apply(); }

	public static int getLastBonusDay() { return preferences.getInt("last_bonus_day", 0); }
	public static boolean isBonusClaimed() { return preferences.getBoolean("bonus_claimed", false); }
	public static int getPendingBonusDays() { return preferences.getInt("pending_bonus_days", 0); }
	public static int getPendingChips() { return preferences.getInt("pending_chips", 0); }

	public static int getNotificationDay() { return preferences.getInt("notification_day", 0); }
	public static void setNotificationDay(int day) { edit().putInt("notification_day", day).apply(); }

	public static int getRateCounter() { return preferences.getInt("rate_counter", 0); }
	public static void setRateCounter(int counter) { edit().putInt("rate_counter", counter).apply(); }
	public static long getRatePromptCount() { return preferences.getLong("rate_prompt_count", 0); }
	public static void setRatePromptCount(long count) { edit().putLong("rate_prompt_count", count).apply(); }
	public static boolean isRatePending() { return preferences.getBoolean("rate_pending", false); }
	public static boolean isAppRated() { return preferences.getBoolean("app_rated", false); }
	public static void setAppRated() { edit().putBoolean("app_rated", true).apply(); }

	/**
	 * Takes a Boolean, so a null argument throws NullPointerException when it is unboxed.
	 */
	public static void setShowTooltip(Boolean show) { edit().putBoolean("show_tooltip", show).apply(); }

	public static boolean isSoundEnabled() { return preferences.getBoolean("sound", true); }
	public static void setSoundEnabled(boolean enabled) { edit().putBoolean("sound", enabled).apply(); }
	public static void setVibrationEnabled(boolean enabled) { edit().putBoolean("vibration", enabled).apply(); }
	public static boolean isNotificationEnabled() { return preferences.getBoolean("notification", true); }
	public static void setNotificationEnabled(boolean enabled) { edit().putBoolean("notification", enabled).apply(); }

	public static boolean isAppRunning() { return preferences.getBoolean("app_running", false); }
	public static void setAppRunning(boolean running) { edit().putBoolean("app_running", running).apply(); }

	/**
	 * Purchase and removal are separate keys: setRemoveAdsPurchased writes only
	 * remove_ads_purchased, while isAdsRemoved reads only ads_removed, which removeAds sets.
	 */
	public static void setRemoveAdsPurchased() { edit().putBoolean("remove_ads_purchased", true).apply(); }
	public static void removeAds() { edit().putBoolean("ads_removed", true).apply(); }
	public static boolean isAdsRemoved() { return preferences.getBoolean("ads_removed", false); }

	public static String getProfileImagePath() { return preferences.getString("profile_image_path", ""); }
	public static int getStoredMode() { return preferences.getInt("stored_mode", 0); }

	public static int getAvatarResId() {
		// Always returns the same bundled drawable, whatever the stored profile image path.
		return R.drawable.avatar;
	}

	/** The name shown for the player: the user name, or "Guest" while there is none. */
	public static String getDisplayName(String userName) {
		// trim keeps a name of only spaces from showing blank, and the trimmed form is returned: "
		// Ace " gives "Ace".
		if (userName == null || userName.trim().isEmpty()) {
			return "Guest";
		}
		return userName.trim();
	}

	/** Chips with thousands separators, such as 12,500. */
	public static String formatChips(long chips) {
		// Locale.US fixes the separator as a comma in every device language, so -1234567 gives
		// -1,234,567.
		return String.format(Locale.US, "%,d", chips);
	}

	public static void showDialog(Dialog dialog) {
		// Both dialog helpers accept null and skip a dialog already in the wanted state, so
		// calling either twice does nothing more.
		if (dialog != null && !dialog.isShowing()) {
			dialog.show();
		}
	}

	public static void dismissDialog(Dialog dialog) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/** Signed in means the server gave the player an id (message 1022 stores it). */
	public static boolean isSignedIn() {
		return !getId().isEmpty();
	}

	/** Returns whether the player is signed in; if not, marks the sign-in as pending. */
	public static boolean checkSignIn() {
		// The flag lives in GameState's singleton, so any screen can see that a sign-in was asked
		// for; this method only sets it and never clears it.
		boolean signedIn = isSignedIn();
		if (!signedIn) {
			GameState.getInstance().signInPending = true;
		}
		return signedIn;
	}

	/** The player's id as the request data of a server request, in name=value form. */
	public static String getRequestData() {
		// With the id abc this gives _id=abc, which ServerClient.buildParams splits back into the
		// key _id and the value abc.
		return "_id=" + getId();
	}
}
