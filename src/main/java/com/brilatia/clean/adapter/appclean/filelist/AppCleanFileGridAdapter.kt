/*
 * Shows the files of one AppCleanFileGroup as a grid, where each position is the file at the same
 * index in fileGroup.files and the holder also gets the group so it can read and flip that file's
 * selection.
 */
package com.brilatia.clean.adapter.appclean.filelist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import clean.master.auto.space.saver.R

class AppCleanFileGridAdapter(val fileGroup: AppCleanFileGroup) : RecyclerView.Adapter<AppCleanFileGridViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppCleanFileGridViewHolder {
        // The top-level count goes up by one for each holder created, not for each bind, and the
        // new total is printed.
        count++;
        println("创建ViewHolder: $count");
        return AppCleanFileGridViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_app_clean_file_grid, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return fileGroup.files.size
    }

    override fun onBindViewHolder(holder: AppCleanFileGridViewHolder, position: Int) {
        holder.bind(fileGroup.files[position], fileGroup)
    }
}
