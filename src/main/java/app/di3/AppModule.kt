package app.di3

/**
 * Each qualifier name must stay unique; other definitions reach these instances through these
 * properties, for example the session flow and auth check.
 */
object AppModule : ModuleDefinition {
    val netflixDelegate: tz.c_2 = tz.b("NAMED_NETFLIX_DELEGATE")
    val mutableSessionStatus: tz.c_2 = tz.b("NAMED_MUTABLE_SESSION_STATUS")
    @JvmStatic
    val mutableUserStatus: tz.c_2 = tz.b("NAMED_MUTABLE_USER_STATUS")
    @JvmStatic
    val mutableUserTimestampsStatus: tz.c_2 = tz.b("NAMED_MUTABLE_USER_TIMESTAMPS_STATUS")
    @JvmStatic
    val favoriteChannelsMemoryDataSource: tz.c_2 = tz.b("NAMED_FAVORITE_CHANNELS_MEMORY_DATA_SOURCE")
    @JvmStatic
    val hiddenChannelsMemoryDataSource: tz.c_2 = tz.b("NAMED_HIDDEN_CHANNELS_MEMORY_DATA_SOURCE")
    @JvmStatic
    val bffAuthStatusMustBeChecked: tz.c_2 = tz.b("NAMED_BFF_AUTH_STATUS_MUST_BE_CHECKED")

    override fun module(): rz.a_2 = xz.b(false, false, AppModuleDeclaration)
}
