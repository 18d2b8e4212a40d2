/*
 * Describes a subscription parsed from JSON and looks up its images by ImageType, comparing each
 * Image's stored type code with the enum's value.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.model.type.ImageType;
import com.melvero.mca.gvpclient.model.type.SubscriptionPurchaseType;

import java.util.ArrayList;
import java.util.List;

public class Subscription {

    @Key("ExternalUrl")
    public String externalUrl;

    @Key("ID")
    public long id;

    @Key("Incompatible")
    public List<Long> incompatible;

    @Key("PurchaseType")
    public int purchaseType;

    @Key("ResizableImages")
    public List<Image> resizableImages;

    public Subscription() {
    }

    public Subscription(long id) {
        this.id = id;
    }

    public String getFirstImageOfType(ImageType type) {
        ArrayList<Image> filteredImages = new ArrayList<>();
        // Requires resizableImages to be set, since it is iterated without a null check. All
        // matches are collected and only the first is used, so with two BANNER images the earlier
        // one's URL is returned; null is returned when none matches.
        for (Image image : resizableImages) {
            if (image.type == type.value()) {
                filteredImages.add(image);
            }
        }

        if (!filteredImages.isEmpty()) {
            Image image = filteredImages.get(0);
            if (image != null) {
                return image.url;
            }
        }
        return null;
    }

    public SubscriptionPurchaseType getPurchaseType() {
        return SubscriptionPurchaseType.fromInt(purchaseType);
    }

    public boolean hasBannerImage() {
        // A null or empty list answers false; otherwise the scan stops at the first BANNER image.
        if (resizableImages != null && resizableImages.size() != 0) {
            for (Image image : resizableImages) {
                if (image.type == ImageType.BANNER.value()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return "Subscription [id=" + id + ", purchaseType=" + purchaseType + " ("
                + getPurchaseType() + "), externalUrl=" + externalUrl + "]";
    }
}
