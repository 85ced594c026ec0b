/*
 * Stand-in for the store's in-app billing helper: the billing service is not rebuilt here. It
 * answers as the store does for a player who has paid nothing: setup succeeds, the inventory holds
 * only the SKUs that a test's own call put in ownedSkus (none otherwise), and every purchase fails.
 * It checks no key.
 */
package com.billing.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class BillingHelper {

	/** The SKUs the player owns. Only tests add to it. */
	public static final Set<String> ownedSkus = new HashSet<>();

	private boolean debugLogging;
	private boolean setupDone;

	public interface SetupFinishedListener {
		void onSetupFinished(BillingResult result);
	}

	public interface InventoryQueryListener {
		void onInventoryQueried(BillingResult result, Inventory inventory);
	}

	public interface PurchaseFinishedListener {
		void onPurchaseFinished(BillingResult result, Purchase info);
	}

	public BillingHelper(Context context, String base64PublicKey) {
	}

	public void enableDebugLogging() {
		debugLogging = true;
	}

	public void startSetup(SetupFinishedListener listener) {
		setupDone = true;
		BillingResult result = new BillingResult(BillingResult.OK, "Setup successful.");
		log(result);
		listener.onSetupFinished(result);
	}

	public void queryInventoryAsync(InventoryQueryListener listener) {
		if (!setupDone) {
			throw new IllegalStateException("Billing helper is not set up.");
		}
		BillingResult result = new BillingResult(BillingResult.OK, "Inventory refresh successful.");
		log(result);
		listener.onInventoryQueried(result, new Inventory(new HashSet<>(ownedSkus)));
	}

	public void launchPurchaseFlow(Activity activity, String sku, PurchaseFinishedListener listener) {
		BillingResult result = ownedSkus.contains(sku)
				? new BillingResult(BillingResult.ITEM_ALREADY_OWNED, "Item already owned: " + sku)
				: new BillingResult(BillingResult.USER_CANCELED, "Purchase of " + sku + " not paid.");
		log(result);
		listener.onPurchaseFinished(result, null);
	}

	public void dispose() {
		setupDone = false;
	}

	private void log(BillingResult result) {
		if (debugLogging) {
			Log.d("BillingHelper", String.valueOf(result));
		}
	}
}
