package com.free.games.chinese.poker;

/** The player's profile. DashBoard opens it; its content is not part of this project, so it is a plain screen. */
public class Profile extends BaseGameActivity {
}
