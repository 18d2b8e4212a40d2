package com.melvero.mca.go.send2tv.network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.Observable
import org.koin.core.KoinComponent
import org.koin.core.get

/**
 * @constructor creates a Send2TV connectivity receiver and registers it with the {@link Context} provided by Koin
 */
public class ConnectivityReceiver :
    BroadcastReceiver(),
    KoinComponent {

  private val subjectObservable: BehaviorSubject<Boolean> = BehaviorSubject.create<Boolean>()

  /**
   * Observes connectivity changes
   */
  val connectivityObservable: Observable<Boolean> = subjectObservable

  /**
   * Returns the current connectivity state
   */
  var isConnected = false

  /**
   * Constructing the receiver registers it for connectivity broadcasts on the Koin-provided
   * Context.
   */
  init {
    get<Context>() // Context provided by Koin
        .registerReceiver(this, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
  }

  override fun onReceive(context: Context?, intent: Intent?) {
    // A null context leaves both isConnected and the subject unchanged.
    context?.let {
      isConnected = context.isConnected()
      // isConnected is set before the value is pushed, so observers reading it see the new state.
      subjectObservable.onNext(context.isConnected())
    }
  }

  /**
   * Only the Wi-Fi network counts; a missing Wi-Fi NetworkInfo reads as disconnected.
   */
  private fun Context.isConnected() =
      (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).getNetworkInfo(
            ConnectivityManager.TYPE_WIFI)?.isConnected == true
}
