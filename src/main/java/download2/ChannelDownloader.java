package download2;

import android.content.Context;

import app.res.ResultCallback2;

import app.catalog2.CatalogListener;

import app.channel4.ChannelCatalog;

import com.melvero.mca.gvpclient.model.app.Link;
import com.melvero.mca.gvpclient.model.quadezo.QuadezoChannel;
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem;

import app.config4.LimitConfig;

import app.browse.ContentFilter;

import app.error.ApiException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlinx.coroutines.CoroutineScope;

import app.log2.PayTvLogger;

import app.mapping2.ChannelMappingKt;

import channels.ChannelPresenter;

import recommended.LinkContentsFetcher;

import services.ServiceLocator;

import app.mytv5.ViewHolderCallback;

/**
 * Process-wide singleton. Each downloadChannel call replaces the stored listener and channel, so
 * results go to the most recent listener.
 */
public class ChannelDownloader implements ViewHolderCallback {
    private static ChannelDownloader instance;
    private CatalogListener callback;
    private ChannelPresenter presenter;
    private QuadezoChannel channel;

    public static ChannelDownloader getInstance() {
        if (instance == null) instance = new ChannelDownloader();
        return instance;
    }

    @Override
    public void onGenericCatalogItemsFailure(QuadezoChannel item, ContentFilter filter) {
        PayTvLogger.Companion.debug("[onGenericCatalogItemsFailure]: ID[" + item.getId() + "]");

        // The presenter is cleared before the listener is told, on both the failure and the
        // success path.
        presenter.clear();

        callback.onCatalogError();
    }

    @Override
    public void onGenericCatalogItemsSuccess(QuadezoChannel item, ContentFilter filter, List<QuadezoGenericCatalogItem> catalogList, String s) {
        PayTvLogger.Companion.debug("[onGenericCatalogItemsSuccess]: ID[" + item.getId() + "]");

        presenter.clear();

        callback.onCatalogLoaded(catalogList);
    }

    public void downloadChannel(Context context, long channelId, final CatalogListener listener, CoroutineScope scope) {
        // Invalid input returns without notifying the listener. A channel id of 0 is accepted.
        if (listener == null || channelId < 0 || context == null) return;

        callback = listener;
        channel = ChannelCatalog.getInstance2().getChannelById(channelId);

        // An unknown channel reports a catalog error. Special channels load link contents instead
        // of the VOD catalog.
        if (channel == null || channel.isSpecialChannel) {
            if (channel == null) {
                PayTvLogger.Companion.debug("[onLinkContentsFailure]");
                callback.onCatalogError();
            } else {
                List<Long> channels = new ArrayList<>();
                channels.add(channel.getId());
                ServiceLocator.get(LinkContentsFetcher.class).fetchContents(channels, -1L, LimitConfig.getMaxLimit(), new ResultCallback2<Map<Long, List<Link>>>() {
                    @Override
                    public void onResult(Map<Long, List<Link>> item) {
                        PayTvLogger.Companion.debug("[onLinkContentsSuccess]");
                        // An empty result map yields an empty list instead of a lookup by channel
                        // id.
                        List<Link> list = item.isEmpty() ? new ArrayList<>() : item.get(channel.getId());
                        callback.onChannelLoaded(channel, list);
                    }

                    @Override
                    public void onError(ApiException error) {
                        PayTvLogger.Companion.debug("[onLinkContentsFailure]");
                        callback.onCatalogError();
                    }
                }, scope);
            }
        } else {
            ContentFilter filter = ChannelMappingKt.resolveChannelType(channel, ContentFilter.VOD);
            PayTvLogger.Companion.debug("[downloadChannel]: VOD - " + channel.title + " - " + channel.getId());
            // The presenter reports back through this object's onGenericCatalogItems callbacks,
            // which forward to the stored listener.
            presenter = ChannelPresenter.getInstance();
            presenter.setListener(this);
            presenter.loadChannelContent(channel, filter, scope);
        }
    }
}
