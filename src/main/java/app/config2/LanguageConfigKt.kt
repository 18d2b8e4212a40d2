/*
 * Exposes the global language order and its audio and subtitle entries. Each is null when the
 * global config is absent.
 */
package app.config2

import app.SessionFacade
import com.melvero.mca.gvpclient.model.config.LanguageOrder

val LanguageConfig.languageOrder: LanguageOrder?
    get() = SessionFacade.global?.languageOrder

fun LanguageConfig.getAudioLanguage(): String? =
    SessionFacade.global?.languageOrder?.audio

fun LanguageConfig.getSubtitleLanguage(): String? =
    SessionFacade.global?.languageOrder?.subtitle
