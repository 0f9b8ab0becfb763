// Stand-in for the ExcuseMe permission library (not served here): asks through the platform calls.
package com.araujo.jordan.excuseme

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

class PermissionStatus(val granted: List<String>, val denied: List<String>)

class ExcuseMe private constructor(private val activity: Activity) {

    @JvmName("permissionForVararg")
    fun permissionFor(vararg permission: String, callback: (PermissionStatus) -> Unit) =
        permissionFor(arrayOf(*permission), callback)

    /** Reports at once what is granted, and asks the platform for the rest. */
    fun permissionFor(permissions: Array<String>, callback: (PermissionStatus) -> Unit) {
        val (granted, denied) = permissions.partition { doWeHavePermissionFor(activity, it) }
        if (denied.isNotEmpty()) ActivityCompat.requestPermissions(activity, denied.toTypedArray(), 7)
        // The callback runs before the user answers, listing every ungranted permission as denied;
        // the ExcuseMe library reports after the request completes.
        callback(PermissionStatus(granted, denied))
    }

    companion object {
        @JvmStatic fun couldYouGive(activity: Activity) = ExcuseMe(activity)
        @JvmStatic fun couldYouGive(fragment: Fragment) = ExcuseMe(fragment.requireActivity())
        @JvmStatic fun doWeHavePermissionFor(context: Context, permission: String) =
            ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }
}
