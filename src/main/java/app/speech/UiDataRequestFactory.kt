package app.speech

import com.melvero.mca.aura.model.type.ModalityType
import com.melvero.mca.aura.model.ui.UIAuraRequestType
import com.melvero.mca.aura.model.ui.UIDataRequest
import com.melvero.mca.aura.model.ui.UIScreen
import com.melvero.mca.gvpclient.model.User

/** Builds the data the app sends with a request to the assistant; the user is named by its Aura id. */
class UiDataRequestFactory {

    fun buildRequest(
        requestType: UIAuraRequestType,
        screen: UIScreen,
        modality: ModalityType,
        user: User,
        subscriptions: List<String>,
        rights: List<String>,
        filters: List<String>
    ) = UIDataRequest(requestType, screen, modality, user.auraId.orEmpty(), subscriptions, rights, filters)
}
