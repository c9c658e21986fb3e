/*
 * Stand-in for Google Play Games' turn-based match, which can't be had here: a match kept in
 * memory on this device, holding its players and the data of the last turn.
 */
package com.google.android.gms.games.multiplayer.turnbased;

import com.google.android.gms.games.multiplayer.Participant;

import java.util.List;

public class TurnBasedMatch {

	private final String matchId;
	private final String creatorId;
	private final List<Participant> participants;
	byte[] data = new byte[0];

	TurnBasedMatch(String matchId, String creatorId, List<Participant> participants) {
		this.matchId = matchId;
		this.creatorId = creatorId;
		this.participants = participants;
	}

	public String getMatchId() {
		return matchId;
	}

	public String getCreatorId() {
		return creatorId;
	}

	public List<Participant> getParticipants() {
		return participants;
	}

	public byte[] getData() {
		return data;
	}
}
