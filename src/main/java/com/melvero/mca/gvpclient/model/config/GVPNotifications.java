package com.melvero.mca.gvpclient.model.config;

import com.google.api.client.util.Key;

/**
 * gvp.notifications block of the key values (no key of it is read yet).
 */
public class GVPNotifications {

}
