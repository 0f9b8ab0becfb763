/*
 * Checks a remote update description and, when it reports a newer version code than the installed
 * one, shows an update dialog with store choices. checkForUpdate starts the request, and its
 * listener compares the versions and calls showUpdateDialog. That method builds the store list and
 * adds the dialog through the activity's fragment manager. The context passed in must be a
 * FragmentActivity, because the dialog step casts it.
 */
package com.cyrotec.totalbt

import android.content.Context
import android.graphics.Typeface

import androidx.fragment.app.FragmentActivity

import ir.heydarii.appupdater.AppUpdaterDialog
import ir.heydarii.appupdater.pojo.Store
import ir.heydarii.appupdater.pojo.UpdaterStoreList

import org.json.JSONObject

import p32929.updaterlib.AppUpdater
import p32929.updaterlib.UpdateListener
import p32929.updaterlib.UpdateModel

import timber.log.Timber

object UpdateUtil {

    fun checkForUpdate(context: Context) {
        AppUpdater(context, "https://totalbt-updates.example/totalbt_updater.json", object : UpdateListener {
            override fun onJsonDataReceived(updateModel: UpdateModel, jsonObject: JSONObject) {
                // Strict comparison: installed 5 against remote 6 shows the dialog, while equal
                // versions show nothing.
                if (AppUpdater.getCurrentVersionCode(context) < updateModel.versionCode) {
                    Timber.e("new update is available ------")
                    showUpdateDialog(context)
                }
            }

            // A failed check is only logged, so the user sees no dialog.
            override fun onError(error: String) {
                Timber.e("error update check ------")
            }
        }).execute()

    }

    /**
     * Throws ClassCastException at the cast below if context is not a FragmentActivity.
     */
    private fun showUpdateDialog(context: Context) {
        // The font file must exist under the app's assets for createFromAsset to succeed.
        val typeface: Typeface = Typeface.createFromAsset(context.assets, "fonts/iran_sans.ttf")
        val stores: MutableList<UpdaterStoreList> = ArrayList()
        stores.add(
            UpdaterStoreList(
                Store.GOOGLE_PLAY,
                context.getString(R.string.play),
                R.drawable.appupdater_ic_google_play,
                packageName = "com.cyrotec.totalbt"
            )
        )
        // Both store entries point at the same package name.
        stores.add(
            UpdaterStoreList(
                Store.CAFE_BAZAAR,
                context.getString(R.string.bazaar),
                R.drawable.appupdater_ic_bazar,
                packageName = "com.cyrotec.totalbt"
            )
        )
        // UPDATER is the fragment tag used in the activity's fragment manager. The answer may come
        // after the activity has saved its state, so the dialog is added allowing state loss.
        val dialog = AppUpdaterDialog.getInstance(
            context.getString(R.string.library_title),
            context.getString(R.string.library_description),
            stores,
            false,
            typeface
        )
        (context as FragmentActivity).supportFragmentManager.beginTransaction()
            .add(dialog, "UPDATER").commitAllowingStateLoss()
    }
}
