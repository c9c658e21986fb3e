/*
 * Stand-in for Google Play Games' turn-based multiplayer, which can't be had here: matches are
 * kept in memory on this device. The select-opponents and inbox screens are Play Games' own, so
 * their intents are only handed back; their results carry the chosen player ids
 * (Games.EXTRA_PLAYER_IDS) or the chosen match id (EXTRA_MATCH_ID).
 */
package com.google.android.gms.games.multiplayer.turnbased;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Players;
import com.google.android.gms.games.multiplayer.Participant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TurnBasedMultiplayer {

	public static final String EXTRA_MATCH_ID = "match_id";

	private final Map<String, TurnBasedMatch> matches = new HashMap<String, TurnBasedMatch>();
	private int createdMatches = 0;

	public Intent getSelectOpponentsIntent(GoogleApiClient client, int minPlayers, int maxPlayers,
			boolean allowAutomatch) {
		return new Intent("com.google.android.gms.games.SELECT_OPPONENTS");
	}

	public Intent getInboxIntent(GoogleApiClient client) {
		return new Intent("com.google.android.gms.games.SHOW_INBOX");
	}

	/**
	 * The local player creates the match and plays first.
	 */
	public TurnBasedMatch createMatch(GoogleApiClient client, List<String> invitedPlayerIds) {
		List<Participant> participants = new ArrayList<Participant>();
		participants.add(new Participant(Games.Players.getCurrentPlayerId(client), Players.LOCAL_PLAYER_NAME));
		for (String playerId : invitedPlayerIds) {
			participants.add(new Participant(playerId, playerId));
		}
		TurnBasedMatch match = new TurnBasedMatch("match" + (++createdMatches),
				Games.Players.getCurrentPlayerId(client), participants);
		matches.put(match.getMatchId(), match);
		return match;
	}

	public TurnBasedMatch loadMatch(GoogleApiClient client, String matchId) {
		return matches.get(matchId);
	}

	public void takeTurn(GoogleApiClient client, String matchId, byte[] matchData) {
		// Stores the data at once; the real call is asynchronous and also passes the turn.
		matches.get(matchId).data = matchData;
	}

	public void finishMatch(GoogleApiClient client, String matchId) {
		matches.remove(matchId);
	}
}
