package com.free.games.chinese.poker;

/** The chip store. DashBoard opens it; its content is not part of this project, so it is a plain screen. */
public class Store extends BaseGameActivity {
}
