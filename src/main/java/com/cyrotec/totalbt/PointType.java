/*
 * Lists point kinds: none, fix and measurement.
 */
package com.cyrotec.totalbt;

public enum PointType {
    POINT_TYPE_NONE,
    POINT_TYPE_FIX,
    POINT_TYPE_MEASUREMENT
}
