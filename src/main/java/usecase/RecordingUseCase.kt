package usecase

/**
 * The recording use case that the cover module registers for the detail screens; its callers
 * call no member of it.
 */
interface RecordingUseCase
