package com.jalvonex.clean.ui.clean.duplicatedetail

import android.view.View

/**
 * 其他文件
 */
class DuplicateOtherViewHolder(itemView: View) : DuplicateLinearViewHolder(itemView)
