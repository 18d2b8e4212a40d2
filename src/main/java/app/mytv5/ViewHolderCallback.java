package app.mytv5;

import com.melvero.mca.gvpclient.model.quadezo.QuadezoChannel;
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem;

import app.browse.ContentFilter;

import java.util.List;

/**
 * Receives the catalog items that channels.ChannelPresenter loads for one channel (the home's channel rows,
 * the channel downloader).
 */
public interface ViewHolderCallback {
    void onGenericCatalogItemsFailure(QuadezoChannel channel, ContentFilter filter);

    void onGenericCatalogItemsSuccess(QuadezoChannel channel, ContentFilter filter, List<QuadezoGenericCatalogItem> items, String maxRecordingsList);
}
