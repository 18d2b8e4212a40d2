/*
 * Captures analytics details for a product from an explicit id, title and product type, plus
 * fields copied from a Breadcrumb. All of it is fixed at construction, and the breadcrumb's event
 * type goes to AnalyticsEventWrapper.
 */
package analytics3;

import app.breadcrumb.Breadcrumb;
import app.deeplink.AutoPlayMode;

import com.melvero.mca.gvpclient.model.type.ProductType;

public class ProductAnalyticsData extends AnalyticsEventWrapper {

    private String contentId;
    private String contentName;
    private ProductType productType;
    private AutoPlayMode metadata;
    private long productId;
    private String title;
    private Boolean premium;
    private int channelId;
    private String referenceId;

    /**
     * A null breadcrumb fails in the super call, before any field is assigned.
     */
    public ProductAnalyticsData(long productId, String title, ProductType productType, Breadcrumb breadcrumb) {
        super(breadcrumb.getEventType());
        this.productId = productId;
        this.title = title;
        this.contentId = breadcrumb.getTrackId();
        this.contentName = breadcrumb.getUxReference();
        this.productType = productType;
        this.channelId = breadcrumb.getNotificationId();
        this.metadata = breadcrumb.getAutoPlay();
        // referenceId comes from getVoucher and premium from getSocialShare, the same breadcrumb
        // source that LiveAnalyticsData stores as live.
        this.referenceId = breadcrumb.getVoucher();
        this.premium = breadcrumb.getSocialShare();
    }

    public AutoPlayMode getMetadata() {
        return this.metadata;
    }

    public Boolean getPremium() {
        return this.premium;
    }

    public int getChannelId() {
        return this.channelId;
    }

    public ProductType getProductType() {
        return this.productType;
    }

    public String getContentId() {
        return this.contentId;
    }

    public String getContentName() {
        return this.contentName;
    }

    public long getProductId() {
        return this.productId;
    }

    public String getReferenceId() {
        return this.referenceId;
    }
}
