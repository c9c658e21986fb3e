/*
 * Checks the program's start: what MainActivity builds and registers, what a second start in the
 * same process rebuilds on the new activity, and the language question that replaces the start
 * screen when two languages exist.
 */
package br.com.pelrivio.gamemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import br.com.pelrivio.memoryfruits.PnlJogoMemoria;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class InicioTest extends JogoTestBase {

	@Test
	public void abreATelaInicialComOJogoMontado() {
		iniciar();

		assertSame(activity, ApplicationContext.getInstance().getActivityPrincipal());
		assertTrue(ApplicationContext.getInstance().getAbstractFase() instanceof PnlJogoMemoria);
		assertTrue(ApplicationContext.getInstance().getMediaPlayerBackground().isPlaying());
		// onCreate starts MoedasService.
		assertEquals(MoedasService.class.getName(),
				shadowOf(activity).getNextStartedService().getComponent().getClassName());
		assertSame(PnlTelaInicial.getInstance(activity), LayoutUtils.getContentView());
		// A fresh start shows 200 coins.
		assertEquals("200", PnlTelaInicial.getInstance(activity).moedas.getText().toString());
	}

	@Test
	public void voltarFechaOProgramaEUmNovoInicioRefazAsTelas() throws Exception {
		MainActivity primeira = iniciar();
		MediaPlayer primeiraMusica = ApplicationContext.getInstance().getMediaPlayerBackground();
		PnlTelaInicial.getInstance(primeira).moedas.performClick();
		assertTrue(LayoutUtils.getContentView() instanceof PnlMaisMoedas);
		// Back from the shop, and then the whole activity lifecycle down to destroy.
		primeira.onBackPressed();
		controller.pause().stop().destroy();
		// the panels' threads still reach the main activity, and the music is over
		assertSame(primeira, ApplicationContext.getInstance().getActivityPrincipal());
		assertFalse(primeiraMusica.isPlaying());

		// The second start must rebuild the panels on the new activity, so the start panel's
		// context is the second activity.
		MainActivity segunda = iniciar();
		assertSame(PnlTelaInicial.getInstance(segunda), LayoutUtils.getContentView());
		assertSame(segunda, PnlTelaInicial.getInstance(segunda).getContext());
		assertTrue(ApplicationContext.getInstance().getMediaPlayerBackground().isPlaying());
		// Exit asks for confirmation in a dialog.
		PnlTelaInicial.getInstance(segunda).btnExit.performClick();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

		PnlTelaInicial.getInstance(segunda).moedas.performClick();
		PnlMaisMoedas loja = (PnlMaisMoedas) LayoutUtils.getContentView();
		assertSame(segunda, loja.getContext());
		// The shop fills in its install button later, so the test waits for it. The button opens
		// another app's store page.
		esperarAte(() -> MoedasTest.instalar(loja) != null);
		MoedasTest.instalar(loja).performClick();
		assertEquals("market://details?id=br.com.pelrivio.bubble", shadowOf(segunda).getNextStartedActivity().getDataString());

		PnlAbstractFase fase = jogarFase(1);
		assertSame(fase, LayoutUtils.getContentView());
		assertSame(segunda.getWindow().getDecorView(), fase.getRootView());
		// Level 1 runs in the second activity's window with its 12 cards.
		assertEquals(12, fase.containerFundo.getChildCount());
	}

	@Test
	public void comDoisIdiomasPerguntaOIdiomaAntes() {
		// With two languages, onCreate shows the language panel before the start screen.
		ApplicationContext.getInstance().setQuantidadeIdiomas(2);
		iniciar();
		assertSame(PnlSelecionarIdioma.getInstance(activity), LayoutUtils.getContentView());

		PnlSelecionarIdioma.getInstance(activity).btnIngles.performClick();
		// Running the posted work lets the English choice reach the start screen.
		idle();

		assertEquals("EN", ApplicationContext.getInstance().getIdioma());
		assertSame(PnlTelaInicial.getInstance(activity), LayoutUtils.getContentView());
	}
}
