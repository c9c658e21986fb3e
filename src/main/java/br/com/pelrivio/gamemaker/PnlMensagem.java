/*
 * Holds one shared message overlay: a dark backdrop with a card showing a profile image and text,
 * and a full-panel transparent view on top where the caller can attach a click handler.
 * getInstance builds the panel once and returns it until setNull clears it, and setDados fills in
 * the image and text.
 */
package br.com.pelrivio.gamemaker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.pelrivio.memoryfruits.R;

public class PnlMensagem extends RelativeLayout
{

    TextView imgFundo;
    ImageView imgPerfil;
    TextView imgTransparente;
    TextView texto;
    
    public TextView areaClicavel;

    private static PnlMensagem instance;

    public static PnlMensagem getInstance(Context context)
    {
        return getInstance(context, false);
    }

    /**
     * The flag has no effect here; both overloads return the same cached panel.
     */
    public static PnlMensagem getInstance(Context context, boolean textoVisivel)
    {
        if (instance == null)
        {
            instance = new PnlMensagem(context);
        }


        return instance;
    }

    public static void setNull()
    {
        instance = null;
    }

    private PnlMensagem(Context context)
    {
        super(context);

        setBackgroundResource(R.drawable.fundoescuro);

        imgFundo = new TextView(context);
        imgFundo.setBackgroundResource(R.drawable.fundomensagem);
        imgFundo.setLayoutParams(LayoutUtils.getRelativeLayout(435, 350, 22, 200));
        addView(imgFundo);

        imgPerfil = new ImageView(context);
        imgPerfil.setLayoutParams(LayoutUtils.getRelativeLayout(100, 100, 190, 230));
        addView(imgPerfil);
        
        imgTransparente = new TextView(context);
        imgTransparente.setBackgroundResource(R.drawable.img_quadrado);
        // Frame at the same size and position as the profile image, added after it so it draws on
        // top.
        imgTransparente.setLayoutParams(LayoutUtils.getRelativeLayout(100, 100, 190, 230));
        addView(imgTransparente);
        
        texto = new TextView(context);
        texto.setLayoutParams(LayoutUtils.getRelativeLayout(400, 130, 40, 332));
        texto.setTextSize(LayoutUtils.getFonteEscalada(16));
        texto.setTextColor(Color.rgb(74, 54, 4));
        texto.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/SHOWG.TTF"));
        texto.setGravity(Gravity.CENTER);
        addView(texto);
        
        areaClicavel = new TextView(context);
        areaClicavel.setBackgroundDrawable(null);
        // Added last, so it lies over every other child across the whole panel.
        areaClicavel.setLayoutParams(LayoutUtils.getRelativeLayout(480, 800, 0, 0));
        addView(areaClicavel);

    }

    /**
     * Call on the UI thread, since it changes view contents directly.
     */
    public void setDados(Bitmap img, String text)
    {
        texto.setText(text);
        imgPerfil.setImageBitmap(img);
    }

}
