/*
 * Declares a GvpRepository implementation that keeps a GvpApi passed at construction.
 */
package app.repository

import app.network.GvpApi

class DefaultGvpRepository(private val repository: GvpApi) : GvpRepository
