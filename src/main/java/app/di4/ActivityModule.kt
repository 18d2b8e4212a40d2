package app.di4

import android.app.Activity
import app.dialogs.ScheduleBottomSheetFragment
import app.metadata.MetadataDialogHost
import app.metadata.MetadataDialogPresenter
import metadata.MetadataDialogViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import org.koin.dsl.module

/**
 * Koin module for the metadata dialog: a presenter built from the Activity passed as parameter
 * and the view model of the schedule bottom sheet scope.
 */
object ActivityModule : ModuleProvider {
    override fun module(): Module = module {
        // A new presenter is built on every lookup, and the caller must pass the Activity as a
        // parameter, or resolution fails.
        factory<MetadataDialogHost> { (activity: Activity) -> MetadataDialogPresenter(activity) }

        // This view model resolves only inside a ScheduleBottomSheetFragment scope.
        scope(TypeQualifier(ScheduleBottomSheetFragment::class)) {
            viewModel {
                MetadataDialogViewModel(get(), get())
            }
        }
    }
}
