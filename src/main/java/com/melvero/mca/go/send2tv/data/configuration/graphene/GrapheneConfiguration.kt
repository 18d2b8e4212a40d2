/*
 * Holds the user, device name and polling settings copied from an STBConfiguration builder, and
 * checks a session account against the stored user. All four fields start empty, so configure must
 * succeed before checkValidUser can report a match. Both methods return errors as Try.Failure
 * instead of throwing.
 */
package com.melvero.mca.go.send2tv.data.configuration.graphene

import com.melvero.mca.go.send2tv.api.builder.ConfigurationBuilder
import com.melvero.mca.go.send2tv.api.builder.graphene.configuration.STBConfiguration
import com.melvero.mca.go.send2tv.error.AccountNotLoggedOnTV
import com.melvero.mca.go.send2tv.error.ConfigurationError
import com.melvero.mca.go.send2tv.error.DifferentUserLogged
import com.melvero.mca.go.send2tv.repository.configurator.Configurator
import java.util.concurrent.TimeUnit
import arrow.core.NonFatal
import arrow.core.Option
import arrow.core.getOrElse
import arrow.core.Try

internal class GrapheneConfiguration : Configurator {

    /**
     * Each field is overwritten as a whole by configure and stays empty until then.
     */
    var userId : Option<String> = Option.empty()
    var deviceName : Option<String> = Option.empty()
    var pollingInterval : Option<Long> = Option.empty()
    var pollingIntervalTimeUnit : Option<TimeUnit> = Option.empty()

    /**
     * An empty accountId, or one equal to "-1", fails with AccountNotLoggedOnTV. Otherwise it is
     * compared with the stored userId, where empty also becomes "-1". For example, if userId is
     * empty and accountId is "42", the result is DifferentUserLogged.
     */
    fun checkValidUser(accountId : Option<String>) : Try<Unit> =
        try {

            val currentLoggedOnTVUser : String = userId.getOrElse { "-1" }
            val currentValidSessionUser : String = accountId.getOrElse { "-1" }

            if (currentValidSessionUser == "-1") {
                throw AccountNotLoggedOnTV("There is not valid account on remote")
            }

            if (currentLoggedOnTVUser != currentValidSessionUser) {
                throw DifferentUserLogged("Your are logged with different account")
            }
            Try.Success(Unit)
        } catch (e: Throwable) {
            // Throwables that NonFatal rejects are rethrown; the rest are returned through Try.Failure.
            if (!NonFatal(e)) throw e
            Try.Failure(e)
        }

    /**
     * Only an STBConfiguration builder is accepted. Any other builder produces a
     * ConfigurationError failure and leaves the earlier field values in place.
     */
    override fun <T : ConfigurationBuilder> configure(builder: T): Try<Unit> =
        try {
            (builder as? STBConfiguration)?.let {
                this.userId = it.accountId
                this.deviceName = it.deviceName
                this.pollingInterval = it.time
                this.pollingIntervalTimeUnit = it.timeUnit
            } ?: throw ConfigurationError("[GrapheneConfiguration] builder $builder is not valid")
            Try.Success(Unit)
        } catch (e: Throwable) {
            if (!NonFatal(e)) throw e
            Try.Failure(e)
        }
}
