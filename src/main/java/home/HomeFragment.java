/*
 * Abstract base for a home screen that lists channels as rows in a vertical RecyclerView and
 * requests channel content for the rows in a tracked window instead of the whole list. The window
 * runs from firstChild to firstChild plus visibleCount and is updated when scrolling stops. It
 * drives three things: content requests through ChannelPresenter, analytics of the visible channel
 * ids, and refresh of section cards on each ContentCache tick. Results reach the adapter through
 * the presenter, tracking-cache, user-rights and broadcast callbacks implemented here. These
 * listeners are attached in onResume and detached in onPause, and subclasses supply layout,
 * padding, analytics type and presenter setup through abstract hooks.
 */
package home;

import analytics.AnalyticsTracker;
import analytics.ScreenTracker;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ar.onvideo.R;

import app.SessionFacade;
import app.browse.ContentFilter;
import app.display.ScreenUtils;
import app.error.ApiException;
import app.home.HomeChannelsAdapter;
import app.log2.PayTvLogger;
import app.res.ResultCallback2;
import app.res.ResultListener;
import app.util.ContentRepository;
import app.util.ProgressState;

import banner.ChannelCallback;
import banner.WeakActivityBannerSelector;

import app.mapping2.ChannelMappingKt;
import app.cache.ContentCache;
import app.config2.LiveConfigurationKtKt;
import epg2.EpgStateMachine;

import com.melvero.mca.gvpclient.model.app.Link;
import com.melvero.mca.gvpclient.model.UserRight;
import com.melvero.mca.gvpclient.model.quadezo.QuadezoChannel;
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem;
import com.melvero.mca.gvpclient.model.quadezo.QuadezoItem;
import com.melvero.mca.gvpclient.model.param.AnalyticsEventType;

import fragments.BaseFragment;

import app.mytv5.ViewHolderCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import io.reactivex.disposables.Disposable;

import channels.ChannelPresenter;

import recording.RecordingCallback;

import services.ServiceLocator;

@SuppressLint("NewApi")
public abstract class HomeFragment extends BaseFragment implements
		ViewHolderCallback,
		ResultListener<List<UserRight>>,
		ChannelCallback,
		RecordingCallback{

	/**
	 * Shared instance from ChannelPresenter.getInstance(). Its listener is set to this fragment in
	 * registerManagers and removed in unregisterListeners, so presenter results are routed here
	 * between onResume and onPause.
	 */
	private ChannelPresenter presenter;
	/**
	 * A new receiver is created on every registerReceivers call, and the field is nulled after
	 * unregistering, so null means nothing is registered.
	 */
	private BroadcastReceiver receiver;
	protected HomeChannelsAdapter adapter;
	/**
	 * Resolved in onCreate and handed to the adapter constructor in setupRecycler, which runs
	 * later from onViewCreated.
	 */
	boolean showLive;
	private int firstChild; // Primer elemento visible del recycler
	private int visibleCount; // Número de elementos visibles en tela
	/**
	 * Kept so that unsubscribeTicks can pass the same Disposable back to ContentCache on pause.
	 */
	private Disposable subscription;


	/**
	 * On success the links map goes to the adapter. On error the rows fall back to placeholders.
	 * Both paths end in requestLoad, so the '_load' screen event is reported whether or not the
	 * fetch succeeded.
	 */
	protected ResultCallback2<Map<Long, List<Link>>> linksCallback = new ResultCallback2<Map<Long, List<Link>>>() {
		@Override public void onResult(final Map<Long, List<Link>> linksByChannel) {
			PayTvLogger.instance.debug("[success]" + linksByChannel.size());

			adapter.updateChannelContents(linksByChannel, getLifeCycleScope());

			requestLoad();
		}

		@Override public void onError(ApiException errorHandler) {
			PayTvLogger.instance.warn("[error]"+errorHandler);

			adapter.showPlaceholders();

			requestLoad();
		}
	};

	/**
	 * Listeners de actualización de timeslot
	 */
	private void subscribeToTicks() {
		// Each tick calls onTimeTick. The refresh right after subscribing updates the visible
		// cards at once instead of waiting for the first tick.
		subscription = ServiceLocator.get(ContentCache.class).ticks().subscribe(this::onTimeTick);
		refreshTimeTickActions();
	}

	/**
	 * Reports the channel ids in the current window to analytics. The window is firstChild to
	 * firstChild + visibleCount inclusive, clamped to the last index. With firstChild 2,
	 * visibleCount 3 and 10 items it covers positions 2 to 5; with 4 items it stops at 3. A
	 * position with no channel is reported as -1, so the list keeps one id per position.
	 */
	private void trackVisibleItems() {
		if (adapter != null) {
			if (adapter.getItemCount() != 0) {
				int firstVisibleItem = getFirstChild();

				int last = (firstVisibleItem + getVisibleCount());
				if (last >= adapter.getItemCount()) {
					last = adapter.getItemCount() - 1;
				}

				ArrayList<Long> ids = new ArrayList<>();
				for (int i = firstVisibleItem; i <= last; i++) {
					QuadezoItem item = adapter.getChannelAt(i);
					ids.add(item != null ? item.getId() : -1l);
				}

				AnalyticsTracker.trackChannelScroll(getAnalyticsEventType(), firstVisibleItem, ids);
			}
		}
	}

	/**
	 * Desregistra el broadcast receiver actual.
	 *
	 * @param context El contexto donde se registró.
	 */
	private void unregisterReceiver(Context context) {
		// Nulling the field makes a repeated call a no-op, because Android throws
		// IllegalArgumentException when an unregistered receiver is unregistered. One call removes
		// the receiver for both filters it was registered with.
		if (context != null && receiver != null) {
			context.unregisterReceiver(receiver);
			receiver = null;
		}
	}

	/**
	 * Cancela los listeners más comunes... (UserContentManager y ChannelPresenter).
	 */
	private void unregisterListeners() {
		// Reverses the listener registrations made in registerManagers.
		ContentRepository.INSTANCE.trackingCache().removeListener(this);
		presenter.removeListener();
	}

	private void unsubscribeTicks() {
		ServiceLocator.get(ContentCache.class).unsubscribe(subscription);
	}

	/**
	 * RecyclerView
	 */
	private void setupRecycler(View v) {
		RecyclerView mRecyclerView = (RecyclerView) v.findViewById(R.id.home_recyclerView);

		// use a linear layout manager
		final LinearLayoutManager lManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
		mRecyclerView.setLayoutManager(lManager);
		// The adapter needs showLive at construction, and onCreate always runs before
		// onViewCreated in the fragment lifecycle, so the value is ready here.
		adapter = new HomeChannelsAdapter(getActivity(), this, new WeakActivityBannerSelector(getActivity()), showLive, getLifeCycleScope());
		mRecyclerView.setAdapter(adapter);
		// Drops any earlier scroll listeners so that only the one added below reacts.
		mRecyclerView.clearOnScrollListeners();
		mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				// Work is done only when scrolling settles, not on every scroll frame. New
				// downloads start only if the first visible position or the child count changed
				// since the last idle state, so a scroll that ends where it began fetches nothing.
				// Analytics are reported on every idle state regardless.
				if (newState == RecyclerView.SCROLL_STATE_IDLE) {

					int totalItemCount = lManager.getItemCount();
					int position = lManager.findFirstVisibleItemPosition();
					// getChildCount counts attached child views, which can include partly visible
					// rows.
					int visibleItemCount = lManager.getChildCount();

					if (position != firstChild || visibleItemCount != visibleCount) {
						firstChild = lManager.findFirstVisibleItemPosition();
						visibleCount = lManager.getChildCount();

						PayTvLogger.instance.debug("[onScrolled]: totalItemCount[" + totalItemCount + "] visibleItemCount[" + visibleCount + "] firstChild[" + firstChild + "]");

						downloadVisibleChannels();
					}

					trackVisibleItems();
				}
			}
		});

		// Bottom padding comes from the subclass. setupLayout runs last, after the adapter and
		// scroll listener are in place.
		mRecyclerView.setPadding(0, 0, 0, getBottomPadding());
		setupLayout();
	}

	/**
	 * Rebinds the section card of each channel in the window, then refreshes generic items. -1 is
	 * what findFirstVisibleItemPosition returns when nothing is laid out, and such a window is
	 * skipped. lastChild uses the same inclusive clamp as downloadVisibleChannels: with 0 items it
	 * becomes -1 and the loop does not run.
	 */
	private void refreshTimeTickActions() {
		if (firstChild != -1 && visibleCount != -1) {
			PayTvLogger.instance.debug("[executeTimeTickActions]");
			if (adapter != null) {

				int lastChild = firstChild + visibleCount < adapter.getItemCount() ? (firstChild + visibleCount) : adapter.getItemCount() - 1;

				PayTvLogger.instance.debug("[executeTimeTickActions] Update generic and live sections ... mFirstChild[" + firstChild + "]  mVisibleItemCount[" + visibleCount + "]");
				for (int position = firstChild; position <= lastChild; ++position) {
					QuadezoChannel channel = adapter.getChannelAt(position);
					adapter.refreshSectionCard(channel);
				}
				refreshGenericItems();
			}
		}
	}

	private void requestLoad() {
		ScreenTracker.onScreenVisible(getActivity(), "_load");
	}

	/**
	 * Unchecked cast of a raw list, so callers must pass generic catalog items, as
	 * onGenericCatalogItemsSuccess does.
	 */
	private void onChannelItemsLoaded(QuadezoChannel channel, List ugcContentList) {
		List<QuadezoGenericCatalogItem> quadezoGenericCatalogItems = (List<QuadezoGenericCatalogItem>) ugcContentList;
		adapter.updateSectionChannel(channel, quadezoGenericCatalogItems);
	}

	/**
	 * Matches the RxJava consumer signature of the tick stream. The tick value itself is ignored.
	 */
	private void onTimeTick(Long aLong) throws Exception {
		refreshTimeTickActions();
	}

	/* ============= *
	 * Broadcasters  *
	 * ============= */

	/**
	 * Registra los broadcast receivers de la vista.
	 *
	 * @param context El contexto donde se registrarán.
	 */
	private void registerReceivers(Context context) {
		receiver = new BroadcastReceiver() {

			private void handleLiveState(Boolean isLive) {
				if (!isLive) {
					onLiveStopped();
				}
			}

			/**El método onReceive contendrá las acciones a completar según la notificación recibida desde el EPG.
			 * Dichas acciones son ejecutadas sólo cuando EPGEvent contiene el estado PROGRESS o END, según los datos
			 * que se hayan descargado satisfactoriamente (canales, programas, etc.).
			 */
			@Override
			public void onReceive(Context context, Intent intent) {
				if (intent.getExtras() != null) {
					ProgressState state = (ProgressState) intent.getExtras().get("EPGEvent");
					String action = intent.getAction();
					PayTvLogger.instance.debug("[registerBroadcastReceivers] " + action + " - " + state + "]");

					// Acts only on END or PROGRESS events, and only while the EPG state machine is
					// not itself in PROGRESS, so broadcasts that arrive while the EPG process is
					// still running are dropped.
					if (action != null && state != null && (state.equals(ProgressState.END) || state.equals(ProgressState.PROGRESS))) {
						if (ServiceLocator.get(EpgStateMachine.class).observeState().getValue().getProcessStatus() != ProgressState.PROGRESS) {

							// When the channel list is updated, content is fetched for the current
							// window. When live schedules are updated, live availability is
							// re-checked in the lifecycle scope, and handleLiveState calls
							// onLiveStopped only when live is disabled.
							if (action.equals("com.melvero.mca.gvpclient.repositories.channel.channels")) {
								downloadVisibleChannels();

							} else if (action.equals("com.melvero.mca.gvpclient.repositories.schedule.liveschedules")) {
								LiveConfigurationKtKt.isEnabledLiveLegacy(SessionFacade.INSTANCE, this::handleLiveState, getLifeCycleScope());
							}
						}
					}
				}
			}
		};

		// Unlike unregisterReceiver, there is no null check here, so the context passed in must be
		// non-null.
		context.registerReceiver(receiver, new IntentFilter("com.melvero.mca.gvpclient.repositories.channel.channels"));
		context.registerReceiver(receiver, new IntentFilter("com.melvero.mca.gvpclient.repositories.schedule.liveschedules"));

	}

	@Override
	public void onResult(List<UserRight> userRights) {
		PayTvLogger.instance.debug("[onUserRightsCompleted]: " + userRights);
		// Rights arrive from requestUserRights, which is issued from registerManagers and from
		// onHiddenChanged when the fragment is shown.
		adapter.setUserRights(userRights);
	}

	@Override
	public void onGenericCatalogItemsFailure(QuadezoChannel channel, ContentFilter f) {
		PayTvLogger.instance.warn("[onGenericCatalogItemsFailure]"+channel.title+" - "+channel.getId());
		// On failure the adapter dismisses the channel; no retry is started here.
		adapter.dismissChannel(channel);
	}

	@Override
	public void onLoading() {
		PayTvLogger.instance.debug("[onPVRChanged]");
		// Rebinds every row instead of doing a targeted update.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onGenericCatalogItemsSuccess(QuadezoChannel quadezoChannel, ContentFilter f, List<QuadezoGenericCatalogItem> items, String maxRecordingsList) {
		PayTvLogger.instance.debug("[onGenericCatalogItemsSuccess]"+quadezoChannel.title+" - "+quadezoChannel.getId());

		// LIVE items go through onChannelItemsLoaded and every other filter updates the section
		// directly; both paths end in updateSectionChannel.
		if (f == ContentFilter.LIVE) {
			onChannelItemsLoaded(quadezoChannel, items);

		} else {
			adapter.updateSectionChannel(quadezoChannel, items);
		}
	}
	
	@Override public void onLoading2() {
		// Nothing
	}
	
	@Override public void onLoaded() {
		PayTvLogger.instance.warn("[onPVRError]");
	}

	protected void downloadChannelLinks(QuadezoChannel channel) {
		// Null adapter positions are ignored. The filter is resolved from the channel with ALL
		// passed as the default. Results come back through the presenter listener set in
		// registerManagers.
		if (channel == null) return;
		ContentFilter contentFilter = ChannelMappingKt.resolveChannelType(channel, ContentFilter.ALL);

		presenter.loadChannelContent(channel, contentFilter, getLifeCycleScope());
	}

	// Download only visible channels
	protected void downloadVisibleChannels() {
		if (adapter != null) {

			if (adapter.getItemCount() != 0) {
				int firstVisibleItem = getFirstChild();

				int last = (firstVisibleItem + getVisibleCount());
				if (last >= adapter.getItemCount()) {
					last = adapter.getItemCount() - 1;
				}

				for (int i = firstVisibleItem; i <= last; i++) {
					final QuadezoChannel channel = adapter.getChannelAt(i);

					// Null rows, special channels and complex collections are never fetched from
					// here. With the phone defaults of firstChild 0 and visibleCount 3, the first
					// pass covers positions 0 to 3.
					if (channel != null && !channel.isSpecialChannel && !channel.isComplexCollection) {
						PayTvLogger.instance.debug("[downloadVisibleChannels]: " + channel.title + " - " + channel.getId());
						downloadChannelLinks(channel);
					}
				}
			}
		}
	}

	/**
	 * Hook called when the live-schedule broadcast finds live disabled; the default does nothing.
	 */
	protected void onLiveStopped() {
		// No action on default
	}


	/* ========================================= *
	 * Métodos públicos (Ciclo vida/ interfaces) *
	 * ========================================= */

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PayTvLogger.instance.debug("[onCreate]");

		presenter = ChannelPresenter.getInstance();
		// Must be resolved before the view exists, because setupRecycler passes it to the adapter
		// constructor.
		showLive = LiveConfigurationKtKt.isEnabledLiveLegacyRunBlocking(SessionFacade.INSTANCE);

		firstChild = 0;
		// Starting window before any scroll: positions 0 to 4 on tablets and 0 to 3 on phones,
		// given the inclusive clamp used by the window loops.
		visibleCount = ScreenUtils.isTablet(requireContext()) ? 4 : 3;

		initPresenters();
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_home, container, false);
	}

	/**
	 * Método llamado cuando el fragment cambia su visibilidad.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Hiding and showing a fragment does not pass through onResume, so user rights are
		// re-requested here each time the fragment becomes visible.
		if (!hidden){
			ContentRepository.INSTANCE.userRepository().requestUserRights(this);
		}
	}


	/**
	 * Método llamado cuando se pone el fragment en segundo plano.
	 */
	@Override
	public void onPause() {
		super.onPause();

		PayTvLogger.instance.debug("[onPause]: unregister listeners");

		// Shared listeners, the tick subscription and the receiver are detached first; the
		// subclass releaseResources runs last.
		unregisterListeners();
		unsubscribeTicks();
		unregisterReceiver(getActivity());
		releaseResources();
	}

	/**
	 * Método llamado cuando se muestra el fragment.
	 */
	@Override
	public void onResume() {
		super.onResume();

		PayTvLogger.instance.debug("[onResume]: register listeners");

		// Every resume creates a new receiver and a new tick subscription, and each is released on
		// the matching pause.
		registerReceivers(getActivity());
		subscribeToTicks();
		registerManagers();
		onResumeExtras();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		setupRecycler(view);
	}

	@Override
	public void onError2(ApiException errorHandler) {
		PayTvLogger.instance.warn("[onFetchingError]");
	}

	/**
	 * Getters
	 *
	 */
	public int getFirstChild() {
		return firstChild;
	}

	public int getVisibleCount() {
		return visibleCount;
	}

	/* ======================= *
	 * Métodos sobrecargables  *
	 * ======================= */

	protected abstract void onResumeExtras();

	/** Padding inferior del listado de canales. */
	protected abstract int getBottomPadding();

	/** Libera los recursos de la sección. */
	protected abstract void releaseResources();

	/** Reintenta la descarga de links. */
	protected abstract void retryDownloadLinks();


	/* =================== *
	 * implemented methods *
	 * =================== */

	@Override
	public void onChannelSelected(QuadezoChannel channel) {
		downloadChannelLinks(channel);
	}

	@Override
	public void onRetry() {
		// A retry refetches the whole current window, not just one channel.
		downloadVisibleChannels();
	}

	/* =================== *
	 * Métodos abstractos  *
	 * =================== */

	/** Inicializa los presenters que sean necesarios. */
	protected abstract void initPresenters();

	/** Inicia las configuraciones necesarias para la vista. */
	protected abstract void setupLayout();

	/** Obtiene el evento analítico propio de la sección. */
	protected abstract AnalyticsEventType getAnalyticsEventType();

	@Override
	public void onDismiss() {
		PayTvLogger.instance.debug("[onRetryDownloadLinkContent]");
		// A dismiss is handed to the subclass link retry.
		retryDownloadLinks();
	}

	/**
	 * Called from onResume. The tracking-cache and presenter listeners added here are removed by
	 * unregisterListeners on pause.
	 */
	protected void registerManagers() {
		ContentRepository.INSTANCE.trackingCache().addListener(this);
		PayTvLogger.instance.debug("[registerManagers]");
		ContentRepository.INSTANCE.userRepository().requestUserRights(this);
		presenter.setListener(this);
	}

	/* =================== *
	 * Protected methods   *
	 * =================== */

	/** Actualiza el contenido de las Generic Channels(if any). */
	protected abstract void refreshGenericItems();
}
