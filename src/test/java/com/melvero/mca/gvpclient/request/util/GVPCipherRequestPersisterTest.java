/*
 * Saves a GVPResponse through GVPCipherRequestPersister into a directory under the app's cache. It
 * checks that the raw file does not contain the status message as readable text, then loads the
 * response back by the same key. The status code and message must survive the round trip.
 */
package com.melvero.mca.gvpclient.request.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.melvero.mca.gvpclient.request.GVPResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

/**
 * With no session token, the cipher persister keys its cache with the device id: a response saved
 * is stored encrypted and read back whole.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GVPCipherRequestPersisterTest {

	@Test
	public void aResponseSavedWithoutSessionIsReadBack() throws Exception {
		Application application = RuntimeEnvironment.getApplication();
		// Each test gets its own "cipher" directory under the Robolectric app's cache dir.
		GVPCipherRequestPersister<GVPResponse> persister =
				new GVPCipherRequestPersister<>(application, GVPResponse.class, new File(application.getCacheDir(), "cipher"));
		assertTrue(persister.canHandleClass(GVPResponse.class));
		GVPResponse<String> response = new GVPResponse<>();
		response.statusCode = 0;
		response.statusMessage = "plain words";
		response.setContent("content");

		persister.saveDataToCacheAndReturnData(response, "key");

		// Reads the stored bytes as UTF-8 text. Finding no status message there shows it was not
		// written in plain form.
		assertFalse(new String(Files.readAllBytes(persister.getCacheFile("key").toPath()), "UTF-8").contains("plain words"));
		// Loading uses the same key that the save used.
		GVPResponse read = persister.loadDataFromCache("key", 0);
		assertEquals(0, read.statusCode);
		assertEquals("plain words", read.statusMessage);
	}
}
