// Stand-in for Lingver (not served here): applies the stored locale to the app's resources.
package com.yariksoffice.lingver

import android.app.Application
import android.content.Context
import com.yariksoffice.lingver.store.PreferenceLocaleStore
import java.util.Locale

class Lingver private constructor(private val store: PreferenceLocaleStore) {
    fun getLocale(): Locale = store.getLocale()

    /**
     * This stub only updates the given context's resources, unlike Lingver, which also updates
     * activities as they are created.
     */
    fun setLocale(context: Context, locale: Locale) {
        store.persistLocale(locale)
        Locale.setDefault(locale)
        val res = context.resources
        val config = res.configuration
        config.setLocale(locale)
        @Suppress("DEPRECATION") res.updateConfiguration(config, res.displayMetrics)
    }

    companion object {
        private var instance: Lingver? = null
        @JvmStatic fun getInstance(): Lingver = instance!!
        @JvmStatic fun init(application: Application, store: PreferenceLocaleStore): Lingver =
            Lingver(store).also { instance = it; it.setLocale(application, store.getLocale()) }
    }
}
