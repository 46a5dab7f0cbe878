/*
 * Builds an AlertDialog whose two buttons each run an optional callback and then dismiss the
 * dialog, with an optional custom view and message. The dialog is created but not shown.
 */
package com.jalvonex.clean.utils

import android.app.Activity
import android.view.View
import androidx.appcompat.app.AlertDialog

fun generateDialog(
    context: Activity,
    title: String = "",
    message: String? = null,
    positiveContent: String = "Connect",
    negativeContent: String = "Cancel",
    positiveCallback: (() -> Unit)? = null,
    negativeCallback: (() -> Unit)? = null,
    cusView: View? = null
): AlertDialog {

    val dialog = AlertDialog.Builder(context).setTitle(title)
        .setPositiveButton(
            positiveContent
        ) { dialog, _ ->
            positiveCallback?.let { it() }
            dialog.dismiss()
        }.setNegativeButton(
            negativeContent
        ) { dialog, _ ->
            negativeCallback?.let { it() }
            dialog.dismiss()
        }.let {
            // The view and message are applied only when given, so passing null skips setView or
            // setMessage entirely.
            if (cusView !== null) {
                it.setView(cusView)
            }
            if (message != null) {
                it.setMessage(message)
            }
            it.create()
        }
    return dialog
}
