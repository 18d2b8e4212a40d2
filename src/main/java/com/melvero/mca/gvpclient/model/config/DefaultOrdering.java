/*
 * Turns the ORDER_DEFINITION list of string maps into two lazily built views: a LongSparseArray
 * from numeric key to order value, and a list of OrderDefinition pairs. Every getter calls init
 * first, so callers need no setup step. One loop builds both views, so they are always filled
 * together.
 */
package com.melvero.mca.gvpclient.model.config;

import android.util.LongSparseArray;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.api.client.util.Key;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DefaultOrdering 
{
	/*
	 * Serialized fields
	 */
	@JsonProperty("ORDER_DEFINITION")
	@Key("ORDER_DEFINITION")
	public List<HashMap<String,String>> orderDefinitions;

	/**
	 * Both caches stay null until init finds orderDefinitions non-null.
	 */
	private LongSparseArray<String> mOrderingSparseArray;
	private List<OrderDefinition> mOrderDefinitionList;

	/*
	 * Getters
	 */

	private void init()
	{
		// The views are rebuilt whenever the array is null or empty, so a list holding only empty
		// maps is parsed again on every call.
		if (mOrderingSparseArray == null || mOrderingSparseArray.size() == 0)
		{
			if (orderDefinitions != null)
			{
				mOrderingSparseArray = new LongSparseArray<>();
				mOrderDefinitionList = new ArrayList<OrderDefinition>();

				for(HashMap<String, String> map : orderDefinitions)
				{
					for(String key: map.keySet())
					{
						String pair = map.get(key);
						// Integer.valueOf throws NumberFormatException on a non-numeric key. If a
						// key repeats across maps, the later value overwrites the earlier one in
						// the array, while the list keeps both pairs.
						mOrderingSparseArray.put(Integer.valueOf(key), pair);
						OrderDefinition order = new OrderDefinition(Integer.valueOf(key),pair);
						mOrderDefinitionList.add(order);
					}
				}
			}
		}
	}

	public LongSparseArray<String> getDefaultOrdering()
	{
		init();
		return mOrderingSparseArray;
	}

	public List<OrderDefinition> getDefaultOrderingList()
	{
		init();
		return mOrderDefinitionList;
	}

	public String getOrderValue(long key)
	{
		init();
		if (mOrderingSparseArray != null && mOrderingSparseArray.size() > 0)
		{
			String result = mOrderingSparseArray.get(key);

			// An empty string counts as absent, so both "" and a missing key give null. For
			// example, {"2":""} gives null for key 2.
			if (result != null && !result.equals(""))  return result;
		}
		return null;
	}

	public boolean isValidOrder(int key)
	{
		init();
		if (mOrderingSparseArray != null && mOrderingSparseArray.size() > 0)
		{
			String result = mOrderingSparseArray.get(key);

			if (result != null && !result.equals(""))  return true;
		}
		return false;
	}

	@Override
	public String toString() {
		return "DefaultOrdering [ "
				+ "orderDefinition="
				+ orderDefinitions
				+ "]";
	}
}
