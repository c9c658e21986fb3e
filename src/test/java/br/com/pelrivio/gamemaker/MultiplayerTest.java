/*
 * Checks turn-based matches against one opponent. novaPartida walks from the start screen through
 * the multiplayer panel and answers the opponent picker with the player "Maria". Moves live in the
 * match data as a comma-terminated list of card indexes, two per turn, for example "0,3,".
 * jogadaRecebida overwrites that data as if the opponent had played, then reopens the match
 * through the inbox so the activity replays it. erro and par (the index of a card's twin) pick the
 * cards.
 */
package br.com.pelrivio.gamemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMultiplayer;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;

public class MultiplayerTest extends JogoTestBase {

	void novaPartida() {
		// Multiplayer must be allowed for btnRetry to open the multiplayer panel rather than
		// repeat the level.
		ApplicationContext.getInstance().setPermiteMultiplayer(true);
		iniciar();
		PnlTelaInicial.getInstance(activity).btnRetry.performClick();
		// Child 0 starts a new match. The picker request it launches is answered with one chosen
		// player id.
		PnlMultiplayer.getInstance(activity).getChildAt(0).performClick();
		ShadowActivity.IntentForResult pedido = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(10000, pedido.requestCode);
		shadowOf(activity).receiveResult(pedido.intent, Activity.RESULT_OK,
				new Intent().putStringArrayListExtra(Games.EXTRA_PLAYER_IDS, new ArrayList<String>(Arrays.asList("Maria"))));
		idle();
	}

	/** Card numbers a, b of two different fruits, both face down. */
	int[] erro(int... evitar) throws Exception {
		// Every card index starts free, then the cards to avoid are dropped.
		ArrayList<Integer> livres = new ArrayList<Integer>();
		for (int i = 0; i < fase().containerFundo.getChildCount(); i++) {
			livres.add(i);
		}
		for (int i : evitar) {
			// Integer.valueOf makes remove drop the value i, not the element at position i.
			livres.remove(Integer.valueOf(i));
		}
		// a is the lowest free card, and b is the first free card of another fruit. The result is
		// null if every free card shows the same fruit.
		int a = livres.get(0);
		for (int b : livres) {
			if (figura(b) != figura(a)) {
				return new int[] { a, b };
			}
		}
		return null;
	}

	void jogadaRecebida(String jogadas) {
		// The whole move string replaces the match data, so it must repeat the earlier moves too.
		Games.TurnBasedMultiplayer.takeTurn(activity.mGoogleApiClient, activity.mMatch.getMatchId(), jogadas.getBytes());
		// Child 1 opens the inbox, and its result names this match so the activity loads it.
		PnlMultiplayer.getInstance(activity).getChildAt(1).performClick();
		ShadowActivity.IntentForResult pedido = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(10001, pedido.requestCode);
		shadowOf(activity).receiveResult(pedido.intent, Activity.RESULT_OK,
				new Intent().putExtra(TurnBasedMultiplayer.EXTRA_MATCH_ID, activity.mMatch.getMatchId()));
		idle();
	}

	@Test
	public void novaPartidaMostraOsDoisNomesEUmErroPassaAVez() throws Exception {
		novaPartida();
		assertSame(fase(), LayoutUtils.getContentView());
		esperarAte(() -> fase().nameP1.getText().toString().equals("Você"));
		esperarAte(() -> fase().nameP2.getText().toString().equals("Maria"));

		int[] erro = erro();
		carta(erro[0]).performClick();
		carta(erro[1]).performClick();
		// After one miss the data holds exactly that turn, e.g. "2,5,".
		assertEquals(erro[0] + "," + erro[1] + ",", new String(activity.mMatch.getData()));
		// The turn has passed, so clicking the first card's twin must not flip it.
		carta(par(erro[0])).performClick();
		assertFalse(virada(par(erro[0])));
	}

	@Test
	public void jogadaRecebidaEReproduzidaEOUltimoParEncerra() throws Exception {
		novaPartida();
		int[] meuErro = erro();
		carta(meuErro[0]).performClick();
		carta(meuErro[1]).performClick();
		// Her miss avoids my first card and its twin, so no pair is completed by accident.
		int[] errodela = erro(meuErro[0], par(meuErro[0]));
		// The hit avoids every card used by both misses, so her found pair stays separate from
		// them.
		int acerto = erro(errodela[0], par(errodela[0]), errodela[1], meuErro[0], par(meuErro[0]))[0];
		// Replayed in order: my miss, her hit (she keeps the turn), her miss, then the turn
		// returns to me.
		jogadaRecebida(new String(activity.mMatch.getData()) + acerto + "," + par(acerto) + ","
				+ errodela[0] + "," + errodela[1] + ",");

		assertTrue(virada(acerto));
		assertTrue(virada(par(acerto)));
		assertFalse(virada(errodela[0]));
		acharTodosOsPares();
		assertEquals("Você venceu", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	@Test
	public void oponenteQueAchaOUltimoParComMaisParesVence() throws Exception {
		novaPartida();
		int[] meuErro = erro();
		StringBuilder jogadas = new StringBuilder(meuErro[0] + "," + meuErro[1] + ",");
		for (int i = 0; i < fase().containerFundo.getChildCount(); i++) {
			// Taking i only when its twin lies above it adds each pair once. With 12 cards that is
			// 6 pairs, all found by the opponent.
			if (par(i) > i) {
				jogadas.append(i).append(',').append(par(i)).append(',');
			}
		}
		jogadaRecebida(jogadas.toString());
		assertEquals("Você perdeu", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}
}
