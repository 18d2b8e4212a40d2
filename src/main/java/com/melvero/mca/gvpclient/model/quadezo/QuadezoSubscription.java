/*
 * Models a QuadeZo subscription. The JSON parser fills the @Key fields, and compact, which must
 * run first, derives the numeric id, incompatible subscription ids, user types, visibility,
 * purchase type, active status and pricing models from them. The private derived fields carry no
 * @Key, so parsing never sets them, and until compact runs their getters return null or false.
 * Equality and hashing rest only on raw parsed fields.
 */
package com.melvero.mca.gvpclient.model.quadezo;

import com.google.api.client.repackaged.com.google.common.annotations.VisibleForTesting;
import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.cache.PricingModelsCache;
import com.melvero.mca.gvpclient.model.Subscription;
import com.melvero.mca.gvpclient.model.interfaces.EditorialItem;
import com.melvero.mca.gvpclient.model.interfaces.Item;
import com.melvero.mca.gvpclient.model.interfaces.SubscriptionItem;
import com.melvero.mca.gvpclient.model.type.SubscriptionPurchaseType;
import com.melvero.mca.gvpclient.model.type.UserType;
import com.melvero.mca.gvpclient.util.QueryStrings;

import java.util.ArrayList;
import java.util.List;

/**
 * Subscription as received from QuadeZo; compact derives the id, flags, user types and pricing
 * models.
 */
public class QuadezoSubscription extends Subscription implements Item, EditorialItem, SubscriptionItem {
	
	@Key("Pid")
	public String pid;
	
	@Key("Title")
	public String title;
	
	@Key("ShortDescription")
	public String shortDescription;
	
	@Key("Description")
	public String description;
	
	
	@Key("UxReferenceLayout")
	public String uxReferenceLayout;
	
	@Key("RequiresPin")
	public boolean requiresPin;

	
	
	/**
	 * Set only by compact, from the first caPurchaseType entry; it stays null until then, or when
	 * that list is missing or empty.
	 */
	private SubscriptionPurchaseType subscriptionPurchaseType;
	
	/** QuadeZo user types admitted by this subscription */ 
	private ArrayList<UserType> userTypes;
	
	private List<QuadezoPricingModel> pricingModels;
	
	private boolean isVisible;
	
	private boolean isStatusActive;
	
	
	@Key("Attributes")
    public QuadezoAttributes attributes;
	
	@Key("Relations")
	public QuadezoRelations relations;
	
	@Key("Images")
    public QuadezoImages images;
	
	@Key("IsOtt")
	public boolean isOtt;
	
	
	
	//====================================================================
	// Getters
	//====================================================================
	
	@Override
	public long getId() {
		return id;
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public SubscriptionPurchaseType getPurchaseType() {
		return subscriptionPurchaseType;
	}

	public boolean isStatusActive() {
		return isStatusActive;
	}

	public boolean isVisible() {
		return isVisible;
	}

	/**
	 * Returns the internal list itself, so a caller's changes show up in this object.
	 */
	public ArrayList<UserType> getUserTypes() {
		return userTypes;
	}

	public List<QuadezoPricingModel> getPricingModels() {
		return pricingModels;
	}
	
	@Override
	public String getEditorialImageUrl() {
		return images != null ? images.getBannerImageUrl() : null;
	}
	
	
	
	//====================================================================
	// Other Methods
	//====================================================================
	
	public static void compact(QuadezoSubscription subscription) {
		// A subscription without a pid is left fully uncompacted, with id and all derived fields
		// unset.
		if(subscription.pid != null) {
			subscription.id = QueryStrings.parseLong(subscription.pid);
			
			if(subscription.attributes != null) {
				// Both lists are built anew on each call, so compacting twice does not duplicate
				// entries. With Attributes present, caIncompatible and caUserTypes are iterated
				// directly, and a non-numeric incompatible pid makes Long.valueOf throw
				// NumberFormatException out of compact.
				subscription.incompatible = new ArrayList<Long>();
				for(String pid: subscription.attributes.caIncompatible) {
					subscription.incompatible.add(Long.valueOf(pid));
				}
				subscription.userTypes = new ArrayList<UserType>();
				for(String type: subscription.attributes.caUserTypes) {
					subscription.userTypes.add(UserType.fromString(type));
				}
				
				// Only the first element of each single-value list is read. A missing or empty
				// list leaves the earlier value, false or null, in place.
				if(subscription.attributes.caIsVisible != null && !subscription.attributes.caIsVisible.isEmpty()) {
					subscription.isVisible = Boolean.valueOf(subscription.attributes.caIsVisible.get(0));
				}
				if(subscription.attributes.caPurchaseType != null && !subscription.attributes.caPurchaseType.isEmpty()) {
					subscription.subscriptionPurchaseType = SubscriptionPurchaseType.fromString(subscription.attributes.caPurchaseType.get(0));
				}
				if(subscription.attributes.caStatus != null && !subscription.attributes.caStatus.isEmpty()) {
					// Compares case-sensitively with the ACTIVE value, so any other status, even
					// one differing only in case, gives false.
					subscription.isStatusActive = (subscription.attributes.caStatus.get(0).equals(QuadezoSubscriptionStatusType.ACTIVE.getValue()));
				}
			}
			if(subscription.relations != null) {
				// Resolved through PricingModelsCache, so the models depend on what that cache
				// holds when compact runs; without Relations the list stays null.
				subscription.pricingModels = PricingModelsCache.getPricingModels(subscription.relations.pricingModelPids);
			}
		}
	}
	
	/**
	 * Lets tests set the status without building attributes and running compact.
	 */
	@VisibleForTesting
	public void setStatusActive(boolean statusActive) {
		isStatusActive = statusActive;
	}
	
	/**
	 * Lets tests set visibility without building attributes and running compact.
	 */
	@VisibleForTesting
	public void setVisible(boolean visible) {
		isVisible = visible;
	}
	
	/**
	 * Uses the same four fields as equals, so equal objects hash alike. Ids and derived fields are
	 * left out, so compaction changes neither result.
	 */
	@Override
	public int hashCode() {
		int result = (pid != null ? pid.hashCode() : 0);
		result = 31 * result + (title != null ? title.hashCode() : 0);
		result = 31 * result + (attributes != null ? attributes.hashCode() : 0);
		result = 31 * result + (images != null ? images.hashCode() : 0);
		return result;
	}

	@Override
	public boolean equals(Object o) {
		if(this == o) {
			return true;
		}
		// Exact class match, so a subclass instance never equals an QuadezoSubscription.
		if(o == null || QuadezoSubscription.class != o.getClass()) {
			return false;
		}

		QuadezoSubscription that = (QuadezoSubscription) o;

		if(pid != null ? !pid.equals(that.pid) : that.pid != null) {
			return false;
		}
		if(title != null ? !title.equals(that.title) : that.title != null) {
			return false;
		}
		if(attributes != null ? !attributes.equals(that.attributes) : that.attributes != null) {
			return false;
		}

		if(images != null ? !images.equals(that.images) : that.images != null) {
			return false;
		}

		return true;
	}
}
