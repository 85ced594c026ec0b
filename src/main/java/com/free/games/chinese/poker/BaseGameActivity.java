/*
 * Every screen extends this activity so that its setup runs before the subclass's own onCreate
 * body. onCreate readies PreferenceManager, hands the display's pixel size to GameState for
 * scaling and hides the system bars. onWindowFocusChanged applies the same flags again whenever
 * the window regains focus, such as after a dialog closes.
 */
package com.free.games.chinese.poker;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import com.utils.GameState;
import com.utils.PreferenceManager;

/**
 * The base of every screen: readies the preferences and the screen size that GameState scales
 * to, and keeps the screen full-screen.
 */
public class BaseGameActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Subclasses call super.onCreate first, so preferences are ready before they read any;
		// DailyBonus reads them right after this.
		PreferenceManager.init(getApplicationContext());
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		GameState.setScreenSize(metrics.widthPixels, metrics.heightPixels);
		hideSystemBars();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			hideSystemBars();
		}
	}

	private void hideSystemBars() {
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
				| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
	}
}
