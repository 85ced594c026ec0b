/*
 * Holds one background thread and a map cache; stop interrupts running tasks and refuses new ones,
 * and clear empties the cache.
 */
package com.loader.core;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A background loader with a memory cache. DashBoard creates none; it only stops and clears one
 * when it is destroyed.
 */
public class AsyncLoader {

	private final ExecutorService executor = Executors.newSingleThreadExecutor();
	private final HashMap<String, Object> cache = new HashMap<>();

	public void stop() {
		executor.shutdownNow();
	}

	public void clear() {
		cache.clear();
	}
}
