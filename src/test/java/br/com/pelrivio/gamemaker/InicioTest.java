package br.com.pelrivio.gamemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import br.com.pelrivio.memoryfruits.PnlJogoMemoria;

import org.junit.Test;

public class InicioTest extends JogoTestBase {

	@Test
	public void abreATelaInicialComOJogoMontado() {
		iniciar();

		assertSame(activity, ApplicationContext.getInstance().getActivityPrincipal());
		assertTrue(ApplicationContext.getInstance().getAbstractFase() instanceof PnlJogoMemoria);
		assertTrue(ApplicationContext.getInstance().getMediaPlayerBackground().isPlaying());
		assertEquals(MoedasService.class.getName(),
				shadowOf(activity).getNextStartedService().getComponent().getClassName());
		assertSame(PnlTelaInicial.getInstance(activity), LayoutUtils.getContentView());
		assertEquals("200", PnlTelaInicial.getInstance(activity).moedas.getText().toString());

		controller.pause().stop().destroy();
		assertNull(ApplicationContext.getInstance().getActivityPrincipal());
	}

	@Test
	public void comDoisIdiomasPerguntaOIdiomaAntes() {
		ApplicationContext.getInstance().setQuantidadeIdiomas(2);
		iniciar();
		assertSame(PnlSelecionarIdioma.getInstance(activity), LayoutUtils.getContentView());

		PnlSelecionarIdioma.getInstance(activity).btnIngles.performClick();
		idle();

		assertEquals("EN", ApplicationContext.getInstance().getIdioma());
		assertSame(PnlTelaInicial.getInstance(activity), LayoutUtils.getContentView());
	}
}
