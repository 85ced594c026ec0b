/*
 * Stand-in for the store's in-app billing service interface, which is not rebuilt here. It holds
 * only what DashBoard calls: Stub.asInterface, which gives the service that a binder carries.
 */
package com.vending.billing.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface InAppBillingService extends IInterface {

	String DESCRIPTOR = "com.vending.billing.aidl.InAppBillingService";

	abstract class Stub extends Binder implements InAppBillingService {

		/** The service behind the binder; null when it carries none (no store is installed). */
		public static InAppBillingService asInterface(IBinder binder) {
			if (binder == null) {
				return null;
			}
			IInterface local = binder.queryLocalInterface(DESCRIPTOR);
			// Generated AIDL code wraps a binder that has no local interface in a proxy for the
			// remote service. This stub returns null for it instead, so only an in-process service
			// is ever returned.
			return local instanceof InAppBillingService ? (InAppBillingService) local : null;
		}
	}
}
