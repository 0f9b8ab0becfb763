/*
 * Wraps the app's default SharedPreferences, fetched once from App.context on first access to the
 * object. It exposes the saved Bluetooth address as a read/write property and passes listener
 * registration through to the preferences.
 */
package com.solmevio.navixy.gpstracker.util

import android.content.SharedPreferences

import androidx.core.content.edit
import androidx.preference.PreferenceManager

import com.solmevio.navixy.gpstracker.BT_ADDR
import com.cyrotec.totalbt.App

object PreferenceUtil {

    private val sharedPreferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(App.context)
    /**
     * Reads yield an empty string when nothing is saved; writes go through the edit extension,
     * which applies asynchronously by default.
     */
    var defaultBtAddr: String?
        get() = sharedPreferences.getString(BT_ADDR, "")
        set(value) = sharedPreferences.edit {
            putString(BT_ADDR, value)
        }

    fun registerOnSharedPreferenceChangedListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        sharedPreferences.registerOnSharedPreferenceChangeListener(listener)
    }

    fun unregisterOnSharedPreferenceChangedListener(changeListener: SharedPreferences.OnSharedPreferenceChangeListener) {
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(changeListener)
    }
}
