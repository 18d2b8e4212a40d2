package player.usecases

/**
 * Marks a holder of resume data that Koin creates; it declares no members.
 */
interface ResumeDataHolder
