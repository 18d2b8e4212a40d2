package com.melvero.mca.gvpclient.db.room

/** The analytics table's entity under the name the database declares. */
typealias AnalyticsEventEntity = app.entity.AnalyticsEntity
