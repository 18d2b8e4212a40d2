/*
 * Maps a season's raw integer payment code to its PaymentType.
 */
package com.melvero.mca.gvpclient.model.bff

import com.melvero.mca.gvpclient.model.type.PaymentType

fun BFFRelevantSeason.paymentType(): PaymentType = PaymentType.fromInt(payment)
