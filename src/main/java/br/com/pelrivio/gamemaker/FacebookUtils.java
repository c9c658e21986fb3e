package br.com.pelrivio.gamemaker;

import android.app.Activity;
import android.content.Intent;

import br.com.pelrivio.memoryfruits.R;

/**
 * Publishes through Android's share sheet, since the Facebook SDK can't be had here.
 */
public class FacebookUtils {

	/**
	 * Shares the score; semIdFacebook is true when no Facebook id is stored.
	 */
	public static void publicarPontuacaoFacebook(boolean semIdFacebook, int pontuacao) {
		// semIdFacebook is not read; the text is the same either way.
		compartilhar("Minha pontuação no " + ApplicationContext.getInstance().getNomeJogo() + ": " + pontuacao + "! "
				+ ApplicationContext.getInstance().getUrlFacebook());
	}

	public static void publicarFace() {
		compartilhar("Estou jogando " + ApplicationContext.getInstance().getNomeJogo() + ": "
				+ ApplicationContext.getInstance().getUrlFacebook());
	}

	private static void compartilhar(String texto) {
		Activity activity = ApplicationContext.getInstance().getActivityPrincipal();
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, texto);
		// The chooser is shown each time, titled with R.string.share, instead of a default app.
		activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share)));
	}
}
