/*
 * Shows the end-of-level screen, as either a win or a loss, over a full-screen background. The
 * constructor builds the title, the menu, next and retry buttons, three stars and a score label,
 * and places them in portrait or landscape base coordinates. `setLoose` hides the score, the next
 * button and the stars, and swaps in the losing title. `setWin` sends an analytics event, restores
 * the winning layout and, when the level has no stored coin value, runs a thread that counts the
 * score up with a sound and lights stars at set thresholds. Both methods can ask the start screen
 * panel to load its popup.
 */
package br.com.pelrivio.gamemaker;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.pelrivio.memoryfruits.R;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

import java.util.Locale;

public class PnlConcluiuFase extends RelativeLayout{

	/**
	 * As in the other panels, these initializers run after `super(context)`, so `getContext()` is
	 * usable here.
	 */
	ImageButton imgTitulo = new ImageButton(getContext());
	ImageButton imgMenu = new ImageButton(getContext());
	ImageButton imgNext = new ImageButton(getContext());
	ImageButton imgRetry = new ImageButton(getContext());
    ImageButton imgStar1 = new ImageButton(getContext());
    ImageButton imgStar2 = new ImageButton(getContext());
    ImageButton imgStar3 = new ImageButton(getContext());

    TextView textPontos = new TextView(getContext());

    /**
     * The scoring sound plays on a loop while the score counts up, and the counting thread stops
     * and releases it when the count ends.
     */
    MediaPlayer media = MediaPlayer.create(getContext(), R.raw.score);

    ImageView imagemFundo;
	
	public PnlConcluiuFase(Context context) {
		super(context);
		
		setLayoutParams(LayoutUtils.getLayoutFullScreen());
		
	    // The empty listener makes the panel clickable, so it takes taps in its area.
	    setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				
			}
		});
    
	    imagemFundo = new ImageView(getContext());
		
		imagemFundo.setLayoutParams(LayoutUtils.getLayoutFullScreen());
		imagemFundo.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				System.out.println("clicou");
			}
		});
		
		imagemFundo.setBackgroundResource(R.drawable.fundopontos);
	    addView(imagemFundo);
	    
	    imgTitulo.setBackgroundResource(R.drawable.youwin);

        // The title is chosen by the default locale's display language name, matched exactly, so
        // "português" and "español" get their own images and any other language keeps "youwin".
        if(Locale.getDefault().getDisplayLanguage().equals("português")){
            imgTitulo.setBackgroundResource(R.drawable.vocevenceu);
        }else if(Locale.getDefault().getDisplayLanguage().equals("español")){
            imgTitulo.setBackgroundResource(R.drawable.ganaste);
        }

	    imgTitulo.setBackgroundDrawable(null);
		addView(imgTitulo);
		
		imgMenu.setBackgroundResource(R.drawable.btnmenu2);
		addView(imgMenu);
		
		imgMenu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Menu, next and retry all ask the start screen panel to show an ad first; menu
				// then returns to the start screen.
				PnlTelaInicial.getInstance(getContext()).exibirAnuncio();
				PnlTelaInicial.getInstance(ApplicationContext.getInstance().getActivityPrincipal()).show(false, false);
			}
		});
		
		imgNext.setBackgroundDrawable(null);
		imgNext.setBackgroundResource(R.drawable.btnnext2);
		addView(imgNext);
		imgNext.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

                PnlTelaInicial.getInstance(getContext()).exibirAnuncio();

				// Next moves on through the current level object, while retry calls
				// `atualizarTela` on that same object.
				ApplicationContext.getInstance().getAbstractFase().nextLevel();
			}
		});
		
		imgRetry.setBackgroundDrawable(null);
		imgRetry.setBackgroundResource(R.drawable.btnreload);
		addView(imgRetry);
		
		imgRetry.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

                PnlTelaInicial.getInstance(getContext()).exibirAnuncio();

				ApplicationContext.getInstance().getAbstractFase().atualizarTela();
			}
		});
        
        imgStar1.setBackgroundDrawable(null);
        imgStar1.setBackgroundResource(R.drawable.star);
        addView(imgStar1);

        imgStar2.setBackgroundDrawable(null);
        imgStar2.setBackgroundResource(R.drawable.star);
        addView(imgStar2);

        imgStar3.setBackgroundDrawable(null);
        imgStar3.setBackgroundResource(R.drawable.star);
        addView(imgStar3);

        textPontos.setTextSize(16);
        textPontos.setTextColor(Color.WHITE);
        textPontos.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/SHOWG.TTF"));
        // The padding is scaled like the layout sizes, giving 50 base units on the left only.
        textPontos.setPadding(LayoutUtils.getLarguraEscalada(50), LayoutUtils.getAlturaEscalada(0), LayoutUtils.getLarguraEscalada(0), LayoutUtils.getAlturaEscalada(0));
        textPontos.setGravity(Gravity.CENTER);
        textPontos.setBackgroundResource(R.drawable.moedas);

        textPontos.setGravity(Gravity.CENTER);
        textPontos.setTextSize(24);
        textPontos.setBackgroundResource(R.drawable.moedas);

	    try {
	        textPontos.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/SHOWG.TTF"));
	    }catch (Exception e){

        }

        addView(textPontos);

	    // Portrait positions are in 480x800 base units; for example, the buttons share row y 459
	    // at x 63, 205 and 350, and the middle star sits 24 units higher (315) than the outer two
	    // (339).
	    imgTitulo.setLayoutParams(LayoutUtils.getRelativeLayout(350, 60, 68, 261));
        imgMenu.setLayoutParams(LayoutUtils.getRelativeLayout(69, 69, 63, 459));
        imgNext.setLayoutParams(LayoutUtils.getRelativeLayout(69, 69, 350, 459));
        imgRetry.setLayoutParams(LayoutUtils.getRelativeLayout(69, 69, 205, 459));
        imgStar1.setLayoutParams(LayoutUtils.getRelativeLayout(50, 50, 135, 339));
        imgStar2.setLayoutParams(LayoutUtils.getRelativeLayout(50, 50, 216, 315));
        imgStar3.setLayoutParams(LayoutUtils.getRelativeLayout(50, 50, 298, 339));
        textPontos.setLayoutParams(LayoutUtils.getRelativeLayout(130, 44, 175, 394));

        // In landscape, every element is moved to a new position over the portrait values set
        // above.
        if (LayoutUtils.isLandscape()) {
            imgTitulo.setLayoutParams(LayoutUtils.getRelativeLayout(350, 60, 225, 102));
            imgMenu.setLayoutParams(LayoutUtils.getRelativeLayout(69, 69, 223, 310));
            imgNext.setLayoutParams(LayoutUtils.getRelativeLayout(69, 69, 510, 310));
            imgRetry.setLayoutParams(LayoutUtils.getRelativeLayout(69, 69, 365, 310));
            imgStar1.setLayoutParams(LayoutUtils.getRelativeLayout(50, 50, 300, 200));
            imgStar2.setLayoutParams(LayoutUtils.getRelativeLayout(50, 50, 381, 170));
            imgStar3.setLayoutParams(LayoutUtils.getRelativeLayout(50, 50, 463, 200));
            textPontos.setLayoutParams(LayoutUtils.getRelativeLayout(800, 50, 0, 250));
            textPontos.setLayoutParams(LayoutUtils.getRelativeLayout(130, 44, 335, 250));
        }
	}

	public void setLoose(){

        // Only "Topeira" and "Novos Quiz" switch to the losing background; other games keep the
        // background they already have.
        if(ApplicationContext.getInstance().getFlagNomeJogo().equals("Topeira") ||
           ApplicationContext.getInstance().getFlagNomeJogo().equals("Novos Quiz")){
            imagemFundo.setBackgroundResource(R.drawable.fundopontosperdeu);
        }

        // A loss always asks the start screen to load its popup.
        PnlTelaInicial.getInstance(getContext()).carregarPopup();

        // The next button is hidden on a loss, so only menu and retry remain.
        textPontos.setVisibility(View.INVISIBLE);
        imgNext.setVisibility(View.INVISIBLE);

        imgTitulo.setBackgroundResource(R.drawable.youlose);

        if(Locale.getDefault().getDisplayLanguage().equals("português")){
            imgTitulo.setBackgroundResource(R.drawable.vcperdeu);
        }else if(Locale.getDefault().getDisplayLanguage().equals("español")){
            imgTitulo.setBackgroundResource(R.drawable.perdido);
        }


        // All stars are hidden because a loss shows no rating.
        imgStar1.setVisibility(View.INVISIBLE);
        imgStar2.setVisibility(View.INVISIBLE);
        imgStar3.setVisibility(View.INVISIBLE);

	}
	
	/**
	 * `fase` names the level for analytics and for the per-level coin key; `score` is the value
	 * shown or counted up.
	 */
	public void setWin(final int fase, final int score){

        try {
            // Analytics errors are only printed, so the panel still updates if tracking fails.
            EasyTracker easyTracker = EasyTracker.getInstance(ApplicationContext.getInstance().getActivityPrincipal());
            easyTracker.send(MapBuilder
                    .createEvent(
                            "&ec", // Event category (required)
                            "Venceu Fase " + fase, // Event action (required)
                            "Venceu Fase " + fase, // Event label
                            1L) // Event value
                    .build()
            );
        }catch (Exception e){
            e.printStackTrace();
        }

        // "Topeira" puts back the normal background, which a previous `setLoose` may have
        // replaced.
        if(ApplicationContext.getInstance().getFlagNomeJogo().equals("Topeira")){
            imagemFundo.setBackgroundResource(R.drawable.fundopontos);
        }

        textPontos.setVisibility(View.VISIBLE);

		SharedPreferences pref = getContext().getSharedPreferences("gtlmemorygame", Context.MODE_PRIVATE); 
        // The key takes the level number, so level 3 reads "moedas3"; a missing key reads as 0.
        int moedas = pref.getInt("moedas" + fase, 0);

        // A non-zero stored value hides the score, and the check at 624 then skips the count-up.
        if (moedas != 0) {
            textPontos.setVisibility(View.INVISIBLE);
        }

        imgNext.setVisibility(View.VISIBLE);
        if (Locale.getDefault().getDisplayLanguage().equals("português")) {
            imgTitulo.setBackgroundResource(R.drawable.vocevenceu);
        } else if (Locale.getDefault().getDisplayLanguage().equals("español")) {
            imgTitulo.setBackgroundResource(R.drawable.ganaste);
        } else {
            imgTitulo.setBackgroundResource(R.drawable.youwin);
        }

        // Stars start hidden; only the counting thread turns them on, and it never hides one
        // again.
        imgStar1.setVisibility(View.INVISIBLE);
        imgStar2.setVisibility(View.INVISIBLE);
        imgStar3.setVisibility(View.INVISIBLE);

        // "Dominotrix" shows its score at once on the UI thread and never runs the count-up.
        if (ApplicationContext.getInstance().getFlagNomeJogo().equals("Dominotrix")){
            ApplicationContext.getInstance().getActivityPrincipal().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    textPontos.setText(score + "");
                }
            });
        }

        if (moedas == 0 && !ApplicationContext.getInstance().getFlagNomeJogo().equals("Dominotrix")){
            // The count runs on its own thread so the sleeps do not block the UI; each text and
            // star change is posted back to the UI thread.
            Thread t = new Thread(){
        		public void run() {
					try{
                        // Sound errors are ignored so that the count still runs without audio.
                        media.setVolume(0.05f, 0.05f);
                        media.setLooping(true);
                        media.start();
                    }catch (Exception e){
                    }
	        		// The count goes up in steps of 5, one every 100 ms, and its last step is the
	        		// score itself. For example, score 100 takes 21 ticks, about 2.1 seconds.
	        		for(int i = 0; i<score+5; i=i+5){
						try {
							Thread.sleep(100);
						} catch (InterruptedException e) {
						}
	        			// The cap keeps the last step from overshooting: with score 62, i reaches
	        			// 65 and the label shows 62.
	        			final int pontos = Math.min(i, score);
	        			ApplicationContext.getInstance().getActivityPrincipal().runOnUiThread(new Runnable() {
							public void run() {
								textPontos.setText(pontos+"");
                                if(ApplicationContext.getInstance().getFlagNomeJogo().equals("Big Burguer")){
                                    // The goal is read straight from the current level object's
                                    // `metaBigBurguer` field.
                                    int meta = ApplicationContext.getInstance().abstractFase.metaBigBurguer;
                                    // "Big Burguer" stars are relative to the goal. For example,
                                    // goal 100 lights stars at 110, 120 and 130 points (whole
                                    // numbers, so no rounding of 1.1 gets in the way).
                                    if (pontos * 10 >= meta * 13){
                                        imgStar3.setVisibility(View.VISIBLE);
                                    }

                                    if (pontos * 10 >= meta * 12){
                                        imgStar2.setVisibility(View.VISIBLE);
                                    }

                                    if (pontos * 10 >= meta * 11){
                                        imgStar1.setVisibility(View.VISIBLE);
                                    }
                                }else{
                                    // The other games use fixed thresholds; for example, a count
                                    // that ends at 60 lights stars one and two but not three.
                                    if (pontos >= 25){
                                        imgStar1.setVisibility(View.VISIBLE);
                                    }

                                    if (pontos >= 50){
                                        imgStar2.setVisibility(View.VISIBLE);
                                    }

                                    if (pontos >= 75){
                                        imgStar3.setVisibility(View.VISIBLE);
                                    }
                                }
							}
						});
	        			
	        		}
                    // The final exact score is set again once the count has ended.
                    ApplicationContext.getInstance().getActivityPrincipal().runOnUiThread(new Runnable() {
                        public void run() {
                            textPontos.setText(score + "");
                        }
					
	        			});
                    try{
                        // Errors from stopping or releasing the player are ignored, so they cannot
                        // break the end of the thread.
                        media.stop();
                        media.release();
                    }catch (Exception e){

                    }
				}  
	        };
	        
	        t.start();
        }
        // A missing "avaliou" value reads as 0.
        int avaliou = pref.getInt("avaliou", 0);

        // The popup loads unless the stored value is 8 and the language is "português"; for
        // example, a value of 8 on a Spanish device still loads it.
        if(avaliou != 8 || !Locale.getDefault().getDisplayLanguage().equals("português")) {
            PnlTelaInicial.getInstance(getContext()).carregarPopup();
        }
	}
}
