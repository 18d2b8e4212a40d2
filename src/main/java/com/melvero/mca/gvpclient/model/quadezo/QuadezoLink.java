/*
 * Catalog link entry from a Quadezo response that serves both as a banner item and as a
 * commercialization item. The @Key fields are filled from the response's JSON keys. compact then
 * derives type and catalogItemId from catalogItemPid. setCommercializationInfo stores the
 * commercialization type and the subscription ids, which never come from JSON. The interface
 * getters only report what those steps stored, so catalogItemId stays 0 and subscriptions stays
 * null until they run.
 */
package com.melvero.mca.gvpclient.model.quadezo;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.util.CatalogUtils;
import com.melvero.mca.gvpclient.util.QueryStrings;
import com.melvero.mca.gvpclient.util.GvpLogger;
import com.melvero.mca.gvpclient.model.interfaces.BannerItem;
import com.melvero.mca.gvpclient.model.interfaces.CommercializationItem;
import com.melvero.mca.gvpclient.model.type.CatalogItemType;
import com.melvero.mca.gvpclient.model.type.CommercializationType;
import com.melvero.mca.gvpclient.model.type.ProductType;

import java.util.ArrayList;
import java.util.List;

public class QuadezoLink extends QuadezoItem implements BannerItem, CommercializationItem {

	private static final String TAG = "QuadezoLink";
	
	@Key("CatalogItemId")
	public long catalogItemId;

	@Key("CatalogItemPid")
	public String catalogItemPid;

	@Key("DateStart")
	public long dateStart;

	@Key("Url")
	public String url;

	/**
	 * Set only through setCommercializationInfo, and null until then.
	 */
	public CommercializationType commercializationType;

	public List<Long> subscriptions;

	/**
	 * Does nothing when pid is null, so such a link keeps catalogItemId 0 and gets no type from
	 * catalogItemPid. The inherited compact runs before the two derived fields are set.
	 */
	public static void compact(QuadezoLink item) {
	    GvpLogger.debug(TAG, "[compact]: QuadezoLink[" + item + "]");
		if (item.pid != null) {
			item.compact();

			// Both type and id come from catalogItemPid, not pid; pid only decides whether this
			// step runs.
			item.type = CatalogUtils.parseCatalogType(item.catalogItemPid);
			item.catalogItemId = QueryStrings.parseLong(item.catalogItemPid);
		}
	}



	@Override
	public long getBannerId() {
		// Same value as getCommercialId: the catalog item id, which is 0 before compact.
		return this.catalogItemId;
	}

	@Override
	public long getCommercialId() {
		return this.catalogItemId;
	}

	@Override
	public String getBannerImageUrl() {
		// Null when the link has no images.
		return this.images != null ? this.images.getBannerImageUrl() : null;
	}

	@Override
	public String getCatalogItemPid() {
		return this.catalogItemPid;
	}

	@Override
	public CatalogItemType getCatalogItemType() {
		return this.type;
	}
	
	@Override
	public long getProductTypeId() {
		// Links carry no product type, so every link reports UNKNOWN.
		return ProductType.UNKNOWN.value();
	}

	@Override
	public CommercializationType getCommercializationType() {
		return commercializationType;
	}

	@Override
	public String getDescription() {
		// An empty but non-null short description still wins over description; only null falls
		// back.
		return this.shortDescription == null ? this.description : this.shortDescription;
	}

	/**
	 * Links name no distributor.
	 */
	@Override
	public String getDistributor() {
		return null;
	}

	@Override
	public String getName() {
		return this.title;
	}

    @Override
    public long getStartDate() {
        return this.dateStart;
    }

    @Override
	public List<Long> getSubscriptions() {
		return subscriptions;
	}

	/**
	 * Return the url
	 * @return
	 * The url
	 */
	@Override
	public String getUrl() {
		return url;
	}
	/**
	 * Only exact QuadezoLink instances compare equal; subclasses never do.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || QuadezoLink.class != o.getClass())
			return false;

		QuadezoLink that = (QuadezoLink) o;

		if (id != that.id)
			return false;
		if (catalogItemId != that.catalogItemId)
			return false;
		if (dateStart != that.dateStart)
			return false;
		if (type != that.type)
			return false;
        if (commercializationType != that.commercializationType)
            return false;

		if (subscriptions != null ? !subscriptions.equals(that.subscriptions) : that.subscriptions != null)
			return false;
		if (catalogItemPid != null ? !catalogItemPid.equals(that.catalogItemPid) : that.catalogItemPid != null)
			return false;
		return url != null ? url.equals(that.url) : that.url == null;
	}

	@Override
	public int hashCode() {
		// Mixes the same fields that equals compares, so equal links hash alike. Each long is
		// folded to an int by XOR of its high and low halves. Changing any of these fields while
		// the link sits in a hash-based collection leaves it in the wrong bucket.
		int result = (int) (id ^ (id >>> 32));
		result = 31 * result + (type != null ? type.hashCode() : 0);
		result = 31 * result + (commercializationType != null ? commercializationType.hashCode() : 0);
		result = 31 * result + (subscriptions != null ? subscriptions.hashCode() : 0);
		result = 31 * result + (int) (catalogItemId ^ (catalogItemId >>> 32));
		result = 31 * result + (catalogItemPid != null ? catalogItemPid.hashCode() : 0);
		result = 31 * result + (int) (dateStart ^ (dateStart >>> 32));
		result = 31 * result + (url != null ? url.hashCode() : 0);
		return result;
	}

	/**
	 * The given list is copied, so later changes to the caller's list are not seen. Null or empty
	 * input gives a fresh empty list, so subscriptions is non-null after this call.
	 */
	public void setCommercializationInfo(CommercializationType commercializationType, List<Long> subscriptions) {
		this.commercializationType = commercializationType;
		
		if (subscriptions != null && !subscriptions.isEmpty()) {
			this.subscriptions = new ArrayList<Long>(subscriptions);
		} else {
			this.subscriptions = new ArrayList<Long>();
		}
	}
	
	@Override
	public String toString() {
		return "QuadezoLink{" +
				"catalogItemId=" + catalogItemId +
				", catalogItemPid='" + catalogItemPid + '\'' +
				", dateStart=" + dateStart +
				", url='" + url + '\'' +
				", type=" + type +
				", commercializationType=" + commercializationType +
				", subscriptions=" + subscriptions +
				", id=" + id +
				", type=" + type +
				", trackId='" + trackId + '\'' +
				", pid='" + pid + '\'' +
				", title='" + title + '\'' +
				", shortDescription='" + shortDescription + '\'' +
				", ageRatingPid='" + ageRatingPid + '\'' +
				", description='" + description + '\'' +
				", availableUntil=" + availableUntil +
				", rating=" + rating +
				", ratingTotalVotes=" + ratingTotalVotes +
				", country='" + country + '\'' +
				", originalTitle='" + originalTitle + '\'' +
				", personal='" + personal + '\'' +
				", requiresPin=" + requiresPin +
				", attributes=" + attributes +
				", relations=" + relations +
				", images=" + images +
				'}';
	}

	
}
