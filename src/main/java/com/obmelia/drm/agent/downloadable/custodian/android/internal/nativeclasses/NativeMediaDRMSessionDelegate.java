/*
 * Serves native DRM key requests by routing them to one session manager per DRM technology,
 * handling only PLAYREADY_NATIVE and WIDEVINE_NATIVE keys that also appear in the capability map.
 * Each public operation checks support, creates the matching DrmSessionManager on first use or
 * reuses the cached one, converts the key into a KeyHolder and reports the outcome as an integer
 * CustodianError code. The two cached managers are shared by all operations until release closes
 * them, and package-private setters can put other managers in their place.
 * setUsePersistentSessions only affects a Widevine manager created after it is called.
 */
package com.obmelia.drm.agent.downloadable.custodian.android.internal.nativeclasses;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.obmelia.drm.agent.downloadable.custodian.android.ContentInfo;
import com.obmelia.drm.agent.downloadable.custodian.android.CustodianError;
import com.obmelia.drm.agent.downloadable.custodian.android.DRMTechnology;
import com.obmelia.drm.agent.downloadable.custodian.android.RightsStatus;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.EntitlementOptions;
import com.obmelia.drm.agent.downloadable.custodian.android.exceptions.CustodianException;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.a.DrmCallback;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.a.DrmSessionManager;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.a.DrmSessionManager.KeyHolder;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.a.DrmSessionManagerImpl;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.a.PersistentStore;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.b.Checks;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.b.DrmCapability;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.DrmSystem;

import java.util.Date;
import java.util.Map;
import java.util.Objects;

public class NativeMediaDRMSessionDelegate {
    private static final String TAG = "NativeMediaDRMSessionDelegate";

    private final DrmSessionManagerImpl.EventListener _eventListener;
    private final Handler _eventHandler;
    private final Looper _looper;
    private final DrmCallback _drmCallback;
    private final Map<DRMTechnology, DrmCapability> _drmCapabilities;
    private final EntitlementOptions _entitlementOptions;
    /**
     * Read only at the moment the Widevine manager is first created; changing it later leaves an
     * existing manager as it is.
     */
    private boolean _usePersistentSessions;
    private final Context _applicationContext;

    /**
     * Both managers stay null until first needed by getOrCreateDRMSessionManager or set through
     * the package-private setters.
     */
    private DrmSessionManager _widevineDRMSessionManager;
    private DrmSessionManager _playReadyDRMSessionManager;

    public NativeMediaDRMSessionDelegate(DrmSessionManagerImpl.EventListener eventListener,
                                         Handler eventHandler,
                                         Looper looper,
                                         DrmCallback drmCallback,
                                         Map<DRMTechnology, DrmCapability> drmCapabilities,
                                         EntitlementOptions entitlementOptions,
                                         Context applicationContext) {
        _eventListener = eventListener;
        _eventHandler = eventHandler;
        _looper = looper;
        _drmCallback = drmCallback;
        _drmCapabilities = drmCapabilities;
        _entitlementOptions = entitlementOptions;
        _applicationContext = applicationContext;
    }

    private KeyHolder convertToKeyHolder(NativeMediaDRMKey key) {
        DrmSystem drmSystem;
        // WIDEVINE and WIDEVINE_NATIVE map to DrmSystem.WIDEVINE; every other technology falls to
        // PLAYREADY, though public callers only get here for the two native kinds.
        if (key.getDRMTechnology() == DRMTechnology.WIDEVINE || key.getDRMTechnology() == DRMTechnology.WIDEVINE_NATIVE) {
            drmSystem = DrmSystem.WIDEVINE;
        } else {
            drmSystem = DrmSystem.PLAYREADY;
        }
        return new KeyHolder(key.getKeyMaterial(), key.getURL(), drmSystem);
    }

    private DrmSessionManager getOrCreateDRMSessionManager(DRMTechnology drmTechnology) {
        DrmSessionManager returnValue;
        switch (drmTechnology) {
            case PLAYREADY_NATIVE:
                if (null == _playReadyDRMSessionManager) {
                    // The PlayReady manager is always built with a null store, whatever the
                    // persistent-session flag says.
                    _playReadyDRMSessionManager = new DrmSessionManagerImpl(DrmCapability.PLAYREADY, null, _drmCallback);
                }
                returnValue = _playReadyDRMSessionManager;
                break;
            case WIDEVINE_NATIVE:
                if (null == _widevineDRMSessionManager) {
                    // A PersistentStore on the application context is passed only when the flag is
                    // set at creation time; otherwise null.
                    _widevineDRMSessionManager = new DrmSessionManagerImpl(DrmCapability.WIDEVINE,
                            _usePersistentSessions ? new PersistentStore(_applicationContext) : null,
                            _drmCallback);
                }
                returnValue = _widevineDRMSessionManager;
                break;
            default:
                // Unreachable from the public methods, which filter with isSupported first, but
                // any other technology gets INVALID_ARGUMENT.
                throw new CustodianException("Unsupported DRM technology: " + drmTechnology, CustodianError.INVALID_ARGUMENT);
        }
        Checks.checkState(null != returnValue);
        return returnValue;
    }

    private boolean isSupported(DRMTechnology drmTechnology) {
        boolean returnValue = false;
        // A technology passes only if it is one of the two native kinds and is also a key in
        // _drmCapabilities; for example WIDEVINE returns false even when it is in the map.
        switch (drmTechnology) {
            case PLAYREADY_NATIVE:
            case WIDEVINE_NATIVE:
                returnValue = _drmCapabilities.containsKey(drmTechnology);
                break;
        }
        return returnValue;
    }

    /* package */ void setWidevineDRMSessionManager(DrmSessionManager widevineDRMSessionManager) {
        // Replaces the cached manager, so later operations reuse it instead of creating one.
        _widevineDRMSessionManager = widevineDRMSessionManager;
    }

    /* package */ void setPlayReadtDRMSessionManager(DrmSessionManager playReadyDRMSessionManager) {
        _playReadyDRMSessionManager = playReadyDRMSessionManager;
    }

    public void ensureProvisioning(DRMTechnology drmTechnology) {
    }

    /**
     * Registers the key holder, then requests rights only when checkRights reports none.
     * Unsupported technologies give INVALID_STATE, and any exception, including one from creating
     * the manager, gives NO_RIGHTS.
     */
    public int acquireRightsForKey(NativeMediaDRMKey key, NativeMediaDRMAcquireRightsResponse response) {
        CustodianError status = CustodianError.SUCCESS;

        if (!isSupported(key.getDRMTechnology())) {
            status = CustodianError.INVALID_STATE;
        } else {
            try {
                DrmSessionManager drmSessionManager = getOrCreateDRMSessionManager(key.getDRMTechnology());
                KeyHolder keyHolder = convertToKeyHolder(key);
                drmSessionManager.addKeyHolder(keyHolder);
                if (!drmSessionManager.checkRights(keyHolder)) {
                    drmSessionManager.acquireRights(keyHolder);
                }
            } catch (Exception e) {
                e.getMessage();
                status = CustodianError.NO_RIGHTS;
            }
        }

        return status.getErrorCode();
    }

    /**
     * Unsupported technologies give INVALID_STATE. A CustodianException from deleteRights keeps
     * its own error, while one thrown by manager creation sits outside the inner try and becomes
     * GENERAL_DRM_ERROR like any other exception.
     */
    public int deleteRightsForKey(NativeMediaDRMKey key) {
        CustodianError status = CustodianError.SUCCESS;

        if (!isSupported(key.getDRMTechnology())) {
            status = CustodianError.INVALID_STATE;
        } else {
            try {
                DrmSessionManager drmSessionManager = getOrCreateDRMSessionManager(key.getDRMTechnology());
                try {
                    drmSessionManager.deleteRights(convertToKeyHolder(key));
                } catch (CustodianException e1) {
                    e1.getMessage();
                    status = e1.getCustodianError();
                }
            } catch (Exception e2) {
                e2.getMessage();
                status = CustodianError.GENERAL_DRM_ERROR;
            }
        }

        return status.getErrorCode();
    }

    public int getContentInfo(NativeMediaDRMKey key, NativeContentInfo contentInfo) {
        // Status and rights status start at NO_RIGHTS, so a supported key whose rights are not
        // VALID reports NO_RIGHTS; the rights status is stored as a RightsStatus ordinal, so
        // reordering that enum changes the value written.
        CustodianError status = CustodianError.NO_RIGHTS;
        contentInfo._rightsStatus = RightsStatus.NO_RIGHTS.ordinal();

        Objects.toString(key.getDRMTechnology());
        if (!isSupported(key.getDRMTechnology())) {
            Objects.toString(key.getDRMTechnology());
            status = CustodianError.INVALID_STATE;
        } else {
            // Unlike the other operations this branch has no try block, so exceptions from the
            // manager reach the caller.
            DrmSessionManager drmSessionManager = getOrCreateDRMSessionManager(key.getDRMTechnology());
            KeyHolder keyHolder = convertToKeyHolder(key);
            drmSessionManager.addKeyHolder(keyHolder);
            com.obmelia.drm.agent.downloadable.custodian.android.ContentInfo customContentInfo = drmSessionManager.getContentInfo(keyHolder);
            Objects.toString(customContentInfo);

            if (customContentInfo.mRightsStatus == RightsStatus.VALID) {
                status = CustodianError.SUCCESS;
                contentInfo._rightsStatus = RightsStatus.VALID.ordinal();
                // End time is epoch milliseconds from Date.getTime, or 0 when the content info has
                // no end date.
                contentInfo._rightsEndTime = customContentInfo.mRightsEndTime == null ? 0 : customContentInfo.mRightsEndTime.getTime();
            }
        }

        Objects.toString(key.getDRMTechnology());
        Objects.toString(status);
        return status.getErrorCode();
    }

    public void setEntitlementOptions(EntitlementOptions options) {
    }

    /**
     * Writes the session id of the technology's manager into the response, creating that manager
     * if needed; unsupported technologies give INVALID_STATE and any exception gives
     * GENERAL_DRM_ERROR.
     */
    public int retrieveMediaDRMSession(NativeMediaDRMRetrieveSessionRequest request, NativeMediaDRMRetrieveSessionResponse response) {
        if (!isSupported(request.getDRMTechnology())) {
            return CustodianError.INVALID_STATE.getErrorCode();
        }

        try {
            Objects.toString(request.getDRMTechnology());
            DrmSessionManager drmSessionManager = getOrCreateDRMSessionManager(request.getDRMTechnology());
            response._mediaDRMSessionId = drmSessionManager.getSessionId();
        } catch (Exception e) {
            e.getMessage();
            return CustodianError.GENERAL_DRM_ERROR.getErrorCode();
        }

        return CustodianError.SUCCESS.getErrorCode();
    }

    public void setUsePersistentSessions(boolean usePersistentSessions) {
        _usePersistentSessions = usePersistentSessions;
    }

    /**
     * Closes only managers that were created or set so far; a manager still null is skipped.
     */
    public void release() {
        if (_playReadyDRMSessionManager != null)
            _playReadyDRMSessionManager.close();

        if (_widevineDRMSessionManager != null)
            _widevineDRMSessionManager.close();
    }
}
