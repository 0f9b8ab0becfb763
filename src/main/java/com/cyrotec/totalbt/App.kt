/*
 * Application class that sets up locale persistence, Crashlytics keys and the local crash reporter
 * at startup, and keeps process-wide state in its companion. Other code reads the instrument type,
 * the sanding flag and the three command managers from there, and CrashReporter writes the first
 * two into every report it builds.
 */
package com.cyrotec.totalbt

import android.content.Context
import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.yariksoffice.lingver.Lingver
import com.yariksoffice.lingver.store.PreferenceLocaleStore
import java.util.Locale

class App : MultiDexApplication() {

    override fun onCreate() {
        super.onCreate()
        instance = this

        Lingver.init(this, PreferenceLocaleStore(this, defaultLocale = Locale("us")))

        // Add custom keys with any type
        val crashlytics = FirebaseCrashlytics.getInstance()
        crashlytics.setCustomKey("my_string_key", "foo")
        crashlytics.setCustomKey("my_bool_key", true)
        crashlytics.setCustomKey("my_double_key", 1.0)
        crashlytics.setCustomKey("my_float_key", 1.0f)
        crashlytics.setCustomKey("my_int_key", 1)

        // Cached Crashlytics reports from earlier runs are queued for upload here.
        crashlytics.checkForUnsentReports()
        crashlytics.sendUnsentReports()

        // Local, on-device capture of uncaught crashes,
        // saved and shareable from the app (works offline too).
        CrashReporter.install(this)
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // MultiDex has to be installed here, before code outside the main dex is loaded.
        MultiDex.install(this)
    }

    companion object {

        var deviceType = TSDeviceType.NONE
        var isSanding = false
        private var instance: App? = null
        /**
         * This getter throws if it is read before onCreate has stored the instance.
         */
        val context: App
            get() = instance!!

        var tsManager: LeicaCommandManager? = null
        var hiTargetManager: HiTargetCommandManager? = null
        var tps1100Manager: TPS1100CommandManager? = null

    }


}
