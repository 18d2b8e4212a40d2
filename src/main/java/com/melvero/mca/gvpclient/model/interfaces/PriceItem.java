package com.melvero.mca.gvpclient.model.interfaces;

import com.melvero.mca.gvpclient.model.type.QualityType;
import com.melvero.mca.gvpclient.model.type.RecurrenceType;
import com.melvero.mca.gvpclient.model.type.UserType;

/**
 * A price that an item or a subscription is sold at: amount, quality, recurrence and the user type it is for.
 */
public interface PriceItem {

    long getId();

    float getPrice();

    boolean isRecurring();

    RecurrenceType getRecurrenceType();

    int getRecurrenceDays();

    QualityType getQuality();

    UserType getUserType();
}
