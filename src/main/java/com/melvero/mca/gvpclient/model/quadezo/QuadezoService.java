package com.melvero.mca.gvpclient.model.quadezo;

import com.melvero.mca.gvpclient.model.interfaces.EditorialItem;
import com.melvero.mca.gvpclient.model.type.ServiceTypeName;
import com.melvero.mca.gvpclient.util.QueryStrings;

public class QuadezoService extends QuadezoItem implements EditorialItem {
	
	public long serviceTypeId;
	
	
	//====================================================================
	// Other Methods
	//====================================================================
	
	@Override
	public String getEditorialImageUrl() {
		return images != null ? images.getBannerImageUrl() : null;
	}
	
	public static void compactService(QuadezoService service) {
		if(service.pid != null && service.pid.contains("_")) {
			// The type id is the pid prefix before the first underscore, e.g. "3_x" gives 3; a pid
			// without an underscore leaves it unset.
			service.serviceTypeId = QueryStrings.parseLong(service.pid.substring(0, service.pid.indexOf("_")));
		}
    }
	
	public ServiceTypeName getServiceTypeName(){
		// The type name is derived from the title, not the pid.
		return ServiceTypeName.fromString(title);		
	}
	

    @Override
    public String toString() {
        return "QuadezoService [pid=" + pid + ", Title=" +title+"]";
    }
}
