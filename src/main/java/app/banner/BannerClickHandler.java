/*
 * Turns a tapped banner into navigation and analytics. selectBanner first checks the banner pid
 * for the LSR item type, which wins over the catalog item type, and then switches on the catalog
 * item type. Most branches record a browse event only when the breadcrumb has an item list, then
 * hand off to ContentLoader, ChannelNavigator, NetflixLauncher or EventDispatcher. The
 * breadcrumb's content type and name are set before tracking, so both the tracked event and the
 * opened screen use them. A URL banner whose URL is empty or does not match the screen URL pattern
 * shows a popup and records an invalid-URL event instead of navigating.
 */
package app.banner;

import analytics.AnalyticsTracker;

import app.breadcrumb.Breadcrumb;
import app.channel.ChannelVisibility;
import app.config6.ContentSection;
import app.display.ScreenUtils;
import app.localization.LocalizedText;
import app.log2.PayTvLogger;
import app.loader.ContentLoader;
import app.loader.EventDispatcher;
import app.netflix.NetflixLauncher;

import ar.onvideo.R;

import com.melvero.mca.go.analytics.types.AnalyticsContentType;
import com.melvero.mca.gvpclient.model.app.Channel;
import com.melvero.mca.gvpclient.model.interfaces.BannerItem;
import com.melvero.mca.gvpclient.model.app.LiveSeriesKt;
import com.melvero.mca.gvpclient.model.param.AnalyticsEventType;
import com.melvero.mca.gvpclient.model.type.CatalogItemType;
import com.melvero.mca.gvpclient.model.type.ItemType;
import com.melvero.mca.gvpclient.model.type.ItemTypeKt;

import java.util.regex.Pattern;

import kotlinx.coroutines.CoroutineScope;

public final class BannerClickHandler {

	/**
	 * A null banner is only logged. Every switch branch dereferences breadcrumb, so it must be
	 * non-null. Catalog types not listed below do nothing.
	 */
	public static void selectBanner(BannerItem banner, Breadcrumb breadcrumb, CoroutineScope scope) {

		PayTvLogger.instance.debug("[selectBanner]: " + banner);

		if (banner == null) {
			return;
		}
		ItemType providerItemType = ItemTypeKt.itemTypeFromPid(banner.getCatalogItemPid());
		// Decided from the pid alone, and returns before the catalog item type is read.
		if (providerItemType == ItemType.LSR) {
			ContentLoader.loadLiveSeriesDetail(LiveSeriesKt.getLiveSeriesFromPid(banner.getCatalogItemPid()), breadcrumb);
			return;
		}

		CatalogItemType catalogItemType = banner.getCatalogItemType();

		switch (catalogItemType) {
			case BANNER:
				handleUrlBanner(banner, catalogItemType, breadcrumb);
				break;

			case SUBSCRIPTION:
				handleSubscriptionBanner(banner, catalogItemType, breadcrumb);
				break;

			// Tracked with the breadcrumb's own event type. A restricted channel id goes to
			// ChannelVisibility under the EDITORIALS section instead of being opened.
			case VOD_CHANNEL:
				if (breadcrumb.getItemList() != null) {
					int entryPosition = breadcrumb.getItemList().getPosition();
					Channel vodChannel = breadcrumb.getItemList().getChannel();

					AnalyticsTracker.trackBrowseItem(banner.getBannerId(),
							catalogItemType,
							banner.getUrl(),
							banner.getName(),
							breadcrumb.getEventType(),
							entryPosition,
							vodChannel);
				}

				if (ChannelVisibility.isRestricted(banner.getBannerId())) {
					ChannelVisibility.handleRestricted(banner.getBannerId(), ContentSection.EDITORIALS);
				} else {
					ChannelNavigator.processVodBanner(banner);
				}
				break;

			case SERIE:
			case MOVIE:
			case SEASON:
			case EPISODE:

				// The content type becomes VOD only when there is an item list to track; otherwise
				// the breadcrumb is passed to loadBannerDetail unchanged.
				if (breadcrumb.getItemList() != null) {
					int entryPosition = breadcrumb.getItemList().getPosition();
					Channel vodChannel = breadcrumb.getItemList().getChannel();

					breadcrumb.setContentType(AnalyticsContentType.VOD);
					AnalyticsTracker.trackBrowseItem(banner.getBannerId(),
							catalogItemType,
							banner.getUrl(),
							banner.getName(),
							breadcrumb.getEventType(),
							entryPosition,
							vodChannel);
				}
				ContentLoader.loadBannerDetail(banner, breadcrumb);
				break;

			case LIVECHANNEL:
				if (breadcrumb.getItemList() != null) {
					int entryPosition = breadcrumb.getItemList().getPosition();
					Channel epgChannel = breadcrumb.getItemList().getChannel();

					// The breadcrumb takes the section name of the list's channel when there is
					// one, and keeps its old name otherwise.
					if (epgChannel != null) {
						breadcrumb.withName(epgChannel.sectionName);
					}
					breadcrumb.setContentType(AnalyticsContentType.LIVE);
					AnalyticsTracker.trackBrowseItem(banner.getBannerId(),
							catalogItemType,
							banner.getUrl(),
							banner.getName(),
							breadcrumb.getEventType(),
							entryPosition,
							epgChannel);
				}
				handleLiveChannelBanner(banner, breadcrumb, scope);
				break;

			// These six types are all labelled LIVE and opened by banner id, whatever their kind.
			case BUNDLE:
			case PLAYLIST:
			case VOD_SUBSCRIPTION:
			case GENRE:
			case PERSON:
			case LIVEPROGRAM:
				if (breadcrumb.getItemList() != null) {
					int entryPosition = breadcrumb.getItemList().getPosition();
					Channel epgChannel = breadcrumb.getItemList().getChannel();

					if (epgChannel != null) {
						breadcrumb.withName(epgChannel.sectionName);
					}
					breadcrumb.setContentType(AnalyticsContentType.LIVE);
					AnalyticsTracker.trackBrowseItem(banner.getBannerId(),
							catalogItemType,
							banner.getUrl(),
							banner.getName(),
							breadcrumb.getEventType(),
							entryPosition,
							epgChannel);
				}
				ContentLoader.loadLiveDetailById(banner.getBannerId(), breadcrumb);
				break;
		}
	}

	private static void handleLiveChannelBanner(BannerItem banner, Breadcrumb breadcrumb, CoroutineScope scope){
		// In ChannelNavigator, a start date of 0 loads the channel's schedule by channel id and
		// shows an unavailable message when that id is -1. Any other value looks up the schedules
		// at that date.
		long eventDate = banner.getStartDate();
		ChannelNavigator.processLiveChannel(banner.getBannerId(), eventDate, breadcrumb, scope);
	}

	private static void handleUrlBanner(BannerItem banner, CatalogItemType catalogItemType, Breadcrumb breadcrumb) {
		String url = banner.getUrl();

		// Netflix URLs are tracked with the fixed Netflix registration event type instead of the
		// breadcrumb's type.
		if (NetflixLauncher.isNetflixUrl(url)) {	// Netflix...
			if (breadcrumb.getItemList() != null) {
				AnalyticsTracker.trackBrowseItem(banner.getBannerId(),
						catalogItemType,
						banner.getUrl(),
						banner.getName(),
						AnalyticsEventType.BROWSE_NETFLIX_REGISTRATION_HOME_EDITORIAL,
						breadcrumb.getItemList().getPosition(),
						null);
			}
			NetflixLauncher.open(banner.getUrl(), catalogItemType);
		} else {	// Text URL...
			Pattern urlPattern = ScreenUtils.getUrlPattern();

			// Tracking comes before URL validation, so an invalid banner records both a browse
			// event and an invalid-URL event.
			if (breadcrumb.getItemList() != null) {
				AnalyticsTracker.trackBrowseItem(banner.getBannerId(),
						catalogItemType,
						banner.getUrl(),
						banner.getName(),
						breadcrumb.getEventType(),
						breadcrumb.getItemList().getPosition(),
						null);
			}

			if (ScreenUtils.isEmpty(url) || !urlPattern.matcher(url).matches()) {
				showInvalidBannerPopup(banner, catalogItemType);

				AnalyticsTracker.trackInvalidUrl(banner.getBannerId(), catalogItemType, banner.getUrl(), "Banner with invalid url");
				return;
			}

			EventDispatcher.postMessage(url);
		}
	}

	private static void handleSubscriptionBanner(BannerItem banner, CatalogItemType catalogItemType, Breadcrumb breadcrumb) {
		// Here Netflix is detected from the banner id, while the opened link is still the banner
		// URL.
		if (NetflixLauncher.isNetflixItem(banner.getBannerId())) {	// Netflix...
			if (breadcrumb.getItemList() != null) {
				AnalyticsTracker.trackBrowseItem(banner.getBannerId(),
						catalogItemType,
						banner.getUrl(),
						banner.getName(),
						AnalyticsEventType.BROWSE_NETFLIX_REGISTRATION_HOME_EDITORIAL,
						breadcrumb.getItemList().getPosition(),
						null);
			}
			NetflixLauncher.open(banner.getUrl(), catalogItemType);
		} else {  // Open Subscription Detail from code...
			if (breadcrumb.getItemList() != null) {
				AnalyticsTracker.trackBrowseItem(banner.getBannerId(),
						catalogItemType,
						banner.getUrl(),
						banner.getName(),
						breadcrumb.getEventType(),
						breadcrumb.getItemList().getPosition(),
						null);
			}
			ContentLoader.loadItemById(banner.getBannerId());
		}
	}

	private static void showInvalidBannerPopup(BannerItem banner, CatalogItemType catalogItemType) {
		// Each empty field falls back to a localized default. The default title is chosen by type:
		// BANNER gets the editor-pick title, and any other type gets the subscription title.
		String description = ScreenUtils.isEmpty(banner.getDescription())
				? LocalizedText.getString2(R.string.on_now_editor_pick_without_description)
				: banner.getDescription();

		int titleDefault = (catalogItemType == CatalogItemType.BANNER)
				? R.string.on_now_editor_pick_popup_title
				: R.string.on_now_editor_pick_subscription_popup_title;

		String title = ScreenUtils.isEmpty(banner.getName())
				? LocalizedText.getString2(titleDefault)
				: banner.getName();
		EventDispatcher.showNotificationText(title, description);
	}

}
