/*
 * Builds one shared screen where the player picks Portuguese or English: a background image, a
 * caption and two flag buttons. Tapping a flag stores "PT" or "EN" through ApplicationContext and
 * then shows PnlTelaInicial. getInstance must create the panel before show is called, because show
 * hands the static instance to LayoutUtils.showScreen on the main activity's UI thread.
 */
package br.com.pelrivio.gamemaker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.pelrivio.memoryfruits.R;

public class PnlSelecionarIdioma extends RelativeLayout {

	/**
	 * Private, so getInstance is the only way to build the panel; the field initializers below run
	 * right after super(context), so the buttons, options and background view already exist when
	 * this body uses them.
	 */
	private PnlSelecionarIdioma(final Context context) {
		super(context);

		
		imagemFundo.setLayoutParams(LayoutUtils.getRelativeLayout(480, 800,
				0, 0));
		imagemFundo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				System.out.println("clicou");
			}
		});

		Bitmap imgFundo = null;
		imgFundo = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.inicial, options);
		// Each bitmap is decoded at its resource size and then scaled to the size given to
		// LayoutUtils, here 480 by 800, the same numbers the background view's layout uses.
		imgFundo = Bitmap.createScaledBitmap(imgFundo,
				LayoutUtils.getLarguraEscalada(480),
				LayoutUtils.getAlturaEscalada(800), true);
		imagemFundo.setImageBitmap(imgFundo);
		addView(imagemFundo);

		TextView descricao = new TextView(context);
		descricao.setLayoutParams(LayoutUtils.getRelativeLayout(400, 65, 40,
				300));
		descricao.setText("Select Language");
		descricao.setTextSize(20);
		descricao.setGravity(Gravity.CENTER);
		descricao.setTextColor(Color.WHITE);
		addView(descricao);

		Bitmap imgBrasil = null;
		Bitmap imgReinounido = null;

		imgBrasil = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.brasil, options);
		imgBrasil = Bitmap.createScaledBitmap(imgBrasil,
				LayoutUtils.getLarguraEscalada(70),
				LayoutUtils.getAlturaEscalada(70), true);
		btnPortugues.setLayoutParams(LayoutUtils.getRelativeLayout(70, 70, 135,
				400));
		btnPortugues.setBackgroundDrawable(null);
		btnPortugues.setImageBitmap(imgBrasil);
		this.addView(btnPortugues);

		btnPortugues.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// The language code is stored before PnlTelaInicial is fetched and shown; the
				// English handler below repeats these steps with "EN".
				ApplicationContext.getInstance().setIdioma("PT");
				PnlTelaInicial.getInstance(getContext()).show(false, true);
			}
		});

		
		imgReinounido = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.reinounido, options);
		imgReinounido = Bitmap.createScaledBitmap(imgReinounido,
				LayoutUtils.getLarguraEscalada(70),
				LayoutUtils.getAlturaEscalada(70), true);
		btnIngles.setLayoutParams(LayoutUtils.getRelativeLayout(70, 70, 275,
				400));
		btnIngles.setBackgroundDrawable(null);
		btnIngles.setImageBitmap(imgReinounido);
		this.addView(btnIngles);

		btnIngles.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				ApplicationContext.getInstance().setIdioma("EN");
				PnlTelaInicial.getInstance(getContext()).show(false, true);
			}
		});
		

	};

 
	ImageButton btnPortugues = new ImageButton(getContext());
	ImageButton btnIngles = new ImageButton(getContext());
	BitmapFactory.Options options = new BitmapFactory.Options();
	ImageView imagemFundo = new ImageView(getContext());
	
	
	private static PnlSelecionarIdioma instance;

	/**
	 * The panel is created on the first call only; a context passed on later calls is ignored, and
	 * the panel keeps the first one.
	 */
	public static PnlSelecionarIdioma getInstance(Context c) {
		if (instance == null) {
			instance = new PnlSelecionarIdioma(c);
		}
		return instance;
	}

	public void show() {
		ApplicationContext.getInstance().getActivityPrincipal()
				.runOnUiThread(new Runnable() {
					public void run() {
						LayoutUtils.showScreen(instance);
					}
				});
	}
	
}
