/*
 * Builds the Cast framework options for the app. The receiver application id comes from
 * SessionFacade, and an empty string is passed when that id is null. The media notification is set
 * to open the class returned by getBffHomeClass. No additional session providers are supplied.
 */
package com.melvero.mca.go.send2tv.providers

import android.content.Context
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider
import com.google.android.gms.cast.framework.media.CastMediaOptions
import com.google.android.gms.cast.framework.media.NotificationOptions
import app.extensions.getBffHomeClass
import app.SessionFacade

/**
 * Provides the Cast options used by Send2TV
 */
public class CastOptionsProvider : OptionsProvider {

  override fun getCastOptions(context: Context): CastOptions {
    // The options are built fresh on each call, so they use whatever receiver id SessionFacade
    // holds at that moment.
    return CastOptions.Builder()
        .setReceiverApplicationId(SessionFacade.receiverApplicationId ?: "")
        .setCastMediaOptions(CastMediaOptions.Builder()
            .setNotificationOptions(NotificationOptions.Builder()
                .setTargetActivityClassName(getBffHomeClass().name)
                .build())
            .build())
        .build()
  }

  /**
   * Returning null means the Cast framework gets no extra session providers beyond its defaults.
   */
  override fun getAdditionalSessionProviders(context: Context): List<SessionProvider>? {
    // Not implemented
    return null
  }
}
