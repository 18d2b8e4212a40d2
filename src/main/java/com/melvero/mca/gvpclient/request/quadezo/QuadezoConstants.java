/*
 * Holds shared item counts and fixed lists of query keys and type names for the Quadezo request
 * classes; QuadezoRequest.getQueryString checks caseSensitiveKeys when it builds its parameter
 * map.
 */
package com.melvero.mca.gvpclient.request.quadezo;

import java.util.Arrays;
import java.util.List;

public class QuadezoConstants {
	/**
	 * The four counts are public and not final, so any code can change them for the whole process.
	 */
	public static int maxItems = 1000;
	public static int mediumItems = 500;
	public static int minItems = 100;
	public static int defaultItems = 120;
	// Query keys whose values keep their case.
	public static final List<String> caseSensitiveKeys = Arrays.asList("term");
	
	// networkCatchupTypes
	public static final String[] networkCatchupTypes = { "networkcatchup" };
	
	// catchupTypes
	public static final String[] catchupTypes = {
			"unknown",
			"catchup",
			"tvod",
			"svod",
			"freevod",
			"externalcatchup",
			"transparentcatchup"
	};
	
	// External catchup types
	public static final String[] externalCatchupTypes = { 
			"externalcatchup",
			"transparentcatchup"
	};
}
