package app.mytv3

import app.section2.SectionRepository

/**
 * Declares no members of its own, so its behavior comes from MyTVRepository.
 */
class MyTVRepositoryWrapper(
    private val myTVRepository: SectionRepository
) : MyTVRepository
