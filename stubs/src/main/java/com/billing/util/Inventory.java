/*
 * Stand-in for the store's inventory (the billing service is not rebuilt here): the SKUs the
 * player owns.
 */
package com.billing.util;

import java.util.Set;

public class Inventory {

	private final Set<String> ownedSkus;

	Inventory(Set<String> ownedSkus) {
		this.ownedSkus = ownedSkus;
	}

	public boolean hasPurchase(String sku) {
		return ownedSkus.contains(sku);
	}
}
