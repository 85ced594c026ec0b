/*
 * Keeps the server's short field names and the handler's message codes in one place; a new code
 * must differ from the others DashBoard.uiHandler receives, such as DailyBonus's 7777.
 */
package com.utils;

/** The keys of the server's JSON, and the codes of messages posted to DashBoard.uiHandler. */
public class JsonKeys {

	public static final String USER_NAME = "un";
	public static final String CHIPS = "chips";
	public static final String GAMES_PLAYED = "gp";
	public static final String GAMES_WON = "gw";
	public static final String LEVEL = "lvl";
	public static final String EXPERIENCE = "xp";

	public static final int MSG_CHIPS_UPDATED = 1101;
	public static final int MSG_FINISH = 1102;
}
