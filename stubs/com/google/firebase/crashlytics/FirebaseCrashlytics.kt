// Stand-in for Firebase Crashlytics (an online crash service, not served here): keeps keys and sends nothing.
package com.google.firebase.crashlytics

class FirebaseCrashlytics private constructor() {
    val keys = HashMap<String, Any>()
    fun setCustomKey(key: String, value: String) { keys[key] = value }
    fun setCustomKey(key: String, value: Boolean) { keys[key] = value }
    fun setCustomKey(key: String, value: Double) { keys[key] = value }
    fun setCustomKey(key: String, value: Float) { keys[key] = value }
    fun setCustomKey(key: String, value: Int) { keys[key] = value }
    fun checkForUnsentReports() {}
    fun sendUnsentReports() {}
    fun recordException(throwable: Throwable) {}

    companion object {
        private val instance = FirebaseCrashlytics()
        @JvmStatic fun getInstance() = instance
    }
}
