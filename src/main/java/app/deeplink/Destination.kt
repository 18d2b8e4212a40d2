/*
 * Only a second path segment of my-subscriptions selects MySubscriptionsDestination.
 */
package app.deeplink

sealed class Destination{

    object GenericDestination : Destination()

    object MySubscriptionsDestination: Destination()
}
