/*
 * Chooses between the network-backed and canned-response repositories.
 */
package com.melvero.mca.gvpclient.request.bff

enum class BFFRepositoryType {
    REAL, MOCK
}
