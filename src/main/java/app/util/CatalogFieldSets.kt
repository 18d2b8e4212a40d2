/*
 * Holds the fixed field-name lists, content-type arrays and filter strings used to shape catalog
 * requests. The arrays are plain vals, and each String property is a getter that passes a literal
 * array to sortAndJoinCaseInsensitive, so the string is rebuilt on every read and never cached. A
 * few members derive from others: liveProgramFieldsCopy aliases liveProgramFields,
 * liveChannelProjection reads that alias, and the three computed getters concatenate earlier
 * arrays and drop repeats with distinct(). Because the arrays are mutable, writing into one
 * changes every member derived from it on its next read.
 */
package app.util

import com.melvero.mca.gvpclient.model.quadezo.QuadezoContentType

object CatalogFieldSets {

    // --- Field sets ---

    val liveProgramFields = arrayOf(
        "pid","title","Start","End","LiveProgramPid","liveChannelPid","ChannelName",
        "images.Cover","images.VideoFrame","images.Banner",
        "AgeRatingPid","IsAgeReviewed","description",
        "ForbiddenTechnology","EpgNetworkDvr","EpgSerieId","shortdescription",
        "SeriesPid","year","seasonnumber","IsSoDisabled"
    )

    // Same array instance as liveProgramFields
    val liveProgramFieldsCopy: Array<String>
        get() = liveProgramFields

    val vodFields = arrayOf(
        "pid","title","duration","CommercializationType","images.Banner",
        "images.Cover","images.LandscapeCover","images.PortraitArt",
        "images.VideoFrame","distributor","startTime","endTime","ExternalTypeId","releasedate"
    )

    val genreFields = arrayOf("Genre")

    /**
     * All seven entries also appear in vodFields, so in allVodFields, which lists vodFields first,
     * distinct() drops every one of them.
     */
    val purchaseFields = arrayOf(
        "releasedate","distributor","pid","title","CommercializationType",
        "images.VideoFrame","images.Banner"
    )

    val productDependencyFields = arrayOf("ProductDependencies")

    /**
     * Holds ProductDependencies and Genre, the sole entries of productDependencyFields and
     * genreFields, plus provider.
     */
    val genreProviderFields = arrayOf("ProductDependencies","Genre","provider")

    // --- Content types ---

    val liveSerieTypes = arrayOf(QuadezoContentType.LIVESERIE)
    val liveScheduleTypes = arrayOf(QuadezoContentType.LIVESCHEDULE)
    /**
     * vodTypes and movieAndSerieTypes are separate arrays with the same two values in the same
     * order, so changing one leaves the other as it is.
     */
    val vodTypes = arrayOf(QuadezoContentType.MOVIE, QuadezoContentType.SERIE)
    val movieAndSerieTypes = arrayOf(QuadezoContentType.MOVIE, QuadezoContentType.SERIE)
    /**
     * These are plain strings, not QuadezoContentType values. Both proxiedCatchupTypes entries are
     * repeated here.
     */
    val catchupTypes = arrayOf("unknown","catchup","tvod","svod","freevod","externalcatchup","transparentcatchup")
    /**
     * networkcatchup is not among the catchupTypes entries.
     */
    val networkCatchupTypes = arrayOf("networkcatchup")
    val proxiedCatchupTypes = arrayOf("externalcatchup","transparentcatchup")

    // --- CA filter keys ---

    val caFullFilter: String
        get() = sortAndJoinCaseInsensitive(arrayOf(
            "ca_incompatible","ca_devicetypes","ca_purchaseAllowed","ca_cancelationAllowed",
            "ca_externalPurchaseUrl","ca_externalCancelationUrl","ca_userTypes","ca_status","ca_devicetypes"
        ))

    /**
     * The first seven keys of caFullFilter in the same order, so it leaves out ca_status and the
     * second ca_devicetypes that follows it there.
     */
    val caPartialFilter: String
        get() = sortAndJoinCaseInsensitive(arrayOf(
            "ca_incompatible","ca_devicetypes","ca_purchaseAllowed","ca_cancelationAllowed",
            "ca_externalPurchaseUrl","ca_externalCancelationUrl","ca_userTypes"
        ))

    /**
     * Shares no key with caFullFilter or caPartialFilter, and passes its mixed-case keys exactly
     * as written.
     */
    val caPlaybackFilter: String
        get() = sortAndJoinCaseInsensitive(arrayOf(
            "CA_DeviceTypes_IsStartOverEnabled","CA_DeviceTypes_IsPlayback",
            "ca_channelmapnumber","CA_DeviceTypes_Qualities",
            "CA_DeviceTypes_IsPvrManageable","CA_DeviceTypes_isPvrPlayback",
            "ca_channelmaps","ca_commercialoffer"
        ))

    /**
     * The same two blackout keys are written again in caProgramFilter and the two filters after
     * it, so an edit here does not reach them.
     */
    val caBlackoutFilter: String
        get() = sortAndJoinCaseInsensitive(arrayOf("ca_blackout_target","ca_blackout_areas"))

    /**
     * caDeviceDescriptorFilter and caDescriptorFilter each add ca_descriptors to these two keys.
     */
    val caDeviceQualitiesFilter: String
        get() = sortAndJoinCaseInsensitive(arrayOf("ca_devicetypes","CA_DeviceTypes_Qualities"))

    /**
     * Passes the same three keys in the same order as caDescriptorFilter; the two are separate
     * literals, so an edit to one does not reach the other.
     */
    val caDeviceDescriptorFilter: String
        get() = sortAndJoinCaseInsensitive(arrayOf("ca_devicetypes","CA_DeviceTypes_Qualities","ca_descriptors"))

    val caDescriptorFilter: String
        get() = sortAndJoinCaseInsensitive(arrayOf("ca_devicetypes","CA_DeviceTypes_Qualities","ca_descriptors"))

    /**
     * Its five keys are the blackout pair from caBlackoutFilter, ca_descriptors and the two CA_
     * program keys.
     */
    val caProgramFilter: String
        get() = sortAndJoinCaseInsensitive(arrayOf(
            "CA_ProgramTypeId","CA_CpvrDisable",
            "ca_blackout_target","ca_blackout_areas","ca_descriptors"
        ))

    /**
     * caProgramFilter plus ca_channelmaps; caProgramBlackoutFilter below passes these same six
     * keys in the same order.
     */
    val caProgramChannelFilter: String
        get() = sortAndJoinCaseInsensitive(arrayOf(
            "CA_ProgramTypeId","CA_CpvrDisable","ca_channelmaps",
            "ca_blackout_target","ca_blackout_areas","ca_descriptors"
        ))

    val caProgramBlackoutFilter: String
        get() = sortAndJoinCaseInsensitive(arrayOf(
            "CA_ProgramTypeId","CA_CpvrDisable","ca_channelmaps",
            "ca_blackout_target","ca_blackout_areas","ca_descriptors"
        ))

    // --- Combined projection strings ---

    val liveProgramProjection: String
        get() = sortAndJoinCaseInsensitive(arrayOf(
            "pid","title","duration","CommercializationType","distributor","releasedate",
            "Start","End","LiveProgramPid","liveChannelPid","ChannelName",
            "images.Cover","images.VideoFrame","images.LandscapeCover",
            "images.Banner","images.PortraitArt",
            "AgeRatingPid","IsAgeReviewed","SeriesId","SeasonId","year",
            "description","shortdescription","availableuntil"
        ))

    /**
     * The 21 liveProgramFields names minus year and IsSoDisabled, written as a separate literal,
     * so edits to liveProgramFields do not reach it.
     */
    val liveProgramSummaryProjection: String
        get() = sortAndJoinCaseInsensitive(arrayOf(
            "pid","title","Start","End","LiveProgramPid","liveChannelPid","ChannelName",
            "images.Cover","images.VideoFrame","images.Banner","AgeRatingPid","IsAgeReviewed","description",
            "ForbiddenTechnology","EpgNetworkDvr","EpgSerieId","shortdescription","SeriesPid","seasonnumber"
        ))

    val seasonDetailProjection: String
        get() = sortAndJoinCaseInsensitive(arrayOf(
            "pid","distributor","SeriesId","SeasonId","CommercializationType",
            "title","duration","releasedate","year",
            "AgeRatingPid","IsAgeReviewed","description","shortdescription","availableuntil",
            "images.Cover","images.LandscapeCover","images.VideoFrame",
            "images.Banner","images.PortraitArt","isDtp","TransparentProvider",
            "DefaultLanguageOrders"
        ))

    /**
     * Unlike seasonDetailProjection it leaves out releasedate, shortdescription and
     * images.VideoFrame, and adds DistributorId, episodenumber, publicurl, seasonnumber,
     * SeriesName and ClosingCreditsStartTime.
     */
    val episodeDetailProjection: String
        get() = sortAndJoinCaseInsensitive(arrayOf(
            "AgeRatingPid","IsAgeReviewed","availableuntil","CommercializationType",
            "DefaultLanguageOrders","description","distributor","DistributorId",
            "duration","episodenumber","pid","publicurl","SeasonId",
            "seasonnumber","SeriesId","SeriesName","title",
            "TransparentProvider","year","isDtp","images.Banner","images.Cover",
            "images.LandscapeCover","images.PortraitArt","ClosingCreditsStartTime"
        ))

    val channelProjection: String
        get() = sortAndJoinCaseInsensitive(arrayOf(
            "pid","name","channelNumber","dvr","epglivechannelreferenceid",
            "CallLetter","providerChannel","lxdchannel","images.Logo","images.Icon",
            "AdvancedCDNServices","CdnBuffer","DefaultLanguageOrders","DistributorId",
            "UxReference","IsHomeBlocked","isLatencyKey","IsStoverFfwdDisabled",
            "IsStoverRwdDisabled","IsCpvrFfwdDisabled","IsCpvrRwdDisabled",
            "IsCatchupFfwdDisabled","IsCatchupRwdDisabled"
        ))

    /**
     * Every key here is also in channelProjection, so it requests a subset of the channel fields.
     */
    val channelLogoProjection: String
        get() = sortAndJoinCaseInsensitive(arrayOf("pid","images.Logo","images.Icon","CallLetter","IsHomeBlocked"))

    val logoProjection: String
        get() = sortAndJoinCaseInsensitive(arrayOf("pid","title","name","images.Logo","images.Icon"))

    /**
     * The same nine keys as vodDetailProjection, which adds only distributor.
     */
    val mediaLinkProjection: String
        get() = sortAndJoinCaseInsensitive(arrayOf(
            "CommercializationType","duration","images.Banner","images.Cover",
            "images.LandscapeCover","images.PortraitArt","images.VideoFrame","pid","title"
        ))

    /**
     * Reads liveProgramFields through its alias, so it includes year and IsSoDisabled, which
     * liveProgramSummaryProjection leaves out, and follows any change to that array.
     */
    val liveChannelProjection: String
        get() = sortAndJoinCaseInsensitive(liveProgramFieldsCopy)

    val streamProjection: String
        get() = sortAndJoinCaseInsensitive(arrayOf("pid","quality","streamingtype","drmtype","publicurl"))

    val vodDetailProjection: String
        get() = sortAndJoinCaseInsensitive(arrayOf(
            "pid","title","duration","CommercializationType","distributor",
            "images.Banner","images.Cover","images.LandscapeCover",
            "images.PortraitArt","images.VideoFrame"
        ))

    val fullCastProjection: String
        get() = sortAndJoinCaseInsensitive(arrayOf(
            "Actor","Director","media","Genre","ProductDependencies","subtitle","provider"
        ))

    /**
     * A three-key subset of fullCastProjection.
     */
    val castProjection: String
        get() = sortAndJoinCaseInsensitive(arrayOf("Genre","Actor","Director"))

    val episodeProjection: String
        get() = sortAndJoinCaseInsensitive(arrayOf("episode","media","ProductDependencies"))

    /**
     * This getter and genreProviderDependencyProjection, genreProviderSelection and
     * genreDependencyProjection all pass the three genreProviderFields keys, in one of two orders.
     */
    val genreProviderProjection: String
        get() = sortAndJoinCaseInsensitive(arrayOf("Genre","ProductDependencies","provider"))

    val mediaDependencyProjection: String
        get() = sortAndJoinCaseInsensitive(arrayOf("ProductDependencies","media"))

    /**
     * The single key of productDependencyFields, passed through the join.
     */
    val productDependencyProjection: String
        get() = sortAndJoinCaseInsensitive(arrayOf("ProductDependencies"))

    val genreProviderDependencyProjection: String
        get() = sortAndJoinCaseInsensitive(arrayOf("ProductDependencies","Genre","provider"))

    val genreProviderSelection: String
        get() = sortAndJoinCaseInsensitive(arrayOf("Genre","ProductDependencies","provider"))

    val genreDependencyProjection: String
        get() = sortAndJoinCaseInsensitive(arrayOf("Genre","ProductDependencies","provider"))

    /**
     * Shares its first five keys with uxLayoutProjection; only the last key, requirespin here,
     * differs.
     */
    val requireSpinProjection: String
        get() = sortAndJoinCaseInsensitive(arrayOf("pid","title","images.Banner","description","shortdescription","requirespin"))

    val catalogLinkProjection: String
        get() = sortAndJoinCaseInsensitive(arrayOf("url","catalogItempid","DateStart","description","images.Banner"))

    val commercializationProjection: String
        get() = sortAndJoinCaseInsensitive(arrayOf("CommercializationType","distributor"))

    val uxLayoutProjection: String
        get() = sortAndJoinCaseInsensitive(arrayOf("pid","title","images.Banner","description","shortdescription","UxReferenceLayout"))

    /**
     * Two literal codes, not QuadezoContentType values.
     */
    val contentTypeCodes: String
        get() = sortAndJoinCaseInsensitive(arrayOf("MOV","SER"))

    // --- Computed field sets ---

    val allVodFields: Array<String>
        get() = (vodFields + purchaseFields + liveProgramFields).distinct().toTypedArray()

    /**
     * distinct() keeps the first occurrence of each name in order. allVodFields above thus gets 14
     * vodFields names, none from purchaseFields and 16 new ones from liveProgramFields, 30 in all.
     * Here only genreProviderFields contributes, giving ProductDependencies, Genre, provider.
     */
    val allGenreFields: Array<String>
        get() = (genreProviderFields + productDependencyFields + genreFields).distinct().toTypedArray()

    /**
     * Yields MOVIE, SERIE, LIVESCHEDULE: the copies from movieAndSerieTypes are dropped, and
     * liveSerieTypes is not part of the merge.
     */
    val allContentTypes: Array<QuadezoContentType>
        get() = (vodTypes + movieAndSerieTypes + liveScheduleTypes).distinct().toTypedArray()
}
