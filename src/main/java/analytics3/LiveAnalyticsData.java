/*
 * Captures analytics details for a live item by copying fields from a Breadcrumb and a
 * LiveSchedule once, at construction. Every getter then returns that stored snapshot. The
 * breadcrumb's event type is handed to AnalyticsEventWrapper.
 */
package analytics3;

import app.breadcrumb.Breadcrumb;
import app.breadcrumb.BreadcrumbItemList;
import app.deeplink.AutoPlayMode;

import com.melvero.mca.go.analytics.types.AnalyticsContentType;
import com.melvero.mca.gvpclient.model.app.LiveSchedule;

public class LiveAnalyticsData extends AnalyticsEventWrapper {

    private Boolean live;
    private String contentId;
    private AnalyticsContentType contentType;
    private AutoPlayMode metadata;
    private int position;
    private String contentName;
    private LiveSchedule schedule;
    private int channelId;

    /**
     * breadcrumb must not be null: it is dereferenced in the super call, before any field is set.
     */
    public LiveAnalyticsData(LiveSchedule schedule, Breadcrumb breadcrumb) {
        super(breadcrumb.getEventType());
        this.schedule = schedule;
        this.contentId = breadcrumb.getTrackId();
        this.contentName = breadcrumb.getUxReference();
        BreadcrumbItemList itemList = breadcrumb.getItemList();

        // Without an item list, position keeps its default of 0, which cannot be told apart from a
        // real position of 0.
        if (itemList != null) {
            this.position = itemList.getPosition();
        }

        this.contentType = breadcrumb.getContentType();
        // channelId is copied from getNotificationId, metadata from getAutoPlay and live from
        // getSocialShare. The getters return those breadcrumb values under these names.
        this.channelId = breadcrumb.getNotificationId();
        this.metadata = breadcrumb.getAutoPlay();
        this.live = breadcrumb.getSocialShare();
    }


    public AutoPlayMode getMetadata() {
        return this.metadata;
    }

    public AnalyticsContentType getContentType() {
        return this.contentType;
    }

    public LiveSchedule getSchedule() {
        return this.schedule;
    }

    public int getChannelId() {
        return this.channelId;
    }

    public int getPosition() {
        return this.position;
    }

    public Boolean getLive() {
        return this.live;
    }

    public String getContentId() {
        return this.contentId;
    }

    public String getContentName() {
        return this.contentName;
    }
}
