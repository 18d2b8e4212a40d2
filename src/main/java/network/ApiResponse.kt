package network

/** The Retrofit response that the paginated and search requests return. */
typealias ApiResponse<T> = retrofit2.Response<T>
