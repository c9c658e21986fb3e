/*
 * Builds the world (category) selection screen as one RelativeLayout whose contents depend on the
 * game name returned by ApplicationContext.getInstance().getFlagNomeJogo() when the panel is
 * constructed. A full-screen background comes first. One branch then adds a set of image buttons,
 * sometimes with text labels, for whichever name matches. Every button handler passes an index to
 * the PnlSelecaoFase singleton and shows that panel through LayoutUtils.showScreen. On newer
 * devices a banner ad is added, and a coin counter at the top right shows the "moedas" value from
 * shared preferences and opens PnlMaisMoedas when tapped. The panel is a lazily built singleton,
 * so the game name is read only when getInstance first creates it or after setNull has cleared it.
 */
package br.com.pelrivio.gamemaker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.pelrivio.memoryfruits.R;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * A singleton panel whose children are all created in the private constructor and never rebuilt.
 * Only the coin text changes afterwards, through atualizarMoedas. To get a different layout, for
 * example after the game name changes, callers must call setNull and then getInstance again.
 */
public class PnlSelecaoMundo extends RelativeLayout {

	/**
	 * The shared instance returned by getInstance. It stays null until the first getInstance call
	 * and becomes null again after setNull.
	 */
	private static PnlSelecaoMundo instance;
	/**
	 * A single Options object is passed to every decodeResource call in the constructor. It is
	 * never modified here, so each decode runs with default options.
	 */
	BitmapFactory.Options options = new BitmapFactory.Options();
	/**
	 * Field initializers run after super(context) has returned, so getContext() already holds the
	 * constructor's context when this ImageView is created.
	 */
	ImageView imagemFundo = new ImageView(getContext());
	/**
	 * Assigned only inside the SDK version check in the constructor. On devices at or below
	 * Gingerbread it stays null, so any other use must allow for that.
	 */
	AdView adView;
	/**
	 * Coin counter view. It is created in the constructor and its text is rewritten by
	 * atualizarMoedas on the UI thread.
	 */
	TextView moedas;

	/**
	 * Precondition: getFlagNomeJogo() must return a non-null string, because equals is called on
	 * it directly, first for the background and again for each game branch. At most one branch can
	 * match, since each compares against a different literal. If none matches, the panel holds
	 * only the background, the optional ad and the coin counter.
	 */
	private PnlSelecaoMundo(final Context context) {
		super(context);
		// Every view in this panel is positioned through LayoutUtils.getRelativeLayout with four
		// numbers in the same order. The background uses 480, 800, 0, 0, which is the full design
		// area that the other coordinates in this file fit inside.
		imagemFundo.setLayoutParams(LayoutUtils.getRelativeLayout(480, 800, 0,
				0));
		// An empty listener still makes the ImageView clickable. Taps on empty parts of the panel
		// are therefore consumed by the background instead of reaching views behind this panel.
		imagemFundo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

			}
		});
		
		
		// The default background is R.drawable.inicial, and only the "Forca" game switches it to
		// R.drawable.fundocategoria. The variable id is reused afterwards for every button image.
		int id = R.drawable.inicial;
         if(ApplicationContext.getInstance().getFlagNomeJogo().equals("Forca")){
        	 id = R.drawable.fundocategoria;
         }
		// decodeResource must yield a bitmap for each resource used here, because the result goes
		// straight into createScaledBitmap or into a BitmapDrawable without a null check.
		Bitmap imgFundo = BitmapFactory.decodeResource(
				context.getResources(),
				id,options);
		// The image is scaled to 480 by 800 design units converted through LayoutUtils, the same
		// size its layout params request. The final true enables filtering when the bitmap is
		// resized.
		imgFundo = Bitmap.createScaledBitmap(imgFundo,
				LayoutUtils.getLarguraEscalada(480),
				LayoutUtils.getAlturaEscalada(800), true);
		imagemFundo.setImageBitmap(imgFundo);

		// The background is added before any other child. A RelativeLayout draws children in the
		// order they were added, so every later view appears on top of it.
		addView(imagemFundo);
		
		/* =======================================================================================CONFIGURANDO BOTOES QUIZ============*/

		if(ApplicationContext.getInstance().getFlagNomeJogo().equals("Novos Quiz")){

			// The "Novos Quiz" branch builds a 3 by 3 grid of 105 by 105 buttons for indices 0 to
			// 8. Columns sit at x 41, 187 and 333, which is a step of 146, and rows at y 140, 340
			// and 540, a step of 200. Each button has a "Pack n" label placed 110 units below its
			// top edge.
			TextView btnLevel1 = new TextView(getContext());
			// All nine quiz buttons use the same R.drawable.gambiarra resource. It is decoded and
			// scaled once per button, so each button holds its own bitmap.
			id =  R.drawable.gambiarra;
			Bitmap imgLevel1 = BitmapFactory.decodeResource(
					context.getResources(),
					id,options);
			imgLevel1 = Bitmap.createScaledBitmap(imgLevel1,
					LayoutUtils.getLarguraEscalada(105),
					LayoutUtils.getAlturaEscalada(105), true);
			// First column, first row. Its right edge is 41 + 105 = 146, which leaves a 41 unit
			// gap before the second column starts at 187.
			btnLevel1
					.setLayoutParams(LayoutUtils.getRelativeLayout(105, 105, 41, 140));
			btnLevel1.setBackgroundDrawable(new BitmapDrawable(getResources(),
					imgLevel1));
			addView(btnLevel1);

			// The label starts at y 250, which is 140 + 110, just below the button's bottom edge
			// at 245. It is 155 wide, wider than the button, and CENTER_HORIZONTAL centres the
			// text inside that wider box.
			TextView textlevel1 = new TextView(context);
			textlevel1.setLayoutParams(LayoutUtils.getRelativeLayout(155, 65, 5, 250));
			textlevel1.setText("Pack 1");
			textlevel1.setTextSize(14);
			textlevel1.setGravity(Gravity.CENTER_HORIZONTAL);
			textlevel1.setTextColor(Color.WHITE);
			addView(textlevel1);
			// Here the first quiz button passes index 0. In this branch both setMundo and
			// atualizarBotoes always receive the button's zero-based grid position.
			btnLevel1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Each call to getInstance returns the same PnlSelecaoFase, so all three calls
					// act on one panel: the index is set, its buttons are updated with the index,
					// and then that panel is shown.
					PnlSelecaoFase.getInstance(getContext()).setMundo(0);
					PnlSelecaoFase.getInstance(getContext()).atualizarBotoes(0);
					LayoutUtils.showScreen(PnlSelecaoFase.getInstance(getContext()));

				}
			});
			
			// Second column, x 187 = 41 + 146. It otherwise repeats the first button with index 1.
			TextView btnLevel2 = new TextView(getContext());
			id =  R.drawable.gambiarra;
			Bitmap imglevel2 = BitmapFactory.decodeResource(
					context.getResources(),
					id,options);
			imglevel2 = Bitmap.createScaledBitmap(imglevel2,
					LayoutUtils.getLarguraEscalada(105),
					LayoutUtils.getAlturaEscalada(105), true);
			btnLevel2
					.setLayoutParams(LayoutUtils.getRelativeLayout(105, 105, 187, 140));
			btnLevel2.setBackgroundDrawable(new BitmapDrawable(getResources(),
					imglevel2));
			addView(btnLevel2);
			
			TextView textlevel2 = new TextView(context);
			textlevel2.setLayoutParams(LayoutUtils.getRelativeLayout(155, 65, 160, 250));
			textlevel2.setText("Pack 2");
			textlevel2.setTextSize(14);
			textlevel2.setGravity(Gravity.CENTER_HORIZONTAL);
			textlevel2.setTextColor(Color.WHITE);
			addView(textlevel2);
			btnLevel2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					PnlSelecaoFase.getInstance(getContext()).setMundo(1);
					PnlSelecaoFase.getInstance(getContext()).atualizarBotoes(1);
					LayoutUtils.showScreen(PnlSelecaoFase.getInstance(getContext()));

				}
			});

			// Despite the btnPlay3 name, this is the third quiz pack. It sits in the third column
			// at x 333 and uses index 2.
			TextView btnPlay3 = new TextView(getContext());
			id =  R.drawable.gambiarra;
			Bitmap imgPlay3 = BitmapFactory.decodeResource(
					context.getResources(),
					id,options);
			imgPlay3 = Bitmap.createScaledBitmap(imgPlay3,
					LayoutUtils.getLarguraEscalada(105),
					LayoutUtils.getAlturaEscalada(105), true);
			btnPlay3.setLayoutParams(LayoutUtils.getRelativeLayout(105, 105, 333,
					140));
			btnPlay3.setBackgroundDrawable(new BitmapDrawable(getResources(),
					imgPlay3));
			addView(btnPlay3);
			
			TextView textLevel3 = new TextView(context);
			// The labels in the third column are 145 wide instead of 155 and start at x 320. The
			// box spans 320 to 465, which stays inside the 480 width.
			textLevel3.setLayoutParams(LayoutUtils.getRelativeLayout(145, 65, 320, 250));
			textLevel3.setText("Pack 3");
			textLevel3.setTextSize(14);
			textLevel3.setGravity(Gravity.CENTER_HORIZONTAL);
			textLevel3.setTextColor(Color.WHITE);
			addView(textLevel3);
			btnPlay3.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					PnlSelecaoFase.getInstance(getContext()).setMundo(2);
					PnlSelecaoFase.getInstance(getContext()).atualizarBotoes(2);
					LayoutUtils.showScreen(PnlSelecaoFase.getInstance(getContext()));

				}
			});

			// Second row, y 340 = 140 + 200, with its label at 450. Pack 4 maps to index 3.
			TextView btnLevel4 = new TextView(getContext());
			id =  R.drawable.gambiarra;
			Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
					id,options);
			bitmap = Bitmap.createScaledBitmap(bitmap,
					LayoutUtils.getLarguraEscalada(105),
					LayoutUtils.getAlturaEscalada(105), true);
			btnLevel4.setLayoutParams(LayoutUtils.getRelativeLayout(105, 105, 41, 340));
			btnLevel4.setBackgroundDrawable(new BitmapDrawable(getResources(),
					bitmap));
			addView(btnLevel4);
			
			TextView textLevel4 = new TextView(context);
			textLevel4.setLayoutParams(LayoutUtils.getRelativeLayout(145, 65, 15, 450));
			textLevel4.setText("Pack 4");
			textLevel4.setTextSize(14);
			textLevel4.setGravity(Gravity.CENTER_HORIZONTAL);
			textLevel4.setTextColor(Color.WHITE);
			addView(textLevel4);
			
			btnLevel4.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					PnlSelecaoFase.getInstance(getContext()).setMundo(3);
					PnlSelecaoFase.getInstance(getContext()).atualizarBotoes(3);
					LayoutUtils.showScreen(PnlSelecaoFase.getInstance(getContext()));

				}
			});
			
			TextView btnLevel5 = new TextView(getContext());
			id =  R.drawable.gambiarra;
			Bitmap bitmap1 = BitmapFactory.decodeResource(context.getResources(),
					id,options);
			bitmap1 = Bitmap.createScaledBitmap(bitmap1,
					LayoutUtils.getLarguraEscalada(105),
					LayoutUtils.getAlturaEscalada(105), true);
			btnLevel5.setLayoutParams(LayoutUtils.getRelativeLayout(105, 105, 187, 340));
			btnLevel5.setBackgroundDrawable(new BitmapDrawable(getResources(),
					bitmap1));
			addView(btnLevel5);
			
			TextView textLevel5 = new TextView(context);
			textLevel5.setLayoutParams(LayoutUtils.getRelativeLayout(155, 65, 160, 450));
			textLevel5.setText("Pack 5");
			textLevel5.setTextSize(14);
			textLevel5.setGravity(Gravity.CENTER_HORIZONTAL);
			textLevel5.setTextColor(Color.WHITE);
			addView(textLevel5);
			
			btnLevel5.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					PnlSelecaoFase.getInstance(getContext()).setMundo(4);
					PnlSelecaoFase.getInstance(getContext()).atualizarBotoes(4);
					LayoutUtils.showScreen(PnlSelecaoFase.getInstance(getContext()));

				}
			});
			
			TextView btnLevel6 = new TextView(getContext());
			id =  R.drawable.gambiarra;
			Bitmap bitmap2 = BitmapFactory.decodeResource(context.getResources(),
					id,options);
			bitmap2 = Bitmap.createScaledBitmap(bitmap2,
					LayoutUtils.getLarguraEscalada(105),
					LayoutUtils.getAlturaEscalada(105), true);
			btnLevel6.setLayoutParams(LayoutUtils.getRelativeLayout(105, 105, 333, 340));
			btnLevel6.setBackgroundDrawable(new BitmapDrawable(getResources(),
					bitmap2));
			addView(btnLevel6);
			
			TextView textLevel6 = new TextView(context);
			textLevel6.setLayoutParams(LayoutUtils.getRelativeLayout(145, 65, 320, 450));
			textLevel6.setText("Pack 6");
			textLevel6.setTextSize(14);
			textLevel6.setGravity(Gravity.CENTER_HORIZONTAL);
			textLevel6.setTextColor(Color.WHITE);
			addView(textLevel6);
			
			btnLevel6.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					PnlSelecaoFase.getInstance(getContext()).setMundo(5);
					PnlSelecaoFase.getInstance(getContext()).atualizarBotoes(5);
					LayoutUtils.showScreen(PnlSelecaoFase.getInstance(getContext()));

				}
			});
			
			// Third row, y 540, with the label at 650. Packs 7 to 9 take indices 6 to 8.
			TextView btnLevel7 = new TextView(getContext());
			id =  R.drawable.gambiarra;
			Bitmap bitmap3 = BitmapFactory.decodeResource(context.getResources(),
					id,options);
			bitmap3 = Bitmap.createScaledBitmap(bitmap3,
					LayoutUtils.getLarguraEscalada(105),
					LayoutUtils.getAlturaEscalada(105), true);
			btnLevel7.setLayoutParams(LayoutUtils.getRelativeLayout(105, 105, 41, 540));
			btnLevel7.setBackgroundDrawable(new BitmapDrawable(getResources(),
					bitmap3));
			addView(btnLevel7);
			
			TextView textLevel7 = new TextView(context);
			textLevel7.setLayoutParams(LayoutUtils.getRelativeLayout(145, 65, 15, 650));
			textLevel7.setText("Pack 7");
			textLevel7.setTextSize(14);
			textLevel7.setGravity(Gravity.CENTER_HORIZONTAL);
			textLevel7.setTextColor(Color.WHITE);
			addView(textLevel7);
			
			btnLevel7.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					PnlSelecaoFase.getInstance(getContext()).setMundo(6);
					PnlSelecaoFase.getInstance(getContext()).atualizarBotoes(6);
					LayoutUtils.showScreen(PnlSelecaoFase.getInstance(getContext()));

				}
			});
			
			TextView btnLevel8 = new TextView(getContext());
			id =  R.drawable.gambiarra;
			Bitmap bitmap4 = BitmapFactory.decodeResource(context.getResources(),
					id,options);
			bitmap4 = Bitmap.createScaledBitmap(bitmap4,
					LayoutUtils.getLarguraEscalada(105),
					LayoutUtils.getAlturaEscalada(105), true);
			btnLevel8.setLayoutParams(LayoutUtils.getRelativeLayout(105, 105, 187, 540));
			btnLevel8.setBackgroundDrawable(new BitmapDrawable(getResources(),
					bitmap4));
			addView(btnLevel8);
			
			TextView textLevel8 = new TextView(context);
			textLevel8.setLayoutParams(LayoutUtils.getRelativeLayout(155, 65, 160, 650));
			textLevel8.setText("Pack 8");
			textLevel8.setTextSize(14);
			textLevel8.setGravity(Gravity.CENTER_HORIZONTAL);
			textLevel8.setTextColor(Color.WHITE);
			addView(textLevel8);
			
			btnLevel8.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					PnlSelecaoFase.getInstance(getContext()).setMundo(7);
					PnlSelecaoFase.getInstance(getContext()).atualizarBotoes(7);
					LayoutUtils.showScreen(PnlSelecaoFase.getInstance(getContext()));

				}
			});

			// The last quiz button uses index 8, so the grid covers indices 0 through 8 with no
			// gaps.
			TextView btnLevel9 = new TextView(getContext());
			id =  R.drawable.gambiarra;
			Bitmap bitmap5 = BitmapFactory.decodeResource(context.getResources(),
					id,options);
			bitmap5 = Bitmap.createScaledBitmap(bitmap5,
					LayoutUtils.getLarguraEscalada(105),
					LayoutUtils.getAlturaEscalada(105), true);
			btnLevel9.setLayoutParams(LayoutUtils.getRelativeLayout(105, 105, 333, 540));
			btnLevel9.setBackgroundDrawable(new BitmapDrawable(getResources(),
					bitmap5));
			addView(btnLevel9);
			
			TextView textLevel9 = new TextView(context);
			textLevel9.setLayoutParams(LayoutUtils.getRelativeLayout(155, 65, 320, 650));
			textLevel9.setText("Pack 9");
			textLevel9.setTextSize(14);
			textLevel9.setGravity(Gravity.CENTER_HORIZONTAL);
			textLevel9.setTextColor(Color.WHITE);
			addView(textLevel9);


			btnLevel9.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					PnlSelecaoFase.getInstance(getContext()).setMundo(8);
					PnlSelecaoFase.getInstance(getContext()).atualizarBotoes(8);
					LayoutUtils.showScreen(PnlSelecaoFase.getInstance(getContext()));

				}
			});

		}
		/* ==============================================================================JOGO MASTER DE NUMEROS=======*/

		if(ApplicationContext.getInstance().getFlagNomeJogo().equals("Master of Numbers")){

			// The "Master of Numbers" branch reuses the grid coordinates from the quiz branch but
			// creates only eight buttons, from btn_categ_1 to btn_categ_8. They are labelled with
			// the arithmetic category names. The third-row, third-column cell at (333, 540) is
			// left empty.
			TextView btnPlay = new TextView(getContext());
			id = R.drawable.btn_categ_1;
			Bitmap imgPlay = BitmapFactory.decodeResource(
					context.getResources(),
					id,options);
			imgPlay = Bitmap.createScaledBitmap(imgPlay,
					LayoutUtils.getLarguraEscalada(105),
					LayoutUtils.getAlturaEscalada(105), true);
			btnPlay.setLayoutParams(LayoutUtils.getRelativeLayout(105, 105, 41, 140));
			btnPlay.setBackgroundDrawable(new BitmapDrawable(getResources(),
					imgPlay));
			addView(btnPlay);
			
			TextView adicao = new TextView(context);
			adicao.setLayoutParams(LayoutUtils.getRelativeLayout(155, 65, 5, 250));
			adicao.setText("Adição");
			adicao.setTextSize(14);
			adicao.setGravity(Gravity.CENTER_HORIZONTAL);
			adicao.setTextColor(Color.WHITE);
			addView(adicao);
			
			btnPlay.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// This branch starts at index 1 instead of 0. The first button sends 1 and the
					// eighth sends 8, and both calls always get the same value.
					PnlSelecaoFase.getInstance(getContext()).setMundo(1);
					PnlSelecaoFase.getInstance(getContext()).atualizarBotoes(1);
					LayoutUtils.showScreen(PnlSelecaoFase.getInstance(getContext()));

				}
			});
			
			TextView btnPlay2 = new TextView(getContext());
			id = R.drawable.btn_categ_2;
			Bitmap imgPlay2 = BitmapFactory.decodeResource(context.getResources(),
					id,options);
			imgPlay2 = Bitmap.createScaledBitmap(imgPlay2,
					LayoutUtils.getLarguraEscalada(105),
					LayoutUtils.getAlturaEscalada(105), true);
			btnPlay2.setLayoutParams(LayoutUtils.getRelativeLayout(105, 105, 187, 140));
			btnPlay2.setBackgroundDrawable(new BitmapDrawable(getResources(),
					imgPlay2));
			addView(btnPlay2);
			
			TextView subtracao = new TextView(context);
			subtracao.setLayoutParams(LayoutUtils.getRelativeLayout(155, 65, 160, 250));
			subtracao.setText("Subtração");
			subtracao.setTextSize(14);
			subtracao.setGravity(Gravity.CENTER_HORIZONTAL);
			subtracao.setTextColor(Color.WHITE);
			addView(subtracao);
			
			btnPlay2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					PnlSelecaoFase.getInstance(getContext()).setMundo(2);
					PnlSelecaoFase.getInstance(getContext()).atualizarBotoes(2);
					LayoutUtils.showScreen(PnlSelecaoFase.getInstance(getContext()));

				}
			});

			TextView btnPlay3 = new TextView(getContext());
			id = R.drawable.btn_categ_3;
			Bitmap imgPlay3 = BitmapFactory.decodeResource(context.getResources(),
					id,options);
			imgPlay3 = Bitmap.createScaledBitmap(imgPlay3,
					LayoutUtils.getLarguraEscalada(105),
					LayoutUtils.getAlturaEscalada(105), true);
			btnPlay3.setLayoutParams(LayoutUtils.getRelativeLayout(105, 105, 333,
					140));
			btnPlay3.setBackgroundDrawable(new BitmapDrawable(getResources(),
					imgPlay3));
			addView(btnPlay3);
			
			TextView multiplicacao = new TextView(context);
			// This label is 145 wide like the other third-column labels. The longest name,
			// "Multiplicação", has to fit in that box at text size 14.
			multiplicacao.setLayoutParams(LayoutUtils.getRelativeLayout(145, 65, 320, 250));
			multiplicacao.setText("Multiplicação");
			multiplicacao.setTextSize(14);
			multiplicacao.setGravity(Gravity.CENTER_HORIZONTAL);
			multiplicacao.setTextColor(Color.WHITE);
			addView(multiplicacao);
			
			
			btnPlay3.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					PnlSelecaoFase.getInstance(getContext()).setMundo(3);
					PnlSelecaoFase.getInstance(getContext()).atualizarBotoes(3);
					LayoutUtils.showScreen(PnlSelecaoFase.getInstance(getContext()));

				}
			});

			// Second row, first column (41, 340). The division category passes index 4.
			TextView btnDivisao = new TextView(getContext());
			id = R.drawable.btn_categ_4;
			Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
					id,options);
			bitmap = Bitmap.createScaledBitmap(bitmap,
					LayoutUtils.getLarguraEscalada(105),
					LayoutUtils.getAlturaEscalada(105), true);
			btnDivisao.setLayoutParams(LayoutUtils.getRelativeLayout(105, 105, 41, 340));
			btnDivisao.setBackgroundDrawable(new BitmapDrawable(getResources(),
					bitmap));
			addView(btnDivisao);
			
			TextView divisao = new TextView(context);
			divisao.setLayoutParams(LayoutUtils.getRelativeLayout(145, 65, 15, 450));
			divisao.setText("Divisão");
			divisao.setTextSize(14);
			divisao.setGravity(Gravity.CENTER_HORIZONTAL);
			divisao.setTextColor(Color.WHITE);
			addView(divisao);
			
			btnDivisao.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					PnlSelecaoFase.getInstance(getContext()).setMundo(4);
					PnlSelecaoFase.getInstance(getContext()).atualizarBotoes(4);
					LayoutUtils.showScreen(PnlSelecaoFase.getInstance(getContext()));

				}
			});
			
			TextView btnpotencia = new TextView(getContext());
			id = R.drawable.btn_categ_5;
			Bitmap bitmap1 = BitmapFactory.decodeResource(context.getResources(),
					id,options);
			bitmap1 = Bitmap.createScaledBitmap(bitmap1,
					LayoutUtils.getLarguraEscalada(105),
					LayoutUtils.getAlturaEscalada(105), true);
			btnpotencia.setLayoutParams(LayoutUtils.getRelativeLayout(105, 105, 187, 340));
			btnpotencia.setBackgroundDrawable(new BitmapDrawable(getResources(),
					bitmap1));
			addView(btnpotencia);
			
			TextView potencia = new TextView(context);
			potencia.setLayoutParams(LayoutUtils.getRelativeLayout(155, 65, 160, 450));
			potencia.setText("Potência");
			potencia.setTextSize(14);
			potencia.setGravity(Gravity.CENTER_HORIZONTAL);
			potencia.setTextColor(Color.WHITE);
			addView(potencia);
			
			btnpotencia.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					PnlSelecaoFase.getInstance(getContext()).setMundo(5);
					PnlSelecaoFase.getInstance(getContext()).atualizarBotoes(5);
					LayoutUtils.showScreen(PnlSelecaoFase.getInstance(getContext()));

				}
			});
			
			// Second row, third column (333, 340), index 6.
			TextView btnradiciacao = new TextView(getContext());
			id = R.drawable.btn_categ_6;
			Bitmap bitmap2 = BitmapFactory.decodeResource(context.getResources(),
					id,options);
			bitmap2 = Bitmap.createScaledBitmap(bitmap2,
					LayoutUtils.getLarguraEscalada(105),
					LayoutUtils.getAlturaEscalada(105), true);
			btnradiciacao.setLayoutParams(LayoutUtils.getRelativeLayout(105, 105, 333, 340));
			btnradiciacao.setBackgroundDrawable(new BitmapDrawable(getResources(),
					bitmap2));
			addView(btnradiciacao);
			
			TextView radiciacao = new TextView(context);
			radiciacao.setLayoutParams(LayoutUtils.getRelativeLayout(145, 65, 320, 450));
			radiciacao.setText("Radiciação");
			radiciacao.setTextSize(14);
			radiciacao.setGravity(Gravity.CENTER_HORIZONTAL);
			radiciacao.setTextColor(Color.WHITE);
			addView(radiciacao);
			
			btnradiciacao.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					PnlSelecaoFase.getInstance(getContext()).setMundo(6);
					PnlSelecaoFase.getInstance(getContext()).atualizarBotoes(6);
					LayoutUtils.showScreen(PnlSelecaoFase.getInstance(getContext()));

				}
			});

			TextView btnExpressoes = new TextView(getContext());
			id = R.drawable.btn_categ_7;
			Bitmap bitmap3 = BitmapFactory.decodeResource(context.getResources(),
					id,options);
			bitmap3 = Bitmap.createScaledBitmap(bitmap3,
					LayoutUtils.getLarguraEscalada(105),
					LayoutUtils.getAlturaEscalada(105), true);
			btnExpressoes.setLayoutParams(LayoutUtils.getRelativeLayout(105, 105, 41, 540));
			btnExpressoes.setBackgroundDrawable(new BitmapDrawable(getResources(),
					bitmap3));
			addView(btnExpressoes);
			
			TextView expressoes = new TextView(context);
			expressoes.setLayoutParams(LayoutUtils.getRelativeLayout(145, 65, 15, 650));
			expressoes.setText("Expressões");
			expressoes.setTextSize(14);
			expressoes.setGravity(Gravity.CENTER_HORIZONTAL);
			expressoes.setTextColor(Color.WHITE);
			addView(expressoes);
			btnExpressoes.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					PnlSelecaoFase.getInstance(getContext()).setMundo(7);
					PnlSelecaoFase.getInstance(getContext()).atualizarBotoes(7);
					LayoutUtils.showScreen(PnlSelecaoFase.getInstance(getContext()));

				}
			});

			// The eighth and last button in this branch sits in the middle cell of the third row
			// (187, 540) and passes index 8.
			TextView btnDiversos = new TextView(getContext());
			id = R.drawable.btn_categ_8;
			Bitmap bitmap4 = BitmapFactory.decodeResource(context.getResources(),
					id,options);
			bitmap4 = Bitmap.createScaledBitmap(bitmap4,
					LayoutUtils.getLarguraEscalada(105),
					LayoutUtils.getAlturaEscalada(105), true);
			btnDiversos.setLayoutParams(LayoutUtils.getRelativeLayout(105, 105, 187, 540));
			btnDiversos.setBackgroundDrawable(new BitmapDrawable(getResources(),
					bitmap4));
			addView(btnDiversos);
			
			TextView diversos = new TextView(context);
			diversos.setLayoutParams(LayoutUtils.getRelativeLayout(155, 65, 160, 650));
			diversos.setText("Diversos");
			diversos.setTextSize(14);
			diversos.setGravity(Gravity.CENTER_HORIZONTAL);
			diversos.setTextColor(Color.WHITE);
			addView(diversos);
			btnDiversos.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					PnlSelecaoFase.getInstance(getContext()).setMundo(8);
					PnlSelecaoFase.getInstance(getContext()).atualizarBotoes(8);
					LayoutUtils.showScreen(PnlSelecaoFase.getInstance(getContext()));

				}
			});
			
		}
		
		/* ======================================================================================================JOGO QUAL A RESPOSTA*/
	if(ApplicationContext.getInstance().getFlagNomeJogo().equals("Qual é a resposta?")){
			
			// The "Qual é a resposta?" branch fills all nine grid cells with btn_categ_1 to
			// btn_categ_9, labelled with subject names. Most handlers pass the same index to
			// setMundo and atualizarBotoes, but the first and third buttons are set up
			// differently, as described below.
			TextView btnPlay = new TextView(getContext());
			id = R.drawable.btn_categ_1;
			Bitmap imgPlay = BitmapFactory.decodeResource(
					context.getResources(),
					id,options);
			imgPlay = Bitmap.createScaledBitmap(imgPlay,
					LayoutUtils.getLarguraEscalada(105),
					LayoutUtils.getAlturaEscalada(105), true);
			btnPlay.setLayoutParams(LayoutUtils.getRelativeLayout(105, 105, 41, 140));
			btnPlay.setBackgroundDrawable(new BitmapDrawable(getResources(),
					imgPlay));
			addView(btnPlay);
			
			TextView descricao = new TextView(context);
			descricao.setLayoutParams(LayoutUtils.getRelativeLayout(155, 65, 5, 250));
			// The two literals are concatenated into "Conhecimentos Gerais" before being set. The
			// 155 unit wide box may wrap it onto two lines.
			descricao.setText("Conhecimentos" + " Gerais");
			descricao.setTextSize(14);
			descricao.setGravity(Gravity.CENTER_HORIZONTAL);
			descricao.setTextColor(Color.WHITE);
			addView(descricao);
			
			btnPlay.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					
					// The first button sends setMundo(1) but atualizarBotoes(0), so the two calls
					// receive different values here.
					PnlSelecaoFase.getInstance(getContext()).setMundo(1);
					PnlSelecaoFase.getInstance(getContext()).atualizarBotoes(0);

					LayoutUtils.showScreen(PnlSelecaoFase
							.getInstance(getContext()));

				}
			});
			
			TextView btnPlay2 = new TextView(getContext());
			id = R.drawable.btn_categ_2;
			Bitmap imgPlay2 = BitmapFactory.decodeResource(
					context.getResources(),
					id,options);
			imgPlay2 = Bitmap.createScaledBitmap(imgPlay2,
					LayoutUtils.getLarguraEscalada(105),
					LayoutUtils.getAlturaEscalada(105), true);
			btnPlay2.setLayoutParams(LayoutUtils.getRelativeLayout(105, 105, 187, 140));
			btnPlay2.setBackgroundDrawable(new BitmapDrawable(getResources(),
					imgPlay2));
			addView(btnPlay2);
			
			TextView descricao2 = new TextView(context);
			descricao2.setLayoutParams(LayoutUtils.getRelativeLayout(155, 65, 160, 250));
			descricao2.setText("Países");
			descricao2.setTextSize(14);
			descricao2.setGravity(Gravity.CENTER_HORIZONTAL);
			descricao2.setTextColor(Color.WHITE);
			addView(descricao2);
			
			btnPlay2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					
					PnlSelecaoFase.getInstance(getContext()).setMundo(2);
					PnlSelecaoFase.getInstance(getContext()).atualizarBotoes(2);

					LayoutUtils.showScreen(PnlSelecaoFase
							.getInstance(getContext()));

				}
			});

			TextView btnPlay3 = new TextView(getContext());
			id = R.drawable.btn_categ_3;
			Bitmap imgPlay3 = BitmapFactory.decodeResource(
					context.getResources(),
					id,options);
			imgPlay3 = Bitmap.createScaledBitmap(imgPlay3,
					LayoutUtils.getLarguraEscalada(105),
					LayoutUtils.getAlturaEscalada(105), true);
			btnPlay3.setLayoutParams(LayoutUtils.getRelativeLayout(105, 105, 333,
					140));
			btnPlay3.setBackgroundDrawable(new BitmapDrawable(getResources(),
					imgPlay3));
			addView(btnPlay3);
			
			TextView descricao3 = new TextView(context);
			descricao3.setLayoutParams(LayoutUtils.getRelativeLayout(145, 65, 320, 250));
			descricao3.setText("Diversão");
			descricao3.setTextSize(14);
			descricao3.setGravity(Gravity.CENTER_HORIZONTAL);
			descricao3.setTextColor(Color.WHITE);
			addView(descricao3);
			
			btnPlay3.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					
					// The third button sends setMundo(1) and atualizarBotoes(1). That is the same
					// world value the first button sends, but with a different update value.
					PnlSelecaoFase.getInstance(getContext()).setMundo(1);
					PnlSelecaoFase.getInstance(getContext()).atualizarBotoes(1);

					LayoutUtils.showScreen(PnlSelecaoFase
							.getInstance(getContext()));

				}
			});

			TextView btnMatematica = new TextView(getContext());
			id = R.drawable.btn_categ_4;
			Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
					id,options);
			bitmap = Bitmap.createScaledBitmap(bitmap,
					LayoutUtils.getLarguraEscalada(105),
					LayoutUtils.getAlturaEscalada(105), true);
			btnMatematica.setLayoutParams(LayoutUtils.getRelativeLayout(105, 105, 41, 340));
			btnMatematica.setBackgroundDrawable(new BitmapDrawable(getResources(),
					bitmap));
			addView(btnMatematica);
			
			TextView descricaoMatematica = new TextView(context);
			descricaoMatematica.setLayoutParams(LayoutUtils.getRelativeLayout(145, 65, 15, 450));
			descricaoMatematica.setText("Matemática");
			descricaoMatematica.setTextSize(14);
			descricaoMatematica.setGravity(Gravity.CENTER_HORIZONTAL);
			descricaoMatematica.setTextColor(Color.WHITE);
			addView(descricaoMatematica);
			
			btnMatematica.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// From the fourth button on, each handler passes one value to both calls,
					// running from 3 for Matemática up to 8 for Inglês.
					PnlSelecaoFase.getInstance(getContext()).setMundo(3);
					PnlSelecaoFase.getInstance(getContext()).atualizarBotoes(3);

					LayoutUtils.showScreen(PnlSelecaoFase
							.getInstance(getContext()));

				}
			});
			
			TextView btnCiencias = new TextView(getContext());
			id = R.drawable.btn_categ_5;
			Bitmap bitmap1 = BitmapFactory.decodeResource(context.getResources(),
					id, options);
			bitmap1 = Bitmap.createScaledBitmap(bitmap1,
					LayoutUtils.getLarguraEscalada(105),
					LayoutUtils.getAlturaEscalada(105), true);
			btnCiencias
					.setLayoutParams(LayoutUtils.getRelativeLayout(105, 105, 187, 340));
			btnCiencias.setBackgroundDrawable(new BitmapDrawable(getResources(),
					bitmap1));
			addView(btnCiencias);
			
			TextView descricaoCiencias = new TextView(context);
			descricaoCiencias.setLayoutParams(LayoutUtils.getRelativeLayout(155, 65, 160, 450));
			descricaoCiencias.setText("Ciências");
			descricaoCiencias.setTextSize(14);
			descricaoCiencias.setGravity(Gravity.CENTER_HORIZONTAL);
			descricaoCiencias.setTextColor(Color.WHITE);
			addView(descricaoCiencias);
			
			btnCiencias.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					PnlSelecaoFase.getInstance(getContext()).setMundo(4);
					PnlSelecaoFase.getInstance(getContext()).atualizarBotoes(4);

					LayoutUtils.showScreen(PnlSelecaoFase
							.getInstance(getContext()));

				}
			});
			
			TextView btnGeografia = new TextView(getContext());
			id = R.drawable.btn_categ_6;
			Bitmap bitmap2 = BitmapFactory.decodeResource(context.getResources(),
					id,options);
			bitmap2 = Bitmap.createScaledBitmap(bitmap2,
					LayoutUtils.getLarguraEscalada(105),
					LayoutUtils.getAlturaEscalada(105), true);
			btnGeografia
					.setLayoutParams(LayoutUtils.getRelativeLayout(105, 105, 333, 340));
			btnGeografia.setBackgroundDrawable(new BitmapDrawable(getResources(),
					bitmap2));
			addView(btnGeografia);
			
			TextView descricaoGeografia = new TextView(context);
			descricaoGeografia.setLayoutParams(LayoutUtils.getRelativeLayout(145, 65, 320, 450));
			descricaoGeografia.setText("Geografia");
			descricaoGeografia.setTextSize(14);
			descricaoGeografia.setGravity(Gravity.CENTER_HORIZONTAL);
			descricaoGeografia.setTextColor(Color.WHITE);
			addView(descricaoGeografia);
			
			btnGeografia.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					PnlSelecaoFase.getInstance(getContext()).setMundo(5);
					PnlSelecaoFase.getInstance(getContext()).atualizarBotoes(5);

					LayoutUtils.showScreen(PnlSelecaoFase
							.getInstance(getContext()));

				}
			});

			TextView btnPortugues = new TextView(getContext());
			id = R.drawable.btn_categ_7;
			Bitmap bitmap3 = BitmapFactory.decodeResource(context.getResources(),
					id,options);
			bitmap3 = Bitmap.createScaledBitmap(bitmap3,
					LayoutUtils.getLarguraEscalada(105),
					LayoutUtils.getAlturaEscalada(105), true);
			btnPortugues.setLayoutParams(LayoutUtils.getRelativeLayout(105, 105, 41, 540));
			btnPortugues.setBackgroundDrawable(new BitmapDrawable(getResources(),
					bitmap3));
			addView(btnPortugues);
			
			TextView descricaoPortugues = new TextView(context);
			descricaoPortugues.setLayoutParams(LayoutUtils.getRelativeLayout(145, 65, 15, 650));
			descricaoPortugues.setText("Português");
			descricaoPortugues.setTextSize(14);
			descricaoPortugues.setGravity(Gravity.CENTER_HORIZONTAL);
			descricaoPortugues.setTextColor(Color.WHITE);
			addView(descricaoPortugues);
			
			btnPortugues.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					PnlSelecaoFase.getInstance(getContext()).setMundo(6);
					PnlSelecaoFase.getInstance(getContext()).atualizarBotoes(6);

					LayoutUtils.showScreen(PnlSelecaoFase
							.getInstance(getContext()));

				}
			});

			TextView btnHistoria = new TextView(getContext());
			id = R.drawable.btn_categ_8;
			Bitmap bitmap4 = BitmapFactory.decodeResource(context.getResources(),
					id,options);
			bitmap4 = Bitmap.createScaledBitmap(bitmap4,
					LayoutUtils.getLarguraEscalada(105),
					LayoutUtils.getAlturaEscalada(105), true);
			btnHistoria.setLayoutParams(LayoutUtils.getRelativeLayout(105, 105, 187, 540));
			btnHistoria.setBackgroundDrawable(new BitmapDrawable(getResources(),
					bitmap4));
			addView(btnHistoria);
			
			TextView descricaoHistoria = new TextView(context);
			descricaoHistoria.setLayoutParams(LayoutUtils.getRelativeLayout(155, 65, 160, 650));
			descricaoHistoria.setText("História");
			descricaoHistoria.setTextSize(14);
			descricaoHistoria.setGravity(Gravity.CENTER_HORIZONTAL);
			descricaoHistoria.setTextColor(Color.WHITE);
			addView(descricaoHistoria);
			
			btnHistoria.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					PnlSelecaoFase.getInstance(getContext()).setMundo(7);
					PnlSelecaoFase.getInstance(getContext()).atualizarBotoes(7);

					LayoutUtils.showScreen(PnlSelecaoFase
							.getInstance(getContext()));

				}
			});

			// The ninth button fills the last grid cell (333, 540) with btn_categ_9 and index 8.
			// Its label box starts at x 315 instead of the 320 used by the other third-column
			// labels.
			TextView btnIngles = new TextView(getContext());
			id = R.drawable.btn_categ_9;
			Bitmap bitmap5 = BitmapFactory.decodeResource(context.getResources(),
					id,options);
			Bitmap.createScaledBitmap(bitmap5,
					LayoutUtils.getLarguraEscalada(105),
					LayoutUtils.getAlturaEscalada(105), true);
			btnIngles.setLayoutParams(LayoutUtils.getRelativeLayout(105, 105, 333, 540));
			btnIngles.setBackgroundDrawable(new BitmapDrawable(getResources(),
					bitmap5));
			addView(btnIngles);
			
			TextView descricaoIngles = new TextView(context);
			descricaoIngles.setLayoutParams(LayoutUtils.getRelativeLayout(145, 65, 315, 650));
			descricaoIngles.setText("Inglês");
			descricaoIngles.setTextSize(14);
			descricaoIngles.setGravity(Gravity.CENTER_HORIZONTAL);
			descricaoIngles.setTextColor(Color.WHITE);
			addView(descricaoIngles);

			btnIngles.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					PnlSelecaoFase.getInstance(getContext()).setMundo(8);
					PnlSelecaoFase.getInstance(getContext()).atualizarBotoes(8);

					LayoutUtils.showScreen(PnlSelecaoFase
							.getInstance(getContext()));

				}
			});

		}

   /*==============================================================================PALAVRAS CRUZADAS=======*/

		if(ApplicationContext.getInstance().getFlagNomeJogo().equals("Palavras Cruzadas")){

			// The "Palavras Cruzadas" branch builds a 2 by 2 grid. Columns are at x 115 and 261,
			// so the pair spans 115 to 366 and its midpoint, 240.5, is close to the centre of the
			// 480 width. Rows are at y 290 and 490, and the indices run from 0 to 3.
			TextView btnPlay = new TextView(getContext());
			id = R.drawable.btn_categ_1;
			Bitmap imgPlay = BitmapFactory.decodeResource(
					context.getResources(),
					id,options);
			imgPlay = Bitmap.createScaledBitmap(imgPlay,
					LayoutUtils.getLarguraEscalada(105),
					LayoutUtils.getAlturaEscalada(105), true);
			btnPlay.setLayoutParams(LayoutUtils.getRelativeLayout(105, 105, 115,
					290));
			btnPlay.setBackgroundDrawable(new BitmapDrawable(getResources(),
					imgPlay));
			addView(btnPlay);
			
			TextView descricao = new TextView(context);
			// Labels in this branch use text size 16 instead of 14. They start 110 units below
			// their button, so the label for a button at y 290 starts at y 400.
			descricao.setLayoutParams(LayoutUtils.getRelativeLayout(155, 65, 79, 400));
			descricao.setText(" 10x10");
			descricao.setTextSize(16);
			descricao.setGravity(Gravity.CENTER_HORIZONTAL);
			descricao.setTextColor(Color.WHITE);
			addView(descricao);
			
			btnPlay.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					
					// The 10x10 button passes index 0 and the 12x12 button passes index 1. The
					// "Pack 2" buttons in the next row continue with 2 and 3.
					PnlSelecaoFase.getInstance(getContext()).setMundo(0);
					PnlSelecaoFase.getInstance(getContext()).atualizarBotoes(0);

					LayoutUtils.showScreen(PnlSelecaoFase
							.getInstance(getContext()));

				}
			});

			TextView btnPlay2 = new TextView(getContext());
			id = R.drawable.btn_categ_2;
			Bitmap imgPlay2 = BitmapFactory.decodeResource(
					context.getResources(),
					id,options);
			imgPlay2 = Bitmap.createScaledBitmap(imgPlay2,
					LayoutUtils.getLarguraEscalada(105),
					LayoutUtils.getAlturaEscalada(105), true);
			btnPlay2.setLayoutParams(LayoutUtils.getRelativeLayout(105, 105, 261,
					290));
			btnPlay2.setBackgroundDrawable(new BitmapDrawable(getResources(),
					imgPlay2));
			addView(btnPlay2);
			
			TextView descricao2 = new TextView(context);
			descricao2.setLayoutParams(LayoutUtils.getRelativeLayout(155, 65, 234, 400));
			descricao2.setText(" 12x12");
			descricao2.setTextSize(16);
			descricao2.setGravity(Gravity.CENTER_HORIZONTAL);
			descricao2.setTextColor(Color.WHITE);
			addView(descricao2);
			
			btnPlay2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					
					PnlSelecaoFase.getInstance(getContext()).setMundo(1);
					PnlSelecaoFase.getInstance(getContext()).atualizarBotoes(1);

					LayoutUtils.showScreen(PnlSelecaoFase
							.getInstance(getContext()));

				}
			});

            // the second pack reuses the already scaled images of the first row
            TextView btnPlay3 = new TextView(getContext());
			btnPlay3
					.setLayoutParams(LayoutUtils.getRelativeLayout(105, 105, 115, 490));
			btnPlay3.setBackgroundDrawable(new BitmapDrawable(getResources(),
					imgPlay));
			addView(btnPlay3);
			

			TextView descricao3 = new TextView(context);
			// This label is 165 units tall, while the other labels are 65. The box therefore
			// leaves room for the two lines of " 10x10\nPack 2".
			descricao3.setLayoutParams(LayoutUtils
					.getRelativeLayout(155, 165, 79, 600));
			descricao3.setText(" 10x10\nPack 2");
			descricao3.setTextSize(16);
			descricao3.setGravity(Gravity.CENTER_HORIZONTAL);
			descricao3.setTextColor(Color.WHITE);
			addView(descricao3);


			btnPlay3.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					
					PnlSelecaoFase.getInstance(getContext()).setMundo(2);
					PnlSelecaoFase.getInstance(getContext()).atualizarBotoes(2);

					LayoutUtils.showScreen(PnlSelecaoFase
							.getInstance(getContext()));

				}
			});

            // This button reuses the imgPlay2 bitmap from the 12x12 button above it, scaled again
            // to 105 by 105 units. It sits at (261, 490) and passes index 3.
            TextView btnPlay4 = new TextView(getContext());
            imgPlay2 = Bitmap.createScaledBitmap(imgPlay2,
                    LayoutUtils.getLarguraEscalada(105),
                    LayoutUtils.getAlturaEscalada(105), true);
            btnPlay4
                    .setLayoutParams(LayoutUtils.getRelativeLayout(105, 105, 261,
                            490));
            btnPlay4.setBackgroundDrawable(new BitmapDrawable(getResources(),
                    imgPlay2));
            addView(btnPlay4);

            TextView descricao4 = new TextView(context);
            descricao4.setLayoutParams(LayoutUtils.getRelativeLayout(155, 65, 234, 600));
            descricao4.setText(" 12x12\nPack 2");
            descricao4.setTextSize(16);
            descricao4.setGravity(Gravity.CENTER_HORIZONTAL);
            descricao4.setTextColor(Color.WHITE);
            addView(descricao4);

            btnPlay4.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    PnlSelecaoFase.getInstance(getContext()).setMundo(3);
                    PnlSelecaoFase.getInstance(getContext()).atualizarBotoes(3);

                    LayoutUtils.showScreen(PnlSelecaoFase
                            .getInstance(getContext()));

                }
            });

			// A bold, full-width title band at y 200, 50 units tall, above the buttons at y 290.
			// It is added last in this branch, so it is drawn above the earlier children if any
			// overlap.
			TextView titulo = new TextView(context);
			titulo.setLayoutParams(LayoutUtils.getRelativeLayout(480, 50, 0, 200));

			titulo.setTypeface(Typeface.DEFAULT_BOLD);
			titulo.setText("Selecione uma categoria");
			titulo.setTextSize(20);
			titulo.setGravity(Gravity.CENTER_HORIZONTAL);
			titulo.setTextColor(Color.WHITE);
			addView(titulo);

		}
		
		
		/*===================================================================================== CRUCIGRAMA =====*/
		
		if(ApplicationContext.getInstance().getFlagNomeJogo().equals("Crucigrama")){

			// The "Crucigrama" branch places only two buttons, at the same first-row positions as
			// "Palavras Cruzadas" (115 and 261 at y 290). They pass indices 0 and 1. The text in
			// this branch is black, not white.
			TextView btnPlay = new TextView(getContext());
			id = R.drawable.btn_categ_1;
			Bitmap imgPlay = BitmapFactory.decodeResource(
					context.getResources(),
					id,options);
			imgPlay = Bitmap.createScaledBitmap(imgPlay,
					LayoutUtils.getLarguraEscalada(105),
					LayoutUtils.getAlturaEscalada(105), true);
			btnPlay.setLayoutParams(LayoutUtils.getRelativeLayout(105, 105, 115,
					290));
			btnPlay.setBackgroundDrawable(new BitmapDrawable(getResources(),
					imgPlay));
			addView(btnPlay);
			
			TextView descricao = new TextView(context);
			descricao.setLayoutParams(LayoutUtils.getRelativeLayout(155, 65, 79, 400));
			// This label says "PACK 1" in capitals, while the second button's label says "Pack 1".
			// Both show the 12x12 size.
			descricao.setText(" 12x12\nPACK 1");
			descricao.setTextSize(16);
			descricao.setGravity(Gravity.CENTER_HORIZONTAL);
			descricao.setTextColor(Color.BLACK);
			addView(descricao);
			
			btnPlay.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					
					PnlSelecaoFase.getInstance(getContext()).setMundo(0);
					PnlSelecaoFase.getInstance(getContext()).atualizarBotoes(0);

					LayoutUtils.showScreen(PnlSelecaoFase
							.getInstance(getContext()));

				}
			});

			TextView btnPlay2 = new TextView(getContext());
			id = R.drawable.btn_categ_2;
			Bitmap imgPlay2 = BitmapFactory.decodeResource(
					context.getResources(),
					id,options);
			imgPlay2 = Bitmap.createScaledBitmap(imgPlay2,
					LayoutUtils.getLarguraEscalada(105),
					LayoutUtils.getAlturaEscalada(105), true);
			btnPlay2.setLayoutParams(LayoutUtils.getRelativeLayout(105, 105, 261,
					290));
			btnPlay2.setBackgroundDrawable(new BitmapDrawable(getResources(),
					imgPlay2));
			addView(btnPlay2);
			
			TextView descricao2 = new TextView(context);
			descricao2.setLayoutParams(LayoutUtils.getRelativeLayout(155, 65, 234, 400));
			descricao2.setText(" 12x12\nPack 1");
			descricao2.setTextSize(16);
			descricao2.setGravity(Gravity.CENTER_HORIZONTAL);
			descricao2.setTextColor(Color.BLACK);
			addView(descricao2);
			
			btnPlay2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					
					PnlSelecaoFase.getInstance(getContext()).setMundo(1);
					PnlSelecaoFase.getInstance(getContext()).atualizarBotoes(1);

					LayoutUtils.showScreen(PnlSelecaoFase
							.getInstance(getContext()));

				}
			});

			// The title reuses the "Palavras Cruzadas" title geometry (480 by 50 at y 200) with
			// Spanish text and black colour.
			TextView titulo = new TextView(context);
			titulo.setLayoutParams(LayoutUtils.getRelativeLayout(480, 50, 0, 200));

			titulo.setTypeface(Typeface.DEFAULT_BOLD);
			titulo.setText("Seleccione una Categoría");
			titulo.setTextSize(20);
			titulo.setGravity(Gravity.CENTER_HORIZONTAL);
			titulo.setTextColor(Color.BLACK);
			addView(titulo);

		}

		/*===============================================================================FORCA MUNDOS===========*/

		if(ApplicationContext.getInstance().getFlagNomeJogo().equals("Forca")){

			// The "Forca" branch stacks full-width bars 427 by 75 units at x 27, so 27 + 427 =
			// 454, leaving about 27 units on each side. The rows start at y 74 and step by 76 (74,
			// 150, 226, 302, 378, 454, 530, 606). The decoded bitmaps are not passed through
			// createScaledBitmap. A view background is drawn stretched to the view's bounds, so
			// the bar size comes from the layout params alone.
			TextView btnPlay = new TextView(getContext());
			id = R.drawable.btn_categ_1;
			Bitmap imgPlay = BitmapFactory.decodeResource(context.getResources(),
					id,options);
			btnPlay.setLayoutParams(LayoutUtils.getRelativeLayout(427, 75, 27,
					74));
			btnPlay.setBackgroundDrawable(new BitmapDrawable(getResources(),
					imgPlay));
			addView(btnPlay);
			btnPlay.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// The first bar passes index 10 to both calls. No other button in this file
					// uses 10.
					PnlSelecaoFase.getInstance(getContext()).setMundo(10);
					PnlSelecaoFase.getInstance(getContext()).atualizarBotoes(10);

					LayoutUtils.showScreen(PnlSelecaoFase
							.getInstance(getContext()));
				}
			});

			TextView btnPlay2 = new TextView(getContext());
			id = R.drawable.btn_categ_7;
			Bitmap imgPlay2 = BitmapFactory.decodeResource(
					context.getResources(),
					id,options);
			btnPlay2.setLayoutParams(LayoutUtils.getRelativeLayout(427, 75, 27,
					150));
			btnPlay2.setBackgroundDrawable(new BitmapDrawable(getResources(),
					imgPlay2));
			addView(btnPlay2);
			btnPlay2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// The second bar draws btn_categ_7 and sends setMundo(1) with
					// atualizarBotoes(0), the same pair the first "Qual é a resposta?" button
					// sends.
					PnlSelecaoFase.getInstance(getContext()).setMundo(1);
					PnlSelecaoFase.getInstance(getContext()).atualizarBotoes(0);

					LayoutUtils.showScreen(PnlSelecaoFase
							.getInstance(getContext()));
				}
			});

			TextView btnPlay3 = new TextView(getContext());
			id = R.drawable.btn_categ_3;
			Bitmap imgPlay3 = BitmapFactory.decodeResource(
					context.getResources(),
					id,options);
			btnPlay3.setLayoutParams(LayoutUtils.getRelativeLayout(427, 75, 27,
					226));
			btnPlay3.setBackgroundDrawable(new BitmapDrawable(getResources(),
					imgPlay3));

			addView(btnPlay3);

			btnPlay3.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// The third bar sends setMundo(1) and atualizarBotoes(1).
					PnlSelecaoFase.getInstance(getContext()).setMundo(1);
					PnlSelecaoFase.getInstance(getContext()).atualizarBotoes(1);

					LayoutUtils.showScreen(PnlSelecaoFase
							.getInstance(getContext()));
				}
			});

			// Despite its name, this bar draws btn_categ_2 and passes index 2.
			TextView btnMatematica = new TextView(getContext());
			id = R.drawable.btn_categ_2;
			Bitmap bitmap = BitmapFactory.decodeResource(
					context.getResources(),
					id,
					options);
			btnMatematica.setLayoutParams(LayoutUtils.getRelativeLayout(427, 75, 27,
					302));
			btnMatematica.setBackgroundDrawable(new BitmapDrawable(getResources(),
					bitmap));
			addView(btnMatematica);

			btnMatematica.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					PnlSelecaoFase.getInstance(getContext()).setMundo(2);
					PnlSelecaoFase.getInstance(getContext()).atualizarBotoes(2);

					LayoutUtils.showScreen(PnlSelecaoFase
							.getInstance(getContext()));
				}
			});

			// The fifth bar passes index 4 at y 378. No bar in this branch passes index 3.
			TextView btnCiencias = new TextView(getContext());
			id = R.drawable.btn_categ_5;
			Bitmap bitmap1 = BitmapFactory.decodeResource(context.getResources(),
					id, options);
			btnCiencias
					.setLayoutParams(LayoutUtils.getRelativeLayout(427, 75, 27, 378));
			btnCiencias.setBackgroundDrawable(new BitmapDrawable(getResources(),
					bitmap1));
			addView(btnCiencias);
			
			btnCiencias.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					PnlSelecaoFase.getInstance(getContext()).setMundo(4);
					PnlSelecaoFase.getInstance(getContext()).atualizarBotoes(4);

					LayoutUtils.showScreen(PnlSelecaoFase
							.getInstance(getContext()));

				}
			});

			TextView btnGeografia = new TextView(getContext());
			id = R.drawable.btn_categ_6;
			Bitmap bitmap2 = BitmapFactory.decodeResource(context.getResources(),
					id,options);
			btnGeografia.setLayoutParams(LayoutUtils.getRelativeLayout(427, 75, 27,
					454));
			btnGeografia.setBackgroundDrawable(new BitmapDrawable(getResources(),
					bitmap2));
			addView(btnGeografia);
			
			btnGeografia.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					PnlSelecaoFase.getInstance(getContext()).setMundo(5);
					PnlSelecaoFase.getInstance(getContext()).atualizarBotoes(5);

					LayoutUtils.showScreen(PnlSelecaoFase
							.getInstance(getContext()));

				}
			});

			// configured but never added to the layout; its slot is used by btnHistoria
			TextView btnPortugues = new TextView(getContext());
			id = R.drawable.btn_categ_7;
			Bitmap bitmap3 = BitmapFactory.decodeResource(context.getResources(),
					id,options);
			btnPortugues.setLayoutParams(LayoutUtils.getRelativeLayout(427, 75, 27,
					530));
			btnPortugues.setBackgroundDrawable(new BitmapDrawable(getResources(),
					bitmap3));

			btnPortugues.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					PnlSelecaoFase.getInstance(getContext()).setMundo(6);
					PnlSelecaoFase.getInstance(getContext()).atualizarBotoes(6);

					LayoutUtils.showScreen(PnlSelecaoFase
							.getInstance(getContext()));

				}
			});

			// This bar takes the y 530 slot and passes index 7.
			TextView btnHistoria = new TextView(getContext());
			id = R.drawable.btn_categ_8;
			Bitmap bitmap4 = BitmapFactory.decodeResource(context.getResources(),
					id,options);
			btnHistoria.setLayoutParams(LayoutUtils.getRelativeLayout(427, 75, 27,
					530));
			btnHistoria.setBackgroundDrawable(new BitmapDrawable(getResources(),
					bitmap4));
			addView(btnHistoria);

			btnHistoria.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					PnlSelecaoFase.getInstance(getContext()).setMundo(7);
					PnlSelecaoFase.getInstance(getContext()).atualizarBotoes(7);

					LayoutUtils.showScreen(PnlSelecaoFase
							.getInstance(getContext()));

				}
			});

			// The last bar ends at 606 + 75 = 681, above the ad band that starts at y 700.
			TextView btnIngles = new TextView(getContext());
			id = R.drawable.btn_categ_9;
			Bitmap bitmap5 = BitmapFactory.decodeResource(context.getResources(),
					id,options);
			btnIngles.setLayoutParams(LayoutUtils.getRelativeLayout(427, 75, 27,
					606));
			btnIngles.setBackgroundDrawable(new BitmapDrawable(getResources(),
					bitmap5));
			addView(btnIngles);

			btnIngles.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					PnlSelecaoFase.getInstance(getContext()).setMundo(8);
					PnlSelecaoFase.getInstance(getContext()).atualizarBotoes(8);

					LayoutUtils.showScreen(PnlSelecaoFase
							.getInstance(getContext()));

				}
			});

		}
		
		// Build.VERSION_CODES.GINGERBREAD is API level 9, so the banner is created only on API 10
		// and above. On older devices adView stays null and nothing is added.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
			// The AdView is built with the main activity held by ApplicationContext, not with the
			// context passed to this panel. Its ad unit id also comes from ApplicationContext.
			adView = new AdView(ApplicationContext.getInstance()
					.getActivityPrincipal());
			adView.setAdUnitId(ApplicationContext.getInstance().getIdAdMob());
			// SMART_BANNER lets the ad library choose the banner size for the screen width.
			adView.setAdSize(AdSize.SMART_BANNER);
			// The ad band runs from y 700 to 700 + 100 = 800, which is the bottom edge of the 480
			// by 800 design area.
			adView.setLayoutParams(LayoutUtils.getRelativeLayout(480, 100, 0,700));
			// A default request with no targeting options. loadAd starts fetching right away,
			// during construction.
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
			addView(adView);
		}
		


		
		//===============================================================================LAYOUT MOEDAS =======
		moedas = new TextView(context);
		// The coin text size goes through LayoutUtils.getFonteEscalada, while the category labels
		// above use fixed text sizes.
		moedas.setTextSize(LayoutUtils.getFonteEscalada(16));
		moedas.setTextColor(Color.WHITE);
		// The typeface is loaded from the app's assets. The file must exist under that path or
		// creating the typeface fails while the panel is being constructed.
		moedas.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/SHOWG.TTF"));
		// A left padding of 50 scaled width units pushes the centred number to the right, away
		// from the left part of the moedas background drawable.
		moedas.setPadding(LayoutUtils.getLarguraEscalada(50), LayoutUtils.getAlturaEscalada(0),
				LayoutUtils.getLarguraEscalada(0), LayoutUtils.getAlturaEscalada(0));

		moedas.setGravity(Gravity.CENTER);
		// Unlike the buttons, the coin counter's image is set by resource id, so no bitmap is
		// decoded or scaled for it here.
		moedas.setBackgroundResource(R.drawable.moedas);
		// This placeholder does not stay on screen. getInstance calls atualizarMoedas right after
		// construction, which replaces it with the stored value.
		moedas.setText("100");
		addView(moedas);
		// Tapping the coin counter opens PnlMaisMoedas instead of PnlSelecaoFase, using the same
		// LayoutUtils.showScreen call as the category buttons.
		moedas.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				LayoutUtils.showScreen(PnlMaisMoedas.getInstance(getContext()));
				
			}
		});
		
		// The params are set after addView and replace the defaults the view was added with. The
		// 130 by 44 box at x 350 ends at 350 + 130 = 480, so it sits flush with the top-right
		// corner.
		moedas.setLayoutParams(LayoutUtils.getRelativeLayout(130,44, 350, 0));


	}

	/**
	 * Creates the panel on the first call or after setNull. Later calls ignore the context
	 * argument and return the existing panel, whose layout reflects the game name current at
	 * creation time.
	 */
	public static PnlSelecaoMundo getInstance(Context context) {
		if (instance == null) {

			instance = new PnlSelecaoMundo(context);
		}

		// The coin text is refreshed on every call, including the first. A returned panel
		// therefore shows the stored coin total, not the "100" placeholder.
		instance.atualizarMoedas();
		return instance;
	}

	/**
	 * Drops the shared panel so that the next getInstance builds a new one. That new panel
	 * re-reads the game name, rebuilds the background and buttons, and creates a new ad view if
	 * the SDK check passes.
	 */
	public static void setNull() {
		instance = null;

	}
	
	/**
	 * Reads the current coin count on the calling thread, then hands the text update to the UI
	 * thread. Because the count is read before posting, the text shows the value as it was when
	 * this method was called.
	 */
	public void atualizarMoedas(){
		// The value is read from the "gtlmemorygame" preferences file under the key "moedas". If
		// the key has never been written, the default of 200 is used.
		final int totalMoedas = getContext().getSharedPreferences("gtlmemorygame", Context.MODE_PRIVATE).getInt("moedas", 200);
		// runOnUiThread runs the Runnable at once when called from the UI thread and posts it
		// otherwise, so atualizarMoedas can be called from any thread. It needs ApplicationContext
		// to hold a main activity.
		ApplicationContext.getInstance().getActivityPrincipal().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// Adding an empty string turns the int into its decimal text, so 200 is shown as
				// "200".
				moedas.setText(totalMoedas + "");				
			}
		});
	}

}
