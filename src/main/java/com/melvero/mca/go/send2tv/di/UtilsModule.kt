/*
 * Registers Koin bindings for helpers: a per-request XML pull parser, shared volume and
 * connectivity listeners, and a fresh Send2TVDisposable per injection.
 */
package com.melvero.mca.go.send2tv.di

import android.util.Xml
import com.melvero.mca.go.send2tv.network.ConnectivityReceiver
import com.melvero.mca.go.send2tv.utils.Send2TVDisposable
import org.koin.core.module.Module
import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.xmlpull.v1.XmlPullParser

object UtilsModule : KoinModuleProvider {

    /**
     * Injecting with this qualifier returns the single ConnectivityReceiver instance.
     */
    val NAMED_CONNECTIVITY_RECEIVER: Qualifier = named(name = "NAMED_CONNECTIVITY_RECEIVER")

    override fun module(): Module = module(createdAtStart = false) {

        /** ====== UTILS & RECEIVERS ========= **/
        factory<XmlPullParser> {
            Xml.newPullParser()
                .apply {
                    // With namespace processing off, element names keep any prefix as written.
                    setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
                }
        }

        // Declared single, so one VolumeObserver is shared by every injector.
        single {
            com.melvero.mca.go.send2tv.utils.listeners.VolumeObserver()
        }

        single(qualifier = NAMED_CONNECTIVITY_RECEIVER) {
            ConnectivityReceiver()
        }

        // Declared factory, so no two callers share one Send2TVDisposable.
        factory {
            Send2TVDisposable()
        }
        /** ====== UTILS & RECEIVERS ========= **/
    }
}
