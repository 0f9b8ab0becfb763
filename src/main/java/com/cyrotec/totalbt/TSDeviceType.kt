/*
 * Instrument kinds stored in App.deviceType, which starts as NONE.
 */
package com.cyrotec.totalbt

enum class TSDeviceType {
    NONE, LEICA, Hi_TARGET, LEICA_TS1100
}
