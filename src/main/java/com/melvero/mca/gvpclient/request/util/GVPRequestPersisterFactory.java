/*
 * Creates a GVPRequestPersister for each class RoboSpice asks about, with async saving turned off
 * so saves run on the calling thread. For GVPRequest subclasses it instantiates the class through
 * its no-arg constructor to read getType, then builds a persister that stores GVPResponse data
 * parsed into that type but answers canHandleClass only for the request class. A failure there, or
 * a null type, falls back to a plain persister for the class itself.
 */
package com.melvero.mca.gvpclient.request.util;

import android.app.Application;

import com.octo.android.robospice.persistence.exception.CacheCreationException;
import com.octo.android.robospice.persistence.file.InFileObjectPersister;
import com.octo.android.robospice.persistence.file.InFileObjectPersisterFactory;
import com.melvero.mca.gvpclient.request.GVPRequest;
import com.melvero.mca.gvpclient.request.GVPResponse;

import java.io.File;
import java.lang.reflect.Type;

public class GVPRequestPersisterFactory extends InFileObjectPersisterFactory {

	public GVPRequestPersisterFactory(Application application, File cacheFolder) throws CacheCreationException {
		super(application, cacheFolder);
		setAsyncSaveEnabled(false);
	}

	@Override
	public <T> InFileObjectPersister<T> createInFileObjectPersister(Class<T> clazz, File cacheFolder) throws CacheCreationException {
		if (GVPRequest.class.isAssignableFrom(clazz)) {
			try {
				GVPRequest<?> o = (GVPRequest<?>) newInstance(clazz);
				Type type = o.getType();
				if (type != null) {
					return new GVPRequestPersister<T>(getApplication(), (Class<T>) GVPResponse.class, cacheFolder, type, clazz);
				}				
			} catch (Exception e) {
			}
		} else if (GVPResponse.class.equals(clazz)) {
			return new GVPRequestPersister<T>(getApplication(), clazz, cacheFolder);
		}
		return new GVPRequestPersister<T>(getApplication(), clazz, cacheFolder);
	}
	
	
	private <T> T newInstance(Class<T> clazz) {
		T instance = null;
		try {
			instance = clazz.newInstance();
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		return instance;
	}
}
