// Stand-in for updaterlib's AppUpdater (not served here): fetches and parses the update JSON.
// The system property totalbt.update.url points the check at another address, e.g. this machine.
package p32929.updaterlib

import android.content.Context
import android.os.Handler
import android.os.Looper
import org.json.JSONObject
import java.net.URL

class AppUpdater(private val context: Context, private val url: String, private val listener: UpdateListener) {
    fun execute() {
        val main = Handler(Looper.getMainLooper())
        Thread {
            try {
                val json = JSONObject(URL(System.getProperty("totalbt.update.url", url)).readText())
                main.post { listener.onJsonDataReceived(UpdateModel(json.getInt("versionCode")), json) }
            } catch (e: Exception) {
                main.post { listener.onError(e.toString()) }
            }
        }.start()
    }

    companion object {
        @JvmStatic fun getCurrentVersionCode(context: Context): Int =
            @Suppress("DEPRECATION") context.packageManager.getPackageInfo(context.packageName, 0).versionCode
    }
}
