package network;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.IOException;

import app.localization.HttpClientFactory;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpTextFetcher implements TextFetcher {
    /**
     * Each fetcher gets one client in its constructor and reuses it for every request.
     */
    private OkHttpClient client;

    public OkHttpTextFetcher() {
    this.client = HttpClientFactory.create();
  }

    @Override
    public String fetchText(String endpoint) throws IOException {
    String responseText = null;
   Request request = new Request.Builder().header("User-Agent", "v23.2.101 20230725T133611" + "(okhttp/4.10.0)").url(endpoint).build();

    // Runs synchronously through the Firebase Performance wrapper, so the calling thread blocks
    // until the response arrives.
    Response response = FirebasePerfOkHttpClient.execute(client.newCall(request));
    try {
    //status codes of 400 and above are thrown as IOException
    if (response.code() >= 400) {
      throw new IOException("Request error: code = " + response.code());
    }

    //if a body exists, returns the txt content, if not returns null
    responseText = response.body() != null ? response.body().string() : null;

    } finally {
      response.close();
    }
    return responseText;
  }

}
