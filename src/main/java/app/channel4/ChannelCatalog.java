/*
 * Keeps one process-wide catalog of channels and menus, loaded by a chain of asynchronous requests
 * whose callbacks land on this same object. registerListener starts a load when nothing is loaded,
 * when the cache is older than 28800 in the units of SessionFacade's current time, or when the
 * last load failed. The chain reads the root ids from the session, then requests the user, then
 * the catalog for the user's commercial offer, and, for a known user, the menus. The status field
 * tells each callback which request it answers and blocks a second load while one runs. When the
 * chain ends, registered listeners get onReady, or onRelease after a catalog failure.
 */
package app.channel4;

import android.util.LongSparseArray;

import app.SessionFacade;
import app.channel5.GetAllCatalogChannelsUseCase;
import app.channel5.GetMenuInfoUseCase;
import app.error.ApiException;
import app.log2.PayTvLogger;
import app.res.PagedListCallback;
import app.res.ResultListener;
import app.ui.callbacks.ScreenCallbacks;
import app.user.UserRepository;
import app.util.ContentRepository;
import app.util.QueryParams;

import catalog.search2.QuadezoConstants;

import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.model.quadezo.QuadezoChannel;

import kotlin.Pair;

import java.util.ArrayList;
import java.util.List;

import services.ServiceLocator;

public final class ChannelCatalog implements ResultListener<User>, PagedListCallback<QuadezoChannel> {

    /**
     * Set once by getInstance2; volatile so the unsynchronized first null check sees a fully built
     * object.
     */
    private static volatile ChannelCatalog instance;

    /**
     * Request in flight; UNKNOWN means idle, and fetchChannels will not start a load while it
     * holds any other value.
     */
    private LoadStatus status = LoadStatus.UNKNOWN;

    /**
     * Set to the channel with parent 0 whose id equals rootChannelId; isInit requires it to be
     * non-null.
     */
    private QuadezoChannel mRootChannel = null;

    private QuadezoChannel catchupRootChannel = null;
    private QuadezoChannel vodRootChannel = null;

    /**
     * All three start at -1 and are copied from SessionFacade in loadSession; -1 keeps isInit
     * false.
     */
    private long rootChannelId = -1;
    private long vodRootId = -1;
    private long catchupRootId = -1;

    /**
     * Stamped when fetchChannels starts a load, not when the load finishes.
     */
    private long cacheTime = 0L;
    private boolean hasError = false;

    private boolean loggedIn;
    /**
     * Kept channels grouped by parent id; a parent with no entry yields null from
     * getSubcategoryItems.
     */
    private LongSparseArray<ArrayList<QuadezoChannel>> channelsByParent = new LongSparseArray<>();
    /**
     * Direct children of the root, including the VOD and catch-up roots themselves; also the menu
     * fallback when the menu request fails.
     */
    private ArrayList<QuadezoChannel> vodChannels = new ArrayList<>();
    private ArrayList<QuadezoChannel> catchupChannels = new ArrayList<>();

    private LongSparseArray<QuadezoChannel> channelsById = new LongSparseArray<>();

    private List<QuadezoChannel> visibleMenus = new ArrayList<>();
    private List<QuadezoChannel> allMenus = new ArrayList<>();
    /**
     * reset replaces this list, which drops every registered listener.
     */
    private ArrayList<ScreenCallbacks> listeners = new ArrayList<>();

    /**
     * Throws once an instance exists, so getInstance2 stays the only way to obtain one.
     */
    private ChannelCatalog() {
        if (ChannelCatalog.instance != null) {
            throw new RuntimeException("Use getInstance() method to get the single instance of this class.");
        }
    }

    /**
     * Sets hasError so the next registerListener reloads, tells listeners through onRelease, and
     * frees the status guard.
     */
    private synchronized void notifyErrorListeners() {
        PayTvLogger.log.debug("[notifyErrorListeners]");
        hasError = true;
        if (listeners != null && !listeners.isEmpty()) {
            // Iterating a copy lets a callback call unregisterListener without a
            // ConcurrentModificationException.
            for (ScreenCallbacks screenCallbacks : new ArrayList<>(listeners)) {
                screenCallbacks.onRelease();
            }
        }
        status = LoadStatus.UNKNOWN;
    }

    /**
     * Listeners stay registered after onReady, so they are called again after every later
     * completed load.
     */
    private synchronized void notifyListeners() {
        PayTvLogger.log.debug("[notifyListeners]: " + listeners.size());
        if (listeners != null && !listeners.isEmpty()) {
            for (ScreenCallbacks screenCallbacks : new ArrayList<>(listeners)) {
                screenCallbacks.onReady();
            }
        }
        status = LoadStatus.UNKNOWN;
    }

    /**
     * A null user selects GET_CATALOG_ANONYMOUS and passes no commercial offer, which makes
     * onPageLoaded finish without the menu request.
     */
    private synchronized void fetchCatalog(User user) {
        PayTvLogger.log.debug("[getCatalogInfo]: user - " + user);
        if (user == null) {
            status = LoadStatus.GET_CATALOG_ANONYMOUS;
        } else {
            status = LoadStatus.GET_CATALOG;
        }
        ServiceLocator.get(GetAllCatalogChannelsUseCase.class).fetchCatalogChannels(user == null ? null : user.commercialOffer,
                QuadezoConstants.DEFAULT_LIMIT, this, ServiceLocator.getAppScope());
    }

    /**
     * Returns at once while another load runs; a listener added meanwhile is notified when that
     * load ends.
     */
    private synchronized void fetchChannels() {
        PayTvLogger.log.debug("[getChannelsInfo] mStatus[" + status + "]");
        if (status != LoadStatus.UNKNOWN) {
            PayTvLogger.log.debug("[getChannelsInfo] another process is ongoing... we have to WAIT!");
            return;
        }
        hasError = false;
        cacheTime = SessionFacade.INSTANCE.getCurrentTime();
        loadSession();
    }

    public static ChannelCatalog getInstance2() {
        if (instance == null) {
            synchronized (ChannelCatalog.class) {
                if (instance == null) {
                    instance = new ChannelCatalog();
                }
            }
        }
        return instance;
    }

    public static ChannelCatalog getInstance() {
        return getInstance2();
    }

    /**
     * Both menu lists are emptied in place before the request, so getMenus yields an empty list
     * until the reply arrives.
     */
    private synchronized void fetchMenus() {
        PayTvLogger.log.debug("[getMenusInfo]");
        visibleMenus.clear();
        allMenus.clear();
        status = LoadStatus.GET_MENUS;
        ServiceLocator.get(GetMenuInfoUseCase.class).fetchMenuInfo(QuadezoConstants.DEFAULT_LIMIT, this, ServiceLocator.getAppScope());
    }

    /**
     * The ids must be read before any request, because processCatalogResponse classifies channels
     * by them.
     */
    private void loadSession() {
        PayTvLogger.log.debug("[getSession]");
        SessionFacade sessionFacade = SessionFacade.INSTANCE;
        loggedIn = sessionFacade.isUserLoggedIn();
        vodRootId = sessionFacade.getVodRootId();
        catchupRootId = sessionFacade.getCatchupRootId();
        rootChannelId = sessionFacade.getRootChannelId();
        fetchUser();
    }

    /**
     * The user arrives in onResult; a failure reaches onError while status is GET_USER, which only
     * frees the guard and notifies nobody.
     */
    private synchronized void fetchUser() {
        PayTvLogger.log.debug("[getUser]...");
        status = LoadStatus.GET_USER;
        ServiceLocator.get(UserRepository.class).requestUser(this);
    }

    /**
     * An empty reply leaves all earlier data in place; a non-empty one clears the four
     * collections, while the three root channel fields change only when a matching channel
     * appears. Example with rootChannelId 10, vodRootId 20, catchupRootId 30: channel 30 with
     * parent 10 becomes catchupRootChannel and joins vodChannels; channel 31 with parent 30 joins
     * catchupChannels.
     */
    protected synchronized void processCatalogResponse(List<QuadezoChannel> channelList) {
        PayTvLogger.log.verbose("[processCatalogResponse] channelList[" + channelList.toString() + "]  count[" + channelList.size() + "]");
        List<QuadezoChannel> channelCopy = new ArrayList<>(channelList);
        if (!channelCopy.isEmpty()) {
            vodChannels.clear();
            channelsByParent.clear();
            catchupChannels.clear();
            channelsById.clear();
            for (QuadezoChannel channel : channelCopy) {
                // PIN-protected channels enter no index, so no lookup in this class returns them.
                if (!channel.requiresPin) {
                    if (channel.getParentChannelId() == 0 && channel.getId() == rootChannelId) {
                        mRootChannel = channel;
                        PayTvLogger.log.info("[processCatalogResponse] rootChannelId " + mRootChannel.getId());
                    } else if (channel.getParentChannelId() == rootChannelId) {
                        if (channel.getId() == vodRootId) {
                            vodRootChannel = channel;
                        } else if (channel.getId() == catchupRootId) {
                            catchupRootChannel = channel;
                        }
                        vodChannels.add(channel);
                    } else if (channel.getParentChannelId() == catchupRootId) {
                        catchupChannels.add(channel);
                    }
                    // Every kept channel, the root included under parent 0, is grouped by parent
                    // and indexed by id.
                    ArrayList<QuadezoChannel> parentItems = channelsByParent.get(channel.getParentChannelId());
                    if (parentItems == null) {
                        parentItems = new ArrayList<>();
                        channelsByParent.put(channel.getParentChannelId(), parentItems);
                    }
                    parentItems.add(channel);
                    channelsById.put(channel.getId(), channel);
                }
            }
        }
    }

    /**
     * A listener already present is ignored, with no reload and no onReady. Otherwise the checks
     * run in order: not initialized, expired, or failed last time each start a load; only when
     * none holds is onReady called at once. Example: cacheTime 1000 and current 29801 give 29800 <
     * 29801, a reload; at current 29800 the cache still counts as fresh.
     */
    public synchronized void registerListener(ScreenCallbacks screenCallbacks) {
        if (listeners.contains(screenCallbacks)) {
            return;
        }
        PayTvLogger.log.info("[registerListener]: " + screenCallbacks);
        listeners.add(screenCallbacks);
        PayTvLogger.log.debug("[registerListener]: " + listeners.size());
        long current = SessionFacade.INSTANCE.getCurrentTime();
        boolean isInit = isInit();
        PayTvLogger.log.debug("[registerListener]: last updated on " + cacheTime + " expiryTime=" + 28800 + " current=" + current + " expired?=" + (cacheTime + 28800 < current) + "      listener[" + screenCallbacks + "]");
        if (!isInit) {
            PayTvLogger.log.debug("[registerListener]: not init, let's get channels info...      listener[" + screenCallbacks + "]");
            fetchChannels();
        } else if (cacheTime + 28800 < current) {
            PayTvLogger.log.debug("[registerListener]: the cache has been expired... let's get channels info...        listener[" + screenCallbacks + "]");
            fetchChannels();
        } else if (hasError) {
            PayTvLogger.log.debug("[registerListener]: after error, try to get channels info again...     listener[" + screenCallbacks + "]");
            fetchChannels();
        } else {
            PayTvLogger.log.debug("[registerListener]: notify on channels info ready...  listener[" + screenCallbacks + "]");
            screenCallbacks.onReady();
        }
    }

    /**
     * After this isInit is false, so the next registerListener reloads; cacheTime, hasError and
     * loggedIn keep their values. Lists are replaced, not cleared, so lists handed out earlier
     * keep their old contents.
     */
    public void reset() {
        PayTvLogger.log.debug("[reset]");
        status = LoadStatus.UNKNOWN;
        mRootChannel = null;
        catchupRootChannel = null;
        vodRootChannel = null;
        this.catchupRootId = -1;
        this.vodRootId = -1;
        this.rootChannelId = -1;
        channelsByParent = new LongSparseArray<>();
        vodChannels = new ArrayList<>();
        catchupChannels = new ArrayList<>();
        channelsById = new LongSparseArray<>();
        visibleMenus = new ArrayList<>();
        allMenus = new ArrayList<>();
        listeners = new ArrayList<>();
    }

    @Override
    public void onResult(User user) {
        PayTvLogger.log.debug("[success] user[" + user + "]");
        fetchCatalog(user);
    }

    public void unregisterListener(ScreenCallbacks screenCallbacks) {
        PayTvLogger.log.warn("[unregisterListener] listener[" + screenCallbacks + "]");
        if (screenCallbacks != null) {
            listeners.remove(screenCallbacks);
        }
    }

    /**
     * Returns the live list, which a later non-empty catalog reply clears and refills in place.
     */
    public List<QuadezoChannel> getCatchupChannels() {
        PayTvLogger.log.debug("[getCatchupChannels]: " + catchupChannels);
        return this.catchupChannels;
    }

    public QuadezoChannel getChannelById(long id) {
        return channelsById.get(id);
    }

    /**
     * A catalog failure ends in onRelease; a menu failure uses the VOD channels as menus and still
     * ends in onReady; a failure in any other step only frees the guard.
     */
    @Override
    public void onError(ApiException error) {
        PayTvLogger.log.error("[onGvpRequestFailure]: " + error, null);
        switch (this.status) {
            case GET_CATALOG:
            case GET_CATALOG_ANONYMOUS:
                notifyErrorListeners();
                break;
            case GET_MENUS:
                visibleMenus.addAll(vodChannels);
                allMenus.addAll(vodChannels);
                notifyListeners();
                break;
        }
        this.status = LoadStatus.UNKNOWN;
    }

    /**
     * A user catalog goes on to the menu request, an anonymous catalog finishes at once, and the
     * menu reply is split against vodChannels for the current device type.
     */
    @Override
    public void onPageLoaded(List<? extends QuadezoChannel> response, int page, int count, int totalPages) {
        PayTvLogger.log.verbose("[onGvpRequestSuccess]: mStatus[" + status + "]");
        switch (status) {
            case GET_CATALOG:
                processCatalogResponse((List<QuadezoChannel>) response);
                fetchMenus();
                break;
            case GET_CATALOG_ANONYMOUS:
                processCatalogResponse((List<QuadezoChannel>) response);
                notifyListeners();
                break;
            case GET_MENUS:
                SessionFacade sessionFacade = SessionFacade.INSTANCE;
                // The first list of the pair becomes allMenus and the second visibleMenus, which
                // getMenus returns.
                Pair<List<QuadezoChannel>, List<QuadezoChannel>> pair = ChannelMenuFilter
                        .splitMenuChannels(this, (List<QuadezoChannel>) response, vodChannels,
                        sessionFacade.deviceType(), sessionFacade.getFutDeviceTypes());
                allMenus = pair.getFirst();
                visibleMenus = pair.getSecond();
                notifyListeners();
                break;
        }
    }

    public QuadezoChannel getChannelByKey(String s) {
        return channelsById.get(QueryParams.parsePid(s));
    }

    /**
     * Keeps the order of the keys and drops keys with no matching channel.
     */
    List<QuadezoChannel> getChannelsByKeys(List<String> keys) {
        ArrayList<QuadezoChannel> channelList = new ArrayList<>();
        for (String s : keys) {
            long key = QueryParams.parsePid(s);
            QuadezoChannel channel = getChannelById(key);
            if (channel != null) {
                channelList.add(channel);
            }
        }
        return channelList;
    }

    public QuadezoChannel getFirstChannelInCategory(long uid) {
        List<QuadezoChannel> items = getSubcategoryItems(uid);
        return items != null && !items.isEmpty() ? items.get(0) : null;
    }

    public List<QuadezoChannel> getMenus() {
        return visibleMenus;
    }

    public QuadezoChannel getCatchupRootChannel() {
        PayTvLogger.log.debug("[getRootCatchupChannel]: " + this.catchupRootChannel);
        return this.catchupRootChannel;
    }

    public long getRootCatchupId() {
        PayTvLogger.log.debug("[getRootCatchupId]: " + this.catchupRootId);
        return this.catchupRootId;
    }

    /**
     * Null, not an empty list, when no kept channel has this parent.
     */
    public List<QuadezoChannel> getSubcategoryItems(long pid) {
        PayTvLogger.log.debug("[getSubcategoryItems] categoryId[" + pid + "]: " + channelsByParent.get(pid));
        return channelsByParent.get(pid);
    }

    public long getVodRootId() {
        return vodRootId;
    }

    public boolean hasSubcategoryItems(long uid) {
        List<QuadezoChannel> items = getSubcategoryItems(uid);
        return items != null && !items.isEmpty();
    }

    public boolean isCatchupChannelId(long id) {
        for (QuadezoChannel catchup : catchupChannels) {
            if (catchup.getId() == id) {
                return true;
            }
        }
        return false;
    }

    public boolean isCatchupChannel(QuadezoChannel channel) {
        if (channel == null) {
            return false;
        }
        return isCatchupChannelId(channel.getId());
    }

    /**
     * True when the channel's parent is a catch-up channel, which puts it two levels below the
     * catch-up root.
     */
    public boolean isChildOfCatchup(QuadezoChannel channel) {
        if (channel != null) {
            for (QuadezoChannel catchup : catchupChannels) {
                if (channel.getParentChannelId() == catchup.getId()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * catchupRootChannel itself is not checked, so a catalog without that channel can still count
     * as loaded.
     */
    public synchronized boolean isInit() {
        boolean result;
        if (mRootChannel != null && vodRootId != -1 && rootChannelId != -1 && vodChannels.size() != 0 && channelsByParent.size() != 0 && catchupRootId != -1) {
            result = true;
        } else {
            result = false;
        }
        PayTvLogger.log.debug("[isInit] " + result);
        return result;
    }

    /**
     * Expects a non-null channel.
     */
    public boolean isCatchupRoot(QuadezoChannel channel) {
        return channel.getId() == catchupRootId;
    }

    public boolean containsChannelId(long uid) {
        return channelsById.get(uid) != null;
    }

    /**
     * The current value tells onPageLoaded and onError how to treat a reply.
     */
    private enum LoadStatus {
        UNKNOWN,
        GET_USER,
        GET_CATALOG,
        GET_CATALOG_ANONYMOUS,
        GET_MENUS
    }
}
