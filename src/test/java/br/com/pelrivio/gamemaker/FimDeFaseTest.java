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

import java.lang.reflect.Field;
import java.util.Locale;

public class FimDeFaseTest extends JogoTestBase {

	@Test
	public void vencerPagaAsMoedasUmaVezESalvaAPontuacao() throws Exception {
		iniciar();
		jogarFase(1);
		acharTodosOsPares();
		esperarAte(this::mostraFimDeFase);

		int pontos = prefs.getInt("1", 0);
		assertTrue(pontos > 90);
		assertEquals(200 + pontos, prefs.getInt("moedas", 0));
		assertEquals(View.VISIBLE, fase().pnlConcluiuFase.imgNext.getVisibility());
		assertEquals(R.drawable.youwin, imagem(fase().pnlConcluiuFase.imgTitulo));

		fase().pnlConcluiuFase.imgRetry.performClick();
		assertFalse(mostraFimDeFase());
		acharTodosOsPares();
		esperarAte(this::mostraFimDeFase);
		assertEquals(200 + pontos, prefs.getInt("moedas", 0));

		fase().pnlConcluiuFase.imgNext.performClick();
		assertEquals(2, fase().level);
	}

	@Test
	public void tempoEsgotadoPerdeDezMoedas() throws Exception {
		LevelsValues.setTempoMaximo(new int[] { 1000 });
		iniciar();
		jogarFase(1);
		esperarAte(this::mostraFimDeFase);

		assertEquals(View.INVISIBLE, fase().pnlConcluiuFase.imgNext.getVisibility());
		assertEquals(R.drawable.youlose, imagem(fase().pnlConcluiuFase.imgTitulo));
		assertEquals(190, prefs.getInt("moedas", 0));
		assertEquals(0, prefs.getLong("acabaramasmoedas", 0));
		assertEquals("190", PnlTelaInicial.getInstance(activity).moedas.getText().toString());
	}

	@Test
	public void semMoedasAFaseAbreALojaComORelogio() throws Exception {
		LevelsValues.setTempoMaximo(new int[] { 1000 });
		iniciar();
		prefs.edit().putInt("moedas", 5).commit();
		jogarFase(1);
		esperarAte(this::mostraFimDeFase);
		assertEquals(0, prefs.getInt("moedas", -1));
		assertNotEquals(0, prefs.getLong("acabaramasmoedas", 0));

		fase().pnlConcluiuFase.imgRetry.performClick();
		PnlMaisMoedas loja = (PnlMaisMoedas) LayoutUtils.getContentView();
		assertEquals(View.VISIBLE, loja.textoRelogio.getVisibility());
		assertEquals(R.drawable.txtmoedas, imagem(loja.textoAcabaramMoedas));
		esperarAte(() -> loja.textoRelogio.getText().toString().matches("(09|10):\\d\\d"));
	}

	@Test
	public void tempoAcabandoTocaOAvisoEPiscaABarra() throws Exception {
		LevelsValues.setTempoMaximo(new int[] { 6000 });
		iniciar();
		jogarFase(1);
		assertFalse(fase().alertouAcabando);
		esperarAte(() -> fase().alertouAcabando);

		Field pool = SoundManager.class.getDeclaredField("mSoundPool");
		pool.setAccessible(true);
		assertTrue(shadowOf((SoundPool) pool.get(fase().soundManager)).wasResourcePlayed(R.raw.tempoacabando));
	}

	@Test
	public void oitavoInicioEmPortuguesPedeAvaliacao() {
		Locale idioma = Locale.getDefault();
		Locale.setDefault(new Locale("pt", "BR"));
		try {
			iniciar();
			prefs.edit().putInt("avaliou", 7).commit();
			jogarFase(1);
			assertTrue(fase().pedindoAvaliacao);
			View avaliacao = fase().getChildAt(fase().getChildCount() - 1);
			assertEquals(R.drawable.imagemcomentario, imagem(avaliacao));

			tocar(avaliacao, 300, 640);
			assertNull(avaliacao.getParent());
			assertNull(shadowOf(activity).getNextStartedActivity());
			assertEquals(12, fase().containerFundo.getChildCount());

			prefs.edit().putInt("avaliou", 7).commit();
			PnlTelaInicial.getInstance(activity).btnRetry.performClick();
			tocar(fase().getChildAt(fase().getChildCount() - 1), 100, 300);
			assertEquals("market://details?id=" + activity.getPackageName(),
					shadowOf(activity).getNextStartedActivity().getDataString());
		} finally {
			Locale.setDefault(idioma);
		}
	}

	static void tocar(View view, int x, int y) {
		long agora = SystemClock.uptimeMillis();
		for (int acao : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			view.dispatchTouchEvent(MotionEvent.obtain(agora, agora, acao,
					LayoutUtils.getLarguraEscalada(x), LayoutUtils.getAlturaEscalada(y), 0));
		}
	}
}
