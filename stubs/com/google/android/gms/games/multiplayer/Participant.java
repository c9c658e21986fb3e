/*
 * Stand-in for Google Play Games' match participant, which can't be had here: a player of a match
 * on this device, known by its player id and name, without a picture.
 */
package com.google.android.gms.games.multiplayer;

public class Participant {

	private final String participantId;
	private final String displayName;

	public Participant(String participantId, String displayName) {
		this.participantId = participantId;
		this.displayName = displayName;
	}

	public String getParticipantId() {
		return participantId;
	}

	public String getDisplayName() {
		return displayName;
	}

	public String getIconImageUrl() {
		return null;
	}
}
