/* Stand-in for the DRM agent SDK ("Custodian", not served by any registry): only the members the app calls. It grants no licence itself. */
package com.obmelia.drm.agent.downloadable.custodian.android;

public enum PKIType { PLAYREADY_MODEL_PRIVATE_KEY, PLAYREADY_MODEL_CERTIFICATE, WIDEVINE_KEY_BOX }
