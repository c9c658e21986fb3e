/*
 * Builds a half-second, single-run fade from transparent to opaque whose change speeds up as it
 * runs.
 */
package br.com.pelrivio.gamemaker;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;

public class FadeIn {
	public static AlphaAnimation anim() {
		AlphaAnimation a = new AlphaAnimation(0, 1); // From transparent
														// to opaque
		a.setInterpolator(new AccelerateInterpolator());
		a.setDuration(500);
		a.setRepeatCount(0);
		a.startNow();
		return a;
	}

}
