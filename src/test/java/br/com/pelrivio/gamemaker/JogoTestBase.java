/*
 * Base class for the Robolectric tests. Before each test it empties the panel singletons, restores
 * the level times and gives every media file a fixed length; after each test it pauses any level
 * still running. Its helpers start the activity, run the main looper, wait in real time for a
 * condition, and read the board from the card views, using reflection for the fruit list.
 */
package br.com.pelrivio.gamemaker;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import br.com.pelrivio.memoryfruits.PnlJogoMemoria;
import br.com.pelrivio.memoryfruits.R;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Starts the program as a device would, with the statics that survive between tests cleared.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JogoTestBase {

	/**
	 * A copy of the level times as first loaded, so that a test that replaces them with
	 * setTempoMaximo does not affect the next test.
	 */
	static final int[] TEMPOS = LevelsValues.tempoMaximo.clone();

	ActivityController<MainActivity> controller;
	MainActivity activity;
	SharedPreferences prefs;

	@Before
	public void limparEstado() throws Exception {
		// Clearing a panel loads its class, and LayoutUtils reads the main activity when it loads.
		ApplicationContext.getInstance().setActivityPrincipal(Robolectric.buildActivity(Activity.class).setup().get());
		// Each listed class keeps its singleton in a static field named instance. Setting that
		// field to null leaves nothing from the previous test.
		for (Class<?> classe : new Class<?>[] { PnlTelaInicial.class, PnlSelecaoFase.class, PnlMaisMoedas.class,
				PnlMultiplayer.class, PnlSelecionarIdioma.class, PnlModoMultiplayer.class, PnlBuyProVersion.class,
				ApplicationContext.class }) {
			Field instancia = classe.getDeclaredField("instance");
			instancia.setAccessible(true);
			instancia.set(null, null);
		}
		// Cloning again means the array handed over can never alter TEMPOS.
		LevelsValues.setTempoMaximo(TEMPOS.clone());
		// Every media file reports a length of 1000 ms, so that MediaPlayer.create works on the
		// host.
		ShadowMediaPlayer.setMediaInfoProvider(fonte -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	/** Ends a level still running, so its timer does not reach into the next test. */
	@After
	public void pararFase() throws Exception {
		PnlAbstractFase fase = ApplicationContext.getInstance().getAbstractFase();
		if (fase != null && !fase.isOnPause()) {
			fase.setOnPause(true);
			// The wait lets work still on the way reach the main looper, and idle then runs it.
			Thread.sleep(600);
			idle();
		}
	}

	MainActivity iniciar() {
		// setup takes the activity through create, start and resume.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		// These are the same preferences that hold the scores and coins the program reads.
		prefs = activity.getSharedPreferences("gtlmemorygame", Context.MODE_PRIVATE);
		idle();
		return activity;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void esperarAte(Callable<Boolean> condicao) throws Exception {
		// Polls every 50 ms for up to 15 s, running the looper before each check, and fails the
		// test if the condition never holds.
		long limite = System.currentTimeMillis() + 15000;
		idle();
		while (!condicao.call()) {
			if (System.currentTimeMillis() > limite) {
				fail("a condição não ocorreu a tempo");
			}
			Thread.sleep(50);
			idle();
		}
	}

	PnlAbstractFase fase() {
		return ApplicationContext.getInstance().getAbstractFase();
	}

	/** Starts a level the way a player does: Play, then the level's button. */
	PnlAbstractFase jogarFase(int level) {
		PnlTelaInicial.getInstance(activity).btnPlay.performClick();
		// botoesFases is indexed from 0, so level 1 is entry 0.
		PnlSelecaoFase.getInstance(activity).botoesFases[level - 1].imageButton.performClick();
		idle();
		return fase();
	}

	View carta(int indice) {
		// The cards are containerFundo's children in the order they were dealt, so child i is card
		// i.
		return fase().containerFundo.getChildAt(indice);
	}

	/** The image a view shows, as the resource it was made from (0 for none). */
	static int imagem(View view) {
		// An ImageView's own drawable takes precedence over its background. Robolectric records
		// the resource a BitmapDrawable was made from.
		Drawable imagem = view instanceof ImageView && ((ImageView) view).getDrawable() != null
				? ((ImageView) view).getDrawable() : view.getBackground();
		return imagem instanceof BitmapDrawable && ((BitmapDrawable) imagem).getBitmap() != null
				? shadowOf(imagem).getCreatedFromResId() : 0;
	}

	boolean virada(int indice) {
		// A card counts as up when it shows anything other than the card back.
		return imagem(carta(indice)) != R.drawable.carta_verso;
	}

	@SuppressWarnings("unchecked")
	int figura(int indice) throws Exception {
		// figuras is package-private in another package, so it is read by reflection.
		Field figuras = PnlJogoMemoria.class.getDeclaredField("figuras");
		figuras.setAccessible(true);
		return ((List<Integer>) figuras.get(fase())).get(indice);
	}

	/**
	 * Returns the other card with the same fruit, or -1 when there is none. Each fruit is dealt
	 * twice, so every dealt card has a twin.
	 */
	int par(int indice) throws Exception {
		for (int i = 0; i < fase().containerFundo.getChildCount(); i++) {
			if (i != indice && figura(i) == figura(indice)) {
				return i;
			}
		}
		return -1;
	}

	/** Taps every pair still face down. */
	void acharTodosOsPares() throws Exception {
		// Cards already up are skipped. Each tap pair is a match and stays up, so every pair is
		// tapped once.
		for (int i = 0; i < fase().containerFundo.getChildCount(); i++) {
			if (!virada(i)) {
				carta(i).performClick();
				carta(par(i)).performClick();
			}
		}
	}

	/**
	 * The end panel counts as shown only while it is attached directly to the level.
	 */
	boolean mostraFimDeFase() {
		return fase().pnlConcluiuFase != null && fase().pnlConcluiuFase.getParent() == fase();
	}
}
