package br.com.pelrivio.gamemaker;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.FileOutputStream;

/**
 * Starts the program in Robolectric, the host that stands in for a device here; not a test, so
 * the normal test run leaves it out: mvn -B -q test -Dtest=IniciarJogo
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IniciarJogo {

	@Test
	public void iniciar() throws Exception {
		// The host plays every sound of the app as one second of silence.
		ShadowMediaPlayer.setMediaInfoProvider(fonte -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Runs the work posted during start so the first screen is in place.
		shadowOf(Looper.getMainLooper()).idle();

		System.out.println("Tela: " + LayoutUtils.getContentView().getClass().getSimpleName());
		System.out.println("Moedas: " + PnlTelaInicial.getInstance(activity).moedas.getText());

		View tela = activity.getWindow().getDecorView();
		// Native graphics mode gives the drawn bitmap real pixels.
		Bitmap imagem = Bitmap.createBitmap(tela.getWidth(), tela.getHeight(), Bitmap.Config.ARGB_8888);
		tela.draw(new Canvas(imagem));
		// target/ is the Maven build directory, which exists during a test run.
		try (FileOutputStream saida = new FileOutputStream("target/tela.png")) {
			imagem.compress(Bitmap.CompressFormat.PNG, 100, saida);
		}
		System.out.println("Imagem da tela: target/tela.png");
	}
}
