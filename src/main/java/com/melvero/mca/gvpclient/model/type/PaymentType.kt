/*
 * Pairs each payment type with an integer code; fromInt decodes a code and defaults to UNKNOWN.
 */
package com.melvero.mca.gvpclient.model.type

enum class PaymentType(val value: Int) {
    UNKNOWN(0),
    PAYPAL(1),
    EWALLET(2),
    BILLING(3),
    WORLDPAY(4),
    WEBPAY(5),
    SIA(6);
    companion object {
        fun fromInt(value: Int?): PaymentType = PaymentType.values().firstOrNull { it.value == value } ?: PaymentType.UNKNOWN
    }
}
