/*
 * Singleton facade that passes turn-based match queries, moves and match completion to the static
 * MainActivity instance. It also shows an end-of-game dialog that returns to the start screen. The
 * single instance is built eagerly when the class loads. At that point it fetches the vibrator
 * service and the board panel from ApplicationContext, so that context must already hold the main
 * activity. The ownership and turn flags are plain fields that callers set.
 */
package com.zenvovex.examples.tictactoe;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Vibrator;

import br.com.pelrivio.gamemaker.ApplicationContext;
import br.com.pelrivio.gamemaker.MainActivity;
import br.com.pelrivio.gamemaker.PnlAbstractFase;
import br.com.pelrivio.gamemaker.PnlTelaInicial;

import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;

@SuppressWarnings("unused")
public class GameManager {

	private PnlAbstractFase mBoardUI;
	/**
	 * Created during class initialization. If getActivityPrincipal returns null, the
	 * getSystemService call throws and class initialization fails.
	 */
	private static GameManager mInstance = new GameManager();
	private boolean mIsGameOwner;
	private String mGameId;
	private String myName;
	private String opponentName;
	private boolean mIsBackPressed;

	Vibrator mVibrator;
	boolean jaSetouFacebook;

	private GameManager() {
		jaSetouFacebook = false;
		mVibrator = (Vibrator) ApplicationContext.getInstance().getActivityPrincipal().getSystemService(Context.VIBRATOR_SERVICE);
		mBoardUI = ApplicationContext.getInstance().getAbstractFase();
	}

	public static GameManager getInstance() {
		return mInstance;
	}
	
	public enum ePlayer {
		NONE, OPPONENT, ME
	}

	/**
	 * Public and without a setter, so other classes write it directly.
	 */
	public boolean mMyTurn;
	public boolean ismMyTurn() {
		return mMyTurn;
	}

	public String getOponenteName(TurnBasedMatch mMatch){
		return MainActivity.instance.getOponenteName(mMatch);
	}

	public Participant getOponente(TurnBasedMatch mMatch){
		return MainActivity.instance.getOponente(mMatch);
	}

	public Participant getMyProfile(){
		return MainActivity.instance.getMyProfile();
	}

	/**
	 * The move string and both scores pass through unchanged to MainActivity.handleMove.
	 */
	public void handleMyMove(String move, int meusPontos, int pontosOponetente){
		MainActivity.instance.handleMove(move, meusPontos, pontosOponetente);
	}

	/**
	 * Processa o termino do jogo.
	 */
	public void handleFinish(boolean perdi) {

		MainActivity.instance.finishMatch(perdi);
	}

	private synchronized void handleMove(String gameId, String move, ePlayer player) {
	}

	public synchronized void showFinalDialog(String title, String message) {

		AlertDialog.Builder alert = new AlertDialog.Builder(ApplicationContext.getInstance().getActivityPrincipal());
		alert.setTitle(title);
		alert.setMessage(message);

		alert.setNeutralButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Dismissing the progress dialog can throw, for example when it was never created.
				// Any exception is swallowed so the start screen still appears.
				try {
					ApplicationContext.getInstance().getAbstractFase().mProgressDialog.dismiss();
				} catch (Exception e) {}

				// Runs only after the player taps OK, not when the dialog is shown.
				PnlTelaInicial.getInstance(ApplicationContext.getInstance().getActivityPrincipal()).show(false, true);
			}
		});

		alert.show();
	}


	public String getMyName() {
		return myName;
	}

	public void showLobby(){
	}

	public boolean ismIsGameOwner() {
		return mIsGameOwner;
	}

	public void setmIsGameOwner(boolean mIsGameOwner) {
		this.mIsGameOwner = mIsGameOwner;
	}
}
