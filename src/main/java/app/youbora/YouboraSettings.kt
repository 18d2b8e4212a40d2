package app.youbora

/** The settings of the Youbora analytics session: the account, the context and the kind of user and device. */
data class YouboraSettings(
    val accountCode: String,
    val context: String,
    val userType: String,
    val isoLanguageCode: String,
    val isTV: Boolean
)
