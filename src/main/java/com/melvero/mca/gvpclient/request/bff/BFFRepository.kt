/*
 * Marker type shared by the real and mock repositories.
 */
package com.melvero.mca.gvpclient.request.bff

interface BFFRepository
