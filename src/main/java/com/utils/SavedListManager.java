/*
 * Stores the whole list as one JSON array string under a single key in its own preferences file.
 * Every read parses the string afresh, and every add reads, appends and writes it back. Both
 * methods synchronize on the instance, so two adds through one object cannot lose each other's
 * entry; separate instances share no lock.
 */
package com.utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * The days whose daily bonus was claimed, kept across restarts as a JSON list. Each entry maps
 * GameState's four date keys to their values.
 */
public class SavedListManager {

	private static final String ENTRIES = "entries";

	private final SharedPreferences preferences;

	public SavedListManager(Context context) {
		preferences = context.getSharedPreferences("saved_list", Context.MODE_PRIVATE);
	}

	public synchronized ArrayList<HashMap<String, String>> getEntries() {
		ArrayList<HashMap<String, String>> entries = new ArrayList<>();
		try {
			// A stored string that is not valid JSON ends in the catch, which returns the entries
			// parsed so far, or none if the array itself cannot be parsed.
			JSONArray array = new JSONArray(preferences.getString(ENTRIES, "[]"));
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				HashMap<String, String> entry = new HashMap<>();
				for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
					String key = keys.next();
					entry.put(key, object.getString(key));
				}
				entries.add(entry);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return entries;
	}

	public synchronized void addEntry(HashMap<String, String> entry) throws JSONException {
		JSONArray array = new JSONArray(preferences.getString(ENTRIES, "[]"));
		// Values should be strings, since getEntries reads each one back with getString.
		array.put(new JSONObject(entry));
		preferences.edit().putString(ENTRIES, array.toString()).apply();
	}
}
