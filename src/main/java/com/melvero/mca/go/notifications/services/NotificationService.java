/*
 * Turns incoming push data messages into system notifications and registers refreshed push tokens.
 * onMessageReceived parses the data map with parseExtras and lets RecordingNameFormatter claim the
 * message first. Otherwise getNotificationBuilder downloads an optional image, saves the latest
 * notification fields to the default SharedPreferences and builds PendingIntents that open
 * NotificationActivity. showNotification then posts the notification on channel "channel-01" along
 * with a group summary. Analytics run after either branch unless an earlier step threw, and
 * NotificationActivity later sets the notification_clicked key that is reset to false here.
 */
package com.melvero.mca.go.notifications.services;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;

import androidx.core.app.NotificationCompat;
import androidx.core.content.res.ResourcesCompat;

import ar.onvideo.R;

import app.SessionFacade;
import breadcrumbs.BreadcrumbLogger;
import app.display.ScreenUtils;
import app.extensions.AppInitializer;
import app.localization.LocalizedText;
import app.log2.PayTvLogger;
import app.push.PushTokenManager;
import app.res.GVPSession;
import app.settings3.SessionPreferences;
import app.util.ContentRepository;
import app.util.ImageUrlBuilder;

import analytics.AnalyticsTracker;

import notification.NotificationData;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.melvero.mca.go.login.activities.SplashActivity;
import com.melvero.mca.go.notifications.activities.NotificationActivity;
import com.melvero.mca.gvpclient.model.AccessTokenKt;
import com.melvero.mca.gvpclient.model.type.CatalogItemType;
import com.melvero.mca.gvpclient.model.type.ProductType;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;

import org.json.JSONObject;

import permission.PermissionManager;

import messaging.RecordingNameFormatter;

public class NotificationService extends FirebaseMessagingService {

	/**
	 * Fetches and decodes the image on the calling thread. It returns null when pImageUrl is null,
	 * when building the URL or reading the stream throws IOException (MalformedURLException
	 * included), or when BitmapFactory cannot decode the bytes.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private Bitmap loadSpotlightImage(final String pImageUrl){
		Bitmap bitmap = null;

		if (pImageUrl != null) {
			URL urnUrl;
			try {
				String spotlightImageUrl = getSpotlightImageUrl(pImageUrl);
				PayTvLogger.instance.debug(" [getImage] spotlightImageURLWithFallback:" + spotlightImageUrl);
				urnUrl = new URL(spotlightImageUrl);

				try (InputStream imageStream = (InputStream) FirebasePerfUrlConnection.getContent(urnUrl)) {
					bitmap = BitmapFactory.decodeStream(imageStream);
				}
			} catch (IOException e){
				PayTvLogger.instance.error(" [getImage] Error on image: " + e.getMessage(), null);
			}
		}

		return bitmap;
	}
	

	/**
	 * Chooses where a tap leads. Type -1 with a non-empty freeurl returns an intent for
	 * activityClass that carries only freeurl. With no session or an expired token the tap goes to
	 * SplashActivity. A valid session with a listed type goes to activityClass. Any other type
	 * opens pUrl with ACTION_VIEW when it is non-empty, and activityClass otherwise.
	 */
	private Intent getNotificationActionIntent(long pValueId, int pValueType, long pEventStart, String pUrl, String pFreeUrl, boolean createReminder, Class<?> activityClass)
	{
		PayTvLogger.instance.debug("[" + "getNotificationActionIntent" + "]");
		
		// The VOD channel mark is saved before any branch, so it is recorded even when the session
		// check sends the user to SplashActivity.
		if (pValueType == ProductType.VODCHANNEL.getValue()) {
			 // Si es un canal VOD, guardar la marca en las preferencias
			 SessionPreferences.saveVodChannelNotification(true);
		}

		// Si el tipo de contenido es desconocido y hay URL libre, abrir la actividad con esa URL
		Intent intent = null;

		// This early return skips the action and extras set below, so NotificationActivity sees a
		// null action and writes no CREATE_REMINDER_ACTION for free-URL notifications.
		if (pValueType == -1 && (pFreeUrl != null) && !pFreeUrl.isEmpty()) {

			intent = new Intent(getApplicationContext(), activityClass);
			intent.putExtra("freeurl",pFreeUrl);
			return intent;

		} else {

			// Revisar el estado de la sesión
			GVPSession session = ContentRepository.getSessionProvider().invoke();
			// A missing session or an expired token routes through SplashActivity whatever the
			// content type; the action and extras are still attached below.
			if (session == null || AccessTokenKt.isExpired(session.getAccessToken())) {

				intent = new Intent(getApplicationContext(), SplashActivity.class);

			} else {

				// Set the intent to go to the activity corresponding to the content type
				switch (ProductType.fromInt(pValueType)) {

				case LIVE_SERIES:
				case LIVECHANNEL:
				case LIVEPROGRAM:
				case MOVIE:
				case SERIE:
				case SEASON:
				case VODCHANNEL:
				case SUBSCRIPTION:
					intent = new Intent(getApplicationContext(), activityClass);
					break;
				default:
					// Types outside the list fall back to a system ACTION_VIEW of pUrl, or to
					// activityClass when no URL came with the message.
					if (pUrl != null && !pUrl.isEmpty()) {
						intent = new Intent(Intent.ACTION_VIEW,  Uri.parse(pUrl));
					} else {
						intent = new Intent(getApplicationContext(), activityClass);
					}
					break;
				}
			}
		}


		// NotificationActivity compares the action with "GCM_NOTIFICATION_REMINDER" to store
		// CREATE_REMINDER_ACTION, so the action is what tells a reminder tap from a details tap.
		if (createReminder) {

			intent.setAction("GCM_NOTIFICATION_REMINDER");
		} else {
			intent.setAction("GCM_NOTIFICATION");
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("notification_clicked", true);
		intent.putExtra("id", pValueId);
		intent.putExtra("type", pValueType);
		intent.putExtra("eventstart", pEventStart);
		return intent;
	}

	/**
	 * The content and reminder intents share notificationId as requestCode but remain separate
	 * PendingIntents because their actions differ. FLAG_UPDATE_CURRENT lets a later notification
	 * with the same id and action replace the extras, and FLAG_ONE_SHOT lets each PendingIntent
	 * fire once.
	 */
	private PendingIntent getPendingIntent(long pValueId, int pValueType, long pEventStart, String pUrl, String pFreeUrl, boolean createReminder, int requestCode)
	{
		PayTvLogger.instance.debug("[" + "getPendingIntent" + "]");
		Intent intent = getNotificationActionIntent(pValueId, pValueType, pEventStart, pUrl, pFreeUrl, createReminder, NotificationActivity.class);

		
		// Crear el PendingIntent a devolver
		PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), requestCode, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		return pendingIntent;
	}

	/**
	 * The host must be set on ImageUrlBuilder before buildRatioUrl runs, which gets the computed
	 * width and a height of 0. A null or empty result falls back to the raw pImageUrl.
	 */
	private String getSpotlightImageUrl(String pImageUrl) {
		String spotlightHost = SessionPreferences.getSpotlightHost(getApplicationContext());
		PayTvLogger.instance.debug("[" + "getSpotlightImageURL" + "] " + "spotlightHost:" + spotlightHost);

		ImageUrlBuilder.setBaseUrl(spotlightHost);

		int width = getSpotlightImageWidth();

		String imageUrl = ImageUrlBuilder.buildRatioUrl(pImageUrl, width, 0);
		if (imageUrl == null || imageUrl.isEmpty()) {
			imageUrl = pImageUrl;
		}

		return imageUrl;
	}

	/**
	 * Tablets request 30% of the screen width and phones 80%, and the compound assignment
	 * truncates. A 1080 px screen gives 864 on a phone and 324 on a tablet; 1081 px on a tablet
	 * gives 324.3, which truncates to 324.
	 */
	private int getSpotlightImageWidth() {
		Context context = this.getApplicationContext();
		int screenWidth = ScreenUtils.getScreenWidth(context);
		boolean isTablet = ScreenUtils.isTablet(context);

		if (isTablet) {
			screenWidth *= 0.3;
		} else {
			screenWidth *= 0.8;
		}

		return screenWidth;
	}
	
	/**
	 * Only the latest notification is kept because each call overwrites the same keys.
	 * notification_clicked is reset to false here, and NotificationActivity sets it to true on
	 * tap; commit writes synchronously.
	 */
	private void saveNotificationPreferences(NotificationData data)
	{
		PayTvLogger.instance.debug("[" + "saveNotificationPreferences" + "]");
		if (data == null) {
			return;
		}

		// Obtener las preferencias de configuracion
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		if (settings != null)
		{ 
			// Obtener el editor de preferencias 
			SharedPreferences.Editor editor = settings.edit();
			
			editor.putLong("id", data.id);
			editor.putInt("type", data.type);
			editor.putLong("eventstart", data.eventStart);
			editor.putInt("notificationid",data.notificationId);
			editor.putBoolean("notification_clicked", false);
			String currentTime=String.valueOf(System.currentTimeMillis());
			// Example: current millis T, type 3 and id 42 give "T_3_42".
			String notProcessingId=currentTime+"_"+data.type+"_"+data.id;
			editor.putString("notificationProcessingId", notProcessingId);
			editor.commit();
		}
	}

	/**
	 * Register the receive analytics event
	 * @param data		Data of the received notification
	 */
	private void sendAnalyticsEvents(NotificationData data) {

		PayTvLogger.instance.info("[" + "sendAnalyticsEvents" + "]");

		// Breadcrumb for debugging
		BreadcrumbLogger.instance.record(data);
		
		// Obtain the event from the notification
		AnalyticsTracker.trackNotificationReceived(data);
	}
	
	/**
	 * Returns true when calendar read and write permissions are both granted. Otherwise it uses
	 * the stored calendar_permissions value, which defaults to true, so only an explicit false
	 * together with missing permissions yields false.
	 */
	private boolean hasCalendarPermission()
	{
		boolean activate = true;
		// Obtener las preferencias de configuracion
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		PermissionManager permissionManager = ContentRepository.getPermissionManager();
		if (permissionManager.hasReadCalendar() && permissionManager.hasWriteCalendar()) 
		{
			activate = true;
		} 
		else //Se usa el valor guardado en las preferencias
		{		
			activate = settings.getBoolean("calendar_permissions", true);
		}					
		
		return activate;
	}
	
	
	private String getAppName() {

		// Get the app name
		Context context = getApplicationContext();
		String appName = context.getString(R.string.app_name);
		return appName;
		
	}

	/**
	 * The expanded view shows the downloaded image with the app icon bitmap as its large icon,
	 * while the collapsed view uses the image itself as the large icon.
	 */
	private NotificationCompat.BigPictureStyle buildBigPictureStyle(NotificationData notification, Bitmap image, Bitmap largeIcon) {
		
		// Modificar el estilo para que incluya la imagen
		NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
		bigPictureStyle.setBigContentTitle(notification.title);
		bigPictureStyle.setSummaryText(notification.text);
		if (image != null) {
			bigPictureStyle.bigPicture(image);
		}
		bigPictureStyle.bigLargeIcon(largeIcon);
		return bigPictureStyle;
	}

	private NotificationCompat.BigTextStyle buildBigTextStyle(NotificationData notification){
		return new NotificationCompat.BigTextStyle()
				.setBigContentTitle(notification.title)
				.bigText(notification.text);
	}

	/**
	 * Draws the drawable at its intrinsic size into an ARGB_8888 bitmap, because the large icon
	 * setters take a Bitmap, not a resource id. Returns null when the resource cannot be loaded.
	 */
	private Bitmap getDrawableBitmap(int drawable) {
		Drawable smallIcon = ResourcesCompat.getDrawable(getResources(), drawable, null);
		if(smallIcon != null){
			Bitmap bitmap = Bitmap.createBitmap(smallIcon.getIntrinsicWidth(), smallIcon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			smallIcon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
			smallIcon.draw(canvas);
			return bitmap;
		}
		return null;
	}

	/**
	 * The image download runs first, then the preferences are saved, then PendingIntents are built
	 * with notificationId as requestCode. The title falls back to the app name and the text to an
	 * empty string.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	protected NotificationCompat.Builder getNotificationBuilder(NotificationData notification)
	{
		PayTvLogger.instance.debug("[" + "getNotificationBuilder" + "]");
		NotificationCompat.Builder nb = null;

		if(notification != null) {
			Bitmap image = loadSpotlightImage(notification.image);
			Bitmap loadedNotificationIcon = getDrawableBitmap(R.drawable.notification_icon);

			saveNotificationPreferences(notification);
			PendingIntent pendingIntent = getPendingIntent(notification.id, notification.type, notification.eventStart, notification.url, notification.freeUrl, false, notification.notificationId);

			PayTvLogger.instance.debug("[getNotificationBuilder] pendingIntentClass:" + pendingIntent.getClass().getSimpleName());

			String title = notification.title != null ? notification.title : getAppName();
			String text = notification.text != null ? notification.text : "";

			nb = new NotificationCompat.Builder(this, "channel-01")
					// Set the notification parameters by default
					.setSmallIcon(R.drawable.notification_flat_icon)
					.setAutoCancel(true)
					.setContentIntent(pendingIntent)
					.setContentTitle(title)
					.setContentText(text);

			if(notification.subtitle != null){
				nb.setSubText(notification.subtitle);
			}

			// With an image, the big picture style is used and the image is the large icon;
			// without one, big text style is used and the app icon bitmap is the large icon.
			if (image != null) {
				nb.setStyle(buildBigPictureStyle(notification, image, loadedNotificationIcon));
				nb.setLargeIcon(image);
			} else {
				nb.setStyle(buildBigTextStyle(notification));
				nb.setLargeIcon(loadedNotificationIcon);
			}

			// The details action reuses the content PendingIntent, so tapping the body or the
			// button opens the same target.
			nb.addAction(R.drawable.ic_info_outline_white_24dp, LocalizedText.getString2(R.string.notifications_see_details), pendingIntent);

			PayTvLogger.instance.info("[" + "getNotificationBuilder" + "] checkCalendarPermissions TRUE");
			if (hasCalendarPermission()) {

				// With calendar permission, a reminder action is added for any live program, and
				// for a live channel only when eventStart is later than the server time. A live
				// channel whose event has already started gets no reminder button.
				if (notification.type == ProductType.LIVEPROGRAM.getValue() || (notification.type == ProductType.LIVECHANNEL.getValue() && notification.eventStart > SessionFacade.INSTANCE.getServerTime())) {

					PendingIntent pendingIntentReminder = getPendingIntent(notification.id, notification.type, notification.eventStart, notification.url, notification.freeUrl, true, notification.notificationId);
					nb.addAction(R.drawable.ic_alarm_add_white_24dp, LocalizedText.getString2(R.string.notifications_create_reminder), pendingIntentReminder);
				}
			} else {
				PayTvLogger.instance.info("[" + "getNotificationBuilder" + "] checkCalendarPermissions FALSE");
			}
		}

		// The group key must match getDefaultNotificationBuilder's so that the summary posted in
		// showNotification collects these notifications.
		nb.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
		nb.setCategory("promo");
		nb.setGroup("Group Name");

		return nb;
	}

	/**
	 * The group summary: same channel and group key, marked as summary, with only the small icon
	 * and auto-cancel.
	 */
	protected NotificationCompat.Builder getDefaultNotificationBuilder(){
		NotificationCompat.Builder result = new NotificationCompat.Builder(this, "channel-01")
				.setSmallIcon(R.drawable.notification_flat_icon)
				.setAutoCancel(true);

		result.setGroup("Group Name");
		result.setGroupSummary(true);

		return result;
	}

	/**
	 * Fields whose key is absent keep NotificationData's initial values.
	 */
	protected NotificationData parseExtras(Map<String, String> pData) {
		PayTvLogger.instance.debug("[" + "parseExtras" + "]" + " -> Extras: " + pData);
		NotificationData data = new NotificationData();

		// JSONObject.opt returns null for a missing key, so a _sw without a title still has its
		// subtitle read; other errors are only logged. A plain title key below overrides the _sw
		// title.
		if (pData.containsKey("_sw")) {
			try {
				JSONObject _sw = new JSONObject(pData.get("_sw"));

				if (_sw.opt("title") != null ) {
					data.title = _sw.opt("title").toString();
				}

				if (_sw.opt("subtitle") != null) {
					data.subtitle = _sw.opt("subtitle").toString();
				}
			} catch (Exception e) {
				PayTvLogger.instance.error("Exception parsing notification field _sw", null);
			}
		}

		// A non-numeric notificationid is caught by the general handler and leaves the field
		// unset.
		if(pData.containsKey("notificationid")){
			try{
				String notificationId = pData.get("notificationid");
				if(notificationId != null){
					data.notificationId = Integer.valueOf(notificationId);
				}
			} catch (Exception e) {
				PayTvLogger.instance.error("Exception parsing notification field notificationid", null);
			}
		}

		// If there is a title, set it as main notification title
		if (pData.containsKey("title")) {
			data.title = pData.get("title");
		}

		// If there is a desc, put it in the notification text
		if (pData.containsKey("desc")) {
			data.text = pData.get("desc");
		}

		// If there is a text, put it in the notification text
		if (pData.containsKey("text")) {
			// Checked after desc, so text wins when both keys are present.
			data.text = pData.get("text");
		}

		// If there is an image, keep it's reference
		if (pData.containsKey("img")) {
			data.image = pData.get("img");
		}

		// If there is a url, keep it's reference
		if (pData.containsKey("url")) {
			data.url = pData.get("url");
		}

		// If there is an id, keep it's reference
		if (pData.containsKey("id")) {
			try {
				String id = pData.get("id");
				// Values are trimmed before parsing, so " 42 " becomes 42. A key mapped to null
				// gives -1, and a non-numeric value is logged and leaves id unchanged.
				data.id = id != null ? Long.valueOf(id.trim()) : -1L;
			} catch (NumberFormatException e) {
				PayTvLogger.instance.debug("[" + "parseExtras" + "]" + ": NumberFormatException " + e.getMessage());
			}
		}

		// If there is a type, keep it's reference
		if (pData.containsKey("type")) {
			try {
				String type = pData.get("type");
				// A key mapped to null gives CatalogItemType.UNKNOWN's value, and a non-numeric
				// value is logged and leaves type unchanged.
				data.type = type != null ? Integer.valueOf(type.trim()) : CatalogItemType.UNKNOWN.value;
			} catch (NumberFormatException e) {
				PayTvLogger.instance.debug("[" + "parseExtras" + "]" + ": NumberFormatException " + e.getMessage());
			}
		}

		// If there is an event start, keep it's reference
		if (pData.containsKey("eventstart")) {
			try {
				String eventStart = pData.get("eventstart");
				// A key mapped to null falls back to the current server time.
				data.eventStart = eventStart != null ? Long.valueOf(eventStart.trim()) : SessionFacade.INSTANCE.getServerTime();
			} catch (NumberFormatException e) {
				PayTvLogger.instance.debug("[" + "parseExtras" + "]" + ": NumberFormatException " + e.getMessage());
			}
		}

		// If there is a free URL, keep it's reference
		if (pData.containsKey("freeurl")) {
			data.freeUrl = pData.get("freeurl");
		}

		// Return the data associated with the notification
		return data;
	}


	/**
	 * Mostrar una nueva notificación
	 * 
	 * @param notification the notification to show
	 * @param notificationId the id to show for the notification
	 */
	protected void showNotification(Notification notification, Integer notificationId)
	{
		PayTvLogger.instance.debug("[" + "showNotification" + "]");
		if (notification != null)
		{
			// Obtener el gestor de notificaciones
			NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
			if (notificationManager != null) {
				// Registering the same channel id on every call is allowed, and doing so again
				// does not reset the importance the user chose.
				NotificationChannel channel = new NotificationChannel("channel-01", "Channel Name", NotificationManager.IMPORTANCE_HIGH);
				notificationManager.createNotificationChannel(channel);

				// The summary is always posted with id Integer.MAX_VALUE, so each message replaces
				// the previous summary rather than adding another.
				Notification summaryNotification = getDefaultNotificationBuilder().build();

				// Without an id the notification is posted as 1, the same id NotificationActivity
				// cancels when it opens.
				if(notificationId == null){
					notificationManager.notify(1, notification);
				} else {
					notificationManager.notify(notificationId, notification);
				}

				//Custom made notification group
				notificationManager.notify(Integer.MAX_VALUE, summaryNotification );
			}
		}
	}

	/**
	 * An exception from parsing, image download, building or posting is caught here, logged and
	 * passed to AppInitializer.reportFirebaseError, so it does not escape the service.
	 */
	@Override
	public void onMessageReceived(RemoteMessage message) {
		try {
			PayTvLogger.instance.debug("[" + "onMessageReceived" + "]" + ": " + message + "; data: " + message.getData());

			// Crear la notificación a partir de los valores recibidos
			NotificationData data = parseExtras(message.getData());

			// The message is parsed before this check, so the analytics call below gets the parsed
			// data even when RecordingNameFormatter handles the message and no notification is
			// built here.
			if (RecordingNameFormatter.isSwrveNotification(this, message.getData(), message.getFrom(), message.getMessageId())) {

				PayTvLogger.instance.debug("[" + "onMessageReceived" + "]" + ": Swrve notification");

			} else {
				PayTvLogger.instance.debug("[" + "onMessageReceived" + "]" + ": StreamBox notification");
				// Comprobar que se ha podido generar una notificación
				if (data != null) {

					// Show the notification with the theme icon
					showNotification(getNotificationBuilder(data).build(), data.notificationId);
				}
			}
			sendAnalyticsEvents(data);
		} catch (Exception e) {
			PayTvLogger.instance.debug("[" + "onMessageReceived" + "]" + ": Exception: " + e.getLocalizedMessage());
			AppInitializer.reportFirebaseError(e);
		}
	}

	/**
	 * Runs when the push token changes; after the superclass call, the new token goes to
	 * PushTokenManager.register.
	 */
	@Override
	public void onNewToken(String idToken) {
		super.onNewToken(idToken);
		PayTvLogger.instance.debug("[" + "onNewToken" + "]");

		PushTokenManager.register(idToken);
	}
}
