/*
 * Ties the base big-file list to the APK manager's shared list and exposes the owning screen with
 * its APKCleanActivity type.
 */
package com.jalvonex.clean.adapter

import com.jalvonex.clean.APKCleanActivity
import com.jalvonex.clean.SubBigfileInfo
import com.jalvonex.clean.manager.TypeAPKFileManager

class AKPFileAdapter(private val mActivity: APKCleanActivity) : BigFileAdapter(mActivity) {

    override fun getDataList(): ArrayList<SubBigfileInfo> {
        return TypeAPKFileManager.getInstance().list
    }

    override val activity: APKCleanActivity
        get() = mActivity
}
