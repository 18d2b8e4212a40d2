/*
 * Represents a catalogue item that can be sold or subscribed to, on top of the shared QuadezoItem
 * fields. After parsing, the static compact method has to run to fill the derived subscriptions
 * and commercializationType from the parsed relations and from the raw CommercializationType
 * string. The interface getters then return those derived values.
 */
package com.melvero.mca.gvpclient.model.quadezo;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.model.interfaces.CommercializationItem;
import com.melvero.mca.gvpclient.model.type.CatalogItemType;
import com.melvero.mca.gvpclient.model.type.CommercializationType;
import com.melvero.mca.gvpclient.model.type.ProductType;
import com.melvero.mca.gvpclient.util.QueryStrings;

import java.util.List;

public class QuadezoCommercializationItem extends QuadezoItem implements CommercializationItem {

	public CatalogItemType type;
	public CommercializationType commercializationType;
	public List<Long> subscriptions;
	public long id;

	@Key("CommercializationType")
	public String commercializationTypeStr;

	/** The item's distributor, which the channel links take with the commercialization info. */
	@Key("Distributor")
	public String distributor;

	@Override
	public CatalogItemType getCatalogItemType() {
		return type;
	}

	@Override
	public CommercializationType getCommercializationType() {
		return commercializationType;
	}

	@Override
	public long getCommercialId() {
		return id;
	}

	@Override
	public List<Long> getSubscriptions() {
		return subscriptions;
	}

	@Override
	public long getProductTypeId() {
		// Always reports the UNKNOWN product type, whatever the item holds.
		return ProductType.UNKNOWN.value();
	}

	@Override
	public String toString() {
		return "QuadezoCommercializationItem [" +
				"  pid=" + pid +
				", title=" + title +
				", relations=" + relations +
				", commercializationType=" + commercializationTypeStr + "]";
	}

	/**
	 * Does nothing when pid is null, which leaves subscriptions and commercializationType unset.
	 * When the item has no relations, subscriptions becomes null.
	 */
	public static void compact(QuadezoCommercializationItem itaasmedia) {
		if (itaasmedia.pid != null) {
			itaasmedia.compact();
			itaasmedia.compactImages();
			itaasmedia.subscriptions = itaasmedia.relations != null ? QueryStrings.toLongList(itaasmedia.relations.productDependenciesPids) : null;
			// Chain: the string becomes an QuadezoCommercializationType (case-insensitive, UNKNOWN
			// fallback), then an int, then a CommercializationType.
			itaasmedia.commercializationType = CommercializationType.fromInt(CommercializationType.fromQuadezoCommercializationType(QuadezoCommercializationType.fromString(itaasmedia.commercializationTypeStr)));
		}
	}
}
