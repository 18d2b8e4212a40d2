/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package com.melvero.mca.gvpclient.request.quadezo;

public class QuadezoCustomAttributes {
}
