// Stand-in for Lingver's PreferenceLocaleStore (not served here): keeps the chosen locale in preferences.
package com.yariksoffice.lingver.store

import android.content.Context
import java.util.Locale

class PreferenceLocaleStore(context: Context, private val defaultLocale: Locale = Locale.getDefault()) {
    private val prefs = context.getSharedPreferences("lingver", Context.MODE_PRIVATE)
    fun getLocale(): Locale = prefs.getString("language", null)?.let { Locale.forLanguageTag(it) } ?: defaultLocale
    fun persistLocale(locale: Locale) = prefs.edit().putString("language", locale.toLanguageTag()).apply()
}
