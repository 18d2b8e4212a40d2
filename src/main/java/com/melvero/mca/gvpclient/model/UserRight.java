/*
 * Records one purchase right for a catalogue item and derives from it whether the right is
 * cancellable, a content id string and a purchase status enum.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.model.type.CatalogItemType;
import com.melvero.mca.gvpclient.model.type.PurchaseStatusType;

public class UserRight {
    /**
     * Status id that canBeCancelled requires; a right with any other status is not cancellable.
     */
    public static final int CANCELLABLE_PURCHASE_STATUS_ID = 9;

    public static final int DEVICE_TYPE_FOR_SYSTEMS = 402;

    @Key("CatalogItemId")
    public long catalogItemId;

    @Key("CatalogItemType")
    public int catalogItemType;

    @Key("DeviceTypeId")
    public int deviceType;

    @Key("EndDate")
    public long endDate;

    @Key("IsAdult")
    public boolean isAdult;

    @Key("PurchaseStartDate")
    public int purchaseDate;

    @Key("Quality")
    public int quality;

    @Key("StatusId")
    public int statusId;

    public boolean canBeCancelled() {
        // All three checks must hold. For example, a subscription right with status 9 and device
        // type 400 can be cancelled, while the same right with device type 402 cannot.
        return catalogItemType == CatalogItemType.SUBSCRIPTION.value()
                && statusId == CANCELLABLE_PURCHASE_STATUS_ID
                && deviceType != DEVICE_TYPE_FOR_SYSTEMS;
    }

    public String getCatalogItemPid() {
        // Prefixes the catalogue item id with the type string that CatalogItemType gives for this
        // right's type code.
        return CatalogItemType.getContentApiTypeString(CatalogItemType.fromInt(catalogItemType))
                + catalogItemId;
    }

    public PurchaseStatusType getPurchaseStatusType() {
        return PurchaseStatusType.fromInt(statusId);
    }

    @Override
    public String toString() {
        return "UserRight [catalogItemType=" + catalogItemType + ", catalogItemId=" + catalogItemId
                + ", expiration=" + endDate + "]";
    }
}
