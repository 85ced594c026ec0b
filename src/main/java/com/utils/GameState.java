/*
 * Keeps two kinds of state. Static fields hold the screen size that every scale method divides by
 * the 1280 x 720 reference; they start at that size, so before setScreenSize runs each size comes
 * back unchanged. A lazily created singleton holds per-session values, such as the selected boot
 * and the current date parts, shared by every caller of getInstance.
 */
package com.utils;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.SystemClock;

/**
 * The state the screens share, and the scaling of sizes given for a 1280 x 720 landscape screen
 * to the real one (BaseGameActivity sets the real size).
 */
public class GameState {

	private static final float REFERENCE_WIDTH = 1280f;
	private static final float REFERENCE_HEIGHT = 720f;

	private static GameState instance;
	private static int screenWidth = 1280;
	private static int screenHeight = 720;
	private static long lastUserActionTime;

	public static boolean showSignInPopup;

	/**
	 * Rows of boot amounts, and at the same row and column the boot value (the stake) of each.
	 * PreferenceManager's default boot amount is the first one.
	 */
	public final long[][] bootAmounts = {
			{500, 1000, 2500},
			{5000, 10000, 25000}};
	/**
	 * Both tables must keep the same shape, or the pairs misalign; with these rows an amount of
	 * 25000 pairs with 5000.
	 */
	public final int[][] bootValues = {
			{100, 200, 500},
			{1000, 2000, 5000}};

	// The keys of a claimed day's entry in SavedListManager.
	public final String dayKey = "day";
	public final String monthKey = "month";
	public final String yearKey = "year";
	public final String dayOfYearKey = "dayOfYear";

	public String appVersion;
	public String versionName;
	public Typeface typeface;
	public long selectedBoot;
	public int storedMode;
	public int videoReward;
	public long expectedChips;
	public long startChips;
	public boolean inGame;
	public boolean signInPending;
	public boolean returnedFromGame;
	public boolean adsEnabled;
	public int currentDay;
	public int currentMonth;
	public int currentYear;
	public int currentDayOfYear;
	private Bitmap profileBitmap;

	public static synchronized GameState getInstance() {
		if (instance == null) {
			instance = new GameState();
		}
		return instance;
	}

	public static void setScreenSize(int width, int height) {
		screenWidth = width;
		screenHeight = height;
	}

	public static int scaleWidth(int size) {
		// On a 1920-pixel-wide screen a size of 100 becomes 100 x 1920 / 1280 = 150, rounded to
		// the nearest pixel.
		return Math.round(size * screenWidth / REFERENCE_WIDTH);
	}

	public static int scaleHeight(int size) {
		return Math.round(size * screenHeight / REFERENCE_HEIGHT);
	}

	/** A text size in pixels, scaled by the smaller of the two factors so that text fits both ways. */
	public float scaleTextSize(float size) {
		// On 1920 x 1080 both factors are 1.5; on 2400 x 1080 they are 1.875 and 1.5, so text
		// grows by 1.5.
		return size * Math.min(screenWidth / REFERENCE_WIDTH, screenHeight / REFERENCE_HEIGHT);
	}

	/** A vertical distance in pixels. */
	public float toPixels(int size) {
		return size * screenHeight / REFERENCE_HEIGHT;
	}

	public void setProfileBitmap(Bitmap bitmap) {
		profileBitmap = bitmap;
	}

	/** Records the time of the player's last tap. */
	public static void onUserAction() {
		lastUserActionTime = SystemClock.elapsedRealtime();
	}
}
