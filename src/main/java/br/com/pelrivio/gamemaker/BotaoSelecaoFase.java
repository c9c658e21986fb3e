package br.com.pelrivio.gamemaker;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.pelrivio.memoryfruits.R;

/**
 * One level of the level selection screen: the button with its number, the stars of its saved
 * score and, over the button, a lock while the level is closed.
 */
public class BotaoSelecaoFase extends RelativeLayout {

	ImageButton imageButton;
	ImageView imagemCadeado;
	TextView textoLevel;
	PRatingBar estrelas;
	boolean jaCompletou;
	boolean liberado;
	int level;
	/**
	 * World 0 until setMundo runs; setMundo only stores the value, so the lock and stars change on
	 * the next atualizar.
	 */
	int mundo = 0;

	public BotaoSelecaoFase(int level) {
		super(ApplicationContext.getInstance().getActivityPrincipal());

		imageButton = new ImageButton(getContext());
		imageButton.setBackgroundResource(R.drawable.botao_fase);
		imageButton.setLayoutParams(LayoutUtils.getRelativeLayout(120, 120, 0, 0));
		addView(imageButton);
		imageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// A closed level starts nothing.
				if (liberado) {
					LayoutUtils.showScreen(ApplicationContext.getInstance().getAbstractFase());
					ApplicationContext.getInstance().getAbstractFase().atualizarTela(BotaoSelecaoFase.this.level, mundo);
				}
			}
		});

		// Not clickable, so a tap on the number reaches the button below it.
		textoLevel = new TextView(getContext());
		textoLevel.setLayoutParams(LayoutUtils.getRelativeLayout(120, 120, 0, 0));
		textoLevel.setGravity(Gravity.CENTER);
		textoLevel.setTextSize(LayoutUtils.getFonteEscalada(30));
		textoLevel.setTextColor(Color.WHITE);
		textoLevel.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/SHOWG.TTF"));
		addView(textoLevel);

		estrelas = new PRatingBar(getContext());
		// Placed at y 130, just below the 120-high button.
		estrelas.setLayoutParams(LayoutUtils.getRelativeLayout(120, 40, 0, 130));
		addView(estrelas);

		// Added last, so the lock is drawn over the button and the number. It is not clickable, so
		// a tap still reaches the button, which checks liberado.
		imagemCadeado = new ImageView(getContext());
		imagemCadeado.setBackgroundResource(R.drawable.cadeado);
		imagemCadeado.setLayoutParams(LayoutUtils.getRelativeLayout(120, 120, 0, 0));
		addView(imagemCadeado);

		atualizar(level);
	}

	public void setMundo(int mundo) {
		this.mundo = mundo;
	}

	/**
	 * Reads the score saved for the level: its stars, and whether the level is open. A level is
	 * open when it is the first of its world, one of the levels released from the start, or the
	 * level before it is completed.
	 */
	public void atualizar(int level) {
		this.level = level;
		SharedPreferences pref = getContext().getSharedPreferences("gtlmemorygame", Context.MODE_PRIVATE);
		// Scores are keyed by the level number as text. Any stored key marks the level completed,
		// whatever its value.
		jaCompletou = pref.contains("" + level);
		// With 20 levels per world and mundo 1, level 21 is the first of its world and always
		// open.
		liberado = level == mundo * LevelsValues.getQuantidadeFases() + 1
				|| level <= LevelsValues.getQuantidadeFasesLiberadas()
				|| pref.contains("" + (level - 1));

		textoLevel.setText("" + level);
		// With no saved score this asks for the stars of 0 points.
		estrelas.setProgress(new CalculaEstrelas().getNumEstrelas(level, pref.getInt("" + level, 0)));
		estrelas.setVisibility(jaCompletou ? View.VISIBLE : View.INVISIBLE);
		imagemCadeado.setVisibility(liberado ? View.INVISIBLE : View.VISIBLE);
	}
}
