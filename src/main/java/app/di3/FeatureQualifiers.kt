package app.di3

/**
 * Top-level value, so every file in package app.di3 can share it.
 */
val profilesEnabledQualifier: tz.c_2 = tz.b_2.b("NAMED_GVP_IS_PROFILES_ENABLED")
