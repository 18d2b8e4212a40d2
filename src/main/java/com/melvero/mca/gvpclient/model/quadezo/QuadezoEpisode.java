package com.melvero.mca.gvpclient.model.quadezo;

/**
 * An episode of a series season, read from the catalogue as a catalogue item.
 */
public class QuadezoEpisode extends QuadezoVodCatalogItem {
}
