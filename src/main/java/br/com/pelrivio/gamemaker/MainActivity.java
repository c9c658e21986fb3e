package br.com.pelrivio.gamemaker;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import br.com.pelrivio.memoryfruits.PnlJogoMemoria;
import br.com.pelrivio.memoryfruits.R;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMultiplayer;
import com.zenvovex.examples.tictactoe.GameManager;

/**
 * The one activity: registers itself, builds the memory game and shows the first screen; it also
 * runs the turn-based matches that GameManager and PnlMultiplayer hand to it.
 */
public class MainActivity extends Activity {

	public static MainActivity instance;
	public GoogleApiClient mGoogleApiClient;
	TurnBasedMatch mMatch;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// Android requires window features to be requested before any content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		instance = this;
		// LayoutUtils and the panels read the main activity when they load, so it is set first.
		ApplicationContext.getInstance().setActivityPrincipal(this);
		// A new start in the same process builds the panels again on this activity.
		PnlTelaInicial.setNull();
		PnlSelecaoFase.setNull();
		PnlSelecaoMundo.setNull();
		PnlMaisMoedas.setNull();
		PnlMultiplayer.setNull();
		PnlMensagem.setNull();
		ApplicationContext.getInstance().setNomeJogo("Memory Fruits");
		// Links to this app's own store page, whatever package it is built under.
		ApplicationContext.getInstance().setUrlFacebook("https://play.google.com/store/apps/details?id=" + getPackageName());
		// PnlSelecaoMundo has no buttons for this game: Play goes straight to level selection.
		ApplicationContext.getInstance().setPossuiCategorias(false);

		// onDestroy stops this player without a null check, so it is stored even when music is
		// off.
		MediaPlayer musica = MediaPlayer.create(this, R.raw.musica);
		musica.setLooping(true);
		if (ApplicationContext.getInstance().isMusic()) {
			musica.start();
		}
		ApplicationContext.getInstance().setMediaPlayerBackground(musica);
		ApplicationContext.getInstance().setAbstractFase(new PnlJogoMemoria(this));

		mGoogleApiClient = new GoogleApiClient();
		// Started on every onCreate, including a new start in the same process.
		startService(new Intent(this, MoedasService.class));

		if (ApplicationContext.getInstance().getQuantidadeIdiomas() > 1) {
			PnlSelecionarIdioma.getInstance(this).show();
		} else {
			PnlTelaInicial.getInstance(this).show();
		}
	}

	@Override
	protected void onDestroy() {
		// The activity stays registered: the panels' threads use it for as long as the process lives.
		ApplicationContext.getInstance().getMediaPlayerBackground().stop();
		super.onDestroy();
	}

	/**
	 * 10000: the opponents chosen for a new match; 10001: the match chosen in the inbox.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker returns no usable data, so nothing more is read.
		if (resultCode != RESULT_OK) {
			return;
		}
		if (requestCode == 10000) {
			abrirPartida(Games.TurnBasedMultiplayer.createMatch(mGoogleApiClient,
					data.getStringArrayListExtra(Games.EXTRA_PLAYER_IDS)));
		} else if (requestCode == 10001) {
			abrirPartida(Games.TurnBasedMultiplayer.loadMatch(mGoogleApiClient,
					data.getStringExtra(TurnBasedMultiplayer.EXTRA_MATCH_ID)));
		}
	}

	/**
	 * Opens level 1 in multiplayer mode and hands the phase the match with its moves so far.
	 */
	private void abrirPartida(TurnBasedMatch match) {
		mMatch = match;
		ApplicationContext.getInstance().setGameMode(ApplicationContext.GameMode.IS_MULTIPLAYER);
		PnlAbstractFase fase = ApplicationContext.getInstance().getAbstractFase();
		LayoutUtils.showScreen(fase);
		fase.atualizarTela(1, 0);
		// The bytes are decoded with the default charset, the same one handleMove uses to encode
		// them.
		fase.jogouMultiplayer(new String(match.getData()), match);
	}

	public Participant getMyProfile() {
		// Reads the match last opened; mMatch stays null until abrirPartida runs.
		return getParticipante(mMatch, true);
	}

	public Participant getOponente(TurnBasedMatch match) {
		return getParticipante(match, false);
	}

	public String getOponenteName(TurnBasedMatch match) {
		return getOponente(match).getDisplayName();
	}

	private Participant getParticipante(TurnBasedMatch match, boolean eu) {
		// With eu true this returns the current player; with false, the first participant who is
		// not. Null when none matches.
		String meuId = Games.Players.getCurrentPlayerId(mGoogleApiClient);
		for (Participant participante : match.getParticipants()) {
			if (participante.getParticipantId().equals(meuId) == eu) {
				return participante;
			}
		}
		return null;
	}

	/**
	 * Stores the moves of the match and passes the turn to the opponent.
	 */
	public void handleMove(String move, int meusPontos, int pontosOponente) {
		// Only the move list is sent; the pair counts are not. The list holds every card turned
		// since the deal, so the opponent replays the whole match.
		Games.TurnBasedMultiplayer.takeTurn(mGoogleApiClient, mMatch.getMatchId(), move.getBytes());
	}

	public void finishMatch(boolean perdi) {
		Games.TurnBasedMultiplayer.finishMatch(mGoogleApiClient, mMatch.getMatchId());
		GameManager.getInstance().showFinalDialog(perdi ? "Você perdeu" : "Você venceu", "Fim da partida");
	}
}
