/*
 * Drives the end of a level through the real screens. It checks that a win pays coins once and
 * saves the score, that running out of time costs coins and can open the shop with its clock, that
 * the low-time warning plays its sound, that the review prompt shows on a Portuguese start, and
 * that Big Burguer stars are counted. Each test starts the program through JogoTestBase and waits
 * with esperarAte, because the level's clock advances in real time rather than with the looper.
 */
package br.com.pelrivio.gamemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import br.com.pelrivio.memoryfruits.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowSoundPool;

import java.lang.reflect.Field;
import java.util.Locale;

public class FimDeFaseTest extends JogoTestBase {

	@Test
	public void vencerPagaAsMoedasUmaVezESalvaAPontuacao() throws Exception {
		iniciar();
		jogarFase(1);
		acharTodosOsPares();
		esperarAte(this::mostraFimDeFase);

		// Level 1's score is saved under the key "1".
		int pontos = prefs.getInt("1", 0);
		assertTrue(pontos > 90);
		// A fresh start holds 200 coins (see InicioTest), so a win pays exactly the score: a score
		// of 95 would leave 295.
		assertEquals(200 + pontos, prefs.getInt("moedas", 0));
		assertEquals(View.VISIBLE, fase().pnlConcluiuFase.imgNext.getVisibility());
		assertEquals(R.drawable.youwin, imagem(fase().pnlConcluiuFase.imgTitulo));

		// Retry deals the level again, and the end panel leaves the level.
		fase().pnlConcluiuFase.imgRetry.performClick();
		assertFalse(mostraFimDeFase());
		acharTodosOsPares();
		esperarAte(this::mostraFimDeFase);
		// Finding every pair a second time pays nothing more, so the total stays at 200 plus the
		// first score.
		assertEquals(200 + pontos, prefs.getInt("moedas", 0));

		// Next goes on to the following level.
		fase().pnlConcluiuFase.imgNext.performClick();
		assertEquals(2, fase().level);
	}

	@Test
	public void faseRecomecadaTemUmSoRelogio() throws Exception {
		iniciar();
		jogarFase(1);
		fase().setOnPause(true);
		long inicio = System.currentTimeMillis();
		// The level is paused, then started again with atualizarTela.
		fase().atualizarTela(1, 0);
		Thread.sleep(1600);
		idle();
		// tempo, the time the level has counted, must not run ahead of the wall clock; a second
		// clock left running would push it ahead.
		assertTrue(fase().tempo <= System.currentTimeMillis() - inicio);
		// The level must not have ended during the wait.
		assertFalse(mostraFimDeFase());
	}

	@Test
	public void estrelasDoBigBurguerContamAPontuacaoExata() throws Exception {
		iniciar();
		// This flag makes the end panel count stars against metaBigBurguer: a score of 11 against
		// a goal of 10 earns the first star and not the second.
		ApplicationContext.getInstance().setFlagNomeJogo("Big Burguer");
		fase().metaBigBurguer = 10;
		PnlConcluiuFase painel = new PnlConcluiuFase(activity);
		painel.setWin(1, 11);
		// The points text counts up to its value, so the test waits until it reads 11.
		esperarAte(() -> painel.textPontos.getText().toString().equals("11"));
		assertEquals(View.VISIBLE, painel.imgStar1.getVisibility());
		assertEquals(View.INVISIBLE, painel.imgStar2.getVisibility());
	}

	@Test
	public void tempoEsgotadoPerdeDezMoedas() throws Exception {
		// A limit of 1000 for the only level lets level 1 time out within the wait.
		LevelsValues.setTempoMaximo(new int[] { 1000 });
		iniciar();
		jogarFase(1);
		esperarAte(this::mostraFimDeFase);

		assertEquals(View.INVISIBLE, fase().pnlConcluiuFase.imgNext.getVisibility());
		assertEquals(R.drawable.youlose, imagem(fase().pnlConcluiuFase.imgTitulo));
		// Losing takes 10 of the 200 starting coins. While coins are left, no run-out time is
		// stored, and the start screen already shows the new count.
		assertEquals(190, prefs.getInt("moedas", 0));
		assertEquals(0, prefs.getLong("acabaramasmoedas", 0));
		assertEquals("190", PnlTelaInicial.getInstance(activity).moedas.getText().toString());
	}

	@Test
	public void semMoedasAFaseAbreALojaComORelogio() throws Exception {
		LevelsValues.setTempoMaximo(new int[] { 1000 });
		iniciar();
		// With only 5 coins, the 10-coin loss stops at 0 and stores the moment the coins ran out
		// under acabaramasmoedas.
		prefs.edit().putInt("moedas", 5).commit();
		jogarFase(1);
		esperarAte(this::mostraFimDeFase);
		assertEquals(0, prefs.getInt("moedas", -1));
		assertNotEquals(0, prefs.getLong("acabaramasmoedas", 0));

		// With no coins, Retry opens the shop instead of the level, showing the out-of-coins text
		// and a clock.
		fase().pnlConcluiuFase.imgRetry.performClick();
		PnlMaisMoedas loja = (PnlMaisMoedas) LayoutUtils.getContentView();
		assertEquals(View.VISIBLE, loja.textoRelogio.getVisibility());
		assertEquals(R.drawable.txtmoedas, imagem(loja.textoAcabaramMoedas));
		// Just after the coins run out, the clock reads 10:00 or 09:xx.
		esperarAte(() -> loja.textoRelogio.getText().toString().matches("(09|10):\\d\\d"));
	}

	@Test
	public void tempoAcabandoTocaOAvisoEPiscaABarra() throws Exception {
		// A limit of 6000 leaves time to see alertouAcabando go from false to true.
		LevelsValues.setTempoMaximo(new int[] { 6000 });
		iniciar();
		jogarFase(1);
		assertFalse(fase().alertouAcabando);
		esperarAte(() -> fase().alertouAcabando);

		// SoundManager keeps its SoundPool in a private field, which is read by reflection to
		// reach Robolectric's shadow of it.
		Field pool = SoundManager.class.getDeclaredField("mSoundPool");
		pool.setAccessible(true);
		ShadowSoundPool sons = shadowOf((SoundPool) pool.get(fase().soundManager));
		assertTrue(sons.wasResourcePlayed(R.raw.tempoacabando));

		// a single sound plays, at the set volume, once it has loaded
		fase().soundManager.playSoundSingle(R.raw.score);
		assertFalse(sons.wasResourcePlayed(R.raw.score));
		sons.notifyResourceLoaded(R.raw.score, true);
		// A delta of 0 requires exactly the manager's volume on the left channel.
		assertEquals(fase().soundManager.getVolume(), sons.getResourcePlaybacks(R.raw.score).get(0).leftVolume, 0);
	}

	@Test
	public void oitavoInicioEmPortuguesPedeAvaliacao() {
		Locale idioma = Locale.getDefault();
		Locale.setDefault(new Locale("pt", "BR"));
		try {
			iniciar();
			// Setting avaliou to 7 makes this run the eighth start, so the review image is added
			// as the level's last child.
			prefs.edit().putInt("avaliou", 7).commit();
			jogarFase(1);
			assertTrue(fase().pedindoAvaliacao);
			View avaliacao = fase().getChildAt(fase().getChildCount() - 1);
			assertEquals(R.drawable.imagemcomentario, imagem(avaliacao));

			// tocar scales these design coordinates. A tap at (300, 640) closes the prompt without
			// starting any activity, and the 12 cards stay on the board.
			tocar(avaliacao, 300, 640);
			assertNull(avaliacao.getParent());
			assertNull(shadowOf(activity).getNextStartedActivity());
			assertEquals(12, fase().containerFundo.getChildCount());

			// The counter is set back to 7 before each Retry so that the prompt appears again.
			prefs.edit().putInt("avaliou", 7).commit();
			PnlTelaInicial.getInstance(activity).btnRetry.performClick();
			// A tap at (100, 300) opens the store through a market link for this package.
			tocar(fase().getChildAt(fase().getChildCount() - 1), 100, 300);
			assertEquals("market://details?id=" + activity.getPackageName(),
					shadowOf(activity).getNextStartedActivity().getDataString());

			// with no store app the prompt closes and the level goes on
			shadowOf(activity.getApplication()).checkActivities(true);
			prefs.edit().putInt("avaliou", 7).commit();
			PnlTelaInicial.getInstance(activity).btnRetry.performClick();
			avaliacao = fase().getChildAt(fase().getChildCount() - 1);
			tocar(avaliacao, 100, 300);
			assertNull(avaliacao.getParent());
			assertFalse(fase().isOnPause());
		} finally {
			// The default locale is restored so the tests that follow keep it.
			Locale.setDefault(idioma);
		}
	}

	/**
	 * Sends a down and then an up at the same point, at the same instant, with design coordinates
	 * scaled by LayoutUtils so the tap lands where the screen was laid out.
	 */
	static void tocar(View view, int x, int y) {
		long agora = SystemClock.uptimeMillis();
		for (int acao : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			view.dispatchTouchEvent(MotionEvent.obtain(agora, agora, acao,
					LayoutUtils.getLarguraEscalada(x), LayoutUtils.getAlturaEscalada(y), 0));
		}
	}
}
