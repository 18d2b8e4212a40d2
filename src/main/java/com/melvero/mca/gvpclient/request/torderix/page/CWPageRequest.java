package com.melvero.mca.gvpclient.request.torderix.page;

import com.melvero.mca.gvpclient.util.GvpLogger;
import com.melvero.mca.gvpclient.model.quadezo.QuadezoSection;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedSection;
import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.request.torderix.CWPaginatedSectionRequest;

import java.lang.reflect.Type;

import org.codehaus.jackson.type.TypeReference;

/**
 * Paginated request to obtain the sections of a page.
 */
public class CWPageRequest extends CWPaginatedSectionRequest<QuadezoSection> {

	private static final String logTag = CWPageRequest.class.getSimpleName();

	/**
	 * Compacts every QuadezoSection of the paginated section passed as parameter.
	 */	
	@Override
	public void processOffline(GVPPaginatedSection<QuadezoSection> response) {
		// This class reads the sections field, not list. A null response, null sections or no
		// sections skips compaction and logging.
		if ( response != null && response.sections != null && response.sections.size() > 0) {
			GvpLogger.debug(logTag, "[processOffline] compacting QuadezoSection size=" + response.sections.size());
			for ( QuadezoSection section : response.sections )
				QuadezoSection.compact(section);
		}
	}

	@Override
	public Type getType() {
		// The anonymous TypeReference keeps the nested generic type, so each section deserializes
		// as QuadezoSection.
		return new TypeReference<GVPResponse<GVPPaginatedSection<QuadezoSection>>>(){ }.getType();
	}
}
