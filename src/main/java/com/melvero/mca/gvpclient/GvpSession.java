/*
 * Holds an authenticated client session: the access token, the device configuration and per-user
 * service flags (PVR type, advanced TV, block TV, live TV, channel map). It persists them to a
 * private SharedPreferences file, and restoreSession rebuilds them only while the token is
 * unexpired. Bring-up runs updateTrustedDeviceSettings, then the register request; on success it
 * saves and calls fetchKeyValues(true), whose listener stores the key values and either loads the
 * user channel map or reports the session ready. Replies arrive in inner listener classes that
 * reach the session through a WeakReference. Several of these listeners call the sessionListener
 * field without a null check, so it must be set before those requests start.
 */
package com.melvero.mca.gvpclient;

import ar.onvideo.R;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.api.client.repackaged.com.google.common.annotations.VisibleForTesting;
import com.melvero.mca.gvpclient.preferences.PrefsHelper;
import com.melvero.mca.gvpclient.util.GvpLogger;
import com.melvero.mca.gvpclient.model.AccessToken;
import com.melvero.mca.gvpclient.model.AccessTokenKt;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.model.UserService;
import com.melvero.mca.gvpclient.model.config.KeyValues;
import com.melvero.mca.gvpclient.model.type.ServiceTypeName;
import com.melvero.mca.gvpclient.request.GVPRequestListener;
import com.melvero.mca.gvpclient.request.uniapi.authentication.RenewRequest;
import com.melvero.mca.gvpclient.request.uniapi.registration.ModifyTrustedDeviceRequest;
import com.melvero.mca.gvpclient.request.uniapi.registration.RegisterTrustedDeviceRequest;
import com.melvero.mca.gvpclient.request.uniapi.registration.RemoveTrustedDeviceRequest;
import com.melvero.mca.gvpclient.request.uniapi.user.GetUserRequest;
import com.melvero.mca.gvpclient.request.uniapi.user.GetUserServicesRequest;
import com.melvero.mca.gvpclient.throwables.network.GVPNetworkException;
import com.melvero.mca.gvpclient.util.SpotlightConfig;

import java.lang.ref.WeakReference;
import java.util.List;

public class GvpSession 
{
	private static final String TAG = "m";

    /**
     * The private preferences file and the keys that saveSession writes and restoreSession reads;
     * renaming a key makes the value saved under the old name unreadable.
     */
    private static final String SHARED_PREFS_NAME = "gvpsession";
    private static final String SHARED_PREFS_CONFIG = "config";
    private static final String SHARED_PREFS_TOKEN = "token";
    private static final String SHARED_PREFS_EXPIRATION = "expiration";
    private static final String SHARED_PREFS_PVR_TYPE = "pvr_type";
    private static final String SHARED_PREFS_ADVANCEDTV_AGREEMENT = "advancedtv_agreement";
    private static final String SHARED_PREFS_ADVANCEDTV_ENABLED = "advancedtv_enabled";
    private static final String SHARED_PREFS_BLOCK_TV_ENABLED = "blockTVOD_enabled";
    private static final String SHARED_PREFS_LIVE_TV_ENABLED = "livetv_enabled";
    private static final String SHARED_PREFS_ADVANCEDTV_ID = "advancedtv_id";
    private static final String SHARED_PREFS_USER_CHANNEL_MAP_ID = "user_channel_map_id";
    private static final String SHARED_PREFS_USER_CHANNEL_MAP_FILTER = "user_channel_map_filter";

    /**
     * Set to an empty AccessToken by the constructor, and setAccessToken ignores null, so this
     * field is never null.
     */
    private AccessToken accessToken;

	private GVPConfiguration gvpConfiguration;

	private Context context;

	/**
	 * Default listener for the key-value, user-info and register paths and for
	 * updateTrustedDevice(boolean); renewToken and removeTrustedDevice take their own listener as
	 * well.
	 */
	SessionListener sessionListener;
    
    /**
     * Stays UNKNOWN until setServiceType runs, from restoreSession or from applyUserServices.
     */
    private ServiceTypeName serviceType = ServiceTypeName.UNKNOWN;

    /**
     * Defaults to 0 here, but restoreSession falls back to -1 when no id was stored.
     */
    private long userChannelMapId = 0;

    private String userChannelMapFilter = "";

    /**
     * Read once in the constructor and sent with the register and modify trusted-device requests;
     * a later change in PrefsHelper is not picked up by this instance.
     */
    private String notificationToken = "";

    private boolean advancedTVAgreementAccepted = false;

    private boolean advancedTVEnabled = false;

    /**
     * -1 until an advanced TV service id is applied or restored.
     */
    private long advancedTVId = -1;

    private boolean blockTVEnabled = false;

    private boolean liveTVEnabled = false;


	public GvpSession(Context context, GVPConfiguration gvpConfiguration)
    {
        this(context, gvpConfiguration, null);
    }

    public GvpSession(Context context, GVPConfiguration gvpConfiguration, SessionListener sessionListener)
    {
        this.context = context;
        this.gvpConfiguration = gvpConfiguration;
        this.sessionListener = sessionListener;
        this.accessToken = new AccessToken();
        // A session built by restoreSession reads this token fresh rather than from the session
        // file.
        this.notificationToken = PrefsHelper.getRegistrationId(context);
    }

    public AccessToken getAccessToken()
    {
        return accessToken;
    }

    public void setSessionListener(SessionListener sessionListener)
    {
        this.sessionListener = sessionListener;
    }

    public GVPConfiguration getGvpConfiguration() 
    {
        return gvpConfiguration;
    }

    /**
     * The string is mapped through ServiceTypeName.fromString, and saveSession stores it back with
     * value(), so the two must round-trip.
     */
    public void setServiceType(String serviceTypeName) 
    {
        serviceType = ServiceTypeName.fromString(serviceTypeName);
    }

    public String getUserChannelMapFilter() {
        return userChannelMapFilter;
    }

    /**
     * Despite the annotation, restoreSession and UserInfoListener also call this to set the live
     * channel map.
     */
    @VisibleForTesting
    public void setUserChannelMapInfo(long userChannelMapId, String channelMapFilter) {

        GvpLogger.debug(TAG,"[setUserChannelMapInfo]: userChannelMapId-" + userChannelMapId + "   channelMapFilter-" + channelMapFilter);

        this.userChannelMapId = userChannelMapId;
        this.userChannelMapFilter = channelMapFilter;
    }

    /**
     * Ends with exactly one callback on sessionListener: ready or error here, or later from
     * UserInfoListener.
     */
    public void loadUserChannelMap() {

        if (accessToken == null) {

            sessionListener.onSessionError(new GVPNetworkException(context.getString(R.string.error_no_token)));
        }

        else {
            
            // Anonymous sessions skip the user lookup and are reported ready at once with the
            // current channel map values.
            if (isAnonymousSession()) {
                sessionListener.onSessionReady(this);
                return;
            }
            GVPClient.execute(new GetUserRequest(this), new UserInfoListener(this), 3600000L);
        }
    }

    /**
     * Completes loadUserChannelMap: it stores the user's channel map id and filter, then reports
     * the session ready.
     */
    private final class UserInfoListener extends GVPRequestListener<User> {

        private final WeakReference<GvpSession> sessionRef;

        public UserInfoListener(GvpSession session) {
            
            this.sessionRef = new WeakReference<GvpSession>(session);
        }

        /**
         * A null User or a session that has been collected is turned into a failure, so the
         * listener hears onSessionError instead of nothing.
         */
        @Override
        public void onGvpRequestSuccess(User user) {

            GvpSession session = this.sessionRef.get();
            
            if (session != null && user != null) {
                setUserChannelMapInfo(user.channelMap, user.channelMapFilter);
                sessionListener.onSessionReady(session);
            } else {
                onGvpRequestFailure(new GVPNetworkException("Error obtaining channel map"));            
            }
        }

        @Override
        public void onGvpRequestFailure(GVPNetworkException exception) {
            
            GvpLogger.debug(TAG, "[GetUserRequest.onGvpRequestFailure] Error obtaining user channel map, when channel maps are enabled");
            sessionListener.onSessionError(exception);
        }
    }

    /**
     * A null argument keeps the current token.
     */
    public void setAccessToken(AccessToken accessToken) {

        if(accessToken != null)
            this.accessToken = accessToken;
    }

    public boolean isCpvrService() {
    
        return serviceType.equals(ServiceTypeName.C_PVR);
    }

    public long getUserChannelMapId() {
        return userChannelMapId;
    }

    public boolean isAdvancedTVEnabled() {
        return advancedTVEnabled;
    }

    private void setAdvancedTVEnabled(boolean advancedTVEnabled) {

        this.advancedTVEnabled = advancedTVEnabled;
    }

    public boolean isBlockTVEnabled() {
        return blockTVEnabled;
    }

    private void setBlockTVEnabled(boolean blockTVEnabled) {

        this.blockTVEnabled = blockTVEnabled;
    }

    public boolean isLiveTVEnabled() {
        return liveTVEnabled;
    }

    private void setLiveTVEnabled(boolean liveTVEnabled) {

        this.liveTVEnabled = liveTVEnabled;
    }

    public void setAdvancedTVAgreementAccepted(boolean advancedTVAgreementAccepted) {

        this.advancedTVAgreementAccepted = advancedTVAgreementAccepted;
    }

    /**
     * Sends a modify request for this device with the stored notification token. With enabled
     * false, a true reply wipes the saved session and ModifyDeviceListener reports
     * onSessionReady(null).
     */
    protected void updateTrustedDevice(boolean enabled) {

        updateTrustedDevice(enabled, sessionListener);
    }

    protected void updateTrustedDevice(boolean enabled, SessionListener sessionListener) {
        
        modifyTrustedDevice(getGvpConfiguration().getDeviceId(), getGvpConfiguration().getDeviceDisplayName(), notificationToken, enabled, sessionListener);
    }

    /**
     * Starts the registration chain. If registration fails with error code 51 or 115, it falls
     * back to updateTrustedDevice(true).
     */
    protected void updateTrustedDeviceSettings()
    {
        registerTrustedDevice(getGvpConfiguration().getDeviceId(), getGvpConfiguration().getDeviceDisplayName(), notificationToken);
    }

    /**
     * Clears the persisted session and the PrefsHelper preferences; the in-memory fields of this
     * object are left as they are.
     */
    protected void close()
    {
        GvpLogger.debug(TAG, "[close] remove session " + this);

        removeSession();
    }

    /**
     * Writes every field with apply(), which returns before the write reaches disk. The
     * configuration is stored as its toString, while restoreSession takes the configuration as a
     * parameter instead.
     */
    protected void saveSession()
    {
        GvpLogger.debug(TAG, "[saveSession] " + this + " " + serviceType.value());

        if(accessToken == null || context == null)
            return;

        SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putString(SHARED_PREFS_CONFIG, gvpConfiguration.toString());
        editor.putString(SHARED_PREFS_TOKEN, accessToken.token);
        editor.putLong(SHARED_PREFS_EXPIRATION, accessToken.expiration);
        editor.putString(SHARED_PREFS_PVR_TYPE, serviceType.value());
        editor.putBoolean(SHARED_PREFS_ADVANCEDTV_AGREEMENT, advancedTVAgreementAccepted);
        editor.putBoolean(SHARED_PREFS_ADVANCEDTV_ENABLED, isAdvancedTVEnabled());
        editor.putBoolean(SHARED_PREFS_BLOCK_TV_ENABLED, isBlockTVEnabled());
        editor.putBoolean(SHARED_PREFS_LIVE_TV_ENABLED, isLiveTVEnabled());
        editor.putLong(SHARED_PREFS_ADVANCEDTV_ID, advancedTVId);
        editor.putLong(SHARED_PREFS_USER_CHANNEL_MAP_ID, this.userChannelMapId);
        editor.putString(SHARED_PREFS_USER_CHANNEL_MAP_FILTER, this.userChannelMapFilter);
        editor.apply();
    }

    /**
     * Uses commit(), so the file is already empty when callers such as RemoveDeviceListener go on
     * to report onSessionReady(null).
     */
    private void removeSession()
    {
        GvpLogger.debug(TAG, "[removeSession] "+this);

        SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear().commit();

        PrefsHelper.clearPrefs(context);
    }

	/**
	 * Returns null unless a token is stored, its expiration is non-zero and
	 * AccessTokenKt.isExpired says false. For example, token "abc" with expiration 0 yields null
	 * without checking expiry.
	 */
	public static GvpSession restoreSession(Context context, GVPConfiguration gvpConfiguration, SessionListener sessionListener)
    {
        GvpLogger.debug(TAG, "[getCachedSession]");

        GvpSession session = null;
        SharedPreferences settings = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);

        if(settings != null) {

            String token = settings.getString(SHARED_PREFS_TOKEN, null);
            long tokenExp = settings.getLong(SHARED_PREFS_EXPIRATION, 0);
            String serviceType = settings.getString(SHARED_PREFS_PVR_TYPE, ServiceTypeName.UNKNOWN.value());
            boolean advancedTVAgreement = settings.getBoolean(SHARED_PREFS_ADVANCEDTV_AGREEMENT, false);
            boolean advancedTVEnabled = settings.getBoolean(SHARED_PREFS_ADVANCEDTV_ENABLED, false);
            boolean blockTVEnabled = settings.getBoolean(SHARED_PREFS_BLOCK_TV_ENABLED, false);
            boolean liveTVEnabled = settings.getBoolean(SHARED_PREFS_LIVE_TV_ENABLED, false);
            long advancedTVId = -1;
            // Restore defaults are -1 for both ids, so a file with no stored channel map id gives
            // -1, not the field default of 0.
            long userChannelMapId = -1;

            // If a value under these keys was stored as an int, getLong throws ClassCastException,
            // and both ids are then re-read with getInt.
            try {
                advancedTVId = settings.getLong(SHARED_PREFS_ADVANCEDTV_ID, -1);
                userChannelMapId = settings.getLong(SHARED_PREFS_USER_CHANNEL_MAP_ID, -1);
            } catch (ClassCastException e) {
                advancedTVId = settings.getInt(SHARED_PREFS_ADVANCEDTV_ID, -1);
                userChannelMapId = settings.getInt(SHARED_PREFS_USER_CHANNEL_MAP_ID, -1);
            }

            String userChannelMapFilter = settings.getString(SHARED_PREFS_USER_CHANNEL_MAP_FILTER, "");

            if(token != null && tokenExp != 0)
            {
                AccessToken accessToken = new AccessToken();
                accessToken.token = token;
                accessToken.expiration = tokenExp;

                // Only an unexpired token produces a session; the channel map is restored here, so
                // no user request is needed on this path.
                if(!AccessTokenKt.isExpired(accessToken))
                {
                    session = new GvpSession(context, gvpConfiguration, sessionListener);
                    session.setAccessToken(accessToken); 
                    session.setServiceType(serviceType);
                    session.setAdvancedTVEnabled(advancedTVEnabled);
                    session.setAdvancedTVAgreementAccepted(advancedTVAgreement);
                    session.setAdvancedTVId(advancedTVId);
                    session.setBlockTVEnabled(blockTVEnabled);
                    session.setLiveTVEnabled(liveTVEnabled);
                    session.setUserChannelMapInfo(userChannelMapId, userChannelMapFilter);

                    return session;
                }
                else
                    GvpLogger.error(TAG, "[getCachedSession]: accessToken has expired!!");
            }
            else
                GvpLogger.error(TAG, "[getCachedSession]: cachedToken is null OR cachedExpiration is 0!!");
        }
        else
           GvpLogger.error(TAG, "[getCachedSession]: settings is null!");

        return null;
    }

    /**
     * Passes fetchUserServices through to GVPClient.getKeyValues. KeyValuesListener then finishes
     * with onSessionReady, onSessionError or loadUserChannelMap.
     */
    protected void fetchKeyValues(boolean fetchUserServices)
    {
        GvpLogger.debug(TAG, "[getGvpKeyValues]" + fetchUserServices);

        if(accessToken != null)
        {
            GVPClient.getKeyValues(this, 120000L, new KeyValuesListener(this), fetchUserServices);
        }
        else
        {
            sessionListener.onSessionError(new GVPNetworkException(context.getString(R.string.error_no_token)));
        }
    }

    /**
     * Results go to UserServicesListener; no token check is made here, unlike fetchKeyValues.
     */
    public void fetchUserServices()
    {
        GVPClient.execute(new GetUserServicesRequest(this), new UserServicesListener(this), 3600000L);
    }

    /**
     * The flags are only switched on here, so a service missing from the list leaves an earlier
     * true value in place. A null list changes nothing and does not save.
     */
    public void applyUserServices(List<UserService> userServices) {

        if(userServices != null)
        {
            for (UserService userService : userServices)
            {
                //CPVR and NPVR
                if (userService.isCPVRService())
                    setServiceType(userService.serviceTypeName);
                else if (userService.isNPVRService()) {
                    // An NPVR entry sets the type only while isCpvrService is false. So with the
                    // CPVR entry first, a later NPVR entry cannot replace it; with NPVR first, the
                    // CPVR entry overwrites it.
                    if (!isCpvrService())
                        setServiceType(userService.serviceTypeName);
                }

                //Advanced TV
                if (userService.isAdvancedTVService()) {
                    setAdvancedTVEnabled(true);
                    // A service that needs no agreement counts as accepted. If several advanced TV
                    // entries appear, the last one sets the agreement and the id.
                    setAdvancedTVAgreementAccepted(userService.requiresUserAgreement ? userService.agreementAccepted : true);
                    setAdvancedTVId(userService.id);
                }

                //Block TV
                if (userService.isBlockTVoDService()) {
                    setBlockTVEnabled(true);
                }

                //Live TV
                if (userService.isLiveTVService()) {
                    setLiveTVEnabled(true);
                }

            }
            // Persists the merged flags once after the whole list has been applied.
            saveSession();
        }
    }

    private void setAdvancedTVId(long advancedTVId) {

        this.advancedTVId = advancedTVId;
    }

    public boolean isAnonymousSession() { // anonymous session tokens start with "AN_"
        boolean isAnonymousSession = (getAccessToken() != null && getAccessToken().token.startsWith("AN_"));

        GvpLogger.debug(TAG, "[isAnonymousSession]" + isAnonymousSession);

        return isAnonymousSession;
    }


    /**
     * Uses the Spice executor; the outcome goes to RenewTokenListener, which reports to the given
     * listener and, on some failures, also to sessionListener.
     */
    public void renewToken(SessionListener sessionListener)
    {
        GvpLogger.debug(TAG, "[renewToken]");

        RenewRequest renewRequest = new RenewRequest(this);
        GVPClient.executeWithSpice(renewRequest, new RenewTokenListener(this, sessionListener));
    }

    // LISTENERS

    private final class RenewTokenListener extends GVPRequestListener<AccessToken>
    {
        /**
         * The listener passed to renewToken, kept strongly while the session itself is held only
         * weakly.
         */
        private final WeakReference<GvpSession> sessionRef;
        private final SessionListener listener;

        public RenewTokenListener(GvpSession session, SessionListener listener)
        {
            this.sessionRef = new WeakReference<GvpSession>(session);
            this.listener = listener;
        }

        /**
         * Stores and persists the new token when the session still exists. The listener is
         * notified either way, and receives null if the session has been collected.
         */
        @Override
        public void onGvpRequestSuccess(AccessToken accessToken) 
        {
            GvpSession session = sessionRef.get();

            if(session != null)
            {
                session.setAccessToken(accessToken);
                session.saveSession();
            }

            if(listener != null)
            {
                listener.onSessionReady(session);
            }
        }

        @Override
        public void onGvpRequestFailure(GVPNetworkException ne) 
        {
            // The session's default listener also hears the error, except for error code -100000
            // and device types 130 and 308. If renewToken was given that same listener, it
            // receives onSessionError twice.
            if( -100000 != ne.getErrorCode() && sessionListener != null && gvpConfiguration.getDeviceType() != 130 && gvpConfiguration.getDeviceType() != 308 ) {
                sessionListener.onSessionError(ne);
            }

            if( listener != null )
                listener.onSessionError(ne);
        }
    }

    /**
     * Receives the key values fetched by fetchKeyValues and decides whether a channel map lookup
     * must follow before the session is ready.
     */
    private final class KeyValuesListener extends GVPRequestListener<KeyValues>
    {
        private final WeakReference<GvpSession> sessionRef;

        public KeyValuesListener(GvpSession session)
        {
            this.sessionRef = new WeakReference<GvpSession>(session);
        }

        @Override
        public void onGvpRequestSuccess(KeyValues keyValues) 
        {
            GvpSession gvpSession = sessionRef.get();

            // If the session has been collected, no listener is called at all.
            if (gvpSession != null) {
                if ( keyValues != null )
                {
                    gvpSession.getGvpConfiguration().setKeyValues(keyValues);

                    // The Spotlight base URL is replaced only when the key values carry a non-null
                    // URL.
                    if ( keyValues.global != null && keyValues.global.general != null && keyValues.global.general.spotlightHttpUrl != null ) {
                        SpotlightConfig.setBaseUrl( keyValues.global.general.spotlightHttpUrl );
                    }

                    // The channel map filter toggle is looked up by the device type text from the
                    // configuration.
                    if ( keyValues.global != null && keyValues.global.featureTogglesByDevice != null && keyValues.global.featureTogglesByDevice.isChannelMapsFilterEnabled(gvpSession.getGvpConfiguration().getDeviceTypeText()) ) {

                        loadUserChannelMap();
                        // loadUserChannelMap sends the ready or error callback itself, so
                        // returning here avoids a second onSessionReady.
                        return;
                    }

                    sessionListener.onSessionReady(gvpSession);
                } else {
                    // Null key values leave the configuration untouched but still report the
                    // session ready.
                    sessionListener.onSessionReady(gvpSession);
                }
            }
        }

        @Override
        public void onGvpRequestFailure(GVPNetworkException ne) 
        {
            GvpLogger.debug(TAG, "[GetKeyValues.onGvpRequestFailure] Error obtaining key values");

            sessionListener.onSessionError(ne);
        }
    }

    /**
     * Finishes removeTrustedDevice. A true result wipes the saved session and reports
     * onSessionReady(null), and the session object is not passed on.
     */
    private final class RemoveDeviceListener extends GVPRequestListener<Boolean>
    {
        private final WeakReference<GvpSession> sessionRef;
        private SessionListener listener;

        public RemoveDeviceListener(GvpSession session, SessionListener sessionListener) 
        {
            this.sessionRef = new WeakReference<GvpSession>(session);
            this.listener = sessionListener;
        }

        @Override
        public void onGvpRequestSuccess(Boolean result) 
        {
            if(result)
            {
                if(sessionRef.get() != null)
                    sessionRef.get().removeSession();

                if ( listener != null )
                    listener.onSessionReady(null);
            }
            else
            {
                // A false result becomes an error whose message is the TAG string.
                GVPNetworkException ne = new GVPNetworkException(TAG);

                if ( listener != null )
                    listener.onSessionError(ne);
            }
        }

        @Override
        public void onGvpRequestFailure(GVPNetworkException ne) 
        {
            if ( listener != null )
                listener.onSessionError(ne);
        }
    }

    /**
     * The device type text comes from the configuration, while the device id and display name are
     * passed in by updateTrustedDeviceSettings.
     */
    private void registerTrustedDevice(String gvpConfDeviceId, String gvpConfDisplayName, String notificationToken)
    {
        RegisterTrustedDeviceRequest request = new RegisterTrustedDeviceRequest(this, getGvpConfiguration().getDeviceTypeText(), gvpConfDeviceId, gvpConfDisplayName, notificationToken);
        GVPClient.executeWithSpice(request, new RegisterDeviceListener(this));
    }

    private final class RegisterDeviceListener extends GVPRequestListener<Boolean>
    {
        private final WeakReference<GvpSession> sessionRef;

        public RegisterDeviceListener(GvpSession session) 
        {
            this.sessionRef = new WeakReference<GvpSession>(session);
        }

        /**
         * After a successful registration the session is saved, and then key values are fetched
         * with user services requested.
         */
        @Override
        public void onGvpRequestSuccess(Boolean result)
        {
            if(sessionRef.get() != null)
            {
                GvpSession session = sessionRef.get();

                session.saveSession();
                session.fetchKeyValues(true);
            }
        }

        @Override
        public void onGvpRequestFailure(GVPNetworkException ne) 
        {
            int errorCode = ne.getErrorCode();

            // for these error codes the trusted device is modified instead of registered
            if( errorCode == 51 || errorCode == 115)
            {
                if(sessionRef.get() != null) {

                    GvpLogger.debug(TAG, "[RegisterTrustedDeviceRequestListener.onGvpRequestFailure] modifyTrustedDevice...");

                    // This goes through updateTrustedDevice(true), so the outcome is reported to
                    // the session's default listener.
                    sessionRef.get().updateTrustedDevice(true);
                }
            }
            else
            {
                // Any other registration error wipes the stored session before the error is
                // reported.
                if(sessionRef.get() != null)
                    sessionRef.get().removeSession();

                sessionListener.onSessionError(ne);
            }
        }
    }

    /**
     * ModifyDeviceListener is told the enabled flag, because its success handling differs for
     * enabling and disabling.
     */
    private void modifyTrustedDevice(String deviceId, String deviceDisplayName, String notificationToken, boolean enabled, SessionListener sessionListener)
    {
        ModifyTrustedDeviceRequest request = new ModifyTrustedDeviceRequest(this, getGvpConfiguration().getDeviceTypeText(), deviceId, deviceDisplayName, notificationToken, enabled);
        GVPClient.executeWithSpice(request, new ModifyDeviceListener(this, enabled, sessionListener));
    }

    /**
     * Finishes modifyTrustedDevice. Enabling saves the session and reports it ready; disabling
     * behaves like device removal.
     */
    private final class ModifyDeviceListener extends GVPRequestListener<Boolean>
    {
        private final WeakReference<GvpSession> sessionRef;
        private boolean enabled = false;
        private SessionListener listener;

        public ModifyDeviceListener(GvpSession session, boolean isEnabled, SessionListener sessionListener) 
        {
            this.sessionRef = new WeakReference<GvpSession>(session);
            this.enabled = isEnabled;
            this.listener = sessionListener;
        }

        @Override
        public void onGvpRequestSuccess(Boolean result)
        {
            // When enabling, the Boolean result is not consulted; if the session has been
            // collected, no callback is made.
            if(enabled)
            {
                if(sessionRef.get() != null)
                {
                    sessionRef.get().saveSession();

                    if(listener != null)
                        listener.onSessionReady(sessionRef.get());
                }
            }
            else
            {
                // When disabling, true wipes the saved session and reports onSessionReady(null),
                // and false reports an error whose message is the TAG string.
                if(result)
                {
                    if(sessionRef.get() != null)
                        sessionRef.get().removeSession();

                    if ( listener != null )
                        listener.onSessionReady(null);
                }
                else
                {
                    GVPNetworkException ne = new GVPNetworkException(TAG);

                    if ( listener != null )
                        listener.onSessionError(ne);
                }
            }
        }

        @Override
        public void onGvpRequestFailure(GVPNetworkException ne) 
        {      
            if ( listener != null )
                listener.onSessionError(ne);
        }
    }

    /**
     * The outcome goes to RemoveDeviceListener, which wipes the saved session only when the server
     * replies true.
     */
    public void removeTrustedDevice(SessionListener listener)
    {
        RemoveTrustedDeviceRequest request = new RemoveTrustedDeviceRequest(this, getGvpConfiguration().getDeviceTypeText(), getGvpConfiguration().getDeviceId());
        GVPClient.executeWithSpice(request, new RemoveDeviceListener(this, listener));
    }

    /**
     * The close, saveSession and removeSession debug logs print this string.
     */
    @Override
    public String toString() {
        return "GVPSession{" +
                "mSessionListener=" + sessionListener +
                ", mAccessToken=" + accessToken +
                ", mGvpConfiguration=" + gvpConfiguration +
                ", mContext=" + context +
                ", mPvrServiceType=" + serviceType +
                ", mUserChannelMapId=" + userChannelMapId +
                ", mUserChannelMapFilter='" + userChannelMapFilter + '\'' +
                ", mNotificationToken='" + notificationToken + '\'' +
                ", mAdvancedTVAgreementAccepted=" + advancedTVAgreementAccepted +
                ", mAdvancedTVEnabled=" + advancedTVEnabled +
                ", mAdvancedTVId=" + advancedTVId +
                ", mBlockTVEnabled=" + blockTVEnabled +
                ", mLiveTVEnabled=" + liveTVEnabled +
                '}';
    }
}
