/*
 * Binds the recording use cases and the recording URL loader as Koin factories, each built with
 * the recording repository resolved from the graph. Every injection therefore gets a fresh
 * instance while the repository binding is shared.
 */
package app.di4

import app.mytv3.RecordingUrlLoader
import app.mytv3.RecordingUrlLoaderImpl
import app.recording.AddRecordingUseCase
import app.recording.AddRecordingUseCaseImpl
import app.recording.CancelRecordingCoroutineUseCase
import app.recording.CancelRecordingUseCase
import app.recording.CancelRecordingUseCaseImpl
import app.recording.DeleteRecordingUseCaseImpl
import app.recording.ProtectRecordingUseCase
import app.recording.ProtectRecordingUseCaseImpl
import org.koin.core.module.Module
import org.koin.dsl.module

object NetworkModule : ModuleProvider {
    override fun module(): Module = module {
        factory<ProtectRecordingUseCase> { ProtectRecordingUseCaseImpl(recordingRepository = get()) }
        factory<AddRecordingUseCase> { AddRecordingUseCaseImpl(recordingRepository = get()) }
        factory<CancelRecordingUseCase> { CancelRecordingUseCaseImpl(recordingRepository = get()) }
        // Injecting CancelRecordingCoroutineUseCase yields a DeleteRecordingUseCaseImpl, separate
        // from the CancelRecordingUseCase binding above.
        factory<CancelRecordingCoroutineUseCase> { DeleteRecordingUseCaseImpl(recordingRepository = get()) }
        factory<RecordingUrlLoader> { RecordingUrlLoaderImpl(recordingRepository = get()) }
    }
}
