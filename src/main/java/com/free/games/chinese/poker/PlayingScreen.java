package com.free.games.chinese.poker;

/** The game table. DashBoard opens it; its content is not part of this project, so it is a plain screen. */
public class PlayingScreen extends BaseGameActivity {
}
