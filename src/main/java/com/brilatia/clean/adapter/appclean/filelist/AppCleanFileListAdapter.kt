/*
 * Lists every file of one AppCleanFileGroup as a row; the group view holder uses it when the group
 * is not shown as a three-column grid.
 */
package com.brilatia.clean.adapter.appclean.filelist

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import clean.master.auto.space.saver.R

class AppCleanFileListAdapter(val fileGroup: AppCleanFileGroup) : RecyclerView.Adapter<AppCleanFileListViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppCleanFileListViewHolder {
        return AppCleanFileListViewHolder(
                LayoutInflater.from(parent.context).inflate(
                        R.layout.item_app_clean_file_list,
                        parent, false
                )
        )
    }

    override fun getItemCount(): Int {
        return fileGroup.files.size
    }

    override fun onBindViewHolder(holder: AppCleanFileListViewHolder, position: Int) {
        // Each row gets its file together with the group that owns it.
        holder.bind(fileGroup.files[position], fileGroup)
    }

}
