/*
 * Defines the string qualifiers that tell same-typed Koin bindings apart, such as the session flow
 * and auth-check function, and builds the module from KoinModuleDefinition.
 */
package app.di3

import org.koin.core.module.Module
import org.koin.core.qualifier.StringQualifier
import org.koin.core.qualifier.named
import org.koin.dsl.module

object AppModule : ModuleDefinition {
    val netflixDelegate: StringQualifier = named("NAMED_NETFLIX_DELEGATE")
    val mutableSessionStatus: StringQualifier = named("NAMED_MUTABLE_SESSION_STATUS")
    @JvmStatic
    val mutableUserStatus: StringQualifier = named("NAMED_MUTABLE_USER_STATUS")
    @JvmStatic
    val mutableUserTimestampsStatus: StringQualifier = named("NAMED_MUTABLE_USER_TIMESTAMPS_STATUS")
    @JvmStatic
    val favoriteChannelsMemoryDataSource: StringQualifier = named("NAMED_FAVORITE_CHANNELS_MEMORY_DATA_SOURCE")
    @JvmStatic
    val hiddenChannelsMemoryDataSource: StringQualifier = named("NAMED_HIDDEN_CHANNELS_MEMORY_DATA_SOURCE")
    @JvmStatic
    val bffAuthStatusMustBeChecked: StringQualifier = named("NAMED_BFF_AUTH_STATUS_MUST_BE_CHECKED")

    override fun module(): Module = module(false, false, KoinModuleDefinition)
}
