/*
 * Stand-in for Google Play Games' entry point, which can't be had here: its players and
 * turn-based matches live on this device only.
 */
package com.google.android.gms.games;

import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMultiplayer;

public final class Games {

	public static final String EXTRA_PLAYER_IDS = "players";

	public static final Players Players = new Players();

	public static final TurnBasedMultiplayer TurnBasedMultiplayer = new TurnBasedMultiplayer();
}
