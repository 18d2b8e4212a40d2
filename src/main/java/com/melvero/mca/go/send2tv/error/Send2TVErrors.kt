package com.melvero.mca.go.send2tv.error

import arrow.core.None
import arrow.core.Option

/**
 * The errors of send-to-TV; cause, when present, is the error that led to it.
 */
open class Send2TVException(message: String, cause: Option<Throwable> = None) : Exception(message, cause.orNull())

class DiscoveryFailed(message: String, cause: Option<Throwable> = None) : Send2TVException(message, cause)

class PairingFailed(message: String, cause: Option<Throwable> = None) : Send2TVException(message, cause)

class UnpairingFailed(message: String, cause: Option<Throwable> = None) : Send2TVException(message, cause)

class LauncherError(message: String, cause: Option<Throwable> = None) : Send2TVException(message, cause)

class PlayerError(message: String, cause: Option<Throwable> = None) : Send2TVException(message, cause)

class ConfigurationError(message: String, cause: Option<Throwable> = None) : Send2TVException(message, cause)

class NoConectivity(message: String, cause: Option<Throwable> = None) : Send2TVException(message, cause)

class AccountNotLoggedOnTV(message: String, cause: Option<Throwable> = None) : Send2TVException(message, cause)

class DifferentUserLogged(message: String, cause: Option<Throwable> = None) : Send2TVException(message, cause)

open class GrapheneError(message: String, cause: Option<Throwable> = None) : Send2TVException(message, cause)

/** The Graphene state could not be read several times in a row. */
class GrapheneStateError(message: String, cause: Option<Throwable> = None) : GrapheneError(message, cause)

/** The Graphene app reported an error in its state. */
class GrapheneDataError(message: String, cause: Option<Throwable> = None) : GrapheneError(message, cause)

/** The Graphene answer holds no data element. */
object NoAdditionalData : Exception("No additional data")
