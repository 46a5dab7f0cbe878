/*
 * Shows running apps in a RecyclerView, with one row for each entry of the map that
 * AppUtils.getRunningDrawable() returns, keyed by PackageInfo with the app icon as the value. Row
 * order follows the map's key iteration order. The same position also indexes
 * AppUtils.runningAppStates and installedAppStates, so those lists must line up with the map. The
 * stop button opens the system app-details screen and the uninstall button starts the system
 * uninstall dialog. Each button sets its state entry to false, which the next bind draws at 0.4
 * alpha.
 */
package com.jalvonex.clean.adapter

import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import clean.master.auto.space.saver.R

import com.jalvonex.clean.App.Companion.app
import com.jalvonex.clean.BaseActivity
import com.jalvonex.clean.utils.AppUtils
import com.jalvonex.clean.utils.Logger

open class RunningAppAdapter(open val activity: BaseActivity) : RecyclerView.Adapter<RunningAppAdapter.ViewHolder>() {
    class ViewHolder(var rootView: View) : RecyclerView.ViewHolder(rootView) {
        var appIcon: ImageView = itemView.findViewById(R.id.app_icon)
        var appName: TextView = itemView.findViewById(R.id.app_name)
        var appState: TextView = itemView.findViewById(R.id.app_state)
        var stopButton: TextView = itemView.findViewById(R.id.stop_button)
        var uninstallButton: TextView = itemView.findViewById(R.id.uninstall_button)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(activity).inflate(R.layout.running_app_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return AppUtils.getRunningDrawable().size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // elementAt walks the key set up to position, so each bind takes time linear in position;
        // the click handlers below depend on this same key order.
        val info = AppUtils.getRunningDrawable().keys.elementAt(position)
        holder.appIcon.setImageDrawable(AppUtils.getRunningDrawable()[info])
        holder.appName.text = info.applicationInfo.loadLabel(app.packageManager)
        holder.stopButton.setOnClickListener {
            val intent = Intent()
            intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            intent.data = Uri.fromParts("package", info.packageName, null)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            app.startActivity(intent)
            // Only the flag changes here, and nothing in this adapter calls notify, so the row
            // shows as stopped only when it is next rebound.
            AppUtils.runningAppStates[position] = false
        }
        holder.uninstallButton.setOnClickListener {
            val packageManager = app.packageManager
            val packageName = AppUtils.getRunningDrawable().keys.elementAt(position).packageName
            try {
                // getPackageInfo throws NameNotFoundException when the package is no longer
                // installed, which skips the dialog and leaves the flag unchanged.
                packageManager.getPackageInfo(packageName, 0)
                val packageURI = String.format("package:%s", packageName)
                val uri = Uri.parse(packageURI)
                val uninstallIntent = Intent(Intent.ACTION_DELETE, uri)
                uninstallIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                app.startActivity(uninstallIntent)
                // The flag is cleared as soon as the dialog is launched, whether or not the user
                // goes on to confirm the uninstall.
                AppUtils.installedAppStates[position] = false
            } catch (e: PackageManager.NameNotFoundException) {
                //TODO:package not existed
            }
        }
        if (AppUtils.runningAppStates[position]) {
            holder.appState.text = app.getText(R.string.running)
            holder.appIcon.alpha=1f
            holder.stopButton.alpha=1f
        } else {
            holder.appState.text = app.getText(R.string.stopped)
            holder.appIcon.alpha=0.4f
            holder.stopButton.alpha=0.4f
        }
        if (AppUtils.installedAppStates[position]) {
            holder.uninstallButton.alpha=1f
        } else {
            holder.uninstallButton.alpha=0.4f
        }
        Logger.d("zycccc", "----onBindViewHolder---" + holder.appName.text)
    }

}
