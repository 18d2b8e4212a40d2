package appinfo

/** The app's version and build, and those of the secondary (player) component, as EncodingModule registers them. */
interface AppInfoSource {
    val appVersion: String
    val appBuild: String
    val secondaryVersion: String
    val secondaryBuild: String
}
