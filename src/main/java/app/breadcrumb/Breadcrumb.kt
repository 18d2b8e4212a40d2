/*
 * Holds the analytics context of a navigation or playback action as one mutable record, with
 * list-level details kept in a nested BreadcrumbItemList that is created only when first needed.
 * Each with* method on the record writes one item-list field and returns the same instance for
 * chaining. If the list is still null, that method creates it with only that one field set.
 * Builder wraps a single instance made when the Builder is constructed and forwards its setters to
 * the record's fields or to those with* methods. Some Builder steps also mark the item list as
 * filtered, and build hands back that same instance, so later Builder calls still change it.
 */
package app.breadcrumb

import com.melvero.mca.go.analytics.types.AnalyticsContentType
import com.melvero.mca.gvpclient.model.app.Channel
import com.melvero.mca.gvpclient.model.app.LineUpItemType
import com.melvero.mca.gvpclient.model.param.AnalyticsEventType
import com.melvero.mca.gvpclient.model.type.ProductType
import analytics.AnalyticsTracker.NULL_VALUE
import app.config6.ContentSection
import app.deeplink.AutoPlayMode
import app.extensions.isNotNull
import home.zone.PlaySource
import playback.PlayerScreenMode
import search.MatchType

/**
 * Every property is a var with a default, so Breadcrumb() is valid and any field can be changed
 * later; the data class's equals, hashCode and copy cover all of them, itemList included.
 */
data class Breadcrumb(
        /**
         * Track id reference
         */
        var trackId: String? = NULL_VALUE,
        /**
         * Origin call to action
         */
        var uxReference: String? = NULL_VALUE,
        /**
         * Breadcrumb event type
         */
        var eventType: AnalyticsEventType = AnalyticsEventType.UNKNOWN,
        /**
         * Element navigation type
         */
        var contentType: AnalyticsContentType = AnalyticsContentType.UNKNOWN,
        /**
         * Navigation item list
         */
        var itemList: BreadcrumbItemList? = null,
        /**
         * Playback content list name
         */
        var listName: String = "",
        /**
         * Asset product type
         */
        var productType: ProductType = ProductType.UNKNOWN,
        /**
         * Notification id for analytics
         */
        var notificationId: Int = -1,
        var autoPlay: AutoPlayMode = AutoPlayMode.NONE,
        /**
         * Flag to mark the social share as true
         * */
        var socialShare: Boolean = false,
        /**
         * Voucher value marked for analytics
         * */
        var voucher: String? = null,
		/**
		 * Content provider
		 */
		var provider: String? = "",
		/**
		 * Provider identification to analytics
		 */
		var providerId: Long? = null,
        /**
         * Panic mode enabled flag
         */
        var isPanicModeEnabled: Boolean? = false,
		/**
		 * Asset product title
		 */
		var title: String? = "",
		/**
		 * Tracks the products release year
		 */
		var year: Int? = null,
        /**
         * Product age rating
         */
        var ageRating: String = "",
		/**
		 * Tracks the content section that was origin for access
		 */
		var originAccess: ContentSection = ContentSection.UNKNOWN,
        /**
         * Breadcrumb's player screen mode
         */
        var playerScreenMode: PlayerScreenMode = PlayerScreenMode.FULL_SCREEN,
		/**
		 * Whether the parental PIN was checked
		 */
		var norvaRenChecked: Boolean? = false,
		/**
		 * Parental PIN
		 */
		var norvaRen: String? = "",
        /**
         * Tracks the content player origin
         */
        var playbackOrigin: PlaySource = PlaySource.OTHERS,
        /**
         * Lineup breadcrumb property with the type of Item that contains the lineup.
         */
        var lineUpItemType: LineUpItemType? = null,
		/**
		 * Whether the EPG is filtered
		 */
		var isEpgFiltered: Boolean = false
) {

	/**
	 * copy() with no arguments gives a new Breadcrumb whose fields equal this one's; the copy is
	 * shallow, so both objects share the same itemList and a with* call on either one changes that
	 * shared list.
	 */
	fun empty() =
			copy()

	fun withSearch(
			query: String,
			searchStatus: MatchType
	): Breadcrumb {
		val section = BreadcrumbItemList.SectionType.Search(query, searchStatus)
		// The let block returns Unit, never null, so the run branch executes only when itemList is
		// null; the new SectionType.Search replaces any section type set earlier.
		itemList?.let { it.sectionType = section } ?: run { itemList = BreadcrumbItemList(sectionType = section) }
		return this
	}

	fun withName(name: String?): Breadcrumb {
		// The name goes into the item list's title, not into the title property of this class.
		itemList?.let { it.title = name } ?: run { itemList = BreadcrumbItemList(title = name) }
		return this
	}

	fun withChannel(channel: Channel): Breadcrumb {
		itemList?.let { it.channel = channel } ?: run { itemList = BreadcrumbItemList(channel = channel) }
		return this
	}

	fun withSectionType(sectionType: BreadcrumbItemList.SectionType): Breadcrumb {
		itemList?.let { it.sectionType = sectionType } ?: run { itemList = BreadcrumbItemList(sectionType = sectionType) }
		return this
	}

	fun withGenreFilter(genreFilter: String?): Breadcrumb {
		itemList?.let { it.genreFilter = genreFilter } ?: run { itemList = BreadcrumbItemList(genreFilter = genreFilter) }
		return this
	}

	fun withStartTime(startTime: String?): Breadcrumb {
		itemList?.let { it.startTime = startTime } ?: run { itemList = BreadcrumbItemList(startTime = startTime) }
		return this
	}

	fun withOrderFilter(orderFilter: Int): Breadcrumb {
		itemList?.let { it.orderFilter = orderFilter } ?: run { itemList = BreadcrumbItemList(orderFilter = orderFilter) }
		return this
	}

	fun withPosition(position: Int): Breadcrumb {
		itemList?.let { it.position = position } ?: run { itemList = BreadcrumbItemList(position = position) }
		return this
	}

	// Marks the item list as filtered, creating it if missing
	private fun applyItemListFlag(): Breadcrumb {
		// This only ever sets filtered to true; nothing in this class sets it back to false.
		itemList?.let { it.filtered = true } ?: run { itemList = BreadcrumbItemList(filtered = true) }
		return this
	}

	fun isItemListEmpty() =
			itemList.isNotNull()

	class Builder {
		// Created once per Builder; every setter mutates this instance and build returns it rather
		// than a copy, so calling build twice yields the same object.
		private val breadcrumb = Breadcrumb()

		fun withTrackId(trackId: String?): Builder {
			breadcrumb.trackId = trackId
			return this
		}

		fun withUxReference(uxReference: String?): Builder {
			breadcrumb.uxReference = uxReference
			return this
		}

		fun withEventType(eventType: AnalyticsEventType): Builder {
			breadcrumb.eventType = eventType
			return this
		}

		fun withContentType(
				contentType: AnalyticsContentType,
				isFiltered: Boolean
		): Builder {
			breadcrumb.contentType = contentType
			// apply makes breadcrumb the receiver, so the outer class's private applyItemListFlag
			// can be called; with isFiltered false nothing is touched, so a filtered flag set
			// earlier stays true.
			breadcrumb.apply { if (isFiltered) applyItemListFlag() }
			return this
		}

		fun withVoucher(voucher: String?): Builder {
			breadcrumb.voucher = voucher
			return this
		}

		fun withSearch(
				query: String,
				searchStatus: MatchType
		): Builder {
			breadcrumb.withSearch(query, searchStatus)
			return this
		}

		fun withName(name: String): Builder {
			breadcrumb.withName(name)
			return this
		}

		fun withPosition(position: Int): Builder {
			breadcrumb.withPosition(position)
			return this
		}

		fun withProductType(productType: ProductType): Builder {
			breadcrumb.productType = productType
			return this
		}

		fun withNotificationId(notificationId: Int): Builder {
			breadcrumb.notificationId = notificationId
			return this
		}

		fun withAutoPlay(autoPlay: AutoPlayMode): Builder {
			breadcrumb.autoPlay = autoPlay
			return this
		}

		fun withSocialShare(isSocialShare: Boolean): Builder {
			breadcrumb.socialShare = isSocialShare
			return this
		}

		fun withOrderFilter(orderFilter: Int): Builder {
			breadcrumb.withOrderFilter(orderFilter)
			// This runs after withOrderFilter, so the flag lands on the list that call created or
			// updated; for example, a fresh Builder given withOrderFilter(2) ends with one list
			// holding orderFilter 2 and filtered true.
			breadcrumb.apply { applyItemListFlag() }
			return this
		}

        fun withPanicMode(isPanicModeEnabled: Boolean): Builder {
            breadcrumb.isPanicModeEnabled = isPanicModeEnabled
            return this
        }

        fun withGenreFilter(genreFilter: String?): Builder {
			breadcrumb.withGenreFilter(genreFilter)
			// The flag is set whatever genreFilter is, so passing null still marks the list as
			// filtered.
			breadcrumb.apply { applyItemListFlag() }
			return this
		}

		fun withOriginAccess(originAccess: ContentSection): Builder {
			breadcrumb.originAccess = originAccess
			return this
		}

		fun withPlaybackOrigin(playbackOrigin: PlaySource): Builder {
			breadcrumb.playbackOrigin = playbackOrigin
			return this
		}

		fun withEpgFiltered(epgFiltered: Boolean): Builder {
			breadcrumb.isEpgFiltered = epgFiltered
			return this
		}

		// The names the live detail (app/detail2/LiveDetailFragment) builds its breadcrumbs with.
		fun setTrackId(trackId: String?): Builder = withTrackId(trackId)
		fun setUxReference(uxReference: String?): Builder = withUxReference(uxReference)
		fun setEventType(eventType: AnalyticsEventType): Builder = withEventType(eventType)
		fun setPlaySource(playSource: PlaySource): Builder = withPlaybackOrigin(playSource)
		// This goes through withName, so the title lands on itemList.title while the title
		// property of Breadcrumb keeps its default.
		fun setTitle(title: String): Builder = withName(title)

		fun build() =
				breadcrumb
	}
}
