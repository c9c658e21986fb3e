/*
 * Checks screens reached other than from the start menu: ActivityIniciarFase hosting the level,
 * the activity opened by a notification click, the multiplayer mode choice, the pro version panel,
 * sharing after a win, and the coin promotion. The landscape case saves and restores LayoutUtils'
 * static state, so later tests still see the portrait layout.
 */
package br.com.pelrivio.gamemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

public class OutrasEntradasTest extends JogoTestBase {

	@Test
	public void activityIniciarFaseMostraAFaseEIgnoraVoltar() throws Exception {
		iniciar();
		ActivityIniciarFase iniciarFase = Robolectric.buildActivity(ActivityIniciarFase.class).setup().get();
		// The level view is now inside the new activity's window.
		assertSame(iniciarFase.getWindow().getDecorView(), fase().getRootView());
		// Back is consumed (true) and does not finish the activity.
		assertTrue(iniciarFase.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(iniciarFase.isFinishing());

		// in landscape the level fills the 800x480 frame
		Map<Field, Object> retrato = new HashMap<Field, Object>();
		for (Field campo : LayoutUtils.class.getDeclaredFields()) {
			campo.setAccessible(true);
			// Each field's current value is kept, so the finally block can put every one back even
			// if an assertion fails.
			retrato.put(campo, campo.get(null));
		}
		try {
			LayoutUtils.setOrientationLandscape();
			((ViewGroup) fase().getParent()).removeView(fase());
			Robolectric.buildActivity(ActivityIniciarFase.class).setup();
			// Width and height are the 800x480 frame scaled for this screen.
			assertEquals(LayoutUtils.getLarguraEscalada(800), fase().getLayoutParams().width);
			assertEquals(LayoutUtils.getAlturaEscalada(480), fase().getLayoutParams().height);
		} finally {
			for (Map.Entry<Field, Object> campo : retrato.entrySet()) {
				campo.getKey().set(null, campo.getValue());
			}
		}
	}

	@Test
	public void cliqueNaNotificacaoAbreALojaDoAppEFecha() {
		// The extra carries only the package name; the activity builds the store link from it and
		// then finishes.
		Intent intent = new Intent().putExtra("urlAppsPromovidoPrincipal", "br.com.pelrivio.forca");
		ActivityClicouNaNotificacao notificacao = Robolectric.buildActivity(ActivityClicouNaNotificacao.class, intent).setup().get();
		assertEquals("market://details?id=br.com.pelrivio.forca", shadowOf(notificacao).getNextStartedActivity().getDataString());
		assertTrue(notificacao.isFinishing());
	}

	@Test
	public void modoMultiplayerEscolheOModo() {
		iniciar();
		PnlModoMultiplayer modo = PnlModoMultiplayer.getInstance(activity);
		modo.show();
		idle();
		// Child 1 picks versus mode and opens the level already running (not paused).
		modo.getChildAt(1).performClick();
		assertEquals(ApplicationContext.GameMode.IS_VERSUS, ApplicationContext.getInstance().getGameMode());
		assertSame(fase(), LayoutUtils.getContentView());
		assertFalse(fase().isOnPause());
		// The panel is shown again before child 2 picks multiplayer mode.
		LayoutUtils.showScreen(modo);
		modo.getChildAt(2).performClick();
		assertEquals(ApplicationContext.GameMode.IS_MULTIPLAYER, ApplicationContext.getInstance().getGameMode());
		assertSame(fase(), LayoutUtils.getContentView());
	}

	@Test
	public void versaoProMostraBannerComprarESair() {
		iniciar();
		PnlBuyProVersion pro = PnlBuyProVersion.getInstance(activity);
		pro.show();
		idle();
		assertSame(pro, LayoutUtils.getContentView());
		// The banner is the panel's last child.
		assertTrue(pro.getChildAt(pro.getChildCount() - 1) instanceof AdView);

		pro.btnBuyPro.performClick();
		assertEquals("https://play.google.com/store/apps/details?id=org.me", shadowOf(activity).getNextStartedActivity().getDataString());
		pro.btnExit.performClick();
		AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Exit", shadowOf(dialogo).getTitle().toString());
		dialogo.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
	}

	@Test
	public void vitoriaCompartilhaOJogoUmaVezPorDia() throws Exception {
		// Makes the game try to share right at the win.
		ApplicationContext.getInstance().setTentarPublicarFaceImediat(true);
		iniciar();
		jogarFase(1);
		acharTodosOsPares();
		esperarAte(this::mostraFimDeFase);
		// Runs main-looper tasks posted up to 500 ms ahead, which is when the share appears.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		esperarAte(() -> shadowOf(activity).peekNextStartedActivity() != null);

		Intent escolha = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, escolha.getAction());
		String texto = ((Intent) escolha.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(texto.contains("Memory Fruits"));
		assertTrue(texto.contains(ApplicationContext.getInstance().getUrlFacebook()));

		// A second win on the same day must not share again, which the null at the end checks.
		fase().pnlConcluiuFase.imgRetry.performClick();
		acharTodosOsPares();
		esperarAte(this::mostraFimDeFase);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void fecharAPromocaoCompartilhaAsMoedas() {
		ApplicationContext.getInstance().setPromocaoAtiva(true);
		iniciar();
		PnlTelaInicial tela = PnlTelaInicial.getInstance(activity);
		// A touch down then up on the total-score image puts the promotion view on the screen.
		tela.imgTotalScore.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		tela.imgTotalScore.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
		assertSame(tela, tela.promocao.getParent());

		// Clicking the promotion shares a text naming the 200 coins and removes the view.
		tela.promocao.performClick();
		Intent escolha = shadowOf(activity).getNextStartedActivity();
		String texto = ((Intent) escolha.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(texto.contains("200"));
		assertNull(tela.promocao.getParent());
	}
}
