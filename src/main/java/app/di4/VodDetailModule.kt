package app.di4

import android.app.Activity
import com.melvero.mca.gvpclient.model.app.CoverContent
import app.sytavex.GenericCatalogFragment
import app.sytavex.SytaVexDialogFragment
import app.catalog.details.GenericItemDetailsDialogViewModel
import app.SessionFacade
import app.livechannel.detail.DetailEpisodeController
import app.livechannel.detail.LiveChannelDetailViewModel
import app.detail2.BaseDetailFragment
import app.detail2.DetailFragment
import app.amazon.AmazonBundleActivator
import app.tuple2.Sextuple
import org.koin.androidx.viewmodel.dsl.setIsViewModel
import org.koin.core.module.Module
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.module

object VodDetailModule : ModuleProvider {
    /**
     * Public so callers can resolve the fragment factory with the same qualifier it is registered
     * under.
     */
    val vodDetailQualifier = named("VodDetailFragment")
    /**
     * Used both to register the Amazon flow function and to look it up for the controller, so the
     * two always match.
     */
    val amazonFlowQualifier = named("NAMED_SHOW_AMAZON_FLOW")

    override fun module(): Module = module {

        /**
         * BaseDetailFragment is bound in Koin to a [DetailFragment] factory, passing one
         * [Sextuple] holding:
         * (objectId, itemType, source, position, title, validation)
         */
        factory<BaseDetailFragment<*>>(vodDetailQualifier) { (args: Sextuple<String, String, String, Int, String, Boolean>) ->
            val (objectId, itemType, source, position, title, validation) = args

            // The Sextuple fields must arrive in this order. Swapping the String fields still
            // compiles but passes the wrong values.
            DetailFragment.newInstance(objectId, itemType, source, position, title, validation)
        }

        // The generic item sheet (GenericCatalogFragment) asks for its view model by the base type.
        scope<GenericCatalogFragment> {
            // Registered as a view model definition
            (factory<GenericItemDetailsDialogViewModel> { (activity: Activity, content: CoverContent) ->
                DetailEpisodeController(
                    coverContent = content,
                    externalCatchupUseCase = get(),
                    getLiveChannelByIdUseCase = get(),
                    playGenericItemUseCase = get(),
                    loadDetailGenericItemUseCase = get(),
                    thirdPartyInfoProvider = get(),
                    showAmazonContent = get<(Activity, String?, Boolean) -> Unit>(qualifier = amazonFlowQualifier),
                    sharingDelegate = get(parameters = { parametersOf(activity) }),
                    scope = get(CoroutineModule.mainScopeName)
                )
            }).setIsViewModel()
            // Scoped, so each GenericCatalogFragment scope keeps one instance. The URL is the
            // activation redirect.
            scoped<(Activity, String?, Boolean) -> Unit>(amazonFlowQualifier) {
                { activity: Activity, externalUrl: String?, isSeries: Boolean ->
                    AmazonBundleActivator.startActivationFlow(activity, externalUrl, isSeries)
                }
            }
        }

        // Each unqualified get() resolves by the type of its constructor parameter.
        scope<SytaVexDialogFragment> {
            // Registered as a view model definition
            (factory { (id: Long?) ->
                LiveChannelDetailViewModel(
                    id,
                    { SessionFacade.isFavouriteChannelEnabled() },
                    get(),
                    get(),
                    get(),
                    get(),
                    get(),
                    get(),
                    get(),
                    get(),
                    get(CoroutineModule.mainScopeName)
                )
            }).setIsViewModel()
        }
    }
}
