/*
 * Suspending callable that returns a list of line-up items, or null.
 */
package player.usecases

import com.melvero.mca.gvpclient.model.app.LineUpItem

interface LineUpFetcher {
    suspend operator fun invoke(): List<LineUpItem>?
}
