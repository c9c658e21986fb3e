/*
 * Shows one cached mode-selection screen with two buttons over a scaled background and a banner ad
 * along the bottom. Each button stores a game mode in ApplicationContext, shows the current stage
 * from getAbstractFase and calls atualizarTela(1, 0) on it. The versus button sets IS_VERSUS and
 * the other sets IS_MULTIPLAYER. show posts the screen change to the main activity's UI thread, so
 * it can be called from any thread.
 */
package br.com.pelrivio.gamemaker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.pelrivio.memoryfruits.R;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class PnlModoMultiplayer extends RelativeLayout
{
  private static PnlModoMultiplayer instance;
  /**
   * The same default decode options are shared by every bitmap loaded here.
   */
  BitmapFactory.Options options = new BitmapFactory.Options();
  /**
   * Field initializers run after super(context), so getContext() already returns the context here.
   */
  ImageView imagemFundo = new ImageView(getContext());
  AdView adView;

  public static PnlModoMultiplayer getInstance(Context context)
  {
    if (instance == null)
      instance = new PnlModoMultiplayer(context);
    return instance;
  }

  public void show()
  {
	  ApplicationContext.getInstance().getActivityPrincipal().runOnUiThread(new Runnable()
	    {
	      public void run()
	      {
	    	  // Shows the static instance rather than this, so show is meant for use after
	    	  // getInstance has built the panel.
	    	  LayoutUtils.showScreen(instance);
	      }
	    });
  }

  private PnlModoMultiplayer(Context context)
  {
    super(context);
    this.imagemFundo.setLayoutParams(LayoutUtils.getRelativeLayout(480, 800, 0, 0));
    // consome os toques para não passarem à tela de baixo
    this.imagemFundo.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View view)
      {
      }
    });
    int id = R.drawable.inicial;
    Bitmap imgFundoOriginal = BitmapFactory.decodeResource(context.getResources(), id, this.options);
    // Each image is decoded at full size, then scaled to its slot in LayoutUtils' scaled units;
    // this one covers the whole 480-by-800 frame.
    Bitmap imgFundo = Bitmap.createScaledBitmap(imgFundoOriginal, LayoutUtils.getLarguraEscalada(480), LayoutUtils.getAlturaEscalada(800), true);
    this.imagemFundo.setImageBitmap(imgFundo);
    addView(this.imagemFundo);
    TextView btnPlayAmigo = new TextView(getContext());
    id = R.drawable.jogar_vs_amigo;
    Bitmap imgPlayOriginal = BitmapFactory.decodeResource(context.getResources(), id, this.options);
    Bitmap imgPlay = Bitmap.createScaledBitmap(imgPlayOriginal, LayoutUtils.getLarguraEscalada(273), LayoutUtils.getAlturaEscalada(85), true);
    btnPlayAmigo.setLayoutParams(LayoutUtils.getRelativeLayout(273, 85, 103, 300));
    btnPlayAmigo.setBackgroundDrawable(new BitmapDrawable(getResources(), imgPlay));
    addView(btnPlayAmigo);
    btnPlayAmigo.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View view)
      {
    	  // Sets the mode, then shows the stage and starts it, as the Facebook button does.
    	  ApplicationContext.getInstance().setGameMode(ApplicationContext.GameMode.IS_VERSUS);
    	  LayoutUtils.showScreen(ApplicationContext.getInstance().getAbstractFase());
    	  ApplicationContext.getInstance().getAbstractFase().atualizarTela(1, 0);
      }
    });
    TextView btnFacebook = new TextView(getContext());
    id = R.drawable.jogar_vc_facebook;
    Bitmap imgFacebookOriginal = BitmapFactory.decodeResource(context.getResources(), id, this.options);
    Bitmap imgFacebook = Bitmap.createScaledBitmap(imgFacebookOriginal, LayoutUtils.getLarguraEscalada(273), LayoutUtils.getAlturaEscalada(85), true);
    btnFacebook.setLayoutParams(LayoutUtils.getRelativeLayout(273, 85, 103, 450));
    btnFacebook.setBackgroundDrawable(new BitmapDrawable(getResources(), imgFacebook));
    addView(btnFacebook);
    btnFacebook.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View view)
      {
    	  ApplicationContext.getInstance().setGameMode(ApplicationContext.GameMode.IS_MULTIPLAYER);
    	  LayoutUtils.showScreen(ApplicationContext.getInstance().getAbstractFase());
    	  ApplicationContext.getInstance().getAbstractFase().atualizarTela(1, 0);
      }
    });
    // The ad view is created with the main activity rather than this panel's context. Because the
    // panel is cached, the ad is requested once, when the panel is built.
    this.adView = new AdView(ApplicationContext.getInstance().getActivityPrincipal());
    this.adView.setAdUnitId(ApplicationContext.getInstance().getIdAdMob());
    this.adView.setAdSize(AdSize.SMART_BANNER);
    // A 100-unit strip at the bottom of the 800-unit frame, from 700 to 800.
    this.adView.setLayoutParams(LayoutUtils.getRelativeLayout(480, 100, 0, 700));
    AdRequest adRequest = new AdRequest.Builder().build();
    this.adView.loadAd(adRequest);
    addView(this.adView);
  }
}
