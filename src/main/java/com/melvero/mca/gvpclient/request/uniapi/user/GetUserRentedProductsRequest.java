/*
 * Declares a deprecated paginated uniapi request for the user's rented products, decoded as a
 * GVPResponse wrapping a GVPPaginatedList of Product.
 */
package com.melvero.mca.gvpclient.request.uniapi.user;

import com.melvero.mca.gvpclient.model.Product;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.request.uniapi.UniapiPaginatedRequest;

import java.lang.reflect.Type;

import org.codehaus.jackson.type.TypeReference;

/**
 * Retrieves the products rented by the user.
 * 
 */
@Deprecated
public class GetUserRentedProductsRequest extends UniapiPaginatedRequest<Product> {
    
    /**
     * Deprecation does not change decoding, and pages still map to Product.
     */
    @Override
    public Type getType() {
        return new TypeReference<GVPResponse<GVPPaginatedList<Product>>>() {
            // Do nothing
        }.getType();
    }
    
}
