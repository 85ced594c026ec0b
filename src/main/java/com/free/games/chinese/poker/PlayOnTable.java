package com.free.games.chinese.poker;

/** The table list. DashBoard opens it; its content is not part of this project, so it is a plain screen. */
public class PlayOnTable extends BaseGameActivity {
}
