/*
 * Holds no state: the constructor keeps no context, and buildParams only splits a string.
 */
package com.utils;

import android.content.Context;

import java.util.HashMap;

/**
 * Builds the parameters of a request to the game's server. No screen of the app sends one yet.
 */
public class ServerClient {

	public ServerClient(Context context) {
	}

	/** Splits request data of the form name=value&name=value into its parameters. */
	public HashMap<String, String> buildParams(String requestData) {
		HashMap<String, String> params = new HashMap<>();
		for (String pair : requestData.split("&")) {
			int equals = pair.indexOf('=');
			// A pair with no '=', or one that starts with it, is dropped. Only the first '='
			// splits, so a=b=c gives a and b=c, and a repeated name keeps its last value.
			if (equals > 0) {
				params.put(pair.substring(0, equals), pair.substring(equals + 1));
			}
		}
		return params;
	}
}
