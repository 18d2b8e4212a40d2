package com.melvero.mca.gvpclient.model.config;

import com.google.api.client.util.Key;

/**
 * GRAPHENE section of the global key values (no key of it is read yet).
 */
public class Graphene {

}
