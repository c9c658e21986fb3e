/*
 * Builds one shared menu panel. It holds play, retry, exit and arcade buttons, a coin counter read
 * from shared preferences, a banner ad, an interstitial ad, and a grid of icons that open store
 * pages for other apps. The constructor does all the setup: it loads the app list (built in, or
 * replaced by a Tag Manager string) and drops apps that are already installed. It then places the
 * first app as a fixed icon and hands the rest to a background thread, which takes the list one
 * head at a time and posts each button to the UI thread. The three app lists are parallel by index
 * and are also read by show(), which picks at most one app per calendar day under the panel lock
 * that the grid thread also takes. Callers get the panel through getInstance, and setNull makes
 * the next call build a fresh one.
 */
package br.com.pelrivio.gamemaker;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.pelrivio.memoryfruits.R;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.tagmanager.Container;
import com.google.tagmanager.ContainerOpener;
import com.google.tagmanager.TagManager;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Extends RelativeLayout, so every child is positioned by the params that LayoutUtils returns. The
 * constructor is private, so instances come only from getInstance.
 */
public class PnlTelaInicial extends RelativeLayout{

    /**
     * Field initializers run after super(context) has returned, so getContext() already yields the
     * constructor's context when these buttons are created.
     */
    ImageButton btnPlay = new ImageButton(getContext());
    ImageButton btnExit = new ImageButton(getContext());
    ImageButton btnRetry = new ImageButton(getContext());
    ImageButton btnMultiplayer = new ImageButton(getContext());
    ImageButton btnShareFacebook = new ImageButton(getContext());
    ImageButton btnArcadeMode = new ImageButton(getContext());
    /**
     * Full-screen promotion image. The promo touch handler adds it on demand, and it is removed
     * again when tapped; exibindoPromocao keeps it from being added twice.
     */
    public ImageView promocao = new ImageView(getContext());
    boolean jaPublicouFacebook = false;
    boolean jaGerouNotificacao = false;
    int flagTentativaFacebook = 1;
    /**
     * Mirrors the "moedas" preference. atualizarMoedas refreshes it, and the Facebook score calls
     * receive it.
     */
    public int totalMoedas = 0;
    /**
     * Singleton slot. getInstance reads it, show() displays it rather than this, and the banner
     * thread checks it to know whether its own panel is still current.
     */
    static PnlTelaInicial instance;
    /**
     * Parallel lists: index i of the urls, titles and texts lists describes the same app, so each
     * removal in this class touches all three at the same index.
     */
    List<String> urlsAppsPromovidos = new ArrayList<>();
    List<String> titulosAppsPromovidos = new ArrayList<>();
    List<String> textoAppsPromovidos = new ArrayList<>();
    /**
     * Set only when the remote promotion string was accepted. It switches icon loading to
     * asset-then-network, makes the first list entry the main app, and makes show() use that main
     * app.
     */
    boolean promovendoGoogleTagManeger = false;
    /**
     * True when the package manager found the default main package at construction time. The check
     * runs before the remote branch can replace urlAppsPromovidoPrincipal.
     */
    boolean possuiPrincipalInstalado = false;
    String urlAppsPromovidoPrincipal = "br.com.pelrivio.bubble";
    String tituloAppPromovidoPrincipal = "Caveman Bubble";
    String textoAppPromovidoPrincipal = "Um jogo viciante para seu Android";
    public boolean exibindoPromocao = false;
    public boolean exibiuPromocao = false;
    AbstractCustomPlayEvent abstractCustomPlayEvent;
    boolean arcade = false;
    /**
     * The grid thread appends each app it places; only urls and titles are recorded here, not
     * texts.
     */
    List<String> urlsAppsPromovidosAtual = new ArrayList<>();
    List<String> titulosAppsPromovidosAtual = new ArrayList<>();
    /**
     * Comes from the remote "moedasporpartida" key. Any parse failure leaves it at 10.
     */
    public int moedasPorPartida = 10;
    private int soma;
    private static final String CONTAINER_ID = "GTM-XXXXXX";
    static final int DIALOG_PROGRESS = 0;
    static final int DIALOG_SUBMITTED = 1;
    static final int DIALOG_FAILED = 2;
    public InterstitialAd interstitial;
    ImageView imagemFundo;
    ImageView imagemFundoSobreposta;
    ImageView imgTotalScore;
    AdView adView;
    ImageButton onlineScore;
    TextView moedas;
    /**
     * Set from the remote "popup" key, and only in the remote branch. While it is false,
     * carregarPopup never requests an interstitial.
     */
    boolean mostrarPopupSempre = false;
    
    private PnlTelaInicial(Context context)
    {
        super(context);                
        
        // Built-in promotion list, used unless the remote string replaces it. Each app adds one
        // entry to each of the three lists in the same order.
        urlsAppsPromovidos.add("br.com.pelrivio.campominado2");
        titulosAppsPromovidos.add("Campo Minado");
        textoAppsPromovidos.add("O Clássico jogo de raciocínio");
    
        urlsAppsPromovidos.add("br.com.pelrivio.solitaire");
        titulosAppsPromovidos.add("Paciência");
        textoAppsPromovidos.add("O Clássico jogo de cartas");
        
        urlsAppsPromovidos.add("br.com.pelrivio.freecell");
        titulosAppsPromovidos.add("Freecell");
        textoAppsPromovidos.add("O Clássico jogo de cartas");
        
        urlsAppsPromovidos.add("br.com.pelrivio.forca");
        titulosAppsPromovidos.add("Jogo da Forca");
        textoAppsPromovidos.add("Exercite seu vocabulário e divirta-se");
    
        urlsAppsPromovidos.add("br.com.pelrivio.jogodeperguntas");
        titulosAppsPromovidos.add("Qual é a resposta?");
        textoAppsPromovidos.add("Mostre que você é bom em conhecimentos gerais");
    
        urlsAppsPromovidos.add("br.com.pelrivio.crosswords");
        titulosAppsPromovidos.add("Palavras Cruzadas");
        textoAppsPromovidos.add("O melhor passa tempo para Android");
    
        urlsAppsPromovidos.add("br.com.pelrivio.cinemaquiz");
        titulosAppsPromovidos.add("Qual é o filme?");
        textoAppsPromovidos.add("Mostre seus conhecimentos sobre filmes");
    
        urlsAppsPromovidos.add("br.com.pelrivio.animalpuzzle");
        titulosAppsPromovidos.add("Animal Puzzle");
        textoAppsPromovidos.add("Um divertido quebra cabeças com animais");
    
        urlsAppsPromovidos.add("br.com.pelrivio.imagepuzzle");
        titulosAppsPromovidos.add("Image Puzzle");
        textoAppsPromovidos.add("Monte este quebra cabeças desafiador");
    
        urlsAppsPromovidos.add("br.com.pelrivio.sokoban");
        titulosAppsPromovidos.add("Sokoban");
        textoAppsPromovidos.add("Você consegue desarmar todas as bombas?");
    
        urlsAppsPromovidos.add("br.com.pelrivio.dominotrix");
        titulosAppsPromovidos.add("Dominotrix");
        textoAppsPromovidos.add("Um novo passatempo para Android");
    
        urlsAppsPromovidos.add("br.com.pelrivio.finddiference2");
        titulosAppsPromovidos.add("Encontre as Diferenças");
        textoAppsPromovidos.add("Encontre os erros nas imagens");
        
        urlsAppsPromovidos.add("br.com.pelrivio.reidamatematica");
        titulosAppsPromovidos.add("Mestre dos Números");
        textoAppsPromovidos.add("Mostre que é fera na matemática");
        
        urlsAppsPromovidos.add("br.com.pelrivio.bigburguer");
        titulosAppsPromovidos.add("Big Burguer");
        textoAppsPromovidos.add("Jogue e divirta-se montando sanduíches");
        
        urlsAppsPromovidos.add("br.com.pelrivio.crosswords2");
        titulosAppsPromovidos.add("Palavras Cruzadas 2.0");
        textoAppsPromovidos.add("O melhor passatempo para Android");
        
        urlsAppsPromovidos.add("br.com.pelrivio.imagenspalavra");
        titulosAppsPromovidos.add("Charada");
        textoAppsPromovidos.add("Descubra qual é a palavra");
        
        urlsAppsPromovidos.add("br.com.pelrivio.quizcelebridadebr");
        titulosAppsPromovidos.add("Quiz dos famosos");
        textoAppsPromovidos.add("Descubra quem é a celebridade");
        
        urlsAppsPromovidos.add("br.com.pelrivio.finddiference3");
        titulosAppsPromovidos.add("Encontre as Diferenças 3");
        textoAppsPromovidos.add("Um novo passatempo para seu Android");
        
        urlsAppsPromovidos.add("br.com.pelrivio.breakball");
        titulosAppsPromovidos.add("Pixel Breaker");
        textoAppsPromovidos.add("Um novo passatempo para seu Android");
        
        urlsAppsPromovidos.add("br.com.pelrivio.car");
        titulosAppsPromovidos.add("Car Parking");
        textoAppsPromovidos.add("Um novo passatempo para seu Android");

        urlsAppsPromovidos.add("br.com.pelrivio.batalhaN");
        titulosAppsPromovidos.add("Batalha Naval");
        textoAppsPromovidos.add("Um novo passatempo para seu Android");

        urlsAppsPromovidos.add("br.com.pelrivio.flow");
        titulosAppsPromovidos.add("Smart Flow");
        textoAppsPromovidos.add("Um novo passatempo para seu Android");
        
        urlsAppsPromovidos.add("br.com.pelrivio.imagepuzzle2");
        titulosAppsPromovidos.add("Image Puzzle 2.0");
        textoAppsPromovidos.add("Um novo passatempo para seu Android");

        urlsAppsPromovidos.add("br.com.pelrivio.imagenspalavrapaises");
        titulosAppsPromovidos.add("Image Puzzle 2.0");
        textoAppsPromovidos.add("Charada - Países");
        
        try
        {
            TagManager tagManager = TagManager.getInstance(ApplicationContext.getInstance().getActivityPrincipal());
            // Opening prefers a fresh remote container. The get() below blocks this constructor
            // until the future yields one. Any exception anywhere in this block is printed and
            // leaves the built-in list and the default flags unchanged.
            ContainerOpener.ContainerFuture containerFuture = ContainerOpener.openContainer(tagManager,
                                CONTAINER_ID,					// Tag Manager Container ID.
                                ContainerOpener.OpenType.PREFER_FRESH, // Prefer to fetch remote container if available.
                                null);					// Timeout - using the default

            // Now wait for the Container.
            Container container = containerFuture.get();
            container.refresh();
            // Access some string values from the Container.
            String promover = container.getString("promover");
            System.out.println("++++++++++"+System.currentTimeMillis());
            System.out.println("++++++++++"+container.getLastRefreshTime());
            // A missing or non-numeric "moedasporpartida" value falls back to 10, the same as the
            // field default.
            try
            {
				moedasPorPartida = Integer.parseInt(container.getString("moedasporpartida"));
            }catch(Exception e){
            	moedasPorPartida = 10;
            }
            // The remote list is used only with a connected network and a string longer than ten
            // characters. Otherwise the built-in list set up above stays in place.
            if (isNetworkAvailable() && promover.length() > 10)
            {                    	
            	mostrarPopupSempre = container.getString("popup").equals("true");
                System.out.println("++++++++++++ TAG MANAGER ++++++++++++++++");
            	promovendoGoogleTagManeger = true;
                // The built-in entries are discarded, not merged, so from here on only remote apps
                // are promoted.
                urlsAppsPromovidos = new ArrayList<>();
                titulosAppsPromovidos = new ArrayList<>();
                textoAppsPromovidos = new ArrayList<>();
                // Example: ["a.b+T+D","c.d+U+E"] is stripped to a.b+T+D,c.d+U+E and split into two
                // entries. Each entry then splits on '+' into package, title and text. An entry
                // with fewer than three parts throws and is skipped.
                promover = promover.replace("[", "").replace("]", "").replace("\"", "");
                String[] entradas = promover.split(",");
                
                for (int i = 0; i < entradas.length; i++)
                {
                	try
                	{
                		String[] partes = entradas[i].split("\\+");
                		// The text goes first: a missing part throws before any list grows, so
                		// the three lists stay parallel.
                		textoAppsPromovidos.add(partes[2].replace("\n", ""));
                		urlsAppsPromovidos.add(partes[0].replace("\n", ""));
                		titulosAppsPromovidos.add(partes[1].replace("\n", ""));
                	}catch(Exception e){
                		System.out.println("erro");
                	}
                }
            }else{
            	System.out.println("++++++++++++ TAG MANAGER ERROOOO ++++++++++++++++");
                System.out.println("++++++++++"+System.currentTimeMillis());
                System.out.println("++++++++++"+container.getLastRefreshTime());            	
            }
        }catch(Exception e)
        {
            System.out.println("AQQQQUUUUUUUUI");
            e.printStackTrace();
        }
        
        try
        {
            // The main app's presence is tested by asking for its package info, and
            // NameNotFoundException means it is not installed. Only the flag matters; versionName
            // is just printed.
            System.out.println("++++++++++++  "+getContext().getPackageManager().getPackageInfo(urlAppsPromovidoPrincipal, 0).versionName);
            possuiPrincipalInstalado = true;
        }catch(PackageManager.NameNotFoundException e)
        {
            possuiPrincipalInstalado = false;
        }
        
        // Remove from the lists the apps that are already installed
        List<String> copiaUrls = new ArrayList<>(urlsAppsPromovidos);
        // Iterating a copy lets entries be removed from the real lists during the loop. A package
        // found installed is dropped from all three lists at one index. A failed lookup (not
        // installed) is swallowed, so that entry stays.
        for (String url : copiaUrls)
        {
            try
            {
                System.out.println("++++++++++++  "+getContext().getPackageManager().getPackageInfo(url, 0).versionName);
                int index = urlsAppsPromovidos.indexOf(url);
                urlsAppsPromovidos.remove(index);
                titulosAppsPromovidos.remove(index);
                textoAppsPromovidos.remove(index);
            }catch(Exception e)
            {
                
            }
        }
        
        // The defaults are the English images, and the display-language checks below swap in the
        // Portuguese or Spanish set. getDisplayLanguage() names the language in the default
        // locale's own language, which is why the comparisons use "português" and "español".
        int idMultiplayer = R.drawable.btnmultiplayer;
        int idPlay = R.drawable.play_en;
        int idExit = R.drawable.exit_en;
        int idRetry = R.drawable.retry_en;
        int idArcade = R.drawable.arcade_en;

        if (Locale.getDefault().getDisplayLanguage().equals("português"))
        {
            idMultiplayer = R.drawable.btnmultiplayer;
            idPlay = R.drawable.play;
            idExit = R.drawable.exit;
            idRetry = R.drawable.retry;
            idArcade = R.drawable.arcade;
        }else if (Locale.getDefault().getDisplayLanguage().equals("español"))
        {
            idMultiplayer = R.drawable.btnmultiplayer;
            idPlay = R.drawable.play_es;
            idExit = R.drawable.exit_es;
            idRetry = R.drawable.retry_es;
            idArcade = R.drawable.arcade_es;
        }
        
        if (LayoutUtils.isLandscape())
        {
        }
        
        // The interstitial is created only above GINGERBREAD. When the popup id is the literal
        // "pendente", the banner unit id is reused for it. Both listener callbacks do nothing, so
        // the load result is visible only through isLoaded().
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD)
        {            
	        if (!ApplicationContext.getInstance().getIdAdMobPopup().equals("pendente")){
	    		interstitial = new InterstitialAd(ApplicationContext.getInstance().getActivityPrincipal());
	    		interstitial.setAdUnitId(ApplicationContext.getInstance().getIdAdMobPopup());
	    	}else{
	    		interstitial = new InterstitialAd(ApplicationContext.getInstance().getActivityPrincipal());
	    		interstitial.setAdUnitId(ApplicationContext.getInstance().getIdAdMob());
	    	}
	        interstitial.setAdListener(new AdListener() {
		    	  @Override
		    	  public void onAdLoaded() {
		    	    if (interstitial.isLoaded()){
		    	    }
		    	  }
		    	  
		    	  @Override
		    	  public void onAdFailedToLoad(int errorcode) {
		    	  }
		    });        
        }
        
        // Setting a click listener makes the background view clickable, so taps on empty areas of
        // the panel are consumed here instead of reaching views underneath.
        imagemFundo = new ImageView(getContext());
        imagemFundo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {                
            }
        });
        imagemFundo.setBackgroundResource(R.drawable.inicial);
        addView(imagemFundo);
        
        // The overlay image is added in portrait. In landscape it is added only for two game-name
        // flag values.
        if (!LayoutUtils.isLandscape() || (LayoutUtils.isLandscape() && (ApplicationContext.getInstance().getFlagNomeJogo().equals("Animal Puzzle") || ApplicationContext.getInstance().getFlagNomeJogo().equals("Solitaire") || ApplicationContext.getInstance().getFlagNomeJogo().equals("Solitaire"))))
        {
        	imagemFundoSobreposta = new ImageView(getContext());
        	imagemFundoSobreposta.setOnClickListener(new View.OnClickListener() {
        		@Override
        		public void onClick(View arg0) {                
        		}
        	});
        	imagemFundoSobreposta.setLayoutParams(LayoutUtils.getLayoutFullScreen());
            imagemFundoSobreposta.setBackgroundResource(R.drawable.tela_inicial_sobreposta);
            addView(imagemFundoSobreposta);
        }

        imgTotalScore = new ImageView(getContext());
        imgTotalScore.setBackgroundResource(R.drawable.bgboxtotal);
        imgTotalScore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {               
            }
        });
        addView(imgTotalScore);
                
        btnMultiplayer.setBackgroundDrawable(null);
        btnMultiplayer.setBackgroundResource(idMultiplayer);	
        btnMultiplayer.setAnimation(AnimationUtils.loadAnimation(context, R.anim.slideup));
        if (ApplicationContext.getInstance().permiteMultiplayer)
        {
        }
        btnMultiplayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                ApplicationContext.getInstance().setGameMode(ApplicationContext.GameMode.IS_MULTIPLAYER);
            }
        });
        
        System.out.println(Locale.getDefault().getDisplayLanguage());
        
        btnPlay.setBackgroundDrawable(null);
        btnPlay.setBackgroundResource(idPlay);
        btnPlay.setAnimation(AnimationUtils.loadAnimation(context, R.anim.slideup));
        addView(btnPlay);
        
        // Play first shows the interstitial if one is loaded. It then either delegates to the
        // custom play event, when one is set, or navigates itself. With a single stage it opens
        // the stage screen at (1,1). Otherwise it sets IA mode and opens world selection
        // (categories with PT) or stage selection for world 1 after atualizarBotoes(0). With
        // categories and any other language code, no screen change happens.
        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
            	exibirAnuncio();
            	
            	if (abstractCustomPlayEvent != null){
            		abstractCustomPlayEvent.clicouJogar();
            	}else{
            		if (ApplicationContext.getInstance().isPossuiFaseUnica()){
	                	LayoutUtils.showScreen(ApplicationContext.getInstance().getAbstractFase());
	                    ApplicationContext.getInstance().getAbstractFase().atualizarTela(1, 1);
            		}
	                
            		if (!ApplicationContext.getInstance().isPossuiFaseUnica())
                	{
	                    ApplicationContext.getInstance().setGameMode(ApplicationContext.GameMode.IS_IA);
	                    
	                    if (ApplicationContext.getInstance().possuiCategorias)
	                    {
	                        String idioma = ApplicationContext.getInstance().getIdioma();
	                        if (idioma.equals("PT"))
	                        {
	                            LayoutUtils.showScreen(PnlSelecaoMundo.getInstance(getContext()));
	                        }else if (idioma.equals("EN"))
	                        {
	                            PnlSelecaoFase.getInstance(getContext()).setMundo(1);
	                            PnlSelecaoFase.getInstance(getContext()).atualizarBotoes(0);
	                            LayoutUtils.showScreen(PnlSelecaoFase.getInstance(getContext()));
	                        }
	                    }else{
	                        PnlSelecaoFase.getInstance(getContext()).setMundo(1);
	                        PnlSelecaoFase.getInstance(getContext()).atualizarBotoes(0);
	                        LayoutUtils.showScreen(PnlSelecaoFase.getInstance(getContext()));
	                    }
                	}
            	}
            }
        });
                
        btnExit.setBackgroundDrawable(null);
        btnExit.setBackgroundResource(idExit);
        btnExit.setAnimation(AnimationUtils.loadAnimation(context, R.anim.slideup));
        addView(btnExit);
        
        btnExit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The exit confirmation uses the main activity as the dialog context. "Yes" ends
                // the whole process with System.exit(0); "no" just dismisses the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(ApplicationContext.getInstance().getActivityPrincipal());          
                builder.setTitle(R.string.sair)
                    .setMessage(R.string.desejasair)
                    .setPositiveButton(R.string.sim, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            System.exit(0);
                        }
                    })
                    .setNegativeButton(R.string.nao, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
                builder.show();
            }
        });
        
        btnRetry.setBackgroundDrawable(null);
        btnRetry.setBackgroundResource(idRetry);
        btnRetry.setAnimation(AnimationUtils.loadAnimation(context, R.anim.slideup));        
        // Retry is left out of the layout for one specific game-name flag, but its listener is
        // still attached.
        if (!ApplicationContext.getInstance().getFlagNomeJogo().equals("Ikky")){
        	addView(btnRetry);
        }        
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // When multiplayer is allowed, retry opens the multiplayer screen and records an
                // analytics event. Otherwise it reopens the stage and calls atualizarTela()
                // without arguments, unlike the (1,1) calls that play and arcade make.
                if (ApplicationContext.getInstance().isPermiteMultiplayer())
                {
                    LayoutUtils.showScreen(PnlMultiplayer.getInstance(getContext()));
                    EasyTracker easyTracker = EasyTracker.getInstance(ApplicationContext.getInstance().getActivityPrincipal());
                    easyTracker.send(MapBuilder
                        .createEvent("&ec",
                                        "clicou desafiar amigos",
                                        "clicou desafiar amigos",
                                        1L /* value */)
                        .build()
                    );

                }else{
                    LayoutUtils.showScreen(ApplicationContext.getInstance().getAbstractFase());
                    ApplicationContext.getInstance().getAbstractFase().atualizarTela();
                }
            }
        });
        
        btnArcadeMode.setBackgroundDrawable(null);
        btnArcadeMode.setBackgroundResource(idArcade);
        btnArcadeMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // arcade stays true after this; nothing in this class resets it.
                arcade = true;
                LayoutUtils.showScreen(ApplicationContext.getInstance().getAbstractFase());
                ApplicationContext.getInstance().getAbstractFase().atualizarTela(1, 1);
            }
        });
        
        // The AdView is always created, so the layout call further down always has an object to
        // work on. It is configured, loaded and added only above GINGERBREAD, and SMART_BANNER
        // lets the ad size itself to the screen width.
        adView = new AdView(ApplicationContext.getInstance().getActivityPrincipal());        
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD)
        {            
            adView.setAdUnitId(ApplicationContext.getInstance().getIdAdMob());
            adView.setAdSize(AdSize.SMART_BANNER);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            addView(adView);
        }
        
        onlineScore = new ImageButton(context);
        onlineScore.setBackgroundDrawable(null);
        onlineScore.setBackgroundResource(R.drawable.podium);
        addView(onlineScore);
        TextView textoOnlineScore = new TextView(context);
        textoOnlineScore.setText(getResources().getString(R.string.onlinescore));
        textoOnlineScore.setGravity(Gravity.CENTER);
        textoOnlineScore.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        textoOnlineScore.setTextSize(10);
        textoOnlineScore.setTextColor(Color.rgb(37, 62, 92));
        addView(textoOnlineScore);
        
        btnShareFacebook = new ImageButton(context);
        btnShareFacebook.setBackgroundDrawable(null);
        btnShareFacebook.setBackgroundResource(R.drawable.sharefacebook);
        addView(btnShareFacebook);
        btnShareFacebook.setOnClickListener(new View.OnClickListener() {            
            @Override
            public void onClick(View arg0) {
                // Share publishes the current coin total with false as the first argument; the
                // online-score and promo handlers pass true instead.
                FacebookUtils.publicarPontuacaoFacebook(false, totalMoedas);
            }
        });
        
        TextView textoFacebook = new TextView(context);
        textoFacebook.setText(getResources().getString(R.string.share));
        textoFacebook.setGravity(Gravity.CENTER);
        textoFacebook.setTextSize(12);
        textoFacebook.setTextColor(Color.WHITE);
        addView(textoFacebook);
        
        onlineScore.setOnClickListener(new View.OnClickListener() {            
            @Override
            public void onClick(View arg0) {                
            	// Acts only when no Facebook id is stored yet.
            	if (ApplicationContext.getInstance().getIdFacebook() == null)
            	{
	                FacebookUtils.publicarPontuacaoFacebook(true, totalMoedas);
            	}
            }
        });
        
        // The text "100" is a placeholder; the atualizarMoedas call at the end of the constructor
        // replaces it with the stored total.
        moedas = new TextView(context);
        moedas.setTextSize(LayoutUtils.getFonteEscalada(16));
        moedas.setTextColor(Color.WHITE);
        moedas.setTypeface(Typeface.createFromAsset(getContext().getAssets(),"fonts/SHOWG.TTF"));
        moedas.setPadding(LayoutUtils.getLarguraEscalada(50), LayoutUtils.getAlturaEscalada(0), LayoutUtils.getLarguraEscalada(0), LayoutUtils.getAlturaEscalada(0));
        moedas.setGravity(Gravity.CENTER);
        moedas.setBackgroundResource(R.drawable.moedas);
        moedas.setText("100");
        addView(moedas);
        moedas.setOnClickListener(new View.OnClickListener() {            
            @Override
            public void onClick(View arg0) {       
            	// Tapping the coin counter opens the more-coins screen.
            	LayoutUtils.showScreen(PnlMaisMoedas.getInstance(getContext()));
            }
        });
        // This block sets the portrait positions through LayoutUtils.getRelativeLayout; the
        // landscape block below overrides the same views.
        moedas.setLayoutParams(LayoutUtils.getRelativeLayout(130, 44, 350, 0));
        imagemFundo.setLayoutParams(LayoutUtils.getLayoutFullScreen());
        imgTotalScore.setLayoutParams(LayoutUtils.getRelativeLayout(479, 89, 1, 94));
        btnMultiplayer.setLayoutParams(LayoutUtils.getRelativeLayout(400, 70, 40, 300));
        btnPlay.setLayoutParams(LayoutUtils.getRelativeLayout(400, 70, 40, 420));
        btnExit.setLayoutParams(LayoutUtils.getRelativeLayout(400, 70, 40, 580));
        btnRetry.setLayoutParams(LayoutUtils.getRelativeLayout(400, 70, 40, 500));
        adView.setLayoutParams(LayoutUtils.getRelativeLayout(480, 100, 0, 700));
        onlineScore.setLayoutParams(LayoutUtils.getRelativeLayout(125, 65, 204, 110));
        textoOnlineScore.setLayoutParams(LayoutUtils.getRelativeLayout(125, 25, 204, 110));
        btnShareFacebook.setLayoutParams(LayoutUtils.getRelativeLayout(125, 65, 340, 110));
        textoFacebook.setLayoutParams(LayoutUtils.getRelativeLayout(60, 65, 400, 110));
        
            
        // In landscape the main buttons shrink to 270 by 46 and sit in a column at x 475, at
        // 80-unit steps (180, 260, 340). The total-score image and the score and share views are
        // taken out.
        if (LayoutUtils.isLandscape())
        {
            imgTotalScore.setLayoutParams(LayoutUtils.getRelativeLayout(479, 89, 1, 114));
            removeView(imgTotalScore);
            btnMultiplayer.setLayoutParams(LayoutUtils.getRelativeLayout(270, 46, 425, 300));
            btnPlay.setLayoutParams(LayoutUtils.getRelativeLayout(270, 46, 475, 180));
            btnRetry.setLayoutParams(LayoutUtils.getRelativeLayout(270, 46, 475, 260));
            btnExit.setLayoutParams(LayoutUtils.getRelativeLayout(270, 46, 475, 340));
            
            onlineScore.setLayoutParams(LayoutUtils.getRelativeLayout(125, 60, 530, 100));
            textoOnlineScore.setLayoutParams(LayoutUtils.getRelativeLayout(125, 25, 530, 100));
            btnShareFacebook.setLayoutParams(LayoutUtils.getRelativeLayout(110, 60, 660, 100));
            textoFacebook.setLayoutParams(LayoutUtils.getRelativeLayout(60, 60, 710, 100));
            moedas.setLayoutParams(LayoutUtils.getRelativeLayout(102, 42, 425, 110));
            moedas.setTextColor(Color.WHITE);
            removeView(btnShareFacebook);
            removeView(onlineScore);
            removeView(textoOnlineScore);
            removeView(textoFacebook);
        }
        
        // These five views are removed unconditionally, so from this point they are off the panel
        // in every orientation unless a later branch adds them back.
        removeView(btnShareFacebook);
        removeView(onlineScore);
        removeView(textoOnlineScore);
        removeView(textoFacebook);
        removeView(imgTotalScore);
        
        // With the promotion active, the coin counter is restyled and the total-score image
        // becomes a pressable promo button. ACTION_DOWN shows the pressed image, and ACTION_UP
        // shows the promotion overlay.
        if (ApplicationContext.getInstance().isPromocaoAtiva())
        {
            removeView(btnShareFacebook);
            removeView(onlineScore);
            removeView(textoFacebook);
            removeView(textoOnlineScore);
            moedas.setLayoutParams(LayoutUtils.getRelativeLayout(106, 52, 18, 110));
            moedas.setTypeface(Typeface.createFromAsset(getContext().getAssets(),"fonts/SHOWG.TTF"));
            moedas.setTextColor(Color.BLACK);
            moedas.setTextSize(14);
            imgTotalScore.setLayoutParams(LayoutUtils.getRelativeLayout(452, 122, 16, 71));
            imgTotalScore.setImageBitmap(null);
            imgTotalScore.setBackgroundResource(R.drawable.btnpromoup);
            imgTotalScore.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent me) {
                    if (me.getAction() == MotionEvent.ACTION_DOWN){
                        imgTotalScore.setBackgroundResource(R.drawable.btnpromodown);
                    }else if (me.getAction() == MotionEvent.ACTION_UP){
                        // exibindoPromocao blocks a second overlay while one is up. Removing the
                        // overlay before adding it avoids adding a view that already has a parent,
                        // which would throw.
                        if (!exibindoPromocao)
                        {
                            exibindoPromocao = true;
                            imgTotalScore.setBackgroundResource(R.drawable.btnpromoup);                            
                            promocao.setLayoutParams(LayoutUtils.getRelativeLayout(480, 717, 0, 83));
                            promocao.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slideup));
                            removeView(promocao);
                            addView(promocao);
                            promocao.setVisibility(View.VISIBLE);
                            promocao.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Tapping the overlay hides it and clears the flag. It offers
                                    // the score to Facebook only when no Facebook id is stored.
                                    removeView(promocao);
                                    exibindoPromocao = false;
                                    promocao.setVisibility(View.INVISIBLE);
                                    if (ApplicationContext.getInstance().getIdFacebook() == null)
                                    {
                                        FacebookUtils.publicarPontuacaoFacebook(true, totalMoedas);
                                    }
                                }
                            });
                        }
                    }
                    // Returning true consumes every touch event on this view, including moves and
                    // cancels.
                    return true;
                }
            });
        }
        
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD)
        {
            // Reloads the banner every minute
            // while this panel is the current one: the thread starts before getInstance stores
            // the panel, and a replaced panel's thread ends.
            Thread t = new Thread(){
                @Override
                public void run(){
                    // After setNull the loop keeps running while instance stays null. It stops at
                    // the first check after getInstance builds another panel. Each pass posts a
                    // fade-in and a fresh ad request to the UI thread, then sleeps 60,000 ms.
                    while (instance == null || instance == PnlTelaInicial.this){
                        ApplicationContext.getInstance().getActivityPrincipal().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
			                    adView.setAnimation(FadeIn.anim());
                                AdRequest adRequest = new AdRequest.Builder().build();
			                    adView.loadAd(adRequest);
			                    System.out.println("TESTEE ***********************");
                            }
                        });
                        try
                        {
                            Thread.sleep(60000);
                        }catch(InterruptedException e){}
                    }
                }
            };
            t.start();
        }
        
        // Tops the list up when fewer than four apps remain. The first fixed app is always
        // appended; each later one is appended only while the size is under four. Example: one
        // remaining app grows to four, while three remaining grow to four after the first append
        // and the other checks are skipped.
        if (urlsAppsPromovidos.size() < 4)
        {
            urlsAppsPromovidos.add("br.com.pelrivio.forca");
            titulosAppsPromovidos.add("Jogo da Forca");
            textoAppsPromovidos.add("Exercite seu vocabulário e divirta-se");
            
            if (urlsAppsPromovidos.size() < 4)
            {
                urlsAppsPromovidos.add("br.com.pelrivio.jogodeperguntas");
                titulosAppsPromovidos.add("Qual é a resposta?");
                textoAppsPromovidos.add("Mostre que você é bom em conhecimentos gerais");
            }
            if (urlsAppsPromovidos.size() < 4)
            {
                urlsAppsPromovidos.add("br.com.pelrivio.crosswords");
                titulosAppsPromovidos.add("Palavras Cruzadas");
                textoAppsPromovidos.add("O melhor passa tempo para Android");
            }
            
            if (urlsAppsPromovidos.size() < 4)
            {
                urlsAppsPromovidos.add("br.com.pelrivio.car");
                titulosAppsPromovidos.add("Car Parking");
                textoAppsPromovidos.add("Tire o carro da estacionamento");
            }
        }
        
        int y = 140;        
        if (ApplicationContext.getInstance().getFlagNomeJogo().equals("Big Burguer")){
        	y = 140;
        }        
        // Fixed first icon, occupying grid slot 0 at x 38 on the first row.
        final ImageButton maisJogos1 = new ImageButton(getContext());
        maisJogos1.setBackgroundResource(R.drawable.icon_notificacao_principal);
        maisJogos1.setLayoutParams(LayoutUtils.getRelativeLayout(80, 80, 38, 146));
        if (LayoutUtils.isLandscape())
        {
            maisJogos1.setLayoutParams(LayoutUtils.getRelativeLayout(80, 80, 38, y));
        }
        
        // With remote promotion, the first list entry becomes the main app shown by this icon, and
        // its entry is then removed so the grid thread starts at the next app. The top-up above
        // guarantees the list has at least one entry here.
        if (promovendoGoogleTagManeger)
        {
            urlAppsPromovidoPrincipal = urlsAppsPromovidos.get(0);
            tituloAppPromovidoPrincipal = titulosAppsPromovidos.get(0);
            textoAppPromovidoPrincipal = textoAppsPromovidos.get(0);
            
            Thread t = new Thread(){
                @Override
                public void run(){
                    try 
                    {
                    	URL img_value;
                    	Bitmap imgWeb = null;
                        System.out.println("AQUUUUUUUUIIII http://icons.example/icones/"+urlAppsPromovidoPrincipal.replace(".", "").replace("\n", "")+".png");
                        img_value= new URL("http://icons.example/icones/"+urlAppsPromovidoPrincipal.replace(".", "").replace("\n", "")+".png");
                        InputStream input = null;
                        try
                        {
                        	// The icon lookup tries a bundled asset named after the package with
                        	// its dots removed, then the remote icon URL. If neither yields a
                        	// bitmap, the scaling call throws and the empty catch below leaves
                        	// this icon unadded.
                        	input = getContext().getAssets().open("promover/"+urlAppsPromovidoPrincipal.replace(".", "")+".png");
                        	imgWeb = BitmapFactory.decodeStream(input, null, new BitmapFactory.Options());
                        }catch(Exception e){
                        	try
                            {
                                input = img_value.openConnection().getInputStream();
                                imgWeb = BitmapFactory.decodeStream(input);
                            }catch(Exception em){}
                        }
                        
                        if (input != null){
                        	input.close();
                        	imgWeb = Bitmap.createScaledBitmap(imgWeb, LayoutUtils.getLarguraEscalada(80), LayoutUtils.getAlturaEscalada(80), true);
                        }
                        final Bitmap img = Bitmap.createScaledBitmap(imgWeb, LayoutUtils.getLarguraEscalada(80), LayoutUtils.getAlturaEscalada(80), true);
                        ApplicationContext.getInstance().getActivityPrincipal().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                addView(maisJogos1);
                                maisJogos1.setAnimation(FadeIn.anim());
                                maisJogos1.setImageBitmap(img);
                            }
                        });
                    }catch(MalformedURLException ex){
                        Logger.getLogger(PnlTelaInicial.class.getName()).log(Level.SEVERE, null, ex);
                    }catch(IOException ex){
                        Logger.getLogger(PnlTelaInicial.class.getName()).log(Level.SEVERE, null, ex);
                    }catch(Exception e)
                    {
                        
                    }
                }
            };
            t.start();
            // These removals run on the constructor thread before the grid thread starts further
            // down, so the grid never places the main app a second time.
            urlsAppsPromovidos.remove(0);
            titulosAppsPromovidos.remove(0);
            textoAppsPromovidos.remove(0);
        }else{
            // Without remote promotion, the icon keeps its bundled drawable and links to the
            // default main package.
            addView(maisJogos1);

        }
                
        maisJogos1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) 
            {
                try
                {
                    // The analytics event is sent first; any error is only printed, so the store
                    // page still opens.
                    EasyTracker easyTracker = EasyTracker.getInstance(ApplicationContext.getInstance().getActivityPrincipal());
                    easyTracker.send(MapBuilder
                        .createEvent("&ec",
                                        "Clicou Mais Jogos 1 "+urlAppsPromovidoPrincipal,
                                        "Clicou Mais Jogos 1 "+urlAppsPromovidoPrincipal,
                                        1L /* value */)
                        .build()
                    );
                }catch(Exception e)
                {
                    e.printStackTrace();
                }

                // Opens the store page for urlAppsPromovidoPrincipal, read when the tap happens.
                // The -1 request code means no result is delivered back.
                Intent notifyIntent = new Intent("android.intent.action.VIEW",Uri.parse("market://details?id=" + urlAppsPromovidoPrincipal));                                        
                ApplicationContext.getInstance().getActivityPrincipal().startActivityForResult(notifyIntent, -1);
            }
        });
            
                    
        
        Thread t = new Thread()
        {
            @Override
            public void run()
            {
            	// With seven or more apps, the loop runs i = 1..7 and fills slots 1 to 7. With
            	// fewer, it runs size-1 times and leaves one entry in the list. Example: five apps
            	// give four icons in slots 1 to 4, and one entry remains.
            	int quantidadeMaisJogos;
            	if (urlsAppsPromovidos.size() >= 7){
            		quantidadeMaisJogos = 8; 
            	}else{
            		quantidadeMaisJogos = urlsAppsPromovidos.size();
            	}
                for (int i = 1; i < quantidadeMaisJogos; i++)
                {
                    // Each pass works on a fresh copy of the list; the head read next is the app
                    // this pass places, and it is removed at the end of the pass.
                    urlsAppsPromovidos = new ArrayList<>(urlsAppsPromovidos);
                    final String urlApp = urlsAppsPromovidos.get(0);
                    final ImageButton maisJogos2 = new ImageButton(getContext());
                    // Without remote promotion, only a bundled asset is tried. If it is missing,
                    // img stays null and the button shows no image.
                    if (!promovendoGoogleTagManeger)
                    {
                    	Bitmap imgWeb = null;
                    	InputStream input = null;
                        try
                        {
                        	input = getContext().getAssets().open("promover/"+urlApp.replace(".", "")+".png");                            	
                        	imgWeb = BitmapFactory.decodeStream(input, null, new BitmapFactory.Options());
                        	input.close();
                        }catch(Exception e){}
                        
                        if (input != null){
                        	imgWeb = Bitmap.createScaledBitmap(imgWeb, LayoutUtils.getLarguraEscalada(80), LayoutUtils.getAlturaEscalada(80), true);
                        }
                        final Bitmap img = imgWeb;
                        ApplicationContext.getInstance().getActivityPrincipal().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                        		maisJogos2.setImageBitmap(img);
                            }
                        });
                    }
                    // Remote promotion tries the asset first and the network second, as for the
                    // fixed icon. A failure is logged, and the button is still placed, without an
                    // image.
                    if (promovendoGoogleTagManeger)
                    {
                        try 
                        {
                            URL img_value = new URL("http://icons.example/icones/"+urlsAppsPromovidos.get(0).replace(".", "").replace("\n", "")+".png");
                            System.out.println("http://icons.example/icones/"+urlsAppsPromovidos.get(0).replace(".", "").replace("\n", "")+".png");
                            Bitmap imgWeb = null;
                            InputStream input = null;
                            try
                            {
                            	input = getContext().getAssets().open("promover/"+urlsAppsPromovidos.get(0).replace(".", "")+".png");
                            	imgWeb = BitmapFactory.decodeStream(input, null, new BitmapFactory.Options());
                            }catch(Exception e){
                            	try
                                {
                                    input = img_value.openConnection().getInputStream();
                                    imgWeb = BitmapFactory.decodeStream(input);
                                }catch(Exception em){}
                            }
                            
                            if (input != null){
                            	input.close();
                            	imgWeb = Bitmap.createScaledBitmap(imgWeb, LayoutUtils.getLarguraEscalada(80), LayoutUtils.getAlturaEscalada(80), true);
                            }
                            final Bitmap img = Bitmap.createScaledBitmap(imgWeb, LayoutUtils.getLarguraEscalada(80), LayoutUtils.getAlturaEscalada(80), true);
                            ApplicationContext.getInstance().getActivityPrincipal().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                	maisJogos2.setAnimation(FadeIn.anim());
                                	maisJogos2.setImageBitmap(img);
                                }
                            });
                        }catch(MalformedURLException ex){
                            Logger.getLogger(PnlTelaInicial.class.getName()).log(Level.SEVERE, null, ex);
                        }catch(Exception e){
                            Logger.getLogger(PnlTelaInicial.class.getName()).log(Level.SEVERE, null, e);
                        }
                    }
                
                    // Slot layout in portrait: slots 1 to 3 sit on row 146 at x 148, 258 and 368;
                    // slots 4 to 7 drop to row 240 at x 38, 148, 258 and 368. Landscape uses row
                    // 140 and a 98-unit step, so slot 3 lands at x 332.
                    final int fi = i;
                    ApplicationContext.getInstance().getActivityPrincipal().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (LayoutUtils.isLandscape())
                            {
                            	int y = 140;                                
                            	if (ApplicationContext.getInstance().getFlagNomeJogo().equals("Big Burguer")){
                            		y = 140;
                            	}
                                
                                if (fi >= 4)
                                {
                                    y = 240;
                                    maisJogos2.setLayoutParams(LayoutUtils.getRelativeLayout(80, 80, 38+((fi-4) * 98), y));
                                }else{
                                    maisJogos2.setLayoutParams(LayoutUtils.getRelativeLayout(80, 80, 38+(fi * 98), y));
                                }
                            }else{
                            	int y = 146;
                                if (fi >= 4)
                                {
                                	y = 240;
                                    maisJogos2.setLayoutParams(LayoutUtils.getRelativeLayout(80, 80, 38+((fi-4) * 110), y));
                                }else{
                                    maisJogos2.setLayoutParams(LayoutUtils.getRelativeLayout(80, 80, 38+(fi * 110), y));
                                }
                            }
                            addView(maisJogos2);
                        }
                    });
    
                    // The listener captures urlApp, so each button keeps the app read at the start
                    // of its own pass even after the list moves on.
                    maisJogos2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) 
                        {
                            try
                            {                       
                                EasyTracker easyTracker = EasyTracker.getInstance(ApplicationContext.getInstance().getActivityPrincipal());
                                easyTracker.send(MapBuilder
                                    .createEvent("&ec",
                                                "Clicou Mais Jogos "+urlApp,
                                                "Clicou Mais Jogos "+urlApp,
                                                1L /* value */)
                                    .build()
                                );
                            }catch(Exception e)
                            {
                                e.printStackTrace();
                            }
                            Intent notifyIntent = new Intent("android.intent.action.VIEW",Uri.parse("market://details?id=" + urlApp));                                        
                            ApplicationContext.getInstance().getActivityPrincipal().startActivityForResult(notifyIntent, -1);
                        }
                    });
                    // Records the placed app in the Atual lists and removes index 0 from all three
                    // lists together, so the lists stay parallel.
                    synchronized (PnlTelaInicial.this)
                    {
                        urlsAppsPromovidosAtual.add(urlsAppsPromovidos.get(0));
                        titulosAppsPromovidosAtual.add(titulosAppsPromovidos.get(0));
                        urlsAppsPromovidos.remove(0);
                        titulosAppsPromovidos.remove(0);
                        textoAppsPromovidos.remove(0);
                    }
                }
            }
        };
        t.start();
        
        // For one specific game-name flag, the whole view tree is rebuilt. Every view is dropped,
        // and only the background, exit, play, share, arcade, coin and online-score views return,
        // with their own positions.
        if (ApplicationContext.getInstance().getFlagNomeJogo().equals("Helicoptero"))
        {
        	removeAllViews();
        	addView(imagemFundo);
        	addView(btnExit);
        	addView(btnPlay);
        	addView(btnShareFacebook);
        	addView(btnArcadeMode);
        	addView(moedas);
        	addView(onlineScore);
        	btnPlay.setLayoutParams(LayoutUtils.getRelativeLayout(345, 50, 440, 240));
        	btnArcadeMode.setLayoutParams(LayoutUtils.getRelativeLayout(345, 50, 440, 305));
        	btnExit.setLayoutParams(LayoutUtils.getRelativeLayout(345, 50, 440, 370));
        	onlineScore.setLayoutParams(LayoutUtils.getRelativeLayout(105, 50, 560, 25));
        	onlineScore.setBackgroundDrawable(null);
        	btnShareFacebook.setLayoutParams(LayoutUtils.getRelativeLayout(110, 50, 670, 25));
        	btnShareFacebook.setBackgroundDrawable(null);
        	moedas.setLayoutParams(LayoutUtils.getRelativeLayout(80, 38, 430, 30));
        	moedas.setTextColor(Color.GREEN);
        }
        // Loads the stored coin total into the counter, replacing the placeholder.
        atualizarMoedas();
    }
    
    /**
     * Reads "moedas" from the private "gtlmemorygame" preferences, using 200 when the key is
     * absent. It posts the text update to the UI thread, so it can be called from any thread.
     */
    public void atualizarMoedas()
    {
        totalMoedas = getContext().getSharedPreferences("gtlmemorygame", Context.MODE_PRIVATE).getInt("moedas", 200);
        
        ApplicationContext.getInstance().getActivityPrincipal().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                moedas.setText(""+totalMoedas);
            }
        });        
    }
    
    /**
     * Once set, the play button hands control to this event instead of its own navigation.
     */
    public void setAbstractCustomPlayEvent(AbstractCustomPlayEvent abstractCustomPlayEvent){
    	this.abstractCustomPlayEvent = abstractCustomPlayEvent;
    }
    
    /**
     * Lazy singleton with no synchronization. The context is used only on the first call; later
     * calls return the existing panel whatever context they pass.
     */
    public static PnlTelaInicial getInstance(Context context){
        if (instance == null){
            
            instance = new PnlTelaInicial(context);
        }
        return instance;
    }
    
    /**
     * Clears the singleton, so the next getInstance builds a new panel and reruns all the
     * construction work, including its threads.
     */
    public static void setNull(){
        instance = null;
    }
    
    /**
     * True only when an active network exists and reports itself connected; null active info
     * counts as no network.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) ApplicationContext.getInstance().getActivityPrincipal().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    
    public void show()
    {
        show(false,false);
    }
        
    /**
     * Shows the interstitial only when one has finished loading. Otherwise nothing happens, and no
     * load is started here.
     */
    public void exibirAnuncio(){
    	if (interstitial.isLoaded()){
            interstitial.show();
	    }
    }
    
    /**
     * Optionally replays the slide-up animation on the four main buttons. Then, on the UI thread,
     * it shows the singleton, refreshes the coins and runs the once-a-day promotion pick.
     */
    public void show(final boolean exibirAnimacao, final boolean exibirAnuncio)
    {
        if (exibirAnimacao){
            btnPlay.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slideup));
            btnRetry.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slideup));
            btnExit.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slideup));
            btnArcadeMode.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slideup));
        }
        ApplicationContext.getInstance().getActivityPrincipal().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LayoutUtils.showScreen(instance);
                atualizarMoedas();

                SharedPreferences preferencias = getContext().getSharedPreferences("gtlmemorygame", Context.MODE_PRIVATE);
                // "ultimaEstrela" holds the date of the last pick as dd/MM/yyyy, or nothing before
                // the first pick.
                String ultimaPostagem = preferencias.getString("ultimaEstrela", "");

                String tituloApp = "";
                String textoApp = "";
                String urlApp = "";

                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                // A local flag, separate from the field of the same name. Parsing gives midnight
                // of the stored day, so the difference stays under 86,400,000 ms until the next
                // midnight: a pick at any hour blocks further picks for the rest of that calendar
                // day only. A parse failure is printed and treated as no earlier pick.
                boolean jaGerouNotificacao = false;
                if (ultimaPostagem != null && ultimaPostagem.length() > 1){
                    try{
                        Date dtUltimaPost = sdf.parse(ultimaPostagem);
                        long diff = (new Date().getTime() - dtUltimaPost.getTime());
                        if (diff < 1000 * (60 * (60 * 24))){
                            jaGerouNotificacao = true;
                        }
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                
                // The whole promotion step is skipped when the amazon flag is set.
                if (!ApplicationContext.getInstance().amazon){
                    // Runs only when there is something to promote: apps left in the list, a
                    // missing main app, or remote promotion.
                    if (!jaGerouNotificacao && (!urlsAppsPromovidos.isEmpty() || !possuiPrincipalInstalado || promovendoGoogleTagManeger))
                    {
                        try
                        {                        
                            if (!promovendoGoogleTagManeger) synchronized (PnlTelaInicial.this)
                            {
                                // This picks a random app from the filtered list. It is replaced
                                // by the main app when that app is missing or remote promotion is
                                // on.
                                // The lock keeps the grid thread's removals out of the pick.
                                int sorteado = (new Random().nextInt(urlsAppsPromovidos.size()));
                                // nextInt(size) returns an index from 0 to size-1. With an empty
                                // list it throws instead; the outer catch prints it and no date is
                                // saved, so the next show() tries again.
                                urlApp = urlsAppsPromovidos.get(sorteado);
                                tituloApp = titulosAppsPromovidos.get(sorteado);
                                textoApp = textoAppsPromovidos.get(sorteado);
                            }                        
                            
                            // A missing main app or remote promotion overrides the random pick
                            // with the main app's package, title and text.
                            if (!possuiPrincipalInstalado || promovendoGoogleTagManeger)
                            {
                                urlApp = urlAppsPromovidoPrincipal;
                                tituloApp = tituloAppPromovidoPrincipal;
                                textoApp = textoAppPromovidoPrincipal;
                            }
                            
                            // Saving the date here makes later show() calls on the same day skip
                            // the pick. commit() writes synchronously before the method goes on.
                            SharedPreferences.Editor editor = preferencias.edit();
                            editor.putString("ultimaEstrela", sdf.format(new Date()));
                            editor.commit();
                            try
                            {
                                // The notification of the promoted app is disabled
                                if (false)
                                {
                                    Thread t = new Thread()
                                    {
                                        @Override
                                        public void run()
                                        {
                                            try 
                                            {
                                                Bitmap imgWeb = null;
                                                if (promovendoGoogleTagManeger)
                                                {
                                                    URL img_value = new URL("http://icons.example/icones/"+urlAppsPromovidoPrincipal.replace(".", "").replace("\n", "")+".png");
                                                    InputStream input = null;
                                                    try
                                                    {
                                                        // Same asset-then-network icon lookup as the grid,
                                                        // keyed on the main app's package.
                                                        input = getContext().getAssets().open("promover/"+urlAppsPromovidoPrincipal.replace(".", "")+".png");
                                                        imgWeb = BitmapFactory.decodeStream(input, null, new BitmapFactory.Options());
                                                    }catch(Exception e){
                                                        try
                                                        {
                                                            input = img_value.openConnection().getInputStream();
                                                            imgWeb = BitmapFactory.decodeStream(input);
                                                        }catch(Exception em){}
                                                    }

                                                    if (input != null){
                                                        imgWeb = Bitmap.createScaledBitmap(imgWeb, LayoutUtils.getLarguraEscalada(80), LayoutUtils.getAlturaEscalada(80), true);
                                                    }
                                                    
                                                    imgWeb = Bitmap.createScaledBitmap(imgWeb, LayoutUtils.getLarguraEscalada(80), LayoutUtils.getAlturaEscalada(80), true);
                                                }else{
                                                    // Without remote promotion, the bundled main icon is
                                                    // decoded and scaled to the same size.
                                                    imgWeb = BitmapFactory.decodeResource(getResources(),R.drawable.icon_notificacao_principal);
                                                    imgWeb = Bitmap.createScaledBitmap(imgWeb, LayoutUtils.getLarguraEscalada(80), LayoutUtils.getAlturaEscalada(80), true);  
                                                }
                                                final Bitmap img = imgWeb;
                                                ApplicationContext.getInstance().getActivityPrincipal().runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {                                    
                                                        try
                                                        {
                                                            Context context = getContext();
                                                            CharSequence contentTitle = tituloAppPromovidoPrincipal;
                                                            CharSequence contentText = textoAppPromovidoPrincipal;

                                                            //Mensagem Notificacao
                                                            NotificationManager mNotificationManager = (NotificationManager) ApplicationContext.getInstance().getActivityPrincipal().getSystemService(ApplicationContext.getInstance().getActivityPrincipal().NOTIFICATION_SERVICE);

                                                            Intent notifyIntent = new Intent("android.intent.action.VIEW",Uri.parse("market://details?id=" + urlAppsPromovidoPrincipal));
                                                            PendingIntent intent = PendingIntent.getActivity(ApplicationContext.getInstance().getActivityPrincipal(), 0,notifyIntent,Intent.FLAG_ACTIVITY_NEW_TASK);
                                                            Notification notification = new NotificationCompat.Builder(context)
                                                                    .setContentTitle(contentTitle)
                                                                    .setContentText(contentText)
                                                                    .setContentIntent(intent)
                                                                    .setLargeIcon(img)
                                                                    .setWhen(System.currentTimeMillis())
                                                                .setSmallIcon(R.drawable.icon_moedas)
                                                                .build(); 
                                                            // The two flags are distinct bits, so adding them
                                                            // equals OR-ing them. Auto-cancel dismisses the
                                                            // notification when it is tapped, and
                                                            // only-alert-once keeps later updates silent.
                                                            notification.flags |= Notification.FLAG_ONLY_ALERT_ONCE
                                                            + Notification.FLAG_AUTO_CANCEL;
                                                            // The id is fixed at 123456, so a newer notification
                                                            // replaces the earlier one instead of stacking.
                                                            mNotificationManager.notify(123456, notification);
                                                            try
                                                            {
                                                                EasyTracker easyTracker = EasyTracker.getInstance(ApplicationContext.getInstance().getActivityPrincipal());
                                                                easyTracker.send(MapBuilder                        				 
                                                                    .createEvent("&ec",
                                                                                    "Notificacao gerada: "+urlAppsPromovidoPrincipal,
                                                                                    "Notificacao gerada: "+urlAppsPromovidoPrincipal,
                                                                                    1L /* value */)
                                                                    .build()
                                                                );
                                                            }catch(Exception e)
                                                            {
                                                                e.printStackTrace();
                                                            }
                                                        }catch(Exception ex){
                                                            Logger.getLogger(PnlTelaInicial.class.getName()).log(Level.SEVERE, null, ex);
                                                        }
                                                    }
                                                });
                                            }catch(MalformedURLException ex){
                                                Logger.getLogger(PnlTelaInicial.class.getName()).log(Level.SEVERE, null, ex);
                                            }catch(Exception ex){
                                                Logger.getLogger(PnlTelaInicial.class.getName()).log(Level.SEVERE, null, ex);
                                            }
                                        }
                                    };
                                    t.start();
                                }
                            }catch(Exception e)
                            {
                                System.out.println("");
                                e.printStackTrace();
                            }
                            // Ends the runnable once the pick and the date save are done; failures
                            // in either reach the outer catch.
                            return;
                        }catch(Exception e){
                            System.out.println("");
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }
    
    /**
     * Requests an interstitial only above GINGERBREAD and only when the remote "popup" key was
     * "true". Exceptions from the request are printed.
     */
    public void carregarPopup()
    {
    	if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD){
            if (mostrarPopupSempre){
	            try{
	            	AdRequest adRequest = new AdRequest.Builder().build();
	                interstitial.loadAd(adRequest);
	            }catch(Exception e){
	                e.printStackTrace();
	            }
            }
        }
    }
    
    /**
     * Posts to Facebook at most once per panel and once per calendar day. jaPublicouFacebook is
     * set before the date check, so even a same-day skip uses up this panel's attempt. When the
     * app context's immediate-publish flag is false nothing happens, and the attempt is kept.
     */
    void setTentarPublicarFace()
    {
        if (!jaPublicouFacebook)
        {
            boolean tentarPublicarFaceImediat = ApplicationContext.getInstance().isTentarPublicarFaceImediat();
            try
            {
                if (tentarPublicarFaceImediat)
                {
                    jaPublicouFacebook = true;
                    SharedPreferences preferencias = getContext().getSharedPreferences("gtlmemorygame", Context.MODE_PRIVATE);
                    String ultimaPostagem = preferencias.getString("ultimaPublicacaoFace", "");
                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                    boolean jaPublicouHoje = false;

                    // Uses the same dd/MM/yyyy midnight-based day gate as "ultimaEstrela" in
                    // show(). A parse failure is printed and the post goes ahead.
                    if (ultimaPostagem != null && ultimaPostagem.length() > 1)
                    {
                        try
                        {
                            Date dtUltimaPost = sdf.parse(ultimaPostagem);
                            long diff = (new Date().getTime() - dtUltimaPost.getTime());

                            if (diff < (1000 * (60 * (60 * 24))))
                            {
                                jaPublicouHoje = true;
                            }
                        }catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }

                    if (!jaPublicouHoje)
                    {
                    	// The date is saved before publishing, so a failure inside publicarFace
                    	// still counts as today's post.
                    	SharedPreferences.Editor editor = preferencias.edit();
                    	editor.putString("ultimaPublicacaoFace", sdf.format(new Date()));
                    	editor.commit();
                    	FacebookUtils.publicarFace();
                    }
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }
}
