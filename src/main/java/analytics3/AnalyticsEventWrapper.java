/*
 * Stores one AnalyticsEventType, fixed at construction; LiveAnalyticsData and ProductAnalyticsData
 * pass their breadcrumb's event type up to it.
 */
package analytics3;

import com.melvero.mca.gvpclient.model.param.AnalyticsEventType;

public class AnalyticsEventWrapper {

    private final AnalyticsEventType eventType;

    public AnalyticsEventWrapper(AnalyticsEventType eventType) {
        this.eventType = eventType;
    }

    public AnalyticsEventType getEventType() {
        return this.eventType;
    }
}
