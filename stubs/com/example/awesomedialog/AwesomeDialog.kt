// Stand-in for the AwesomeDialog library (not served here): a plain AlertDialog built by the same calls.
package com.example.awesomedialog

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog

object AwesomeDialog {
    @JvmStatic fun build(activity: Activity): AlertDialog = AlertDialog.Builder(activity).create().also { it.show() }
}

fun AlertDialog.title(text: String, titleColor: Int? = null): AlertDialog = apply {
    setTitle(text)
    titleColor?.let { findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.setTextColor(it) }
}

fun AlertDialog.body(text: String, color: Int? = null): AlertDialog = apply {
    setMessage(text)
    color?.let { findViewById<TextView>(android.R.id.message)?.setTextColor(it) }
}

fun AlertDialog.icon(res: Int): AlertDialog = apply { setIcon(res) }

fun AlertDialog.background(res: Int): AlertDialog = apply { window?.setBackgroundDrawableResource(res) }

fun AlertDialog.onPositive(text: String, action: () -> Unit): AlertDialog = apply {
    setButton(Dialog.BUTTON_POSITIVE, text) { d, _ -> action(); d.dismiss() }
    // Buttons added after show() need a re-show to appear.
    if (isShowing) { hide(); show() }
    getButton(Dialog.BUTTON_POSITIVE)?.visibility = View.VISIBLE
}
