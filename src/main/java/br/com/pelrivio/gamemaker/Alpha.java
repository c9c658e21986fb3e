/*
 * Builds an animation that holds a view at one fixed transparency, restarting forever in
 * one-second cycles.
 */
package br.com.pelrivio.gamemaker;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

class Alpha {
	static AlphaAnimation anim(float transparencia) {
		// Start and end alpha are equal, so 0.5 keeps the view half transparent throughout.
		AlphaAnimation a = new AlphaAnimation(transparencia, transparencia);
		a.setInterpolator(new LinearInterpolator());
		a.setDuration(1000);
		a.setRepeatCount(Animation.INFINITE);
		a.setRepeatMode(Animation.RESTART);
		a.startNow();
		return a;
	}
}
