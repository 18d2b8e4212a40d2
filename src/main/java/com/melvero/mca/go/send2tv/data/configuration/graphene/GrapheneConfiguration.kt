package com.melvero.mca.go.send2tv.data.configuration.graphene

import com.melvero.mca.go.send2tv.api.builder.ConfigurationBuilder
import com.melvero.mca.go.send2tv.api.builder.graphene.configuration.STBConfiguration
import com.melvero.mca.go.send2tv.error.AccountNotLoggedOnTV
import com.melvero.mca.go.send2tv.error.ConfigurationError
import com.melvero.mca.go.send2tv.error.DifferentUserLogged
import com.melvero.mca.go.send2tv.repository.configurator.Configurator
import java.util.concurrent.TimeUnit
import app.tuple.e_2
import app.tuple.g_2
import app.tuple.h_2
import app.tuple.k_2

internal class GrapheneConfiguration : Configurator {

    var userId : g_2<String> = g_2.a.a()
    var deviceName : g_2<String> = g_2.a.a()
    var pollingInterval : g_2<Long> = g_2.a.a()
    var pollingIntervalTimeUnit : g_2<TimeUnit> = g_2.a.a()

    /**
     * Rejects a missing account before comparing users. Both sides fall back to "-1", so with the
     * checks swapped an unset userId would match an absent account.
     */
    fun checkValidUser(accountId : g_2<String>) : k_2<Unit> =
        try {

            val currentLoggedOnTVUser : String = h_2.a(userId) { "-1" }
            val currentValidSessionUser : String = h_2.a(accountId) { "-1" }

            if (currentValidSessionUser == "-1") {
                throw AccountNotLoggedOnTV("There is not valid account on remote")
            }

            if (currentLoggedOnTVUser != currentValidSessionUser) {
                throw DifferentUserLogged("Your are logged with different account")
            }
            k_2.c_2(Unit)
        } catch (e: Throwable) {
            // Throwables that e_2.a.a rejects are rethrown; the rest are returned through k_2.b_2.
            if (!e_2.a.a(e)) throw e
            k_2.b_2(e)
        }

    override fun <T : ConfigurationBuilder> configure(builder: T): k_2<Unit> =
        try {
            (builder as? STBConfiguration)?.let {
                this.userId = it.accountId
                this.deviceName = it.deviceName
                this.pollingInterval = it.time
                this.pollingIntervalTimeUnit = it.timeUnit
            } ?: throw ConfigurationError("[GrapheneConfiguration] builder $builder is not valid")
            k_2.c_2(Unit)
        } catch (e: Throwable) {
            if (!e_2.a.a(e)) throw e
            k_2.b_2(e)
        }
}
