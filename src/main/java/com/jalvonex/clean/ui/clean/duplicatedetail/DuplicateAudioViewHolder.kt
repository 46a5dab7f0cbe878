/*
 * Audio rows reuse the linear row holder unchanged, adding nothing.
 */
package com.jalvonex.clean.ui.clean.duplicatedetail

import android.view.View

class DuplicateAudioViewHolder(itemView: View) : DuplicateLinearViewHolder(itemView)
