/*
 * Builds one shared panel with two invisible buttons laid over its background image. One opens the
 * Google Play Games opponent picker for a new turn-based match, and the other opens the match
 * inbox. Each click first sends an analytics event, then launches the Games screen through
 * MainActivity.instance and its API client. Any exception during launch shows a centered "not
 * connected" toast and sends a matching error event. getInstance and setNull share the static
 * instance field, so setNull must run before a fresh panel can be built.
 */
package br.com.pelrivio.gamemaker;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import br.com.pelrivio.memoryfruits.R;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.android.gms.games.Games;

public class PnlMultiplayer extends RelativeLayout {
	
	private static PnlMultiplayer instance = null;
	
	/**
	 * The context is used only when no panel exists yet; later calls return the cached panel
	 * whatever c is passed.
	 */
	public static PnlMultiplayer getInstance(Context c){
		if (instance == null)
			instance = new PnlMultiplayer(c);
		return instance;
	}
	
	/**
	 * Drops the cached panel, so the next getInstance builds a new one with the context given
	 * then.
	 */
	public static void setNull(){
		instance = null;
	}
	
	private PnlMultiplayer(Context c) {
		super(c);
		this.setBackgroundResource(R.drawable.pnlmultiplayer);
		
		Button btnNovaPartida = new Button(c);
		btnNovaPartida.setLayoutParams(LayoutUtils.getRelativeLayout(400, 70, 40, 130));
		// With no background drawable the button draws nothing, and only the panel image shows
		// where to tap.
		btnNovaPartida.setBackgroundDrawable(null);
		this.addView(btnNovaPartida);
		btnNovaPartida.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				EasyTracker easyTracker = EasyTracker.getInstance(ApplicationContext.getInstance().getActivityPrincipal());
				easyTracker.send(MapBuilder
				    .createEvent("&ec",     // Event category (required)
				                 "clicou nova partida",  // Event action (required)
				                 "clicou nova partida",   // Event label
				                 1L)            // Event value
				    .build());
				
				try {
				    // Asks for one to seven opponents with auto-match allowed; the extra on the
				    // next line sets the auto-match player limit to two.
				    Intent intent = Games.TurnBasedMultiplayer.getSelectOpponentsIntent(MainActivity.instance.mGoogleApiClient, 1, 7, true);
				    intent.putExtra("max_automatch_players", 2);
				    // Request code 10000 differs from the inbox's 10001, so the returned result
				    // can be matched to the button that launched it.
				    MainActivity.instance.startActivityForResult(intent, 10000);
				} catch (Exception e) {
					Toast toast = Toast.makeText(getContext(), "Você não está concetado ao Google Play Games", Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					
					EasyTracker easyTracker2 = EasyTracker.getInstance(ApplicationContext.getInstance().getActivityPrincipal());
					easyTracker2.send(MapBuilder
					    .createEvent("&ec",     // Event category (required)
					                 "erro nova partida",  // Event action (required)
					                 "erro nova partida",   // Event label
					                 1L)            // Event value
					    .build());
				}
			}
		});
		
		Button btnPartidasEmAndamento = new Button(c);
		btnPartidasEmAndamento.setLayoutParams(LayoutUtils.getRelativeLayout(400, 70, 40, 245));
		btnPartidasEmAndamento.setBackgroundDrawable(null);
		this.addView(btnPartidasEmAndamento);
		btnPartidasEmAndamento.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				EasyTracker easyTracker = EasyTracker.getInstance(ApplicationContext.getInstance().getActivityPrincipal());
				easyTracker.send(MapBuilder
				    .createEvent("&ec",     // Event category (required)
				                 "clicou partidas em andamento",  // Event action (required)
				                 "clicou partidas em andamento",   // Event label
				                 1L)            // Event value
				    .build());
				
				try {	
					// Opens the inbox of turn-based matches for the same API client, with no extra
					// options.
					Intent intent = Games.TurnBasedMultiplayer.getInboxIntent(MainActivity.instance.mGoogleApiClient);
					MainActivity.instance.startActivityForResult(intent, 10001);
				} catch (Exception e) {
					Toast toast = Toast.makeText(getContext(), "Você não está concetado ao Google Play Games", Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					
					EasyTracker easyTracker2 = EasyTracker.getInstance(ApplicationContext.getInstance().getActivityPrincipal());
					easyTracker2.send(MapBuilder
					    .createEvent("&ec",     // Event category (required)
					                 "erro partidas em andamento",  // Event action (required)
					                 "erro partidas em andamento",   // Event label
					                 1L)            // Event value
					    .build());
				}
			}
		});
	}
}
