/*
 * Signs a request's parameters with OAuth 1.0 HMAC-SHA1, using only a consumer key and secret.
 * sign adds the protocol parameters to the caller's map and builds the signature base string from
 * the verb, the encoded host and the sorted, twice-encoded query. It then stores the Base64
 * signature back in that same map. signedQuery runs sign and renders the result as a query string.
 * No state is kept between calls.
 */
package com.melvero.mca.gvpclient.oauth;

import android.util.Base64;

import com.melvero.mca.gvpclient.util.GvpLogger;
import com.melvero.mca.gvpclient.util.QueryStrings;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class OAuthSigner {
	private static final String TAG = "a";

    /**
     * Mutates and returns the caller's map, so the map must be modifiable, and any of the five
     * oauth_ keys already in it are replaced. If signing throws, the error is logged and
     * oauth_signature is stored as null, which toQueryString writes as the key with an empty
     * value.
     */
    public static Map<String, String> sign(Map<String, String> params, String host, String consumerKey, String consumerSecret, long timestamp, String verb) {
		params.putAll(buildOAuthParams(consumerKey, timestamp));
		// The query is sorted by key ignoring case and URL-encoded twice: a value "x y" becomes
		// "x%20y" and then "x%2520y", while "=" and "&" become %3D and %26.
		String baseString = buildBaseString(verb, host, QueryStrings.toEncodedQuery(params));
		// The HMAC key is the secret followed by "&", with nothing after it.
		consumerSecret = appendSeparator(consumerSecret);
		String signature = null;
		try {
			signature = hmacSha1(baseString, consumerSecret);
		} catch (InvalidKeyException ik) {
			GvpLogger.error(TAG, ik.getMessage());
		} catch (UnsupportedEncodingException uenc) {
            GvpLogger.error(TAG, uenc.getMessage());
        }
		
		params.put("oauth_signature", signature);
		return params;
    }

    public static String signedQuery(Map<String, String> params, String host, String consumerKey, String consumerSecret, long timestamp, String verb) {
		Map<String, String> signed = sign(params, host, consumerKey, consumerSecret, timestamp, verb);
		return QueryStrings.toQueryString(signed);
	}

    private static Map<String, String> buildOAuthParams(String consumerKey, long timestamp) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("oauth_consumer_key", consumerKey);
		// A fresh decimal nonce from 0 to 999999998 is made on each call.
		params.put("oauth_nonce", generateNonce());
		params.put("oauth_signature_method", "HMAC-SHA1");
		params.put("oauth_version", "1.0");
		params.put("oauth_timestamp", String.valueOf(timestamp));
		return params;
	}

    /**
     * Joins three parts with "&": the verb as given, the host encoded with URLEncoder, and the
     * already encoded query. Returns null if the encoding is rejected.
     */
    private static String buildBaseString(String verb, String host, String querystring) {
		String baseString;
		try {
			baseString = String.format("%s&%s&%s", 
							verb, 
							URLEncoder.encode(host, "ASCII"), 
							querystring);
		} catch (UnsupportedEncodingException e) {
			baseString = null;
		}
		
		return baseString;
	}

    private static String appendSeparator(String consumerSecret) {
		return consumerSecret + "&";
	}

    @Deprecated
	private static String generateNonce() {
		return "" + new Random().nextInt(999999999);
	}

    private static String hmacSha1(String value, String key) throws InvalidKeyException, UnsupportedEncodingException {
		try {
			// Generate a key for the HMAC-SHA1 keyed-hashing algorithm
			final byte[] keyBytes = key.getBytes();
			final SecretKeySpec signingKeySpec = new SecretKeySpec(keyBytes, "HmacSHA1");
			// Get an HMAC-SHA1 Mac instance and initialize it with the HMAC-SHA1 key
			final Mac sha1 = Mac.getInstance("HmacSHA1");
			sha1.init(signingKeySpec);
			// compute the HMAC on input data bytes
			final byte[] rawHmac = sha1.doFinal(value.getBytes());
			// A 20-byte HMAC encodes to 28 Base64 characters. NO_CLOSE still ends the output with
			// a newline, which trim removes.
			return Base64.encodeToString(rawHmac, Base64.NO_CLOSE).trim();
		} catch (NoSuchAlgorithmException na) {
			GvpLogger.error(TAG, na.getMessage());
		}
		return null;
	}
}
