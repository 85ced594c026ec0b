/*
 * Stand-in for a store purchase (the billing service is not rebuilt here). The stand-in makes no
 * purchase, so none is ever created.
 */
package com.billing.util;

public class Purchase {

	public String sku;
}
