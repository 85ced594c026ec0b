/*
 * A lazily created singleton holds the AudioManager. playClick checks the sound preference on
 * every call, so turning sound off takes effect at the next click.
 */
package com.utils;

import android.content.Context;
import android.media.AudioManager;

/**
 * Plays the menu's click when sound is on. It has no sound file of its own: the click is the
 * system's key-click effect.
 */
public class SoundPlayer {

	private static SoundPlayer instance;

	private final AudioManager audioManager;

	private SoundPlayer(Context context) {
		// getSystemService can return null, and playClick then plays nothing.
		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
	}

	public static synchronized SoundPlayer getInstance(Context context) {
		if (instance == null) {
			instance = new SoundPlayer(context);
		}
		return instance;
	}

	public void playClick() {
		if (PreferenceManager.isSoundEnabled() && audioManager != null) {
			audioManager.playSoundEffect(AudioManager.FX_KEY_CLICK, 1f);
		}
	}

	public static synchronized void release() {
		// The next getInstance builds a new player from whatever context it is given.
		instance = null;
	}
}
