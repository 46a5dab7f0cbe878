package com.jalvonex.clean.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import clean.master.auto.space.saver.databinding.AskForSdcardPermissionBinding
import clean.master.auto.space.saver.databinding.AskForSettingsPermissionBinding

/**
 * Dialogs that explain a permission before the system page for it opens. In both layouts
 * delete_all_data is the button that goes on to the request and login_out the one that closes.
 */
object DialogUtils {

    @JvmStatic
    fun askForFilePermissionDialog(activity: Activity) {
        val binding = AskForSdcardPermissionBinding.inflate(activity.layoutInflater)
        val dialog = AlertDialog.Builder(activity).setView(binding.root).create()
        binding.deleteAllData.setOnClickListener {
            dialog.dismiss()
            PermissionUtils.startRequestPermissions(activity)
        }
        binding.loginOut.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    @JvmStatic
    fun askForSettingsPermissionDialog(activity: Activity) {
        val binding = AskForSettingsPermissionBinding.inflate(activity.layoutInflater)
        val dialog = AlertDialog.Builder(activity).setView(binding.root).create()
        binding.deleteAllData.setOnClickListener {
            dialog.dismiss()
            val intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + activity.packageName))
            activity.startActivity(intent)
        }
        binding.loginOut.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }
}
