/*
 * Declares a contract for types that expose a read-only Bitmap.
 */
package com.cyrotec.totalbt.deviceadd

import android.graphics.Bitmap

interface InputInfo {
    val bitmap: Bitmap
}
