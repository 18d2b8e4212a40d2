/*
 * TV guide link result; isEPGUri is true when channelId stays -1.
 */
package app.deeplink

data class TvGuideUri(val channelId: Long = -1,
                      val autoPlay: AutoPlayMode = AutoPlayMode.NONE,
                      val socialShare: Boolean = false,
                      val isEPGUri: Boolean = false)
