package app.catalog2;

import com.melvero.mca.gvpclient.model.app.Link;
import com.melvero.mca.gvpclient.model.quadezo.QuadezoChannel;
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem;

import java.util.List;

/**
 * Callbacks for the catalog loading.
 */
public interface CatalogListener {
    /**
     * Called when the Catalog has been loaded.
     * @param quadezoCatalog : the catalog items loaded.
     */
    void onCatalogLoaded(List<QuadezoGenericCatalogItem> quadezoCatalog);

    /**
     * Called when the Catalog Loading fails.
     */
    void onCatalogError();

	/**
	 * @param lobby : the channel loaded.
	 * @param links : the associated links.
	 */
	void onChannelLoaded(QuadezoChannel lobby, List<Link> links);
}
