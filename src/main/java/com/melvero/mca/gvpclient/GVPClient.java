/*
 * Static entry point that owns the process-wide SpiceManager, the current GvpSession and the
 * GVPConfiguration, and sends every network request through them. A configuration must be set and
 * the spice service started before a session is requested; without a SpiceManager the execute
 * methods drop requests without a callback and getGVPSession reports an error. A session request
 * is a chain of asynchronous steps (time sync, instance settings, a login variant, key values,
 * user services), and GVPClientListener.onSessionReady is re-entered after each step to advance
 * its state and start the next one. Paginated requests record their cache keys in the EPG database
 * through background tasks before they run, and the clean methods clear the caches, tokens and EPG
 * state a session leaves behind.
 */
package com.melvero.mca.gvpclient;

import android.content.Context;
import android.text.format.DateUtils;

import com.google.api.client.repackaged.com.google.common.annotations.VisibleForTesting;
import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.SpiceService;
import com.octo.android.robospice.request.listener.RequestListener;
import com.melvero.mca.gvpclient.async.AsyncRunner;
import com.melvero.mca.gvpclient.async.ComputeTask;
import com.melvero.mca.gvpclient.async.TaskCallback;
import com.melvero.mca.gvpclient.cache.CompanyProducersCache;
import com.melvero.mca.gvpclient.cache.DistributorCache;
import com.melvero.mca.gvpclient.cache.EpgSync;
import com.melvero.mca.gvpclient.cache.GenresCache;
import com.melvero.mca.gvpclient.cache.PricingModelsCache;
import com.melvero.mca.gvpclient.cache.ServiceRelationsCache;
import com.melvero.mca.gvpclient.cache.SubscriptionCache;
import com.melvero.mca.gvpclient.database.ContentRepository;
import com.melvero.mca.gvpclient.model.AccessToken;
import com.melvero.mca.gvpclient.model.AccessTokenKt;
import com.melvero.mca.gvpclient.model.InstanceSettings;
import com.melvero.mca.gvpclient.model.config.FutSettings;
import com.melvero.mca.gvpclient.model.config.KeyValues;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.model.param.KeyValuesComponent;
import com.melvero.mca.gvpclient.model.param.KeyValuesGroup;
import com.melvero.mca.gvpclient.request.GVPPaginatedRequest;
import com.melvero.mca.gvpclient.request.GVPRequest;
import com.melvero.mca.gvpclient.request.GVPRequestListener;
import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.request.bff.auth.BFFAuthUtilsKt;
import com.melvero.mca.gvpclient.request.uniapi.authentication.LoginAnonymousRequest;
import com.melvero.mca.gvpclient.request.uniapi.authentication.LoginTrustedDeviceRequest;
import com.melvero.mca.gvpclient.request.uniapi.authentication.LoginUserPasswordRequest;
import com.melvero.mca.gvpclient.request.uniapi.configuration.GetInstanceSettingsRequest;
import com.melvero.mca.gvpclient.request.uniapi.instanceparameter.GetFutSettingsRequest;
import com.melvero.mca.gvpclient.request.uniapi.instanceparameter.GetKeyValuesInstanceRequest;
import com.melvero.mca.gvpclient.request.uniapi.time.GetTimeRequest;
import com.melvero.mca.gvpclient.throwables.network.GVPNetworkException;
import com.melvero.mca.gvpclient.util.GvpLogger;
import com.melvero.mca.gvpclient.util.UrlConfig;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Wrapper for the SpiceManager and GVPSession requests
 *
 */
public final class GVPClient {
    /**
     * Tag passed to every GvpLogger call in this class and its inner classes.
     */
    final static String logTag = "i";
    /**
     * Callers waiting on an in-flight session request, held as weak references. A listener with no
     * other strong reference can be collected before it is reached.
     */
    static List<WeakReference<SessionListener>> sessionListeners = new ArrayList<>();

    /**
     * Shared by every request builder and listener here, so it must be set through
     * setGVPConfiguration before any request or cleanData call.
     */
    private static GVPConfiguration configuration;

    /**
     * Current session. Replace it through updateGVPSession, which closes the old one and saves the
     * new one, or through setSession, which only assigns.
     */
    private static GvpSession session;

    /**
     * Created once by startSpiceService and set back to null by stopSpiceManager. Every execute
     * path checks it for null first.
     */
    private static SpiceManager spiceManager;
    /**
     * Exposed only through getMaxRetries; nothing in this class changes it.
     */
    private static int maxRetries = 4;
    /**
     * The session request started by requestSession reports to this listener rather than to the
     * caller that triggered it.
     */
    private static SessionListener defaultListener = new SessionNotifier();

    /**
     * Never instantiated for state: the instances made with new GVPClient() exist only so that the
     * non-static inner listener classes can be created.
     */
    private GVPClient() {

    }

    /**
     * With a null session this does nothing; otherwise it hands removeTrustedDevice a
     * ForwardingSessionListener built from the session and listener.
     * GVPClientListener.onSessionError calls it with a null listener.
     */
    private static void attachListener(GvpSession resultSession, SessionListener listener) {
        if (resultSession != null) resultSession.removeTrustedDevice(new ForwardingSessionListener(resultSession, listener));
    }

    /**
     * Clears the SpiceManager's cached responses when one exists, and always clears the base spice
     * service caches.
     */
    public static void cleanRobospiceCache() {
        GvpLogger.debug(logTag, "[cleanRobospiceCache]: Clean cache! " + getSpiceManager());
        if (null != getSpiceManager()) {
            GvpLogger.debug(logTag, "[cleanRobospiceCache]: Clean cache!");
            getSpiceManager().removeAllDataFromCache();
        }
        GVPBaseSpiceService.clearCaches();
    }

    /**
     * Resets every per-session cache, including EPG sync, Robospice data and BFF tokens, but
     * leaves the session and configuration fields untouched; cleanData also clears those.
     */
    public static void cleanSessionData() {
        GvpLogger.debug(logTag, "[cleanSessionData]: Clean session data");
        ServiceRelationsCache.clearCaches();
        GenresCache.clearGenres();
        SubscriptionCache.reset();
        // Stops the EPG sync before resetting it, so a running sync cannot refill data that has
        // just been cleared.
        cleanSessionEpgData();
        cleanRobospiceCache();
        clearBffAuth();
    }

    public static int getMaxRetries() {
        return maxRetries;
    }

    public static GVPConfiguration getConfiguration() {
        return configuration;
    }

    /**
     * The getter paired with setGVPConfiguration.
     */
    public static GVPConfiguration getGVPConfiguration() {
        return configuration;
    }

    @VisibleForTesting
    public static SpiceManager getSpiceManager() {
        return spiceManager;
    }

    /**
     * May be null before the first successful session request or after setSession(null).
     */
    public static GvpSession getSession() {
        return session;
    }

    /**
     * True only once startSpiceService has created a manager and a session has been stored; the
     * manager may still not be started.
     */
    public static boolean isReady() {
        return null != spiceManager && null != session;
    }

    public static boolean hasSpiceManager() {
        return null != spiceManager;
    }

    /**
     * Errors thrown while stopping are logged and swallowed.
     */
    public static void stopSpiceManager() {
        GvpLogger.debug(logTag, "[stopSpiceManager]");

        try {
            if (spiceManager != null && spiceManager.isStarted()) {
                spiceManager.shouldStop();
            }
        } catch (Exception e) {
            GvpLogger.debug(logTag, "[stopSpiceManager] Exception stopping SpiceManager:" + e.getMessage());
        }

        // The field is cleared even if stopping failed, so the next startSpiceService builds a
        // fresh manager.
        spiceManager = null;
    }

    /**
     * Drops BFF tokens as the last step of cleanSessionData.
     */
    private static void clearBffAuth() {
        BFFAuthUtilsKt.clearBffTokens();
    }

    /**
     * EpgSync.getInstance can return null when no sync exists, in which case there is nothing to
     * stop.
     */
    private static void cleanSessionEpgData() {
        GvpLogger.debug(logTag, "[cleanSessionEPGData]: Clean epg data!");
        EpgSync epgSync = EpgSync.getInstance();

        if (null != epgSync) {
            epgSync.stopSync();
            epgSync.reset();
        }
    }

    /**
     * Requires a configuration to be set, since it clears its key values and FUT settings. The
     * session is closed before the listener is told it is ready, so the listener receives a closed
     * session, or null.
     */
    static void cleanData(GvpSession resultSession, SessionListener resultListener) {
        GvpLogger.debug(logTag, "[cleanData]");
        GVPClient.cleanSessionData();
        // Clearing these makes the next getKeyValues or getKeyValuesWithoutFutSettings call fetch
        // fresh data instead of returning the cached values.
        GVPClient.getConfiguration().setKeyValues(null);
        GVPClient.getConfiguration().setFutSettings(null);
        if (resultSession != null) resultSession.close();
        if (resultListener != null) resultListener.onSessionReady(resultSession);
    }

    /**
     * Without a SpiceManager there is nothing to cancel and the call does nothing.
     */
    public static void cancelAllRequests() {
        if (null != getSpiceManager()) {
            getSpiceManager().cancelAllRequests();
        }
    }

    /**
     * Fetches a later page of a paginated list under a key scoped to the list. The key row is
     * reset in the database before the request runs, and NextPageListener receives the server time
     * captured at call time, the list being extended and the offline flag.
     */
    static <T> void getNextPage(final ContentRepository database, final GVPRequest request, final String listUid, final long cacheDuration, final boolean offlineEnabled, final GVPPaginatedList<T> list, final GVPRequestListener<GVPPaginatedList<T>> listener) {
        GvpLogger.debug(logTag, "[getNextPage] " + request.toString() + " " + listUid);
        final String requestCacheKey = request.defaultCacheKey();
        // For example, listUid "L1" and default key "K" give the page key "L1_K".
        final String pageCacheKey = listUid + "_" + requestCacheKey;

        // Runs in the background through executeOffline and does nothing when database is null.
        clearCacheKey(database, pageCacheKey, 0l);
        GvpLogger.debug(logTag, "[getNextPage] 1" + request.toString() + " requestCacheKey=" + requestCacheKey);
        // The page key replaces the request's cache key only when it already has one, so requests
        // without a cache key stay uncached by Robospice.
        if (request.getCacheKey() != null) {
            request.setCacheKey(pageCacheKey);
        }
        GvpLogger.debug(logTag, "[getNextPage] 2" + request.toString() + " requestCacheKey=" + requestCacheKey);
        // The listener gets the page key, not the request's default key, so cached page data is
        // stored under the list-scoped entry.
        execute(request, new NextPageListener(request, database, pageCacheKey, listener, GVPConfiguration.getServerTimeSeconds(), list, offlineEnabled, listUid),cacheDuration);
    }

    /**
     * Runs the first page of a paginated request. A missing SpiceManager is reported to the
     * listener before the null-listener check, so that path requires a non-null listener.
     */
    public static <T> void executePaginated(final GVPPaginatedRequest request, final long cacheDuration, final boolean offlineEnabled, final GVPRequestListener<GVPPaginatedList<T>> listener) {
        GvpLogger.debug(logTag, "[executePaginated] " + request.toString());
        if (null == spiceManager) {
            listener.onGvpRequestFailure(new GVPNetworkException("error"));
            return;
        }

        if (null == listener) {
            GvpLogger.warn(logTag, "[executePaginated] cant start, no listener!!!!");
            return;
        }

        final EpgSync instance = EpgSync.getInstance();
        final ContentRepository database = null != instance ? instance.getDatabase() : null;
        // The cast is needed because only GVPRequest exposes defaultCacheKey and is accepted by
        // execute.
        final String requestCacheKey = ((GVPRequest)  request).defaultCacheKey();
        // Uses the request key as its own list uid, matching getNextPage's "uid_key" shape: key
        // "K" gives "K_K".
        final String firstPageCacheKey = requestCacheKey + "_" + requestCacheKey;

        // Resets the plain request key, while the listener receives firstPageCacheKey.
        clearCacheKey(database,requestCacheKey, 0l);
        execute((GVPRequest)  request, new PaginatedFirstPageListener(database, firstPageCacheKey, listener, request, requestCacheKey, cacheDuration, offlineEnabled),cacheDuration);

    }

    /**
     * Writes the key and duration through an InsertPaginatedRequestTask off the calling thread,
     * with no callback. Passing 0 as the duration is how the paginated methods reset an entry.
     */
    public static void clearCacheKey(final ContentRepository database, final String fullCacheKey, final long cacheDuration) {
        if (null == database) return;
        InsertPaginatedRequestTask task = new InsertPaginatedRequestTask(fullCacheKey, cacheDuration, database);
        executeOffline(task,null);

    }

    /**
     * Synchronized on the class, so concurrent sign-in calls pick their path one at a time.
     * Precedence: explicit username, then explicit access token, then the in-memory session if its
     * token is unexpired, then a session restored from storage, and finally a fresh request.
     */
    private static synchronized void getGVPSession(Context context, SessionListener listener, SessionState state,
                                                   String username, String password, AccessToken accessToken) {
        if (context == null || null == getSpiceManager()) {
            if (listener != null) listener.onSessionError(new GVPNetworkException("Internal exception"));
            return;
        }

        // A username always starts a new login, even if a valid session already exists.
        if (username != null) {
            requestSession(context, listener, state, username, password, null);

        } else if (accessToken != null) {
            requestSession(context, listener, state, null, null, accessToken);

        } else if (session != null && session.getAccessToken() != null && !AccessTokenKt.isExpired(session.getAccessToken())) {
            // The existing session is returned right away, with no network call and no state
            // machine.
            listener.onSessionReady(session);

        } else {
            // A restored session still goes through instance settings and key values before it is
            // returned, using the GET_CACHED_SESSION path of GVPClientListener.
            GvpSession restored = GvpSession.restoreSession(context, configuration, listener);

            if (restored != null) {
                GvpLogger.info(logTag, "[getGVPSession] Return cached session! " + restored);
                // Wraps the caller's listener directly, so only this caller hears the result and
                // it does not join the sessionListeners queue.
                GVPClientListener wrapper = new GVPClient().new GVPClientListener(context, listener, SessionState.GET_CACHED_SESSION, null, null, null);
                restored.setSessionListener(wrapper);
                fetchInstanceSettings(restored, wrapper);

            } else {
                // Here username and accessToken are both null, so the request follows the state
                // passed in by the public sign-in method.
                requestSession(context, listener, state, username, password, accessToken);
            }
        }
    }

    /**
     * Every listener is wrapped in OfflineRequestListener before it reaches Robospice.
     * cacheDuration and the request's own cache key decide whether a cached response is served.
     */
    public static <T>void execute(final GVPRequest<T> request, final GVPRequestListener<T> listener, final long cacheDuration) {
        GvpLogger.debug(logTag, "[GVPClient.execute] " + request);
        OfflineRequestListener<T> finalListener =  new OfflineRequestListener<T>(request, listener);
        // Without a manager the request is dropped and neither the listener nor the wrapper is
        // ever called.
        if (null != getSpiceManager()) {
            getSpiceManager().execute(request, request.getCacheKey(), cacheDuration, finalListener);
        }
    }

    /**
     * Runs a ComputeTask on AsyncRunner. A null callback is allowed for a non-null task, as
     * clearCacheKey shows, but a null task also requires a non-null callback because onFailure is
     * invoked on it.
     */
    public static <T> void executeOffline(ComputeTask<T> task, TaskCallback<T> callback) {
        if (null == task) {
            GvpLogger.warn(logTag, "[executeOffline] no bg executor or task!!");
            callback.onFailure(null);
            return;
        }
        AsyncRunner.execute(task,callback);
    }

    // Only the first waiting listener starts a new session request; later ones just queue up.
    @VisibleForTesting
    protected static void requestSession(Context context, SessionListener listener, SessionState requestedState,
                                         String username, String password, AccessToken accessToken) {
        // An empty list means no request is running. The first caller is queued and the time sync
        // is started; later callers are only added to the list.
        if (sessionListeners.size() == 0) {

            sessionListeners.add(new WeakReference(listener));
            GvpLogger.info(logTag, "[getGVPSession] Get new session!");
            // The state machine reports to defaultListener, not to the listener just queued.
            GVPClientListener wrapper = new GVPClient().new GVPClientListener(context, defaultListener, requestedState, username, password, accessToken);
            syncTime(wrapper);

        } else {
            // Duplicate registrations of the same listener are not filtered out.
            sessionListeners.add(new WeakReference(listener));
        }
    }

    /**
     * Instance settings are cached for one minute. On success the listener goes on to load key
     * values for the given session, which is null during a fresh login.
     */
    protected static void fetchInstanceSettings(GvpSession resultSession, GVPClientListener listener) {
        GetInstanceSettingsRequest request = new GetInstanceSettingsRequest(configuration);
        execute(request, new GVPClient().new InstanceSettingsListener(resultSession, listener), DateUtils.MINUTE_IN_MILLIS);
    }

    /**
     * Compares by reference, so passing the current session again neither closes nor re-saves it.
     */
    public static void updateGVPSession(GvpSession newSession){
        GvpLogger.debug(logTag, "[updateGVPSession]: "+newSession);
        // The field is switched before the old session is closed, so code reading getSession
        // during close already sees the new one.
        if (!(newSession==session)){
            GvpSession previousSession = session;
            session=newSession;

            if(null != previousSession){
                GvpLogger.debug(logTag, "[updateGVPSession]: closing previous session... "+previousSession);
                previousSession.close();
            }
            GvpLogger.debug(logTag, "[updateGVPSession]: save new session "+newSession);
            // Passing null clears the current session after closing the old one and saves nothing.
            if (null != newSession) newSession.saveSession();
        }
    }

    /**
     * First step of a fresh session request. TimeListener always advances the state machine,
     * falling back to the device clock if the request fails.
     */
    protected static void syncTime(GVPClientListener resultListener) {
        GetTimeRequest request = new GetTimeRequest(configuration);
        executeWithSpice(request, new TimeListener(resultListener));
    }

    /**
     * Unlike execute, no cache key or duration is passed, so Robospice runs the request without
     * its cache.
     */
    public static <T> void executeWithSpice(GVPRequest<T> request, RequestListener<GVPResponse<T>> listener) {
        OfflineRequestListener<T> finalListener =  new OfflineRequestListener<T>(request, listener);
        if (null != getSpiceManager()) {
            getSpiceManager().execute(request, finalListener);
        }
    }

    /**
     * Replaces the shared configuration used by every later request. Requests already built keep
     * the object they were given.
     */
    public static void setGVPConfiguration(GVPConfiguration newConfiguration) {
        GvpLogger.info(logTag, "[setGVPConfiguration]: GVP Config [" + newConfiguration + "]");
        configuration = newConfiguration;
    }

    /**
     * Anonymous login outside the state machine. LoginListener builds and saves the session, then
     * fetches key values, and the session is given the caller's listener directly.
     */
    public static void loginAnonymous(Context context, SessionListener listener) {
        LoginAnonymousRequest request = new LoginAnonymousRequest(configuration);
        executeWithSpice(request, new GVPClient().new LoginListener(context, listener));
    }

    /**
     * Holds the class lock across getGVPSession, which is itself synchronized on the same lock.
     */
    public static synchronized void signInAsUser(Context context, SessionListener listener, String username, String password) {
        getGVPSession(context, listener, SessionState.SIGN_IN_AS_USER, username, password, null);
    }

    /**
     * Builds the key-values request from four components (three fixed ones plus one chosen by
     * device type) and a fixed list of groups. instanceId is "" on every call made from this
     * class.
     */
    static void getKeyValuesForInstance(GVPConfiguration configuration, final long cacheDuration, final GVPRequestListener<KeyValues> listener, String instanceId) {
        GvpLogger.warn(logTag, "[getKeyValuesForInstance]");
        
        int deviceType = configuration.getDeviceType();
        
        KeyValuesComponent deviceKeyValuesComponent;
        
        // For example, device type 501 selects SPHANDROID, 130 or 308 select ANDROIDTV, and any
        // other value, such as 0, falls back to TABANDROID.
        switch (deviceType) {
            case 130:
            case 308:
                deviceKeyValuesComponent = KeyValuesComponent.ANDROIDTV;
                break;

            case 501:
                deviceKeyValuesComponent = KeyValuesComponent.SPHANDROID;
                break;

            default:
            	deviceKeyValuesComponent = KeyValuesComponent.TABANDROID;
                break;
        }

        // The device-specific component is last, after the shared components.
        KeyValuesComponent[] components = {
                KeyValuesComponent.GLOBAL,
                KeyValuesComponent.GVPPLAYER,
                KeyValuesComponent.GVPNOTIFICATIONS,
                deviceKeyValuesComponent
        };

        // Only these groups are requested, so a group missing here is not present in the KeyValues
        // delivered to the listener.
        KeyValuesGroup[] groups = {
                KeyValuesGroup.CHANNELMAP,
                KeyValuesGroup.ANALYTICS,
                KeyValuesGroup.DEFAULTSETTINGS,
                KeyValuesGroup.PLAYER,
                KeyValuesGroup.RESUME,
                KeyValuesGroup.LANGUAGE_ORDER,
                KeyValuesGroup.GENERAL,
                KeyValuesGroup.SIA,
                KeyValuesGroup.RECOMM,
                KeyValuesGroup.RECOMM_STATUS,
                KeyValuesGroup.PLAYBACK,
                KeyValuesGroup.NETFLIX,
                KeyValuesGroup.SSO,
                KeyValuesGroup.INAPP,
                KeyValuesGroup.SUBSCRIPTIONS,
                KeyValuesGroup.COMMERCIAL_OFFER,
                KeyValuesGroup.D2P,
                KeyValuesGroup.FEATURE_TOGGLES,
                KeyValuesGroup.BINGE_WATCHING,
                KeyValuesGroup.AMAZON,
                KeyValuesGroup.UPDATE,
                KeyValuesGroup.AUTH,
                KeyValuesGroup.AURA,
                KeyValuesGroup.DIAL,
                KeyValuesGroup.BFF,
                KeyValuesGroup.FEATURE_TOGGLES_BY_DEVICE
        };

        // Served through execute, so the caller's cacheDuration controls Robospice caching of this
        // request.
        GetKeyValuesInstanceRequest request = new GetKeyValuesInstanceRequest(configuration, components , groups, instanceId);
        execute(request, listener, cacheDuration);
    }

    /**
     * Plain assignment, unlike updateGVPSession: the previous session is not closed and the new
     * one is not saved.
     */
    public static void setSession(GvpSession newSession){
        session=newSession;
    }

    /**
     * Safe to call repeatedly: the manager is created only once and started only if it is not
     * running and a context is given. Exceptions are logged and swallowed, so a failure leaves
     * spiceManager as it was.
     */
    public static void startSpiceService(Context context, Class<? extends SpiceService> serviceClass) {
        GvpLogger.debug(logTag, "[startSpiceService] Creating the SpiceManager...");

        try {
            if (spiceManager == null) {
                GvpLogger.warn(logTag, "[startSpiceService] Creating the SpiceManager...");
                SpiceManager manager = new GVPClient().new GVPSpiceManager(serviceClass);
                spiceManager = manager;
            }

            // With a null context a new manager is created but not started.
            if (!spiceManager.isStarted() && context != null) {
                spiceManager.start(context);
            }

            GvpLogger.debug(logTag, "[startSpiceService] spiceManager and background executor, created....");

        } catch (Exception e) {
            GvpLogger.error(logTag, "[startSpiceService] exception:" + e.getMessage());
        }
    }

    /**
     * Used by the state machine after a user or autologin step and for trusted-device sign-in.
     * LoginListener builds the session with the state machine as its listener.
     */
    protected static void loginTrustedDevice(Context context, GVPClientListener listener) {
        LoginTrustedDeviceRequest request = new LoginTrustedDeviceRequest(configuration);
        executeWithSpice(request, new GVPClient().new LoginListener(context, listener));
    }

    /**
     * UserPasswordLoginListener saves the new session and then updates trusted device settings
     * instead of fetching key values.
     */
    protected static void loginUserPassword(Context context, GVPClientListener listener, String username, String password) {
        LoginUserPasswordRequest request = new LoginUserPasswordRequest(configuration, username, password);
        executeWithSpice(request, new GVPClient().new UserPasswordLoginListener(context, listener));
    }

    /**
     * No username or token is passed, so this uses the in-memory session, a restored one, or a new
     * trusted-device login, in that order.
     */
    public static void signInTrustedDevice(Context context, SessionListener listener) {
        getGVPSession(context, listener,  SessionState.SIGN_IN_TRUSTED_DEVICE, null, null, null);
    }

    /**
     * Returns the cached key values synchronously unless isFirstTime is set or they are missing or
     * invalid. A missing or anonymous session skips FUT settings entirely.
     */
    public static void getKeyValues(final GvpSession session, final long cacheDuration, final GVPRequestListener<KeyValues> listener, boolean isFirstTime) {
        KeyValues keyValues = configuration.getKeyValues();
        FutSettings futSettings = configuration.getFutSettings();
        GvpLogger.debug(logTag, "[getKeyValuesForInstance] force=" + isFirstTime + " keyValues=" + keyValues + " futSettings=" + futSettings);

        // isValid is checked only when keyValues is non-null, because of short-circuit evaluation.
        if (isFirstTime || keyValues == null || !keyValues.isValid()) {

            // Clearing FUT settings here keeps stale values from a previous user session from
            // applying to the anonymous lookup.
            if (session == null || session.isAnonymousSession()) {
                configuration.setFutSettings(null);
                getKeyValuesForInstance(configuration, cacheDuration, listener, "");

            } else {
                getFutSettings(configuration, cacheDuration, listener);
            }
        } else {
            // A null listener is tolerated only on this cached path; the network paths hand it to
            // execute.
            if (listener != null)
            	listener.onGvpRequestSuccess(keyValues);
        }
    }

    /**
     * Uses the device type text and device id from the configuration; FutSettingsListener receives
     * the configuration, cache duration and the caller's listener.
     */
    private static void getFutSettings(GVPConfiguration configuration, final long cacheDuration, final GVPRequestListener<KeyValues> listener) {
        GvpLogger.debug(logTag, "[getFutSettings]");
        String deviceType = configuration.getDeviceTypeText();
        String deviceVendor = configuration.getDeviceId();

        GetFutSettingsRequest request = new GetFutSettingsRequest(configuration, deviceType, deviceVendor);
        execute(request, new FutSettingsListener(configuration, cacheDuration, listener), cacheDuration);
    }

    /**
     * Same caching rule as getKeyValues but always takes the no-FUT path, and uses the
     * configuration passed in rather than the static one.
     */
    public static void getKeyValuesWithoutFutSettings(GVPConfiguration configuration, final long cacheDuration, final GVPRequestListener<KeyValues> listener, boolean force) {

        KeyValues keyValues = configuration.getKeyValues();
        GvpLogger.debug(logTag, "[getKeyValuesForInstanceWithoutFutSettings] force=" + force + " keyValues=" + keyValues);

        if (force || keyValues == null || !keyValues.isValid()) {

            configuration.setFutSettings(null);
            getKeyValuesForInstance(configuration, cacheDuration, listener, "");

        } else {
            if (listener != null)
            	listener.onGvpRequestSuccess(keyValues);
        }
    }

    /**
     * Returns true only for error code 95; onSessionError uses it to decide whether attachListener
     * is called.
     */
    private boolean isUnauthorizedCode(int errorCode) {
        return (95 == errorCode);
    }

    /**
     * Final step of loading key values for a session. It stores the result in the configuration,
     * applies the spotlight URL, and then either loads the user channel map or reports the session
     * ready.
     */
    private final class KeyValuesListener extends GVPRequestListener<KeyValues> {

        private final GVPClientListener sessionListener;
        private final GvpSession session;

        public KeyValuesListener(GvpSession session, GVPClientListener sessionListener) {
            super();
            this.sessionListener = sessionListener;
            this.session = session;
        }

        @Override
        public void onGvpRequestSuccess(KeyValues keyValues) {
            // Stored even when null, which makes the next getKeyValues call fetch again.
            configuration.setKeyValues(keyValues);
            if (keyValues == null) {
                sessionListener.onSessionReady(session);

            } else {
                // The base URL changes only when the whole chain down to spotlightHttpUrl is
                // present; otherwise the previous base URL stays.
                if (null != keyValues && null != keyValues.global && null != keyValues.global.general && null != keyValues.global.general.spotlightHttpUrl) {
                    UrlConfig.setBaseUrl(keyValues.global.general.spotlightHttpUrl);
                }

                // Channel map info is reset to 0 and "" before any reload, so a session that skips
                // loadUserChannelMap keeps no old map.
                if (null != session)
                    session.setUserChannelMapInfo(0L, "");

                // If the per-device toggle enables channel-map filtering, this listener does not
                // report ready. During a fresh login the session is null, so this branch is
                // skipped and the state machine is advanced with null.
                if (null != session && null != keyValues.global && null != keyValues.global.featureTogglesByDevice && keyValues.global.featureTogglesByDevice.isChannelMapsFilterEnabled(configuration.getDeviceTypeText())) {
                    session.loadUserChannelMap();
                } else {
                    sessionListener.onSessionReady(session);
                }
            }
        }

        @Override
        public void onGvpRequestFailure(GVPNetworkException exception) {
            GvpLogger.debug(logTag, "[GetKeyValues.onGvpRequestFailure] Error obtaining key values");

            sessionListener.onSessionError(exception);
        }
    }

    /**
     * Saves instance settings into the shared configuration and always forces a key-values fetch,
     * cached for one minute, before the session listener hears back.
     */
    protected final class InstanceSettingsListener extends GVPRequestListener<InstanceSettings> {

        private final GVPClientListener sessionListener;
        private final GvpSession session;

        public InstanceSettingsListener(GvpSession session, GVPClientListener sessionListener) {
            this.sessionListener = sessionListener;
            this.session = session;
        }

        @Override
        public void onGvpRequestSuccess(InstanceSettings instanceSettings) {
            configuration.setInstanceSettings(instanceSettings);
            // Passing true bypasses any cached KeyValues, so each session request reloads them.
            getKeyValues(session, DateUtils.MINUTE_IN_MILLIS, new KeyValuesListener(session, sessionListener), true);
        }

        @Override
        public void onGvpRequestFailure(GVPNetworkException exception) {
            sessionListener.onSessionError(exception);
        }
    }

    /**
     * Variant of LoginListener for username and password login. The trusted device settings update
     * replaces the key-values fetch, which the state machine runs later after a trusted-device
     * login.
     */
    private final class UserPasswordLoginListener extends LoginListener {

        public UserPasswordLoginListener(Context context, SessionListener listener) {
            super(context, listener);
        }

        @Override
        public void onGvpRequestSuccess(AccessToken accessToken) {
            GvpSession resultSession = new GvpSession(context, configuration);
            resultSession.setSessionListener(callback);
            resultSession.setAccessToken(accessToken);
            resultSession.saveSession();
            GvpLogger.debug(logTag, "[LoginUserPasswordRequestListener.onGvpRequestSuccess] registerTrustedDevice...");
            // No direct ready callback is made here; the session was given callback as its
            // listener.
            resultSession.updateTrustedDeviceSettings();
        }
    }

    /**
     * Turns a login AccessToken into a new saved session. Failures go straight to
     * callback.onSessionError.
     */
    private class LoginListener extends GVPRequestListener<AccessToken> {
        protected final SessionListener callback;
        protected final Context context;

        public LoginListener(Context context, SessionListener callback) {
            this.callback = callback;
            this.context = context;
        }

        @Override
        public void onGvpRequestSuccess(AccessToken accessToken) {
            GvpSession newSession = new GvpSession(context, configuration);
            newSession.setSessionListener(callback);
            newSession.setAccessToken(accessToken);
            newSession.saveSession();
            GvpLogger.debug(logTag, "[LoginRequestListener.onGvpRequestSuccess] getKeyValues...");
            // Passing true forces fresh key values for the new session.
            newSession.fetchKeyValues(true);
        }

        @Override
        public void onGvpRequestFailure(GVPNetworkException exception) {
            callback.onSessionError(exception);
        }
    }

    /**
     * Static, so it needs no GVPClient instance. It only records the server time and advances the
     * state machine with a null session.
     */
    private final static class TimeListener extends GVPRequestListener<Long> {
        private GVPClientListener sessionListener;

        public TimeListener(GVPClientListener sessionListener) {
            super();
            this.sessionListener = sessionListener;
        }

        @Override
        public void onGvpRequestSuccess(Long serverTime) {
            GVPConfiguration.setServerTimeOffset(serverTime);
            sessionListener.onSessionReady(null);
        }

        @Override
        public void onGvpRequestFailure(GVPNetworkException e) {
            GvpLogger.warn(logTag, "[GetTimeRequestListener.onGvpRequestFailure] gettime failed, lets continue with current system time...??");
            // Seconds from the device clock: 1,700,000,000,123 ms becomes 1,700,000,000 s, so the
            // offset falls back to the local clock and the login still proceeds.
            Long l = System.currentTimeMillis() / 1000L;
            onGvpRequestSuccess(l);
        }
    }

    /**
     * Drives a session request through its steps: time sync, instance settings,
     * login, key values and user services.
     */
    public class GVPClientListener implements SessionListener {
        /**
         * Set to null after the first ready or error notification, so each wrapper reports to its
         * parent only once.
         */
        private SessionListener parentListener;
        private final SessionState requestedState;
        private final AccessToken accessToken;
        
        private Context context;
        private SessionState currentState;
        private GvpSession session;
        private final String username;
        private String password;

        public GVPClientListener(Context context, SessionListener listener, SessionState requestedState,
                               String username, String password, AccessToken accessToken) {
            this.parentListener = listener;
            this.session = null;
            this.requestedState = requestedState;
            this.context = context;
            
            // A restored session skips time sync and login and goes straight to its final state.
            if (this.requestedState == SessionState.GET_CACHED_SESSION) {
                this.currentState = this.requestedState;
            } else {
                this.currentState = SessionState.SYNC_TIME_WITH_SERVER;
            }
            
            this.username = username;
            this.password = password;
            this.accessToken = accessToken;
        }

        /**
         * Later calls after the first find parentListener null and do nothing.
         */
        private void notifyListener(GvpSession resultSession) {
            if (parentListener != null) {
                parentListener.onSessionReady(resultSession);
                parentListener = null;
            }
        }

        @Override
        public void onSessionError(GVPNetworkException simpleGVPException) {
            // attachListener is skipped for connection errors and for code 95. The error is still
            // forwarded to the parent in every case.
            if (!simpleGVPException.isConnectionError() && !isUnauthorizedCode(simpleGVPException.getErrorCode())) {
                attachListener(session, null);
            }
            if (parentListener != null) {
                parentListener.onSessionError(simpleGVPException);
                parentListener = null;
            }
        }

        /**
         * Re-entered once per step. Each case moves currentState to the state the next callback is
         * expected in, then starts the request whose listener will call back here.
         */
        @Override
        public void onSessionReady(GvpSession resultSession) {
            session = resultSession;

            String headerLog = "[GVPClientListener.onSessionRequestSuccess] " + currentState + " ";

            switch (currentState) {
                // The instance settings request and the five reference-data caches are started
                // together; the caches are not waited on.
                case SYNC_TIME_WITH_SERVER:
                    GvpLogger.debug(logTag, headerLog + "sync'd with server... lets get the IS...");
                    currentState = SessionState.GET_INSTANCE_SETTINGS;
                    // A null session makes InstanceSettingsListener fetch anonymous key values
                    // before calling back in GET_INSTANCE_SETTINGS.
                    fetchInstanceSettings(null, this);
                    
                    GenresCache.fetchGenres(configuration);
                    ServiceRelationsCache.fetchServices(configuration);
                    CompanyProducersCache.fetchCompanyProducers(configuration);
                    DistributorCache.fetchDistributors(configuration);
                    PricingModelsCache.fetchPricingModels(configuration);
                    break;

                case GET_INSTANCE_SETTINGS:
                    GvpLogger.debug(logTag, headerLog + "got the IS ... lets login...");

                    // From here the state follows the kind of login requested, so the next
                    // callback lands in the matching login case.
                    currentState = requestedState;

                    switch (requestedState) {
                        case SIGN_IN_AS_USER:
                            loginUserPassword(context, this, username, password);
                            break;

                        case SIGN_IN_AS_ANONYMOUS:
                            loginAnonymous(context, this);
                            break;

                        case SIGN_IN_TRUSTED_DEVICE:
                            loginTrustedDevice(context, this);
                            break;

                        // Autologin builds the session from the stored access token instead of
                        // calling a login endpoint, then continues like user login.
                        case SIGN_IN_AUTOLOGIN:
                            GvpSession newSession = new GvpSession(context, configuration);
                            newSession.setSessionListener(this);
                            newSession.setAccessToken(accessToken);
                            newSession.saveSession();
                            newSession.updateTrustedDeviceSettings();
                            break;

                        // Other requested states start no login, so the parent listener is never
                        // notified by this path.
                        default:
                            break;
                    }

                    break;
                    
                // After anonymous or trusted-device login the session must load key values before
                // user services; a null session leaves the state unchanged.
                case SIGN_IN_AS_ANONYMOUS:
                case SIGN_IN_TRUSTED_DEVICE:
                    GvpLogger.debug(logTag, headerLog + "logged in... get the parameters...");

                    if (resultSession != null) {
                        currentState = SessionState.GET_INSTANCE_PARAMETERS;
                        resultSession.setSessionListener(this);
                        resultSession.fetchKeyValues(true);
                    }

                    break;

                // User and autologin sessions go through a trusted-device login next, so their
                // callback lands in SIGN_IN_TRUSTED_DEVICE.
                case SIGN_IN_AS_USER:
                case SIGN_IN_AUTOLOGIN:
                    GvpLogger.debug(logTag, headerLog + "logged in as user, invoke trusted device");

                    if (resultSession != null) {
                        currentState = SessionState.SIGN_IN_TRUSTED_DEVICE;
                        loginTrustedDevice(context, this);
                    }

                    break;

                // The session is published before user services are fetched, so getSession returns
                // it while that last step runs.
                case GET_INSTANCE_PARAMETERS:

                    GvpLogger.debug(logTag, headerLog + "instance params... get the user services...");
                    // Uses the field set at the top of this method, which equals resultSession.
                    updateGVPSession(session);

                    currentState = SessionState.USER_SERVICES;
                    if (resultSession != null) {
                        resultSession.fetchUserServices();
                    } else {
                        onSessionError(new GVPNetworkException("Session error"));
                    }

                    GvpLogger.debug(logTag, headerLog + "logged in!!!, getting user services......");
                     // The password is dropped once login has reached this step.
                     password = null;

                    break;

                // Last step of a login: the finished session goes to the parent listener.
                case USER_SERVICES:

                    GvpLogger.debug(logTag, headerLog + "got user services... returning the session... to " + parentListener);
                    notifyListener(resultSession);

                    break;

                // Reached after InstanceSettingsListener and KeyValuesListener finish for a
                // restored session. It refreshes the reference-data caches as the fresh-login path
                // does and then publishes the session. resultSession must be non-null here, since
                // the log line dereferences it.
                case GET_CACHED_SESSION:
                    
                    GenresCache.fetchGenres(configuration);
                    ServiceRelationsCache.fetchServices(configuration);
                    CompanyProducersCache.fetchCompanyProducers(configuration);
                    DistributorCache.fetchDistributors(configuration);
                    PricingModelsCache.fetchPricingModels(configuration);
                	updateGVPSession(session);

                    GvpLogger.debug(logTag, headerLog + "returning the cached session... "
                            + resultSession.getAccessToken() + " for "
                            + resultSession.getGvpConfiguration().getApiUrl()
                            + " instance " + resultSession.getGvpConfiguration().getInstanceId());
                	GvpLogger.verbose(logTag, headerLog + "returning the cached session..." + resultSession);

                    notifyListener(resultSession);

                	break;

                // No step in this class moves into this state. It reports null to the parent
                // listener.
                case RECOVER_PASSWORD:

                    GvpLogger.debug(logTag, headerLog + "Password recovered...");
                    notifyListener(null);

                    break;

                default:
                    GvpLogger.debug(logTag, headerLog + "invalid internal state " + currentState);
                    break;
                }
            }
        }

    /**
     * A SpiceManager whose run loop cannot leave a dead manager in place: a failure stops it and
     * clears the static field, so the next startSpiceService creates a new one.
     */
    private class GVPSpiceManager extends SpiceManager {

        public GVPSpiceManager(Class<? extends SpiceService> service) {
            super(service);
            // sets the library's logging level to 7
            roboguice.util.temp.Ln.getConfig().setLoggingLevel(7);
        }

        /**
         * Exceptions from the library's run loop are logged and stop the manager instead of
         * propagating.
         */
        @Override
        public void run() {
            try {
                super.run();
            } catch (Exception ex) {
                GvpLogger.error(logTag, "[GVPSpiceManager.run] exception:" + ex.getMessage());
                // This also sets spiceManager to null, so isReady and every execute path then
                // treat the client as having no manager.
                GVPClient.stopSpiceManager();
            }
        }

    }

    /**
     * Steps of GVPClientListener's state machine, also used to name the kind of sign-in requested.
     * The switches compare constants; the numeric values are only exposed through getValue.
     */
    enum SessionState {
        UNKNOWN(-1), SYNC_TIME_WITH_SERVER(0), GET_INSTANCE_SETTINGS(1), GET_INSTANCE_PARAMETERS(2), SIGN_IN_AS_USER(
            3), SIGN_IN_AS_ANONYMOUS(4), SIGN_IN_TRUSTED_DEVICE(5), GET_CACHED_SESSION(6), RECOVER_PASSWORD(
                7), USER_SERVICES(8), SIGN_IN_AUTOLOGIN(9);

        /**
         * Numeric code given to each constant in the declaration.
         */
        private final int value;

        SessionState(int v) {
            this.value = v;
        }

        public int getValue() {
            return value;
        }
    }
}
