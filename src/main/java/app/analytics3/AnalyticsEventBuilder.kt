/*
 * Collects the parts of one analytics event through chained setters, then assembles them with
 * build. Each setter stores its argument in a private field, often after converting it with an
 * extension function such as toAnalyticsGlobalContent or toAnalyticsGlobalSubscription, and
 * returns the same builder. build then copies every field into an AnalyticsGlobalEvent under the
 * names that type expects. Nothing is checked, so build works after any subset of setters, or
 * none. Unset fields stay null, apart from profile, listing and epg, which start as default
 * objects. Several setters share one field, content above all: the last call wins, and a null
 * argument can clear what an earlier call set.
 */
package app.analytics3

import android.app.Activity
import app.analytics4.commercializationKey
import app.analytics4.toContentTypeFilter
import app.analytics4.toFormattedNumber
import app.breadcrumb.Breadcrumb
import app.breadcrumb.BreadcrumbItemList
import app.error.ApiException
import app.settings.SettingsDestination
import app.settings.SettingsSection
import app.tracking.filter.ContentType
import com.melvero.mca.go.analytics.types.AnalyticsContentType
import com.melvero.mca.go.login.activities.hybridge.AutologinStatus
import com.melvero.mca.gvpclient.model.User
import com.melvero.mca.gvpclient.model.app.CoverContent
import com.melvero.mca.gvpclient.model.app.GenericCatalogItem
import com.melvero.mca.gvpclient.model.app.LiveChannel
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import com.melvero.mca.gvpclient.model.app.LiveSeries
import com.melvero.mca.gvpclient.model.app.PVRRecordingSchedule
import com.melvero.mca.gvpclient.model.app.PlayableItem
import com.melvero.mca.gvpclient.model.app.Subscription
import com.melvero.mca.gvpclient.model.bff.BFFItem
import com.melvero.mca.gvpclient.model.bff.BFFSubscription
import com.melvero.mca.gvpclient.model.interfaces.BannerItem
import com.melvero.mca.gvpclient.model.interfaces.L7DItem
import com.melvero.mca.gvpclient.model.interfaces.PriceItem
import com.melvero.mca.gvpclient.model.interfaces.SeasonItem
import com.melvero.mca.gvpclient.model.interfaces.VoDItem
import com.melvero.mca.gvpclient.model.quadezo.QuadezoChannel
import com.melvero.mca.gvpclient.model.type.CommercializationType
import com.melvero.mca.gvpclient.model.type.ItemType
import com.melvero.mca.gvpclient.model.type.MovieType
import subscription.PurchaseStatus

/**
 * Builder class for creating [AnalyticsGlobalEvent] instances.
 * This class is responsible for building the analytics event data using the provided data.
 * It provides methods for setting various properties of the event, such as user, activity, content, etc.
 * The [build] method constructs the final [AnalyticsGlobalEvent] object.
 */
class AnalyticsEventBuilder {

    /**
     * Stays null until setEvent is called; build passes it through unchanged as eventType, so an
     * event built without setEvent has no type.
     */
    private var event: AnalyticsEvent2? = null
    private var activity: Activity? = null
    /**
     * Written by most of the content setters below (deeplink URL, item, movie, schedule, VoD,
     * banner, season, title and others); each one replaces the whole object, so only the last
     * content setter called before build counts.
     */
    private var analyticsContent: AnalyticsGlobalContent? = null
    /**
     * Shared by setLoginStatus, setUser and setLoginError; each replaces it, and a null argument
     * to any of them sets it back to null.
     */
    private var login: AnalyticsGlobalLogin? = null
    private var type: SettingsSection? = null
    private var action: SettingsDestination? = null
    private var search: AnalyticsGlobalSearch? = null
    /**
     * profile and listing are never null and are changed in place by setProfile and setListing
     * rather than replaced, so values from earlier calls remain unless a later call overwrites
     * them.
     */
    private var profile: AnalyticsGlobalUserProperties = AnalyticsGlobalUserProperties()
    private var listing: AnalyticsGlobalFilterProperties = AnalyticsGlobalFilterProperties()
    private var subscription: AnalyticsGlobalSubscription? = null
    private var pvrAction: AnalyticsGlobalPVRRecordingSchedule? = null
    private var transactionId: String? = null
    private var breadcrumb: AnalyticsGlobalListData? = null
    private var navigation: AnalyticsGlobalChannel? = null
    private var eventName: AnalyticsGlobalCredentialReset? = null
    private var deeplink: AnalyticsGlobalRegistration? = null
    private var userId: Long? = null
    private var zappingDirection: String? = null
    private var loadStatus: AnalyticsGlobalLoad? = null
    /**
     * Starts as an empty AnalyticsGlobalEpg so setYear has an object to write to; setEpg(null), or
     * setEpgFromChannel with a null channel, makes it null, after which setYear does nothing.
     */
    private var epg: AnalyticsGlobalEpg? = AnalyticsGlobalEpg()


    fun setAction(action: SettingsDestination): AnalyticsEventBuilder {
        this.action = action
        return this
    }

    fun setEventName(eventName: String): AnalyticsEventBuilder {
        // The name is wrapped in AnalyticsGlobalCredentialReset and reaches the event as
        // credentialReset.
        this.eventName = AnalyticsGlobalCredentialReset(eventName)
        return this
    }

    fun setDeeplinkingUrl(deeplinkingUrl: String?): AnalyticsEventBuilder {
        // A null URL sets content to null, discarding any content from an earlier call; a non-null
        // URL creates content holding only that URL.
        this.analyticsContent = deeplinkingUrl?.let { AnalyticsGlobalContent(deeplinkingURL = it) }
        return this
    }

    fun setEpg(epg: AnalyticsGlobalEpg?): AnalyticsEventBuilder {
        this.epg = epg
        return this
    }

    fun setEpgFromChannel(
        actionType: String, channel: LiveChannel?, exception: ApiException?
    ): AnalyticsEventBuilder {
        // Replaces epg entirely, including any year set before; with a null channel epg becomes
        // null and the exception is not recorded.
        epg = channel?.let {
            it.toAnalyticsChannelError(action = actionType.toString(), exception = exception)
        }
        return this
    }

    fun setEvent(event: AnalyticsEvent2): AnalyticsEventBuilder {
        this.event = event
        return this
    }

    fun setContent(
        content: AnalyticsContentType, numberOfContent: Int, sort: Int?, genre: String?
    ): AnalyticsEventBuilder {
        // Converts the content type and the optional sort number into the forms setListing takes,
        // then lets setListing overwrite the listing fields.
        setListing(
            content = content.toContentTypeFilter(),
            numberOfContent = numberOfContent,
            sort = sort.toFormattedNumber(),
            genre = genre
        )
        return this
    }

    fun setListing(
        content: ContentType?,
        numberOfContent: Int? = 0,
        sort: String? = null,
        genre: String? = null
    ): AnalyticsEventBuilder {
        // A null content keeps the previous listing.content, while numberOfContent, sort and genre
        // are always overwritten; calling setListing(type) alone therefore resets the count to 0
        // and sort and genre to null.
        content?.let {
            listing.content = it
        }
        listing.numberOfContent = numberOfContent
        listing.sort = sort
        listing.genre = genre
        return this
    }

    fun setBreadcrumb(breadcrumbItemList: BreadcrumbItemList): AnalyticsEventBuilder {
        // The breadcrumb list is converted once here and reaches the event as listData.
        breadcrumb = breadcrumbItemList.toAnalyticsBreadcrumb()
        return this
    }


    fun setRequestStatus(
        status: AnalyticsGlobalLoad.LoadStatus,
        bffEnabled: Boolean,
        viewStatus: AnalyticsGlobalLoad.ViewStatus,
        requestId: String,
        starTimeInMillis: Long,
        endTimeInMillis: Long
    ): AnalyticsEventBuilder {
        // Both timestamps are kept as given, in milliseconds; build passes this object to the
        // event as home.
        loadStatus = AnalyticsGlobalLoad(
            status = status,
            bffEnabled = bffEnabled,
            viewStatus = viewStatus,
            requestId = requestId,
            starTimeInMillis = starTimeInMillis,
            endTimeInMillis = endTimeInMillis
        )
        return this
    }

    fun setLoginStatus(autoLoginStatus: AutologinStatus?): AnalyticsEventBuilder {
        login = autoLoginStatus?.let {
            it.toAnalyticsGlobalLogin()
        }
        return this
    }

    fun setUser(user: User?): AnalyticsEventBuilder {
        login = user?.let {
            user.toAnalyticsUserFilter()
        }
        return this
    }

    fun setLoginError(exception: ApiException?): AnalyticsEventBuilder {
        // Writes the same field as setUser and setLoginStatus, so whichever of the three runs last
        // is the one the event carries.
        login = exception?.let { it.toAnalyticsError() }
        return this
    }

    fun setRecordingError(
        recordingSchedule: PVRRecordingSchedule,
        listName: String? = null,
        provider: String? = null,
        actionType: String? = null,
        exception: ApiException? = null,
    ): AnalyticsEventBuilder {
        // The optional values are passed by position in the order actionType, listName, provider,
        // exception, so this order must match the parameters of toAnalyticsRecordingError.
        pvrAction = recordingSchedule.toAnalyticsRecordingError(
            actionType, listName, provider, exception
        )
        return this
    }


    fun setDeeplink(type: String, deeplinkingUrl: String): AnalyticsEventBuilder {
        // Stored as AnalyticsGlobalRegistration and sent as registration, separate from the
        // content URL that setDeeplinkingUrl sets.
        deeplink = AnalyticsGlobalRegistration(
            type = type, deeplinkingURL = deeplinkingUrl
        )
        return this
    }

    fun setSearch(searchTerm: String, count: Int): AnalyticsEventBuilder {
        search = AnalyticsGlobalSearch(
            searchTerm = searchTerm, searchResultsNumber = count
        )
        return this
    }

    fun setType(type: SettingsSection): AnalyticsEventBuilder {
        this.type = type
        return this
    }

    fun setSubscription(
        subscription: Subscription
    ): AnalyticsEventBuilder {
        // setSubscription, setSubscriptionWithPrice, setSubscriptionWithError,
        // setSubscriptionErrorFields, setSubscriptionStatus and setBffSubscription all replace
        // this one field, so only the last of them counts.
        this.subscription = subscription.toAnalyticsGlobalSubscription()
        return this
    }

    fun setSubscriptionWithPrice(
        subscription: Subscription, priceItem: PriceItem?
    ): AnalyticsEventBuilder {
        this.subscription = subscription.toAnalyticsGlobalSubscription(
            priceItem = priceItem
        )
        return this
    }

    fun setSubscriptionWithError(
        subscription: Subscription,
        priceItem: PriceItem?,
        errorCode: Int?,
        errorDescription: String?
    ): AnalyticsEventBuilder {
        // Turns the numeric code into text before delegating: 402 becomes "402", and null stays
        // null, which setSubscriptionErrorFields then turns into an empty string.
        return setSubscriptionErrorFields(
            subscription = subscription,
            priceItem = priceItem,
            errorCode = errorCode?.toString(),
            errorDescription = errorDescription
        )
    }

    fun setSubscriptionErrorFields(
        subscription: Subscription,
        priceItem: PriceItem?,
        errorCode: String?,
        errorDescription: String?
    ): AnalyticsEventBuilder {
        this.subscription = subscription.toAnalyticsGlobalSubscription(
            priceItem = priceItem
        ).apply {
            // orEmpty turns missing error values into empty strings rather than null, so after
            // this call the subscription always carries both error fields.
            this.errorCode = errorCode.orEmpty()
            this.errorDescription = errorDescription.orEmpty()
        }
        return this
    }


    fun setActivity(activity: Activity?): AnalyticsEventBuilder {
        this.activity = activity
        return this
    }

    fun setSubscriptionStatus(
        subscription: Subscription,
        status: PurchaseStatus,
        liveChannels: List<LiveChannel>?,
        priceItem: PriceItem?
    ): AnalyticsEventBuilder {
        // status, liveChannels and priceItem are passed by position to the converter.
        this.subscription =
            subscription.toAnalyticsGlobalSubscription(status, liveChannels, priceItem)
        return this
    }

    /** Build the [AnalyticsGlobalEvent] using the data in the event builder */
    fun build(): AnalyticsGlobalEvent {
        // Fields are renamed on the way out: type becomes configurationOptionType, action becomes
        // actionType, breadcrumb listData, navigation channel, eventName credentialReset, deeplink
        // registration, userId providerId and loadStatus home. build does not reset the builder,
        // so a second call produces an event from the same field values.
        return AnalyticsGlobalEvent(
            eventType = event,
            content = analyticsContent,
            login = login,
            search = search,
            userProperties = profile,
            filterProperties = listing,
            configurationOptionType = type,
            actionType = action,
            subscription = subscription,
            transactionId = transactionId,
            listData = breadcrumb,
            channel = navigation,
            credentialReset = eventName,
            registration = deeplink,
            pvrRecordingSchedule = pvrAction,
            providerId = userId,
            zappingDirection = zappingDirection,
            home = loadStatus,
            epg = epg

        )
    }

    fun setBffSubscription(subscription: BFFSubscription): AnalyticsEventBuilder {
        // BFF subscriptions use their own converter but land in the same field as the other
        // subscription setters.
        this.subscription = subscription.toBffAnalyticsGlobalSubscription()
        return this
    }

    fun setNavigation(
        channel: QuadezoChannel?, navigationType: String = "grid"
    ): AnalyticsEventBuilder {
        // The channel may be null and is stored as given; navigationType is "grid" when omitted.
        this.navigation = AnalyticsGlobalChannel(channel, navigationType)
        return this
    }


    fun setTransactionId(transactionId: String): AnalyticsEventBuilder {
        this.transactionId = transactionId
        return this
    }

    /**
     * Set the profile data for the event
     */
    fun setProfile(user: User? = null, profileId: Long? = null): AnalyticsEventBuilder {
        // Both parameters default to null, so calling setProfile() with no arguments clears user
        // and profileId on the existing profile object.
        profile.apply {
            this.user = user
            this.profileId = profileId
        }
        return this
    }

    fun setItem(
        id: Long, itemType: ItemType, sessionId: String
    ): AnalyticsEventBuilder {
        // id.toInt() keeps only the low 32 bits of the Long, so ids above Int.MAX_VALUE wrap; for
        // example, 4294967297 becomes 1. Every setter here that takes id: Long converts it the
        // same way.
        analyticsContent = AnalyticsGlobalContent().apply {
            this.id = id.toInt()
            this.type = itemType.itemTypeToCategory()
            this.sessionId = sessionId
        }
        return this
    }

    fun setOriginItem(
        id: Long, itemType: ItemType, originUser: String, originProfile: String, view: String
    ): AnalyticsEventBuilder {
        // Builds fresh content, so a sessionId from an earlier setItem is not kept; only the id,
        // type, origin fields and view are filled.
        analyticsContent = AnalyticsGlobalContent().apply {
            this.id = id.toInt()
            this.type = itemType.itemTypeToCategory()
            this.originUser = originUser
            this.originProfile = originProfile
            this.view = view
        }
        return this
    }

    fun setYear(year: Int?): AnalyticsEventBuilder {
        // Writes into whichever epg object is current; when epg is null the safe call skips the
        // write, and a later setEpg or setEpgFromChannel replaces the object and loses this year.
        epg?.year = year
        return this
    }

    fun setReceiverItem(
        id: Long,
        itemType: ItemType,
        originUser: String,
        originProfile: String,
        receiverUser: String,
        receiverProfile: String,
        view: String
    ): AnalyticsEventBuilder {
        // Like setOriginItem, but also fills the receiver user and profile.
        analyticsContent = AnalyticsGlobalContent().apply {
            this.id = id.toInt()
            this.type = itemType.itemTypeToCategory()
            this.originUser = originUser
            this.originProfile = originProfile
            this.receiverUser = receiverUser
            this.receiverProfile = receiverProfile
            this.view = view
        }
        return this
    }

    fun setZappingDirection(zappingDirection: String): AnalyticsEventBuilder {
        this.zappingDirection = zappingDirection
        return this
    }

    fun setShareItem(
        id: Long, itemType: ItemType, originUser: String, originProfile: String, share: Boolean
    ): AnalyticsEventBuilder {
        analyticsContent = AnalyticsGlobalContent().apply {
            this.id = id.toInt()
            this.type = itemType.itemTypeToCategory()
            this.originUser = originUser
            this.originProfile = originProfile
            this.share = share
        }
        return this
    }

    fun setShareItemWithView(
        id: Long,
        itemType: ItemType,
        originUser: String,
        originProfile: String,
        share: Boolean,
        view: String,
        deviceType: Int
    ): AnalyticsEventBuilder {
        // deviceType is stored as the given Int, with no mapping.
        analyticsContent = AnalyticsGlobalContent().apply {
            this.id = id.toInt()
            this.type = itemType.itemTypeToCategory()
            this.originUser = originUser
            this.originProfile = originProfile
            this.share = share
            this.view = view
            this.deviceType = deviceType
        }
        return this
    }

    fun setMovie(
        id: Long, title: String, movieType: MovieType, commercializationType: Int
    ): AnalyticsEventBuilder {
        val movieName = title
        // The movie type is mapped to a category and stored in type. The integer commercialization
        // code is turned into a CommercializationType and then into its key, which fills
        // commercialization.
        val movieGenre = movieType.movieTypeToCategory()
        val formatName = CommercializationType.fromInt(commercializationType).commercializationKey()
        analyticsContent = AnalyticsGlobalContent().apply {
            this.id = id.toInt()
            this.title = movieName
            this.type = movieGenre
            this.commercialization = formatName
        }
        return this
    }


    fun setCoverContent(coverContent: CoverContent): AnalyticsEventBuilder {
        analyticsContent = coverContent.toAnalyticsCoverContent()
        return this
    }

    fun setCatalogItem(
        item: GenericCatalogItem, pricings: List<PriceItem>?
    ): AnalyticsEventBuilder {
        analyticsContent = item.toAnalyticsGenericCatalogItem(pricings)
        return this
    }

    fun setLiveSchedule(
        liveSchedule: LiveSchedule,
        liveChannel: LiveChannel?,
    ): AnalyticsEventBuilder {
        analyticsContent = liveSchedule.toAnalyticsLiveSchedule(
            liveChannel
        )
        return this
    }

    fun setScheduleWithChannel(
        schedule: LiveSchedule,
        liveChannel: LiveChannel,
        errorDescription: String? = null,
        errorCode: String? = null,
        isPlayerEmbedded: Boolean = false,
    ): AnalyticsEventBuilder {

        // isPlayerEmbedded is forwarded to the converter; null error values become empty strings
        // rather than staying null.
        val content =
            schedule.toAnalyticsLiveSchedule(liveChannel, isPlayerEmbedded)
        analyticsContent = content.apply {
            this.errorCode = errorCode ?: ""
            this.errorDescription = errorDescription ?: ""
        }
        return this
    }

    fun setLiveSeries(
        liveSeries: LiveSeries, breadcrumb: Breadcrumb?
    ): AnalyticsEventBuilder {
        analyticsContent = liveSeries.toAnalyticsLiveSeries(breadcrumb)
        return this
    }

    fun setPvrRecordingSchedule(pvrRecordingSchedule: PVRRecordingSchedule): AnalyticsEventBuilder {
        analyticsContent = pvrRecordingSchedule.toAnalyticsPvrRecordingSchedule()
        return this
    }

    fun setPlayableItem(playableItem: PlayableItem): AnalyticsEventBuilder {
        analyticsContent = playableItem.toAnalyticsPlayableItem()
        return this
    }

    fun setVodPlayable(
        voDPlayableItem: PlayableItem, errorDescription: String? = null, errorCode: String? = null
    ): AnalyticsEventBuilder {
        val playable = voDPlayableItem.toAnalyticsPlayableItem()
        // The error fields are set on the converted object and default to empty strings when not
        // given.
        analyticsContent =
            playable.apply {
                this.errorCode = errorCode ?: ""
                this.errorDescription = errorDescription ?: ""
            }
        return this
    }

    fun setBffVodItem(
        bffVoDItem: BFFItem,
        selectedPriceItem: PriceItem? = null,
        errorDescription: String? = null,
        errorCode: String? = null,
        seriesItem: BFFItem? = null
    ): AnalyticsEventBuilder {
        // When seriesItem is absent, or its id or title is null, serieId becomes 0 and serieName
        // an empty string, so these fields are never null after this call.
        val contentWithPricing =
            bffVoDItem.toAnalyticsBffItem(selectedPriceItem).apply {
                this.errorCode = errorCode ?: ""
                this.errorDescription = errorDescription ?: ""
                this.serieId = seriesItem?.id?.toInt() ?: 0
                this.serieName = seriesItem?.title ?: ""
            }

        analyticsContent = contentWithPricing
        return this
    }

    fun setBanner(bannerItem: BannerItem): AnalyticsEventBuilder {
        analyticsContent = bannerItem.toAnalyticsBanner()
        return this
    }


    fun setL7dItem(
        l7dItem: L7DItem
    ): AnalyticsEventBuilder {
        analyticsContent = l7dItem.toAnalyticsGlobalContent()
        return this
    }


    fun setSeason(seasonItem: SeasonItem, title: String): AnalyticsEventBuilder {
        analyticsContent = seasonItem.toAnalyticsSeason(title)
        return this
    }

    /**
     * Set the VoD to the event
     */
    fun setVod(vodItem: VoDItem): AnalyticsEventBuilder {
        analyticsContent = vodItem.toAnalyticsGlobalContent()
        return this
    }


    fun setAnalyticsContent(analyticsGlobalContent: AnalyticsGlobalContent): AnalyticsEventBuilder {
        analyticsContent = analyticsGlobalContent
        return this
    }


    fun setAnalyticsError(
        analyticsGlobalContent: AnalyticsGlobalContent, exception: ApiException?
    ): AnalyticsEventBuilder {
        // apply changes the object the caller passed in, so the caller's instance also gets the
        // error fields; a null exception, or one with a null throwableCode or message, gives empty
        // strings.
        analyticsContent =
            analyticsGlobalContent.apply {
                this.errorCode = exception?.throwableCode?.toString() ?: ""
                this.errorDescription = exception?.localizedMessage ?: ""
            }
        return this
    }

    fun setContentTitle(title: String): AnalyticsEventBuilder {
        // Replaces any earlier content with an object that holds only the title.
        analyticsContent = AnalyticsGlobalContent(title = title)
        return this
    }
}
