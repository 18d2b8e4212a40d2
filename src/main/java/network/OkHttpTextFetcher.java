package network;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.IOException;

import app.localization.HttpClientFactory;
import vx.a0_2;
import vx.c0_2;
import vx.e0_2;

public class OkHttpTextFetcher implements TextFetcher {
    /**
     * Each fetcher gets one client in its constructor and reuses it for every request.
     */
    private a0_2 client;

    public OkHttpTextFetcher() {
    this.client = HttpClientFactory.create();
  }

    @Override
    public String fetchText(String endpoint) throws IOException {
    String responseText = null;
   c0_2 request = new c0_2.a_2().f("User-Agent", "v23.2.101 20230725T133611" + "(okhttp/4.10.0)").q(endpoint).b();

    // Runs synchronously through the Firebase Performance wrapper, so the calling thread blocks
    // until the response arrives.
    e0_2 call = FirebasePerfOkHttpClient.execute(client.a(request));
    //status codes above 400 are thrown as IOException
    if (call.i() > 400) {
      throw new IOException("Request error: code = " + call.i());
    }

    //if a body exists, returns the txt content, if not returns null
    responseText = call.a() != null ? call.a().r() : null;

    call.close();
    return responseText;
  }

}
