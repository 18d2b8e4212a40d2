package cache.local

/** UserRepositoryImpl's name for the local store of the user, rights, services and preferences. */
typealias UserLocalDataSource = UserRepository
