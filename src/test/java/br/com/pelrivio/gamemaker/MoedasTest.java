/*
 * Checks the coin rewards. A started MoedasService grants 200 coins once the balance has been zero
 * for more than ten minutes. With the start screen open it shows the new total, and with no
 * activity it posts a notification instead. The coin store pays once for installing the promoted
 * app. Each test writes the saved preferences before it starts the service or opens the store.
 * Helpers such as iniciar, idle, esperarAte and imagem come from JogoTestBase.
 */
package br.com.pelrivio.gamemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;

import br.com.pelrivio.memoryfruits.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MoedasTest extends JogoTestBase {

	@Test
	public void servicoDaDuzentasMoedasDezMinutosDepoisDeAcabarem() throws Exception {
		iniciar();
		// Zero coins, plus an out-of-coins time 600001 ms ago, puts the wait one millisecond past
		// ten minutes (600000 ms), so the service must grant.
		prefs.edit().putInt("moedas", 0).putLong("acabaramasmoedas", System.currentTimeMillis() - 600001).commit();
		// The screen is refreshed to show 0 first, so the later "200" can only come from the
		// service.
		PnlTelaInicial.getInstance(activity).atualizarMoedas();
		idle();
		// startCommand(0, 1) runs onStartCommand with flags 0 and start id 1.
		Robolectric.buildService(MoedasService.class).create().startCommand(0, 1);
		// with the program open, its screens show the new coins
		esperarAte(() -> PnlTelaInicial.getInstance(activity).moedas.getText().toString().equals("200"));
		NotificationManager notificacoes = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		// While the screen can show the coins, no notification is expected.
		assertEquals(0, shadowOf(notificacoes).getAllNotifications().size());
	}

	@Test
	public void servicoSemOProgramaAbertoAvisaDasMoedas() throws Exception {
		// a process that the system started for the service alone: no main activity was created
		prefs = RuntimeEnvironment.getApplication().getSharedPreferences("gtlmemorygame", Context.MODE_PRIVATE);
		prefs.edit().putInt("moedas", 0).putLong("acabaramasmoedas", System.currentTimeMillis() - 600001).commit();
		MoedasService servico = Robolectric.buildService(MoedasService.class).create().startCommand(0, 1).get();

		NotificationManager notificacoes = (NotificationManager) servico.getSystemService(Context.NOTIFICATION_SERVICE);
		// esperarAte polls until exactly one notification exists before the saved balance is
		// checked.
		esperarAte(() -> shadowOf(notificacoes).getAllNotifications().size() == 1);
		assertEquals(200, prefs.getInt("moedas", 0));
		Notification notificacao = shadowOf(notificacoes).getAllNotifications().get(0);
		assertEquals("Você ganhou 200 moedas", shadowOf(notificacao).getContentTitle().toString());
	}

	@Test
	public void lojaPagaOAppPromovidoUmaVezDepoisDeInstalado() throws Exception {
		iniciar();
		PnlTelaInicial.getInstance(activity).moedas.performClick();
		PnlMaisMoedas loja = (PnlMaisMoedas) LayoutUtils.getContentView();
		// The store's rows may not exist right after the panel opens, so this waits until an
		// install row is found.
		esperarAte(() -> instalar(loja) != null);
		instalar(loja).performClick();
		assertEquals("market://details?id=br.com.pelrivio.bubble", shadowOf(activity).getNextStartedActivity().getDataString());

		PackageInfo app = new PackageInfo();
		app.packageName = "br.com.pelrivio.bubble";
		app.applicationInfo = new ApplicationInfo();
		app.applicationInfo.packageName = app.packageName;
		// Registering the package with the shadow package manager makes the store see it as
		// installed. The expected 450 is the existing 200-coin balance plus the row's 250.
		shadowOf(activity.getPackageManager()).installPackage(app);
		esperarAte(() -> prefs.getInt("moedas", 0) == 450);
		esperarAte(() -> loja.moedas.getText().toString().equals("450"));

		// Every row now showing the installed image is clicked. The two assertions below prove
		// such a row opens no store page and pays nothing a second time.
		for (int i = 0; i < loja.getChildCount(); i++) {
			if (imagem(loja.getChildAt(i)) == R.drawable.instalado) {
				loja.getChildAt(i).performClick();
			}
		}
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals(450, prefs.getInt("moedas", 0));
	}

	/** The first "install" row: the main promoted app, worth 250 coins. */
	static View instalar(PnlMaisMoedas loja) {
		// Rows are scanned in child order, so the first match wins. Null means no install row
		// exists yet, which is what the wait in the store test polls past.
		for (int i = 0; i < loja.getChildCount(); i++) {
			View filho = loja.getChildAt(i);
			if (imagem(filho) == R.drawable.instalar) {
				return filho;
			}
		}
		return null;
	}
}
