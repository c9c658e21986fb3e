/*
 * Stand-in for Google Play Games' players, which can't be had here: the one local player of this
 * device, with a fixed identity.
 */
package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Players {

	public static final String LOCAL_PLAYER_NAME = "Você";

	public String getCurrentPlayerId(GoogleApiClient client) {
		return "local";
	}
}
