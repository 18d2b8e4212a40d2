package com.melvero.mca.gvpclient.model.quadezo

/**
 * Enum with the subscription status types.
 * @param value will be the string value related to the status type
 */
enum class QuadezoSubscriptionStatusType(val value: String) {
	/**
	 * The only status defined; value holds its status text.
	 */
	ACTIVE("Active")
}
