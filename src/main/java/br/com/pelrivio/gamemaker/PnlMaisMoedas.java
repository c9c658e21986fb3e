/*
 * Builds one shared screen where the player earns coins by installing promoted apps, and shows the
 * coin balance and a countdown clock. getInstance creates the panel once; on every call it sets
 * the header image and the clock's visibility, then reloads the balance from the "gtlmemorygame"
 * preferences. The constructor takes the promoted list from PnlTelaInicial and drops apps that
 * were already rewarded. It then starts two threads: one ticks the clock, the other loads icons
 * and adds up to six offer rows. A tap on a row goes to clicouGanharMoedas, which opens the store
 * and polls the package manager until the app appears, then credits the coins and refreshes the
 * balance.
 */
package br.com.pelrivio.gamemaker;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.pelrivio.memoryfruits.R;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class PnlMaisMoedas extends RelativeLayout
{

    /**
     * The panel handed out by getInstance. The clock and install-wait threads compare against it
     * to decide when to stop.
     */
    private static PnlMaisMoedas instance;

    public static PnlMaisMoedas getInstance(Context context)
    {
        return getInstance(context, false);
    }

    /**
     * true shows the coins-ran-out header and the clock; false shows the free-coins header and
     * hides the clock. Every call, including the first, rereads the balance, so an existing panel
     * still shows the current count.
     */
    public static PnlMaisMoedas getInstance(Context context, boolean textoVisivel)
    {
        // Only the first call builds the panel. Later calls reuse it, so the promoted-app list and
        // threads from that first build stay in place until setNull.
        if (instance == null)
        {
            instance = new PnlMaisMoedas(context);
        }

        if (textoVisivel)
        {
            instance.textoAcabaramMoedas.setBackgroundResource(R.drawable.txtmoedas);
            instance.textoRelogio.setVisibility(View.VISIBLE);
        }
        else
        {
            instance.textoAcabaramMoedas.setBackgroundResource(R.drawable.recebagratis);
            // INVISIBLE keeps the clock's space in the layout. The clock thread keeps updating the
            // text while it is hidden.
            instance.textoRelogio.setVisibility(View.INVISIBLE);
        }
        instance.atualizarMoedas();
        return instance;
    }

    /**
     * Clears the cached panel so the next getInstance builds a new one; threads started by the old
     * panel end once that new panel is built.
     */
    public static void setNull()
    {
        instance = null;
    }
	
	ImageView imagemFundo;

    TextView moedas;
    TextView textoAcabaramMoedas;
    TextView textoRelogio;
    /**
     * Apps whose install this panel already waits for, so a second tap starts no second wait.
     */
    List<String> urlsAguardandoInstalacao = new ArrayList<String>();

    /**
     * Reads the balance on the calling thread and posts only the setText to the main activity's UI
     * thread. That lets the install-wait thread call it as well as getInstance. With no stored
     * balance the panel shows 200, the same default the crediting code adds to.
     */
    public void atualizarMoedas()
    {
        SharedPreferences preferences = getContext().getSharedPreferences("gtlmemorygame", Context.MODE_PRIVATE);

        final int totalMoedas = preferences.getInt("moedas", 200);

        ApplicationContext.getInstance().getActivityPrincipal().runOnUiThread(new Runnable()
        {
            public void run()
            {
                moedas.setText(totalMoedas + "");
            }

        });

    }

    private PnlMaisMoedas(Context context)
    {
        super(context);

        // A copy of PnlTelaInicial's list, so the main app inserted at the front below does not
        // pile up in the home screen's list each time a new panel is built.
        List<String> urlsTodosApps = new ArrayList<String>(PnlTelaInicial.getInstance(getContext()).urlsAppsPromovidosAtual);
		
		//adicionar no primeiro lugar o aplicativo principal
		urlsTodosApps.add(0, PnlTelaInicial.getInstance(getContext()).urlAppsPromovidoPrincipal);

        // Works on a copy so removing rewarded apps below does not alter urlsTodosApps while it
        // is being iterated.
        final List<String> urls = new ArrayList<String>(urlsTodosApps);

        // apps que já renderam moedas não são oferecidos de novo
        for (String url : urlsTodosApps)
        {
            SharedPreferences preferences = getContext().getSharedPreferences("gtlmemorygame", Context.MODE_PRIVATE);
            // Each rewarded app has its own flag, stored under "ganharmoedas" plus the package
            // name.
            boolean jaGanhouMoedas = preferences.getBoolean("ganharmoedas" + url, false);
            if (jaGanhouMoedas)
            {
                // This runs once per occurrence in urlsTodosApps, so a rewarded package listed
                // twice is removed both times.
                urls.remove(url);
            }
        }

        imagemFundo = new ImageView(getContext());
        imagemFundo.setLayoutParams(LayoutUtils.getRelativeLayout(480, 800, 0, 0));
        imagemFundo.setBackgroundResource(R.drawable.maismoedas);
        addView(imagemFundo);

        moedas = new TextView(context);

        moedas.setTextSize(LayoutUtils.getFonteEscalada(16));
        moedas.setTextColor(Color.WHITE);
        moedas.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/SHOWG.TTF"));
        moedas.setPadding(LayoutUtils.getLarguraEscalada(50), LayoutUtils.getAlturaEscalada(0), LayoutUtils.getLarguraEscalada(0), LayoutUtils.getAlturaEscalada(0));
        moedas.setGravity(Gravity.CENTER);
        moedas.setBackgroundResource(R.drawable.moedas);
        // Overwritten with the stored balance when getInstance calls atualizarMoedas right after
        // the constructor returns.
        moedas.setText("100");
        addView(moedas);
        moedas.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View arg0)
            {
                // Reshows this same panel through getInstance with textoVisivel false, so the
                // header switches to the free-coins image and the clock hides.
                LayoutUtils.showScreen(PnlMaisMoedas.getInstance(getContext()));
            }
        });
        moedas.setLayoutParams(LayoutUtils.getRelativeLayout(130, 44, 0, 0));

        textoAcabaramMoedas = new TextView(context);
        // getInstance replaces this header right after construction, based on textoVisivel.
        textoAcabaramMoedas.setBackgroundResource(R.drawable.txtmoedas);
        textoAcabaramMoedas.setLayoutParams(LayoutUtils.getRelativeLayout(480, 216, 0, 60));
        addView(textoAcabaramMoedas);

        textoRelogio = new TextView(context);
        textoRelogio.setGravity(Gravity.CENTER);
        textoRelogio.setLayoutParams(LayoutUtils.getRelativeLayout(125, 48, 176, 158));
        textoRelogio.setTextSize(LayoutUtils.getFonteEscalada(26));
        textoRelogio.setTextColor(Color.WHITE);
        textoRelogio.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/SHOWG.TTF"));
        addView(textoRelogio);

        // Clock thread: once a second it recomputes the time left since "acabaramasmoedas" and
        // updates the label on the UI thread; it starts before getInstance stores the panel and
        // ends once a new panel replaces this one.
        new Thread(new Runnable()
        {
            public void run()
            {
                while (instance == null || instance == PnlMaisMoedas.this)
                {
                    try
                    {
                        // Sleeps before the first read, so the label first changes about a second
                        // after construction. An interrupt is only printed and the loop goes on.
                        Thread.sleep(1000);
                    }
                    catch (InterruptedException ex)
                    {
                        ex.printStackTrace();
                    }
                    SharedPreferences preferences = getContext().getSharedPreferences("gtlmemorygame", Context.MODE_PRIVATE);

                    // A missing "acabaramasmoedas" reads as 0. The remaining time is then far
                    // below zero and the label is never set.
                    long time = preferences.getLong("acabaramasmoedas", 0);
                    // Ten minutes in milliseconds: 1 * 10 * 60 * 1000 = 600000.
                    long tempoEspera = 1 * 10 * 60 * 1000;
                    long tempoAtual = System.currentTimeMillis();
                    // Example: stored 1,000,000 and now 1,090,500 give 600000 - 90500 = 509500 ms
                    // left.
                    final long tempoRestante = tempoEspera - (tempoAtual - time);

                    ApplicationContext.getInstance().getActivityPrincipal().runOnUiThread(new Runnable()
                    {
                        public void run()
                        {
                            // With 509500 ms, second = 509 % 60 = 29 and minute = 509500 / 60000 =
                            // 8, which shows "08:29".
                            long second = (tempoRestante / 1000) % 60;
                            long minute = tempoRestante / (1000 * 60);

                            // When the time runs out the label keeps the last text it got, because
                            // values of zero or below skip setText.
                            if (tempoRestante > 0)
                                textoRelogio.setText(String.format("%02d:%02d", minute, second));
                        }
                    });

                }
            }
        }).start();

        // Decoding and any network fetch run here, off the UI thread, and each view change is
        // posted back with runOnUiThread. This thread consumes the filtered urls list from the
        // front.
        new Thread()
        {
            public void run()
            {
                int quantidadeMaisJogos = urls.size();
                // At most six rows. With 9 candidates, rows 0 to 5 are built and the other three
                // are not shown.
                if (quantidadeMaisJogos > 6)
                {
                    quantidadeMaisJogos = 6;
                }

                for (int i = 0; i < quantidadeMaisJogos; i++)
                {
                    // Always the head of urls, because every pass removes index 0 at its end. The
                    // counter i only sets the row's position and reward.
                    final String urlApp = urls.get(0);

                    final ImageButton botaoMaisJogos = new ImageButton(getContext());
                    final TextView botaoInstalar = new TextView(getContext());
                    final TextView numMoedas = new TextView(getContext());

                    // The home screen's promovendoGoogleTagManeger flag picks the icon source: the
                    // local asset only, or the local asset with a web fallback.
                    if (!PnlTelaInicial.getInstance(getContext()).promovendoGoogleTagManeger)
                    {

                        Bitmap imgWeb;
                        InputStream input = null;

                        try
                        {
                            // Asset names drop every dot of the package name, so a package a.b.c
                            // loads promover/abc.png.
                            input = getContext().getAssets().open("promover/" + urlApp.replace(".", "") + ".png");
                            imgWeb = BitmapFactory.decodeStream(input, null, new BitmapFactory.Options());
                            input.close();
                        }
                        catch (Exception ex)
                        {
                            // With no asset the button gets a null bitmap and shows no image.
                            imgWeb = null;
                        }

                        if (input != null)
                        {
                            imgWeb = Bitmap.createScaledBitmap(imgWeb, LayoutUtils.getLarguraEscalada(80), LayoutUtils.getAlturaEscalada(80), true);
                        }

                        final Bitmap img = imgWeb;
                        ApplicationContext.getInstance().getActivityPrincipal().runOnUiThread(new Runnable()
                        {
                            public void run()
                            {
                                botaoMaisJogos.setImageBitmap(img);
                            }
                        });

                    }

                    if (PnlTelaInicial.getInstance(getContext()).promovendoGoogleTagManeger)
                    {
                        try
                        {
                            // The web icon name is built the same way as the asset name, with line
                            // breaks also stripped.
                            final URL img_value = new URL("http://games.example/icones/" + urls.get(0).replace(".", "").replace("\n", "") + ".png");
                            System.out.println("http://games.example/icones/" + urls.get(0).replace(".", "").replace("\n", "") + ".png");

                            Bitmap imgWeb = null;
                            InputStream input = null;
                            try
                            {
                                input = getContext().getAssets().open("promover/" + urls.get(0).replace(".", "") + ".png");
                                imgWeb = BitmapFactory.decodeStream(input, null, new BitmapFactory.Options());
                            }
                            catch (Exception ex)
                            {
                                // sem ícone local, baixa o ícone da web
                                try
                                {
                                    input = img_value.openConnection().getInputStream();
                                    imgWeb = BitmapFactory.decodeStream(input);
                                }
                                catch (Exception ex2)
                                {
                                }
                            }

                            if (input != null)
                            {
                                input.close();
                                imgWeb = Bitmap.createScaledBitmap(imgWeb, LayoutUtils.getLarguraEscalada(80), LayoutUtils.getAlturaEscalada(80), true);
                            }

                            final Bitmap img = Bitmap.createScaledBitmap(imgWeb, LayoutUtils.getLarguraEscalada(80), LayoutUtils.getAlturaEscalada(80), true);

                            ApplicationContext.getInstance().getActivityPrincipal().runOnUiThread(new Runnable()
                            {
                                public void run()
                                {
                                    botaoMaisJogos.setAnimation(FadeIn.anim());
                                    botaoMaisJogos.setImageBitmap(img);
                                }
                            });

                        }

                        catch (MalformedURLException ex)
                        {
                            Logger.getLogger(PnlTelaInicial.class.getName()).log(Level.SEVERE, null, ex);
                        }
                        catch (Exception ex)
                        {
                            // Failures are only logged. The row below is still added, without an
                            // icon.
                            Logger.getLogger(PnlTelaInicial.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }

                    // Copied to a final local so the UI runnable and the click listeners see this
                    // row's index.
                    final int indice = i;

                    ApplicationContext.getInstance().getActivityPrincipal().runOnUiThread(new Runnable()
                    {
                        public void run()
                        {
                            if (LayoutUtils.isLandscape())
                            {
                                if (ApplicationContext.getInstance().getFlagNomeJogo().equals("Big Burguer"))
                                {
                                }

                                if (indice >= 4)
                                {
                                    botaoMaisJogos.setLayoutParams(LayoutUtils.getRelativeLayout(80, 80, (10), (indice) * 90 + 265));
                                }
                                else
                                {
                                    botaoMaisJogos.setLayoutParams(LayoutUtils.getRelativeLayout(80, 80, (10), (indice) * 90 + 265));
                                }
                            }
                            else
                            {

                                if (indice >= 4)
                                {
                                    botaoMaisJogos.setLayoutParams(LayoutUtils.getRelativeLayout(80, 80, (10), (indice) * 90 + 265));
                                }
                                else
                                {
                                    botaoMaisJogos.setLayoutParams(LayoutUtils.getRelativeLayout(80, 80, (10), (indice) * 90 + 265));
                                }

                            }

                            addView(botaoMaisJogos);

                            botaoInstalar.setBackgroundResource(R.drawable.instalar);
                            // Each row has a 90-unit band. The install button sits 10 units below
                            // the icon's top and the amount label 14 below it; for row 2 that
                            // gives 445, 455 and 459.
                            botaoInstalar.setLayoutParams(LayoutUtils.getRelativeLayout(375, 65, 100, indice * 90 + 275));
                            addView(botaoInstalar);

                            numMoedas.setTextSize(LayoutUtils.getFonteEscalada(16));
                            numMoedas.setTextColor(Color.rgb(239, 176, 32));
                            numMoedas.setText("100");

                            // Row 0 is the featured offer: a larger dark-red "250", matching the
                            // 250 coins its listeners pass.
                            if (indice == 0)
                            {
                                numMoedas.setTextSize(LayoutUtils.getFonteEscalada(18));
                                numMoedas.setTextColor(Color.rgb(140, 11, 17));
                                numMoedas.setText("250");
                            }

                            numMoedas.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/SHOWG.TTF"));
                            numMoedas.setLayoutParams(LayoutUtils.getRelativeLayout(60, 65, 275, indice * 90 + 279));
                            numMoedas.setGravity(Gravity.CENTER);
                            addView(numMoedas);

                        }
                    });
                    // The icon and the install button do the same thing. The amount passed must
                    // match the label set above: 250 for row 0, 100 for the rest.
                    botaoMaisJogos.setOnClickListener(new View.OnClickListener()
                    {
                        public void onClick(View view)
                        {
                            if (indice == 0)
                            {
                                clicouGanharMoedas(urlApp, botaoInstalar, 250, numMoedas);
                            }
                            else
                            {
                                clicouGanharMoedas(urlApp, botaoInstalar, 100, numMoedas);
                            }
                        }
                    });
                    botaoInstalar.setOnClickListener(new View.OnClickListener()
                    {

                        public void onClick(View arg0)
                        {
                            if (indice == 0)
                            {
                                clicouGanharMoedas(urlApp, botaoInstalar, 250, numMoedas);
                            }
                            else
                            {
                                clicouGanharMoedas(urlApp, botaoInstalar, 100, numMoedas);
                            }
                        }
                    });

                    // Drops the app just used, so the next pass reads the following app from index
                    // 0.
                    urls.remove(0);
                }
            }
        }.start();
    }

    /**
     * Opens the store page for the package and, in the background, waits for it to be installed
     * before crediting coins; an app already rewarded does nothing.
     * Each app gets one wait, which ends when a new panel replaces this one.
     */
    public void clicouGanharMoedas(final String url, final TextView botao, final int quantidade, final TextView txtQtd)
    {
        SharedPreferences preferences = getContext().getSharedPreferences("gtlmemorygame", Context.MODE_PRIVATE);

        final boolean jaGanhouMoedas = preferences.getBoolean("ganharmoedas" + url, false);
        // A rewarded app returns here with no tracking event, no store page and no wait.
        if (!jaGanhouMoedas)
        {

            try
            {

                EasyTracker easyTracker = EasyTracker.getInstance(ApplicationContext.getInstance().getActivityPrincipal());
                // model of a event
                long value = 1;
                // Analytics failures are printed and ignored, so the store page still opens.
                easyTracker.send(MapBuilder.createEvent("&ec", // Event category (required)
                        "Clicou ganhar moedas " + url, // Event action (required)
                        "Clicou ganhar moedas " + url, // Event label
                        value) // Event value
                        .build());

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            Intent notifyIntent = new Intent(android.content.Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + url));
            // A negative request code means no result is delivered back, so this behaves like
            // startActivity.
            ApplicationContext.getInstance().getActivityPrincipal().startActivityForResult(notifyIntent, -1);

            // espera o app ser instalado para creditar as moedas
            Thread espera = new Thread()
            {
                public void run()
                {

                    boolean possuiAppInstalado = false;

                    // Polls every 3 seconds until the package is found or instance no longer
                    // equals this panel. Unlike the clock loop, setNull alone also ends this wait,
                    // since null does not equal this panel.
                    while (!possuiAppInstalado && instance == PnlMaisMoedas.this)
                    {

                        try
                        {
                            sleep(3000);
                        }
                        catch (InterruptedException ex)
                        {
                            Logger.getLogger(PnlMaisMoedas.class.getName()).log(Level.SEVERE, null, ex);
                        }

                        try
                        {
                            // getPackageInfo throws NameNotFoundException while the package is
                            // missing, so reaching the next line means it is installed.
                            System.out.println("++++++++++++  " + getContext().getPackageManager().getPackageInfo(url, 0).versionName);

                            // Set before the reward check, so the loop ends even when the coins
                            // were already credited.
                            possuiAppInstalado = true;

                            SharedPreferences preferences = getContext().getSharedPreferences("gtlmemorygame", Context.MODE_PRIVATE);

                            // Checked again here, since the wait of an earlier panel may have
                            // credited the coins already.
                            boolean jaGanhouMoedas = preferences.getBoolean("ganharmoedas" + url, false);
                            if (!jaGanhouMoedas)
                            {
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.putBoolean("ganharmoedas" + url, true);
                                // Example: a balance of 180 plus the row-0 reward of 250 stores
                                // 430. With no stored balance the sum starts from 200.
                                editor.putInt("moedas", preferences.getInt("moedas", 200) + quantidade);
                                // commit writes synchronously on this thread, so atualizarMoedas
                                // below reads the new total.
                                editor.commit();

                                ApplicationContext.getInstance().getActivityPrincipal().runOnUiThread(new Runnable()
                                {
                                    public void run()
                                    {
                                        botao.setBackgroundResource(R.drawable.instalado);
                                        // Only the amount label is removed. The install button
                                        // stays and shows the installed image.
                                        removeView(txtQtd);
                                    }
                                });
                                atualizarMoedas();

                                try
                                {

                                    EasyTracker easyTracker = EasyTracker.getInstance(ApplicationContext.getInstance().getActivityPrincipal());
                                    // model of a event
                                    long value = 1;
                                    easyTracker.send(MapBuilder.createEvent("&ec", // Event category (required)
                                            "Ganhou moedas " + url, // Event action (required)
                                            "Ganhou moedas " + url, // Event label
                                            value) // Event value
                                            .build());

                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }

                            }

                        }
                        catch (PackageManager.NameNotFoundException ex)
                        {
                            possuiAppInstalado = false;
                        }
                    }
                }
            };
            // The thread is built on every tap but started only the first time. The list is never
            // cleared, so each package gets at most one wait per panel, and a repeat tap only
            // reopens the store.
            if (!urlsAguardandoInstalacao.contains(url))
            {
                urlsAguardandoInstalacao.add(url);
                espera.start();
            }
        }
    }
}
