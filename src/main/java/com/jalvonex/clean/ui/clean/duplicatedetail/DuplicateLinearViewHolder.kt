/*
 * Binds a file or audio entry as a list row. After the base refresh it sets the selection icon
 * from isSelect, the formatted size and the name. It also sets a last-modified date read from the
 * file on disk.
 */
package com.jalvonex.clean.ui.clean.duplicatedetail

import android.view.View
import android.widget.TextView
import clean.master.auto.space.saver.R
import com.jalvonex.clean.utils.DateUtils
import com.jalvonex.clean.utils.FormatUtils
import com.jalvonex.clean.utils.ext.FileCoreInfo
import com.jalvonex.clean.utils.ext.then
import java.io.File

/**
 * 文件和音频的holder
 */
open class DuplicateLinearViewHolder(itemView: View) : DuplicateDetailViewHolder(itemView) {

    private val duplicateName: TextView by lazy {
        itemView.findViewById<TextView>(R.id.item_duplicate_detail_name)
    }

    private val duplicateSuggestion: TextView by lazy {
        itemView.findViewById<TextView>(R.id.item_duplicate_detail_suggest)
    }

    override fun refresh(fileCoreInfo: FileCoreInfo) {
        super.refresh(fileCoreInfo)
        duplicateSelectBtn.setImageResource(
            fileCoreInfo.isSelect.then(R.drawable.clean_select, R.drawable.clean_unselect))
        duplicateSize.text = FormatUtils.formatSize(fileCoreInfo.size)
        duplicateName.text = fileCoreInfo.name
        // lastModified is read from disk on every bind; for a missing or unreadable file
        // java.io.File returns 0, which is then passed to the date formatter.
        duplicateSuggestion.text =
            "${duplicateSuggestion.context.getString(R.string.last_modify)} ${DateUtils.getCurrentTimeYyyyMmDD(
                File(fileCoreInfo.path).lastModified())}"
    }
}
