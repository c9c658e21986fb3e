/*
 * Checks the start screen. Play opens level selection in IS_IA mode. Retry repeats the level or,
 * once multiplayer is allowed, opens the multiplayer panel. Exit asks for confirmation. The
 * promoted app's icon opens its store page. A remote promotion list is read from a Tag Manager
 * container shadowed by ContainerComPromocao.
 */
package br.com.pelrivio.gamemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;

import br.com.pelrivio.memoryfruits.R;

import com.google.tagmanager.Container;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TelaInicialTest extends JogoTestBase {

	@Test
	public void jogarAbreASelecaoDeFases() {
		iniciar();
		PnlTelaInicial.getInstance(activity).btnPlay.performClick();

		assertSame(PnlSelecaoFase.getInstance(activity), LayoutUtils.getContentView());
		assertEquals(ApplicationContext.GameMode.IS_IA, ApplicationContext.getInstance().getGameMode());
	}

	@Test
	public void jogarDeNovoRepeteAFaseOuAbreOMultiplayer() {
		iniciar();
		PnlTelaInicial.getInstance(activity).btnRetry.performClick();
		assertSame(fase(), LayoutUtils.getContentView());
		// The repeated level lays out 12 cards.
		assertEquals(12, fase().containerFundo.getChildCount());

		// Back on the start screen, allowing multiplayer changes what retry opens.
		PnlTelaInicial.getInstance(activity).show();
		ApplicationContext.getInstance().setPermiteMultiplayer(true);
		PnlTelaInicial.getInstance(activity).btnRetry.performClick();
		assertSame(PnlMultiplayer.getInstance(activity), LayoutUtils.getContentView());
	}

	@Test
	public void sairPedeConfirmacao() {
		iniciar();
		PnlTelaInicial.getInstance(activity).btnExit.performClick();

		AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialogo.isShowing());
		assertEquals(activity.getString(R.string.desejasair), shadowOf(dialogo).getMessage().toString());
		dialogo.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertSame(PnlTelaInicial.getInstance(activity), LayoutUtils.getContentView());
	}

	@Test
	public void appPromovidoAbreALojaEAPromocaoEDiaria() {
		iniciar();
		// Starting the game saves today's date, as dd/MM/yyyy, under "ultimaEstrela".
		assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date()), prefs.getString("ultimaEstrela", ""));

		PnlTelaInicial tela = PnlTelaInicial.getInstance(activity);
		for (int i = 0; i < tela.getChildCount(); i++) {
			View filho = tela.getChildAt(i);
			// The promoted app is the child showing the main notification icon.
			if (imagem(filho) == R.drawable.icon_notificacao_principal) {
				filho.performClick();
			}
		}
		assertEquals("market://details?id=br.com.pelrivio.bubble",
				shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	@Config(shadows = TelaInicialTest.ContainerComPromocao.class)
	public void promocaoRemotaSemTextoNaoDesalinhaAsListas() {
		// the first entry has only a package and a title
		ContainerComPromocao.promover = "[\"br.com.pelrivio.a+App A\",\"br.com.pelrivio.b+App B+Texto B\"]";
		iniciar();
		PnlTelaInicial tela = PnlTelaInicial.getInstance(activity);
		assertEquals("App B", tela.tituloAppPromovidoPrincipal);
		assertEquals("Texto B", tela.textoAppPromovidoPrincipal);
	}

	/** A Tag Manager container that holds a remote promotion list. */
	@Implements(Container.class)
	public static class ContainerComPromocao {
		/**
		 * Robolectric creates the shadow itself, so the test reaches this value only through the
		 * static field, set before iniciar() reads the container.
		 */
		static String promover;

		@Implementation
		public String getString(String chave) {
			// Only the "promover" key has a value; every other key reads as "".
			return chave.equals("promover") ? promover : "";
		}
	}
}
