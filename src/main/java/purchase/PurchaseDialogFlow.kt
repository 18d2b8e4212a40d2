package purchase

import com.melvero.mca.go.common.usecases.ContentState
import com.melvero.mca.go.common.usecases.QuadezoContentResolver
import com.melvero.mca.gvpclient.model.UserRight
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem
import org.koin.core.KoinComponent
import org.koin.core.get

/**
 * Answers what the user may do with a catalogue item, through the rights check of the app's
 * QuadezoContentResolver. userRights are the rights the caller fetched from the UserRepository that
 * the resolver reads too.
 */
class PurchaseDialogFlow(
    private val item: QuadezoGenericCatalogItem,
    val userRights: List<UserRight>
) : KoinComponent {

    suspend fun show(): PurchaseDialogResult =
        when (val state = get<QuadezoContentResolver>().getContentState(item, null)) {
            is ContentState.PlayableContentState -> PurchaseDialogResult.Playable
            ContentState.Loading -> PurchaseDialogResult.Subscribe
            is ContentState.SVODContentState -> PurchaseDialogResult.Rent(state.compatiblesSubscriptions)
            ContentState.Unavailable -> PurchaseDialogResult.Buy
            ContentState.Error -> PurchaseDialogResult.Blocked
            ContentState.Idle, ContentState.Empty -> PurchaseDialogResult.Unavailable
        }
}
