/*
 * Koin component implementing ResumeDataHolder, built with a resume repository and declaring no
 * members of its own.
 */
package player.usecases

import app.resume.ResumeRepository
import org.koin.core.KoinComponent

class ResumeDataKoinHolder(
    @Suppress("unused")
    private val resumeDataRepository: ResumeRepository
) : ResumeDataHolder, KoinComponent
