package com.melvero.mca.gvpclient.model;

/**
 * The user's personal live channels.
 */
public class PersonalLiveChannels {
}
