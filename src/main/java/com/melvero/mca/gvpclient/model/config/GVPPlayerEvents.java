package com.melvero.mca.gvpclient.model.config;

import com.google.api.client.util.Key;

/**
 * EVENTS block of the gvp.player key values (no key of it is read yet).
 */
public class GVPPlayerEvents {

}
