// Stand-in for com.google.android.exoplayer2.ext.okhttp.OkHttpDataSourceFactory (ExoPlayer 2 OkHttp extension, not
// served by the registry): holds the OkHttp call factory and user agent that media requests would use.
package com.google.android.exoplayer2.ext.okhttp;

import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;
import okhttp3.Call;

public final class OkHttpDataSourceFactory implements HttpDataSource.Factory {
    public final Call.Factory callFactory;
    public final String userAgent;

    public OkHttpDataSourceFactory(Call.Factory callFactory, String userAgent, TransferListener listener) {
        this.callFactory = callFactory;
        this.userAgent = userAgent;
    }
}
