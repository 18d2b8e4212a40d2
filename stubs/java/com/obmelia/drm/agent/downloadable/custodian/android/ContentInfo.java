/* Stand-in for the DRM agent SDK ("Custodian", not served by any registry): only the members the app calls. It grants no licence itself. */
package com.obmelia.drm.agent.downloadable.custodian.android;

import java.util.Date;

/** Licence state of the opened content. */
public class ContentInfo {
    public RightsStatus mRightsStatus = RightsStatus.NO_RIGHTS;
    public String mLicenseAcquisitionURL;
    public Date mRightsEndTime;
    public boolean mRightsExpireAfterFirstUse;
}
