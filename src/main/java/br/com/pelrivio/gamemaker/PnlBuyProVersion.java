/*
 * Builds a full-screen panel offering the pro version: a background image, a buy button that opens
 * a store page, an exit button with a confirmation dialog, and a bottom ad banner. The single
 * panel is created lazily by `getInstance`, which keeps the context from its first call. `show`
 * puts that panel on screen through LayoutUtils, on the main activity's UI thread. Every position
 * and size is given in base units, which LayoutUtils scales to the device.
 */
package br.com.pelrivio.gamemaker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import br.com.pelrivio.memoryfruits.R;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class PnlBuyProVersion extends RelativeLayout {

    /**
     * The one shared panel; it is created by the first `getInstance` call and reused after that.
     */
    private static  PnlBuyProVersion instance;

    /**
     * The banner at the bottom of the panel, built on the main activity like the other panels'.
     */
    AdView adView;

    /**
     * Field initializers run after the `super(context)` call, so `getContext()` already returns
     * the constructor's context here.
     */
    ImageButton btnBuyPro = new ImageButton(getContext());
    ImageButton btnExit = new ImageButton(getContext());

    /**
     * One default decode options object is shared by all three bitmap decodes.
     */
    BitmapFactory.Options options = new BitmapFactory.Options();

    ImageView imagemFundo = new ImageView(getContext());

    private PnlBuyProVersion(Context context) {

        super(context);

        imagemFundo.setLayoutParams(LayoutUtils.getRelativeLayout(480, 800, 0, 0));
        // The listener makes the background clickable, so it takes touches in its area; it only
        // prints a line.
        imagemFundo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                System.out.println("clicou");
            }
        });

        int id = R.drawable.inicial;
        Bitmap imgFundo = BitmapFactory.decodeResource(context.getResources(), id, options);
        // Each image is decoded at full size, then scaled to its base layout size, here the whole
        // 480x800 screen.
        imgFundo = Bitmap.createScaledBitmap(imgFundo, LayoutUtils.getLarguraEscalada(480), LayoutUtils.getAlturaEscalada(800), true);

        imagemFundo.setImageBitmap(imgFundo);

        addView(imagemFundo);

        id = R.drawable.buypro;
        Bitmap imgPlay = BitmapFactory.decodeResource(context.getResources(), id, options);
        imgPlay = Bitmap.createScaledBitmap(imgPlay, LayoutUtils.getLarguraEscalada(400), LayoutUtils.getAlturaEscalada(70), true);

        // The buy button is 400x70 at (40, 400), centred horizontally on the 480-wide layout; the
        // exit button sits 80 units below it at (40, 480).
        btnBuyPro.setLayoutParams(LayoutUtils.getRelativeLayout(400, 70, 40, 400));
        btnBuyPro.setBackgroundDrawable(null);
        btnBuyPro.setImageBitmap(imgPlay);

        addView(btnBuyPro);

        btnBuyPro.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=org.me"));
                // The store page is opened from the main activity rather than from this view's
                // context.
                ApplicationContext.getInstance().getActivityPrincipal().startActivity(intent);
            }
        });

        id = R.drawable.exit;

        Bitmap imgExit = BitmapFactory.decodeResource(context.getResources(), id, options);
        imgExit = Bitmap.createScaledBitmap(imgExit, LayoutUtils.getLarguraEscalada(400), LayoutUtils.getAlturaEscalada(70), true);

        btnExit.setLayoutParams(LayoutUtils.getRelativeLayout(400, 70, 40, 480));
        btnExit.setBackgroundDrawable(null);
        btnExit.setImageBitmap(imgExit);
        addView(btnExit);

        btnExit.setOnClickListener(new OnClickListener() {


            @Override
            public void onClick(View v) {

                // The dialog is built on the panel's own context and shows Yes and No choices.
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder
                        .setTitle("Exit")
                        .setMessage("Do you want to exit")
                        .setPositiveButton("Yes",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Yes finishes the main activity and then ends the
                                        // process; No has an empty handler, so the dialog just
                                        // closes.
                                        ApplicationContext.getInstance()
                                                .getActivityPrincipal().finish();
                                        System.exit(0);
                                    }
                                });
                builder.setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                builder.show();

            }
        });

        // The banner is built on the main activity, uses the ad unit id held by
        // ApplicationContext, and fills the 100-unit strip from y 700 to the 800 bottom.
        adView = new AdView(ApplicationContext.getInstance().getActivityPrincipal());
        adView.setAdUnitId(ApplicationContext.getInstance().getIdAdMob());
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setLayoutParams(LayoutUtils.getRelativeLayout(480, 100, 0, 700));
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        addView(adView);

    }

    /**
     * Any context passed after the first call is ignored, because the existing panel is returned.
     */
    public static PnlBuyProVersion getInstance(Context context) {
        if(instance == null) {
            instance = new PnlBuyProVersion(context);
        }
        return instance;
    }

    /**
     * Uses the static instance, so the panel must have been created through `getInstance` first.
     */
    public void show(){
        ApplicationContext.getInstance().getActivityPrincipal().runOnUiThread(new Runnable() {
            public void run() {
                LayoutUtils.showScreen(instance);
            }
        });
    }
}
