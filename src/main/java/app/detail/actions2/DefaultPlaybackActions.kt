/*
 * Maps playback-screen navigation onto loader singletons. Dismissing loads the default content,
 * dismissing all calls selectD2P, opening by id loads that item, and opening externally posts the
 * deeplink as a message.
 */
package app.detail.actions2

import androidx.appcompat.app.AppCompatActivity
import com.melvero.mca.gvpclient.model.bff.BFFItem
import app.log2.PayTvLogger
import app.loader.ContentLoader
import app.loader.NavigationLoader
import app.loader.EventDispatcher

class DefaultPlaybackActions(
    private val activity: AppCompatActivity?,
) : PlaybackActions {

    override fun dismiss() {
        ContentLoader.loadDefaultContent()
    }

    override fun dismissAll() {
        NavigationLoader.selectD2P()
    }

    override fun openContentById(id: Long, selected: BFFItem?) {
        PayTvLogger.d { "[PlaybackActions] openContentById: id=$id" }
        ContentLoader.loadItemById(id)
    }

    override fun openExternal(pid: String, deeplink: String?) {
        EventDispatcher.postMessage(deeplink)
    }
}
