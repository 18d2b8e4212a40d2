package com.melvero.mca.gvpclient.model.config;

/**
 * One ordering that the catalogue offers: its id and the order it stands for.
 */
public class OrderDefinition {

	private final int id;

	private final String value;

	public OrderDefinition(int id, String value) {
		this.id = id;
		this.value = value;
	}

	public int getId() {
		return id;
	}

	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		return "OrderDefinition [id=" + id + ", value=" + value + "]";
	}
}
