/*
 * Stand-in for the store's billing result (the billing service is not rebuilt here): a response
 * code, 0 for success, and its message.
 */
package com.billing.util;

public class BillingResult {

	public static final int OK = 0;
	public static final int USER_CANCELED = 1;
	public static final int ITEM_ALREADY_OWNED = 7;

	private final int response;
	private final String message;

	public BillingResult(int response, String message) {
		this.response = response;
		this.message = message;
	}

	public boolean isSuccess() {
		return response == OK;
	}

	public boolean isFailure() {
		return !isSuccess();
	}

	@Override
	public String toString() {
		return "BillingResult: " + message + " (response " + response + ")";
	}
}
