/*
 * Abstract base shared by the paged child requests; it adds nothing to QuadezoPaginatedRequest.
 */
package com.melvero.mca.gvpclient.request.quadezo.content.children;

import com.melvero.mca.gvpclient.request.quadezo.QuadezoPaginatedRequest;

public abstract class QuadezoContentChildrenRequest<T> extends QuadezoPaginatedRequest<T>
{

}
