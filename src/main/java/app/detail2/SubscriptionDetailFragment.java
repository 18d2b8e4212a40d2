/*
 * Drives a subscription detail screen: it loads one subscription by the id passed to newInstance,
 * fills the cover, texts, channel carousel and related-content card, and switches a single action
 * button between subscribe, cancel and Netflix-join modes. Loading runs through
 * GetSubscriptionUseCase.collect, which reports back through the PurchaseListener callbacks
 * implemented here. Those callbacks store the subscription and a built analytics event that later
 * handlers reuse. Purchase and cancellation go either in-app through controller dialogs or to an
 * external URL posted through EventDispatcher. After an in-app purchase or cancellation succeeds,
 * forceUpdate clears and reloads user rights, then re-collects the subscription.
 */
package app.detail2;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import app.amazon.AmazonBundleActivator;
import ar.onvideo.R;
import app.breadcrumb.Breadcrumb;
import app.cards.CardFactory;
import app.cards.SectionType2;
import app.decor.EndSpacingDecoration;
import app.dialogs2.AlertHelper;
import app.dialogs2.StartSnapHelper;
import app.error.ApiException;
import app.extensions.StringFormatter;
import app.filter2.BaseActivity;
import app.analytics3.AnalyticsEvent2;
import app.analytics3.AnalyticsEventBuilder;
import app.analytics3.AnalyticsGlobalEvent;
import app.display.ScreenUtils;
import app.home.BaseCoverAdapter;
import app.home.MixedCoverAdapter;
import app.log2.PayTvLogger;
import app.loader.EventDispatcher;
import app.localization.BrandKey;
import app.localization.LocalizedText;
import purchase.PurchaseListener;
import app.purchase.dialogs2.CancelSubscriptionController;
import app.purchase.dialogs2.SubscriptionPurchaseController;
import app.res.ResultCallback2;
import subscription.PurchaseStatus;
import subscriptions.GetSubscriptionUseCase;
import app.util.ContentRepository;
import app.di4.CoroutineModule;
import analytics.AnalyticsTracker;
import ui.detail.LiveChannelCoverAdapter;
import app.callbacks.DialogCallback;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.JobKt;
import org.koin.java.KoinJavaComponent;
import kotlin.Lazy;
import services.ServiceLocator;
import app.netflix.NetflixLauncher;

import com.melvero.mca.go.common.widgets.layouts.LabelLegacyLayout;
import com.melvero.mca.go.common.widgets.layouts.SubscriptionButtonLayout;
import com.melvero.mca.go.common.widgets.layouts.SubscriptionDetailCoverLayout;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;
import com.melvero.mca.gvpclient.model.UserService;
import com.melvero.mca.gvpclient.model.app.LiveChannel;
import com.melvero.mca.gvpclient.model.app.Subscription;
import com.melvero.mca.gvpclient.model.UserRight;
import com.melvero.mca.gvpclient.model.interfaces.PriceItem;
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem;
import com.melvero.mca.gvpclient.model.param.AnalyticsEventType;
import com.melvero.mca.gvpclient.model.type.CatalogItemType;
import com.melvero.mca.gvpclient.model.type.PurchaseStatusType;

import java.util.List;

import kotlinx.coroutines.CoroutineScope;

/**
 * Detail fragment for one subscription that also acts as the PurchaseListener passed to the use
 * case, so each status callback below redraws part of the screen.
 */
public class SubscriptionDetailFragment extends BaseDetailFragment implements PurchaseListener {

    private SubscriptionDetailCoverLayout coverLayout;
    private LabelLegacyLayout labelLayout;
    private DecoratorTextView titleView;
    private DecoratorTextView shortDescriptionView;
    private SubscriptionButtonLayout buttonLayout;
    private DecoratorTextView descriptionView;
    private DecoratorTextView channelsIncludedView;
    private RecyclerView channelsRecyclerView;
    private View relatedCardView;
    private View errorView;

    private FrameLayout relatedContentsContainer;

    private MixedCoverAdapter relatedContentsAdapter;

    /**
     * Computed in computeLayoutSizes; channelItemWidth sizes each live-channel cover and
     * itemPadding is the end spacing of the channel carousel.
     */
    private int channelItemWidth;
    private int itemPadding;

    /**
     * Read from the "id" argument in onCreate, or -1 when absent; passed to every collect call and
     * to price-model tracking.
     */
    private long contentId;
    /**
     * Null until onSubscriptionChanged first runs; purchaseSubscription and cancelSubscription
     * return early while it is null.
     */
    private Subscription subscription;

    private GetSubscriptionUseCase getSubscriptionUseCase;

    private CardFactory cardFactory;
    /**
     * Built only in sendSubscriptionAnalytics and kept so sendAnalytics can send it again each
     * time the fragment becomes visible.
     */
    private AnalyticsGlobalEvent analyticsModel;
    /**
     * Named coroutine scope injected lazily through Koin; it is resolved on the first getValue
     * call and hosts every subscription collect.
     */
    private final Lazy<CoroutineScope> scopeLazy = KoinJavaComponent.inject(CoroutineScope.class, CoroutineModule.mainScopeName);
    /** The fragment's lifecycle scope (androidx's lifecycleScope), for the purchase flow and the loads. */
    private final LifecycleCoroutineScope lifecycleScope = LifecycleOwnerKt.getLifecycleScope(this);


    private void onJoinNetflixClick(View v) {
        joinNetflix();
    }

    /**
     * An Amazon subscription that can be bought in-app first shows a confirmation dialog, whose
     * confirm button leads to purchaseSubscription. Every other case goes straight to
     * purchaseSubscription.
     */
    private void onPurchaseClick(PriceItem priceItem, View v) {
        if (canPurchaseInApp(subscription) && AmazonBundleActivator.INSTANCE.isAmazonSubscription(subscription)) {
            showAmazonCheckDialog(priceItem);

        } else {
            purchaseSubscription(priceItem);
        }
    }

    private void onCancelClick(View v) {
        cancelSubscription();
    }

    /**
     * Guarded because the user-rights callback can arrive when updateVodContents has not yet
     * created the adapter.
     */
    private void setRelatedContents(List purchasedList) {
        if (relatedContentsAdapter != null) {
            relatedContentsAdapter.refreshUserRights(purchasedList);
        }
    }

    private void onPurchaseConfirmed(PriceItem priceItem, DialogInterface dialog, int which) {
        purchaseSubscription(priceItem);
    }

    /**
     * Static so it can be passed as a method reference for the dialog's cancel button; it only
     * closes the dialog.
     */
    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Result target of the catalog conversion. It shows the related card, fills it, and then asks
     * for user rights so the new items can be marked as purchased.
     */
    private void showRelatedContents(List items) {
        relatedContentsContainer.setVisibility(View.VISIBLE);
        relatedContentsAdapter.setItems(items);
        observeRelatedContents();
    }

    /**
     * Obtiene la instancia del fragmento dado su contentId.
     *
     * @param contentId El ID del contenido del subscription
     * @return La instancia del fragmento
     */
    public static SubscriptionDetailFragment newInstance(long contentId) {
        PayTvLogger.LOG.d("[newInstance]: idDetail[" + contentId + "]");
        SubscriptionDetailFragment result = new SubscriptionDetailFragment();

        Bundle args = new Bundle();
        // The key "id" must match the one read in onCreate.
        args.putLong("id", contentId);
        result.setArguments(args);
        return result;
    }

    /**
     * An empty or null URL shows the invalid-URL dialog, which tracks the subscription's stored
     * cancellation URL. Any other URL is checked again in openWebOrBrowser.
     */
    private void openCancelation(String cancelationUrl) {
        String name = LocalizedText.getString(R.string.subscription_detail_webview_cancel);
        if (cancelationUrl == null || cancelationUrl.isEmpty()) {
            showInvalidUrlError(subscription.getExternalCancelationUrl());
        } else {
            openWebOrBrowser(cancelationUrl, name);
        }
    }

    private void openPurchase(String purchaseUrl) {
        String name = LocalizedText.getString(R.string.subscription_detail_webview_purchase);
        if (purchaseUrl == null || purchaseUrl.isEmpty()) {
            showInvalidUrlError(subscription.getExternalPurchaseUrl());
        } else {
            openWebOrBrowser(purchaseUrl, name);
        }
    }

    /**
     * A URL that passes ScreenUtils.isValidUrl is posted as a (url, title) pair for another
     * component to open. Any other URL shows the invalid-URL dialog and is tracked.
     */
    private void openWebOrBrowser(String url, String name) {
        if (ScreenUtils.isValidUrl(url)) {
            EventDispatcher.postPairEvent(url, name);
        } else {
            showInvalidUrlError(url);
        }
    }

    /**
     * Chooses the purchase path. In-app needs both a loaded subscription and a price item;
     * otherwise an external purchase URL is opened; otherwise the invalid-URL dialog is shown with
     * the (null) external URL.
     */
    private void purchaseSubscription(PriceItem priceItem) {
        if (subscription == null) {
            PayTvLogger.LOG.w("[purchaseSubscription]: mSubscription[" + subscription + "] priceItem[" + priceItem + "] ");
            return;
        }
        PayTvLogger.LOG.d("[purchaseSubscription]: " + subscription.getId() + " - " + subscription.getTitle());
        if (canPurchaseInApp(subscription)) {
            PayTvLogger.LOG.d("[purchaseSubscription]: isPurchaseInside");
            if (priceItem == null) {
                PayTvLogger.LOG.w("[purchaseSubscription]: isPurchaseInsideWithoutPriceItem");
                return;
            }
            // The entry event is tracked before the purchase dialog starts, and add-to-cart is
            // sent right after it starts, not after it succeeds.
            AnalyticsTracker.trackPriceModel(contentId, CatalogItemType.SUBSCRIPTION, priceItem, AnalyticsEventType.BROWSE_PURCHASE_SUBSCRIPTION_ENTER);
            executePurchase(priceItem);
            sendAddToCartAnalytics(subscription, priceItem);
        } else if (hasExternalPurchaseUrl(subscription)) {
            PayTvLogger.LOG.d("[purchaseSubscription]: isPurchaseOutside");
            openPurchase(subscription.getExternalPurchaseUrl());
            // Sent after openPurchase returns, so it is sent even when that call ended in the
            // invalid-URL dialog.
            sendPurchaseExternalAnalytics(subscription);
        } else {
            showInvalidUrlError(subscription.getExternalPurchaseUrl());
        }
    }

    /**
     * Resets the action area by clearing the cover price and hiding both the button and the label.
     * Each status callback then shows only what its state needs.
     */
    private void hideActions() {
        updateCover(null);
        buttonLayout.setVisibility(View.GONE);
        labelLayout.setVisibility(View.GONE);
    }

    /**
     * Safe to call before any event is built: with a null model only the log line runs.
     */
    private void sendAnalytics() {
        PayTvLogger.LOG.i("[sendSubscriptionDetailAnalytics]");
        if (analyticsModel != null) {
            PayTvLogger.LOG.i("[sendSubscriptionDetailAnalytics] model != null -> send");
            ServiceLocator.getAnalyticsDispatcher().send(analyticsModel);
        }
    }

    /**
     * Records the external cancellation together with the URL the user was sent to.
     */
    private void sendCancelExternalAnalytics(Subscription subscription) {
        ServiceLocator.getAnalyticsDispatcher().send(new AnalyticsEventBuilder()
                .setEvent(AnalyticsEvent2.PURCHASE_SVOD_CANCEL_EXTERNAL)
                .setSubscription(subscription)
                .setDeeplinkingUrl(subscription.getExternalCancelationUrl())
                .build());

    }

    private void sendPurchaseExternalAnalytics(Subscription subscription) {
        ServiceLocator.getAnalyticsDispatcher().send(new AnalyticsEventBuilder()
                .setEvent(AnalyticsEvent2.PURCHASE_SVOD_EXTERNAL)
                .setSubscription(subscription)
                .setDeeplinkingUrl(subscription.getExternalPurchaseUrl())
                .build());
    }

    private void sendAddToCartAnalytics(Subscription subscription, PriceItem priceItem) {
        ServiceLocator.getAnalyticsDispatcher().send(new AnalyticsEventBuilder()
                .setEvent(AnalyticsEvent2.PURCHASE_SVOD_ADD_TO_CART)
                .setSubscriptionWithPrice(subscription, priceItem)
                .build());
    }

    private void sendCancelAnalytics(Subscription subscription) {
        ServiceLocator.getAnalyticsDispatcher().send(new AnalyticsEventBuilder()
                .setEvent(AnalyticsEvent2.PURCHASE_SVOD_CANCEL)
                .setSubscription(subscription)
                .build());
    }

    /**
     * Sets up the horizontal channel carousel with start snapping and end spacing of itemPadding.
     */
    private void setupRecyclerView(RecyclerView recyclerView) {
        SnapHelper snapHelper = new StartSnapHelper();
        // SnapHelper.attachToRecyclerView throws when an OnFlingListener is already set, so any
        // existing one is cleared first.
        recyclerView.setOnFlingListener(null);
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.addItemDecoration(new EndSpacingDecoration(itemPadding));
    }

    /**
     * Asks the user-rights repository for purchased items and passes them to the related-content
     * adapter when they arrive.
     */
    private void observeRelatedContents() {
        ContentRepository.getUserRightsRepository()
                .getUserRights(purchasedList -> {
                    setRelatedContents(purchasedList);
                });
    }

    /**
     * Changes the existing layout params in place. When there are none, it installs new ones with
     * the given width and WRAP_CONTENT height.
     */
    private void setViewWidth(View view, int width) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            params.width = width;
        } else {
            params = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);
        }
    }

    /**
     * The empty title and the false flag are passed as-is to AlertHelper. Confirm runs the
     * purchase with the same price item; cancel only dismisses the dialog.
     */
    private void showAmazonCheckDialog(final PriceItem priceItem) {
        AlertHelper.showAlertWithTitle(getActivity(),
                "", LocalizedText.getString(R.string.amazon_check_message),
                R.string.amazon_check_ok_button, (dialog, which) -> onPurchaseConfirmed(priceItem, dialog, which),
                R.string.dialog_button_cancel, SubscriptionDetailFragment::dismissDialog,
                false, null);
    }

    /**
     * Shows a fixed error dialog whatever the URL was. It tracks the given URL, which may be null,
     * against the current subscription's id.
     */
    private void showInvalidUrlError(String url) {
        AlertHelper.showErrorDialogWithTitle(
                getActivity(), R.string.detail_no_external_url_in_subscription_param, BrandKey.BRAND_HELP_MULTICHANNEL_INFORMATION);
        AnalyticsTracker.trackInvalidUrl(subscription.getId(),
                CatalogItemType.SUBSCRIPTION, url, "Subscription with invalid url");
    }

    /**
     * First data callback: stores the subscription that later purchase, cancel and analytics calls
     * read, then fills the cover and the texts.
     */
    @Override
    public void onSubscriptionChanged(Subscription subscription) {
        PayTvLogger.LOG.d("[onSubscriptionSuccess]");
        this.subscription = subscription;
        AnalyticsTracker.trackSubscriptionDetail(subscription);
        updateView(subscription);
    }

    /**
     * Not-purchased state: shows the price on the cover and a primary subscribe button. Each click
     * passes this price item to onPurchaseClick.
     */
    @Override
    public void onPriceChanged(PriceItem priceItem) {
        PayTvLogger.LOG.d("[onSubscriptionStatusNotPurchased]");
        hideActions();
        updateCover(priceItem);
        buttonLayout.setText(R.string.subscribe);
        buttonLayout.setPrimaryButton(true);
        buttonLayout.setOnClickListener(v -> onPurchaseClick(priceItem, v));
        buttonLayout.setEnabled(true);
        buttonLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Only builds and sends the detail analytics event; the views are left unchanged.
     */
    @Override
    public void onChannelOffer(PurchaseStatus subscriptionStatus, List<LiveChannel> liveChannelList, PriceItem offerPriceItem) {
        PayTvLogger.LOG.d("[onSubscriptionInfo]");
        sendSubscriptionAnalytics(subscriptionStatus, liveChannelList, offerPriceItem);
    }

    @Override
    public void onChannelsLoaded(List<LiveChannel> liveChannelList) {
        PayTvLogger.LOG.d("[onSubscriptionLiveChannelList]");
        updateChannels(liveChannelList);
    }

    /**
     * The uxReference is used only when the related-content adapter is first created.
     */
    @Override
    public void onCatalogItems(List<? extends QuadezoGenericCatalogItem> itemsCatalog, String uxReference) {
        PayTvLogger.LOG.d("[onSubscriptionVoDList]");
        updateVodContents(itemsCatalog, uxReference);
    }

    /**
     * Shows the error view with its retry button.
     */
    @Override
    public void onCatalogRefreshed() {
        PayTvLogger.LOG.d("[onSubscriptionError]");
        showDataNotAvailable();
    }

    /**
     * Cancellation-in-progress state: the button stays hidden and the label shows either the
     * Amazon text or the status and remaining time.
     */
    @Override
    public void onPurchaseStatus(PurchaseStatusType priceItemStatus, long remainingTime) {
        PayTvLogger.LOG.d("[onSubscriptionStatusCancelling]");
        hideActions();
        if (AmazonBundleActivator.INSTANCE.isAmazonSubscription(subscription)) {
            labelLayout.showCancellingAmazon();
        } else {
            labelLayout.showCancellationInfo(priceItemStatus, remainingTime);
        }
    }

    /**
     * Turns the button into a Netflix join button. It does not call hideActions, so the cover
     * price and the label keep their previous state.
     */
    @Override
    public void onPurchaseStarted() {
        PayTvLogger.LOG.d("[onSubscriptionIsNetflix]");
        buttonLayout.setText(R.string.join_netflix);
        buttonLayout.setPrimaryButton(true);
        buttonLayout.setOnClickListener(v -> onJoinNetflixClick(v));
        buttonLayout.setEnabled(true);
        buttonLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Purchased state: a non-primary cancel button whose click starts cancelSubscription.
     */
    @Override
    public void onRightGranted(UserRight userRight) {
        PayTvLogger.LOG.d("[onSubscriptionStatusPurchased]");
        hideActions();
        buttonLayout.setText(R.string.cancel_subscription);
        buttonLayout.setPrimaryButton(false);
        buttonLayout.setOnClickListener(v -> onCancelClick(v));
        buttonLayout.setEnabled(true);
        buttonLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Price known but not buyable: shows the price on the cover and the unavailable label with no
     * button.
     */
    @Override
    public void onPriceSelected(PriceItem priceItem) {
        PayTvLogger.LOG.d("[onSubscriptionStatusNotAffordable]");
        hideActions();
        updateCover(priceItem);
        labelLayout.showSubscriptionPurchaseUnavailable();
    }

    /**
     * Each time the fragment becomes visible, it reloads everything and resends the last built
     * analytics event; hiding does nothing here.
     */
    @Override
    public void onVisibilityChanged(boolean hidden) {
        PayTvLogger.LOG.d("[onCustomHiddenChange] hidden: " + hidden);
        if (!hidden) {
            forceUpdate();
            sendAnalytics();
        }
    }

    /**
     * Example: for a 1080 px screen, videoHeight is (int)(1080 / 1.78) = 606. The channel width is
     * (int)(1080 * .37) = 399 on a phone and 205 on a tablet. A padding_detail of 25 px gives an
     * itemPadding of 12, because the division is an integer one.
     */
    @Override
    protected void computeLayoutSizes(boolean isTablet) {
        screenWidth = ScreenUtils.getScreenWidth(getActivity());
        videoHeight = (int) (screenWidth / 1.78);
        channelItemWidth = isTablet ? (int) (screenWidth * .19) : (int) (screenWidth * .37);
        itemPadding = (getResources().getDimensionPixelSize(R.dimen.padding_detail) / 2);
    }

    /**
     * cancelChildren cancels every child job of the injected scope but keeps its parent job, so
     * resumeContent can collect again in the same scope.
     */
    @Override
    protected void pauseContent() {
        JobKt.cancelChildren(scopeLazy.getValue().getCoroutineContext(), null);
    }

    /**
     * Uses the same collect arguments as onRetryClick and forceUpdate.
     */
    @Override
    protected void resumeContent() {
        PayTvLogger.LOG.d("[prepareForResume]");
        getSubscriptionUseCase.collect(contentId, 0, 15, this, scopeLazy.getValue());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // -1 is the fallback id when the "id" argument is missing.
        contentId = getArguments().getLong("id", -1L);

        getSubscriptionUseCase = ServiceLocator.getSubscriptionUseCase();

        PayTvLogger.LOG.d("[onCreate]: mContentId[" + contentId + "] ");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PayTvLogger.LOG.d("[onCreateView]");
        return inflater.inflate(R.layout.fragment_detail_subscription, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PayTvLogger.LOG.d("[onViewCreated]");

        // bindViews reads screenWidth, videoHeight and isPanicModeAllowed, so these must already
        // be set when onViewCreated runs.
        bindViews(view);
    }

    /**
     * An event is built only when the status is not UNKNOWN and the channel list is non-null. It
     * is stored so visibility changes can send it again, and it is sent once right away.
     */
    private void sendSubscriptionAnalytics(PurchaseStatus status, List<LiveChannel> liveChannels, PriceItem priceItem) {
        PayTvLogger.LOG.i("[createAndSendSubscriptionDetailAnalytics] status:" + status + " liveChannels:" + liveChannels);

        if (status != PurchaseStatus.UNKNOWN && liveChannels != null) {
            analyticsModel = new AnalyticsEventBuilder()
                    .setEvent(AnalyticsEvent2.DETAIL_SUBSCRIPTION)
                    .setSubscriptionStatus(subscription, status, liveChannels, priceItem)
                    .setActivity(getActivity())
                    .build();

            sendAnalytics();
        }
    }

    /**
     * A null or empty list returns without changing anything, so views set by an earlier non-empty
     * list stay visible.
     */
    private void updateChannels(List<LiveChannel> channels) {
        PayTvLogger.LOG.d("[updateView]");
        if (channels != null && !channels.isEmpty()) {

            // "" + size turns the count into a string for the format. For example, 12 channels
            // fill the placeholder with "12".
            String channelsIncluded = StringFormatter.format(LocalizedText.getString(R.string.detail_channels_included),
                    "" + channels.size());

            channelsIncludedView.setText(channelsIncluded);
            channelsIncludedView.setVisibility(View.VISIBLE);

            // Each call creates a new adapter sized to channelItemWidth and replaces the old one.
            BaseCoverAdapter<LiveChannel> adapter = new LiveChannelCoverAdapter(channelItemWidth, new Breadcrumb());
            channelsRecyclerView.setAdapter(adapter);
            adapter.setItems(channels);

            channelsRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    private void updateCover(PriceItem priceItem) {
        coverLayout.setPriceItem(priceItem);
    }

    /**
     * Fills the static subscription content; the buttons and labels are handled by the status
     * callbacks.
     */
    private void updateView(Subscription subscription) {
        PayTvLogger.LOG.d("[updateView]");

        coverLayout.setSubscription(subscription, screenWidth, true);
        titleView.setTitleText(subscription);
        shortDescriptionView.setSubscriptionDescription(subscription, true);
        descriptionView.setSubscriptionFullDescription(subscription, true);
    }

    /**
     * Guarded because a catalog callback can arrive before bindViews has set errorView.
     */
    private void showDataNotAvailable() {
        PayTvLogger.LOG.e("[updateViewDataNotAvailable]", null);
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Requires that bindViews has run, because it uses cardFactory, relatedCardView and
     * relatedContentsContainer.
     */
    private void updateVodContents(List<? extends QuadezoGenericCatalogItem> itemList, String uxReference) {
        PayTvLogger.LOG.d("[updateVoDContentsIncluded] : mRelatedContentsAdapter[" + relatedContentsAdapter + "] mRelatedCardView[" + relatedCardView + "]" +
                (itemList == null ? 0 : itemList.size()));
        // The adapter is created and bound to the related card only once. Later calls reuse it, so
        // only the first uxReference is kept in its breadcrumb.
        if (relatedContentsAdapter == null) {
            Breadcrumb breadcrumb = new Breadcrumb.Builder()
                    .withEventType(AnalyticsEventType.BROWSE_DETAIL_RECOMMENDATION)
                    .withName(LocalizedText.getString(R.string.related_content_title))
                    .withUxReference(uxReference)
                    .build();

            relatedContentsAdapter = new MixedCoverAdapter(cardFactory.getCoverHeight(), null, breadcrumb, null);
            cardFactory.bindAdapter(relatedCardView, relatedContentsAdapter, new Breadcrumb.Builder()
                    .withEventType(AnalyticsEventType.BROWSE_DETAIL_RECOMMENDATION_SWIPE).build());
        }

        // A null or empty list hides the whole related section.
        if (itemList == null || itemList.isEmpty()) {
            relatedContentsContainer.setVisibility(View.GONE);

        } else {
            // The conversion runs on the fragment's lifecycle scope and passes its result to
            // showRelatedContents.
            ServiceLocator.getCatalogConverter().convert(itemList, this::showRelatedContents, lifecycleScope);
        }
    }

    /**
     * Looks up and sizes every view. It hides the label, the button and the error view until
     * callbacks decide what to show, and builds the related-content card.
     */
    private void bindViews(View view) {
        coverLayout = view.findViewById(R.id.widget_cover_subscription_detail);
        coverLayout.setCoverSize(screenWidth, videoHeight);

        labelLayout = view.findViewById(R.id.warning_subscription_detail);
        labelLayout.setSize(screenWidth);
        labelLayout.setVisibility(View.GONE);

        View infoContainer = view.findViewById(R.id.container_info_subscription_detail);
        setViewWidth(infoContainer, screenWidth);

        titleView = view.findViewById(R.id.title_subscription_detail);
        // When isPanicModeAllowed is true, the title gets the xxlarge text size in pixels; when it
        // is false, the button is stretched to full width instead.
        if (isPanicModeAllowed) {
            int textSize = getActivity().getResources().getDimensionPixelSize(R.dimen.textsize_xxlarge);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }

        shortDescriptionView = view.findViewById(R.id.shortdescription_subscription_detail);

        buttonLayout = view.findViewById(R.id.detail_button_layout);
        buttonLayout.setVisibility(View.GONE);
        if (!isPanicModeAllowed) {
            setViewWidth(buttonLayout, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        descriptionView = view.findViewById(R.id.description_subscription_detail);
        channelsIncludedView = view.findViewById(R.id.channels_included_subscription_detail);

        channelsRecyclerView = view.findViewById(R.id.recycler_view);
        setupRecyclerView(channelsRecyclerView);

        errorView = view.findViewById(R.id.errorView);
        errorView.setVisibility(View.GONE);

        DecoratorTextView errorTitleTextView = view.findViewById(R.id.error_page_desc_text_view);
        errorTitleTextView.setText(LocalizedText.getString(R.string.live_detail_error_description));

        DecoratorTextView errorButton = view.findViewById(R.id.error_page_retry_text_view);
        errorButton.setText(LocalizedText.getString(R.string.live_detail_error_retry));
        // The retry click hides the error view and collects again.
        errorButton.setOnClickListener(this::onRetryClick);

        // Getting related cards  and titles

        relatedContentsContainer = view.findViewById(R.id.relatedContentsFrameLayout);
        // cardFactory is created here, and updateVodContents later uses it for the cover height
        // and for binding the adapter.
        cardFactory = new CardFactory(getActivity());
        relatedCardView = cardFactory.create(SectionType2.RELATED_CONTENT, null, null);
        cardFactory.setHeaderTitle(relatedCardView, LocalizedText.getString(R.string.subscription_related_content_title));
        relatedContentsContainer.addView(relatedCardView);
    }

    /**
     * Null-safe; a missing subscription counts as not allowed.
     */
    private boolean canCancelInApp(Subscription subscription) {
        return subscription != null && subscription.getCancelationInAppAllowed();
    }

    private boolean hasExternalCancelUrl(Subscription subscription) {
        return subscription != null && subscription.getExternalCancelationUrl() != null;
    }

    private boolean canPurchaseInApp(Subscription subscription) {
        return subscription != null && subscription.getPurchaseInAppAllowed();
    }

    /**
     * Checks only for null. An empty URL passes this check and is rejected later in openPurchase.
     */
    private boolean hasExternalPurchaseUrl(Subscription subscription) {
        return subscription != null && subscription.getExternalPurchaseUrl() != null;
    }

    /**
     * Mirrors purchaseSubscription: in-app cancellation when allowed, else the external
     * cancellation URL, else the invalid-URL dialog.
     */
    private void cancelSubscription() {
        if (subscription == null) {
            return;
        }
        PayTvLogger.LOG.d("[cancelSubscription]: " + subscription.getId() + " - " + subscription.getTitle());
        if (canCancelInApp(subscription)) {
            // Price-model tracking is sent with a null price item because no price is involved in
            // cancelling.
            AnalyticsTracker.trackPriceModel(contentId, CatalogItemType.SUBSCRIPTION, null, AnalyticsEventType.BROWSE_CANCEL_SUBSCRIPTION_ENTER);
            executeCancellation();
            sendCancelAnalytics(subscription);
        } else if (hasExternalCancelUrl(subscription)) {
            openCancelation(subscription.getExternalCancelationUrl());
            sendCancelExternalAnalytics(subscription);
        } else {
            showInvalidUrlError(subscription.getExternalCancelationUrl());
        }
    }

    private void joinNetflix() {
        PayTvLogger.LOG.d("[joinNetflix]");
        NetflixLauncher.launch();
    }

    /**
     * Hides the error view first, so a new error callback can show it again.
     */
    private void onRetryClick(View v) {
        errorView.setVisibility(View.GONE);
        getSubscriptionUseCase.collect(contentId, 0, 15, this, scopeLazy.getValue());
    }

    /**
     * Runs the cancellation dialog flow. Success reloads all data; a user cancel only logs.
     */
    private void executeCancellation() {
        // Requires the host activity to be a BaseActivity and the fragment's root view to be a
        // FrameLayout; any other type throws ClassCastException.
        CancelSubscriptionController cancelController = new CancelSubscriptionController(
                (BaseActivity) getActivity(), (FrameLayout) getView());
        cancelController.setListener(new DialogCallback() {

            @Override
            public void onSuccess() {
                PayTvLogger.LOG.v("[executeCancellation.onReload]");
                forceUpdate();
            }

            @Override
            public void onCancel() {
                PayTvLogger.LOG.v("[executeCancellation.onCancel]");
            }
        });

        cancelController.startCancellation(subscription);
    }

    /**
     * Runs the in-app purchase flow on the fragment's lifecycle scope. Success reloads all data
     * and then, for an Amazon subscription, starts the Amazon activation.
     */
    private void executePurchase(PriceItem priceItem) {
        SubscriptionPurchaseController purchaseController = new SubscriptionPurchaseController(getActivity(), lifecycleScope);

        purchaseController.setListener(new DialogCallback() {

            @Override
            public void onSuccess() {
                PayTvLogger.LOG.v("[executePurchase.onReload]");
                forceUpdate();

                AmazonBundleActivator bundle = AmazonBundleActivator.INSTANCE;
                if (bundle.isAmazonSubscription(subscription)) {
                    bundle.startActivation(SubscriptionDetailFragment.this.getActivity());
                }
            }

            @Override
            public void onCancel() {
                PayTvLogger.LOG.v("[executePurchase.onCancel]");
            }
        });

        purchaseController.startPurchase(subscription, priceItem);
    }

    /**
     * Clears cached user rights before collecting the subscription again and refreshes them
     * afterwards, then reloads user services.
     */
    private void forceUpdate() {
        PayTvLogger.LOG.d("[forceUpdate]");
        ContentRepository.getUserRightsRepository().clear();
        getSubscriptionUseCase.collect(contentId, 0, 15, this, scopeLazy.getValue());

        ContentRepository.getUserRightsRepository().refresh();
        updateUserServices();
    }

    /**
     * The load is only triggered here, and the callback ignores both its result and its error.
     */
    private void updateUserServices() {
        PayTvLogger.LOG.d("[updateUserServices]");
        // Both the result and the error are ignored.
        ContentRepository.getUserServicesRepository().loadUserServices(new ResultCallback2<List<UserService>>() {

            @Override
            public void onResult(List<UserService> result) {
            }

            @Override
            public void onError(ApiException ex) {
            }
        }, lifecycleScope);
    }
}
