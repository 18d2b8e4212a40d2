package app.di4

/**
 * Registry of additional Koin module providers used in the application.
 */
val modules: List<ModuleProvider> = emptyList()
