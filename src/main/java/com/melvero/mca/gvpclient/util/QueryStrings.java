/*
 * Builds and parses the text forms used in requests: comma-joined lists, query strings with sorted
 * keys and percent-encoded values, language order lists and numeric ids. buildQueryString is the
 * core. toQueryString calls it, and toEncodedQuery encodes its output once more for the OAuth base
 * string. Several methods sort the caller's list or array in place.
 */
package com.melvero.mca.gvpclient.util;

import android.util.Log;

import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.model.config.LanguageOrder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.apache.commons.lang3.StringUtils;

public final class QueryStrings {
	private static final String TAG = "f";
	
	public static <T extends Comparable<? super T>> String joinValues(List<T> values, boolean distinct) {
		return joinWithPrefix(values, null, distinct);
	}
	
	public static <T extends Comparable<? super T>> String joinList(List<T> values) {
		return joinValues(values, false);
	}

	/**
	 * StringUtils.split merges adjacent commas and returns no empty tokens; null input gives null.
	 */
	public static String[] splitCsv(String input) {
		return StringUtils.split(input, ",");
	}

	public static <T extends Comparable<? super T>> String joinWithPrefix(List<T> values, String prefix,
			boolean distinct) {
		String result = "";
		if (values != null) {
			// distinct only sorts the caller's list in place, and equal values stay. With a
			// prefix, null and empty values are skipped, so ["b","a"] with prefix "p" and distinct
			// set gives "pa,pb". Without a prefix, StringUtils.join writes every value and writes
			// null as empty.
			if (distinct) {
				Collections.sort(values);
			}

			if (prefix != null) {
				for (T value : values) {
					if ((value != null) && (! value.equals(""))) {
						if (!result.equals("")) {
							result += ",";
						}

						result += prefix + value;
					}
				}
			} else {
				result = StringUtils.join(values, ",");
			}
		}

		return result;
	}

	public static String toQueryString(Map<String, String> params) {
		return buildQueryString(params, false);
	}

	public static String toEncodedQuery(Map<String, String> params) {
		SortedMap<String, String> sortedParams = sortedMap(params);
		try {
			return URLEncoder.encode(toQueryString(sortedParams), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// This fallback encodes with the platform default charset.
			return URLEncoder.encode(toQueryString(sortedParams));
		}
	}

	/**
	 * params must not be null. Keys come out sorted ignoring case, so {"b":"x y","A":"1*"} gives
	 * "A=1%2A&b=x%20y". A null value, or the token value when ignoreTokenParam is set, still
	 * writes the key with an empty value.
	 */
	public static String buildQueryString(Map<String, String> params, boolean ignoreTokenParam) {
		StringBuilder queryString = new StringBuilder();

		if (!params.isEmpty()) {
			SortedMap<String, String> sortedParams = sortedMap(params);
			for (String param : sortedParams.keySet()) {
				StringBuilder kv = new StringBuilder();
				try {
					kv.append(param);
					kv.append("=");
					String value = null;
					if (!ignoreTokenParam || !"token".equalsIgnoreCase(param)) {
						value = sortedParams.get(param);
					}
					if (value != null) {
						value = URLEncoder.encode(value, "UTF-8");
						// URLEncoder no sigue el estándar RFC1738 por lo que reemplazaremos el + por %20
						int foundIndex = value.indexOf('+');
						if (foundIndex != -1) {
							// A literal + in the input was already encoded as %2B, so only encoded
							// spaces change here.
							value = value.replace("+", "%20");
						}
						// También es necesario sustituir codificación del asterísco
						foundIndex = value.indexOf('*');
						if (foundIndex != -1) {
							value = value.replace("*", "%2A");
						}

						kv.append(value);
					}
					if (queryString.length() > 1) {
						queryString.append("&");
					}

					queryString.append(kv);
				} catch (UnsupportedEncodingException e) {
					Log.d(TAG, "[objectToQueryString] error enconding value", e);
				}
			}
		}

		return queryString.toString();
	}

	public static SortedMap<String, String> sortedMap(Map<String, String> valuesMap) {
		// Keys that differ only in case compare equal, so only one of them survives, and which
		// value it keeps depends on the source map's iteration order.
		Comparator<String> comparator = (lhs, rhs) -> lhs.toLowerCase().compareTo(rhs.toLowerCase());

		TreeMap<String, String> sortedMap = new TreeMap<>(comparator);
		sortedMap.putAll(valuesMap);
		return sortedMap;
	}

	public static long getTimeoutMillis() {
		// Multiplying by 1000L does the math in long, so large second counts do not overflow int.
		return GVPConfiguration.getServerTimeSeconds() * 1000L;
	}

	public static void logLong(String tag, String data) {
		// Logs in 4000-character chunks by recursion, so 9000 characters log as 4000, 4000 and
		// 1000.
		if (data.length() > 4000) {
			Log.d(tag, data.substring(0, 4000));
			logLong(tag, data.substring(4000));
		} else {
			Log.d(tag, data);
		}
	}

	public static List<LanguageOrder> parseLanguageOrders(String languageOrders) {
		final List<LanguageOrder> result = new ArrayList<>();
		if ((languageOrders != null) && !languageOrders.isEmpty()) {
			final String[] splitted = languageOrders.split(",");
			for (final String lang : splitted) {
				final String trimmed = lang.trim();
				// Each entry must hold code|order, such as "es|1", and an entry without | throws
				// ArrayIndexOutOfBoundsException. Whole entries are trimmed, but the parts are
				// not.
				final String code = trimmed.split("\\|")[0];
				final String order = trimmed.split("\\|")[1];
				final LanguageOrder language = new LanguageOrder(code, order);
				result.add(language);
			}
		}
		return result;
	}

	public static List<Long> toLongList(List<String> ids) {
		List<Long> result = new ArrayList<>();
		if ((ids != null) && (ids.size() > 0)) {
			for (String id : ids) {
				final long value = parseLong(id);
				result.add(value);
			}
		}
		return result;
	}

	public static long parseLong(String number) {
		if ((number != null) && !number.isEmpty()) {
			// All non-digits are dropped, so "id-42" gives 42 and "-5" gives 5. No digits gives
			// -1, and more digits than a long holds throws NumberFormatException.
			final String digits = number.replaceAll("[^\\d]", "");
			if (!digits.isEmpty()) {
				return Long.valueOf(digits);
			}
		}
		return -1;
	}

	public static <T extends Comparable<? super T>> List<String> prefixAll(List<T> altContentTypeIds, boolean distinct,
			String prefix) {
		List<String> result = new ArrayList<>();
		if (altContentTypeIds != null) {
			if (distinct) {
				Collections.sort(altContentTypeIds);
			}
			if (prefix == null) {
				prefix = "";
			}
			for (T str : altContentTypeIds) {
				// A null element becomes the text "null" after the prefix.
				result.add(prefix + str);
			}
		}
		return result;
	}
	
	public static <T> String joinArray(T[] qualities) {
		// Null or empty arrays give null, not an empty string.
		return (qualities != null) && (qualities.length > 0) ? StringUtils.join(qualities, ",") : null;
	}

	public static String joinSortedIgnoreCase(String[] values) {
		// Arrays.asList is backed by the array, so sorting also reorders the caller's array.
		List<String> sorted = Arrays.asList(values);
		Collections.sort(sorted, String.CASE_INSENSITIVE_ORDER);
		return StringUtils.join(sorted, ",");
	}
}
