/*
 * Builds this module's dependency-injection setup by saving one Koin BeanDefinition per class into
 * the module's root scope, 61 definitions in all, in the order they are written. The object is
 * itself a function from Module to Unit, so applying it to a Module performs every save in one
 * call. Each definition pairs a class with a factory object. Nothing here runs a factory, so
 * objects are built only later, when the container resolves a type. Under Koin's kinds, a factory
 * entry is rebuilt on every resolution, while a single is built once and then reused. That split,
 * 60 factories against one single, decides how long each object lives.
 */
package app.di4

import app.auth3.GetAmazonTokenUseCase
import app.auth3.GetNetflixTokenUseCase
import app.catalog.nav.ItemOpener
import app.catalog.nav.PlaybackHandler
import app.channel5.GetAllCatalogChannelsUseCase
import app.channel5.CatalogChannelsCacheUseCase
import app.channel5.GetMenuInfoUseCase
import app.connectivity2.GetEpgUseCase
import app.connectivity2.GetUserRightsUseCase
import app.detail.usecase.TagItemUseCase
import app.detail.usecase.UnTagItemUseCase
import app.livechannel.CheckIfChannelIsHiddenUseCase
import app.livechannel.GetAndUpdateLiveChannelsOrderUseCase
import app.livechannel.GetFavouriteLiveChannelsUseCase
import app.livechannel.GetHiddenLiveChannelsUseCase
import app.livechannel.GetLastPlayedLiveChannelsUseCase
import app.livechannel.GetLiveChannelByIdUseCase
import app.livechannel.GetLiveChannelsUseCase
import app.livechannel.IsFavouriteLiveChannelUseCase
import app.livechannel.LiveChannelModeProvider
import app.livechannel.LiveChannelUseCase
import app.livechannel.SetFavouriteLiveChannelUseCase
import app.livechannel.TagHiddenLiveChannelUseCase
import app.livechannel.UnTagFavouriteLiveChannelUseCase
import app.livechannel.UnTagHiddenLiveChannelUseCase
import app.livechannel.UpdateLiveChannelsOrderUseCase
import app.livetv.ChannelActionResolver
import app.livetv.UserChannelMapValidator
import app.preferences4.LoadProfilePreferencesUseCase
import app.preferences4.SavePreferenceUseCase
import app.repository.GvpRepository
import app.search.SearchAutoUseCase
import app.search.SearchItemsPaginatedUseCase
import app.search.SearchItemsPaginatedUxUseCase
import app.search.SearchRecomGhostItemsPaginatedUseCase
import app.staffinfo.EpisodesStateProvider
import app.staffinfo.GetEpisodesUseCase
import channel.lineup.LineUpUseCase
import channel.lineup.SetLineUpPreferenceUseCase
import com.melvero.mca.go.common.usecases.CatalogEpisodesLoader
import com.melvero.mca.go.common.usecases.CatalogScheduleMappingUseCase
import com.melvero.mca.go.common.usecases.GenericItemsPaginatedUseCase
import com.melvero.mca.go.common.usecases.GetExternalCatchupUrlUseCase
import com.melvero.mca.go.common.usecases.QuadezoContentResolver
import com.melvero.mca.go.common.usecases.LiveScheduleUseCase
import com.melvero.mca.go.common.usecases.PlaybackAvailabilityResolver
import com.melvero.mca.go.common.usecases.UseCaseMarker
import drm.CheckDrmUseCase
import home.zone2.HomeZoneStateUseCase
import recommended.LinkContentsFetcher
import registration.ChangePasswordUseCase
import registration.GetRegistrationFieldsUseCase
import registration.GetTrustedDevicesUseCase
import registration.IsDeviceRegisteredUseCase
import registration.LinkDeviceUseCase
import registration.RegisterPasskeyUseCase
import registration.VerifyAgeRatingPinUseCase
import user.GetUserFromNetworkUseCase
import user.GetUserPreferenceUseCase
import user.GetUserPreferencesUseCase
import user.LogoutUseCase
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.module.Module

// Registers every use case of this module as a factory in the root scope; only the DRM check is a single.
internal object ModuleConfigurator : (Module) -> Unit {
    /**
     * Runs the saves from top to bottom with no branching and returns nothing, and no block reads
     * the result of another. Removing or reordering one block therefore leaves the rest unchanged.
     * Each of the 61 imported classes is saved exactly once. Applying this object a second time to
     * the same Module issues all 61 saves again, and how the scope treats a class it already holds
     * is decided inside save, not here.
     */
    override fun invoke(module: Module) {
            // This is hoisted so every entry except the last shares one Kind value. Changing it
            // here changes all of them at once. The DRM entry names Kind.Single directly and is
            // not affected.
            val factoryKind = Kind.Factory

            // Every block has the same shape. It calls module.rootScope afresh and passes six arguments:
            // the class, a null second argument, the factory object that builds that class,
            // factoryKind, an empty list, and module.makeOptions(false). To add an entry, copy a
            // block and change only the class and the factory, keeping the two paired. A class
            // paired with the wrong factory still compiles here.
            module.rootScope.let { scope ->
                scope.save(
                     BeanDefinition(scope, GenericItemsPaginatedUseCase::class, null, GenericItemsPaginatedUseCaseFactory, factoryKind, emptyList(), module.makeOptions(false)))
            }
    
            // Under the factory kind Koin calls LinkContentsFetcherFactory on each resolution, so
            // two consumers asking for this type each trigger their own factory call rather than
            // sharing one instance held by the container.
            module.rootScope.let { scope ->
                scope.save(
                     BeanDefinition(scope, LinkContentsFetcher::class, null, LinkContentsFetcherFactory, factoryKind, emptyList(), module.makeOptions(false)))
            }
    
            // The kind, not the name, decides lifetime. This provider is therefore rebuilt through
            // its factory on every request, just as the use cases are, and the container keeps no
            // instance of it between requests.
            module.rootScope.let { scope ->
                scope.save(
                     BeanDefinition(scope, LiveChannelModeProvider::class, null, LiveChannelModeProviderFactory, factoryKind, emptyList(), module.makeOptions(false)))
            }
    
            // Each definition names only its concrete class and passes an empty list beside it. A
            // consumer must therefore ask for this exact class, and resolving it never supplies
            // one of the other two paginated search classes.
            module.rootScope.let { scope ->
                scope.save(
                     BeanDefinition(scope, SearchItemsPaginatedUseCase::class, null, SearchItemsPaginatedUseCaseFactory, factoryKind, emptyList(), module.makeOptions(false)))
            }
    
            // Any paging position this class holds is not shared through the container. Each
            // resolution gets the result of a separate call to
            // SearchItemsPaginatedUxUseCaseFactory.
            module.rootScope.let { scope ->
                scope.save(
                     BeanDefinition(scope, SearchItemsPaginatedUxUseCase::class, null, SearchItemsPaginatedUxUseCaseFactory, factoryKind, emptyList(), module.makeOptions(false)))
            }
    
            // No supertype is named in any definition here. If these three search classes share
            // one, resolving that supertype finds none of them through this method.
            module.rootScope.let { scope ->
                scope.save(
                     BeanDefinition(scope, SearchRecomGhostItemsPaginatedUseCase::class, null, SearchRecomGhostItemsPaginatedUseCaseFactory, factoryKind, emptyList(), module.makeOptions(false)))
            }
    
            // Switching this entry to a single would make every consumer share whatever one
            // factory call returns, for as long as the root scope lives.
            module.rootScope.let { scope ->
                scope.save(
                     BeanDefinition(scope, SearchAutoUseCase::class, null, SearchAutoUseCaseFactory, factoryKind, emptyList(), module.makeOptions(false)))
            }
    
            // This class, GetEpisodesUseCase and EpisodesStateProvider are three independent
            // definitions. None is built from another here, so any link between them lives inside
            // their factories.
            module.rootScope.let { scope ->
                scope.save(
                     BeanDefinition(scope, CatalogEpisodesLoader::class, null, CatalogEpisodesLoaderFactory, factoryKind, emptyList(), module.makeOptions(false)))
            }
    
            // The registration-package entries from here to GetTrustedDevicesUseCase are grouped
            // by package only. The container neither groups nor orders them, so moving a block
            // elsewhere in this method does not change resolution.
            module.rootScope.let { scope ->
                scope.save(
                     BeanDefinition(scope, LinkDeviceUseCase::class, null, LinkDeviceUseCaseFactory, factoryKind, emptyList(), module.makeOptions(false)))
            }
    
            // Nothing in this definition caches a result. Each resolution builds a fresh object
            // through IsDeviceRegisteredUseCaseFactory, unless that factory itself hands back a
            // shared one.
            module.rootScope.let { scope ->
                scope.save(
                     BeanDefinition(scope, IsDeviceRegisteredUseCase::class, null, IsDeviceRegisteredUseCaseFactory, factoryKind, emptyList(), module.makeOptions(false)))
            }
    
            module.rootScope.let { scope ->
                scope.save(
                     BeanDefinition(scope, RegisterPasskeyUseCase::class, null, RegisterPasskeyUseCaseFactory, factoryKind, emptyList(), module.makeOptions(false)))
            }
    
            module.rootScope.let { scope ->
                scope.save(
                     BeanDefinition(scope, GetRegistrationFieldsUseCase::class, null, GetRegistrationFieldsUseCaseFactory, factoryKind, emptyList(), module.makeOptions(false)))
            }
    
            module.rootScope.let { scope ->
                scope.save(
                     BeanDefinition(scope, ChangePasswordUseCase::class, null, ChangePasswordUseCaseFactory, factoryKind, emptyList(), module.makeOptions(false)))
            }
    
            module.rootScope.let { scope ->
                scope.save(
                     BeanDefinition(scope, VerifyAgeRatingPinUseCase::class, null, VerifyAgeRatingPinUseCaseFactory, factoryKind, emptyList(), module.makeOptions(false)))
            }
    
            module.rootScope.let { scope ->
                scope.save(
                     BeanDefinition(scope, GetUserFromNetworkUseCase::class, null, GetUserFromNetworkUseCaseFactory, factoryKind, emptyList(), module.makeOptions(false)))
            }
    
            // This closes the registration-package group. The entries that follow mix classes from
            // the common usecases package with several other packages rather than keeping them
            // together.
            module.rootScope.let { scope ->
                scope.save(
                     BeanDefinition(scope, GetTrustedDevicesUseCase::class, null, GetTrustedDevicesUseCaseFactory, factoryKind, emptyList(), module.makeOptions(false)))
            }
    
            // PlaybackAvailabilityResolver, QuadezoContentResolver, CatalogEpisodesLoader and the
            // other classes imported from the common usecases package follow the same pattern as
            // the rest, with no different kind or arguments.
            module.rootScope.let { scope ->
                scope.save(
                     BeanDefinition(scope, PlaybackAvailabilityResolver::class, null, PlaybackAvailabilityResolverFactory, factoryKind, emptyList(), module.makeOptions(false)))
            }
    
            // Neither this definition nor the PlaybackAvailabilityResolver one refers to the
            // other. Whatever either class needs is obtained inside its own factory at resolution
            // time.
            module.rootScope.let { scope ->
                scope.save(
                     BeanDefinition(scope, QuadezoContentResolver::class, null, QuadezoContentResolverFactory, factoryKind, emptyList(), module.makeOptions(false)))
            }
    
            // Both connectivity2 classes share the root scope with everything else, so consumers
            // of any package can resolve them.
            module.rootScope.let { scope ->
                scope.save(
                     BeanDefinition(scope, GetUserRightsUseCase::class, null, GetUserRightsUseCaseFactory, factoryKind, emptyList(), module.makeOptions(false)))
            }
    
            module.rootScope.let { scope ->
                scope.save(
                     BeanDefinition(scope, GetEpgUseCase::class, null, GetEpgUseCaseFactory, factoryKind, emptyList(), module.makeOptions(false)))
            }
    
            module.rootScope.let { scope ->
                scope.save(
                     BeanDefinition(scope, CatalogScheduleMappingUseCase::class, null, CatalogScheduleMappingUseCaseFactory, factoryKind, emptyList(), module.makeOptions(false)))
            }
    
            // The 15 livechannel classes are spread across three places. LiveChannelModeProvider
            // sits near the top, these two come here, and the remaining twelve start at
            // GetLiveChannelsUseCase, interleaved with lineup and detail entries. Because order
            // has no effect, the split changes nothing.
            module.rootScope.let { scope ->
                scope.save(
                     BeanDefinition(scope, GetLiveChannelByIdUseCase::class, null, GetLiveChannelByIdUseCaseFactory, factoryKind, emptyList(), module.makeOptions(false)))
            }
    
            module.rootScope.let { scope ->
                scope.save(
                     BeanDefinition(scope, LiveChannelUseCase::class, null, LiveChannelUseCaseFactory, factoryKind, emptyList(), module.makeOptions(false)))
            }
    
            module.rootScope.let { scope ->
                scope.save(
                     BeanDefinition(scope, GetExternalCatchupUrlUseCase::class, null, GetExternalCatchupUrlUseCaseFactory, factoryKind, emptyList(), module.makeOptions(false)))
            }
    
            // The null argument is identical in every entry, so that slot sets no definition
            // apart. The class alone tells one entry from another.
            module.rootScope.let { scope ->
                scope.save(
                     BeanDefinition(scope, UserChannelMapValidator::class, null, UserChannelMapValidatorFactory, factoryKind, emptyList(), module.makeOptions(false)))
            }
    
            module.rootScope.let { scope ->
                scope.save(
                     BeanDefinition(scope, ChannelActionResolver::class, null, ChannelActionResolverFactory, factoryKind, emptyList(), module.makeOptions(false)))
            }
    
            module.rootScope.let { scope ->
                scope.save(
                     BeanDefinition(scope, GetEpisodesUseCase::class, null, GetEpisodesUseCaseFactory, factoryKind, emptyList(), module.makeOptions(false)))
            }
    
            module.rootScope.let { scope ->
                scope.save(
                     BeanDefinition(scope, EpisodesStateProvider::class, null, EpisodesStateProviderFactory, factoryKind, emptyList(), module.makeOptions(false)))
            }
    
            // The container keeps no LogoutUseCase between resolutions. State it needs across
            // calls cannot live in a resolved instance unless its factory hands out a shared one.
            module.rootScope.let { scope ->
                scope.save(
                     BeanDefinition(scope, LogoutUseCase::class, null, LogoutUseCaseFactory, factoryKind, emptyList(), module.makeOptions(false)))
            }
    
            // UseCaseMarker is registered as a concrete class like the rest. Registering it does
            // not make any other class here resolvable as UseCaseMarker, because no definition
            // lists it beside its own class.
            module.rootScope.let { scope ->
                scope.save(
                     BeanDefinition(scope, UseCaseMarker::class, null, UseCaseMarkerFactory, factoryKind, emptyList(), module.makeOptions(false)))
            }
    
            // Both auth3 token classes are factories, so the container keeps no instance that
            // could hold a token. Each resolution reaches its factory again.
            module.rootScope.let { scope ->
                scope.save(
                     BeanDefinition(scope, GetNetflixTokenUseCase::class, null, GetNetflixTokenUseCaseFactory, factoryKind, emptyList(), module.makeOptions(false)))
            }
    
            module.rootScope.let { scope ->
                scope.save(
                     BeanDefinition(scope, GetAmazonTokenUseCase::class, null, GetAmazonTokenUseCaseFactory, factoryKind, emptyList(), module.makeOptions(false)))
            }
    
            // Loading and saving preferences are separate definitions. A consumer needing both
            // resolves two objects, built by two unrelated factory calls.
            module.rootScope.let { scope ->
                scope.save(
                     BeanDefinition(scope, LoadProfilePreferencesUseCase::class, null, LoadProfilePreferencesUseCaseFactory, factoryKind, emptyList(), module.makeOptions(false)))
            }
    
            module.rootScope.let { scope ->
                scope.save(
                     BeanDefinition(scope, SavePreferenceUseCase::class, null, SavePreferenceUseCaseFactory, factoryKind, emptyList(), module.makeOptions(false)))
            }
    
            module.rootScope.let { scope ->
                scope.save(
                     BeanDefinition(scope, GetUserPreferenceUseCase::class, null, GetUserPreferenceUseCaseFactory, factoryKind, emptyList(), module.makeOptions(false)))
            }
    
            // GetUserPreferencesUseCase and GetUserPreferenceUseCase just above differ by one
            // letter, yet they are separate classes and separate keys. Neither definition replaces
            // the other, and each needs its own matching factory.
            module.rootScope.let { scope ->
                scope.save(
                     BeanDefinition(scope, GetUserPreferencesUseCase::class, null, GetUserPreferencesUseCaseFactory, factoryKind, emptyList(), module.makeOptions(false)))
            }
    
            module.rootScope.let { scope ->
                scope.save(
                     BeanDefinition(scope, GetMenuInfoUseCase::class, null, GetMenuInfoUseCaseFactory, factoryKind, emptyList(), module.makeOptions(false)))
            }
    
            module.rootScope.let { scope ->
                scope.save(
                     BeanDefinition(scope, GetAllCatalogChannelsUseCase::class, null, GetAllCatalogChannelsUseCaseFactory, factoryKind, emptyList(), module.makeOptions(false)))
            }
    
            // The container holds no instance of this class. Each resolution calls
            // CatalogChannelsCacheUseCaseFactory, so data kept inside one returned object reaches
            // only the caller that got it, unless the factory returns a shared object.
            module.rootScope.let { scope ->
                scope.save(
                     BeanDefinition(scope, CatalogChannelsCacheUseCase::class, null, CatalogChannelsCacheUseCaseFactory, factoryKind, emptyList(), module.makeOptions(false)))
            }
    
            // The one repository in this list is also a factory. Two consumers resolving it cause
            // two factory calls, and whether those calls return one shared object depends only on
            // GvpRepositoryFactory.
            module.rootScope.let { scope ->
                scope.save(
                     BeanDefinition(scope, GvpRepository::class, null, GvpRepositoryFactory, factoryKind, emptyList(), module.makeOptions(false)))
            }
    
            // ItemOpener and PlaybackHandler come from the catalog nav package. Placing them
            // between the repository and the live-channel entries has no effect on resolution.
            module.rootScope.let { scope ->
                scope.save(
                     BeanDefinition(scope, ItemOpener::class, null, ItemOpenerFactory, factoryKind, emptyList(), module.makeOptions(false)))
            }
    
            module.rootScope.let { scope ->
                scope.save(
                     BeanDefinition(scope, PlaybackHandler::class, null, PlaybackHandlerFactory, factoryKind, emptyList(), module.makeOptions(false)))
            }
    
            module.rootScope.let { scope ->
                scope.save(
                     BeanDefinition(scope, GetLiveChannelsUseCase::class, null, GetLiveChannelsUseCaseFactory, factoryKind, emptyList(), module.makeOptions(false)))
            }
    
            module.rootScope.let { scope ->
                scope.save(
                     BeanDefinition(scope, IsFavouriteLiveChannelUseCase::class, null, IsFavouriteLiveChannelUseCaseFactory, factoryKind, emptyList(), module.makeOptions(false)))
            }
    
            module.rootScope.let { scope ->
                scope.save(
                     BeanDefinition(scope, GetHiddenLiveChannelsUseCase::class, null, GetHiddenLiveChannelsUseCaseFactory, factoryKind, emptyList(), module.makeOptions(false)))
            }
    
            module.rootScope.let { scope ->
                scope.save(
                     BeanDefinition(scope, CheckIfChannelIsHiddenUseCase::class, null, CheckIfChannelIsHiddenUseCaseFactory, factoryKind, emptyList(), module.makeOptions(false)))
            }
    
            // LineUpUseCase and SetLineUpPreferenceUseCase come from channel.lineup, outside the
            // app package. They still go into the same root scope with the same kind and options
            // as the app classes.
            module.rootScope.let { scope ->
                scope.save(
                     BeanDefinition(scope, LineUpUseCase::class, null, LineUpUseCaseFactory, factoryKind, emptyList(), module.makeOptions(false)))
            }
    
            module.rootScope.let { scope ->
                scope.save(
                     BeanDefinition(scope, SetLineUpPreferenceUseCase::class, null, SetLineUpPreferenceUseCaseFactory, factoryKind, emptyList(), module.makeOptions(false)))
            }
    
            module.rootScope.let { scope ->
                scope.save(
                     BeanDefinition(scope, GetFavouriteLiveChannelsUseCase::class, null, GetFavouriteLiveChannelsUseCaseFactory, factoryKind, emptyList(), module.makeOptions(false)))
            }
    
            module.rootScope.let { scope ->
                scope.save(
                     BeanDefinition(scope, GetLastPlayedLiveChannelsUseCase::class, null, GetLastPlayedLiveChannelsUseCaseFactory, factoryKind, emptyList(), module.makeOptions(false)))
            }
    
            // Tagging and untagging are two separate factory definitions that share nothing
            // through the container. Any state linking a tag to its removal must live outside
            // these instances.
            module.rootScope.let { scope ->
                scope.save(
                     BeanDefinition(scope, TagItemUseCase::class, null, TagItemUseCaseFactory, factoryKind, emptyList(), module.makeOptions(false)))
            }
    
            module.rootScope.let { scope ->
                scope.save(
                     BeanDefinition(scope, UnTagItemUseCase::class, null, UnTagItemUseCaseFactory, factoryKind, emptyList(), module.makeOptions(false)))
            }
    
            module.rootScope.let { scope ->
                scope.save(
                     BeanDefinition(scope, SetFavouriteLiveChannelUseCase::class, null, SetFavouriteLiveChannelUseCaseFactory, factoryKind, emptyList(), module.makeOptions(false)))
            }
    
            module.rootScope.let { scope ->
                scope.save(
                     BeanDefinition(scope, UnTagFavouriteLiveChannelUseCase::class, null, UnTagFavouriteLiveChannelUseCaseFactory, factoryKind, emptyList(), module.makeOptions(false)))
            }
    
            // Each set or tag entry here has its undo next to it: SetFavourite beside
            // UnTagFavourite above, and TagHidden beside UnTagHidden below. Deleting one of a pair
            // leaves the other resolvable. A consumer needing both then fails only when Koin looks
            // up the missing class.
            module.rootScope.let { scope ->
                scope.save(
                     BeanDefinition(scope, TagHiddenLiveChannelUseCase::class, null, TagHiddenLiveChannelUseCaseFactory, factoryKind, emptyList(), module.makeOptions(false)))
            }
    
            module.rootScope.let { scope ->
                scope.save(
                     BeanDefinition(scope, UnTagHiddenLiveChannelUseCase::class, null, UnTagHiddenLiveChannelUseCaseFactory, factoryKind, emptyList(), module.makeOptions(false)))
            }
    
            module.rootScope.let { scope ->
                scope.save(
                     BeanDefinition(scope, UpdateLiveChannelsOrderUseCase::class, null, UpdateLiveChannelsOrderUseCaseFactory, factoryKind, emptyList(), module.makeOptions(false)))
            }
    
            // GetAndUpdateLiveChannelsOrderUseCase is a class of its own, not another key for
            // UpdateLiveChannelsOrderUseCase above. Each resolves only through its own factory.
            module.rootScope.let { scope ->
                scope.save(
                     BeanDefinition(scope, GetAndUpdateLiveChannelsOrderUseCase::class, null, GetAndUpdateLiveChannelsOrderUseCaseFactory, factoryKind, emptyList(), module.makeOptions(false)))
            }
    
            module.rootScope.let { scope ->
                scope.save(
                     BeanDefinition(scope, HomeZoneStateUseCase::class, null, HomeZoneStateUseCaseFactory, factoryKind, emptyList(), module.makeOptions(false)))
            }
    
            // This is the last entry to use factoryKind. Because factoryKind is a local val fixed
            // at the top, an entry added after the DRM block that passes factoryKind still gets
            // Kind.Factory.
            module.rootScope.let { scope ->
                scope.save(
                     BeanDefinition(scope, LiveScheduleUseCase::class, null, LiveScheduleUseCaseFactory, factoryKind, emptyList(), module.makeOptions(false)))
            }
    
            // This is the only entry that departs from the shared pattern, in two ways: it passes
            // Kind.Single instead of factoryKind, and it calls module.d with two false arguments
            // instead of one. Anyone who copies this block as a template must change both back.
            // Anyone who moves the DRM check to the common pattern changes both values at once.
            module.rootScope.let { scope ->
                scope.save(
                     BeanDefinition(scope, CheckDrmUseCase::class, null, CheckDrmUseCaseFactory, Kind.Single, emptyList(), module.makeOptions(false, false))
                )
            }
    }
}
