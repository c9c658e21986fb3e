/*
 * Checks the level-selection panel: levels unlock one at a time, a saved score shows as stars, and
 * pages of nine levels change by button, by swipe and, in the quiz game, by the next button. Tests
 * that change the level count with LevelsValues set it back to 9 in finally, since that setting
 * outlives the test.
 */
package br.com.pelrivio.gamemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import org.junit.Test;

import java.lang.reflect.Field;

public class SelecaoFaseTest extends JogoTestBase {

	@Test
	public void fasesAbremUmaAUmaComAsEstrelasDaPontuacao() {
		iniciar();
		PnlTelaInicial.getInstance(activity).btnPlay.performClick();
		BotaoSelecaoFase[] botoes = PnlSelecaoFase.getInstance(activity).botoesFases;
		// At first only level 1 is open; levels 2 to 9 show the lock and no stars.
		assertEquals(View.INVISIBLE, botoes[0].imagemCadeado.getVisibility());
		for (int i = 1; i < 9; i++) {
			assertEquals(View.VISIBLE, botoes[i].imagemCadeado.getVisibility());
			assertEquals(View.INVISIBLE, botoes[i].estrelas.getVisibility());
		}

		// Scores are saved under the level number as key. The panel only reflects them once it is
		// opened again from the start screen.
		prefs.edit().putInt("1", 80).commit();
		PnlTelaInicial.getInstance(activity).show();
		idle();
		PnlTelaInicial.getInstance(activity).btnPlay.performClick();
		assertEquals(View.VISIBLE, botoes[0].estrelas.getVisibility());
		// A score of 80 lights the third star.
		assertSame(PRatingBar.starOn, ((BitmapDrawable) botoes[0].estrelas.star3.getDrawable()).getBitmap());
		assertEquals(View.INVISIBLE, botoes[1].imagemCadeado.getVisibility());

		// Level 3 is still locked, so clicking it stays on the panel; level 2 opens.
		botoes[2].imageButton.performClick();
		assertSame(PnlSelecaoFase.getInstance(activity), LayoutUtils.getContentView());
		botoes[1].imageButton.performClick();
		assertSame(fase(), LayoutUtils.getContentView());
		assertEquals(2, fase().level);
	}

	@Test
	public void paginasDeNoveFasesComBotoesEGesto() throws Exception {
		// 18 levels make two pages of nine.
		LevelsValues.setQuantidadeFases(18);
		try {
			iniciar();
			for (int level = 1; level <= 9; level++) {
				// All of page one is completed, so the panel should open on page two (index 1).
				prefs.edit().putInt("" + level, 50).commit();
			}
			PnlTelaInicial.getInstance(activity).btnPlay.performClick();
			PnlSelecaoFase painel = PnlSelecaoFase.getInstance(activity);
			// opens on the first page with a level not yet completed
			assertEquals(1, painel.viewFlipper.getDisplayedChild());

			// btnPrevious is private, so reflection reaches it.
			Field anterior = PnlSelecaoFase.class.getDeclaredField("btnPrevious");
			anterior.setAccessible(true);
			((ImageButton) anterior.get(painel)).performClick();
			assertEquals(0, painel.viewFlipper.getDisplayedChild());

			// a swipe to the left shows the next page
			long inicio = SystemClock.uptimeMillis();
			// The finger goes from x 250 to 180 to 100 in 40 ms, 150 pixels leftward.
			painel.onTouchEvent(MotionEvent.obtain(inicio, inicio, MotionEvent.ACTION_DOWN, 250, 200, 0));
			painel.onTouchEvent(MotionEvent.obtain(inicio, inicio + 20, MotionEvent.ACTION_MOVE, 180, 200, 0));
			painel.onTouchEvent(MotionEvent.obtain(inicio, inicio + 40, MotionEvent.ACTION_UP, 100, 200, 0));
			assertEquals(1, painel.viewFlipper.getDisplayedChild());
		} finally {
			LevelsValues.setQuantidadeFases(9);
		}
	}

	@Test
	public void proximaDoQuizAvancaAPagina() throws Exception {
		// 27 levels make three pages.
		LevelsValues.setQuantidadeFases(27);
		try {
			iniciar();
			ApplicationContext.getInstance().setFlagNomeJogo("Qual é a resposta?");
			PnlSelecaoFase painel = PnlSelecaoFase.getInstance(activity);
			assertEquals(0, painel.viewFlipper.getDisplayedChild());
			Field proxima = PnlSelecaoFase.class.getDeclaredField("btnNext");
			proxima.setAccessible(true);
			((ImageButton) proxima.get(painel)).performClick();
			assertEquals(1, painel.viewFlipper.getDisplayedChild());
		} finally {
			LevelsValues.setQuantidadeFases(9);
		}
	}
}
