/*
 * Runs one game level as an abstract full-screen RelativeLayout. The constructor builds the score
 * text, time bar, two player panels, coin counter and an ad banner, and subclasses draw the level
 * itself through the abstract hooks. atualizarTela(level, mundo) starts a level: it checks the
 * stored coins, resets counters and panels, loads the background, calls atualizarImplementacaoFase
 * and, outside multiplayer, starts a timer thread. The timer and the UI thread share tempo,
 * onPause, completou and acabouTempo, and the timer's final runnable shows the win or lose panel
 * and updates scores and coins in shared preferences. Multiplayer moves arrive through
 * jogouMultiplayer, which also loads both players' names and avatars.
 */
package br.com.pelrivio.gamemaker;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.pelrivio.memoryfruits.R;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;

import java.io.InputStream;
import java.net.URL;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Subclasses implement five hooks. This class calls atualizarImplementacaoFase at every level
 * start and atualizarTempo on every timer tick, and calls renderizarImplementacaoFase only for the
 * two crossword game flags.
 */
public abstract class PnlAbstractFase extends RelativeLayout {

    private static PnlAbstractFase instance;
    /**
     * Set by jogouMultiplayer before the avatar threads in setNomeFacebook2 read it to look up the
     * opponent.
     */
    public TurnBasedMatch mMatch;
    public ProgressDialog mProgressDialog;
    protected String facebookId1;
    protected String facebookId2;
    protected String nomeFacebook1;
    protected String nomeFacebook2;
    protected int vitoriasFace1;
    Bitmap fundoFase;

    protected BitmapFactory.Options options = new BitmapFactory.Options();
    protected ImageView imagemFundo;
    protected RelativeLayout containerFundo;
    protected boolean play = true;
    /**
     * Hits needed to finish the level, read by verificaCompletou; taken from LevelsValues at each
     * level start, or 10 when that lookup throws.
     */
    protected int acertosNecessarios;
    protected TextView textPontos;
    protected ProgressBarStars progressBar;
    protected int acertos = 0;
    protected int erros = 0;
    protected int pontos = 0;
    /**
     * Set on the UI thread when tempo reaches tempoMaximo; the timer loop reads it to stop.
     */
    protected boolean acabouTempo = false;
    /**
     * Under the Big Burguer flag, set each time the repeating sub-period tempoMaximoAux runs out;
     * reset at every level start.
     */
    protected boolean acabouTempoAux = false;
    protected boolean completou = false;
    /**
     * Level time limit in the same units as tempo: with the default step of 500 per 500 ms tick,
     * these are milliseconds.
     */
    protected int tempoMaximo;
    /**
     * Starts true, so the ad thread loads nothing until a level begins. atualizarTela clears it;
     * the timer's end runnable or setOnPause sets it again.
     */
    protected boolean onPause = true;
    /**
     * Checked by the ad refresh thread before each banner load, together with onPause.
     */
    protected boolean exibirAnuncio = true;

    protected ApplicationContext.GameMode gamemode;
    protected int level = 1;
    protected int mundo = 0;
    /**
     * Length of the sub-period used only under the Big Burguer flag. With that flag's step of 50
     * per tick, the default 1000 runs out after 20 ticks, about 10 seconds.
     */
    protected int tempoMaximoAux = 1000;
    public SoundManager soundManager = new SoundManager();
    protected int metaBigBurguer = 0;
    /**
     * Elapsed level time. Each timer thread resets it when it starts, and it is advanced only
     * inside runnables on the UI thread.
     */
    protected int tempo = 0;
    /**
     * Once true, atualizarTela skips all background loading for this instance, so the fixed
     * background is applied a single time.
     */
    boolean jaSetouFundoPadrao = false;
    protected boolean alertouAcabando = false;
    protected ImageView imgP1;
    protected ImageView imgP2;
    protected ImageView topPontuacao;
    protected TextView nameP1;
    protected boolean alreadyExecuting = false;
    protected TextView nameP2;
    protected TextView textVitoriasFace1;
    protected TextView textVitoriasFace2;
    protected int vitoriasFace2 = 0;
    /**
     * While true, the running timer thread sleeps in 500 ms steps without advancing tempo. Unlike
     * onPause, it does not end the level.
     */
    public boolean pause = false;
    protected AdView adView;
    public Bitmap mIcon1;
    public Bitmap mIcon2;
    /**
     * True from the moment the rating panel is added until its first touch event.
     */
    public boolean pedindoAvaliacao = false;
    public boolean telaApagada = false;
    PnlConcluiuFase pnlConcluiuFase;
    public TextView moedas;
    protected boolean isArcade = false;
    /**
     * Holds the newest level timer. Each timer thread compares this field with itself, so
     * assigning a new thread makes the old one stop ticking and skip its end-of-level runnable. It
     * is volatile so the running thread sees an assignment made on another thread.
     */
    protected volatile Thread timer;

    /**
     * Views are added in order, so later children draw above earlier ones: the background image
     * sits at the bottom and the coin counter is added last, on top.
     */
    protected PnlAbstractFase(Context context) {
        super(context);
        // Registers the time-running-out sound under id 0, the id the timer plays when five
        // seconds or less remain.
        this.soundManager.initSounds(context);
        this.soundManager.addSound(0, R.raw.tempoacabando);
        this.setLayoutParams(LayoutUtils.getLayoutFullScreen());

        this.imagemFundo = new ImageView(getContext());
        this.imagemFundo.setLayoutParams(LayoutUtils.getLayoutFullScreen());
        this.addView(this.imagemFundo);
        // Registering a listener makes the background view clickable, so taps on the bare
        // background are consumed there.
        this.imagemFundo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

            }
        });
        this.containerFundo = new RelativeLayout(getContext());
        this.containerFundo.setLayoutParams(LayoutUtils.getLayoutFullScreen());
        this.addView(this.containerFundo);
        this.textPontos = new TextView(context);
        this.textPontos.setTextColor(Color.RED);
        this.textPontos.setGravity(Gravity.CENTER);


        this.textPontos.setLayoutParams(LayoutUtils.getRelativeLayout(75, 30, 254, 18));
        this.addView(this.textPontos);

        this.progressBar = new ProgressBarStars(context);
        this.progressBar.setLayoutParams(LayoutUtils.getRelativeLayout(200, 40, 250, 54));
        this.addView(this.progressBar);

        this.imgP1 = new ImageView(getContext());
        this.imgP1.setLayoutParams(LayoutUtils.getRelativeLayout(64, 64, 6, 6));
        this.addView(this.imgP1);

        this.imgP2 = new ImageView(getContext());
        this.imgP2.setLayoutParams(LayoutUtils.getRelativeLayout(64, 64, 414, 6));
        this.addView(this.imgP2);

        this.topPontuacao = new ImageView(getContext());
        this.topPontuacao.setBackgroundResource(R.drawable.top_pontuacao);
        this.topPontuacao.setLayoutParams(LayoutUtils.getRelativeLayout(480, 90, 0, 0));
        this.addView(this.topPontuacao);

        this.nameP1 = new TextView(getContext());
        this.nameP1.setLayoutParams(LayoutUtils.getRelativeLayout(235, 100, 5, 66));
        this.nameP1.setTextColor(Color.WHITE);
        this.nameP1.setTypeface(Typeface.DEFAULT_BOLD);
        this.nameP1.setGravity(Gravity.LEFT);
        this.addView(this.nameP1);

        this.nameP2 = new TextView(getContext());
        this.nameP2.setLayoutParams(LayoutUtils.getRelativeLayout(235, 100, 240, 66));
        this.nameP2.setTextColor(Color.WHITE);
        this.nameP2.setTypeface(Typeface.DEFAULT_BOLD);
        this.nameP2.setGravity(Gravity.RIGHT);
        this.addView(this.nameP2);

        this.textVitoriasFace1 = new TextView(getContext());
        this.textVitoriasFace1.setBackgroundResource(R.drawable.boxred);
        this.textVitoriasFace1.setLayoutParams(LayoutUtils.getRelativeLayout(29, 29, 55, 2));
        this.textVitoriasFace1.setTextColor(Color.WHITE);
        this.textVitoriasFace1.setTypeface(Typeface.DEFAULT_BOLD);
        this.textVitoriasFace1.setGravity(Gravity.CENTER);

        this.addView(this.textVitoriasFace1);


        this.textVitoriasFace2 = new TextView(getContext());
        this.textVitoriasFace2.setBackgroundResource(R.drawable.boxred);
        this.textVitoriasFace2.setLayoutParams(LayoutUtils.getRelativeLayout(29, 29, 394, 2));
        this.textVitoriasFace2.setTextColor(Color.WHITE);

        this.textVitoriasFace2.setTypeface(Typeface.DEFAULT_BOLD);
        this.textVitoriasFace2.setGravity(Gravity.CENTER);
        this.addView(this.textVitoriasFace2);

        // The banner and its refresh thread exist only above Gingerbread; on older versions adView
        // stays null.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            this.adView = new AdView(ApplicationContext.getInstance().getActivityPrincipal());
            this.adView.setAdUnitId(ApplicationContext.getInstance().getIdAdMob());

            this.adView.setAdSize(AdSize.SMART_BANNER);
            RelativeLayout.LayoutParams layout = LayoutUtils.getRelativeLayout(480, 100,
                    0, 700);

            layout.addRule(RelativeLayout.ALIGN_BOTTOM, RelativeLayout.TRUE);
            this.adView.setLayoutParams(layout);
            this.addView(this.adView);

            // Reloads the banner every minute while a level is running
            new Thread() {

                @Override
                public void run() {
                    // One is started per instance and ends once another game has taken this one's
                    // place (checked after each wait, when the new game is registered); it only
                    // loads an ad while a level is running (onPause false) and ads are enabled.
                    do {

                        ApplicationContext.getInstance().getActivityPrincipal()
                                .runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        if (!onPause && exibirAnuncio) {
                                            adView.setAnimation(FadeIn.anim());
                                            adView.loadAd(new AdRequest.Builder().build());
                                        }
                                    }
                                });

                        try {
                            Thread.sleep(60000);
                        } catch (InterruptedException ex) {
                        }

                    } while (ApplicationContext.getInstance().getAbstractFase() == PnlAbstractFase.this);
                }
            }.start();

        }

        // atualizarTela removes and discards this panel at every level start, and the timer's end
        // runnable builds a new one for each result.
        this.pnlConcluiuFase = new PnlConcluiuFase(getContext());

        this.moedas = new TextView(context);
        this.moedas.setTextSize(LayoutUtils.getFonteEscalada(16));
        this.moedas.setTextColor(Color.WHITE);
        this.moedas.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/" + "SHOWG.TTF"));
        this.moedas.setPadding(LayoutUtils.getLarguraEscalada(50), LayoutUtils.getAlturaEscalada(0), LayoutUtils.getLarguraEscalada(0), LayoutUtils.getAlturaEscalada(0));
        this.moedas.setGravity(Gravity.CENTER);
        this.moedas.setBackgroundResource(R.drawable.moedas);
        this.moedas.setText("100");
        this.addView(this.moedas);
        // Tapping the coin counter opens the buy-coins screen.
        this.moedas.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                LayoutUtils.showScreen(PnlMaisMoedas.getInstance(getContext()));
            }
        });

        this.moedas.setLayoutParams(LayoutUtils.getRelativeLayout(130, 44, 350, 0));

    }


    /**
     * Reads the stored coin count on the calling thread and posts only the text change to the UI
     * thread, so it can be called from a non-UI thread. Shows 200 when the key has never been
     * written.
     */
    public void atualizarMoedas() {
        final int totalMoedas = getContext().getSharedPreferences("gtlmemorygame", Context.MODE_PRIVATE).getInt("moedas", 200);
        ApplicationContext.getInstance().getActivityPrincipal()
                .runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        moedas.setText("" + totalMoedas);
                    }
                });
    }

    /**
     * Order matters. mMatch is stored before setNomeFacebook2, whose threads look up the opponent
     * through mMatch, and nomeFacebook1 is set before those threads post it to nameP1. The move
     * string is passed unchanged to drawMoveMultiplayer.
     */
    public void jogouMultiplayer(String move, TurnBasedMatch mMatch) {
        this.mMatch = mMatch;

        this.setNomeFacebook1(MainActivity.instance.getMyProfile().getDisplayName());
        this.setNomeFacebook2(MainActivity.instance.getOponenteName(mMatch));
        this.drawMoveMultiplayer(move);

    }


    /**
     * Called by atualizarTela only under the two crossword flags, after the timer has been
     * started.
     */
    public abstract void renderizarImplementacaoFase();

    /**
     * Receives the raw move string from jogouMultiplayer after both player names are stored.
     */
    public abstract void drawMoveMultiplayer(String move);


    /**
     * Called at each level start after the time limit is loaded but before acertos, erros and
     * pontos are reset, so values it writes to those fields are overwritten right after. Also
     * called again when the rating panel is dismissed.
     */
    public abstract void atualizarImplementacaoFase();

    /**
     * Called on the UI thread on every timer tick with the elapsed tempo: 500, 1000, 1500 and so
     * on with the default step.
     */
    public abstract void atualizarTempo(int time);

    public abstract void habilitarBotoes(boolean enabled);

    /**
     * Refreshes the score text (except under the Big Burguer flag) and compares hits with the
     * requirement. With acertosNecessarios 10, acertos 9 returns false and 10 or more returns
     * true. A true completou also ends the timer loop at its next check, which then runs the win
     * branch.
     */
    public boolean verificaCompletou() {

        if (!ApplicationContext.getInstance().getFlagNomeJogo().equals("Big Burguer")) {
            this.textPontos.setText(pontos + " " + this.getResources().getString(R.string.pontos));
        }

        System.out.println("acertosNecessarios  " + acertosNecessarios + "   acertos " + acertos);
        this.completou = acertos >= acertosNecessarios;

        return this.completou;
    }

    /**
     * Restarts the background music, then reloads the current level and world through the
     * two-argument overload.
     */
    public void atualizarTela() {
        ApplicationContext.getInstance().getMediaPlayerBackground().stop();
        ApplicationContext.getInstance().getMediaPlayerBackground().start();
        this.atualizarTela(this.level, this.mundo);
    }

    /**
     * The level is raised before the call because atualizarTela assigns numLevel back to
     * this.level. If anything throws, the increment is undone and the start screen is shown
     * instead; from level 4, a failure leaves level at 4.
     */
    public void nextLevel() {
        System.gc();
        try {


            this.level++;
            this.atualizarTela(this.level, this.mundo);
        } catch (Exception e) {
            this.level--;
            e.printStackTrace();
            PnlTelaInicial.getInstance(getContext()).show(false, false);
        }
    }

    /**
     * Starts a level. It changes views directly, so it must run on the UI thread. With zero or
     * fewer coins stored it resets nothing: outside multiplayer it opens the buy-coins screen, and
     * in multiplayer it simply returns. Otherwise it resets panels and counters, loads the level
     * settings and background, starts the timer and may show the rating prompt.
     */
    public void atualizarTela(int numLevel, int mundo) {
        PnlTelaInicial.getInstance(getContext()).carregarPopup();
        // Read with a default of 200, so a player who has never saved coins passes this check.
        int qtdMoedas = getContext().getSharedPreferences("gtlmemorygame", Context.MODE_PRIVATE).getInt("moedas", 200);

        if (qtdMoedas <= 0) {
            if (ApplicationContext.getInstance().getGameMode() != ApplicationContext.GameMode.IS_MULTIPLAYER)
                LayoutUtils.showScreen(PnlMaisMoedas.getInstance(getContext(), true));
        } else {
            this.atualizarMoedas();

            // The arcade flag is copied from the start screen on every level start.
            this.isArcade = PnlTelaInicial.getInstance(getContext()).arcade;

            // The event name uses this.level, which still holds the previous value until numLevel
            // is assigned further down. Through nextLevel the two already match; a direct call
            // with another level logs the old number.
            try {
                EasyTracker tracker = EasyTracker
                        .getInstance(ApplicationContext.getInstance()
                                .getActivityPrincipal());
                tracker.send(MapBuilder
                        .createEvent("&ec",
                                "Iniciou Fase " + this.level, "Iniciou Fase "
                                        + this.level, 1L)
                        .build());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The previous result panel is dropped and the second player's identity is cleared, so
            // multiplayer names must be set again after this call.
            this.removeView(this.pnlConcluiuFase);
            this.pnlConcluiuFase = null;
            this.nomeFacebook2 = "";
            this.facebookId2 = "";
            this.nameP2.setText(R.string.fb_oponente);
            this.nameP1.setText(R.string.fb_voce);
            this.imgP1.setBackgroundResource(R.drawable.silhueta);
            this.imgP2.setBackgroundResource(R.drawable.silhueta);
            // Against the computer opponent, the second avatar shows the android silhouette
            // instead of the plain one.
            if (ApplicationContext.getInstance().getGameMode() == ApplicationContext.GameMode.IS_IA) {
                this.imgP2.setBackgroundResource(R.drawable.silhuetaandroid);
            }
            // Win counters are cleared and hidden here; the mode branch below makes them visible
            // again only in multiplayer.
            this.vitoriasFace1 = 0;
            this.vitoriasFace2 = 0;
            this.textVitoriasFace1.setText("");
            this.textVitoriasFace2.setText("");


            this.textVitoriasFace1.setVisibility(INVISIBLE);
            this.textVitoriasFace2.setVisibility(INVISIBLE);

            // gamemode keeps the mode of the level being started; the IS_IA silhouette check and the
            // coin check above read the same mode from ApplicationContext.
            this.gamemode = ApplicationContext.getInstance().getGameMode();
            // Multiplayer shows both player panels and hides the coin counter; every other mode
            // does the reverse.
            if (this.gamemode != ApplicationContext.GameMode.IS_MULTIPLAYER) {
                this.imgP1.setVisibility(INVISIBLE);
                this.imgP2.setVisibility(INVISIBLE);
                this.topPontuacao.setVisibility(INVISIBLE);
                this.nameP1.setVisibility(INVISIBLE);
                this.nameP2.setVisibility(INVISIBLE);
                this.textVitoriasFace1.setVisibility(INVISIBLE);
                this.textVitoriasFace2.setVisibility(INVISIBLE);
                this.moedas.setVisibility(VISIBLE);
            } else {
                this.imgP1.setVisibility(VISIBLE);
                this.imgP2.setVisibility(VISIBLE);
                this.topPontuacao.setVisibility(VISIBLE);
                this.nameP1.setVisibility(VISIBLE);
                this.nameP2.setVisibility(VISIBLE);
                this.textVitoriasFace1.setVisibility(VISIBLE);
                this.textVitoriasFace2.setVisibility(VISIBLE);
                this.moedas.setVisibility(INVISIBLE);
            }
            if (this.gamemode == ApplicationContext.GameMode.IS_MULTIPLAYER) {
                if (!this.alreadyExecuting) {

                }

            }

            try {
                // On versions where adView was never created this call throws, and the empty catch
                // skips it.
                this.adView.loadAd(new AdRequest.Builder().build());
            } catch (Exception e) {

            }
            // level and mundo are assigned only here, after the coin check and the analytics
            // event.
            this.level = numLevel;
            this.mundo = mundo;
            try {
                this.acertosNecessarios = LevelsValues.getAcertosNecessarios(this.level);
            } catch (Exception e) {
                this.acertosNecessarios = 10;
            }
            this.textPontos.setText("0");
            // The background is skipped for the listed game flags, and always once
            // jaSetouFundoPadrao is true.
            if (!ApplicationContext.getInstance().getFlagNomeJogo().equals("Palavras Cruzadas")
                    && !ApplicationContext.getInstance().getFlagNomeJogo().equals("Palavras Cruzadas 2.0")
                    && !ApplicationContext.getInstance().getFlagNomeJogo().equals("Cinema Quiz")
                    && !ApplicationContext.getInstance().getFlagNomeJogo().equals("Pixel Breaker")
                    && !this.jaSetouFundoPadrao) {

                try {

                    System.gc();

                    // A fixed background uses one drawable for every level, except under the
                    // Parking Boat flag, where imagemFundo is left as it is. In both cases the
                    // flag stops later reloads.
                    if (ApplicationContext.getInstance().isTelaJogoFundoFixo()) {


                        if (!ApplicationContext.getInstance().getFlagNomeJogo().equals("Parking Boat")) {
                            this.imagemFundo.setBackgroundResource(R.drawable.fundopadrao);
                        }

                        this.jaSetouFundoPadrao = true;
                    } else {

                        // Per-level background from assets: level 3 reads fundos/fundo3.jpg. A
                        // missing file leaves is null and keeps the current image.
                        InputStream is = null;
                        try {
                            is = ApplicationContext.getInstance().getActivityPrincipal().getAssets()
                                    .open("fundos/" + "fundo" + this.level + ".jpg");

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (is != null) {
                            BitmapFactory.Options opts = new BitmapFactory.Options();
                            Bitmap temp = BitmapFactory.decodeStream(is, null,
                                    opts);
                            is.close();
                            // The previous background is recycled before it is replaced, and the
                            // new one is scaled to the screen. createScaledBitmap can return its
                            // input when no scaling is needed, so temp is recycled only when it is
                            // a different object.
                            if (this.fundoFase != null)
                                this.fundoFase.recycle();
                            this.fundoFase = Bitmap.createScaledBitmap(temp, LayoutUtils.getLarguraEscalada(480), LayoutUtils.getAlturaEscalada(800), true);
                            if (temp != this.fundoFase)
                                temp.recycle();

                            this.imagemFundo.setImageBitmap(this.fundoFase);

                        }
                    }
                } catch (Exception e) {

                }


            }
            // Clearing onPause lets the ad thread load banners and lets the timer loop run.
            this.onPause = false;
            try {
                this.tempoMaximo = LevelsValues.getTempoMaximo(this.level);
            } catch (Exception e) {

                if (!ApplicationContext.getInstance().getFlagNomeJogo().equals("Palavras Cruzadas")
                        && !ApplicationContext.getInstance().getFlagNomeJogo().equals("Crucigrama")) {
                    // Fallback of 120000 ms, two minutes; the crossword flags get 900000 ms,
                    // fifteen minutes.
                    this.tempoMaximo = 120000;
                } else {

                    this.tempoMaximo = 900000;
                }
            }
            // The bar's maximum is the whole limit; the timer sets its progress to the remaining
            // time, so it drains from full.
            this.progressBar.setMax(this.tempoMaximo);
            this.atualizarImplementacaoFase();

            // These resets come after atualizarImplementacaoFase, so each level starts scoring
            // from zero.
            this.acertos = 0;
            this.erros = 0;
            this.pontos = 0;
            this.acabouTempo = false;
            this.acabouTempoAux = false;
            this.completou = false;
            // In multiplayer no timer starts, so this method produces no win or lose panel and no
            // coin change there.
            if (this.gamemode != ApplicationContext.GameMode.IS_MULTIPLAYER) {

                // Level timer: ticks every 500 ms until time runs out, the level is completed or
                // paused, or a newer level start has replaced it
                timer = new Thread() {

                    public void run() {

                        // tempo and the warning flag are reset by the new thread itself when it
                        // begins running.
                        tempo = 0;
                        alertouAcabando = false;
                        Looper.prepare();

                        // The loop stops when time is up, the level is completed, onPause is set,
                        // or the level was started again; setOnPause(true) from outside ends the
                        // timer thread. While pause is true the thread only sleeps and the clock
                        // does not advance.
                        while (((!acabouTempo && !completou) && !onPause) && timer == this) {
                            // Holds the thread while paused; the level loop conditions are not
                            // rechecked until pause is cleared.
                            while (pause) {
                                try {
                                    Thread.sleep(500);
                                } catch (InterruptedException ex) {
                                    Logger.getLogger(PnlAbstractFase.class.getName()).log(Level.SEVERE, null, ex);
                                }
                            }
                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException ex) {
                                Logger.getLogger(PnlAbstractFase.class.getName()).log(Level.SEVERE, null, ex);
                            }

                            // A timer that a newer level start replaced during its sleep ticks no more.
                            if (timer == this)
                            ApplicationContext.getInstance().getActivityPrincipal().runOnUiThread(
                                    new Runnable() {

                                        @Override
                                        public void run() {

                                            // Step per 500 ms tick: 50 under the Big Burguer flag,
                                            // otherwise 500, so tempo follows real milliseconds.
                                            // After 4 ticks tempo is 200 or 2000.
                                            if (ApplicationContext.getInstance().getFlagNomeJogo().equals("Big Burguer")) {
                                                tempo += 50;
                                            } else {

                                                tempo += 500;
                                            }

                                            // Set on the UI thread; the loop sees it at its next
                                            // check, so the level ends up to one tick after the
                                            // limit.
                                            if (tempo >= tempoMaximo) {
                                                acabouTempo = true;
                                            }

                                            // Fires once per level, and not under the Big Burguer
                                            // flag. With tempoMaximo 120000, it fires at tempo
                                            // 115000 (the 230th tick): the sound plays and the bar
                                            // blinks through a fade animation repeated 5 times.
                                            if (tempoMaximo - tempo <= 5000 && !alertouAcabando && !ApplicationContext.getInstance().getFlagNomeJogo().equals("Big Burguer")) {
                                                alertouAcabando = true;
                                                try {
                                                    soundManager.playSound(0);
                                                } catch (Exception e) {
                                                }
                                                AlphaAnimation anime = FadeIn.anim();
                                                anime.setRepeatCount(5);
                                                progressBar.setAnimation(anime);

                                            }

                                            atualizarTempo(tempo);
                                            if (ApplicationContext.getInstance().getFlagNomeJogo().equals("Big Burguer")) {
                                                // The bar shows what remains of the sub-period, and
                                                // tempo restarts at 0 after each one. So the
                                                // tempoMaximo check above is reached only when
                                                // tempoMaximo is no larger than tempo at that reset.
                                                progressBar.setProgress(tempoMaximoAux - tempo);
                                                if (tempo >= tempoMaximoAux) {
                                                    System.out.println("+++++++++++++++++++++++++" + tempo + "/" + tempoMaximoAux);
                                                    acabouTempoAux = true;
                                                    tempo = 0;
                                                }
                                            } else {
                                                // Remaining time of the whole level: with
                                                // tempoMaximo 120000 and tempo 30000, progress is
                                                // 90000.
                                                progressBar.setProgress(tempoMaximo - tempo);
                                            }
                                        }
                                    }
                            );
                        }

                        // Runs once after the loop exits, unless a newer timer has taken over; if it
                        // exited through onPause with neither win nor timeout, it still falls into
                        // the loss branch and shows the lose panel.
                        if (timer == this)
                        ApplicationContext.getInstance().getActivityPrincipal().runOnUiThread(
                                new Runnable() {

                                    @Override
                                    public void run() {
                                        // Win branch: it marks the level as stopped before the
                                        // panel is built.
                                        if (completou) {
                                            onPause = true;

                                            if (!ApplicationContext.getInstance().getFlagNomeJogo().equals("Dominotrix") && !ApplicationContext.getInstance().getFlagNomeJogo().equals("Big Burguer")) {
                                                // Score is the share of time left times 100: with a
                                                // limit of 120000 and tempo 30000 it is 75. Under
                                                // the Dominotrix and Big Burguer flags, pontos keeps
                                                // the value built up through setPontos.
                                                pontos = (int) (((double) (tempoMaximo - tempo) / tempoMaximo) * 100);
                                            }

                                            pnlConcluiuFase = new PnlConcluiuFase(getContext());
                                            removeView(pnlConcluiuFase);
                                            addView(pnlConcluiuFase);
                                            pnlConcluiuFase.setWin(level, pontos);
                                            SharedPreferences p = getContext().getSharedPreferences("gtlmemorygame", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor e = p.edit();
                                            // The score is stored under the level number as key
                                            // and overwrites the previous score on every win.
                                            e.putInt("" + level, pontos);

                                            // Coins are awarded only while the per-level key is 0.
                                            // With 200 coins and 75 points the total becomes 275,
                                            // and the level key becomes 75, so later wins add
                                            // nothing. A win scoring 0 leaves the key at 0, so the
                                            // next win still counts as the first.
                                            int moedasLevel = p.getInt("moedas" + level, 0);
                                            int totalMoedas = p.getInt("moedas", 200);
                                            if (moedasLevel == 0) {
                                                e.putInt("moedas" + level, pontos);
                                                e.putInt("moedas", pontos + totalMoedas);
                                            }
                                            e.commit();
                                            // The publish attempt on the start screen is scheduled
                                            // 500 ms later through this view's message queue.
                                            postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    PnlTelaInicial.getInstance(getContext()).setTentarPublicarFace();
                                                }
                                            }, 500);


                                        } else {
                                            // Loss branch: reached after a timeout, or after a
                                            // stop through onPause without completing.
                                            onPause = true;
                                            pnlConcluiuFase = new PnlConcluiuFase(getContext());
                                            removeView(pnlConcluiuFase);
                                            addView(pnlConcluiuFase);

                                            pnlConcluiuFase.setLoose();

                                            try {
                                                EasyTracker tracker = EasyTracker
                                                        .getInstance(ApplicationContext.getInstance()
                                                                .getActivityPrincipal());
                                                tracker.send(MapBuilder
                                                        .createEvent("&ec",
                                                                "Perdeu Fase " + level, "Perdeu Fase "
                                                                        + level, 1L)
                                                        .build());
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            if (gamemode != ApplicationContext.GameMode.IS_MULTIPLAYER) {
                                                SharedPreferences p = getContext().getSharedPreferences("gtlmemorygame", Context.MODE_PRIVATE);
                                                SharedPreferences.Editor e = p.edit();

                                                // Each loss costs moedasPorPartida coins, read from
                                                // the start screen, and the total never goes below
                                                // zero. With a cost of 10, 30 coins become 20 and 5
                                                // coins become 0. When the total is at or below the
                                                // cost, the current time is also saved and an event
                                                // is sent.
                                                final int totalMoedas = p.getInt("moedas", 200);
                                                if (totalMoedas <= PnlTelaInicial.getInstance(null).moedasPorPartida) {

                                                    try {
                                                        EasyTracker tracker = EasyTracker
                                                                .getInstance(ApplicationContext.getInstance()
                                                                        .getActivityPrincipal());
                                                        tracker.send(MapBuilder
                                                                        .createEvent("&ec",
                                                                                "Acabaram as moedas ", "acabaram as moedas "

                                                                                , 1L)
                                                                        .build()
                                                        );


                                                    } catch (Exception ex) {
                                                        ex.printStackTrace();
                                                    }

                                                    e.putLong("acabaramasmoedas", System.currentTimeMillis());

                                                }
                                                if (totalMoedas < PnlTelaInicial.getInstance(null).moedasPorPartida) {
                                                    e.putInt("moedas", 0);
                                                } else {
                                                    e.putInt("moedas", totalMoedas - PnlTelaInicial.getInstance(null).moedasPorPartida);
                                                }


                                                // Already on the UI thread, so this posted update
                                                // runs after the current runnable finishes. It
                                                // mirrors the new total on the start screen's
                                                // counter.
                                                ApplicationContext.getInstance().getActivityPrincipal()
                                                        .runOnUiThread(new Runnable() {

                                                            @Override
                                                            public void run() {
                                                                if (totalMoedas < PnlTelaInicial.getInstance(null).moedasPorPartida) {
                                                                    PnlTelaInicial.getInstance(null).moedas.setText("0");
                                                                } else {

                                                                    PnlTelaInicial.getInstance(null).moedas.setText("" + (totalMoedas - PnlTelaInicial.getInstance(null).moedasPorPartida));
                                                                }

                                                            }
                                                        });
                                                // A single commit saves the coin total and any
                                                // run-out timestamp together.
                                                e.commit();
                                            }

                                        }
                                    }
                                });
                    }
                };
                timer.start();
            }
            if (ApplicationContext.getInstance().getFlagNomeJogo().equals("Palavras Cruzadas")
                    || ApplicationContext.getInstance().getFlagNomeJogo().equals("Crucigrama")) {
                this.renderizarImplementacaoFase();
            }
            // Counts level starts that passed the coin check. Because the counter only grows, the
            // equality test below matches on one start only.
            SharedPreferences p = getContext().getSharedPreferences("gtlmemorygame", Context.MODE_PRIVATE);
            int avaliou = p.getInt("avaliou", 0);
            avaliou++;
            SharedPreferences.Editor e = p.edit();
            e.putInt("avaliou", avaliou);
            e.commit();
            // On the eighth level start, Portuguese users are asked to rate the app
            if (avaliou == 8 && Locale.getDefault().getDisplayLanguage().equals("portugu\u00eas")) {
                // The panel fills the screen and is added last, so it covers the level until it is
                // touched.
                this.pedindoAvaliacao = true;
                try {
                    final RelativeLayout pnlFoto = new RelativeLayout(this.getContext());
                    pnlFoto.setLayoutParams(LayoutUtils.getLayoutFullScreen());
                    pnlFoto.setBackgroundResource(R.drawable.imagemcomentario);


                    pnlFoto.setOnTouchListener(new View.OnTouchListener() {
                        public boolean onTouch(View v, MotionEvent me) {
                            // Any touch event, including the first press, clears the flag.
                            pedindoAvaliacao = false;
                            if (me.getAction() == MotionEvent.ACTION_UP) {

                                float x = me.getX();
                                float y = me.getY();
                                // Release point checked against a box in scaled design units, x
                                // from 266 to 446 and y from 610 to 680. A release inside it
                                // cancels; a release anywhere else opens the store listing. Both
                                // paths remove the panel and call atualizarImplementacaoFase
                                // again.
                                if (x > LayoutUtils.getLarguraEscalada(266)
                                        && x < LayoutUtils.getLarguraEscalada(446)
                                        && y > LayoutUtils.getAlturaEscalada(610)
                                        && y < LayoutUtils.getAlturaEscalada(680)) {
                                    removeView(pnlFoto);
                                    PnlAbstractFase.this.atualizarImplementacaoFase();
                                    try {
                                        EasyTracker tracker = EasyTracker
                                                .getInstance(ApplicationContext.getInstance()
                                                        .getActivityPrincipal());
                                        tracker.send(MapBuilder
                                                        .createEvent("&ec",
                                                                "Avaliacao: Cancelar", "Avaliacao: Cancelar"
                                                                , 1L)
                                                        .build()
                                        );


                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                } else {
                                    removeView(pnlFoto);

                                    PnlAbstractFase.this.atualizarImplementacaoFase();
                                    final String appPackageName = ApplicationContext.getInstance().getActivityPrincipal().getPackageName();
                                    // A market details intent for this app's package. If no
                                    // activity handles it, ActivityNotFoundException is caught and
                                    // only logged.
                                    Intent notifyIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
                                    try {
                                        ApplicationContext.getInstance().getActivityPrincipal().startActivityForResult(notifyIntent, -1);
                                    } catch (ActivityNotFoundException ex) {
                                        ex.printStackTrace();
                                    }
                                    try {
                                        EasyTracker tracker = EasyTracker
                                                .getInstance(ApplicationContext.getInstance()
                                                        .getActivityPrincipal());

                                        tracker.send(MapBuilder
                                                        .createEvent("&ec",
                                                                "Avaliacao: Avaliar", "Avaliacao: Avaliar"
                                                                , 1L)
                                                        .build()
                                        );
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }


                                }
                            }
                            // Returning true consumes every touch, so the level beneath receives
                            // none while the panel is shown.
                            return true;
                        }
                    });


                    this.addView(pnlFoto);
                } catch (Exception e1) {
                }

            }
        }


    }

    public int getMundo() {
        return this.mundo;
    }

    public void setMundo(int mundo) {
        this.mundo = mundo;
    }

    public boolean isOnPause() {
        return this.onPause;
    }

    /**
     * Every call sends the quit event, even setOnPause(false), and clears alreadyExecuting.
     * Passing true while a timer runs ends that level through the timer's end runnable.
     */
    public void setOnPause(boolean onPause) {
        try {
            EasyTracker tracker = EasyTracker
                    .getInstance(ApplicationContext.getInstance()
                            .getActivityPrincipal());
            tracker.send(MapBuilder
                            .createEvent("&ec",
                                    "Desistiu Fase " + this.level, "Desistiu Fase "
                                            + this.level, 1L)
                            .build()
            );


        } catch (Exception e) {
            e.printStackTrace();
        }
        this.alreadyExecuting = false;
        this.onPause = onPause;
    }

    public String getFacebookId1() {
        return this.facebookId1;
    }

    public String getFacebookId2() {
        return this.facebookId2;
    }

    public String getNomeFacebook1() {
        return this.nomeFacebook1;
    }

    /**
     * Only stores the name; it reaches nameP1 when the first thread of setNomeFacebook2 posts it.
     */
    public void setNomeFacebook1(String nomeFacebook) {
        this.nomeFacebook1 = nomeFacebook;
    }

    public String getNomeFacebook2() {
        return this.nomeFacebook2;
    }

    /**
     * Both avatars are fetched over the network on background threads and shown by UI-thread
     * runnables; any failure falls back to the silhouette image for the view and the stored icon.
     */
    public void setNomeFacebook2(final String nomeFaceb2) {

        // Downloads the player's own avatar off the UI thread. A null icon makes
        // createScaledBitmap throw, and the catch then shows the silhouette.
        new Thread() {

            public void run() {
                final Bitmap icone1 = baixarIcone(MainActivity.instance.getMyProfile().getIconImageUrl());

                ApplicationContext.getInstance().getActivityPrincipal().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        PnlAbstractFase.this.nameP1.setText(PnlAbstractFase.this.nomeFacebook1);
                        try {
                            PnlAbstractFase.this.mIcon1 = Bitmap.createScaledBitmap(icone1, LayoutUtils.getLarguraEscalada(50), LayoutUtils.getAlturaEscalada(50), false);

                            PnlAbstractFase.this.imgP1.setImageBitmap(PnlAbstractFase.this.mIcon1);
                        } catch (Exception e) {

                            PnlAbstractFase.this.imgP1.setBackgroundResource(R.drawable.silhueta);
                            PnlAbstractFase.this.imgP1.setImageBitmap(null);
                            PnlAbstractFase.this.mIcon1 = null;
                            PnlAbstractFase.this.mIcon1 = BitmapFactory.decodeResource(PnlAbstractFase.this.getResources(),
                                    R.drawable.silhueta);

                        }
                    }
                });
            }
        }.start();

        // Assigned before the second thread starts, so its UI runnable reads the new opponent
        // name.
        this.nomeFacebook2 = nomeFaceb2;
        new Thread() {

            public void run() {
                // The opponent is looked up from mMatch, so jogouMultiplayer must have stored the
                // match first.
                final Bitmap icone2 = baixarIcone(MainActivity.instance.getOponente(PnlAbstractFase.this.mMatch).getIconImageUrl());
                ApplicationContext.getInstance().getActivityPrincipal().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        PnlAbstractFase.this.nameP2.setText(PnlAbstractFase.this.nomeFacebook2);
                        try {
                            // An icon address that is null or 3 characters or shorter, an empty
                            // one for instance, selects the silhouette. A longer address whose
                            // download failed leaves icone2 null, so scaling throws and the catch
                            // applies the same fallback.
                            if (MainActivity.instance.getOponente(PnlAbstractFase.this.mMatch).getIconImageUrl() != null
                                    && MainActivity.instance.getOponente(PnlAbstractFase.this.mMatch).getIconImageUrl().length() > 3) {

                                PnlAbstractFase.this.mIcon2 = Bitmap.createScaledBitmap(icone2, LayoutUtils.getLarguraEscalada(50), LayoutUtils.getAlturaEscalada(50), false);
                                PnlAbstractFase.this.imgP2.setImageBitmap(PnlAbstractFase.this.mIcon2);
                            } else {
                                PnlAbstractFase.this.imgP2.setImageBitmap(null);
                                PnlAbstractFase.this.imgP2.setBackgroundResource(R.drawable.silhueta);
                                PnlAbstractFase.this.mIcon2 = BitmapFactory.decodeResource(PnlAbstractFase.this.getResources(),
                                        R.drawable.silhueta);

                            }
                        } catch (Exception e) {

                            PnlAbstractFase.this.imgP2.setBackgroundResource(R.drawable.silhueta);
                            PnlAbstractFase.this.imgP2.setImageBitmap(null);
                            PnlAbstractFase.this.mIcon2 = BitmapFactory.decodeResource(PnlAbstractFase.this.getResources(),
                                    R.drawable.silhueta);

                        }
                    }
                });
            }
        }.start();

    }

    /**
     * Downloads an avatar; null when the address is missing or the download fails.
     */
    private static Bitmap baixarIcone(String url) {
        try {
            return BitmapFactory.decodeStream(new URL(url).openConnection().getInputStream());
        } catch (Exception e) {
            return null;
        }
    }

    public void setFacebookId2(
            String facebookId2) {
        this.facebookId2 = facebookId2;
    }

    /**
     * Dismisses the progress dialog if one was stored; does nothing when mProgressDialog is null.
     */
    public void initBoard() {
        if (this.mProgressDialog != null) {
            this.mProgressDialog.dismiss();
        }

    }


    /**
     * Adds to the score rather than replacing it: with pontos 20, setPontos(5) leaves 25. The
     * total resets at each level start and is kept as the final score only under the Dominotrix
     * and Big Burguer flags.
     */
    public void setPontos(int pontos) {
        this.pontos += pontos;
    }

}
