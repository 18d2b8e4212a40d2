/*
 * Hosts a shared WebView from WebViewController inside a frame container and passes lifecycle and
 * network changes to the web page through bridge calls. onCreateView finds the container. loadCore
 * runs when a Singleton event arrives on the event bus. Unless AppState reports INITIALIZED, it
 * initializes the WebView, sets its path and attaches it. onDestroyView detaches the WebView
 * again. onStart, onResume, onPause and onStop send their own name under HYBRIDGE_LIFECYCLE.
 * onResume also registers on the event bus and sends the current connection status first. Back
 * presses go to the page and are reported as handled.
 */
package com.lordalin.video.stv.haploid

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import ar.onvideo.R
import com.lordalin.video.stv.AppState
import com.lordalin.video.stv.Singleton
import com.lordalin.video.stv.common.bridge.BridgeStateKey
import com.lordalin.video.stv.common.bridge.WebViewController
import com.lordalin.video.stv.fragment.BaseFragment
import com.lordalin.video.stv.extensions.hasInternetConnection
import com.lordalin.video.stv.extensions.registerOnEventBus
import com.lordalin.video.stv.helper.Logger
import com.lordalin.video.stv.network.NetworkChangedEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HaploidFragment : BaseFragment() {

    /**
     * Set in onCreateView and null before it, so a loadCore call before then initializes the
     * WebView but attaches it nowhere.
     */
    private var container: FrameLayout? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Logger.log(LOG_TAG, "[onCreateView]")
        return inflater.inflate(R.layout.view_haploid, parent, false).also {
            container = it.findViewById(R.id.webviewContainer)
        }
    }

    override fun onDestroyView() {
        Logger.log(LOG_TAG, "[onDestroyView]")
        // Frees the shared WebView from this container, since a view that still has a parent
        // cannot be added to another one.
        container?.removeView(WebViewController.webView)
        super.onDestroyView()
    }

    override fun onStart() {
        Logger.log(LOG_TAG, "[onStart]")
        super.onStart()
        WebViewController.callWebMethodWithQuotedData(
            BridgeStateKey.HYBRIDGE_LIFECYCLE,
            "onStart"
        )
    }

    override fun onResume() {
        Logger.log(LOG_TAG, "[onResume]")
        super.onResume()
        registerOnEventBus()
        // Sent on every resume so the page gets the current connection state, not only changes
        // reported by events.
        WebViewController.callWebMethodWithBoolean(BridgeStateKey.NETWORK_STATUS, hasInternetConnection())
        WebViewController.callWebMethodWithQuotedData(
            BridgeStateKey.HYBRIDGE_LIFECYCLE,
            "onResume"
        )
    }

    override fun onPause() {
        Logger.log(LOG_TAG, "[onPause]")
        super.onPause()
        WebViewController.callWebMethodWithQuotedData(
            BridgeStateKey.HYBRIDGE_LIFECYCLE,
            "onPause"
        )
    }

    override fun onStop() {
        Logger.log(LOG_TAG, "[onStop]")
        super.onStop()
        WebViewController.callWebMethodWithQuotedData(
            BridgeStateKey.HYBRIDGE_LIFECYCLE,
            "onStop"
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Singleton) {
        Logger.log(LOG_TAG, "onEvent: GVPSessionAvailableEvent")
        loadCore()
    }

    fun loadCore() {
        Logger.log(LOG_TAG, "[loadCore] coreLoadState = ${AppState.initState}")
        // Returns early on repeat events, so the WebView is not set up again or added twice.
        if (AppState.initState == AppState.InitState.INITIALIZED) {
            return
        }

        WebViewController.initWebView(requireContext())
        WebViewController.setPath()
        container?.addView(WebViewController.webView)
        WebViewController.webView?.requestFocus()
    }

    fun handleBackPressed(): Boolean {
        Logger.log(LOG_TAG, "[onBackPressed]")
        WebViewController.sendBackKey()
        // Always true, so the caller treats the back key as consumed here.
        return true
    }

    /**
     * Priority 10 makes EventBus deliver to this method before lower-priority subscribers on the
     * main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 10)
    fun onEvent(event: NetworkChangedEvent) {
        Logger.log(LOG_TAG, "[onNetworkChangedEvent] isConnected=${event.isConnected}]")
        // Connected events are always passed on. A disconnect is sent only when
        // AppState.isActive() is false, e.g. isConnected=false with isActive()=true sends nothing.
        if (event.isConnected || !AppState.isActive()) {
            WebViewController.callWebMethodWithBoolean(BridgeStateKey.NETWORK_STATUS, event.isConnected)
        }
    }

    companion object {
        private const val LOG_TAG: String = "HaploidFragment"
    }
}
