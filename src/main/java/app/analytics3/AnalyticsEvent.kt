package app.analytics3

/**
 * The analytics events under the name the trackers import; AnalyticsEventBuilder.setEvent takes them.
 */
typealias AnalyticsEvent = AnalyticsEvent2
