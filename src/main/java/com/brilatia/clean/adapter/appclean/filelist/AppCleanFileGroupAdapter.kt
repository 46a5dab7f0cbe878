/*
 * Lists file groups, one row per AppCleanFileGroup, and hands every group holder one shared
 * RecycledViewPool. Replacing groups rebinds the whole list, and attach and detach events are
 * passed on to the holders.
 */
package com.brilatia.clean.adapter.appclean.filelist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import clean.master.auto.space.saver.R

class AppCleanFileGroupAdapter : RecyclerView.Adapter<AppCleanFileGroupViewHolder>() {
    /**
     * The pool is created once per adapter, so every group holder this adapter builds receives the
     * same pool instance.
     */
    private val recycledViewPool = RecyclerView.RecycledViewPool()

    var groups: List<AppCleanFileGroup> = emptyList()
        set(value) {
            field = value
            // Without this call the list would keep showing the old groups until something else
            // triggers a refresh.
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppCleanFileGroupViewHolder {
        return AppCleanFileGroupViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_app_clean_file_group, parent, false),
            recycledViewPool
        )
    }

    override fun getItemCount(): Int {
        return groups.size
    }

    override fun onBindViewHolder(holder: AppCleanFileGroupViewHolder, position: Int) {
        holder.bind(groups[position])
    }

    override fun onViewDetachedFromWindow(holder: AppCleanFileGroupViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.onDetachedFromWindow();
    }

    override fun onViewAttachedToWindow(holder: AppCleanFileGroupViewHolder) {
        super.onViewAttachedToWindow(holder)
        holder.onAttachedToWindow();
    }
}
