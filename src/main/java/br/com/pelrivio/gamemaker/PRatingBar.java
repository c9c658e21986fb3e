/*
 * Displays a level rating as a row of three stars, or as a single check mark for one game. The
 * star and check bitmaps are decoded once per class from the main activity's resources and scaled
 * to base layout sizes by LayoutUtils. Each bar places its three star views side by side and the
 * check view on top, then `setProgress` chooses which bitmaps they show. Loading the class needs a
 * main activity already registered in ApplicationContext.
 */
package br.com.pelrivio.gamemaker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import br.com.pelrivio.memoryfruits.R;

public class PRatingBar extends RelativeLayout {

    static android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();

    /**
     * These static decodes run when the class loads, so the main activity must already be set
     * before the first PRatingBar is used.
     */
    static Bitmap starOn = BitmapFactory.decodeResource(ApplicationContext.getInstance().getActivityPrincipal().getResources(), R.drawable.staron, options);
    static Bitmap starOff = BitmapFactory.decodeResource(ApplicationContext.getInstance().getActivityPrincipal().getResources(), R.drawable.staroff, options);
    static Bitmap check = BitmapFactory.decodeResource(ApplicationContext.getInstance().getActivityPrincipal().getResources(), R.drawable.feito, options);

    static {
        // Stars are scaled to a 40x40 base size and the check to 72x57, matching the view sizes
        // set in the constructor.
        starOn = Bitmap.createScaledBitmap(starOn, LayoutUtils.getLarguraEscalada(40), LayoutUtils.getAlturaEscalada(40), true);
        starOff = Bitmap.createScaledBitmap(starOff, LayoutUtils.getLarguraEscalada(40), LayoutUtils.getAlturaEscalada(40), true);
        check = Bitmap.createScaledBitmap(check, LayoutUtils.getLarguraEscalada(72), LayoutUtils.getAlturaEscalada(57), true);
    }

    ImageView star1;
    ImageView star2;
    ImageView star3;

    ImageView ivCheck;

    public PRatingBar(Context context) {
        super(context);

        setLayoutParams(LayoutUtils.getLayoutFullScreen());

        star1 = new ImageView(context);
        star2 = new ImageView(context);
        star3 = new ImageView(context);

        ivCheck = new ImageView(context);

        // The stars sit at x 0, 40 and 80 in base units, so they touch without gaps; the check
        // shares the first star's origin.
        star1.setLayoutParams(LayoutUtils.getRelativeLayout(40, 40, 0, 0));
        star2.setLayoutParams(LayoutUtils.getRelativeLayout(40, 40, 40, 0));
        star3.setLayoutParams(LayoutUtils.getRelativeLayout(40, 40, 80, 0));
        ivCheck.setLayoutParams(LayoutUtils.getRelativeLayout(72, 57, 0, 0));

        addView(star1);
        addView(star2);
        addView(star3);

        addView(ivCheck);

    }

    public void setProgress(int progress){

        // For "Big Burguer" only the check is shown, and the stars keep no images.
        if(ApplicationContext.getInstance().getFlagNomeJogo().equals("Big Burguer")){
            ivCheck.setImageBitmap(check);
            ivCheck.setVisibility(View.VISIBLE);
        }else{
            // Only 0 to 3 are handled; any other progress leaves the stars showing what they had
            // before.
            if(progress==0){
                star1.setImageBitmap(starOff);
                star2.setImageBitmap(starOff);
                star3.setImageBitmap(starOff);
            }

            if(progress==1){
                star1.setImageBitmap(starOn);
                star2.setImageBitmap(starOff);
                star3.setImageBitmap(starOff);
            }

            if(progress==2){
                star1.setImageBitmap(starOn);
                star2.setImageBitmap(starOn);
                star3.setImageBitmap(starOff);
            }

            if(progress==3){
                star1.setImageBitmap(starOn);
                star2.setImageBitmap(starOn);
                star3.setImageBitmap(starOn);
            }
        }

    }
}
