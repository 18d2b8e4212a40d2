/*
 * Declares a shared Koin string qualifier for looking up one named binding.
 */
package app.di3

import org.koin.core.qualifier.StringQualifier
import org.koin.core.qualifier.named

val profilesEnabledQualifier: StringQualifier = named("NAMED_GVP_IS_PROFILES_ENABLED")
