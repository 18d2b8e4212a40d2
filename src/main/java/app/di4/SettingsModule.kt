/*
 * Registers a Koin factory for the live-schedule state provider and two ways to obtain
 * LiveDetailViewModel: a qualified view model inside the LiveDetailFragment scope and an
 * unqualified factory at the root.
 */
package app.di4

import app.detail3.LiveDetailViewModel
import app.detail2.LiveDetailFragment
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import org.koin.dsl.module
import app.relatedcontent.RelatedContentsRepository
import app.staffinfo.LiveScheduleStateProvider
import app.staffinfo.StaffInfoUseCaseImpl

object SettingsModule : ModuleProvider {

    val settingsViewModelQualifier = TypeQualifier(LiveDetailViewModel::class)

    override fun module(): Module =
        module {
            factory<LiveScheduleStateProvider> {
                StaffInfoUseCaseImpl(
                    relatedContentsRepository = get<RelatedContentsRepository>()
                )
            }
            // The qualified view model resolves only within a LiveDetailFragment scope; the root
            // factory below serves unqualified lookups, new on each call.
            scope(TypeQualifier(LiveDetailFragment::class)) {
                viewModel(settingsViewModelQualifier) {
                    LiveDetailViewModel()
                }
            }
            factory {
                LiveDetailViewModel()
            }
        }
}
