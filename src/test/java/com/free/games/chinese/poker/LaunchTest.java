/*
 * Checks what DashBoard shows on a fresh install: a nameless guest, the default 5000 chips and 500
 * boot amount, and the version. It also checks that a stored negative chip count is shown as zero
 * and saved back as zero.
 */
package com.free.games.chinese.poker;

import static org.junit.Assert.assertEquals;

import com.utils.PreferenceManager;

import org.junit.Test;

public class LaunchTest extends DashBoardTestSupport {

	@Test
	public void dashBoardShowsNameChipsBootAmountAndVersion() {
		DashBoard dashBoard = launch();

		assertEquals("Guest", text(dashBoard, R.id.profile_name));
		assertEquals("5,000", text(dashBoard, R.id.chip_btn));
		assertEquals("500", text(dashBoard, R.id.txtAmountValue));
		assertEquals("1.0", text(dashBoard, R.id.version));
	}

	@Test
	public void negativeChipsShowAsZero() {
		PreferenceManager.setChips(-250);

		DashBoard dashBoard = launch();

		assertEquals("0", text(dashBoard, R.id.chip_btn));
		assertEquals(0, PreferenceManager.getChips());
	}
}
