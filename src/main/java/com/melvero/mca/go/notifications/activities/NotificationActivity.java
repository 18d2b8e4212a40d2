package com.melvero.mca.go.notifications.activities;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import analytics.AnalyticsTracker;

import app.deeplink.DeepLinkingManager;
import app.display.ScreenUtils;
import app.log2.PayTvLogger;
import app.settings3.SessionPreferences;

import com.melvero.mca.go.login.activities.SplashActivity;

/**
 * Actividad de lanzada al hacer click en una notificacion
 * 
 */
public class NotificationActivity extends Activity {

	private void cancelNotification() {
		
		final NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
		if (notificationManager != null) {
			// Id 1 is the id NotificationService posts under when a message has no notification
			// id. Notifications under other ids are not cancelled here.
			notificationManager.cancel(1);
		}
	}
	
	/**
	 * Cuando se crea la actividad
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PayTvLogger.instance.debug("[" + "onCreate" + "]");
		
		// cancelar la notificacion una vez accedemos a la aplicacion de forma explicita
		this.cancelNotification();
		
		// Intentar obtener los datos de la notificacion
		String freeUrl = null;
		if (this.getIntent().getExtras() != null)
		{
			Bundle params = this.getIntent().getExtras();
			freeUrl = params.getString("freeurl");
		}

		String url = freeUrl; 
		
		// Si se ha encontrado un destino
		if (url != null) {
			
			AnalyticsTracker.trackFreeUrlNotification(url);
			
			// Si es una URL de contenido, guardarla para que la procese SplashActivity 
			// pero seguir el flujo normal para iniciar la sesión (si no hay sesión activa)
			if (DeepLinkingManager.INSTANCE.isContentLink(url)) {

				// Content links are stored for SplashActivity instead of being opened here, so
				// that the session can be started first.
				SessionPreferences.saveDeepLink(url);
				Intent newIntent = new Intent(getApplicationContext(), SplashActivity.class);
				startActivity(newIntent);
				finish();
				return;
			}
			
			// Intentar lanzar la acción por defecto del Intent de configuración
			try{
				// If no activity handles the URL, the error is logged and the flow continues to
				// the preference update and the task-root check.
				Intent actionIntent = ScreenUtils.getDeepLinkIntent(getApplicationContext(), url);

				// Si todo ha ido bien terminar la actividad principal
				startActivity(actionIntent);
				finish();
				return;
			} catch (ActivityNotFoundException e){

				// No existe actividad asociada a esta URI
				PayTvLogger.instance.error(e.getMessage(), null);
			}
		}
		
		// Obtener el editor de preferencias
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		if (settings != null)
		{
			// Modificar el valore del booleano de notificación pulsada
			SharedPreferences.Editor editor = settings.edit();
			editor.putBoolean("notification_clicked", true);
			
			if ((this.getIntent() != null) && (this.getIntent().getAction() != null)){
				// Stores true only for the reminder action and false for any other. With no action
				// the previous value is kept.
				editor.putBoolean("CREATE_REMINDER_ACTION", this.getIntent().getAction().equals("GCM_NOTIFICATION_REMINDER"));
			}
			// commit writes synchronously, so the flags are stored before the activity finishes.
			editor.commit();
		}

		// Comprobar si esta actividad es la raíz de la tarea
		if (this.isTaskRoot()) 
		{
			// Arrancar de nuevo la actividad principal para que navegue de forma correcta
			Intent newIntent = new Intent(getApplicationContext(), SplashActivity.class);
			// With no app task behind this activity, finishing alone would leave nothing on
			// screen, so SplashActivity starts the normal flow.
			startActivity(newIntent);
		} 
		
		finish();
	}
}
