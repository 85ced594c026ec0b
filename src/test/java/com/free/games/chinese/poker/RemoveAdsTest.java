/*
 * Checks DashBoard's remove-ads button against the billing stub. With nothing owned the purchase
 * fails and ads stay on. A SKU placed in ownedSkus before launch is restored as already bought,
 * and without network the tap reports that instead.
 */
package com.free.games.chinese.poker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.billing.util.BillingHelper;
import com.utils.PreferenceManager;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class RemoveAdsTest extends DashBoardTestSupport {

	/**
	 * ownedSkus is static, so it is emptied after each test to keep one test's purchase from
	 * reaching the next.
	 */
	@After
	public void ownNothing() {
		BillingHelper.ownedSkus.clear();
	}

	@Test
	public void unpaidPurchaseFailsAndChangesNothing() {
		DashBoard dashBoard = launch();
		assertFalse(PreferenceManager.isAdsRemoved());

		tap(dashBoard, R.id.removeAdsImg);

		assertTrue(ShadowLog.getLogsForTag("ChinesePoker").stream()
				.anyMatch(log -> log.msg.startsWith("YYYYYYYYY:: ") && log.msg.contains("not paid")));
		assertFalse(PreferenceManager.isAdsRemoved());
		assertNull(latestDialog());
	}

	@Test
	public void ownedRemoveAdsIsRestoredAtLaunch() {
		// Added before launch, because the restore happens at launch.
		BillingHelper.ownedSkus.add("bigtworemoveads");
		DashBoard dashBoard = launch();
		assertTrue(PreferenceManager.isAdsRemoved());

		tap(dashBoard, R.id.removeAdsImg);

		assertEquals("Already Purchase", text(latestDialog(), R.id.txt_title));
	}

	@Test
	public void withoutNetworkTheTapSaysSo() {
		DashBoard dashBoard = launch();
		disconnect();

		tap(dashBoard, R.id.removeAdsImg);

		assertEquals("No Internet Available", text(latestDialog(), R.id.txt_title));
	}
}
