/*
 * Either no value (NoData) or a value held in Data2.
 */
package app.user

sealed class DataState<T> {
    class NoData<T> : DataState<T>()
    class Data2<T>(val data: T) : DataState<T>()
}
