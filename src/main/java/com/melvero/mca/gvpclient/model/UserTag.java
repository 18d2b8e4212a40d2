package com.melvero.mca.gvpclient.model;

/**
 * A tag of the user's.
 */
public class UserTag {
}
