// Stand-in for the appupdater library's dialog (not served here): a plain dialog listing the stores.
package ir.heydarii.appupdater

import android.app.Dialog
import android.graphics.Typeface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import ir.heydarii.appupdater.pojo.UpdaterStoreList

class AppUpdaterDialog : DialogFragment() {
    private var title = ""
    private var description = ""
    private var stores: List<UpdaterStoreList> = emptyList()

    /**
     * Tapping a store here only dismisses the dialog and the typeface is ignored, unlike the
     * library, which opens that store and applies the typeface.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext()).setTitle(title)
            .setItems(stores.map { it.title }.toTypedArray()) { d, _ -> d.dismiss() }
            .setMessage(description.takeIf { stores.isEmpty() })
            .create()

    companion object {
        @JvmStatic fun getInstance(title: String, description: String, stores: List<UpdaterStoreList>,
                                   isForce: Boolean, typeface: Typeface?) = AppUpdaterDialog().also {
            it.title = title; it.description = description; it.stores = stores; it.isCancelable = !isForce
        }
    }
}
