package br.com.pelrivio.memoryfruits;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import br.com.pelrivio.gamemaker.ApplicationContext;
import br.com.pelrivio.gamemaker.LayoutUtils;
import br.com.pelrivio.gamemaker.PnlAbstractFase;

import com.zenvovex.examples.tictactoe.GameManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * The memory game: pairs of fruit cards dealt face down; each turn turns two cards up, a pair
 * stays up and the others turn back. In a match the turn passes on a miss.
 */
public class PnlJogoMemoria extends PnlAbstractFase {

	/**
	 * 15 fruits, so acertosNecessarios must not exceed 15 or the deal indexes past the array.
	 */
	static final int[] FRUTAS = { R.drawable.fruta_maca, R.drawable.fruta_banana, R.drawable.fruta_uva,
			R.drawable.fruta_laranja, R.drawable.fruta_morango, R.drawable.fruta_abacaxi,
			R.drawable.fruta_melancia, R.drawable.fruta_pera, R.drawable.fruta_cereja,
			R.drawable.fruta_limao, R.drawable.fruta_kiwi, R.drawable.fruta_manga, R.drawable.fruta_coco,
			R.drawable.fruta_pessego, R.drawable.fruta_ameixa };

	List<ImageButton> cartas = new ArrayList<ImageButton>();
	List<Integer> figuras = new ArrayList<Integer>();
	boolean[] viradas = new boolean[0];
	/**
	 * -1 while no card of the turn is waiting for its pair.
	 */
	int primeiraCarta = -1;
	boolean botoesHabilitados = false;
	// Every card turned in the match, in order: the move sent to the opponent.
	StringBuilder jogadas = new StringBuilder();
	int meusPares = 0;
	int paresOponente = 0;

	public PnlJogoMemoria(Context context) {
		super(context);
	}

	@Override
	public void atualizarImplementacaoFase() {
		distribuirCartas(new Random());
		habilitarBotoes(true);
	}

	/**
	 * Deals acertosNecessarios pairs face down in a grid between the top bar and the banner (y 100
	 * to 700).
	 */
	void distribuirCartas(Random random) {
		for (ImageButton carta : cartas) {
			// The old cards are removed so the container holds only this deal, with child i being
			// card i.
			containerFundo.removeView(carta);
		}
		cartas.clear();
		figuras.clear();
		for (int i = 0; i < acertosNecessarios * 2; i++) {
			// i / 2 gives each fruit twice: i 0 and 1 both get FRUTAS[0].
			figuras.add(FRUTAS[i / 2]);
		}
		Collections.shuffle(figuras, random);
		viradas = new boolean[figuras.size()];
		primeiraCarta = -1;
		jogadas = new StringBuilder();
		acertos = 0;
		erros = 0;
		pontos = 0;
		meusPares = 0;
		paresOponente = 0;

		// For 12 cards, sqrt(9.6) is about 3.1, giving 4 columns and 3 rows of 120 x 200 cells.
		int colunas = (int) Math.ceil(Math.sqrt(figuras.size() * 0.8));
		int linhas = (figuras.size() + colunas - 1) / colunas;
		int largura = 480 / colunas;
		int altura = 600 / linhas;
		for (int i = 0; i < figuras.size(); i++) {
			final int indice = i;
			ImageButton carta = new ImageButton(getContext());
			carta.setBackgroundDrawable(null);
			carta.setScaleType(ImageView.ScaleType.FIT_XY);
			carta.setLayoutParams(LayoutUtils.getRelativeLayout(largura - 8, altura - 8,
					(i % colunas) * largura + 4, 100 + (i / colunas) * altura + 4));
			carta.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					clicouCarta(indice);
				}
			});
			containerFundo.addView(carta);
			cartas.add(carta);
		}
		renderizarImplementacaoFase();
	}

	void clicouCarta(final int indice) {
		// Ignoring a card already up keeps a card from pairing with itself.
		if (!botoesHabilitados || viradas[indice]) {
			return;
		}
		// Read before virarCarta clears it.
		final int primeira = primeiraCarta;
		boolean acertou = virarCarta(indice, true);
		renderizarImplementacaoFase();
		if (primeira < 0) {
			return;
		}
		if (acertou) {
			// In a match the end is reported as lost only when the opponent has more pairs; a tie
			// counts as not lost.
			if (verificaCompletou() && gamemode == ApplicationContext.GameMode.IS_MULTIPLAYER) {
				GameManager.getInstance().handleFinish(meusPares < paresOponente);
			}
			return;
		}
		// Taps stay off while the missed pair shows. In a match they stay off until the opponent's
		// move returns through drawMoveMultiplayer.
		habilitarBotoes(false);
		if (gamemode == ApplicationContext.GameMode.IS_MULTIPLAYER) {
			// Sent before the cards turn back, with the miss at the end of the list.
			GameManager.getInstance().handleMyMove(jogadas.toString(), meusPares, paresOponente);
		}
		// Kept so that a board dealt again in the meantime is left as it is.
		final boolean[] cartasViradas = viradas;
		postDelayed(new Runnable() {
			@Override
			public void run() {
				cartasViradas[primeira] = false;
				cartasViradas[indice] = false;
				renderizarImplementacaoFase();
				if (gamemode != ApplicationContext.GameMode.IS_MULTIPLAYER) {
					habilitarBotoes(true);
				}
			}
		}, 800);
	}

	/**
	 * Turns a card up. The second card of a turn either makes a pair, for the player whose turn it
	 * is, or misses; false means it missed and both cards must turn back.
	 */
	boolean virarCarta(int indice, boolean minhaVez) {
		// Every card is recorded, including the first of a turn, since the replay depends on the
		// full order.
		jogadas.append(indice).append(',');
		viradas[indice] = true;
		int primeira = primeiraCarta;
		if (primeira < 0) {
			primeiraCarta = indice;
			return true;
		}
		primeiraCarta = -1;
		if (!figuras.get(primeira).equals(figuras.get(indice))) {
			erros++;
			return false;
		}
		acertos++;
		if (minhaVez) {
			meusPares++;
			// Only the player's own pairs score, at 10 each.
			setPontos(10);
		} else {
			paresOponente++;
		}
		return true;
	}

	/**
	 * Deals the match's board again, the same on both sides, and replays every card turned so far:
	 * the creator of the match plays first and the turn passes on each miss.
	 */
	@Override
	public void drawMoveMultiplayer(String move) {
		// Seeding with the match id's hash makes both devices shuffle the same board, as long as
		// both deal the same level.
		distribuirCartas(new Random(mMatch.getMatchId().hashCode()));
		boolean minhaVez = mMatch.getCreatorId().equals(GameManager.getInstance().getMyProfile().getParticipantId());
		// An empty data string splits into one empty piece, which the check below skips.
		for (String jogada : move.split(",")) {
			if (jogada.length() > 0) {
				int indice = Integer.parseInt(jogada);
				// Read before virarCarta resets primeiraCarta to -1.
				int primeira = primeiraCarta;
				if (!virarCarta(indice, minhaVez)) {
					viradas[primeira] = false;
					viradas[indice] = false;
					minhaVez = !minhaVez;
				}
			}
		}
		renderizarImplementacaoFase();
		// Taps are enabled only when the replay ends on this player's turn.
		habilitarBotoes(minhaVez);
		if (verificaCompletou()) {
			GameManager.getInstance().handleFinish(meusPares < paresOponente);
		}
	}

	@Override
	public void renderizarImplementacaoFase() {
		for (int i = 0; i < cartas.size(); i++) {
			// Cards turned back by a miss show the card back again.
			cartas.get(i).setImageResource(viradas[i] ? figuras.get(i) : R.drawable.carta_verso);
		}
	}

	@Override
	public void atualizarTempo(int time) {
	}

	@Override
	public void habilitarBotoes(boolean enabled) {
		botoesHabilitados = enabled;
	}
}
