package com.melvero.mca.aura.model

/**
 * The app's own attachment: its type ("details", "content_list") and the contents it carries
 * (see AuraCustomDataDeserializer).
 */
data class AuraCustomData(
    var type: String,
    var data: List<Data>?
) : AttachmentContent
