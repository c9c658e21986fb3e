/*
 * Refills the player's coins in the background. Every 3 seconds a worker thread reads the
 * "gtlmemorygame" preferences. When a run-out time is stored and the coin count has stayed at zero
 * for more than 600000 ms (ten minutes), it sets the count to 200 and plays a sound. If no main
 * activity is registered it also posts a notification; if one is, it refreshes the coin displays
 * of two panels on the UI thread. The static `context` field is shared between the service and its
 * thread and decides which instance's loop stays alive.
 */
package br.com.pelrivio.gamemaker;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import br.com.pelrivio.memoryfruits.R;

public class MoedasService extends Service {

	/**
	 * Holds the service instance whose loop may run; the loop also reads preferences through it,
	 * so it must be set before the thread starts.
	 */
	public static Context context;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A second start of this service keeps its one polling thread.
		if (context == this) {
			return Service.START_STICKY;
		}
		context = this;
		// The polling loop runs until a newer instance of the service starts its own, so one loop
		// thread polls at a time.
		new Thread(new Runnable() {
			public void run() {
				final String packageName = getPackageName();
				while (context == MoedasService.this) {
					System.out.println("");
					try {
						// Waits 3 seconds between checks; an interrupt is only printed and the
						// loop carries on.
						Thread.sleep(3000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// Preferences are read again on each pass, so values written elsewhere in the
					// app are seen on the next check.
					SharedPreferences pref = context.getSharedPreferences(
							"gtlmemorygame", Context.MODE_PRIVATE);
					// A stored time of 0 means no run-out was recorded, and nothing else is
					// checked on that pass.
					long momento = pref.getLong("acabaramasmoedas", 0);
					if (momento != 0) {
						int moedas = pref.getInt("moedas", 0);
						long agora = System.currentTimeMillis();
						// The difference must be strictly greater: with momento 1,000,000 a refill
						// happens at agora 1,600,001 but not at 1,600,000.
						if (moedas == 0 && agora - momento > 600000) {
							SharedPreferences.Editor editor = pref.edit();
							// Once the count is 200, the `moedas == 0` test fails on later passes,
							// which stops the refill from repeating.
							editor.putInt("moedas", 200);
							editor.commit();

							NotificationManager mNotificationManager = (NotificationManager) context
									.getSystemService(Context.NOTIFICATION_SERVICE);

							// The notification is only for when the main activity is gone; with an
							// activity present the panels are updated in place instead.
							if (ApplicationContext.getInstance()
									.getActivityPrincipal() == null) {
								Class<?> c = null;
								try {
									// The activity to open is looked up by name inside the app's
									// own package.
									c = Class.forName(packageName
											+ ".MainActivity");
								} catch (ClassNotFoundException e) {
									e.printStackTrace();
								}
								Intent notificationIntent = new Intent(
										context, c);
								// CLEAR_TOP with SINGLE_TOP brings an existing MainActivity to the
								// front rather than stacking a new copy.
								notificationIntent
										.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
												| Intent.FLAG_ACTIVITY_SINGLE_TOP);
								PendingIntent contentIntent = PendingIntent
										.getActivity(context, 0,
												notificationIntent, 0);

								Notification notification = new NotificationCompat.Builder(
										context)
										.setContentTitle(
												"Você ganhou 200 moedas")
										.setContentText(
												"Agora você pode voltar a jogar")
										.setContentIntent(contentIntent)
										.setLargeIcon(
												BitmapFactory.decodeResource(
														context.getResources(),
														R.drawable.icon))
										.setWhen(System.currentTimeMillis())
										.setSmallIcon(R.drawable.icon_moedas)
										.build();

								// AUTO_CANCEL removes the notice when it is tapped, and
								// ONLY_ALERT_ONCE keeps a repost from sounding again.
								notification.flags |= Notification.FLAG_ONLY_ALERT_ONCE
										| Notification.FLAG_AUTO_CANCEL;

								// 123456 é o id da notificação
								mNotificationManager.notify(123456,
										notification);
							}

							// Sound errors are swallowed so a failed playback cannot end the
							// polling loop; the player frees itself when playback completes.
							try {
								MediaPlayer mp = MediaPlayer.create(context,
										R.raw.moedas);
								mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
									public void onCompletion(MediaPlayer player) {
										player.release();
									}
								});
								mp.start();
							} catch (Exception ex) {
							}

							try {
								if (ApplicationContext.getInstance()
										.getActivityPrincipal() != null) {
									// Both panel updates change views, so they are posted to the
									// main activity's UI thread.
									ApplicationContext.getInstance()
											.getActivityPrincipal()
											.runOnUiThread(new Runnable() {
												public void run() {
													PnlMaisMoedas pnlMoedas = PnlMaisMoedas
															.getInstance(ApplicationContext
																	.getInstance()
																	.getActivityPrincipal());
													pnlMoedas
															.atualizarMoedas();

													PnlTelaInicial pnlInicial = PnlTelaInicial
															.getInstance(ApplicationContext
																	.getInstance()
																	.getActivityPrincipal());
													pnlInicial
															.atualizarMoedas();
												}
											});
								}
							} catch (Exception ex) {
							}
						}
					}
				}
			}
		}).start();
		// START_STICKY asks the system to recreate the service if its process is killed.
		return Service.START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Clients cannot bind; the service only runs through start commands.
		return null;
	}
}
