/*
 * Fixes the amount once in onCreate, and the click listener captures it, so the amount collected
 * is always the one shown. The chips are stored whether or not DashBoard's handler exists; the
 * message is sent only while it does.
 */
package com.free.games.chinese.poker;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.utils.PreferenceManager;

/**
 * The daily bonus: the "PendingChips" extra when it is above 0, else the daily amount. Collect
 * adds it to the chips and tells DashBoard (message 7777, arg1 the amount), which records the day.
 */
public class DailyBonus extends BaseGameActivity {

	static final int DAILY_AMOUNT = 1000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.daily_bonus);

		int pendingChips = getIntent().getIntExtra("PendingChips", 0);
		// A missing, zero or negative extra gives 1000; an extra of 2500 gives 2500.
		final int bonus = pendingChips > 0 ? pendingChips : DAILY_AMOUNT;
		((TextView) findViewById(R.id.txt_bonus)).setText(PreferenceManager.formatChips(bonus) + " Chips");

		findViewById(R.id.btn_collect).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				PreferenceManager.setChips(PreferenceManager.getChips() + bonus);
				if (DashBoard.uiHandler != null) {
					Message message = new Message();
					message.what = 7777;
					message.arg1 = bonus;
					DashBoard.uiHandler.sendMessage(message);
				}
				finish();
			}
		});
	}
}
