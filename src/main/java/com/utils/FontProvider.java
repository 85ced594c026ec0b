/*
 * Holds one shared, reassignable typeface, the platform default until changed.
 */
package com.utils;

import android.graphics.Typeface;

/** The typeface of the game's texts. */
public class FontProvider {

	public static Typeface typeface = Typeface.DEFAULT;
}
