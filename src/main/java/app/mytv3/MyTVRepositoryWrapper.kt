package app.mytv3

import app.section2.SectionRepository

/**
 * Declares no members of its own: each call goes to the wrapped section repository.
 */
class MyTVRepositoryWrapper(
    private val myTVRepository: SectionRepository
) : MyTVRepository, SectionRepository by myTVRepository
