/*
 * Groups schedule access and catalog content access into one type.
 */
package app.datasource

interface QuadezoContentSource: ScheduleDataSource, CatalogContentDataSource
