package br.com.pelrivio.gamemaker;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;

/**
 * Full-screen activity that shows the current phase panel held by ApplicationContext.
 */
public class ActivityIniciarFase extends Activity {

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// Window features must be requested before setContentView, so this order has to be kept.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// The phase panel is sized from the 480x800 reference layout (800x480 in landscape), scaled
		// to the real screen.
		this.setContentView(ApplicationContext.getInstance()
				.getAbstractFase(), new AbsoluteLayout.LayoutParams(LayoutUtils
				.getLarguraEscalada(LayoutUtils.isLandscape() ? 800 : 480), LayoutUtils
				.getAlturaEscalada(LayoutUtils.isLandscape() ? 480 : 800), 0, 0));

		 

	}

	 
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// O botao voltar e ignorado durante a fase
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
