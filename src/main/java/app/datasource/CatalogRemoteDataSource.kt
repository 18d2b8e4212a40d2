/*
 * Joins the channel and catalog-item contracts into one type that callers can depend on.
 */
package app.datasource

interface CatalogRemoteDataSource : ChannelNetworkDataSource, CatalogItemNetworkDataSource
