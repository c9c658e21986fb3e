/*
 * Scales positions and sizes from a fixed reference layout, 480x800 in portrait or 800x480 after
 * setOrientationLandscape, to the real screen size read from the main activity. The static
 * initializers read that activity from ApplicationContext, so setActivityPrincipal must run before
 * this class is first used. Each scale factor is the screen size divided by the reference size,
 * applied separately to x and y. The layout-param builders, bitmap scaling and showScreen all go
 * through these factors.
 */
package br.com.pelrivio.gamemaker;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.RelativeLayout;

public class LayoutUtils {

	private static double larguraFixa = 480;
	private static double alturaFixa = 800;

	//Tamanho real da tela
	private static double widthTela = ApplicationContext.getInstance()
			.getActivityPrincipal().getWindowManager().getDefaultDisplay()
			.getWidth();
	
	private static double heigthTela = ApplicationContext.getInstance()
	.getActivityPrincipal().getWindowManager().getDefaultDisplay()
			.getHeight();
	
	//usado para fazer o scaling (escala) dos componentes
	public static double fatorEscalaLargura = widthTela / larguraFixa;
	public static double fatorEscalaAltura = heigthTela / alturaFixa;
	/**
	 * Screen density, read only by getFonteEscalada.
	 */
	private static int dpiAtual = ApplicationContext.getInstance()
			.getActivityPrincipal().getResources().getDisplayMetrics().densityDpi;
	private static View contentView;
	
	private static boolean landscape = false;

	public static RelativeLayout.LayoutParams getRelativeLayout(
			final int width, final int heigth, final int x, final int y) {
		// Margins place the reference rectangle on the screen: with a width factor of 1.5, a
		// 100-wide box at x=40 gets left 60, width 150 and right (480-140)*1.5 = 510.
		final int left = (int) (fatorEscalaLargura * x);
		final int top = (int) (fatorEscalaAltura * y);
		final int rigth = (int) ((larguraFixa - (width + x))
				* fatorEscalaLargura);
		final int botton = (int) ((alturaFixa - (heigth + y))
				* fatorEscalaAltura);
		final int novoWidth = (int) (width * fatorEscalaLargura);
		final int novoHeigth = (int) (heigth * fatorEscalaAltura);
		

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				novoWidth, novoHeigth);
		layoutParams.setMargins(left, top, rigth, botton);
		return layoutParams;

	}

	public static RelativeLayout.LayoutParams getRelativeLayoutSemEscalar(
			final int width, final int heigth, final int x, final int y) {
		// Unscaled variant: size and position are real pixels, and the right and bottom margins
		// are whatever remains of the current display.
		final int rigth = ApplicationContext.getInstance().getActivityPrincipal()
				.getWindowManager().getDefaultDisplay().getWidth() - (width + x);
		final int botton = ApplicationContext.getInstance().getActivityPrincipal()
				.getWindowManager().getDefaultDisplay().getHeight() - (heigth + y);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				width, heigth);
		layoutParams.setMargins(x, y, rigth, botton);
		return layoutParams;

	}

	/**
	 * The result is truncated, so a factor of 1.5 turns 25 into 37.
	 */
	public static int getAlturaEscalada(int Altura480x800) {
		
		return (int) (fatorEscalaAltura * Altura480x800);

	}

	public static int getLarguraEscalada(int largura480x800) {
	

		return (int) (fatorEscalaLargura * largura480x800);
		

	}

	/**
	 * Exact comparisons against the size read at class load or in setOrientationLandscape.
	 */
	public static boolean is480x800() {
		return widthTela == 480 && heigthTela == 800;
	}
	
	public static boolean is480x854() {
		return widthTela == 480 && heigthTela == 854;
	}
	
	public static boolean is320x480() {
		return widthTela == 320 && heigthTela == 480;
	}

	 
	/**
	 * Multiplies the font size by 240 over the screen dpi and by the width factor: 20 at 480 dpi
	 * on a 720-wide portrait screen gives 0.5*1.5*20 = 15.
	 */
	public static float getFonteEscalada(int fonte) {
		  
		return	(((float) 240 / (float) dpiAtual) * ((float) widthTela / (float) larguraFixa))	* fonte;
		
	}
	 
	/**
	 * Swaps the reference size and rereads the screen size, factors and density; layout params
	 * built before this call keep the portrait factors.
	 */
	public static void setOrientationLandscape(){
		landscape = true;
		larguraFixa = 800;
		alturaFixa = 480;
		widthTela = ApplicationContext.getInstance()
				.getActivityPrincipal().getWindowManager().getDefaultDisplay()
				.getWidth();
		
		heigthTela = ApplicationContext.getInstance()
		.getActivityPrincipal().getWindowManager().getDefaultDisplay()
				.getHeight();
		
		fatorEscalaLargura = widthTela / larguraFixa;
		fatorEscalaAltura = heigthTela / alturaFixa;
		
		 dpiAtual = ApplicationContext.getInstance()
				.getActivityPrincipal().getResources().getDisplayMetrics().densityDpi;
		
	
		
	}
	
	 
	 /**
	  * Resizes the bitmap to the whole scaled reference area.
	  */
	 public static Bitmap setImagemFullScreen(Bitmap bitmap){
		 
		 return Bitmap.createScaledBitmap(bitmap, LayoutUtils.getLarguraEscalada((int)larguraFixa),LayoutUtils.getAlturaEscalada((int)alturaFixa), true);
		 
	 }
	 
	 public static RelativeLayout.LayoutParams getLayoutFullScreen(){
		 return getRelativeLayout((int) larguraFixa, (int) alturaFixa, 0, 0);
	 
	 }
	  
	 /**
	  * Records the view for getContentView, then makes it the main activity's content, sized to
	  * the scaled reference area at 0,0.
	  */
	 public static void showScreen(View tela){
		 contentView = tela;
		 ApplicationContext.getInstance().getActivityPrincipal().setContentView(tela,
					new AbsoluteLayout.LayoutParams(
							LayoutUtils.getLarguraEscalada((int) larguraFixa),
							LayoutUtils.getAlturaEscalada((int) alturaFixa), 0,
							0));
	 }


	public static View getContentView() {
		return contentView;
	}
	
	public static boolean isLandscape() {
		return landscape;
	}


	
	
}
