/*
 * Builds a horizontal progress bar, plus up to three star icons, whose position and coloring
 * depend on the game name held by ApplicationContext, and hides the stars one at a time as
 * progress falls. The constructor picks a branch by that name once. Callers must call setMax
 * before setProgress, because setProgress divides by the stored max, and setMax also makes all
 * three stars visible again. Each colored bar is a gradient wrapped in a ClipDrawable cut from the
 * left, so the bar reveals only the share of the gradient matching progress over max.
 */
package br.com.pelrivio.gamemaker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import br.com.pelrivio.memoryfruits.R;

public class ProgressBarStars extends RelativeLayout {

	ProgressBar progressBar;
	ImageView star1;
	ImageView star2;
	ImageView star3;
	BitmapFactory.Options options = new BitmapFactory.Options();
	Bitmap starOn;
	/**
	 * Denominator for the star thresholds in setProgress; it stays 0 until setMax is called.
	 */
	int max;

	public ProgressBarStars(Context context) {
		super(context);
		this.setLayoutParams(LayoutUtils.getLayoutFullScreen());
		progressBar = new ProgressBar(context, null,
				android.R.attr.progressBarStyleHorizontal);

		star1 = new ImageView(context);
		star2 = new ImageView(context);
		star3 = new ImageView(context);

		// Helicoptero, Dots and Troca share the platform's horizontal background and a determinate
		// bar. Each adds the bar but no stars, and they differ only in size, position and colors.
		if (ApplicationContext.getInstance().getFlagNomeJogo()
				.equals("Helicoptero")
				|| ApplicationContext.getInstance().getFlagNomeJogo()
						.equals("Dots")
				|| ApplicationContext.getInstance().getFlagNomeJogo()
						.equals("Troca")) {

			progressBar.setBackgroundDrawable(getResources().getDrawable(
					android.R.drawable.progress_horizontal));
			progressBar.setIndeterminate(false);
			if (ApplicationContext.getInstance().getFlagNomeJogo()
					.equals("Helicoptero")) {

				progressBar.setLayoutParams(LayoutUtils.getRelativeLayout(86,
						8, 707, 63));

				float[] roundedCorners = new float[] { 5, 5, 5, 5, 5, 5, 5, 5 };

				ShapeDrawable pgDrawable = new ShapeDrawable(new RoundRectShape(
						roundedCorners, null, null));
				ClipDrawable progress = new ClipDrawable(pgDrawable,
						Gravity.LEFT, ClipDrawable.HORIZONTAL);
				progressBar.setProgressDrawable(progress);

				// RIGHT_LEFT puts the first color at the right end, so the clipped bar shows red
				// at its left and reaches yellow and then green only as progress nears the max; at
				// half of max, for example, the visible part runs from red to about yellow.
				GradientDrawable fg1GradDrawable = new GradientDrawable(
						GradientDrawable.Orientation.RIGHT_LEFT, new int[] {
								Color.GREEN, Color.YELLOW, Color.RED });
				fg1GradDrawable.setShape(GradientDrawable.RECTANGLE);
				fg1GradDrawable.setCornerRadius(5);
				ClipDrawable fg1clip = new ClipDrawable(fg1GradDrawable,
						Gravity.LEFT, ClipDrawable.HORIZONTAL);

				// This gradient clip replaces the rounded clip set a few lines above and is the
				// drawable the bar draws with.
				progressBar.setProgressDrawable(fg1clip);

			} else if (ApplicationContext.getInstance().getFlagNomeJogo()
					.equals("Dots")) {

				ShapeDrawable pgDrawable = new ShapeDrawable(new RectShape());

				ClipDrawable progress = new ClipDrawable(pgDrawable,
						Gravity.LEFT, ClipDrawable.HORIZONTAL);
				progressBar.setProgressDrawable(progress);

				progressBar.setLayoutParams(LayoutUtils.getRelativeLayout(160,
						18, 85, 136));

				GradientDrawable fg1GradDrawable = new GradientDrawable(
						GradientDrawable.Orientation.RIGHT_LEFT, new int[] {
								Color.GREEN, Color.YELLOW, Color.RED });
				fg1GradDrawable.setShape(GradientDrawable.RECTANGLE);
				fg1GradDrawable.setCornerRadius(5);
				ClipDrawable fg1clip = new ClipDrawable(fg1GradDrawable,
						Gravity.LEFT, ClipDrawable.HORIZONTAL);

				progressBar.setProgressDrawable(fg1clip);

			} else if (ApplicationContext.getInstance().getFlagNomeJogo()
					.equals("Troca")) {

				ShapeDrawable pgDrawable = new ShapeDrawable(new RectShape());

				ClipDrawable progress = new ClipDrawable(pgDrawable,
						Gravity.LEFT, ClipDrawable.HORIZONTAL);
				progressBar.setProgressDrawable(progress);

				progressBar.setLayoutParams(LayoutUtils.getRelativeLayout(455,
						15, 13, 60));

				// With four colors in RIGHT_LEFT order, the bar runs red, yellow, green, blue from
				// left to right.
				GradientDrawable fg1GradDrawable = new GradientDrawable(
						GradientDrawable.Orientation.RIGHT_LEFT, new int[] {
								Color.BLUE, Color.GREEN, Color.YELLOW,
								Color.RED });
				fg1GradDrawable.setShape(GradientDrawable.RECTANGLE);
				fg1GradDrawable.setCornerRadius(5);
				ClipDrawable fg1clip = new ClipDrawable(fg1GradDrawable,
						Gravity.LEFT, ClipDrawable.HORIZONTAL);

				progressBar.setProgressDrawable(fg1clip);

			}

			this.addView(progressBar);
		} else {
			// Here the game name is matched again. Only Animal Puzzle and the final fallback add
			// the three star views to the layout; the other branches leave them unattached, though
			// setProgress still changes their visibility.
			if (ApplicationContext.getInstance().getFlagNomeJogo()
					.equals("Big Burguer")) {

				float[] roundedCorners = new float[] { 5, 5, 5, 5, 5, 5, 5, 5 };

				ShapeDrawable pgDrawable = new ShapeDrawable(new RoundRectShape(
						roundedCorners, null, null));
				ClipDrawable progress = new ClipDrawable(pgDrawable,
						Gravity.LEFT, ClipDrawable.HORIZONTAL);
				progressBar.setProgressDrawable(progress);
				progressBar.setBackgroundDrawable(getResources().getDrawable(
						android.R.drawable.progress_horizontal));

				progressBar.setLayoutParams(LayoutUtils.getRelativeLayout(180,
						5, 0, 8));
				progressBar.setIndeterminate(false);
				this.addView(progressBar);

				GradientDrawable fg1GradDrawable = new GradientDrawable(
						GradientDrawable.Orientation.RIGHT_LEFT, new int[] {
								Color.GREEN, Color.YELLOW, Color.RED });
				fg1GradDrawable.setShape(GradientDrawable.RECTANGLE);
				fg1GradDrawable.setCornerRadius(5);
				ClipDrawable fg1clip = new ClipDrawable(fg1GradDrawable,
						Gravity.LEFT, ClipDrawable.HORIZONTAL);

				progressBar.setProgressDrawable(fg1clip);

			} else if (ApplicationContext.getInstance().getFlagNomeJogo()
					.equals("Animal Puzzle")) {

				float[] roundedCorners = new float[] { 5, 5, 5, 5, 5, 5, 5, 5 };

				ShapeDrawable pgDrawable = new ShapeDrawable(new RoundRectShape(
						roundedCorners, null, null));
				// Animal Puzzle fills with a single green rounded shape instead of a gradient, so
				// the filled part keeps one color at every progress level.
				pgDrawable.getPaint().setColor(Color.GREEN);
				ClipDrawable progress = new ClipDrawable(pgDrawable,
						Gravity.LEFT, ClipDrawable.HORIZONTAL);
				progressBar.setProgressDrawable(progress);
				progressBar.setBackgroundDrawable(getResources().getDrawable(
						android.R.drawable.progress_horizontal));

				progressBar.setLayoutParams(LayoutUtils.getRelativeLayout(240,
						10, 0, 15));
				progressBar.setIndeterminate(false);

				star1.setLayoutParams(LayoutUtils.getRelativeLayout(40, 40, 40,
						0));
				star2.setLayoutParams(LayoutUtils.getRelativeLayout(40, 40,
						100, 0));
				star3.setLayoutParams(LayoutUtils.getRelativeLayout(40, 40,
						175, 0));

				this.addView(progressBar);
				this.addView(star1);
				this.addView(star2);
				this.addView(star3);
			} else if (ApplicationContext.getInstance().getFlagNomeJogo()
					.equals("Topeira")
					|| ApplicationContext.getInstance().getFlagNomeJogo()
							.equals("Diamonds")) {
				// Topeira and Diamonds use the same size, position and four-color gradient as
				// Troca, but they reach it through this side of the outer test, so no stars are
				// added for them.
				progressBar.setBackgroundDrawable(getResources().getDrawable(
						android.R.drawable.progress_horizontal));

				ShapeDrawable pgDrawable = new ShapeDrawable(new RectShape());

				ClipDrawable progress = new ClipDrawable(pgDrawable,
						Gravity.LEFT, ClipDrawable.HORIZONTAL);
				progressBar.setProgressDrawable(progress);

				progressBar.setLayoutParams(LayoutUtils.getRelativeLayout(455,
						15, 13, 60));

				GradientDrawable fg1GradDrawable = new GradientDrawable(
						GradientDrawable.Orientation.RIGHT_LEFT, new int[] {
								Color.BLUE, Color.GREEN, Color.YELLOW,
								Color.RED });
				fg1GradDrawable.setShape(GradientDrawable.RECTANGLE);
				fg1GradDrawable.setCornerRadius(5);
				ClipDrawable fg1clip = new ClipDrawable(fg1GradDrawable,
						Gravity.LEFT, ClipDrawable.HORIZONTAL);

				progressBar.setProgressDrawable(fg1clip);

				this.addView(progressBar);
			} else {
				// Any other game name lands here: the bar keeps the drawable from
				// progressBarStyleHorizontal, and the three stars are added after it.
				progressBar.setLayoutParams(LayoutUtils.getRelativeLayout(480,
						10, 0, 15));
				progressBar.setIndeterminate(false);

				star1.setLayoutParams(LayoutUtils.getRelativeLayout(40, 40,
						100, 0));
				star2.setLayoutParams(LayoutUtils.getRelativeLayout(40, 40,
						220, 0));
				star3.setLayoutParams(LayoutUtils.getRelativeLayout(40, 40,
						340, 0));

				this.addView(progressBar);
				this.addView(star1);
				this.addView(star2);
				this.addView(star3);
			}
		}

		// One scaled star bitmap is shared by all three views and is set on them whichever branch
		// ran above.
		starOn = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.staron, options);
		starOn = Bitmap.createScaledBitmap(starOn,
				LayoutUtils.getLarguraEscalada(40),
				LayoutUtils.getAlturaEscalada(40), true);
		star1.setImageBitmap(starOn);
		star2.setImageBitmap(starOn);
		star3.setImageBitmap(starOn);
	}

	public void setProgress(int value) {
		progressBar.setProgress(value);

		// a star fades out once the progress drops below its threshold
		double porcent = (double) value / this.max;
		// Only one star changes per call, and only while it is still visible. With max 100, a call
		// with 20 hides star1; a second call with 20 skips star1, now invisible, and hides star2,
		// and a third hides star3. A call with 60 hides only star3, since 0.6 is below neither
		// 0.25 nor 0.50.
		if (porcent < 0.25 && star1.getVisibility() == View.VISIBLE) {
			this.star1.setAnimation(FadeOut.anim());
			this.star1.setVisibility(View.INVISIBLE);
		} else if (porcent < 0.50 && star2.getVisibility() == View.VISIBLE) {
			this.star2.setAnimation(FadeOut.anim());
			this.star2.setVisibility(View.INVISIBLE);
		} else if (porcent < 0.75 && star3.getVisibility() == View.VISIBLE) {
			this.star3.setAnimation(FadeOut.anim());
			this.star3.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Resets the stars as well as the bar's range, so each call shows all three stars again.
	 * ProgressBar clamps later progress to this max, but the star ratio in setProgress uses the
	 * unclamped value.
	 */
	public void setMax(int max) {
		this.max = max;
		
		progressBar.setMax(max);

		star1.setVisibility(View.VISIBLE);
		star2.setVisibility(View.VISIBLE);
		star3.setVisibility(View.VISIBLE);
	}

	public int getMax() {
		return max;
	}

}
