/*
 * Integer codes for roles; unlike its siblings it has no fromInt.
 */
package com.melvero.mca.gvpclient.model.type

enum class RoleType(val value: Int) {
    UNKNOWN(0),
    MISCSTAFF(1),
    DIRECTOR(2),
    ACTOR(3),
    PRODUCER(4),
    WRITER(5),
    COMPOSER(6)
}
