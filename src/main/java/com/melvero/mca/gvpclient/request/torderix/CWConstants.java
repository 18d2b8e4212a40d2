package com.melvero.mca.gvpclient.request.torderix;

/**
 * The Class CWConstants.
 */
public class CWConstants {
}
