package bff.client

/** The BFF Retrofit service under the name its callers import. */
typealias BffApi = BFFRequest
