package com.lordalin.video.stv.profile

/**
 * An Android version check policy abstraction.
 */
interface UpdatePolicy {

    /**
     * Checks the update status of the provided app
     *
     * @param label Version label of the app
     * @param versionCode Android version of the device
     */
    suspend fun checkUpdateStatus(label: String, versionCode: Int): UpdateStatus

    /**
     * Types representing the update status
     */
    enum class UpdateStatus {
        /**
         * The installed version is the marketing version of the app or a newer one
         */
        LAST_VERSION_INSTALLED,

        /**
         * The installed version is older than the marketing version
         * but not older than the minimum version,
         * and the installed android version is below the marketing android version
         */
        DEPRECATED,

        /**
         * The installed version is older than the marketing version
         * but not older than the minimum version,
         * and the installed android version reaches the marketing android version
         */
        UPDATE,

        /**
         * The installed version is older than the minimum version
         * (or the minimum android version has the special value 999)
         * and the installed android version reaches the marketing android version
         */
        MANDATORY_UPDATE,

        /**
         * The installed android version is below the minimum android version,
         * or an update is mandatory and the installed android version
         * is below the marketing android version
         */
        INCOMPATIBLE,

        /**
         * Minimum android version specified with special value 0
         */
        NO_RESTRICTION,

        /**
         * Error trying to obtain the update status.
         */
        ERROR
    }

    /**
     * The empty companion object lets callers attach extension functions and properties reachable
     * as UpdatePolicy.name.
     */
    companion object
}
