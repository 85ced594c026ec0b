package com.free.games.chinese.poker;

/** The rules. DashBoard opens it; its content is not part of this project, so it is a plain screen. */
public class HowToPlay extends BaseGameActivity {
}
