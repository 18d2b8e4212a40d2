package com.melvero.mca.gvpclient.request.quadezo.content;

import com.melvero.mca.gvpclient.request.quadezo.QuadezoRequest;

/**
 * Groups the content requests below; adds nothing to QuadezoRequest.
 */
public abstract class QuadezoContentRequest<T> extends QuadezoRequest<T>
{

}
