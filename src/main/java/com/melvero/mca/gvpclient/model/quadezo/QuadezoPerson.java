package com.melvero.mca.gvpclient.model.quadezo;

/**
 * A person (cast or crew) read from the catalogue's contents service.
 */
public class QuadezoPerson extends QuadezoItem {
}
