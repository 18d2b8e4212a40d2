/*
 * Stores request results as JSON files in the RoboSpice cache folder and reads them back, judging
 * freshness by each file's last-modified time. loadDataFromCache checks expiry and then calls
 * readCacheDataFromFile, which opens the file through openInputStream and parses it into the
 * configured Type. saveDataToCacheAndReturnData writes through saveData and openOutputStream. The
 * two stream hooks are where subclasses change how bytes reach disk. canHandleClass answers only
 * for persisterClass, which may differ from the class handed to the superclass, so a request class
 * can be cached as response data.
 */
package com.melvero.mca.gvpclient.request.util;

import android.app.Application;

import com.google.api.client.json.JsonGenerator;
import com.google.api.client.util.Charsets;
import com.octo.android.robospice.persistence.exception.CacheCreationException;
import com.octo.android.robospice.persistence.exception.CacheLoadingException;
import com.octo.android.robospice.persistence.exception.CacheSavingException;
import com.octo.android.robospice.persistence.file.InFileObjectPersister;
import com.melvero.mca.gvpclient.json.JsonHelper;
import com.melvero.mca.gvpclient.util.GvpLogger;
import com.melvero.mca.gvpclient.request.GVPResponse;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.NoSuchPaddingException;

public class GVPRequestPersister<T> extends InFileObjectPersister<T> {

	private static final String TAG = GVPRequestPersister.class.getSimpleName();

	/**
	 * Target type for JSON parsing; for request persisters it comes from the request and can be a
	 * generic type, not just a Class.
	 */
	private Type type = null;
	
	private Class<?> persisterClass = null;

	public GVPRequestPersister(Application application, Class<T> clazz, File cacheFolder) throws CacheCreationException {
		this(application, clazz, cacheFolder, clazz, clazz);
	}

	public GVPRequestPersister(Application application, Class<T> clazz, File cacheFolder, Type type, Class<?> persisterClazz) throws CacheCreationException {
		super(application, clazz, cacheFolder);
		this.type = type;
		this.persisterClass = persisterClazz;
	}

	@Override
	public boolean canHandleClass(Class<?> clazz) {
		// Exact class match only, so subclasses of persisterClass are not handled by this
		// persister.
		return clazz.equals(persisterClass);
	}
	
	@Override
	protected boolean isCachedAndNotExpired(File file, long cacheDuration) {
		boolean result = false;
		
		if (file.exists()) {
			long currentTimeStamp = System.currentTimeMillis();
			// Example: with cacheDuration 60000 and a file written 30000 ms ago, 30000 <= 60000 so
			// the data is fresh; written 90000 ms ago it is stale and loadDataFromCache returns
			// null.
			long cacheTimeStamp = file.lastModified();
			// A duration of 0 means the cached data never expires
			if (cacheDuration == 0 ||
					(currentTimeStamp - cacheTimeStamp <= cacheDuration)) {
				result = true;
			}
		}
		
		return result;
	}
	
	@Override
	public T loadDataFromCache(Object cacheKey, long maxTimeInCacheBeforeExpiry) throws CacheLoadingException {
		File cacheFile = getCacheFile(cacheKey);
		GvpLogger.debug(TAG,"[loadDataFromCache] " + cacheKey + " " + maxTimeInCacheBeforeExpiry + " " + cacheFile + " " + this);
		
		T result = null;
		boolean isCachedAndNotExpired = isCachedAndNotExpired(cacheFile, maxTimeInCacheBeforeExpiry);
		if (isCachedAndNotExpired) {
			result = readCacheDataFromFile(cacheFile);
		}
		
		GvpLogger.debug(TAG,"[loadDataFromCache.result] " + cacheKey + " " + result);
		
		return result;
	}
	
	@Override
	protected T readCacheDataFromFile(File cacheFile) throws CacheLoadingException {
		try {
			GvpLogger.debug(TAG,"[Persister.readCacheDataFromFile] CACHE HIT!! " + this.toString());
			// The file is read fully into a string only for the log line below, then opened a
			// second time for parsing, so openInputStream runs twice per cache hit.
			String response = readStreamToString(openInputStream(cacheFile));
			GvpLogger.debug(TAG, " [Persister.readCacheDataFromFile.read]  FILE Content [" + response + "] ");
			
			@SuppressWarnings("unchecked")
			T output = (T) JsonHelper.createObjectParser().parseAndClose(openInputStream(cacheFile), Charsets.UTF_8, type);
			GvpLogger.debug(TAG, "[Persister.readCacheDataFromFile.read]  file " + cacheFile + " with response: " + output);
			return output;
		} catch (FileNotFoundException e) {
			GvpLogger.debugWithError(TAG, "[Persister.readCacheDataFromFile]  " + this, e);
		} catch (Exception e) {
			GvpLogger.debugWithError(TAG, "[Persister.readCacheDataFromFile]  " + this, e);
			// Unreadable or unparsable content is deleted so the next load misses instead of
			// failing again.
			cacheFile.delete();
			throw new CacheLoadingException(e);
		}
		
		return null;
	}
	
	@Override
	public T saveDataToCacheAndReturnData(final T data, final Object cacheKey) throws CacheSavingException {
		if (data instanceof GVPResponse) {
			GVPResponse response = (GVPResponse) data;
			
			// Responses without content or with an error status are not cached
			if (response.getContent() == null || response.statusCode != 0) {
				return data;
			}
		}

		GvpLogger.debug(TAG,"[Persister.saveDataToCacheAndReturnData]   cacheKey=" + cacheKey + this + " " + data);
		try {
			// In async mode the method returns the data before the file is written, and exceptions
			// thrown inside the thread do not reach the outer catch.
			if (isAsyncSaveEnabled()) {
				(new Thread() {
					@Override
					public void run() {
						try {
							saveData(data, cacheKey);
						} catch (Exception e) {
						}
					}
				}).start();
			} else {
				saveData(data, cacheKey);
			}
		} catch (Exception e) {
			GvpLogger.debug(TAG,"[Persister.saveDataToCacheAndReturnData]  " + this + " " + e);
			throw new CacheSavingException(e);
		}

		return data;
	}	
	
	/**
	 * Serializes data as JSON into the stream from openOutputStream. If serialize, flush or close
	 * throws, the generator is closed again and the partial file is deleted before the exception
	 * propagates, so no half-written cache entry is left behind.
	 */
	private void saveData(T data, Object cacheKey) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
		JsonGenerator jsonGenerator = JsonHelper.createGenerator(new OutputStreamWriter(openOutputStream(cacheKey)));
		boolean saved = false;
		try {
			jsonGenerator.serialize(data);
			jsonGenerator.flush();
			jsonGenerator.close();
			saved = true;
		} finally {
			if (!saved) {
				try {
					jsonGenerator.close();
				} catch (IOException e) {
					GvpLogger.debug(TAG, "[Persister.saveData]  " + this + " " + e);
				}
				getCacheFile(cacheKey).delete();
			}
		}
	}
	
	@Override
	public String toString() {
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append("[");
		stringBuffer.append(System.identityHashCode(this));
		stringBuffer.append(" ,persisterClazz=");
		stringBuffer.append(persisterClass);
		stringBuffer.append(" , type=");
		stringBuffer.append(type);
		stringBuffer.append(", class=");
		stringBuffer.append(getHandledClass());
		stringBuffer.append("]");
		return stringBuffer.toString();
	}

	protected OutputStream openOutputStream(Object cacheKey) throws FileNotFoundException, UnsupportedEncodingException,
			InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
		return new FileOutputStream(getCacheFile(cacheKey));
	}

	protected InputStream openInputStream(File cacheFile) throws FileNotFoundException, UnsupportedEncodingException,
			InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
		return new FileInputStream(cacheFile);
	}

	/**
	 * Reads line by line with the platform default charset and appends "\n" after every line, so
	 * the result ends with a newline even when the input did not, and "\r\n" endings become "\n".
	 * The stream is closed when reading finishes.
	 */
	public static String readStreamToString(InputStream in) throws IOException {

		BufferedReader reader = new BufferedReader(new InputStreamReader(in));

		StringBuilder builder = new StringBuilder();

		String line;

		while ((line = reader.readLine()) != null) {
			builder.append(line).append("\n");
		}

		reader.close();

		return builder.toString();

	}

}
