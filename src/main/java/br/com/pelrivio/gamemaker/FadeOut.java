/*
 * Builds a half-second, single-run fade from opaque to transparent whose change speeds up as it
 * runs.
 */
package br.com.pelrivio.gamemaker;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;

public class FadeOut {
	public static AlphaAnimation anim() {
		AlphaAnimation a = new AlphaAnimation(1, 0); // From opaque
														// to transparent
		a.setInterpolator(new AccelerateInterpolator());
		a.setDuration(500);
		a.setRepeatCount(0);
		a.startNow();
		return a;
	}
}
