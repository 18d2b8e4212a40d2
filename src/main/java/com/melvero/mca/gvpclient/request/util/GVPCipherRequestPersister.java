/*
 * Encrypts cache files written by the base persister and decrypts them on read by wrapping its
 * file streams with AesCipher, leaving expiry, JSON parsing and saving to the inherited code. Both
 * stream hooks take their key material from getSeed, so a file is read back with whatever seed is
 * current at read time, not necessarily the one it was written with.
 */
package com.melvero.mca.gvpclient.request.util;

import android.app.Application;

import com.octo.android.robospice.persistence.exception.CacheCreationException;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.util.AesCipher;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

import javax.crypto.NoSuchPaddingException;

public class GVPCipherRequestPersister<T> extends GVPRequestPersister<T> {
	
	private final static String seed = UUID.randomUUID().toString();
	
	/**
	 * Shared by all instances and filled on the first call made without a session token; nothing
	 * here clears it afterwards.
	 */
	private static String cachedToken = null;

	protected GVPCipherRequestPersister(Application application, Class<T> clazz, File cacheFolder) throws CacheCreationException {
		super(application, clazz, cacheFolder);
	}

	@Override
	protected InputStream openInputStream(File file) throws FileNotFoundException, UnsupportedEncodingException, InvalidAlgorithmParameterException,
			InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
		InputStream in = AesCipher.decryptStream(getSeed(), new FileInputStream(file));
		
		return in;
	}

	@Override
	protected OutputStream openOutputStream(Object cacheKey) throws FileNotFoundException,
			UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, NoSuchPaddingException {
		OutputStream out = AesCipher.encryptStream(getSeed(), new FileOutputStream(getCacheFile(cacheKey)));
		
		return out;
	}

	@Override
	public String toString() {
		// The seed is the session token; it is not written out here because this text goes to the log
		return super.toString() + " [, seed=<hidden>]";
	}
	
	private String getSeed() {
		String result = seed;
		
		GvpSession gvpSession = GVPClient.getSession();
		// Each link of the session chain is null-checked, so a missing session, access token or
		// token string all lead to the device-id branch.
		if (gvpSession != null && gvpSession.getAccessToken() != null && gvpSession.getAccessToken().token != null) {
			result = gvpSession.getAccessToken().token;
		} else {
			if (cachedToken == null) {
				cachedToken = GVPConfiguration.loadDeviceId(getApplication().getApplicationContext());
			}
			
			result = cachedToken;
		}
		
		return result;
	}

}
