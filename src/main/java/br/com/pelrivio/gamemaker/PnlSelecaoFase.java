/*
 * Builds a single shared level-selection screen: a background picked by the game name, a
 * ViewFlipper whose pages hold level buttons, previous/next buttons, swipe paging and a coin
 * counter. The constructor loads the background and, for two game names, a calendar bitmap, then
 * wires animations and the shared touch listener. It creates both arrow buttons before calling
 * atualizarTela, which restyles them and lays out the pages. getInstance builds the panel once and
 * refreshes the coin count on every call. atualizarBotoes reuses the existing buttons for another
 * world and jumps to the page of the first uncompleted level.
 */
package br.com.pelrivio.gamemaker;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import br.com.pelrivio.memoryfruits.R;

import com.google.android.gms.ads.AdView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class PnlSelecaoFase extends RelativeLayout{
	
	private Animation slideLeftIn,slideLeftOut,slideRightIn,slideRightOut;
	private GestureDetector gestureDetector;
	/**
	 * Static finals, so they are scaled once, when the class is first loaded, from the screen
	 * metrics LayoutUtils holds at that moment.
	 */
	private static final int SWIPE_MIN_DISTANCE = LayoutUtils.getLarguraEscalada(30);
	private static final int SWIPE_MAX_OFF_PATH = LayoutUtils.getLarguraEscalada(200);
	private static final int SWIPE_THRESHOLD_VELOCITY = LayoutUtils.getLarguraEscalada(50);
	
	
	
	/**
	 * Shared by getInstance and show; setNull clears it so the next getInstance builds a new
	 * panel.
	 */
	private static PnlSelecaoFase instance;
	
	
	ViewFlipper viewFlipper;
	ImageView imagemFundo;
	List<RelativeLayout> paginas;
	AdView adView;
	
	TextView moedas;
	
	/**
	 * Field initializers run after super(context), so getContext() already returns the
	 * constructor's context here.
	 */
	TextView textoFasesHamburguer = new TextView(getContext());

	BitmapFactory.Options options = new BitmapFactory.Options();
	
	/**
	 * One slot per level of the current world; atualizarTela replaces it with 90 slots for "Big
	 * Burguer".
	 */
	BotaoSelecaoFase[] botoesFases = new BotaoSelecaoFase[LevelsValues.quantidadeFases];
	
	/**
	 * World index; its first level is mundo*quantidadeFases+1, e.g. mundo 2 with 27 levels per
	 * world starts at level 55.
	 */
	int mundo = 0;
	
	private PnlSelecaoFase(Context context){
		super(context);		
		setLayoutParams(LayoutUtils.getLayoutFullScreen());

		imagemFundo = new ImageView(getContext());
		imagemFundo.setLayoutParams(LayoutUtils.getLayoutFullScreen());
		// Added before imagemFundo, so the background is drawn over this label until atualizarTela
		// calls bringToFront on it for "Big Burguer".
		addView(textoFasesHamburguer);
		imagemFundo.setBackgroundResource(R.drawable.inicial);
		
		// Other game names skip both branches and keep only the drawable resource set above as the
		// background.
		if(ApplicationContext.getInstance().getFlagNomeJogo().equals("Solitaire") || ApplicationContext.getInstance().getFlagNomeJogo().equals("Animal Puzzle")){
			InputStream input = null;
			
			try{
				input = getContext().getAssets().open("fundos/fundopadrao.jpg");
			}catch(Exception e){
				e.printStackTrace();
			}
			
			if(input != null){
				// The stream is decoded once and scaled for portrait, or for landscape.
				Bitmap original = BitmapFactory.decodeStream(input,null,options);
				try{ input.close(); }catch(Exception e){ e.printStackTrace(); }
				// Sizes are in the 480x800 portrait design space; landscape replaces it with an
				// 800x480 copy from the same decoded bitmap.
				Bitmap fundoFase = Bitmap.createScaledBitmap(original,LayoutUtils.getLarguraEscalada(480), LayoutUtils.getAlturaEscalada(800), true);
				if(LayoutUtils.isLandscape()){
					fundoFase = Bitmap.createScaledBitmap(original,LayoutUtils.getLarguraEscalada(800), LayoutUtils.getAlturaEscalada(480), true);
				}
				imagemFundo.setImageBitmap(fundoFase);
			}
		}else if(ApplicationContext.getInstance().getFlagNomeJogo().equals("Cinema Quiz") || ApplicationContext.getInstance().getFlagNomeJogo().equals("Big Burguer")){
			InputStream input = null;
			
			try{
				input = getContext().getAssets().open("fundos/telafases.jpg");
			}catch(Exception e){
				e.printStackTrace();
			}
			
			if(input != null){
				Bitmap original = BitmapFactory.decodeStream(input,null,options);
				try{ input.close(); }catch(Exception e){ e.printStackTrace(); }
				Bitmap fundoFase = Bitmap.createScaledBitmap(original,LayoutUtils.getLarguraEscalada(480), LayoutUtils.getAlturaEscalada(800), true);
				if(LayoutUtils.isLandscape()){
					fundoFase = Bitmap.createScaledBitmap(original,LayoutUtils.getLarguraEscalada(800), LayoutUtils.getAlturaEscalada(480), true);
				}
				imagemFundo.setImageBitmap(fundoFase);
			}
			
			input = null;
			
			try{
				input = getContext().getAssets().open("fundos/fundo.png");
			}catch(Exception e){
				e.printStackTrace();
			}
			
			if(input != null){
				// Kept for atualizarTela, which puts it behind every month page; if the asset
				// fails to open it stays null and those pages show no calendar.
				fundoCalendario = null;
				fundoCalendario = Bitmap.createScaledBitmap(BitmapFactory.decodeStream(input,null,options),LayoutUtils.getLarguraEscalada(800), LayoutUtils.getAlturaEscalada(480), true);
				try{ input.close(); }catch(Exception e){ e.printStackTrace(); }
			}
			
		}
		addView(imagemFundo);
		
		viewFlipper = new ViewFlipper(getContext());
		viewFlipper.refreshDrawableState();	
		// Portrait leaves 30 units at the top for the coin counter; landscape shifts right by 70
		// instead.
		viewFlipper.setLayoutParams(LayoutUtils.getRelativeLayout(480, 700, 0 , 30));
		if(LayoutUtils.isLandscape()){
			viewFlipper.setLayoutParams(LayoutUtils.getRelativeLayout(800, 480, 70 , 0));
		}
		addView(viewFlipper);
		
		slideLeftIn = AnimationUtils.loadAnimation(context,R.anim.slideleft);
		slideLeftOut = AnimationUtils.loadAnimation(context,R.anim.slideleftout);
		slideRightIn = AnimationUtils.loadAnimation(context,R.anim.slideright);
		slideRightOut = AnimationUtils.loadAnimation(context, R.anim.sliderightout);
		// Fades apply only until the first arrow press or swipe replaces them with the slide
		// animations.
		viewFlipper.setInAnimation(AnimationUtils.loadAnimation(context,android.R.anim.fade_in));
		viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(context,android.R.anim.fade_out));
				
		gestureDetector = new GestureDetector(new MyGestureDetector());
		// The same listener is attached to the flipper, each page and every button part, so a
		// swipe that starts on any of them reaches the gesture detector.
		gestureListener = new OnTouchListener(){
			public boolean onTouch(View v,MotionEvent event){
				return gestureDetector.onTouchEvent(event);
			}
		};
		
		viewFlipper.setOnTouchListener(gestureListener);
		
		btnPrevious = new ImageButton(context);
		btnPrevious.setLayoutParams(LayoutUtils.getRelativeLayout(64, 64, 0, 730));
		if(LayoutUtils.isLandscape()){
			btnPrevious.setLayoutParams(LayoutUtils.getRelativeLayout(64, 64, 0, 416));
		}
		btnPrevious.setBackgroundDrawable(null);
		btnPrevious.setBackgroundResource(R.drawable.btnback);
		btnPrevious.setOnClickListener(new OnClickListener(){
			public void onClick(View arg0){
				// For "Forca" in worlds 1 and 10, and "Qual é a resposta?" in worlds 1 and 2,
				// paging is locked and the first page is shown instead.
				if(ApplicationContext.getInstance().getFlagNomeJogo().equals("Forca")){
					if(mundo != 1 &&  mundo != 10){
						viewFlipper.setInAnimation(slideRightIn);
						viewFlipper.setOutAnimation(slideRightOut);			
						viewFlipper.showPrevious();
					}
					else{
						viewFlipper.setDisplayedChild(0);
					}
				}else if(ApplicationContext.getInstance().getFlagNomeJogo().equals("Big Burguer")){
					viewFlipper.setInAnimation(slideRightIn);
					viewFlipper.setOutAnimation(slideRightOut);			
					viewFlipper.showPrevious();
					// Pages are labelled by 1-based index, so page 0 reads "Mês: 1".
					textoFasesHamburguer.setText("Mês: "+(viewFlipper.getDisplayedChild()+1));
				}else if(ApplicationContext.getInstance().getFlagNomeJogo().equals("Qual é a resposta?")){
					if(mundo != 1 &&  mundo != 2){
						viewFlipper.setInAnimation(slideRightIn);
						viewFlipper.setOutAnimation(slideRightOut);			
						viewFlipper.showPrevious();
					}
					else{
						viewFlipper.setDisplayedChild(0);
					}
				}else{
					viewFlipper.setInAnimation(slideRightIn);
					viewFlipper.setOutAnimation(slideRightOut);			
					viewFlipper.showPrevious();
				}
			}
		});
		addView(btnPrevious);
		
		btnNext = new ImageButton(context);
		btnNext.setLayoutParams(LayoutUtils.getRelativeLayout(64, 64, 416, 730));
		if(LayoutUtils.isLandscape()){
			btnNext.setLayoutParams(LayoutUtils.getRelativeLayout(64, 64, 736, 416));
		}
		btnNext.setBackgroundDrawable(null);
		btnNext.setBackgroundResource(R.drawable.btnnext);
		btnNext.setOnClickListener(new OnClickListener(){
			public void onClick(View arg0){
				if(ApplicationContext.getInstance().getFlagNomeJogo().equals("Forca")){
					if(mundo != 1 &&  mundo != 10){
						viewFlipper.setInAnimation(slideLeftIn);
						viewFlipper.setOutAnimation(slideLeftOut);			
						viewFlipper.showNext();
					}
					else{
						viewFlipper.setDisplayedChild(0);
					}
				}else if(ApplicationContext.getInstance().getFlagNomeJogo().equals("Big Burguer")){
					viewFlipper.setInAnimation(slideLeftIn);
					viewFlipper.setOutAnimation(slideLeftOut);			
					viewFlipper.showNext();
					textoFasesHamburguer.setText("Mês: "+(viewFlipper.getDisplayedChild()+1));
				}else if(ApplicationContext.getInstance().getFlagNomeJogo().equals("Qual é a resposta?")){
					if(mundo != 1 &&  mundo != 2){
						viewFlipper.setInAnimation(slideLeftIn);
						viewFlipper.setOutAnimation(slideLeftOut);			
						viewFlipper.showNext();
					}
					else{
						viewFlipper.setDisplayedChild(0);
					}
				}else{
					viewFlipper.setInAnimation(slideLeftIn);
					viewFlipper.setOutAnimation(slideLeftOut);			
					viewFlipper.showNext();
				}
			}
		});
		addView(btnNext);
		
		// Must run after both arrow buttons exist, since the "Big Burguer" branch repositions
		// them.
		atualizarTela();

		moedas = new TextView(context);
		moedas.setTextSize(LayoutUtils.getFonteEscalada(16));
		moedas.setTextColor(Color.WHITE);		
		moedas.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/SHOWG.TTF"));
		moedas.setPadding(LayoutUtils.getLarguraEscalada(50), LayoutUtils.getAlturaEscalada(0), LayoutUtils.getLarguraEscalada(0), LayoutUtils.getAlturaEscalada(0));
		moedas.setGravity(Gravity.CENTER);		
		
		moedas.setBackgroundResource(R.drawable.moedas);
		// Overwritten by atualizarMoedas, which getInstance calls on every access.
		moedas.setText("100");
		
		addView(moedas);
		
		moedas.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				LayoutUtils.showScreen(PnlMaisMoedas.getInstance(getContext()));				
			}
		});
		
		moedas.setLayoutParams(LayoutUtils.getRelativeLayout(130, 44, 350, 0));
	}

	View.OnTouchListener gestureListener;
	class MyGestureDetector extends GestureDetector.SimpleOnGestureListener{
		@Override
		public boolean onDown(MotionEvent e){
			// Taking the touch-down makes the view under it receive the rest of the gesture, so a
			// swipe that starts on an empty part of a page is seen as a fling too.
			return true;
		}
		@Override
		public boolean onFling(MotionEvent e1,MotionEvent e2,float velocityX,float velocityY){
			// Same world locks as the arrow buttons, so a fling there also returns to the first
			// page.
			if(ApplicationContext.getInstance().getFlagNomeJogo().equals("Forca") && (mundo == 1 || mundo == 10) ){
				viewFlipper.setDisplayedChild(0);
			}else{
				if(ApplicationContext.getInstance().getFlagNomeJogo().equals("Qual é a resposta?") && (mundo == 1 || mundo == 2) ){
					viewFlipper.setDisplayedChild(0);
				}
				else{
					try{
						// A fling drifting vertically more than the scaled limit is not a page
						// swipe.
						if(Math.abs(e1.getY()-e2.getY()) > SWIPE_MAX_OFF_PATH){
							return false;
						}
						// Finger moving left shows the next page: starting at x 300 and ending at
						// x 250 gives 50, which passes a scaled minimum of 30 if the horizontal
						// speed also passes its threshold.
						if(e1.getX()-e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY){
							viewFlipper.setInAnimation(slideLeftIn);
							viewFlipper.setOutAnimation(slideLeftOut);			
							viewFlipper.showNext();
						}else if(e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY){
							viewFlipper.setInAnimation(slideRightIn);
							viewFlipper.setOutAnimation(slideRightOut);			
							viewFlipper.showPrevious();
						}
						if(ApplicationContext.getInstance().getFlagNomeJogo().equals("Big Burguer")){
							textoFasesHamburguer.setText("Mês: "+(viewFlipper.getDisplayedChild()+1));
						}
					}catch(Exception e){

					}
				}
			}
			// Returns false even when a page was turned.
			return false;
		}
		
	}
	
	private Bitmap fundoCalendario;
	
	/**
	 * The context is used only when the panel is first built; later calls return the same panel.
	 */
	public static PnlSelecaoFase getInstance(Context context){
		if(instance == null){
			instance = new PnlSelecaoFase(context);	
		}
		instance.atualizarMoedas();
		return instance;
	}
	
	public static void setNull(){
		instance = null;
	}
	
	private ImageButton btnPrevious;
	private ImageButton btnNext;
	
	public void atualizarTela(){
		// Rebuilds every page and button from scratch, so completion state and world numbering are
		// read again from new BotaoSelecaoFase objects.
		viewFlipper.removeAllViews();
		Context context = getContext();

		paginas = new ArrayList<RelativeLayout>();
		
		int quantidadeFases = LevelsValues.quantidadeFases;
		int level = (mundo*quantidadeFases)+1;
		int cont = 0;
		// Stays -1 when every level is completed; ViewAnimator then wraps -1 to the last page.
		int indiceViewFliper = -1;
		System.out.println("\n\n************ começou\n\n");
		if(ApplicationContext.getInstance().getFlagNomeJogo().equals("Big Burguer")){
			// The array is resized to 90 no matter what quantidadeFases is, while the page count
			// is quantidadeFases/30.
			botoesFases = new BotaoSelecaoFase[90];
			textoFasesHamburguer.setLayoutParams(LayoutUtils.getRelativeLayout(300, 50, 350, 33));
			textoFasesHamburguer.setTextSize(30);
			textoFasesHamburguer.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/SHOWG.TTF"));
			textoFasesHamburguer.setTextColor(Color.parseColor("#71B145"));
			textoFasesHamburguer.bringToFront();
			btnPrevious.setBackgroundResource(R.drawable.btnback);
			btnNext.setLayoutParams(LayoutUtils.getRelativeLayout(45, 33, 668, 33));
			btnNext.setBackgroundResource(R.drawable.btnnext);
			btnPrevious.setLayoutParams(LayoutUtils.getRelativeLayout(45, 33, 90, 33));
			int limite;
			// Each month page is a grid of up to 5 rows by 7 columns over the calendar image.
			for(int pag = 0; pag < quantidadeFases/30 ; pag++){
				RelativeLayout conteiner = new RelativeLayout(context);
				conteiner.setLayoutParams(LayoutUtils.getLayoutFullScreen());

				ImageView calendario = new ImageView(getContext());
				
				calendario.setImageBitmap(fundoCalendario);
				calendario.setVisibility(View.VISIBLE);
	
				calendario.setLayoutParams(LayoutUtils.getRelativeLayout(800, 480, -70, 0));
				
				conteiner.addView(calendario);
							
				conteiner.setVisibility(View.VISIBLE);
				int y = 0;
				int x = 0;
				// limite is a running total of buttons, not a per-page count: page 0 stops when
				// cont reaches 30, page 1 at 60, page 2 at 90. Page 1 thus holds 30 buttons: four
				// full rows of 7 and 2 in the fifth.
				if(pag == 0){
					limite = 30;

				}
				else{
					if(pag == 2){
						limite = 90;
					}
					else{
						limite = 60;
					}
				}
				for(int i = 0 ; i < 5 ; i++){
					for(int k = 0 ; k < 7 ; k++){
						botoesFases[cont] = new BotaoSelecaoFase(level);
						botoesFases[cont].setMundo(mundo);
						// Columns are 89 units apart from x 30, rows 70 apart from y 108.
						botoesFases[cont].setLayoutParams(LayoutUtils.getRelativeLayout(70, 55,  x+30, y+108));
						botoesFases[cont].setOnTouchListener(gestureListener);
						botoesFases[cont].imageButton.setOnTouchListener(gestureListener);
						botoesFases[cont].imageButton.setImageBitmap(null);
	
						botoesFases[cont].imagemCadeado.setOnTouchListener(gestureListener);
						botoesFases[cont].imagemCadeado.setAlpha(255);
						botoesFases[cont].imagemCadeado.setLayoutParams(LayoutUtils.getRelativeLayout(70, 55, 0, 0));
						botoesFases[cont].imagemCadeado.bringToFront();
						
						conteiner.addView(botoesFases[cont]);
						// The first page holding an uncompleted level becomes the page displayed.
						if(botoesFases[cont].jaCompletou == false && indiceViewFliper == -1){
							indiceViewFliper = pag;
						}

						level++;
						cont ++;
						x+=89;
						// encerra os dois laços ao atingir o limite da página
						if(cont == limite){
							// Pushing both counters past their bounds ends the inner and outer
							// loops for this page.
							i = 0 +6;
							k = 0 + 8;
						}
					}
					y+=70;
					x = 0;
				}
				conteiner.setOnTouchListener(gestureListener);
				viewFlipper.addView(conteiner, pag);	
			}
			textoFasesHamburguer.setText("Mês: "+(viewFlipper.getDisplayedChild()+1));
		}
		else{
			// Nine levels per page in a 3x3 grid; if quantidadeFases is not a multiple of 9, the
			// leftover levels get no page.
			for(int pag = 0; pag < quantidadeFases/9 ; pag++){
				RelativeLayout conteiner = new RelativeLayout(context);
				conteiner.setLayoutParams(LayoutUtils.getLayoutFullScreen());
				
				int y = 0;
				int x = 0;
				for(int i = 0 ; i < 3 ; i++){
					for(int k = 0 ; k < 3 ; k++){
						BotaoSelecaoFase botaoSelecaoFase = new BotaoSelecaoFase(level);
						botaoSelecaoFase.setMundo(mundo);
						botoesFases[cont] = botaoSelecaoFase;
						// Portrait columns start at x 20 and are 156 apart; landscape uses columns
						// 220 apart and moves everything down 30.
						botaoSelecaoFase.setLayoutParams(LayoutUtils.getRelativeLayout(120,200,20+x*156, y));
						if(LayoutUtils.isLandscape()){
							botaoSelecaoFase.setLayoutParams(LayoutUtils.getRelativeLayout(200,120,x*220, y+30));
						}
						botaoSelecaoFase.setOnTouchListener(gestureListener);
						botaoSelecaoFase.imageButton.setOnTouchListener(gestureListener);
						botaoSelecaoFase.imagemCadeado.setOnTouchListener(gestureListener);
						conteiner.addView(botaoSelecaoFase);
						if(botaoSelecaoFase.jaCompletou == false && indiceViewFliper == -1){
							indiceViewFliper = pag;
						}

						level++;
						cont ++;
						x++;
					}
					// Row spacing is 220 in portrait and 156 in landscape.
					if(!LayoutUtils.isLandscape()) y += 220; else y+=156;
					x=0;
				}
				conteiner.setOnTouchListener(gestureListener);
				viewFlipper.addView(conteiner, pag);	
			}
		}
		System.out.println("\n\n******* terminou\n\n");
		viewFlipper.setDisplayedChild(indiceViewFliper);
	}
	
	public void atualizarBotoes(){
		atualizarBotoes(mundo);
	}

	/**
	 * Reuses the buttons built by atualizarTela, so every array slot must already be filled. It
	 * renumbers the buttons from the new world's first level and finds the first uncompleted one.
	 * E.g. if that is index 40, the page is 40/30 = 1 for "Big Burguer" and 40/9 = 4 otherwise.
	 */
	public void atualizarBotoes(int mundo){
		this.mundo = mundo;
		int quantidadeFases = LevelsValues.quantidadeFases;
		int level = (mundo*quantidadeFases)+1;

		int indiceViewFliper = -1;
		for(int i = 0 ; i < botoesFases.length; i++){
			botoesFases[i].setMundo(mundo);
			botoesFases[i].atualizar(level);
			level++;
			if(botoesFases[i].jaCompletou == false && indiceViewFliper == -1){
				if(ApplicationContext.getInstance().getFlagNomeJogo().equals("Big Burguer")){
					indiceViewFliper = i/30;
				}else{
					indiceViewFliper = i/9;
				}
			}
		}

		System.out.println("Indice View Fliper "+indiceViewFliper);
		viewFlipper.setDisplayedChild(indiceViewFliper);
		if(ApplicationContext.getInstance().getFlagNomeJogo().equals("Big Burguer")){
			textoFasesHamburguer.setText("Mês: "+(viewFlipper.getDisplayedChild()+1));
		}
	}
	
	/**
	 * Posts to the main activity's UI thread and shows whatever panel the static field holds when
	 * the Runnable runs.
	 */
	public void show(){
		ApplicationContext.getInstance().getActivityPrincipal().runOnUiThread(new Runnable() {
		
			@Override
			public void run() {
				LayoutUtils.showScreen(PnlSelecaoFase.instance);
			}
		});
	}

	public int getMundo() {
		return mundo;
	}

	public void setMundo(int mundo) {
		this.mundo = mundo;
	}
	
	/**
	 * Touches that land on the panel itself, outside any child with a listener, also go to the
	 * gesture detector.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}

	
	public void atualizarMoedas() {
		// The count is read on the calling thread; only the text update is posted to the UI
		// thread, so this can be called from a background thread.
		SharedPreferences prefs = getContext().getSharedPreferences("gtlmemorygame", Context.MODE_PRIVATE);		
		// A missing "moedas" entry reads as 200.
		final int totalMoedas = prefs.getInt("moedas", 200);		
		ApplicationContext.getInstance().getActivityPrincipal().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				moedas.setText(""+totalMoedas);				
			}
		});		
	}
}
