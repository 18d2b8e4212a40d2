package com.lordalin.video.stv.strings.holder

import android.content.Context
import com.lordalin.video.stv.strings.remote.RemoteStringsRepository
import com.lordalin.video.stv.strings.remote.StringsRepository

/**
 * StringsFacade allows to load all the strings of an app
 */
object StringsFacade {
    /**
     * The repository instance is fetched on first use, not when StringsFacade is initialised. The
     * default lazy is synchronized.
     */
    private val stringsRepositoryLazy = lazy {
        RemoteStringsRepository.getInstance()
    }

    /**
     * Sets the server url and loads the strings into memory
     *
     * @param remoteUrl server url
     *
     * @param subdomain Subdomain passed to the repository to load the strings
     *
     * @param useCache Decide if the cache is used or not
     *
     * @return The result of the load reported by the repository
     */
    suspend fun refreshStrings(
        context: Context,
        remoteUrl: String,
        subdomain: String,
        useCache: Boolean
    ): Boolean {
        // The endpoint is set before loading so this load targets remoteUrl.
        stringsRepository.setEndpoint(remoteUrl)
        return stringsRepository.loadStrings(context, subdomain, useCache)
    }

    suspend fun loadStrings(context: Context, directory: String) =
        stringsRepository.loadLocalResources(context, directory)

    fun selectCountry(context: Context, country: String) =
        stringsRepository.loadSavedStrings(context, country)

    /**
     * Every access goes through the same lazy, so all calls share one repository instance.
     */
    private val stringsRepository: StringsRepository
        get() = stringsRepositoryLazy.value
}
