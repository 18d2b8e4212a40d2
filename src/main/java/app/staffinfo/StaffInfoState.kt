/*
 * States for staff credits: loaded lists of director and actor names, or an empty state with no
 * data.
 */
package app.staffinfo

sealed class StaffInfoState {

    class StaffCreditsLoaded(val directorsList: ArrayList<String>, val actorsList: ArrayList<String>) :
        StaffInfoState() {

        /**
         * Equality compares both lists by content, so separately built states with the same names
         * are equal. hashCode mixes the same two lists so it stays consistent with equals.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is StaffCreditsLoaded) return false

            if (directorsList != other.directorsList) return false
            if (actorsList != other.actorsList) return false

            return true
        }

        override fun hashCode(): Int {
            return 31 * directorsList.hashCode() + actorsList.hashCode()
        }

        override fun toString(): String {
            return "UpdateDataAvailableState(directorsList=$directorsList, actorsList=$actorsList)"
        }
    }

    object StaffInfoEmpty : StaffInfoState()
}
