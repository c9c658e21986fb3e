/*
 * Handles a tap on a notification: logs an analytics event named after the package id passed in
 * the launching intent, then opens that package's store page and closes itself.
 */
package br.com.pelrivio.gamemaker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

public class ActivityClicouNaNotificacao extends Activity{
public void onCreate(Bundle icicle) {
    super.onCreate(icicle);
    // The same extra feeds both the event text and the store URI.
    String urlAppsPromovidoPrincipal = getIntent().getExtras().getString("urlAppsPromovidoPrincipal");
    // Tracking errors are caught and printed so the store page still opens.
    try {
		EasyTracker easyTracker = EasyTracker
				.getInstance(this);
		easyTracker
				.send(MapBuilder
						.createEvent(
								"&ec", "Clicou Notificacao "+ urlAppsPromovidoPrincipal, "Clicou Notificacao "+ urlAppsPromovidoPrincipal,
								1L).build());
	} catch (Exception e) {
		System.out.println("");
		e.printStackTrace();
	}
    
    
    
    System.out.println("#################################" + urlAppsPromovidoPrincipal);
    Intent notifyIntent = new Intent (Intent.ACTION_VIEW, Uri.parse("market://details?id="+urlAppsPromovidoPrincipal));
    

  
    
   
    // finish() right after the launch keeps back from returning to this blank activity.
    startActivity(notifyIntent);
    finish();
    
}

}
