/*
 * Plays the memory board by clicking the card views directly. It reads each card's fruit through
 * JogoTestBase's reflection helpers so that pairs and misses can be chosen despite the shuffle.
 */
package br.com.pelrivio.gamemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;

import java.time.Duration;

public class JogoMemoriaTest extends JogoTestBase {

	@Test
	public void faseUmDistribuiSeisParesViradosParaBaixo() throws Exception {
		iniciar();
		jogarFase(1);

		assertEquals(12, fase().containerFundo.getChildCount());
		for (int i = 0; i < 12; i++) {
			assertFalse(virada(i));
		}
		// Card 0 and its twin make one pair.
		carta(0).performClick();
		carta(par(0)).performClick();
		assertTrue(virada(0));
		assertTrue(virada(par(0)));
		assertEquals(1, fase().acertos);
	}

	@Test
	public void parErradoDesviraDepoisDeUmInstanteEIgnoraToques() throws Exception {
		iniciar();
		jogarFase(1);
		// outra is the first card whose fruit differs from card 0's, so the turn misses.
		int outra = 1;
		while (figura(outra) == figura(0)) {
			outra++;
		}
		carta(0).performClick();
		// The second click on card 0 is ignored because that card is already up.
		carta(0).performClick();
		carta(outra).performClick();
		// terceira is neither face up nor card 0's twin; while the miss waits, the click must not
		// turn it.
		int terceira = outra + 1 == par(0) ? outra + 2 : outra + 1;
		carta(terceira).performClick();

		assertTrue(virada(0));
		assertTrue(virada(outra));
		assertFalse(virada(terceira));
		assertEquals(1, fase().erros);
		assertEquals(0, fase().acertos);

		// After one second the 800 ms delay has run, both cards are face down and clicks work
		// again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertFalse(virada(0));
		assertFalse(virada(outra));
		carta(terceira).performClick();
		assertTrue(virada(terceira));
		assertNotEquals(figura(0), figura(outra));
	}
}
