// Stand-in for the updaterlib listener (not served here).
package p32929.updaterlib

import org.json.JSONObject

interface UpdateListener {
    fun onJsonDataReceived(updateModel: UpdateModel, jsonObject: JSONObject)
    fun onError(error: String)
}

class UpdateModel(val versionCode: Int)
