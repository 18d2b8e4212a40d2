package home.zone

/**
 * Indicates whether the user is at home or out-of-home
 */
enum class HomeZone2 {
  /**
   * There are only two zones, and toHomeZone maps any unknown result to OUT_OF_HOME.
   */
  OUT_OF_HOME,
  AT_HOME
}
