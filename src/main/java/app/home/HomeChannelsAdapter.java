/*
 * Renders the home screen as a vertical list in which each row is one channel, shown as a
 * carousel, a banner strip, a live card or a spacer. updateModel rebuilds the row list: it drops
 * complex collections that have nothing to show, inserts extension rows next to their parents,
 * caps the number of ordinary carousels and returns the special channel ids whose contents the
 * caller must still load. getItemViewType turns each row's id and flags into a SectionType2 code.
 * onCreateViewHolder and onBindViewHolder then build and fill the matching view, reusing inner
 * carousel adapters cached per channel id. updateChannelContents and the update methods later push
 * link and catalog data into those cached adapters, or remove rows that turn out empty. Item and
 * header clicks send analytics first, then open content through ContentLoader or ChannelNavigator.
 */
package app.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import analytics.AnalyticsTracker;
import app.analytics.listeners.L7DItemClickListener;
import app.analytics.listeners.LiveScheduleClickListener;
import app.analytics.listeners.LiveSeriesClickListener;
import app.analytics.listeners.VodItemClickListener;
import app.analytics4.AnalyticsMappersKt;
import app.banner.ChannelNavigator;
import app.breadcrumb.Breadcrumb;
import app.cards.CardFactory;
import app.cards.SectionType2;
import app.channel4.ChannelCatalog;
import app.config4.LimitConfig;
import app.config6.ContentSection;
import app.display.ChannelExtKt;
import app.display.ScreenUtils;
import app.loader.ContentLoader;
import app.loader.NavigationLoader;
import app.log2.PayTvLogger;
import services.ServiceLocator;
import app.SessionFacade;
import app.channel.ChannelVisibility;
import ar.onvideo.R;
import banner.BannerSelector;
import banner.ChannelCallback;

import com.melvero.mca.go.analytics.types.AnalyticsContentType;
import com.melvero.mca.go.common.widgets.layouts.BannerCoverLayout;
import com.melvero.mca.gvpclient.model.app.Link;
import com.melvero.mca.gvpclient.model.app.LinkKt;
import com.melvero.mca.gvpclient.model.app.LiveSchedule;
import com.melvero.mca.gvpclient.model.app.LiveSeries;
import com.melvero.mca.gvpclient.model.UserRight;
import com.melvero.mca.gvpclient.model.interfaces.L7DItem;
import com.melvero.mca.gvpclient.model.interfaces.VoDItem;
import com.melvero.mca.gvpclient.model.quadezo.QuadezoChannel;
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem;
import com.melvero.mca.gvpclient.model.param.AnalyticsEventType;
import com.melvero.mca.gvpclient.model.type.AnchorExtensionPositionType;
import com.melvero.mca.gvpclient.model.type.ChannelType;
import com.melvero.mca.gvpclient.model.type.CollectionType;
import com.melvero.mca.gvpclient.model.type.ExtensionType;
import com.melvero.mca.gvpclient.model.type.ImageType;
import com.melvero.mca.gvpclient.model.type.MiniatureType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlinx.coroutines.CoroutineScope;

import ui.channel.ChannelFooterUtils;

/**
 * Adapter to display featured or regular channels
 */
public class HomeChannelsAdapter extends RecyclerView.Adapter {

    /**
     * Used in two places: it is passed to every promotion carousel, and onPromotionClick uses it
     * to open a tapped banner.
     */
    private final BannerSelector linkHandler;
    /**
     * Computed once in the constructor; bindPromotions uses it to choose between stacking banners
     * vertically (phones) and placing them side by side (tablets).
     */
    private final boolean isTablet;

    /**
     * The ordered rows: a row's index here is its adapter position. updateModel rebuilds the list,
     * and limitCarousels, removeChannel and removeChannels shrink it.
     */
    private final List<QuadezoChannel> channels = new ArrayList<>();
    /**
     * Ids of rows that bindChannel replaces with a clickable view that restores the carousel.
     * dismissChannel adds an id only when it is absent, so each id appears at most once, and
     * onHideChannel removes it again.
     */
    private final List<Long> dismissedChannelIds = new ArrayList<>();
    /**
     * Inner adapters cached by channel id so that a recycled row gets the same adapter, with its
     * loaded items, each time it is bound; clearChannels empties this cache and the next two.
     */
    private final LongSparseArray<MixedCoverAdapter> personalCards = new LongSparseArray<>();
    private final LongSparseArray<MixedCoverAdapter> sectionCards = new LongSparseArray<>();
    private final LongSparseArray<PromoCarousel> promotionCards = new LongSparseArray<>();
    // Instance of the adapter for ComplexCollection
    private final LongSparseArray<ChannelCoverAdapter> complexCards = new LongSparseArray<>();
    /**
     * Banner views built by addPromotions and moved into the promotions row's container each time
     * that row is bound.
     */
    private final ArrayList<BannerCoverLayout> bannerLayouts = new ArrayList<>();
    /**
     * Extension rows keyed by parent channel id; when it is null or empty, addExtensions inserts
     * nothing.
     */
    private LongSparseArray<List<QuadezoChannel>> extensionsByParent;
    /**
     * Catalog items per pseudo channel id, read by bindSection; a null map or a missing entry
     * leaves that section's carousel as it is.
     */
    private LongSparseArray<List<QuadezoGenericCatalogItem>> catalogItemsByChannel;
    /**
     * The adapter's own copy of the rights list from setUserRights; it is handed to new carousels
     * and banners and pushed to existing ones.
     */
    private List<UserRight> userRights;
    private PromoCarousel recommendedAdapter;
    /**
     * Items shown by the featured row's carousel.
     */
    private List<QuadezoChannel> swipeItems;

    private final ChannelCallback callbacks;
    private final CoroutineScope scope;
    private final Context context;
    private final LayoutInflater inflater;
    private final CardFactory uiSettings;
    /**
     * Every fresh Breadcrumb is derived from this template through newAnalytics.
     */
    private final Breadcrumb analyticsTemplate = new Breadcrumb();

    /**
     * Created only when the adapter is built with a live card; otherwise it stays null, and
     * bindLiveCard passes null to bindAdapter.
     */
    private LiveContentAdapter liveAdapter;

    /**
     * When true, the recommended, promotions and special rows show a retry view instead of
     * content. showPlaceholders sets it; clearChannels, onRetryClick and updateChannelContents
     * clear it.
     */
    private boolean placeholderMode = false;
    /**
     * bindLiveCard checks this before liveError, so "no contents" wins when both flags are set.
     */
    private boolean liveNoContents = false;
    private boolean liveError = false;
    /**
     * Passed to showErrorMessage when the live row has no contents.
     */
    private int liveState;
    private boolean liveEnabled = false;
    private final boolean hasLiveCard;
    /**
     * The live row's view from its most recent bind, kept so setLiveEnabled can change its click
     * and link outside of binding.
     */
    private View liveView;
    /**
     * -1 means there is no promotions channel (see hasPromotionsChannel). A row with this id
     * becomes RECOMMENDED at position 0 and PROMOTIONS at the last position.
     */
    private long promotionsChannelId = -1;
    /**
     * The row with this id is bound as the featured carousel and is left out of the special ids
     * that updateModel returns.
     */
    private long featuredChannelId = -1;
    /**
     * The TRANSACTIONAL row type applies only when this flag is true and the row id equals
     * transactionalChannelId.
     */
    private boolean transactionalShown;
    private long transactionalChannelId = -1;


    /**
     * Reads the screen class, the inflater and the card factory once; the live adapter is created
     * only when hasLiveChannel is true.
     */
    public HomeChannelsAdapter(Context context, ChannelCallback callbacks, BannerSelector linkHandler, boolean hasLiveChannel,
                               CoroutineScope scope) {
        this.context = context;
        this.isTablet = ScreenUtils.isTablet(context);
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.uiSettings = ServiceLocator.getCardFactory();
        this.linkHandler = linkHandler;
        this.callbacks = callbacks;
        this.hasLiveCard = hasLiveChannel;
        this.scope = scope;

        // The live carousel gets its own breadcrumb, carrying the current session UX reference and
        // the live-detail event type; bindLiveCard later replaces its name.
        if (hasLiveCard) {
            Breadcrumb analytics = newAnalytics();
            analytics.setUxReference(SessionFacade.INSTANCE.getUxReference());
            analytics.setEventType(AnalyticsEventType.BROWSE_HOME_LIVE_DETAIL);
            liveAdapter = new LiveContentAdapter(context, uiSettings.getCoverHeight(), analytics);
        }
    }


    /**
     * Inserts each parent's extension channels next to that parent's row. Only applies the carousel
     * limit when there are no extensions or no rows. A parent id with no matching row adds nothing.
     */
    private void addExtensions() {
        // The early exit skips notifyDataSetChanged; updateModel, the only caller shown, notifies
        // after this returns.
        if (extensionsByParent == null || extensionsByParent.size() == 0 || channels.isEmpty()) {
            PayTvLogger.logger.debug("[addExtensionsToParentChannels] do not add extensions...");
            limitCarousels();
            return;
        }
        // LongSparseArray keeps keys in ascending order, so parents are handled in id order.
        // Extensions inserted for an earlier parent have already shifted the rows that later
        // parents search.
        for (int j = 0; j < extensionsByParent.size(); j++) {
            long parentId = extensionsByParent.keyAt(j);
            List<QuadezoChannel> extensionChannels = extensionsByParent.valueAt(j);

            PayTvLogger.logger.debug("[addExtensionsToParentChannels] EXTENSION pid[" + parentId + "] ");
            // Add to the parent channels
            for (int i = 0, clonedChannelSize = new ArrayList<>(channels).size(); i < clonedChannelSize; i++) {
                QuadezoChannel parentChannel = channels.get(i);
                if (parentChannel.getId() == parentId) {
                    // A position value other than BOTTOM, NONE or TOP matches no case, so those
                    // extensions are not inserted.
                    switch (AnchorExtensionPositionType.fromString(parentChannel.anchorExtensionPosition)) {
                        case BOTTOM:
                        case NONE:
                            channels.addAll(i + 1, extensionChannels);
                            break;
                        case TOP:
                            channels.addAll(i, extensionChannels);
                            break;
                    }
                    // Stops after the first row with the parent id, so an extension list is
                    // inserted only once even if the id repeats.
                    break;
                }
            }
        }
        // The limit runs after insertion, so extension rows count toward LimitConfig.startupLimit
        // like any other carousel.
        limitCarousels();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseHolder holder = null;
        // viewType is the code that getItemViewType produced, turned back into the enum.
        SectionType2 sectionType = SectionType2.Companion.fromValue(viewType);

        switch (sectionType) {
            case RECOMMENDED:
                // RECOMMENDED and the default case both use a RecyclerHolder around a view from
                // the card factory. PROMOTIONS needs PromotionsHolder for its banner container,
                // and SEPARATION is a bare full-width view whose height is the horizontal margin,
                // with no inflation.
                holder = new RecyclerHolder(uiSettings.create(sectionType, null, null));
                break;
            case PROMOTIONS:
                holder = new PromotionsHolder(uiSettings.create(sectionType, null, null));
                break;
            case SEPARATION:
                View spacer = new View(context);
                spacer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, uiSettings.getHorizontalMargin()));
                holder = new SeparatorHolder(spacer);
                break;
            default:
                holder = new RecyclerHolder(uiSettings.create(sectionType, null, null));
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Uses the same list as getItemViewType, so the row and its view type stay in step as long
        // as the list is not changed without a notify.
        final QuadezoChannel channel = channels.get(position);

        PayTvLogger.logger.debug("[onBindViewHolder] id[" + channel.getId() + "] channel[" + channel.title + "]");

        // The type is taken from the holder, not recomputed, so the cast below matches the layout
        // that onCreateViewHolder built.
        SectionType2 sectionType = SectionType2.Companion.fromValue(holder.getItemViewType());

        switch (sectionType) {
            case RECOMMENDED:
                bindRecommended((RecyclerHolder) holder);
                break;

            case PROMOTIONS:
                bindPromotions((PromotionsHolder) holder);
                break;

            default:
                RecyclerHolder recyclerHolder = (RecyclerHolder) holder;
                // A recycled holder may still hold the previous row's adapter or error state;
                // prepareRecycler resets both before any bind.
                recyclerHolder.prepareRecycler();
                // Checks run in this order: the featured id, then special channels, then pseudo
                // channels (id -4 or lower), then all other channels. A special channel that is
                // also featured therefore binds as featured.
                if (channel.getId() == featuredChannelId) {
                    bindFeaturedChannel(recyclerHolder, channel);
                } else if (channel.isSpecialChannel) {
                    bindSpecialChannel(recyclerHolder, channel, scope);
                } else if (isPseudoChannel(channel)) {
                    bindSection(recyclerHolder, channel);
                } else {
                    bindChannel(recyclerHolder, channel, sectionType);
                }
                break;

            case LIVE:
                RecyclerHolder live = (RecyclerHolder) holder;
                live.prepareRecycler();
                // Saved so setLiveEnabled can update this view later; bindLiveCard calls
                // setLiveEnabled, which reads it, right away.
                liveView = live.view;
                bindLiveCard(live, channel);
                break;

            // Spacer rows have no data to bind.
            case SEPARATION:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Ordinary rows that match none of the cases below keep this type.
        int channelId = SectionType2.CONTENTS_LEGACY.code;

        if (channels.isEmpty()) {
            channelId = SectionType2.EMPTY.code;
        } else if (position < channels.size()) {
            QuadezoChannel channel = channels.get(position);
            // The promotions id yields RECOMMENDED at position 0 and PROMOTIONS at the last
            // position. Anywhere else it stays CONTENTS_LEGACY. With a single row, position 0 is
            // checked first and yields RECOMMENDED.
            if (channel.getId() == promotionsChannelId) { // Promotions
                if (position == 0) {
                    channelId = SectionType2.RECOMMENDED.code;
                } else if (position == channels.size() - 1) {
                    channelId = SectionType2.PROMOTIONS.code;
                }
            } else if (channel.getId() == -2L) {
                channelId = SectionType2.LIVE.code;
            } else if (channel.getId() == -3L) {
                channelId = SectionType2.SEPARATION.code;
            } else if (transactionalShown && channel.getId() == transactionalChannelId) {
                channelId = SectionType2.TRANSACTIONAL.code;
            } else if (channel.isComplexCollection) {
                channelId = toSectionType(channel.collectionType).code;
            }
        }

        return channelId;
    }

    /**
     * isHorizontal true gives a full-width strip as tall as the horizontal margin, which separates
     * banners stacked vertically. false gives a full-height column as wide as the card spacing,
     * for banners in a row. The tag is set on the spacer view.
     */
    private void addSpacer(LinearLayout container, boolean isHorizontal, String tag) {
        View spacer = new View(context);
        spacer.setTag(tag);
        if (isHorizontal) {
            spacer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, uiSettings.getHorizontalMargin()));
        } else {
            int spacing = uiSettings.getSpacing();
            spacer.setLayoutParams(new LinearLayout.LayoutParams(spacing, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        container.addView(spacer);
    }

    /**
     * Keeps the root view so that subclasses and bind methods can reach it directly.
     */
    private class BaseHolder extends RecyclerView.ViewHolder {
        final View view;

        BaseHolder(View view) {
            super(view);
            this.view = view;
        }
    }

    /**
     * Looks up the promotional container once, when the holder is created.
     */
    class PromotionsHolder extends BaseHolder {
        LinearLayout promoContainer;

        PromotionsHolder(View v) {
            super(v);
            promoContainer = (LinearLayout) view.findViewById(R.id.promotional_container);
        }
    }

    /**
     * Resets the rows, most per-channel caches, the banners, placeholder mode and the dismissed
     * ids before updateModel rebuilds the list.
     */
    private void clearChannels() {
        PayTvLogger.logger.debug("[clear]");
        channels.clear();
        personalCards.clear();
        sectionCards.clear();
        promotionCards.clear();
        bannerLayouts.clear();
        placeholderMode = false;
        dismissedChannelIds.clear();
    }

    /**
     * All retry, restore and live-retry views go through the card factory's showErrorWithClick
     * with the given listener.
     */
    private void bindClick(View view, View.OnClickListener listener) {
        uiSettings.showErrorWithClick(view, listener);
    }

    @SuppressLint("InflateParams")
    private void addPromotions(List<Link> links, CoroutineScope scope) {
        bannerLayouts.clear();
        // Every banner is bound at the same card width.
        int w = uiSettings.getCardWidth();

        for (int i = 0; i < links.size(); i++) {
            final Link link = links.get(i);
            int finalI = i;

            View coverBanner = inflater.inflate(R.layout.item_cover_banner, null);
            BannerCoverLayout banner = (BannerCoverLayout) coverBanner.findViewById(R.id.editorial_cover_layout);

            banner.setContentDescription(String.valueOf(i));
            banner.setOnClickListener(view -> onPromotionClick(finalI, link, scope, view));
            banner.bindLink(link, w, false, userRights);
            bannerLayouts.add(banner);
        }
    }

    /**
     * The retry click runs onRetryClick, which leaves placeholder mode and rebinds every row.
     */
    private void bindRetry(View view) {
        bindClick(view, this::onRetryClick);
    }

    /**
     * Maps the channel's integer type through ChannelType to the analytics content type.
     */
    private AnalyticsContentType contentTypeOf(QuadezoChannel channel) {
        return AnalyticsMappersKt.toAnalyticsContentType(ChannelType.fromInt(channel.channelType));
    }

    /**
     * Extension channels get no header click and a non-clickable "show all" style. The carousel
     * adapter is created anew on every bind, not cached, with unknown image and miniature types,
     * and shows swipeItems.
     */
    private void bindFeaturedChannel(RecyclerHolder holder, QuadezoChannel featured) {
        View view = holder.view;
        uiSettings.setHeaderTitle(view, featured.getTitleMenu());
        uiSettings.styleShowAllText(view, !featured.isExtension());
        View.OnClickListener listener = featured.isExtension() ? null : v -> onChannelClick(featured, v);
        uiSettings.setOnCardClickListener(view, listener);

        Breadcrumb analytics = analyticsFor(featured);
        analytics.setEventType(AnalyticsEventType.BROWSE_HOME_CATCHUP_CHANNEL_SWIPE);

        BaseCoverAdapter<QuadezoChannel> adapter = new ChannelCoverAdapter(CollectionType.UNKNOWN, ImageType.UNKNOWN, MiniatureType.NONE, ImageType.UNKNOWN,
                MiniatureType.NONE, uiSettings.getCoverHeight(), analytics);

        uiSettings.bindAdapter(view, adapter, analytics);
        adapter.setItems(swipeItems);
    }

    /**
     * Each call returns a separate Breadcrumb, so setting fields on one leaves the others
     * unchanged.
     */
    private Breadcrumb newAnalytics() {
        return analyticsTemplate.empty();
    }

    /**
     * Builds the breadcrumb handed to detail screens when an item is selected: name from the row
     * title, plus the item's track id, position, UX reference and content type.
     */
    private Breadcrumb buildAnalytics(String trackId, int position, String uxReference, String theme, AnalyticsContentType type) {
        Breadcrumb analytics = newAnalytics();
        analytics.withName(theme);
        analytics.setContentType(type);
        analytics.setTrackId(trackId);
        analytics.setUxReference(uxReference);
        analytics.withPosition(position);
        return analytics;
    }

    /**
     * Starts a breadcrumb with the row's menu title as name and the content type mapped from its
     * channel type.
     */
    private Breadcrumb analyticsFor(QuadezoChannel channel) {
        Breadcrumb analytics = newAnalytics();
        analytics.withName(channel.getTitleMenu());
        analytics.setContentType(contentTypeOf(channel));
        return analytics;
    }

    /**
     * Binds an ordinary row. A null channel gets an empty title and the VOD type. A dismissed row
     * stops after its header and shows the restore click. Otherwise the row is bound to one of
     * three cached adapters: personal content, complex collection or generic section. Complex
     * collections and extensions get no header click.
     */
    private void bindChannel(final RecyclerHolder holder, QuadezoChannel channel, SectionType2 sectionType) {
        View view = holder.view;
        uiSettings.setHeaderTitle(view, channel != null ? channel.getTitleMenu() : "");
        boolean isClickable = channel != null && !channel.isExtension() && !channel.isComplexCollection;
        uiSettings.styleShowAllText(view, isClickable);

        // This check comes before the card click listener is set, so a dismissed row ends up with
        // only the restore click.
        if (channel != null && dismissedChannelIds.contains(channel.getId())) {
            bindClick(view, v -> onHideChannel(channel, v));
            return;
        }

        uiSettings.setOnCardClickListener(view, isClickable ? clickListenerFor(channel) : null);

        ChannelType type = channel != null ? ChannelType.fromInt(channel.channelType) : ChannelType.VOD;
        Breadcrumb analytics = channel != null ? analyticsFor(channel) : newAnalytics();
        if (channel != null) {
            PayTvLogger.logger.debug("[updateCombinedCardView]: " + type.name() + " - " + channel.title + " - " + channel.getId());
        } else {
            PayTvLogger.logger.debug("[updateCombinedCardView]: channel is null");
        }
        // The swipe event goes on this breadcrumb only; the adapters' own breadcrumbs are set by
        // the *CardFor methods.
        analytics.setEventType(swipeEventFor(channel));
        if (isPersonalContent(channel)) {
            PayTvLogger.logger.debug("[updateCombinedCardView]: channel is personal!");
            uiSettings.bindAdapter(view, personalCardFor(channel), analytics);

        } else if (channel != null && channel.isComplexCollection) {
            PayTvLogger.logger.debug("[updateCombinedCardView]: channel is isComplexCollection!");
            ChannelCoverAdapter adapter = complexCardFor(channel);
            uiSettings.bindAdapter(view, adapter, analytics);

            // Items are re-read from the catalog on each bind and capped at
            // LimitConfig.sessionLimit. For example, 12 subcategory items with a limit of 8 show
            // the first 8. A null or empty result leaves the adapter unchanged here.
            List<QuadezoChannel> subcategoryItems = ChannelCatalog.getInstance2()
                                                                .getSubcategoryItems(channel.getId());

            if (subcategoryItems != null && !subcategoryItems.isEmpty()) {
                updateComplexChannel(channel, subcategoryItems.subList(0, Math.min(subcategoryItems.size(), LimitConfig.sessionLimit)));
            }
        } else {
            PayTvLogger.logger.debug("[updateCombinedCardView]: else...");
            // Both calls return the same cached adapter, so the notify refreshes the carousel that
            // was just attached.
            uiSettings.bindAdapter(view, sectionCardFor(channel), analytics);
            sectionCardFor(channel).notifyDataSetChanged();
        }
    }

    /**
     * Most collection types map to the section type of the same name, but HIGHLIGHT maps to
     * HIGHLIGHTED, and any unlisted type maps to CONTENTS_LEGACY. Also used to pick the card
     * height.
     */
    private SectionType2 toSectionType(CollectionType type) {
        switch (type) {
            case CAST:
                return SectionType2.CAST;
            case SPORT:
                return SectionType2.SPORT;
            case HIGHLIGHT:
                return SectionType2.HIGHLIGHTED;
            case GENRE:
                return SectionType2.GENRE;
            case VIDEO_APP:
                return SectionType2.VIDEO_APP;
            case STANDARD:
                return SectionType2.STANDARD;
            default:
                return SectionType2.CONTENTS_LEGACY;
        }
    }

    /**
     * Creates the adapter for a channel id on first use, with that collection's image and
     * miniature types and its section's card height. Later calls reuse it and only replace its
     * breadcrumb.
     */
    private ChannelCoverAdapter complexCardFor(QuadezoChannel channel) {
        ChannelCoverAdapter adapter = complexCards.get(channel.getId());
        Breadcrumb analytics = analyticsFor(channel);
        if (adapter == null) {
            adapter = new ChannelCoverAdapter(channel.collectionType, channel.collectionBackgroundImageType,
                    channel.collectionBackgroundMiniatureType, channel.collectionIconImageType, channel.collectionIconMiniatureType,
                    uiSettings.getCardHeight(toSectionType(channel.collectionType)),
                    analytics);
            complexCards.put(channel.getId(), adapter);
        } else {
            adapter.setBreadcrumb(analytics);
        }
        return adapter;
    }

    /**
     * Checks run in order: no contents shows the message for liveState, then an error shows a
     * retry click, and only then is the live carousel bound. setLiveEnabled reapplies the stored
     * enabled flag to the view that onBindViewHolder just saved.
     */
    private void bindLiveCard(RecyclerHolder holder, QuadezoChannel channel) {
        PayTvLogger.logger.debug("[updateLiveCardView]: mShowLiveNoContents[" + liveNoContents + "]  mShowLiveError[" + liveError + "]");

        if (liveNoContents) {
            uiSettings.showErrorMessage(holder.view, liveState);
            return;
        } else if (liveError) {
            bindClick(holder.view, this::onLiveRetry);
            return;
        }
        Breadcrumb analytics = newAnalytics();
        if (liveAdapter != null) {
            // The breadcrumb name comes from the live footer text for this channel, and only when
            // a live adapter exists.
            analytics.withName(ChannelFooterUtils.buildLiveFooterText(context, channel));
            liveAdapter.setBreadcrumb(analytics);
        }
        setLiveEnabled(liveEnabled);
        uiSettings.bindAdapter(holder.view, liveAdapter, analytics);
    }

    /**
     * The cached section carousel gets VOD, live-schedule, L7D-item and live-series click
     * listeners, each bound to this channel when the adapter is created; reuse only refreshes the
     * breadcrumb.
     */
    private MixedCoverAdapter sectionCardFor(QuadezoChannel channel) {
        MixedCoverAdapter sectionCarousel = sectionCards.get(channel.getId());
        final Breadcrumb analytics = analyticsFor(channel);
        if (sectionCarousel == null) {
            sectionCarousel = new MixedCoverAdapter(uiSettings.getCoverHeight(), userRights,
                    vodListenerFor(channel), liveListenerFor(channel),
                    itemListenerFor(channel), seriesListenerFor(channel), analytics);
            sectionCards.put(channel.getId(), sectionCarousel);
        } else {
            sectionCarousel.setBreadcrumb(analytics);
        }
        return sectionCarousel;
    }

    /**
     * In placeholder mode, the retry view replaces the banners.
     */
    private void bindPromotions(PromotionsHolder holder) {
        if (placeholderMode) {
            bindRetry(holder.view);
            return;
        }

        // The container is emptied first so that repeated binds do not add the same banners again.
        holder.promoContainer.removeAllViews();

        // On a phone with three banners, the container ends up as B0, spacer, B1, spacer, B2,
        // FOOTER spacer; a tablet gets B0, column spacer, B1, column spacer, B2, with no footer.
        for (int i = 0; i < bannerLayouts.size(); i++) {
            BannerCoverLayout v = bannerLayouts.get(i);

            // Add spacers for every not first item
            if (i != 0) {
                addSpacer(holder.promoContainer, !isTablet, "tag" + i);
            }

            holder.promoContainer.addView(v);

            // For smartphone devices, we should also add empty spacer for the last one
            if (!isTablet) {
                if (i == bannerLayouts.size() - 1) {
                    addSpacer(holder.promoContainer, true, "FOOTER");
                }
            }
        }
    }

    /**
     * The listener closes over the row's channel, so the detail and analytics calls know which row
     * the item came from.
     */
    private L7DItemClickListener itemListenerFor(QuadezoChannel channel) {
        return (item, position, type) -> onItemSelected(channel, item, position, type);
    }

    /**
     * Attaches the shared recommended carousel directly to the row's inner recycler, replacing the
     * null set by prepareRecycler.
     */
    private void bindRecommended(RecyclerHolder holder) {
        View view = holder.view;
        if (placeholderMode) {
            bindRetry(view);
            return;
        }

        RecyclerView recycler = (RecyclerView) view.findViewById(R.id.recycler_view);
        recycler.setAdapter(recommendedAdapter);
    }

    /**
     * Pseudo-channel rows have no header click. If catalog items are known for the row, they are
     * loaded asynchronously in the adapter's coroutine scope, and the result goes to the cached
     * carousel's setItems.
     */
    private void bindSection(RecyclerHolder holder, QuadezoChannel channel) {
        View view = holder.view;

        uiSettings.setHeaderTitle(view, channel.getTitleMenu());
        uiSettings.styleShowAllText(view, false);

        uiSettings.setOnCardClickListener(view, null);

        MixedCoverAdapter sectionCarousel = sectionCardFor(channel);
        PayTvLogger.logger.debug("[updateSection]: " + channel.title + " - " + channel.getId());
        Breadcrumb analytics = analyticsFor(channel);
        analytics.setEventType(swipeEventFor(channel));

        uiSettings.bindAdapter(view, sectionCarousel, analytics);

        List<QuadezoGenericCatalogItem> catalogItems = catalogItemsByChannel != null ? catalogItemsByChannel.get(channel.getId()) : null;

        if (catalogItems != null) {
            ServiceLocator.getCatalogItemLoader()
                          .load(catalogItems, sectionCarousel::setItems, scope);
        }
    }

    /**
     * Creates the promotion carousel once per channel id, with the link handler, rights and scope.
     * The detail event type is set only on the breadcrumb used at creation; a reused carousel gets
     * a fresh breadcrumb without it.
     */
    private PromoCarousel promoCardFor(QuadezoChannel channel, CoroutineScope scope) {
        PromoCarousel promotion = promotionCards.get(channel.getId());

        final Breadcrumb analytics = analyticsFor(channel);
        if (promotion == null) {
            analytics.setEventType(detailEventFor(channel));
            promotion = new PromoCarousel(uiSettings.getCoverHeight(), linkHandler, userRights, channel, analytics, scope);
            promotionCards.put(channel.getId(), promotion);
        } else {
            promotion.setBreadcrumb(analytics);
        }
        return promotion;
    }

    /**
     * A promotions channel, when present, decides the event for every row. Otherwise catchup
     * children get the catchup event and all other rows the categories event.
     */
    private AnalyticsEventType detailEventFor(QuadezoChannel channel) {
        if (hasPromotionsChannel()) {
            return AnalyticsEventType.BROWSE_HOME_THEMATICAREA_DETAIL;
        } else if (ChannelCatalog.getInstance2()
                                 .isChildOfCatchup(channel)) {
            return AnalyticsEventType.BROWSE_CATCHUPCHANNEL_CHANNEL_DETAIL;
        } else {
            return AnalyticsEventType.BROWSE_THEMATICAREA_CATEGORIES_DETAIL;
        }
    }

    /**
     * The header is set before the placeholder check, so placeholder rows still show their titles
     * above the retry view.
     */
    private void bindSpecialChannel(RecyclerHolder holder, QuadezoChannel channel, CoroutineScope scope) {
        View view = holder.view;

        uiSettings.setHeaderTitle(view, channel.getTitleMenu());
        uiSettings.styleShowAllText(view, !channel.isExtension());

        if (placeholderMode) {
            bindRetry(view);
            return;
        }

        uiSettings.setOnCardClickListener(view, channel.isExtension() ? null : clickListenerFor(channel));
        // The row's adapter is the cached promotion carousel for this channel, created or updated
        // by promoCardFor.
        uiSettings.bindAdapter(view, promoCardFor(channel, scope), analyticsFor(channel));
    }

    /**
     * Live-schedule selections from this row go to onScheduleSelected together with the row's
     * channel.
     */
    private LiveScheduleClickListener liveListenerFor(QuadezoChannel channel) {
        return (item, position, type) -> onScheduleSelected(channel, item, position, type);
    }

    private LiveSeriesClickListener seriesListenerFor(QuadezoChannel channel) {
        return (item, position, type) -> onSeriesSelected(channel, item, position, type);
    }

    /**
     * Follows the same order as detailEventFor, with the swipe variants of each event.
     */
    private AnalyticsEventType swipeEventFor(QuadezoChannel channel) {
        if (hasPromotionsChannel()) {
            return AnalyticsEventType.BROWSE_HOME_THEMATICAREA_SWIPE;
        } else if (ChannelCatalog.getInstance2()
                                 .isChildOfCatchup(channel)) {
            return AnalyticsEventType.BROWSE_CATCHUPCHANNEL_CHANNEL_SWIPE;
        } else {
            return AnalyticsEventType.BROWSE_THEMATICAREA_CATEGORIES_SWIPE;
        }
    }

    /**
     * Grid catchup channels open through ChannelVisibility whether or not a promotions channel
     * exists; the promotions check only decides among the other channels.
     */
    private View.OnClickListener clickListenerFor(QuadezoChannel channel) {
        if (ChannelVisibility.isGridCatchupChannel(channel)) {
            return v -> onGridCatchupClick(channel, v);
        } else if (hasPromotionsChannel()) {
            return v -> onAccessClick(channel, v);
        } else {
            return v -> onCatchupChannelClick(channel, v);
        }
    }

    /**
     * A pseudo channel (id -4 or lower) takes its reference page. Personal content and null take
     * the empty string. Other channels take their live or TA highlight, chosen by isLiveHighlight.
     * For example, id -5 returns getReferencePage, and a regular channel with isLiveHighlight
     * false returns getTaHighlight.
     */
    private static String uxReferenceOf(QuadezoChannel channel, boolean isLiveHighlight) {
        String uxReference = "";
        if (channel != null) {
            if (channel.getId() <= -4L) {
                // PseudoChannel (its id takes negative values from -4) represents TA => uxReference from TA
                uxReference = ChannelExtKt.getReferencePage(channel);

            } else if (!isPersonalContent(channel)) {
                if (isLiveHighlight) {
                    uxReference = ChannelExtKt.getLiveHighlight(channel);
                } else {
                    uxReference = ChannelExtKt.getTaHighlight(channel);
                }
            }
        }

        if (channel != null) {
            PayTvLogger.logger.debug("[getUxReference] " + channel.title + " uxReference: " + uxReference);
        }

        return uxReference;
    }

    /**
     * Personal carousels are cached per id like section carousels, but they get only a VOD click
     * listener.
     */
    private MixedCoverAdapter personalCardFor(QuadezoChannel channel) {
        MixedCoverAdapter personalCard = personalCards.get(channel.getId());
        final Breadcrumb analytics = analyticsFor(channel);
        if (personalCard == null) {
            personalCard = new MixedCoverAdapter(uiSettings.getCoverHeight(), userRights,
                    vodListenerFor(channel), analytics);
            personalCards.put(channel.getId(), personalCard);
        } else {
            personalCard.setBreadcrumb(analytics);
        }
        return personalCard;
    }

    private VodItemClickListener vodListenerFor(QuadezoChannel channel) {
        return (item, position, type) -> onVodSelected(channel, item, position, type);
    }

    /**
     * -1, -2 and -3 are taken by the "none" sentinel, the live row and the separator, so pseudo
     * ids start at -4.
     */
    private boolean isPseudoChannel(QuadezoChannel channel) {
        return channel != null && channel.getId() <= -4L;
    }

    /**
     * -1 is the sentinel for "no promotions channel".
     */
    private boolean hasPromotionsChannel() {
        return promotionsChannelId != -1;
    }

    /**
     * Personal content is an extension channel whose extension type is PERSONAL_CONTENT.
     */
    private static boolean isPersonalContent(QuadezoChannel channel) {
        return channel != null && channel.isExtension() && channel.getExtensionType() == ExtensionType.PERSONAL_CONTENT;
    }

    /**
     * The banner's index becomes the analytics position, with the home promotions event; the
     * clicked view is not used.
     */
    private void onPromotionClick(int position, Link link, CoroutineScope scope, View view) {
        Breadcrumb analytics = new Breadcrumb.Builder().withEventType(AnalyticsEventType.BROWSE_HOME_PROMOTIONS)
                                                       .withPosition(position)
                                                       .build();
        linkHandler.selectBanner(link, analytics, scope);
    }

    /**
     * Referenced as a method reference in setLiveEnabled: it tracks the EPG access and then opens
     * the TV guide.
     */
    private static void onEpgClick(View view) {
        AnalyticsTracker.trackEvent(AnalyticsEventType.BROWSE_HOME_EPG_ACCESS);
        NavigationLoader.selectTvGuide();
    }

    /**
     * Analytics are sent before the detail screen loads. L7D, schedule and series selections all
     * use the live-highlight UX reference.
     */
    private void onItemSelected(QuadezoChannel channel, L7DItem item, int position, AnalyticsContentType type) {
        sendItemAnalytics(channel, item, position);
        ContentLoader.loadL7DDetail(item,
                buildAnalytics(item.getTrackID(), position, uxReferenceOf(channel, true), channel.getTitleMenu(), type));
    }

    private void onScheduleSelected(QuadezoChannel channel, LiveSchedule item, int position, AnalyticsContentType type) {
        sendScheduleAnalytics(channel, item, position);
        ContentLoader.loadLiveDetail(item,
                buildAnalytics(item.getTrackID(), position, uxReferenceOf(channel, true), channel.getTitleMenu(), type));
    }

    private void onSeriesSelected(QuadezoChannel channel, LiveSeries item, int position, AnalyticsContentType type) {
        sendSeriesAnalytics(channel, item, position);
        ContentLoader.loadLiveSeriesDetail(item,
                buildAnalytics(item.getTrackID(), position, uxReferenceOf(channel, true), channel.getTitleMenu(), type));
    }

    /**
     * Opens the channel in the grid-catchup section; the view parameter exists only to match the
     * listener signature.
     */
    private static void onGridCatchupClick(QuadezoChannel channel, View ignored) {
        ChannelVisibility.openChannel(channel, ContentSection.GRID_CATCHUP);
    }

    /**
     * The first child of the category goes into the tracking event. Catchup children are tracked
     * as a genre browse with position -1, and other channels as a thematic-area channel pair; then
     * the channel opens.
     */
    private static void onAccessClick(QuadezoChannel channel, View ignored) {
        final QuadezoChannel childChannel = ChannelCatalog.getInstance2()
                                                        .getFirstChannelInCategory(channel.getId());
        if (ChannelCatalog.getInstance2()
                          .isChildOfCatchup(channel)) {
            AnalyticsTracker.trackGenreBrowse(channel, childChannel, AnalyticsEventType.BROWSE_HOME_CATCHUPCHANNEL_ACCESS, -1);
        } else {
            AnalyticsTracker.trackChannelPair(channel, childChannel, AnalyticsEventType.BROWSE_HOME_THEMATICAREA_ACCESS);
        }
        ChannelNavigator.openVodChannel(channel.getId());
    }

    private static void onCatchupChannelClick(QuadezoChannel channel, View ignored) {
        ContentLoader.loadChannel(channel, null, true, new Breadcrumb.Builder().withEventType(AnalyticsEventType.BROWSE_CATCHUPCHANNEL_CHANNEL_ACCESS)
                                                                               .build());
    }

    /**
     * VOD selections use the TA-highlight UX reference and mark the origin as the carousel before
     * sending analytics and loading the detail screen.
     */
    private void onVodSelected(QuadezoChannel channel, VoDItem item, int position, AnalyticsContentType type) {
        Breadcrumb analytics = buildAnalytics(item.getTrackID(), position, uxReferenceOf(channel, false), channel.getTitleMenu(), type);
        analytics.setOriginAccess(ContentSection.CARROUSEL);
        sendVodAnalytics(channel, item, position);
        ContentLoader.loadVoDDetail(item, analytics);
    }

    /**
     * Leaves placeholder mode, rebinds every row, then reports onDismiss to the callbacks through
     * notifyEnd.
     */
    private void onRetryClick(View ignored) {
        placeholderMode = false;
        notifyDataSetChanged();
        notifyEnd();
    }

    /**
     * Catchup children are tracked as root catchup access and other channels as a thematic-area
     * pair with no child, before the channel opens.
     */
    private static void onChannelClick(final QuadezoChannel featured, View ignored) {
        if (ChannelCatalog.getInstance2()
                          .isChildOfCatchup(featured)) {
            AnalyticsTracker.trackRootCatchup(featured, AnalyticsEventType.BROWSE_HOME_CATCHUPCHANNEL_ACCESS);
        } else {
            AnalyticsTracker.trackChannelPair(featured, null, AnalyticsEventType.BROWSE_HOME_THEMATICAREA_ACCESS);
        }
        ChannelNavigator.openVodChannel(featured.getId());
    }

    private void onHideChannel(QuadezoChannel channel, View ignored) {
        // The boxed Long makes this remove the matching id value rather than treat the argument as
        // an index.
        dismissedChannelIds.remove(Long.valueOf(channel.getId()));
        if (callbacks != null) {
            callbacks.onChannelSelected(channel);
        }
        notifyDataSetChanged();
    }

    /**
     * Only the error flag is cleared, so a pending "no contents" state still wins on the next
     * bind. The callbacks are then asked to load again.
     */
    private void onLiveRetry(View ignored) {
        liveError = false;
        if (callbacks != null) {
            callbacks.onLoading2();
        }
        notifyDataSetChanged();
    }

    /**
     * Always keeps the live and separator rows, and the promotions row when it is first or last.
     * Every other row counts toward LimitConfig.startupLimit. Example: a limit of 2 turns [P, A,
     * live, B, C, P] into [P, A, live, B, P]. Null entries are dropped, and a limit of 0 or less
     * keeps only the fixed rows.
     */
    private void limitCarousels() {
        if (channels.isEmpty()) {
            return;
        }
        final int limitOfTA = LimitConfig.startupLimit;
        PayTvLogger.logger.debug("[limitCarouselNumber] limitOfTA[" + limitOfTA + "] channel size before: " + channels.size());
        List<QuadezoChannel> filteredChannels = new ArrayList<>();
        int quantityOfTACarousels = 0;

        for (int i = 0; i < channels.size(); i++) {
            QuadezoChannel chan = channels.get(i);
            if (chan == null) {
                continue;
            }

            if (i == 0 && chan.getId() == promotionsChannelId) { // Promotions and Recommended
                filteredChannels.add(chan);

            } else if (chan.getId() == -2L) { // Live
                filteredChannels.add(chan);

            } else if (i == channels.size() - 1 && chan.getId() == promotionsChannelId) { // Promotions
                filteredChannels.add(chan);

            } else if (chan.getId() == -3L) { // Separator
                filteredChannels.add(chan);

            } else if (quantityOfTACarousels < limitOfTA) {
                quantityOfTACarousels++;
                filteredChannels.add(chan);
            }
        }

        channels.clear();
        channels.addAll(filteredChannels);
        PayTvLogger.logger.debug("[limitCarouselNumber] channels size after limit TA carousels: " + channels.size());
    }

    /**
     * Removes the row by equality, rebinds, and then calls onRetry on the callbacks.
     */
    private void removeChannel(QuadezoChannel channel) {
        if (channel == null) {
            return;
        }
        channels.remove(channel);
        notifyDataSetChanged();
        if (callbacks != null) {
            callbacks.onRetry();
        }
    }

    /**
     * Does nothing unless some row or end needs removing. Each end is checked by id, so a flag
     * removes that row only when the promotions row is actually there. The first row is removed
     * before the last one is checked.
     */
    private void removeChannels(List<QuadezoChannel> toRemove, boolean hasPromotionsOnInit, boolean hasPromotionsAtEnd) {
        if (!toRemove.isEmpty() || hasPromotionsAtEnd || hasPromotionsOnInit) {
            if (hasPromotionsOnInit && channels.get(0).getId() == promotionsChannelId) {
                channels.remove(0);
            }
            if (hasPromotionsAtEnd && channels.get(channels.size() - 1).getId() == promotionsChannelId) {
                channels.remove(channels.size() - 1);
            }
            for (QuadezoChannel channel : toRemove) {
                channels.remove(channel);
            }
            notifyDataSetChanged();
            if (callbacks != null) {
                callbacks.onRetry();
            }
        }
    }

    /**
     * Forwards onDismiss to the callbacks when they exist.
     */
    private void notifyEnd() {
        if (callbacks != null) {
            callbacks.onDismiss();
        }
    }

    /**
     * Same order as the event choosers, plus a third case for rows whose parent in the catalog is
     * a complex collection. The row index from channels.indexOf goes along with each event, except
     * in the promotions case, which passes -1.
     */
    private void sendItemAnalytics(QuadezoChannel channel, L7DItem item, int position) {
        if (hasPromotionsChannel()) {
            AnalyticsTracker.trackQuadezoL7dScroll(channel, item, AnalyticsEventType.BROWSE_HOME_THEMATICAREA_DETAIL, position, -1);
        } else if (ChannelCatalog.getInstance2()
                                 .isChildOfCatchup(channel)) {
            AnalyticsTracker.trackL7dScroll(channel, item, AnalyticsEventType.BROWSE_CATCHUPCHANNEL_CHANNEL_DETAIL, position,
                    channels.indexOf(channel));
        } else if (ChannelCatalog.getInstance2()
                                 .getChannelById(channel.getParentChannelId()).isComplexCollection) {

            AnalyticsTracker.trackVodChannelDetail(channel, AnalyticsEventType.BROWSE_THEMATICAREA_CATEGORIES_DETAIL, position, channels.indexOf(channel));
        } else {
            AnalyticsTracker.trackQuadezoL7dScroll(channel, item, AnalyticsEventType.BROWSE_THEMATICAREA_CATEGORIES_DETAIL, position,
                    channels.indexOf(channel));
        }
    }

    /**
     * Same branch order as sendItemAnalytics, with the live-schedule tracking calls.
     */
    private void sendScheduleAnalytics(QuadezoChannel channel, LiveSchedule item, int position) {
        if (hasPromotionsChannel()) {
            AnalyticsTracker.trackLiveScheduleScroll(channel, item, AnalyticsEventType.BROWSE_HOME_THEMATICAREA_DETAIL, position, -1);
        } else if (ChannelCatalog.getInstance2()
                                 .isChildOfCatchup(channel)) {
            AnalyticsTracker.trackLiveScrollPosition(channel, item, AnalyticsEventType.BROWSE_CATCHUPCHANNEL_CHANNEL_DETAIL, position,
                    channels.indexOf(channel));
        } else if (ChannelCatalog.getInstance2()
                                 .getChannelById(channel.getParentChannelId()).isComplexCollection) {

            AnalyticsTracker.trackVodChannelDetail(channel, AnalyticsEventType.BROWSE_THEMATICAREA_CATEGORIES_DETAIL, position, channels.indexOf(channel));
        } else {
            AnalyticsTracker.trackLiveScheduleScroll(channel, item, AnalyticsEventType.BROWSE_THEMATICAREA_CATEGORIES_DETAIL, position,
                    channels.indexOf(channel));
        }
    }

    private void sendSeriesAnalytics(QuadezoChannel channel, LiveSeries item, int position) {
    }

    /**
     * Same branch order as sendItemAnalytics, with the VOD tracking calls.
     */
    private void sendVodAnalytics(QuadezoChannel channel, VoDItem item, int position) {
        if (hasPromotionsChannel()) {
            AnalyticsTracker.trackVodItemScroll(channel, item, AnalyticsEventType.BROWSE_HOME_THEMATICAREA_DETAIL, position, -1);
        } else if (ChannelCatalog.getInstance2()
                                 .isChildOfCatchup(channel)) {
            AnalyticsTracker.trackVodScroll(channel, item, AnalyticsEventType.BROWSE_CATCHUPCHANNEL_CHANNEL_DETAIL, position,
                    channels.indexOf(channel));
        } else if (ChannelCatalog.getInstance2()
                                 .getChannelById(channel.getParentChannelId()).isComplexCollection) {

            AnalyticsTracker.trackVodChannelDetail(channel, AnalyticsEventType.BROWSE_THEMATICAREA_CATEGORIES_DETAIL, position, channels.indexOf(channel));

        } else {
            AnalyticsTracker.trackVodItemScroll(channel, item, AnalyticsEventType.BROWSE_THEMATICAREA_CATEGORIES_DETAIL, position,
                    channels.indexOf(channel));
        }
    }

    /**
     * Marks the row as dismissed once, then rebinds so bindChannel shows the restore view for it.
     */
    public void dismissChannel(QuadezoChannel channel) {
        if (!dismissedChannelIds.contains(channel.getId())) {
            dismissedChannelIds.add(channel.getId());
        }
        notifyDataSetChanged();
    }

    /**
     * The flag is stored so that every later live bind reapplies it. If the live row has not been
     * bound yet, only the flag changes. When enabled, the card click opens the EPG and the "show
     * all" link is shown.
     */
    public void setLiveEnabled(boolean enabled) {
        liveEnabled = enabled;
        if (liveView != null) {
            View.OnClickListener listener = enabled ? HomeChannelsAdapter::onEpgClick : null;
            uiSettings.setOnCardClickListener(liveView, listener);
            uiSettings.setShowAllLink(liveView, enabled);
        }
    }

    /**
     * Switches the placeholder-aware rows to their retry views until contents arrive or retry is
     * tapped.
     */
    public void showPlaceholders() {
        placeholderMode = true;
        notifyDataSetChanged();
    }

    /**
     * A non-empty list replaces the items of the cached complex adapter, creating it if needed. A
     * null or empty list drops the cached adapter and removes the row, which also calls onRetry.
     */
    public void updateComplexChannel(QuadezoChannel channel, List<QuadezoChannel> channelsList) {
        if (channelsList != null && !channelsList.isEmpty()) {
            BaseCoverAdapter adapter = complexCardFor(channel);
            if (adapter != null) {
                adapter.setItems(channelsList);
            }
        } else {
            complexCards.remove(channel.getId());
            removeChannel(channel);
        }
    }

    /**
     * Non-empty catalog items load asynchronously into the row's section carousel. A null or empty
     * list drops the cached carousel and removes the row.
     */
    public void updateSectionChannel(QuadezoChannel channel, List<QuadezoGenericCatalogItem> catalogItems) {
        if (catalogItems != null && !catalogItems.isEmpty()) {
            MixedCoverAdapter sectionCarousel = sectionCardFor(channel);
            ServiceLocator.getCatalogItemLoader()
                          .load(catalogItems, sectionCarousel::setItems, scope);
        } else {
            sectionCards.remove(channel.getId());
            removeChannel(channel);
        }
    }

    /**
     * Keeps its own copy of the list, then pushes the copy, or null, to every cached promotion,
     * personal and section carousel and to every banner. Each kind of carousel takes it through
     * its own method name.
     */
    public void setUserRights(List<UserRight> recommendedLinkUserRights) {
        if (recommendedLinkUserRights != null) {
            userRights = new ArrayList<>(recommendedLinkUserRights);
        } else {
            userRights = null;
        }

        for (int i = 0; i < promotionCards.size(); i++) {
            PromoCarousel sectionCarousel = promotionCards.valueAt(i);
            sectionCarousel.updateUserRights(userRights);
        }

        for (int i = 0; i < personalCards.size(); i++) {
            MixedCoverAdapter sectionCarousel = personalCards.valueAt(i);
            sectionCarousel.setUserRights(userRights);
        }

        for (int i = 0; i < sectionCards.size(); i++) {
            MixedCoverAdapter sectionCarousel = sectionCards.valueAt(i);
            sectionCarousel.refreshUserRights(userRights);
        }

        if (bannerLayouts != null && !bannerLayouts.isEmpty()) {
            for (BannerCoverLayout banner : bannerLayouts) {
                banner.updateUserRights(userRights);
            }
        }
    }

    /**
     * Returns null for positions past the end instead of throwing.
     */
    public QuadezoChannel getChannelAt(int position) {
        if (position >= channels.size()) {
            return null;
        }
        return channels.get(position);
    }

    /**
     * Rebuilds every row from the given channels. Complex collections are skipped when their type
     * is UNKNOWN or the catalog has no subcategory items for them. Returns the ids of kept special
     * channels, other than the featured one, in input order. A null list yields no rows and an
     * empty result.
     */
    public List<Long> updateModel(List<QuadezoChannel> channels) {
        clearChannels();
        List<Long> specialChannelIds = new ArrayList<>();
        if (channels != null) {
            boolean channelInfo;
            List<QuadezoChannel> channelsList;
            PayTvLogger.logger.verbose("[updateModel]: channels size " + channels.size());
            for (QuadezoChannel channel : channels) {
                channelInfo = true;
                if (channel.isComplexCollection) {
                    if (channel.collectionType == CollectionType.UNKNOWN) {
                        channelInfo = false;
                        PayTvLogger.logger.warn("[updateModel]:CHANNEL id[" + channel.getId() + "] title[" + channel.title + "]   CollectionType.UNKNOWN!!");
                    } else {
                        channelsList = ChannelCatalog.getInstance2()
                                                     .getSubcategoryItems(channel.getId());
                        if (channelsList == null || channelsList.isEmpty()) {
                            channelInfo = false;
                            PayTvLogger.logger.warn("[updateModel]:CHANNEL id[" + channel.getId() + "] title[" + channel.title + "]   Collection list is empty!!");
                        }
                    }
                }
                if (channelInfo) {
                    this.channels.add(channel);
                    PayTvLogger.logger.verbose(
                            "[updateModel]: ADD CHANNEL id[" + channel.getId() + "] title[" + channel.title + "] isSpecialChannel[" + channel.isSpecialChannel + "]");
                    if (channel.isSpecialChannel && channel.getId() != featuredChannelId) {
                        PayTvLogger.logger.verbose("[updateModel]: SPECIAL CHANNEL ADD CHANNEL id[" + channel.getId() + "] title[" + channel.title + "]");
                        specialChannelIds.add(channel.getId());
                    }
                }
            }
        }
        // Extensions are inserted and the carousel limit applied only after all base rows are
        // added, so the limit sees the final order.
        addExtensions();

        notifyDataSetChanged();
        return specialChannelIds;
    }

    /**
     * Only refreshes live items when a section carousel already exists for this channel; null or
     * unknown channels are ignored.
     */
    public void refreshSectionCard(QuadezoChannel channel) {
        if (channel == null) {
            return;
        }
        MixedCoverAdapter sectionCarousel = sectionCards.get(channel.getId());
        if (sectionCarousel != null) {
            sectionCarousel.refreshLiveItems();
        }
    }

    /**
     * Applies loaded links to the promotions row and to the special rows. Rows that end up empty
     * are collected and removed together after the loop.
     */
    public void updateChannelContents(Map<Long, List<Link>> contentsByChannel, CoroutineScope scope) {
        // After updating any channel we won't be in placeholder screen
        placeholderMode = false;
        List<QuadezoChannel> removeChannels = new ArrayList<>();
        List<Link> links;

        boolean hasTransactionalPromotions = false;
        boolean hasOfferPromotions = false;

        for (QuadezoChannel channel : channels) {
            links = contentsByChannel.get(channel.getId());

            if (channel.getId() == promotionsChannelId) { // Promotions
                if (links != null) {
                    List<Link> recommendedLinks;
                    // The recommended strip shows at most 7 links; for example, 10 links leave the
                    // first 7. subList returns a view backed by links, not a copy.
                    if (links.size() > 7) {
                        recommendedLinks = links.subList(0, 7);
                    } else {
                        recommendedLinks = new ArrayList<>(links);
                    }
                    // A promotions row with an empty link list sets the flag that removes the
                    // first row, if that row is the promotions row.
                    if (recommendedLinks.isEmpty()) {
                        hasTransactionalPromotions = true;
                    } else {
                        recommendedAdapter.setItems(recommendedLinks);
                    }

                    // The promotional banners are built from the same link list with the library
                    // helper. When it gives nothing and the last row is the promotions row, that
                    // row is flagged for removal.
                    List<Link> promoLinks = LinkKt.getPromotionalContents(links, 5);
                    if (promoLinks != null && !promoLinks.isEmpty()) {
                        addPromotions(promoLinks, scope);
                    } else if (channels.get(channels.size() - 1).getId() == promotionsChannelId) { // Promotions
                        hasOfferPromotions = true;
                    }
                }
            } else if (channel.isSpecialChannel && channel.getId() != featuredChannelId) {
                // LimitConfig.readTimeout serves here as the most links a special carousel takes;
                // for example, 12 links and a value of 10 keep 10. A value of 0 or less leaves
                // subList null, so the row is removed.
                int readTimeout = LimitConfig.readTimeout;

                List<Link> subList = null;
                if (readTimeout > 0 && links != null && !links.isEmpty()) {
                    if (links.size() > readTimeout) {
                        subList = links.subList(0, readTimeout);
                    } else {
                        subList = new ArrayList<>(links);
                    }
                }

                if (subList != null && !subList.isEmpty()) {
                    PromoCarousel promotion = promoCardFor(channel, scope);
                    promotion.setItems(subList);
                } else {
                    // Removal waits until after the loop, since removing from channels during this
                    // for-each would throw ConcurrentModificationException.
                    removeChannels.add(channel);
                }
            }
        }
        removeChannels(removeChannels, hasTransactionalPromotions, hasOfferPromotions);
    }

    /**
     * A static accessor that gives the inner holder classes the card factory of the enclosing
     * adapter.
     */
    static CardFactory uiSettingsOf(HomeChannelsAdapter a) {
        return a.uiSettings;
    }

    class SeparatorHolder extends BaseHolder {

        SeparatorHolder(View v) {
            super(v);
        }
    }

    /**
     * Caches the nested RecyclerView that every carousel row layout contains, looking it up once
     * per holder.
     */
    class RecyclerHolder extends BaseHolder {
        public RecyclerView recycler;

        RecyclerHolder(View v) {
            super(v);
            recycler = (RecyclerView) view.findViewById(R.id.recycler_view);
        }

        // Clears the error state and detaches the adapter; nested scrolling is disabled to scroll the root
        protected void prepareRecycler() {
            HomeChannelsAdapter.uiSettingsOf(HomeChannelsAdapter.this)
                               .clearErrorState(view);
            recycler.setNestedScrollingEnabled(false);
            // Detaching here means that a recycled row cannot show the previous channel's items
            // before its new adapter is attached.
            recycler.setAdapter(null);
            recycler.invalidate();
        }
    }

}
